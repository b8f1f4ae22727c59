/*
 * Holds one row of the gal_memo_ltd_loan table as a plain record: each private field is mapped by
 * @Column to the column of that name, and Lombok's @Data generates the getters, setters, toString,
 * equals and hashCode. Because @EqualsAndHashCode sets callSuper=false, equality and hashing use
 * only the fields declared here and ignore any state inherited from GalQO, so two objects that
 * differ only in inherited fields compare equal. Dates such as bussDate, expiryDate and woffDate
 * are kept as strings and amounts as BigDecimal, so the class does no date parsing or rounding of
 * its own.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.qo.GalQO;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 备忘录
 */
@Table(name = "gal_memo_ltd_loan")
@Data
@EqualsAndHashCode(callSuper=false)
public class GalMemoLtdLoanDO extends GalQO {
	
	private static final long serialVersionUID = 8836971609917802581L;
	/**
	 * 备忘录id
	 */
	@Column(name = "memo_id")
	private String memoId;
	
	/**
	 * 年度
	 */
	@Column(name = "fiscal")
	private Integer fiscal;
	
	
	/**
	 * 主管部门
	 */
	@Column(name = "agy_code")
	private String agyCode;
	
	/**
	 * 核算单位
	 */
	@Column(name = "acb_code")
	private String acbCode;
	
	
	/**
	 * 债权单位名称
	 */
	@Column(name = "creditor_name")
	private String creditorName;
	/**
	 * 借款用途
	 */
	@Column(name = "purpose")
	private String purpose;
	/**
	 * 借款日期
	 */
	@Column(name = "buss_date")
	private String bussDate;
	/**
	 * 到期日期
	 */
	@Column(name = "expiry_date")
	private String expiryDate;
	/**
	 * 长期应付款
	 */
	@Column(name = "ltd_ap_amt")
	private BigDecimal ltdApAmt;
	
	/**
	 * 年利息金额
	 */
	@Column(name = "ann_int_amt")
	private BigDecimal annIntAmt;
	/**
	 * 付息方式(1-每年末付息;2-每月末付息;3-每季末付息);
	 */
	@Column(name = "payint_method")
	private String payintMethod;
	/**
	 * 年每次付息数额
	 */
	@Column(name = "ann_payint_num")
	private Integer annPayintNum;

	/**
	 * 预计年每次付息日:MM-DD
	 */
	@Column(name = "ann_payint_date")
	private String annPayintDate;
	
	/**
	 * 合同编号
	 */
	@Column(name = "contract_no")
	private String contractNo;
	
	/**
	 * 确认凭证id
	 */
	@Column(name = "ap_vou_id")
	private String apVouId;
	
	
	/**
	 * 核销日期
	 */
	@Column(name = "woff_date")
	private String woffDate;
	
	
	/**
	 * 核销凭证id
	 */
	@Column(name = "woff_vou_id")
	private String woffVouId;
	
	/**
	 * 核销金额
	 */
	@Column(name = "woff_amt")
	private BigDecimal woffAmt;
	
	
	/**
	 * 附注项目数量
	 */
	@Column(name = "attach_cnt")
	private String attachCnt;
	
	/**
	 * 债券状态1-未转增;2-已转增;3-已核销;4-已银补
	 */
	@Column(name = "bond_status")
	private String bondStatus;
	/**
	 * 预留字段1
	 */
	@Column(name = "field01")
	private String field01;
	
	/**
	 * 预留字段2
	 */
	@Column(name = "field02")
	private String field02;
	
	
	/**
	 * 预留字段3
	 */
	@Column(name = "field03")
	private String field03;
	
	/**
	 * 预留字段4
	 */
	@Column(name = "field04")
	private String field04;
	
	/**
	 * 预留字段5
	 */
	@Column(name = "field05")
	private String field05;
	/**
	 * 预留字段6
	 */
	@Column(name = "field06")
	private String field06;
	/**
	 * 预留字段7
	 */
	@Column(name = "field07")
	private String field07;
	
	/**
	 * 预留字段8
	 */
	@Column(name = "field08")
	private String field08;
	
	/**
	 * 备注
	 */
	@Column(name = "comments")
	private String comments;
	
	/**
	 * 录入人
	 */
	@Column(name = "inputor")
	private String inputor;
	
	/**
	 * 录入人姓名
	 */
	@Column(name = "inputor_name")
	private String inputorName;
	
	/**
	 * 录入时间
	 */
	@Column(name = "input_time")
	private String inputTime;
	
	/**
	 * 编辑人
	 */
	@Column(name = "modifier")
	private String modifier;
	
	/**
	 * 编辑人姓名
	 */
	@Column(name = "modifier_name")
	private String modifierName;
	
	/**
	 * 编辑时间
	 */
	@Column(name = "modified_time")
	private String modifiedTime;
	
	/**
	 * 主管部门名称
	 */
	@Column(name = "agy_name")
	private String agyName;
	
	/**
	 * 核算单位名称
	 */
	@Column(name = "acb_name")
	private String acbName;
	
	/**
	 * 数据版本号
	 */
	@Column(name = "ver")
	private Integer ver;
	
    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    
    /**
     * 财政区划编号
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
