/*
 * Voucher summary row that adds debit and credit amounts to RowBean; because callSuper is true,
 * equals and hashCode also include the RowBean fields.
 */
package com.soldanix.gal.entity.report.row;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 凭证汇总表行数据
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RowBeanVouSummary extends RowBean implements Serializable, Cloneable {

    private static final long serialVersionUID = 6271830042198357415L;

    private BigDecimal DR_AMT;              // 借方发生额（本位币）

    private BigDecimal CR_AMT;              // 贷方发生额（本位币）
}
