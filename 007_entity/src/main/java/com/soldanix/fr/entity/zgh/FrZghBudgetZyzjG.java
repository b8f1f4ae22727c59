/*
 * Maps one row of the fr_zgh_budget_zyzj_g table to a mutable JPA entity, with each of its 32
 * fields bound to one column through field annotations. Callers build or load an instance, read
 * and write it through plain getters and setters, and hand it to a persistence provider, which
 * reads the annotated fields directly. equals and hashCode both walk every field, so two instances
 * with the same id but any other differing column are unequal. toString prints every field.
 */
package com.soldanix.fr.entity.zgh;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fr_zgh_budget_zyzj_g")
@Entity
public class FrZghBudgetZyzjG {
	@Id
	@Column(name = "id")
	private String id;
	/**
	 * A plain String column; nothing here enforces that it refers to an existing row elsewhere.
	 */
	@Column(name = "template_id")
	private String templateId;
	/**
	 * The code and name columns are stored independently, so changing one through its setter
	 * leaves the other as it was.
	 */
	@Column(name = "agy_code")
	private String agyCode;
	@Column(name = "agy_name")
	private String agyName;
	@Column(name = "acb_code")
	private String acbCode;
	@Column(name = "acb_name")
	private String acbName;
	/**
	 * A wrapper type, so a NULL column stays null; unboxing it to int throws NullPointerException,
	 * so check for null before numeric use.
	 */
	@Column(name = "fiscal")
	private Integer fiscal;
	@Column(name = "perd_type")
	private String perdType;
	@Column(name = "perd")
	private Integer perd;
	/**
	 * Nullable like the other Integer columns; no ordering or uniqueness is enforced by this
	 * class.
	 */
	@Column(name = "ord_seq")
	private Integer ordSeq;
	/**
	 * Held as a String while sumRowLevel below is an Integer, so comparing the two needs a
	 * conversion: "2" does not equal 2.
	 */
	@Column(name = "row_level")
	private String rowLevel;
	@Column(name = "creator")
	private String creator;
	@Column(name = "creator_name")
	private String creatorName;
	/**
	 * Times are stored as text with no temporal conversion, so sorting is lexicographic and the
	 * format is whatever the writer supplied.
	 */
	@Column(name = "created_time")
	private String createdTime;
	@Column(name = "modifier")
	private String modifier;
	@Column(name = "modifier_name")
	private String modifierName;
	@Column(name = "modified_time")
	private String modifiedTime;
	@Column(name = "adm_code")
	private String admCode;
	@Column(name = "ver")
	private Integer ver;
	/**
	 * isEnabled and isDeleted are plain String columns; nothing in this class filters out deleted
	 * rows, so queries must add that condition themselves.
	 */
	@Column(name = "is_enabled")
	private String isEnabled;
	@Column(name = "is_deleted")
	private String isDeleted;
	/**
	 * Stored as a String, unlike the Integer sumRowLevel mapped two fields below.
	 */
	@Column(name = "IS_SUM_ATOM")
	private String isSumAtom;
	@Column(name = "IS_SUM_ATOM_CODE")
	private String isSumAtomCode;
	@Column(name = "SUM_ROW_LEVEL")
	private Integer sumRowLevel;
	@Column(name = "trans_type")
	private String transType;
	/**
	 * A String column, distinct from the Integer ver field above.
	 */
	@Column(name = "data_ver")
	private String dataVer;
	/**
	 * The BigDecimal keeps whatever scale the database or caller supplies; no precision or scale
	 * is declared here, so the column definition governs rounding on write.
	 */
	@Column(name = "snjssrhj")
	private BigDecimal snjssrhj;
	@Column(name = "snjszchj")
	private BigDecimal snjszchj;
	@Column(name = "bnsrhj")
	private BigDecimal bnsrhj;
	@Column(name = "bnzchj")
	private BigDecimal bnzchj;
	/**
	 * An Integer, unlike the String-typed isEnabled, isDeleted and isSumAtom flags, so its values
	 * cannot be compared with theirs directly.
	 */
	@Column(name = "is_dwbj")
	private Integer isDwbj;
	@Column(name = "character_code")
	private String characterCode;

	/**
	 * Getters return the field exactly as stored, null included.
	 */
	public String getId() {
		return this.id;
	}

	public String getTemplateId() {
		return this.templateId;
	}

	public String getAgyCode() {
		return this.agyCode;
	}

	public String getAgyName() {
		return this.agyName;
	}

	public String getAcbCode() {
		return this.acbCode;
	}

	public String getAcbName() {
		return this.acbName;
	}

	public Integer getFiscal() {
		return this.fiscal;
	}

	public String getPerdType() {
		return this.perdType;
	}

	public Integer getPerd() {
		return this.perd;
	}

	public Integer getOrdSeq() {
		return this.ordSeq;
	}

	public String getRowLevel() {
		return this.rowLevel;
	}

	public String getCreator() {
		return this.creator;
	}

	public String getCreatorName() {
		return this.creatorName;
	}

	public String getCreatedTime() {
		return this.createdTime;
	}

	public String getModifier() {
		return this.modifier;
	}

	public String getModifierName() {
		return this.modifierName;
	}

	public String getModifiedTime() {
		return this.modifiedTime;
	}

	public String getAdmCode() {
		return this.admCode;
	}

	public Integer getVer() {
		return this.ver;
	}

	public String getIsEnabled() {
		return this.isEnabled;
	}

	public String getIsDeleted() {
		return this.isDeleted;
	}

	public String getIsSumAtom() {
		return this.isSumAtom;
	}

	public String getIsSumAtomCode() {
		return this.isSumAtomCode;
	}

	public Integer getSumRowLevel() {
		return this.sumRowLevel;
	}

	public String getTransType() {
		return this.transType;
	}

	public String getDataVer() {
		return this.dataVer;
	}

	public BigDecimal getSnjssrhj() {
		return this.snjssrhj;
	}

	public BigDecimal getSnjszchj() {
		return this.snjszchj;
	}

	public BigDecimal getBnsrhj() {
		return this.bnsrhj;
	}

	public BigDecimal getBnzchj() {
		return this.bnzchj;
	}

	public Integer getIsDwbj() {
		return this.isDwbj;
	}

	public String getCharacterCode() {
		return this.characterCode;
	}

	/**
	 * Setters assign without validation or conversion. JPA does not allow changing the identifier
	 * of a managed entity, so call setId only on new instances before they are persisted.
	 */
	public void setId(final String id) {
		this.id = id;
	}

	public void setTemplateId(final String templateId) {
		this.templateId = templateId;
	}

	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}

	public void setAgyName(final String agyName) {
		this.agyName = agyName;
	}

	public void setAcbCode(final String acbCode) {
		this.acbCode = acbCode;
	}

	public void setAcbName(final String acbName) {
		this.acbName = acbName;
	}

	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setPerdType(final String perdType) {
		this.perdType = perdType;
	}

	public void setPerd(final Integer perd) {
		this.perd = perd;
	}

	public void setOrdSeq(final Integer ordSeq) {
		this.ordSeq = ordSeq;
	}

	public void setRowLevel(final String rowLevel) {
		this.rowLevel = rowLevel;
	}

	public void setCreator(final String creator) {
		this.creator = creator;
	}

	public void setCreatorName(final String creatorName) {
		this.creatorName = creatorName;
	}

	public void setCreatedTime(final String createdTime) {
		this.createdTime = createdTime;
	}

	public void setModifier(final String modifier) {
		this.modifier = modifier;
	}

	public void setModifierName(final String modifierName) {
		this.modifierName = modifierName;
	}

	public void setModifiedTime(final String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public void setAdmCode(final String admCode) {
		this.admCode = admCode;
	}

	public void setVer(final Integer ver) {
		this.ver = ver;
	}

	public void setIsEnabled(final String isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setIsDeleted(final String isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setIsSumAtom(final String isSumAtom) {
		this.isSumAtom = isSumAtom;
	}

	public void setIsSumAtomCode(final String isSumAtomCode) {
		this.isSumAtomCode = isSumAtomCode;
	}

	public void setSumRowLevel(final Integer sumRowLevel) {
		this.sumRowLevel = sumRowLevel;
	}

	public void setTransType(final String transType) {
		this.transType = transType;
	}

	public void setDataVer(final String dataVer) {
		this.dataVer = dataVer;
	}

	/**
	 * Amount setters store the given BigDecimal as is; because equals compares BigDecimal scale,
	 * replacing 1.00 with 1.0 makes the instance unequal to a copy taken before the change.
	 */
	public void setSnjssrhj(final BigDecimal snjssrhj) {
		this.snjssrhj = snjssrhj;
	}

	public void setSnjszchj(final BigDecimal snjszchj) {
		this.snjszchj = snjszchj;
	}

	public void setBnsrhj(final BigDecimal bnsrhj) {
		this.bnsrhj = bnsrhj;
	}

	public void setBnzchj(final BigDecimal bnzchj) {
		this.bnzchj = bnzchj;
	}

	public void setIsDwbj(final Integer isDwbj) {
		this.isDwbj = isDwbj;
	}

	public void setCharacterCode(final String characterCode) {
		this.characterCode = characterCode;
	}

	/**
	 * After an identity shortcut and a type check, compares every field: the six Integer fields
	 * first, then the rest in declaration order, returning false at the first mismatch. Two nulls
	 * count as equal, while a null against a value does not.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof FrZghBudgetZyzjG))
			return false;
		FrZghBudgetZyzjG other = (FrZghBudgetZyzjG) o;
		// Asking the other object whether it accepts this one keeps equality symmetric when a
		// subclass overrides canEqual to reject base-class instances.
		if (!other.canEqual(this))
			return false;
		// Each pair of lines repeats this null-safe test for one getter. A field added to the
		// class needs its own pair here and a matching step in hashCode, or instances that differ
		// only in that field will compare equal.
		Object this$fiscal = getFiscal(), other$fiscal = other.getFiscal();
		if ((this$fiscal == null) ? (other$fiscal != null) : !this$fiscal.equals(other$fiscal))
			return false;
		Object this$perd = getPerd(), other$perd = other.getPerd();
		if ((this$perd == null) ? (other$perd != null) : !this$perd.equals(other$perd))
			return false;
		Object this$ordSeq = getOrdSeq(), other$ordSeq = other.getOrdSeq();
		if ((this$ordSeq == null) ? (other$ordSeq != null) : !this$ordSeq.equals(other$ordSeq))
			return false;
		Object this$ver = getVer(), other$ver = other.getVer();
		if ((this$ver == null) ? (other$ver != null) : !this$ver.equals(other$ver))
			return false;
		Object this$sumRowLevel = getSumRowLevel(), other$sumRowLevel = other.getSumRowLevel();
		if ((this$sumRowLevel == null) ? (other$sumRowLevel != null) : !this$sumRowLevel.equals(other$sumRowLevel))
			return false;
		Object this$isDwbj = getIsDwbj(), other$isDwbj = other.getIsDwbj();
		if ((this$isDwbj == null) ? (other$isDwbj != null) : !this$isDwbj.equals(other$isDwbj))
			return false;
		// The id is compared like any other column, so two instances with the same id but
		// different amounts or names are unequal.
		Object this$id = getId(), other$id = other.getId();
		if ((this$id == null) ? (other$id != null) : !this$id.equals(other$id))
			return false;
		Object this$templateId = getTemplateId(), other$templateId = other.getTemplateId();
		if ((this$templateId == null) ? (other$templateId != null) : !this$templateId.equals(other$templateId))
			return false;
		Object this$agyCode = getAgyCode(), other$agyCode = other.getAgyCode();
		if ((this$agyCode == null) ? (other$agyCode != null) : !this$agyCode.equals(other$agyCode))
			return false;
		Object this$agyName = getAgyName(), other$agyName = other.getAgyName();
		if ((this$agyName == null) ? (other$agyName != null) : !this$agyName.equals(other$agyName))
			return false;
		Object this$acbCode = getAcbCode(), other$acbCode = other.getAcbCode();
		if ((this$acbCode == null) ? (other$acbCode != null) : !this$acbCode.equals(other$acbCode))
			return false;
		Object this$acbName = getAcbName(), other$acbName = other.getAcbName();
		if ((this$acbName == null) ? (other$acbName != null) : !this$acbName.equals(other$acbName))
			return false;
		Object this$perdType = getPerdType(), other$perdType = other.getPerdType();
		if ((this$perdType == null) ? (other$perdType != null) : !this$perdType.equals(other$perdType))
			return false;
		Object this$rowLevel = getRowLevel(), other$rowLevel = other.getRowLevel();
		if ((this$rowLevel == null) ? (other$rowLevel != null) : !this$rowLevel.equals(other$rowLevel))
			return false;
		Object this$creator = getCreator(), other$creator = other.getCreator();
		if ((this$creator == null) ? (other$creator != null) : !this$creator.equals(other$creator))
			return false;
		Object this$creatorName = getCreatorName(), other$creatorName = other.getCreatorName();
		if ((this$creatorName == null) ? (other$creatorName != null) : !this$creatorName.equals(other$creatorName))
			return false;
		Object this$createdTime = getCreatedTime(), other$createdTime = other.getCreatedTime();
		if ((this$createdTime == null) ? (other$createdTime != null) : !this$createdTime.equals(other$createdTime))
			return false;
		Object this$modifier = getModifier(), other$modifier = other.getModifier();
		if ((this$modifier == null) ? (other$modifier != null) : !this$modifier.equals(other$modifier))
			return false;
		Object this$modifierName = getModifierName(), other$modifierName = other.getModifierName();
		if ((this$modifierName == null) ? (other$modifierName != null) : !this$modifierName.equals(other$modifierName))
			return false;
		Object this$modifiedTime = getModifiedTime(), other$modifiedTime = other.getModifiedTime();
		if ((this$modifiedTime == null) ? (other$modifiedTime != null)
				: !this$modifiedTime.equals(other$modifiedTime))
			return false;
		Object this$admCode = getAdmCode(), other$admCode = other.getAdmCode();
		if ((this$admCode == null) ? (other$admCode != null) : !this$admCode.equals(other$admCode))
			return false;
		Object this$isEnabled = getIsEnabled(), other$isEnabled = other.getIsEnabled();
		if ((this$isEnabled == null) ? (other$isEnabled != null) : !this$isEnabled.equals(other$isEnabled))
			return false;
		Object this$isDeleted = getIsDeleted(), other$isDeleted = other.getIsDeleted();
		if ((this$isDeleted == null) ? (other$isDeleted != null) : !this$isDeleted.equals(other$isDeleted))
			return false;
		Object this$isSumAtom = getIsSumAtom(), other$isSumAtom = other.getIsSumAtom();
		if ((this$isSumAtom == null) ? (other$isSumAtom != null) : !this$isSumAtom.equals(other$isSumAtom))
			return false;
		Object this$isSumAtomCode = getIsSumAtomCode(), other$isSumAtomCode = other.getIsSumAtomCode();
		if ((this$isSumAtomCode == null) ? (other$isSumAtomCode != null)
				: !this$isSumAtomCode.equals(other$isSumAtomCode))
			return false;
		Object this$transType = getTransType(), other$transType = other.getTransType();
		if ((this$transType == null) ? (other$transType != null) : !this$transType.equals(other$transType))
			return false;
		Object this$dataVer = getDataVer(), other$dataVer = other.getDataVer();
		if ((this$dataVer == null) ? (other$dataVer != null) : !this$dataVer.equals(other$dataVer))
			return false;
		// BigDecimal.equals also compares scale, so amounts 5.0 and 5.00 make the whole entities
		// unequal even though the values are numerically the same.
		Object this$snjssrhj = getSnjssrhj(), other$snjssrhj = other.getSnjssrhj();
		if ((this$snjssrhj == null) ? (other$snjssrhj != null) : !this$snjssrhj.equals(other$snjssrhj))
			return false;
		Object this$snjszchj = getSnjszchj(), other$snjszchj = other.getSnjszchj();
		if ((this$snjszchj == null) ? (other$snjszchj != null) : !this$snjszchj.equals(other$snjszchj))
			return false;
		Object this$bnsrhj = getBnsrhj(), other$bnsrhj = other.getBnsrhj();
		if ((this$bnsrhj == null) ? (other$bnsrhj != null) : !this$bnsrhj.equals(other$bnsrhj))
			return false;
		Object this$bnzchj = getBnzchj(), other$bnzchj = other.getBnzchj();
		if ((this$bnzchj == null) ? (other$bnzchj != null) : !this$bnzchj.equals(other$bnzchj))
			return false;
		Object this$characterCode = getCharacterCode(), other$characterCode = other.getCharacterCode();
		// The last field's test is returned directly: negating the mismatch condition yields true
		// only when characterCode also matches.
		return !((this$characterCode == null) ? (other$characterCode != null)
				: !this$characterCode.equals(other$characterCode));
	}

	/**
	 * Subclasses can override this to return false for objects outside their own type, and equals
	 * calls it on the other object so the refusal works from either side.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof FrZghBudgetZyzjG;
	}

	/**
	 * Folds the fields in the same order equals checks them: multiply the running result by 59 and
	 * add the field's hash, or 43 for null. Equal instances therefore always hash alike, and int
	 * arithmetic wraps on overflow without error.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		// Worked case: with fiscal 5, the first step gives 1*59+5 = 64, because Integer.hashCode
		// is the value itself; if perd is null, the next step gives 64*59+43 = 3819.
		Object $fiscal = getFiscal();
		result = result * 59 + (($fiscal == null) ? 43 : $fiscal.hashCode());
		Object $perd = getPerd();
		result = result * 59 + (($perd == null) ? 43 : $perd.hashCode());
		Object $ordSeq = getOrdSeq();
		result = result * 59 + (($ordSeq == null) ? 43 : $ordSeq.hashCode());
		Object $ver = getVer();
		result = result * 59 + (($ver == null) ? 43 : $ver.hashCode());
		Object $sumRowLevel = getSumRowLevel();
		result = result * 59 + (($sumRowLevel == null) ? 43 : $sumRowLevel.hashCode());
		Object $isDwbj = getIsDwbj();
		result = result * 59 + (($isDwbj == null) ? 43 : $isDwbj.hashCode());
		Object $id = getId();
		result = result * 59 + (($id == null) ? 43 : $id.hashCode());
		Object $templateId = getTemplateId();
		result = result * 59 + (($templateId == null) ? 43 : $templateId.hashCode());
		Object $agyCode = getAgyCode();
		result = result * 59 + (($agyCode == null) ? 43 : $agyCode.hashCode());
		Object $agyName = getAgyName();
		result = result * 59 + (($agyName == null) ? 43 : $agyName.hashCode());
		Object $acbCode = getAcbCode();
		result = result * 59 + (($acbCode == null) ? 43 : $acbCode.hashCode());
		Object $acbName = getAcbName();
		result = result * 59 + (($acbName == null) ? 43 : $acbName.hashCode());
		Object $perdType = getPerdType();
		result = result * 59 + (($perdType == null) ? 43 : $perdType.hashCode());
		Object $rowLevel = getRowLevel();
		result = result * 59 + (($rowLevel == null) ? 43 : $rowLevel.hashCode());
		Object $creator = getCreator();
		result = result * 59 + (($creator == null) ? 43 : $creator.hashCode());
		Object $creatorName = getCreatorName();
		result = result * 59 + (($creatorName == null) ? 43 : $creatorName.hashCode());
		Object $createdTime = getCreatedTime();
		result = result * 59 + (($createdTime == null) ? 43 : $createdTime.hashCode());
		Object $modifier = getModifier();
		result = result * 59 + (($modifier == null) ? 43 : $modifier.hashCode());
		Object $modifierName = getModifierName();
		result = result * 59 + (($modifierName == null) ? 43 : $modifierName.hashCode());
		Object $modifiedTime = getModifiedTime();
		result = result * 59 + (($modifiedTime == null) ? 43 : $modifiedTime.hashCode());
		Object $admCode = getAdmCode();
		result = result * 59 + (($admCode == null) ? 43 : $admCode.hashCode());
		Object $isEnabled = getIsEnabled();
		result = result * 59 + (($isEnabled == null) ? 43 : $isEnabled.hashCode());
		Object $isDeleted = getIsDeleted();
		result = result * 59 + (($isDeleted == null) ? 43 : $isDeleted.hashCode());
		Object $isSumAtom = getIsSumAtom();
		result = result * 59 + (($isSumAtom == null) ? 43 : $isSumAtom.hashCode());
		Object $isSumAtomCode = getIsSumAtomCode();
		result = result * 59 + (($isSumAtomCode == null) ? 43 : $isSumAtomCode.hashCode());
		Object $transType = getTransType();
		result = result * 59 + (($transType == null) ? 43 : $transType.hashCode());
		Object $dataVer = getDataVer();
		result = result * 59 + (($dataVer == null) ? 43 : $dataVer.hashCode());
		// BigDecimal.hashCode depends on scale as well, which keeps it consistent with equals.
		// Because every field, amounts included, feeds the hash, an instance must not be changed
		// while it is a key in a hash-based collection.
		Object $snjssrhj = getSnjssrhj();
		result = result * 59 + (($snjssrhj == null) ? 43 : $snjssrhj.hashCode());
		Object $snjszchj = getSnjszchj();
		result = result * 59 + (($snjszchj == null) ? 43 : $snjszchj.hashCode());
		Object $bnsrhj = getBnsrhj();
		result = result * 59 + (($bnsrhj == null) ? 43 : $bnsrhj.hashCode());
		Object $bnzchj = getBnzchj();
		result = result * 59 + (($bnzchj == null) ? 43 : $bnzchj.hashCode());
		Object $characterCode = getCharacterCode();
		result = result * 59 + (($characterCode == null) ? 43 : $characterCode.hashCode());
		return result;
	}

	/**
	 * Concatenates each field after its name. Nulls print as "null", and BigDecimal values use
	 * BigDecimal.toString, which can switch to exponent notation for some scales.
	 */
	@Override
	public String toString() {
		return "FrZghBudgetZyzjG(id=" + getId() + ", templateId=" + getTemplateId() + ", agyCode=" + getAgyCode()
				+ ", agyName=" + getAgyName() + ", acbCode=" + getAcbCode() + ", acbName=" + getAcbName() + ", fiscal="
				+ getFiscal() + ", perdType=" + getPerdType() + ", perd=" + getPerd() + ", ordSeq=" + getOrdSeq()
				+ ", rowLevel=" + getRowLevel() + ", creator=" + getCreator() + ", creatorName=" + getCreatorName()
				+ ", createdTime=" + getCreatedTime() + ", modifier=" + getModifier() + ", modifierName="
				+ getModifierName() + ", modifiedTime=" + getModifiedTime() + ", admCode=" + getAdmCode() + ", ver="
				+ getVer() + ", isEnabled=" + getIsEnabled() + ", isDeleted=" + getIsDeleted() + ", isSumAtom="
				+ getIsSumAtom() + ", isSumAtomCode=" + getIsSumAtomCode() + ", sumRowLevel=" + getSumRowLevel()
				+ ", transType=" + getTransType() + ", dataVer=" + getDataVer() + ", snjssrhj=" + getSnjssrhj()
				+ ", snjszchj=" + getSnjszchj() + ", bnsrhj=" + getBnsrhj() + ", bnzchj=" + getBnzchj() + ", isDwbj="
				+ getIsDwbj() + ", characterCode=" + getCharacterCode() + ")";
	}
}
