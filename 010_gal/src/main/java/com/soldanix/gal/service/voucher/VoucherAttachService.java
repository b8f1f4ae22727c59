package com.soldanix.gal.service.voucher;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.voucher.IVoucherAttachService;
import com.soldanix.gal.bean.voucher.VoucherAttachRefDO;
import com.soldanix.gal.dao.voucher.VouAttachRefDao;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class VoucherAttachService implements IVoucherAttachService {

    @Autowired
    private IPubFileService pubFileService;
    @Autowired
    private VouAttachRefDao vouAttachRefDao;


    /**
     * Lists the attachment reference rows for the given voucher id.
     */
    public List<VoucherAttachRefDO> fileList(String vouId) {
        VoucherAttachRefDO attachRef = new VoucherAttachRefDO();
        attachRef.setVouId(vouId);
        return vouAttachRefDao.select(attachRef);
    }

    public PaAttach getDownloadFile(String attachId) {
        return pubFileService.selectAttachById(attachId);
    }

    @Transactional(rollbackFor = Exception.class)
    public void upload(List<PaAttach> attaches, VoucherVO voucherVO) throws Exception {

    }

    @Deprecated
    public void saveUpload(VoucherVO voucherVO) {

    }

    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteFile(String attachId) {
        // Returns FALSE and changes nothing when no attachment record exists.
        PaAttach paAttach = pubFileService.selectAttachById(attachId);
        if (paAttach != null) {
            // The attachment record and its reference row go first, then the file on disk.
            // deleteQuietly ignores a missing file, and only the database steps take part in
            // rollback.
            pubFileService.deleteUploadFile(attachId);
            vouAttachRefDao.delById(attachId);
            //删除文件
            FileUtils.deleteQuietly(new File(paAttach.getRelPath()));
            return Boolean.TRUE;
        }
        //没有找到附件对象
        return Boolean.FALSE;
    }
}
