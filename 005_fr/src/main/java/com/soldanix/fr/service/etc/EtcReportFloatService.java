/*
 * Builds the floating, indicator-driven rows of a report and maintains the indicator and formula
 * settings they depend on. getEtcFloatFormularList gathers column title IDs, formulas and
 * indicator details under the keys titleId, formula and acitems. getEtcFloatValue feeds that map
 * through allEtcFloatAcoList to fetch account data per fetch type, evaluates each leaf indicator
 * per column, then adds spreadsheet-style =SUM rows for parent levels, current-period summaries
 * and an optional grand total, before merging with fixed values and saving. The DataSourceQo
 * passed in is changed along the way (acitem types, item ID, fetch type), and codeLevelMap carries
 * indicator levels plus a leaf-level entry into formula evaluation.
 */
package com.soldanix.fr.service.etc;

import com.soldanix.fr.api.etc.IEtcFixeNumService;
import com.soldanix.fr.api.etc.IEtcReportFloatService;
import com.soldanix.fr.api.etc.IFrReportConfigurationService;
import com.soldanix.fr.common.EtcConstant;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportFormulaDao;
import com.soldanix.fr.dao.host.FrReportItemDetailDao;
import com.soldanix.fr.dao.host.FrReportTitleDao;
import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportItemDetail;
import com.soldanix.fr.entity.host.FrReportTitle;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.service.host.CommonMethodService;
import com.soldanix.fr.service.host.DataSourceService;
import com.soldanix.fr.service.rpt.FrDbMetaService;
import com.soldanix.fr.service.rpt.FrTableService;
import com.soldanix.pub.api.IPaDbMetaService;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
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

/** 
* @ClassName: EtcReportFloatService 
* @Description:动态浮动汇总查询
*/
@Indexed
@Service
public class EtcReportFloatService implements IEtcReportFloatService {
    private static final Logger log = LoggerFactory.getLogger(EtcReportFloatService.class);
    @Autowired
    FrDbMetaService frDbMetaService;
    @Autowired
    FrReportTitleDao frReportTitleDao;
    @Autowired
    FrReportFormulaDao frReportFormulaDao;
    @Autowired
    FrReportItemDetailDao frReportItemDetailDao;
    @Autowired
    DataSourceDao dataSourceDao;
    @Autowired
    DataSourceService dataSourceService;
    /**
     * Collaborator for account-data fetching, single-formula evaluation, fetch-type defaults,
     * ordering, and turning indicator details into row maps; the methods below pass their shared
     * lists and maps through it.
     */
    @Autowired
    EtcReportDataSourceService etcReportDataSourceService;
    @Autowired
    FrReportDao frReportDao;
    @Autowired
    CommonMethodService commonMethodService;
    @Autowired
    EtcFixeNumService etcFixeNumService;
    @Autowired
    IFrReportConfigurationService iFrReportConfigurationService;
    @Autowired
    EtcUtilService etcUtilService;
    @Autowired
    FrTableService frTableService;
    @Autowired
    IEtcFixeNumService iEtcFixeNumService;

    /**
     * Read only in setValueDispOrder to detect a DM database, which gets the upper-case DISP_ORDER
     * key.
     */
    @Autowired
    IPaDbMetaService paDbMetaService;

    /**
     *  @Description: 动态数据提取,根据公式和电子帐簿取数，分层求和
     *  @Param: dataSourceQo, floatFormularMap, fixedValue, acitemsOutMap
     *  @return: List<Map>
     */
    @Override
    public List<Map> getEtcFloatValue(DataSourceQo dataSourceQo, Map<String, List> floatFormularMap, List<Map> fixedValue,
                                      Map<String, List<FrReportItemDetail>> acitemsOutMap) {
        // Stays empty and is returned as is when there are no formulas or the account-data lookup
        // yields nothing.
        List<Map> floatValue = new ArrayList<>();
        // 获取公式集合
        if (!StringUtil.isNotEmpty(floatFormularMap)) {
            return floatValue;
        }
        // 获取所有会计科目
        Map<String, Object> etcFloatAcoList = allEtcFloatAcoList(dataSourceQo, floatFormularMap);
        if (!StringUtil.isNotEmpty(etcFloatAcoList)) {
            return floatValue;
        }
        // 报表列对应的取数公式集合
        List<String> titleIds = floatFormularMap.get("titleId");
        // 获取公式集合
        Map<String, Object> formularMap = (Map<String, Object>) etcFloatAcoList.get("formulaMap");
        // 指标汇总行
        List<FrReportItemDetail> itemDetailList = floatFormularMap.get("acitems");
        // Maps each indicator's acitems string to its row level, with "1" passed to StringUtil.nvl
        // as the fallback; compValueByItems later adds an entry under EtcConstant.ETC_IS_LEAF to
        // this same map before formulas are evaluated.
        Map<String, Integer> codeLevelMap = new HashMap<>();
        // 指标的层级放入Map，key为指标
        itemDetailList.stream().forEach(as -> codeLevelMap.put(as.getAcitems(), Integer.valueOf(StringUtil.nvl(as.getRowLevel(), "1"))));
        // Exposes the indicator list to the caller before computing; comboFloatData can overwrite
        // this entry through compFixedValue. The steps that follow split indicators by type,
        // compute leaf values and sum rows into floatValue, then merge with fixedValue, and that
        // merged result replaces floatValue.
        acitemsOutMap.put("acitems", floatFormularMap.get("acitems"));
        // 按指标类型拆分指标，并判断指标子父级
        Map<String, List<FrReportItemDetail>> items = spliTDataByRowLevel(itemDetailList);
        // 获取取数结果集
        compValueByItems(dataSourceQo, items, itemDetailList, titleIds, formularMap, etcFloatAcoList, floatValue, false, codeLevelMap);
        // 合并固定数和浮动数
        floatValue = comboFloatData(fixedValue, floatValue, dataSourceQo, acitemsOutMap, codeLevelMap);
        // 保存取数结果
        if (StringUtil.isNotEmpty(floatValue)) {
            // Persists only a non-empty result; the list returned may be the caller's fixedValue
            // list with floating rows merged into it.
            etcReportDataSourceService.saveEtcSql(floatValue, dataSourceQo);
        }
        return floatValue;
    }

    /**
     *  @Description: 遍历指标获取它的值
     *  @Param: dataSourceQo, items, itemDetailList, titleIds, formularMap, etcFloatAcoList, floatValue, compSource, codeLevelMap
     *  @return: void
     */
    public void compValueByItems(DataSourceQo dataSourceQo, Map<String, List<FrReportItemDetail>> items, List<FrReportItemDetail> itemDetailList,
                                 List<String> titleIds, Map<String, Object> formularMap, Map<String, Object> etcFloatAcoList,
                                 List<Map> floatValue, Boolean compSource, Map<String, Integer> codeLevelMap) {
        // 定义之后合计使用
        List<FrReportItemDetail> sumItemDetails = new ArrayList<>();
        // 存储以dispOrder排序后的Map
        Map<String, List<FrReportItemDetail>> itemMap = new HashMap<>();
        // 字段排序
        List<Map> tableStructure = frTableService.getTableStructure(dataSourceQo.getReportCode());
        // 动态排序，展示DispOrder起始值
        Integer dispOrder = 0;
        // 遍历指标
        for (String s : items.keySet()) {
            // Each key is an indicator type from spliTDataByRowLevel; HashMap key order decides
            // which group is numbered first, because dispOrder runs on across groups. Within a
            // group, rows whose isChild equals EtcConstant.ETC_ZERO are evaluated against the
            // formulas, then the other rows become SUM rows over them.
            List<FrReportItemDetail> detailList = items.get(s);
            // The highest and lowest row levels in this group bound the recursion in
            // sumRowLevelItemValue.
            Integer maxRowLevel = etcReportDataSourceService.maxRowLevel(detailList);
            Integer minRowLevel = etcReportDataSourceService.minRowLevel(detailList);
            // Overwritten per group, so when formula evaluation reads codeLevelMap it sees the
            // maximum level of the group currently being processed.
            codeLevelMap.put(EtcConstant.ETC_IS_LEAF, maxRowLevel);
            // Tests the full indicator list rather than this group's list; the groups themselves
            // come from that list, so a group exists only when it is non-empty.
            if (StringUtil.isNotEmpty(itemDetailList)) {
                // 叶子指标记录
                List<FrReportItemDetail> itemVlaue = new ArrayList<>();
                // 非叶子指标记录
                List<FrReportItemDetail> itemVlaueTwo = new ArrayList<>();
                // 判断是否最小子级
                for (FrReportItemDetail frReportItemDetail : detailList) {
                    // Null rows and rows whose isChild differs from EtcConstant.ETC_ZERO go to the
                    // second list and get no formula values of their own.
                    if (!StringUtil.isEmpty(frReportItemDetail) && EtcConstant.ETC_ZERO.equals(frReportItemDetail.getIsChild())) {
                        // 混合公式
                        Map<String, Object> formularMapNew = new HashMap<>();
                        // With null titleIds, as passed by compFixedValue, no per-row formulas are
                        // built and formularMapNew stays empty.
                        if (StringUtil.isNotEmpty(titleIds)) {
                            for (int i = 0; i < titleIds.size(); i++) {
                                // 根据指标修改公式
                                List<FrReportFormula> formulaList = (List<FrReportFormula>) formularMap.get(titleIds.get(i));
                                // Builds this row's own copy of each column's formulas by
                                // combining them with the row's acitems; the column index i is
                                // passed on so a default fetch type can be chosen per column.
                                List<FrReportFormula> newFormulaList = modeAcitemsAndFormula(i, dataSourceQo, frReportItemDetail, formulaList);
                                formularMapNew.put(titleIds.get(i), newFormulaList);
                            }
                        }
                        // 根据拼接出的公式取数
                        List<BigDecimal> valueByFormula = getFloatValueByTitle(dataSourceQo, etcFloatAcoList, titleIds, formularMapNew, codeLevelMap);
                        // 汇总明细时为了筛选出终级叶子但不拼接为报表值
                        if (compSource) {
                            // In the recompute path (compSource true) every leaf is kept for
                            // ordering and for the sum formulas, though no value row is emitted
                            // for it here.
                            itemVlaue.add(frReportItemDetail);
                        }
                        // An empty list means no column yielded a non-zero figure (see
                        // getFloatValueByTitle), so the leaf produces no row and is not added to
                        // the ordering list here.
                        if (StringUtil.isNotEmpty(valueByFormula)) {
                            itemVlaue.add(frReportItemDetail);
                            FrReportItem frReportItem = etcReportDataSourceService.transItemDetail(frReportItemDetail);
                            // Converts the detail to a report item and lays out a row map using
                            // the table's column order and the computed column values.
                            floatValue.add(etcReportDataSourceService.jointValueMap(tableStructure, frReportItem, dataSourceQo, valueByFormula));
                        }
                    } else {
                        // Non-leaf rows wait here; setValueOrder keeps only those that have at
                        // least one leaf beneath them by code prefix.
                        itemVlaueTwo.add(frReportItemDetail);
                    }
                }
                // 根据dispOrder排序
                setValueOrder(dispOrder, s, itemVlaue, itemVlaueTwo, sumItemDetails, itemMap);
                // 递推排序
                dispOrder += itemMap.get(s).size();
                // Before this branch, setValueOrder numbers the group's kept rows from the running
                // dispOrder, which then advances by the kept count, e.g. a first group of 3 rows
                // starting at 0 makes the next group start at 3. CURRENT groups get one comma-list
                // SUM per summary row; other groups get level-by-level SUM rows.
                if ("CURRENT".equals(s)) {
                    // 处理当期数指标
                    currentItemValue(dataSourceQo, itemMap.get(s), itemVlaue, tableStructure, floatValue);
                } else {
                    // 处理所有非当期数指标
                    sumRowLevelItemValue(maxRowLevel, minRowLevel, dataSourceQo, itemMap.get(s), tableStructure, floatValue);
                }
            }
        }
        // 排序集合赋值
        if (StringUtil.isNotEmpty(floatValue) && StringUtil.isNotEmpty(floatValue.get(0)) && StringUtil.isNotEmpty(itemMap)) {
            // Copies final disp orders onto the row maps by item ID. Afterwards, for report codes
            // listed in EtcConstant.ETC_FLOAT_SUM, a grand-total row over the top rows is appended
            // at disp order itemDetailList.size() + 1, e.g. 9 for 8 indicators.
            setValueDispOrder(floatValue, itemMap);
        }
        // 只有特定报表需要定义合计
        if (StringUtil.isNotEmpty(floatValue) && StringUtil.isNotEmpty(floatValue.get(0)) && EtcConstant.ETC_FLOAT_SUM.contains(dataSourceQo.getReportCode())) {
            // 合计写于底部
            sumItemValue(itemDetailList.size() + 1, dataSourceQo, sumItemDetails, tableStructure, floatValue);
        }
    }

    /**
     * 根据不同报表的指标数量，分别获取对应的列的值并以list返回 @method: getFloatValueByTitle @param: @param dataSourceQo @param:
     * etcFloatAcoList @param: titleIds @param: formularMap @param: codeLevelMap @return: List<BigDecimal> @throws
     */
    public List<BigDecimal> getFloatValueByTitle(DataSourceQo dataSourceQo, Map<String, Object> etcFloatAcoList, List<String> titleIds,
                                                 Map<String, Object> formularMap, Map<String, Integer> codeLevelMap) {
        // Evaluates one figure per data column for a single row and returns them in column order;
        // the number of columns comes from EtcConstant.REPORT_NUM for the report code, and in
        // every case the columns are taken from the end of titleIds.
        List<BigDecimal> result = new LinkedList<BigDecimal>();
        if (!StringUtil.isNotEmpty(etcFloatAcoList)) {
            // Without fetched data nothing can be evaluated, so an empty list is returned.
            return result;
        }
        // 执行公式需要取数的原数据
        Map allValueSource = (Map) etcFloatAcoList.get("dataList");
        // 列标题ID
        String formulaOne = null;
        String formulaTwo = null;
        String formulaThree = null;
        String formulaFour = null;
        // 获取数需要的公式
        switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
            // Values 5 and 4 share one layout: the last four title IDs, e.g. indexes 2 to 5 when
            // there are six. Only the third of them is evaluated with flag 1, the others with 0.
            case 5:
            case 4:
                formulaOne = titleIds.get(titleIds.size() - 4);
                formulaTwo = titleIds.get(titleIds.size() - 3);
                formulaThree = titleIds.get(titleIds.size() - 2);
                formulaFour = titleIds.get(titleIds.size() - 1);
                result.add(etcReportDataSourceService.getFloatValueByFormula(dataSourceQo, (List<FrReportFormula>) formularMap.get(formulaOne), allValueSource, 0, codeLevelMap));
                result.add(etcReportDataSourceService.getFloatValueByFormula(dataSourceQo, (List<FrReportFormula>) formularMap.get(formulaTwo), allValueSource, 0, codeLevelMap));
                result.add(etcReportDataSourceService.getFloatValueByFormula(dataSourceQo, (List<FrReportFormula>) formularMap.get(formulaThree), allValueSource, 1, codeLevelMap));
                result.add(etcReportDataSourceService.getFloatValueByFormula(dataSourceQo, (List<FrReportFormula>) formularMap.get(formulaFour), allValueSource, 0, codeLevelMap));
                break;
            // Two data columns: the last two title IDs, both evaluated with flag 0.
            case 2:
                formulaOne = titleIds.get(titleIds.size() - 2);
                formulaTwo = titleIds.get(titleIds.size() - 1);
                result.add(etcReportDataSourceService.getFloatValueByFormula(dataSourceQo, (List<FrReportFormula>) formularMap.get(formulaOne), allValueSource, 0, codeLevelMap));
                result.add(etcReportDataSourceService.getFloatValueByFormula(dataSourceQo, (List<FrReportFormula>) formularMap.get(formulaTwo), allValueSource, 0, codeLevelMap));
                break;
            // One data column: the last title ID. A REPORT_NUM value with no case here leaves
            // result empty.
            case 1:
                formulaOne = titleIds.get(titleIds.size() - 1);
                result.add(etcReportDataSourceService.getFloatValueByFormula(dataSourceQo, (List<FrReportFormula>) formularMap.get(formulaOne), allValueSource, 0, codeLevelMap));
                break;
        }
        // 若取数结果全为0，重置为空集合
        if (StringUtil.isNotEmpty(result)) {
            // isZero turns true as soon as one non-null, non-zero value is found; e.g. [0, 0.00,
            // null] leaves it false and the list is replaced by an empty one, so callers treat an
            // all-zero row as having no data.
            Boolean isZero = false;
            for (BigDecimal decimal : result) {
                if (!StringUtil.isEmpty(decimal) && BigDecimal.ZERO.compareTo(decimal) != 0) {
                    isZero = true;
                    break;
                }
            }
            if (!isZero) {
                result = new ArrayList<>();
            }
            return result;
        }
        return result;
    }

    /**
     *  @Description: 保存新增科目到指标科目设置表
     *  @Param: dataSourceQo
     *  @return: void
     */
    public void getValueByNewAcitem(DataSourceQo dataSourceQo) {
        // Collects new indicator details to insert for this report; the rows already stored, from
        // selectItemDetailByCondition, are used to skip acitems that are configured.
        List<FrReportItemDetail> itemDetailList = new ArrayList<>();
        // 当前指标表中报表数据
        List<FrReportItemDetail> detailList = frReportItemDetailDao.selectItemDetailByCondition(dataSourceQo);
        // 获取请求带的数据
        String itemType = dataSourceQo.getAcitemType();
        // 请求带的数据
        List<Map<String, Object>> acitemObj = dataSourceQo.getAcitemObj();
        if (StringUtil.isNotEmpty(acitemObj)) {
            // Each request entry supplies cacitemCode, cacitemName and rowLevel, which
            // setDetailValue turns into a detail.
            for (Map map : acitemObj) {
                FrReportItemDetail frReportItemDetail = setDetailValue(dataSourceQo, map, itemType);
                // A candidate is queued only if no stored detail has the same acitems string;
                // entries repeated within the request itself are not compared with each other.
                if (StringUtil.isNotEmpty(detailList)) {
                    Boolean isPass = true;
                    for (FrReportItemDetail detail : detailList) {
                        if (frReportItemDetail.getAcitems().equals(detail.getAcitems())) {
                            isPass = false;
                            break;
                        }
                    }
                    if (isPass) {
                        itemDetailList.add(frReportItemDetail);
                    }
                } else {
                    itemDetailList.add(frReportItemDetail);
                }
            }
        }
        // 新增当期数汇总指标
        if ("CURRENT".equals(itemType) && StringUtil.isNotEmpty(dataSourceQo.getCurrentType())) {
            // For CURRENT requests with a current type, a level-1 summary indicator keyed
            // CURRENT*<currentType> is added once; setDetailValue puts ordinary CURRENT indicators
            // on level 2, below it.
            FrReportItemDetail frReportItemDetail = new FrReportItemDetail();
            frReportItemDetail.setReportId(dataSourceQo.getReportId());
            frReportItemDetail.setRowLevel(1);
            frReportItemDetail.setAgyCode(dataSourceQo.getAgyCode());
            frReportItemDetail.setAcbCode(dataSourceQo.getAcbCode());
            frReportItemDetail.setAdmCode(dataSourceQo.getAdmCode());
            frReportItemDetail.setMofDivCode(dataSourceQo.getMofDivCode());
            frReportItemDetail.setFiscal(dataSourceQo.getFiscal());
            frReportItemDetail.setAcitems(itemType + "*" + dataSourceQo.getCurrentType());
            // Looks for an existing summary with the same report, unit, book, fiscal year and
            // acitems; only when none is found is it named, given a fresh UUID and version 1, and
            // queued.
            FrReportItemDetail itemDetail = frReportItemDetailDao.select(frReportItemDetail);
            if (StringUtil.isEmpty(itemDetail)) {
                frReportItemDetail.setItemName(dataSourceQo.getCurrentName());
                frReportItemDetail.setItemId(StringUtil.getUUID());
                frReportItemDetail.setVer(1);
                itemDetailList.add(frReportItemDetail);
            }
        }
        if (StringUtil.isNotEmpty(itemDetailList)) {
            // One batch insert for everything collected; nothing is written when the list is
            // empty.
            frReportItemDetailDao.batchInsert(itemDetailList);
        }
    }

    /**
     *  @Description: 设置指标的固定值
     *  @Param: dataSourceQo, map, itemType
     *  @return: FrReportItemDetail
     */
    public FrReportItemDetail setDetailValue(DataSourceQo dataSourceQo, Map map, String itemType) {
        // Builds an unsaved detail for one requested item, copying report and unit context from
        // dataSourceQo.
        FrReportItemDetail frReportItemDetail = new FrReportItemDetail();
        String itemCode = commonMethodService.tenarayOperator(map.get("cacitemCode"));
        String itemName = commonMethodService.tenarayOperator(map.get("cacitemName"));
        // acitems joins type and code with '*', e.g. type CURRENT and code 01 give CURRENT*01;
        // spliTDataByRowLevel later splits it back through getAcitemList.
        String acitems = itemType + "*" + itemCode;
        List<FrReportItemDetail> itemDetails = frReportItemDetailDao.selByAcitems(acitems);
        // When a detail with the same acitems already exists, the first one's itemId is reused so
        // that indicator keeps one item ID; otherwise a new UUID is generated.
        if (StringUtil.isNotEmpty(itemDetails) && !StringUtil.isEmpty(itemDetails.get(0))) {
            // 复用已存在指标的itemId
            frReportItemDetail.setItemId(itemDetails.get(0).getItemId());
        } else {
            frReportItemDetail.setItemId(StringUtil.getUUID());
        }
        frReportItemDetail.setItemName(itemName);
        frReportItemDetail.setReportId(dataSourceQo.getReportId());
        frReportItemDetail.setFiscal(dataSourceQo.getFiscal());
        frReportItemDetail.setAgyCode(dataSourceQo.getAgyCode());
        frReportItemDetail.setAcbCode(dataSourceQo.getAcbCode());
        frReportItemDetail.setAdmCode(dataSourceQo.getAdmCode());
        frReportItemDetail.setMofDivCode(dataSourceQo.getMofDivCode());
        frReportItemDetail.setAcitems(acitems);
        // 当期数指标不考虑层级，统一放到第二层级
        Integer rowLevel = (Integer) map.get("rowLevel");
        // rowLevel is read from the request map with an Integer cast, so it must be an Integer or
        // null there; CURRENT items are forced to level 2 whatever the request says.
        if ("CURRENT".equals(itemType)) {
            rowLevel = 2;
            frReportItemDetail.setRowLevel(rowLevel);
        }
        frReportItemDetail.setRowLevel(rowLevel);
        return frReportItemDetail;
    }

    /**
     *  @Description: 删除指标科目数据和对应的填报数据
     *  @Param: dataSourceQo
     *  @return: void
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void delAcitem(DataSourceQo dataSourceQo) {
        // Removes the indicator details, then the stored values tied to them; both run in one
        // transaction that rolls back on any exception, with a timeout of 3000 seconds.
        frReportItemDetailDao.del(dataSourceQo);
        dataSourceDao.deleteFzValue(dataSourceQo);
    }

    /**
     *  @Description: 查询指标科目设置表中已存在的科目数据
     *  @Param: dataSourceQo
     *  @return: List<FrReportItemDetail>
     */
    public List<FrReportItemDetail> selectAcitems(DataSourceQo dataSourceQo) {
        // Lists the indicator details already stored for the report.
        return frReportItemDetailDao.selectByReportId(dataSourceQo);
    }

    /**
     *  @Description: 保存固定数据
     *  @Param: dataSourceQo
     *  @return: void
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void saveAcitems(DataSourceQo dataSourceQo) {
        // Fixed-value saving is delegated; the annotation wraps it in a transaction that rolls
        // back on any exception.
        iEtcFixeNumService.fixeNumSave(dataSourceQo);
    }

    /**
     *  @Description: 合并fixedValue和floatValue
     *  @Param: fixedValue, floatValue, dataSourceQo, acitemsOutMap, codeLevelMap
     *  @return: List<Map>
     */
    public List<Map> comboFloatData(List<Map> fixedValue, List<Map> floatValue, DataSourceQo dataSourceQo,
                                    Map<String, List<FrReportItemDetail>> acitemsOutMap, Map<String, Integer> codeLevelMap) {
        // 没有固定数时直接返回浮动数
        if (!StringUtil.isNotEmpty(fixedValue) && StringUtil.isNotEmpty(floatValue)) {
            // Four cases: only floating rows are returned as is; only fixed rows lead to rows
            // recomputed from the fixed rows' indicators; both are merged into the fixed list;
            // with neither, fixedValue is returned unchanged.
            return floatValue;
        } else if (StringUtil.isNotEmpty(fixedValue) && !StringUtil.isNotEmpty(floatValue)) {
            // 没有浮动数时，根据固定数的指标重新计算
            return compFixedValue(dataSourceQo, fixedValue, acitemsOutMap, codeLevelMap);
        } else if (StringUtil.isNotEmpty(fixedValue) && StringUtil.isNotEmpty(floatValue)) {
            // 将固定数中不存在的浮动数追加到固定数
            for (Map floatMap : floatValue) {
                // Floating rows without item_id are skipped in both passes.
                if (StringUtil.isEmpty(floatMap.get("item_id"))) {
                    continue;
                }
                // isFind starts true and means the row is not yet in the fixed list; it flips when
                // a fixed row has the same item_id, or when both rows hold the total label 合计
                // under the same key.
                Boolean isFind = true;
                for (Map fixedMap : fixedValue) {
                    if (StringUtil.isEmpty(fixedMap.get("item_id"))) {
                        continue;
                    }
                    if (fixedMap.get("item_id").equals(floatMap.get("item_id"))) {
                        // The fixed row adopts the floating row's disp order so the merged list
                        // follows the newly computed ordering.
                        fixedMap.put("disp_order", floatMap.get("disp_order"));
                        isFind = false;
                    }
                    // Checks every non-empty value of the fixed row; a total row on both sides
                    // counts as already present, so a second total row is not appended.
                    for (Object o : fixedMap.keySet()) {
                        if (StringUtil.isEmpty(fixedMap.get(o))) {
                            continue;
                        }
                        // 存在合计不添加
                        if (fixedMap.get(o).toString().equals("合计") && floatMap.get(o).toString().equals("合计")) {
                            isFind = false;
                            break;
                        }
                    }
                }
                // 没有重复添加
                if (isFind) {
                    // Appended rows are the same map objects that floatValue holds.
                    fixedValue.add(floatMap);
                }
            }
            // 判断是否需要新增isSum字段
            etcReportDataSourceService.addIsSum(fixedValue);
            // 覆盖固定数中已存在合计的固定值
            for (Map floatMap : floatValue) {
                // Second pass, after addIsSum has prepared an isSum flag on the fixed rows: a
                // fixed row is overwritten with the floating row's values when their item_id match
                // and its isSum equals EtcConstant.ETC_ONE, or when both are total rows.
                if (StringUtil.isEmpty(floatMap.get("item_id"))) {
                    continue;
                }
                for (int i = 0; i < fixedValue.size(); i++) {
                    Map fixedMap = fixedValue.get(i);
                    if (StringUtil.isEmpty(fixedMap.get("item_id"))) {
                        continue;
                    }
                    Boolean isSum = false;
                    if (fixedMap.get("item_id").equals(floatMap.get("item_id")) && EtcConstant.ETC_ONE.equals(fixedMap.get("isSum"))) {
                        isSum = true;
                    }
                    for (Object o : fixedMap.keySet()) {
                        if (StringUtil.isEmpty(fixedMap.get(o))) {
                            continue;
                        }
                        // 固定值存在合计
                        if (fixedMap.get(o).toString().equals("合计") && floatMap.get(o).toString().equals("合计")) {
                            isSum = true;
                            break;
                        }
                    }
                    // 用浮动值覆盖固定值，hsff保留固定值
                    if (isSum) {
                        // Only keys the fixed row already has are written, so the key set being
                        // iterated does not change structurally; hsff is written back with its own
                        // value, while every other key takes the floating value, or null where the
                        // floating row lacks that key.
                        for (Object o : fixedMap.keySet()) {
                            if ("hsff".equals(o.toString())) {
                                fixedMap.put(o, fixedMap.get(o));
                            } else {
                                fixedMap.put(o, floatMap.get(o));
                            }
                        }
                        fixedValue.set(i, fixedMap);
                    }
                }
            }
            // 删除临时字段isSum
            for (Map map : fixedValue) {
                // isSum is a working flag only; it is removed from every row so it does not reach
                // the saved or returned rows.
                map.remove("isSum");
            }
        }
        return fixedValue;
    }

    /**
     *  @Description: 拼接固定指标集合
     *  @Param: dataSourceQo, fixedValue, acitemsOutMap, codeLevelMap
     *  @return: List<Map>
     */
    public List<Map> compFixedValue(DataSourceQo dataSourceQo, List<Map> fixedValue, Map<String, List<FrReportItemDetail>> acitemsOutMap,
                                    Map<String, Integer> codeLevelMap) {
        // Recomputes the generated rows when only fixed values exist: loads the details behind the
        // fixed rows' item IDs and runs compValueByItems in recompute mode so sum rows are added
        // to the fixed data.
        String curReportCode = dataSourceQo.getReportCode();
        if (StringUtil.isNotEmpty(fixedValue)) {
            List<String> itemIds = new ArrayList<>();
            // Collects distinct, non-empty item_id values in first-seen order.
            fixedValue.stream().forEach(val -> {
                String itemId = StringUtil.isEmpty(val.get("item_id")) ? null : val.get("item_id").toString();
                if (StringUtil.isNotEmpty(itemId) && !itemIds.contains(itemId)) {
                    itemIds.add(itemId);
                }
            });
            // 根据ItemId获取指标信息和层级信息
            List<FrReportItemDetail> itemDetailList = frReportItemDetailDao.selectByIds(itemIds);
            // Replaces the acitems entry the caller published, so it reflects the details behind
            // the fixed rows.
            acitemsOutMap.put("acitems", itemDetailList);
            // 字段排序
            List<Map> tableStructure = frTableService.getTableStructure(curReportCode);
            // The column fourth from the end of the table structure is the one checked for an '='
            // character; e.g. with 7 columns it is the column at index 3.
            Integer size = tableStructure.size();
            // fz_cqgqtz报表中带公式的行单独保存
            List<Map> sumValue = new ArrayList<>();
            // For fz_cqgqtz, rows whose value in that column contains '=' are set aside so their
            // hsff can be restored later.
            if ("fz_cqgqtz".equals(curReportCode)) {
                sumValue = fixedValue.stream()
                        .filter(val -> val.get(tableStructure.get(size - 4).get("column_name")).toString().contains("=")).collect(Collectors.toList());
            }
            // For every report, rows containing '=' in that column are dropped so earlier formula
            // rows are not kept beside the ones compValueByItems generates. The filter yields a
            // new list, so rows added afterwards do not appear in the caller's original list.
            fixedValue = fixedValue.stream().filter(val -> !val.get(tableStructure.get(size - 4).get("column_name")).toString().contains("="))
                    .collect(Collectors.toList());
            // 按指标类型拆分指标，并判断指标子父级
            Map<String, List<FrReportItemDetail>> items = spliTDataByRowLevel(itemDetailList);
            // 获取取数结果集
            compValueByItems(dataSourceQo, items, itemDetailList, null, null, null, fixedValue, true, codeLevelMap);
            // 带公式的行重新赋值
            if ("fz_cqgqtz".equals(curReportCode)) {
                // Restores hsff on the recomputed rows from the set-aside formula rows with the
                // same item_id.
                reGroupValue(fixedValue, sumValue);
            }
        }
        return fixedValue;
    }

    /**
     *  @Description: 将合计行的hsff重新赋值到相同指标的行
     *  @Param: fixedValue, sumValue
     *  @return: void
     */
    public void reGroupValue(List<Map> fixedValue, List<Map> sumValue) {
        // For each set-aside row, every row in fixedValue with an equal item_id takes its hsff;
        // when several set-aside rows share an item_id, the last one wins.
        if (StringUtil.isNotEmpty(fixedValue) && StringUtil.isNotEmpty(sumValue)) {
            sumValue.stream().forEach(sum -> {
                for (Map map : fixedValue) {
                    if (sum.get("item_id").equals(map.get("item_id"))) {
                        map.put("hsff", sum.get("hsff"));
                    }
                }
            });
        }
    }

    /**
     *  @Description: 处理混合公式(已知行指标)
     *  @Param: i, dataSourceQo, frReportItemDetail, formulaList
     *  @return: List<FrReportFormula>
     */
    public List<FrReportFormula> modeAcitemsAndFormula(Integer i, DataSourceQo dataSourceQo, FrReportItemDetail frReportItemDetail,
                                                       List<FrReportFormula> formulaList) {
        // Returns a fresh list of formulas for one row and one column; it is empty when the row is
        // null, or when there are neither column formulas nor row acitems.
        List<FrReportFormula> newFormulaList = new ArrayList<>();
        if (StringUtil.isEmpty(frReportItemDetail)) {
            return newFormulaList;
        }
        String acitems = frReportItemDetail.getAcitems();
        // 处理混合公式(当前指标无公式直接取acoCode)，否则拼接
        if (StringUtil.isNotEmpty(formulaList)) {
            for (FrReportFormula formula : formulaList) {
                List<String> acoList = new ArrayList<>();
                // 深拷贝解决引用声明问题
                FrReportFormula reportFormula = (FrReportFormula) FrTool.deepClone(formula);
                // Within this branch the formula's own account code is always the first entry of
                // its acoCodeList.
                acoList.add(reportFormula.getAcoCode());
                if (StringUtil.isNotEmpty(acitems)) {
                    // 若指标不带aco则拼接公式，若带aco则将acoCode添加到集合中
                    if (acitems.contains("ACO")) {
                        if (StringUtil.isNotEmpty(etcReportDataSourceService.getAcitemList(acitems))) {
                            acoList.add(etcReportDataSourceService.getAcitemList(acitems)[1]);
                        }
                    } else {
                        // 公式拼接
                        String newAcitems = null;
                        if (StringUtil.isEmpty(reportFormula.getAcitems())) {
                            newAcitems = acitems;
                        } else {
                            // Joins the formula's acitems and the row's with '=', e.g. A*1 and B*2
                            // become A*1=B*2.
                            newAcitems = reportFormula.getAcitems().concat("=").concat(acitems);
                        }
                        reportFormula.setAcitems(newAcitems);
                    }
                }
                reportFormula.setAcoCodeList(acoList);
                newFormulaList.add(reportFormula);
            }
        } else if (StringUtil.isNotEmpty(acitems)) {
            // With no column formulas, a single formula is built from the row alone, taking fetch
            // unit and book from the row and the column's default fetch type from addFetchType
            // using the column index i.
            FrReportFormula formula = new FrReportFormula();
            List<String> acoList = new ArrayList<>();
            // 若指标不带aco则拼接公式，若带aco则将acoCode添加到集合中
            if (acitems.contains("ACO")) {
                acoList.add(etcReportDataSourceService.getAcitemList(acitems)[1]);
                formula.setAcoCodeList(acoList);
            } else {
                String newAcitems = null;
                if (StringUtil.isEmpty(formula.getAcitems())) {
                    newAcitems = acitems;
                } else {
                    newAcitems = newAcitems.concat(formula.getAcitems()).concat("=").concat(acitems);
                }
                formula.setAcitems(newAcitems);
            }
            formula.setFetchAgyCode(frReportItemDetail.getAgyCode());
            formula.setFetchAcbCode(frReportItemDetail.getAcbCode());
            etcReportDataSourceService.addFetchType(i, dataSourceQo.getReportCode(), formula);
            newFormulaList.add(formula);
        }
        return newFormulaList;
    }

    /**
     *  @Description: 获取电子账簿中所有acoCode及指标科目
     *  @Param: dataSourceQo, floatFormularMap
     *  @return: Map<String, Object>
     */
    public Map<String, Object> allEtcFloatAcoList(DataSourceQo dataSourceQo, Map<String, List> floatFormularMap) {
        // Builds the data needed to evaluate floating formulas: formulas grouped by title ID, and
        // account-book rows fetched once per fetch type and narrowed to the account codes in use.
        Map<String, Object> result = new HashMap<>();
        if (!StringUtil.isNotEmpty(floatFormularMap)) {
            return result;
        }
        // 报表列对应的取数公式集合
        List<String> titleIds = floatFormularMap.get("titleId");
        // 取数公式集合
        List<FrReportFormula> reportFormulaList = floatFormularMap.get("formula");
        // 指标汇总行
        List<FrReportItemDetail> itemDetailList = floatFormularMap.get("acitems");
        Map<String, Object> formularMap = new HashMap<>();
        List<FrReportFormula> formulaList = new ArrayList<>();
        // 定义所有指标(不带ACO) //包含混合公式无公式的指标
        List<String> acitemType = new ArrayList<>();
        // 获取列公式acocode//包含混合公式无公式的指标acocode//已经选择的科目
        List<String> acoCodes = new ArrayList<>();
        // Distinct fetch types needed, from the formulas and from each column's default, in
        // first-seen order.
        List<Integer> fetchTypeList = new ArrayList<>();
        // 遍历公式，拼接生成新的公式集合Map
        if (StringUtil.isNotEmpty(titleIds)) {
            for (int i = 0; i < titleIds.size(); i++) {
                String titleId = titleIds.get(i);
                if (StringUtil.isNotEmpty(reportFormulaList)) {
                    // Picks the formulas that belong to the current column by title ID.
                    formulaList = reportFormulaList.stream().filter(frRepfrReportFormula -> frRepfrReportFormula.getTitleId().equals(titleId))
                            .collect(Collectors.toList());
                }
                if (StringUtil.isNotEmpty(formulaList)) {
                    formularMap.put(titleId, formulaList);
                    for (FrReportFormula formula : formulaList) {
                        // 获取各公式的acoCode
                        acoCodes.add(formula.getAcoCode());
                        // 更新所有acodeIndicatorList指标类型集合
                        if (StringUtil.isNotEmpty(formula.getAcitems())) {
                            // removeAll followed by addAll keeps one copy of each type, moved to
                            // the end; e.g. [A, B] plus [A] becomes [B, A].
                            List<String> acitemTypes = dataSourceService.getAcitemTypes(formula.getAcitems());
                            acitemType.removeAll(acitemTypes);
                            acitemType.addAll(acitemTypes);
                        }
                        // 记录取数类型
                        if ((!StringUtil.isEmpty(formula.getFetchType())) && (!fetchTypeList.contains(formula.getFetchType()))) {
                            fetchTypeList.add(formula.getFetchType());
                        }
                    }
                }
                // 记录该列默认的取数类型
                FrReportFormula reFormula = new FrReportFormula();
                // The column's default fetch type is found by letting addFetchType fill a blank
                // formula for column index i, so a fetch is planned even for columns without
                // formulas.
                etcReportDataSourceService.addFetchType(i, dataSourceQo.getReportCode(), reFormula);
                if ((!StringUtil.isEmpty(reFormula.getFetchType())) && (!fetchTypeList.contains(reFormula.getFetchType()))) {
                    fetchTypeList.add(reFormula.getFetchType());
                }
            }
        }
        // 形成完整的指标集合
        if (StringUtil.isNotEmpty(itemDetailList)) {
            for (FrReportItemDetail frReportItemDetail : itemDetailList) {
                if (StringUtil.isNotEmpty(frReportItemDetail.getAcitems())) {
                    // Row indicators extend the same lists: account-type rows add their account
                    // code, others their indicator types, so data is also fetched for rows that
                    // have no column formula of their own.
                    if (frReportItemDetail.getAcitems().contains("ACO")) {
                        acoCodes.add(etcReportDataSourceService.getAcitemList(frReportItemDetail.getAcitems())[1]);
                    } else {
                        // 更新所有acodeIndicatorList指标类型集合
                        List<String> acitemTypes = dataSourceService.getAcitemTypes(frReportItemDetail.getAcitems());
                        acitemType.removeAll(acitemTypes);
                        acitemType.addAll(acitemTypes);
                    }
                }
            }
        }
        // These writes stay on the caller's dataSourceQo: itemId is cleared and acitemTypes
        // carries every non-account indicator type into getAllAcoCode.
        dataSourceQo.setItemId(null);
        // 定义所有指标(不带ACO)
        dataSourceQo.setAcitemTypes(acitemType);
        // 按取数类型获取所有acoCode数据
        Map allValueSource = new HashMap<>();
        if (StringUtil.isNotEmpty(fetchTypeList)) {
            for (Integer teger : fetchTypeList) {
                // Setting the fetch type in each pass leaves the last one on dataSourceQo
                // afterwards.
                dataSourceQo.setFecthType(teger);
                List<List<Map>> allAcoCode = etcReportDataSourceService.getAllAcoCode(dataSourceQo);
                // 筛选预览值
                allAcoCode = allAcoCode.stream().map(list -> list.stream()
                        .filter(map -> etcReportDataSourceService.matchAco((String) FrTool.getKeyByUpOrLower(map, "ACO_CODE"), acoCodes)).collect(Collectors.toList()))
                        .collect(Collectors.toList());
                // Each fetch returns lists of row maps; rows whose ACO_CODE, read through
                // FrTool.getKeyByUpOrLower, fails matchAco against the collected codes are
                // dropped, and the filtered lists are stored under the fetch type.
                allValueSource.put(teger, allAcoCode);
            }
        }
        // 封装取数数据与公式集合
        result.put("dataList", allValueSource);
        result.put("formulaMap", formularMap);
        return result;
    }

    /**
     * Variant that starts from the report code rather than prepared formula lists, keeps only
     * formulas whose fetch unit and fetch book equal the current ones, and returns dataList as the
     * lists of one fetch (not keyed by fetch type), plus income/expense data under inAndDe and the
     * title IDs under titleId.
     */
    public Map<String, Object> allEtcFloatAcoList(DataSourceQo dataSourceQo) {
        Map<String, Object> result = new HashMap<>();
        // 寻找导入报表中报表标题对应的reportid
        Map nameAndId = frReportDao.getReportByReportCode(dataSourceQo.getReportCode());
        // 获取需要导入报表标题
        List<FrReportTitle> titleList = frReportTitleDao.getReportTitleByReportId((String) nameAndId.get("reportId"), dataSourceQo.getReportType());
        // Title IDs in the order the DAO returns them; they go back to the caller under titleId.
        List<String> titleIds = titleList.stream().map(FrReportTitle::getTitleId).collect(Collectors.toList());
        // 取数公式集合
        List<FrReportFormula> formulaList = frReportFormulaDao.selectByTitleIds(titleIds, dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(),
                dataSourceQo.getAdmCode());
        // 只保留取数单位和账套与当前一致的公式
        formulaList = formulaList.stream()
                .filter(frFormula -> frFormula.getFetchAgyCode().equals(dataSourceQo.getAgyCode())
                        && frFormula.getFetchAcbCode().equals(dataSourceQo.getAcbCode()))
                .collect(Collectors.toList());
        List<FrReportFormula> reportFormulaList = new ArrayList<>();
        // 获取列公式acocode//包含混合公式无公式的指标acocode//已经选择的科目
        List<String> acoCodes = new ArrayList<>();
        Map<String, Object> formularMap = new HashMap<>();
        // 定义所有指标(不带ACO) //包含混合公式无公式的指标
        List<String> acitemType = new ArrayList<>();
        // 根据请求的指标类型补充科目或指标类型
        if (StringUtil.isNotEmpty(dataSourceQo.getAcitemType())) {
            // The requested indicator type widens the scope: an ACO type contributes the
            // cacitemCode of each requested entry as an account code, any other type is added as
            // an indicator type.
            if (dataSourceQo.getAcitemType().contains("ACO")) {
                List<Map<String, Object>> acitemObj = dataSourceQo.getAcitemObj();
                if (StringUtil.isNotEmpty(acitemObj)) {
                    for (Map map : acitemObj) {
                        acoCodes.add(commonMethodService.tenarayOperator(map.get("cacitemCode")));
                    }
                }
            } else {
                acitemType.add(dataSourceQo.getAcitemType());
            }
        }
        // 遍历标题，根据标题获取取数公式
        if (StringUtil.isNotEmpty(titleIds) && StringUtil.isNotEmpty(formulaList)) {
            for (String titleId : titleIds) {
                reportFormulaList = formulaList.stream().filter(frReportFormula -> titleId.equals(frReportFormula.getTitleId()))
                        .collect(Collectors.toList());
                if (StringUtil.isNotEmpty(reportFormulaList)) {
                    formularMap.put(titleId, reportFormulaList);
                    for (FrReportFormula formula : reportFormulaList) {
                        // 获取各公式的acoCode
                        acoCodes.add(formula.getAcoCode());
                        // 更新所有acodeIndicatorList指标类型集合
                        if (StringUtil.isNotEmpty(formula.getAcitems())) {
                            List<String> acitemTypes = dataSourceService.getAcitemTypes(formula.getAcitems());
                            acitemType.removeAll(acitemTypes);
                            acitemType.addAll(acitemTypes);
                        }
                    }
                }
            }
        }
        // getAllAcoCode runs with whatever fetch type dataSourceQo already carries, since none is
        // set in this method.
        dataSourceQo.setAcitemTypes(acitemType);
        // 获取项目下所有acoCode
        List<List<Map>> allAcoCode = etcReportDataSourceService.getAllAcoCode(dataSourceQo);
        // 筛选预览值
        allAcoCode = allAcoCode.stream().map(list -> list.stream().filter(map1 -> etcReportDataSourceService.matchAco((String) FrTool.getKeyByUpOrLower(map1, "ACO_CODE"), acoCodes))
                .collect(Collectors.toList())).collect(Collectors.toList());
        // 获取收入费用表的取数数据
        DataSourceQo condition = dataSourceQo.deepClone();
        // getFloatInAndDeValue switches report code and type for its fetch; it is given a deep
        // clone so the request object keeps its own values.
        List<List<Map>> inFloatAndDeValueMap = getFloatInAndDeValue(condition);
        // 封装取数数据与公式集合
        result.put("titleId", titleIds);
        result.put("dataList", allAcoCode);
        result.put("formulaMap", formularMap);
        result.put("inAndDe", inFloatAndDeValueMap);
        return result;
    }

    /**
     *  @Description: 查看单条取数公式
     *  @Param: dataSourceQo
     *  @return: Map
     */
    public Map queryFloatFormula(DataSourceQo dataSourceQo) {
        // Lists the formulas of one title for display; matchFormulaList filters them by fiscal
        // year before they are mapped.
        Map resultMap = new HashMap();
        List<Map> resultList = new ArrayList<>();
        List<String> titleIds = new ArrayList<>();
        titleIds.add(dataSourceQo.getTitleId());
        List<FrReportFormula> frReportFormulas = etcReportDataSourceService.matchFormulaList(dataSourceQo.getFiscal(),
                frReportFormulaDao.selectByTitleIds(titleIds, dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(), dataSourceQo.getAdmCode()));
        if (StringUtil.isNotEmpty(frReportFormulas)) {
            for (FrReportFormula frReportFormula : frReportFormulas) {
                Map map = new HashMap();
                map.put("acbCode", frReportFormula.getFetchAcbCode());
                map.put("agyCode", frReportFormula.getFetchAgyCode());
                // Account code and name are joined with a space for display.
                map.put("acoCode", frReportFormula.getAcoCode() + " " + frReportFormula.getAcoName());
                map.put("calcSymbo", frReportFormula.getCalcSymbo());
                map.put("fetchRule", frReportFormula.getFetchRule());
                map.put("fetchType", frReportFormula.getFetchType());
                // The keys actiems and calcSymbo are written as spelled; code reading these maps
                // must use the same keys.
                map.put("actiems", etcUtilService.tenarayOperator(frReportFormula.getAcitems()));
                map.put("acitemName", etcUtilService.tenarayOperator(frReportFormula.getAcitemName()));
                map.put("isSystem", frReportFormula.getIsSystem());
                map.put("mofDivCode", frReportFormula.getFetchMofDivCode());
                resultList.add(map);
            }
        }
        resultMap.put("result", resultList);
        return resultMap;
    }

    /**
     *  @Description: 保存取数公式
     *  @Param: dataSourceQo
     *  @return: void
     */
    public void saveFloatFormula(DataSourceQo dataSourceQo) {
        // 有权限时保存系统通用公式
        FrReportFormula frReportFormula = new FrReportFormula();
        // With the option authority for the fiscal year, formulas are saved as system-wide ones
        // with '*' for unit, book and admin codes; otherwise they belong to the current unit. In
        // both branches the existing formulas for the title and division are deleted first, so the
        // request's list replaces them.
        if (iFrReportConfigurationService.getPaOptionAuthority(dataSourceQo.getFiscal(), null, null)) {
            frReportFormula.setFormulaAgyCode("*");
            frReportFormula.setFormulaAcbCode("*");
            frReportFormula.setFormulaAdmCode("*");
            frReportFormula.setTitleId(dataSourceQo.getTitleId());
            frReportFormula.setFormulaMofDivCode(dataSourceQo.getMofDivCode());
            frReportFormulaDao.del(frReportFormula);
            List<FrReportFormula> formulaAcoCodeList = dataSourceQo.getFormulaAcoCodeList();
            if (StringUtil.isNotEmpty(formulaAcoCodeList)) {
                // getSystemFormulaList turns the requested formulas into their system-wide form
                // before insertion.
                frReportFormulaDao.insertBatch(etcReportDataSourceService.getSystemFormulaList(formulaAcoCodeList));
            }
        } else {
            frReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
            frReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
            frReportFormula.setFormulaAdmCode(dataSourceQo.getAdmCode());
            frReportFormula.setTitleId(dataSourceQo.getTitleId());
            frReportFormula.setFormulaMofDivCode(dataSourceQo.getMofDivCode());
            frReportFormulaDao.del(frReportFormula);
            // removeRepeat filters the requested list against dataSourceQo before insertion.
            List<FrReportFormula> formulaAcoCodeList = etcReportDataSourceService.removeRepeat(dataSourceQo.getFormulaAcoCodeList(), dataSourceQo);
            if (StringUtil.isNotEmpty(formulaAcoCodeList)) {
                frReportFormulaDao.insertBatch(formulaAcoCodeList);
            }
        }
    }

    /**
     *  @Description: 获取所有公式
     *  @Param: dataSourceQo
     *  @return: Map<String, List>
     */
    @Override
    public Map<String, List> getEtcFloatFormularList(DataSourceQo dataSourceQo) {
        // 声明返回结构封装指标浮动数据
        Map<String, List> floatFormularMap = new HashMap<>();
        // 获取报表标题
        List<FrReportTitle> titleList = frReportTitleDao.getReportTitleByReportId(dataSourceQo.getReportId(), dataSourceQo.getReportType());
        // 根据报表过滤标题
        if ("fz_cqgqtz".equals(dataSourceQo.getReportCode())) {
            // For fz_cqgqtz, titles with disp order 1 or less are excluded, elsewhere those with 0
            // or less; the remaining titles are the value columns that getFloatValueByTitle
            // indexes from the end.
            titleList = titleList.stream().filter(frReportTitle -> frReportTitle.getDispOrder() > 1).collect(Collectors.toList());
        } else {
            titleList = titleList.stream().filter(frReportTitle -> frReportTitle.getDispOrder() > 0).collect(Collectors.toList());
        }
        // 公式总list
        List<String> titleIds = titleList.stream().map(FrReportTitle::getTitleId).collect(Collectors.toList());
        // 获取公式信息
        List<FrReportFormula> formulaList = frReportFormulaDao.selectByTitleIds(titleIds, dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(),
                dataSourceQo.getAdmCode());
        // 获取指标表报表数据
        List<FrReportItemDetail> acitemslList = frReportItemDetailDao.selectItemDetailByCondition(dataSourceQo);
        // 封装公式结果
        floatFormularMap.put("titleId", titleIds);
        // The keys titleId, formula and acitems are the ones getEtcFloatValue and
        // allEtcFloatAcoList read back.
        floatFormularMap.put("formula", formulaList);
        floatFormularMap.put("acitems", acitemslList);
        return floatFormularMap;
    }

    /**
     *  @Description: 获取收入费用表的取数数据
     *  @Param: dataSourceQo
     *  @return: List<List<Map>>
     */
    public List<List<Map>> getFloatInAndDeValue(DataSourceQo dataSourceQo) {
        // 暂存原报表编码和类型，取数后还原
        String reportCode = dataSourceQo.getReportCode();
        // Saves the caller's report code and type, fetches with report type 0 and code
        // income_cost, then restores both before returning.
        Integer reportType = dataSourceQo.getReportType();
        dataSourceQo.setReportType(0);
        dataSourceQo.setReportCode("income_cost");
        // 获取数据
        List<List<Map>> inAndDeValueMap = etcReportDataSourceService.getAllAcoCode(dataSourceQo);
        dataSourceQo.setReportCode(reportCode);
        dataSourceQo.setReportType(reportType);
        return inAndDeValueMap;
    }

    /**
     *  @Description: 根据指标类型拆分指标集合,判断指标子父级
     *  @Param: itemDetailList
     *  @return: Map
     */
    public Map<String, List<FrReportItemDetail>> spliTDataByRowLevel(List<FrReportItemDetail> itemDetailList) {
        // 存储指标类型集合
        Map<String, List<FrReportItemDetail>> itemMap = new HashMap<>();
        // Returns an empty map for an empty list; otherwise every detail gets itemType and
        // itemCode, and the details are grouped by type with isChild and isFather set.
        if (!StringUtil.isNotEmpty(itemDetailList)) {
            return itemMap;
        }
        // 获取指标类型和指标代码
        for (FrReportItemDetail frReportItemDetail : itemDetailList) {
            // Elements [0] and [1] of getAcitemList become itemType and itemCode, so every acitems
            // must yield at least two elements.
            String[] codeType = etcReportDataSourceService.getAcitemList(frReportItemDetail.getAcitems());
            frReportItemDetail.setItemType(codeType[0]);
            frReportItemDetail.setItemCode(codeType[1]);
        }
        // 收集所有指标类型
        Set<String> mapKey = itemMap.keySet();
        // mapKey is a live view of itemMap's keys, so each put here is seen by the next check, and
        // each type is registered once with a null placeholder.
        for (FrReportItemDetail frReportItemDetail : itemDetailList) {
            if (!StringUtil.isNotEmpty(new ArrayList<>(mapKey))) {
                itemMap.put(frReportItemDetail.getItemType(), null);
            } else {
                if (!mapKey.contains(frReportItemDetail.getItemType())) {
                    itemMap.put(frReportItemDetail.getItemType(), null);
                }
            }
        }
        // 根据指标类型分组
        if (StringUtil.isNotEmpty(new ArrayList<>(mapKey))) {
            // Placeholders are replaced by the group's details; overwriting an existing HashMap
            // key is not a structural change, so putting while looping over mapKey is allowed.
            for (String s : mapKey) {
                List<FrReportItemDetail> list = new ArrayList<>();
                for (FrReportItemDetail frReportItemDetail : itemDetailList) {
                    if (s.equals(frReportItemDetail.getItemType())) {
                        list.add(frReportItemDetail);
                    }
                }
                if (StringUtil.isNotEmpty(list)) {
                    // 当期数指标按层级判断子父级
                    if ("CURRENT".equals(s)) {
                        // CURRENT groups go by level: a row at level EtcConstant.ETC_ONE gets
                        // isChild 1 and isFather 0, every other row isChild 0 and isFather 1.
                        for (FrReportItemDetail detail : list) {
                            if (EtcConstant.ETC_ONE.equals(detail.getRowLevel())) {
                                detail.setIsChild(1);
                                detail.setIsFather(0);
                            } else {
                                detail.setIsChild(0);
                                detail.setIsFather(1);
                            }
                        }
                        // 其他指标以编码前缀判断子父层级
                    } else {
                        // Other groups go by code prefix: isChild becomes 1 when some other code
                        // in the group starts with this one. E.g. for codes 01 and 0101, 01 gets
                        // isChild 1 and isFather 0, while 0101 gets isChild 0 and isFather 1.
                        for (FrReportItemDetail frReportItemDetail : list) {
                            Boolean isChild = false;
                            for (FrReportItemDetail itemDetail : list) {
                                if (!itemDetail.getItemCode().equals(frReportItemDetail.getItemCode())
                                        && itemDetail.getItemCode().startsWith(frReportItemDetail.getItemCode())) {
                                    isChild = true;
                                    break;
                                }
                            }
                            if (isChild) {
                                frReportItemDetail.setIsChild(1);
                            } else {
                                frReportItemDetail.setIsChild(0);
                            }
                        }
                        // isFather becomes 1 when this code starts with another code in the group;
                        // rows whose isFather equals EtcConstant.ETC_ZERO are the ones
                        // setValueOrder collects for the grand total.
                        for (FrReportItemDetail frReportItemDetail : list) {
                            Boolean isFather = false;
                            for (FrReportItemDetail itemDetail : list) {
                                if (!itemDetail.getItemCode().equals(frReportItemDetail.getItemCode())
                                        && frReportItemDetail.getItemCode().startsWith(itemDetail.getItemCode())) {
                                    isFather = true;
                                    break;
                                }
                            }
                            if (isFather) {
                                frReportItemDetail.setIsFather(1);
                            } else {
                                frReportItemDetail.setIsFather(0);
                            }
                        }
                    }
                    itemMap.put(s, list);
                }
            }
        }
        return itemMap;
    }

    /**
     *  @Description: 处理当期数指标合计
     *  @Param: dataSourceQo, detailList, itemValue, tableStructure, floatValue
     *  @return: void
     */
    public void currentItemValue(DataSourceQo dataSourceQo, List<FrReportItemDetail> detailList, List<FrReportItemDetail> itemValue,
                                 List<Map> tableStructure, List<Map> floatValue) {
        // Builds one comma-separated SUM row per CURRENT summary row; nothing happens when
        // itemValue holds no leaf rows.
        if (!StringUtil.isNotEmpty(itemValue)) {
            return;
        }
        for (FrReportItemDetail frReportItemDetail : detailList) {
            // Only rows at level EtcConstant.ETC_ONE are summed into here; setDetailValue places
            // ordinary CURRENT indicators on level 2.
            if (StringUtil.isEmpty(frReportItemDetail) || !EtcConstant.ETC_ONE.equals(frReportItemDetail.getRowLevel())) {
                continue;
            }
            // 定义取数公式
            StringBuffer field1 = new StringBuffer("=SUM(");
            StringBuffer field2 = new StringBuffer("=SUM(");
            StringBuffer field3 = new StringBuffer("=SUM(");
            StringBuffer field4 = new StringBuffer("=SUM(");
            // 行号偏移量
            Integer fix = 4;
            // Spreadsheet row numbers are disp order plus an offset of 4, as in every SUM builder
            // here; isPass records whether any other row joined the sum.
            Boolean isPass = false;
            for (FrReportItemDetail detail : itemValue) {
                // 相同排除
                if (detail.getItemCode().equals(frReportItemDetail.getItemCode())) {
                    continue;
                }
                isPass = true;
                // 获取指标的行DispOrder
                switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
                    // Column letters follow REPORT_NUM: 5 uses C to F, 4 uses B to E, 2 uses B and
                    // C, 1 uses B. E.g. REPORT_NUM 2 with leaves at disp orders 1 and 2 makes
                    // field1 =SUM(B5,B6, and field2 =SUM(C5,C6, before trimming.
                    case 5:
                        field1.append("C").append(detail.getDispOrder() + fix).append(",");
                        field2.append("D").append(detail.getDispOrder() + fix).append(",");
                        field3.append("E").append(detail.getDispOrder() + fix).append(",");
                        field4.append("F").append(detail.getDispOrder() + fix).append(",");
                        break;
                    case 4:
                        field1.append("B").append(detail.getDispOrder() + fix).append(",");
                        field2.append("C").append(detail.getDispOrder() + fix).append(",");
                        field3.append("D").append(detail.getDispOrder() + fix).append(",");
                        field4.append("E").append(detail.getDispOrder() + fix).append(",");
                        break;
                    case 2:
                        field1.append("B").append(detail.getDispOrder() + fix).append(",");
                        field2.append("C").append(detail.getDispOrder() + fix).append(",");
                        break;
                    case 1:
                        field1.append("B").append(detail.getDispOrder() + fix).append(",");
                        break;
                }
            }
            // FrTool.removeComma is applied before the closing parenthesis is appended; cases 5
            // and 4 both fill four fields.
            switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
                case 5:
                case 4:
                    field1 = new StringBuffer(FrTool.removeComma(field1.toString())).append(")");
                    frReportItemDetail.setField1(field1.toString());
                    field2 = new StringBuffer(FrTool.removeComma(field2.toString())).append(")");
                    frReportItemDetail.setField2(field2.toString());
                    field3 = new StringBuffer(FrTool.removeComma(field3.toString())).append(")");
                    frReportItemDetail.setField3(field3.toString());
                    field4 = new StringBuffer(FrTool.removeComma(field4.toString())).append(")");
                    frReportItemDetail.setField4(field4.toString());
                    break;
                case 2:
                    field1 = new StringBuffer(FrTool.removeComma(field1.toString())).append(")");
                    frReportItemDetail.setField1(field1.toString());
                    field2 = new StringBuffer(FrTool.removeComma(field2.toString())).append(")");
                    frReportItemDetail.setField2(field2.toString());
                    break;
                case 1:
                    field1 = new StringBuffer(FrTool.removeComma(field1.toString())).append(")");
                    frReportItemDetail.setField1(field1.toString());
                    break;
            }
            // 识别行合计
            if (isPass) {
                // A summary row with no other leaf row still has its fields set but produces no
                // row.
                FrReportItem frReportItem = etcReportDataSourceService.transItemDetail(frReportItemDetail);
                floatValue.add(etcReportDataSourceService.jointValueMap(tableStructure, frReportItem, dataSourceQo, null));
            }
        }
    }

    /**
     * 合计非当期数指标,递归处理得到最终结果
     * @param maxRowLevel
     * @param minRowLevel
     * @param dataSourceQo
     * @param detailList
     * @param tableStructure
     * @param floatValue
     * @return void
     * @throws
     */
    public void sumRowLevelItemValue(Integer maxRowLevel, Integer minRowLevel, DataSourceQo dataSourceQo,
                                     List<FrReportItemDetail> detailList, List<Map> tableStructure, List<Map> floatValue) {
        // 递归跳出
        if (maxRowLevel.equals(-1) || minRowLevel.equals(-1) || maxRowLevel.equals(minRowLevel)) {
            // Stops when either bound is -1 or the levels meet; e.g. for levels 3 down to 1, the
            // first pass builds level-2 rows summing their level-3 children, the second builds
            // level-1 rows summing level-2 children, and the third returns.
            return;
        }
        // The level handled in this pass is one above the current maximum.
        maxRowLevel = maxRowLevel - 1;
        for (FrReportItemDetail frReportItemDetail : detailList) {
            // Rows at any other level, and null rows, wait for their own pass.
            if (StringUtil.isEmpty(frReportItemDetail) || !frReportItemDetail.getRowLevel().equals(maxRowLevel)) {
                continue;
            }
            // 定义公式
            StringBuffer field1 = new StringBuffer("=SUM(");
            StringBuffer field2 = new StringBuffer("=SUM(");
            StringBuffer field3 = new StringBuffer("=SUM(");
            StringBuffer field4 = new StringBuffer("=SUM(");
            // 行号偏移量
            Integer fix = 4;
            Boolean isPass = false;
            // Direct children only: another row whose code starts with the parent's code and whose
            // level is exactly one deeper; grandchildren are reached through the intermediate
            // rows' own formulas.
            for (FrReportItemDetail detail : detailList) {
                // 相同或者不包含的指标
                if (detail.getItemCode().equals(frReportItemDetail.getItemCode())
                        || !detail.getItemCode().startsWith(frReportItemDetail.getItemCode())
                        || !(detail.getRowLevel() == maxRowLevel + 1)) {
                    continue;
                }
                isPass = true;
                // 计算行合计公式
                switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
                    // Same column letters as currentItemValue but joined with '+', e.g. REPORT_NUM
                    // 1 with children at disp orders 3 and 4 gives =SUM(B7+B8+ before
                    // FrTool.removeEncString and the closing parenthesis are applied.
                    case 5:
                        field1.append("C").append(detail.getDispOrder() + fix).append("+");
                        field2.append("D").append(detail.getDispOrder() + fix).append("+");
                        field3.append("E").append(detail.getDispOrder() + fix).append("+");
                        field4.append("F").append(detail.getDispOrder() + fix).append("+");
                        break;
                    case 4:
                        field1.append("B").append(detail.getDispOrder() + fix).append("+");
                        field2.append("C").append(detail.getDispOrder() + fix).append("+");
                        field3.append("D").append(detail.getDispOrder() + fix).append("+");
                        field4.append("E").append(detail.getDispOrder() + fix).append("+");
                        break;
                    case 2:
                        field1.append("B").append(detail.getDispOrder() + fix).append("+");
                        field2.append("C").append(detail.getDispOrder() + fix).append("+");
                        break;
                    case 1:
                        field1.append("B").append(detail.getDispOrder() + fix).append("+");
                        break;
                }
            }
            // Parents without a qualifying child get no formula and no row.
            if (isPass) {
                switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
                    case 5:
                    case 4:
                        field1 = new StringBuffer(FrTool.removeEncString(field1.toString(), "+")).append(")");
                        frReportItemDetail.setField1(field1.toString());
                        field2 = new StringBuffer(FrTool.removeEncString(field2.toString(), "+")).append(")");
                        frReportItemDetail.setField2(field2.toString());
                        field3 = new StringBuffer(FrTool.removeEncString(field3.toString(), "+")).append(")");
                        frReportItemDetail.setField3(field3.toString());
                        field4 = new StringBuffer(FrTool.removeEncString(field4.toString(), "+")).append(")");
                        frReportItemDetail.setField4(field4.toString());
                        break;
                    case 2:
                        field1 = new StringBuffer(FrTool.removeEncString(field1.toString(), "+")).append(")");
                        frReportItemDetail.setField1(field1.toString());
                        field2 = new StringBuffer(FrTool.removeEncString(field2.toString(), "+")).append(")");
                        frReportItemDetail.setField2(field2.toString());
                        break;
                    case 1:
                        field1 = new StringBuffer(FrTool.removeEncString(field1.toString(), "+")).append(")");
                        frReportItemDetail.setField1(field1.toString());
                        break;
                }
                FrReportItem frReportItem = etcReportDataSourceService.transItemDetail(frReportItemDetail);
                floatValue.add(etcReportDataSourceService.jointValueMap(tableStructure, frReportItem, dataSourceQo, null));
            }
        }
        // Recurses with the lowered maximum, one level per call, until it reaches the minimum.
        sumRowLevelItemValue(maxRowLevel, minRowLevel, dataSourceQo, detailList, tableStructure, floatValue);
    }

    /**
     * 根据dispOrder排序
     * @param dispOrder
     * @param s
     * @param itemVlaue
     * @param itemVlaueTwo
     * @param sumItemDetails
     * @param itemMap
     * @return void
     * @throws
     */
    public void setValueOrder(Integer dispOrder, String s, List<FrReportItemDetail> itemVlaue, List<FrReportItemDetail> itemVlaueTwo,
                              List<FrReportItemDetail> sumItemDetails, Map<String, List<FrReportItemDetail>> itemMap) {
        // Selects and numbers this group's rows: every leaf that was kept, plus each parent with
        // at least one such leaf by code prefix; parents are dropped when the group has no kept
        // leaves.
        List<FrReportItemDetail> itemVlaueNew = new ArrayList<>();
        // 保留包含叶子指标的父级指标
        if (StringUtil.isNotEmpty(itemVlaue)) {
            itemVlaueNew.addAll(itemVlaue);
        }
        if (StringUtil.isNotEmpty(itemVlaueTwo) && StringUtil.isNotEmpty(itemVlaue)) {
            for (FrReportItemDetail detailTwo : itemVlaueTwo) {
                Boolean isHaveChild = false;
                for (FrReportItemDetail item : itemVlaue) {
                    // Prefix test: a leaf 0101 keeps parent 01, and any other parent whose code is
                    // a prefix of it.
                    if (item.getItemCode().startsWith(detailTwo.getItemCode())) {
                        isHaveChild = true;
                        break;
                    }
                }
                if (isHaveChild && !itemVlaueNew.contains(detailTwo)) {
                    itemVlaueNew.add(detailTwo);
                }
            }
        }
        // 排序并写回Map集合
        itemMap.put(s, itemVlaueNew);
        // orderMap receives the start offset and the group's entry; the loop below reads disp
        // orders back from the entries it leaves under s.
        etcReportDataSourceService.orderMap(dispOrder, s, itemMap);
        // 只有itemVlaue中的item赋予新的排序
        if (StringUtil.isNotEmpty(itemVlaue)) {
            // 根据itemId重新赋予dispOrder
            List<FrReportItemDetail> frDetails = itemMap.get(s);
            if (StringUtil.isNotEmpty(frDetails)) {
                // Copies each entry's disp order onto the leaf with the same itemId, and records
                // top rows, those whose isFather equals EtcConstant.ETC_ZERO, once each in
                // sumItemDetails for the grand total; this runs only when the group has leaves.
                for (FrReportItemDetail frDetail : frDetails) {
                    for (FrReportItemDetail item : itemVlaue) {
                        if (item.getItemId().equals(frDetail.getItemId())) {
                            item.setDispOrder(frDetail.getDispOrder());
                        }
                        if (EtcConstant.ETC_ZERO.equals(frDetail.getIsFather()) && !sumItemDetails.contains(frDetail)) {
                            sumItemDetails.add(frDetail);
                        }
                    }
                }
            }
        }
    }

    /**
     * 赋值排序集合
     * @method: setValueDispOrder
     * @param: floatValue
     * @param: itemMap
     * @return: void
     * @throws
     */
    public void setValueDispOrder(List<Map> floatValue, Map<String, List<FrReportItemDetail>> itemMap) {
        // Writes each detail's disp order into the row map with the same item ID, choosing the key
        // casing by database: DISP_ORDER for Oracle (neither MySQL nor PolarDB) and for DM,
        // disp_order for MySQL and PolarDB.
        if (StringUtil.isNotEmpty(floatValue) && StringUtil.isNotEmpty(floatValue.get(0)) && StringUtil.isNotEmpty(itemMap)) {
            Boolean isOracle = !DBUtil.isMysql();
            Boolean isPolarDB = frDbMetaService.isPolarDB();
            Boolean isdm = paDbMetaService.isDm();
            for (Map mapFloat : floatValue) {
                // Rows without an item ID are skipped.
                if (StringUtil.isEmpty(FrTool.getKeyByUpOrLower(mapFloat, "ITEM_ID"))) {
                    continue;
                }
                for (String s : itemMap.keySet()) {
                    List<FrReportItemDetail> details = itemMap.get(s);
                    if (StringUtil.isNotEmpty(details)) {
                        for (FrReportItemDetail detail : details) {
                            // Branches are tested in order, so a DM database not detected as MySQL
                            // or PolarDB already matches the first branch; both branches write
                            // DISP_ORDER.
                            if (isOracle && !isPolarDB && FrTool.getKeyByUpOrLower(mapFloat, "ITEM_ID").equals(detail.getItemId())) { // Oracle
                                mapFloat.put("DISP_ORDER", detail.getDispOrder());
                            } else if (isdm && FrTool.getKeyByUpOrLower(mapFloat, "ITEM_ID").equals(detail.getItemId())) { // 达梦数据库
                                mapFloat.put("DISP_ORDER", detail.getDispOrder());
                            } else if (!isOracle && !isdm && !isPolarDB
                                    && FrTool.getKeyByUpOrLower(mapFloat, "item_id").equals(detail.getItemId())) { // MySql
                                mapFloat.put("disp_order", detail.getDispOrder());

                            } else if (isPolarDB && FrTool.getKeyByUpOrLower(mapFloat, "ITEM_ID").equals(detail.getItemId())) { // PolarDB
                                mapFloat.put("disp_order", detail.getDispOrder());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 生成合计行
     * @param size
     * @param dataSourceQo
     * @param sumItemDetails
     * @param tableStructure
     * @param floatValue
     * @return void
     * @throws
     */
    public void sumItemValue(Integer size, DataSourceQo dataSourceQo, List<FrReportItemDetail> sumItemDetails, List<Map> tableStructure,
                             List<Map> floatValue) {
        // Builds the single grand-total row over the top rows gathered by setValueOrder; nothing
        // is added when there are none.
        if (!StringUtil.isNotEmpty(sumItemDetails)) {
            return;
        }
        // 定义取数公式
        StringBuffer field1 = new StringBuffer("=SUM(");
        StringBuffer field2 = new StringBuffer("=SUM(");
        StringBuffer field3 = new StringBuffer("=SUM(");
        StringBuffer field4 = new StringBuffer("=SUM(");
        // 行号偏移量
        Integer fix = 4;
        FrReportItem frReportItem = new FrReportItem();
        // E.g. REPORT_NUM 4 with top rows at disp orders 0 and 3 builds field1 =SUM(B4+B7+, and
        // field2 to field4 likewise in C, D and E, before trimming.
        for (FrReportItemDetail frReportItemDetail : sumItemDetails) {
            // 获取指标的行DispOrder
            switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
                case 5:
                    field1.append("C").append(frReportItemDetail.getDispOrder() + fix).append("+");
                    field2.append("D").append(frReportItemDetail.getDispOrder() + fix).append("+");
                    field3.append("E").append(frReportItemDetail.getDispOrder() + fix).append("+");
                    field4.append("F").append(frReportItemDetail.getDispOrder() + fix).append("+");
                    break;
                case 4:
                    field1.append("B").append(frReportItemDetail.getDispOrder() + fix).append("+");
                    field2.append("C").append(frReportItemDetail.getDispOrder() + fix).append("+");
                    field3.append("D").append(frReportItemDetail.getDispOrder() + fix).append("+");
                    field4.append("E").append(frReportItemDetail.getDispOrder() + fix).append("+");
                    break;
                case 2:
                    field1.append("B").append(frReportItemDetail.getDispOrder() + fix).append("+");
                    field2.append("C").append(frReportItemDetail.getDispOrder() + fix).append("+");
                    break;
                case 1:
                    field1.append("B").append(frReportItemDetail.getDispOrder() + fix).append("+");
                    break;
            }
        }
        // 识别行合计
        switch (EtcConstant.REPORT_NUM.get(dataSourceQo.getReportCode())) {
            case 5:
            case 4:
                field1 = new StringBuffer(FrTool.removeEncString(field1.toString(), "+")).append(")");
                frReportItem.setField1(field1.toString());
                field2 = new StringBuffer(FrTool.removeEncString(field2.toString(), "+")).append(")");
                frReportItem.setField2(field2.toString());
                field3 = new StringBuffer(FrTool.removeEncString(field3.toString(), "+")).append(")");
                frReportItem.setField3(field3.toString());
                field4 = new StringBuffer(FrTool.removeEncString(field4.toString(), "+")).append(")");
                frReportItem.setField4(field4.toString());
                break;
            case 2:
                field1 = new StringBuffer(FrTool.removeEncString(field1.toString(), "+")).append(")");
                frReportItem.setField1(field1.toString());
                field2 = new StringBuffer(FrTool.removeEncString(field2.toString(), "+")).append(")");
                frReportItem.setField2(field2.toString());
                break;
            case 1:
                field1 = new StringBuffer(FrTool.removeEncString(field1.toString(), "+")).append(")");
                frReportItem.setField1(field1.toString());
                break;
        }
        // Labelled 合计, the label comboFloatData uses to recognise total rows, with a fresh UUID on
        // each call; the disp order is the size passed in and the level is 1.
        frReportItem.setItemName("合计");
        frReportItem.setItemId(StringUtil.getUUID());
        // 合计行为最后一行
        frReportItem.setDispOrder(size);
        frReportItem.setRowLevel(1);
        floatValue.add(etcReportDataSourceService.jointValueMap(tableStructure, frReportItem, dataSourceQo, null));
    }
}
