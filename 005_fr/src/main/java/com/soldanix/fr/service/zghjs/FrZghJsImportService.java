/*
 * Imports a filled Excel workbook into the table structure of a report data source. frImport takes
 * the first data source, opens its stored .xlsx by attachment id, checks that the first sheet's
 * name starts with the template marker, and passes the workbook to readExcel. readExcel reads the
 * second sheet through getAtomMessage for row-column-atom rules and an optional dictionary flag.
 * It then walks the first sheet row by row and uses getCellData to map cells to column names for
 * the main table and the first child table. The filled tables go to setValSumCell, whose result is
 * returned.
 */
package com.soldanix.fr.service.zghjs;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fr.api.common.IFrDataCommonService;
import com.soldanix.fr.api.rpt.IFrDataHandleService;
import com.soldanix.fr.api.zghjs.IFrZghJsImportServcie;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.common.ReportExcleUtils;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.util.StringUtil;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class FrZghJsImportService implements IFrZghJsImportServcie {
    /**
     * Locates the uploaded workbook by attachment id.
     */
    @Autowired
    private IPubFileService pubFileService;
    /**
     * Receives the filled data source list through setValSumCell.
     */
    @Autowired
    IFrDataHandleService frDataHandleService;
    @Autowired
    IFrDataCommonService frDataCommonService;

    /**
     * The list must not be empty: get(0) and the attachment lookup run outside the try, so their
     * exceptions reach the caller instead of the failure message.
     */
    @Override
    public CheckMsg frImport(List<DataSourceQo> dataSourceQoList) {
        //Get file paths
        DataSourceQo dataSourceQo = dataSourceQoList.get(0);

        // Only the first data source is imported. Its attachment must exist, or getRelPath throws
        // and the method returns a failure message.
        PaAttach paAttach = pubFileService.selectAttachById(dataSourceQo.getAttachId());

        try {
            String path = paAttach.getRelPath();
            // Both the stream and the workbook are closed when the block exits, including on the
            // early return for a wrong sheet name.
            try (InputStream is = new FileInputStream(path);
                 XSSFWorkbook workbook = new XSSFWorkbook(is)) {

            Sheet sheet = workbook.getSheetAt(0);
            String sheetName = sheet.getSheetName();
            // Only the text before the first -- is compared: a sheet named A--B is checked as A,
            // and a name without -- is compared whole.
            String[] splitName = sheetName.split("--");
            if (!"模板".equals(splitName[0])) {
                return CheckMsg.fail("非法文件");
            }
            //模板sheet页data数据填充
            FrTables frTables = readExcel(workbook, dataSourceQo.getTables(), sheet, dataSourceQo);
            // readExcel fills and returns the same tables object it was given, so this set keeps
            // the reference already held.
            dataSourceQo.setTables(frTables);
            //前后端数据格式保持一致--list list集合
            List<DataSourceQo> list = new ArrayList<>();
            list.add(dataSourceQo);
            // The single data source is both the list element and the third argument, and an empty
            // map is passed as the second.
            List<DataSourceQo> result = frDataHandleService.setValSumCell(list, new HashMap<>(), dataSourceQo);
            return CheckMsg.suc(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Callers get a failure message on any exception.
        return CheckMsg.fail("导入失败");
    }

    /**
     * 模板sheet页data数据填充
     *
     * @param workbook 文件
     * @param tables   数据源
     * @param sheet    填报页1
     * @return
     */
    @Override
    public FrTables readExcel(XSSFWorkbook workbook, FrTables tables, Sheet sheet, DataSourceQo dataSourceQo) {
        // The workbook must have a second sheet, since getSheetAt(1) throws for a one-sheet file,
        // and the child table list must not be null because its size is read at the end.
        FrTable mainTable = tables.getMainTable();
        List<FrTable> childTables = tables.getChildTables();
        //sheet2特殊内容解析排除工具
        Sheet sheetTwo = workbook.getSheetAt(1);
        //拿到指标汇总 需要填写的colNum行数
        Map<String, List<String>> atomMessage = getAtomMessage(sheetTwo, childTables);

        Map<String, List<MadCommon>> madMap = new HashMap<>();

        //sheetTwo最后一行索引
        int lastRowNumT = sheetTwo.getLastRowNum();


        //从sheetTwo首个单元格读取附加字典标记
        Row sheetTwoRow = sheetTwo.getRow(0);
        String dictFlag = "";
        if (!ObjectUtils.isEmpty(sheetTwoRow)) {
            String cellValue = ReportExcleUtils.getCellValue(sheetTwoRow.getCell(0));
            if (!StringUtil.isEmpty(cellValue)) {
                // The flag dictFlag is the text after the first "@*" in cell A1 of sheet two. For
                // example, "x@*dict" gives "dict", and A1 without a marker leaves it empty.
                String[] split = cellValue.split("@\\*");
                if (split.length > 1) {
                    dictFlag = split[1];
                }
            }
        }


        // Both are zero-based indexes of the first and last physical rows; getRow returns null for
        // rows that hold no Row object.
        int firstRowIndex = sheet.getFirstRowNum();
        int lastRowIndex = sheet.getLastRowNum();

        List<Map<String, Object>> mainDataList = new ArrayList<>();
        List<Map<String, Object>> childDataList = new ArrayList<>();

        Map<String, Object> mainCellData = new HashMap<>();

        for (int rIndex = firstRowIndex; rIndex <= lastRowIndex; rIndex++) {
            //子表添加起始行数
            int floatRow = 0;
            List<FrCell> childCollectRow = new ArrayList<>();
            if (StringUtil.isNotEmpty(childTables)) {
                // floatRow is the row of the first cell of the first child table, so that table
                // must have at least one cell; with no child tables it stays 0. The same values
                // are recomputed on every pass.
                childCollectRow = childTables.get(0).getCells();
                floatRow = childCollectRow.get(0).getRow();
            }

            int finalRIndex = rIndex;
            Row row = sheet.getRow(rIndex);
            //主表cell循环
            //子表为空，或子表不为空且无附加字典时，进行主表cell循环
            if (StringUtil.isNotEmpty(childTables) && !StringUtil.isNotEmpty(dictFlag) || (!StringUtil.isNotEmpty(childTables))) {
                // Main cells are read only when there are no child tables or dictFlag is empty;
                // with both child tables and dictFlag present, the main data stays empty.
                List<FrCell> mainCollectRow = new ArrayList<>();
                // This branch needs dictFlag and so is reached only without child tables, where
                // floatRow is 0: for a sheet-two last row of 4 it reads main cells on rows 5 to 7
                // only. Without dictFlag, every row is matched to main cells by row index.
                if (StringUtil.isNotEmpty(dictFlag) && rIndex >= floatRow + lastRowNumT + 1 && rIndex <= floatRow + lastRowNumT + 3) {
                    mainCollectRow = mainTable.getCells().stream().filter(cell -> finalRIndex == cell.getRow()).collect(Collectors.toList());
                } else if (!StringUtil.isNotEmpty(dictFlag)) {
                    mainCollectRow = mainTable.getCells().stream().filter(cell -> finalRIndex == cell.getRow()).collect(Collectors.toList());
                }
                if (StringUtil.isNotEmpty(mainCollectRow)) {
                    Map<String, Object> mainCellRowData = getCellData(mainCollectRow, row, atomMessage, false, madMap, finalRIndex);
                    // Values from all rows merge into one map, so a column name found on two rows
                    // keeps the later row's value.
                    mainCellData.putAll(mainCellRowData);
                }
            }

            //子表cell循环
            if (StringUtil.isNotEmpty(tables.getChildTables())) {
                // With dictFlag set, one child row is read per sheet-two row. For floatRow 3 and last
                // row 4, that is rows 3 to 7. Without dictFlag, every row from floatRow to the end is
                // read.
                if (StringUtil.isNotEmpty(dictFlag) && rIndex >= floatRow && rIndex < floatRow + lastRowNumT + 1) {
                    Map<String, Object> childCellData = getCellData(childCollectRow, row, atomMessage, true, madMap, finalRIndex);
                    // getCellData returns null for a missing row, and that null is still added as
                    // a child entry.
                    childDataList.add(childCellData);
                } else if (!StringUtil.isNotEmpty(dictFlag) && floatRow <= rIndex) {
                    Map<String, Object> childCellData = getCellData(childCollectRow, row, atomMessage, true, madMap, finalRIndex);
                    childDataList.add(childCellData);
                }
            }
        }
        // The main table gets a one-element list only when some main cell was read; otherwise its
        // data is left as it was.
        if (!StringUtil.isEmpty(mainCellData)) {
            mainDataList.add(mainCellData);
            tables.getMainTable().setData(mainDataList);
        }
        // All child rows go to the first child table, and any other child tables keep their data.
        if (tables.getChildTables().size() > 0) {
            tables.getChildTables().get(0).setData(childDataList);
        }
        return tables;
    }

    /**
     * 循环便利所有cell数据
     *
     * @param frCells
     * @param row
     * @param atomMessage 拿到指标汇总 需要填写的colNum行数
     * @param isChild     是否为子表
     * @param rowNum
     * @return 列名到单元格值的映射
     */
    public Map<String, Object> getCellData(List<FrCell> frCells, Row row, Map<String, List<String>> atomMessage, Boolean isChild, Map<String, List<MadCommon>> madMap, int rowNum) {

        // Returns null, not an empty map, when the row is missing or no cells are defined for it.
        if (ObjectUtils.isEmpty(row) || !StringUtil.isNotEmpty(frCells)) {
            return null;
        }
        // getLastCellNum is one past the last cell, hence the < bound; an empty row gives -1 for
        // both, so the loop does not run.
        int firstCellIndex = row.getFirstCellNum();
        int lastCellIndex = row.getLastCellNum();

        Map<String, Object> dataMap = new HashMap<>();
        for (int cIndex = firstCellIndex; cIndex < lastCellIndex; cIndex++) {
            int finalCIndex = cIndex;
            // When several defined cells share this column, the column name of the first one is
            // used.
            List<FrCell> collectCell = frCells.stream().filter(frCell -> finalCIndex == frCell.getCol()).collect(Collectors.toList());
            Cell cell = row.getCell(cIndex);
            String cellResult = "";
            String cellValue = ReportExcleUtils.getCellValue(cell);
            if (StringUtil.isNotEmpty(cellValue)) {
                // Only the text before the first dot is kept: 12.50 gives 12 and .5 gives an empty
                // string. A lone dot splits into no parts and is kept as is.
                String[] split = cellValue.split("\\.");
                cellResult = split.length > 0 ? split[0] : cellValue;
            } else {
                cellResult = cellValue;
            }

            // A cell missing from the row, or a column with no defined cell, adds no key.
            if (!ObjectUtils.isEmpty(cell) && StringUtil.isNotEmpty(collectCell)) {
                dataMap.put(collectCell.get(0).getColName(), cellResult);
            }

            //附加特殊内容匹配 转类型colNum行数
            if (atomMessage.get("colNumList").contains(String.valueOf(cIndex)) && isChild) {
                // Sheet-two column numbers are compared as text with the zero-based index, so 3
                // matches column D but 03 does not. Only child rows get the atom keys, and
                // getAtomMessage always supplies colNumList, so that lookup never yields null.
                List<String> atomList = atomMessage.get("atomList");
                // The atom of the first entry listing this column is used. A later matching
                // column overwrites these three keys.
                dataMap.put("IS_SUM_ATOM", atomList.get(atomMessage.get("colNumList").indexOf(String.valueOf(cIndex))));
                // The atom code is the truncated value of the matching cell.
                dataMap.put("IS_SUM_ATOM_CODE", cellResult);
                dataMap.put("SOURCE_ROW", "1");
            }
        }

        return dataMap;
    }


    /**
     * sheet2特殊内容解析排除工具
     *
     * @param sheet      sheet2
     * @param childTables
     * @return
     */
    public Map<String, List<String>> getAtomMessage(Sheet sheet, List<FrTable> childTables) {
        // Every row from 0 to the last row is scanned, and rows or column-B cells that are missing
        // are skipped.
        int lastRowNumT = sheet.getLastRowNum();
        List<String> rowNumList = new ArrayList<>();
        List<String> colNumList = new ArrayList<>();
        List<String> atomList = new ArrayList<>();

        Map<String, List<String>> atomMessageMap = new HashMap<>();
        for (int i = 0; i <= lastRowNumT; i++) {
            Row row = sheet.getRow(i);
            if (ObjectUtils.isEmpty(row)) {
                continue;
            }

            // Column B must hold "row-col-atom", such as "5-3-A01". Fewer than three
            // dash-separated parts are skipped, and extra parts are ignored.
            Cell cell = row.getCell(1);
            if (!ObjectUtils.isEmpty(cell)) {
                // The text is split as is, so spaces around the dashes stay in the parts.
                String cellValue = ReportExcleUtils.getCellValue(cell);
                //第几行-第几列-匹配指标
                String[] split = StringUtil.isEmpty(cellValue) ? new String[0] : cellValue.split("-");
                if (split.length < 3) {
                    continue;
                }
                // The three lists stay index-aligned: entry i of each comes from the same
                // sheet-two row.
                rowNumList.add(split[0]);
                colNumList.add(split[1]);
                atomList.add(split[2]);
            }
        }
        // All three keys are always present, empty when no row matched, which getCellData relies
        // on.
        atomMessageMap.put("rowNumList", rowNumList);
        atomMessageMap.put("colNumList", colNumList);
        atomMessageMap.put("atomList", atomList);
        return atomMessageMap;
    }

}
