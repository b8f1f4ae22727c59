/*
 * Holds one budget quota linked to a voucher: its ids, its number, its type code and name, the
 * tenant, and an uploaded amount with the id that amount belongs to.
 */
package com.soldanix.gal.vo.voucher;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class VoucherBudVO {

    /**
     * 额度ID
     */
    private String     balanceId;

    /**
     * 额度单号
     */
    private String     balanceNo;

    /**
     * 指标类型code
     */
    private String     balanceTypeCode;

    /**
     * 指标类型名称
     */
    private String     balanceTypeName;

    /**
     * 内置租户标识
     */
    private String     tenantId;
    /**
     * 上传金额
     */
    private BigDecimal balanceAmt;
    /**
     * 上传金额对应的budBalanceId
     */
    private String     budBalanceId;

    /**
     * Sets only the type code and name and leaves every other field null.
     */
    public VoucherBudVO(String balanceTypeCode, String balanceTypeName) {
        this.balanceTypeCode = balanceTypeCode;
        this.balanceTypeName = balanceTypeName;
    }

    /**
     * Without this constructor, only the two-argument form could create instances, because
     * declaring any constructor removes the implicit default one.
     */
    public VoucherBudVO() {
    }
}
