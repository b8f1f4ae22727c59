/*
 * Extends the balance record for display with a parent code, a leaf flag, an auxiliary id, a
 * debit/credit direction, a balance, a further amount and an exchange rate.
 */
package com.soldanix.gal.vo.transac;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.soldanix.gal.entity.transac.GalTransacBalanceDO;
import lombok.Data;

import java.math.BigDecimal;

@Data
@JsonInclude
public class GalTransacBalanceVO extends GalTransacBalanceDO {
    private static final long serialVersionUID = -3362253602077873681L;
    /**
     * 父级科目编码
     */
    private String parentCode;
    /**
     * 是否为叶子 0-非叶子 1-叶子
     */
    private Integer isLeaf;

    /**
     * 辅助核算id
     */
    private String madId;
    private String comments;
    /**
     * 借贷方向 0-借方 1-贷方
     */
    private Integer drCr;
    /**
     * 余额
     */
    private BigDecimal balAmt;

    private BigDecimal unRelAmt;

    /**
     * 汇率
     */
    private BigDecimal rate;
}
