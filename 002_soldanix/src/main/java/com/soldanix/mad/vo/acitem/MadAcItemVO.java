/*
 * Extends the item-category entity with per-category settings: code rule, atom name and table, two
 * Integer flags and a control level. A four-key constructor fills fiscal, agyCode, acbCode and
 * acitemCode. getUrl derives a path from atomTable, and equals, hashCode and toString read url
 * through that getter, so the url they see follows atomTable rather than anything passed to
 * setUrl. Only the seven fields declared here take part in equality; inherited fields are ignored.
 */
package com.soldanix.mad.vo.acitem;

import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Entity;

@Entity
@Desc("辅助核算项类别VO")
public class MadAcItemVO extends MadAcItem {

    private String codeRule;
    private String atomName;
    private String atomTable;
    private String url;
    private Integer isNullAble;
    private Integer isUnhierch;
    private String agyCtrlLevel;

    public MadAcItemVO(){

    }

    /**
     * Only the four key fields are set, through the inherited setters; every field declared in
     * this class stays null.
     */
    public MadAcItemVO(Integer fiscal, String agyCode, String acbCode, String acitemCode){
        setFiscal(fiscal);
        setAgyCode(agyCode);
        setAcbCode(acbCode);
        setAcitemCode(acitemCode);
    }

    /**
     * Replaces every underscore with a hyphen and lowercases the result, so an atomTable of
     * "AB_CD" gives "/mad/ab-cd"; the result is never null.
     */
    public String  getUrl() {
        // URL is derived from the physical table name, not from the url field
    	String atomTable="";
    	// With atomTable null the empty default stays in place and the method returns "/mad/".
    	if(getAtomTable()!=null){
    		atomTable = getAtomTable().replaceAll("_" , "-");
    	}
    	
        String url = "/mad/"+atomTable.toLowerCase();

        return url;
    }

    public String getCodeRule() {
        return codeRule;
    }

    public String getAtomName() {
        return atomName;
    }

    public String getAtomTable() {
        return atomTable;
    }

    public Integer getIsNullAble() {
        return isNullAble;
    }

    public Integer getIsUnhierch() {
        return isUnhierch;
    }

    public String getAgyCtrlLevel() {
        return agyCtrlLevel;
    }

    public void setCodeRule(final String codeRule) {
        this.codeRule = codeRule;
    }

    public void setAtomName(final String atomName) {
        this.atomName = atomName;
    }

    public void setAtomTable(final String atomTable) {
        this.atomTable = atomTable;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setIsNullAble(final Integer isNullAble) {
        this.isNullAble = isNullAble;
    }

    public void setIsUnhierch(final Integer isUnhierch) {
        this.isUnhierch = isUnhierch;
    }

    public void setAgyCtrlLevel(final String agyCtrlLevel) {
        this.agyCtrlLevel = agyCtrlLevel;
    }

    /**
     * Checks isNullAble, isUnhierch, codeRule, atomName, atomTable, url and agyCtrlLevel, treating
     * two nulls as equal; inherited key fields such as fiscal are never compared.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MadAcItemVO)) return false;
        final MadAcItemVO other = (MadAcItemVO) o;
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$isNullAble = this.getIsNullAble();
        final java.lang.Object other$isNullAble = other.getIsNullAble();
        if (this$isNullAble == null ? other$isNullAble != null : !this$isNullAble.equals(other$isNullAble)) return false;
        final java.lang.Object this$isUnhierch = this.getIsUnhierch();
        final java.lang.Object other$isUnhierch = other.getIsUnhierch();
        if (this$isUnhierch == null ? other$isUnhierch != null : !this$isUnhierch.equals(other$isUnhierch))
            return false;
        final java.lang.Object this$codeRule = this.getCodeRule();
        final java.lang.Object other$codeRule = other.getCodeRule();
        if (this$codeRule == null ? other$codeRule != null : !this$codeRule.equals(other$codeRule)) return false;
        final java.lang.Object this$atomName = this.getAtomName();
        final java.lang.Object other$atomName = other.getAtomName();
        if (this$atomName == null ? other$atomName != null : !this$atomName.equals(other$atomName)) return false;
        final java.lang.Object this$atomTable = this.getAtomTable();
        final java.lang.Object other$atomTable = other.getAtomTable();
        if (this$atomTable == null ? other$atomTable != null : !this$atomTable.equals(other$atomTable)) return false;
        // Because getUrl derives its value from atomTable, this check can only fail when the
        // atomTable check above has already failed.
        final java.lang.Object this$url = this.getUrl();
        final java.lang.Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        final java.lang.Object this$agyCtrlLevel = this.getAgyCtrlLevel();
        final java.lang.Object other$agyCtrlLevel = other.getAgyCtrlLevel();
        if (this$agyCtrlLevel == null ? other$agyCtrlLevel != null : !this$agyCtrlLevel.equals(other$agyCtrlLevel))
            return false;
        return true;
    }

    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof MadAcItemVO;
    }

    /**
     * Uses the same 59 multiplier and 43 null value over the same seven fields as equals, so equal
     * objects get equal hashes; url adds the hash of the derived path, never of the stored field.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $isNullAble = this.getIsNullAble();
        result = result * PRIME + ($isNullAble == null ? 43 : $isNullAble.hashCode());
        final java.lang.Object $isUnhierch = this.getIsUnhierch();
        result = result * PRIME + ($isUnhierch == null ? 43 : $isUnhierch.hashCode());
        final java.lang.Object $codeRule = this.getCodeRule();
        result = result * PRIME + ($codeRule == null ? 43 : $codeRule.hashCode());
        final java.lang.Object $atomName = this.getAtomName();
        result = result * PRIME + ($atomName == null ? 43 : $atomName.hashCode());
        final java.lang.Object $atomTable = this.getAtomTable();
        result = result * PRIME + ($atomTable == null ? 43 : $atomTable.hashCode());
        final java.lang.Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final java.lang.Object $agyCtrlLevel = this.getAgyCtrlLevel();
        result = result * PRIME + ($agyCtrlLevel == null ? 43 : $agyCtrlLevel.hashCode());
        return result;
    }

    /**
     * Shows the derived url together with the other declared fields; inherited fields are not
     * printed.
     */
    public java.lang.String toString() {
        return "MadAcItemVO(codeRule=" + this.getCodeRule() + ", atomName=" + this.getAtomName() + ", atomTable=" + this.getAtomTable() + ", url=" + this.getUrl() + ", isNullAble=" + this.getIsNullAble() + ", isUnhierch=" + this.getIsUnhierch() + ", agyCtrlLevel=" + this.getAgyCtrlLevel() + ")";
    }
}
