/*
 * Audits a voucher's entry lines by running four DAO checks in turn: entries whose amount is zero,
 * debit and credit totals that differ, entries whose auxiliary breakdown does not match, and
 * entries whose account does not exist. Findings are appended to one list in that order. Any
 * exception is logged and rethrown as VoucherBusinessException.
 */
package com.soldanix.gal.service.voucher.internal.verify;

import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.qo.voucher.VoucherAuditQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述: 审核分录情况，并行执行
 */
public class VoucherDetailVerifyCallable extends AbstractVerifyCallable {
    private static final Logger log = LoggerFactory.getLogger(VoucherDetailVerifyCallable.class);
    //凭证明细审核数据库访问对象
    protected VouDetailDao vouDetailDao;

    public VoucherDetailVerifyCallable(IVouOptionService vouOptionService, VouDetailDao vouDetailDao) {
        super(vouOptionService);
        this.vouDetailDao = vouDetailDao;
    }

    /**
     * 功能描述 审核凭证分录信息
     * @Return: java.util.List<com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean>
     */
    @Override
    protected List<AuditInfoBean> auditVoucher() throws VoucherBusinessException  {
        List<AuditInfoBean> list = new ArrayList<AuditInfoBean>();
        try {
            VoucherAuditQO auditQO = null;
            auditQO = VoucherAuditQO.create(VoucherAuditQO.class, voucherQO.map());
            // Only the zero-amount check needs extra settings, so only it gets a VoucherAuditQO;
            // the stadAmt of 0 and the message become its query filter and finding text.
            auditQO.setStadAmt(new BigDecimal(0));
            auditQO.setAuditErrorMsg("分录金额为0 。");
            addAuditVOList(list, vouDetailDao.selectAuditCommon(auditQO.map()));
            // The remaining three checks receive the unmodified voucher query map, with no error
            // message set here.
            addAuditVOList(list, vouDetailDao.selectDrCrNotEquals(voucherQO.map()));
            addAuditVOList(list, vouDetailDao.selectDetailAuxNotEquals(voucherQO.map()));
            addAuditVOList(list, vouDetailDao.selectAuditNotExistsAco(voucherQO.map()));
            return list;
        } catch (Exception e) {
            log.error("VoucherDetailVerifyCallable->auditVoucher",e);
            throw new VoucherBusinessException("凭证分录审核异常",e);
        }

    }
}
