/*
 * Builds Excel output for financial reports with Apache POI and returns files as HTTP downloads. A
 * single report goes through ExcelUtils.export. getCoverThreePart and getWorkbook each add one
 * sheet to a workbook the caller supplies, so several reports can share one workbook, and
 * safeSheetName keeps their sheet names distinct. getWorkbook lays out a multi-row header from the
 * query's title rows by tracking occupied grid cells, then fills data rows keyed by each leaf
 * column's code. exportZipFile and returnFile package and stream the result, and the remaining
 * helpers read cells as text and pull values from maps or beans.
 */
package com.soldanix.fr.common;

import com.soldanix.fr.entity.qo.ExportReportQo;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * 报表导出Excel的工具：单表导出、批量导出时向工作簿追加封面和报表页、打包下载，以及读取单元格
 */
public class ReportExcleUtils {

    /**
     * Font name set on every style that style() builds, so all sheets share one typeface.
     */
    private static final String FONT = "宋体";

    /**
     * 导出单张报表为Excel文件
     */
    public static File exportExcelFile(ExportReportQo exportReportQo, List<Map<String, Object>> data) {
        return ExcelUtils.export(exportReportQo, data);
    }

    /**
     * 在工作簿中生成封面页：封面名称、单位、年度、单位负责人、会计主管、制表人
     */
    public static void getCoverThreePart(XSSFWorkbook workbook, ExportReportQo qo) {
        // The title sits at row 2, merged across both columns; two empty rows follow, and the five
        // label/value lines fill rows 5 to 9.
        Sheet sheet = workbook.createSheet(safeSheetName(workbook, "封面"));
        CellStyle titleStyle = style(workbook, 22, true, HorizontalAlignment.CENTER, false);
        CellStyle textStyle = style(workbook, 14, false, HorizontalAlignment.LEFT, false);
        // Widths are in 1/256 of a character, so the columns are 20 and 40 characters wide.
        sheet.setColumnWidth(0, 20 * 256);
        sheet.setColumnWidth(1, 40 * 256);
        int rowIndex = 2;
        Row title = sheet.createRow(rowIndex);
        // Falls back to the agency name when no cover name is given.
        setCell(title, 0, StringUtil.isEmpty(qo.getCoverName()) ? qo.getAgyName() : qo.getCoverName(), titleStyle);
        sheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 0, 1));
        rowIndex += 3;
        String[][] lines = {
                {"单位名称：", qo.getAgyName()},
                {"会计年度：", qo.getFiscal() == null ? "" : String.valueOf(qo.getFiscal())},
                {"单位负责人：", qo.getAgyLeader()},
                {"会计主管：", qo.getAccountLeader()},
                {"制表人：", qo.getTableCreator()}
        };
        for (String[] line : lines) {
            Row row = sheet.createRow(rowIndex++);
            setCell(row, 0, line[0], textStyle);
            setCell(row, 1, line[1], textStyle);
        }
    }

    /**
     * 在工作簿中追加一张报表页：标题、单位和期间、表头，然后按表头末级列的code写数据
     */
    public static void getWorkbook(XSSFWorkbook workbook, ExportReportQo qo, List<Map<String, Object>> data) {
        // The sheet name is the file name, else the title, else "Sheet"; safeSheetName then cleans
        // it and adds a numbered suffix on a clash.
        String name = StringUtil.isEmpty(qo.getFileName()) ? qo.getTitle() : qo.getFileName();
        Sheet sheet = workbook.createSheet(safeSheetName(workbook, StringUtil.isEmpty(name) ? "Sheet" : name));
        CellStyle titleStyle = style(workbook, 16, true, HorizontalAlignment.CENTER, false);
        CellStyle leftStyle = style(workbook, 11, false, HorizontalAlignment.LEFT, false);
        CellStyle headStyle = style(workbook, 11, true, HorizontalAlignment.CENTER, true);
        CellStyle bodyStyle = style(workbook, 11, false, HorizontalAlignment.LEFT, true);
        CellStyle numberStyle = style(workbook, 11, false, HorizontalAlignment.RIGHT, true);
        // The #,##0.00 format shows thousands separators and two decimals while the cell keeps the
        // full double.
        numberStyle.setDataFormat(workbook.createDataFormat().getFormat("#,##0.00"));

        List<List<ExcelExportTitleRowVO>> titleRows = qo.getTitleRowVOList() == null ? Collections.emptyList() : qo.getTitleRowVOList();
        // 表头按行依次排布，跳过被上方或左侧合并占用的格子
        List<boolean[]> occupied = new ArrayList<>();
        // Each entry is {row, col, rowSpan, colSpan} for one header cell and matches placedCells
        // by index.
        List<int[]> placed = new ArrayList<>();
        List<ExcelExportTitleRowVO> placedCells = new ArrayList<>();
        int columnCount = 0;
        // Example: title rows [[A rowSpan 2, B colSpan 2], [C, D]]. A goes to (0,0) and also takes
        // (1,0); B goes to (0,1) and covers columns 1 and 2. In row 1, column 0 is taken, so C
        // lands at (1,1) and D at (1,2), and columnCount ends at 3.
        for (int r = 0; r < titleRows.size(); r++) {
            int col = 0;
            for (ExcelExportTitleRowVO cell : titleRows.get(r)) {
                if (cell == null) {
                    continue;
                }
                // Null or non-positive spans count as 1.
                int rs = Math.max(1, cell.getRowSpan() == null ? 1 : cell.getRowSpan());
                int cs = Math.max(1, cell.getColSpan() == null ? 1 : cell.getColSpan());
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
                // columnCount is the widest extent any row reaches; cells pushed right past
                // occupied slots can widen it.
                columnCount = Math.max(columnCount, col);
            }
        }
        String[] codes = new String[columnCount];
        int[] leafRow = new int[columnCount];
        java.util.Arrays.fill(leafRow, -1);
        // A column's data code comes from the lowest single-column header cell placed in it. In
        // the example above, A supplies column 0 even though it spans two rows, and C and D, not
        // B, supply columns 1 and 2.
        for (int k = 0; k < placed.size(); k++) {
            int[] p = placed.get(k);
            if (p[3] == 1 && p[0] > leafRow[p[1]]) {
                leafRow[p[1]] = p[0];
                codes[p[1]] = placedCells.get(k).getCode();
                Integer width = placedCells.get(k).getWidth();
                // Header width is multiplied by 35, so the default of 100 gives 3500 units, about
                // 13.7 characters. The result is capped at 255*256, the largest width POI accepts.
                sheet.setColumnWidth(p[1], Math.min(255 * 256, 35 * (width == null ? 100 : width)));
            }
        }
        // With no header rows, columnCount is 0 and lastCol is clamped to 0, so the title and
        // agency rows stay single cells and merge() adds no region.
        int lastCol = Math.max(0, columnCount - 1);

        Row row0 = sheet.createRow(0);
        setCell(row0, 0, StringUtil.isEmpty(qo.getReportName()) ? qo.getTitle() : qo.getReportName(), titleStyle);
        merge(sheet, 0, 0, 0, lastCol);
        Row row1 = sheet.createRow(1);
        // Agency name and period are joined by four spaces; either one may be missing.
        String agyLine = (qo.getAgyName() == null ? "" : qo.getAgyName()) + (qo.getPerd() == null ? "" : "    " + qo.getPerd());
        setCell(row1, 0, agyLine, leftStyle);
        merge(sheet, 1, 1, 0, lastCol);

        // Rows 0 and 1 hold the title and agency line, so the header starts at row 2 and takes one
        // sheet row per occupancy row.
        int headerTop = 2;
        // Every header grid cell is created with the bordered style first, so borders show across
        // merged areas and the getCell below finds a cell at each placed position.
        for (int i = 0; i < occupied.size(); i++) {
            Row r = sheet.createRow(headerTop + i);
            for (int j = 0; j < columnCount; j++) {
                r.createCell(j).setCellStyle(headStyle);
            }
        }
        for (int k = 0; k < placed.size(); k++) {
            int[] p = placed.get(k);
            String text = placedCells.get(k).getName();
            sheet.getRow(headerTop + p[0]).getCell(p[1]).setCellValue(text == null ? "" : text);
            merge(sheet, headerTop + p[0], headerTop + p[0] + p[2] - 1, p[1], p[1] + p[3] - 1);
        }

        // Data rows start right after the last header row.
        int rowIndex = headerTop + occupied.size();
        if (data != null) {
            for (Map<String, Object> record : data) {
                Row r = sheet.createRow(rowIndex++);
                for (int j = 0; j < columnCount; j++) {
                    // Columns without a leaf code, and null records, produce empty text cells, so
                    // each data row has exactly columnCount cells.
                    Object value = codes[j] == null || record == null ? null : record.get(codes[j]);
                    Cell c = r.createCell(j);
                    if (value instanceof Number) {
                        // Numbers go through BigDecimal of their string form before becoming a
                        // double; for example, 1234.5 is stored as 1234.5 and shown as 1,234.50.
                        c.setCellValue(new BigDecimal(value.toString()).doubleValue());
                        c.setCellStyle(numberStyle);
                    } else {
                        c.setCellValue(value == null ? "" : value.toString());
                        c.setCellStyle(bodyStyle);
                    }
                }
            }
        }
    }

    /**
     * 把目录下的文件打包为zip，zip放在目录旁边
     */
    public static File exportZipFile(String basePath) {
        // The zip is named after the last path segment; for example, /tmp/export/reports gives
        // reports.zip.
        String zipName = new File(basePath).getName() + ".zip";
        return FileUtil.getNewInstance().createZipFile(basePath, zipName);
    }

    /**
     * 以附件下载返回文件内容。path为导出的临时文件或目录时，返回前删除文件和path；path为空时不删除
     */
    public static ResponseEntity<byte[]> returnFile(File file, String path) {
        // A missing file gives a 400 response with a text body.
        if (file == null || !file.exists()) {
            return new ResponseEntity("文件不存在", HttpStatus.BAD_REQUEST);
        }
        try {
            // The bytes and the encoded name are taken before any deletion, so the response does
            // not need the file to still exist.
            byte[] bytes = Files.readAllBytes(file.toPath());
            String fileName = encodeName(file.getName());
            if (!StringUtil.isEmpty(path)) {
                FileUtil.deleteFile(file.getPath());
                FileUtil.delTemp(path);
            }
            HttpHeaders headers = new HttpHeaders();
            // The percent-encoded name lets non-ASCII file names pass through the header.
            headers.add("Content-Disposition", "attachment;filename=" + fileName);
            return new ResponseEntity<>(bytes, headers, HttpStatus.OK);
        } catch (IOException e) {
            // A read failure gives a 500 response carrying the exception message.
            return new ResponseEntity(e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * 单元格内容转文本，空单元格为空串
     */
    public static String getCellValue(Cell cell) {
        if (cell == null) {
            return "";
        }
        // DataFormatter renders the value with the cell's number format; with no evaluator passed,
        // formula cells give their formula text.
        return new DataFormatter().formatCellValue(cell).trim();
    }

    /**
     * 取对象的属性值，Map按键取值
     */
    public static Object getValueFromObject(Object obj, String key) {
        if (obj == null || key == null) {
            return null;
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).get(key);
        }
        // Spring's BeanWrapper treats the key as a property path, so nested names such as a.b
        // work, and unreadable properties give null instead of an exception.
        BeanWrapperImpl wrapper = new BeanWrapperImpl(obj);
        return wrapper.isReadableProperty(key) ? wrapper.getPropertyValue(key) : null;
    }

    /**
     * 转为BigDecimal，规则同FrTool.getBigDecimal
     */
    public static BigDecimal getBigDecimal(Object value) throws ParseException {
        return FrTool.getBigDecimal(value);
    }

    private static String encodeName(String name) {
        try {
            // URLEncoder turns spaces into +, which browsers keep in the file name, so they are
            // replaced with %20; for example, "a b.xlsx" becomes "a%20b.xlsx".
            return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }

    private static String safeSheetName(Workbook workbook, String name) {
        // createSafeSheetName replaces characters Excel forbids and cuts the name to 31
        // characters.
        String base = WorkbookUtil.createSafeSheetName(name);
        String result = base;
        int i = 1;
        // Adds (1), (2) and so on until no sheet has the name, trimming the base so the total
        // stays within 31; for example, a 31-character base becomes its first 28 characters plus
        // "(1)".
        while (workbook.getSheet(result) != null) {
            String suffix = "(" + i++ + ")";
            result = (base.length() + suffix.length() > 31 ? base.substring(0, 31 - suffix.length()) : base) + suffix;
        }
        return result;
    }

    /**
     * Rows or columns beyond the grid's current size count as free.
     */
    private static boolean isOccupied(List<boolean[]> occupied, int r, int c) {
        return r < occupied.size() && c < occupied.get(r).length && occupied.get(r)[c];
    }

    private static void occupy(List<boolean[]> occupied, int r, int c) {
        // The grid grows on demand: missing rows start empty and a short row is widened to c+16
        // slots, so rows can differ in length.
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
        // POI rejects a merged region of a single cell, so 1x1 spans are left unmerged.
        if (r1 != r2 || c1 != c2) {
            sheet.addMergedRegion(new CellRangeAddress(r1, r2, c1, c2));
        }
    }

    private static void setCell(Row row, int col, String value, CellStyle style) {
        Cell c = row.createCell(col);
        c.setCellValue(value == null ? "" : value);
        c.setCellStyle(style);
    }

    /**
     * Each call creates a new font and style; with border set, thin lines are drawn on all four
     * sides.
     */
    private static CellStyle style(Workbook wb, int size, boolean bold, HorizontalAlignment align, boolean border) {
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
        return s;
    }
}
