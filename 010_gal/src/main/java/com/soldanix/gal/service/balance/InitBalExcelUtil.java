/*
 * Reads opening-balance workbooks with Apache POI into nested maps. The first sheet becomes a list
 * of account rows, and every later sheet becomes a list of auxiliary rows keyed by its cleaned
 * sheet name. The batch method scans a folder and hands each matching file to the per-file reader,
 * which loads the workbook, runs the account and auxiliary sheet readers, and then closes it. All
 * cell text goes through one cell reader that strips whitespace.
 */
package com.soldanix.gal.service.balance;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InitBalExcelUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(InitBalExcelUtil.class);


    /**
     * Default workbook read by the no-argument getExcelDataList; fileDir is the folder that
     * getBatchExcelDataList scans.
     */
    private String fileName = "f:\\work\\项目\\示例项目\\实施资料20180410\\科目期初\\052f.xlsx";
    private String fileDir= "f:\\work\\项目\\示例项目\\实施资料20180410\\科目期初\\";

    /**
     * Column positions are zero-based POI indexes, so column 0 of the account sheet is never read,
     * and reading starts at index 2, the third sheet row.
     */
    private  int INITBAL_COLUMN_INDEX_ACOCODE = 1; //科目index
    private  int INITBAL_COLUMN_INDEX_ACONAME = 2; //科目名称index
    private  int INITBAL_COLUMN_INDEX_ACO_LEVEL_NO = 3;    // 科目级次
    private  int INITBAL_COLUMN_INDEX_AUX      = 4;    // 关联辅助项
    private  int INITBAL_COLUMN_INDEX_DR       = 5;     // 财政借方
    private  int INITBAL_COLUMN_INDEX_CR       = 6;     // 财政贷方
    private  int INITBAL_READ_FROM_ROW_INDEX = 2;//从excel的第几行开始读
    //tab下标签
    private  int INITBAL_SHEET_INDEX = 0;

    /**
     * Auxiliary sheets use their own layout: expfunc comes from column 0, and only the first row
     * is skipped.
     */
    private  int AUX_COLUMN_INDEX_CODE = 1; //编码index
    private  int AUX_COLUMN_INDEX_NAME = 2; //名称index
    private  int AUX_COLUMN_INDEX_DR_CR = 3;
    private  int AUX_COLUMN_INDEX_AMT = 4;
    private  int AUX_COLUMN_INDEX_EXPFUNC = 0;
    private  int AUX_READ_FROM_ROW_INDEX = 1; //从excel的第几行开始读

    /**
     * <p>title:获取科目期初 批量</p>
     * <p>函数名称: getBatchExcelDataList</p>
     * @return
     */
    public List getBatchExcelDataList(){
        File file = new File(fileDir);
        List dataList = new ArrayList();
        File[] files = file.listFiles();

        for(int i = 0 ;i<files.length;i++) {
            if(files[i].isFile()) {
                String fileName = files[i].getName();
                //去掉扩展名
                int dotIndex = fileName.indexOf(".");
                fileName = dotIndex < 0 ? fileName : fileName.substring(0,dotIndex);
                //只有f结尾的才解析
                if(fileName.endsWith("f")){
                    Map row = this.getExcelDataList(files[i]);
                    dataList.add(row);
                }
            }
        }
        return dataList;
    }


    public List getExcelDataList(){
        File file = new File(fileName);
        Map row = this.getExcelDataList(file);
        List dataList = new ArrayList();
        dataList.add(row);
        return dataList;
    }

    public Map getExcelDataList(File file) {
        //解析科目sheet
        XSSFWorkbook workbook = null;
        // The stream closes right after XSSFWorkbook has read the whole package into memory, and
        // any load failure is logged and rethrown naming the file.
        try (FileInputStream in = new FileInputStream(file)) {
            workbook =  new XSSFWorkbook(in);
        }catch (Exception e){
            LOGGER.error("getExcelDataList",e);
            throw new IllegalStateException("getExcelDataList: "+file.getName(),e);
        }
        List<Map> initBalDataList = this.getInitBalDataList(workbook);
        Map<String,Object> row = new HashMap();
        // agyCode is the first three characters of the file name, so 052f.xlsx gives 052; a name
        // shorter than three characters makes substring throw.
        row.put("agyCode",file.getName().substring(0,3));
        row.put("initBalDataList",initBalDataList);

        //解析辅助项
        for(int i=this.INITBAL_SHEET_INDEX+1;i<workbook.getNumberOfSheets();i++){
            row = this.getAuxData(row,workbook,i);
        }
        try {
            workbook.close();
        }catch (IOException e){
            LOGGER.error("getExcelDataList",e);
        }
        return row;
    }

    private List<Map> getInitBalDataList(XSSFWorkbook workbook){
        XSSFSheet sheet = workbook.getSheetAt(INITBAL_SHEET_INDEX);
        String sheetName = sheet.getSheetName();
        sheetName = this.replaceSpace(sheetName);
        LOGGER.warn("sheetName:"+sheetName);
        List<Map> dataList = new ArrayList<Map>();

        // getLastRowNum is the last index, hence the +1; rows that POI never created come back
        // null and leave no entry.
        for(int j=INITBAL_READ_FROM_ROW_INDEX;j<sheet.getLastRowNum()+1;j++){
            XSSFRow row = sheet.getRow(j);
            if (row!=null){
                Map rowData = new HashMap();
                rowData.put("acoCode",this.getCellValue(row,INITBAL_COLUMN_INDEX_ACOCODE));
                rowData.put("acoName",this.getCellValue(row,INITBAL_COLUMN_INDEX_ACONAME));
                rowData.put("levelNo",this.getCellValue(row,INITBAL_COLUMN_INDEX_ACO_LEVEL_NO));
                rowData.put("aux",this.getCellValue(row,INITBAL_COLUMN_INDEX_AUX));
                rowData.put("dr",this.getCellValue(row,INITBAL_COLUMN_INDEX_DR));
                rowData.put("cr",this.getCellValue(row,INITBAL_COLUMN_INDEX_CR));
                dataList.add(rowData);
            }
        }
        LOGGER.warn("读取sheet表："+sheetName+" 完成");
        return dataList;
    }


    /**
     * <p>title:获取辅助项</p>
     * <p>函数名称: getAuxData</p>
     * @return
     */
    private Map<String,Object> getAuxData(Map<String,Object> map,XSSFWorkbook workbook,int sheetIndex){
        XSSFSheet sheet = workbook.getSheetAt(sheetIndex);
        String sheetName = sheet.getSheetName();
        sheetName = this.replaceSpace(sheetName);
        LOGGER.warn("sheetName:"+sheetName);
        List<Map> dataList = new ArrayList<Map>();

        for(int j=AUX_READ_FROM_ROW_INDEX;j<sheet.getLastRowNum()+1;j++){
            XSSFRow row = sheet.getRow(j);
            if (row!=null){
                Map rowData = new HashMap();
                rowData.put("code",this.getCellValue(row,AUX_COLUMN_INDEX_CODE));
                rowData.put("name",this.getCellValue(row,AUX_COLUMN_INDEX_NAME));
                rowData.put("drcr",this.getCellValue(row,AUX_COLUMN_INDEX_DR_CR));
                rowData.put("amt",this.getCellValue(row,AUX_COLUMN_INDEX_AMT));
                rowData.put("expfunc",this.getCellValue(row,AUX_COLUMN_INDEX_EXPFUNC));
                dataList.add(rowData);
            }
        }
        LOGGER.warn("读取sheet表："+sheetName+" 完成");
        // Mutates and returns the caller's map, so getExcelDataList can chain the calls across
        // sheets.
        map.put(sheetName,dataList);
        return map;
    }

    /**
     * An absent cell gives null, and string cells are whitespace-stripped. Numeric cells become a
     * Double, with dates as their serial number. Other types such as formula or boolean give POI's
     * raw stored string, which may be null.
     */
    private Object getCellValue(XSSFRow row, int columnIndex){
        Object value=null;
        XSSFCell cell = row.getCell(columnIndex);
        if(cell!=null) {
            if (cell.getCellType()==CellType.STRING){
                value = cell.getStringCellValue();
                if (value!=null){
                    value = this.replaceSpace(value.toString());
                }
            }else if (cell.getCellType()==CellType.NUMERIC) {
                value = cell.getNumericCellValue();
            }else {
                value = cell.getRawValue();
            }
        }
        return value;
    }

    // 去除空白、不换行空格和 Excel 转义的制表符
    private String replaceSpace(String value) {
        // \\s* also matches empty runs, so the effect is to remove every whitespace character,
        // even inside the text: 'A 01' becomes 'A01'. Java's \\s does not match U+00A0, and
        // _x0009_ is the OOXML escape for a tab, so both are removed separately.
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m =  p.matcher(value);
        value = m.replaceAll("");
        value = value.replaceAll("\u00A0","");
        value = value.replaceAll("_x0009_","");
        return value;
    }
}
