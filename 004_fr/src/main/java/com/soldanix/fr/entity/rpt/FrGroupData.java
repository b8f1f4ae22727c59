/*
 * Holds one grouping entry of three strings as a mutable, serializable bean. equals and hashCode
 * both cover exactly id, groupField and groupPos, with null matching null. The List<FrGroupData>
 * kept by FrGetDataByTable therefore compares and hashes element by element through them.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;

public class FrGroupData implements Serializable {
	
    /**
     * The fields are package-private, so same-package code can write them without the setters.
     */
    String id;
    String groupField;
    String groupPos;
	
	public String getId() {
		return id;
	}
	public String getGroupField() {
		return groupField;
	}
	public String getGroupPos() {
		return groupPos;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setGroupField(String groupField) {
		this.groupField = groupField;
	}
	public void setGroupPos(String groupPos) {
		this.groupPos = groupPos;
	}
	public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FrGroupData)) return false;
        final FrGroupData other = (FrGroupData) o;
        // Calls canEqual on the other object, so a subclass that narrows canEqual stays symmetric
        // with this class.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id))
            return false;
        final Object this$groupField = this.getGroupField();
        final Object other$groupField = other.getGroupField();
        if (this$groupField == null ? other$groupField != null : !this$groupField.equals(other$groupField))
            return false;
        final Object this$groupPos = this.getGroupPos();
        final Object other$groupPos = other.getGroupPos();
        if (this$groupPos == null ? other$groupPos != null : !this$groupPos.equals(other$groupPos))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof FrGroupData;
    }

    /**
     * Starts at 1, and for each field multiplies by 59 and adds the field's hash, or 43 for null.
     * With all three fields null this gives 102, then 6061, then 357,642.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $groupField = this.getGroupField();
        result = result * PRIME + ($groupField == null ? 43 : $groupField.hashCode());
        final Object $groupPos = this.getGroupPos();
        result = result * PRIME + ($groupPos == null ? 43 : $groupPos.hashCode());
        return result;
    }

    public String toString() {
        return "FrGroupData(id=" + this.getId() + ", groupField=" + this.getGroupField() + ", groupPos=" + this.getGroupPos() + ")";
    }
}
