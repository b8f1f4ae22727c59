/* Stand-in for the suite's platform library (com.soldanix.pub): one header cell of an Excel export. code names the data key of the column; width is in units of about 35 POI width units */
package com.soldanix.pub.entity.vo;

import java.io.Serializable;

public class ExcelExportTitleRowVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private Integer width = 100;
    /** left, center or right */
    private String align;
    private Integer colSpan = 1;
    private Integer rowSpan = 1;
    private String dataType;
    private String isBasics;
    private String atomCode;
    private String atomTable;
    private Integer fiscal;
    private String agyCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public Integer getColSpan() {
        return colSpan;
    }

    public void setColSpan(Integer colSpan) {
        this.colSpan = colSpan;
    }

    public Integer getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(Integer rowSpan) {
        this.rowSpan = rowSpan;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getIsBasics() {
        return isBasics;
    }

    public void setIsBasics(String isBasics) {
        this.isBasics = isBasics;
    }

    public String getAtomCode() {
        return atomCode;
    }

    public void setAtomCode(String atomCode) {
        this.atomCode = atomCode;
    }

    public String getAtomTable() {
        return atomTable;
    }

    public void setAtomTable(String atomTable) {
        this.atomTable = atomTable;
    }

    public Integer getFiscal() {
        return fiscal;
    }

    public void setFiscal(Integer fiscal) {
        this.fiscal = fiscal;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public void setAgyCode(String agyCode) {
        this.agyCode = agyCode;
    }

}
