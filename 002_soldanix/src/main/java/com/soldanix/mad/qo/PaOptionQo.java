/*
 * Extends PaOption with a user code and a user name. It also redeclares agyCode, acbCode and
 * fiscal in its own fields and overrides the inherited getters and setters, so these three values
 * are held in this subclass whatever PaOption does with them. equals, hashCode and toString
 * consider only the five fields declared here.
 */
package com.soldanix.mad.qo;

import com.soldanix.mad.entity.PaOption;

public class PaOptionQo extends PaOption {
	/**
	 * Package-private fields, so code in the same package can read or assign them directly without
	 * going through the accessors.
	 */
	String userCode;
	String userName;
	String agyCode;
	String acbCode;
	Integer fiscal;
	
	public String getUserCode() {
		return userCode;
	}
	public String getUserName() {
		return userName;
	}
	/**
	 * Overrides the inherited getter, so a call through a PaOption reference also returns this
	 * class's field.
	 */
	@Override
	public String getAgyCode() {
		return agyCode;
	}
	@Override
	public String getAcbCode() {
		return acbCode;
	}
	@Override
	public Integer getFiscal() {
		return fiscal;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	@Override
	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;
	}
	@Override
	public void setAcbCode(String acbCode) {
		this.acbCode = acbCode;
	}
	@Override
	public void setFiscal(Integer fiscal) {
		this.fiscal = fiscal;
	}
	/**
	 * Does not call super.equals, so PaOption state outside these five fields does not affect the
	 * result. The canEqual check runs after instanceof so that equality stays symmetric with
	 * subclasses.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof PaOptionQo)) return false;
		final PaOptionQo other = (PaOptionQo) o;
		if (!other.canEqual(this)) return false;
		Object this$fiscal = this.getFiscal();
		Object other$fiscal = other.getFiscal();
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		Object this$userCode = this.getUserCode();
		Object other$userCode = other.getUserCode();
		if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
		Object this$userName = this.getUserName();
		Object other$userName = other.getUserName();
		if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
		Object this$agyCode = this.getAgyCode();
		Object other$agyCode = other.getAgyCode();
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
		Object this$acbCode = this.getAcbCode();
		Object other$acbCode = other.getAcbCode();
		if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
		return true;
	}

	/**
	 * Overridden so this class's equals accepts only PaOptionQo instances on the other side as
	 * well.
	 */
	@Override
	protected boolean canEqual(Object other) {
		return other instanceof PaOptionQo;
	}

	/**
	 * Same 59/43 scheme as equals over the same five fields, so equal objects hash alike.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object $fiscal = this.getFiscal();
		result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
		Object $userCode = this.getUserCode();
		result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
		Object $userName = this.getUserName();
		result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
		Object $agyCode = this.getAgyCode();
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		Object $acbCode = this.getAcbCode();
		result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "PaOptionQo(userCode=" + this.getUserCode() + ", userName=" + this.getUserName() + ", agyCode=" + this.getAgyCode() + ", acbCode=" + this.getAcbCode() + ", fiscal=" + this.getFiscal() + ")";
	}
}
