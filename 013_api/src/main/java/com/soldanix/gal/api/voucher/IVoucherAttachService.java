/*
 * Declares voucher attachment operations: attachment references are listed by voucher id, files
 * are fetched or deleted by id, and PaAttach files are uploaded against a VoucherVO.
 */
package com.soldanix.gal.api.voucher;

import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.bean.voucher.VoucherAttachRefDO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.List;

/**
 * 凭证附件
 */
public interface IVoucherAttachService {


    List<VoucherAttachRefDO> fileList(String voucherId);

    PaAttach getDownloadFile(String id);

    /**
     * Declares a checked Exception, so callers must handle or rethrow it.
     */
    void upload(List<PaAttach> listPaAttach, VoucherVO vouchelVO) throws Exception;

    void saveUpload(VoucherVO vouchelVO);

    Boolean deleteFile(String id);

}
