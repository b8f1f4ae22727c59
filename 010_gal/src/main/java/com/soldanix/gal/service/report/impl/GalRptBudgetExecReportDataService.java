/*
 * Builds the rows of a budget execution report by taking spending from the finance balance report
 * and budget amounts from the bud_balance table, then matching them by a shared grouping key.
 * getReportData drives the flow: assembleFcqBalCondition rewrites the shared reportCondition,
 * assignmentKeyList picks the grouping keys for each side, selectBudBalance reads budget amounts,
 * groupByBudsource splits each side into current-year ("01") and last-year ("02") totals, and
 * mergeGalBudBalance joins them and derives balances and execution ratios. A total row is appended
 * last. The condition has to be rewritten first, because the later steps read the ACO and
 * BUDSOURCE query items it adds and the year-to-date range it sets.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.balance.api.IBalanceQueryService;
import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanGalBudExec;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalBudExec;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.ReportUtil;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.pa.billsetting.api.IBillUserDefinedService;
import com.soldanix.pa.billsetting.entity.BillUserDefined;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DBUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import com.soldanix.gal.entity.report.row.RowBean;

/**
 * <p>Title: 预算执行情况表 </p>
 */
@Indexed
@Service("glRptBudgetExecReportDataService")
@Scope("prototype")
public class GalRptBudgetExecReportDataService extends CacheDataReportDataService {
    /**
     * Besides errors, the class logs the generated budget SQL at info level and the finished total
     * row at warn level.
     */
    private static final Logger log = LoggerFactory.getLogger(GalRptBudgetExecReportDataService.class);
    /**
     * Runs the hand-built SQL from selectBudBalance against bud_balance; it is injected lazily, so
     * it is resolved on first use.
     */
    @Autowired
    @Lazy(true)
    private IBalanceQueryService iBalanceQueryService;

    /**
     * Returns the spending side of the report when it is given the condition rewritten to report
     * type FCQ_RPT_BAL.
     */
    @Autowired
    private IGalReportDataProxy galReportDataProxy;

    /**
     * Supplies the accounting objects of the unit and year; addAcoBudsourceQryItems keeps only
     * those whose code starts with "7".
     */
    @Autowired
    private IMadAcoService acoService;

    /**
     * REST client to the billsetting service; it lists the user-defined items of system "bud",
     * which map atom codes to the budget side's own item codes.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"billsetting"})
    private IBillUserDefinedService iBillUserDefinedService;

    /**
     * Gives the accounting items configured for the unit and year; each item carries an item code
     * and an atom code.
     */
    @Autowired
    private IMadAcitemService iMadAcitemService;

    /**
     * Looks up the account sets of the unit and year; assembleFcqBalCondition turns them into the
     * agyAcbInfo entries of the condition.
     */
    @Autowired
    private IMadAcbService iMadAcbService;

    /**直接调用余额表查询方法获取数据
     * @return
     * @throws GalReportException
     */
    @Override
    protected List<Object> getReportData() throws GalReportException {
        // Stays null until the finished typed rows are assigned to it at the end.
        List<Object> list = null;
        //预算情况表需要的报表参数
        ReportCondition fcqBalReportCondition = assembleFcqBalCondition();

        ReportData reportData;
        // The tableData of this result is later cast to a list of maps, one map per balance row,
        // each carrying budsourceCode, totalDrAmt and the "<item>Code" values used to build
        // grouping keys.
        reportData = galReportDataProxy.getReportData(fcqBalReportCondition);

        //判断进行哪些会计科目进行对应查询
        List<String> keyList = new ArrayList<>();
        List<String> keyGalList = new ArrayList<>();
        List<String> keyBudList = new ArrayList<>();
        Map<String, String> galAcitemMap = new HashMap<>();
        Map<String, String> budAcitemMap = new HashMap<>();
        // Fills all five collections in place: keyGalList holds item types for the spending key,
        // keyBudList holds codes for the budget key, and budAcitemMap later lets budget keys be
        // renamed to match spending keys.
        assignmentKeyList(keyList, keyGalList, keyBudList, galAcitemMap, budAcitemMap);

        //查询预算模块的余额情况（与支出表做关联）
        List<Map<String, Object>> budBalances = selectBudBalance(fcqBalReportCondition, keyBudList);
        // Spending rows get USED_AMT, CY_USED_AMT and LY_USED_AMT, while budget rows on the next
        // line get the BUD_AMT set, so both sides can be merged into one row shape.
        Map<String, Map<String, Object>> galMap = groupByBudsource(reportData.getTableData(), keyGalList, "USED_AMT");
        Map<String, Map<String, Object>> balanceMap = groupByBudsource(budBalances, keyBudList, "BUD_AMT");
        //将两个表数据进行合并
        List<RowBeanGalBudExec> resultList = mergeGalBudBalance(galMap, balanceMap, budAcitemMap);
        //创建合计行
        RowBeanGalBudExec sumRow = createTotalRowBean(resultList);
        // 设置合计行数据至明细list中
        resultList.add(sumRow);
        // The total row is always present at this point, because it was just added, so the list is
        // never empty here.
        log.warn(resultList.get(resultList.size()-1).toString());
        // Raw cast so the typed row list can be returned as the List<Object> the parent method
        // declares.
        list = (List) resultList;
        return list;
    }

    /**分配余额表生成所需的会计科目数据集合
     * @param keyList 各类会计科目的编码
     * @param keyGalList
     * @param keyBudList
     * @param galAcitemMap
     * @param budAcitemMap
     */
    private void assignmentKeyList(List<String> keyList, List<String> keyGalList, List<String> keyBudList, Map<String, String> galAcitemMap, Map<String, String> budAcitemMap) {
        //根据单位和年度调用api获取本单位所设定的会计科目
        List<MadAcItemVO> madAcItemByAgy = iMadAcitemService.getMadAcItemByAgy(Integer.valueOf(reportCondition.getFiscal()), reportCondition.getAgyCode(), reportCondition.getMofDivCode(), reportCondition.getTenantId());

        //将单位下所有的会计科目设置成参数进行余额表查询
        madAcItemByAgy.forEach(madAcItemVO -> {
            // The lambda's return acts as "skip this query item". Only column items other than the
            // ACO and BUDSOURCE items added by assembleFcqBalCondition count toward the keys.
            reportCondition.getQryItems().forEach(reportQueryItem -> {
                if (reportQueryItem.getIsColumn() == 1 &&
                        !"ACO".equals(reportQueryItem.getItemType()) && !"BUDSOURCE".equals(reportQueryItem.getItemType())) {
                    // The same item type is added once per accounting item, so duplicates are
                    // expected here and removed right after the loops.
                    keyGalList.add(reportQueryItem.getItemType());
                    if (reportQueryItem.getItemType().equals(madAcItemVO.getAcitemCode())) {
                        // An atom code becomes a candidate key only when the query item's type
                        // equals that accounting item's code.
                        keyList.add(madAcItemVO.getAtomCode());
                    }
                    // Every accounting item is recorded here, atom code to item code, whether or
                    // not it matched, so the renaming step below can look up any atom code.
                    galAcitemMap.put(madAcItemVO.getAtomCode(), madAcItemVO.getAcitemCode());
                } else {
                    return;
                }
            });
        });

        // Removes the repeated item types while keeping their first-seen order, which later sets
        // the order of the parts in each spending key.
        List<String> collect = keyGalList.stream().distinct().collect(Collectors.toList());
        keyGalList.clear();
        keyGalList.addAll(collect);

        //查询自定会计科目-BillUserDefined
        BillUserDefined billUserDefined = new BillUserDefined();
        billUserDefined.setSysId("bud");
        // Collectors.toMap throws IllegalStateException if two user-defined entries share an atom
        // code. Entries with a null or empty atom code are dropped before that.
        Map<String, String> defineMap = iBillUserDefinedService.list(billUserDefined)
                .stream()
                .filter(b -> null != b.getAtomCode() && b.getAtomCode().length() > 0)
                .collect(Collectors.toMap(BillUserDefined::getAtomCode, BillUserDefined::getAcitemCode));

        //筛选后的list，保存需要加入默认提供接口的原子级会计科目
        Iterator<String> iterator = keyList.iterator();
        // Moves each atom code that has a user-defined mapping to keyBudList as the mapped code,
        // and records in budAcitemMap which spending item that code stands for. For example, with
        // keyList [A1, A2] and defineMap {A1→X}, keyBudList ends as [X, A2] and budAcitemMap holds
        // {X → item code of A1}.
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (defineMap.containsKey(key)) {
                iterator.remove();
                keyBudList.add(defineMap.get(key));
                budAcitemMap.put(defineMap.get(key), galAcitemMap.get(key));
            }
        }
        // Atom codes without a mapping are used as they are on the budget side, after the mapped
        // ones.
        keyBudList.addAll(keyList);
    }

    /**
     * Mutates and returns the shared reportCondition. It requires at least one account set, and an
     * end date in the form "YYYY-MM…", because it is cut by character position.
     */
    private ReportCondition assembleFcqBalCondition() {
        List<MadAcb> madAcbs = iMadAcbService.selectAcb(new MadAcb(Integer.valueOf(reportCondition.getFiscal()), reportCondition.getAgyCode(), null, reportCondition.getMofDivCode(), reportCondition.getTenantId()));
        // When no account set is found, any agyAcbInfo already on the condition is kept. The
        // report fails only if that is empty too.
        if (!CollectionUtils.isEmpty(madAcbs)) {
            List<Map<String, Object>> agyAcbInfo = new ArrayList<>();
            madAcbs.forEach(madAcb -> {
                Map<String, Object> map = new HashMap<>();
                map.put("acbCode", madAcb.getMadCode());
                map.put("agyCode", madAcb.getAgyCode());
                agyAcbInfo.add(map);
            });

            // Each entry pairs an account set code with its unit code, in the shape the balance
            // report reads from agyAcbInfo.
            reportCondition.setAgyAcbInfo(agyAcbInfo);
        }

        if (CollectionUtils.isEmpty(reportCondition.getAgyAcbInfo())) {
            throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "当前单位没有创建账套，尚无财务执行数据，暂无数据可查询");
        }

        // Must come before the date changes and before assignmentKeyList, which skips the two
        // items added here by type.
        reportCondition = addAcoBudsourceQryItems(reportCondition);
        // Turns the end date into a year-to-date range. The start is "YYYY-01", the end is cut to
        // "YYYY-MM", and the periods run from 1 to the end month. The end period is read from the
        // already-shortened end date, which still holds the month at characters 5 and 6.
        reportCondition.setStartDate(reportCondition.getEndDate().substring(0, 4) + "-01");
        reportCondition.setEndDate(reportCondition.getEndDate().substring(0, 7));
        reportCondition.setStartFisperd("1");
        reportCondition.setEndFisperd(reportCondition.getEndDate().substring(5, 7));
        reportCondition.setRptType("FCQ_RPT_BAL");
        return reportCondition;
    }

    /**
     * 构造合计行对象
     *
     * @param resultList 数据
     * @return RowBeanGalBudExec
     */
    private RowBeanGalBudExec createTotalRowBean(List<RowBeanGalBudExec> resultList) {
        //预算情况表总计行
        RowBeanGalBudExec sum = new RowBeanGalBudExec();
        // With no detail rows, every amount is set to zero so that the ratio calls below receive
        // zeros.
        if (null == resultList || resultList.size() == 0) {
            sum.setBUD_AMT(BigDecimal.ZERO);
            sum.setUSED_AMT(BigDecimal.ZERO);
            sum.setBALANCE_AMT(BigDecimal.ZERO);
            sum.setCY_BUD_AMT(BigDecimal.ZERO);
            sum.setCY_USED_AMT(BigDecimal.ZERO);
            sum.setCY_BALANCE_AMT(BigDecimal.ZERO);
            sum.setLY_BUD_AMT(BigDecimal.ZERO);
            sum.setLY_USED_AMT(BigDecimal.ZERO);
            sum.setLY_BALANCE_AMT(BigDecimal.ZERO);
        } else {
            // Adds each of the nine amounts across all detail rows onto the sum row's current
            // values.
            resultList.forEach(rowBeanGalBudExec -> {
                sum.setBUD_AMT(sum.getBUD_AMT().add(rowBeanGalBudExec.getBUD_AMT()));
                sum.setUSED_AMT(sum.getUSED_AMT().add(rowBeanGalBudExec.getUSED_AMT()));
                sum.setBALANCE_AMT(sum.getBALANCE_AMT().add(rowBeanGalBudExec.getBALANCE_AMT()));
                sum.setCY_BUD_AMT(sum.getCY_BUD_AMT().add(rowBeanGalBudExec.getCY_BUD_AMT()));
                sum.setCY_USED_AMT(sum.getCY_USED_AMT().add(rowBeanGalBudExec.getCY_USED_AMT()));
                sum.setCY_BALANCE_AMT(sum.getCY_BALANCE_AMT().add(rowBeanGalBudExec.getCY_BALANCE_AMT()));
                sum.setLY_BUD_AMT(sum.getLY_BUD_AMT().add(rowBeanGalBudExec.getLY_BUD_AMT()));
                sum.setLY_USED_AMT(sum.getLY_USED_AMT().add(rowBeanGalBudExec.getLY_USED_AMT()));
                sum.setLY_BALANCE_AMT(sum.getLY_BALANCE_AMT().add(rowBeanGalBudExec.getLY_BALANCE_AMT()));
            });
        }

        // Ratios are recomputed from the summed amounts rather than added up. For example, rows
        // with used/budget of 20/80 and 30/20 sum to 50/100, which gives 50.0000.
        sum.setEXECRATIO(divideBigDecimal(sum.getBUD_AMT(), sum.getUSED_AMT()));
        sum.setCY_EXECRATIO(divideBigDecimal(sum.getCY_BUD_AMT(), sum.getCY_USED_AMT()));
        sum.setLY_EXECRATIO(divideBigDecimal(sum.getLY_BUD_AMT(), sum.getLY_USED_AMT()));

        // 合计行类型
        sum.setROW_TYPE(RowBean.ROW_TYPE_TOTAL);
        sum.setValid(true);
        // The "合计" label goes into the name field of the first column query item, so it shows in
        // the leftmost grouping column; ACO_NAME is used when there is no such item.
        ReportQueryItem firstQryItem = ReportConditionUtil.getInstance().getFirstColumnQueryItem(reportCondition);

        //匹配合计栏名
        if (firstQryItem == null) {
            sum.setACO_NAME("合计");
        } else {
            RowBeanUtil.setRowBeanAttribute(sum, RowBeanUtil.getNameFieldName(firstQryItem.getItemType()), "合计");
        }

        return sum;
    }

    /**
     * 将余额表和支出表的数据进行合并
     *
     * @param galMap
     * @param balanceMap
     * @param budAcitemMap
     * @return
     */
    private List<RowBeanGalBudExec> mergeGalBudBalance(Map<String, Map<String, Object>> galMap, Map<String, Map<String, Object>> balanceMap, Map<String, String> budAcitemMap) {
        // Fills a result list in three passes: keys on both sides, spending-only keys and
        // budget-only keys. Each pass puts the derived amounts into the row maps, which are then
        // turned into typed rows. The order of rows follows HashMap iteration, not a sort.
        List<RowBeanGalBudExec> resultList = new ArrayList<>();
        // keySet is a live view of balanceMap, so after the clear and putAll below it shows the
        // renamed keys.
        Set<String> balanceKeySet = balanceMap.keySet();
        //如果预算表的数据不为空,替换key

        if (null != budAcitemMap && budAcitemMap.size() != 0 && null != balanceMap && balanceMap.size() != 0) {
            // Renames budget keys to spending item codes only when there is both a mapping and
            // budget data; otherwise budget keys stay as built.
            Map<String, Map<String, Object>> balanceMapNew = replaceBalanceMapKey(budAcitemMap, balanceMap, balanceKeySet);
            balanceMap.clear();
            balanceMap.putAll(balanceMapNew);
        }
        Set<String> galKeySet = galMap.keySet();

        List<Map<String, Object>> list = new ArrayList<>();
        //两个表数据都不为空
        if (!galKeySet.isEmpty() && !balanceKeySet.isEmpty()) {
            // An exception in a pass is logged and not rethrown. Rows already added stay, and the
            // rest of that pass is skipped.
            try {
                galKeySet.forEach(galKey -> {
                    if (balanceMap.containsKey(galKey)) {
                        Map<String, Object> galMapNew = galMap.get(galKey);
                        //存在key赋值
                        galMapNew.put("BUD_AMT", balanceMap.get(galKey).get("BUD_AMT"));
                        galMapNew.put("CY_BUD_AMT", balanceMap.get(galKey).get("CY_BUD_AMT"));
                        galMapNew.put("LY_BUD_AMT", balanceMap.get(galKey).get("LY_BUD_AMT"));
                        //剩余金额=当前预算总额-总支出
                        galMapNew.put("BALANCE_AMT", subtractBigDecimal(galMapNew.get("BUD_AMT"), galMapNew.get("USED_AMT")));
                        galMapNew.put("CY_BALANCE_AMT", subtractBigDecimal(galMapNew.get("CY_BUD_AMT"), galMapNew.get("CY_USED_AMT")));
                        galMapNew.put("LY_BALANCE_AMT", subtractBigDecimal(galMapNew.get("LY_BUD_AMT"), galMapNew.get("LY_USED_AMT")));
                        //执行率=支出总额/预算总额
                        galMapNew.put("EXECRATIO", divideBigDecimal(galMapNew.get("BUD_AMT"), galMapNew.get("USED_AMT")));
                        galMapNew.put("CY_EXECRATIO", divideBigDecimal(galMapNew.get("CY_BUD_AMT"), galMapNew.get("CY_USED_AMT")));
                        galMapNew.put("LY_EXECRATIO", divideBigDecimal(galMapNew.get("LY_BUD_AMT"), galMapNew.get("LY_USED_AMT")));
                        // The spending row map itself is updated and reused as the merged row.
                        list.add(galMapNew);
                    }
                });
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
        //支出表中存在,预算表中不存在
        if (!galKeySet.isEmpty()) {
            try {
                galKeySet.forEach(galKey -> {
                    if (!balanceMap.containsKey(galKey)) {
                        Map<String, Object> galMapNew = galMap.get(galKey);
                        //不存在预算总额则全部赋值为0
                        galMapNew.put("BUD_AMT", BigDecimal.ZERO);
                        galMapNew.put("CY_BUD_AMT", BigDecimal.ZERO);
                        galMapNew.put("LY_BUD_AMT", BigDecimal.ZERO);
                        galMapNew.put("BALANCE_AMT", subtractBigDecimal(galMapNew.get("BUD_AMT"), galMapNew.get("USED_AMT")));
                        galMapNew.put("CY_BALANCE_AMT", subtractBigDecimal(galMapNew.get("CY_BUD_AMT"), galMapNew.get("CY_USED_AMT")));
                        galMapNew.put("LY_BALANCE_AMT", subtractBigDecimal(galMapNew.get("LY_BUD_AMT"), galMapNew.get("LY_USED_AMT")));
                        galMapNew.put("EXECRATIO", divideBigDecimal(galMapNew.get("BUD_AMT"), galMapNew.get("USED_AMT")));
                        galMapNew.put("CY_EXECRATIO", divideBigDecimal(galMapNew.get("CY_BUD_AMT"), galMapNew.get("CY_USED_AMT")));
                        galMapNew.put("LY_EXECRATIO", divideBigDecimal(galMapNew.get("LY_BUD_AMT"), galMapNew.get("LY_USED_AMT")));
                        list.add(galMapNew);
                    }
                });
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
        //预算表中存在,支出表中不存在
        if (!balanceKeySet.isEmpty()) {

            try {
                balanceKeySet.forEach(balanceKey -> {
                    if (!galMap.containsKey(balanceKey)) {
                        Map<String, Object> balanceMapNew = balanceMap.get(balanceKey);
                        //不存在支出总额则全部赋值为0
                        balanceMapNew.put("USED_AMT", BigDecimal.ZERO);
                        balanceMapNew.put("CY_USED_AMT", BigDecimal.ZERO);
                        balanceMapNew.put("LY_USED_AMT", BigDecimal.ZERO);
                        //剩余金额=当前预算总额-总支出
                        balanceMapNew.put("BALANCE_AMT", subtractBigDecimal(balanceMapNew.get("BUD_AMT"), balanceMapNew.get("usedAmt")));
                        balanceMapNew.put("CY_BALANCE_AMT", subtractBigDecimal(balanceMapNew.get("CY_BUD_AMT"), balanceMapNew.get("cyUsedAmt")));
                        balanceMapNew.put("LY_BALANCE_AMT", subtractBigDecimal(balanceMapNew.get("LY_BUD_AMT"), balanceMapNew.get("lyUsedAmt")));
                        list.add(balanceMapNew);
                    }
                });
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
        list.forEach(result -> {
            RowBeanGalBudExec rowBeanGalBudExec = null;
            try {
                // Converts the map to a typed row by its keys. A failure here is rethrown as
                // IllegalStateException and stops the whole report, unlike the swallowed errors in
                // the passes above.
                rowBeanGalBudExec = (RowBeanGalBudExec) ReportUtil.mapToBean(result, RowBeanGalBudExec.class);
            } catch (Exception e1) {
                log.error(e1.getMessage(), e1);
                throw new IllegalStateException(e1.getMessage(), e1);
            }
            // 明细行类型
            rowBeanGalBudExec.setROW_TYPE(RowBean.ROW_TYPE_DATA);
            resultList.add(rowBeanGalBudExec);
        });
        return resultList;
    }

    /**
     * 替换预算表key值
     *
     * @param budAcitemMap
     * @param balanceMap
     * @param balanceKeySet
     * @return
     */
    private Map<String, Map<String, Object>> replaceBalanceMapKey(Map<String, String> budAcitemMap, Map<String, Map<String, Object>> balanceMap, Set<String> balanceKeySet) {
        // Each old key is rewritten by replacing every occurrence of each budget code with its
        // mapped spending item code, anywhere in the string. For example, with {X→EXPFUNC}, the
        // key "X201" becomes "EXPFUNC201".
        Map<String, String> keyMap = new HashMap<>();
        Map<String, Map<String, Object>> balanceMapNew = new HashMap<>();
        balanceKeySet.forEach(oldKey -> {
            String newKey = oldKey;
            for (String s : budAcitemMap.keySet()) {
                newKey = newKey.replace(s, budAcitemMap.get(s));
            }
            keyMap.put(oldKey, newKey);
        });
        // If two old keys turn into the same new key, only one of their rows is kept, whichever
        // the HashMap iterates last.
        for (String s : keyMap.keySet()) {
            balanceMapNew.put(keyMap.get(s), balanceMap.get(s));
        }
        return balanceMapNew;
    }

    /**
     * 计算执行率：支出金额/预算金额*100
     *
     * @param budAmt
     * @param usedAmt
     * @return
     */
    private BigDecimal divideBigDecimal(Object budAmt, Object usedAmt) {
        //预算金额为空或为0时，执行率为0
        if (null == budAmt || "0.00".equals(budAmt.toString()) || "0".equals(budAmt.toString())) {
            return BigDecimal.ZERO;
        } else {
            BigDecimal divide = (new BigDecimal(usedAmt.toString())).divide(new BigDecimal(budAmt.toString()), 4, 4).multiply(new BigDecimal(100));
            return divide;
        }
    }

    /**
     * 计算剩余预算金额，用预算金额减去支出金额
     *
     * @param budAmt
     * @param usedAmt
     * @return
     */
    private BigDecimal subtractBigDecimal(Object budAmt, Object usedAmt) {
        // Null and the strings "0" and "0.00" are turned into zero before subtracting. Other
        // values are parsed from their string form, so they must be numeric text.
        if (null == budAmt || "0.00".equals(budAmt.toString()) || "0".equals(budAmt.toString())) {
            budAmt = (Object) BigDecimal.ZERO;
        }
        if (null == usedAmt || "0.00".equals(usedAmt.toString()) || "0".equals(usedAmt.toString())) {
            usedAmt = (Object) BigDecimal.ZERO;
        }
        return new BigDecimal(budAmt.toString()).subtract(new BigDecimal(usedAmt.toString()));
    }

    /**
     * 预算情况表按照预算来源进行分组
     *
     * @param tableData
     * @param keyList
     * @param amtType
     * @return
     */
    private Map<String, Map<String, Object>> groupByBudsource(Object tableData, List<String> keyList, String amtType) {
        // Expects a list of row maps. Rows without budsourceCode are dropped, and the rest are
        // grouped by its exact value, so only "01" (current year) and "02" (last year) take part.
        List<Map<String, Object>> list = (List<Map<String, Object>>) tableData;
        Map<Object, List<Map<String, Object>>> budsourceCodeMap = list.stream().filter(a -> null != a.get("budsourceCode")).collect(Collectors.groupingBy(
                a -> a.get("budsourceCode")
        ));
        // A missing group comes back as null, which groupNewMap turns into an empty map.
        Map<String, Map<String, Object>> cyMap = groupNewMap(budsourceCodeMap.get("01"), keyList);
        Map<String, Map<String, Object>> lyMap = groupNewMap(budsourceCodeMap.get("02"), keyList);
        Set<String> cySet = cyMap.keySet();
        Set<String> lySet = lyMap.keySet();
        // The result maps each grouping key to one row map that holds amtType, CY_amtType and
        // LY_amtType as BigDecimal.
        Map<String, Map<String, Object>> resultMap = assembleNewMap(cySet, lySet, lyMap, cyMap, amtType);
        return resultMap;
    }

    /**
     * Handles keys in both years, then current-year-only keys, then last-year-only keys. Together
     * these cover each key of either set once, and the current-year row map is reused as the
     * result row. For example, with BUD_AMT, current 100 and last 40 give CY_BUD_AMT 100,
     * LY_BUD_AMT 40 and BUD_AMT 140.
     */
    private Map<String, Map<String, Object>> assembleNewMap(Set<String> cySet, Set<String> lySet, Map<String, Map<String, Object>> lyMap, Map<String, Map<String, Object>> cyMap, String amtType) {
        Map<String, Map<String, Object>> resultMap = new HashMap<>();
        if (!cySet.isEmpty() && !lySet.isEmpty()) {
            cySet.forEach(cyKey -> {
                Map<String, Object> mapcy = cyMap.get(cyKey);
                if (lyMap.containsKey(cyKey)) {
                    mapcy.put("LY_" + amtType, new BigDecimal(lyMap.get(cyKey).get("totalDrAmt").toString()));
                    mapcy.put("CY_" + amtType, new BigDecimal(cyMap.get(cyKey).get("totalDrAmt").toString()));
                    mapcy.put(amtType, new BigDecimal(lyMap.get(cyKey).get("totalDrAmt").toString()).add(new BigDecimal(cyMap.get(cyKey).get("totalDrAmt").toString())));
                    resultMap.put(cyKey, mapcy);
                }
            });
        }

        // Keys seen only in the current year get a zero last-year amount, so the total equals the
        // current-year amount.
        if (!cySet.isEmpty()) {
            cySet.forEach(cyKey -> {
                Map<String, Object> mapcy = cyMap.get(cyKey);
                if (!lyMap.containsKey(cyKey)) {
                    mapcy.put("CY_" + amtType, new BigDecimal(mapcy.get("totalDrAmt").toString()));
                    mapcy.put("LY_" + amtType, BigDecimal.ZERO);
                    mapcy.put(amtType, new BigDecimal(mapcy.get("totalDrAmt").toString()));
                    resultMap.put(cyKey, mapcy);
                }
            });
        }

        // Keys seen only in the last year get a zero current-year amount, and their last-year row
        // map becomes the result row.
        if (!lySet.isEmpty()) {
            lySet.forEach(lyKey -> {
                Map<String, Object> maply = lyMap.get(lyKey);
                if (!cyMap.containsKey(lyKey)) {
                    maply.put("LY_" + amtType, new BigDecimal(maply.get("totalDrAmt").toString()));
                    maply.put("CY_" + amtType, BigDecimal.ZERO);
                    maply.put(amtType, new BigDecimal(maply.get("totalDrAmt").toString()));
                    resultMap.put(lyKey, maply);
                }
            });
        }
        return resultMap;
    }

    /**
     * Merges rows that share a grouping key by adding their totalDrAmt onto the first row seen,
     * which changes that input map.
     */
    private Map<String, Map<String, Object>> groupNewMap(List<Map<String, Object>> list, List<String> keyList) {
        Map<String, Map<String, Object>> map = new HashMap<>();
        if (null == list || list.size() == 0) {

            return map;
        }
        list.forEach(cy -> {
            // The key joins each entry with its value from "<entry in lower case>Code". For
            // example, entries [EXPFUNC, PROJECT] with expfuncCode 201 and projectCode P1 give
            // "EXPFUNC201PROJECTP1". A missing value joins as "null", and an empty list gives ""
            // so that every row merges into one.
            String key = "";
            if (null != keyList && keyList.size() != 0) {
                for (String keyL : keyList) {
                    key += keyL + cy.get(keyL.toLowerCase() + "Code");
                }
            }
            Map<String, Object> prev = map.get(key);
            if (null != prev) {
                prev.put("totalDrAmt", new BigDecimal(prev.get("totalDrAmt").toString()).add(new BigDecimal(cy.get("totalDrAmt").toString())));
            } else {
                map.put(key, cy);
            }
        });
        return map;
    }

    /**
     * 拼接预算表查询SQL ，reportCondition为查询条件对象
     *
     * @param reportCondition
     */
    private List<Map<String, Object>> selectBudBalance(ReportCondition reportCondition, List<String> keyList) {
        // Builds a SUM(total_amt) query on bud_balance. Its aliases match the keys the grouping
        // code reads: budsourceCode is cut to two characters, so it yields the "01"/"02" values
        // groupByBudsource looks for, and totalDrAmt is the amount.
        String sql = "";
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT fiscal AS fiscal,agy_code AS agyCode,agy_name AS agyName,department_code AS departmentCode,department_name AS departmentName,expfunc_code AS expfuncCode,expfunc_name AS expfuncName,"
                + "project_code AS projectCode,project_name AS projectName,"
                + "expeco_code AS expecoCode,expeco_name AS expecoName,govexpeco_code AS govexpecoCode,govexpeco_name AS govexpecoName,"
                + "fundtype_code AS fundtypeCode,\n"
                + "fundtype_name AS fundtypeName,SUBSTR(budsource_code,1,2) AS budsourceCode,budsource_name AS budsourceName,fundsource_code AS fundsourceCode,fundsource_name AS fundsourceName,"
                + "paytype_code AS paytypeCode,paytype_name AS paytypeName,sum( total_amt ) AS totalDrAmt,\n"
                + "protype_name AS protypeName,protype_code AS protypeCode,employee_name AS employeeName,employee_code AS employeeCode,"
                + "current_code AS currentCode,current_name AS currentName,fatype_code AS fatypeCode,fatype_name AS fatypeName,exptype_code AS exptypeCode,exptype_name AS exptypeName,\n"
                + "setmode_code AS setmodeCode,setmode_name AS setmodeName,deppro_code AS depproCode,deppro_name AS depproName,"
                + "acitem01_code AS acitem01Code,acitem01_name AS acitem01Name,acitem02_code AS acitem02Code,acitem02_name AS acitem02Name,\n"
                + "acitem03_code AS acitem03Code,acitem03_name AS acitem03Name,acitem04_code AS acitem04Code,acitem04_name AS acitem04Name,acitem05_code AS acitem05Code,acitem05_name AS acitem05Name,"
                + "acitem06_name AS acitem06Name,acitem06_code AS acitem06Code,"
                + "acitem07_code AS acitem07Code,acitem07_name AS acitem07Name,\n"
                + "acitem08_code AS acitem08Code,acitem09_name AS acitem09Name,"
                + "acitem08_name AS acitem08Name,acitem09_code AS acitem09Code,"
                + "acitem10_code AS acitem10Code,acitem10_name AS acitem10Name,"
                + "acitem11_code AS acitem11Code,acitem11_name AS acitem11Name,\n"
                + "acitem12_code AS acitem12Code,acitem12_name AS acitem12Name,acitem13_code AS acitem13Code,acitem13_name AS acitem13Name,acitem14_code AS acitem14Code,acitem14_name AS acitem14Name,acitem15_code AS acitem15Code,acitem15_name AS acitem15Name,\n"
                + "acitem16_code AS acitem16Code,acitem16_name AS acitem16Name,acitem17_code AS acitem17Code,acitem17_name AS acitem17Name,acitem18_code AS acitem18Code,acitem18_name AS acitem18Name,acitem19_code AS acitem19Code,acitem19_name AS acitem19Name,\n"
                + "acitem20_code AS acitem20Code,acitem20_name AS acitem20Name,acitem21_code AS acitem21Code,acitem21_name AS acitem21Name,acitem22_code AS acitem22Code,acitem22_name AS acitem22Name,acitem23_code AS acitem23Code,acitem23_name AS acitem23Name,\n"
                + "acitem24_code AS acitem24Code,acitem24_name AS acitem24Name,acitem25_code AS acitem25Code,acitem25_name AS acitem25Name,acitem26_code AS acitem26Code,acitem26_name AS acitem26Name,acitem27_code AS acitem27Code,acitem27_name AS acitem27Name,\n"
                + "acitem28_code AS acitem28Code,acitem28_name AS acitem28Name,acitem29_code AS acitem29Code,acitem29_name AS acitem29Name,acitem30_code AS acitem30Code,acitem30_name AS acitem30Name,acitem31_code AS acitem31Code,acitem31_name AS acitem31Name,\n"
                + "acitem32_code AS acitem32Code,acitem32_name AS acitem32Name  FROM  bud_balance  WHERE 1=1");
        //判断本单位（转义单引号）
        sb.append(" and agy_code='" + String.valueOf(reportCondition.getAgyCode()).replace("'", "''") + "'");
        //判断本年度
        sb.append("  and  fiscal="+Integer.valueOf(reportCondition.getFiscal()));
        //判断预算来源直接带上01和02
        sb.append(" and (budsource_code LIKE '01%' or  budsource_code LIKE '02%')  ");

        // Narrowing by project and GROUP BY are only added when the condition has query items.
        if (null != reportCondition.getQryItems() && !reportCondition.getQryItems().isEmpty() && reportCondition.getQryItems().size() != 0) {
            reportCondition.getQryItems().forEach(reportQueryItem -> {
                // A PROJECT item with chosen codes becomes an IN list with single quotes doubled.
                // The trailing comma is cut off before the closing bracket.
                if (reportQueryItem.getItemType().toUpperCase().equals("PROJECT")) {
                    if (null != reportQueryItem.getItems() && !reportQueryItem.getItems().isEmpty() && reportQueryItem.getItems().size() != 0) {
                        sb.append("  AND project_code IN (  ");
                        reportQueryItem.getItems().forEach(re -> {
                            sb.append("'" + String.valueOf(re.get("code")).replace("'", "''") + "',");
                        });
                        sb.replace(sb.length() - 1, sb.length(), "");
                        sb.append(" ) ");
                    }
                }
            });
            // Groups by "<key>_CODE" for each key except ACO. On Oracle, every other selected
            // column is added as well, because Oracle requires each non-aggregated select column
            // in GROUP BY.
            if (null != keyList && keyList.size() != 0) {
                sb.append(" GROUP BY ");
                keyList.forEach(key -> {
                    if (!key.equals("ACO")) {
                        sb.append(key + "_CODE,");
                    }
                });
                if (DBUtil.isOracle()) {
                    sb.append("fiscal,agy_code,agy_name,department_code,department_name,expfunc_code,expfunc_name,project_code,project_name,expeco_code,expeco_name,govexpeco_code,govexpeco_name,fundtype_code,fundtype_name,budsource_code,\n" +
                            "budsource_name,fundsource_code,fundsource_name,paytype_code,paytype_name,protype_name,protype_code,employee_name,employee_code,current_code,current_name,fatype_code,fatype_name,exptype_code,\n" +
                            "exptype_name,setmode_code,setmode_name,deppro_code,deppro_name,acitem01_code,acitem01_name,acitem02_code,acitem02_name,acitem03_code,acitem03_name,acitem04_code,acitem04_name,acitem05_code,\n" +
                            "acitem05_name,acitem06_name,acitem06_code,acitem07_code,acitem07_name,acitem08_code,acitem09_name,acitem08_name,acitem09_code,acitem10_code,acitem10_name,acitem11_code,acitem11_name,\n" +
                            "acitem12_code,acitem12_name,acitem13_code,acitem13_name,acitem14_code,acitem14_name,acitem15_code,acitem15_name,acitem16_code,acitem16_name,acitem17_code,acitem17_name,acitem18_code,\n" +
                            "acitem18_name,acitem19_code,acitem19_name,acitem20_code,acitem20_name,acitem21_code,acitem21_name,acitem22_code,acitem22_name,acitem23_code,acitem23_name,acitem24_code,acitem24_name,\n" +
                            "acitem25_code,acitem25_name,acitem26_code,acitem26_name,acitem27_code,acitem27_name,acitem28_code,acitem28_name,acitem29_code,acitem29_name,acitem30_code,acitem30_name,acitem31_code,acitem31_name,acitem32_code,\n" +
                            "acitem32_name,");
                }
                // Removes the trailing comma left by the last appended GROUP BY column.
                sb.replace(sb.length() - 1, sb.length(), "");
            }
        }
        sql = sb.toString();
        log.info("预算执行情况表查询指标拼装的sql===>" + sb.toString());
        // Each returned map is keyed by the column aliases above.
        List<Map<String, Object>> list = iBalanceQueryService.getQueryResult(sql);
        return list;
    }

    /**
     * Appends two query items to the given condition in place and returns the same object.
     */
    private ReportCondition addAcoBudsourceQryItems(ReportCondition reportCondition) {
        MadAco madAco = new MadAco();
        madAco.setFiscal(Integer.valueOf(reportCondition.getFiscal()));
        madAco.setAgyCode(reportCondition.getAgyCode());
        madAco.setMofDivCode(reportCondition.getMofDivCode());
        madAco.setTenantId(reportCondition.getTenantId());

        //构建qryItem 的会计科目条件
        ReportQueryItem acoItem = new ReportQueryItem();
        acoItem.setItemType("ACO");
        acoItem.setItemTypeName("会计科目");
        acoItem.setItemPos("column");
        acoItem.setIsColumn(0);
        acoItem.setItemLevel(0);
        acoItem.setIsShowCode(1);
        acoItem.setIsShowFullName(1);
        acoItem.setIsShowItem(1);

        //查询会计科目 过滤出7类
        List<MadAco> madAcos = acoService.select(madAco);
        List<Map<String, Object>> acoItems = new ArrayList<>();
        List<MadAco> collect = madAcos.stream()
                .filter(aco -> (aco.getMadCode().startsWith("7"))).collect(Collectors.toList());
        collect.forEach(aco -> {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("name", aco.getMadName());
            map1.put("code", aco.getMadCode());
            acoItems.add(map1);
        });

        acoItem.setItems(acoItems);
        reportCondition.getQryItems().add(acoItem);

        //预算来源
        ReportQueryItem budsourceItem = new ReportQueryItem();
        budsourceItem.setItemType("BUDSOURCE");
        budsourceItem.setItemTypeName("预算來源");
        budsourceItem.setItemPos("column");
        budsourceItem.setIsColumn(1);
        budsourceItem.setItemLevel(1);
        budsourceItem.setIsShowCode(1);
        budsourceItem.setIsShowFullName(1);
        budsourceItem.setIsShowItem(1);
        List<Map<String, Object>> budsourceItems = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("code", "01");
        budsourceItems.add(map);
        map = new HashMap<>();
        map.put("code", "02");
        budsourceItems.add(map);
        budsourceItem.setItems(budsourceItems);
        reportCondition.getQryItems().add(budsourceItem);
        return reportCondition;
    }

    /**
     * Supplies an empty row of this report's type for the parent class to use.
     */
    @Override
    protected RowBeanGalBudExec getRowBeanT() {
        return new RowBeanGalBudExec();
    }

    /**
     * Column layout comes from ColumnInfoGalBudExec built on the current condition, so it reflects
     * the query items present when this is called.
     */
    @Override
    public List<TableColumnInfo> getColumnInfo() {
        return new ColumnInfoGalBudExec(reportCondition).getColumnInfo();
    }
}
