/*
 * Serializable carrier for the inputs of one spreadsheet import step: a file path, a sheet name,
 * three lists of string-keyed maps holding titles, chosen columns and sub-item titles, and a
 * column type string. It has no persistence mapping and no behaviour beyond accessors. equals,
 * hashCode and toString work by value over all six fields, so two instances holding equal lists
 * compare equal.
 */
package com.soldanix.bud.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InitImportDataVo implements Serializable {

    private static final long serialVersionUID = -2894812448651527459L;

    private String path;   //要操作的文件路径

    private String sheetName; //要操作的sheet名称

    /**
     * Each list starts as an empty ArrayList, so a fresh instance never returns null from its
     * getters. That holds only until a setter stores null. The setters store the given reference
     * and the getters return it, so callers that add to the returned list change this object's
     * contents in place.
     */
    private List<Map<String, Object>> titleResultList = new ArrayList<>(); //要操作的文件的标题

    private List<Map<String, Object>> selectList = new ArrayList<>();   //自定义的列

    /**
     * Defaults to the string isLink when the caller never sets it. A setter may still replace it
     * with null, which equals and hashCode handle.
     */
    private String columnType = "isLink";  //列的类型，默认isLink

    private List<Map<String, Object>> itemResultList = new ArrayList<>();  //子项目的标题

    public String getPath() {
        return path;
    }

    public String getSheetName() {
        return sheetName;
    }

    public List<Map<String, Object>> getTitleResultList() {
        return titleResultList;
    }

    public List<Map<String, Object>> getSelectList() {
        return selectList;
    }

    public String getColumnType() {
        return columnType;
    }

    public List<Map<String, Object>> getItemResultList() {
        return itemResultList;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public void setTitleResultList(List<Map<String, Object>> titleResultList) {
        this.titleResultList = titleResultList;
    }

    public void setSelectList(List<Map<String, Object>> selectList) {
        this.selectList = selectList;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public void setItemResultList(List<Map<String, Object>> itemResultList) {
        this.itemResultList = itemResultList;
    }


    /**
     * The lists are compared with List.equals: the same size, the same order, and maps equal entry
     * by entry. Reordering the same maps makes two instances unequal. Because the lists are
     * mutable, equality can change after the object is stored somewhere.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof InitImportDataVo)) return false;
        final InitImportDataVo other = (InitImportDataVo) o;
        // Asking the other object whether it accepts this one keeps equals symmetric if a subclass
        // overrides canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$path = this.getPath();
        final Object other$path = other.getPath();
        if (this$path == null ? other$path != null : !this$path.equals(other$path)) return false;
        final Object this$sheetName = this.getSheetName();
        final Object other$sheetName = other.getSheetName();
        if (this$sheetName == null ? other$sheetName != null : !this$sheetName.equals(other$sheetName)) return false;
        final Object this$titleResultList = this.getTitleResultList();
        final Object other$titleResultList = other.getTitleResultList();
        if (this$titleResultList == null ? other$titleResultList != null : !this$titleResultList.equals(other$titleResultList))
            return false;
        final Object this$selectList = this.getSelectList();
        final Object other$selectList = other.getSelectList();
        if (this$selectList == null ? other$selectList != null : !this$selectList.equals(other$selectList))
            return false;
        final Object this$columnType = this.getColumnType();
        final Object other$columnType = other.getColumnType();
        if (this$columnType == null ? other$columnType != null : !this$columnType.equals(other$columnType))
            return false;
        final Object this$itemResultList = this.getItemResultList();
        final Object other$itemResultList = other.getItemResultList();
        if (this$itemResultList == null ? other$itemResultList != null : !this$itemResultList.equals(other$itemResultList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof InitImportDataVo;
    }

    /**
     * Built as 59 times the running result plus each field's hash, with 43 for null, starting from
     * 1. A list's hash is computed from its elements each time, so large lists make this call cost
     * more, and the value shifts whenever list contents change.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $path = this.getPath();
        result = result * PRIME + ($path == null ? 43 : $path.hashCode());
        final Object $sheetName = this.getSheetName();
        result = result * PRIME + ($sheetName == null ? 43 : $sheetName.hashCode());
        final Object $titleResultList = this.getTitleResultList();
        result = result * PRIME + ($titleResultList == null ? 43 : $titleResultList.hashCode());
        final Object $selectList = this.getSelectList();
        result = result * PRIME + ($selectList == null ? 43 : $selectList.hashCode());
        final Object $columnType = this.getColumnType();
        result = result * PRIME + ($columnType == null ? 43 : $columnType.hashCode());
        final Object $itemResultList = this.getItemResultList();
        result = result * PRIME + ($itemResultList == null ? 43 : $itemResultList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints each list through its own toString, so every map in every list is rendered in
        // full.
        return "InitImportDataVo(path=" + this.getPath() + ", sheetName=" + this.getSheetName() + ", titleResultList=" + this.getTitleResultList() + ", selectList=" + this.getSelectList() + ", columnType=" + this.getColumnType() + ", itemResultList=" + this.getItemResultList() + ")";
    }
}
