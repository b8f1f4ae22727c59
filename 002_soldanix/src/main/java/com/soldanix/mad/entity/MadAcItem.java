/*
 * Holds one row of the MAD_ACITEM table as a JPA entity whose primary key is the MAD_ID column,
 * with one private field per mapped column and a getter and setter for each. Callers build an
 * instance with one of three constructors and fill or read it through the accessors; the
 * persistence provider uses the no-argument constructor and the column mappings to load and store
 * rows. The equals, canEqual and hashCode methods together define value equality over all twenty
 * fields declared here, and toString prints the same fields in declaration order. No method reads
 * or changes state inherited from PtyEntity.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "MAD_ACITEM")
@Desc("辅助项类别实体对象")
public class MadAcItem extends PtyEntity implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable by this class after recompiling,
	 * as long as the number and the field layout stay compatible; changing it makes older
	 * serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 8507770931176710345L;

	/**
	 * 辅助项编码
	 */
	@Column(name = "ACITEM_CODE")
	private String acitemCode;

	/**
	 * 单位编码
	 */
	@Column(name = "AGY_CODE")
	private String agyCode;

	/**
	 * 单位名称
	 */
	@Column(name = "AGY_NAME")
	private String agyName;

	/**
	 * 辅助项数据维护中原子数据
	 */
	@Column(name = "ATOM_CODE")
	private String atomCode;

	/**
	 * 辅助项数据维护中原子数据名称
	 */
	@Column(name = "ATOM_Name")
	private String atomName;

	/**
	 * 注释
	 */
	@Column(name = "COMMENTS")
	private String comments;

	/**
	 * 适合辅助核算的最下层会计科目数量
	 */
	@Column(name = "COUNTER_CNT")
	private Integer counterCnt;

	/**
	 * 创建时间
	 */
	@Column(name = "CREATED_TIME")
	private String createdTime;

	/**
	 * 创建者
	 */
	@Column(name = "CREATOR")
	private String creator;

	/**
	 * 创建人名称
	 */
	@Column(name = "CREATOR_NAME")
	private String creatorName;

	/**
	 * 年度
	 */
	@Column(name = "FISCAL")
	private Integer fiscal;

	/**
	 * 是否删除标识
	 */
	@Column(name = "IS_DELETED")
	private Integer isDeleted;

	/**
	 * 主键KEY值列
	 */
	@Id
	@Column(name = "MAD_ID")
	private String madId;

	/**
	 * 修改时间
	 */
	@Column(name = "MODIFIED_TIME")
	private String modifiedTime;
	
	/**
	 * 修改者
	 */
	@Column(name = "MODIFIER")
	private String modifier;

	/**
	 * 修改人名称
	 */
	@Column(name = "MODIFIER_NAME")
	private String modifierName;

	/**
	 * 顺序号
	 */
	@Column(name = "ORD_SEQ")
	private int OrdSeq;

	/**
	 * 版本号
	 */
	@Column(name = "VER")
	private Integer ver;

	/**
	 * 租户ID
	 */
	@Column(name = "TENANT_ID")
	private String tenantId;
	
	/**
	 * 财政区划编码
	 */
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;

	
	/**
	 * The persistence provider needs this no-argument constructor to create instances before
	 * filling them from a row; every reference field starts as null and OrdSeq as 0.
	 */
	public MadAcItem() {
	}


	/**
	 * Sets only the unit code and year, so the key madId and every other reference field stay null
	 * and OrdSeq stays 0; two instances built with the same arguments compare equal and share a
	 * hash code.
	 */
	public MadAcItem(String agyCode, Integer fiscal) {
		this.agyCode = agyCode;
		this.fiscal = fiscal;
	}
	
	/**
	 * Like the two-argument form but also sets the division code; the remaining fields are null,
	 * and OrdSeq is 0.
	 */
	public MadAcItem(String agyCode, Integer fiscal,String mofDivCode) {
		this.agyCode = agyCode;
		this.fiscal = fiscal;
		this.mofDivCode = mofDivCode;
	}


	public String getAcitemCode() {
		return acitemCode;
	}

	public String getAgyCode() {
		return agyCode;
	}

	public String getAgyName() {
		return agyName;
	}

	public String getAtomCode() {
		return atomCode;
	}

	public String getAtomName() {
		return atomName;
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

	public Integer getFiscal() {
		return fiscal;
	}

	public Integer getIsDeleted() {
		return isDeleted;
	}

	public String getMadId() {
		return madId;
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

	/**
	 * OrdSeq is a primitive int, so unlike the boxed Integer fields it can never be null and reads
	 * as 0 on a fresh instance.
	 */
	public int getOrdSeq() {
		return OrdSeq;
	}

	public Integer getVer() {
		return ver;
	}

	public String getTenantId() {
		return tenantId;
	}

	public String getMofDivCode() {
		return mofDivCode;
	}

	public void setAcitemCode(final String acitemCode) {
		this.acitemCode = acitemCode;
	}

	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}

	public void setAgyName(final String agyName) {
		this.agyName = agyName;
	}

	public void setAtomCode(final String atomCode) {
		this.atomCode = atomCode;
	}

	public void setAtomName(final String atomName) {
		this.atomName = atomName;
	}

	public void setComments(final String comments) {
		this.comments = comments;
	}

	public void setCounterCnt(final Integer counterCnt) {
		this.counterCnt = counterCnt;
	}

	public void setCreatedTime(final String createdTime) {
		this.createdTime = createdTime;
	}

	public void setCreator(final String creator) {
		this.creator = creator;
	}

	public void setCreatorName(final String creatorName) {
		this.creatorName = creatorName;
	}

	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setIsDeleted(final Integer isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Setting the key does not change how equals works: madId is only one of the twenty fields
	 * compared, not the sole test.
	 */
	public void setMadId(final String madId) {
		this.madId = madId;
	}

	public void setModifiedTime(final String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setModifier(final String modifier) {
		this.modifier = modifier;
	}

	public void setModifierName(final String modifierName) {
		this.modifierName = modifierName;
	}

	/**
	 * The parameter shares the capitalised field name, so the this qualifier is what makes the
	 * assignment reach the field.
	 */
	public void setOrdSeq(final int OrdSeq) {
		this.OrdSeq = OrdSeq;
	}

	public void setVer(final Integer ver) {
		this.ver = ver;
	}

	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}
	
	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Two instances are equal only when every field declared in this class matches, so editing any
	 * field, including timestamps or modifier, after storing an instance in a hash-based set or
	 * map keys it under a stale hash and lookups miss it.
	 */
	@Override
	public boolean equals(final Object o) {
		// Returning early for the same reference skips the twenty field comparisons.
		if (o == this) return true;
		// The instanceof test also returns false for a null argument, so no separate null check is
		// needed.
		if (!(o instanceof MadAcItem)) return false;
		final MadAcItem other = (MadAcItem) o;
		// Asking the other object whether it accepts this one keeps equality symmetric when a
		// subclass overrides canEqual to refuse plain MadAcItem instances.
		if (!other.canEqual(this)) return false;
		// The primitive OrdSeq is compared with != and checked first, since it needs no null
		// handling.
		if (this.getOrdSeq() != other.getOrdSeq()) return false;
		final Object this$counterCnt = this.getCounterCnt();
		final Object other$counterCnt = other.getCounterCnt();
		// Each boxed or String field is null-safe: two nulls count as equal, a null and a non-null
		// value as different, and otherwise the value's own equals decides, so Integer 5 and
		// Integer 5 match even when they are different objects.
		if (this$counterCnt == null ? other$counterCnt != null : !this$counterCnt.equals(other$counterCnt))
			return false;
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal))
			return false;
		final Object this$isDeleted = this.getIsDeleted();
		final Object other$isDeleted = other.getIsDeleted();
		if (this$isDeleted == null ? other$isDeleted != null : !this$isDeleted.equals(other$isDeleted))
			return false;
		final Object this$ver = this.getVer();
		final Object other$ver = other.getVer();
		if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver))
			return false;
		final Object this$acitemCode = this.getAcitemCode();
		final Object other$acitemCode = other.getAcitemCode();
		if (this$acitemCode == null ? other$acitemCode != null : !this$acitemCode.equals(other$acitemCode))
			return false;
		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode))
			return false;
		final Object this$agyName = this.getAgyName();
		final Object other$agyName = other.getAgyName();
		if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName))
			return false;
		final Object this$atomCode = this.getAtomCode();
		final Object other$atomCode = other.getAtomCode();
		if (this$atomCode == null ? other$atomCode != null : !this$atomCode.equals(other$atomCode))
			return false;
		final Object this$atomName = this.getAtomName();
		final Object other$atomName = other.getAtomName();
		if (this$atomName == null ? other$atomName != null : !this$atomName.equals(other$atomName))
			return false;
		final Object this$comments = this.getComments();
		final Object other$comments = other.getComments();
		if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments))
			return false;
		final Object this$createdTime = this.getCreatedTime();
		final Object other$createdTime = other.getCreatedTime();
		if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime))
			return false;
		final Object this$creator = this.getCreator();
		final Object other$creator = other.getCreator();
		if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator))
			return false;
		final Object this$creatorName = this.getCreatorName();
		final Object other$creatorName = other.getCreatorName();
		if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName))
			return false;
		// madId is compared in the same way as the other columns, so two objects with the same key
		// but different audit fields are not equal.
		final Object this$madId = this.getMadId();
		final Object other$madId = other.getMadId();
		if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId))
			return false;
		final Object this$modifiedTime = this.getModifiedTime();
		final Object other$modifiedTime = other.getModifiedTime();
		if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime))
			return false;
		final Object this$modifier = this.getModifier();
		final Object other$modifier = other.getModifier();
		if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier))
			return false;
		final Object this$modifierName = this.getModifierName();
		final Object other$modifierName = other.getModifierName();
		if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName))
			return false;
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId))
			return false;
		final Object this$mofDivCode = this.getMofDivCode();
		final Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
			return false;
		// Reaching here means all twenty fields matched.
		return true;
	}

	/**
	 * Subclasses that add their own state can override this to return false for other types, which
	 * the check inside equals relies on.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof MadAcItem;
	}

	/**
	 * Hashes the same twenty fields that equals compares, in the same order, so equal objects
	 * always produce equal hash codes.
	 */
	@Override
	public int hashCode() {
		// Each step multiplies the running result by 59 and adds the next field's hash, using 43
		// in place of a null; int overflow wraps silently and only spreads the bits.
		final int PRIME = 59;
		int result = 1;
		// Worked case: starting from 1 with OrdSeq 0 gives 1*59+0 = 59; a null counterCnt then
		// gives 59*59+43 = 3524, and a null fiscal gives 3524*59+43 = 207959.
		result = result * PRIME + this.getOrdSeq();
		final Object $counterCnt = this.getCounterCnt();
		result = result * PRIME + ($counterCnt == null ? 43 : $counterCnt.hashCode());
		final Object $fiscal = this.getFiscal();
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		final Object $isDeleted = this.getIsDeleted();
		result = result * PRIME + ($isDeleted == null ? 43 : $isDeleted.hashCode());
		final Object $ver = this.getVer();
		result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
		final Object $acitemCode = this.getAcitemCode();
		result = result * PRIME + ($acitemCode == null ? 43 : $acitemCode.hashCode());
		final Object $agyCode = this.getAgyCode();
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		final Object $agyName = this.getAgyName();
		result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
		final Object $atomCode = this.getAtomCode();
		result = result * PRIME + ($atomCode == null ? 43 : $atomCode.hashCode());
		final Object $atomName = this.getAtomName();
		result = result * PRIME + ($atomName == null ? 43 : $atomName.hashCode());
		final Object $comments = this.getComments();
		result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
		final Object $createdTime = this.getCreatedTime();
		result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
		final Object $creator = this.getCreator();
		result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
		final Object $creatorName = this.getCreatorName();
		result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
		final Object $madId = this.getMadId();
		result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
		final Object $modifiedTime = this.getModifiedTime();
		result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
		final Object $modifier = this.getModifier();
		result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
		final Object $modifierName = this.getModifierName();
		result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
		final Object $tenantId = this.getTenantId();
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		final Object $mofDivCode = this.getMofDivCode();
		result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
		return result;
	}

	/**
	 * Builds the text by plain concatenation, so null fields appear as the word null; the label
	 * OrdSeq keeps the field's capital letter, and fields inherited from PtyEntity are not
	 * printed.
	 */
	@Override
	public String toString() {
		return "MadAcItem(acitemCode=" + this.getAcitemCode() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", atomCode=" + this.getAtomCode() + ", atomName=" + this.getAtomName() + ", comments=" + this.getComments() + ", counterCnt=" + this.getCounterCnt() + ", createdTime=" + this.getCreatedTime() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", fiscal=" + this.getFiscal() + ", isDeleted=" + this.getIsDeleted() + ", madId=" + this.getMadId() + ", modifiedTime=" + this.getModifiedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", OrdSeq=" + this.getOrdSeq() + ", ver=" + this.getVer() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ")";
	}	
}
