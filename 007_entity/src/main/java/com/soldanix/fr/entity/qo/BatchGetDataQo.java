/*
 * Carries two lists together as one serializable query object: templateList holds DataSourceQo
 * entries and agyAcbList holds FrAgyAcb entries. Both are set and read through plain accessors
 * with no constructor logic, and both lists decide equality, the hash and the printed form.
 */
package com.soldanix.fr.entity.qo;

import com.soldanix.fr.entity.rpt.FrAgyAcb;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if both list implementations and all their
 * elements are serializable as well.
 */
public class BatchGetDataQo implements Serializable {
    /**
     * Package-private, so classes in the same package can read or replace it without going through
     * the setter.
     */
    List<DataSourceQo> templateList;
    List<FrAgyAcb> agyAcbList;

    public List<DataSourceQo> getTemplateList() {
        return templateList;
    }

    public List<FrAgyAcb> getAgyAcbList() {
        return agyAcbList;
    }

    public void setTemplateList(List<DataSourceQo> templateList) {
        this.templateList = templateList;
    }

    public void setAgyAcbList(List<FrAgyAcb> agyAcbList) {
        this.agyAcbList = agyAcbList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BatchGetDataQo)) return false;
        final BatchGetDataQo other = (BatchGetDataQo) o;
        if (!other.canEqual(this)) return false;
        final Object this$templateList = this.getTemplateList();
        final Object other$templateList = other.getTemplateList();
        // Null equals only null here; otherwise List.equals applies, which needs the same elements
        // in the same order.
        if (this$templateList == null ? other$templateList != null : !this$templateList.equals(other$templateList))
            return false;
        final Object this$agyAcbList = this.getAgyAcbList();
        final Object other$agyAcbList = other.getAgyAcbList();
        if (this$agyAcbList == null ? other$agyAcbList != null : !this$agyAcbList.equals(other$agyAcbList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BatchGetDataQo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $templateList = this.getTemplateList();
        // Each null field adds 43, so an instance with both lists null hashes to (1*59+43)*59+43 =
        // 6061.
        result = result * PRIME + ($templateList == null ? 43 : $templateList.hashCode());
        final Object $agyAcbList = this.getAgyAcbList();
        result = result * PRIME + ($agyAcbList == null ? 43 : $agyAcbList.hashCode());
        return result;
    }

    public String toString() {
        return "BatchGetDataQo(templateList=" + this.getTemplateList() + ", agyAcbList=" + this.getAgyAcbList() + ")";
    }
}
