/*
 * Imports spreadsheet rows into a report table in two phases. impData checks that the uploaded
 * file lies under the import directory, opens it with POI by extension and hands the workbook to
 * analyticExcelData. analyticExcelData returns a header map followed by one map per data row.
 * saveData starts a background thread that runs importResultData to rename columns to table
 * fields, optionally deletes existing rows, and inserts batches of 50 using SQL from getDataSql.
 * The thread records progress in static fields, which callers poll through importResult. The
 * expected order is saveFile, then impData, then saveData, then repeated importResult calls.
 */
package com.soldanix.fr.service.rpt.imp;

import com.soldanix.fr.api.rpt.IFrFileImpService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.ImportConstant;
import com.soldanix.fr.common.ReportExcleUtils;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.ImportDataQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.web.multipart.MultipartFile;

@Service
@Indexed
public class FrFileImpService implements IFrFileImpService {

    private static final Logger log = LoggerFactory.getLogger(FrFileImpService.class);
    @Autowired
    FrTableDao frTableDao;
    @Autowired
    @Lazy
    private PlatformTransactionManager txManager;
    /**
     * Import state flag shared by every caller: "0" while saveData's thread runs, "1" after it
     * finishes without error, "2" after a failure.
     */
    private static volatile String temp;
    /**
     * Summary message built in the thread's finally block; importResult returns it once the import
     * is complete.
     */
    private static volatile String content;
    /**
     * Rows inserted so far. importResult compares its size with the caller's expected count to
     * report progress.
     */
    private static List<Map<String, Object>> grantRunList = Collections.synchronizedList(new ArrayList<>());

    @Override
    public CheckMsg impData(ImportDataQo importDataQo) {
        Map<String, Object> resultMap = new HashMap<>();
        File excel = null;
        FileInputStream fis = null;
        try {
            excel = new File(importDataQo.getFilePath());
            // Both sides are canonicalized and the directory gets a trailing separator, so a path
            // such as D/../x.xls or a sibling directory named like D plus extra characters fails
            // the prefix test.
            if (!excel.getCanonicalPath().startsWith(new File(ImportConstant.FILE_PATH).getCanonicalPath() + File.separator)) {
                return CheckMsg.fail().setMsgInfo("文件路径错误");
            }
            // A missing path or a directory skips parsing and still returns success with an empty
            // resultMap.
            if (excel.isFile() && excel.exists()) {
                String fileName = excel.getName();
                // Takes the text after the last dot. A name without a dot gives an empty suffix
                // and ends in the file-type error.
                String suffix = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.') + 1) : "";
                Workbook wb;
                //根据文件后缀（xls/xlsx）进行判断
                if ("xls".equalsIgnoreCase(suffix)) {
                    fis = new FileInputStream(excel);   //文件流对象
                    if (StringUtil.isEmpty(fis)) {
                        return CheckMsg.fail().setMsgInfo("文件生成流处理过程错误");
                    }
                    // Uses HSSF for the binary .xls format and XSSF for the .xlsx format.
                    wb = new HSSFWorkbook(fis);
                } else if ("xlsx".equalsIgnoreCase(suffix)) {
                    fis = new FileInputStream(excel);   //文件流对象
                    if (StringUtil.isEmpty(fis)) {
                        return CheckMsg.fail().setMsgInfo("文件生成流处理过程错误");
                    }
                    wb = new XSSFWorkbook(fis);
                } else {
                    System.out.println("文件类型错误!");
                    return CheckMsg.fail().setMsgInfo("文件类型错误");
                }
                //开始解析
                analyticExcelData(importDataQo, resultMap, wb);
            }
        } catch (Exception e) {
            // Catches every exception, including a missing sheet or title row, and reports each
            // one as a parse failure.
            log.error("解析导入文件失败", e);
            return CheckMsg.fail().setMsgInfo("文件解析失败");
        } finally {
            //关闭文件流
            if (!StringUtil.isEmpty(fis)) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // resultMap holds the title list and the data list under the ImportConstant keys.
        return CheckMsg.success().setData(resultMap);
    }

    @Override
    public Response importResult(Integer count) {
        Map<String, Object> map = new Hashtable<>();
        // The import counts as complete only when the thread has set "1" and the inserted row
        // count equals the caller's count, for example 120 and 120. The list is then cleared, so a
        // later poll with the same count sees 0 rows. A null count throws when it is unboxed.
        if (count == grantRunList.size() && "1".equals(temp)) {
            map.put("status", "1");
            map.put("isSuccess", "1");
            map.put("content", content);
            grantRunList.clear();
        } else if ("2".equals(temp)) {
            return Response.fail().setData("导入数据失败！");
        } else {
            // While the import runs, the poll returns the number of rows handled so far as total1.
            map.put("isSuccess", "0");
            map.put("total1", grantRunList.size());
        }
        return Response.success().setData(map);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveData(ImportDataQo importDataQo) {
        // Resets the shared state before the thread starts, so a poll cannot see the previous
        // import's result.
        temp = "0";
        content = "";
        grantRunList.clear();
        // The method returns at once. The inserts run on this new thread, so this method's
        // @Transactional does not cover them, and exceptions never reach the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DefaultTransactionDefinition def = new DefaultTransactionDefinition();
                //事物传播行为定义
                def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);
                //开启事物
                TransactionStatus status = txManager.getTransaction(def);
                long startTime = System.currentTimeMillis();
                System.out.println("线程开始时间：" + startTime);
                Integer sucData = 0;
                Integer errData = 0;
                List<Map<String, Object>> addList = new ArrayList<>();
                try {
                    // Removes the header row from importDataQo's Excel list as a side effect.
                    List<Map<String, Object>> dataList = importResultData(importDataQo);
                    if (FrTool.listMapIsNotEmpty(dataList)) {
                        // In this mode the rows matching the copied query properties are deleted
                        // first. The delete runs after the transaction was opened above.
                        if (ImportConstant.IMPPATTERN.equals(importDataQo.getImpPattern())) {
                            DataSourceQo dataSourceQo = new DataSourceQo();
                            BeanUtils.copyProperties(importDataQo, dataSourceQo);
                            frTableDao.delete(dataSourceQo);
                        }
                        // Splits the list into batches of 50. For example, 120 rows give surplus
                        // 20 and dealer 2, so num is 3, with batches [0,50), [50,100) and
                        // [100,120).
                        Integer grantNo = 50;
                        Integer surplus = dataList.size() % grantNo;
                        Integer dealer = dataList.size() / grantNo;
                        Integer num = surplus > 0 ? dealer + 1 : dealer;
                        for (int i = 0; i < num; i++) {
                            if (grantNo * (i + 1) <= dataList.size()) {
                                addList = dataList.subList(grantNo * i, grantNo * (i + 1));
                            } else {
                                addList = dataList.subList(grantNo * i, dataList.size());
                            }
                            // ordSeq becomes the index of the batch's first row in the whole list,
                            // so getDataSql numbers the 120 rows 0 to 119 across all batches.
                            if (i == 0) {
                                importDataQo.setOrdSeq(0);
                            } else {
                                importDataQo.setOrdSeq(grantNo * i);
                            }
                            if (FrTool.listMapIsNotEmpty(addList)) {
                                String sql = getDataSql(importDataQo, addList);
                                frTableDao.querySql(sql);
                            }
                            // Progress grows after each batch, before the commit.
                            sucData += addList.size();
                            grantRunList.addAll(addList);
                        }
                    }
                    txManager.commit(status);
                } catch (Exception e) {
                    e.printStackTrace();
                    temp = "2";
                    // Only the batch in progress when the exception was thrown is counted as
                    // failed. If importResultData itself throws, addList is still empty and the
                    // count stays 0.
                    errData += addList.size();
                    txManager.rollback(status);
                } finally {
                    long endTime = System.currentTimeMillis();
                    System.out.println("线程结束时间：" + endTime);
                    System.out.println("总时间" + (endTime - startTime));
                    content = "导入数据，成功" + sucData + "条，失败" + errData + "条";
                    // 提交并写好结果后才报告完成, 进度查询不会读到空结果或未提交的数据
                    if ("0".equals(temp)) {
                        temp = "1";
                    }
                }
            }
        }).start();
    }

    @Override
    public String saveFile(MultipartFile multipartFile) {
        FileUtil.delTemp(ImportConstant.FILE_PATH);

        // The file keeps the client's original name under the import directory. Its canonical path
        // is what impData later checks against that directory.
        File file = FileUtil.createNewFile(ImportConstant.FILE_PATH, multipartFile.getOriginalFilename(), true);
        String path = "";
        try {
            multipartFile.transferTo(file);
            path = file.getCanonicalPath();
        } catch (IOException e) {
            // On an IOException the returned path stays empty.
            e.printStackTrace();
        }
        return path;
    }

    @Override
    public void delFile(String filePath) {
        // The filePath argument is not used. The call always targets the import directory.
        FileUtil.delTemp(ImportConstant.FILE_PATH);
    }

    /**
     * 解析出Excel的数据
     *
     * @param importDataQo
     * @param resultMap
     * @param hwb
     * @return
     */
    public Map<String, Object> analyticExcelData(ImportDataQo importDataQo, Map<String, Object> resultMap, Workbook hwb) {
        Sheet sheet = hwb.getSheetAt(importDataQo.getExcelPageNum());        //指定位置 0=第一页...
        // getTitleRow is 1-based, so it is reduced by one. A missing row gives null, and the NPE
        // that follows is caught in impData.
        Row titleRow = sheet.getRow(importDataQo.getTitleRow() - 1);
        // By default the column range comes from the title row. getFirstRowNum and getLastRowNum,
        // when set, replace the bounds with FrTool.getNumByChar minus one.
        Integer firstCellNum = (int) titleRow.getFirstCellNum();
        if (StringUtil.isNotEmpty(importDataQo.getFirstRowNum())) {
            firstCellNum = FrTool.getNumByChar(importDataQo.getFirstRowNum()) - 1;
        }
        // POI's getLastCellNum is one past the last cell. The default loop bound j <= lastCellNum
        // therefore reads one extra column, where getCell returns null and the column is skipped.
        Integer lastCellNum = (int) titleRow.getLastCellNum();
        if (StringUtil.isNotEmpty(importDataQo.getLastRowNum())) {
            lastCellNum = FrTool.getNumByChar(importDataQo.getLastRowNum()) - 1;
        }
        // The data-row range is taken from getFirstCellNum and getLastCellNum, both 1-based. A
        // value of 9999 keeps the sheet's last row.
        Integer firstRowIndex = importDataQo.getFirstCellNum() - 1;
        Integer lastRowIndex = sheet.getLastRowNum();
        if (!StringUtil.isEmpty(importDataQo.getLastCellNum()) && 9999 != importDataQo.getLastCellNum()) {
            lastRowIndex = importDataQo.getLastCellNum() - 1;
        }
        List<String> excelTitleList = new ArrayList<>();
        List<Map<String, Object>> excelDataList = new ArrayList<>();
        Map<String, Object> titelMap = new HashMap<>();
        Map<Integer, String> colTitleMap = new HashMap<>();
        for (int j = firstCellNum; j <= lastCellNum; j++) {
            Cell cell = titleRow.getCell(j);
            if (!StringUtil.isEmpty(cell)) {
                String cellValue = ReportExcleUtils.getCellValue(cell);
                // Only a repeated title is renamed. Two "Amount" titles in columns 3 and 5 become
                // "Amount" and "Amount5".
                if (excelTitleList.contains(cellValue)) {
                    cellValue += j;
                }
                excelTitleList.add(cellValue);
                colTitleMap.put(j, cellValue);
                titelMap.put(cellValue, cellValue);
            }
        }
        // The title-to-title map goes in first, so index 0 of the data list is always the header.
        // importResultData removes it.
        if (StringUtil.isNotEmpty(titelMap)) {
            excelDataList.add(titelMap);
        }
        for (int i = firstRowIndex; i <= lastRowIndex; i++) {
            Row row = sheet.getRow(i);
            if (!StringUtil.isEmpty(row)) {
                Map<String, Object> map = new HashMap<>();  //每一行新建map
                for (int j = firstCellNum; j <= lastCellNum; j++) {
                    Cell cell = row.getCell(j);
                    if (!StringUtil.isEmpty(cell)) {
                        String cellValue = ReportExcleUtils.getCellValue(cell);
                        // Cells under columns that have no title cell are dropped.
                        if (colTitleMap.containsKey(j)) {
                            map.put(colTitleMap.get(j), cellValue);
                        }
                    }
                }
                // A row whose cells in the range are all absent adds nothing. Cells holding empty
                // strings still count.
                if (StringUtil.isNotEmpty(map)) {
                    excelDataList.add(map);
                }

            }
        }
        resultMap.put(ImportConstant.EXCEL_TITLE, excelTitleList);
        resultMap.put(ImportConstant.EXCEL_DATA, excelDataList);
        return resultMap;
    }

    /**
     * excel 标题与模版字段匹配
     *
     * @param resultMap
     * @param reportTitles
     * @param cellList
     */
    public void matchReportTitleAndFiled(Map<String, Object> resultMap, List<String> reportTitles, List<FrCell> cellList) {
        Map<String, Object> map = new HashMap<String, Object>();    //map映射
        // Requires a non-null first cell. Every other cell is checked for a null column inside the
        // loop.
        if (StringUtil.isNotEmpty(reportTitles) && StringUtil.isNotEmpty(cellList) && !StringUtil.isEmpty(cellList.get(0))) {
            Stream.iterate(0, i -> i + 1).limit(reportTitles.size()).forEach(i -> {
                cellList.stream().forEach(cell -> {
                    if (!StringUtil.isEmpty(cell.getCol()) && cell.getCol().equals(i)) {
                        // For each title index, any cell whose column equals that index maps the
                        // title to the cell's column name. "key" and "name" are overwritten each
                        // time, so they keep only the last match.
                        map.put(reportTitles.get(i), cell.getColName());//标题，报表字段
                        map.put("key", reportTitles.get(i));
                        map.put("name", cell.getColName());
                    }
                });
            });
        }
        resultMap.put(ImportConstant.TITLE_FILED_RELA, map);
    }

    /**
     * 具体的导入数据
     *
     * @param importDataQo
     * @return
     */
    public List<Map<String, Object>> importResultData(ImportDataQo importDataQo) {
        List<Map<String, Object>> dataList = new ArrayList<>();
        Map<String, Object> titleAndFiledMap = tranTitleAndFile(importDataQo.getTitleFiledRela());
        List<Map<String, Object>> titleFiledRela = importDataQo.getTitleFiledRela(); //标题字段映射
        List<Map<String, Object>> excelDataList = importDataQo.getExcelDataList();
        // The converted map is used only as a non-empty guard. The loop below reads titleFiledRela
        // directly.
        if (StringUtil.isNotEmpty(titleAndFiledMap) && FrTool.listMapIsNotEmpty(excelDataList)) {
            // This mutates the caller's list, so a second call on the same object would drop a
            // real data row.
            excelDataList.remove(0);    //移除标题
            excelDataList.stream().forEach(data -> {
                Map<String, Object> map = new HashMap<>();
                // Each output row is keyed by fieldName, with the value read from the Excel title
                // in "key". A missing title gives null.
                titleFiledRela.stream().forEach(rela -> {
                    String key = StringUtil.nvl(rela.get("key"), "");
                    String fieldName = StringUtil.nvl(rela.get("fieldName"), "");
                    String cellType = StringUtil.nvl(rela.get("cellType"), "");
                    Object cellValue = data.get(key);
                    if (ImportConstant.CELL_NUMERIC.equals(cellType)) {
                        // For numeric columns, null becomes "0" and thousands separators are
                        // removed, so "1,234.50" becomes "1234.50".
                        cellValue = StringUtil.nvl(cellValue, "0").replaceAll(",", "");
                    }
                    map.put(fieldName, cellValue);
                });
                dataList.add(map);
            });
        }
        return dataList;
    }

    /**
     * 获取标题与字段的映射  fieldName <--> key
     *
     * @param titleFiledRela title 和 field map
     * @return
     */
    private Map<String, Object> tranTitleAndFile(List<Map<String, Object>> titleFiledRela) {
        Map<String, Object> titleAndFiledMap = new HashMap<String, Object>();
        if (FrTool.listMapIsNotEmpty(titleFiledRela)) {
            titleFiledRela.stream().forEach(t -> {
                // If two entries share a fieldName, the later key wins. A null fieldName is stored
                // under "".
                titleAndFiledMap.put(StringUtil.nvl(t.get("fieldName"), ""), t.get("key"));
            });
        }
        return titleAndFiledMap;
    }

    @Override
    public String getDataSql(ImportDataQo importDataQo, List<Map<String, Object>> dataList) {
        String finalSql = "";
        if (FrTool.listMapIsNotEmpty(dataList)) {
            Boolean isMysql = DBUtil.isMysql();
            Integer ordSeq = importDataQo.getOrdSeq();
            // One timestamp is used for created_time and modified_time of every row in the batch.
            String date = StringUtil.dateToStrLong(new Date());  //唯一的时间
            checkIdentifier(importDataQo.getTableName());
            // Fixed audit columns come first. The data field names are appended while the first
            // row is processed.
            StringBuffer startSql = new StringBuffer(" INSERT INTO ").append(importDataQo.getTableName()).append(" (id,template_id,agy_code,agy_name,acb_code,acb_name,fiscal,perd_type,perd,row_level,creator,creator_name,created_time,modifier,modifier_name,modified_time,adm_code,ver,data_ver,trans_type,ord_seq,");
            // Values shared by all rows, each quoted and escaped. ver is always 1. The string ends
            // with an opened quote that the per-row ord_seq closes. A null field becomes the text
            // 'null' through String.valueOf.
            String endSqlValue = new StringBuilder().append("'").append(sqlValue(importDataQo.getTemplateId(), isMysql)).append("','").append(sqlValue(importDataQo.getAgyCode(), isMysql)).append("','").append(sqlValue(importDataQo.getAgyName(), isMysql)).append("','").append(escapeSqlValue(StringUtil.nvl(importDataQo.getAcbCode()), isMysql)).append("','").append(escapeSqlValue(StringUtil.nvl(importDataQo.getAcbName()), isMysql)).append("','").append(sqlValue(importDataQo.getFiscal(), isMysql)).append("','").append(sqlValue(importDataQo.getPerdType(), isMysql)).append("','").append(sqlValue(importDataQo.getPerd(), isMysql)).append("','").append(sqlValue(importDataQo.getRowLevel(), isMysql)).append("','").append(sqlValue(importDataQo.getUserCode(), isMysql)).append("','").append(sqlValue(importDataQo.getUserName(), isMysql)).append("','").append(date).append("','").append(sqlValue(importDataQo.getUserCode(), isMysql)).append("','").append(sqlValue(importDataQo.getUserName(), isMysql)).append("','").append(date).append("','").append(sqlValue(importDataQo.getAdmCode(), isMysql)).append("','").append(1).append("','").append(sqlValue(importDataQo.getDataVer(), isMysql)).append("','").append(sqlValue(importDataQo.getTransType(), isMysql)).append("','").toString();
            StringBuffer insertValues = new StringBuffer();
            Boolean isStart = true;
            Map<String, Object> objectMap = dataList.get(0);
            // The column list comes from the first row's keys. Every row is read with the same
            // keys, and a key missing from a row yields ''.
            List<String> keyList = FrTool.set2List(objectMap.keySet());
            if (!StringUtil.isNotEmpty(keyList)) {
                return finalSql;
            }
            //循环迭代数据行
            for (Map<String, Object> map : dataList) {
                StringBuffer insertEndValueSql = new StringBuffer();
                if (isMysql) {
                    // MySQL builds ('uuid',...,'seq','v1',...) groups joined by commas into one
                    // multi-row VALUES clause. Oracle builds (select ... from dual) blocks joined
                    // by union all.
                    insertEndValueSql.append("('" + StringUtil.getUUID() + "'," + endSqlValue + ordSeq + "',");
                } else {
                    insertEndValueSql.append("(select '" + StringUtil.getUUID() + "'," + endSqlValue + ordSeq + "',");
                }
                for (String key : keyList) {  //循环迭代字段
                    // Field names are validated and added to the column list only during the first
                    // row.
                    if (isStart) {
                        checkIdentifier(key);
                        startSql.append(key).append(",");
                    }
                    insertEndValueSql.append("'").append(escapeSqlValue(StringUtil.nvl(map.get(key), ""), isMysql)).append("',");
                }
                String temporarySql = FrTool.removeComma(insertEndValueSql.toString());  //取出末尾逗号
                if (isMysql) {
                    temporarySql += "),";
                } else {
                    //oracle的语句
                    temporarySql += " from dual ) union all ";
                }
                insertValues.append(temporarySql);
                // Row numbers continue from the batch offset, so the second batch gives rows 50 to
                // 99.
                ordSeq++;
                isStart = false;
            }
            if (isMysql) {
                // The trailing comma left after the last "())" group is removed here.
                finalSql = FrTool.removeComma(startSql.toString()) + ") values " + FrTool.removeComma(insertValues.toString());
            } else {
                //处理oracle
                String curCon = insertValues.toString();
                // Cuts off the final " union all ", giving INSERT INTO t (cols) (select ... from
                // dual) union all (select ... from dual).
                finalSql = FrTool.removeComma(startSql.toString()) + ") " + curCon.substring(0, curCon.lastIndexOf(" union all "));
            }
        }
        return finalSql;
    }

    /**
     * 转义SQL字符串字面量中的单引号（mysql另需转义反斜杠）
     */
    private static String escapeSqlValue(String value, Boolean isMysql) {
        // Doubling quotes keeps each value inside its literal, so O'Brien becomes O''Brien. MySQL
        // also reads backslashes as escapes by default, so they are doubled too. A null value
        // throws, which is why callers apply nvl first.
        String escaped = value.replace("'", "''");
        return isMysql ? escaped.replace("\\", "\\\\") : escaped;
    }

    private static String sqlValue(Object value, Boolean isMysql) {
        // String.valueOf turns null into the text "null" before escaping.
        return escapeSqlValue(String.valueOf(value), isMysql);
    }

    private static void checkIdentifier(String name) {
        // Accepts a plain name or a schema-qualified one such as rpt.fr_data. Names with spaces,
        // quotes or other punctuation throw before any SQL is built.
        if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_$#]*(\\.[A-Za-z_][A-Za-z0-9_$#]*)?")) {
            throw new IllegalArgumentException("非法的表名或字段名: " + name);
        }
    }
}
