/*
 * JPA entity for rows of MAD_ACO_ACITEM, tying an account code to an auxiliary accounting item
 * type within a fiscal year, agency, account book and division scope. Lombok generates the
 * accessors, equality that ignores PtyEntity fields, and toString. The constructors fill only the
 * scope keys, and getUpdateDefault joins identity and scope fields into one string.
 */
package com.soldanix.mad.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonProperty.Access;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 会计科目启用辅助核算
 */
@Entity
@Table(name = "MAD_ACO_ACITEM")
@Desc("会计科目启用辅助核算表")
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
@ToString
public class MadAcoAcitem extends PtyEntity implements Serializable {
	
	/**
	 * Values stored in acitemWay: per the field's note, 1 means the item follows the account and 2
	 * means it is enabled on its own.
	 */
	public static final Integer ACITEM_WAY_ACITEM = 1;
	
	public static final Integer ACITEM_WAY_SELF = 2;
	
	/**
	 * Delegates with a null division code, so mofDivCode stays unset.
	 */
	public MadAcoAcitem(Integer fiscal, String agyCode, String acbCode) {
		this(fiscal, agyCode, acbCode, null);
	}
	
	public MadAcoAcitem(Integer fiscal, String agyCode, String acbCode, String mofDivCode) {
		this.fiscal = fiscal;
		this.agyCode = agyCode;
		this.acbCode = acbCode;
		this.mofDivCode = mofDivCode;
	}
	
	/**
	 * Reads from the argument rather than this instance and appends the six values with no
	 * separator, writing "null" for any null. For example, madId A1, fiscal 2024, agency 001, book
	 * B, account 1001 and type DEPT give A12024001B1001DEPT.
	 */
	public String getUpdateDefault(MadAcoAcitem madAcoAcitem) {
		StringBuffer updateDefault = new StringBuffer();
		updateDefault.append(madAcoAcitem.getMadId());
		updateDefault.append(madAcoAcitem.getFiscal());
		updateDefault.append(madAcoAcitem.getAgyCode());
		updateDefault.append(madAcoAcitem.getAcbCode());
		updateDefault.append(madAcoAcitem.getAcoCode());
		updateDefault.append(madAcoAcitem.getAcitemTypeCode());
		return updateDefault.toString();
	}

	@Column(name = "ACB_CODE")
	private String acbCode;
	
	@Column(name = "ACB_NAME")
	private String acbName;
	
	@Column(name = "ACITEM_TYPE_CODE")
	private String acitemTypeCode;
	
	@Column(name = "ACO_CODE")
	private String acoCode;
	
	@Column(name = "ACO_NAME")
	private String acoName;
	
	@Column(name = "ACS_CODE")
	private String acsCode;
	
	@Column(name = "ACS_NAME")
	private String acsName;
	
	@Column(name = "AGY_CODE")
	private String agyCode;
	
	@Column(name = "AGY_NAME")
	private String agyName;
	
	@Column(name = "CREATOR")
	private String creator;
	
	@Column(name = "CREATOR_NAME")
	private String creatorName;
	
	/**
	 * WRITE_ONLY lets Jackson accept this value from input JSON but leaves it out of serialized
	 * output; the three modifier fields below behave the same way.
	 */
	@Column(name = "CREATED_TIME")
	@JsonProperty(access = Access.WRITE_ONLY)
	private String createdTime;
	
	@Column(name = "FISCAL")
	private Integer fiscal;
	
	@Column(name = "MODIFIED_TIME")
	@JsonProperty(access = Access.WRITE_ONLY)
	protected String modifiedTime;
	
	@Column(name = "MODIFIER")
	@JsonProperty(access = Access.WRITE_ONLY)
	protected String modifier;
	
	@Column(name = "MODIFIER_NAME")
	@JsonProperty(access = Access.WRITE_ONLY)
	protected String modifierName;
	
	/**
	 * Primary key of the table, and the first part of the getUpdateDefault string.
	 */
	@Id
	@Column(name = "MAD_ID")
	private String madId;
	
	@Column(name = "ORD_SEQ")
	private Integer ordSeq;
	
	@Column(name = "VER")
	private Integer ver;
	
	/**
	 * 自身启用方式 (1:跟随科目 2:自身启用)
	 */
	@Column(name = "ACITEM_WAY")
	private Integer acitemWay;

	@Column(name = "DEFAULT_CODE")
	private String defaultCode;

	@Column(name = "DEFAULT_NAME")
	private String defaultName;

	@Column(name = "TENANT_ID")
	private String tenantId;

	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;

	private static final long serialVersionUID = -8354249601710026919L;
}
