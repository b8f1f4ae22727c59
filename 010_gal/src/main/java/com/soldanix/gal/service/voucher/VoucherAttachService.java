/*
 * Links files held by the shared file service to vouchers through attachment reference rows.
 * upload stamps each file with the voucher's scope, stores the files, then writes one reference
 * row per file. deleteFile removes the file record, its reference rows and the file on disk. Both
 * run in a transaction that rolls back on any Exception.
 */
package com.soldanix.gal.service.voucher;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.voucher.IVoucherAttachService;
import com.soldanix.gal.bean.voucher.VoucherAttachRefDO;
import com.soldanix.gal.dao.voucher.VouAttachRefDao;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.io.File;
import java.util.ArrayList;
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
     * Selects with a probe object that carries only vouId.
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
        // The scope and creator are set on each attach before upLoad, so the stored records carry
        // them.
        attaches.forEach(attach -> {
            attach.setFiscal(voucherVO.getFiscal());
            attach.setAgyCode(voucherVO.getAgyCode());
            attach.setAcbCode(voucherVO.getAcbCode());
            attach.setMofDivCode(voucherVO.getMofDivCode());
            attach.setCreator(voucherVO.getUserCode());
        });
        pubFileService.upLoad(attaches);
        // 附件关系: 每个附件一行, 序号接在凭证已有附件之后
        int ordSeq = fileList(voucherVO.getVouId()).size();
        List<VoucherAttachRefDO> refs = new ArrayList<>();
        // The count was taken after upLoad but before insertBatch, so only earlier references
        // count; e.g. 2 existing rows and 3 new files give order numbers 3, 4 and 5.
        for (PaAttach attach : attaches) {
            VoucherAttachRefDO ref = new VoucherAttachRefDO();
            ref.setRefId(IDGenerator.id());
            ref.setFiscal(voucherVO.getFiscal());
            ref.setAgyCode(voucherVO.getAgyCode());
            ref.setAcbCode(voucherVO.getAcbCode());
            ref.setVouId(voucherVO.getVouId());
            ref.setAttachId(attach.getAttachId());
            ref.setOrdSeq(++ordSeq);
            ref.setFileName(attach.getFileName());
            ref.setCreatedTime(DateUtil.nowTime());
            ref.setCreator(voucherVO.getUserCode());
            ref.setCreatorName(voucherVO.getUserName());
            ref.setTenantId(voucherVO.getTenantId());
            ref.setMofDivCode(voucherVO.getMofDivCode());
            refs.add(ref);
        }
        // An empty attaches list reaches here with no refs, and the batch insert is skipped.
        if (!refs.isEmpty()) {
            vouAttachRefDao.insertBatch(refs);
        }
    }

    @Deprecated
    public void saveUpload(VoucherVO voucherVO) {

    }

    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteFile(String attachId) {
        // A missing attach record returns FALSE with nothing deleted.
        PaAttach paAttach = pubFileService.selectAttachById(attachId);
        if (paAttach != null) {
            pubFileService.deleteUploadFile(attachId);
            VoucherAttachRefDO attachRef = new VoucherAttachRefDO();
            attachRef.setAttachId(attachId);
            // The file removal below runs last and never throws, so a missing or undeletable file
            // cannot roll back the record and reference deletes.
            vouAttachRefDao.del(attachRef);
            //删除文件
            FileUtils.deleteQuietly(new File(paAttach.getRelPath()));
            return Boolean.TRUE;
        }
        //没有找到附件对象
        return Boolean.FALSE;
    }
}
