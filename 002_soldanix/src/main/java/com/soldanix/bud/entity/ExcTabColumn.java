/*
 * JPA entity for table exc_tab_column, where each row links one column of a database table to one
 * column of an Excel template. It also stores the template and file names, the sheet, the row and
 * column bounds, the number of title rows, a sort number, a data type, a link flag, a unit code
 * and a fiscal value. The class has only plain accessors plus value-based equals, hashCode and
 * toString, and it holds no logic of its own. Equality and hashing cover all seventeen fields,
 * including the primary key.
 */
package com.soldanix.bud.entity;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The mapping annotations sit on the fields, so JPA reads and writes the fields directly rather
 * than going through the getters. The implicit no-argument constructor is the one the persistence
 * provider uses to create instances.
 */
@Entity
@Table(name = "exc_tab_column")
@Desc("数据库表与excel字段对应的表")
public class ExcTabColumn implements Serializable {

    /**
     * Serialized instances stay readable only while this number is unchanged, so change it only
     * when an incompatible serialized form is intended.
     */
    private static final long serialVersionUID = -1447376723550881352L;

    /**
     * There is no generator annotation, so the caller must set this String key before the entity
     * is persisted. Two rows with the same key are the same database row.
     */
    @Id
    @Column(name = "column_id")
    private String columnId; // 字段主键

    @Column(name = "column_name")
    private String columnName;//字段名称


    @Column(name = "table_name")
    private String tableName; //数据库表名，英文表名

    @Column(name = "exc_tmp_column_name")
    private String excTmpColumnName;  //模板表的列编号

    @Column(name = "exc_tmp_name")
    private String excTmpName; //文件名称

    /**
     * Held as BigDecimal, so equals here follows BigDecimal.equals, which also compares scale. An
     * ordSeq of 1.0 and one of 1.00 therefore make two otherwise identical entities unequal.
     */
    @Column(name = "ord_seq")
    private BigDecimal ordSeq;     //排序号

    @Column(name = "templat_rel_name")
    private String templatRelName; //模板名称

    /**
     * Wrapper type, so a NULL column loads as null rather than 0. Code that unboxes it must check
     * for null first.
     */
    @Column(name = "exc_title_count")
    private Integer excTitleCount;   //标题有几行

    @Column(name = "column_data_type")
    private String columnDataType;    //数据类型，字段类型

    /**
     * This class does not check that rowStart is at most rowEnd, or that columnStart is at most
     * columnEnd. Any ordering rule has to be enforced by whoever sets these values.
     */
    @Column(name = "row_start")
    private Integer rowStart;       //字段起始行

    @Column(name = "row_end")
    private Integer rowEnd;            //字段结束行

    @Column(name = "column_start")
    private Integer columnStart;  //字段起始列

    @Column(name = "column_end")
    private Integer columnEnd;      //字段结束列

    @Column(name = "sheet_name")
    private String sheetName;    //sheet名称

    /**
     * Stored as a nullable Integer rather than a boolean. The values it may hold are not
     * restricted here.
     */
    @Column(name = "is_link")
    private Integer isLink;        //是否关联

    @Column(name = "agy_code")
    private String agyCode;        //单位编码

    @Column(name = "fiscal")
    private Integer fiscal;


    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getExcTmpColumnName() {
        return excTmpColumnName;
    }

    public String getExcTmpName() {
        return excTmpName;
    }

    public BigDecimal getOrdSeq() {
        return ordSeq;
    }

    public String getTemplatRelName() {
        return templatRelName;
    }

    public Integer getExcTitleCount() {
        return excTitleCount;
    }

    public String getColumnDataType() {
        return columnDataType;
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

    public Integer getIsLink() {
        return isLink;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setExcTmpColumnName(String excTmpColumnName) {
        this.excTmpColumnName = excTmpColumnName;
    }

    public void setExcTmpName(String excTmpName) {
        this.excTmpName = excTmpName;
    }

    public void setOrdSeq(BigDecimal ordSeq) {
        this.ordSeq = ordSeq;
    }

    public void setTemplatRelName(String templatRelName) {
        this.templatRelName = templatRelName;
    }

    public void setExcTitleCount(Integer excTitleCount) {
        this.excTitleCount = excTitleCount;
    }

    public void setColumnDataType(String columnDataType) {
        this.columnDataType = columnDataType;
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

    public void setIsLink(Integer isLink) {
        this.isLink = isLink;
    }

    public void setAgyCode(String agyCode) {
        this.agyCode = agyCode;
    }

    public void setFiscal(Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * Compares field by field in a fixed order and stops at the first mismatch. A pair of nulls
     * counts as equal, and a null paired with a value does not. Because every field is compared,
     * two instances with the same columnId but one changed column differ. Mutating an instance
     * that is held in a HashSet or used as a map key breaks lookups, because its hash moves as
     * well.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ExcTabColumn)) return false;
        final ExcTabColumn other = (ExcTabColumn) o;
        // The check runs against the other object, so a subclass that overrides canEqual can
        // refuse to match a plain ExcTabColumn. This keeps a.equals(b) and b.equals(a) in
        // agreement.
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
        final Object this$isLink = this.getIsLink();
        final Object other$isLink = other.getIsLink();
        if (this$isLink == null ? other$isLink != null : !this$isLink.equals(other$isLink)) return false;
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$columnId = this.getColumnId();
        final Object other$columnId = other.getColumnId();
        if (this$columnId == null ? other$columnId != null : !this$columnId.equals(other$columnId)) return false;
        final Object this$columnName = this.getColumnName();
        final Object other$columnName = other.getColumnName();
        if (this$columnName == null ? other$columnName != null : !this$columnName.equals(other$columnName))
            return false;
        final Object this$tableName = this.getTableName();
        final Object other$tableName = other.getTableName();
        if (this$tableName == null ? other$tableName != null : !this$tableName.equals(other$tableName)) return false;
        final Object this$excTmpColumnName = this.getExcTmpColumnName();
        final Object other$excTmpColumnName = other.getExcTmpColumnName();
        if (this$excTmpColumnName == null ? other$excTmpColumnName != null : !this$excTmpColumnName.equals(other$excTmpColumnName))
            return false;
        final Object this$excTmpName = this.getExcTmpName();
        final Object other$excTmpName = other.getExcTmpName();
        if (this$excTmpName == null ? other$excTmpName != null : !this$excTmpName.equals(other$excTmpName))
            return false;
        final Object this$ordSeq = this.getOrdSeq();
        final Object other$ordSeq = other.getOrdSeq();
        if (this$ordSeq == null ? other$ordSeq != null : !this$ordSeq.equals(other$ordSeq)) return false;
        final Object this$templatRelName = this.getTemplatRelName();
        final Object other$templatRelName = other.getTemplatRelName();
        if (this$templatRelName == null ? other$templatRelName != null : !this$templatRelName.equals(other$templatRelName))
            return false;
        final Object this$columnDataType = this.getColumnDataType();
        final Object other$columnDataType = other.getColumnDataType();
        if (this$columnDataType == null ? other$columnDataType != null : !this$columnDataType.equals(other$columnDataType))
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
        return other instanceof ExcTabColumn;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1, and for each field it multiplies by 59 and adds that field's hash,
        // or 43 for null. With excTitleCount null, the first step gives 1*59+43 = 102. Integer
        // overflow wraps around silently, which is harmless for hashing. The fields feed in the
        // same set as equals uses, so equal objects always get equal hashes.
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
        final Object $isLink = this.getIsLink();
        result = result * PRIME + ($isLink == null ? 43 : $isLink.hashCode());
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $columnId = this.getColumnId();
        result = result * PRIME + ($columnId == null ? 43 : $columnId.hashCode());
        final Object $columnName = this.getColumnName();
        result = result * PRIME + ($columnName == null ? 43 : $columnName.hashCode());
        final Object $tableName = this.getTableName();
        result = result * PRIME + ($tableName == null ? 43 : $tableName.hashCode());
        final Object $excTmpColumnName = this.getExcTmpColumnName();
        result = result * PRIME + ($excTmpColumnName == null ? 43 : $excTmpColumnName.hashCode());
        final Object $excTmpName = this.getExcTmpName();
        result = result * PRIME + ($excTmpName == null ? 43 : $excTmpName.hashCode());
        final Object $ordSeq = this.getOrdSeq();
        result = result * PRIME + ($ordSeq == null ? 43 : $ordSeq.hashCode());
        final Object $templatRelName = this.getTemplatRelName();
        result = result * PRIME + ($templatRelName == null ? 43 : $templatRelName.hashCode());
        final Object $columnDataType = this.getColumnDataType();
        result = result * PRIME + ($columnDataType == null ? 43 : $columnDataType.hashCode());
        final Object $sheetName = this.getSheetName();
        result = result * PRIME + ($sheetName == null ? 43 : $sheetName.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenates every field through its getter, and null fields print as the text null. The
        // whole row goes into the string, including agyCode and fiscal.
        return "ExcTabColumn(columnId=" + this.getColumnId() + ", columnName=" + this.getColumnName() + ", tableName=" + this.getTableName() + ", excTmpColumnName=" + this.getExcTmpColumnName() + ", excTmpName=" + this.getExcTmpName() + ", ordSeq=" + this.getOrdSeq() + ", templatRelName=" + this.getTemplatRelName() + ", excTitleCount=" + this.getExcTitleCount() + ", columnDataType=" + this.getColumnDataType() + ", rowStart=" + this.getRowStart() + ", rowEnd=" + this.getRowEnd() + ", columnStart=" + this.getColumnStart() + ", columnEnd=" + this.getColumnEnd() + ", sheetName=" + this.getSheetName() + ", isLink=" + this.getIsLink() + ", agyCode=" + this.getAgyCode() + ", fiscal=" + this.getFiscal() + ")";
    }
}
