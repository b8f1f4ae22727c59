/*
 * Builds Excel files for ledger reports. A single sheet is handed to the shared ExcelUtils export.
 * For several sheets the code builds an XLSX workbook itself, one sheet per input map: a title
 * row, an info row with unit and period, a header row from the last title row, then data rows read
 * by column code from maps or object fields. The workbook is saved under a timestamped name in the
 * system temp directory, and any failure is rethrown as GalReportException.
 */
package com.soldanix.gal.service.report.util;

import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.util.CollectionUtils;

/**
 * 账表导出 Excel：单 sheet 交公共导出，多 sheet 每组一页
 */
public class GalReportExcelUtils {

    private GalReportExcelUtils() {
    }

    /**
     * 单 sheet 导出
     */
    public static File buildSingleSheetExcelData(ExcelExportVO excelExportVO, List<Object> data) {
        // A null list is replaced by an empty one, so the shared export always receives a list.
        return ExcelUtils.export(excelExportVO, data == null ? new ArrayList<>() : data);
    }

    /**
     * 多 sheet 导出：每个元素为一页，含 sheetGroup（sheetName、titleName）与 data（行数据）
     */
    @SuppressWarnings("unchecked")
    public static File buildMultiSheetExcelData(ExcelExportVO excelExportVO, List<Map<String, Object>> multiSheetData) {
        // The same columns are used for every sheet, so all sheets share one header and one set of
        // column codes.
        List<ExcelExportTitleRowVO> columns = getColumns(excelExportVO);
        try (Workbook workbook = new XSSFWorkbook()) {
            Set<String> usedNames = new HashSet<>();
            List<Map<String, Object>> sheets = multiSheetData == null ? Collections.emptyList() : multiSheetData;
            for (Map<String, Object> sheetData : sheets) {
                Map<String, Object> sheetGroup = (Map<String, Object>) sheetData.get("sheetGroup");
                String sheetName = sheetGroup == null ? null : toText(sheetGroup.get("sheetName"));
                String titleName = sheetGroup == null ? null : toText(sheetGroup.get("titleName"));
                // The 1-based sheet position is used only when the group has no name, e.g. the
                // third unnamed sheet becomes Sheet3.
                Sheet sheet = workbook.createSheet(uniqueSheetName(sheetName, usedNames, workbook.getNumberOfSheets() + 1));
                writeSheet(sheet, excelExportVO, titleName, columns, (List<Object>) sheetData.get("data"));
            }
            // With no input sheets the workbook still gets a Sheet1 holding only the title, info
            // and header rows.
            if (workbook.getNumberOfSheets() == 0) {
                writeSheet(workbook.createSheet("Sheet1"), excelExportVO, null, columns, null);
            }
            String fileName = toText(excelExportVO.getFileName());
            // An empty file name falls back to the title; if both are empty the name is just the
            // timestamp.
            if (fileName.isEmpty()) {
                fileName = toText(excelExportVO.getTitle());
            }
            // The temp file serves only to locate the temp directory and is deleted right away.
            // The real name is the current millis plus the report name with characters not allowed
            // in Windows file names turned into underscores, e.g. <millis>_a_b.xlsx for a/b.
            File file = File.createTempFile("gal_rpt_", ".xlsx");
            File target = new File(file.getParentFile(), System.currentTimeMillis() + "_" + fileName.replaceAll("[\\\\/:*?\"<>|]", "_") + ".xlsx");
            file.delete();
            try (OutputStream out = new FileOutputStream(target)) {
                workbook.write(out);
            }
            return target;
        } catch (Exception e) {
            throw new GalReportException("账表导出Excel异常", e);
        }
    }

    private static List<ExcelExportTitleRowVO> getColumns(ExcelExportVO excelExportVO) {
        List<List<ExcelExportTitleRowVO>> titleRows = excelExportVO.getTitleRowVOList();
        // Without title rows there are no columns, so headers are empty and data rows get no
        // cells.
        if (CollectionUtils.isEmpty(titleRows)) {
            return new ArrayList<>();
        }
        // 多级表头时取最后一行作为数据列
        return titleRows.get(titleRows.size() - 1);
    }

    private static void writeSheet(Sheet sheet, ExcelExportVO excelExportVO, String titleName,
                                   List<ExcelExportTitleRowVO> columns, List<Object> data) {
        // At least one column, so the merge range can never end before column 0; a one-column
        // title is not merged because POI rejects a merged region of a single cell.
        int colCount = Math.max(columns.size(), 1);
        int rowIdx = 0;
        String title = toText(excelExportVO.getTitle());
        if (titleName != null && !titleName.isEmpty()) {
            // The group title is added in brackets, e.g. title Balance and group 1001 give
            // Balance(1001); with no report title only the group title is used.
            title = title.isEmpty() ? titleName : title + "(" + titleName + ")";
        }
        Row titleRow = sheet.createRow(rowIdx++);
        titleRow.createCell(0).setCellValue(title);
        if (colCount > 1) {
            sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, colCount - 1));
        }
        Row infoRow = sheet.createRow(rowIdx++);
        infoRow.createCell(0).setCellValue(toText(excelExportVO.getAgyName()));
        // The unit name always goes in column A and the period in column B, whatever the column
        // count.
        infoRow.createCell(1).setCellValue(toText(excelExportVO.getPerd()));
        Row headRow = sheet.createRow(rowIdx++);
        for (int i = 0; i < columns.size(); i++) {
            ExcelExportTitleRowVO column = columns.get(i);
            headRow.createCell(i).setCellValue(toText(column.getName()));
            if (column.getWidth() != null) {
                // Width times 40 gives POI units of 1/256 character, capped at 255 characters, the
                // largest POI accepts; e.g. width 100 becomes 4000, about 15.6 characters.
                sheet.setColumnWidth(i, Math.min(255 * 256, column.getWidth() * 40));
            }
        }
        if (data == null) {
            return;
        }
        for (Object rowData : data) {
            Row row = sheet.createRow(rowIdx++);
            for (int i = 0; i < columns.size(); i++) {
                Object value = getValue(rowData, columns.get(i).getCode());
                Cell cell = row.createCell(i);
                // Numbers become numeric cells; everything else, dates included, becomes text
                // through toString.
                if (value instanceof Number) {
                    cell.setCellValue(((Number) value).doubleValue());
                } else {
                    cell.setCellValue(toText(value));
                }
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private static Object getValue(Object rowData, String code) {
        if (rowData == null || code == null) {
            return null;
        }
        if (rowData instanceof Map) {
            return ((Map) rowData).get(code);
        }
        try {
            return FieldUtils.readField(rowData, code, true);
        } catch (Exception e) {
            return null;
        }
    }

    private static String uniqueSheetName(String sheetName, Set<String> usedNames, int index) {
        // createSafeSheetName replaces characters that Excel forbids in sheet names and cuts the
        // name to 31 characters.
        String name = WorkbookUtil.createSafeSheetName(sheetName == null || sheetName.trim().isEmpty() ? "Sheet" + index : sheetName);
        String candidate = name;
        int seq = 1;
        // Names are compared in lower case because Excel sheet names ignore case; a clash gets
        // (1), (2) and so on, with the base shortened to keep 31 characters, e.g. a second Cash
        // becomes Cash(1).
        while (!usedNames.add(candidate.toLowerCase())) {
            String suffix = "(" + (seq++) + ")";
            candidate = (name.length() + suffix.length() > 31 ? name.substring(0, 31 - suffix.length()) : name) + suffix;
        }
        return candidate;
    }

    private static String toText(Object value) {
        return value == null ? "" : value.toString();
    }
}
