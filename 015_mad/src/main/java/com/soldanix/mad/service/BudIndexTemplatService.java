/*
 * Loads budget index template rows either from a spreadsheet or from front-end value objects, then
 * checks each code and name against its mad_* reference table. The Excel path maps header text to
 * table columns through ExcTabColumnDao and sends one insert per row, with values bound by
 * position. The value-object path copies properties, splits "code name" strings into paired fields
 * and returns the new row ids joined by commas. indexWithPromptNew and indexWithPromptNew2 split
 * that same id string to reload the rows, and they set "0" in the matching *Undifind field when a
 * lookup finds nothing. update fills the missing half of one code/name pair before saving, and
 * reflection helpers at the end read fields through getters or directly.
 */
package com.soldanix.mad.service;

import com.soldanix.bud.entity.BudIndexTemplat;
import com.soldanix.bud.entity.BudIndexTemplatVo;
import com.soldanix.bud.entity.ExcTabColumn;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.BudIndexTemplatDao;
import com.soldanix.mad.dao.ExcTabColumnDao;
import com.soldanix.mad.dao.MadAgencyDao;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.service.excel.ExcelReaderUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.soldanix.mad.api.IBudIndexTemplatService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * The only instance state is the injected DAOs, and every method builds its own working objects,
 * so concurrent calls share nothing mutable beyond the DAOs themselves.
 */
@Service
@Indexed
public class BudIndexTemplatService implements IBudIndexTemplatService {
    /**
     * Static so that the static getKeyAndValue can log through it as well as the instance methods.
     */
    private static final Logger log = LoggerFactory.getLogger(BudIndexTemplatService.class);
    /**
     * Runs the template table's inserts, selects and saves, including the insert text assembled
     * from Excel rows and the lookup SQL built in update.
     */
    @Autowired
    private BudIndexTemplatDao budIndexTemplatDao;
    /**
     * Resolves one Excel header text to an ExcTabColumn whose column name becomes an insert
     * column; a null result marks that header's cells as left out.
     */
    @Autowired
    private ExcTabColumnDao excTabColumnDao;
    /**
     * Counts rows in the table named through MadCommon.setTable for the code or name set on it;
     * every caller here treats a count of zero as "not found".
     */
    @Autowired
    private MadCommonDao madCommonDao;
    /**
     * Agency lookups go through this DAO with MadAgency instead of a generic mad_* table, both for
     * counting and for reading the matching agency.
     */
    @Autowired
    private MadAgencyDao madAgencyDao;

    @Override
    public CheckMsg insertExcelIntoDataBase(InputStream is, String tabName, int titleNameIndex) {

        // Header text to database column name, kept in header order, for headers that
        // ExcTabColumnDao knows.
        Map<String, String> map = new LinkedHashMap<>();
        //excel表头英文名与数据库列名对应
        List<String> list = new ArrayList<>();
        StringBuffer sqlBegin = null;
        Statement statement1 = null;
        List<String> listExcelTitle = new ArrayList<>();
        // Mapped headers in sheet order; the column-list loop reads names through it so they line
        // up with the values kept later.
        List<String> listExcelTitleCopy = new ArrayList<>();
        List<Integer> listTemp = new ArrayList<>();
        String[] strings = null;
        List<String> listString = new ArrayList<>();
        // Positions of headers with no column mapping; the value loop skips the cells at these
        // positions in every row.
        List<Integer> listTitles = new ArrayList<>();
        boolean isAppend = true;

        try {
            ExcelReaderUtil excelReader = new ExcelReaderUtil();
            excelReader.initByStream(is, "");
            // 对读取Excel表标题测试
            int rowcount = excelReader.getRowNum();
            int co = excelReader.getColNum();
            // Header cells read from row titleNameIndex; their count sets how many cells of each
            // data row are examined.
            strings = excelReader.readExcelTitle(titleNameIndex);
            for (int i = 0; i < strings.length; i++) {
                listExcelTitle.add(strings[i]);
            }
            // Splits headers into mapped ones, which supply column names, and unmapped ones, whose
            // positions are recorded so the same cells can be dropped from every row.
            for (int i = 0; i < listExcelTitle.size(); i++) {
                String selectone;
                ExcTabColumn excTabColumn = excTabColumnDao.selectone(listExcelTitle.get(i));
                if (excTabColumn != null) {
                    selectone = excTabColumn.getColumnName();
                    map.put(listExcelTitle.get(i), selectone);
                    listExcelTitleCopy.add(listExcelTitle.get(i));
                } else {
                    listTitles.add(i);
                }
            }
            Date date = new Date();
            // Date.getMonth is zero-based, so adding one gives 1 for January through 12 for
            // December; every row of one import gets the same batch value.
            int monthBatch = date.getMonth() + 1;
            // Each row from titleNameIndex through rowcount inclusive becomes its own insert
            // statement with its own id and its own DAO call.
            for (int i = titleNameIndex; i <= rowcount; i++) {
                sqlBegin = null;
                sqlBegin = new StringBuffer("insert into ");
                sqlBegin.append(tabName);
                sqlBegin.append("(ID,month_batch,");
                // A comma follows each name except when k equals the last header index, which only
                // happens when no header was skipped; with any skip every name keeps a trailing
                // comma for the trim below to remove.
                for (int k = 0; k < map.size(); k++) {
                    if (map.get(listExcelTitleCopy.get(k)) != null) {
                        sqlBegin.append(map.get(listExcelTitleCopy.get(k)));
                        if (k != strings.length - 1) {
                            sqlBegin.append(",");
                        }
                    }
                }
                // A random UUID without hyphens, 32 hex characters, becomes the row's ID and is
                // written as a quoted literal.
                String uuid = UUID.randomUUID().toString().replace("-", "");
                sqlBegin.append(") values( ");
                sqlBegin.append("'");
                sqlBegin.append(uuid);
                sqlBegin.append("',");
                sqlBegin.append(monthBatch);
                sqlBegin.append(",");
                // datas holds the row's cell texts by column position; mapString maps a cell's
                // text to an Integer type code that decides how the value is bound.
                ArrayList<String> datas = excelReader.getRowDate(i);
                LinkedHashMap mapString = (LinkedHashMap) excelReader.getRowDateAndType(i);
                String rowstring = "";
                List<Object> values = new ArrayList<>();
                // Walks every header position so that j indexes datas the same way the header list
                // was indexed.
                for (int j = 0; j < listExcelTitle.size(); j++) {
                    isAppend = true;
                    // A linear scan of the skipped positions; any match turns off appending for
                    // this cell.
                    for (int k = 0; k < listTitles.size(); k++) {
                        if (listTitles.get(k) == j) {
                            //表头依次判断，剔除表头中不需要的字段
                            isAppend = false;
                        }
                    }
                    if (isAppend == true) {
                        //单元格的值按位置绑定: 文本按字符串, 数值按数字
                        sqlBegin.append("#{list[" + values.size() + "]}");
                        // Type code 1 keeps the text; any other code parses it as BigDecimal, so a
                        // non-numeric cell under another code throws NumberFormatException and the
                        // whole call returns fail.
                        values.add(((Integer) mapString.get(datas.get(j))).intValue() == 1 ? datas.get(j) : new BigDecimal(datas.get(j)));
                        //有剔除的列时字段名都带逗号, 值也都带, 末尾的两个逗号在下面一并去掉
                        if (j != datas.size() - 1 || !listTitles.isEmpty()) {
                            sqlBegin.append(",");
                        }
                    }
                }
                sqlBegin.append(")");
                // Example with headers A, B, C where B is unmapped: the text ends
                // "t(ID,month_batch,colA,colC,) values( 'id',5,#{list[0]},#{list[1]},)", so a
                // comma sits just before the final bracket and both trims run.
                if (sqlBegin.lastIndexOf(",") == sqlBegin.length() - 2) {
                    //判断最后一个字符是不是逗号
                    sqlBegin.replace(sqlBegin.length() - 2, sqlBegin.length() - 1, "");
                    // indexOf finds the first ")", which closes the column list, so this removes
                    // the comma after the last column name, giving "(ID,month_batch,colA,colC)".
                    sqlBegin.replace(sqlBegin.indexOf(")") - 1, sqlBegin.indexOf(")"), "");
                }
                // One DAO call per row; a failure on a later row stops the loop and returns fail,
                // and no step here takes back rows already sent.
                budIndexTemplatDao.insertExcelIntoDataBase(sqlBegin.toString(), values);//插入一条数据
            }
            return CheckMsg.success();
        } catch (FileNotFoundException e) {
            log.error("insertExcelIntoDataBase, FileNotFoundException", e);
            return CheckMsg.fail();
        } catch (IOException e) {
            log.error("insertExcelIntoDataBase, IOException", e);
            return CheckMsg.fail();
        } catch (Exception e) {
            log.error("insertExcelIntoDataBase, Exception", e);
            return CheckMsg.fail();
        }
    }

    /**
     * Reloads one month batch and, for each row, checks every filled code/name pair against its
     * reference table; the rows come back in a map whose single key is the monthBath text itself.
     */
    @Override
    public Map<String, Object> indexWithPrompt(String monthBath) {
        Map<String, Object> map = new HashMap<>();
        BudIndexTemplat budIndexTemplat = new BudIndexTemplat();
        List<BudIndexTemplat> list = new ArrayList<>();
        List<Integer> integers = new ArrayList<>();
        MadCommon madCommon = new MadCommon();
        int count = 0;
        // 索引库查询
        budIndexTemplat.setMonthBatch(Integer.valueOf(monthBath));
        list = budIndexTemplatDao.select(budIndexTemplat);
        // A pair is checked only when both its code and its name are non-empty. A hit leaves the
        // flag as loaded, and a miss sets that pair's *Undifind field to "0".
        for (int i = 0; i < list.size(); i += 1) {
            if (StringUtil.isNotEmpty(list.get(i).getProjectCode()) && StringUtil.isNotEmpty(list.get(i).getProjectName())) {
                // madCommon is reused for every check, so each block sets the criterion it does
                // not use to null, clearing the value left by the previous block.
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getProjectName());
                madCommon.setTable("mad_project");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setProjectNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getDepartmentCode()) && StringUtil.isNotEmpty(list.get(i).getDepartmentName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getDepartmentName());
                madCommon.setTable("mad_department");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setDepartmentNameUndifind("0");
                }
            }
            // expfunc and expeco are matched by code and flag their code side; every other
            // dimension here is matched by name and flags its name side.
            if (StringUtil.isNotEmpty(list.get(i).getExpfuncCode()) && StringUtil.isNotEmpty(list.get(i).getExpfuncName())) {
                madCommon.setMadCode(list.get(i).getExpfuncCode());
                madCommon.setMadName(null);
                madCommon.setTable("mad_expfunc");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setExpfuncCodeUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getExpecoCode()) && StringUtil.isNotEmpty(list.get(i).getExpecoName())) {
                madCommon.setMadCode(list.get(i).getExpecoCode());
                madCommon.setMadName(null);
                madCommon.setTable("mad_expeco");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setExpecoCodeUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getBudsourceCode()) && StringUtil.isNotEmpty(list.get(i).getBudsourceName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getBudsourceName());
                madCommon.setTable("mad_budsource");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setBudSourceNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getExptypeCode()) && StringUtil.isNotEmpty(list.get(i).getExptypeName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getExptypeName());
                madCommon.setTable("mad_exptype");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setExptypeNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getPaytypeCode()) && StringUtil.isNotEmpty(list.get(i).getPaytypeName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getPaytypeName());
                madCommon.setTable("mad_paytype");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setPaytypeNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getFundtypeCode()) && StringUtil.isNotEmpty(list.get(i).getFundtypeName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getFundtypeName());
                madCommon.setTable("mad_fundtype");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setFundtypeNameUndifind("0");
                }
            }
        }
        map.put(monthBath, list);
        return map;
    }

    /**
     * Saves each value object as a new row and returns success carrying the new ids in input order
     * joined by commas, e.g. two objects give "id1,id2"; an empty list gives success with an empty
     * string.
     */
    @Override
    public CheckMsg insertExcelIntoDataBases(List<BudIndexTemplatVo> listCons) {
        StringBuffer sb = new StringBuffer();
        try{
            for (BudIndexTemplatVo budIndexTemplatVo : listCons) {
                BudIndexTemplat budIndexTemplat = new BudIndexTemplat();
                // Spring copies the properties whose names and types match; the Map-typed fields
                // handled below are then written onto the entity one by one through reflection.
                BeanUtils.copyProperties(budIndexTemplatVo, budIndexTemplat);
                // One descriptor per declared field of the value object, with name, Class.toString
                // type text and getter value.
                List<Map> list = getFiledsInfo(budIndexTemplatVo);
                for (Map map : list
                ) {
                    //先判断是否是Map类型，并且v非空
                    if ("interface java.util.Map".equals(map.get("type").toString()) && ((Map) map.get("value")) != null) {
                        // Type "1" means the value may hold a code and a name separated by
                        // whitespace; any other type copies the value unchanged into the entity
                        // field of the same name.
                        if (((Map) map.get("value")).get("type").equals("1")) {
                            // For a Code field, "A01 Office" splits into "A01" for the field
                            // itself and "Office" for the field whose name has Code replaced by
                            // Name.
                            if (map.get("name").toString().contains("Code") == true) {
                                if (((String) ((Map) map.get("value")).get("value")).contains(" ") == true) {
                                    String value = (String) ((Map) map.get("value")).get("value");
                                    // Splitting on runs of whitespace means "A01   Office" still
                                    // gives two tokens; only tokens 0 and 1 are used.
                                    String[] split = value.split("\\s+");
                                    // The entity must declare a field with exactly this name that
                                    // accepts a String; otherwise reflection throws and the call
                                    // returns fail.
                                    Field f = budIndexTemplat.getClass().getDeclaredField(map.get("name").toString());
                                    f.setAccessible(true);
                                    f.set(budIndexTemplat, Arrays.asList(split).get(0));
                                    f = null;
                                    String name = map.get("name").toString().replace("Code", "Name");
                                    f = budIndexTemplat.getClass().getDeclaredField(name);
                                    f.setAccessible(true);
                                    f.set(budIndexTemplat, Arrays.asList(split).get(1));
                                } else {
                                    String value = (String) ((Map) map.get("value")).get("value");
                                    Field f = budIndexTemplat.getClass().getDeclaredField(map.get("name").toString());
                                    f.setAccessible(true);
                                    f.set(budIndexTemplat, value);
                                }
                            } else {
                                // For a non-Code field the tokens go the other way, so "A01
                                // Office" on projectName sets projectName to "Office" and
                                // projectCode to "A01".
                                if (((String) ((Map) map.get("value")).get("value")).contains(" ") == true) {
                                    String value = (String) ((Map) map.get("value")).get("value");
                                    String[] split = value.split("\\s+");
                                    Field f = budIndexTemplat.getClass().getDeclaredField(map.get("name").toString());
                                    f.setAccessible(true);
                                    f.set(budIndexTemplat, Arrays.asList(split).get(1));
                                    f = null;
                                    String name = map.get("name").toString().replace("Name", "Code");
                                    f = budIndexTemplat.getClass().getDeclaredField(name);
                                    f.setAccessible(true);
                                    f.set(budIndexTemplat, Arrays.asList(split).get(0));
                                } else {
                                    String value = (String) ((Map) map.get("value")).get("value");
                                    Field f = budIndexTemplat.getClass().getDeclaredField(map.get("name").toString());
                                    f.setAccessible(true);
                                    f.set(budIndexTemplat, value);
                                }
                            }
                        } else {
                            // Non-"1" types take the whole string, spaces included, with no
                            // pairing.
                            String value = (String) ((Map) map.get("value")).get("value");
                            Field f = budIndexTemplat.getClass().getDeclaredField(map.get("name").toString());
                            f.setAccessible(true);
                            f.set(budIndexTemplat, value);
                        }
                    }
                }
                // A fresh hyphenless UUID is set as the id only after all copied and split values
                // are in place, just before the insert.
                String uuid = UUID.randomUUID().toString().replace("-", "");
                budIndexTemplat.setId(uuid);
                budIndexTemplatDao.insert(budIndexTemplat);
                // Builds the comma-joined id list in the format that the ids parameter of
                // indexWithPromptNew and indexWithPromptNew2 splits.
                if (sb.length() > 0) {
                    sb.append("," + uuid);
                } else {
                    sb.append(uuid);
                }
            }
        }catch (Exception e){
            // Any failure stops the loop and returns fail without ids, even though objects earlier
            // in the list were already passed to insert.
            log.error("insertExcelIntoDataBases", e);
            return CheckMsg.fail();
        }
        return CheckMsg.success(sb.toString());
    }

    /**
     * Reloads the rows whose ids are in the comma-separated string and flags unknown reference
     * values as indexWithPrompt does, over a wider set of dimensions; the rows are returned under
     * the key "verification".
     */
    @Override
    public Map<String, Object> indexWithPromptNew(String ids) {
        Map<String, Object> map = new HashMap<>();
        BudIndexTemplat budIndexTemplat = new BudIndexTemplat();
        List<BudIndexTemplat> list = new ArrayList<>();
        List<Integer> integers = new ArrayList<>();
        MadCommon madCommon = new MadCommon();
        int count = 0;

        // split drops trailing empty strings, so "a,b," gives two ids, but an empty ids string
        // still yields one empty id.
        list = budIndexTemplatDao.selectByIds(Arrays.asList(ids.split(",")));
        for (int i = 0; i < list.size(); i += 1) {
            if (StringUtil.isNotEmpty(list.get(i).getProjectCode()) && StringUtil.isNotEmpty(list.get(i).getProjectName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getProjectName());
                madCommon.setTable("mad_project");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setProjectNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getDepartmentCode()) && StringUtil.isNotEmpty(list.get(i).getDepartmentName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getDepartmentName());
                madCommon.setTable("mad_department");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setDepartmentNameUndifind("0");
                }
            }
            // As in indexWithPrompt, expfunc and expeco are looked up by code; every other
            // dimension, including those after fundtype, is looked up by name.
            if (StringUtil.isNotEmpty(list.get(i).getExpfuncCode()) && StringUtil.isNotEmpty(list.get(i).getExpfuncName())) {
                madCommon.setMadCode(list.get(i).getExpfuncCode());
                madCommon.setMadName(null);
                madCommon.setTable("mad_expfunc");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setExpfuncCodeUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getExpecoCode()) && StringUtil.isNotEmpty(list.get(i).getExpecoName())) {
                madCommon.setMadCode(list.get(i).getExpecoCode());
                madCommon.setMadName(null);
                madCommon.setTable("mad_expeco");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setExpecoCodeUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getBudsourceCode()) && StringUtil.isNotEmpty(list.get(i).getBudsourceName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getBudsourceName());
                madCommon.setTable("mad_budsource");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setBudSourceNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getExptypeCode()) && StringUtil.isNotEmpty(list.get(i).getExptypeName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getExptypeName());
                madCommon.setTable("mad_exptype");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setExptypeNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getPaytypeCode()) && StringUtil.isNotEmpty(list.get(i).getPaytypeName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getPaytypeName());
                madCommon.setTable("mad_paytype");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setPaytypeNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getFundtypeCode()) && StringUtil.isNotEmpty(list.get(i).getFundtypeName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getFundtypeName());
                madCommon.setTable("mad_fundtype");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setFundtypeNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getCurrentCode()) && StringUtil.isNotEmpty(list.get(i).getCurrentName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getCurrentName());
                // This table name is upper case, unlike the others, and is passed to the DAO as
                // written.
                madCommon.setTable("MAD_CURRENT");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setCurrentNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getDepproCode()) && StringUtil.isNotEmpty(list.get(i).getDepproName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getDepproName());
                madCommon.setTable("mad_deppro");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setDepproNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getFundsourceCode()) && StringUtil.isNotEmpty(list.get(i).getFundsourceName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getFundsourceName());
                madCommon.setTable("mad_fundsource");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setFundsourceNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getSetmodeCode()) && StringUtil.isNotEmpty(list.get(i).getSetmodeName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getSetmodeName());
                madCommon.setTable("mad_setmode");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setSetmodeNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getEmployeeCode()) && StringUtil.isNotEmpty(list.get(i).getEmployeeName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getEmployeeName());
                madCommon.setTable("mad_employee");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setEmployeeNameUndifind("0");
                }
            }
            if (StringUtil.isNotEmpty(list.get(i).getFatypeCode()) && StringUtil.isNotEmpty(list.get(i).getFatypeName())) {
                madCommon.setMadCode(null);
                madCommon.setMadName(list.get(i).getFatypeName());
                madCommon.setTable("mad_fatype");
                count = madCommonDao.count(madCommon);
                if (count == 0) {
                    list.get(i).setFatypeNameUndifind("0");
                }
            }

        }
        map.put("verification", list);
        return map;
    }

    /**
     * A reflection-driven form of indexWithPromptNew. Instead of a fixed list, every field whose
     * name contains Code is paired with the field named by swapping Code for Name, and the lookup
     * table name is derived from the field name.
     */
    public Map<String, Object> indexWithPromptNew2(String ids) {
        Map<String, Object> map = new HashMap<>();
        BudIndexTemplat budIndexTemplat = new BudIndexTemplat();
        List<BudIndexTemplat> list = new ArrayList<>();
        List<Integer> integers = new ArrayList<>();
        MadCommon madCommon = new MadCommon();
        int count = 0;
        List<String> listCodes = new ArrayList<>();
        Field f = null;
        // Same id splitting as indexWithPromptNew, done outside the try, so a DAO failure here is
        // not wrapped.
        list = budIndexTemplatDao.selectByIds(Arrays.asList(ids.split(",")));
        try{
            for (BudIndexTemplat budIndexTemplat1:list
            ) {
                // Field names of this row, read directly from the fields; their order follows the
                // HashMap, not the declaration.
                Map<String, Object> keyAndValue = getKeyAndValue(budIndexTemplat1);
                Set<String> strings = keyAndValue.keySet();
                for (String str:strings
                ) {
                    // Keeps code fields and drops flag fields, e.g. "projectCode" stays while
                    // "projectCodeUndifind" is left out.
                    if(str.contains("Code") && (!str.contains("Undifind"))){
                        listCodes.add(str);
                    }
                }
                for (String str:listCodes
                ) {
                    // The two halves of this test reduce to "the name is non-empty", so a filled
                    // name is always looked up by name, whether or not the code is filled.
                    if(( StringUtil.isNotEmpty((String)getValueByKey(budIndexTemplat1,str)) && StringUtil.isNotEmpty((String)getValueByKey(budIndexTemplat1,str.replace("Code","Name")))) ||
                            ( StringUtil.isEmpty((String)getValueByKey(budIndexTemplat1,str)) && StringUtil.isNotEmpty((String)getValueByKey(budIndexTemplat1,str.replace("Code","Name"))))){
                        if (!str.equals("agyCode")) {
                            madCommon.setMadCode(null);
                            madCommon.setMadName((String)getValueByKey(budIndexTemplat1,str.replace("Code","Name")));
                            // Table name from the field name, e.g. "projectCode" gives
                            // "mad_project".
                            madCommon.setTable("mad_"+str.replace("Code", ""));
                            if (madCommonDao.count(madCommon) == 0) {
                                // Finds the flag named after the Name field plus Undifind,
                                // ignoring case, e.g. projectNameUndifind; if no such field
                                // exists, get() throws and the call ends in a RuntimeException.
                                f = Arrays.stream(budIndexTemplat1.getClass().getDeclaredFields()).filter(d -> d.getName().equalsIgnoreCase(str.replace("Code", "Name") + "Undifind")).findFirst().get();
                                f.setAccessible(true);
                                f.set(budIndexTemplat1, "0");
                            }
                        }else{
                            // The agency pair has no mad_* table; its name is counted through
                            // MadAgencyDao, and a miss sets agyNameUndifind.
                            MadAgency madAgency = new MadAgency();
                            madAgency.setMadName((String)getValueByKey(budIndexTemplat1,"agyName"));
                            if (madAgencyDao.count(madAgency)==0){
                                budIndexTemplat1.setAgyNameUndifind("0");
                            }
                        }
                    }else if(StringUtil.isNotEmpty((String)getValueByKey(budIndexTemplat1,str)) && StringUtil.isEmpty((String)getValueByKey(budIndexTemplat1,str.replace("Code","Name")))){
                        if (!str.equals("agyCode")) {
                            madCommon.setMadCode((String)getValueByKey(budIndexTemplat1,str));
                            madCommon.setMadName(null);
                            madCommon.setTable("mad_" + str.replace("Code", ""));
                            if (madCommonDao.count(madCommon) == 0) {
                                f = Arrays.stream(budIndexTemplat1.getClass().getDeclaredFields()).filter(d -> d.getName().equalsIgnoreCase(str + "Undifind")).findFirst().get();
                                f.setAccessible(true);
                                f.set(budIndexTemplat1, "0");
                            }
                        }else{
                            // The agency code is counted through MadAgencyDao, and a miss sets
                            // agyCodeUndifind.
                            MadAgency madAgency = new MadAgency();
                            madAgency.setMadCode((String)getValueByKey(budIndexTemplat1,"agyCode"));
                            if (madAgencyDao.count(madAgency)==0){
                                budIndexTemplat1.setAgyCodeUndifind("0");
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            // Reflection, cast and lookup failures are logged and rethrown unchecked, so no
            // partial map is returned.
            log.error("indexWithPromptNew2", e);
            throw new RuntimeException(e);
        }
        map.put("verification", list);
        return map;
    }

    /**
     * Uses the first declared field that holds a non-empty String value, is not id, and names a
     * code or a name. It fills that field's partner from the reference table, saves the row and
     * returns true; a miss in the reference table or any failure returns false.
     */
    @Override
    public Boolean update(BudIndexTemplat budIndexTemplat) {
        MadCommon madCommon = new MadCommon();
        MadAgency madAgency = new MadAgency();
        List<Map> filedsInfo = getFiledsInfo(budIndexTemplat);//每个字段都有name、value、type三个属性，通过对象反射获取得到的
        try{
            // Fields are visited in getDeclaredFields order, which the JDK does not fix. Every
            // branch below returns, so at most one pair is resolved per call.
            for (Map map: filedsInfo
            ) {
                // The String cast throws for a non-String field value; that lands in the catch
                // below, and the call returns false.
                if(StringUtil.isNotEmpty((String)map.get("value")) && (!map.get("name").equals("id"))){
                    String name = (String)map.get("name");
                    // Code fields other than agyCode, e.g. projectCode, are checked by code in
                    // mad_project.
                    if(name.contains("Code") && (!name.contains("Undifind")) && (!name.equals("agyCode"))){
                        Field f = null;
                        // madCommon is fresh per call and only one branch runs, so its name
                        // criterion stays unset here.
                        madCommon.setMadCode((String)map.get("value"));
                        madCommon.setTable("mad_" + name.replace("Code", ""));
                        if(madCommonDao.count(madCommon) > 0){
                            // Single quotes in the value are doubled inside the literal, e.g. a'b
                            // becomes 'a''b'; the returned MadCommon supplies the name.
                            String sql = "select mad_name as madName ,mad_code as madCode from mad_"+name.replace("Code","")+" where mad_code = '"+((String)map.get("value")).replace("'", "''")+"'";
                            MadCommon madCommon1 = budIndexTemplatDao.selectMad(sql);
                            String madName = madCommon1.getMadName();
                            f= budIndexTemplat.getClass().getDeclaredField(name.replace("Code", "Name"));
                            f.setAccessible(true);
                            f.set(budIndexTemplat, madName);
                            // The row is saved only after the partner field has been set on the
                            // entity.
                            budIndexTemplatDao.updateById(budIndexTemplat);
                            return true;
                        }else{
                            return false;
                        }
                    }else if(name.contains("Name") && (!name.contains("Undifind")) && (!name.equals("agyName"))){
                        Field f = null;
                        madCommon.setMadName((String)map.get("value"));
                        madCommon.setTable("mad_"+name.replace("Name", ""));
                        if(madCommonDao.count(madCommon)>0) {
                            String sql = "select mad_name as madName ,mad_code as madCode from mad_"+name.replace("Name","")+" where mad_name = '"+((String)map.get("value")).replace("'", "''")+"'";
                            MadCommon madCommon1 = budIndexTemplatDao.selectMad(sql);
                            String madCode = madCommon1.getMadCode();
                            f = budIndexTemplat.getClass().getDeclaredField(name.replace("Name", "Code"));
                            f.setAccessible(true);
                            f.set(budIndexTemplat, madCode);
                            budIndexTemplatDao.updateById(budIndexTemplat);
                            return true;
                        }else{
                            return false;
                        }
                    }else if(name.equals("agyCode")){
                        Field f = null;
                        madAgency.setMadCode((String)map.get("value"));
                        if(madAgencyDao.count(madAgency)>0){
                            List<MadAgency> madAgencys = madAgencyDao.select(madAgency);
                            String madName = madAgencys.get(0).getMadName();
                            f = budIndexTemplat.getClass().getDeclaredField("agyName");
                            f.setAccessible(true);
                            f.set(budIndexTemplat, madName);
                            budIndexTemplatDao.updateById(budIndexTemplat);
                            return true;
                        }else{
                            return false;
                        }
                    }else if(name.equals("agyName")){
                        Field f = null;
                        madAgency.setMadName((String)map.get("value"));
                        if(madAgencyDao.count(madAgency)>0){
                            List<MadAgency> madAgencys = madAgencyDao.select(madAgency);
                            String madCode = madAgencys.get(0).getMadCode();
                            f = budIndexTemplat.getClass().getDeclaredField("agyCode");
                            f.setAccessible(true);
                            f.set(budIndexTemplat, madCode);
                            budIndexTemplatDao.updateById(budIndexTemplat);
                            return true;
                        }else{
                            return false;
                        }
                    }
                }
            }
        }catch (Exception e){
            // Failures are only logged; the method then falls through to return false.
            log.error("update", e);
        }
        // Also reached when no field qualifies, e.g. an entity whose only non-empty value is id.
        return false;
    }

    //通过反射，获取对象的属性名、属性值、属性类型
    private List<Map> getFiledsInfo(Object o){
        // Only fields declared on the object's own class are listed, not inherited ones. The type
        // text comes from Class.toString, such as "class java.lang.String" or "interface
        // java.util.Map", which insertExcelIntoDataBases compares against.
        Field[] fields = o.getClass().getDeclaredFields();
        String[] fieldNames = new String[fields.length];
        List list = new ArrayList();
        Map infoMap = null;
        for(int i=0;i<fields.length;i++){
            infoMap = new HashMap();
            infoMap.put("type",fields[i].getType().toString());
            infoMap.put("name",fields[i].getName());
            // The value comes from the public getter, or is null when there is no getter or it
            // throws.
            infoMap.put("value",getFieldValueByName(fields[i].getName(),o));
            list.add(infoMap);
        }
        return list;
    }
    //根据属性名获取属性值
    private Object getFieldValueByName(String fieldName, Object o){
        try {
            // The getter name is "get" plus the field name with its first letter upper-cased, e.g.
            // agyCode gives getAgyCode; an empty name throws inside the try and yields null.
            String firstLetter = fieldName.substring(0,1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = o.getClass().getMethod(getter);
            Object value = method.invoke(o);
            return value;
        } catch (Exception e) {
            log.error("getFieldValueByName", e);
            return null;
        }
    }

    /**
     * Reads each declared field directly, bypassing getters, into a HashMap keyed by field name; a
     * field that cannot be read is logged and left out of the map.
     */
    public static Map<String, Object> getKeyAndValue(Object obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        // 得到类对象
        Class userCla = (Class) obj.getClass();
        /* 得到类中的所有属性集合 */
        Field[] fs = userCla.getDeclaredFields();
        for (int i = 0; i < fs.length; i++) {
            Field f = fs[i];
            f.setAccessible(true); // 设置些属性是可以访问的
            Object val = new Object();
            try {
                val = f.get(obj);
                // 得到此属性的值
                map.put(f.getName(), val);// 设置键值
            } catch (Exception e) {
                log.error("getKeyAndValue", e);
            }

        }
        // The whole map, values included, goes to the warn log and to standard output on every
        // call.
        log.warn("单个对象的所有键值==反射==" + map.toString());
        System.out.println("单个对象的所有键值==反射==" + map.toString());
        return map;
    }
    //获取对象某个属性的值
    public Object getValueByKey(Object obj,String key) {
        // 得到类对象
        Class userCla = (Class) obj.getClass();
        /* 得到类中的所有属性集合 */
        Field[] fs = userCla.getDeclaredFields();
        // Returns the value of the first declared field whose name ends with key, so "agyName"
        // matches agyName, while a shorter key such as "Name" would match whichever name field
        // comes first.
        for (int i = 0; i < fs.length; i++) {
            Field f = fs[i];
            f.setAccessible(true); // 设置些属性是可以访问的
            try {
                if(f.getName().endsWith(key)){
                    // 得到此属性的值
                    System.out.println("单个对象的某个键的值==反射==" + f.get(obj));
                    return f.get(obj);
                }
            } catch (Exception e) {
                log.error("getValueByKey", e);
            }
        }
        // A missing field gives an empty string rather than null, so the callers' String casts and
        // isEmpty checks treat it as an empty value.
        return "";
    }
}
