/*
 * Builds an .xlsx workbook from a list of row maps, writing one block per distinct "groupItem"
 * value onto a single sheet, and saves it under the working directory. For each group, export lays
 * out the header cells described by the title-row lists, then a title row and a "名称:" row, then
 * one row per record. Each record's cells are picked by the codes of the last header row and are
 * typed and styled by that row's data type and alignment. setRegionStyle styles every cell of a
 * merged range, and getBigDecimal converts number-column values before they are written as
 * doubles. One rowIndex counter carries the position from block to block, and resolveExportFile
 * keeps the output path inside the working directory before the workbook is written and closed.
 */
package com.soldanix.gal.service.print.util;

import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 全功能 账簿导出Excel
 *
 */
public class GalBookExportExcelUtil {
    private static final Logger log = LoggerFactory.getLogger(GalBookExportExcelUtil.class);

    /**
     * 导出excel
     * @param data 数据
     */
    public static File export(ExcelExportVO excelExportVO, List<HashMap> data) {
        //创建工作铺
        XSSFWorkbook workbook = new XSSFWorkbook();
        // The sheet name is the file name, suffixed with "#" and the period when one is set, for
        // example "ledger" and 3 give "ledger#3"; every group is written to this one sheet.
        String sheetName = excelExportVO.getFileName();
        if(excelExportVO.getPerd() != null){
            sheetName = sheetName+"#"+excelExportVO.getPerd();
        }
        //创建工作表
        XSSFSheet sheet = workbook.createSheet(sheetName);
        //标题字体样式
        XSSFFont titleFont = workbook.createFont();
        titleFont.setFontName("宋体");
        titleFont.setFontHeightInPoints((short)16);
        //标题样式
        XSSFCellStyle titleStyle = workbook.createCellStyle();
        titleStyle.setFont(titleFont);
        titleStyle.setAlignment(HorizontalAlignment.CENTER); //水平居中
        titleStyle.setVerticalAlignment(VerticalAlignment.CENTER); //垂直居中
        //机构名称、期间样式
        XSSFFont agyFont = workbook.createFont();
        agyFont.setFontName("宋体");
        agyFont.setFontHeightInPoints((short)12);
        XSSFCellStyle agyStyle = workbook.createCellStyle();
        agyStyle.setFont(agyFont);
        agyStyle.setAlignment(HorizontalAlignment.LEFT); //水平居左
        agyStyle.setVerticalAlignment(VerticalAlignment.CENTER); //垂直居中

        //机构名称、期间样式
        XSSFFont perdFont = workbook.createFont();
        perdFont.setFontName("宋体");
        perdFont.setFontHeightInPoints((short)12);
        XSSFCellStyle perdStyle = workbook.createCellStyle();
        perdStyle.setFont(perdFont);
        perdStyle.setAlignment(HorizontalAlignment.RIGHT); //水平居右
        perdStyle.setVerticalAlignment(VerticalAlignment.CENTER); //垂直居中
        //表头样式
        XSSFFont headFont = workbook.createFont();
        headFont.setFontName("宋体");
        headFont.setColor(IndexedColors.DARK_BLUE.getIndex()); //字体色
        headFont.setFontHeightInPoints((short)12);
        XSSFCellStyle headStyle = workbook.createCellStyle();
        headStyle.setFont(headFont);
        headStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND); //填充模式
        headStyle.setAlignment(HorizontalAlignment.CENTER); //水平居中
        headStyle.setVerticalAlignment(VerticalAlignment.CENTER); //垂直居中
        headStyle.setBorderBottom(BorderStyle.THIN); //下边框
        headStyle.setBorderLeft(BorderStyle.THIN); //左边框
        headStyle.setBorderTop(BorderStyle.THIN); //上边框
        headStyle.setBorderRight(BorderStyle.THIN); //右边框
        headStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex()); //单元格前景色
        //普通字体样式
        XSSFFont comFont = workbook.createFont();
        comFont.setFontName("宋体");
        comFont.setFontHeightInPoints((short)12);
        XSSFCellStyle comStyle = workbook.createCellStyle();
        comStyle.setBorderBottom(BorderStyle.THIN); //下边框
        comStyle.setBorderLeft(BorderStyle.THIN); //左边框
        comStyle.setBorderTop(BorderStyle.THIN); //上边框
        comStyle.setBorderRight(BorderStyle.THIN); //右边框
        comStyle.setFont(comFont);
        comStyle.setAlignment(HorizontalAlignment.LEFT); //水平居左
        comStyle.setVerticalAlignment(VerticalAlignment.CENTER); //垂直居中

        //普通字体样式
        XSSFCellStyle rightStyle = workbook.createCellStyle();
        rightStyle.setBorderBottom(BorderStyle.THIN); //下边框
        rightStyle.setBorderLeft(BorderStyle.THIN); //左边框
        rightStyle.setBorderTop(BorderStyle.THIN); //上边框
        rightStyle.setBorderRight(BorderStyle.THIN); //右边框
        rightStyle.setFont(comFont);
        rightStyle.setAlignment(HorizontalAlignment.RIGHT); //水平居右
        rightStyle.setVerticalAlignment(VerticalAlignment.CENTER); //垂直居中

        //普通字体样式
        XSSFCellStyle centerStyle = workbook.createCellStyle();
        centerStyle.setBorderBottom(BorderStyle.THIN); //下边框
        centerStyle.setBorderLeft(BorderStyle.THIN); //左边框
        centerStyle.setBorderTop(BorderStyle.THIN); //上边框
        centerStyle.setBorderRight(BorderStyle.THIN); //右边框
        centerStyle.setFont(comFont);
        centerStyle.setAlignment(HorizontalAlignment.CENTER); //水平居中
        centerStyle.setVerticalAlignment(VerticalAlignment.CENTER); //垂直居中

        //创建数字样式
        XSSFFont numFont = workbook.createFont();
        numFont.setFontName("宋体");
        numFont.setFontHeightInPoints((short)12);
        XSSFCellStyle numStyle = workbook.createCellStyle();
        // "#,##0.00" shows thousands grouping and two decimals, so a stored 1234.5 displays as
        // 1,234.50 while the cell value stays 1234.5.
        numStyle.setDataFormat(workbook.createDataFormat().getFormat("#,##0.00")); //数字格式
        numStyle.setAlignment(HorizontalAlignment.RIGHT); //水平居右
        numStyle.setBorderBottom(BorderStyle.THIN); //下边框
        numStyle.setBorderLeft(BorderStyle.THIN); //左边框
        numStyle.setBorderTop(BorderStyle.THIN); //上边框
        numStyle.setBorderRight(BorderStyle.THIN); //右边框
        numStyle.setFont(numFont);


        //根据groupItem进行分组
        Map<String, List<HashMap>> groupRowData = data.stream().collect(Collectors.groupingBy(s -> String.valueOf(s.get("groupItem"))));
        //单元格的行索引
        int rowIndex = 0;
        // Group keys are sorted as strings, so "10" comes before "9". Rows without a groupItem
        // fall into a group keyed "null", because String.valueOf turns a null value into that
        // text, and that group's name row reads "名称:null".
        for (String groupItem : groupRowData.keySet().stream().sorted().collect(Collectors.toList())) {
            // rowSpan keeps the span of the last header cell seen. columnLen starts at 1, so after
            // the first header row it is one more than the column count. Both are reset for each
            // group.
            int rowSpan = 0;
            int columnLen = 1;

            // From here data refers only to this group's rows; reassigning the parameter leaves
            // the caller's list unchanged.
            data = groupRowData.get(groupItem);
            //构建合并头
            List<List<ExcelExportTitleRowVO>> titleRowVOList = excelExportVO.getTitleRowVOList();
            for (int i = 0; i < titleRowVOList.size(); i++) {
                List<ExcelExportTitleRowVO> rowVos = titleRowVOList.get(i);
                // Header rows start two rows below the counter, leaving room for the title and
                // name rows that are written after this loop.
                XSSFRow row = sheet.createRow(rowIndex + 2);
                int columnIndex = 0;
                for (int j = 0; j < rowVos.size(); j++) {
                    // The width is 35 times the configured value, in POI units of 1/256 of a
                    // character, so a width of 100 gives 3500, about 13.7 characters; each later
                    // group sets the same widths again.
                    ExcelExportTitleRowVO rowVo = rowVos.get(j);
                    //单元格的列宽
                    sheet.setColumnWidth(columnIndex, 35 * rowVo.getWidth().intValue());
                    rowSpan = rowVo.getRowSpan();
                    int colSpan = rowVo.getColSpan();
                    // Only cells spanning more than one row or column are merged. For example,
                    // rowSpan 2 and colSpan 3 at row 2, column 1 merge rows 2–3 and columns 1–3.
                    if (rowSpan != 1 || colSpan != 1) {
                        // 开始行，结束行，开始列，结束列
                        CellRangeAddress cellRangeAddress = new CellRangeAddress(rowIndex + 2, rowIndex + 2 + rowSpan - 1, columnIndex, columnIndex + colSpan - 1);
                        sheet.addMergedRegion(cellRangeAddress); //合并单元格
                        //给合并过单元格的区域设置边框
                        setRegionStyle(sheet, cellRangeAddress, headStyle);
                    }
                    // The named cell is styled after setRegionStyle, so the top-left cell of a
                    // merge carries the name and the other merged cells stay empty.
                    XSSFCell cell = row.createCell(columnIndex);
                    cell.setCellStyle(headStyle);
                    cell.setCellValue(rowVo.getName());
                    columnIndex += colSpan;
                    // Only the first header row sets the block's width, so the title and name
                    // merges span its total colSpan.
                    if (i == 0) {
                        columnLen += colSpan;
                    }
                }
                // The counter advances by the row span of the last cell in the header row, not by
                // the largest span in that row.
                rowIndex += rowSpan;
            }

            //标题【在表头数据之前】
            int mergeLen = columnLen - 2;
            // With one header row of four single-span columns and rowIndex 0, the header lands on
            // row 2 and rowIndex becomes 1. columnLen is then 5 and mergeLen is 3, so the title is
            // merged over row 0, columns 0–3, and the name over row 1.
            XSSFRow row = sheet.createRow(rowIndex - 1);
            //合并列,第一列到最后一列
            sheet.addMergedRegion(new CellRangeAddress(rowIndex - 1, rowIndex - 1, 0, mergeLen));
            //创建单元格
            XSSFCell cell = row.createCell(0);
            //设置单元格样式标题
            cell.setCellStyle(titleStyle);
            //设置值
            cell.setCellValue(excelExportVO.getTitle());

            //名称 【在表头之前】
            row = sheet.createRow(rowIndex);
            //合并列,第一列到最后一列
            sheet.addMergedRegion(new CellRangeAddress(rowIndex, rowIndex, 0, mergeLen));
            //创建单元格
            cell = row.createCell(0);
            //设置单元格样式
            cell.setCellStyle(agyStyle);
            //设置值
            cell.setCellValue(String.format("名称:%s", groupItem));
            // The counter now points at the first data row, which is row 3 in the example above.
            rowIndex +=2;
            //数据
            List<ExcelExportTitleRowVO> lastRowVOs = titleRowVOList.get(titleRowVOList.size() - 1);
            //表头字段
            List<String> codeList = lastRowVOs.stream().map(ExcelExportTitleRowVO::getCode).collect(Collectors.toList());
            //表头字段的数据类型
            Map<String, String> dataTypeMap = lastRowVOs.stream().collect(Collectors.toMap(ExcelExportTitleRowVO::getCode, ExcelExportTitleRowVO::getDataType));
            //表头字段的列跨度
            Map<String, Integer> colSpanMap = lastRowVOs.stream().collect(Collectors.toMap(ExcelExportTitleRowVO::getCode, ExcelExportTitleRowVO::getColSpan));

            //表头字段的对齐方式
            Map<String, String> alignMap = lastRowVOs.stream().collect(Collectors.toMap(ExcelExportTitleRowVO::getCode, ExcelExportTitleRowVO::getAlign));
            // The code, type, span and alignment maps come only from the last header row.
            // Collectors.toMap throws IllegalStateException outside the try below if two columns
            // share a code. An empty group still gets its header, title and name rows, but no data
            // rows.
            if(!CollectionUtils.isEmpty(data)){
                Iterator it = data.iterator();
                Object o;
                // Any exception while writing a record, such as an unparsable number, is logged
                // and ends this group's remaining rows. The export then moves on to the next
                // group, and the failed row stays partly filled.
                try {
                    while (it.hasNext()){
                        //创建行
                        row = sheet.createRow(rowIndex);
                        o = it.next();
                        int c = 0;
                        for (String code : codeList) {
                            // c tracks the sheet column. A code with colSpan 3 at column 1 creates
                            // a cell at 1, merges columns 1–3 with comStyle, and moves c to 4. The
                            // style set below then replaces comStyle on that first cell.
                            int colSpan = colSpanMap.get(code);
                            //创建单元格
                            cell = row.createCell(c);
                            if (colSpan > 1) {
                                CellRangeAddress cellRangeAddress = new CellRangeAddress(rowIndex, rowIndex, c, c + colSpan - 1);
                                sheet.addMergedRegion(cellRangeAddress); //合并单元格
                                //给合并过单元格的区域设置边框
                                setRegionStyle(sheet, cellRangeAddress, comStyle);
                                c += colSpan;
                            } else {
                                c++;
                            }
                            Object value = null;
                            // A record that is not a map gives null for every code, which becomes
                            // 0 in number columns and the fallback text in others.
                            if (o instanceof Map) {
                                value = ((HashMap) o).get(code);
                            }
                            //数字列
                            if ("number".equals(dataTypeMap.get(code))) {
                                cell.setCellStyle(numStyle); //设置单元格样式
                                //将单元格的cellType设置成CellType.NUMERIC
                                cell.setCellType(CellType.NUMERIC);
                                // An empty string counts as no value. Null, zero and missing
                                // values are all written as 0, which displays as 0.00.
                                value = "".equals(value) ? null : value;
                                BigDecimal b = getBigDecimal(value);
                                if (null != b && b.compareTo(BigDecimal.ZERO) != 0) {
                                    cell.setCellValue(b.doubleValue());
                                } else {
                                    cell.setCellValue(Double.valueOf("0.00").doubleValue());
                                }
                            } else { //其他列
                                // Any alignment other than "center" or "right", including null,
                                // falls back to left-aligned comStyle.
                                if ("center".equals(alignMap.get(code))) {
                                    cell.setCellStyle(centerStyle); //设置单元格样式
                                } else if ("right".equals(alignMap.get(code))) {
                                    cell.setCellStyle(rightStyle); //设置单元格样式
                                } else {
                                    cell.setCellStyle(comStyle); //设置单元格样式
                                }
                                cell.setCellValue(StringUtil.getStringValue(value, ""));
                            }

                        }
                        rowIndex++;
                    }
                }catch (Exception e){
                    log.error("导出excel异常:{}", e.getMessage(),e);
                }
            }
            // This leaves two blank rows between groups. If a group ends with rowIndex 6, the
            // counter becomes 8, rows 6–7 stay empty, and the next group's header starts at row
            // 10.
            rowIndex +=2;
        }
        // A rejected file name throws IllegalArgumentException from resolveExportFile before the
        // try below, so it reaches the caller without being wrapped.
        String fileName = excelExportVO.getFileName();
        //输出excel
        File file = resolveExportFile(fileName);
        // Write errors are logged and raised to the caller.
        try (XSSFWorkbook wb = workbook; FileOutputStream fos = new FileOutputStream(file)) {
            // The resources close in reverse order, stream first and then workbook, whether or not
            // the write succeeds.
            workbook.write(fos); //将数据写入文件中
            fos.flush();
        } catch (Exception e) {
            log.error("导出excel异常:{}", e.getMessage());
            throw new IllegalStateException("导出excel失败", e);
        }
        return file;
    }

    /**
     * 在工作目录下确定导出文件
     */
    private static File resolveExportFile(String fileName) {
        // The base is the process working directory, made absolute and normalized so the prefix
        // check below compares like with like.
        Path base = Paths.get(System.getProperty("user.dir")).toAbsolutePath().normalize();
        Path target = base.resolve(fileName + ".xlsx").normalize();
        // A name that normalizes outside the base is rejected; for example, "../report" becomes
        // the base's parent plus report.xlsx and fails startsWith. Names with subfolders such as
        // "a/b" resolve to base/a/b.xlsx.
        if (!target.startsWith(base) || target.equals(base)) {
            throw new IllegalArgumentException("Invalid export file name: " + fileName);
        }
        return target.toFile();
    }

    /**
     * 给合并过单元格的区域设置边框
     */
    private static void setRegionStyle(XSSFSheet sheet, CellRangeAddress region, XSSFCellStyle cs) {
        // Each cell in the inclusive row and column range gets the style, so the borders show
        // around the whole merge. Rows and cells that are missing are created along the way.
        for (int i = region.getFirstRow(); i <= region.getLastRow(); i++) {
            XSSFRow row = sheet.getRow(i);
            if (row == null) {
                row = sheet.createRow(i);
            }
            for (int j = region.getFirstColumn(); j <= region.getLastColumn(); j++) {
                XSSFCell cell = row.getCell(j);
                if (cell == null) {
                    cell = row.createCell(j);
                    // New filler cells hold an empty string.
                    cell.setCellValue("");
                }
                cell.setCellStyle(cs);
            }
        }
    }

    /**
     * 数字格式处理
     * @throws ParseException
     */
    private static BigDecimal getBigDecimal(Object value) throws ParseException {
        // A null input returns null, which export writes as 0.
        BigDecimal b = null;
        if (value != null) {
            if (value instanceof BigDecimal) {
                b = (BigDecimal) value;
            } else if (value instanceof String) {
                // Strings containing "." or "," go through a default-locale DecimalFormat and
                // then a double, so grouping separators are accepted. Under comma grouping,
                // "1,234.50" becomes 1234.5 and "1,234" becomes 1234. Other strings go straight to
                // BigDecimal.
                if(null != value && (((String) value).contains(".") || ((String) value).contains(","))){
                    NumberFormat format=new DecimalFormat();
                    // parse reads the longest leading number, so "12.5abc" yields 12.5. A string
                    // with no leading number, such as ".", throws ParseException.
                    Number number=format.parse(value.toString());
                    value = String.valueOf(number.doubleValue());
                }
                // Strings without "." or "," must use plain BigDecimal syntax, such as "1200" or
                // "-5". Text such as "abc" or " 12" throws NumberFormatException.
                b = new BigDecimal((String) value);
            } else if (value instanceof BigInteger) {
                b = new BigDecimal((BigInteger) value);
            } else if (value instanceof Number) {
                // Other Number types pass through double. A Long above 2^53 can lose digits, and a
                // Float 0.1f becomes its exact binary value, 0.100000001490116119384765625.
                b = new BigDecimal(((Number) value).doubleValue());
            } else {
                // Any other type, such as Boolean, throws ClassCastException, which the row loop's
                // catch in export logs.
                throw new ClassCastException("Not possible to coerce [" + value + "] from class " + value.getClass()
                        + " into a BigDecimal.");
            }
        }
        return b;
    }
}
