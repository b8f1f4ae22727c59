/*
 * Extends the hosting-relation record with a batch of relation records and the context fields
 * fiscal, agyCode, hostItem, hostCode and madAcitem, so one object can carry many rows together
 * with their shared keys. toLog walks the batch and passes each record's auxiliary list to
 * toKeyValueString, which flattens it into name:value pairs for a one-line log entry. equals,
 * hashCode and toString read only the six fields declared here, never the inherited ones, so two
 * instances that differ only in inherited columns compare equal.
 */
package com.soldanix.mad.vo.acitem;

import com.soldanix.mad.entity.MadAcitemAssrelDO;
import com.soldanix.pub.common.anno.Desc;

import java.util.List;
import java.util.Map;

import javax.persistence.Entity;

/**
 * 辅助挂接表VO
 *
 */
@Entity
@Desc("辅助挂接表VO")
public class MadAcItemAssrelVO  extends MadAcitemAssrelDO  {
	
	/**
	 * Batch of relation records read by toLog and compared in equals; it is package-private,
	 * unlike the other fields, so same-package code can reach it without the accessor.
	 */
	List<MadAcitemAssrelDO>  acitemAssrelDOS;
	private Integer fiscal;
	private String agyCode;
	private String hostItem;
	private String hostCode;
	/**
	 * Plain list of strings that takes part in equals and hashCode through List.equals, so element
	 * order matters.
	 */
	List<String>  madAcitem;

    /**
     * Builds "list.size:N;" followed by one "list[i]:...;" segment per record, in list order; for
     * example, two records where the first has one entry named a with value 1 and the second has
     * none give "list.size:2;list[0]:a:1,;list[1]:;".
     */
    public String toLog() {
        StringBuffer sb = new StringBuffer();
        sb.append("list.size:").append(acitemAssrelDOS == null ? 0 : acitemAssrelDOS.size()).append(";");
        // A null batch prints the same "list.size:0;" as an empty one, and returning here keeps
        // the loop below from calling size on null.
        if (acitemAssrelDOS == null) {
            return sb.toString();
        }
        int size = acitemAssrelDOS.size();
        for (int idx = 0; idx < size; idx ++) {
        	MadAcitemAssrelDO relDO = acitemAssrelDOS.get(idx);
            sb.append("list[").append(idx).append("]:");
            // Each element must be non-null, since its auxiliary list is fetched before
            // formatting.
            sb.append(toKeyValueString(relDO.getNonEmptyAuxList()));
            sb.append(";");
        }
        return sb.toString();
    }
    
    /**
     * Appends name:value followed by a comma for every map, so the output always ends with a
     * trailing comma; a null or empty list gives "", and a missing key prints as "null" because
     * StringBuffer.append(Object) writes that text.
     */
    private String toKeyValueString(List<Map<String, Object>> nonEmptyAuxList) {
        if (nonEmptyAuxList == null || nonEmptyAuxList.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int size = nonEmptyAuxList.size();
        for (int idx = 0; idx < size; idx ++) {
            Map<String, Object> map = nonEmptyAuxList.get(idx);
            sb.append(map.get("name")).append(":").append(map.get("value")).append(",");
        }
        return sb.toString();
    }

	public List<MadAcitemAssrelDO> getAcitemAssrelDOS() {
		return acitemAssrelDOS;
	}

	public Integer getFiscal() {
		return fiscal;
	}

	public String getAgyCode() {
		return agyCode;
	}

	public String getHostItem() {
		return hostItem;
	}

	public String getHostCode() {
		return hostCode;
	}

	public List<String> getMadAcitem() {
		return madAcitem;
	}

	public void setAcitemAssrelDOS(List<MadAcitemAssrelDO> acitemAssrelDOS) {
		this.acitemAssrelDOS = acitemAssrelDOS;
	}

	public void setFiscal(Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;
	}

	public void setHostItem(String hostItem) {
		this.hostItem = hostItem;
	}

	public void setHostCode(String hostCode) {
		this.hostCode = hostCode;
	}

	public void setMadAcitem(List<String> madAcitem) {
		this.madAcitem = madAcitem;
	}

	/**
	 * Compares the own fields in the order fiscal, acitemAssrelDOS, agyCode, hostItem, hostCode,
	 * madAcitem, with two nulls counted as equal and a single null as unequal.
	 */
	public boolean equals(final Object o) {
	    if (o == this) return true;
	    if (!(o instanceof MadAcItemAssrelVO)) return false;
	    final MadAcItemAssrelVO other = (MadAcItemAssrelVO) o;
	    // Asking the other side through canEqual keeps equality symmetric when a subclass narrows
	    // canEqual.
	    if (!other.canEqual((java.lang.Object) this)) return false;
	    final java.lang.Object this$fiscal = this.getFiscal();
	    final java.lang.Object other$fiscal = other.getFiscal();
	    if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
	    final java.lang.Object this$acitemAssrelDOS = this.getAcitemAssrelDOS();
	    final java.lang.Object other$acitemAssrelDOS = other.getAcitemAssrelDOS();
	    if (this$acitemAssrelDOS == null ? other$acitemAssrelDOS != null : !this$acitemAssrelDOS.equals(other$acitemAssrelDOS))
	        return false;
	    final java.lang.Object this$agyCode = this.getAgyCode();
	    final java.lang.Object other$agyCode = other.getAgyCode();
	    if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
	    final java.lang.Object this$hostItem = this.getHostItem();
	    final java.lang.Object other$hostItem = other.getHostItem();
	    if (this$hostItem == null ? other$hostItem != null : !this$hostItem.equals(other$hostItem)) return false;
	    final java.lang.Object this$hostCode = this.getHostCode();
	    final java.lang.Object other$hostCode = other.getHostCode();
	    if (this$hostCode == null ? other$hostCode != null : !this$hostCode.equals(other$hostCode)) return false;
	    final java.lang.Object this$madAcitem = this.getMadAcitem();
	    final java.lang.Object other$madAcitem = other.getMadAcitem();
	    if (this$madAcitem == null ? other$madAcitem != null : !this$madAcitem.equals(other$madAcitem)) return false;
	    return true;
	}

	protected boolean canEqual(final java.lang.Object other) {
	    return other instanceof MadAcItemAssrelVO;
	}

	/**
	 * Starts at 1 and, for each field used in equals, multiplies by 59 and adds the field's hash
	 * or 43 for null; with fiscal and acitemAssrelDOS null the first two steps give 102 and 6061,
	 * and later steps wrap around silently on int overflow.
	 */
	public int hashCode() {
	    final int PRIME = 59;
	    int result = 1;
	    final java.lang.Object $fiscal = this.getFiscal();
	    result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
	    final java.lang.Object $acitemAssrelDOS = this.getAcitemAssrelDOS();
	    result = result * PRIME + ($acitemAssrelDOS == null ? 43 : $acitemAssrelDOS.hashCode());
	    final java.lang.Object $agyCode = this.getAgyCode();
	    result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
	    final java.lang.Object $hostItem = this.getHostItem();
	    result = result * PRIME + ($hostItem == null ? 43 : $hostItem.hashCode());
	    final java.lang.Object $hostCode = this.getHostCode();
	    result = result * PRIME + ($hostCode == null ? 43 : $hostCode.hashCode());
	    final java.lang.Object $madAcitem = this.getMadAcitem();
	    result = result * PRIME + ($madAcitem == null ? 43 : $madAcitem.hashCode());
	    return result;
	}

	/**
	 * Lists only the six own fields, printing the batch through the list's own toString.
	 */
	public java.lang.String toString() {
	    return "MadAcItemAssrelVO(acitemAssrelDOS=" + this.getAcitemAssrelDOS() + ", fiscal=" + this.getFiscal() + ", agyCode=" + this.getAgyCode() + ", hostItem=" + this.getHostItem() + ", hostCode=" + this.getHostCode() + ", madAcitem=" + this.getMadAcitem() + ")";
	}
}
