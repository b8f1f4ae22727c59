/*
 * Builds the fixed report tables for one agency, account book, admin code, fiscal year and period,
 * and maintains their per-item formulas. initReport finds the report definition, falling back to a
 * definition whose agency, account book and admin codes are all "*". It reads stored rows from the
 * table named by the report code, and when there are none, or the rows lack item_id, it recomputes
 * them from item formulas and account data; getEtcReportValue writes the recomputed rows back. It
 * then joins title rows, header columns and data rows into one response map. queryEditFormula,
 * addEditFormula and saveEditFormula show, preview and persist one item's formulas, computing
 * amounts through the getValueByItem overloads, whose column count comes from
 * EtcConstant.REPORT_NUM for the report code. Several methods change the shared DataSourceQo
 * (carried flag, unposted flag, acitem types, item id, report code), and callers see those changes
 * afterwards.
 */
package com.soldanix.fr.service.etc;

import com.soldanix.fr.api.etc.IEtcReportFixedService;
import com.soldanix.fr.api.etc.IEtcReportFloatService;
import com.soldanix.fr.api.etc.IFrReportConfigurationService;
import com.soldanix.fr.common.EtcConstant;
import com.soldanix.fr.common.FrDBTools;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.etc.FrReportConfigurationDao;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportFormulaDao;
import com.soldanix.fr.dao.host.FrReportItemDao;
import com.soldanix.fr.dao.host.FrReportItemDetailDao;
import com.soldanix.fr.dao.rpt.FrDataSourceDao;
import com.soldanix.fr.entity.etc.FrReportConfiguration;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportItemDetail;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.service.host.CommonMethodService;
import com.soldanix.fr.service.host.DataSourceService;
import com.soldanix.fr.service.rpt.FrTableService;
import com.soldanix.gal.api.acareco.IGalAcarecoStatementService;
import com.soldanix.gal.bean.acareco.RowBeanAcareco;
import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class EtcReportFixedService implements IEtcReportFixedService {

    private static final Logger log = LoggerFactory.getLogger(EtcReportFixedService.class);

    @Autowired
    DataSourceDao dataSourceDao;

    @Autowired
    FrReportDao frReportDao;

    @Autowired
    EtcFixedService etcFixedService;

    @Autowired
    FrReportItemDao frReportItemDao;

    @Autowired
    FrReportFormulaDao frReportFormulaDao;

    @Autowired
    DataSourceService dataSourceService;

    @Autowired
    EtcFixeNumService etcFixeNumService;

    @Autowired
    EtcReportDataSourceService etcReportDataSourceService;

    @Autowired
    FrTableService frTableService;

    @Autowired
    EtcUtilService etcUtilService;

    @Autowired
    IFrReportConfigurationService iFrReportConfigurationService;

    @Autowired
    IEtcReportFloatService iEtcReportFloatService;

    @Autowired
    FrReportItemDetailDao frReportItemDetailDao;

    @Autowired
    FrDataSourceDao frDataSourceDao;

    /**
     * Remote client for the "gal" microservice, marked not required so the context can start
     * without it; getValueByExternal is the only method that uses it, for the fz_bnyy report.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gal")
    IGalAcarecoStatementService iGalAcarecoStatementService;

    @Autowired
    CommonMethodService commonMethodService;

    @Autowired
    FrReportConfigurationDao frReportConfigurationDao;

    @Autowired
    IPtyUserOperLogService operLogService;


    /**
     * @param map 要提取排序字段的map
     */
    private static Integer comparingByOrder(Map map) {
        // Sort key for float report rows: it parses the disp_order value's text as an int, so a
        // row without disp_order throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        return Integer.valueOf(map.get("disp_order").toString());
    }

    /**
     * 转义SQL字符串字面量中的单引号(MySQL 下还有反斜杠)
     */
    private static String escapeSql(Object value) {
        // Quoted string values spliced into the hand-built SQL in this class pass through here,
        // and the MySQL flag selects the escaping style; table names, column names and fiscal are
        // appended without it.
        return FrDBTools.escapeLiteral(value, DBUtil.isMysql());
    }

    @Override
    public Map<String, Object> initReport(DataSourceQo dataSourceQo) throws Exception {
        // One operation-log entry per call; its remark is overwritten as steps complete, and it is
        // inserted only on the path that reaches the end of the method.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "initReport", "初始化报表", "初始化报表", "政府会计报表页面", null);
        ptyUserOperLog.setMofDivCode(dataSourceQo.getMofDivCode());
        Map<String, Object> resultMap = new HashMap<>();
        //从数据库获取报表实体类
        FrReport resultReport = frReportDao.getReport(dataSourceQo);
        try {
            iFrReportConfigurationService.initReportConfig(dataSourceQo);
            ptyUserOperLog.setRemark("初始化附注表配置信息成功");
        } catch (Exception e) {
            e.printStackTrace();
            log.error("初始化附注表配置信息出错");
            ptyUserOperLog.setRemark("初始化附注表配置信息出错:" + e.getMessage());
            // Rethrows as a plain Exception carrying only the message, so a configuration init
            // failure aborts the whole report init.
            throw new Exception(e.getMessage());
        }


        // No definition exists for this exact agency/account book/admin combination, so the lookup
        // is retried with all three set to "*" while keeping the fiscal year and report code.
        if (StringUtil.isEmpty(resultReport)) {
            //agy_code=’*’ and adm_code=’*’ and acb_code=’*’
            DataSourceQo wildcardQo = new DataSourceQo();
            wildcardQo.setAcbCode("*");
            wildcardQo.setAgyCode("*");
            wildcardQo.setAdmCode("*");
            wildcardQo.setFiscal(dataSourceQo.getFiscal());
            wildcardQo.setReportCode(dataSourceQo.getReportCode());
            //通配符条件从数据库获取报表实体类
            resultReport = frReportDao.getReport(wildcardQo);
        }

        // If neither lookup finds a report, the method skips everything below and returns an empty
        // map after logging.
        if (!StringUtil.isEmpty(resultReport)) {
            // Sets the carried and unposted flags on the request before any data is fetched,
            // because the later queries and formula evaluations read them from this object.
            getReportCarried(dataSourceQo);
            //设置reportId
            dataSourceQo.setReportId(resultReport.getReportId());
            //若账套为空，账套值默认*
            if (!StringUtil.isNotEmpty(dataSourceQo.getAcbCode())) {
                // Defaulting to "*" also turns on the multi-account-book fallback for stored rows
                // just below.
                dataSourceQo.setAcbCode("*");
            }

            //报表名
            Map tableName = new HashMap();
            //项目名
            Map itemFirstMap = new HashMap();
            //金额填充2列时的首行空白行
            Map blankLine = new LinkedHashMap();
            //固定表公式list
            Map<String, List> agyFormularMap = new HashMap<>();
            //获取固定表的表头信息
            Map<String, Object> titleInfo = etcFixedService.getTitleInfo(resultReport, dataSourceQo);
            //获取表头
            List<Map> titleList = etcFixedService.getTableHead(resultReport, dataSourceQo);
            // First source: rows already stored in the table named by the report code for this
            // agency, account book, fiscal year, type, period and division.
            List<Map> fixedValue = getFromByEtc(dataSourceQo);
            // With no stored rows and an account book of "*", rows for the request's listed
            // account books are tried; if that also finds nothing, an empty map is returned at
            // once, before the title, configuration and log steps.
            if (!StringUtil.isNotEmpty(fixedValue) && "*".equals(dataSourceQo.getAcbCode())) {
                fixedValue = getEtcDataByAcbCodes(dataSourceQo);
                if (!StringUtil.isNotEmpty(fixedValue)) {
                    return new HashMap<>();
                }
            }

            // The float service fills this under the key "acitems"; later code reuses that list so
            // the item details need not be queried again.
            Map<String, List<FrReportItemDetail>> acitemsOutMap = new HashMap<>();


            // The two outer branches do the same work. When soureType is set, the report code is
            // compared with literal codes; otherwise it is tested against the EtcConstant sets.
            // Special fixed and float reports get their title maps reduced to configured keys,
            // other reports use the title maps as returned, and float reports also get their
            // formulas and values from the float service.
            if (!StringUtil.isEmpty(dataSourceQo.getSoureType())) {
                if (dataSourceQo.getReportCode().equals("etc_special_fixed")) {
                    itemFirstMap = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("itemFiestMap"), resultReport.getReportCode());
                    blankLine = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("blankLine"), resultReport.getReportCode());
                    tableName = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("tableName"), resultReport.getReportCode());
                } else if (!dataSourceQo.getReportCode().equals("etc_report_float")) {
                    tableName = (Map<String, Object>) titleInfo.get("tableName");
                    itemFirstMap = (Map<String, Object>) titleInfo.get("itemFiestMap");
                    blankLine = (Map<String, Object>) titleInfo.get("blankLine");
                } else {
                    itemFirstMap = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("itemFiestMap"), resultReport.getReportCode());
                    blankLine = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("blankLine"), resultReport.getReportCode());
                    tableName = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("tableName"), resultReport.getReportCode());
                    // For float reports the float service may replace the stored rows and records
                    // the item details it used in acitemsOutMap.
                    agyFormularMap = iEtcReportFloatService.getEtcFloatFormularList(dataSourceQo);
                    fixedValue = iEtcReportFloatService.getEtcFloatValue(dataSourceQo, agyFormularMap, fixedValue, acitemsOutMap);
                }

            } else {
                if (EtcConstant.ETC_SPECIAL_FIXED.contains(dataSourceQo.getReportCode())) {
                    itemFirstMap = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("itemFiestMap"), resultReport.getReportCode());
                    blankLine = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("blankLine"), resultReport.getReportCode());
                    tableName = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("tableName"), resultReport.getReportCode());
                } else if (!EtcConstant.ETC_REPORT_FLOAT.contains(dataSourceQo.getReportCode())) {
                    tableName = (Map<String, Object>) titleInfo.get("tableName");
                    itemFirstMap = (Map<String, Object>) titleInfo.get("itemFiestMap");
                    blankLine = (Map<String, Object>) titleInfo.get("blankLine");
                } else {
                    itemFirstMap = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("itemFiestMap"), resultReport.getReportCode());
                    blankLine = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("blankLine"), resultReport.getReportCode());
                    tableName = handleTitleRequiredPattern((Map<String, Object>) titleInfo.get("tableName"), resultReport.getReportCode());
                    // Same float handling as the soureType branch, keyed on EtcConstant set
                    // membership instead of literal codes.
                    agyFormularMap = iEtcReportFloatService.getEtcFloatFormularList(dataSourceQo);
                    fixedValue = iEtcReportFloatService.getEtcFloatValue(dataSourceQo, agyFormularMap, fixedValue, acitemsOutMap);
                }
            }


            // Recompute when no rows came back or a row lacks its item_id key; see reFetchData.
            if (reFetchData(fixedValue)) {
                if (!StringUtil.isEmpty(dataSourceQo.getSoureType())) {
                    // Any code equal to "etc_special_fixed" also passes the second test, so this
                    // condition holds for every code except "etc_report_float", and float reports
                    // are never recomputed here.
                    if (dataSourceQo.getReportCode().equals("etc_special_fixed")
                            || !dataSourceQo.getReportCode().equals("etc_report_float")) {
                        if ("fz_bnyy".equals(dataSourceQo.getReportCode())) {
                            // fz_bnyy rows come from the remote ledger statement service instead
                            // of formulas, and are not saved.
                            fixedValue = getValueByExternal(dataSourceQo);
                        } else {
                            // Loads the items and this agency's formulas; getEtcReportValue
                            // computes the rows and saves them so the next init reads them
                            // directly.
                            agyFormularMap = getEtcFormularList(dataSourceQo);
                            fixedValue = getEtcReportValue(dataSourceQo, agyFormularMap);
                        }
                    }
                } else {
                    // Same selection as above, with EtcConstant set membership in place of literal
                    // codes: every code outside ETC_REPORT_FLOAT is recomputed.
                    if (EtcConstant.ETC_SPECIAL_FIXED.contains(dataSourceQo.getReportCode())
                            || !EtcConstant.ETC_REPORT_FLOAT.contains(dataSourceQo.getReportCode())) {
                        if ("fz_bnyy".equals(dataSourceQo.getReportCode())) {
                            fixedValue = getValueByExternal(dataSourceQo);
                        } else {
                            agyFormularMap = getEtcFormularList(dataSourceQo);
                            fixedValue = getEtcReportValue(dataSourceQo, agyFormularMap);
                        }
                    }
                }
            }

            //多个同一行，需要作为数据传递
            List<Map> result = new ArrayList<>();

            // Present in every response for which a report definition was found, even when there
            // are no data rows.
            resultMap.put("reportId", resultReport.getReportId());

            //将表头对象放进结果对象
            if (StringUtil.isNotEmpty(titleList)) {
                resultMap.put("tableColumn", titleList);
            }

            //将报表名放进结果对象
            if (StringUtil.isNotEmpty(tableName)) {
                // tableData rows keep the order they are added here: table name, blank line, first
                // item row, then the data rows.
                result.add(tableName);
            }

            //将首行空白行放进结果对象
            if (StringUtil.isNotEmpty(blankLine)) {
                result.add(blankLine);
            }

            //将首行放进结果对象
            if (StringUtil.isNotEmpty(itemFirstMap)) {
                result.add(itemFirstMap);
            }

            if (StringUtil.isNotEmpty(fixedValue)) {
                //将key转成小写
                fixedValue = etcFixeNumService.lowerCaseKey(fixedValue);
                //将行级别和是否合计添加进结果集
                if (!StringUtil.isEmpty(dataSourceQo.getSoureType())) {
                    if (dataSourceQo.getReportCode().equals("etc_report_float")) {
                        // Reuses the details filled by the float service; when the rows came from
                        // storage that entry is absent and the details are queried.
                        List<FrReportItemDetail> acitemsOutList = acitemsOutMap.get("acitems");
                        if (!StringUtil.isNotEmpty(acitemsOutList)) {
                            acitemsOutList = frReportItemDetailDao.selectItemDetailByCondition(dataSourceQo);
                        }
                        etcReportDataSourceService.addValueField(fixedValue, acitemsOutList);
                        // Float rows are put in disp_order sequence only after rowLevel is
                        // attached.
                        fixedValue = fixedValue.stream().sorted(Comparator.comparing(EtcReportFixedService::comparingByOrder)).collect(Collectors.toList());
                    } else {
                        //取得项目信息
                        List<FrReportItem> itemList = agyFormularMap.get("item");
                        if (!StringUtil.isNotEmpty(itemList)) {
                            itemList = frReportItemDao.getReportItemByReportId(dataSourceQo.getReportId());
                        }
                        addValueField(fixedValue, itemList);
                    }
                } else {
                    if (EtcConstant.ETC_REPORT_FLOAT.contains(dataSourceQo.getReportCode())) {
                        List<FrReportItemDetail> acitemsOutList = acitemsOutMap.get("acitems");
                        if (!StringUtil.isNotEmpty(acitemsOutList)) {
                            acitemsOutList = frReportItemDetailDao.selectItemDetailByCondition(dataSourceQo);
                        }
                        etcReportDataSourceService.addValueField(fixedValue, acitemsOutList);
                        fixedValue = fixedValue.stream().sorted(Comparator.comparing(EtcReportFixedService::comparingByOrder)).collect(Collectors.toList());
                    } else {
                        //取得项目信息
                        List<FrReportItem> itemList = agyFormularMap.get("item");
                        if (!StringUtil.isNotEmpty(itemList)) {
                            itemList = frReportItemDao.getReportItemByReportId(dataSourceQo.getReportId());
                        }
                        addValueField(fixedValue, itemList);
                    }
                }
                //将是否合计添加进结果集
                etcReportDataSourceService.addIsSum(fixedValue);
                //处理末次制表时间的数字格式
                result.addAll(etcFixeNumService.handledRequiredPattern(fixedValue, resultReport.getReportCode()));
            }

            //将结果集放进返回对象中
            if (StringUtil.isNotEmpty(result)) {
                resultMap.put("tableData", result);
            }

            //获得报表是否配置
            FrReportConfiguration frReportConfiguration = iFrReportConfigurationService.selectByCode(dataSourceQo);
            // A report with no configuration record is reported as not configured (0).
            if (StringUtil.isEmpty(frReportConfiguration)) {
                frReportConfiguration = new FrReportConfiguration();
                frReportConfiguration.setIsConfiguration(0);
            }
            resultMap.put("isConfiguration", frReportConfiguration.getIsConfiguration());

        }
        ptyUserOperLog.setRemark("初始化报表成功");
        operLogService.inserOperLog(ptyUserOperLog);
        return resultMap;
    }

    /**
     * 添加字段 rowLevel
     *
     * @param fixedValue 固定表主体集
     * @param acitemsList
     */
    public void addValueField(List<Map> fixedValue, List<FrReportItem> acitemsList) {
        // Does nothing when there are no rows, the first row is empty, or there are no items. For
        // each row the first item whose id equals the row's item_id supplies rowLevel; rows
        // without a matching item get no rowLevel key.
        if (StringUtil.isNotEmpty(fixedValue)
                && StringUtil.isNotEmpty(fixedValue.get(0))
                && StringUtil.isNotEmpty(acitemsList))
        {
            for (Map map : fixedValue) {
                for (FrReportItem frReportItem : acitemsList) {
                    if (frReportItem.getItemId().equals(map.get("item_id"))) {
                        map.put("rowLevel", frReportItem.getRowLevel());
                        break;
                    }
                }
            }
        }
    }

    /**
     * For the single item in itemId, returns under "result" one row per formula that matches the
     * request, with amounts as field0, field1 and so on. When the item has no formulas and an
     * add_button configuration exists, the list holds one row carrying only addButton.
     */
    public Map queryEditFormula(DataSourceQo dataSourceQo) {
        Map resultMap = new HashMap();
        getReportCarried(dataSourceQo);
        List<Map> resultList = new ArrayList<>();
        List<String> itemIds = new ArrayList<>();
        itemIds.add(dataSourceQo.getItemId());
        int fiscal = dataSourceQo.getFiscal();
        List<FrReportConfiguration> list = frReportConfigurationDao.select(fiscal);
        // Only the first add_button configuration of the fiscal year is consulted below.
        List<FrReportConfiguration> addButtonList = list.stream().filter(configuration -> configuration.getReportCode().equals("add_button")).collect(Collectors.toList());

        // The item's formulas for this agency, account book and admin code, narrowed by
        // matchFormulaList for the fiscal year.
        List<FrReportFormula> frReportlist = etcReportDataSourceService.matchFormulaList(dataSourceQo.getFiscal(), frReportFormulaDao.selectByItemIds(itemIds,
                dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(), dataSourceQo.getAdmCode()));
        if (StringUtil.isNotEmpty(frReportlist)) {
            for (FrReportFormula frReportFormula : frReportlist) {
                // "*" fetch codes are replaced on the formula objects themselves, so both the
                // amount computation and the displayed codes use the request's concrete codes.
                if ("*".equals(frReportFormula.getFetchAcbCode())) {
                    frReportFormula.setFetchAcbCode(dataSourceQo.getAcbCode());
                }
                if ("*".equals(frReportFormula.getFetchAgyCode())) {
                    frReportFormula.setFetchAgyCode(dataSourceQo.getAgyCode());
                }
                if ("*".equals(frReportFormula.getFetchAdmCode())) {
                    frReportFormula.setFetchAdmCode(dataSourceQo.getAdmCode());
                }

                // Uses the single-formula overload, so each row shows that formula's own amounts
                // rather than an item total.
                List<BigDecimal> formulaAmtList = getValueByItem(frReportFormula, dataSourceQo, new HashMap());
                HashMap<String, Object> map = new HashMap<>();
                map.put("acbCode", frReportFormula.getFetchAcbCode());
                map.put("agyCode", frReportFormula.getFetchAgyCode());
                map.put("acoCode", frReportFormula.getAcoCode() + " " + frReportFormula.getAcoName());
                map.put("calcSymbo", frReportFormula.getCalcSymbo());
                map.put("fetchRule", frReportFormula.getFetchRule());
                map.put("actiems", etcUtilService.tenarayOperator(frReportFormula.getAcitems()));
                map.put("acitemName", etcUtilService.tenarayOperator(frReportFormula.getAcitemName()));
                map.put("isSystem", frReportFormula.getIsSystem());
                if (!StringUtil.isEmpty(addButtonList) && addButtonList.size() != 0) {
                    // addButton is true only when isConfiguration equals 1; a missing value gives
                    // false.
                    map.put("addButton", StringUtil.isEmpty(addButtonList.get(0).getIsConfiguration()) ? false :
                            (addButtonList.get(0).getIsConfiguration() == 1));
                }

                // Field names are zero-based; for example, a two-column report gives field0 and
                // field1.
                for (int i = 0; i < formulaAmtList.size(); i++) {
                    map.put("field" + i, formulaAmtList.get(i));
                }
                resultList.add(map);

            }
        }

        // Placeholder row, so the page still receives the addButton flag when the item has no
        // formulas.
        if (resultList.size() == 0 && !StringUtil.isEmpty(addButtonList) && addButtonList.size() != 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("addButton", StringUtil.isEmpty(addButtonList.get(0).getIsConfiguration()) ? false :
                    (addButtonList.get(0).getIsConfiguration() == 1));
            resultList.add(map);
        }

        resultMap.put("result", resultList);
        return resultMap;
    }


    /**
     * Builds an unsaved formula from the request and returns it with its computed amounts, for
     * preview before saveEditFormula persists anything.
     */
    public Map<String, Object> addEditFormula(DataSourceQo dataSourceQo) {
        getReportCarried(dataSourceQo);
        Map<String, Object> resultMap = new HashMap<>();
        List<Map<String, Object>> acitemObj = dataSourceQo.getAcitemObj();
        StringBuffer sb = new StringBuffer();
        StringBuffer acitemName = new StringBuffer();
        FrReportFormula frReportFormula = new FrReportFormula();
        // Each entry adds "type*code" to acitems and "typeName:code name" to acitemName,
        // comma-separated without a trailing comma; for example, entries (A,01) and (B,02) give
        // "A*01,B*02". Distinct types are collected as they appear.
        if (acitemObj != null && acitemObj.size() > 0) {
            List<String> acitemTypes = new ArrayList<>();
            for (int i = 0; i < acitemObj.size(); i++) {
                Map acitem = acitemObj.get(i);
                String acitemType = etcUtilService.tenarayOperator(acitem.get("acitemTypes"));
                String acitemTypeName = etcUtilService.tenarayOperator(acitem.get("acitemTypeName"));
                if (!acitemTypes.contains(acitemType)) {
                    acitemTypes.add(acitemType);
                }
                sb.append(acitemType + "*");
                acitemName.append(acitemTypeName + ":");


                String acitemcode = etcUtilService.tenarayOperator(acitem.get("acitemCodes"));
                String acitemcodeName = etcUtilService.tenarayOperator(acitem.get("acitemCodeName"));
                sb.append(acitemcode);
                acitemName.append(acitemcode + " " + acitemcodeName);
                if (i != acitemObj.size() - 1) {
                    sb.append(",");
                    acitemName.append(",");
                }
            }

            // Stored on the request before the amount computation below.
            dataSourceQo.setAcitemTypes(acitemTypes);

            frReportFormula.setAcitems(sb.toString());
            frReportFormula.setAcitemName(acitemName.toString());
        }
        frReportFormula.setFetchRule(dataSourceQo.getFetchRule());
        frReportFormula.setCalcSymbo(dataSourceQo.getCalcSymbo());
        frReportFormula.setAcoCode(dataSourceQo.getAcoCode());
        frReportFormula.setFetchAgyCode(dataSourceQo.getAgyCode());
        frReportFormula.setFetchAcbCode(dataSourceQo.getAcbCode());
        frReportFormula.setFetchAdmCode(dataSourceQo.getAdmCode());
        //取公式值
        List<BigDecimal> formulaAmtList = getValueByItem(frReportFormula, dataSourceQo, new HashMap());

        resultMap.put("acoCode", dataSourceQo.getAcoCode() + " " + dataSourceQo.getAcoName());
        resultMap.put("calcSymbo", dataSourceQo.getCalcSymbo());
        resultMap.put("fetchRule", frReportFormula.getFetchRule());
        resultMap.put("agyCode", dataSourceQo.getAgyCode());
        resultMap.put("acbCode", dataSourceQo.getAcbCode());
        resultMap.put("acitems", sb.toString());
        resultMap.put("acitemName", acitemName.toString());
        // isSystem is whatever a new FrReportFormula holds, because this method never sets it.
        resultMap.put("isSystem", frReportFormula.getIsSystem());
        //放入公式值
        for (int i = 0; i < formulaAmtList.size(); i++) {
            resultMap.put("field" + i, formulaAmtList.get(i));
        }

        return resultMap;
    }

    /**
     * Delete and insert share one transaction rolled back on any Exception, so a failed insert
     * restores the deleted formulas; Spring's timeout value is in seconds.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void saveEditFormula(DataSourceQo dataSourceQo) throws Exception {
        FrReportItem frReportItem = new FrReportItem();
        frReportItem.setItemId(dataSourceQo.getItemId());
        frReportItem.setReportId(dataSourceQo.getReportId());

        //删除原有公式信息
        if (iFrReportConfigurationService.getPaOptionAuthority(dataSourceQo.getFiscal(), null, null)) {
            //如果有权限
            FrReportFormula systemFormulaConditon = new FrReportFormula();
            systemFormulaConditon.setFormulaAgyCode("*");
            systemFormulaConditon.setFormulaAcbCode("*");
            // The admin-code wildcard is added to the delete condition only when the request
            // carries an admin code.
            if (!StringUtil.isEmpty(dataSourceQo.getAdmCode())) {
                systemFormulaConditon.setFormulaAdmCode("*");
            }
            // The item id is checked before any delete runs, so an empty id leaves the formula
            // table untouched.
            if (StringUtil.isEmpty(dataSourceQo.getItemId())) {
                log.error("保存的数据有问题，itemId为空");
                throw new Exception("保存的数据有问题,无法保存");
            }
            systemFormulaConditon.setItemId(dataSourceQo.getItemId());

            //1.删除系统级公式信息
            frReportFormulaDao.del(systemFormulaConditon);

            List<FrReportFormula> formulaAcoCodeList = dataSourceQo.getFormulaAcoCodeList();
            if (StringUtil.isNotEmpty(formulaAcoCodeList)) {
                //加入系统级公式
                frReportFormulaDao.insertBatch(etcReportDataSourceService.getSystemFormulaList(formulaAcoCodeList));
            }

        } else {
            //没有权限时只处理本单位公式
            FrReportFormula frReportFormula = new FrReportFormula();
            frReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
            frReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
            frReportFormula.setFormulaAdmCode(dataSourceQo.getAdmCode());
            //删除agy_code，acb_code的公式
            if (StringUtil.isEmpty(dataSourceQo.getItemId())) {
                log.error("保存的数据有问题，itemId为空");
                throw new Exception("保存的数据有问题,无法保存");
            }
            frReportFormula.setItemId(dataSourceQo.getItemId());
            frReportFormulaDao.del(frReportFormula);

            // removeRepeat filters the submitted list against the request before it is inserted as
            // agency-level formulas.
            List<FrReportFormula> formulaAcoCodeList = etcReportDataSourceService.removeRepeat(dataSourceQo.getFormulaAcoCodeList(), dataSourceQo);
            if (StringUtil.isNotEmpty(formulaAcoCodeList)) {
                frReportFormulaDao.insertBatch(formulaAcoCodeList);
            }
        }

        // Runs after the formula change: when a stored row exists for this request it is updated;
        // when none exists nothing is written and the next initReport recomputes the table.
        String queryStr = etcReportDataSourceService.joinEtcQueryValue(dataSourceQo);
        List<Map<String, Object>> fzValue = frDataSourceDao.querySql(queryStr);
        if (StringUtil.isNotEmpty(fzValue)) {
            frDataSourceDao.insertSql(etcReportDataSourceService.joinEtcUpdateValue(dataSourceQo));
        }

    }

    /**
     * Deleting the stored rows makes the next initReport find none, so reFetchData triggers a full
     * recompute with the current formulas.
     */
    public void fixeReportRefresh(DataSourceQo dataSourceQo) {
        // A report code is required, and a missing one raises RuntimeException before any delete.
        if (StringUtil.isEmpty(dataSourceQo.getReportCode())) {
            log.error("刷新时reportCode不能为空");
            throw new RuntimeException("刷新时reportCode不能为空");
        }
        //删除固定表数据
        dataSourceDao.deleteFzValue(dataSourceQo);
    }


    /**
     * 取得固定表的值
     */
    public List<Map> getEtcReportValue(DataSourceQo dataSourceQo, Map<String, List> agyFormularMap) {

        // Each guard below returns this empty list unchanged, so no rows are saved when the
        // formula map, the account data or the table structure is missing.
        List<Map> fixeValue = new ArrayList<>();
        if (!StringUtil.isNotEmpty(agyFormularMap)) {
            return fixeValue;
        }

        // Besides collecting account data, this clears itemId and sets acitemTypes on the shared
        // request object.
        Map<String, Object> etcAcoList = allEtcAcoList(dataSourceQo, agyFormularMap);
        if (!StringUtil.isNotEmpty(etcAcoList)) {
            return fixeValue;
        }

        //取得项目列表
        List<FrReportItem> itemList = agyFormularMap.get("item");
        List<Map> tableStructure = frTableService.getTableStructure(dataSourceQo.getReportCode());
        if (!StringUtil.isNotEmpty(tableStructure)) {
            return fixeValue;
        }

        for (FrReportItem frReportItem : itemList) {
            // The request's division code is copied onto each item before its row is built and
            // saved.
            frReportItem.setMofDivCode(dataSourceQo.getMofDivCode());
            //field1存在=sum或=SUM需要汇总项目值
            if (StringUtil.isNotEmpty(frReportItem.getField1()) && (frReportItem.getField1().contains("=SUM") || frReportItem.getField1().contains("=sum"))) {
                //将key转换成ETC_KEY
                fixeValue.add(etcReportDataSourceService.jointValueMap(tableStructure, frReportItem, dataSourceQo, null));
                // Summation rows get null values here; jointValueMap builds them without a formula
                // evaluation.
                continue;
            }
            //获取项目金额
            List<BigDecimal> valueByFormula = getValueByItem(frReportItem, dataSourceQo, etcAcoList, new HashMap());
            //将key转换成ETC_KEY,并添加其他属性
            fixeValue.add(etcReportDataSourceService.jointValueMap(tableStructure, frReportItem, dataSourceQo, valueByFormula));
        }

        //添加固定表数据
        if (StringUtil.isNotEmpty(fixeValue)) {
            // Rows are saved only when at least one was built, so the next initReport can read
            // them from the table.
            etcReportDataSourceService.saveEtcSql(fixeValue, dataSourceQo);
        }

        return fixeValue;
    }

    //本年预约取值方式
    public List<Map> getValueByExternal(DataSourceQo dataSourceQo) {

        // Converts the remote ledger rows one to one into table rows. disp_order counts from 1, a
        // null amount becomes "0", and id and item_id get new UUIDs on every call, so repeated
        // calls return different ids for the same lines.
        List<Map> fixeValue = new ArrayList<>();

        GalAcarecoQO qo = new GalAcarecoQO();
        qo.setAgyCode(dataSourceQo.getAgyCode());
        qo.setAcbCode(dataSourceQo.getAcbCode());
        qo.setFiscal(dataSourceQo.getFiscal());
        qo.setIsIncludeUnpost(dataSourceQo.getIsIncludeUnPosted());
        List<RowBeanAcareco> rowBeanAcarecoList = this.iGalAcarecoStatementService.getReporData(qo);

        if (StringUtil.isNotEmpty(rowBeanAcarecoList)) {
            for (int i = 0; i < rowBeanAcarecoList.size(); i++) {
                Map map = new HashMap();
                map.put("agy_code", dataSourceQo.getAgyCode());
                map.put("acb_code", dataSourceQo.getAcbCode());
                map.put("adm_code", dataSourceQo.getAdmCode());
                map.put("fiscal", dataSourceQo.getFiscal());
                map.put("rptype", dataSourceQo.getReportType());
                map.put("bzq", dataSourceQo.getPerd());
                map.put("xm", rowBeanAcarecoList.get(i).getAcarecoName());
                map.put("je", StringUtil.nvl(rowBeanAcarecoList.get(i).getCurrAmt(), "0"));
                map.put("rowLevel", rowBeanAcarecoList.get(i).getRowLevelNo());
                map.put("disp_order", i + 1);
                map.put("id", StringUtil.getUUID());
                map.put("item_id", StringUtil.getUUID());
                fixeValue.add(map);
            }
        }
        return fixeValue;

    }


    public Map<String, Object> allEtcAcoList(DataSourceQo dataSourceQo, Map<String, List> agyFormularMap) {
        // Returns "dataList" (account data filtered to the formulas' account codes), "formulaMap"
        // (item id to its formulas) and "inAndDe" (income_cost account data), which the
        // four-argument getValueByItem reads by these keys.
        Map<String, Object> result = new HashMap<>();
        //本单位内数据
        if (!StringUtil.isNotEmpty(agyFormularMap)) {
            return result;
        }
        List<FrReportItem> itemList = agyFormularMap.get("item");
        //本单位内公式
        List<FrReportFormula> agyFormular = agyFormularMap.get("formula");

        Map<String, Object> formularMap = new HashMap<>();
        //保存公式
        List<FrReportFormula> formulaList = new ArrayList<>();
        //保存项目type
        List<String> acitemType = new ArrayList<>();
        //保存科目code
        List<String> acoCodes = new ArrayList<>();

        //组合公式和项目
        if (StringUtil.isNotEmpty(agyFormular)) {
            // When any formulas exist, every item gets a formulaMap entry, possibly an empty list,
            // so lookups by item id do not return null.
            for (FrReportItem frReportItem : itemList) {
                //筛选符合条件的公式
                formulaList = agyFormular.stream().filter(formula -> formula.getItemId().equals(frReportItem.getItemId())).collect(Collectors.toList());

                formularMap.put(frReportItem.getItemId(), formulaList);

                if (StringUtil.isNotEmpty(formulaList)) {
                    for (FrReportFormula frReportFormula : formulaList) {
                        acoCodes.add(frReportFormula.getAcoCode());
                        if (StringUtil.isNotEmpty(frReportFormula.getAcitems())) {
                            List<String> acitemTypes = dataSourceService.getAcitemTypes(frReportFormula.getAcitems());
                            // removeAll followed by addAll keeps the types distinct and moves a
                            // repeated type to the end; for example, [A,B] plus [A] gives [B,A].
                            acitemType.removeAll(acitemTypes);
                            acitemType.addAll(acitemTypes);
                        }
                    }

                }
            }
        }
        // Clearing itemId makes the account query cover all items; the caller's request object
        // keeps these changes.
        dataSourceQo.setItemId(null);
        dataSourceQo.setAcitemTypes(acitemType);

        //取得同级单位数据
        List<List<Map>> allAcoCode = etcReportDataSourceService.getAllAcoCode(dataSourceQo);
        // Keeps only the account rows whose ACO_CODE, looked up in either key case, matches one of
        // the formula codes.
        allAcoCode = allAcoCode.stream().map(list -> list.stream().filter(map -> etcReportDataSourceService.matchAco((String) FrTool.getKeyByUpOrLower(map, "ACO_CODE"), acoCodes)).collect(Collectors.toList())).collect(Collectors.toList());

        // Works on a deep clone because getInAndDeValue temporarily switches the report code.
        DataSourceQo condition = dataSourceQo.deepClone();
        //取得内外部单位来源抵销数据
        List<List<Map>> inAndDeValueMap = getInAndDeValue(condition);


        result.put("dataList", allAcoCode);
        result.put("formulaMap", formularMap);
        result.put("inAndDe", inAndDeValueMap);

        return result;
    }


    /**
     * 取得本单位所有固定表公式和项目列表
     *
     * @param dataSourceQo
     * @return
     */
    private Map<String, List> getEtcFormularList(DataSourceQo dataSourceQo) {

        // An empty map is returned when the report has no items, which makes getEtcReportValue
        // return no rows.
        Map<String, List> agyEtcMap = new HashMap<>();

        //取得所有上报单位的项目列表
        List<FrReportItem> itemList = frReportItemDao.getReportItemByReportId(dataSourceQo.getReportId());

        if (!StringUtil.isNotEmpty(itemList)) {
            return agyEtcMap;
        }

        //取得项目id列表
        List<String> itemIds = itemList.stream().map(FrReportItem::getItemId).collect(Collectors.toList());

        //取出本单位所有公式
        List<FrReportFormula> allFormular = frReportFormulaDao.selectByItemIds(itemIds, dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(), dataSourceQo.getAdmCode());
        agyEtcMap.put("item", itemList);
        agyEtcMap.put("formula", allFormular);

        return agyEtcMap;
    }


    /**
     * 采用FzXXX表查询固定表的值
     *
     * @param dataSourceQo
     * @return
     */
    private List<Map> getFromByEtc(DataSourceQo dataSourceQo) {
        // Reads the stored rows straight from the table named by the report code, filtered by
        // agency, account book, fiscal year, report type, optional admin code, division code and
        // period, in disp_order sequence; an empty request yields an empty list.
        List<Map> fixeValue = new ArrayList<>();
        StringBuffer fetchSql = new StringBuffer();

        if (!StringUtil.isEmpty(dataSourceQo)) {

            fetchSql.append("select * from ").append(dataSourceQo.getReportCode()).append(" where agy_code = '").append(escapeSql(dataSourceQo.getAgyCode()));
            fetchSql.append("' and acb_code = '").append(escapeSql(dataSourceQo.getAcbCode())).append("' ");
            // fiscal is appended as a number, without quotes.
            fetchSql.append(" and fiscal= ").append(dataSourceQo.getFiscal()).append(" and rptype = '").append(escapeSql(dataSourceQo.getReportType())).append("'");
            if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())) {
                fetchSql.append(" and adm_code= '").append(escapeSql(dataSourceQo.getAdmCode())).append("' ");
            }
            // Used when the request has no division code of its own.
            String mofDivCode = "87";
            if (StringUtil.isNotEmpty(dataSourceQo.getMofDivCode())) {
                mofDivCode = dataSourceQo.getMofDivCode();
            }

            fetchSql.append(" and mof_div_code= '" + escapeSql(mofDivCode) + "'");

            fetchSql.append(" and bzq ='").append(escapeSql(dataSourceQo.getPerd())).append("'");
            fetchSql.append(" order by disp_order ");


            fixeValue = dataSourceDao.querySql(fetchSql.toString());//取得固定表的值
        }

        return fixeValue;
    }

    /**
     * 查询单体汇总数据时，从etc固定表直接查出对应的账套的数据
     *
     * @param dataSourceQo
     * @return
     */
    private List<Map> getEtcDataByAcbCodes(DataSourceQo dataSourceQo) {
        // Builds an agency condition plus, when account books are listed, an IN clause of their
        // escaped, quoted codes; commonMethodService turns that condition into the full select.
        // With no listed account books only the agency condition is used.
        List<Map> fixeValue = new ArrayList<>();
        StringBuffer fetchSql = new StringBuffer();

        String agyAcbCodestr = "agy_code = '" + escapeSql(dataSourceQo.getAgyCode()) + "' ";
        String acbCodeStr = "";
        if (StringUtil.isNotEmpty(dataSourceQo.getAcbCodes()) && dataSourceQo.getAcbCodes().size() > 0) {
            StringBuffer acbCodes = new StringBuffer("AND acb_code IN (");
            for (String acbCode : dataSourceQo.getAcbCodes()) {
                acbCodes.append("'").append(escapeSql(acbCode)).append("' ,");
            }
            // removeComma is applied to the joined codes before the closing parenthesis is added.
            String acbCodeSql = FrDBTools.removeComma(acbCodes.toString());
            acbCodeStr = acbCodeSql.concat(") ");
        }

        fetchSql.append(commonMethodService.jointSelSql(dataSourceQo, agyAcbCodestr.concat(acbCodeStr)));

        fixeValue = dataSourceDao.querySql(fetchSql.toString());

        return fixeValue;
    }

    /**
     * 取项目值
     *
     * @param frReportItem       项目
     * @param dataSourceQo       请求参数
     * @param dataAndFormulaMap
     * @param codeLevelMap       科目项目级次map
     * @return
     */
    public List<BigDecimal> getValueByItem(FrReportItem frReportItem, DataSourceQo dataSourceQo, Map<String, Object> dataAndFormulaMap, Map<String, Integer> codeLevelMap) {
        //创建要返回的属性个数
        List<BigDecimal> result = new LinkedList<>();
        BigDecimal totalAmtOne = BigDecimal.valueOf(0.0);
        BigDecimal totalAmtTwo = BigDecimal.valueOf(0.0);
        BigDecimal totalAmtThree = BigDecimal.valueOf(0.0);
        BigDecimal totalAmtFour = BigDecimal.valueOf(0.0);

        // The map must come from allEtcAcoList, because formulaMap is dereferenced without a null
        // check.
        Map formulaMap = (Map) dataAndFormulaMap.get("formulaMap");
        List<FrReportFormula> frReportFormulas = (List<FrReportFormula>) formulaMap.get(frReportItem.getItemId());
        //同级单位科目所有数据
        List<List<Map>> allSameAgyAcb = (List<List<Map>>) dataAndFormulaMap.get("dataList");
        //内部单位来源抵销数量
        List<List<Map>> inAndDeValueMap = (List<List<Map>>) dataAndFormulaMap.get("inAndDe");
        //获取含"合计"的新增项目的值时，不取值
        if (!frReportItem.getItemName().contains("合计")) {
            if (StringUtil.isNotEmpty(frReportFormulas)) {
                //具体项目有相同科目公式的情况
                for (FrReportFormula frReportFormula : frReportFormulas) {
                    switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
                        case 1:
                            List<BigDecimal> values = etcReportDataSourceService.getValueByFormula(frReportFormula, dataSourceQo, allSameAgyAcb, codeLevelMap);
                            totalAmtOne = totalAmtOne.add(values.get(0));
                            break;
                        case 2:
                            List<BigDecimal> formulaAmtList = etcReportDataSourceService.getValueByFormula(frReportFormula, dataSourceQo, allSameAgyAcb, codeLevelMap);
                            totalAmtOne = totalAmtOne.add(formulaAmtList.get(0));
                            totalAmtTwo = totalAmtTwo.add(formulaAmtList.get(1));
                            break;
                        case 4:
                        case 5:
                            List<FrReportFormula> frList = new ArrayList<>();
                            frList.add(frReportFormula);
                            //本年项目金额
                            List<BigDecimal> valueByFormula = etcReportDataSourceService.getValueByFormula(frReportFormula, dataSourceQo, allSameAgyAcb, codeLevelMap);
                            // For four- and five-column reports, column one is index 1 of the
                            // formula result, columns two and three are the increase and decrease,
                            // and column four is index 0.
                            totalAmtOne = totalAmtOne.add(valueByFormula.get(1));
                            //本期增减
                            List<BigDecimal> increseAndDecrese = etcReportDataSourceService.currentIncreseAndDecrese(frList, dataSourceQo, inAndDeValueMap, codeLevelMap);
                            totalAmtTwo = totalAmtTwo.add(increseAndDecrese.get(0));
                            totalAmtThree = totalAmtThree.add(increseAndDecrese.get(1));
                            //本期金额放在最后正好
                            totalAmtFour = totalAmtFour.add(valueByFormula.get(0));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        //需要用添加的顺序
        switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
            case 1:
                result.add(totalAmtOne);
                break;
            case 2:
                result.add(totalAmtOne);
                result.add(totalAmtTwo);
                break;
            case 4:
            case 5:
                result.add(totalAmtOne);
                result.add(totalAmtTwo);
                result.add(totalAmtThree);
                result.add(totalAmtFour);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 取属性值，适用于后续新增公式
     *
     * @param frReportFormula 公式
     * @param dataSourceQo    请求参数
     * @param codeLevelMap    科目项目级次map
     * @return
     */
    public List<BigDecimal> getValueByItem(FrReportFormula frReportFormula, DataSourceQo dataSourceQo, Map<String, Integer> codeLevelMap) {
        //创建要返回的属性个数
        List<BigDecimal> result = new LinkedList<>();
        BigDecimal totalAmtOne = BigDecimal.valueOf(0.0);
        BigDecimal totalAmtTwo = BigDecimal.valueOf(0.0);
        BigDecimal totalAmtThree = BigDecimal.valueOf(0.0);
        BigDecimal totalAmtFour = BigDecimal.valueOf(0.0);
        switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
            case 1:
                List<BigDecimal> values = etcReportDataSourceService.getValueByFormula(frReportFormula, dataSourceQo, codeLevelMap);
                totalAmtOne = values.get(0);
                break;
            case 2:
                List<BigDecimal> formulaAmtList = etcReportDataSourceService.getValueByFormula(frReportFormula, dataSourceQo, codeLevelMap);
                totalAmtOne = formulaAmtList.get(0);
                totalAmtTwo = formulaAmtList.get(1);
                break;
            case 4:
                List<FrReportFormula> frList = new ArrayList<>();
                frList.add(frReportFormula);
                //本年项目金额
                List<BigDecimal> valueByFormula = etcReportDataSourceService.getValueByFormula(frReportFormula, dataSourceQo, codeLevelMap);
                totalAmtOne = valueByFormula.get(0);
                //本期增减
                List<BigDecimal> increseAndDecrese = etcReportDataSourceService.currentIncreseAndDecrese(frList, dataSourceQo, codeLevelMap);
                totalAmtTwo = increseAndDecrese.get(0);
                totalAmtThree = increseAndDecrese.get(1);
                //本期金额放在最后正好
                totalAmtFour = valueByFormula.get(1);
                break;
            default:
                break;
        }
        switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
            case 1:
                result.add(totalAmtOne);
                break;
            case 2:
                result.add(totalAmtOne);
                result.add(totalAmtTwo);
                break;
            case 4:
                //需要用添加的顺序
                result.add(totalAmtOne);
                result.add(totalAmtTwo);
                result.add(totalAmtThree);
                result.add(totalAmtFour);
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * 引用其他项目的值时，将本单位固定表相应项目的数据清除，这个数据已经被其他项目引用
     *
     * @param frReportItem
     * @param dataSourceQo
     */
    private void delEtcSql(FrReportItem frReportItem, DataSourceQo dataSourceQo, Map<String, Object> valMap) {

        // Deletes the stored rows for this agency, account book, fiscal year, type and period,
        // adding an equality condition for each entry of valMap whose value equals the item name.
        StringBuffer delSql = new StringBuffer();
        delSql.append("delete from ").append(dataSourceQo.getReportCode()).append(" where 1=1 ");
        delSql.append("AND agy_code = '").append(escapeSql(dataSourceQo.getAgyCode())).append("' ");
        delSql.append("AND acb_code = '").append(escapeSql(dataSourceQo.getAcbCode())).append("' ");
        // fiscal is compared here as a quoted string.
        delSql.append("AND fiscal = '").append(dataSourceQo.getFiscal()).append("' ");
        delSql.append("AND rptype = '").append(escapeSql(dataSourceQo.getReportType())).append("' ");
        delSql.append("AND bzq = '").append(escapeSql(dataSourceQo.getPerd())).append("' ");

        for (Map.Entry<String, Object> map : valMap.entrySet()) {
            if (frReportItem.getItemName().equals(map.getValue())) {
                delSql.append("AND ").append(map.getKey()).append(" = '").append(escapeSql(map.getValue())).append("' ");
            }
        }

        dataSourceDao.deleteSql(delSql.toString());

    }

    /**
     * 以income_cost取得科目数据，之后还原reportCode
     *
     * @param dataSourceQo
     * @return
     */
    public List<List<Map>> getInAndDeValue(DataSourceQo dataSourceQo) {
        // Runs getAllAcoCode with the report code set to income_cost, then puts the original code
        // back; the object passed in is changed during the call, which is why allEtcAcoList hands
        // it a clone.
        String reportCode = dataSourceQo.getReportCode();
        dataSourceQo.getReportType();
        dataSourceQo.setReportCode("income_cost");
        List<List<Map>> inAndDeValueMap = etcReportDataSourceService.getAllAcoCode(dataSourceQo);
        dataSourceQo.setReportCode(reportCode);

        return inAndDeValueMap;
    }

    /**
     * 不同固定表默认是否查询结转数据
     *
     * @param dataSourceQo
     */
    private void getReportCarried(DataSourceQo dataSourceQo) {
        // Nothing is set when the report code is empty. Each of the ten listed codes excludes
        // carried-over data (0), and any other code includes it (1); unposted entries are always
        // included.
        if (StringUtil.isNotEmpty(dataSourceQo.getReportCode())) {
            if ("fz_ftj".equals(dataSourceQo.getReportCode())
                    || "fz_qtsr".equals(dataSourceQo.getReportCode())
                    || "fz_ywhdff_1".equals(dataSourceQo.getReportCode())
                    || "fz_ywhdff_2".equals(dataSourceQo.getReportCode())
                    || "fz_dwglfy_1".equals(dataSourceQo.getReportCode())
                    || "fz_dwglfy_2".equals(dataSourceQo.getReportCode())
                    || "fz_jyfy_1".equals(dataSourceQo.getReportCode())
                    || "fz_jyfy_2".equals(dataSourceQo.getReportCode())
                    || "fz_qtfy".equals(dataSourceQo.getReportCode())
                    || "fz_bqff".equals(dataSourceQo.getReportCode())) {
                dataSourceQo.setIsIncluedCarried(0);
            } else {
                dataSourceQo.setIsIncluedCarried(1);
            }
            //统一包含未审核的科目
            dataSourceQo.setIsIncludeUnPosted(1);
        }

    }

    public Map handleTitleRequiredPattern(Map map, String reportCode) {
        // Without a key list for the report code the map is returned as is. Otherwise a new map
        // holds only the configured keys, with missing values set to ""; for example, keys [a,b]
        // and map {a:1,c:2} give {a:1,b:""}.
        String[] keys = EtcConstant.CODE_HEADKEY.get(reportCode);
        if (keys == null || keys.length == 0) {
            return map;
        }
        Map requiredPattern = new HashMap<>();
        for (String key : keys) {
            requiredPattern.put(key, StringUtil.nvl(map.get(key), ""));
        }
        return requiredPattern;
    }


    /**
     * 数据没查询到，或者查询出来后没有主键字段，说明etcKey设置的不对，返回true
     *
     * @param fixedValue
     * @return
     */
    private Boolean reFetchData(List<Map> fixedValue) {
        // Returns true when the list is empty, or when a row lacks its primary key: ITEM_ID in
        // upper case outside MySQL, item_id in lower case on MySQL.
        Boolean isAgain = false;
        Boolean isOracle = !DBUtil.isMysql();

        if (!StringUtil.isNotEmpty(fixedValue)) {
            isAgain = true;
        }
        // When the first row is empty the key check is skipped and false is returned, so such rows
        // are kept rather than recomputed.
        if (StringUtil.isNotEmpty(fixedValue) && StringUtil.isNotEmpty(fixedValue.get(0))) {
            for (Map map : fixedValue) {
                //oracle中的主键字段为大写ITEM_ID
                if (isOracle && StringUtil.isEmpty(map.get("ITEM_ID"))) {
                    isAgain = true;
                    break;
                }
                if (!isOracle && StringUtil.isEmpty(map.get("item_id"))) {
                    isAgain = true;
                    break;
                }
            }
        }
        return isAgain;
    }
}
