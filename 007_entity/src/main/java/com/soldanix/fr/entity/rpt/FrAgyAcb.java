/*
 * Serializable value object holding two code/name string pairs and a list of DataSourceQo items,
 * with plain accessors and value-based equals, hashCode and toString. All three of those methods
 * read every field through its getter. A field added later stays consistent only if all three
 * methods are extended together.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;

import java.io.Serializable;
import java.util.List;

public class FrAgyAcb implements Serializable {
	private String agyCode;
	private String agyName;
	private String acbCode;
	private String acbName ;
	
	/**
	 * Package-private, so classes in this package can reach it directly; setData stores the
	 * caller's list reference and getData returns that same reference, so changes made to the list
	 * show up here.
	 */
	List<DataSourceQo> data;
	
	public String getAgyCode() {
		return agyCode;
	}
	public String getAgyName() {
		return agyName;
	}
	public String getAcbCode() {
		return acbCode;
	}
	public String getAcbName() {
		return acbName;
	}
	
	public List<DataSourceQo> getData() {
		return data;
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
	
	public void setData(final List<DataSourceQo> data) {
		this.data = data;
	}
	
	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof FrAgyAcb))
			return false;
		final FrAgyAcb other = (FrAgyAcb) o;
		// The reverse canEqual call keeps equals symmetric if a subclass overrides canEqual to
		// reject plain FrAgyAcb instances.
		if (!other.canEqual(this))
			return false;
		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		// Null-safe check: two nulls match, null against non-null fails, otherwise String.equals
		// decides; the same pattern repeats for each field.
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode))
			return false;
		final Object this$agyName = this.getAgyName();
		final Object other$agyName = other.getAgyName();
		if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName))
			return false;
		final Object this$acbCode = this.getAcbCode();
		final Object other$acbCode = other.getAcbCode();
		if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode))
			return false;
		final Object this$acbName = this.getAcbName();
		final Object other$acbName = other.getAcbName();
		if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName))
			return false;
		final Object this$data = this.getData();
		final Object other$data = other.getData();
		// List.equals needs the same size and pairwise equal elements in the same order, so
		// identical DataSourceQo items in another order make the objects unequal.
		if (this$data == null ? other$data != null : !this$data.equals(other$data))
			return false;
		return true;
	}
	
	protected boolean canEqual(final Object other) {
		return other instanceof FrAgyAcb;
	}
	
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $agyCode = this.getAgyCode();
		// Each field folds in as result*59 plus its hash, with 43 used for null; with all five
		// fields null the steps give 102, 6061, 357642, 21100921 and finally 1244954382.
		result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
		final Object $agyName = this.getAgyName();
		result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
		final Object $acbCode = this.getAcbCode();
		result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
		final Object $acbName = this.getAcbName();
		result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
		final Object $data = this.getData();
		result = result * PRIME + ($data == null ? 43 : $data.hashCode());
		return result;
	}
	
	@Override
	public String toString() {
		// Null fields print as the text null, and the list prints through its own toString.
		return "FrAgyAcb(agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode="
				+ this.getAcbCode() + ", acbName=" + this.getAcbName() + ", data=" + this.getData() + ")";
	}
}
