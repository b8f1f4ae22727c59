/*
 * Builds an .xlsx import template in which row 0 of a sheet named after the export title holds the
 * header names, and columns flagged in the header metadata get a drop-down list read from a hidden
 * sheet. For base-data columns the list comes from SQL built by getExcelSql and run through the
 * report DAO, with a retry under agency code "*" when nothing matches. Optional data rows go below
 * the header, and type "1" adds a visible example sheet. The workbook is then written to a
 * timestamped file in the working directory, and that file is returned.
 */
package com.soldanix.gal.service.excel;

import com.soldanix.gal.api.excel.IExcelDropDownService;
import com.soldanix.gal.dao.report.GalReportDataDao;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataFormat;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class ExcelDropDownService implements IExcelDropDownService {
    private static final Logger log = LoggerFactory.getLogger(ExcelDropDownService.class);

    /**
     * Separator placed between code and name in each drop-down entry, e.g. code 1001 and name X
     * become "1001->X"; the example sheet writes its sample values in the same form.
     */
    private static final String SPLIT_CODE_NAME = "->";

    @Autowired
    private GalReportDataDao galReportDataDao;

    /**
     * If the file cannot be created or written, the error is logged and rethrown as
     * IllegalStateException; the workbook is closed on both paths.
     */
    public File excelExport(ExcelExportVO excelExportVO, List<?> data, String type) {
        XSSFWorkbook workbook = new XSSFWorkbook();
        String sheetName = excelExportVO.getTitle();
        XSSFSheet sheet = workbook.createSheet(sheetName);
        XSSFCellStyle cellStyle = workbook.createCellStyle();
        XSSFDataFormat dataFormat = workbook.createDataFormat();
        // "@" is the Excel text format; it is applied to each header cell, so those cells are
        // stored as text.
        cellStyle.setDataFormat(dataFormat.getFormat("@"));
        Row row = null;
        Cell cell = null;
        sheet.setDefaultColumnWidth(22);
        row = sheet.createRow(0);
        List<List<ExcelExportTitleRowVO>> titleRowVOList = excelExportVO.getTitleRowVOList();
        // Each inner list writes its cells into the same header row 0, at the column matching its
        // position j.
        for (int i = 0; i < titleRowVOList.size(); i++) {
            List<ExcelExportTitleRowVO> cellVos = titleRowVOList.get(i);
            for (int j = 0; j < cellVos.size(); j++) {
                cell = row.createCell(j);
                cell.setCellStyle(cellStyle);
                cell.setCellType(CellType.STRING);
                cell.setCellValue(cellVos.get(j).getName());
                // Columns coded "acaCode" get a fixed two-entry list. Its hidden sheet is named
                // header name plus code, and the validation formula uses the same string as its
                // sheet reference, so the two must stay identical.
                if (StringUtils.isNotEmpty(cellVos.get(j).getCode()) && "acaCode".equals(cellVos.get(j).getCode())) {
                    Sheet expecoNameSheet = workbook.createSheet(cellVos.get(j).getName() + cellVos.get(j).getCode());
                    String[] expecoNameArray = {"财", "预"};
                    genearteOtherSheet(workbook, expecoNameArray, expecoNameSheet);
                    // With two entries the formula ends at "!$A$1:$A$2". It applies to zero-based
                    // row indexes 1 to 100 of column j, inclusive, so the header row gets no
                    // drop-down.
                    sheet.addValidationData(setDataValidation(workbook, cellVos.get(j).getName() + cellVos.get(j).getCode() + "!$A$1:$A$" + expecoNameArray.length, 1, j, 100, j));
                    // The list sheet is hidden after its values are written, and the validation
                    // still reads its cells.
                    workbook.setSheetHidden(workbook.getSheetIndex(cellVos.get(j).getName() + cellVos.get(j).getCode()), true);
                }
                // Columns whose isBasics is "666" get a list loaded from the table named by
                // atomTable, narrowed by atomCode where getExcelSql uses it.
                if (StringUtils.isNotEmpty(cellVos.get(j).getIsBasics()) && "666".equals(cellVos.get(j).getIsBasics())) {
                    //获取基础数据列表
                    Sheet expecoNameSheet = workbook.createSheet(cellVos.get(j).getName() + cellVos.get(j).getCode());
                    String sql = getExcelSql(excelExportVO, cellVos.get(j).getAtomTable(), cellVos.get(j).getAtomCode());
                    List<Map<String, Object>> sheetList = galReportDataDao.getQueryResult(sql);
                    /**
                     * 如果查询不到，按单位编码为*重新查询
                     */
                    if (ObjectUtils.isEmpty(sheetList)) {
                        // getExcelSql reads the agency code from this shared VO, so the original
                        // value is saved and put back after the retry; later columns and the
                        // caller then see the value they passed in.
                        String historyAgyCode = excelExportVO.getAgyCode();
                        excelExportVO.setAgyCode("*");
                        sql = getExcelSql(excelExportVO, cellVos.get(j).getAtomTable(), cellVos.get(j).getAtomCode());
                        sheetList = galReportDataDao.getQueryResult(sql);
                        excelExportVO.setAgyCode(historyAgyCode);
                    }
                    List<String> expecoName = new ArrayList<>();
                    if (sheetList != null && sheetList.size() > 0) {
                        for (Map<String, Object> stringStringMap : sheetList) {
                            // Keys "mad_code" and "mad_name" match the quoted aliases in
                            // getExcelSql, and each entry becomes "code->name".
                            expecoName.add(stringStringMap.get("mad_code") + SPLIT_CODE_NAME + stringStringMap.get("mad_name"));
                        }
                    }
                    String[] expecoNameArray = expecoName.toArray(new String[expecoName.size()]);
                    genearteOtherSheet(workbook, expecoNameArray, expecoNameSheet);
                    //结束行为数据条数，无数据时默认1000
                    int endRow = (null != data && data.size() > 0) ? data.size() : 1000;
                    // Math.max keeps the range at least one cell long: with no query rows the
                    // formula ends at $A$1 instead of $A$0.
                    sheet.addValidationData(setDataValidation(workbook, cellVos.get(j).getName() + cellVos.get(j).getCode() + "!$A$1:$A$" + Math.max(1, expecoNameArray.length), 1, j, endRow, j));
                    workbook.setSheetHidden(workbook.getSheetIndex(cellVos.get(j).getName() + cellVos.get(j).getCode()), true);
                }
            }
            // Data rows start at index 1, below the header. Each element is cast to a string map,
            // and only its "acoCode" and "acoName" values are written, to columns 0 and 1.
            if (null != data && data.size() != 0) {
                for (int j = 1; j <= data.size(); j++) {
                    row = sheet.createRow(j);
                    cell = row.createCell(0);
                    Cell cell1 = row.createCell(1);
                    //也可用反射优化
                    Map<String, String> o = (Map<String, String>) data.get(j - 1);
                    cell.setCellValue(o.get("acoCode"));
                    cell1.setCellValue(o.get("acoName"));
                }
            }
        }
        // The example sheet is added only for type "1", after all template columns are built.
        if ("1".equals(type)) {
            specialTreatment(workbook, row, cell, titleRowVOList);
        }
        //操作完成后，写入
        // 到本机
        // 保存导入的文件名
        String saveFileName = "";
        // 当前时间 作为文件名的一部分
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSS");
        // The pattern gives digits from year down to milliseconds, followed by the template
        // suffix; ".xlsx" is appended when the File is created.
        saveFileName += format.format(Calendar.getInstance().getTime()) + "导入模板";
        File file = new File(System.getProperty("user.dir") + File.separator + saveFileName + ".xlsx");
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // try-with-resources closes the stream and the finally block closes the workbook, so
            // both are released even when write throws.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                workbook.write(fos);
                fos.flush();
            } finally {
                workbook.close();
            }
        } catch (Exception e) {
            log.error("ExcelDropDownService->excelExport", e);
            throw new IllegalStateException("ExcelDropDownService->excelExport failed", e);
        }

        return file;
    }

    /**
     * 拼接基础数据的查询SQL
     **/
    private String getExcelSql(ExcelExportVO excelExportVO, String table, String atomCode) {
        StringBuffer sql = new StringBuffer();
        sql.append("select mad_code" + " as  " + "\"mad_code\" , mad_name as  \"mad_name\" " + " from  ");
        sql.append(table);
        sql.append(" where 1=1 ");
        if (excelExportVO.getFiscal() != null) {
            sql.append(" and fiscal=" + excelExportVO.getFiscal());
        }
        // The currency table is never filtered by agency, division or tenant. For other tables the
        // division and tenant filters are added only when an agency code is set. During the "*"
        // retry this clause matches rows whose agy_code is literally "*".
        if (!("MAD_CURRENCY").equals(table.toUpperCase()) && excelExportVO.getAgyCode() != null) {
            sql.append(" and agy_code='" + escapeSql(excelExportVO.getAgyCode()) + "'");
            if (excelExportVO.getMofDivCode() != null) {
                sql.append(" and " + "mof_div_code='" + escapeSql(excelExportVO.getMofDivCode()) + "'");
            }
            if (excelExportVO.getTenantId() != null) {
                sql.append(" and " + "tenant_id='" + escapeSql(excelExportVO.getTenantId()) + "'");
            }
        }
        // Extension-data rows are further narrowed to the column's atom code.
        if (("MAD_EXT_DATA").equals(table.toUpperCase())) {
            sql.append("  and  atom_code='" + escapeSql(atomCode) + "'");
        }
        if ("MAD_ACO".equals(table.toUpperCase())) {
            sql.append("  and  ACB_CODE='" + escapeSql(excelExportVO.getAcbCode()) + "'");
        }
        sql.append("  and is_enabled=1 order by mad_code");
        return sql.toString();
    }

    /**
     * 转义字符串常量中的单引号
     */
    private static String escapeSql(Object value) {
        // Doubling each single quote keeps the value inside one SQL string literal, e.g. a'b
        // becomes a''b; String.valueOf turns null into the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Adds a sheet that repeats the header names, followed by two sample rows of twelve cells
     * each. The row and cell parameters are reassigned only as local variables, so the caller's
     * references are unchanged.
     */
    private static void specialTreatment(XSSFWorkbook workbook, Row row, Cell cell, List<List<ExcelExportTitleRowVO>> titleRowVOList) {
        //示例页签
        XSSFSheet xSSFSheet = workbook.createSheet("示例页签");
        xSSFSheet.setDefaultColumnWidth(22);
        row = xSSFSheet.createRow(0);
        for (int i = 0; i < titleRowVOList.size(); i++) {
            List<ExcelExportTitleRowVO> cellVos = titleRowVOList.get(i);
            for (int j = 0; j < cellVos.size(); j++) {
                cell = row.createCell(j);
                cell.setCellValue(cellVos.get(j).getName());
                cell.setCellType(CellType.STRING);
            }
        }

        row = xSSFSheet.createRow(1);
        // createDemoCell returns the next column index, so each call places its value one column
        // to the right, starting at column 0.
        int idx = 0;
        idx = createDemoCell(row, idx, "1", CellType.STRING);
        idx = createDemoCell(row, idx, "1", CellType.STRING);
        idx = createDemoCell(row, idx, "2019", CellType.STRING);
        idx = createDemoCell(row, idx, "5", CellType.STRING);
        idx = createDemoCell(row, idx, "JZ->记账", CellType.STRING);
        idx = createDemoCell(row, idx, "2019-05-01", CellType.STRING);
        idx = createDemoCell(row, idx, "财", CellType.STRING);
        idx = createDemoCell(row, idx, "这个只是实例", CellType.STRING);
        idx = createDemoCell(row, idx, "1001->库存现金", CellType.STRING);
        idx = createDemoCell(row, idx, "66", CellType.STRING);
        idx = createDemoCell(row, idx, "", CellType.STRING);
        idx = createDemoCell(row, idx, "0", CellType.STRING);

        row = xSSFSheet.createRow(2);
        idx = 0;
        idx = createDemoCell(row, idx, "1", CellType.STRING);
        idx = createDemoCell(row, idx, "2", CellType.STRING);
        idx = createDemoCell(row, idx, "2019", CellType.STRING);
        idx = createDemoCell(row, idx, "5", CellType.STRING);
        idx = createDemoCell(row, idx, "JZ->记账", CellType.STRING);
        idx = createDemoCell(row, idx, "2019-05-01", CellType.STRING);
        idx = createDemoCell(row, idx, "财", CellType.STRING);
        idx = createDemoCell(row, idx, "这个只是实例", CellType.STRING);
        idx = createDemoCell(row, idx, "1001->库存现金", CellType.STRING);
        // Unlike the first sample, this row has a different second value and puts "66" one column
        // later.
        idx = createDemoCell(row, idx, "", CellType.STRING);
        idx = createDemoCell(row, idx, "66", CellType.STRING);
        idx = createDemoCell(row, idx, "0", CellType.STRING);
    }

    /**
     * 创建示例页页签的单元格
     */
    private static int createDemoCell(Row row, int idx, String value, CellType cellType) {
        Cell cell = row.createCell(idx);
        cell.setCellValue(value);
        cell.setCellType(cellType);
        return idx + 1;
    }

    /**
     * Writes one value per row into column A, starting at row 0, which is the layout the
     * "$A$1:$A$n" formulas expect; an empty array leaves the sheet empty.
     */
    private static void genearteOtherSheet(Workbook wb, String[] typeArrays, Sheet sheet) {
        for (int i = 0; i < typeArrays.length; i++) {
            Row row = sheet.createRow(i);
            Cell cell = row.createCell(0);
            cell.setCellValue(typeArrays[i]);
        }
    }

    /**
     * firstRow      开始行 从0开始
     * firstCol      开始列 从0开始
     * endRow        结束行
     * endCol        结束列
     * strFormula    sheet页和数据的位置("typelist!$A:$A")  typelist 为sheet页的名称
     **/
    private static DataValidation setDataValidation(Workbook wb, String strFormula, int firstRow, int firstCol, int endRow, int endCol) {
        // CellRangeAddressList takes first row, last row, first column, last column, all
        // zero-based and inclusive, so it reorders this method's column-before-end-row arguments.
        CellRangeAddressList regions = new CellRangeAddressList(firstRow, endRow, firstCol, endCol);
        DataValidationHelper dvHelper = new XSSFDataValidationHelper((XSSFSheet) wb.getSheet("typelist"));// "typelist"为datasheet的名字
        // A formula list constraint makes the drop-down offer the values of the cells the formula
        // refers to, here column A of a hidden sheet.
        DataValidationConstraint formulaListConstraint = dvHelper.createFormulaListConstraint(strFormula);
        DataValidation dataValidation = dvHelper.createValidation(formulaListConstraint, regions);
        return dataValidation;
    }
}
