/*
 * Holds one voucher detail line as plain data: identifiers, number, date, a debit/credit flag with
 * separate BigDecimal debit and credit amounts, summary, type code, integer period and tenant ID.
 */
package com.soldanix.gal.bean.acareco;

import java.math.BigDecimal;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class GalVouDetailAcarecoReturnVO {

    /**
     * 凭证ID
     */
    private String vouId;
    /**
     * 凭证明细ID
     */
    private String vouDetailId;
    /**
     * 凭证编号
     */
    private String vouNo;
    /**
     * 凭证日期
     */
    private String vouDate;
    /**
     * 借贷标记
     */
    private String drCr;
    /**
     * 借方发生额
     */
    private BigDecimal drAmt;
    /**
     * 贷方发生额
     */
    private BigDecimal crAmt;

    /**
     * 凭证摘要
     */
    private String vouSummary;
    /**
     * 凭证类别
     */
    private String vouTypeCode;
    /**
     * 期间
     */
    private Integer perd;
    /**
     * 租户ID
     */
    private String tenantId;
}
