/*
 * Holds one row of the mad_subject table as a JPA entity extending MadCommon. It adds department,
 * project, user, amount and code columns, plus two in-memory child lists of MadSubBudget and
 * MadSubEmp. Callers fill it through setters and read it through getters, and equals, hashCode and
 * toString also read state through those getters rather than the fields. Value equality covers the
 * eleven fields declared here, both lists included. Changing a field or list after an instance is
 * used as a HashMap key or HashSet element leaves it unreachable by lookup.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name="mad_subject")
@Desc("课题")
public class MadSubject extends MadCommon{
	
	/**
	 * Fixed stream identifier that Java serialization checks against the reading class; changing
	 * it makes earlier serialized instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -5325855082505012636L;

	/**
	 * Each annotated field maps to the upper-case column named in its annotation, so renaming the
	 * Java field leaves the mapping alone but editing the name string does not.
	 */
	@Column(name="DEPARTMENT_CODE")
	private String departmentCode;
	
	@Column(name="DEPARTMENT_NAME")
	private String departmentName;
	
	@Column(name="PROJECT_CODE")
	private String projectCode;
	
	@Column(name="PROJECT_NAME")
	private String projectName;
	
	@Column(name="SUB_USER_CODE")
	private String subUserCode;
	
	@Column(name="SUB_USER_NAME")
	private String subUserName;
	
	/**
	 * BigDecimal keeps exact decimal digits, and its equals compares scale as well as value, so
	 * amounts of 1.0 and 1.00 make two otherwise identical subjects unequal.
	 */
	@Column(name="SUBJECT_AMT")
	private BigDecimal subjectAmt;
	
	@Column(name="PROJECT_ID")
	private String projectId;
	
	@Column(name="ADM_CODE")
	private String admCode;
	
	private List<MadSubBudget> budgetList = new ArrayList<MadSubBudget>();
	/**
	 * Same rules as budgetList: unmapped, empty on construction, null only if the setter is given
	 * null.
	 */
	private List<MadSubEmp> empList = new ArrayList<MadSubEmp>();


	public String getDepartmentCode() {
		return departmentCode;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getSubUserCode() {
		return subUserCode;
	}

	public String getSubUserName() {
		return subUserName;
	}

	public BigDecimal getSubjectAmt() {
		return subjectAmt;
	}

	public String getProjectId() {
		return projectId;
	}


	public String getAdmCode() {
		return admCode;
	}

	/**
	 * Returns the stored list itself, so adding or removing items through it changes this entity
	 * and its equals and hashCode results.
	 */
	public List<MadSubBudget> getBudgetList() {
		return budgetList;
	}

	public List<MadSubEmp> getEmpList() {
		return empList;
	}

	public void setDepartmentCode(final String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public void setDepartmentName(final String departmentName) {
		this.departmentName = departmentName;
	}

	public void setProjectCode(final String projectCode) {
		this.projectCode = projectCode;
	}

	public void setProjectName(final String projectName) {
		this.projectName = projectName;
	}

	public void setSubUserCode(final String subUserCode) {
		this.subUserCode = subUserCode;
	}

	public void setSubUserName(final String subUserName) {
		this.subUserName = subUserName;
	}

	public void setSubjectAmt(final BigDecimal subjectAmt) {
		this.subjectAmt = subjectAmt;
	}

	public void setProjectId(final String projectId) {
		this.projectId = projectId;
	}

	public void setAdmCode(final String admCode) {
		this.admCode = admCode;
	}

	/**
	 * Stores the caller's reference without copying, so the caller's later edits show through this
	 * entity; passing null makes getBudgetList return null.
	 */
	public void setBudgetList(final List<MadSubBudget> budgetList) {
		this.budgetList = budgetList;
	}

	public void setEmpList(final List<MadSubEmp> empList) {
		this.empList = empList;
	}


	@Override
	public boolean equals(final Object o) {
		// Identity short-circuit, then a type test that also rejects null before the cast.
		if (o == this) return true;
		if (!(o instanceof MadSubject)) return false;
		final MadSubject other = (MadSubject) o;
		// Asks the other object whether it accepts this type, so a subclass that overrides
		// canEqual can refuse equality with a plain MadSubject and equals stays symmetric.
		if (!other.canEqual(this)) return false;
		// Each pair is compared null-safely: both null counts as a match, one null fails,
		// otherwise the value's own equals decides; the first mismatch returns false. Fields
		// inherited from MadCommon take no part.
		final Object this$departmentCode = this.getDepartmentCode();
		final Object other$departmentCode = other.getDepartmentCode();
		if (this$departmentCode == null ? other$departmentCode != null : !this$departmentCode.equals(other$departmentCode)) return false;
		final Object this$departmentName = this.getDepartmentName();
		final Object other$departmentName = other.getDepartmentName();
		if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName)) return false;
		final Object this$projectCode = this.getProjectCode();
		final Object other$projectCode = other.getProjectCode();
		if (this$projectCode == null ? other$projectCode != null : !this$projectCode.equals(other$projectCode)) return false;
		final Object this$projectName = this.getProjectName();
		final Object other$projectName = other.getProjectName();
		if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName)) return false;
		final Object this$subUserCode = this.getSubUserCode();
		final Object other$subUserCode = other.getSubUserCode();
		if (this$subUserCode == null ? other$subUserCode != null : !this$subUserCode.equals(other$subUserCode)) return false;
		final Object this$subUserName = this.getSubUserName();
		final Object other$subUserName = other.getSubUserName();
		if (this$subUserName == null ? other$subUserName != null : !this$subUserName.equals(other$subUserName)) return false;
		final Object this$subjectAmt = this.getSubjectAmt();
		final Object other$subjectAmt = other.getSubjectAmt();
		if (this$subjectAmt == null ? other$subjectAmt != null : !this$subjectAmt.equals(other$subjectAmt)) return false;
		final Object this$projectId = this.getProjectId();
		final Object other$projectId = other.getProjectId();
		if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId)) return false;
		final Object this$admCode = this.getAdmCode();
		final Object other$admCode = other.getAdmCode();
		if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode)) return false;
		final Object this$budgetList = this.getBudgetList();
		final Object other$budgetList = other.getBudgetList();
		// List.equals compares size and then elements in order, so the same budgets in a different
		// order make the subjects unequal.
		if (this$budgetList == null ? other$budgetList != null : !this$budgetList.equals(other$budgetList)) return false;
		final Object this$empList = this.getEmpList();
		final Object other$empList = other.getEmpList();
		if (this$empList == null ? other$empList != null : !this$empList.equals(other$empList)) return false;
		return true;
	}

	/**
	 * Protected so subclasses can narrow what they accept; here any MadSubject, subclass included,
	 * qualifies.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof MadSubject;
	}

	@Override
	public int hashCode() {
		// Folds each field in the same order as equals as result*59 + fieldHash, with 43 used for
		// null. On a fresh instance the nine scalar fields are null: 1*59+43=102, 102*59+43=6061,
		// and so on. Each empty list then adds hash 1. Int overflow wraps silently.
		final int PRIME = 59;
		int result = 1;
		final Object $departmentCode = this.getDepartmentCode();
		result = result * PRIME + ($departmentCode == null ? 43 : $departmentCode.hashCode());
		final Object $departmentName = this.getDepartmentName();
		result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
		final Object $projectCode = this.getProjectCode();
		result = result * PRIME + ($projectCode == null ? 43 : $projectCode.hashCode());
		final Object $projectName = this.getProjectName();
		result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
		final Object $subUserCode = this.getSubUserCode();
		result = result * PRIME + ($subUserCode == null ? 43 : $subUserCode.hashCode());
		final Object $subUserName = this.getSubUserName();
		result = result * PRIME + ($subUserName == null ? 43 : $subUserName.hashCode());
		final Object $subjectAmt = this.getSubjectAmt();
		result = result * PRIME + ($subjectAmt == null ? 43 : $subjectAmt.hashCode());
		final Object $projectId = this.getProjectId();
		result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
		final Object $admCode = this.getAdmCode();
		result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
		final Object $budgetList = this.getBudgetList();
		result = result * PRIME + ($budgetList == null ? 43 : $budgetList.hashCode());
		final Object $empList = this.getEmpList();
		result = result * PRIME + ($empList == null ? 43 : $empList.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Lists fields in the same order as equals; the two lists print through their own
		// toString, so the text grows with the number of children.
		return "MadSubject(departmentCode=" + this.getDepartmentCode() + ", departmentName=" + this.getDepartmentName() + ", projectCode=" + this.getProjectCode() + ", projectName=" + this.getProjectName() + ", subUserCode=" + this.getSubUserCode() + ", subUserName=" + this.getSubUserName() + ", subjectAmt=" + this.getSubjectAmt() + ", projectId=" + this.getProjectId() + ", admCode=" + this.getAdmCode() + ", budgetList=" + this.getBudgetList() + ", empList=" + this.getEmpList() + ")";
	}

}
