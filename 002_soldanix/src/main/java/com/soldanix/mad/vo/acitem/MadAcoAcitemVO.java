/*
 * Extends MadAcoAcitem with display fields, a physical table name hidden from JSON, and a list of
 * MadAcoAuxVO entries for one item. getUrl turns atomTable into a "/mad/..." route and sends the
 * employee table to the department route. getIsEnabled returns 1 whatever setIsEnabled stored.
 * equals, hashCode and toString read values through these getters, so they see the derived url and
 * the constant flag rather than the raw fields. Inherited fields take no part in equality.
 */
package com.soldanix.mad.vo.acitem;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.vo.MadAcoAuxVO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MadAcoAcitemVO extends MadAcoAcitem {
    protected String atomName;//核算项目名称
    protected Integer isEnabled;//是否启用
    protected String atomCode;//核算项目编码
    /**
     * Jackson merges annotations across a property's field, getter and setter, so atomTable is
     * left out of JSON in both directions and must be set in code before getUrl can produce a
     * route.
     */
    @JsonIgnore
    protected String atomTable;//物理数据表
    protected String url;    //扩展URL
    /**
     * Starts as an empty list, so getAcoAuxs is non-null by default; setAcoAuxs can still replace
     * it with null.
     */
    protected List<MadAcoAuxVO> acoAuxs = new ArrayList<>();//辅助的核算项目
    protected Integer isNullAble;//是否必输(配置表归属核算项目是否必输, 需要扩展)
    protected Integer isFcurr;//是否辅助核算外币(1是 0否)

    /**
     * Example: "AB_CD" becomes "AB-CD" and then "/mad/ab-cd", while "MAD_EMPLOYEE" becomes
     * "MAD-EMPLOYEE", matches below and yields "/mad/mad-department"; when StringUtil.isEmpty
     * reports the table as empty, the result is null, not a bare "/mad/".
     */
    public String getUrl() {
        String url = null;

        if (!StringUtil.isEmpty(getAtomTable())) {
            String atomTable = getAtomTable().replaceAll("_", "-"); //核算项目
            // employee items are served by the department page
            if("mad-employee".equalsIgnoreCase(atomTable)) atomTable = "mad-department";
            url = "/mad/" + atomTable.toLowerCase();
        }
        return url;
    }

    /**
     * Because every instance reports 1, isEnabled never makes two instances unequal and always
     * adds the same amount to hashCode.
     */
    public Integer getIsEnabled() {
        return 1;  //固定返回启用
    }

    public String getAtomName() {
        return atomName;
    }

    public String getAtomCode() {
        return atomCode;
    }

    public String getAtomTable() {
        return atomTable;
    }

    public List<MadAcoAuxVO> getAcoAuxs() {
        return acoAuxs;
    }

    public Integer getIsNullAble() {
        return isNullAble;
    }

    public Integer getIsFcurr() {
        return isFcurr;
    }

    public void setAtomName(final String atomName) {
        this.atomName = atomName;
    }

    public void setIsEnabled(final Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setAtomCode(final String atomCode) {
        this.atomCode = atomCode;
    }

    /**
     * Carries the same annotation as the field, so JSON input never sets the table name through
     * this setter.
     */
    @JsonIgnore
    public void setAtomTable(final String atomTable) {
        this.atomTable = atomTable;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setAcoAuxs(final List<MadAcoAuxVO> acoAuxs) {
        this.acoAuxs = acoAuxs;
    }

    public void setIsNullAble(final Integer isNullAble) {
        this.isNullAble = isNullAble;
    }

    public void setIsFcurr(final Integer isFcurr) {
        this.isFcurr = isFcurr;
    }

    /**
     * Fields are compared in the order isEnabled, isNullAble, isFcurr, atomName, atomCode,
     * atomTable, url, acoAuxs, each read through its getter, with two nulls counted as equal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MadAcoAcitemVO)) return false;
        final MadAcoAcitemVO other = (MadAcoAcitemVO) o;
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$isEnabled = this.getIsEnabled();
        final java.lang.Object other$isEnabled = other.getIsEnabled();
        if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) return false;
        final java.lang.Object this$isNullAble = this.getIsNullAble();
        final java.lang.Object other$isNullAble = other.getIsNullAble();
        if (this$isNullAble == null ? other$isNullAble != null : !this$isNullAble.equals(other$isNullAble)) return false;
        final java.lang.Object this$isFcurr = this.getIsFcurr();
        final java.lang.Object other$isFcurr = other.getIsFcurr();
        if (this$isFcurr == null ? other$isFcurr != null : !this$isFcurr.equals(other$isFcurr)) return false;
        final java.lang.Object this$atomName = this.getAtomName();
        final java.lang.Object other$atomName = other.getAtomName();
        if (this$atomName == null ? other$atomName != null : !this$atomName.equals(other$atomName)) return false;
        final java.lang.Object this$atomCode = this.getAtomCode();
        final java.lang.Object other$atomCode = other.getAtomCode();
        if (this$atomCode == null ? other$atomCode != null : !this$atomCode.equals(other$atomCode)) return false;
        final java.lang.Object this$atomTable = this.getAtomTable();
        final java.lang.Object other$atomTable = other.getAtomTable();
        if (this$atomTable == null ? other$atomTable != null : !this$atomTable.equals(other$atomTable)) return false;
        // Because url is derived from atomTable, this check cannot fail once the atomTable check
        // above has passed.
        final java.lang.Object this$url = this.getUrl();
        final java.lang.Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        final java.lang.Object this$acoAuxs = this.getAcoAuxs();
        final java.lang.Object other$acoAuxs = other.getAcoAuxs();
        // List.equals compares element by element in order using MadAcoAuxVO.equals, so the same
        // entries in a different order make the objects unequal.
        if (this$acoAuxs == null ? other$acoAuxs != null : !this$acoAuxs.equals(other$acoAuxs)) return false;
        return true;
    }

    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof MadAcoAcitemVO;
    }

    /**
     * The constant isEnabled contributes Integer 1's hash of 1, so the first step always gives
     * 1*59+1 = 60; the remaining fields follow the same 59 multiplier and 43 null value as equals.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $isEnabled = this.getIsEnabled();
        result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
        final java.lang.Object $isNullAble = this.getIsNullAble();
        result = result * PRIME + ($isNullAble == null ? 43 : $isNullAble.hashCode());
        final java.lang.Object $isFcurr = this.getIsFcurr();
        result = result * PRIME + ($isFcurr == null ? 43 : $isFcurr.hashCode());
        final java.lang.Object $atomName = this.getAtomName();
        result = result * PRIME + ($atomName == null ? 43 : $atomName.hashCode());
        final java.lang.Object $atomCode = this.getAtomCode();
        result = result * PRIME + ($atomCode == null ? 43 : $atomCode.hashCode());
        final java.lang.Object $atomTable = this.getAtomTable();
        result = result * PRIME + ($atomTable == null ? 43 : $atomTable.hashCode());
        final java.lang.Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final java.lang.Object $acoAuxs = this.getAcoAuxs();
        result = result * PRIME + ($acoAuxs == null ? 43 : $acoAuxs.hashCode());
        return result;
    }

    /**
     * Prints isEnabled as 1 and url as the derived route, which can differ from the values passed
     * to setIsEnabled and setUrl.
     */
    public java.lang.String toString() {
        return "MadAcoAcitemVO(atomName=" + this.getAtomName() + ", isEnabled=" + this.getIsEnabled() + ", atomCode=" + this.getAtomCode() + ", atomTable=" + this.getAtomTable() + ", url=" + this.getUrl() + ", acoAuxs=" + this.getAcoAuxs() + ", isNullAble=" + this.getIsNullAble() + ", isFcurr=" + this.getIsFcurr() + ")";
    }
}
