/*
 * Maps one row of the fr_js_configuration table through JPA annotations. Its fields are code
 * strings, a fiscal number, creator and modifier names and times, version and ordering numbers, a
 * task and template reference and a start/end row pair, plus two fields without @Column: flag and
 * a list of untyped objects. Every getter and setter stores or returns the value unchanged with no
 * validation or defaults, so an unset field reads as null. equals and hashCode cover all twenty
 * fields, including id and the list, so instances are equal only when every field matches.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "fr_js_configuration")
@Desc(value = "决算报表导出配置表")
public class FrJsConfiguration {
	
	/**
	 * Running the class directly prints whatever MapperGenerator.genMapper returns for
	 * FrJsConfiguration.class to standard output; nothing in the class calls it, so it does not
	 * affect instances.
	 */
	public static void main(String[] args) {
		System.out.println(MapperGenerator.genMapper(FrJsConfiguration.class));
	}
	
	@Id
	@Column(name = "id")
	private String id;
	
	@Column(name = "agy_code")
	private String agyCode;
	
	@Column(name = "acb_code")
	private String acbCode;
	
	/**
	 * Integer wrappers let fiscal, ver, dispOrder, startRow and endRow hold null, so callers must
	 * null-check before unboxing to int or a NullPointerException follows.
	 */
	@Column(name = "fiscal")
	private Integer fiscal;
	
	@Column(name = "adm_code")
	private String admCode;
	
	@Column(name = "creator")
	private String creator;
	
	@Column(name = "creator_name")
	private String creatorName;
	
	/**
	 * Both timestamps are plain Strings with no format checked here, so any sorting or parsing
	 * depends on what callers write into them.
	 */
	@Column(name = "created_time")
	private String createdTime;
	
	@Column(name = "modifier")
	private String modifier;
	
	@Column(name = "modifier_name")
	private String modifierName;
	
	@Column(name = "modified_time")
	private String modifiedTime;
	
	@Column(name = "ver")
	private Integer ver;
	
	@Column(name = "disp_order")
	private Integer dispOrder;
	
	@Column(name = "task_id")
	private String taskId;
	
	@Column(name = "template_id")
	private String templateId;
	
	@Column(name = "template_name")
	private String templateName;
	
	/**
	 * Nothing links startRow to endRow: either may be null, and endRow can be set below startRow
	 * without any error.
	 */
	@Column(name = "start_row")
	private Integer startRow;
	
	@Column(name = "end_row")
	private Integer endRow;
	
    private Integer flag;

	
	List<Object> tabledata;
	
	public List<Object> getTabledata() {
		return tabledata;
	}
	
	public String getId() {
		return id;
	}
	
	public String getAgyCode() {
		return agyCode;
	}
	
	public String getAcbCode() {
		return acbCode;
	}
	
	public Integer getFiscal() {
		return fiscal;
	}
	
	public String getAdmCode() {
		return admCode;
	}
	
	public String getCreator() {
		return creator;
	}
	
	public String getCreatorName() {
		return creatorName;
	}
	
	public String getCreatedTime() {
		return createdTime;
	}
	
	public String getModifier() {
		return modifier;
	}
	
	public String getModifierName() {
		return modifierName;
	}
	
	public String getModifiedTime() {
		return modifiedTime;
	}
	
	public Integer getVer() {
		return ver;
	}
	
	public Integer getDispOrder() {
		return dispOrder;
	}
	
	public String getTaskId() {
		return taskId;
	}
	
	public String getTemplateId() {
		return templateId;
	}
	
	public String getTemplateName() {
		return templateName;
	}
	
	public Integer getStartRow() {
		return startRow;
	}
	
	public Integer getEndRow() {
		return endRow;
	}
	
	public Integer getFlag() {
		return flag;
	}
	
	public void setTabledata(final List<Object> tabledata) {
		this.tabledata = tabledata;
	}
	
	public void setId(final String id) {
		this.id = id;
	}
	
	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}
	
	public void setAcbCode(final String acbCode) {
		this.acbCode = acbCode;
	}
	
	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}
	
	public void setAdmCode(final String admCode) {
		this.admCode = admCode;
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
	
	public void setVer(final Integer ver) {
		this.ver = ver;
	}
	
	public void setDispOrder(final Integer dispOrder) {
		this.dispOrder = dispOrder;
	}
	
	public void setTaskId(final String taskId) {
		this.taskId = taskId;
	}
	
	public void setTemplateId(final String templateId) {
		this.templateId = templateId;
	}
	
	public void setTemplateName(final String templateName) {
		this.templateName = templateName;
	}
	
	public void setStartRow(final Integer startRow) {
		this.startRow = startRow;
	}
	
	public void setEndRow(final Integer endRow) {
		this.endRow = endRow;
	}
	
	public void setFlag(final Integer flag) {
		this.flag = flag;
	}
	
	/**
	 * Compares the six Integer fields first, then the list, then id and the remaining Strings,
	 * returning false at the first mismatch; the order changes only how soon a mismatch is found,
	 * not the outcome.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof FrJsConfiguration))
			return false;
		final FrJsConfiguration other = (FrJsConfiguration) o;
		// The reverse canEqual call keeps equals symmetric if a subclass overrides canEqual to
		// reject plain FrJsConfiguration instances.
		if (!other.canEqual(this))
			return false;
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		// Integer.equals compares values, so two separately boxed equal numbers match, and both
		// null also counts as a match.
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal))
			return false;
		final Object this$ver = this.getVer();
		final Object other$ver = other.getVer();
		if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver))
			return false;
		final Object this$dispOrder = this.getDispOrder();
		final Object other$dispOrder = other.getDispOrder();
		if (this$dispOrder == null ? other$dispOrder != null : !this$dispOrder.equals(other$dispOrder))
			return false;
		final Object this$startRow = this.getStartRow();
		final Object other$startRow = other.getStartRow();
		if (this$startRow == null ? other$startRow != null : !this$startRow.equals(other$startRow))
			return false;
		final Object this$endRow = this.getEndRow();
		final Object other$endRow = other.getEndRow();
		if (this$endRow == null ? other$endRow != null : !this$endRow.equals(other$endRow))
			return false;
		final Object this$flag = this.getFlag();
		final Object other$flag = other.getFlag();
		if (this$flag == null ? other$flag != null : !this$flag.equals(other$flag))
			return false;
		// List.equals requires the same size and pairwise equal elements in the same order.
		final Object this$tabledata = this.getTabledata();
		final Object other$tabledata = other.getTabledata();
		if (this$tabledata == null ? other$tabledata != null : !this$tabledata.equals(other$tabledata))
			return false;
		// id is one of twenty compared fields, so two instances sharing an id but differing
		// anywhere else are not equal.
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id))
			return false;
		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode))
			return false;
		final Object this$acbCode = this.getAcbCode();
		final Object other$acbCode = other.getAcbCode();
		if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode))
			return false;
		final Object this$admCode = this.getAdmCode();
		final Object other$admCode = other.getAdmCode();
		if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode))
			return false;
		final Object this$creator = this.getCreator();
		final Object other$creator = other.getCreator();
		if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator))
			return false;
		final Object this$creatorName = this.getCreatorName();
		final Object other$creatorName = other.getCreatorName();
		if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName))
			return false;
		final Object this$createdTime = this.getCreatedTime();
		final Object other$createdTime = other.getCreatedTime();
		if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime))
			return false;
		final Object this$modifier = this.getModifier();
		final Object other$modifier = other.getModifier();
		if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier))
			return false;
		final Object this$modifierName = this.getModifierName();
		final Object other$modifierName = other.getModifierName();
		if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName))
			return false;
		final Object this$modifiedTime = this.getModifiedTime();
		final Object other$modifiedTime = other.getModifiedTime();
		if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime))
			return false;
		final Object this$taskId = this.getTaskId();
		final Object other$taskId = other.getTaskId();
		if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId))
			return false;
		final Object this$templateId = this.getTemplateId();
		final Object other$templateId = other.getTemplateId();
		if (this$templateId == null ? other$templateId != null : !this$templateId.equals(other$templateId))
			return false;
		final Object this$templateName = this.getTemplateName();
		final Object other$templateName = other.getTemplateName();
		if (this$templateName == null ? other$templateName != null : !this$templateName.equals(other$templateName))
			return false;
		return true;
	}
	
	protected boolean canEqual(final Object other) {
		return other instanceof FrJsConfiguration;
	}
	
	@Override
	public int hashCode() {
		// Fields fold in the same order as equals: result = result*59 + field hash, with 43 for
		// null. For example, fiscal 7 makes the first step 1*59+7 = 66, while a null fiscal gives
		// 102. Int overflow wraps silently as later fields are folded in.
		final int PRIME = 59;
		int result = 1;
		final Object $fiscal = this.getFiscal();
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		final Object $ver = this.getVer();
		result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
		final Object $dispOrder = this.getDispOrder();
		result = result * PRIME + ($dispOrder == null ? 43 : $dispOrder.hashCode());
		final Object $startRow = this.getStartRow();
		result = result * PRIME + ($startRow == null ? 43 : $startRow.hashCode());
		final Object $endRow = this.getEndRow();
		result = result * PRIME + ($endRow == null ? 43 : $endRow.hashCode());
		final Object $flag = this.getFlag();
		result = result * PRIME + ($flag == null ? 43 : $flag.hashCode());
		final Object $tabledata = this.getTabledata();
		// Because every field, the list included, feeds the hash, changing any of them after
		// storing this object in a HashSet or as a HashMap key changes its hash, and the entry can
		// no longer be found.
		result = result * PRIME + ($tabledata == null ? 43 : $tabledata.hashCode());
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $agyCode = this.getAgyCode();
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		final Object $acbCode = this.getAcbCode();
		result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
		final Object $admCode = this.getAdmCode();
		result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
		final Object $creator = this.getCreator();
		result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
		final Object $creatorName = this.getCreatorName();
		result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
		final Object $createdTime = this.getCreatedTime();
		result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
		final Object $modifier = this.getModifier();
		result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
		final Object $modifierName = this.getModifierName();
		result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
		final Object $modifiedTime = this.getModifiedTime();
		result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
		final Object $taskId = this.getTaskId();
		result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
		final Object $templateId = this.getTemplateId();
		result = result * PRIME + ($templateId == null ? 43 : $templateId.hashCode());
		final Object $templateName = this.getTemplateName();
		result = result * PRIME + ($templateName == null ? 43 : $templateName.hashCode());
		return result;
	}
	
	@Override
	public String toString() {
		// Output starts with tabledata, an order that differs from equals; nulls print as null and
		// the list prints through its own toString.
		return "FrJsConfiguration(tabledata=" + this.getTabledata() + ", id=" + this.getId() + ", agyCode=" + this.getAgyCode() + ", acbCode=" + this.getAcbCode() + ", fiscal=" + this.getFiscal() + ", admCode=" + this.getAdmCode() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", ver=" + this.getVer() + ", dispOrder=" + this.getDispOrder() + ", taskId=" + this.getTaskId() + ", templateId=" + this.getTemplateId() + ", templateName=" + this.getTemplateName() + ", startRow=" + this.getStartRow() + ", endRow=" + this.getEndRow() + ", flag=" + this.getFlag() + ")";
	}
}
