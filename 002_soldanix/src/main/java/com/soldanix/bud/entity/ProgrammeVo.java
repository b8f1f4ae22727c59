/*
 * Serializable plain holder carrying eleven of the same fields, with the same names and types, as
 * the ExcTabColumn entity. These are the template, table, file, sheet, title-row count, row and
 * column bounds, unit code and fiscal value. It leaves out the per-column fields such as the id,
 * column name, template column number, sort number, data type and link flag. It has no JPA
 * mapping, so it is not stored on its own. equals, hashCode and toString work by value over all
 * eleven fields.
 */
package com.soldanix.bud.entity;

import java.io.Serializable;

public class ProgrammeVo implements Serializable {

    /**
     * A serialVersionUID only has to be stable within its own class, so having the same number as
     * InitImportDataVo causes no clash. Changing it makes earlier serialized ProgrammeVo data
     * unreadable.
     */
    private static final long serialVersionUID = -2894812448651527459L;


    private String templatRelName; //模板名称

    private String tableName; //数据库表名，英文表名

    private String excTmpName; //文件名称

    /**
     * Integer wrappers are used here and for the bounds below, so an unset value stays null
     * instead of defaulting to 0. Callers must check for null before doing arithmetic or unboxing.
     */
    private Integer excTitleCount;   //标题有几行

    /**
     * Nothing in this class ties rowStart to rowEnd or columnStart to columnEnd. A start greater
     * than its end is stored unchanged.
     */
    private Integer rowStart;       //字段起始行

    private Integer rowEnd;            //字段结束行

    private Integer columnStart;  //字段起始列

    private Integer columnEnd;      //字段结束列

    private String sheetName;    //sheet名称

    private String agyCode;        //单位编码

    private Integer fiscal;

    public String getTemplatRelName() {
        return templatRelName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getExcTmpName() {
        return excTmpName;
    }

    public Integer getExcTitleCount() {
        return excTitleCount;
    }

    public Integer getRowStart() {
        return rowStart;
    }

    public Integer getRowEnd() {
        return rowEnd;
    }

    public Integer getColumnStart() {
        return columnStart;
    }

    public Integer getColumnEnd() {
        return columnEnd;
    }

    public String getSheetName() {
        return sheetName;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public void setTemplatRelName(String templatRelName) {
        this.templatRelName = templatRelName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setExcTmpName(String excTmpName) {
        this.excTmpName = excTmpName;
    }

    public void setExcTitleCount(Integer excTitleCount) {
        this.excTitleCount = excTitleCount;
    }

    public void setRowStart(Integer rowStart) {
        this.rowStart = rowStart;
    }

    public void setRowEnd(Integer rowEnd) {
        this.rowEnd = rowEnd;
    }

    public void setColumnStart(Integer columnStart) {
        this.columnStart = columnStart;
    }

    public void setColumnEnd(Integer columnEnd) {
        this.columnEnd = columnEnd;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public void setAgyCode(String agyCode) {
        this.agyCode = agyCode;
    }

    public void setFiscal(Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * Checks identity, then type, then canEqual, then each of the eleven fields in turn with a
     * null-safe comparison, and returns false at the first difference. Two instances with every
     * field null are equal. Since all fields take part, any setter call can change the result.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProgrammeVo)) return false;
        final ProgrammeVo other = (ProgrammeVo) o;
        // The other object gets to veto the match, so a subclass that overrides canEqual still
        // gets symmetric results when compared with a plain ProgrammeVo.
        if (!other.canEqual(this)) return false;
        final Object this$excTitleCount = this.getExcTitleCount();
        final Object other$excTitleCount = other.getExcTitleCount();
        if (this$excTitleCount == null ? other$excTitleCount != null : !this$excTitleCount.equals(other$excTitleCount))
            return false;
        final Object this$rowStart = this.getRowStart();
        final Object other$rowStart = other.getRowStart();
        if (this$rowStart == null ? other$rowStart != null : !this$rowStart.equals(other$rowStart)) return false;
        final Object this$rowEnd = this.getRowEnd();
        final Object other$rowEnd = other.getRowEnd();
        if (this$rowEnd == null ? other$rowEnd != null : !this$rowEnd.equals(other$rowEnd)) return false;
        final Object this$columnStart = this.getColumnStart();
        final Object other$columnStart = other.getColumnStart();
        if (this$columnStart == null ? other$columnStart != null : !this$columnStart.equals(other$columnStart))
            return false;
        final Object this$columnEnd = this.getColumnEnd();
        final Object other$columnEnd = other.getColumnEnd();
        if (this$columnEnd == null ? other$columnEnd != null : !this$columnEnd.equals(other$columnEnd)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$templatRelName = this.getTemplatRelName();
        final Object other$templatRelName = other.getTemplatRelName();
        if (this$templatRelName == null ? other$templatRelName != null : !this$templatRelName.equals(other$templatRelName))
            return false;
        final Object this$tableName = this.getTableName();
        final Object other$tableName = other.getTableName();
        if (this$tableName == null ? other$tableName != null : !this$tableName.equals(other$tableName)) return false;
        final Object this$excTmpName = this.getExcTmpName();
        final Object other$excTmpName = other.getExcTmpName();
        if (this$excTmpName == null ? other$excTmpName != null : !this$excTmpName.equals(other$excTmpName))
            return false;
        final Object this$sheetName = this.getSheetName();
        final Object other$sheetName = other.getSheetName();
        if (this$sheetName == null ? other$sheetName != null : !this$sheetName.equals(other$sheetName)) return false;
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ProgrammeVo;
    }

    /**
     * Folds the fields in the same order as equals: result = result*59 + field hash, with 43 for
     * null and a starting value of 1. For an instance where only excTitleCount is set, to 2, the
     * first step is 1*59+2 = 61. Overflow wraps silently. Keep this method and equals covering the
     * same fields, or equal objects may hash differently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $excTitleCount = this.getExcTitleCount();
        result = result * PRIME + ($excTitleCount == null ? 43 : $excTitleCount.hashCode());
        final Object $rowStart = this.getRowStart();
        result = result * PRIME + ($rowStart == null ? 43 : $rowStart.hashCode());
        final Object $rowEnd = this.getRowEnd();
        result = result * PRIME + ($rowEnd == null ? 43 : $rowEnd.hashCode());
        final Object $columnStart = this.getColumnStart();
        result = result * PRIME + ($columnStart == null ? 43 : $columnStart.hashCode());
        final Object $columnEnd = this.getColumnEnd();
        result = result * PRIME + ($columnEnd == null ? 43 : $columnEnd.hashCode());
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $templatRelName = this.getTemplatRelName();
        result = result * PRIME + ($templatRelName == null ? 43 : $templatRelName.hashCode());
        final Object $tableName = this.getTableName();
        result = result * PRIME + ($tableName == null ? 43 : $tableName.hashCode());
        final Object $excTmpName = this.getExcTmpName();
        result = result * PRIME + ($excTmpName == null ? 43 : $excTmpName.hashCode());
        final Object $sheetName = this.getSheetName();
        result = result * PRIME + ($sheetName == null ? 43 : $sheetName.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        return result;
    }

    /**
     * Lists all eleven fields through their getters, printing null fields as the text null.
     */
    @Override
    public String toString() {
        return "ProgrammeVo(templatRelName=" + this.getTemplatRelName() + ", tableName=" + this.getTableName() + ", excTmpName=" + this.getExcTmpName() + ", excTitleCount=" + this.getExcTitleCount() + ", rowStart=" + this.getRowStart() + ", rowEnd=" + this.getRowEnd() + ", columnStart=" + this.getColumnStart() + ", columnEnd=" + this.getColumnEnd() + ", sheetName=" + this.getSheetName() + ", agyCode=" + this.getAgyCode() + ", fiscal=" + this.getFiscal() + ")";
    }
}
