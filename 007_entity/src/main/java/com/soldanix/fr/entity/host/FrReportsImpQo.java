/*
 * Holds the options for a report import as seventeen nullable fields: a start column, start, end
 * and title rows, a list of per-sheet maps, a sheet count, a file path, title-line settings,
 * report name and parameter strings, a map of all parameters and a fiscal number. It has no
 * behaviour beyond storing and returning these values. The setters accept null and keep the given
 * list and map references without copying them. equals and hashCode cover all seventeen fields,
 * including the contents of the sheets list and the allParam map, and toString prints each of
 * them.
 */
package com.soldanix.fr.entity.host;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Because the class is Serializable, every object held in sheets and allParam must also be
 * serializable, or serializing an instance throws NotSerializableException.
 */
public class FrReportsImpQo  implements Serializable {

    public static final String KEY = "key";
    public static final String NAME = "name";

    /** excel起始列 **/
    private String startColumn;
    /** 导入 开始行  **/
    private Integer startRow;
    /** 结束行 **/
    private Integer endRow;
    /** 标题行数  **/
    private Integer titleRow;
    /** 各个sheet号跳过的行数  sheets  key:sheet下标   value:跳过行数  **/
    List<Map<String,String>> sheets;
    /** sheet个数  **/
    private Integer sheetSize;

    /** 系统名称  **/
    private String systemName;
    /** 文件所在的相对磁盘路径 **/
    private String fileTemPath;
    /** 是否副政类型  **/
    private Boolean isFzType;
    /** 跳过当前标题之前的副标题  **/
    private Integer skipTitleLine;
    /** 标题行  **/
    private Integer titleLine;
    /** 是否处理fiste的副政表 **/
    private String isFisteFzb;
    /** 副指表数据导入的顺序 **/
    private Integer orderCopy;
    /** fiste报表名称 **/
    private String fisteReportName;
    /** fisete报表参数 **/
    private String fisteReportParam;
    /**
     * 所有的参数集合
     */
    Map<String,String> allParam;
    /** 使用的fiscal **/
    private Integer fiscal;

    /**
     * The start column is kept as a String, not a number, so equals compares its text exactly.
     */
    public String getStartColumn() {
        return startColumn;
    }

    public Integer getStartRow() {
        return startRow;
    }

    public Integer getEndRow() {
        return endRow;
    }

    public Integer getTitleRow() {
        return titleRow;
    }

    /**
     * Returns the stored list itself. Adding, removing or editing its maps changes this object's
     * equality and hash code. The field has no access modifier, so code in the same package can
     * also replace it without calling setSheets.
     */
    public List<Map<String,String>> getSheets() {
        return sheets;
    }

    public Integer getSheetSize() {
        return sheetSize;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getFileTemPath() {
        return fileTemPath;
    }

    /**
     * Boolean wrapper with three states, true, false and null; equals treats null as different
     * from false, and unboxing a null result into a boolean throws NullPointerException.
     */
    public Boolean getIsFzType() {
        return isFzType;
    }

    public Integer getSkipTitleLine() {
        return skipTitleLine;
    }

    public Integer getTitleLine() {
        return titleLine;
    }

    public String getIsFisteFzb() {
        return isFisteFzb;
    }

    public Integer getOrderCopy() {
        return orderCopy;
    }

    public String getFisteReportName() {
        return fisteReportName;
    }

    public String getFisteReportParam() {
        return fisteReportParam;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in this object. Like
     * sheets, the field has package access, so same-package code can assign it directly.
     */
    public Map<String,String> getAllParam() {
        return allParam;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public void setStartColumn(final String startColumn) {
        this.startColumn = startColumn;
    }

    public void setStartRow(final Integer startRow) {
        this.startRow = startRow;
    }

    public void setEndRow(final Integer endRow) {
        this.endRow = endRow;
    }

    public void setTitleRow(final Integer titleRow) {
        this.titleRow = titleRow;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * here as well; passing null is allowed and then matches only another null sheets value in
     * equals.
     */
    public void setSheets(final List<Map<String,String>> sheets) {
        this.sheets = sheets;
    }

    public void setSheetSize(final Integer sheetSize) {
        this.sheetSize = sheetSize;
    }

    public void setSystemName(final String systemName) {
        this.systemName = systemName;
    }

    public void setFileTemPath(final String fileTemPath) {
        this.fileTemPath = fileTemPath;
    }

    public void setIsFzType(final Boolean isFzType) {
        this.isFzType = isFzType;
    }

    public void setSkipTitleLine(final Integer skipTitleLine) {
        this.skipTitleLine = skipTitleLine;
    }

    public void setTitleLine(final Integer titleLine) {
        this.titleLine = titleLine;
    }

    public void setIsFisteFzb(final String isFisteFzb) {
        this.isFisteFzb = isFisteFzb;
    }

    public void setOrderCopy(final Integer orderCopy) {
        this.orderCopy = orderCopy;
    }

    public void setFisteReportName(final String fisteReportName) {
        this.fisteReportName = fisteReportName;
    }

    public void setFisteReportParam(final String fisteReportParam) {
        this.fisteReportParam = fisteReportParam;
    }

    /**
     * Keeps the caller's map reference as given; a null map is stored as null, not as an empty
     * map.
     */
    public void setAllParam(final Map<String,String> allParam) {
        this.allParam = allParam;
    }

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    /**
     * Checks the nine numeric and Boolean fields first, then the eight String, list and map
     * fields, and returns false at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(o instanceof FrReportsImpQo)) {
            return false;
        }
        final FrReportsImpQo other = (FrReportsImpQo) o;
        // Lets the other side veto the match, so equality stays symmetric if a subclass overrides
        // canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$startRow = this.getStartRow();
        final Object other$startRow = other.getStartRow();
        // Null-safe pattern used for every field: two nulls match, a single null fails, and
        // otherwise the values' own equals decides.
        if (this$startRow == null ? other$startRow != null : !this$startRow.equals(other$startRow)) {
            return false;
        }
        final Object this$endRow = this.getEndRow();
        final Object other$endRow = other.getEndRow();
        if (this$endRow == null ? other$endRow != null : !this$endRow.equals(other$endRow)) {
            return false;
        }
        final Object this$titleRow = this.getTitleRow();
        final Object other$titleRow = other.getTitleRow();
        if (this$titleRow == null ? other$titleRow != null : !this$titleRow.equals(other$titleRow)) {
            return false;
        }
        final Object this$sheetSize = this.getSheetSize();
        final Object other$sheetSize = other.getSheetSize();
        if (this$sheetSize == null ? other$sheetSize != null : !this$sheetSize.equals(other$sheetSize)) {
            return false;
        }
        final Object this$isFzType = this.getIsFzType();
        final Object other$isFzType = other.getIsFzType();
        if (this$isFzType == null ? other$isFzType != null : !this$isFzType.equals(other$isFzType)) {
            return false;
        }
        final Object this$skipTitleLine = this.getSkipTitleLine();
        final Object other$skipTitleLine = other.getSkipTitleLine();
        if (this$skipTitleLine == null ? other$skipTitleLine != null
                : !this$skipTitleLine.equals(other$skipTitleLine)) {
            return false;
        }
        final Object this$titleLine = this.getTitleLine();
        final Object other$titleLine = other.getTitleLine();
        if (this$titleLine == null ? other$titleLine != null : !this$titleLine.equals(other$titleLine)) {
            return false;
        }
        final Object this$orderCopy = this.getOrderCopy();
        final Object other$orderCopy = other.getOrderCopy();
        if (this$orderCopy == null ? other$orderCopy != null : !this$orderCopy.equals(other$orderCopy)) {
            return false;
        }
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }
        final Object this$startColumn = this.getStartColumn();
        final Object other$startColumn = other.getStartColumn();
        if (this$startColumn == null ? other$startColumn != null : !this$startColumn.equals(other$startColumn)) {
            return false;
        }
        final Object this$sheets = this.getSheets();
        final Object other$sheets = other.getSheets();
        // List.equals needs the same size and equal maps at each position in the same order, so
        // the same per-sheet maps in a different order are not equal.
        if (this$sheets == null ? other$sheets != null : !this$sheets.equals(other$sheets)) {
            return false;
        }
        final Object this$systemName = this.getSystemName();
        final Object other$systemName = other.getSystemName();
        if (this$systemName == null ? other$systemName != null : !this$systemName.equals(other$systemName)) {
            return false;
        }
        final Object this$fileTemPath = this.getFileTemPath();
        final Object other$fileTemPath = other.getFileTemPath();
        if (this$fileTemPath == null ? other$fileTemPath != null : !this$fileTemPath.equals(other$fileTemPath)) {
            return false;
        }
        final Object this$isFisteFzb = this.getIsFisteFzb();
        final Object other$isFisteFzb = other.getIsFisteFzb();
        if (this$isFisteFzb == null ? other$isFisteFzb != null : !this$isFisteFzb.equals(other$isFisteFzb)) {
            return false;
        }
        final Object this$fisteReportName = this.getFisteReportName();
        final Object other$fisteReportName = other.getFisteReportName();
        if (this$fisteReportName == null ? other$fisteReportName != null
                : !this$fisteReportName.equals(other$fisteReportName)) {
            return false;
        }
        final Object this$fisteReportParam = this.getFisteReportParam();
        final Object other$fisteReportParam = other.getFisteReportParam();
        if (this$fisteReportParam == null ? other$fisteReportParam != null
                : !this$fisteReportParam.equals(other$fisteReportParam)) {
            return false;
        }
        final Object this$allParam = this.getAllParam();
        final Object other$allParam = other.getAllParam();
        // Map.equals compares entries regardless of iteration order, so maps built in a different
        // insertion order with the same key and value pairs still match.
        if (this$allParam == null ? other$allParam != null : !this$allParam.equals(other$allParam)) {
            return false;
        }
        // Reached only when all seventeen fields matched.
        return true;
    }

    /**
     * Subclasses can override this to refuse plain FrReportsImpQo instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FrReportsImpQo;
    }

    /**
     * Combines the seventeen fields in the same order as equals, multiplying the running value by
     * 59 before adding each field's hash, so equal objects always get the same hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $startRow = this.getStartRow();
        // A null field adds 43. Example: with startRow 2 the result is 1*59+2 = 61, and with
        // endRow null it becomes 61*59+43 = 3642.
        result = result * PRIME + ($startRow == null ? 43 : $startRow.hashCode());
        final Object $endRow = this.getEndRow();
        result = result * PRIME + ($endRow == null ? 43 : $endRow.hashCode());
        final Object $titleRow = this.getTitleRow();
        result = result * PRIME + ($titleRow == null ? 43 : $titleRow.hashCode());
        final Object $sheetSize = this.getSheetSize();
        result = result * PRIME + ($sheetSize == null ? 43 : $sheetSize.hashCode());
        final Object $isFzType = this.getIsFzType();
        result = result * PRIME + ($isFzType == null ? 43 : $isFzType.hashCode());
        final Object $skipTitleLine = this.getSkipTitleLine();
        result = result * PRIME + ($skipTitleLine == null ? 43 : $skipTitleLine.hashCode());
        final Object $titleLine = this.getTitleLine();
        result = result * PRIME + ($titleLine == null ? 43 : $titleLine.hashCode());
        final Object $orderCopy = this.getOrderCopy();
        result = result * PRIME + ($orderCopy == null ? 43 : $orderCopy.hashCode());
        final Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $startColumn = this.getStartColumn();
        result = result * PRIME + ($startColumn == null ? 43 : $startColumn.hashCode());
        final Object $sheets = this.getSheets();
        // A list's hash depends on element order, which matches the order-sensitive comparison in
        // equals.
        result = result * PRIME + ($sheets == null ? 43 : $sheets.hashCode());
        final Object $systemName = this.getSystemName();
        result = result * PRIME + ($systemName == null ? 43 : $systemName.hashCode());
        final Object $fileTemPath = this.getFileTemPath();
        result = result * PRIME + ($fileTemPath == null ? 43 : $fileTemPath.hashCode());
        final Object $isFisteFzb = this.getIsFisteFzb();
        result = result * PRIME + ($isFisteFzb == null ? 43 : $isFisteFzb.hashCode());
        final Object $fisteReportName = this.getFisteReportName();
        result = result * PRIME + ($fisteReportName == null ? 43 : $fisteReportName.hashCode());
        final Object $fisteReportParam = this.getFisteReportParam();
        result = result * PRIME + ($fisteReportParam == null ? 43 : $fisteReportParam.hashCode());
        final Object $allParam = this.getAllParam();
        // A map's hash is the sum of its entry hashes, so it does not depend on insertion order,
        // which matches Map.equals.
        result = result * PRIME + ($allParam == null ? 43 : $allParam.hashCode());
        return result;
    }

    /**
     * Prints every field in declaration order, with sheets and allParam shown through their own
     * toString, and unset fields as null.
     */
    @Override
    public String toString() {
        return "FrReportsImpQo(startColumn=" + this.getStartColumn() + ", startRow=" + this.getStartRow()
                + ", endRow=" + this.getEndRow() + ", titleRow=" + this.getTitleRow() + ", sheets="
                + this.getSheets() + ", sheetSize=" + this.getSheetSize() + ", systemName=" + this.getSystemName()
                + ", fileTemPath=" + this.getFileTemPath() + ", isFzType=" + this.getIsFzType() + ", skipTitleLine="
                + this.getSkipTitleLine() + ", titleLine=" + this.getTitleLine() + ", isFisteFzb="
                + this.getIsFisteFzb() + ", orderCopy=" + this.getOrderCopy() + ", fisteReportName="
                + this.getFisteReportName() + ", fisteReportParam=" + this.getFisteReportParam() + ", allParam="
                + this.getAllParam() + ", fiscal=" + this.getFiscal() + ")";
    }

}
