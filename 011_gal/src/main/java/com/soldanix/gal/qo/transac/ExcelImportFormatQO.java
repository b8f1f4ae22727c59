/*
 * Describes where data sits in an imported Excel workbook: the sheet, the title row, the first
 * data row and column, the last row and one or more title strings. fill() validates the object and
 * then returns it for chaining.
 */
package com.soldanix.gal.qo.transac;

import java.util.List;
import java.util.Objects;

import lombok.Data;

/**
 * Excel 导入数据时的数据格式信息
 *
 *
 */
@Data
public class ExcelImportFormatQO {

    /**
     * sheet 索引
     */
	private Integer sheetIndex;

    /**
     * 表头索引
     */
    private Integer titleIndex;

    /**
     * 数据开始行的索引
     */
    private Integer dataStartRowIndex;

    /**
     * 第一列数据的列标 ： A  B 等  
     */
    private String dataStartColumnIndex;

    /**
     * 数据最后一行
     */
    private Integer dataEndRow;

    /**
     * 开始列 ： 0 ， 1  ...
     */
    private Integer startColumn;
    
    /**
     * 表头列表，excel存在一个或多个标题
     */
    private List<String> titleMapList;

    /**
     * 校验必录字段后返回自身
     */
    public ExcelImportFormatQO fill() {
        check();

        return this;
    }

    public void check() {
        // Only sheetIndex and titleIndex are required. The other position fields may stay null.
        if(Objects.isNull(sheetIndex) || Objects.isNull(titleIndex)) {
            throw new IllegalArgumentException("必录字段为空");
        }
    }
}
