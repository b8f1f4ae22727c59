/*
 * Base for the voucher audit tasks that run as Callables. A caller builds a subclass with its
 * services, sets the voucher query and batch id through the chained setters, and then submits it.
 * call() hands control to the subclass's auditVoucher, and the AuditInfoBean list it returns
 * becomes the task result. Subclasses share the protected voucherQO and vouOptionService, and
 * merge each query's findings through addAuditVOList.
 */
package com.soldanix.gal.service.voucher.internal.verify;

import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 功能描述: 审核情况Callable抽象类（多个审核继承基本方法）
 */
public abstract class AbstractVerifyCallable implements Callable<List<AuditInfoBean>> {
    //审核批次号
    protected String batchId;
    protected IVouOptionService vouOptionService;
    //审核凭证QO
    protected VoucherQO voucherQO;

    public AbstractVerifyCallable(IVouOptionService vouOptionService) {
        this.vouOptionService = vouOptionService;
    }

    @Override
    public List<AuditInfoBean> call() throws Exception {
        // The shown subclasses read voucherQO inside auditVoucher, so setVoucherQO must run before
        // the task is submitted.
        return auditVoucher();
    }

    /***
     * @Description: 审核抽象函数
     * @return java.util.List<com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean>
     */
    protected abstract List<AuditInfoBean> auditVoucher() throws VoucherBusinessException;

    /**
     * 功能描述 增加审核错误信息到返回结果集
     * @Param: [auditVOs, tempList]
     * @Return: void
     */
    protected void addAuditVOList(List<AuditInfoBean> auditVOs, List<AuditInfoBean> tempList) {
        // A DAO result that is null or empty adds nothing, so subclasses can pass query results
        // straight in; auditVOs itself must not be null.
        if (tempList != null && tempList.size() > 0) {
            auditVOs.addAll(tempList);
        }
    }

    public String getBatchId() {
        return batchId;
    }

    /**
     * Returns this so a caller can chain setBatchId(...).setVoucherQO(...) before submitting the
     * task.
     */
    public AbstractVerifyCallable setBatchId(String batchId) {
        this.batchId = batchId;
        return this;
    }

    public VoucherQO getVoucherQO() {
        return voucherQO;
    }

    public AbstractVerifyCallable setVoucherQO(VoucherQO voucherQO) {
        this.voucherQO = voucherQO;
        return this;
    }
}
