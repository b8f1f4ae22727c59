/*
 * Declares voucher bill operations: paging VoucherBillDO rows, and hooking up, uploading, looking
 * up, pulling, listing and deleting bill files. All except one are driven by a VoucherBillQO, and
 * all but the page query answer with a generic Response.
 */
package com.soldanix.gal.api.voucher;

import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.bean.voucher.VoucherBillDO;
import com.soldanix.gal.qo.voucher.VoucherBillQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

/**
 * 凭证单据
 */
public interface IVoucherBillService {


    PageResult<VoucherBillDO> pageList(VoucherBillQO voucherBillQO);

    Response hookUpBill(VoucherBillQO voucherBillQO);

    Response uploadBill(PaAttach paAttach,VoucherBillQO voucherBillQO);

    Response lookUpBill(VoucherBillQO voucherBillQO);

    Response pullBill(VoucherBillQO voucherBillQO);

    Response fileList(VoucherBillQO voucherBillQO);

    /**
     * The only method here that takes a VoucherQO instead of a VoucherBillQO, with an extra
     * Integer type argument.
     */
    Response invalid(VoucherQO voucherQO,
                     Integer type);

    Response deleteUploadFile(VoucherBillQO voucherBillQO);
}
