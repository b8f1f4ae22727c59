/*
 * Produces the asset import template and the header-to-attribute list that the import relies on.
 * export fills the leading rows from ExcelExportVO and writes category names and department
 * code-name pairs into a hidden sheet. It then attaches list validations to the matching data
 * columns and saves a temp xlsx; any failure is rethrown as GalException. buildAttrList is an
 * instance method and the other methods are static.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.qo.transac.TransacDownQO;
import com.soldanix.gal.vo.transac.GalTransacExcelrelVO;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 固定资产/无形资产补提折旧信息的模板导出与导入列映射。
 * 模板布局与导入一致：第 0 行标题，第 1 行单位与金额单位，第 2 行表头，第 3 行填写说明，第 4 行起为数据。
 */
@Indexed
@Service
public class InitTransacFaccImportToolService {

    /** 模板数据起始行（与导入读取的起始行一致） */
    private static final int CONTENT_START = 4;

    /** 下拉可选的数据行数 */
    private static final int CONTENT_ROWS = 2000;

    /**
     * Also used in the validation formulas, so it must remain a sheet name that needs no quoting
     * there.
     */
    private static final String LIST_SHEET = "dict";

    /**
     * 按适配关系表的顺序，取表头中存在的列对应的属性名（顺序与导入时取单元格的顺序相同）
     */
    public List<String> buildAttrList(List<String> titleRow, List<GalTransacExcelrelVO> galTransacExcelrelList) {
        List<String> attrList = new ArrayList<>();
        // Null or empty input gives an empty list.
        if (CollectionUtils.isEmpty(titleRow) || CollectionUtils.isEmpty(galTransacExcelrelList)) {
            return attrList;
        }
        for (GalTransacExcelrelVO item : galTransacExcelrelList) {
            // Matching is by exact header text, and the result follows the mapping list's order,
            // not the sheet's; e.g. headers [Name, Code] with mappings Code→code then Name→name
            // give [code, name]. Mappings whose header is missing are skipped.
            if (titleRow.indexOf(item.getExcelFieldName()) != -1) {
                attrList.add(item.getField());
            }
        }
        return attrList;
    }

    /**
     * 导出资产信息模板：资产分类列取末级资产类别名称下拉，使用部门列取“编码-名称”下拉
     */
    public static File export(ExcelExportVO excelExportVO, List<MadFatype> fatypes, List<MadDepartment> departments, TransacDownQO qo) {
        // Only the first title row supplies the columns, and a missing title list leaves none.
        List<ExcelExportTitleRowVO> columns = CollectionUtils.isEmpty(excelExportVO.getTitleRowVOList())
                ? new ArrayList<>() : excelExportVO.getTitleRowVOList().get(0);
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet(excelExportVO.getFileName() == null ? "Sheet1" : excelExportVO.getFileName());
            int colCount = Math.max(columns.size(), 1);
            Row titleRow = sheet.createRow(0);
            titleRow.createCell(0).setCellValue(excelExportVO.getTitle() == null ? "" : excelExportVO.getTitle());
            if (colCount > 1) {
                sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, colCount - 1));
            }
            Row infoRow = sheet.createRow(1);
            infoRow.createCell(0).setCellValue(excelExportVO.getAgyName() == null ? "" : excelExportVO.getAgyName());
            // The period goes in the last column of the table width, e.g. column E for five
            // columns.
            infoRow.createCell(colCount - 1).setCellValue(excelExportVO.getPerd() == null ? "" : excelExportVO.getPerd());
            Row headRow = sheet.createRow(2);
            Row noteRow = sheet.createRow(3);
            noteRow.createCell(0).setCellValue("带*为必填项，日期格式为yyyy-MM-dd，数据从下一行开始填写");
            for (int i = 0; i < columns.size(); i++) {
                ExcelExportTitleRowVO column = columns.get(i);
                headRow.createCell(i).setCellValue(column.getName());
                if (i > 0) {
                    // 导入时第 2、3 列都空的行被当作空行去掉，说明行逐列写明是否必填
                    noteRow.createCell(i).setCellValue(column.getName().endsWith("*") ? "必填" : "选填");
                }
                if (column.getWidth() != null) {
                    // Width times 40 gives POI units of 1/256 character, e.g. 100 becomes 4000,
                    // about 15.6 characters.
                    sheet.setColumnWidth(i, column.getWidth() * 40);
                }
            }

            // Category names are used as they are, while departments are shown as code-name, e.g.
            // 01-Finance.
            List<String> fatypeNames = new ArrayList<>();
            if (fatypes != null) {
                for (MadFatype fatype : fatypes) {
                    fatypeNames.add(fatype.getMadName());
                }
            }
            List<String> departmentNames = new ArrayList<>();
            if (departments != null) {
                for (MadDepartment department : departments) {
                    departmentNames.add(department.getMadCode() + "-" + department.getMadName());
                }
            }
            // The dict sheet is created even when both lists are empty, and it is hidden once the
            // validations point into it.
            Sheet listSheet = workbook.createSheet(LIST_SHEET);
            // The column codes faTypeName and usedeptCode pick the target columns; a code missing
            // from the header gives -1 and that drop-down is skipped. Categories go in dict column
            // A and departments in column B.
            addListValidation(sheet, listSheet, 0, indexOf(columns, "faTypeName"), fatypeNames);
            addListValidation(sheet, listSheet, 1, indexOf(columns, "usedeptCode"), departmentNames);
            workbook.setSheetHidden(workbook.getSheetIndex(listSheet), true);

            File file = File.createTempFile("transac_faac_", ".xlsx");
            try (OutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
            return file;
        } catch (Exception e) {
            throw new GalException("导出资产信息模板失败", e);
        }
    }

    /**
     * Returns the first column whose code equals the given code, or -1.
     */
    private static int indexOf(List<ExcelExportTitleRowVO> columns, String code) {
        for (int i = 0; i < columns.size(); i++) {
            if (code.equals(columns.get(i).getCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 下拉值写入隐藏页的 listCol 列，并为数据区的 targetCol 列加序列校验
     */
    private static void addListValidation(Sheet sheet, Sheet listSheet, int listCol, int targetCol, List<String> values) {
        if (targetCol < 0 || CollectionUtils.isEmpty(values)) {
            return;
        }
        for (int i = 0; i < values.size(); i++) {
            // Both lists share the rows of the list sheet, so a row created for the first list is
            // reused and only its column changes.
            Row row = listSheet.getRow(i);
            if (row == null) {
                row = listSheet.createRow(i);
            }
            row.createCell(listCol).setCellValue(values.get(i));
        }
        // The column letter comes from the list index, so only A to Z can be formed; e.g. listCol
        // 1 with three departments gives dict!$B$1:$B$3.
        String colName = String.valueOf((char) ('A' + listCol));
        String formula = LIST_SHEET + "!$" + colName + "$1:$" + colName + "$" + values.size();
        DataValidationHelper helper = sheet.getDataValidationHelper();
        DataValidationConstraint constraint = helper.createFormulaListConstraint(formula);
        // Covers zero-based rows 4 to 2004 inclusive, i.e. 2001 rows starting at the first data
        // row below the note row.
        CellRangeAddressList range = new CellRangeAddressList(CONTENT_START, CONTENT_START + CONTENT_ROWS, targetCol, targetCol);
        DataValidation validation = helper.createValidation(constraint, range);
        // The error box makes Excel reject a typed value that is not in the list.
        validation.setShowErrorBox(true);
        sheet.addValidationData(validation);
    }
}
