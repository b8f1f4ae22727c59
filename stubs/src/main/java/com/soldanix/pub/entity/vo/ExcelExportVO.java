/* Stand-in for the suite's platform library (com.soldanix.pub): what ExcelUtils.export writes: the sheet title, the agency and period line, extra text lines, and the header rows (a list of rows, each a list of header cells with colSpan/rowSpan); plus the query scope of the export */
package com.soldanix.pub.entity.vo;

import java.io.Serializable;
import java.util.List;

public class ExcelExportVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /** file name without extension */
    private String fileName;
    /** title (first row) and sheet name */
    private String title;
    /** 单位名称, left on the second row */
    private String agyName;
    /** 期间, right on the second row */
    private String perd;
    /** further text lines below the second row */
    private List<ExcelExportExtVo> excelExportExtVos;
    /** header rows */
    private List<List<ExcelExportTitleRowVO>> titleRowVOList;
    private Integer fiscal;
    private String agyCode;
    private String acbCode;
    private String mofDivCode;
    private String tenantId;
    private String subjectCodeAndName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAgyName() {
        return agyName;
    }

    public void setAgyName(String agyName) {
        this.agyName = agyName;
    }

    public String getPerd() {
        return perd;
    }

    public void setPerd(String perd) {
        this.perd = perd;
    }

    public List<ExcelExportExtVo> getExcelExportExtVos() {
        return excelExportExtVos;
    }

    public void setExcelExportExtVos(List<ExcelExportExtVo> excelExportExtVos) {
        this.excelExportExtVos = excelExportExtVos;
    }

    public List<List<ExcelExportTitleRowVO>> getTitleRowVOList() {
        return titleRowVOList;
    }

    public void setTitleRowVOList(List<List<ExcelExportTitleRowVO>> titleRowVOList) {
        this.titleRowVOList = titleRowVOList;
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

    public String getAcbCode() {
        return acbCode;
    }

    public void setAcbCode(String acbCode) {
        this.acbCode = acbCode;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    public void setMofDivCode(String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getSubjectCodeAndName() {
        return subjectCodeAndName;
    }

    public void setSubjectCodeAndName(String subjectCodeAndName) {
        this.subjectCodeAndName = subjectCodeAndName;
    }

}
