/*
 * Declares enabling and disabling of a VouTmplVO, each reporting its result through CheckMsg.
 */
package com.soldanix.gal.api.voucher.template;

import com.soldanix.gal.vo.voucher.template.VouTmplVO;
import com.soldanix.mad.common.CheckMsg;

public interface IVoucherTemplateCustomService {

    CheckMsg disenableById(VouTmplVO vo);

    CheckMsg enableById(VouTmplVO vo);
}
