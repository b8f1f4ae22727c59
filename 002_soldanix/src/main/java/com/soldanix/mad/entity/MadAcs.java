/*
 * Holds one record of the MAD_ACS table as a JPA entity keyed by madId, together with an in-memory
 * list of MadAce objects. Every property is a plain mutable value read and written through a
 * getter and setter pair, with no validation; the only default is the empty aces list. Jackson
 * annotations make the audit, status, date and FIELD0x properties write-only, so JSON input can
 * fill them but JSON output leaves them out. equals, hashCode and toString each walk the same full
 * set of declared fields, so two instances match only when every one of those fields matches.
 */
package com.soldanix.mad.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 科目体系
 */
@Entity
@Table(name = "MAD_ACS")
@Desc("科目体系")
public class MadAcs extends PtyEntity implements Serializable {

	/**
	 * Fixed serialization id for Serializable: while it stays the same, streams written before a
	 * compatible field change still deserialize, and added fields come back as their defaults.
	 */
	private static final long serialVersionUID = 9125795223104949158L;

	/**
	 * Boxed Integer flag values, the same type as the Integer status fields below, so compare them
	 * with equals rather than ==, which checks reference identity on Integer objects.
	 */
	public static final Integer ENABLED = 1;
	public static final Integer DISABLED = 0;

	/* 结转类型 */
	@Column(name = "CARRIED_TYPE")
	private String carriedType;
	
	/* 编码规则 */
	@Column(name = "CODE_RULE")
	private String codeRule;
	
	/* 说明 */
	@Column(name = "COMMENTS")
	private String comments;
	
	/**
	 * Like every property marked WRITE_ONLY here, Jackson accepts it when reading JSON into the
	 * entity but never writes it out, while JPA still persists it normally.
	 */
	@Column(name = "COUNTER_CNT")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private Integer counterCnt;
	
	/* 创建时间 */
	@Column(name = "CREATED_TIME")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String createdTime;
	
	/* 创建人 */
	@Column(name = "CREATOR")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String creator;
	
	/* 创建人名称 */
	@Column(name = "CREATOR_NAME")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String creatorName;
	
	/**
	 * FIELD01 to FIELD05 are untyped String columns with no meaning assigned in this class; all
	 * five are write-only in JSON and all five take part in equals and hashCode.
	 */
	@Column(name = "FIELD01")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String field01;
	
	@Column(name = "FIELD02")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String field02;
	
	@Column(name = "FIELD03")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String field03;
	
	@Column(name = "FIELD04")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String field04;
	
	@Column(name = "FIELD05")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String field05;
	
	/* 年度 */
	@Column(name = "FISCAL")
	private Integer fiscal;
	
	/**
	 * An Integer rather than a boolean, so null, 0 and 1 are three distinct states, and null is
	 * preserved through equals, hashCode and toString.
	 */
	@Column(name = "IS_ADD_FIRST")
	private Integer isAddFirst;
	
	/**
	 * Unlike the audit fields, this one and isAddFirst are not write-only, so they appear in JSON
	 * output as well as input.
	 */
	@Column(name = "IS_ALLOW_CHG_NAME")
	private Integer isAllowChgName;
	
	/* 删除标识 */
	@Column(name = "IS_DELETED")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private Integer isDeleted;
	
	/* 启用标识 */
	@Column(name = "IS_ENABLED")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private Integer isEnabled;
	
	/**
	 * A separate persisted String column from the madId key; nothing here ties the two together or
	 * checks it for uniqueness.
	 */
	@Column(name = "MAD_CODE")
	private String madCode;
	
	/* 主键 */
	@Id
	@Column(name = "MAD_ID")
	private String madId;
	
	/* 科目体系名称 */
	@Column(name = "MAD_NAME")	
	private String madName;
	
	/* 最后修改时间 */
	@Column(name = "MODIFIED_TIME")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String modifiedTime;
	
	/* 最后修改人 */
	@Column(name = "MODIFIER")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String modifier;
	
	/* 最后修改人名称 */
	@Column(name = "MODIFIER_NAME")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String modifierName;
	
	/* 启用日期 */
	@Column(name = "START_DATE")
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	private String startDate;
	
	@Column(name = "VER")
	private Integer ver;
	
	/**
	 * Mapped to a lower-case column name, unlike the upper-case names used for the other columns.
	 */
	@Column(name = "is_pair_ac")
	private Integer isPairAc;
	
	@Column(name = "is_system_preset")
	private Integer isSystemPreset;
	
	/* 行业名称 */
	@Column(name = "VOCATION_NAME")
	private String vocationName;
	
	/* 科目与体系对应关系 */
	private List<MadAce> aces = new ArrayList<>();
	
	/* 租户ID */
	@Column(name = "TENANT_ID")	
	private String tenantId;	
	
	/* 财政区划代码 */
	@Column(name = "MOF_DIV_CODE")	
	private String mofDivCode;

	/**
	 * Every getter in this class returns the stored field as is, with no copying or defaulting, so
	 * a null set through the matching setter comes back as null.
	 */
	public String getCarriedType() {
		return carriedType;
	}

	public String getCodeRule() {
		return codeRule;
	}

	public String getComments() {
		return comments;
	}

	public Integer getCounterCnt() {
		return counterCnt;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getCreator() {
		return creator;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public String getField01() {
		return field01;
	}

	public String getField02() {
		return field02;
	}

	public String getField03() {
		return field03;
	}

	public String getField04() {
		return field04;
	}

	public String getField05() {
		return field05;
	}

	public Integer getFiscal() {
		return fiscal;
	}

	/**
	 * These Integer flag getters may return null when the column or JSON value is absent, so
	 * unboxing the result into an int throws NullPointerException.
	 */
	public Integer getIsAddFirst() {
		return isAddFirst;
	}

	public Integer getIsAllowChgName() {
		return isAllowChgName;
	}

	public Integer getIsDeleted() {
		return isDeleted;
	}

	public Integer getIsEnabled() {
		return isEnabled;
	}

	public String getMadCode() {
		return madCode;
	}

	public String getMadId() {
		return madId;
	}

	public String getMadName() {
		return madName;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}

	public String getModifier() {
		return modifier;
	}

	public String getModifierName() {
		return modifierName;
	}

	public String getStartDate() {
		return startDate;
	}

	public Integer getVer() {
		return ver;
	}

	public Integer getIsPairAc() {
		return isPairAc;
	}

	public Integer getIsSystemPreset() {
		return isSystemPreset;
	}

	public String getVocationName() {
		return vocationName;
	}

	/**
	 * Returns the same list object the entity holds, so adding to or removing from it changes this
	 * entity and also changes its equals and hashCode results.
	 */
	public List<MadAce> getAces() {
		return aces;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getMofDivCode() {
		return mofDivCode;
	}

	/**
	 * Setters store the argument directly with no null check, trimming or range check; whatever is
	 * passed, including null, is what gets persisted and compared.
	 */
	public void setCarriedType(final String carriedType) {
		this.carriedType = carriedType;
	}

	public void setCodeRule(final String codeRule) {
		this.codeRule = codeRule;
	}

	public void setComments(final String comments) {
		this.comments = comments;
	}
	/**
	 * The WRITE_ONLY annotation is repeated on the setter so that Jackson sees the same access
	 * rule on both the field and the setter it deserializes through.
	 */
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setCounterCnt(final Integer counterCnt) {
		this.counterCnt = counterCnt;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setCreatedTime(final String createdTime) {
		this.createdTime = createdTime;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setCreator(final String creator) {
		this.creator = creator;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setCreatorName(final String creatorName) {
		this.creatorName = creatorName;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setField01(final String field01) {
		this.field01 = field01;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setField02(final String field02) {
		this.field02 = field02;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setField03(final String field03) {
		this.field03 = field03;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setField04(final String field04) {
		this.field04 = field04;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setField05(final String field05) {
		this.field05 = field05;
	}

	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setIsAddFirst(final Integer isAddFirst) {
		this.isAddFirst = isAddFirst;
	}

	public void setIsAllowChgName(final Integer isAllowChgName) {
		this.isAllowChgName = isAllowChgName;
	}
	/**
	 * Deleted and enabled flags are write-only in JSON, so clients can send them but never see
	 * them in responses from this entity.
	 */
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setIsDeleted(final Integer isDeleted) {
		this.isDeleted = isDeleted;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setIsEnabled(final Integer isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setMadCode(final String madCode) {
		this.madCode = madCode;
	}

	public void setMadId(final String madId) {
		this.madId = madId;
	}

	public void setMadName(final String madName) {
		this.madName = madName;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setModifiedTime(final String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setModifier(final String modifier) {
		this.modifier = modifier;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setModifierName(final String modifierName) {
		this.modifierName = modifierName;
	}
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	public void setStartDate(final String startDate) {
		this.startDate = startDate;
	}

	public void setVer(final Integer ver) {
		this.ver = ver;
	}

	public void setIsPairAc(final Integer isPairAc) {
		this.isPairAc = isPairAc;
	}

	public void setIsSystemPreset(final Integer isSystemPreset) {
		this.isSystemPreset = isSystemPreset;
	}

	public void setVocationName(final String vocationName) {
		this.vocationName = vocationName;
	}

	/**
	 * Keeps the caller's list reference itself rather than a copy; passing null replaces the
	 * initial empty list, after which getAces returns null.
	 */
	public void setAces(final List<MadAce> aces) {
		this.aces = aces;
	}


	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Field-by-field value equality over every declared field; there is no call to super.equals,
	 * so any state inherited from PtyEntity is not compared.
	 */
	@Override
	public boolean equals(final Object o) {
		// Same reference short-circuits to true before any field is read.
		if (o == this) return true;
		// Rejects null and any object that is not a MadAcs, since instanceof is false for null.
		if (!(o instanceof MadAcs)) return false;
		final MadAcs other = (MadAcs) o;
		// Asks the other object whether it accepts this one; a subclass that overrides canEqual to
		// require its own type then refuses a plain MadAcs, which keeps equals symmetric in both
		// directions.
		if (!other.canEqual(this)) return false;
		// Each field uses the same pattern: two nulls count as equal, one null against a value is
		// unequal, and otherwise the field's own equals decides; the first mismatch returns false
		// at once.
		final Object this$counterCnt = this.getCounterCnt();
		final Object other$counterCnt = other.getCounterCnt();
		if (this$counterCnt == null ? other$counterCnt != null : !this$counterCnt.equals(other$counterCnt))
			return false;
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		final Object this$isAddFirst = this.getIsAddFirst();
		final Object other$isAddFirst = other.getIsAddFirst();
		if (this$isAddFirst == null ? other$isAddFirst != null : !this$isAddFirst.equals(other$isAddFirst))
			return false;
		final Object this$isAllowChgName = this.getIsAllowChgName();
		final Object other$isAllowChgName = other.getIsAllowChgName();
		if (this$isAllowChgName == null ? other$isAllowChgName != null : !this$isAllowChgName.equals(other$isAllowChgName))
			return false;
		final Object this$isDeleted = this.getIsDeleted();
		final Object other$isDeleted = other.getIsDeleted();
		if (this$isDeleted == null ? other$isDeleted != null : !this$isDeleted.equals(other$isDeleted)) return false;
		final Object this$isEnabled = this.getIsEnabled();
		final Object other$isEnabled = other.getIsEnabled();
		if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) return false;
		final Object this$ver = this.getVer();
		final Object other$ver = other.getVer();
		if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
		final Object this$isPairAc = this.getIsPairAc();
		final Object other$isPairAc = other.getIsPairAc();
		if (this$isPairAc == null ? other$isPairAc != null : !this$isPairAc.equals(other$isPairAc)) return false;
		final Object this$isSystemPreset = this.getIsSystemPreset();
		final Object other$isSystemPreset = other.getIsSystemPreset();
		if (this$isSystemPreset == null ? other$isSystemPreset != null : !this$isSystemPreset.equals(other$isSystemPreset))
			return false;
		final Object this$carriedType = this.getCarriedType();
		final Object other$carriedType = other.getCarriedType();
		if (this$carriedType == null ? other$carriedType != null : !this$carriedType.equals(other$carriedType))
			return false;
		final Object this$codeRule = this.getCodeRule();
		final Object other$codeRule = other.getCodeRule();
		if (this$codeRule == null ? other$codeRule != null : !this$codeRule.equals(other$codeRule)) return false;
		final Object this$comments = this.getComments();
		final Object other$comments = other.getComments();
		if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
		final Object this$createdTime = this.getCreatedTime();
		final Object other$createdTime = other.getCreatedTime();
		if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime))
			return false;
		final Object this$creator = this.getCreator();
		final Object other$creator = other.getCreator();
		if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
		final Object this$creatorName = this.getCreatorName();
		final Object other$creatorName = other.getCreatorName();
		if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName))
			return false;
		final Object this$field01 = this.getField01();
		final Object other$field01 = other.getField01();
		if (this$field01 == null ? other$field01 != null : !this$field01.equals(other$field01)) return false;
		final Object this$field02 = this.getField02();
		final Object other$field02 = other.getField02();
		if (this$field02 == null ? other$field02 != null : !this$field02.equals(other$field02)) return false;
		final Object this$field03 = this.getField03();
		final Object other$field03 = other.getField03();
		if (this$field03 == null ? other$field03 != null : !this$field03.equals(other$field03)) return false;
		final Object this$field04 = this.getField04();
		final Object other$field04 = other.getField04();
		if (this$field04 == null ? other$field04 != null : !this$field04.equals(other$field04)) return false;
		final Object this$field05 = this.getField05();
		final Object other$field05 = other.getField05();
		if (this$field05 == null ? other$field05 != null : !this$field05.equals(other$field05)) return false;
		final Object this$madCode = this.getMadCode();
		final Object other$madCode = other.getMadCode();
		if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) return false;
		final Object this$madId = this.getMadId();
		final Object other$madId = other.getMadId();
		// The key is compared alongside everything else, so two instances with the same madId but
		// a different modifiedTime or comments are not equal.
		if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
		final Object this$madName = this.getMadName();
		final Object other$madName = other.getMadName();
		if (this$madName == null ? other$madName != null : !this$madName.equals(other$madName)) return false;
		final Object this$modifiedTime = this.getModifiedTime();
		final Object other$modifiedTime = other.getModifiedTime();
		if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime))
			return false;
		final Object this$modifier = this.getModifier();
		final Object other$modifier = other.getModifier();
		if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) return false;
		final Object this$modifierName = this.getModifierName();
		final Object other$modifierName = other.getModifierName();
		if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName))
			return false;
		final Object this$startDate = this.getStartDate();
		final Object other$startDate = other.getStartDate();
		if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) return false;
		final Object this$vocationName = this.getVocationName();
		final Object other$vocationName = other.getVocationName();
		if (this$vocationName == null ? other$vocationName != null : !this$vocationName.equals(other$vocationName))
			return false;
		// List equality compares size and then each element in order using MadAce.equals, so the
		// same elements in a different order make the entities unequal.
		final Object this$aces = this.getAces();
		final Object other$aces = other.getAces();
		if (this$aces == null ? other$aces != null : !this$aces.equals(other$aces)) return false;
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		final Object this$mofDivCode = this.getMofDivCode();
		final Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
			return false;
		// Reached only when all compared fields matched.
		return true;
	}

	/**
	 * Hook used by equals: a subclass that adds compared fields overrides this to accept only its
	 * own type, so mixed comparisons return false both ways.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof MadAcs;
	}

	/**
	 * Combines the same fields that equals compares, in a fixed order, so equal objects always
	 * produce equal hash codes as the hashCode contract requires.
	 */
	@Override
	public int hashCode() {
		// Each step multiplies the running result by 59 and adds the field's hash, or 43 when the
		// field is null; int overflow simply wraps, which is harmless for a hash.
		final int PRIME = 59;
		// Worked start: with counterCnt null the first step gives 1*59+43=102, and with fiscal 5
		// the next gives 102*59+5=6023, and so on through the remaining fields.
		int result = 1;
		final Object $counterCnt = this.getCounterCnt();
		// Because every field feeds the hash and all fields are mutable, changing any of them
		// while the entity sits in a HashSet or is a HashMap key makes it unreachable there.
		result = result * PRIME + ($counterCnt == null ? 43 : $counterCnt.hashCode());
		final Object $fiscal = this.getFiscal();
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		final Object $isAddFirst = this.getIsAddFirst();
		result = result * PRIME + ($isAddFirst == null ? 43 : $isAddFirst.hashCode());
		final Object $isAllowChgName = this.getIsAllowChgName();
		result = result * PRIME + ($isAllowChgName == null ? 43 : $isAllowChgName.hashCode());
		final Object $isDeleted = this.getIsDeleted();
		result = result * PRIME + ($isDeleted == null ? 43 : $isDeleted.hashCode());
		final Object $isEnabled = this.getIsEnabled();
		result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
		final Object $ver = this.getVer();
		result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
		final Object $isPairAc = this.getIsPairAc();
		result = result * PRIME + ($isPairAc == null ? 43 : $isPairAc.hashCode());
		final Object $isSystemPreset = this.getIsSystemPreset();
		result = result * PRIME + ($isSystemPreset == null ? 43 : $isSystemPreset.hashCode());
		final Object $carriedType = this.getCarriedType();
		result = result * PRIME + ($carriedType == null ? 43 : $carriedType.hashCode());
		final Object $codeRule = this.getCodeRule();
		result = result * PRIME + ($codeRule == null ? 43 : $codeRule.hashCode());
		final Object $comments = this.getComments();
		result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
		final Object $createdTime = this.getCreatedTime();
		result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
		final Object $creator = this.getCreator();
		result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
		final Object $creatorName = this.getCreatorName();
		result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
		final Object $field01 = this.getField01();
		result = result * PRIME + ($field01 == null ? 43 : $field01.hashCode());
		final Object $field02 = this.getField02();
		result = result * PRIME + ($field02 == null ? 43 : $field02.hashCode());
		final Object $field03 = this.getField03();
		result = result * PRIME + ($field03 == null ? 43 : $field03.hashCode());
		final Object $field04 = this.getField04();
		result = result * PRIME + ($field04 == null ? 43 : $field04.hashCode());
		final Object $field05 = this.getField05();
		result = result * PRIME + ($field05 == null ? 43 : $field05.hashCode());
		final Object $madCode = this.getMadCode();
		result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
		final Object $madId = this.getMadId();
		result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
		final Object $madName = this.getMadName();
		result = result * PRIME + ($madName == null ? 43 : $madName.hashCode());
		final Object $modifiedTime = this.getModifiedTime();
		result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
		final Object $modifier = this.getModifier();
		result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
		final Object $modifierName = this.getModifierName();
		result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
		final Object $startDate = this.getStartDate();
		result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
		final Object $vocationName = this.getVocationName();
		result = result * PRIME + ($vocationName == null ? 43 : $vocationName.hashCode());
		final Object $aces = this.getAces();
		// The list's hash depends on each MadAce hash in order, so mutating the list or its
		// elements changes this entity's hash as well.
		result = result * PRIME + ($aces == null ? 43 : $aces.hashCode());
		final Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		final Object $mofDivCode = this.getMofDivCode();
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		// An entity with every field null and aces set to null still hashes deterministically,
		// since each null field contributes 43.
		return result;
	}

	/**
	 * Builds a text form from every declared field, including those hidden from JSON output,
	 * because WRITE_ONLY affects Jackson only and not this method.
	 */
	@Override
	public String toString() {
		// The aces list is rendered through the list's own toString, which calls each MadAce
		// toString in turn, and null fields appear as the text null.
		return "MadAcs(" +
				"carriedType=" + this.getCarriedType() +
				", codeRule=" + this.getCodeRule() +
				", comments=" + this.getComments() +
				", counterCnt=" + this.getCounterCnt() +
				", createdTime=" + this.getCreatedTime() +
				", creator=" + this.getCreator() +
				", creatorName=" + this.getCreatorName() +
				", field01=" + this.getField01() +
				", field02=" + this.getField02() +
				", field03=" + this.getField03() +
				", field04=" + this.getField04() +
				", field05=" + this.getField05() +
				", fiscal=" + this.getFiscal() +
				", isAddFirst=" + this.getIsAddFirst() +
				", isAllowChgName=" + this.getIsAllowChgName() +
				", isDeleted=" + this.getIsDeleted() +
				", isEnabled=" + this.getIsEnabled() +
				", madCode=" + this.getMadCode() +
				", madId=" + this.getMadId() +
				", madName=" + this.getMadName() +
				", modifiedTime=" + this.getModifiedTime() +
				", modifier=" + this.getModifier() +
				", modifierName=" + this.getModifierName() +
				", startDate=" + this.getStartDate() +
				", ver=" + this.getVer() +
				", isPairAc=" + this.getIsPairAc() +
				", isSystemPreset=" + this.getIsSystemPreset() +
				", vocationName=" + this.getVocationName() +
				", aces=" + this.getAces() +
				", tenantId=" + this.getTenantId() +
				", mofDivCode=" + this.getMofDivCode() +
				")";
	}
}
