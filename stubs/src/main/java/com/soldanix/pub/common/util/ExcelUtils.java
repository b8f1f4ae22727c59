/* Stand-in for the suite's platform library (com.soldanix.pub): Excel export and import with POI.
 * export writes an .xlsx: row 0 the title, row 1 the agency (left) and period (right), then one
 * row per extra text line, then the header rows (merged by colSpan/rowSpan), then one row per data
 * record with the values of the leaf header codes. getExcelData reads the whole first sheet as text:
 * its callers drop the title rows themselves. */
package com.soldanix.pub.common.util;

import cn.hutool.core.bean.BeanUtil;
import com.soldanix.pub.entity.vo.ExcelExportExtVo;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ExcelUtils {
    private static final String FONT = "宋体";

    private ExcelUtils() {
    }

    // ------------------------------------------------------------------ export

    /** writes the export described by the VO with the data rows (maps or beans) and returns the .xlsx file */
    public static File export(ExcelExportVO vo, List<?> data) {
        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            String sheetName = vo.getTitle() == null || vo.getTitle().isEmpty() ? "Sheet1" : WorkbookUtil.createSafeSheetName(vo.getTitle());
            Sheet sheet = wb.createSheet(sheetName);
            CellStyle titleStyle = style(wb, 16, true, HorizontalAlignment.CENTER, false, false);
            CellStyle leftStyle = style(wb, 12, false, HorizontalAlignment.LEFT, false, false);
            CellStyle rightStyle = style(wb, 12, false, HorizontalAlignment.RIGHT, false, false);
            CellStyle headStyle = style(wb, 12, true, HorizontalAlignment.CENTER, true, true);
            CellStyle bodyLeft = style(wb, 11, false, HorizontalAlignment.LEFT, true, false);
            CellStyle bodyCenter = style(wb, 11, false, HorizontalAlignment.CENTER, true, false);
            CellStyle bodyRight = style(wb, 11, false, HorizontalAlignment.RIGHT, true, false);
            CellStyle bodyNumber = style(wb, 11, false, HorizontalAlignment.RIGHT, true, false);
            bodyNumber.setDataFormat(wb.createDataFormat().getFormat("#,##0.00"));

            List<ExcelExportExtVo> ext = vo.getExcelExportExtVos() == null ? Collections.emptyList() : vo.getExcelExportExtVos();
            List<List<ExcelExportTitleRowVO>> titleRows = vo.getTitleRowVOList() == null ? Collections.emptyList() : vo.getTitleRowVOList();

            // lay the header cells on a grid
            int headerTop = 2 + ext.size();
            List<int[]> placed = new ArrayList<>();          // {row, col, rowSpan, colSpan}
            List<ExcelExportTitleRowVO> placedCells = new ArrayList<>();
            List<boolean[]> occupied = new ArrayList<>();
            int columnCount = 0;
            for (int r = 0; r < titleRows.size(); r++) {
                int col = 0;
                for (ExcelExportTitleRowVO cell : titleRows.get(r)) {
                    if (cell == null) {
                        continue;
                    }
                    int rs = Math.max(1, cell.getRowSpan() == null ? 1 : cell.getRowSpan());
                    int cs = Math.max(1, cell.getColSpan() == null ? 1 : cell.getColSpan());
                    // a cell repeating the one spanning down from above at this place is skipped
                    int above = coveringCell(placed, r, col);
                    if (above >= 0 && sameName(placedCells.get(above), cell)) {
                        col += placed.get(above)[3];
                        continue;
                    }
                    while (isOccupied(occupied, r, col)) {
                        col++;
                    }
                    placed.add(new int[]{r, col, rs, cs});
                    placedCells.add(cell);
                    for (int i = r; i < r + rs; i++) {
                        for (int j = col; j < col + cs; j++) {
                            occupy(occupied, i, j);
                        }
                    }
                    col += cs;
                    columnCount = Math.max(columnCount, col);
                }
            }
            // the data column of each grid column: the lowest single-column cell covering it
            String[] codes = new String[columnCount];
            ExcelExportTitleRowVO[] leaf = new ExcelExportTitleRowVO[columnCount];
            int[] leafRow = new int[columnCount];
            java.util.Arrays.fill(leafRow, -1);
            for (int k = 0; k < placed.size(); k++) {
                int[] p = placed.get(k);
                if (p[3] == 1 && p[0] > leafRow[p[1]]) {
                    leafRow[p[1]] = p[0];
                    leaf[p[1]] = placedCells.get(k);
                    codes[p[1]] = placedCells.get(k).getCode();
                }
            }
            int lastCol = Math.max(0, columnCount - 1);

            // title, agency / period, extra lines
            Row row0 = sheet.createRow(0);
            setCell(row0, 0, vo.getTitle(), titleStyle);
            merge(sheet, 0, 0, 0, lastCol);
            Row row1 = sheet.createRow(1);
            if (lastCol > 2) {
                setCell(row1, 0, vo.getAgyName(), leftStyle);
                merge(sheet, 1, 1, 0, lastCol / 2);
                setCell(row1, lastCol / 2 + 1, vo.getPerd(), rightStyle);
                merge(sheet, 1, 1, lastCol / 2 + 1, lastCol);
            } else {
                String line = (vo.getAgyName() == null ? "" : vo.getAgyName()) + (vo.getPerd() == null ? "" : "  " + vo.getPerd());
                setCell(row1, 0, line, leftStyle);
                merge(sheet, 1, 1, 0, lastCol);
            }
            for (int i = 0; i < ext.size(); i++) {
                Row r = sheet.createRow(2 + i);
                setCell(r, 0, ext.get(i) == null ? null : ext.get(i).getValue(), leftStyle);
                merge(sheet, 2 + i, 2 + i, 0, lastCol);
            }

            // header
            int headerRows = occupied.size();
            for (int i = 0; i < headerRows; i++) {
                Row r = sheet.createRow(headerTop + i);
                for (int j = 0; j < columnCount; j++) {
                    r.createCell(j).setCellStyle(headStyle);
                }
            }
            for (int k = 0; k < placed.size(); k++) {
                int[] p = placed.get(k);
                ExcelExportTitleRowVO cell = placedCells.get(k);
                sheet.getRow(headerTop + p[0]).getCell(p[1]).setCellValue(cell.getName() == null ? "" : cell.getName());
                merge(sheet, headerTop + p[0], headerTop + p[0] + p[2] - 1, p[1], p[1] + p[3] - 1);
            }
            for (int j = 0; j < columnCount; j++) {
                Integer w = leaf[j] == null ? null : leaf[j].getWidth();
                sheet.setColumnWidth(j, Math.min(255 * 256, 35 * (w == null ? 100 : w)));
            }

            // data
            int rowIndex = headerTop + headerRows;
            if (data != null) {
                for (Object record : data) {
                    Map<?, ?> map = record == null ? Collections.emptyMap()
                            : record instanceof Map ? (Map<?, ?>) record : BeanUtil.beanToMap(record);
                    Row r = sheet.createRow(rowIndex++);
                    for (int j = 0; j < columnCount; j++) {
                        Object value = codes[j] == null ? null : map.get(codes[j]);
                        String align = leaf[j] == null ? null : leaf[j].getAlign();
                        Cell c = r.createCell(j);
                        if (value instanceof Number) {
                            c.setCellValue(new BigDecimal(value.toString()).doubleValue());
                            c.setCellStyle(value instanceof BigDecimal || value instanceof Double || value instanceof Float ? bodyNumber : bodyRight);
                        } else {
                            c.setCellValue(value == null ? "" : value.toString());
                            c.setCellStyle("right".equalsIgnoreCase(align) ? bodyRight : "center".equalsIgnoreCase(align) ? bodyCenter : bodyLeft);
                        }
                    }
                }
            }

            String name = vo.getFileName() == null || vo.getFileName().isEmpty() ? "export" : vo.getFileName();
            if (!name.toLowerCase().endsWith(".xlsx")) {
                name = name + ".xlsx";
            }
            File dir = new File(FileUtil.getNewInstance().createExpDir("excel"));
            File file = new File(dir, name.replaceAll("[\\\\/:*?\"<>|]", "_"));
            try (OutputStream out = Files.newOutputStream(file.toPath())) {
                wb.write(out);
            }
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static boolean sameName(ExcelExportTitleRowVO a, ExcelExportTitleRowVO b) {
        return a.getName() != null && a.getName().equals(b.getName());
    }

    private static int coveringCell(List<int[]> placed, int row, int col) {
        for (int k = 0; k < placed.size(); k++) {
            int[] p = placed.get(k);
            if (p[0] < row && row < p[0] + p[2] && p[1] <= col && col < p[1] + p[3]) {
                return k;
            }
        }
        return -1;
    }

    private static boolean isOccupied(List<boolean[]> occupied, int r, int c) {
        return r < occupied.size() && c < occupied.get(r).length && occupied.get(r)[c];
    }

    private static void occupy(List<boolean[]> occupied, int r, int c) {
        while (occupied.size() <= r) {
            occupied.add(new boolean[0]);
        }
        boolean[] line = occupied.get(r);
        if (line.length <= c) {
            line = java.util.Arrays.copyOf(line, c + 16);
            occupied.set(r, line);
        }
        line[c] = true;
    }

    private static void merge(Sheet sheet, int r1, int r2, int c1, int c2) {
        if (r1 != r2 || c1 != c2) {
            sheet.addMergedRegion(new CellRangeAddress(r1, r2, c1, c2));
        }
    }

    private static void setCell(Row row, int col, String value, CellStyle style) {
        Cell c = row.createCell(col);
        c.setCellValue(value == null ? "" : value);
        c.setCellStyle(style);
    }

    private static CellStyle style(Workbook wb, int size, boolean bold, HorizontalAlignment align, boolean border, boolean fill) {
        Font font = wb.createFont();
        font.setFontName(FONT);
        font.setFontHeightInPoints((short) size);
        font.setBold(bold);
        CellStyle s = wb.createCellStyle();
        s.setFont(font);
        s.setAlignment(align);
        s.setVerticalAlignment(VerticalAlignment.CENTER);
        if (border) {
            s.setBorderBottom(BorderStyle.THIN);
            s.setBorderTop(BorderStyle.THIN);
            s.setBorderLeft(BorderStyle.THIN);
            s.setBorderRight(BorderStyle.THIN);
        }
        if (fill) {
            s.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
            s.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        }
        return s;
    }

    // ------------------------------------------------------------------ import

    /** all rows of the first sheet of the file (.xls or .xlsx) as text */
    public static List<List<String>> getExcelData(String path) {
        return getExcelData(path, 0);
    }

    /** all rows of the first sheet of the file, as text; the callers' number is where their data start */
    public static List<List<String>> getExcelData(String path, int dataStart) {
        try (InputStream in = new FileInputStream(path)) {
            return getExcelData(in, dataStart);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** all rows of the first sheet, as text; the callers' number is where their data start */
    public static List<List<String>> getExcelData(InputStream in, int dataStart) {
        try (Workbook wb = WorkbookFactory.create(in)) {
            return loadExcelSheet2(0, wb.getSheetAt(0));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The rows of the sheet from the 0-based start row as text. Wholly blank rows are left out and
     * every row is padded with "" to the widest row. Numbers come without grouping or trailing
     * zeros, dates as yyyy-MM-dd, formulas as their cached result.
     */
    public static List<List<String>> loadExcelSheet2(int startRow, Sheet sheet) {
        List<List<String>> rows = new ArrayList<>();
        if (sheet == null) {
            return rows;
        }
        int width = 0;
        for (int r = Math.max(0, startRow); r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (row == null || row.getLastCellNum() <= 0) {
                continue;
            }
            List<String> values = new ArrayList<>();
            boolean blank = true;
            for (int c = 0; c < row.getLastCellNum(); c++) {
                String v = cellText(row.getCell(c));
                blank &= v.isEmpty();
                values.add(v);
            }
            if (!blank) {
                rows.add(values);
                width = Math.max(width, values.size());
            }
        }
        for (List<String> values : rows) {
            while (values.size() < width) {
                values.add("");
            }
        }
        return rows;
    }

    private static String cellText(Cell cell) {
        if (cell == null) {
            return "";
        }
        CellType type = cell.getCellType();
        if (type == CellType.FORMULA) {
            type = cell.getCachedFormulaResultType();
        }
        switch (type) {
            case STRING:
                return cell.getStringCellValue().trim();
            case NUMERIC:
                if (org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(cell)) {
                    return new SimpleDateFormat("yyyy-MM-dd").format(cell.getDateCellValue());
                }
                return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            case BLANK:
            case ERROR:
            default:
                return new DataFormatter().formatCellValue(cell).trim();
        }
    }
}
