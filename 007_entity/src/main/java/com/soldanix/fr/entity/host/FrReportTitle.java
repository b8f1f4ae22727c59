/*
 * Maps one row of the fr_report_title table to a JPA entity keyed by the title_id column. It holds
 * a title's report, style and parent-title references, its code and name, and its display order,
 * level, version and type numbers, plus creator and modifier fields. Values go in and out only
 * through the plain getters and setters, and no member checks or converts them. equals, hashCode
 * and toString read all nineteen columns through those getters, so two instances are equal only
 * when every column value matches. The main method is a standalone entry point that prints what
 * MapperGenerator.genMapper builds for this class.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 报表标题表
 */
@Entity
@Desc("报表标题表")
@Table(name = "fr_report_title")
public class FrReportTitle implements Serializable {

	/**
	 * Explicit version number for Java serialization; a serialized instance only deserializes
	 * against a class that declares this same value.
	 */
	private static final long serialVersionUID = 1L;
	// Fields
	/** 标题编号 */
	@Id
	@Column(name = "title_id")
	private String titleId;
	/** 所属地区 */
	@Column(name = "adm_code")
	private String admCode;
	/** 建立时间 */
	@Column(name = "created_time")
	private String createdTime;
	/** 建立人 */
	@Column(name = "creator")
	private String creator;
	/** 建立人姓名 */
	@Column(name = "creator_name")
	private String creatorName;
	/** 显示序号 */
	@Column(name = "disp_order")
	private Integer dispOrder;
	/** 是否末级 */
	@Column(name = "is_leaf")
	private String isLeaf;
	/** 修改时间 */
	@Column(name = "modified_time")
	private String modifiedTime;
	/** 修改人 */
	@Column(name = "modifier")
	private String modifier;
	/** 修改人姓名 */
	@Column(name = "modifier_name")
	private String modifierName;
	/** 上级标题 */
	@Column(name = "parent_title_id")
	private String parentTitleId;
	/** 报表编号 */
	@Column(name = "report_id")
	private String reportId;
	/** 格式编号 */
	@Column(name = "style_id")
	private String styleId;
	/** 标题代码 */
	@Column(name = "title_code")
	private String titleCode;
	/** 报表类型 */
	@Column(name = "report_type")
	private Integer reportType;
	/** 标题名称 */
	@Column(name = "title_name")
	private String titleName;
	/** 标题层次 */
	@Column(name = "titleLevel")
	private Integer titleLevel;
	/** 版号 */
	@Column(name = "ver")
	private Integer ver;
	/** 列类型 */
	@Column(name = "column_type")
	private Integer columnType;

	/**
	 * Standalone entry point that is not used by the entity itself: it passes this class to
	 * MapperGenerator.genMapper and prints the returned value to standard output, ignoring args
	 * and creating no instance.
	 */
	public static void main(String[] args) {
		System.out.println(MapperGenerator.genMapper(FrReportTitle.class));
	}

	public String getTitleId() {
		return this.titleId;
	}

	public String getAdmCode() {
		return this.admCode;
	}

	public String getCreatedTime() {
		return this.createdTime;
	}

	public String getCreator() {
		return this.creator;
	}

	public String getCreatorName() {
		return this.creatorName;
	}

	/**
	 * The Integer getters (display order, report type, level, version, column type) return
	 * wrappers, so a NULL column comes back as null, and unboxing that result into an int throws
	 * NullPointerException.
	 */
	public Integer getDispOrder() {
		return this.dispOrder;
	}

	/**
	 * The leaf flag is held as a String, and equals compares it with String.equals, so any
	 * difference in case or spacing makes two titles unequal.
	 */
	public String getIsLeaf() {
		return this.isLeaf;
	}

	public String getModifiedTime() {
		return this.modifiedTime;
	}

	public String getModifier() {
		return this.modifier;
	}

	public String getModifierName() {
		return this.modifierName;
	}

	public String getParentTitleId() {
		return this.parentTitleId;
	}

	public String getReportId() {
		return this.reportId;
	}

	public String getStyleId() {
		return this.styleId;
	}

	public String getTitleCode() {
		return this.titleCode;
	}

	public Integer getReportType() {
		return this.reportType;
	}

	public String getTitleName() {
		return this.titleName;
	}

	public Integer getTitleLevel() {
		return this.titleLevel;
	}

	public Integer getVer() {
		return this.ver;
	}

	public Integer getColumnType() {
		return this.columnType;
	}

	/**
	 * Stores the key as given, with no check for null or blank; because equals and hashCode
	 * include it, changing it on an instance already in a hash-based collection leaves that entry
	 * filed under its old hash.
	 */
	public void setTitleId(final String titleId) {
		this.titleId = titleId;
	}

	public void setAdmCode(final String admCode) {
		this.admCode = admCode;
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

	public void setDispOrder(final Integer dispOrder) {
		this.dispOrder = dispOrder;
	}

	public void setIsLeaf(final String isLeaf) {
		this.isLeaf = isLeaf;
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

	public void setParentTitleId(final String parentTitleId) {
		this.parentTitleId = parentTitleId;
	}

	public void setReportId(final String reportId) {
		this.reportId = reportId;
	}

	public void setStyleId(final String styleId) {
		this.styleId = styleId;
	}

	public void setTitleCode(final String titleCode) {
		this.titleCode = titleCode;
	}

	public void setReportType(final Integer reportType) {
		this.reportType = reportType;
	}

	public void setTitleName(final String titleName) {
		this.titleName = titleName;
	}

	public void setTitleLevel(final Integer titleLevel) {
		this.titleLevel = titleLevel;
	}

	public void setVer(final Integer ver) {
		this.ver = ver;
	}

	public void setColumnType(final Integer columnType) {
		this.columnType = columnType;
	}

	/**
	 * Compares all nineteen fields one by one and returns false at the first mismatch. It checks
	 * the five Integer fields first and then the fourteen String fields.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false here without reaching any
		// field.
		if (!(o instanceof FrReportTitle)) {
			return false;
		}
		final FrReportTitle other = (FrReportTitle) o;
		// Asks the other object whether it accepts this one; a subclass that overrides canEqual to
		// require its own type then fails the comparison in both directions, which keeps equals
		// symmetric.
		if (!other.canEqual(this)) {
			return false;
		}
		// Each field check has the same null-safe shape: two nulls match, a single null fails, and
		// otherwise the values are compared with equals, so two separately boxed Integer 128
		// values still match by value.
		final Object this$dispOrder = this.getDispOrder();
		final Object other$dispOrder = other.getDispOrder();
		if (this$dispOrder == null ? other$dispOrder != null : !this$dispOrder.equals(other$dispOrder)) {
			return false;
		}
		final Object this$reportType = this.getReportType();
		final Object other$reportType = other.getReportType();
		if (this$reportType == null ? other$reportType != null : !this$reportType.equals(other$reportType)) {
			return false;
		}
		final Object this$titleLevel = this.getTitleLevel();
		final Object other$titleLevel = other.getTitleLevel();
		if (this$titleLevel == null ? other$titleLevel != null : !this$titleLevel.equals(other$titleLevel)) {
			return false;
		}
		final Object this$ver = this.getVer();
		final Object other$ver = other.getVer();
		if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) {
			return false;
		}
		final Object this$columnType = this.getColumnType();
		final Object other$columnType = other.getColumnType();
		if (this$columnType == null ? other$columnType != null : !this$columnType.equals(other$columnType)) {
			return false;
		}
		final Object this$titleId = this.getTitleId();
		final Object other$titleId = other.getTitleId();
		if (this$titleId == null ? other$titleId != null : !this$titleId.equals(other$titleId)) {
			return false;
		}
		final Object this$admCode = this.getAdmCode();
		final Object other$admCode = other.getAdmCode();
		if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode)) {
			return false;
		}
		final Object this$createdTime = this.getCreatedTime();
		final Object other$createdTime = other.getCreatedTime();
		if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) {
			return false;
		}
		final Object this$creator = this.getCreator();
		final Object other$creator = other.getCreator();
		if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) {
			return false;
		}
		final Object this$creatorName = this.getCreatorName();
		final Object other$creatorName = other.getCreatorName();
		if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName)) {
			return false;
		}
		final Object this$isLeaf = this.getIsLeaf();
		final Object other$isLeaf = other.getIsLeaf();
		if (this$isLeaf == null ? other$isLeaf != null : !this$isLeaf.equals(other$isLeaf)) {
			return false;
		}
		final Object this$modifiedTime = this.getModifiedTime();
		final Object other$modifiedTime = other.getModifiedTime();
		if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime)) {
			return false;
		}
		final Object this$modifier = this.getModifier();
		final Object other$modifier = other.getModifier();
		if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) {
			return false;
		}
		final Object this$modifierName = this.getModifierName();
		final Object other$modifierName = other.getModifierName();
		if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName)) {
			return false;
		}
		final Object this$parentTitleId = this.getParentTitleId();
		final Object other$parentTitleId = other.getParentTitleId();
		if (this$parentTitleId == null ? other$parentTitleId != null
				: !this$parentTitleId.equals(other$parentTitleId)) {
			return false;
		}
		final Object this$reportId = this.getReportId();
		final Object other$reportId = other.getReportId();
		if (this$reportId == null ? other$reportId != null : !this$reportId.equals(other$reportId)) {
			return false;
		}
		final Object this$styleId = this.getStyleId();
		final Object other$styleId = other.getStyleId();
		if (this$styleId == null ? other$styleId != null : !this$styleId.equals(other$styleId)) {
			return false;
		}
		final Object this$titleCode = this.getTitleCode();
		final Object other$titleCode = other.getTitleCode();
		if (this$titleCode == null ? other$titleCode != null : !this$titleCode.equals(other$titleCode)) {
			return false;
		}
		final Object this$titleName = this.getTitleName();
		final Object other$titleName = other.getTitleName();
		if (this$titleName == null ? other$titleName != null : !this$titleName.equals(other$titleName)) {
			return false;
		}
		// Reached only after all nineteen pairs matched.
		return true;
	}

	/**
	 * A subclass that adds fields can override this to reject plain FrReportTitle instances.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof FrReportTitle;
	}

	/**
	 * Folds the same nineteen fields, in the same order as equals, into one int, so equal
	 * instances always hash alike. Each step multiplies the running result by 59 and then adds the
	 * field's hash.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $dispOrder = this.getDispOrder();
		// A null field adds 43 instead of a hash. Example: with dispOrder null the result becomes
		// 1*59+43 = 102, and a reportType of 5 then gives 102*59+5 = 6023, because an Integer
		// hashes to its own value.
		result = result * PRIME + ($dispOrder == null ? 43 : $dispOrder.hashCode());
		final Object $reportType = this.getReportType();
		result = result * PRIME + ($reportType == null ? 43 : $reportType.hashCode());
		final Object $titleLevel = this.getTitleLevel();
		result = result * PRIME + ($titleLevel == null ? 43 : $titleLevel.hashCode());
		final Object $ver = this.getVer();
		result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
		final Object $columnType = this.getColumnType();
		result = result * PRIME + ($columnType == null ? 43 : $columnType.hashCode());
		final Object $titleId = this.getTitleId();
		// Later steps keep multiplying by 59, so the result soon passes the int range and wraps
		// around silently; this is expected and still deterministic.
		result = result * PRIME + ($titleId == null ? 43 : $titleId.hashCode());
		final Object $admCode = this.getAdmCode();
		result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
		final Object $createdTime = this.getCreatedTime();
		result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
		final Object $creator = this.getCreator();
		result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
		final Object $creatorName = this.getCreatorName();
		result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
		final Object $isLeaf = this.getIsLeaf();
		result = result * PRIME + ($isLeaf == null ? 43 : $isLeaf.hashCode());
		final Object $modifiedTime = this.getModifiedTime();
		result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
		final Object $modifier = this.getModifier();
		result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
		final Object $modifierName = this.getModifierName();
		result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
		final Object $parentTitleId = this.getParentTitleId();
		result = result * PRIME + ($parentTitleId == null ? 43 : $parentTitleId.hashCode());
		final Object $reportId = this.getReportId();
		result = result * PRIME + ($reportId == null ? 43 : $reportId.hashCode());
		final Object $styleId = this.getStyleId();
		result = result * PRIME + ($styleId == null ? 43 : $styleId.hashCode());
		final Object $titleCode = this.getTitleCode();
		result = result * PRIME + ($titleCode == null ? 43 : $titleCode.hashCode());
		final Object $titleName = this.getTitleName();
		result = result * PRIME + ($titleName == null ? 43 : $titleName.hashCode());
		// Any setter call that changes a field changes this value, so an instance must not be
		// modified while it is used as a key in a hash map or set.
		return result;
	}

	/**
	 * Lists all nineteen fields in declaration order, printing unset ones as null, for example
	 * FrReportTitle(titleId=null, admCode=null, ...).
	 */
	@Override
	public String toString() {
		return "FrReportTitle(titleId=" + this.getTitleId() + ", admCode=" + this.getAdmCode() + ", createdTime="
				+ this.getCreatedTime() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName()
				+ ", dispOrder=" + this.getDispOrder() + ", isLeaf=" + this.getIsLeaf() + ", modifiedTime="
				+ this.getModifiedTime() + ", modifier=" + this.getModifier() + ", modifierName="
				+ this.getModifierName() + ", parentTitleId=" + this.getParentTitleId() + ", reportId="
				+ this.getReportId() + ", styleId=" + this.getStyleId() + ", titleCode=" + this.getTitleCode()
				+ ", reportType=" + this.getReportType() + ", titleName=" + this.getTitleName() + ", titleLevel="
				+ this.getTitleLevel() + ", ver=" + this.getVer() + ", columnType=" + this.getColumnType() + ")";
	}

}
