/*
 * Maps one row of table gal_memo_ltd_loan_plan, a scheduled repayment of a long-term loan, to Java
 * fields through JPA @Column names, with Lombok @Data generating accessors, equals, hashCode and
 * toString. memoId links the row to its loan and schIndex numbers the period. Each row pairs the
 * planned date and principal with the actual date and amount paid, plus a voucher ID. Dates and
 * times are held as plain strings, while amounts use BigDecimal to avoid rounding. Fiscal year,
 * unit, account book, tenant and division fields scope the row, and inputor, modifier and ver
 * record who changed it.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.qo.GalQO;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 *
 * @Title: GalMemoLtdLoanPlanDO.java
 * @Description: 记忆性科目长期借款偿付计划表
 */
@Data
@Table(name = "gal_memo_ltd_loan_plan")
public class GalMemoLtdLoanPlanDO extends GalQO {

	/**
	 * Fixed so that serialized instances stay readable across builds of this class; changing the
	 * value makes earlier serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 7391050068334281329L;

	/**
	 * 长期偿付计划ID
	 */
	@Column(name = "sch_id")
	private String schId;

	/**
	 * 长期借款ID
	 */
	@Column(name = "memo_id")
	private String memoId;

	/**
	 * 年限
	 */
	@Column(name = "sch_index")
	private Integer schIndex;

	/**
	 * 偿还日期
	 */
	@Column(name = "sch_pay_date")
	private String schPayDate;

	/**
	 * 偿还本金
	 */
	@Column(name = "sch_principal_amt")
	private BigDecimal schPrincipalAmt;

	/**
	 * 实际还款日期
	 */
	@Column(name = "act_pay_date")
	private String actPayDate;

	/**
	 * 实际还款金额
	 */
	@Column(name = "act_pay_amt")
	private BigDecimal actPayAmt;

	/**
	 * 凭证ID
	 */
	@Column(name = "vou_id")
	private String vouId;

	/**
	 * 年度，yyyy
	 */
	@Column(name = "fiscal")
	private Integer fiscal;

	/**
	 * 单位code
	 */
	@Column(name = "agy_code")
	private String agyCode;

	/**
	 * 单位name
	 */
	@Column(name = "agy_name")
	private String agyName;

	/**
	 * 账套code
	 */
	@Column(name = "acb_code")
	private String acbCode;

	/**
	 * 账套name
	 */
	@Column(name = "acb_name")
	private String acbName;

	/**
	 * 备注
	 */
	@Column(name = "comments")
	private String comments;

	/**
	 * 录入人id
	 */
	@Column(name = "inputor")
	private String inputor;

	/**
	 * 录入人名称
	 */
	@Column(name = "inputor_name")
	private String inputorName;

	/**
	 * 录入时间
	 */
	@Column(name = "input_time")
	private String inputTime;

	/**
	 * 修改人ID
	 */
	@Column(name = "modifier")
	private String modifier;

	/**
	 * 修改人名称
	 */
	@Column(name = "modifier_name")
	private String modifierName;

	/**
	 * 最后修改时间
	 */
	@Column(name = "modified_time")
	private String modifiedTime;
	/**
	 * 版本
	 */
	@Column(name = "ver")
	private Integer ver;
	/**
	 * 租户ID
	 */
	@Column(name = "TENANT_ID")
	private String tenantId;
	/**
	 * 分中心
	 */
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;

}
