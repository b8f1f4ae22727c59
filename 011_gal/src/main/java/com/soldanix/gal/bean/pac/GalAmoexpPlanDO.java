/*
 * Maps one row of table gal_amoexp_plan to a JPA entity keyed by planId, holding a plan's source
 * voucher references, amounts, period counts, validity flags and audit fields. Fields marked
 * LoadValueFromMap are meant to be filled from a map, and the key attribute names the map entry
 * when it differs from the field, for example preFiscal from "fiscal" and preStadAmt from
 * "stadAmt". preStadAmt is mapped with updatable false, so JPA writes it on insert but leaves it
 * out of UPDATE statements. Lombok Data generates accessors, and its equals and hashCode use only
 * the fields declared here, not those inherited from GalVO.
 */
package com.soldanix.gal.bean.pac;

import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * @Description 待摊费用摊销记录表DO
 **/
@Entity
@Table(name = "gal_amoexp_plan")
@Desc("待摊费用摊销记录表")
@Data
public class GalAmoexpPlanDO extends GalVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible edits to the
	 * class; changing it makes previously serialized objects fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6011067947045891943L;

	/**
	 * 	待摊项目类型, 如待摊确认凭证类型
	 */
	@Column(name = "PRE_VOU_TYPE_CODE")
	protected String preVouTypeCode;

	/**
	 * 	凭证附件张数
	 */
	@Column(name = "ATTACH_CNT")
	protected Integer attachCnt;

	/**
	 * 待摊摊销编号
	 */
	@Id
	@Column(name = "PLAN_ID")
	private String planId;

	/**
	 * 创建时的业务财政年度
	 */
	@LoadValueFromMap(key = "fiscal")
	@Column(name = "PRE_FISCAL")
	private Integer preFiscal;

	/**
	 * 摊销计划创建出纳单位
	 */
	@LoadValueFromMap
	@Column(name = "AGY_CODE")
	private String agyCode;

	/**
	 * 摊销计划创建出纳单位名称
	 */
	@LoadValueFromMap
	@Column(name = "AGY_NAME")
	private String agyName;

	/**
	 * 待摊确认出纳账户代码
	 */
	@LoadValueFromMap
	@Column(name = "ACB_CODE")
	private String acbCode;

	/**
	 * 待摊确认出纳账户名称
	 */
	@LoadValueFromMap
	@Column(name = "ACB_NAME")
	private String acbName;

	/**
	 * 待摊确认期间
	 */
	@LoadValueFromMap(key = "perd")
	@Column(name = "PRE_PERD")
	private Integer prePerd;

	/**
	 * 待摊项目类型代码
	 */
	@LoadValueFromMap
	@Column(name = "PAC_TYPE_CODE")
	private String pacTypeCode;

	/**
	 * 待摊项目类型名称
	 */
	@LoadValueFromMap
	@Column(name = "PAC_TYPE_NAME")
	private String pacTypeName;

	/**
	 * 待摊确认原凭证主体编号
	 */
	@LoadValueFromMap(key = "vouId")
	@Column(name = "PRE_VOU_ID")
	private String preVouId;

	/**
	 * 待摊确认原凭证明细编号
	 */
	@LoadValueFromMap(key = "detailId")
	@Column(name = "PRE_DETAIL_ID")
	private String preDetailId;

	/**
	 * 待摊确认原凭证辅助项编号
	 */
	@LoadValueFromMap(key = "auxId")
	@Column(name = "PRE_AUX_ID")
	private String preAuxId;

	/**
	 * 摊销计划预生成的账户主体
	 */
	@LoadValueFromMap(key = "balId")
	@Column(name = "PRE_BAL_ID")
	private String preBalId;

	/**
	 * 原凭证摘要
	 */
	@LoadValueFromMap(key = "detailSummary")
	@Column(name = "PRE_DETAIL_SUMMARY")
	private String preDetailSummary;

	/**
	 * 原凭证金额科目代码
	 */
	@LoadValueFromMap(key = "acoCode")
	@Column(name = "PRE_ACO_CODE")
	private String preAcoCode;

	/**
	 * 原凭证金额科目名称
	 */
	@LoadValueFromMap(key = "acoName")
	@Column(name = "PRE_ACO_NAME")
	private String preAcoName;

	/**
	 * 待摊确认金额
	 */
	@LoadValueFromMap(key = "stadAmt")
	@Column(name = "PRE_STAD_AMT", updatable = false, precision = 16, scale = 2)
	private BigDecimal preStadAmt;

	/**
	 * 借贷标志
	 */
	@LoadValueFromMap(key = "drCr")
	@Column(name = "PRE_DR_CR")
	private Integer preDrcr;

	/**
	 * 总摊销期数
	 */
	@Column(name = "TOTAL_AMORTIZ_PERDS")
	private Integer totalAmortizPerds;

	/**
	 * 已摊期数（实摊期数）
	 */
	@Column(name = "AMORTIZED_PERDS")
	private Integer amortizedPerds;

	/**
	 * 摊销是否完成标识
	 */
	@Column(name = "IS_FINISH_AMORTIZED")
	private Integer isFinishAmortized;

	/**
	 * 摊销开始财政年度
	 */
	@Column(name = "START_FISCAL")
	private Integer startFiscal;

	/**
	 * 摊销开始期间
	 */
	@Column(name = "START_PERD")
	private Integer startPerd;

	/**
	 * 摊销规则
	 */
	@Column(name = "AMORTIZ_MODE")
	private String amortizMode;

	/**
	 * 是否均摊标志
	 */
	@Column(name = "IS_AVG_AMORTIZ")
	private Integer isAvgAmortiz;

	/**
	 * 计划创建人
	 */
	@Column(name = "CREATOR")
	private String creator;

	/**
	 * 计划创建人姓名
	 */
	@Column(name = "CREATOR_NAME")
	private String creatorName;

	/**
	 * 执行记录创建时间
	 */
	@Column(name = "CREATED_TIME")
	private String createdTime;

	/**
	 * 数据有效版本
	 */
	@Column(name = "VER")
	private Integer ver;

	/**
	 * 是否作废标志
	 */
	@Column(name = "IS_VALID")
	private Integer isValid;

	/**
	 * 作废操作人
	 */
	@Column(name = "INVALID_USER")
	private String invalidUser;

	/**
	 * 作废操作人姓名
	 */
	@Column(name = "INVALID_USER_NAME")
	private String invalidUserName;

	/**
	 * 作废时间
	 */
	@Column(name = "INVALID_TIME")
	private String invalidTime;

	/**
	 * 业务日期
	 */
	@Column(name = "BUSS_DATE")
	private String bussDate;

	/**
	 * 摊销比例
	 */
	@Column(name = "AMORTIZ_RATIO")
	private BigDecimal amortizRatio;

	/**
	 * tenantId has no LoadValueFromMap marker, so map-based loading does not set it and the caller
	 * must assign it directly, or it stays null when persisted.
	 */
	@Column(name = "TENANT_ID")
	private String tenantId;

	/**
	 * mofDivCode is also outside map loading and is persisted as whatever value was set directly
	 * on the entity, null if none.
	 */
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;


}
