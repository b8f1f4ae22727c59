/*
 * Declares two operations on a VouCharacterQO: one returns a list of VouCharacterVO, and the other
 * applies an update and reports its outcome through CheckMsg.
 */
package com.soldanix.gal.api.voucher.recommend;

import com.soldanix.gal.qo.voucher.recommend.VouCharacterQO;
import com.soldanix.gal.vo.voucher.recommend.VouCharacterVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

public interface IVoucherRecommendService {

    List<VouCharacterVO> getBacList(VouCharacterQO param);

    CheckMsg update(VouCharacterQO param);


}
