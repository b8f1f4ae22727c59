/*
 * Holds the three flags of a formula item's condition and defines when two conditions count as the
 * same. They must agree on self, and only when self is on must the two include flags also match.
 * FrSuperTable.equals calls this equals for formula items, so it helps decide which items FrSuper
 * drops as duplicates.
 */
package com.soldanix.fr.entity.rpt;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.fr.common.FrTool;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;

public class FrSuperCondition implements Serializable {
    Boolean self;
    Boolean isIncludeUnPosted;
    Boolean isIncluedCarried;

    @Override
    public boolean equals(Object obj) {
        // The argument is first rejected when StringUtil.isEmpty judges it empty, before any type
        // check is made.
        if (StringUtil.isEmpty(obj)) {
            return false;
        }
        if (!(obj instanceof FrSuperCondition)) {
            return false;
        }
        FrSuperCondition that = (FrSuperCondition) obj;
        // Flags are compared by their FrTool.boolean2String forms rather than as Boolean objects.
        if (FrTool.boolean2String(that.self).equals(FrTool.boolean2String(this.self))) {
            // When self's form is "0" on both sides, the include flags are ignored: self off with
            // unposted included equals self off with unposted excluded.
            if ("0".equals(FrTool.boolean2String(this.self))) {
                return true;
            } else {
                if (FrTool.boolean2String(that.isIncluedCarried).equals(FrTool.boolean2String(this.isIncluedCarried)) && FrTool.boolean2String(that.isIncludeUnPosted).equals(FrTool.boolean2String(this.isIncludeUnPosted))) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Only when FrTool.frNotEmptyAndEquals finds self equal to "1" do the include flags feed
        // the hash. Otherwise the hash is the constant 31*17 + "0".hashCode() = 527 + 48 = 575,
        // shared by every such condition.
        if (FrTool.frNotEmptyAndEquals(self,"1")) {
            result = 31 * result + "1".hashCode();
            result = 31 * result + FrTool.boolean2String(isIncludeUnPosted).hashCode();
            result = 31 * result + FrTool.boolean2String(isIncluedCarried).hashCode();
            return result;
        }
        result = 31 * result + "0".hashCode();
        return result;

    }

    @JsonIgnore
    public boolean useSelfCondition() {
        // True only when self's string form is "1"; any other form, including one for an unset
        // flag, gives false.
        if ("1".equals(FrTool.boolean2String(getSelf()))) {
            return true;
        }
        return false;
    }

    public Boolean getSelf() {
        return this.self;
    }

    public Boolean getIsIncludeUnPosted() {
        return this.isIncludeUnPosted;
    }

    public Boolean getIsIncluedCarried() {
        return this.isIncluedCarried;
    }

    public void setSelf(final Boolean self) {
        this.self = self;
    }

    public void setIsIncludeUnPosted(final Boolean isIncludeUnPosted) {
        this.isIncludeUnPosted = isIncludeUnPosted;
    }

    public void setIsIncluedCarried(final Boolean isIncluedCarried) {
        this.isIncluedCarried = isIncluedCarried;
    }

    @Override
    public String toString() {
        return "FrSuperCondition(self=" + this.getSelf() + ", isIncludeUnPosted=" + this.getIsIncludeUnPosted() + ", isIncluedCarried=" + this.getIsIncluedCarried() + ")";
    }
}
