/*
 * JPA entity for table GAL_MEMO_TRANS_DETAIL, where each row holds one imported detail line tied
 * to a memo by memoId. Each row carries voucher, account, counterpart, currency and amount fields.
 * Lombok @Data generates the getters, setters, equals, hashCode and toString, and by default its
 * equals and hashCode ignore fields inherited from GalVO.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.vo.GalVO;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * @Description: 明细导入表
 */
@Data
@Entity
@Table(name = "GAL_MEMO_TRANS_DETAIL")
public class GalMemoTransDetailDO extends GalVO implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable; changing it makes older serialized forms
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 3574755872456384282L;

	/**
	 * No generation strategy is declared, so callers must set this string id before persisting.
	 */
	@Id
	@Column(name = "trans_detail_id")
	private String transDetailId;

	/**
	 * Plain column rather than a JPA relationship, so the memo is neither loaded nor cascaded with
	 * this row.
	 */
	@Column(name = "memo_id")
	private String memoId;

	/**
	 * 会计年度
	 */
	@Column(name = "fiscal")
	private Integer fiscal;

	/**
	 *  单位编码
	 */
	@Column(name = "agy_code")
	private String agyCode;

	/**
	 *  核算主体编码
	 */
	@Column(name = "acb_code")
	private String acbCode;

	/**
	 * 期间
	 */
	@Column(name = "perd")
	private Integer perd;

	/**
	 * 凭证id
	 */
	@Column(name = "vou_id")
	private String vouId;

	/**
	 * 明细id
	 */
	@Column(name = "detail_id")
	private String detailId;

	/**
	 * 辅助核算id
	 */
	@Column(name = "aux_id")
	private String auxId;

	/**
	 * 科目编码
	 */
	@Column(name = "aco_code")
	private String acoCode;

	/**
	 * 科目名称
	 */
	@Column(name = "aco_name")
	private String acoName;

	/**
	 * 单位编码
	 */
	@Column(name = "current_code")
	private String currentCode;

	/**
	 * 单位名称
	 */
	@Column(name = "current_name")
	private String currentName;

	/**
	 * 方向
	 */
	@Column(name = "dr_cr")
	private Integer drCr;

	/**
	 * 币种编码
	 */
	@Column(name = "cur_code")
	private String curCode;

	/**
	 * 币种名称
	 */
	@Column(name = "cur_name")
	private String curName;

	/**
	 * 本币金额
	 */
	@Column(name = "stad_amt")
	private BigDecimal stadAmt;

	/**
	 * 原币金额
	 */
	@Column(name = "cur_amt")
	private BigDecimal curAmt;

	/**
	 * 凭证种类
	 */
	@Column(name = "vou_kind")
	private String vouKind;

	/**
	 * 凭证字
	 */
	@Column(name = "vou_type_code")
	private String vouTypeCode;

	/**
	 * 凭证号
	 */
	@Column(name = "vou_no")
	private String vouNo;

	/**
	 * 明细号
	 */
	@Column(name = "detail_seq")
	private Integer detailSeq;

	/**
	 *  辅助号
	 */
	@Column(name = "aux_seq")
	private Integer auxSeq;

	/**
	 * 交易日期
	 */
	@Column(name = "trans_date")
	private String transDate;

	/**
	 * 摘要
	 */
	@Column(name = "detail_summary")
	private String detailSummary;

	/**
	 * An ordinary mapped column with no filtering in this class, so callers must scope queries by
	 * tenant themselves.
	 */
	@Column(name = "TENANT_ID")
	private String tenantId;
	
	/**
	 * Stored as plain text like the tenant id, with no constraint declared here.
	 */
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;

}
