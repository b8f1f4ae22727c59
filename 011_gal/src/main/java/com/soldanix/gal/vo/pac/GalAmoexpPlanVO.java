/*
 * Extends the amortization plan record with the amounts used while drawing up a plan: occurred,
 * already amortized, this run and target. It also carries data on the source voucher and the
 * produced voucher. Lombok generates all accessors.
 */
package com.soldanix.gal.vo.pac;

import com.soldanix.gal.bean.pac.GalAmoexpPlanDO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * <p>
 * 摊销计划编制表
 * </p>
 */
@Data
public class GalAmoexpPlanVO extends GalAmoexpPlanDO {

    private static final long serialVersionUID = -526845836674032091L;

    /**
     * 发生额
     */
    private BigDecimal occAmt;

    /**
     * 已摊销金额
     */
    private BigDecimal amoedAmt;

    /**
     * 本次摊销金额
     */
    private BigDecimal thisAmoAmt;

    /**
     * 摊销至
     */
    private BigDecimal toAmoAmt;

    /**
     * 是否找到来源凭证
     */
    private boolean isFoundSource = false;

    private String preVouDate;
    private String preVouSummary;
    /**
     * These flags are Integer, not int, so they are null until set.
     */
    private Integer isOneTime;
    /**
     * Has no initializer, so it is null until set; check it before iterating.
     */
    private List<String> amoedVouIdList;
    private String preVouNo;
    private Integer isAccounted;

    private VoucherVO vouInfo;
    private String vouSummary;
    private String vouTypeCode;
    private Integer lastAttachCnt;
    private String vouDate;
}
