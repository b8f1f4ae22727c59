/*
 * Holds a formula as a list of FrSuperTable items plus a description, and can return those items
 * with duplicates removed. Deduplication uses FrSuperTable.equals. Under that test, formula items
 * match on currency part, period offsets and condition, and items of the same non-formula type
 * always match. The distinct list can therefore be shorter than the number of items that look
 * different.
 */
package com.soldanix.fr.entity.rpt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrSuper implements Serializable {
    /**
     * 表格列表
     */
    List<FrSuperTable> tableData;

    /**
     * 公式描述
     */
    String superDesc;

    /**
     * 获取币种集合
     */
    @JsonIgnore
    public List<FrSuperTable> getSuperMoneryTypes() {
        // A fresh list is built on each call, so callers may change it without touching tableData;
        // the items in it are the same objects, not copies.
        List<FrSuperTable> superMoenyTypes = new ArrayList<FrSuperTable>();
        // When StringUtil treats tableData as empty, the method returns the empty new list.
        if (StringUtil.isNotEmpty(tableData)) {
            tableData.stream().forEach(tdata -> {
                // contains scans the result with FrSuperTable.equals, keeping the first item of
                // each equal group in its original order. The cost grows with the square of the
                // item count.
                if (!superMoenyTypes.contains(tdata)) {
                    superMoenyTypes.add(tdata);
                }
            });
        }
        return superMoenyTypes;
    }

    public List<FrSuperTable> getTableData() {
        return this.tableData;
    }

    public String getSuperDesc() {
        return this.superDesc;
    }

    public void setTableData(final List<FrSuperTable> tableData) {
        this.tableData = tableData;
    }

    public void setSuperDesc(final String superDesc) {
        this.superDesc = superDesc;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FrSuper)) {
            return false;
        }
        final FrSuper other = (FrSuper) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // The lists are compared with List.equals, which pairs items by position and applies
        // FrSuperTable.equals, so the same items in a different order are not equal.
        final Object this$tableData = this.getTableData();
        final Object other$tableData = other.getTableData();
        if ((this$tableData == null) ? (other$tableData != null) : !this$tableData.equals(other$tableData)) {
            return false;
        }
        final Object this$superDesc = this.getSuperDesc();
        final Object other$superDesc = other.getSuperDesc();
        if ((this$superDesc == null) ? (other$superDesc != null) : !this$superDesc.equals(other$superDesc)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof FrSuper;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $tableData = this.getTableData();
        result = result * 59 + (($tableData == null) ? 43 : $tableData.hashCode());
        final Object $superDesc = this.getSuperDesc();
        result = result * 59 + (($superDesc == null) ? 43 : $superDesc.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FrSuper(tableData=" + this.getTableData() + ", superDesc=" + this.getSuperDesc() + ")";
    }
}
