/*
 * Audits the voucher header with up to three DAO checks run in order: vouchers not in the FREE
 * status, vouchers whose debit and credit totals differ, and vouchers prepared by the current user
 * when the option service does not allow the preparer to audit. Findings go into one list. Unlike
 * the entry and auxiliary audits, exceptions are not caught here and reach the caller unwrapped.
 */
package com.soldanix.gal.service.voucher.internal.verify;

import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.qo.voucher.VoucherAuditQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 审核凭证情况-数据层访问
 */
public class VoucherVerifyCallable extends AbstractVerifyCallable {
    //凭证数据审核数据库访问对象
    protected VoucherDao voucherDao;

    public VoucherVerifyCallable(IVouOptionService vouOptionService, VoucherDao voucherDao) {
        super(vouOptionService);
        this.voucherDao = voucherDao;
    }

    /**
     * 功能描述 审核凭证数据信息
     * @Return: java.util.List<com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean>
     */
    @Override
    protected List<AuditInfoBean> auditVoucher() throws VoucherBusinessException{
        List<AuditInfoBean> list = new ArrayList<AuditInfoBean>();
        //查看凭证不是未审核状态不能进行审核操作
        VoucherAuditQO auditQO;
        auditQO = VoucherAuditQO.create(VoucherAuditQO.class, voucherQO.map());
        // notVouStatus carries the FREE code, so the common query reports vouchers whose status
        // differs from it.
        auditQO.setNotVouStatus(VoucherEnum.VouStatus.FREE.getCode());
        auditQO.setAuditErrorMsg("凭证不是未审核状态不能进行审核操作");
        addAuditVOList(list,voucherDao.selectAuditCommon(auditQO.map()));
        //检查借贷方金额是否相等
        addAuditVOList(list,voucherDao.selectDrCrNotEquals(voucherQO.map()));
        //审核人不能和编制人相同
        if (!vouOptionService.isOptInputorAuditorSamePerson(voucherQO)) {
            auditQO = VoucherAuditQO.create(VoucherAuditQO.class, voucherQO.map());
            auditQO.setInputor(voucherQO.getUserCode());
            auditQO.setAuditErrorMsg("凭证审核人不能与编制人相同。");
            addAuditVOList(list,voucherDao.selectAuditCommon(auditQO.map()));
        }
        return list;
    }
}
