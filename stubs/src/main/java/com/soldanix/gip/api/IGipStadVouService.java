/* Stand-in for the suite's business-to-voucher integration service (com.soldanix.gip): voucher generation from bills (remote). */
package com.soldanix.gip.api;

import java.util.List;
import java.util.Map;

import com.soldanix.gip.common.GipResultMsg;
import com.soldanix.gip.vo.GipBillVO;
import com.soldanix.gip.vou.GipVoucherDO;

public interface IGipStadVouService {

    GipResultMsg<List<GipVoucherDO>> preViewVoucher(Map<String, Object> bill);

    GipResultMsg<List<GipBillVO>> genVoucher(Map<String, Object> bill);
}
