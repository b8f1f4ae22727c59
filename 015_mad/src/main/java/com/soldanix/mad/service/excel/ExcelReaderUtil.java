/*
 * Opens a workbook from a stream, keeps its first sheet, and turns cells into strings plus a
 * text-or-number flag. initByStream must run first, because every other method reads the sheet it
 * sets. readExcelTitle then resets the column count that getRowDate and getRowDateAndType loop
 * over, so calling it before reading data rows makes every row as wide as the title row. Formula
 * cells are read by their cached result, dates become yyyy-MM-dd text, and a missing row or cell
 * yields empty text.
 */
package com.soldanix.mad.service.excel;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * 读取 Excel（xls/xlsx）第一个工作表：标题行、各数据行的单元格文本及其类型。
 * 类型：1 为文本（日期、布尔、空白也按文本），0 为数值。
 */
public class ExcelReaderUtil {

    /** 文本 */
    public static final int TYPE_TEXT = 1;
    /** 数值 */
    public static final int TYPE_NUMBER = 0;

    /**
     * Held after initByStream; the reader keeps state, so one instance serves one workbook at a
     * time.
     */
    private Workbook workbook;
    private Sheet sheet;
    /**
     * Width used by the row readers; it is first set from the sheet's first row and later
     * overwritten by readExcelTitle.
     */
    private int colNum;

    /**
     * 从输入流读取工作簿，格式按内容自动识别
     *
     * @param is       Excel 输入流
     * @param fileName 文件名（可为空，仅作说明）
     */
    public void initByStream(InputStream is, String fileName) throws IOException {
        workbook = WorkbookFactory.create(is);
        sheet = workbook.getSheetAt(0);
        Row first = sheet.getRow(sheet.getFirstRowNum());
        // getLastCellNum is one past the last cell index and -1 for a row with no cells, hence the
        // clamp to 0.
        colNum = first == null ? 0 : Math.max(first.getLastCellNum(), 0);
    }

    /**
     * 最后一行的行号（从 0 开始）
     */
    public int getRowNum() {
        // Zero-based, so a sheet whose rows run from index 0 to 9 returns 9; loops over data rows
        // must include this index.
        return sheet.getLastRowNum();
    }

    /**
     * 列数（以首行为准）
     */
    public int getColNum() {
        return colNum;
    }

    /**
     * 读取标题：titleCount 为标题所占行数，取其最后一行作为标题行
     */
    public String[] readExcelTitle(int titleCount) {
        // titleCount 2 reads row index 1; a count of 0 or less falls back to row 0.
        int titleRow = titleCount > 0 ? titleCount - 1 : 0;
        Row row = sheet.getRow(titleRow);
        if (row == null) {
            return new String[0];
        }
        int cols = Math.max(row.getLastCellNum(), 0);
        // Changes the width used by later row reads.
        colNum = cols;
        String[] titles = new String[cols];
        for (int i = 0; i < cols; i++) {
            titles[i] = cellText(row.getCell(i));
        }
        return titles;
    }

    /**
     * 读取一行各列的文本
     */
    public ArrayList<String> getRowDate(int rowIndex) {
        ArrayList<String> datas = new ArrayList<>();
        Row row = sheet.getRow(rowIndex);
        for (int i = 0; i < colNum; i++) {
            // A missing row still yields colNum empty strings, which keeps the columns aligned
            // with the titles.
            datas.add(cellText(row == null ? null : row.getCell(i)));
        }
        return datas;
    }

    /**
     * 读取一行：单元格文本 -> 类型（1 文本，0 数值）
     */
    public Map<String, Integer> getRowDateAndType(int rowIndex) {
        Map<String, Integer> map = new LinkedHashMap<>();
        Row row = sheet.getRow(rowIndex);
        for (int i = 0; i < colNum; i++) {
            Cell cell = row == null ? null : row.getCell(i);
            String text = cellText(cell);
            // 同一文本若既有文本又有数值，按文本处理
            Integer type = cellType(cell);
            Integer old = map.get(text);
            // Duplicate texts share one entry, and that entry keeps its first position in the
            // LinkedHashMap.
            map.put(text, old != null && old == TYPE_TEXT ? TYPE_TEXT : type);
        }
        return map;
    }

    private static CellType valueType(Cell cell) {
        CellType type = cell.getCellType();
        // A formula cell counts as the type of its cached result, so a formula that yields a
        // number is numeric.
        return type == CellType.FORMULA ? cell.getCachedFormulaResultType() : type;
    }

    private static int cellType(Cell cell) {
        if (cell == null) {
            return TYPE_TEXT;
        }
        // POI treats date-formatted cells as numeric, but this method reports them as text.
        if (valueType(cell) == CellType.NUMERIC && !DateUtil.isCellDateFormatted(cell)) {
            return TYPE_NUMBER;
        }
        return TYPE_TEXT;
    }

    private static String cellText(Cell cell) {
        if (cell == null) {
            return "";
        }
        switch (valueType(cell)) {
            case NUMERIC:
                if (DateUtil.isCellDateFormatted(cell)) {
                    return new SimpleDateFormat("yyyy-MM-dd").format(cell.getDateCellValue());
                }
                // stripTrailingZeros with toPlainString turns 12.50 into "12.5" and 100.0 into
                // "100" rather than "1E+2".
                return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
            case STRING:
                return cell.getStringCellValue().trim();
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            default:
                // Blank, error and any other cell types give empty text.
                return "";
        }
    }
}
