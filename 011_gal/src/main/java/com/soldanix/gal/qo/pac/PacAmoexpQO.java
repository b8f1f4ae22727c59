/*
 * Carries amortization query criteria beyond the inherited ones: a completion flag, the pending
 * fiscal year and period and their latest limits, a plan id, and voucher ids passed from
 * summarization.
 */
package com.soldanix.gal.qo.pac;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality uses only the fields declared here, not inherited ones.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PacAmoexpQO extends PacQO {

    private static final long serialVersionUID = -1687030305367132321L;

    /**
     * 是否摊销完成
     */
    protected Integer isFinishAmortized;

    /**
     * 待摊会计期
     */
    protected Integer preFiscal;

    /**
     * 待摊会计期间
     */
    protected Integer prePerd;

    /**
     * 最晚待摊会计期
     */
    protected Integer preFiscalLessThan;

    /**
     * 最晚待摊会计期间
     */
    protected Integer prePerdLessThan;

    /**
     * 摊销计划Id
     */
    protected String planId;
    /**
     * 汇总传过来的凭证id
     */
    protected List<String> vouIdList;

}
