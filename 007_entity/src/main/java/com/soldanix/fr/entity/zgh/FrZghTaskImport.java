/*
 * Maps one row of table fr_zgh_task_import through JPA. The row is keyed by task_id and carries an
 * attachment id, a fiscal value, an org code and the importing user's name and code. It is a plain
 * bean whose equals and hashCode cover all six fields.
 */
package com.soldanix.fr.entity.zgh;

import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * [定时任务表]
 */
@Desc("定时任务表")
@Table (name = "fr_zgh_task_import" )
@Entity
public class FrZghTaskImport {

	// String key with no generation strategy declared, so JPA needs the caller to set it before
	// persisting.
	@Id
	@Column (name = "task_id" )
	private String taskId;	//'单据编号',

	@Column (name = "attach_id" )
	private String attachId;	//'附件ID',

	// Boxed Integer, unlike the primitive long fiscal in FrZghModpLog, so it can be null; equals
	// treats two nulls as equal and hashCode adds 43 for null.
	@Column (name = "fiscal" )
	private Integer fiscal;	//'会计年度',

	@Column (name = "org_code" )
	private String orgCode;	//'单位编码',

	@Column (name = "user_name" )
	private String userName;	//'导入人名称',

	@Column (name = "user_code" )
	private String userCode;	//'导入人工号',


	public String getTaskId(){
		return this.taskId;
	}

	public String getAttachId(){
		return this.attachId;
	}

	public Integer getFiscal(){
		return this.fiscal;
	}

	public String getOrgCode(){
		return this.orgCode;
	}

	public String getUserName(){
		return this.userName;
	}

	public String getUserCode(){
		return this.userCode;
	}


	public void setTaskId(final String taskId){
		this.taskId = taskId;
	}

	public void setAttachId(final String attachId){
		this.attachId = attachId;
	}

	public void setFiscal(final Integer fiscal){
		this.fiscal = fiscal;
	}

	public void setOrgCode(final String orgCode){
		this.orgCode = orgCode;
	}

	public void setUserName(final String userName){
		this.userName = userName;
	}

	public void setUserCode(final String userCode){
		this.userCode = userCode;
	}

	@Override
	public String toString(){
		// Null fields print as the text null, and fiscal prints as its number.
		return "FrZghTaskImport(taskId=" + this.getTaskId() + ", attachId=" + this.getAttachId() + ", fiscal=" + this.getFiscal() + ", orgCode=" + this.getOrgCode() + ", userName=" + this.getUserName() + ", userCode=" + this.getUserCode() + ")";
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof FrZghTaskImport)) return false;
		final FrZghTaskImport other = (FrZghTaskImport) o;
		// Lets a subclass that overrides canEqual refuse the comparison, keeping equals symmetric
		// in both directions.
		if (!other.canEqual(this)) return false;
		// fiscal is compared through Integer.equals, so two values match by number even outside
		// the small cached range where == would compare distinct objects.
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		final Object this$taskId = this.getTaskId();
		final Object other$taskId = other.getTaskId();
		if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
		final Object this$attachId = this.getAttachId();
		final Object other$attachId = other.getAttachId();
		if (this$attachId == null ? other$attachId != null : !this$attachId.equals(other$attachId)) return false;
		final Object this$orgCode = this.getOrgCode();
		final Object other$orgCode = other.getOrgCode();
		if (this$orgCode == null ? other$orgCode != null : !this$orgCode.equals(other$orgCode)) return false;
		final Object this$userName = this.getUserName();
		final Object other$userName = other.getUserName();
		if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
		final Object this$userCode = this.getUserCode();
		final Object other$userCode = other.getUserCode();
		if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof FrZghTaskImport;
	}

	@Override
	public int hashCode() {
		// Multiplies by 59 and adds each field's hash, or 43 for null, in the same order equals
		// checks them. Integer.hashCode is the value itself, so fiscal 7 makes the first step
		// 1*59+7 = 66.
		final int PRIME = 59;
		int result = 1;
		final Object $fiscal = this.getFiscal();
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		final Object $taskId = this.getTaskId();
		result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
		final Object $attachId = this.getAttachId();
		result = result * PRIME + ($attachId == null ? 43 : $attachId.hashCode());
		final Object $orgCode = this.getOrgCode();
		result = result * PRIME + ($orgCode == null ? 43 : $orgCode.hashCode());
		final Object $userName = this.getUserName();
		result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
		final Object $userCode = this.getUserCode();
		result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
		return result;
	}
}
