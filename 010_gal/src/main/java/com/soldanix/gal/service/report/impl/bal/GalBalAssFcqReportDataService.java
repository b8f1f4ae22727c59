/*
 * Builds an accounting-item balance report over several agency and account-book pairs and lays out
 * account, subtotal and total rows. getReportData deep-copies the condition once per pair, runs
 * one async task per copy on a class-wide thread pool, and joins the results in submission order.
 * It then either hands the rows to reportFcqUtil for grouping or appends a grand total. Inside
 * each report, generateReportData must call initWhereSql before getDataAssBal. initWhereSql fills
 * the inherited whereSql and SQL parameter list, and every union branch of the balance query
 * embeds that text and a clone of those parameters. The SQL builders and the row-merging helpers
 * all read the shared reportCondition and tableAlias.
 */
package com.soldanix.gal.service.report.impl.bal;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.service.report.impl.asynctask.GalBalAccReportDataAsyncService;
import com.soldanix.gal.service.report.impl.asynctask.GalBalAssReportDataAsyncService;
import com.soldanix.gal.service.report.log.GalReportLogger;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalBalBida;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.gal.service.report.util.inner.IReportFcqUtil;
import com.soldanix.pub.common.bean.ParamBean;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 *
 * 科目账-核算项目余额表
 *
 */
@Indexed
@Service("glBalAssFcqReportDataService")
@Scope("prototype")
public class GalBalAssFcqReportDataService extends GalBalAssReportDataService {
    private static final Logger log = LoggerFactory.getLogger(GalBalAssFcqReportDataService.class);

    /**
     * One pool is shared by every instance of this prototype bean. It has 5 core threads, at most
     * 10 threads and a 30-second keep-alive. Because of the bounded 1000-slot queue, threads
     * beyond the core five start only once the queue is full. With the default abort policy, a
     * submission made while 10 threads are busy and 1000 tasks wait throws
     * RejectedExecutionException.
     */
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(5, 10, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1000));

    /**
     * Used only to log how long organizeAssRows takes in formDataAssFirstAcco.
     */
    private final GalReportLogger rptLogger = GalReportLogger.getLogger(GalBalAssFcqReportDataService.class);

    /**
     * generateDataAgy and generateDataAcb group this static list. It is shared by every instance
     * of the class, and the local variable of the same name in generateReportData does not touch
     * it.
     */
    private static List<RowBeanBal> balData = new ArrayList<>();
    /**
     * Supplies reflective code-field lookup, field reading, amount summing, grade rows and the
     * final grouping used by getReportData.
     */
    @Autowired
    IReportFcqUtil reportFcqUtil;


    /**
     * The column layout is derived from the current reportCondition, so it reflects whatever
     * condition was set last.
     */
    @Override
    public List<TableColumnInfo> getColumnInfo() {
        return new ColumnInfoGalBalBida(reportCondition).getColumnInfo();
    }




    /**
     * Fans the report out per agency/account-book pair, gathers every task's rows, then chooses a
     * final layout from the show-agency, show-book and group-by-agency flags.
     */
    @Override
    protected List<RowBeanBal> getReportData() throws GalReportException {
        // An invalid condition stops the report before any task is submitted; conditionError
        // carries the reason into the exception text.
        if (!isVaildReportCondition()) {
            throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "科目账-余额表参数错误：" + conditionError);
        }
        List<RowBeanBal> data = Lists.newArrayList();
        List<Future<List<RowBeanBal>>> futures = Lists.newArrayList();

        // This is decided once from the original condition and applies to every pair: all pairs
        // use either the plain account task or the accounting-item task.
        boolean isPureAccRpt = ReportConditionUtil.getInstance().isPureAccRptBal(reportCondition);
        reportCondition.getAgyAcbInfo().stream().forEach(agyAcbInfo -> {
            // Each task gets its own deep copy narrowed to one agency, book, account set and
            // division. Concurrent tasks therefore never read a condition that another iteration
            // is mutating.
            ReportCondition agyCondition = PropertyUtil.deepCopy(reportCondition);
            agyCondition.setAgyCode((String) agyAcbInfo.get("agyCode"));
            agyCondition.setAcbCode((String) agyAcbInfo.get("acbCode"));
            agyCondition.setAcsCode((String) agyAcbInfo.get("acsCode"));
            agyCondition.setMofDivCode((String) agyAcbInfo.get("mofDivCode"));
            // After the loop, this.reportCondition is the copy made for the last pair. The flag
            // checks below read that copy, which has the same display flags because it is a deep
            // copy. If agyAcbInfo is empty, the original stays in place.
            this.setReportCondition(agyCondition);
            if (isPureAccRpt) {
                Future<List<RowBeanBal>> future = threadPoolExecutor.submit(new GalBalAccReportDataAsyncService(agyCondition));
                futures.add(future);
            } else {
                Future<List<RowBeanBal>> future = threadPoolExecutor.submit(new GalBalAssReportDataAsyncService(agyCondition));
                futures.add(future);
            }

        });

        // Futures are drained in submission order, so data is concatenated in agyAcbInfo order,
        // and get() blocks until each task finishes. A task that throws is only logged, so its
        // pair's rows are missing from the report while the other pairs still appear.
        futures.stream().forEach(future -> {
            try {
                List<RowBeanBal> result = future.get();
                data.addAll(result);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        });

        // 归集分组数据
        if (reportCondition.isShowAgency() && reportCondition.isShowAcb() && !reportCondition.isGroupByAgy()) {
            // Agencies and books are both shown but not grouped by agency, so reportFcqUtil
            // regroups the collected rows. The result is returned without the grand total added in
            // the last branch.
            List<RowBeanBal> result = reportFcqUtil.generateGroupData(data, reportCondition);
            return result;
        } else if (!reportCondition.isShowAgency() && !reportCondition.isShowAcb()) {
            // Neither agencies nor books are shown, so reportFcqUtil merges the rows across pairs
            // and that result is returned as is.
            List<RowBeanBal> result = reportFcqUtil.generateNoAgyAcbData(data, reportCondition);
            return result;
        } else {
            // 计算总计
            data.add(createTotalRowBean(data));
        }

        // The grand total is appended only in the mixed case where exactly one of agency or book
        // is shown, or both are shown with grouping by agency.
        return data;
    }

    /**
     * Sums the per-pair total rows into one grand-total row. Only rows typed ROW_TYPE_TOTAL are
     * added, so data and subtotal rows are not counted a second time. For example, two pairs whose
     * own totals are 100 and 250 give a grand total of 350.
     */
    protected RowBeanBal createTotalRowBean(List<RowBeanBal> data) {
        // A one-element array lets the lambda below replace the row returned by calcSumRow while
        // the variable stays effectively final.
        final RowBeanBal totalRow[] = {new RowBeanBal()};
        totalRow[0].setROW_TYPE(RowBean.ROW_TYPE_FCQ_TOTAL);

        // The 总计 label goes into the name field of the first column item so it appears in the
        // leftmost visible column. ACO_NAME is used only when there is no such item.
        ReportQueryItem firstQryItem = ReportConditionUtil.getInstance().getFirstColumnQueryItem(this.reportCondition);
        if (firstQryItem == null) {
            totalRow[0].setACO_NAME("总计");
        } else {
            RowBeanUtil.setRowBeanAttribute(totalRow[0], RowBeanUtil.getNameFieldName(firstQryItem.getItemType()), "总计");
        }

        // The cast to Integer unboxes ROW_TYPE read reflectively, so every row in data must carry
        // a row type.
        data.stream().filter(o -> RowBean.ROW_TYPE_TOTAL == ((Integer) RowBeanUtil.getRowBeanAttribute(o, "ROW_TYPE")).intValue()).forEach(row -> {
            totalRow[0] = calcSumRow(totalRow[0], row);
        });

        return totalRow[0];
    }


    // 按第一列核算项编码、机构名称、账套名称分组后重新排列行
    private List<RowBeanBal> reBuildAcbRows(List<RowBeanBal> comAccountBeanList) {
        // Regroups rows by a key made of the first column item's code, agency name and account
        // name concatenated. Rows keep their original order within a group, but groupingBy
        // collects into a HashMap, so the order of the groups themselves is not defined. A null
        // part appears as "null" in the key.
        List<RowBeanBal> rowBeanBals = new ArrayList<>();
        String firstAcitem = ReportConditionUtil.getInstance().getFirstColumnQueryItem(this.reportCondition).getItemType();
        Field codeField = reportFcqUtil.getCodeField(reportCondition, firstAcitem, RowBeanBal.class);
        Function<RowBeanBal, String> groupByAgyAcbName = rowBeanBal -> reportFcqUtil.getFieldValue(codeField, rowBeanBal) + rowBeanBal.getAGY_NAME() + rowBeanBal.getACCT_NAME();
        Map<String, List<RowBeanBal>> agyAcbData = comAccountBeanList.stream().collect(Collectors.groupingBy(groupByAgyAcbName, Collectors.toList()));

        agyAcbData.values().stream().forEach(rows -> {
            rowBeanBals.addAll(rows);
        });
        return rowBeanBals;
    }

    // 按机构账套分组后逐组组装科目数据，再按机构、账套排序
    private List<RowBeanBal> groupRowDataByAgyAcb(List<RowBeanBal> finalData) {
        // Groups rows by agency code followed by book code and rebuilds each group's account tree
        // with formDataAssFirstAccoForAcb. Rows without both codes are then dropped, and the rest
        // are ordered by agency then book.
        List<RowBeanBal> datas = Lists.newArrayList();
        if (!CollectionUtils.isEmpty(finalData)) {
            Function<RowBeanBal, String> groupByAgyAcbName = rowBeanBal -> rowBeanBal.getAGY_CODE() + rowBeanBal.getACB_CODE();
            Map<String, List<RowBeanBal>> agyAcbData = finalData.stream().collect(Collectors.groupingBy(groupByAgyAcbName, Collectors.toList()));
            try {
                // Each call to formDataAssFirstAccoForAcb rewrites reportCondition's agency and
                // book codes before loading account lists, so the groups are processed one at a
                // time on shared state. A group that fails is logged and left out while the others
                // continue.
                agyAcbData.values().stream().forEach(rowBeanBal -> {
                    try {
                        String agyCode = rowBeanBal.stream().findFirst().get().getAGY_CODE();
                        String acbCode = rowBeanBal.stream().findFirst().get().getACB_CODE();

                        List<RowBeanBal> data = formDataAssFirstAccoForAcb(rowBeanBal, agyCode, acbCode);
                        datas.addAll(data);
                    } catch (Exception e) {
                        log.error("组装数据异常！" + e.getMessage(), e);
                    }
                });
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
        if (!CollectionUtils.isEmpty(datas)) {
            // 排除无机构账套的数据
            List<RowBeanBal> result = datas.stream().filter(a -> !StringUtil.isEmpty(a.getAGY_CODE()))
                    .collect(Collectors.toList())
                    .stream().filter(a -> !StringUtil.isEmpty(a.getACB_CODE())).collect(Collectors.toList());
            // The empty-code filter above runs first, so the comparator never sees a null code.
            // Stream sorting is stable, so rows keep their built order within one agency and book.
            return result.stream().sorted(Comparator.comparing(RowBean::getAGY_CODE)
                    .thenComparing(RowBean::getACB_CODE))
                    .collect(Collectors.toList());
        } else {
            return datas;
        }
    }

    /**
     * First keeps only rows belonging to the requested pairs, then, when grade sums are on, runs
     * gradRow once per column item in qryItems order. Each pass works on the previous pass's
     * output, so item order decides nesting.
     */
    private List formatDataGradSum(List data) {
        List finalData = filterDataByCondition(data);
        // 【gradsum 表示按级合计】
        if (reportCondition.isGradsum() && !CollectionUtils.isEmpty(finalData)) {
            for (ReportQueryItem reportQueryItem : reportCondition.getQryItems()) {
                if (reportQueryItem.getIsColumn() == 1) {
                    if (reportCondition.isShowAcb()) {
                        // 【只对有账户名称的行分级合计】
                        Predicate<RowBeanBal> onlyAcbredicate = rowBeanBal -> StringUtils.isNotEmpty(rowBeanBal.getACCT_NAME());
                        finalData = reportFcqUtil.gradRow(finalData, onlyAcbredicate, reportCondition, reportQueryItem);
                    } else {
                        // 【只对无机构名称和账户名称的行分级合计】
                        Predicate<RowBeanBal> mainPredicate = rowBeanBal -> StringUtils.isEmpty(rowBeanBal.getAGY_NAME()) && StringUtils.isEmpty(rowBeanBal.getACCT_NAME());
                        finalData = reportFcqUtil.gradRow(finalData, mainPredicate, reportCondition, reportQueryItem);
                    }
                }

            }
        }
        return finalData;
    }

    /**
     * Applies the agency/book predicate from getPredicateByAgyAcbInfo and returns a new list,
     * leaving the input untouched.
     */
    private List<RowBeanBal> filterDataByCondition(List<RowBeanBal> rowBeanBals) {
        Predicate<RowBeanBal> stadAgyAcbPredicate = getPredicateByAgyAcbInfo();
        List<RowBeanBal> result = rowBeanBals.stream().filter(stadAgyAcbPredicate).collect(Collectors.toList());
        return result;
    }



    // 按第一列编码和机构分组 同一分组恰有两行时只保留第二行
    private List<RowBeanBal> formDataAgy(List<RowBeanBal> comAccountBeanList) {
        // For example, a group holding [r1, r2] contributes only r2, a group holding [r1]
        // contributes r1, and [r1, r2, r3] contributes all three. Output order follows HashMap
        // iteration over both grouping levels.
        List<RowBeanBal> newAccountBeanList = new ArrayList<>();
        // The code field is looked up again for every row. Collectors.groupingBy throws
        // NullPointerException when a row's first-column code or AGY_CODE is null.
        Function<RowBeanBal, String> firstColumnCode = rowBeanBal -> {
            Field codeField = reportFcqUtil.getCodeField(reportCondition, ReportConditionUtil.getInstance().getFirstColumnQueryItem(reportCondition).getItemType(), RowBeanBal.class);
            Object value = reportFcqUtil.getFieldValue(codeField, rowBeanBal);
            return (String) value;
        };
        Map<String, Map<String, List<RowBeanBal>>> map = comAccountBeanList.stream().collect(Collectors.groupingBy(firstColumnCode, Collectors.groupingBy(RowBean::getAGY_CODE)));
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String acoKey = iterator.next();
            Map<String, List<RowBeanBal>> agyMap = map.get(acoKey);
            Iterator<String> it = agyMap.keySet().iterator();
            while (it.hasNext()) {
                String agyKey = it.next();
                List<RowBeanBal> rowBeanBals = agyMap.get(agyKey);
                if (null != rowBeanBals && rowBeanBals.size() == 2) {
                    newAccountBeanList.add(rowBeanBals.get(1));
                } else {
                    newAccountBeanList.addAll(rowBeanBals);
                }
            }
        }
        return newAccountBeanList;
    }



    /**
     * Loads this report's balances for the pair set in reportCondition and merges them into one
     * row per account, or per first-column item code.
     */
    @Override
    protected List<RowBeanBal> generateReportData() throws GalReportException {
        try {
            // Must run first: it rebuilds whereSql and the parameter list that getDataAssBal
            // embeds in every union branch.
            initWhereSql();
            List<Map<String, Object>> mapList = getDataAssBal();
            // Filtering at map level happens before bean conversion. filterDataByCondition then
            // removes data rows for agency/book pairs that were not requested.
            mapList = filterMapListByCondition(mapList);
            // This local list shadows the static field of the same name.
            List<RowBeanBal> balData = MapUtil.map2Bean(new RowBeanBal(), mapList);
            balData = filterDataByCondition(balData);

            int qryItemAccoIdx = ReportConditionUtil.getInstance().getQryItemIdx(reportCondition.getQryItems(), "ACO");
            // An ACO index of 0 means the account is the first query item, which selects the
            // account-tree layout below.
            boolean isQryItemIdxFirstAcco = qryItemAccoIdx == 0;

            if (isQryItemIdxFirstAcco && !reportCondition.isShowAcb()) {
                // Rows are merged per account code. formDataAssFirstAcco then loads the account
                // and account-nature lists and inserts parent, subtotal and total rows.
                List<RowBeanBal> data = formDataByByAcoCodo(balData);

                // 【科目排列在最前面时 合并相同科目的数据并清除机构账套名称】
                data.forEach(rowBeanBal -> {
                    rowBeanBal.setAGY_NAME(null);
                    rowBeanBal.setACCT_NAME(null);
                });
                List<RowBeanBal> resultList = formDataAssFirstAcco(data);
                return resultList;
            } else {
                // Otherwise rows are merged per code of the first column item, and names are
                // cleared because merged rows may span agencies and books.
                List<RowBeanBal> data = formDataByByItem(balData, ReportConditionUtil.getInstance().getFirstColumnQueryItem(this.reportCondition).getItemType());
                data.forEach(rowBeanBal -> {
                    rowBeanBal.setAGY_NAME(null);
                    rowBeanBal.setACCT_NAME(null);
                });
                data.stream().forEach(rowBeanBal -> {
                    Predicate<ReportQueryItem> itemPredicate = reportQueryItem -> !reportQueryItem.getItemType().equals("ACO") && reportQueryItem.getIsColumn() == 1;
                    // The row serves as both target and source: names of non-account column items
                    // are filled in from its own codes.
                    reportFcqUtil.fixRowAcitemName(rowBeanBal, rowBeanBal, reportCondition, itemPredicate);
                });
                return data;
            }

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new GalReportException(e);
        }
    }

    /**
     * Collapses the static balData into one row per grouping key and agency code. For example,
     * three rows keyed "_1001" for one agency and one row for another agency yield two rows, each
     * made by formDataByRows.
     */
    private List<RowBeanBal> generateDataAgy() throws GalReportException {
        Function<RowBeanBal, String> converter = buildGroupFuncByQryItem();
        Map<String, Map<String, List<RowBeanBal>>> map = balData.stream()
                .collect(Collectors.groupingBy(converter, Collectors.groupingBy(RowBeanBal::getAGY_CODE)));
        Iterator<String> iterator = map.keySet().iterator();
        List<RowBeanBal> data = new ArrayList<>();
        while (iterator.hasNext()) {
            String acoKey = iterator.next();
            Map<String, List<RowBeanBal>> agyMap = map.get(acoKey);
            Iterator<String> it = agyMap.keySet().iterator();
            while (it.hasNext()) {
                String agyKey = it.next();
                List<RowBeanBal> rowBeanBals = agyMap.get(agyKey);

                RowBeanBal row = formDataByRows(rowBeanBals);
                data.add(row);
            }

        }
        return data;
    }


    /**
     * The field cache is fetched once when the function is built and reused for every row it
     * classifies. Build the function after reportCondition holds the wanted query items.
     */
    private Function<RowBeanBal, String> buildGroupFuncByQryItem() {
        LinkedHashMap<String, LinkedHashMap<String, Field>> acitemFieldCache = reportFcqUtil.getAcitemFieldCache(reportCondition, RowBeanBal.class);
        // The key is "_" plus the code for each column item in qryItems order. With ACO and one
        // other column item, codes 1001 and 01 give "_1001_01"; items that are not columns add
        // nothing.
        return rowBeanBal -> {
            StringBuffer res = new StringBuffer();

            if (!CollectionUtils.isEmpty(reportCondition.getQryItems())) {
                try {
                    for (ReportQueryItem reportQueryItem : reportCondition.getQryItems()) {
                        if (reportQueryItem.getItemType().equals("ACO") && reportQueryItem.getIsColumn() == 1) {
                            res.append("_").append(rowBeanBal.getACO_CODE());
                        }else if (reportQueryItem.getIsColumn() == 1){
                            // The cache is keyed by item type, and each type's field map is keyed
                            // by the item type followed by "_CODE".
                            Map<String, Field> fieldMap = acitemFieldCache.get(reportQueryItem.getItemType());
                            String codeFieldKey = reportQueryItem.getItemType() + "_CODE".toUpperCase();
                            Field codeField = fieldMap.get(codeFieldKey);
                            // 私有字段需强制读取
                            String codeValue = (String) FieldUtils.readField(codeField, rowBeanBal, true);
                            res.append("_").append(codeValue);
                        }
                    }
                } catch (Exception e) {
                    // A reflection failure aborts the loop, so the key holds only the parts
                    // appended before the failing item.
                    log.error(e.getMessage(), e);
                }

            } else {
                // With no query items the key is the bare account code, without the leading
                // underscore.
                res.append(rowBeanBal.getACO_CODE());
            }

            return res.toString();

        };
    }

    private List<RowBeanBal> generateDataAcb() throws GalReportException {
        // Three grouping levels (grouping key, then agency code, then book code) collapse each
        // leaf group into one row via formDataByRows.
        Map<String, Map<String, Map<String, List<RowBeanBal>>>> map = balData.stream()
                .collect(Collectors.groupingBy(buildGroupFuncByQryItem(),
                        Collectors.groupingBy(RowBeanBal::getAGY_CODE, Collectors.groupingBy(RowBeanBal::getACB_CODE))));
        Iterator<String> iterator = map.keySet().iterator();
        List<RowBeanBal> data = new ArrayList<>();
        while (iterator.hasNext()) {
            String acoKey = iterator.next();
            Map<String, Map<String, List<RowBeanBal>>> agyMap = map.get(acoKey);

            Iterator<String> it = agyMap.keySet().iterator();
            while (it.hasNext()) {
                String agyKey = it.next();
                Map<String, List<RowBeanBal>> acbMap = agyMap.get(agyKey);
                Iterator<String> acbIt = acbMap.keySet().iterator();
                while (acbIt.hasNext()){
                    String acbKey = acbIt.next();
                    List<RowBeanBal> rowBeanBals = acbMap.get(acbKey);
                    RowBeanBal row = formDataByRows(rowBeanBals);
                    data.add(row);
                }
            }
        }
        // 分组结果无序 需按机构账套及核算项编码重新排序
        sortByAgyAcbAcitemColumn(data);
        return data;
    }

    // 按机构、账套、各核算项编码依次排序
    private void sortByAgyAcbAcitemColumn(List<RowBeanBal> data) {
        // Orders rows by agency code, then book code, then the code of each effective item in
        // turn. An item where either row has an empty code is skipped and the next item is tried.
        // For example, rows (A, B1, 01) and (A, B1, 02) compare as negative on the first effective
        // item.
        Collections.sort(data, (row1, row2) -> {
            int res = 0;
            try {

                // The effective items are recomputed on every comparison.
                List<ReportQueryItem> reportQueryItems = reportFcqUtil.getEffictiveItem(reportCondition);

                res = row1.getAGY_CODE().compareTo(row2.getAGY_CODE());
                if (res == 0) {
                    res = row1.getACB_CODE().compareTo(row2.getACB_CODE());
                }
                // 相等了进入下一级
                if (res == 0) {
                    for (ReportQueryItem item : reportQueryItems) {
                        String itemType = item.getItemType();
                        String value1 = (String) reportFcqUtil.getFieldValue(reportFcqUtil.getCodeField(reportCondition, itemType, RowBeanBal.class), row1);
                        String value2 = (String) reportFcqUtil.getFieldValue(reportFcqUtil.getCodeField(reportCondition, itemType, RowBeanBal.class), row2);
                        // 不为空比较
                        if (StringUtils.isNotEmpty(value1) && StringUtils.isNotEmpty(value2)) {
                            int cur = value1.compareTo(value2);
                            if (cur != 0) {
                                res = cur;
                                break;
                            }
                        }
                    }
                } else {
                    return res;
                }
            } catch (Exception e) {
                // On an exception the comparison returns whatever res held at that point, for
                // example the agency result, or 0.
                log.error(e.getMessage(), e);
            }
            return res;
        });
    }

    // 按科目编码组织数据
    private List<RowBeanBal> formDataByByAcoCodo(List<RowBeanBal> balData) {
        // Account-code grouping is the item-code grouping with the fixed item type ACO.
        String acitemType = "ACO";
        return formDataByByItem(balData, acitemType);
    }

    // 按指定核算项的编码组织数据
    private List<RowBeanBal> formDataByByItem(List<RowBeanBal> balData, String acitemType) {
        // The code field is resolved per row from reportCondition and acitemType; a null code
        // makes groupingBy throw NullPointerException.
        Function<RowBeanBal, String> itemFunc = rowBeanBal -> {
            Field field = reportFcqUtil.getCodeField(reportCondition, acitemType, RowBeanBal.class);
            Object obj = reportFcqUtil.getFieldValue(field, rowBeanBal);

            return (String) obj;
        };
        // 根据核算项编码分组数据
        Map<String, List<RowBeanBal>> map = balData.stream()
                .collect(Collectors.groupingBy(itemFunc));
        // HashMap iteration means the merged rows come out in no particular order; callers that
        // need order sort or rebuild afterwards.
        Iterator<String> iterator = map.keySet().iterator();
        List<RowBeanBal> datas = new ArrayList<>();
        while (iterator.hasNext()) {
            String keyCode = iterator.next();
            List<RowBeanBal> rowBeanBals = map.get(keyCode);
            RowBeanBal newRow = formDataByRows(rowBeanBals);
            datas.add(newRow);

        }
        return datas;
    }

    /**
     * Sums every row of a group into a new row. The code and name fields end up holding the last
     * row's values because each iteration overwrites them. Item names are repaired from the first
     * row. Groups produced by groupingBy are never empty, so findFirst().get() always has a row.
     */
    private RowBeanBal formDataByRows(List<RowBeanBal> rowBeanBals) {
        RowBeanBal newRow = new RowBeanBal();
        for (RowBeanBal row : rowBeanBals) {
            // Amounts accumulate into newRow before the descriptive fields are overwritten, so the
            // sum covers every row of the group.
            reportFcqUtil.sumAmtForSumRow(newRow, row);
            // 基础信息取组内最后一行
            newRow.setACO_CODE(row.getACO_CODE());
            newRow.setACO_NAME(row.getACO_NAME());
            newRow.setAGY_CODE(row.getAGY_CODE());
            newRow.setAGY_NAME(row.getAGY_NAME());
            newRow.setACB_CODE(row.getACB_CODE());
            newRow.setACCE_CODE(row.getACCE_CODE());

            // 复制各列核算项的编码
            List<ReportQueryItem> queryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);

            // Every column item's code is copied from the current row, so after the loop newRow
            // carries the last row's codes for each item.
            queryItems.stream().forEach(item -> {
                String itemType = item.getItemType();
                String code = (String) RowBeanUtil.getRowBeanAttribute(row, RowBeanUtil.getCodeFieldName(itemType));
                RowBeanUtil.setRowBeanAttribute(newRow, RowBeanUtil.getCodeFieldName(itemType), code);
            });
            // processRowBalAmt runs on the running sum after each row is added, not once at the
            // end.
            this.processRowBalAmt(newRow);
        }
        Predicate<ReportQueryItem> itemPredicate = reportQueryItem -> !reportQueryItem.getItemType().equals("ACO") && reportQueryItem.getIsColumn() == 1;
        reportFcqUtil.fixRowAcitemName(newRow, rowBeanBals.stream().findFirst().get(), reportCondition, itemPredicate);
        return newRow;
    }

    @Override
    protected List<RowBeanBal> formDataAssFirstAcco(List<RowBeanBal> balData) throws GalReportException {

        // The account and account-nature lists are loaded with the current reportCondition, so
        // they follow its agency, book and fiscal settings.
        ParamBean commonParam = this.getCommonParam();
        // 【科目列表】
        List<RowBeanBal> accoList = this.getAccoList(this.getEleParam(commonParam, "ACO"), new RowBeanBal());
        // 【科目性质列表】
        List<RowBeanBal> acceList = this.getAcceList(commonParam, new RowBeanBal());
        return formDataAssFirstAcco(balData, accoList, acceList);
    }

    protected List<RowBeanBal> formDataAssFirstAccoForAcb(List<RowBeanBal> balData, String agyCode, String acbCode) throws CloneNotSupportedException, GalReportException, SQLException {
        // These assignments change the shared reportCondition and are not restored, so later
        // callers see the last agency and book set here.
        reportCondition.setAgyCode(agyCode);
        reportCondition.setAcbCode(acbCode);
        ParamBean commonParam = this.getCommonParam();
        // 【科目列表】
        List<RowBeanBal> accoList = this.getAccoList(this.getEleParam(commonParam, "ACO"), new RowBeanBal());
        // 【科目性质列表】
        List<RowBeanBal> acceList = this.getAcceList(commonParam, new RowBeanBal());

        int qryItemAccoIdx = ReportConditionUtil.getInstance().getQryItemIdx(reportCondition.getQryItems(), "ACO");
        boolean isQryItemIdxFirstAcco = qryItemAccoIdx == 0;
        List<RowBeanBal> rows = new ArrayList<>();
        // Rows are built only when the account is the first query item; otherwise an empty list is
        // returned.
        if (isQryItemIdxFirstAcco) {
            rows = formDataAssFirstAcco(balData, accoList, acceList);

        }
        // 替换组别名称
        List<RowBeanBal> stadRows = rows.stream().filter(rowBeanBal -> rowBeanBal.getROW_TYPE() == RowBean.ROW_TYPE_DATA).collect(Collectors.toList());
        // Subtotal and total rows take the agency and book codes and names of the first data row.
        // This keeps them in their pair's group and passes the empty-code filter in
        // groupRowDataByAgyAcb.
        if (!CollectionUtils.isEmpty(stadRows)) {
            RowBeanBal stadRow = stadRows.stream().findFirst().get();
            rows.stream().filter(rowBeanBal -> rowBeanBal.getROW_TYPE().equals(RowBean.ROW_TYPE_ACCE_SUBTOT)
                    || rowBeanBal.getROW_TYPE().equals(RowBean.ROW_TYPE_TOTAL)).forEach(rowBeanBal -> {
                rowBeanBal.setAGY_CODE(stadRow.getAGY_CODE());
                rowBeanBal.setAGY_NAME(stadRow.getAGY_NAME());
                rowBeanBal.setACB_CODE(stadRow.getACB_CODE());
                rowBeanBal.setACCT_NAME(stadRow.getACCT_NAME());
            });
        }
        return rows;
    }

    /**
     * Turns data rows into the account-ordered report. The steps are: prune accounts to those with
     * data plus their ancestors, fold each row into its nature subtotal and the total, then emit
     * valid accounts with a subtotal whenever the nature changes, and finish with the totals. An
     * empty input yields one blank row before the final state and level steps.
     */
    protected List<RowBeanBal> formDataAssFirstAcco(List<RowBeanBal> balData, List<RowBeanBal> accoList, List<RowBeanBal> acceList)
            throws GalReportException {
        List<RowBeanBal> formedRows = new ArrayList<>();
        if (balData != null && balData.size() > 0) {
            // 过滤科目
            if (!CollectionUtils.isEmpty(balData)) {
                accoList = this.filterAco(accoList, balData);
            }

            // 【计算父行数据】
            if (accoList != null && accoList.size() > 0) {
                // Parent rows are computed only from the pruned account list, so accounts without
                // data or descendants with data never get rows.
                accoList = this.calcParentAtomRows(balData, accoList, "ACO");
            }
            // 得到科目对应余额方向
            Map<String, Integer> accCodeBalMap = this.getAceCodeBalMap();
            // 返回数据是否各个子计总都是统一方向
            boolean isSameAccoBalDirRowBal = isRowBeanBalDirConsistencyAcoBal();

            // 合计bean
            RowBeanBal totalRow = createTotalRowBean();

            for (RowBeanBal balRow : balData) {
                // Each row is cloned before its amounts and balances are adjusted. balData itself
                // is later passed untouched to getFirstAceBean, organizeAssRows and
                // processTopRowAmt.
                RowBeanBal clonedBalRow = (RowBeanBal) balRow.clone();
                this.repairRowBeanBalAcxAttr(clonedBalRow, "ACO");
                // 非累计借贷方数据转换
                this.processRowBalAmt(clonedBalRow);
                Integer accBal = this.foundRowBeanBalAccBal(clonedBalRow, isSameAccoBalDirRowBal, accoList, accCodeBalMap);
                this.processRowBegEndBal(clonedBalRow, accBal);

                // 计算科目性质小计
                // 【根据科目性质编码找到对应小计行】
                if (acceList != null && acceList.size() > 0) {
                    // A row is added into the first nature entry with an equal nature code, and
                    // that entry is replaced by the summed row marked as a subtotal. For example,
                    // with natures [asset, liability] a liability row updates index 1, and rows
                    // matching no nature reach only the total.
                    int accTypeSize = acceList.size();
                    for (int accTypeIdx = 0; accTypeIdx < accTypeSize; accTypeIdx++) {
                        RowBeanBal acceRow = acceList.get(accTypeIdx);
                        if (RowBeanUtil.equalAcceCode(clonedBalRow, acceRow)) {
                            RowBeanBal acceSumRow = calcSumRow(acceRow, clonedBalRow);
                            acceSumRow.setROW_TYPE(RowBean.ROW_TYPE_ACCE_SUBTOT);
                            acceSumRow.setValid(true);
                            acceList.set(accTypeIdx, acceSumRow);
                            break;
                        }
                    }
                }

                // The total accumulates every data row regardless of its nature.
                totalRow = calcSumRow(totalRow, clonedBalRow);
            }

            // 【最后一个性质行 遍历时并未显示】
            RowBeanBal lastAcceBean = null;
            if (null != balData && balData.size() > 0) {
                // The starting nature bean comes from the first data row. The first account whose
                // nature differs from it causes that bean to be emitted as a subtotal.
                lastAcceBean = this.getFirstAceBean(balData.get(0), acceList);
            }
            // The hierarchy flag is taken from the first account only; an empty list gives 0.
            int isUnhierch = CollectionUtils.isEmpty(accoList) ? 0 : accoList.get(0).getIsUnhierch();
            // 【进行科目显示规则过滤前移的过程】
            accoList = this.setRowBeanValid(accoList, "ACO", isUnhierch);

            // For accounts 1001 (asset), 1002 (asset) and 2001 (liability), reaching 2001 emits
            // the asset subtotal before it. The liability subtotal is added after the loop.
            for (RowBeanBal row : accoList) {
                if (row.isValid() != null && row.isValid()) {
                    // 前一行对应的科目性质
                    if (!RowBeanUtil.equalAcceCode(row, lastAcceBean)) {
                        if (lastAcceBean != null) {
                            // The " 小计" suffix changes the name on the nature bean object itself,
                            // which is the same object held in acceList.
                            lastAcceBean.setACO_NAME(new StringBuilder().append(lastAcceBean.getACO_NAME()).append(" ").append("小计").toString());
                            formedRows.add(lastAcceBean);
                        }
                        lastAcceBean = this.getAcceBean(row.getACCE_CODE(), acceList);
                    }

                    row.setT_CODE(row.getACO_CODE());// 用于前端展开折行使用
                    row.setTP_CODE(row.getACO_PARENT_CODE());// 用于前端展开折行使用
                    formedRows.add(row);
                }
            }
            long s1 = System.currentTimeMillis();
            // The last nature's subtotal is never emitted inside the loop, because no later
            // account changes the nature, so it is appended here.
            if (lastAcceBean != null) {
                lastAcceBean.setACO_NAME(new StringBuilder().append(lastAcceBean.getACO_NAME()).append(" ").append("小计").toString());
                formedRows.add(lastAcceBean);
            }
            formedRows = this.organizeAssRows(accoList, formedRows, balData);
            long s2 = System.currentTimeMillis();
            this.rptLogger.info("@@@   organizeAssRows  cost:" + (s2 - s1) + " mills");

            // Sign handling runs on the assembled rows using the pruned account list, after
            // organizeAssRows has placed the accounting-item rows.
            this.processColBalSign(formedRows, accoList);

            // 计算顶层行数据
            this.processTopRowAmt(formedRows, balData, "ACO");
            // 合计行
            totalRow = this.calcTotalBalRow(totalRow, acceList);
            // In pair-accounting mode the total row is computed but left out of the output.
            if (!this.reportCondition.isPairAc()) {
                formedRows.add(totalRow);
            }
        } else {
            // A blank row stands in for empty input so formDataRow and filterDataByLevel still
            // receive one row.
            RowBeanBal emptyRow = new RowBeanBal();
            formedRows.add(emptyRow);
        }
        // 状态判断最后执行
        List<RowBeanBal> finalRows = this.formDataRow(formedRows);
        // 级次过滤
        finalRows = (List<RowBeanBal>) this.filterDataByLevel(finalRows);

        return finalRows;
    }

    // 根据余额表的数据过滤科目
    protected List<RowBeanBal> filterAco(List<RowBeanBal> accoList, List<RowBeanBal> balData){
        // 【得到包含数据的科目】
        Map<String, String> balAcoMap = new HashMap<>();
        // 过滤科目
        for (RowBeanBal balRow : balData) {
            // The map serves as a set of account codes that have balance data.
            balAcoMap.put(balRow.getACO_CODE(), balRow.getACO_CODE());
        }

        List<RowBeanBal> accoFilterList = new ArrayList<>();

        Map<String, String> acoMap = new HashMap<>();
        Map<String, RowBeanBal> acoBeanMap = new HashMap<>();

        // Every account goes into the parent and bean maps, but only accounts with data enter the
        // filtered list.
        for (RowBeanBal acoRow : accoList) {
            if (balAcoMap.get(acoRow.getACO_CODE()) != null) {
                accoFilterList.add(acoRow);
            }
            acoMap.put(acoRow.getACO_CODE(), acoRow.getACO_PARENT_CODE());
            acoBeanMap.put(acoRow.getACO_CODE(), acoRow);
        }

        Map<String, String> acoExistMap = new HashMap<>();

        // 【直到最顶层】
        List<RowBeanBal> accoParentList = new ArrayList<>();
        // Climbs from each data account to the root, appending each parent once. The climb stops
        // at a null or blank parent code. For example, data on 100101 with parent 1001, whose
        // parent is blank, yields [1001, 100101] after sorting.
        for (RowBeanBal acoRow : accoFilterList) {
            String pCode = acoMap.get(acoRow.getACO_CODE());
            while ((pCode != null) && (pCode.trim().length() > 0)) {
                // An already-added parent is not appended again, but the climb continues past it
                // toward the root.
                if (acoExistMap.get(pCode) != null) {
                    pCode = acoMap.get(pCode);
                    continue;
                }
                accoParentList.add(acoBeanMap.get(pCode));
                acoExistMap.put(pCode, pCode);
                pCode = acoMap.get(pCode);
            }

        }
        accoFilterList.addAll(accoParentList);
        // Parent codes missing from accoList map to null beans, which this filter removes. The
        // list is then sorted by account code so parents come before children.
        accoFilterList = accoFilterList.stream().filter(rowBean -> !ObjectUtils.isEmpty(rowBean)).sorted(Comparator.comparing(RowBean::getACO_CODE)).collect(Collectors.toList());
        return accoFilterList;
    }


    @Override
    protected void initWhereSql() {
        // 构造where句
        List<Map<String, Object>> agencyAcctInfos = reportCondition.getAgyAcbInfo();
        // One "(AGY_CODE=? AND ACB_CODE=?)" clause is added per pair, joined by OR, and the
        // parameters go in placeholder order. Two pairs give the parameters [agy1, acb1, agy2,
        // acb2]. The first pair assigns whereSql instead of appending, discarding any earlier
        // text.
        if (null != agencyAcctInfos && agencyAcctInfos.size() > 0) {
            for (int i = 0; i < agencyAcctInfos.size(); i++) {
                String agyCode = (String) agencyAcctInfos.get(i).get("agyCode");
                String acbCode = (String) agencyAcctInfos.get(i).get("acbCode");
                // 每个机构账套构造一个判断条件
                if (i > 0) {
                    whereSql += " OR (" + tableAlias + ".AGY_CODE=? AND " + tableAlias + ".ACB_CODE=?) ";
                    addSqlParam(agyCode);
                    addSqlParam(acbCode);
                } else {
                    whereSql = " (" + tableAlias + ".AGY_CODE=? AND " + tableAlias + ".ACB_CODE=?) ";
                    addSqlParam(agyCode);
                    addSqlParam(acbCode);
                }
            }
        }

        // 年度条件
        whereSql = " ( " + whereSql + " ) AND";
        // The pair clauses are wrapped in parentheses so the OR does not absorb the fiscal
        // condition that follows.
        whereSql += " " + tableAlias + ".FISCAL=? ";
        addSqlParam(reportCondition.getFiscal());

        // 财政区划
        if (StringUtil.isNotEmpty(reportCondition.getMofDivCode())) {
            whereSql += " AND " + tableAlias + ".MOF_DIV_CODE=? ";
            addSqlParam(reportCondition.getMofDivCode());
        }

        // 币种
        if (!(StringUtil.isEmpty(reportCondition.getCurCode())) && !(ReportConditionUtil.getInstance().isEqualsValueALL(reportCondition.getCurCode()))) {
            // A currency condition is added only when a currency is given and it is not the
            // all-values marker.
            whereSql += "  AND " + tableAlias + ".CUR_CODE=? ";
            addSqlParam(reportCondition.getCurCode());
        }

        // 【构造核算项过滤条件】
        List<ReportQueryItem> qryItems = reportCondition.getQryItems();
        // Each query item may add its own condition and parameters. Text and parameters must stay
        // in step, because the whole list is cloned once per union branch.
        if (qryItems != null && qryItems.size() > 0) {
            int size = qryItems.size();
            for (int i = 0; i < size; i++) {
                ReportQueryItem qryItem = qryItems.get(i);
                this.initWhereSqlAss(qryItem, i);
            }
        }
    }


    // 新增机构账套 分组
    @Override
    protected String getSqlGroupField(boolean hasAlias) {
        // 分组字段
        String sql = super.getSqlGroupField(false);

        // Agency and book columns are always added to the grouping fields, without a leading comma
        // when the parent returns no fields.
        if (null != sql && sql.trim().length() > 0) {
            sql += ", " + tableAlias + ".AGY_CODE," + tableAlias + ".ACB_CODE";
        } else {
            sql += tableAlias + ".AGY_CODE," + tableAlias + ".ACB_CODE";
        }

        return sql;
    }


    /**
     * Builds one query that unions three branches: period movement, opening balance and
     * cumulative-to-end. Each branch fills its own column block and zeroes the others, and an
     * outer SELECT sums them per group. With start period 3 and end period 5, the movement branch
     * covers PERD 3 to 5, the opening branch PERD 0 to 2, and the cumulative branch PERD 1 to 5.
     */
    @Override
    protected List<Map<String, Object>> getDataAssBal()  {
        // 【构建机构账套条件】
        String subWhereBal = this.getSubWhereBal();

        // 【构造Sql中的分组字段】
        String subSqlSelectGroupField = this.getSqlSelectGroupField();

        List<Object> balSqlParams = new ArrayList<>();

        // The grouping fields are used as the selected grouping columns of every branch, with
        // subWhereBal appended right after them.
        String sqlWhere = this.getSqlGroupField(false);

        // 【本期发生额】
        String balSql = "select "
                // 本期累计
                + "sum(DR_AMT) C_DR_AMT, sum(CR_AMT) C_CR_AMT, sum(CURDR_AMT) C_CUR_DR_AMT, sum(CURCR_AMT) C_CUR_CR_AMT, sum(QTYDR_AMT) C_QTY_DR_AMT, sum(QTYCR_AMT) C_QTY_CR_AMT,"
                // 期初累计
                + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                // 期末累计
                + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "
                + sqlWhere + subWhereBal
                + " AND PERD>=" + toInt(reportCondition.getStartFisperd()) + " AND PERD<=" + toInt(reportCondition.getEndFisperd()) + " AND VOU_KIND <> '" + "B" + "' "
                + " AND " + whereSql;

        // Vouchers of kind C are excluded from the movement and cumulative branches only when
        // isIncludeJz is false; the opening branch never excludes them.
        if (!this.reportCondition.isIncludeJz()) {
            balSql += " AND VOU_KIND <> 'C' ";
        }

        balSql += " GROUP BY " + subSqlSelectGroupField;
        // Each branch embeds whereSql once, so one clone of the parameter list is added per
        // branch, in branch order.
        balSqlParams.addAll(this.cloneSqlParams());

        // union数据
        balSql += " union all ";

        // 【期初数据累计的时候，只有分组的字段，其他的数据列在select中显示为0】
        balSql += "select " + "0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                + "sum(DR_AMT) BEG_DR_AMT, sum(CR_AMT) BEG_CR_AMT, sum(CURDR_AMT) BEG_CUR_DR_AMT, sum(CURCR_AMT) BEG_CUR_CR_AMT, sum(QTYDR_AMT) BEG_QTY_DR_AMT, sum(QTYCR_AMT) BEG_QTY_CR_AMT,"
                + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "
                + sqlWhere + subWhereBal;

        // 起始期间为1时取期初凭证 否则取起始期间之前的数据
        if (Integer.parseInt(reportCondition.getStartFisperd()) == 1) {
            balSql += " AND VOU_KIND ='" + "B" + "' ";
        } else {
            // For example, a start period of 4 takes opening data from PERD 0 to 3, while a start
            // period of 1 takes only kind B vouchers.
            balSql += " AND PERD>=0 AND PERD<" + toInt(reportCondition.getStartFisperd());
        }
        balSql += " AND " + whereSql;
        balSql += " GROUP BY " + subSqlSelectGroupField;
        balSqlParams.addAll(this.cloneSqlParams());

        // union数据
        balSql += " union all ";
        // 【期末累计余额数据】
        balSql += "select "
                + "0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                + "sum(DR_AMT) TOTAL_DR_AMT, sum(CR_AMT) TOTAL_CR_AMT, sum(CURDR_AMT) TOTAL_CUR_DR_AMT, sum(CURCR_AMT) TOTAL_CUR_CR_AMT, sum(QTYDR_AMT) TOTAL_QTY_DR_AMT, sum(QTYCR_AMT) TOTAL_QTY_CR_AMT, "
                + sqlWhere + subWhereBal
                + " AND  PERD>=1 AND PERD<=" + toInt(reportCondition.getEndFisperd()) + " AND VOU_KIND <>'" + "B" + "' ";

        if (!this.reportCondition.isIncludeJz()) {
            balSql += " AND VOU_KIND <> 'C' ";
        }
        balSql += " AND " + whereSql;

        balSql += " GROUP BY " + subSqlSelectGroupField;
        balSqlParams.addAll(this.cloneSqlParams());

        String sql = "SELECT "
                + "sum(C_DR_AMT) C_DR_AMT, sum(C_CR_AMT) C_CR_AMT, sum(C_CUR_DR_AMT) C_CUR_DR_AMT, sum(C_CUR_CR_AMT) C_CUR_CR_AMT, sum(C_QTY_DR_AMT) C_QTY_DR_AMT, sum(C_QTY_CR_AMT) C_QTY_CR_AMT, "
                + "sum(BEG_DR_AMT) BEG_DR_AMT, sum(BEG_CR_AMT) BEG_CR_AMT, sum(BEG_CUR_DR_AMT) BEG_CUR_DR_AMT, sum(BEG_CUR_CR_AMT) BEG_CUR_CR_AMT, sum(BEG_QTY_DR_AMT) BEG_QTY_DR_AMT, sum(BEG_QTY_CR_AMT) BEG_QTY_CR_AMT,"
                + "sum(TOTAL_DR_AMT) TOTAL_DR_AMT, sum(TOTAL_CR_AMT) TOTAL_CR_AMT, sum(TOTAL_CUR_DR_AMT) TOTAL_CUR_DR_AMT, sum(TOTAL_CUR_CR_AMT) TOTAL_CUR_CR_AMT, sum(TOTAL_QTY_DR_AMT) TOTAL_QTY_DR_AMT, sum(TOTAL_QTY_CR_AMT) TOTAL_QTY_CR_AMT,";

        String groupField = this.getSqlSelectGroupField();

        to:
        {
            ReportQueryItem accoQryItem = ReportConditionUtil.getInstance().getQryItemByItemType(this.reportCondition, "ACO");
            // Account names, nature code and balance direction are joined in only when ACO exists
            // as a query item and is shown as a column.
            boolean hasAccGroupField = accoQryItem == null ? false : (null != accoQryItem.getIsColumn() && accoQryItem.getIsColumn() == 1) ? true : false;

            if (hasAccGroupField) {
                // 【机构账套放到前边】
                sql += " B.ACO_CODE,B.AGY_CODE,B.ACB_CODE,max(T.ACO_NAME) ACO_NAME,max(T.AGY_NAME) AGY_NAME,max(T.ACB_NAME) ACCT_NAME,"
                        + "T.ACE_CODE ACCE_CODE,max(T.ACC_BAL) ACC_BAL, ";
            }

            // The derived table is aliased with tableAlias, but the select list and the join refer
            // to B, so tableAlias must be B.
            sql += sqlWhere + " from (" + balSql + ") " + tableAlias + " ";

            if (hasAccGroupField) {
                // The account table matches on account, agency and book, so an account's names
                // come from its own pair.
                sql += ", " + getSqlAccoTable() + " T where B.ACO_CODE=T.ACO_CODE AND B.AGY_CODE = T.AGY_CODE AND B.ACB_CODE = T.ACB_CODE ";
            }

            String tempGroup = " GROUP BY " + groupField;
            String tempOrderBy = " ORDER BY " + groupField;
            if (hasAccGroupField) {
                tempGroup += ", T.MAD_CODE,T.ACE_CODE ";
                // Ordering by nature code first keeps accounts of the same nature together in the
                // result.
                tempOrderBy = " ORDER BY T.ACE_CODE, " + groupField;
            }

            sql += tempGroup + tempOrderBy;
        }

        // The account table's parameters go last, because its placeholders come after the union
        // subquery in the text.
        balSqlParams.addAll(this.getSqlParamsAcco());

        List<Map<String, Object>> balRows = this.getQueryResultListMap(sql, balSqlParams);
        return balRows;
    }


    /**
     * Produces one agency and one book code per pair, then the fiscal year, matching
     * getSqlAccoTable's placeholders; two pairs give five parameters.
     */
    @Override
    protected List<Object> getSqlParamsAcco() {

        // 【构造机构账套的组合条件】
        List<Map<String, Object>> agencyAcctInfos = reportCondition.getAgyAcbInfo();

        List<Object> params = new ArrayList<>();

        if (null != agencyAcctInfos && agencyAcctInfos.size() > 0) {
            for (Map map : agencyAcctInfos) {
                String agyCode = (String) map.get("agyCode");
                String acbCode = (String) map.get("acbCode");
                params.add(agyCode);
                params.add(acbCode);
            }
        }
        params.add(reportCondition.getFiscal());

        return params;
    }


    /**
     * Builds the account subquery: accounts filtered to the requested pairs and fiscal year,
     * left-joined to agency names for the same year.
     */
    @Override
    protected String getSqlAccoTable() {
        String sql = "";

        // 【构造机构账套的组合条件】
        List<Map<String, Object>> agencyAcctInfos = reportCondition.getAgyAcbInfo();

        if (null != agencyAcctInfos && agencyAcctInfos.size() > 0) {

            for (int i = 0; i < agencyAcctInfos.size(); i++) {
                // 每个机构账套构造一个判断条件
                if (i > 0) {
                    sql += " OR (O.AGY_CODE=? AND O.ACB_CODE=?) ";
                } else {
                    sql = " (O.AGY_CODE=? AND O.ACB_CODE=?) ";
                }
            }
        }

        // 年度条件
        sql = " ( " + sql + " ) AND O.FISCAL=? ) ";

        // 查询科目
        String accoTable = "(SELECT O.MAD_CODE ACO_CODE,O.MAD_NAME ACO_NAME,O.MAD_FNAME ACO_FNAME,O.ACE_CODE,O.PARENT_CODE,  O.FISCAL,O.AGY_CODE,Y.MAD_NAME AGY_NAME,O.ACB_NAME,O.ACB_CODE,O.MAD_CODE,O.ACC_BAL"
                + " FROM MAD_ACO O LEFT JOIN MAD_AGENCY Y ON O.AGY_CODE = Y.MAD_CODE AND O.FISCAL = Y.FISCAL WHERE " + sql;
        return accoTable;
    }




    /**
     * Copies the rows in order, and after each data row appends every row of comAccountBeanList
     * whose first-column code equals its own. Non-data rows are copied without additions.
     */
    private List<RowBeanBal> mergeAssBeanList(List assBeanList, List comAccountBeanList) {
        // 在每个明细行后追加第一列编码相同的机构账套行
        Field codeField = reportFcqUtil.getCodeField(this.reportCondition, ReportConditionUtil.getInstance().getFirstColumnQueryItem(reportCondition).getItemType(), RowBeanBal.class);
        ArrayList<RowBeanBal> result = new ArrayList<RowBeanBal>();

        int size = assBeanList.size();
        for (int i = 0; i < size; i++) {
            RowBeanBal assBean = (RowBeanBal) assBeanList.get(i);
            result.add(assBean);
            if (assBean.getROW_TYPE() == RowBean.ROW_TYPE_DATA) {
                ArrayList accountList = this.getSameAssList(codeField, assBean, comAccountBeanList);
                if ((accountList != null) && (accountList.size() > 0)) {
                    result.addAll(accountList);
                }
            }
        }
        return result;
    }

    /**
     * Matches on the first-column code only, without checking agency.
     */
    private ArrayList getSameAssList(Field codeField, RowBeanBal assBean, List comAccountBeanList) {
        return this.getSameAssSameComList(assBean, comAccountBeanList, codeField, false);
    }

    /**
     * After each row, appends the rows with the same first-column code and the same agency code,
     * keeping comAccountList order.
     */
    private List<RowBeanBal> mergeComAccountBeanList(List comList, List comAccountList) {
        Field codeField = reportFcqUtil.getCodeField(this.reportCondition, ReportConditionUtil.getInstance().getFirstColumnQueryItem(reportCondition).getItemType(), RowBeanBal.class);
        ArrayList<RowBeanBal> result = new ArrayList<RowBeanBal>();

        int size = comList.size();
        for (int idxCom = 0; idxCom < size; idxCom++) {
            RowBeanBal comBean = (RowBeanBal) comList.get(idxCom);
            result.add(comBean);
            ArrayList<RowBeanBal> accountList = getSameAssSameComList(comBean, comAccountList, codeField, true);
            // 将机构下的【机构账套】信息添加到集合中
            if ((accountList != null) && (accountList.size() > 0)) {
                result.addAll(accountList);
            }
        }
        return result;
    }

    /**
     * Linear scan of comAccountList for every call, so merging costs rows times candidates; the
     * flag adds the agency check.
     */
    private ArrayList<RowBeanBal> getSameAssSameComList(RowBeanBal comBean, List comAccountList, Field codeField, boolean isCheckSameCom) {
        ArrayList<RowBeanBal> sameComList = new ArrayList<RowBeanBal>();
        int size = comAccountList.size();
        for (int idxAccount = 0; idxAccount < size; idxAccount++) {
            RowBeanBal acountBean = (RowBeanBal) comAccountList.get(idxAccount);
            if (!this.equalsFirstItem(codeField, comBean, acountBean)) {
                continue;
            }
            if (isCheckSameCom) {
                if (this.equalsCom(comBean, acountBean)) {
                    sameComList.add(acountBean);
                }
            } else {
                sameComList.add(acountBean);
            }
        }

        return sameComList;
    }

    private boolean equalsFirstItem(Field codeField, RowBeanBal com1, RowBeanBal account) {
        String comValue = (String) reportFcqUtil.getFieldValue(codeField, com1);
        String accountValue = (String) reportFcqUtil.getFieldValue(codeField, account);
        // Rows lacking the code never match, even when both codes are null.
        if ((null == comValue) || (null == accountValue)) {
            return false;
        }
        return comValue.equals(accountValue);
    }

    public boolean equalsCom(RowBeanBal a, RowBeanBal b) {
        // A null agency code on either side counts as unequal.
        if ((null == a.getAGY_CODE()) || (null == b.getAGY_CODE())) {
            return false;
        }
        return a.getAGY_CODE().equals(b.getAGY_CODE());
    }

    public boolean equalsAccount(RowBeanBal a, RowBeanBal b) {
        // a must carry a book code, since equals is called on it; a null code on b simply gives
        // false.
        return a.getACB_CODE().equals(b.getACB_CODE());
    }

    private List adjustComAccountList(List comAccountBeanList) {
        // Builds a new list holding the same row objects in the same order.
        ArrayList result = new ArrayList();
        int size = comAccountBeanList.size();
        for (int idxCom = 0; idxCom < size; idxCom++) {
            RowBeanBal bean = (RowBeanBal) comAccountBeanList.get(idxCom);
            result.add(bean);
        }
        return result;
    }

    private List getComAccountReportData() {
        List comAccountBeans = null;
        try {
            // A SQLException is logged and null is returned instead of a list.
            comAccountBeans = getComAccountAssBalData();
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
        }
        return comAccountBeans;
    }

    private List getComAccountAssBalData() throws SQLException {
        String fromWhere = getSubWhereBal();
        // The alias "C" is passed but not used by the query builder.
        List bals = queryComAccountAssBalData("C", fromWhere);
        return bals;
    }

    /**
     * Same three-branch movement/opening/cumulative union as getDataAssBal. Here it is grouped by
     * the parent fields plus agency and book, joined to account types and to agency/book names for
     * the fiscal year. Rows come back as RowBeanBal beans ordered by account type.
     */
    protected List queryComAccountAssBalData(String accTableAlias, String fromWhere) throws SQLException {
        String groupField = this.createComAccountGroupFieldSql();

        ArrayList paras = new ArrayList();
        String balSql = "select " + "sum(DR_AMT) C_DR_AMT, sum(CR_AMT) C_CR_AMT, sum(CURDR_AMT) C_CUR_DR_AMT, sum(CURCR_AMT) C_CUR_CR_AMT, sum(QTYDR_AMT) C_QTY_DR_AMT, sum(QTYCR_AMT) C_QTY_CR_AMT,"
                + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, " + groupField
                + " ,B.ACO_CODE " + fromWhere + " AND PERD>=" + toInt(reportCondition.getStartFisperd()) + " AND PERD<=" + toInt(reportCondition.getEndFisperd())
                + " AND VOU_KIND <> '" + "B" + "'  AND " + whereSql;
        if (!this.reportCondition.isIncludeJz()) {
            balSql += " AND VOU_KIND <> 'C' ";
        }
        balSql += " GROUP BY " + groupField;
        paras.addAll(this.cloneSqlParams());
        balSql += " union all ";
        balSql += "select " + "0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                + "sum(DR_AMT) BEG_DR_AMT, sum(CR_AMT) BEG_CR_AMT, sum(CURDR_AMT) BEG_CUR_DR_AMT, sum(CURCR_AMT) BEG_CUR_CR_AMT, sum(QTYDR_AMT) BEG_QTY_DR_AMT, sum(QTYCR_AMT) BEG_QTY_CR_AMT,"
                + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, " + groupField
                + " ,B.ACO_CODE " + fromWhere;
        // This opening branch is bounded by the end period: an end period of 5 gives PERD 0 to 4,
        // and an end period of 1 takes kind B vouchers.
        if (Integer.parseInt(reportCondition.getEndFisperd()) == 1) {
            balSql += " AND VOU_KIND ='" + "B" + "' ";
        } else {
            balSql += " AND PERD>=0 AND PERD<" + toInt(reportCondition.getEndFisperd());
        }
        balSql += " AND " + whereSql;
        balSql += " GROUP BY " + groupField;
        paras.addAll(this.cloneSqlParams());
        balSql += " union all ";
        balSql += "select " + "0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                + "sum(DR_AMT) TOTAL_DR_AMT, sum(CR_AMT) TOTAL_CR_AMT, sum(CURDR_AMT) TOTAL_CUR_DR_AMT, sum(CURCR_AMT) TOTAL_CUR_CR_AMT, sum(QTYDR_AMT) TOTAL_QTY_DR_AMT, sum(QTYCR_AMT) TOTAL_QTY_CR_AMT, "
                + groupField + " ,B.ACO_CODE " + fromWhere + " AND  PERD>=1 AND PERD<=" + toInt(reportCondition.getEndFisperd())
                + " AND VOU_KIND <>'" + "B" + "' ";
        if (!this.reportCondition.isIncludeJz()) {
            balSql += " AND VOU_KIND <> 'C' ";
        }
        balSql += " AND " + whereSql;
        balSql += " GROUP BY " + groupField;
        paras.addAll(this.cloneSqlParams());

        String selectField = this.createComAccountSelectFieldSql();

        String sql = "SELECT "
                + "sum(C_DR_AMT) C_DR_AMT, sum(C_CR_AMT) C_CR_AMT, sum(C_CUR_DR_AMT) C_CUR_DR_AMT, sum(C_CUR_CR_AMT) C_CUR_CR_AMT, sum(C_QTY_DR_AMT) C_QTY_DR_AMT, sum(C_QTY_CR_AMT) C_QTY_CR_AMT, "
                + "sum(BEG_DR_AMT) BEG_DR_AMT, sum(BEG_CR_AMT) BEG_CR_AMT, sum(BEG_CUR_DR_AMT) BEG_CUR_DR_AMT, sum(BEG_CUR_CR_AMT) BEG_CUR_CR_AMT, sum(BEG_QTY_DR_AMT) BEG_QTY_DR_AMT, sum(BEG_QTY_CR_AMT) BEG_QTY_CR_AMT,"
                + "sum(TOTAL_DR_AMT) TOTAL_DR_AMT, sum(TOTAL_CR_AMT) TOTAL_CR_AMT, sum(TOTAL_CUR_DR_AMT) TOTAL_CUR_DR_AMT, sum(TOTAL_CUR_CR_AMT) TOTAL_CUR_CR_AMT, sum(TOTAL_QTY_DR_AMT) TOTAL_QTY_DR_AMT, sum(TOTAL_QTY_CR_AMT) TOTAL_QTY_CR_AMT, T.ACC_TYPE ACC_TYPE, "
                + selectField + " FROM (" + balSql + ") B ," + "(" + getCoaAccTable() + ") T" + ", ( select COM.FISCAL as FISCAL, COM.MAD_CODE, COM.MAD_NAME,  CA.AGY_CODE as AGY_CODE, CA.AGY_NAME as AGY_NAME, CA.MAD_NAME AS ACB_NAME from MAD_ACB CA, MAD_AGENCY COM "
                + " where  CA.FISCAL=COM.FISCAL and CA.AGY_CODE=COM.MAD_CODE and COM.FISCAL=" + toInt(reportCondition.getFiscal()) + " ) C  WHERE B.ACO_CODE=T.ACO_CODE and B.AGY_CODE = C.MAD_CODE and B.AGY_CODE = C.AGY_CODE "
                + " GROUP BY " + groupField + " ,C.MAD_NAME, C.AGY_NAME " + " ORDER BY T.ACC_TYPE, " + groupField;
        List balRows = this.getQueryResultBean(sql, paras, new RowBeanBal());
        return balRows;
    }

    /**
     * Select fields are the parent's grouping fields plus agency code and name and book code and
     * name from the C subquery.
     */
    protected String createComAccountSelectFieldSql() {
        String sql = super.getSqlSelectGroupField();
        if ((null != sql) && (sql.trim().length() > 0)) {
            sql += ", " + tableAlias + ".AGY_CODE as AGY_CODE";
            sql += ", C.MAD_NAME as AGY_NAME";
            sql += ", " + tableAlias + ".ACB_CODE as ACB_CODE";
            sql += ", C.ACB_NAME as ACCT_NAME";
        } else {
            sql += " " + tableAlias + ".AGY_CODE as AGY_CODE";
            sql += ", C.MAD_NAME as AGY_NAME";
            sql += ", " + tableAlias + ".ACB_CODE as ACB_CODE";
            sql += ", C.ACB_NAME as ACCT_NAME";
        }
        return sql;
    }

    /**
     * The parent's grouping fields are used here, not this class's override, so agency and book
     * are appended exactly once.
     */
    protected String createComAccountGroupFieldSql() {
        String sql = super.getSqlSelectGroupField();
        if ((null != sql) && (sql.trim().length() > 0)) {
            sql += ", " + tableAlias + ".AGY_CODE";
            sql += ", " + tableAlias + ".ACB_CODE";
        } else {
            sql += " " + tableAlias + ".AGY_CODE";
            sql += ", " + tableAlias + ".ACB_CODE";
        }
        return sql;
    }

    private List<Object> getComReportData() {
        List comBeans = null;
        try {
            comBeans = getComAssBalData();
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
        }
        return comBeans;
    }

    private List getComAssBalData() throws SQLException {
        String fromWhere = getSubWhereBal();

        List bals = queryComBalData("C", fromWhere);
        return bals;
    }

    /**
     * Same three-branch union, grouped by this class's fields and joined to agency names for the
     * start year. Rows are regrouped by the parent's fields plus agency code and name.
     */
    private List queryComBalData(String accTableAlias, String fromWhere) throws SQLException {
        String groupField = this.getSqlSelectGroupField();

        ArrayList paras = new ArrayList();
        // The movement branch here always excludes kind C vouchers, whether or not isIncludeJz is
        // set.
        String balSql = "select " + "sum(DR_AMT) C_DR_AMT, sum(CR_AMT) C_CR_AMT, sum(CURDR_AMT) C_CUR_DR_AMT, sum(CURCR_AMT) C_CUR_CR_AMT, sum(QTYDR_AMT) C_QTY_DR_AMT, sum(QTYCR_AMT) C_QTY_CR_AMT,"
                + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, " + groupField
                + " ,B.ACO_CODE " + fromWhere + " AND PERD>=" + toInt(reportCondition.getStartFisperd()) + " AND PERD<=" + toInt(reportCondition.getEndFisperd())
                + " AND VOU_KIND <> '" + "C" + "'  AND " + whereSql;
        if (!this.reportCondition.isIncludeJz()) {
            balSql += " AND VOU_KIND <> 'C' ";
        }
        balSql += " GROUP BY " + groupField;
        paras.addAll(this.cloneSqlParams());
        balSql += " union all ";
        balSql += "select " + "0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                + "sum(DR_AMT) BEG_DR_AMT, sum(CR_AMT) BEG_CR_AMT, sum(CURDR_AMT) BEG_CUR_DR_AMT, sum(CURCR_AMT) BEG_CUR_CR_AMT, sum(QTYDR_AMT) BEG_QTY_DR_AMT, sum(QTYCR_AMT) BEG_QTY_CR_AMT,"
                + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, " + groupField
                + " ,B.ACO_CODE " + fromWhere;
        if (Integer.parseInt(reportCondition.getStartFisperd()) == 1) {
            balSql += " AND VOU_KIND ='" + "B" + "' ";
        } else {
            balSql += " AND PERD>=0 AND PERD<" + toInt(reportCondition.getStartFisperd());
        }
        balSql += " AND " + whereSql;
        balSql += " GROUP BY " + groupField;
        paras.addAll(this.cloneSqlParams());
        balSql += " union all ";
        balSql += "select " + "0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                + "sum(DR_AMT) TOTAL_DR_AMT, sum(CR_AMT) TOTAL_CR_AMT, sum(CURDR_AMT) TOTAL_CUR_DR_AMT, sum(CURCR_AMT) TOTAL_CUR_CR_AMT, sum(QTYDR_AMT) TOTAL_QTY_DR_AMT, sum(QTYCR_AMT) TOTAL_QTY_CR_AMT, "
                + groupField + " ,B.ACO_CODE " + fromWhere + " AND  PERD>=1 AND PERD<=" + toInt(reportCondition.getEndFisperd())
                + " AND VOU_KIND <>'" + "B" + "' ";
        if (!this.reportCondition.isIncludeJz()) {
            balSql += " AND VOU_KIND <> 'C' ";
        }
        balSql += " AND " + whereSql;
        balSql += " GROUP BY " + groupField;
        paras.addAll(this.cloneSqlParams());

        String selectField = this.createComSelectFieldSql();

        String sql = "SELECT "
                + "sum(C_DR_AMT) C_DR_AMT, sum(C_CR_AMT) C_CR_AMT, sum(C_CUR_DR_AMT) C_CUR_DR_AMT, sum(C_CUR_CR_AMT) C_CUR_CR_AMT, sum(C_QTY_DR_AMT) C_QTY_DR_AMT, sum(C_QTY_CR_AMT) C_QTY_CR_AMT, "
                + "sum(BEG_DR_AMT) BEG_DR_AMT, sum(BEG_CR_AMT) BEG_CR_AMT, sum(BEG_CUR_DR_AMT) BEG_CUR_DR_AMT, sum(BEG_CUR_CR_AMT) BEG_CUR_CR_AMT, sum(BEG_QTY_DR_AMT) BEG_QTY_DR_AMT, sum(BEG_QTY_CR_AMT) BEG_QTY_CR_AMT,"
                + "sum(TOTAL_DR_AMT) TOTAL_DR_AMT, sum(TOTAL_CR_AMT) TOTAL_CR_AMT, sum(TOTAL_CUR_DR_AMT) TOTAL_CUR_DR_AMT, sum(TOTAL_CUR_CR_AMT) TOTAL_CUR_CR_AMT, sum(TOTAL_QTY_DR_AMT) TOTAL_QTY_DR_AMT, sum(TOTAL_QTY_CR_AMT) TOTAL_QTY_CR_AMT, T.ACC_TYPE ACC_TYPE,T.ACO_CODE, "
                + selectField + " FROM (" + balSql + ") B ," + "(" + getCoaAccTable() + ") T"
                + ", (select FISCAL, MAD_CODE, MAD_NAME from MAD_AGENCY where FISCAL=" + toInt(reportCondition.getStartYear()) + " ) C WHERE B.AGY_CODE = C.MAD_CODE ";
        // When the parent has no grouping fields, the agency columns follow GROUP BY without a
        // leading comma.
        String str = " GROUP BY " + super.getSqlSelectGroupField();
        if ((null == super.getSqlSelectGroupField()) || (super.getSqlSelectGroupField().trim().length() <= 0)) {
            str += " C.MAD_CODE, C.MAD_NAME ORDER BY T.ACC_TYPE, " + getSqlSelectGroupField() + ", C.MAD_CODE";
        } else {
            str += " ,C.MAD_CODE, C.MAD_NAME ORDER BY T.ACC_TYPE, " + getSqlSelectGroupField() + ", C.MAD_CODE";
        }
        sql += str;
        List balRows = this.getQueryResultBean(sql, paras, new RowBeanBal());
        return balRows;
    }

    protected String getCoaAccTable() {
        // Maps each account code to its account type for the fiscal year; the year is written into
        // the SQL as an integer.
        String coaAccTable = "SELECT MAD_CODE AS ACO_CODE, ACO_TYPE_CODE AS ACC_TYPE FROM MAD_ACO WHERE FISCAL=" + toInt(reportCondition.getFiscal()) + " ";
        return coaAccTable;
    }

    // 年度、期间按整数写入SQL
    private static int toInt(Object value) {
        // The value is trimmed and parsed before being written into the SQL, so only integer text
        // reaches the query. " 3 " gives 3, while null becomes "null" and throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(value).trim());
    }

    protected String createComSelectFieldSql() {
        // Agency code and name come from the C subquery instead of the balance table.
        String sql = super.getSqlSelectGroupField();
        if ((null != sql) && (sql.trim().length() > 0)) {
            sql += ", C.MAD_CODE as AGY_CODE";
            sql += ", C.MAD_NAME as AGY_NAME";
        } else {
            sql += "C.MAD_CODE as AGY_CODE";
            sql += ", C.MAD_NAME as AGY_NAME";
        }
        return sql;
    }



    // 分组字段追加机构账套
    @Override
    protected String getSqlSelectGroupField() {
        // Agency and book columns are added only when absent, so calling this repeatedly or on
        // already-extended text does not duplicate them. "X.ACO_CODE" becomes "X.ACO_CODE,
        // X.AGY_CODE,X.ACB_CODE".
        String sql = super.getSqlSelectGroupField();
        String agyAcbGroupField = tableAlias + ".AGY_CODE," + tableAlias + ".ACB_CODE";
        if (!sql.contains(agyAcbGroupField)) {
            if (null != sql && sql.trim().length() > 0) {
                sql += ", " + agyAcbGroupField;
            } else {
                sql += agyAcbGroupField;
            }
        }
        return sql;
    }


    // 根据查询要过滤的机构账套 返回直接过滤bean的函数
    private Predicate<RowBeanBal> getPredicateByAgyAcbInfo() {
        // Data rows with an agency code pass only if their agency and book codes equal one
        // requested pair. For example, with pairs (A, B1) and (C, B2), a data row (A, B2) is
        // dropped while a subtotal row passes.
        return rowBeanBal -> {
            boolean res = false;
            if (rowBeanBal.getROW_TYPE().equals(RowBean.ROW_TYPE_DATA) && StringUtils.isNotEmpty(rowBeanBal.getAGY_CODE())) {
                for (Map agyAcbInfo : reportCondition.getAgyAcbInfo()) {
                    String agyCode = (String) agyAcbInfo.get("agyCode");
                    String acbCode = (String) agyAcbInfo.get("acbCode");
                    if (rowBeanBal.getAGY_CODE().equals(agyCode) && rowBeanBal.getACB_CODE().equals(acbCode)) {
                        res = true;
                        break;
                    }
                }
            } else {
                // 其他行类型或无机构编码的行不校验机构账套
                res = true;
            }

            return res;
        };
    }


}
