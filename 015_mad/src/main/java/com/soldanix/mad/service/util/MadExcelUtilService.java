/*
 * Builds an .xlsx template with a title row, an agency/period row, optional extra text rows, and
 * then a multi-row merged header described by a list of title rows, and writes it to a timestamped
 * file in the working directory. Header columns flagged as basic data, or with code CONTROL_LEVEL,
 * get dropdown lists: their option values go into a separate sheet per column, which is then
 * hidden, and a list validation pointing at that sheet is attached to the main sheet. Options for
 * basic-data columns come from SQL built by getExcelSql and run through MadCommonDao, retried with
 * agency code "*" when the first query finds nothing. Header rows are drawn first, because the
 * column count they produce sets how wide the title and agency rows drawn afterwards are merged.
 */
package com.soldanix.mad.service.util;

import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.dto.MadCommonDto;
import com.soldanix.pub.entity.vo.ExcelExportExtVo;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * Spring service, so madCommonDao is injected and the export methods are called on the
 * container-managed instance.
 */
@Service
@Indexed
public class MadExcelUtilService {
    private static final Logger log = LoggerFactory.getLogger(MadExcelUtilService.class);
    /**
     * Separator placed between code and name in every dropdown entry, giving entries such as
     * "001->Cash".
     */
    public static final String SPLIT_CODE_NAME = "->";
    /**
     * Value of a title cell's isBasics flag that makes its column get a dropdown filled from the
     * database.
     */
    public static final String IS_BASIC_TRUE = "1";
    /**
     * Runs the raw SQL strings built by getExcelSql and returns rows mapped to madCode and
     * madName.
     */
    @Autowired
    MadCommonDao madCommonDao;
    /**
     * Font family name applied to every font this class creates.
     */
    private static final String SHEET_FONT_SONG = "宋体";


    /**
     * Draws the header rows from excelExportVO.getTitleRowVOList() and attaches any dropdowns,
     * then fills rows 0 and 1 and the extension rows above the header, and saves the workbook. It
     * returns the written file, or null if saving failed. The data list is not read here. The
     * title row list must be non-null, and every title cell needs non-null width, rowSpan, colSpan
     * and name.
     */
    public File excelExport(ExcelExportVO excelExportVO, List<?> data) {
        // 创建一个xlsx格式的文件
        XSSFWorkbook workbook = new XSSFWorkbook();
        // 设置excel文件myExcel的默认sheet页名字
        String sheetName = excelExportVO.getTitle();
        // 对工作表进行命名
        XSSFSheet sheet = workbook.createSheet(sheetName);
        //创建标题封面头样式
        XSSFFont titletFont = workbook.createFont();
        titletFont.setFontName(SHEET_FONT_SONG);
        titletFont.setBold(true);
        //字体大小
        titletFont.setFontHeightInPoints((short) 16);
        XSSFCellStyle titletStyle = workbook.createCellStyle();
        titletStyle.setFont(titletFont);
        //左右居中
        titletStyle.setAlignment(HorizontalAlignment.CENTER);
        //上下居中
        titletStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        //创建单位
        XSSFFont agyFont = workbook.createFont();
        agyFont.setFontName(SHEET_FONT_SONG);
        //字体大小
        agyFont.setFontHeightInPoints((short) 12);
        XSSFCellStyle agyStyle = workbook.createCellStyle();
        agyStyle.setFont(agyFont);
        //左对齐
        agyStyle.setAlignment(HorizontalAlignment.LEFT);
        //上下居中
        agyStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        //创建期间
        XSSFFont perdFont = workbook.createFont();
        perdFont.setFontName(SHEET_FONT_SONG);
        //字体大小
        perdFont.setFontHeightInPoints((short) 12);
        XSSFCellStyle perdStyle = workbook.createCellStyle();
        perdStyle.setFont(perdFont);
        //右对齐
        perdStyle.setAlignment(HorizontalAlignment.RIGHT);
        //上下居中
        perdStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        //创建标题头样式
        XSSFFont head_font = workbook.createFont();
        head_font.setFontName(SHEET_FONT_SONG);
        head_font.setBold(true);
        head_font.setColor(IndexedColors.DARK_BLUE.getIndex());
        //字体大小
        head_font.setFontHeightInPoints((short) 12);
        XSSFCellStyle head_style = workbook.createCellStyle();
        head_style.setFont(head_font);
        // The solid fill pattern is required for the grey foreground colour set further down to
        // actually appear in the cells.
        head_style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        //左右居中
        head_style.setAlignment(HorizontalAlignment.CENTER);
        //上下居中
        head_style.setVerticalAlignment(VerticalAlignment.CENTER);
        //设置边框
        head_style.setBorderBottom(BorderStyle.THIN);
        head_style.setBorderLeft(BorderStyle.THIN);
        head_style.setBorderTop(BorderStyle.THIN);
        head_style.setBorderRight(BorderStyle.THIN);
        head_style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        //创建主体样式
        XSSFFont com_font = workbook.createFont();
        com_font.setFontName(SHEET_FONT_SONG);
        //字体大小
        com_font.setFontHeightInPoints((short) 12);
        XSSFCellStyle com_style = workbook.createCellStyle();
        //设置边框
        com_style.setBorderBottom(BorderStyle.THIN);
        com_style.setBorderLeft(BorderStyle.THIN);
        com_style.setBorderTop(BorderStyle.THIN);
        com_style.setBorderRight(BorderStyle.THIN);
        com_style.setFont(com_font);
        //左对齐
        com_style.setAlignment(HorizontalAlignment.LEFT);
        //上下居中
        com_style.setVerticalAlignment(VerticalAlignment.CENTER);
        /**
         * 主体列右对齐样式
         *
         */
        XSSFCellStyle com_right_style = workbook.createCellStyle();
        //设置边框
        com_right_style.setBorderBottom(BorderStyle.THIN);
        com_right_style.setBorderLeft(BorderStyle.THIN);
        com_right_style.setBorderTop(BorderStyle.THIN);
        com_right_style.setBorderRight(BorderStyle.THIN);
        com_right_style.setFont(com_font);
        //右对齐
        com_right_style.setAlignment(HorizontalAlignment.RIGHT);
        //上下居中
        com_right_style.setVerticalAlignment(VerticalAlignment.CENTER);
        /**
         * 主体列居中对齐样式
         *
         */
        XSSFCellStyle com_center_style = workbook.createCellStyle();
        //设置边框
        com_center_style.setBorderBottom(BorderStyle.THIN);
        com_center_style.setBorderLeft(BorderStyle.THIN);
        com_center_style.setBorderTop(BorderStyle.THIN);
        com_center_style.setBorderRight(BorderStyle.THIN);
        com_center_style.setFont(com_font);
        //左右居中
        com_center_style.setAlignment(HorizontalAlignment.CENTER);
        //上下居中
        com_center_style.setVerticalAlignment(VerticalAlignment.CENTER);
        /**
         * 主体金额样式
         *
         */
        XSSFFont num_font = workbook.createFont();
        num_font.setFontName(SHEET_FONT_SONG);
        //字体大小
        num_font.setFontHeightInPoints((short) 12);
        XSSFCellStyle num_style = workbook.createCellStyle();
        //设置数据格式
        num_style.setDataFormat(workbook.createDataFormat().getFormat("#,##0.00"));
        num_style.setAlignment(HorizontalAlignment.RIGHT);
        //设置边框
        num_style.setBorderBottom(BorderStyle.THIN);
        num_style.setBorderLeft(BorderStyle.THIN);
        num_style.setBorderTop(BorderStyle.THIN);
        num_style.setBorderRight(BorderStyle.THIN);
        num_style.setFont(num_font);
        /**
         * 主体下方样式
         *
         */
        XSSFFont aco_font = workbook.createFont();
        aco_font.setFontName(SHEET_FONT_SONG);
        //字体大小
        aco_font.setFontHeightInPoints((short) 12);
        XSSFCellStyle aco_style = workbook.createCellStyle();
        aco_style.setFont(aco_font);
        aco_style.setAlignment(HorizontalAlignment.RIGHT);
        aco_style.setVerticalAlignment(VerticalAlignment.CENTER);

        //扩展行数
        int extRowSize = 0;
        // Each extension entry takes one full-width text row between the agency row and the
        // header.
        List<ExcelExportExtVo> excelExportExt = excelExportVO.getExcelExportExtVos();
        if (!CollectionUtils.isEmpty(excelExportExt)) {
            extRowSize += excelExportExt.size();
        }
        //获取第一行起始插入位置
        int rowIndex = 2 + extRowSize;
        XSSFRow acoRow = null;
        // Each inner list is one header row. A cell that spans several rows appears again, under
        // the same name and at the same list position, in the following rows' lists.
        List<List<ExcelExportTitleRowVO>> titleRowVOList = excelExportVO.getTitleRowVOList();
        // Sum of colSpan over the first header row only. This total is the sheet width used for
        // the styling loop below and for the title and agency merges.
        int columnCount = 0;
        int maxcolumn = 0;
        int rowSpan = 0;
        //存储名称
        List<String> preNames = new ArrayList<>();
        // For every header row after the first, the previous row's names are collected so that
        // cells already covered by a vertical merge can be recognised and skipped.
        for (int i = 0; i < titleRowVOList.size(); i++) {
            //添加第一级到第二级之后的行合并
            if (i > 0) {
                //判断是否是否可以合并 先获取上一行集合
                List<ExcelExportTitleRowVO> preList = titleRowVOList.get(i - 1);
                preNames = preList.stream().map(ExcelExportTitleRowVO::getName).collect(Collectors.toList());
            }
            //获取行内容
            List<ExcelExportTitleRowVO> rowVos = titleRowVOList.get(i);
            //创建行
            XSSFRow row = sheet.createRow(rowIndex);
            //获取列插入位置
            int columnIndex = 0;
            // Smallest rowSpan in the current row, which is how far rowIndex moves down for the
            // next header row.
            int rowStep = 0;
            for (int j = 0; j < rowVos.size(); j++) {
                ExcelExportTitleRowVO rowVo = rowVos.get(j);
                // Column width is given in 1/256ths of a character, so a width of 100 gives 3500
                // units, about 13.7 characters. A later header row overwrites the width of the
                // same column.
                sheet.setColumnWidth(columnIndex, 35 * rowVo.getWidth().intValue());
                rowSpan = rowVo.getRowSpan();
                // For spans [2, 1, 1] rowStep ends up as 1, so the next header row is drawn
                // directly below. That row lists the first cell again, and the check below skips
                // it.
                rowStep = j == 0 ? rowSpan : Math.min(rowStep, rowSpan);
                int colSpan = rowVo.getColSpan();
                // The comparison is by list position j, not by column. A cell that spans rows and
                // has the same name as the previous row's entry at the same position is treated as
                // already merged: only its columns are advanced and nothing is drawn.
                if (null != preNames && 1 != rowSpan && j < preNames.size() && rowVo.getName().equals(preNames.get(j))) {
                    columnIndex += colSpan;
                    continue;
                }
                // Only cells spanning more than one row or column are merged. setRegionStyle then
                // creates and styles every cell inside the region, so the borders show across the
                // whole merged area.
                if (1 != rowSpan || 1 != colSpan) {
                    //合并单元格
                    CellRangeAddress region = new CellRangeAddress(rowIndex, (rowIndex + rowSpan - 1), columnIndex, (columnIndex + colSpan - 1));
                    sheet.addMergedRegion(region);
                    //设置合并单元格的边框
                    setRegionStyle(sheet, region, head_style);
                }

                XSSFCell cell = row.createCell(columnIndex);
                cell.setCellStyle(head_style);
                // 设置列的值 用表头一组装表头
                cell.setCellValue(rowVo.getName());
                columnIndex += colSpan;
                // Only the first header row adds to the sheet width, which assumes every later row
                // covers the same total number of columns.
                if (i == 0) {
                    columnCount += colSpan;
                }
                // Restyles or creates every cell of the current row up to the sheet width,
                // including cells hidden under merges from rows above, so the header grid keeps
                // uniform borders and fill.
                for (int s = 0; s < columnCount; s++) {
                    cell = sheet.getRow(rowIndex).getCell(s);
                    if (null != cell) {
                        cell.setCellStyle(head_style);
                    } else {
                        cell = sheet.getRow(rowIndex).createCell(s);
                        cell.setCellStyle(head_style);
                    }
                }
                // Tracks the widest column position reached in any header row.
                if (columnIndex > maxcolumn) {
                    maxcolumn = columnIndex;
                }
                //根据Code去查询明细
                setExcelHiddenAcitem(excelExportVO, workbook, sheet, rowVos, j);
                //设置管控层级隐藏明细
                setExcelHiddenPaValSet(workbook, sheet, rowVos, j);
            }
            // Moving by the minimum span keeps the next row directly under the shortest cell of
            // this row. The taller cells continue into the next row through their merges.
            rowIndex += rowStep;
        }
        //最后一列下标
        int lastrow = columnCount - 1;
        //设置标题行
        setCellTitle(excelExportVO, sheet, titletStyle, lastrow);

        //设置单位 期间 其它行
        setCellAgyPerdOther(excelExportVO, sheet, agyStyle, perdStyle, excelExportExt, lastrow);
        // All drawing is finished before the workbook is written, and the write step also closes
        // the workbook.
        return dorpExcelCloseStream(workbook);
    }

    /**
     * 设置标题行
     *
     * @param excelExportVO
     * @param sheet
     * @param titletStyle
     * @param lastrow
     */
    private void setCellTitle(ExcelExportVO excelExportVO, XSSFSheet sheet, XSSFCellStyle titletStyle, int lastrow) {
        // The title row is written after the header because its merge width depends on
        // columnCount.
        XSSFRow row = sheet.createRow(0);
        // With an empty header lastrow is -1. The region is still built, but the guard below stops
        // it from being merged.
        CellRangeAddress region = new CellRangeAddress(0, 0, 0, lastrow);
        // A single column needs no merge. A region of one cell is not added.
        if (lastrow > 0) {
            sheet.addMergedRegion(region);
        }
        XSSFCell cell = row.createCell(0);
        cell.setCellStyle(titletStyle);
        cell.setCellValue(excelExportVO.getTitle());
    }

    /**
     * 设置单位 期间 其它
     *
     * @param excelExportVO
     * @param sheet
     * @param agyStyle
     * @param perdStyle
     * @param excelExportExt
     * @param lastrow
     */
    private void setCellAgyPerdOther(ExcelExportVO excelExportVO, XSSFSheet sheet, XSSFCellStyle agyStyle, XSSFCellStyle perdStyle, List<ExcelExportExtVo> excelExportExt, int lastrow) {
        // Four or more columns (lastrow at least 3) split row 1 into two halves. For lastrow 5,
        // agency covers columns 0 to 2 and period covers columns 3 to 5.
        if (lastrow > 2) {
            XSSFRow row = sheet.createRow(1);
            CellRangeAddress region = new CellRangeAddress(1, 1, 0, lastrow / 2);
            sheet.addMergedRegion(region);
            XSSFCell cell = row.createCell(0);
            cell.setCellStyle(agyStyle);
            cell.setCellValue(excelExportVO.getAgyName());

            region = new CellRangeAddress(1, 1, lastrow / 2 + 1, lastrow);
            sheet.addMergedRegion(region);
            cell = row.createCell(lastrow / 2 + 1);
            cell.setCellStyle(perdStyle);
            cell.setCellValue(excelExportVO.getPerd());

            // Extension rows fill rows 2 and onward, matching the offset reserved in excelExport,
            // and each one is merged across the full width.
            if (!CollectionUtils.isEmpty(excelExportExt)) {
                int len = excelExportExt.size();

                for (int i = 0; i < len; i++) {
                    ExcelExportExtVo currentExt = excelExportExt.get(i);
                    int extRowIndex = 2 + i;
                    row = sheet.createRow(extRowIndex);
                    region = new CellRangeAddress(extRowIndex, extRowIndex, 0, lastrow);
                    sheet.addMergedRegion(region);
                    cell = row.createCell(0);
                    cell.setCellStyle(agyStyle);
                    cell.setCellValue(currentExt.getValue());

                }
            }
        } else {
            // With three columns or fewer only the agency name is written in row 1. Period and
            // extension values are not written, and the reserved extension rows stay blank.
            XSSFRow row = sheet.createRow(1);
            CellRangeAddress region = new CellRangeAddress(1, 1, 0, lastrow);
            if (lastrow > 0) {
                sheet.addMergedRegion(region);
            }
            XSSFCell cell = row.createCell(0);
            cell.setCellStyle(agyStyle);
            cell.setCellValue(excelExportVO.getAgyName());
        }
    }

    /**
     * 组装文件
     *
     * @param wb
     * @return
     */
    private File dorpExcelCloseStream(XSSFWorkbook wb) {
        try {
            String saveFileName = "";
            // The timestamp goes down to milliseconds and is followed by a fixed suffix. The file
            // is saved in the JVM working directory, and an existing file with the same name is
            // overwritten.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSS");
            saveFileName += format.format(Calendar.getInstance().getTime()) + "导入模板" + ".xlsx";
            File file = new File(System.getProperty("user.dir") + File.separator + saveFileName);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                // try-with-resources closes the stream, and the finally block closes the workbook
                // even if the write fails.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    wb.write(fos);
                    fos.flush();
                } finally {
                    wb.close();
                }
            } catch (Exception e) {
                // On any I/O failure the error message is logged and null is returned, so callers
                // must check the result for null.
                log.error("账表导出excel异常:{}", e.getMessage());
                return null;
            }
            return file;
        } catch (Exception e) {
            log.error("导出错误=====>", e);
            return null;
        }
    }

    /**
     * 赋值的管控层级 隐藏的sheet表数据
     *
     * @param wb
     * @param headWb
     * @param rowVos
     * @param i
     */
    private void setExcelHiddenPaValSet(XSSFWorkbook wb, XSSFSheet headWb, List<ExcelExportTitleRowVO> rowVos, int i) {
        // Control-level columns get a fixed three-entry list rather than a database lookup.
        if (StringUtils.isNotEmpty(rowVos.get(i).getCode()) && "CONTROL_LEVEL".equals(rowVos.get(i).getCode())) {
            Sheet expecoNameSheet = wb.createSheet(rowVos.get(i).getName() + rowVos.get(i).getCode());
            // The sheet is named name plus code. Each such pair must be unique within the
            // workbook, because POI rejects a duplicate sheet name.
            String[] expecoNameArray = new String[]{"省级", "厅级", "其他人员"};
            creatHiddenSheet(wb, headWb, rowVos, i, expecoNameArray, expecoNameSheet);
        }
    }

    /**
     * 赋值的明细 隐藏的sheet表数据
     *
     * @param wb
     * @param headWb
     * @param rowVos
     * @param i
     */
    private void setExcelHiddenAcitem(ExcelExportVO excelExportVO, XSSFWorkbook wb, XSSFSheet headWb, List<ExcelExportTitleRowVO> rowVos, int i) {
        // Columns flagged with IS_BASIC_TRUE take their dropdown values from the cell's atomTable,
        // filtered as getExcelSql describes.
        if (StringUtils.isNotEmpty(rowVos.get(i).getIsBasics()) && IS_BASIC_TRUE.equals(rowVos.get(i).getIsBasics())) {
            List<String> expecoName = getExpecoName(excelExportVO, rowVos, i);
            String[] expecoNameArray = expecoName.toArray(new String[expecoName.size()]);
            // The helper sheet name must match the name used later in the validation formula and
            // in the hide call in creatHiddenSheet.
            Sheet expecoNameSheet = wb.createSheet(rowVos.get(i).getName() + rowVos.get(i).getCode());
            creatHiddenSheet(wb, headWb, rowVos, i, expecoNameArray, expecoNameSheet);
        }
    }

    /**
     * 获取明细数据
     *
     * @param excelExportVO
     * @param rowVos
     * @param i
     * @return
     */
    private List<String> getExpecoName(ExcelExportVO excelExportVO, List<ExcelExportTitleRowVO> rowVos, int i) {
        // The first query uses the exporting agency's code.
        String agySql = getExcelSql(excelExportVO, rowVos.get(i).getAtomTable(), rowVos.get(i).getAtomCode());
        List<String> sqls = new ArrayList<>();
        sqls.add(agySql);
        // An empty result falls back to a second query with agency code "*". The original code is
        // put back on the shared VO afterwards, so later columns start from it again.
        List<MadCommonDto> sheetList = madCommonDao.selectCommonData(sqls);
        //选择不到单位或账套数据
        if (ObjectUtils.isEmpty(sheetList)) {
            //agycode 设置成*
            String historyAgyCode = excelExportVO.getAgyCode();
            excelExportVO.setAgyCode("*");
            sqls.clear();
            String sysSql = getExcelSql(excelExportVO, rowVos.get(i).getAtomTable(), rowVos.get(i).getAtomCode());
            sqls.add(sysSql);
            sheetList = madCommonDao.selectCommonData(sqls);
            //恢复原单位
            excelExportVO.setAgyCode(historyAgyCode);
        }
        List<String> expecoName = new ArrayList<>();
        // Each returned row becomes "code->name". No rows gives an empty list, and the helper
        // sheet then stays empty.
        if (null != sheetList && sheetList.size() > 0) {
            for (MadCommonDto madCommonDto : sheetList) {
                expecoName.add(madCommonDto.getMadCode() + SPLIT_CODE_NAME + madCommonDto.getMadName());
            }
        }
        return expecoName;
    }

    /**
     * 生成隐藏表名
     *
     * @param wb
     * @param headWb
     * @param rowVos
     * @param i
     * @param expecoNameArray
     * @param expecoNameSheet
     */
    private void creatHiddenSheet(XSSFWorkbook wb, XSSFSheet headWb, List<ExcelExportTitleRowVO> rowVos, int i, String[] expecoNameArray, Sheet expecoNameSheet) {
        // Writes the options, one per row, into column A of the helper sheet starting at row 0, so
        // n options occupy A1 to An.
        genearteOtherSheet(wb, expecoNameArray, expecoNameSheet);
        // 设置下拉列表的内容
        int column = getColumnIndex(rowVos, i);
        // The validation covers rows 1 to 10000 (zero-based) of this column and references A1 to
        // An on the helper sheet. With three options the formula ends in $A$1:$A$3, and with none
        // it ends in $A$1:$A$0.
        DataValidation data_validation = SetDataValidation(wb, rowVos.get(i).getName() + rowVos.get(i).getCode() + "!$A$1:$A$" + expecoNameArray.length, 1, column, 10000, column);
        // 添加下拉列表
        headWb.addValidationData(data_validation);
        // 隐藏sheet
        wb.setSheetHidden(wb.getSheetIndex(rowVos.get(i).getName() + rowVos.get(i).getCode()), true);
    }

    /**
     * Derives a title cell's sheet column by adding the colSpan of every earlier entry in the same
     * row list. This matches how excelExport advances columnIndex, which also counts entries
     * skipped as already merged. For spans [1, 2, 1], entry 2 gives column 3.
     */
    private static int getColumnIndex(List<ExcelExportTitleRowVO> rowVos, int i) {
        int columnIndex = 0;
        for (int k = 0; k < i; k++) {
            columnIndex += rowVos.get(k).getColSpan();
        }
        return columnIndex;
    }

    /**
     * 获取最终的sql
     *
     * @param excelExportVO
     * @param table
     * @return
     */
    public String getExcelSql(ExcelExportVO excelExportVO, String table, String atomCode) {
        // Builds a query returning code and name columns aliased to madCode and madName, which is
        // the shape selectCommonData maps. The table must be non-null, because it is upper-cased
        // below.
        StringBuffer sql = new StringBuffer();
        sql.append("select mad_code as  \"madCode\" , mad_name as  \"madName\"  from  ").append(table).append(" where 1=1 ");
        if (excelExportVO.getFiscal() != null) {
            // The fiscal value is appended without quotes, as a number.
            sql.append(" and fiscal=" + excelExportVO.getFiscal());
        }
        // Table names are compared case-insensitively. The agency filter is applied to every table
        // except MAD_CURRENCY, and only when an agency code is set.
        if (!"MAD_CURRENCY".equals(table.toUpperCase()) && excelExportVO.getAgyCode() != null) {
            sql.append(" and agy_code='" + escapeSql(excelExportVO.getAgyCode()) + "'");
        }
        // Ext-data tables also filter on the column's atom code. MAD_ACO also filters on the
        // account-book code. A null value there comes out as the text null inside quotes.
        if ("MAD_EXT_DATA".equals(table.toUpperCase())) {
            sql.append("  and  atom_code='" + escapeSql(atomCode) + "'");
        }
        if ("MAD_ACO".equals(table.toUpperCase())) {
            sql.append("  and  ACB_CODE='" + escapeSql(excelExportVO.getAcbCode()) + "'");
        }
        // Only enabled rows are returned, sorted by code, which sets the dropdown order. For table
        // mad_ext_data with agency A'1, the query contains agy_code='A''1' and atom_code='…'.
        sql.append("  and is_enabled=1 order by mad_code");
        return sql.toString();
    }

    /**
     * 转义sql字符串字面量中的单引号
     *
     * @param value
     * @return
     */
    private static String escapeSql(Object value) {
        // Doubles each single quote so that the value stays inside its quoted literal. A null
        // input returns null.
        return value == null ? null : value.toString().replace("'", "''");
    }

    /**
     * 生成下拉数据
     *
     * @param wb         工作表
     * @param typeArrays 下拉数组值
     * @param sheet      单元创建对象
     */
    public static void genearteOtherSheet(Workbook wb, String[] typeArrays, Sheet sheet) {
        // Row i holds typeArrays[i] in column A. This layout matches the $A$1:$A$n range that
        // creatHiddenSheet builds.
        for (int i = 0; i < typeArrays.length; i++) {
            Row row = sheet.createRow(i);
            Cell cell = row.createCell(0);
            cell.setCellValue(typeArrays[i]);
        }
    }

    /**
     * 设置下拉数据
     *
     * @param wb         工作表
     * @param strFormula 隐藏下拉框值对应的单列单元格位置
     * @param firstRow   起始行
     * @param firstCol   起始列
     * @param endRow     终止行
     * @param endCol     终止列
     * @return
     */
    public static DataValidation SetDataValidation(Workbook wb, String strFormula, int firstRow, int firstCol, int endRow, int endCol) {
        // Row and column bounds are zero-based and inclusive on both ends.
        CellRangeAddressList regions = new CellRangeAddressList(firstRow, endRow, firstCol, endCol);
        // The helper is created for the sheet named "typelist". The caller adds the returned
        // validation to the header sheet itself.
        DataValidationHelper dvHelper = new XSSFDataValidationHelper((XSSFSheet) wb.getSheet("typelist"));
        // An explicit-list constraint built from a formula: the dropdown shows the values of the
        // referenced cell range.
        DataValidationConstraint formulaListConstraint = dvHelper.createFormulaListConstraint(strFormula);
        DataValidation dataValidation = dvHelper.createValidation(formulaListConstraint, regions);
        return dataValidation;
    }

    /**
     * 合并单元格边框
     *
     * @param sheet
     * @param region
     * @param cs
     */
    private static void setRegionStyle(XSSFSheet sheet, CellRangeAddress region, XSSFCellStyle cs) {
        // Walks every row and column of the merged region. Rows are created when absent, because
        // lower rows of a vertical merge may not exist yet.
        for (int i = region.getFirstRow(); i <= region.getLastRow(); i++) {
            XSSFRow row = sheet.getRow(i);
            if (row == null) {
                row = sheet.createRow(i);
            }
            for (int j = region.getFirstColumn(); j <= region.getLastColumn(); j++) {
                XSSFCell cell = row.getCell(j);
                // Missing cells are created with an empty string so they carry the style and
                // borders across the merged area.
                if (cell == null) {
                    cell = row.createCell(j);
                    cell.setCellValue("");
                }
                cell.setCellStyle(cs);
            }
        }
    }
}
