/*
 * Year-end worker whose execution and both message builders return null. The listener falls back
 * to it for year-type pac types that lack a worker of their own, and there it adds no messages.
 */
package com.soldanix.gal.service.pac.internal.biz.impl;

import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.service.pac.internal.bean.PacVouBizInfoBean;

import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * pac期末业务处理
 */
@Indexed
@Service("YEARENDPacVouBizWorker")
@Scope("prototype")
public class PacVouBizWorkerYearEnd extends AbstractPacVouBizWorker {


    @Override
    public List<PacVouBizInfoBean> executePacBiz() throws PacBusinessException {

        return null;
    }

    @Override
    protected String buildVoucherWaring() {
        return null;
    }

    @Override
    protected String buildWhichBussKindVoucher() {
        return null;
    }
}
