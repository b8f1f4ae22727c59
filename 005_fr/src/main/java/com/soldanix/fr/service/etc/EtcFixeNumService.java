/*
 * Loads, saves and exports fixed-number report rows, which live in a table named after the report
 * code. initReport finds the report definition, falling back to the system-wide one. It builds the
 * header rows and reads the stored rows for the unit, account book, year, report type and period.
 * If no rows are stored, it first runs a configured initialization SQL and reads again, or asks
 * IBaseReportService for them. fixeNumSave deletes the same slice and inserts the edited rows,
 * using Oracle or multi-row VALUES syntax. getEtcReportData and exportTable wrap these for callers
 * that pass a parameter map.
 */
package com.soldanix.fr.service.etc;

import com.soldanix.fr.api.etc.IEtcFixeNumService;
import com.soldanix.fr.api.host.IBaseReportService;
import com.soldanix.fr.common.EtcConstant;
import com.soldanix.fr.common.FrDBTools;
import com.soldanix.fr.common.ReportExcleUtils;
import com.soldanix.fr.dao.etc.FrEtcSqlDao;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.entity.etc.FrEtcSql;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class EtcFixeNumService implements IEtcFixeNumService {

    private static final Logger log = LoggerFactory.getLogger(EtcFixeNumService.class);

    /**
     * 数据对接
     */
    @Autowired
    DataSourceDao dataSourceDao;
    @Autowired
    FrReportDao frReportDao;
    @Autowired
    FrEtcSqlDao frEtcSqlDao;
    @Autowired
    EtcFixedService etcFixedService;
    @Autowired
    EtcUtilService etcUtilService;
    @Autowired
    EtcReportDataSourceService etcReportDataSourceService;
    @Autowired
    EtcReportFloatService etcReportFloatService;
    /**
     * Used both for the unit-level fallback query in initReport and for turning export parameters
     * into an Excel description in exportTable.
     */
    @Autowired
    IBaseReportService iBaseReportService;


    /**
     * 初始化报表数据
     *
     * @param dataSourceQo 查询条件
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public Map<String, Object> initReport(DataSourceQo dataSourceQo) throws Exception {
        // Stays empty when neither the specific nor the system-wide report definition exists, so
        // callers get an empty map rather than null.
        Map<String, Object> resultMap = new HashMap<>();

        //第一步：根据reportCode  查询出reportId 主键
        FrReport resultReport = frReportDao.getReport(dataSourceQo);
        // The system-wide definition is the one stored with "*" for account book, unit and adm
        // code, keeping the same fiscal year and report code.
        if (resultReport == null) {
            DataSourceQo systemReportQo = new DataSourceQo();
            systemReportQo.setAcbCode("*");
            systemReportQo.setAgyCode("*");
            systemReportQo.setAdmCode("*");
            systemReportQo.setFiscal(dataSourceQo.getFiscal());
            systemReportQo.setReportCode(dataSourceQo.getReportCode());
            resultReport = frReportDao.getReport(systemReportQo);
        }
        if (resultReport != null) {
            // This changes the caller's query object, which is then passed on to the title, header
            // and SQL lookups below.
            dataSourceQo.setReportId(resultReport.getReportId());
            //第二步获取报表的抬头信息
            Map tableName = new HashMap();
            Map itemFirstMap = new HashMap();
            List<Map> titleList = new ArrayList<>();
            Map blankLine = new LinkedHashMap();
            Map<String, Object> titleInfo = etcFixedService.getTitleInfo(resultReport, dataSourceQo);
            // The ten fz_ codes are five report kinds, each with a _ylfz variant. They get column
            // headers from getTableHead and use the title maps as returned. Every other report has
            // its title maps cut down to the CODE_HEADKEY keys.
            if (resultReport.getReportCode().equals("fz_hbzj") || resultReport.getReportCode().equals("fz_hbzj_ylfz") ||
                    resultReport.getReportCode().equals("fz_gdzc") || resultReport.getReportCode().equals("fz_gdzc_ylfz") ||
                    resultReport.getReportCode().equals("fz_stdlzc") || resultReport.getReportCode().equals("fz_stdlzc_ylfz") ||
                    resultReport.getReportCode().equals("fz_bqff") || resultReport.getReportCode().equals("fz_bqff_ylfz") ||
                    resultReport.getReportCode().equals("fz_bnyy") || resultReport.getReportCode().equals("fz_bnyy_ylfz")) {
                //币权分账，和固定资产报表，表头特别处理
                titleList = etcFixedService.getTableHead(resultReport, dataSourceQo);
                tableName = (Map) titleInfo.get("tableName");
                itemFirstMap = (Map) titleInfo.get("itemFiestMap");
                blankLine = (Map) titleInfo.get("blankLine");
            } else {
                itemFirstMap = handleTitleRequiredPattern((Map) titleInfo.get("itemFiestMap"), resultReport.getReportCode());
                blankLine = handleTitleRequiredPattern((Map) titleInfo.get("blankLine"), resultReport.getReportCode());
                tableName = handleTitleRequiredPattern((Map) titleInfo.get("tableName"), resultReport.getReportCode());
            }
            //第三步获取报表的固定数据
            String fetchSql = "select * from " + resultReport.getReportCode() + " where agy_code = '" + escapeSql(dataSourceQo.getAgyCode()) +
                    "' and acb_code = '" + escapeSql(dataSourceQo.getAcbCode()) + "'  and fiscal= " + dataSourceQo.getFiscal() +
                    " and rptype = " + dataSourceQo.getReportType();
            if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())) {
                fetchSql = fetchSql + " and adm_code= '" + escapeSql(dataSourceQo.getAdmCode()) + "' ";
            }
            fetchSql = fetchSql + " and bzq =" + dataSourceQo.getPerd();
            fetchSql = fetchSql + " order by disp_order ";
            List<Map> fixeValue = dataSourceDao.querySql(fetchSql);

            // Nothing is stored yet. For a specific account book, the configured SQL is bound,
            // inserted and read back with the same fetchSql. When the acb code is null or "*",
            // rows come from getAgyLevelQuery and are not stored.
            if (fixeValue.size() == 0) {
                //到达中心端特殊查询处理
                if (dataSourceQo.getAcbCode() != null && !dataSourceQo.getAcbCode().equals("*")) {
                    String sql = "";
                    List<Map<String, Object>> paramList = paramList(dataSourceQo);
                    sql = getFitedSql(dataSourceQo);
                    sql = FrDBTools.getParamedSql(sql, paramList);
                    //初始化后，先入库
                    if (StringUtil.isNotEmpty(sql)) {
                        dataSourceDao.insertSql(sql);
                    }
                    //sql查询后，再次查询
                    fixeValue = dataSourceDao.querySql(fetchSql);
                } else {//中心下的其他单位
                    fixeValue = iBaseReportService.getAgyLevelQuery(resultReport, dataSourceQo);
                }
            }
            // The order of the result is fixed: table name row, blank line row, item-first row,
            // then data rows. getEtcReportData relies on this by dropping the first three entries.
            // The blank line is added whenever it is non-null, even if empty, while the other two
            // are added only when non-empty.
            List<Map> result = new ArrayList<>();
            if (fixeValue != null && fixeValue.size() > 0) {
                //key 全部小写
                fixeValue = lowerCaseKey(fixeValue);
                resultMap.put("reportId", resultReport.getReportId());
                if (titleList != null && titleList.size() > 0) {
                    // titleList is filled only for the fz_ reports, so only those results carry
                    // tableColumn.
                    resultMap.put("tableColumn", titleList);
                }
                if (tableName != null && tableName.size() > 0) {
                    result.add(tableName);
                }
                if (blankLine != null) {
                    result.add(blankLine);
                }
                if (itemFirstMap != null && itemFirstMap.size() > 0) {
                    result.add(itemFirstMap);
                }
                result.addAll(handledRequiredPattern(fixeValue, resultReport.getReportCode()));
            }
            // reportId and tableData are both present only when rows were found.
            if (result != null && result.size() > 0) {
                resultMap.put("tableData", result);
            }
        }
        return resultMap;
    }

    /**
     * 结果集key全部小写
     *
     * @param fixeValue
     */
    public List<Map> lowerCaseKey(List<Map> fixeValue) {
        // Builds new HashMaps rather than changing the input maps, so any column order in the
        // source maps is lost. Keys that differ only by case collapse into one entry, and the last
        // one visited wins. "rowLevel" is the only key kept exactly as it is.
        List<Map> lowerCaseKeyMap = new ArrayList<>();
        fixeValue.forEach(map -> {
            Map lowerKeyMap = new HashMap();
            map.forEach((key, value) -> {
                if (!"rowLevel".equals(key)) {
                    String lowerKey = key.toString().toLowerCase();
                    lowerKeyMap.put(lowerKey, value);
                } else lowerKeyMap.put(key, value);
            });
            lowerCaseKeyMap.add(lowerKeyMap);
        });
        return lowerCaseKeyMap;
    }


    /**
     * 查询中心的sql。
     *
     * @param dataSourceQo 查询条件
     */
    public String getFitedSql(DataSourceQo dataSourceQo) {
        // Returns "" when the query object or its report code is missing, or when no candidate row
        // survives the filtering.
        String fitSql = "";
        if (dataSourceQo != null && !StringUtil.isEmpty(dataSourceQo.getReportCode())) {
            List<FrEtcSql> sysAndAgyFrSqlList = frEtcSqlDao.selectSysAndAgySql(dataSourceQo);
            for (FrEtcSql frEtcSql : sysAndAgyFrSqlList) {
                if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())) {//如果根据单位级查询到的。就根据单位取值
                    if (("*".equals(frEtcSql.getAgyCode())) && ("*".equals(frEtcSql.getAcbCode())) && ("*".equals(frEtcSql.getAdmCode()))) {
                        continue;
                    }
                    // Reassigning the list does not disturb the running for-each, which keeps
                    // iterating the old list, and the break follows right away.
                    sysAndAgyFrSqlList = sysAndAgyFrSqlList.stream().filter(frsql -> dataSourceQo.getAgyCode().equals(frsql.getAgyCode())
                            && dataSourceQo.getAcbCode().equals(frsql.getAcbCode()) && dataSourceQo.getAdmCode().equals(frsql.getAdmCode())).collect(Collectors.toList());
                } else {
                    // Without an adm code, a row counts as a wildcard when only agy and acb are
                    // "*", and the filter compares just those two codes.
                    if (("*".equals(frEtcSql.getAgyCode())) && ("*".equals(frEtcSql.getAcbCode()))) {
                        continue;
                    }
                    sysAndAgyFrSqlList = sysAndAgyFrSqlList.stream().filter(frsql -> dataSourceQo.getAgyCode().equals(frsql.getAgyCode())
                            && dataSourceQo.getAcbCode().equals(frsql.getAcbCode())).collect(Collectors.toList());
                }
                break;
            }
            if (sysAndAgyFrSqlList.size() > 0) {
                fitSql = sysAndAgyFrSqlList.get(0).getMysqlSql();
            }
            return fitSql;
        } else {
            return fitSql;
        }
    }

    /*构造sql参数列表*/
    public static List<Map<String, Object>> paramList(DataSourceQo dataSourceQo) {
        // Each entry pairs a name with the matching value from the query object, for
        // FrDBTools.getParamedSql to substitute into the configured SQL. Null values are passed as
        // they are.
        List<Map<String, Object>> paramList = new ArrayList<>();
        paramList.add(FrDBTools.paramMap("fiscal", dataSourceQo.getFiscal()));
        paramList.add(FrDBTools.paramMap("agyCode", dataSourceQo.getAgyCode()));
        paramList.add(FrDBTools.paramMap("acbCode", dataSourceQo.getAcbCode()));
        paramList.add(FrDBTools.paramMap("acoCode", dataSourceQo.getAcoCode()));
        paramList.add(FrDBTools.paramMap("perd", dataSourceQo.getPerd()));
        paramList.add(FrDBTools.paramMap("startPerd", dataSourceQo.getStartPerd()));
        paramList.add(FrDBTools.paramMap("endPerd", dataSourceQo.getEndPerd()));
        paramList.add(FrDBTools.paramMap("isIncluedCarried", dataSourceQo.getIsIncluedCarried()));
        paramList.add(FrDBTools.paramMap("admCode", dataSourceQo.getAdmCode()));
        return paramList;
    }

    /*对没有特殊表头的key做处理*/
    public List<Map> handledRequiredPattern(List<Map> fixeValue, String reportCode) {
        // Null or empty input is returned unchanged.
        if (fixeValue == null || fixeValue.size() == 0) {
            return fixeValue;
        }
        List<Map> resultMap = new ArrayList<>();
        //比如表字段为：first_loan，设为citemCode。特殊的需要转换下
        Map<String, String> dbChangeHeadKey = EtcConstant.CODE_DBKEY_HEADKEY.get(reportCode);
        if (null != dbChangeHeadKey) {
            Set<String> keys = dbChangeHeadKey.keySet();
            for (String key : keys) {
                for (Map map : fixeValue) {
                    map.put(key, map.get(dbChangeHeadKey.get(key)));
                }
            }
        }

        // Reduces each row to exactly the header keys; a key with no value becomes a null entry.
        // Reports without header keys return every column.
        String[] headKeys = EtcConstant.CODE_HEADKEY.get(reportCode);
        if (headKeys != null) {
            for (Map remap : fixeValue) {
                Map headMap = new HashMap();
                for (String hkey : headKeys) {
                    headMap.put(hkey, remap.get(hkey));
                }
                resultMap.add(headMap);
            }
            return resultMap;
        } else {
            return fixeValue;
        }
    }


    /**
     * 表单数据保存：固定数
     *
     * @param dataSourceQo
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public CheckMsg fixeNumSave(DataSourceQo dataSourceQo) {
        // When there is nothing to save, it returns success before any delete, so stored rows stay
        // as they were.
        List<Map<String, Object>> changeData = dataSourceQo.getChangeData();
        if (!StringUtil.isNotEmpty(changeData)) {
            return CheckMsg.success();
        }
        //第一步：先根据reportId的值，查找其报表名称
        List<FrReport> frReports = frReportDao.selectById(dataSourceQo.getReportId());
        FrReport frReport = new FrReport();
        if (frReports != null && frReports.size() > 0) frReport = frReports.get(0);
        // The database kind picks the insert syntax below.
        Boolean isOracle = DBUtil.isOracle();

        //先删除数据
        String deleteSql = " delete from  " + frReport.getReportCode() + " where agy_code = '" + escapeSql(dataSourceQo.getAgyCode()) +
                "' and acb_code = '" + escapeSql(dataSourceQo.getAcbCode()) + "' and fiscal = " + dataSourceQo.getFiscal() + " and rptype = " + dataSourceQo.getReportType();
        if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())) {
            deleteSql = deleteSql + " and adm_code ='" + escapeSql(dataSourceQo.getAdmCode()) + "' ";
        }
        if (StringUtil.isNotEmpty(dataSourceQo.getMofDivCode())) {
            deleteSql = deleteSql + " and mof_div_code ='" + escapeSql(dataSourceQo.getMofDivCode()) + "' ";
        } else {
            deleteSql = deleteSql + " and mof_div_code ='87'";
        }
        deleteSql = deleteSql + " and bzq =" + dataSourceQo.getPerd();
        dataSourceDao.deleteSql(deleteSql);

        // Without an adm code, the delete applies no adm filter but the new rows store an empty
        // adm_code.
        String admCode = "";
        if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())) {
            admCode = dataSourceQo.getAdmCode();
        }
        //第二步：生成insert 语句
        String insertValue = "'" + escapeSql(dataSourceQo.getAgyCode()) + "','" + escapeSql(dataSourceQo.getAcbCode()) +
                "','" + escapeSql(admCode) + "'," + dataSourceQo.getFiscal() + "," + dataSourceQo.getReportType() +
                "," + dataSourceQo.getPerd();
        StringBuffer insertSqlValue = new StringBuffer();
        int i = 0;
        for (Map map : changeData) {
            StringBuffer sb = new StringBuffer();
            if (isOracle) {
                sb.append("( select " + insertValue);
            } else {
                sb.append("(" + insertValue);
            }
            //处理项目名称
            String itemName = StringUtil.nvl(map.get("citemName"), "");
            sb.append(",'" + escapeSql(itemName) + "',");


            //所有数字型数据
            List amtValue = (List) map.get("itemData");
            if (StringUtil.isNotEmpty(amtValue)) {
                for (Object amtv : amtValue) {
                    sb.append("'" + escapeSql(amtv) + "',");
                }
            }

            // The zero-based position of the row in changeData, so the stored order follows the
            // submitted order.
            sb.append(i).append(",");
            //处理 id
            String id = StringUtil.getUUID();
            sb.append("'" + id + "',");

            //处理 citemId
            String citemId = StringUtil.nvl(map.get("citemId"), "");
            sb.append("'" + escapeSql(citemId) + "',");

            //处理 mofDivCode
            String mofDivCode = "87";
            if (StringUtil.isNotEmpty(dataSourceQo.getMofDivCode())) {
                mofDivCode = dataSourceQo.getMofDivCode();
            }
            sb.append("'" + escapeSql(mofDivCode) + "',");

            // The fragment ends with a comma after mofDivCode, and removeComma is applied before
            // the row is closed.
            String temporarySql = etcUtilService.removeComma(sb.toString());
            // Two rows become "( select ... from dual ) union all ( select ... from dual ) union
            // all " on Oracle, or "(...),(...)," elsewhere.
            if (isOracle) {
                temporarySql = temporarySql + " from dual ) union all ";
            } else {
                temporarySql = temporarySql + "),";
            }
            insertSqlValue.append(temporarySql);
            i++;
        }

        // toString never returns null; the string is empty only when changeData yielded no rows.
        if (insertSqlValue.toString() == null || insertSqlValue.toString().equals("")) {
            return CheckMsg.success();
        }

        //insert 语句拼接
        String insertSql = "";
        // On Oracle, the trailing " union all " is cut so the last select stands alone. Elsewhere,
        // the row list follows "values" and removeComma is applied to the whole list.
        if (isOracle) {
            String curCon = insertSqlValue.toString();
            if(curCon.toString().endsWith(" union all ")){
                curCon = curCon.substring(0, curCon.lastIndexOf(" union all "));
            }
            insertSql = " insert into " + frReport.getReportCode() + etcUtilService.removeComma(curCon);
        } else {
            insertSql = " insert into " + frReport.getReportCode() + "  values  " + etcUtilService.removeComma(insertSqlValue.toString());
        }
        dataSourceDao.insertSql(insertSql);
        return CheckMsg.success();
    }

    /**
     * 对没有特殊表头的key做处理
     */
    public Map handleTitleRequiredPattern(Map map, String reportCode) {
        // Unlike handledRequiredPattern, missing or null values become "" here. Without header
        // keys the map is returned as it is, not copied.
        String[] keys = EtcConstant.CODE_HEADKEY.get(reportCode);
        if (keys == null || keys.length == 0) {
            return map;
        }
        Map requiredPattern = new HashMap();
        for (String key : keys) {
            requiredPattern.put(key, StringUtil.nvl(map.get(key), ""));
        }
        return requiredPattern;
    }

    public File exportTable(HashMap<String, Object> params) {
        // Adds the report's display name to the caller's map, then writes the rows from
        // "changeData" to an Excel file.
        params.put("reportDis", EtcConstant.REPORT_DIS.get(params.get("reportCode")));
        List<Map<String, Object>> data = (List<Map<String, Object>>) params.get("changeData");
        File file = ReportExcleUtils.exportExcelFile(iBaseReportService.paramsToExcelVo(params), data);
        return file;
    }

    public List<Map<String, Object>> getEtcReportData(HashMap<String, Object> params) {
        // Every numeric field goes through Integer.valueOf, which throws NumberFormatException on
        // text that is not a number. Only isIncludeUnPosted has a default, "0" when empty.
        DataSourceQo dataSourceQo = new DataSourceQo();
        dataSourceQo.setAcbCode(etcUtilService.tenarayOperator(params.get("acbCode")));
        dataSourceQo.setAgyCode(etcUtilService.tenarayOperator(params.get("agyCode")));
        dataSourceQo.setAdmCode(etcUtilService.tenarayOperator(params.get("admCode")));
        dataSourceQo.setReportType(Integer.valueOf(etcUtilService.tenarayOperator(params.get("reportType"))));
        dataSourceQo.setFiscal(Integer.valueOf(etcUtilService.tenarayOperator(params.get("fiscal"))));

        String isIncludeUnPosted = etcUtilService.tenarayOperator(params.get("isIncludeUnPosted"));
        if (StringUtil.isEmpty(isIncludeUnPosted)) isIncludeUnPosted = "0";
        dataSourceQo.setIsIncludeUnPosted(Integer.valueOf(isIncludeUnPosted));

        dataSourceQo.setIsIncluedCarried(Integer.valueOf(etcUtilService.tenarayOperator(params.get("isIncluedCarried"))));
        dataSourceQo.setPerd(Integer.valueOf(etcUtilService.tenarayOperator(params.get("perd"))));
        dataSourceQo.setReportCode(etcUtilService.tenarayOperator(params.get("reportCode")));

        List<Map<String, Object>> data = new ArrayList<>();
        List<Map<String, Object>> totalData = new ArrayList<>();
        // The call goes to this instance rather than through the Spring proxy, so initReport's own
        // @Transactional settings do not apply. Its checked exception is logged and rethrown
        // unchecked.
        try {
            totalData = (List<Map<String, Object>>) initReport(dataSourceQo).get("tableData");
        } catch (Exception e) {
            log.error("getEtcReportData failed", e);
            throw new RuntimeException(e);
        }
        // Both branches drop the first three entries, the title rows, and return a subList view
        // backed by totalData. With three or fewer entries, an empty list is returned.
        if (totalData != null) {
            if (dataSourceQo.getReportCode().equals("fz_hbzj") || dataSourceQo.getReportCode().equals("fz_hbzj_ylfz") ||
                    dataSourceQo.getReportCode().equals("fz_gdzc") || dataSourceQo.getReportCode().equals("fz_gdzc_ylfz") ||
                    dataSourceQo.getReportCode().equals("fz_stdlzc") || dataSourceQo.getReportCode().equals("fz_stdlzc_ylfz") ||
                    dataSourceQo.getReportCode().equals("fz_bqff") || dataSourceQo.getReportCode().equals("fz_bqff_ylfz") ||
                    dataSourceQo.getReportCode().equals("fz_bnyy") || dataSourceQo.getReportCode().equals("fz_bnyy_ylfz")) {
                if (totalData.size() > 3) {
                    data = totalData.subList(3, totalData.size());
                }
            } else {
                if (totalData.size() > 3) {
                    data = totalData.subList(3, totalData.size());
                }
            }
        }
        return data;
    }

    /**
     * 固定数刷新
     *
     * @param dataSourceQo
     */
    public void fixeNumRefresh(DataSourceQo dataSourceQo) {
        // The report code is checked before anything is deleted.
        if (StringUtil.isEmpty(dataSourceQo.getReportCode())) {
            throw new RuntimeException("刷新时reportCode不能为空");
        }
        dataSourceDao.deleteFzValue(dataSourceQo);
    }

    /**
     * Every quoted text value in this class's SQL goes through here, with the escaping chosen by
     * whether the database is MySQL. Numeric values are appended without it.
     */
    private String escapeSql(Object value) {
        return FrDBTools.escapeLiteral(value, DBUtil.isMysql());
    }

}
