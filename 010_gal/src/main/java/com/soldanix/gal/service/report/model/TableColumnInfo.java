/*
 * Describes one report table column: the RowBean field it reads, its display name, optional group
 * name, report style and whether it holds text or numbers. The static NumberTableColumnInfo
 * factories create number columns, while the constructors leave the text default. The JSON field
 * name is derived from the RowBean field when none is set.
 */
package com.soldanix.gal.service.report.model;

import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;

/**
 * GL RPT 表头信息对象 <br>
 *
 */
public class TableColumnInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = -2624710185079177745L;

    /** 列在rowbean中的属性名, column field of RowBean */
    private String columnRowBeanField = null;
    /** 列在JSON中的属性名, if null or empty, derived from columnRowBeanField */
    private String columnJsonField = null;
    /** 列名字 */
    private String columnName = null;
    /** 报表样式 */
    private Integer reportStyle = null; // NOSONAR
    /** 组名称 */
    private String groupName = null;

    /**
     * Column type codes; new columns default to text and the NumberTableColumnInfo factories
     * switch to number.
     */
    public static final int COLUMN_TYPE_ALL = 0;
    public static final int COLUMN_TYPE_TEXT = 1;
    public static final int COLUMN_TYPE_NUMBER = 2;

    /** 1 文本, 2 数字类型 */
    protected int columnType = COLUMN_TYPE_TEXT; // NOSONAR

    /**
     * The JSON field and report style are not set here; the JSON name is derived on first read.
     */
    public TableColumnInfo(final String columnRowBeanField, final String columnName, final String groupName) {
        this.columnRowBeanField = columnRowBeanField;
        this.columnName = columnName;
        this.groupName = groupName;
    }

    public TableColumnInfo(final String columnRowBeanField, final String columnName) {
        this(columnRowBeanField, columnName, null);
    }

    public String getColumnRowBeanField() {
        return columnRowBeanField;
    }

    public void setColumnRowBeanField(final String columnRowBeanField) {
        this.columnRowBeanField = columnRowBeanField;
    }

    /**
     * 创建一个数字列
     *
     * @param columnRowBeanField
     * @param columnName
     * @param groupName
     * @return
     */
    public static TableColumnInfo NumberTableColumnInfo(final String columnRowBeanField,
        final String columnName, final String groupName) {
        TableColumnInfo tableColumnInfo = new TableColumnInfo(columnRowBeanField, columnName, groupName);
        // The only difference from the constructor is the number type.
        tableColumnInfo.setColumnType(COLUMN_TYPE_NUMBER);
        return tableColumnInfo;
    }

    /**
     * 创建一个数字列
     *
     * @param columnRowBeanField
     * @param columnName
     * @return
     */
    public static TableColumnInfo NumberTableColumnInfo(final String columnRowBeanField, final String columnName) {
        return NumberTableColumnInfo(columnRowBeanField, columnName, null);
    }

    public String getColumnJsonField() {
        // A null or empty JSON name is derived from the RowBean field with StringUtil.lineToHump
        // and stored, so later reads reuse it; changing the RowBean field afterwards does not
        // update it. If the RowBean field is also null or empty, the stored value is returned as
        // is.
        if (columnJsonField == null || columnJsonField.length() == 0) {
            if (columnRowBeanField != null && columnRowBeanField.length() > 0) {
                columnJsonField = StringUtil.lineToHump(columnRowBeanField);
            }
        }
        return columnJsonField;
    }

    public void setColumnJsonField(final String columnJsonField) {
        this.columnJsonField = columnJsonField;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(final String columnName) {
        this.columnName = columnName;
    }

    public int getReportStyle() {
        // The field starts null and is unboxed here, so setReportStyle must be called before this
        // getter.
        return reportStyle.intValue();
    }

    public void setReportStyle(final int reportStyle) {
        this.reportStyle = Integer.valueOf(reportStyle);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    public int getColumnType() {
        return columnType;
    }

    public void setColumnType(final int columnType) {
        this.columnType = columnType;
    }

}
