/*
 * Maps one row of the fr_report_comment table to a JPA entity keyed by id. Besides the key, a row
 * holds a task id, period and fiscal values, agency and admin codes, creator and modifier audit
 * columns, a version and display order, and the form id, selected row and column, commenter and
 * comment text. Callers fill it through the setters and read it through the getters, and no field
 * is checked or defaulted here. equals, hashCode and toString all read every field through its
 * getter. Two instances with the same column values therefore match in hash-based collections,
 * even before an id is assigned.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Desc("报表批注记录表")
@Entity
@Table(name = "fr_report_comment")
public class FrReportComment implements Serializable {
	@Id
	@Column(name = "id")
	private String id;
	/**
	 * taskId is a plain String column with no relationship annotation, so JPA declares no join to
	 * whatever record it names; links are made by matching values.
	 */
	@Column(name = "task_id")
	private String taskId;
	/**
	 * perdType is an Integer rather than an int, so an unset value stays null, and equals treats
	 * null as matching only null.
	 */
	@Column(name = "perd_type")
	private Integer perdType;
	/**
	 * fiscal is also a nullable Integer. It is compared by value in equals, so two separately
	 * boxed instances of the same number still match.
	 */
	@Column(name = "fiscal")
	private Integer fiscal;
	@Column(name = "agy_code")
	private String agyCode;
	@Column(name = "agy_name")
	private String agyName;
	@Column(name = "adm_code")
	private String admCode;
	/**
	 * creator and creatorName are independent columns; nothing here keeps the name in step with
	 * the code, and the same holds for modifier and modifierName.
	 */
	@Column(name = "creator")
	private String creator;
	@Column(name = "creator_name")
	private String creatorName;
	/**
	 * createdTime is stored as a String, not a date type, so any ordering on it is text ordering
	 * and depends on the format the caller writes; modifiedTime works the same way.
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
	@Column(name = "trans_type")
	private String transType;
	/**
	 * 表单ID
	 */
	@Column(name = "template_id")
	private String templateId;
	/**
	 * 选中单元格的行
	 */
	@Column(name = "sel_row")
	private String selRow;
	/**
	 * 选中单元格的列
	 */
	@Column(name = "sel_col")
	private String selCol;
	/**
	 * 批注人
	 */
	@Column(name = "commentor")
	private String commentor;
	/**
	 * 批注消息
	 */
	@Column(name = "comment_msg")
	private String commentMsg;

	/**
	 * Launching the class directly prints whatever MapperGenerator.genMapper builds for it.
	 * Nothing else in the entity calls this method.
	 */
	public static void main(String[] args) {
		System.out.println(MapperGenerator.genMapper(FrReportComment.class));
	}

	/**
	 * The getters return the stored reference as is, with no copy and no default. Because equals,
	 * hashCode and toString read through them, a subclass that overrides a getter also changes
	 * those results.
	 */
	public String getId() {
		return id;
	}

	public String getTaskId() {
		return taskId;
	}

	public Integer getPerdType() {
		return perdType;
	}

	public Integer getFiscal() {
		return fiscal;
	}

	public String getAgyCode() {
		return agyCode;
	}

	public String getAgyName() {
		return agyName;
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

	public String getTransType() {
		return transType;
	}

	public String getTemplateId() {
		return templateId;
	}

	public String getSelRow() {
		return selRow;
	}

	public String getSelCol() {
		return selCol;
	}

	public String getCommentor() {
		return commentor;
	}

	public String getCommentMsg() {
		return commentMsg;
	}

	/**
	 * The setters assign without any validation. Changing a field after the object has been put
	 * into a HashSet, or used as a HashMap key, changes its hashCode and leaves it unreachable
	 * there.
	 */
	public void setId(final String id) {
		this.id = id;
	}

	public void setTaskId(final String taskId) {
		this.taskId = taskId;
	}

	public void setPerdType(final Integer perdType) {
		this.perdType = perdType;
	}

	public void setFiscal(final Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setAgyCode(final String agyCode) {
		this.agyCode = agyCode;
	}

	public void setAgyName(final String agyName) {
		this.agyName = agyName;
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

	public void setTransType(final String transType) {
		this.transType = transType;
	}

	public void setTemplateId(final String templateId) {
		this.templateId = templateId;
	}

	public void setSelRow(final String selRow) {
		this.selRow = selRow;
	}

	public void setSelCol(final String selCol) {
		this.selCol = selCol;
	}

	public void setCommentor(final String commentor) {
		this.commentor = commentor;
	}

	public void setCommentMsg(final String commentMsg) {
		this.commentMsg = commentMsg;
	}

	@Override
	public boolean equals(final Object o) {
		// Identity short-cut: the same instance is equal to itself without any field being read.
		if (o == this) {
			return true;
		}
		// instanceof rejects null and unrelated types but admits subclasses, which canEqual
		// screens next.
		if (!(o instanceof FrReportComment)) {
			return false;
		}
		final FrReportComment other = (FrReportComment) o;
		// canEqual is called on the other object, not on this one. A subclass that overrides it to
		// require its own type then refuses equality with a plain FrReportComment from either
		// side, which keeps equals symmetric.
		if (!other.canEqual(this)) {
			return false;
		}
		// Fields are compared one by one, and the first mismatch returns false. The Integer fields
		// come before the Strings; that order changes only which check fails first, not the
		// result.
		final Object this$perdType = this.getPerdType();
		final Object other$perdType = other.getPerdType();
		// The ternary treats two nulls as equal and null against a value as unequal, and otherwise
		// defers to Integer.equals. So null against 0 is unequal, and 7 against 7 is equal.
		if ((this$perdType == null) ? (other$perdType != null) : !this$perdType.equals(other$perdType)) {
			return false;
		}
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		if ((this$fiscal == null) ? (other$fiscal != null) : !this$fiscal.equals(other$fiscal)) {
			return false;
		}
		final Object this$ver = this.getVer();
		final Object other$ver = other.getVer();
		if ((this$ver == null) ? (other$ver != null) : !this$ver.equals(other$ver)) {
			return false;
		}
		final Object this$dispOrder = this.getDispOrder();
		final Object other$dispOrder = other.getDispOrder();
		if ((this$dispOrder == null) ? (other$dispOrder != null) : !this$dispOrder.equals(other$dispOrder)) {
			return false;
		}
		// id gets no special treatment. Two unsaved instances with null ids and otherwise matching
		// fields are equal, while two objects with the same id but different commentMsg text are
		// not.
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if ((this$id == null) ? (other$id != null) : !this$id.equals(other$id)) {
			return false;
		}
		final Object this$taskId = this.getTaskId();
		final Object other$taskId = other.getTaskId();
		if ((this$taskId == null) ? (other$taskId != null) : !this$taskId.equals(other$taskId)) {
			return false;
		}
		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		if ((this$agyCode == null) ? (other$agyCode != null) : !this$agyCode.equals(other$agyCode)) {
			return false;
		}
		final Object this$agyName = this.getAgyName();
		final Object other$agyName = other.getAgyName();
		if ((this$agyName == null) ? (other$agyName != null) : !this$agyName.equals(other$agyName)) {
			return false;
		}
		final Object this$admCode = this.getAdmCode();
		final Object other$admCode = other.getAdmCode();
		if ((this$admCode == null) ? (other$admCode != null) : !this$admCode.equals(other$admCode)) {
			return false;
		}
		final Object this$creator = this.getCreator();
		final Object other$creator = other.getCreator();
		if ((this$creator == null) ? (other$creator != null) : !this$creator.equals(other$creator)) {
			return false;
		}
		final Object this$creatorName = this.getCreatorName();
		final Object other$creatorName = other.getCreatorName();
		if ((this$creatorName == null) ? (other$creatorName != null) : !this$creatorName.equals(other$creatorName)) {
			return false;
		}
		final Object this$createdTime = this.getCreatedTime();
		final Object other$createdTime = other.getCreatedTime();
		if ((this$createdTime == null) ? (other$createdTime != null) : !this$createdTime.equals(other$createdTime)) {
			return false;
		}
		final Object this$modifier = this.getModifier();
		final Object other$modifier = other.getModifier();
		if ((this$modifier == null) ? (other$modifier != null) : !this$modifier.equals(other$modifier)) {
			return false;
		}
		final Object this$modifierName = this.getModifierName();
		final Object other$modifierName = other.getModifierName();
		if ((this$modifierName == null) ? (other$modifierName != null) : !this$modifierName.equals(other$modifierName)) {
			return false;
		}
		final Object this$modifiedTime = this.getModifiedTime();
		final Object other$modifiedTime = other.getModifiedTime();
		if ((this$modifiedTime == null) ? (other$modifiedTime != null) : !this$modifiedTime.equals(other$modifiedTime)) {
			return false;
		}
		final Object this$transType = this.getTransType();
		final Object other$transType = other.getTransType();
		if ((this$transType == null) ? (other$transType != null) : !this$transType.equals(other$transType)) {
			return false;
		}
		final Object this$templateId = this.getTemplateId();
		final Object other$templateId = other.getTemplateId();
		if ((this$templateId == null) ? (other$templateId != null) : !this$templateId.equals(other$templateId)) {
			return false;
		}
		final Object this$selRow = this.getSelRow();
		final Object other$selRow = other.getSelRow();
		if ((this$selRow == null) ? (other$selRow != null) : !this$selRow.equals(other$selRow)) {
			return false;
		}
		final Object this$selCol = this.getSelCol();
		final Object other$selCol = other.getSelCol();
		if ((this$selCol == null) ? (other$selCol != null) : !this$selCol.equals(other$selCol)) {
			return false;
		}
		final Object this$commentor = this.getCommentor();
		final Object other$commentor = other.getCommentor();
		if ((this$commentor == null) ? (other$commentor != null) : !this$commentor.equals(other$commentor)) {
			return false;
		}
		final Object this$commentMsg = this.getCommentMsg();
		final Object other$commentMsg = other.getCommentMsg();
		if ((this$commentMsg == null) ? (other$commentMsg != null) : !this$commentMsg.equals(other$commentMsg)) {
			return false;
		}
		// Reached only when all 21 fields have matched, the four Integers and the seventeen
		// Strings.
		return true;
	}

	/**
	 * Returns true for this class and for any subclass that does not override it; equals calls it
	 * on the argument to decide whether the comparison may proceed.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof FrReportComment;
	}

	@Override
	public int hashCode() {
		// The hash folds each field in the same order as equals, as result = result * 59 + field
		// hash, with 43 for a null field. For example, perdType null gives 1*59+43 = 102, and
		// fiscal 2 then gives 102*59+2 = 6020. int overflow simply wraps, which is acceptable for
		// a hash value.
		final int PRIME = 59;
		int result = 1;
		final Object $perdType = this.getPerdType();
		result = result * 59 + (($perdType == null) ? 43 : $perdType.hashCode());
		final Object $fiscal = this.getFiscal();
		result = result * 59 + (($fiscal == null) ? 43 : $fiscal.hashCode());
		final Object $ver = this.getVer();
		result = result * 59 + (($ver == null) ? 43 : $ver.hashCode());
		final Object $dispOrder = this.getDispOrder();
		result = result * 59 + (($dispOrder == null) ? 43 : $dispOrder.hashCode());
		final Object $id = this.getId();
		result = result * 59 + (($id == null) ? 43 : $id.hashCode());
		final Object $taskId = this.getTaskId();
		result = result * 59 + (($taskId == null) ? 43 : $taskId.hashCode());
		final Object $agyCode = this.getAgyCode();
		result = result * 59 + (($agyCode == null) ? 43 : $agyCode.hashCode());
		final Object $agyName = this.getAgyName();
		result = result * 59 + (($agyName == null) ? 43 : $agyName.hashCode());
		final Object $admCode = this.getAdmCode();
		result = result * 59 + (($admCode == null) ? 43 : $admCode.hashCode());
		final Object $creator = this.getCreator();
		result = result * 59 + (($creator == null) ? 43 : $creator.hashCode());
		final Object $creatorName = this.getCreatorName();
		result = result * 59 + (($creatorName == null) ? 43 : $creatorName.hashCode());
		final Object $createdTime = this.getCreatedTime();
		result = result * 59 + (($createdTime == null) ? 43 : $createdTime.hashCode());
		final Object $modifier = this.getModifier();
		result = result * 59 + (($modifier == null) ? 43 : $modifier.hashCode());
		final Object $modifierName = this.getModifierName();
		result = result * 59 + (($modifierName == null) ? 43 : $modifierName.hashCode());
		final Object $modifiedTime = this.getModifiedTime();
		result = result * 59 + (($modifiedTime == null) ? 43 : $modifiedTime.hashCode());
		final Object $transType = this.getTransType();
		result = result * 59 + (($transType == null) ? 43 : $transType.hashCode());
		final Object $templateId = this.getTemplateId();
		result = result * 59 + (($templateId == null) ? 43 : $templateId.hashCode());
		final Object $selRow = this.getSelRow();
		result = result * 59 + (($selRow == null) ? 43 : $selRow.hashCode());
		final Object $selCol = this.getSelCol();
		result = result * 59 + (($selCol == null) ? 43 : $selCol.hashCode());
		final Object $commentor = this.getCommentor();
		result = result * 59 + (($commentor == null) ? 43 : $commentor.hashCode());
		final Object $commentMsg = this.getCommentMsg();
		result = result * 59 + (($commentMsg == null) ? 43 : $commentMsg.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// toString prints every field, including the full comment text, and a null field appears
		// as the word null, so logging an instance writes out the whole message.
		return "FrReportComment(id=" + this.getId() + ", taskId=" + this.getTaskId() + ", perdType=" + this.getPerdType() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", admCode=" + this.getAdmCode() + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier=" + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime=" + this.getModifiedTime() + ", ver=" + this.getVer() + ", dispOrder=" + this.getDispOrder() + ", transType=" + this.getTransType() + ", templateId=" + this.getTemplateId() + ", selRow=" + this.getSelRow() + ", selCol=" + this.getSelCol() + ", commentor=" + this.getCommentor() + ", commentMsg=" + this.getCommentMsg() + ")";
	}
}
