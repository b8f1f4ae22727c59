/*
 * Holds the parameters of a quarterly report query as a mutable bean. The parameters are a fiscal
 * year, a period or quarter with its start and end periods, unit and accounting-unit identifiers,
 * editSubType and temFileName strings, two madAco code and name pairs, and a map of system
 * parameters. Callers fill it through the setters and read it back through the getters, and no
 * field is validated or derived from another. equals, hashCode and toString all read the same
 * nineteen fields through the getters, so two instances with matching values behave as one key in
 * hash-based collections.
 */
package com.soldanix.fr.entity.quarter;

import com.soldanix.pub.common.anno.Desc;

import java.util.Map;

/**
 * The Desc annotation only labels the type as data-query parameters; nothing in this class reads
 * it.
 */
@Desc("查询数据的参数")
public class FrQuarterlyReport {

    /**
     * 会计年度
     */
    Integer fiscal;

    /**
     * 期间
     */
    Integer perd;

    /**
     * 季度
     */
    Integer quarter;

    /***
     * 季度名称
     */
    String quarterName;

    /**
     * 开始期间
     */
    Integer startPerd;

    /**
     * 结束期间
     */
    Integer endPerd;

    /**
     * 单位代码
     */
    String agyCode;

    /**
     * 单位名称
     */
    String agyName;

    /**
     * 核算单位代码
     */
    String acbCode;

    /**
     * 核算单位名称
     */
    String acbName;

    /**
     * Like every field here it is package-private, so other classes in the same package can read
     * or write it directly without the getters and setters.
     */
    String accAgyCode;

    /**
     * 单位类型
     */
    String agyType;

    String editSubType;

    String temFileName;

    String madAcoCode;

    String madAcoName;

    String madAcoCodeTwo;

    String madAcoNameTwo;

    /**
     * Compared and hashed by content through Map.equals and Map.hashCode, so two distinct maps
     * holding the same entries make otherwise equal reports equal.
     */
    Map<String,String> systemParams;

    /**
     * All fields are boxed or reference types, so any getter returns null for a value that was
     * never set, and callers must unbox with care.
     */
    public Integer getFiscal() {
        return fiscal;
    }

    public Integer getPerd() {
        return perd;
    }

    public Integer getQuarter() {
        return quarter;
    }

    public String getQuarterName() {
        return quarterName;
    }

    /**
     * Nothing ties startPerd to endPerd; a start above the end, or a start with no end, is stored
     * and returned as given.
     */
    public Integer getStartPerd() {
        return startPerd;
    }

    public Integer getEndPerd() {
        return endPerd;
    }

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

    public String getAccAgyCode() {
        return accAgyCode;
    }

    public String getAgyType() {
        return agyType;
    }

    public String getEditSubType() {
        return editSubType;
    }

    public String getTemFileName() {
        return temFileName;
    }

    public String getMadAcoCode() {
        return madAcoCode;
    }

    public String getMadAcoName() {
        return madAcoName;
    }

    public String getMadAcoCodeTwo() {
        return madAcoCodeTwo;
    }

    public String getMadAcoNameTwo() {
        return madAcoNameTwo;
    }

    /**
     * Returns the stored map itself, so entries put into it through this reference change this
     * report's equals and hashCode results.
     */
    public Map<String, String> getSystemParams() {
        return systemParams;
    }

    /**
     * Every setter changes a field used by hashCode, so an instance held as a HashMap key or
     * HashSet member must be removed before a setter is called and re-added afterwards, or lookups
     * will miss it.
     */
    public void setFiscal(Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setPerd(Integer perd) {
        this.perd = perd;
    }

    public void setQuarter(Integer quarter) {
        this.quarter = quarter;
    }

    public void setQuarterName(String quarterName) {
        this.quarterName = quarterName;
    }

    public void setStartPerd(Integer startPerd) {
        this.startPerd = startPerd;
    }

    public void setEndPerd(Integer endPerd) {
        this.endPerd = endPerd;
    }

    public void setAgyCode(String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(String agyName) {
        this.agyName = agyName;
    }

    public void setAcbCode(String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcbName(String acbName) {
        this.acbName = acbName;
    }

    public void setAccAgyCode(String accAgyCode) {
        this.accAgyCode = accAgyCode;
    }

    public void setAgyType(String agyType) {
        this.agyType = agyType;
    }

    public void setEditSubType(String editSubType) {
        this.editSubType = editSubType;
    }

    public void setTemFileName(String temFileName) {
        this.temFileName = temFileName;
    }

    public void setMadAcoCode(String madAcoCode) {
        this.madAcoCode = madAcoCode;
    }

    public void setMadAcoName(String madAcoName) {
        this.madAcoName = madAcoName;
    }

    public void setMadAcoCodeTwo(String madAcoCodeTwo) {
        this.madAcoCodeTwo = madAcoCodeTwo;
    }

    public void setMadAcoNameTwo(String madAcoNameTwo) {
        this.madAcoNameTwo = madAcoNameTwo;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so later changes the caller makes to
     * that map show up in this report.
     */
    public void setSystemParams(Map<String, String> systemParams) {
        this.systemParams = systemParams;
    }

    /**
     * Equal only when every one of the nineteen fields matches, with null matching only null; the
     * first mismatch returns false at once.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: an instance always equals itself without reading any field.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here before any getter is
        // called.
        if (!(o instanceof FrQuarterlyReport)) {
            return false;
        }
        final FrQuarterlyReport other = (FrQuarterlyReport) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // keeps equality symmetric with a plain FrQuarterlyReport.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$fiscal = getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Null-safe comparison used for every field: both null counts as equal, one null as
        // unequal, otherwise Integer.equals compares values, so 500 equals 500 even outside the
        // small cached Integer range where == could fail.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }
        final Object this$perd = getPerd();
        final Object other$perd = other.getPerd();
        if (this$perd == null ? other$perd != null : !this$perd.equals(other$perd)) {
            return false;
        }
        final Object this$quarter = getQuarter();
        final Object other$quarter = other.getQuarter();
        if (this$quarter == null ? other$quarter != null : !this$quarter.equals(other$quarter)) {
            return false;
        }
        final Object this$startPerd = getStartPerd();
        final Object other$startPerd = other.getStartPerd();
        if (this$startPerd == null ? other$startPerd != null : !this$startPerd.equals(other$startPerd)) {
            return false;
        }
        final Object this$endPerd = getEndPerd();
        final Object other$endPerd = other.getEndPerd();
        if (this$endPerd == null ? other$endPerd != null : !this$endPerd.equals(other$endPerd)) {
            return false;
        }
        // Check order differs from declaration order, but only decides how soon a mismatch
        // returns, not the result.
        final Object this$quarterName = getQuarterName();
        final Object other$quarterName = other.getQuarterName();
        if (this$quarterName == null ? other$quarterName != null : !this$quarterName.equals(other$quarterName)) {
            return false;
        }
        final Object this$agyCode = getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) {
            return false;
        }
        final Object this$agyName = getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) {
            return false;
        }
        final Object this$acbCode = getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) {
            return false;
        }
        final Object this$acbName = getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) {
            return false;
        }
        final Object this$accAgyCode = getAccAgyCode();
        final Object other$accAgyCode = other.getAccAgyCode();
        if (this$accAgyCode == null ? other$accAgyCode != null : !this$accAgyCode.equals(other$accAgyCode)) {
            return false;
        }
        final Object this$agyType = getAgyType();
        final Object other$agyType = other.getAgyType();
        if (this$agyType == null ? other$agyType != null : !this$agyType.equals(other$agyType)) {
            return false;
        }
        final Object this$editSubType = getEditSubType();
        final Object other$editSubType = other.getEditSubType();
        if (this$editSubType == null ? other$editSubType != null : !this$editSubType.equals(other$editSubType)) {
            return false;
        }
        final Object this$temFileName = getTemFileName();
        final Object other$temFileName = other.getTemFileName();
        if (this$temFileName == null ? other$temFileName != null : !this$temFileName.equals(other$temFileName)) {
            return false;
        }
        final Object this$madAcoCode = getMadAcoCode();
        final Object other$madAcoCode = other.getMadAcoCode();
        if (this$madAcoCode == null ? other$madAcoCode != null : !this$madAcoCode.equals(other$madAcoCode)) {
            return false;
        }
        final Object this$madAcoName = getMadAcoName();
        final Object other$madAcoName = other.getMadAcoName();
        if (this$madAcoName == null ? other$madAcoName != null : !this$madAcoName.equals(other$madAcoName)) {
            return false;
        }
        final Object this$madAcoCodeTwo = getMadAcoCodeTwo();
        final Object other$madAcoCodeTwo = other.getMadAcoCodeTwo();
        if (this$madAcoCodeTwo == null ? other$madAcoCodeTwo != null : !this$madAcoCodeTwo.equals(other$madAcoCodeTwo)) {
            return false;
        }
        final Object this$madAcoNameTwo = getMadAcoNameTwo();
        final Object other$madAcoNameTwo = other.getMadAcoNameTwo();
        if (this$madAcoNameTwo == null ? other$madAcoNameTwo != null : !this$madAcoNameTwo.equals(other$madAcoNameTwo)) {
            return false;
        }
        final Object this$systemParams = getSystemParams();
        final Object other$systemParams = other.getSystemParams();
        // Map.equals compares entries regardless of map class, so a HashMap and a TreeMap with the
        // same keys and values count as equal.
        if (this$systemParams == null ? other$systemParams != null : !this$systemParams.equals(other$systemParams)) {
            return false;
        }
        return true;
    }

    /**
     * A subclass can override this to refuse equality with base-class instances; equals calls it
     * on the other object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FrQuarterlyReport;
    }

    /**
     * Built from the same fields as equals, so equal reports always give equal hash codes.
     */
    @Override
    public int hashCode() {
        // Worked start: with fiscal 5 the first step gives 1 * 59 + 5 = 64; with fiscal null it
        // gives 1 * 59 + 43 = 102, and each later field repeats result * 59 + its hash.
        final int PRIME = 59;
        int result = 1;
        final Object $fiscal = getFiscal();
        // A null field adds 43, so a report with only fiscal null and one with fiscal holding the
        // value 43 hash the same but still differ under equals.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $perd = getPerd();
        result = result * PRIME + ($perd == null ? 43 : $perd.hashCode());
        final Object $quarter = getQuarter();
        result = result * PRIME + ($quarter == null ? 43 : $quarter.hashCode());
        final Object $startPerd = getStartPerd();
        result = result * PRIME + ($startPerd == null ? 43 : $startPerd.hashCode());
        final Object $endPerd = getEndPerd();
        result = result * PRIME + ($endPerd == null ? 43 : $endPerd.hashCode());
        final Object $quarterName = getQuarterName();
        result = result * PRIME + ($quarterName == null ? 43 : $quarterName.hashCode());
        final Object $agyCode = getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acbCode = getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acbName = getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $accAgyCode = getAccAgyCode();
        result = result * PRIME + ($accAgyCode == null ? 43 : $accAgyCode.hashCode());
        final Object $agyType = getAgyType();
        result = result * PRIME + ($agyType == null ? 43 : $agyType.hashCode());
        final Object $editSubType = getEditSubType();
        result = result * PRIME + ($editSubType == null ? 43 : $editSubType.hashCode());
        final Object $temFileName = getTemFileName();
        result = result * PRIME + ($temFileName == null ? 43 : $temFileName.hashCode());
        final Object $madAcoCode = getMadAcoCode();
        result = result * PRIME + ($madAcoCode == null ? 43 : $madAcoCode.hashCode());
        final Object $madAcoName = getMadAcoName();
        result = result * PRIME + ($madAcoName == null ? 43 : $madAcoName.hashCode());
        final Object $madAcoCodeTwo = getMadAcoCodeTwo();
        result = result * PRIME + ($madAcoCodeTwo == null ? 43 : $madAcoCodeTwo.hashCode());
        final Object $madAcoNameTwo = getMadAcoNameTwo();
        result = result * PRIME + ($madAcoNameTwo == null ? 43 : $madAcoNameTwo.hashCode());
        final Object $systemParams = getSystemParams();
        result = result * PRIME + ($systemParams == null ? 43 : $systemParams.hashCode());
        // Nineteen multiplications by 59 overflow int and wrap silently, which is normal for a
        // hash and never throws.
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and systemParams prints through the map's own toString, so
        // all of its entries appear in logs.
        return "FrQuarterlyReport(fiscal=" + this.getFiscal() + ", perd=" + this.getPerd() + ", quarter=" + this.getQuarter() + ", quarterName=" + this.getQuarterName() + ", startPerd=" + this.getStartPerd() + ", endPerd=" + this.getEndPerd() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName() + ", acbCode=" + this.getAcbCode() + ", acbName=" + this.getAcbName() + ", accAgyCode=" + this.getAccAgyCode() + ", agyType=" + this.getAgyType() + ", editSubType=" + this.getEditSubType() + ", temFileName=" + this.getTemFileName() + ", madAcoCode=" + this.getMadAcoCode() + ", madAcoName=" + this.getMadAcoName() + ", madAcoCodeTwo=" + this.getMadAcoCodeTwo() + ", madAcoNameTwo=" + this.getMadAcoNameTwo() + ", systemParams=" + this.getSystemParams() + ")";
    }

}
