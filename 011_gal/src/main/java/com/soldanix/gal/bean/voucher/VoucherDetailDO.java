/*
 * Maps one row of GAL_VOU_DETAIL, an entry line of a voucher, and carries copies of voucher-level
 * columns such as summary, status, date, module and source. A line has two identity rules. When
 * detailId is set, it alone identifies the line. Without it, the line is identified by fiscal,
 * perd, agyCode, acbCode, vouTypeCode, vouNo and seq. hashCode and equals apply the same split, so
 * lines that have no key yet can still sit in hash sets and maps.
 */
package com.soldanix.gal.bean.voucher;

import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 凭证分录表
 */
@Data
@Entity
@Table(name = "GAL_VOU_DETAIL")
@Desc(value = "凭证分录表")
public class VoucherDetailDO extends GalVO {

	/**
	 * Pins the serialized form, so instances stay readable across compatible recompiles.
	 */
	private static final long serialVersionUID = -983847979194598757L;
	/**
	 * 凭证id(VOU_ID)，
	 */
	@Column(name = "VOU_ID")
	@LoadValueFromMap
	protected String vouId;
	/**
	 * 分录id(DETAIL_ID)，
	 */
	@Id
	@Column(name = "DETAIL_ID")
	protected String detailId;
	/**
	 * 会计年度(FISCAL)，
	 */
	@Column(name = "FISCAL")
	@LoadValueFromMap
	protected Integer fiscal;
	/**
	 * 会计期间(PERD)，
	 */
	@Column(name = "PERD")
	@LoadValueFromMap
	protected Integer perd;
	/**
	 * 单位编码(AGY_CODE)，
	 */
	@Column(name = "AGY_CODE")
	@LoadValueFromMap
	protected String agyCode;
	/**
	 * 账套编码(ACB_CODE)，
	 */
	@Column(name = "ACB_CODE")
	@LoadValueFromMap
	protected String acbCode;
	/**
	 * 科目类型编码(ACA_CODE)，
	 */
	@Column(name = "ACA_CODE")
	protected String acaCode;
	/**
	 * 凭证种类(VOU_KIND)，
	 */
	@Column(name = "VOU_KIND")
	@LoadValueFromMap
	protected String vouKind;
	/**
	 * 凭证类型编码(VOU_TYPE_CODE)，
	 */
	@Column(name = "VOU_TYPE_CODE")
	@LoadValueFromMap
	protected String vouTypeCode;
	/**
	 * 凭证编码(VOU_NO)，
	 */
	@Column(name = "VOU_NO")
	@LoadValueFromMap
	protected String vouNo;
	/**
	 * 分录编号(DETAIL_SEQ)，
	 */
	@Column(name = "DETAIL_SEQ")
	protected Integer seq;
	/**
	 * 会计科目编码(ACO_CODE)，
	 */
	@Column(name = "ACO_CODE")
	protected String acoCode;
	/**
	 * 核算项目编码(ACE_CODE)，
	 */
	@Column(name = "ACE_CODE")
	protected String aceCode;
	/**
	 * 核算项目名称(ACE_NAME)，
	 */
	@Column(name = "ACE_NAME")
	protected String aceName;
	/**
	 * 分录摘要(DETAIL_SUMMARY)，
	 */
	@Column(name = "DETAIL_SUMMARY")
	protected String detailSummary;
	/**
	 * 借贷方向(DR_CR)，
	 */
	@Column(name = "DR_CR")
	protected Integer drCr;
	/**
	 * 记账本位币金额(STAD_AMT)，
	 */
	@Column(name = "STAD_AMT")
	protected BigDecimal stadAmt;
	/**
	 * 票据类型编码(BILL_TYPE_CODE)，
	 */
	@Column(name = "BILL_TYPE_CODE")
	protected String billTypeCode;
	/**
	 * 票据编码(BILL_NO)，
	 */
	@Column(name = "BILL_NO")
	protected String billNo;
	/**
	 * 票据类型名称(BILL_TYPE_NAME)，
	 */
	@Column(name = "BILL_TYPE_NAME")
	protected String billTypeName;
	/**
	 * 业务日期(BILL_DATE)，
	 */
	@Column(name = "BILL_DATE")
	protected String billDate;

	/** ---------------------------------------从凭证中取得的相关字段--------------------------------------- */
	/**
	 * 凭证摘要(VOU_SUMMARY)，
	 */
	@Column(name = "VOU_SUMMARY")
	@LoadValueFromMap
	protected String vouSummary;
	/**
	 * 凭证状态(VOU_STATUS)
	 */
	@Column(name = "VOU_STATUS")
	@LoadValueFromMap
	protected String vouStatus;
	/**
	 * 凭证日期(VOU_DATE)
	 */
	@Column(name = "VOU_DATE")
	@LoadValueFromMap
	protected String vouDate;
	
	/**
	 * 会计科目名称(ACO_NAME) 
	 */
	@Column(name = "ACO_NAME")
	protected String acoName;
	
	@Column(name = "MEMO_TYPE")
	protected String memoType;
	
	@Column(name = "MEMO_INFO")
	protected String memoInfo;
	
	@Column(name = "MEMO_ID")
	protected String memoId;
	/**
	 * 业务模块编码 对应凭证的BUSS_MODULE
	 */
	@Column(name = "BUSS_MODULE")
	@LoadValueFromMap
	protected String bussModule;
	/**
	 * 凭证来源编码 对应凭证的VOU_SRC_CODE
	 */
	@Column(name = "VOU_SRC_CODE")
	@LoadValueFromMap
	protected String vouSrcCode;
	/**
	 * 租户ID
	 */
	@Column(name = "TENANT_ID")
	protected String tenantId;

	/**
	 * Unlike the other fields this one is private, so subclasses reach it only through the
	 * Lombok-generated getter and setter.
	 */
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;

	@Override
	public int hashCode() {
		// Without a detailId the hash is built from the same seven natural-key fields that equals
		// compares.
		if (StringUtil.isEmpty(detailId)) {
			// The Integers are unboxed and the Strings dereferenced, so every one of these seven
			// fields must be non-null here. An overflowing int sum only wraps the hash value.
			return fiscal + perd + agyCode.hashCode() + acbCode.hashCode() + vouTypeCode.hashCode() + vouNo.hashCode()
					+ seq;
		} else {
			return detailId.hashCode();
		}
	}

	@Override
	public boolean equals(Object anObject) {
		if (this == anObject) {
			return true;
		}
		// Equality compares the identity fields, so it follows the same two identity rules.
		// Subclass instances also pass this check.
		if (anObject instanceof VoucherDetailDO) {
			VoucherDetailDO other = (VoucherDetailDO) anObject;
			// If either side lacks detailId, the two are equal only when both lack it and all
			// seven natural-key fields match. A keyed line therefore never equals an unkeyed one.
			if (StringUtil.isEmpty(detailId) || StringUtil.isEmpty(other.detailId)) {
				// Objects.equals accepts nulls on either side. For example, two unkeyed lines with
				// the same codes and vouNo but seq 1 and seq 2 are unequal.
				return StringUtil.isEmpty(detailId) && StringUtil.isEmpty(other.detailId)
						&& Objects.equals(fiscal, other.fiscal) && Objects.equals(perd, other.perd)
						&& Objects.equals(agyCode, other.agyCode) && Objects.equals(acbCode, other.acbCode)
						&& Objects.equals(vouTypeCode, other.vouTypeCode) && Objects.equals(vouNo, other.vouNo)
						&& Objects.equals(seq, other.seq);
			}
			// Both ids are non-empty at this point, so only the id counts: two lines with the same
			// detailId but different amounts are equal.
			return detailId.equals(other.detailId);
		} else {
			// A null argument and objects of any unrelated type end here.
			return false;
		}
	}

}
