/*
 * Groups one main table with its ordered child tables. Both fields start non-null (an empty
 * FrTable and an empty list) and become null only if a setter is passed null. Equality, hashing
 * and toString are built from both fields and rely on FrTable's field-based versions.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrTables implements Serializable {
    FrTable mainTable = new FrTable();
    /**
     * A mutable list, returned and replaced by reference.
     */
    List<FrTable> childTables = new ArrayList<>();

    public FrTable getMainTable() {
        return this.mainTable;
    }

    public List<FrTable> getChildTables() {
        return this.childTables;
    }

    public void setMainTable(final FrTable mainTable) {
        this.mainTable = mainTable;
    }

    public void setChildTables(final List<FrTable> childTables) {
        this.childTables = childTables;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FrTables)) return false;
        final FrTables other = (FrTables) o;
        if (!other.canEqual(this)) return false;
        final Object this$mainTable = this.getMainTable();
        final Object other$mainTable = other.getMainTable();
        if (this$mainTable == null ? other$mainTable != null : !this$mainTable.equals(other$mainTable)) return false;
        final Object this$childTables = this.getChildTables();
        final Object other$childTables = other.getChildTables();
        if (this$childTables == null ? other$childTables != null : !this$childTables.equals(other$childTables))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof FrTables;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mainTable = this.getMainTable();
        result = result * PRIME + ($mainTable == null ? 43 : $mainTable.hashCode());
        final Object $childTables = this.getChildTables();
        result = result * PRIME + ($childTables == null ? 43 : $childTables.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FrTables(mainTable=" + this.getMainTable() + ", childTables=" + this.getChildTables() + ")";
    }
}
