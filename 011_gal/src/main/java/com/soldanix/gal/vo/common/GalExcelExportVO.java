/*
 * Pairs Excel export settings with the rows to write. The wildcard-typed data list accepts any
 * element type, and the two-argument constructor stores both references as given.
 */
package com.soldanix.gal.vo.common;

import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.List;

/**
 * Excel导出参数与导出数据
 */
public class GalExcelExportVO {

    /**
     * 导出参数（标题、文件名、表头等）
     */
    private ExcelExportVO excelExportVO;

    /**
     * 导出数据
     */
    private List<?> data;

    /**
     * Leaves both fields null until the setters run.
     */
    public GalExcelExportVO() {
    }

    public GalExcelExportVO(ExcelExportVO excelExportVO, List<?> data) {
        this.excelExportVO = excelExportVO;
        this.data = data;
    }

    public ExcelExportVO getExcelExportVO() {
        return excelExportVO;
    }

    public void setExcelExportVO(ExcelExportVO excelExportVO) {
        this.excelExportVO = excelExportVO;
    }

    public List<?> getData() {
        return data;
    }

    public void setData(List<?> data) {
        this.data = data;
    }
}
