/*
 * Maps one row of gal_memo_contract_plans, a payment-plan entry linked to a memo through bill_id,
 * with ratio, amount, date, condition and display order. Lombok @Data generates the getters,
 * setters, equals, hashCode and toString. The date and time fields are kept as strings.
 */
package com.soldanix.gal.entity.memo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "gal_memo_contract_plans")
@Data
public class GalMemoContractPlansDO implements Serializable {
    /**
     * A fixed version ID keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = -3762708882588007894L;
    /**
     * 内部ID
     */
    @Id
    @Column(name = "plan_id")
    private String planId;
    /**
     * 备忘录ID
     */
    @Column(name = "bill_id")
    private String billId;
    /**
     * 状态
     */
    @Column(name = "plan_status")
    private Integer planStatus;
    /**
     * 计划名称
     */
    @Column(name = "plan_name")
    private String planName;
    /**
     * 付款计划内容
     */
    @Column(name = "plan_content")
    private String planContent;
    /**
     * 付款计划比例值
     */
    @Column(name = "plan_pay_ratio")
    private BigDecimal planPayRatio;
    /**
     * 付款计划金额
     */
    @Column(name = "plan_pay_amt")
    private BigDecimal planPayAmt;
    /**
     * 付款日期
     */
    @Column(name = "plan_pay_date")
    private String planPayDate;
    /**
     * 付款条件
     */
    @Column(name = "plan_pay_condition")
    private String planPayCondition;
    /**
     * 显示顺序号
     */
    @Column(name = "ord_seq")
    private Integer ordSeq;
    /**
     * 说明
     */
    @Column(name = "remark")
    private String remark;
    /**
     * 录入时间
     */
    @Column(name = "input_time")
    private String inputTime;

    /**
     * Unlike the other columns, this name is upper case.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

}
