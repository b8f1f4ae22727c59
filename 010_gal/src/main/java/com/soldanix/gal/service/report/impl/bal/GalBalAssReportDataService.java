/*
 * Builds the rows of a balance report broken down by auxiliary dimensions, on top of the account
 * balance service it extends, and reads its settings from the inherited reportCondition.
 * generateReportData prepares the where clause and runs getDataAssBal's single union query, which
 * returns current, opening and year-to-date debit/credit sums for each dimension combination. The
 * result goes to doFormByMapList, which splits it per currency for the foreign-currency style
 * before formDataAssX computes balances, drops invalid rows and appends subtotals, level sums and
 * a total. A second, bean-based path (formDataAssFirstAcco, organizeAssRows, createAssGroupList,
 * addAssParRows) nests auxiliary rows and parent-code sum rows under each account row. Both paths
 * share mutable inherited state such as whereSql, tableAlias, the group-field list and map, and
 * the collected SQL parameters; the prototype scope gives each lookup of the bean its own copy.
 */
package com.soldanix.gal.service.report.impl.bal;

import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.service.report.bean.ArrayMapList;
import com.soldanix.gal.service.report.bean.EleCode;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalBal;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.pub.common.bean.ParamBean;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;

/**
 * 辅助余额表查询服务类
 */
@Scope("prototype")
@Service("galBalAssReportDataService")
@Indexed
public class GalBalAssReportDataService extends GalBalAccReportDataService {
    private final static Logger log = LoggerFactory.getLogger(GalBalAssReportDataService.class);

    /**
     * 生成报表数据
     *
     * @return 返回报表行数据列表
     */
    @Override
    protected List<RowBeanBal> generateReportData() throws GalReportException {
        // Runs before the query because getDataAssBal splices whereSql, the group fields and the
        // cloned SQL parameters of this instance into its statement, so they must already hold
        // this report's conditions.
        initWhereSql();
        List<Map<String, Object>> balMapList = getDataAssBal();
        balMapList = filterMapListByCondition(balMapList);
        // The filtered maps become RowBeanBal rows here, with the total row last in each currency
        // block.
        List<RowBeanBal> resultList = doFormByMapList(balMapList);
        return resultList;
    }

    /**
     * Chooses between one block of rows and one block per currency. For the foreign-currency style
     * (WAIBI) the maps are grouped by CUR_CODE and each group goes through formDataAssX on its
     * own, after which every resulting row is stamped with the currency code and name. For any
     * other style all maps go through formDataAssX once.
     */
    protected List<RowBeanBal> doFormByMapList(List<Map<String, Object>> balMapList) throws GalReportException {
        if (reportCondition.getRptStyle() == GalReportConstant.WAIBI) {
            List<RowBeanBal> curRows = new ArrayList<>();
            //币种处理
            List<MadCurrency> madCurrencies = getCurrencyList(Integer.parseInt(reportCondition.getFiscal()), reportCondition.getMofDivCode(), reportCondition.getTenantId());
            // Indexes the currency master by code for the name lookup; Collectors.toMap throws
            // IllegalStateException if two currencies share a MadCode.
            Map<String, MadCurrency> currencyMap = madCurrencies.stream().collect(Collectors.toMap(MadCurrency::getMadCode, e -> e));

            // Rows with a null or empty CUR_CODE are filed under RMB. groupingBy does not promise
            // an ordered map, so the currency blocks come out in that map's key order, not in
            // query order.
            Map<String, List<Map<String, Object>>> curCodeRowsMap = balMapList.stream().collect(Collectors.groupingBy(b -> ObjectUtils.isEmpty(b.get("CUR_CODE")) ? "RMB" : b.get("CUR_CODE").toString()));
            Set<String> curCodeKeySet = curCodeRowsMap.keySet();
            Iterator<String> curIterator = curCodeKeySet.iterator();
            List<RowBeanBal> curTotalRows = new ArrayList<>();
            while (curIterator.hasNext()) {
                String curCode = curIterator.next();
                // A code missing from the currency master falls back to the code itself as the
                // display name.
                String curName = ObjectUtils.isEmpty(currencyMap.get(curCode)) ? curCode : currencyMap.get(curCode).getMadName();
                List<Map<String, Object>> curBalMapList = curCodeRowsMap.get(curCode);
                // Each currency is formed separately, so subtotals, level sums and the total row
                // are computed per currency and never mix amounts of different currencies.
                List<RowBeanBal> rows = formDataAssX(curBalMapList);
                if (!CollectionUtils.isEmpty(rows)) {
                    rows.stream().forEach(row -> {
                        row.setCUR_CODE(curCode);
                        row.setCUR_NAME(curName);
                    });
                    // The last row of a non-empty block is its total, because formDataAssX always
                    // appends the total row at the end; these per-currency totals feed the
                    // combined row below.
                    curTotalRows.add(rows.get(rows.size() - 1));
                }
                curRows.addAll(rows);
            }
            //币种汇总行
            if (curCodeKeySet.size() > 1 && !CollectionUtils.isEmpty(curTotalRows)) {
                // The inherited createStandardCurTotalRowBean and calcStandardCurTotalRows turn
                // the per-currency total rows into one extra row, which is appended after all
                // blocks.
                RowBeanBal stadTotalRow = calcStandardCurTotalRows(createStandardCurTotalRowBean(), curTotalRows);
                curRows.add(stadTotalRow);
            }
            return curRows;
        }else {
            return formDataAssX(balMapList);
        }
    }

    protected List<RowBeanBal> formDataAssX(List<Map<String, Object>> rows) throws GalReportException {
        StopWatch sw = new StopWatch();
        sw.start("1 ");
        Map<String, List<EleDataBean>> assDataListMap = creatAssDataListMap();
        sw.stop();
        sw.start("1.5 ");
        // Unused accounts are added before any amount step, so setRowsAccBal and calcRowsBalAmt
        // fill their balance fields the same way as for rows that came from the query.
        rows = addUnoccAcoRows(rows, assDataListMap.get("ACO"));
        sw.stop();
        sw.start("2");
        //设置rows期初/期末
        GalBalReportUtil.setRowsAccBal(rows, reportCondition, assDataListMap.get("ACO"));
        sw.stop();
        sw.start("3");
        GalBalReportUtil.calcRowsBalAmt(rows, reportCondition.getRptStyle());
        sw.stop();
        sw.start("5");
        //后置有效性过滤
        rows = rows.stream().filter(r -> GalBalReportUtil.validRowMap(r, reportCondition)).collect(Collectors.toList());
        sw.stop();
        sw.start("4");
        // The total is summed from the filtered detail rows only, before any subtotal, level or
        // summary row joins the list, so no amount is counted twice in it.
        RowBeanBal totalRow = GalBalReportUtil.calcSumRowRowBean(rows, reportCondition.getRptStyle());
        totalRow.setROW_TYPE(RowBean.ROW_TYPE_TOTAL);
        // Puts the label 合计 (total) into the name field of the first query item, so the label
        // shows in the report's leading column; getQryItems() must have at least one element.
        RowBeanUtil.setRowBeanAttribute(totalRow, RowBeanUtil.getNameFieldName(reportCondition.getQryItems().get(0).getItemType()), "合计");
        sw.stop();

        sw.start("5.5");
        //补全rows中字段信息
        fillRowsMadFields(rows, assDataListMap);
        sw.stop();

        /*******科目按会计类型汇总开始**************/
        sw.start("6");
        // ACE and ACA subtotal rows are built only when isQryItemIdxFirstAcco holds. groupSumByAce
        // sums the detail rows per ACE element, and groupSumByAca then sums those element rows per
        // ACA_CODE, so the two levels form a two-stage rollup.
        boolean isFirstAco = ReportConditionUtil.getInstance().isQryItemIdxFirstAcco(reportCondition);
        List<RowBeanBal> aceSubRows = new ArrayList<>();
        List<RowBeanBal> acaSubRows = new ArrayList<>();
        if (isFirstAco) {
            aceSubRows = GalBalReportUtil.groupSumByAce(rows, getAcceList(getCommonParam(), new RowBeanBal()), reportCondition.getRptStyle());
            acaSubRows = GalBalReportUtil.groupSumByAca(aceSubRows, reportCondition.getRptStyle());
            log.warn("aceSubRows.size:"+aceSubRows.size()+", acaSubRows.size:"+acaSubRows.size());
        }
        sw.stop();
        // The numeric column definitions tell the grouping utilities which fields to add together
        // when rows are merged.
        List<TableColumnInfo> numbericColumns = new ColumnInfoGalBal(reportCondition).getNumbericColumnInfos();
        /***************阶梯层级**************************/
        //判断是否配置层级
        sw.start("6.5 ");
        // Always called; it returns the rows unchanged when no column item has a level set.
        rows = resetLeveledGroup(rows, assDataListMap, numbericColumns);
        sw.stop();
        /**********科目群集汇总***************************/
        if (reportCondition.isGradsum()) {
            sw.start("7");
            rows = zhujihuizong(rows, assDataListMap, numbericColumns);
            sw.stop();
        }
        // map2Bean may return null, which is replaced by an empty list so the adds below cannot
        // fail.
        List<RowBeanBal> rowBeans = MapUtil.map2Bean(new RowBeanBal(), rows);
        rowBeans = rowBeans == null ? new ArrayList<>(): rowBeans;
        // List.sort is stable, so sorting by ACCE_CODE first and then by ACA_CODE in reverse keeps
        // the ACCE_CODE order inside each ACA_CODE group. Rows with equal keys also keep their
        // earlier relative order.
        if (isFirstAco) {
            rowBeans.addAll(aceSubRows);
            rowBeans.sort(Comparator.comparing(RowBean::getACCE_CODE));
            rowBeans.addAll(acaSubRows);
            rowBeans.sort(Comparator.comparing(RowBean::getACA_CODE).reversed());
        }
        // The total is appended after sorting so that it stays last; doFormByMapList relies on
        // this when it takes the last row of each currency block as that block's total.
        rowBeans.add(totalRow);
        log.warn(sw.prettyPrint());
        return rowBeans;
    }

    /**
     * Writes display data from the element master into the detail maps in place. Full names are
     * written when either full-name flag is set, and then the level number, leaf flag and
     * MAD_CODE01 of the first column item. Returns early on empty rows or a null map.
     */
    protected void fillRowsMadFields(List<Map<String, Object>> rows, Map<String, List<EleDataBean>> assDataListMap) {
        if (CollectionUtils.isEmpty(rows) || assDataListMap == null) {
            return;
        }
        //在rows行中补全element中字段
        if (reportCondition.isShowAuxFullName() || reportCondition.isShowAcoFullName()){
            // With no query items there is nothing to look names up for, and this return also
            // skips the level step below.
            if (CollectionUtils.isEmpty(reportCondition.getQryItems())) {
                return;
            }
            for (int idx = 0, size = reportCondition.getQryItems().size(); idx < size; idx++) {
                ReportQueryItem qryItem = reportCondition.getQryItems().get(idx);
                List<EleDataBean> assData = assDataListMap.get(qryItem.getItemType());
                if (!CollectionUtils.isEmpty(assData)) {
                    String codeFieldName = RowBeanUtil.getCodeFieldName(qryItem.getItemType());
                    String nameFieldName = RowBeanUtil.getNameFieldName(qryItem.getItemType());
                    // Codes map to their element beans for the lookup; a duplicate MadCode in the
                    // element list makes Collectors.toMap throw IllegalStateException.
                    Map<String, EleDataBean> assCodeMap = assData.stream().collect(Collectors.toMap(EleDataBean::getMadCode, value -> value));
                    // Only rows whose code is found in the element list get the full name
                    // (getMadFName); every other row keeps the name it already has.
                    rows.stream().filter(r -> r.get(codeFieldName) != null && assCodeMap.get(r.get(codeFieldName)) != null).forEach(r ->{
                        EleDataBean assBean = assCodeMap.get(r.get(codeFieldName));
                        r.put(nameFieldName, assBean.getMadFName());
                    });
                }
            }
        }
        //ELE_LEVEL_NUM, ELE_IS_LEAF
        List<ReportQueryItem> columnQueryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);
        if (!CollectionUtils.isEmpty(columnQueryItems)) {
            List<EleDataBean> firstAssData = assDataListMap.get(columnQueryItems.get(0).getItemType());
            if (CollectionUtils.isEmpty(firstAssData)) {
                // This return only ends the level step; the full names were already written above.
                return;
            }
            String firstCodeField = RowBeanUtil.getCodeFieldName(columnQueryItems.get(0).getItemType());
            Map<String, EleDataBean> firstAssCodeMap = firstAssData.stream().collect(Collectors.toMap(EleDataBean::getMadCode, value -> value));
            rows.stream().filter(r -> r.get(firstCodeField) != null && firstAssCodeMap.get(r.get(firstCodeField)) != null).forEach(r -> {
                EleDataBean assBean = firstAssCodeMap.get(r.get(firstCodeField));
                r.put("ELE_LEVEL_NUM", assBean.getLevelNo());
                // The leaf flag is stored as the integer 1 or 0 rather than as a boolean.
                r.put("ELE_IS_LEAF", assBean.isLeaf()?1 : 0);
                r.put("MAD_CODE01", assBean.getMadCode01());
            });
        }
        return;
    }

    /**
     * Applies level condensing to every column query item that has a non-zero item level, then
     * merges rows that now share the same codes. Returns the input unchanged when rows are empty
     * or no column item is leveled.
     */
    private List<Map<String, Object>> resetLeveledGroup(List<Map<String, Object>> rows, Map<String, List<EleDataBean>> assDataListMap, List<TableColumnInfo> numbericColumns) {
        if (CollectionUtils.isEmpty(rows)) {
            return rows;
        }
        // An item counts only when it is a column (isColumn 1) and has a level other than null or
        // 0.
        List<ReportQueryItem> leveledQueryItems = reportCondition.getQryItems().stream()
                .filter(q -> q.getIsColumn() != null && 1 == q.getIsColumn() && q.getItemLevel() != null && 0 != q.getItemLevel())
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(leveledQueryItems)) {
            return rows;
        }
        for (int idx = 0, size = leveledQueryItems.size(); idx < size; idx++) {
            ReportQueryItem queryItem = leveledQueryItems.get(idx);
            List<EleDataBean> assData = assDataListMap.get(queryItem.getItemType());
            // condenseGrade is called once per leveled item on the same list and its result is not
            // assigned, so it works on the maps it is given; later items see the changes made by
            // earlier ones.
            GalBalReportGroupUtil.condenseGrade(rows, queryItem, assData);
        }
        //按照等级处理后重新分组求和
        List<String> groupQueryItems = reportCondition.getQryItems().stream()
                .filter(q -> q.getIsColumn() != null && 1 == q.getIsColumn())
                .map(q -> RowBeanUtil.getCodeFieldName(q.getItemType())).collect(Collectors.toList());
        // Regrouping uses the code fields of all column items, leveled or not, so rows whose codes
        // became equal after condensing are summed into one over the numeric columns.
        List<Map<String, Object>> leveledRows = GalBalReportGroupUtil.groupSumByQryItemColumn(groupQueryItems, rows, numbericColumns);
        return leveledRows;
    }

    /**
     * 逐级汇总
     */
    protected List<Map<String, Object>> zhujihuizong(List<Map<String, Object>> rows, Map<String, List<EleDataBean>> assDataListMap, List<TableColumnInfo> numbericColumns) {
        // Adds sum rows for each prefix of the column items and for the parent levels of their
        // codes, then appends the detail rows, de-duplicates and sorts everything by code. Empty
        // input yields a new empty list rather than the argument.
        if (CollectionUtils.isEmpty(rows)) {
            return new ArrayList<>();
        }
        StopWatch sw = new StopWatch();
        sw.start("7.1 ");
        //获取查询结果列类型信息
        List<String> groupQueryItems = reportCondition.getQryItems().stream()
                .filter(q -> q.getIsColumn() != null && 1 == q.getIsColumn())
                .map(q -> q.getItemType()).collect(Collectors.toList());
        // The column item types are taken in query order, and that order decides which dimension
        // nests inside which. Without column items there is nothing to group by, so the detail
        // rows come back as they are.
        if (CollectionUtils.isEmpty(groupQueryItems)) {
            return rows;
        }
        // These are the code field names of all column items, used whenever summary rows are
        // regrouped on the full key.
        List<String> allColumnCodeFields = groupQueryItems.stream().map(q -> RowBeanUtil.getCodeFieldName(q)).collect(Collectors.toList());
        //只有一个汇总科目直接汇总到最上节点
        if (groupQueryItems.size() == 1) {
            // With one column item, convergeTower gets all detail rows and the item's element
            // list. When it returns rows, they are sorted by the item's code and replace the
            // detail rows; when it returns nothing, the detail rows are returned unchanged.
            String qryItem = groupQueryItems.get(0);
            List<EleDataBean> assData = assDataListMap.get(qryItem);
            List<Map<String, Object>> yijiRows = GalBalReportGroupUtil.convergeTower(rows, qryItem, assData, numbericColumns, reportCondition.isShowAcoFullName());
            if (!CollectionUtils.isEmpty(yijiRows)) {
                yijiRows = yijiRows.stream().sorted(Comparator.comparing(r -> GalBalReportGroupUtil.getSortComparatorValue(r, Arrays.asList(RowBeanUtil.getCodeFieldName(qryItem))), Comparator.naturalOrder())).collect(Collectors.toList());
                return yijiRows;
            }
            return rows;
        }
        // maps collects the summary rows from every pass; the detail rows are only added after the
        // loop.
        List<Map<String, Object>> maps = new ArrayList<>();
        //分组处理key, 每次从后一列开始处理到1列处理完后处理最后一列, 最后一列之和
        List<List<String>> groupQryItems = new ArrayList<>();
        List<String> linshi = new ArrayList<>();
        // Builds the prefixes of the column items, leaving out the full list: items A, B, C give
        // [A] and [A, B]. Each prefix is a separate copy, which matters because a later step
        // removes its last element.
        for (int idx = 0, size = groupQueryItems.size() - 1; idx < size; idx++) {
            String groupQueryItem = groupQueryItems.get(idx);
            linshi.add(groupQueryItem);
            List<String> subGroup = new ArrayList<>(linshi);
            groupQryItems.add(subGroup);
        }
        sw.stop();
        // Walks the prefixes from longest to shortest, [A, B] first and [A] last, so deeper
        // breakdowns are summed before coarser ones.
        for (int idx = groupQryItems.size() - 1; idx >= 0; idx--) {
            sw.start("7.2. "+idx);
            List<String> subGroupQryItem = groupQryItems.get(idx);
            List<String> groupCodeFields = subGroupQryItem.stream().map(q -> RowBeanUtil.getCodeFieldName(q)).collect(Collectors.toList());

            // For prefix [A, B], the code and name fields of C go into clearList, so the grouped
            // rows for that prefix carry no C values.
            List<String> notExistsList = GalBalReportGroupUtil.foundNotExistsList(groupQueryItems, subGroupQryItem);
            List<String> clearList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(notExistsList)) {
                notExistsList.stream().forEach(r -> {
                    clearList.add(RowBeanUtil.getCodeFieldName(r));
                    clearList.add(RowBeanUtil.getNameFieldName(r));
                });
            }
            // subGroupRows holds one summed row per distinct combination of the prefix's codes.
            List<Map<String, Object>> subGroupRows = GalBalReportGroupUtil.groupSumByQryItemColumn(groupCodeFields, rows, numbericColumns, clearList);
            if (!CollectionUtils.isEmpty(subGroupRows)) {
                //第一次上溯一直到最后一列
                if (idx == groupQryItems.size() - 1) {
                    String lastItemType = groupQueryItems.get(groupQueryItems.size() - 1);
                    String lastCodeField = RowBeanUtil.getCodeFieldName(lastItemType);
                    List<EleDataBean> assData = assDataListMap.get(lastItemType);
                    //loop所有子分组上溯到最后一列, 上溯到最后一列后再按照整个汇总项次汇总所有列
                    for (Map<String, Object> r : subGroupRows) {
                        // Selects the detail rows whose prefix codes equal this group row's codes,
                        // then keeps only those with a non-null C code that isValidXCode accepts.
                        List<Map<String, Object>> filteredMapList = GalBalReportGroupUtil.filterByGroupFields(groupCodeFields, rows, r);
                        //保证上溯的汇总项次有值再做上溯
                        filteredMapList = filteredMapList.stream()
                                .filter(z -> z.get(lastCodeField) != null && GalBalReportGroupUtil.isValidXCode((String) z.get(lastCodeField)))
                                .collect(Collectors.toList());
                        if (!CollectionUtils.isEmpty(filteredMapList)) {
                            List<Map<String, Object>> convergedRows = GalBalReportGroupUtil.convergeTower(filteredMapList, lastItemType, assData, numbericColumns, reportCondition.isShowAcoFullName());
                            if (!CollectionUtils.isEmpty(convergedRows)) {
                                maps.addAll(convergedRows);
                            } else {
                                maps.addAll(filteredMapList);
                            }
                        }
                    }
                    //上溯完成后加上所有分组列信息再做分组
                    maps = GalBalReportGroupUtil.groupSumByQryItemColumn(allColumnCodeFields, maps, numbericColumns);

                }
                // The prefix's last item is the one rolled up in this pass, and it is removed from
                // the prefix list so that only the outer items remain: [A, B] becomes [A]. This
                // edits the list stored in groupQryItems, which is not read again after this pass.
                String curLastItemType = subGroupQryItem.get(subGroupQryItem.size() - 1);
                List<EleDataBean> assData = assDataListMap.get(curLastItemType);
                subGroupQryItem.remove(curLastItemType);
                List<Map<String, Object>> qryItemMaps = new ArrayList<>();
                if (!CollectionUtils.isEmpty(subGroupQryItem)){
                    // Groups the group rows by the remaining outer codes; the TreeMap keeps those
                    // keys sorted.
                    TreeMap<String, List<Map<String, Object>>> curUpSumkeyMapGroupByColumn = GalBalReportGroupUtil.getKeyMapGroupByColumn(subGroupQryItem.stream().map(q -> RowBeanUtil.getCodeFieldName(q)).collect(Collectors.toList()), subGroupRows);
                    if (!curUpSumkeyMapGroupByColumn.isEmpty()) {
                        Iterator<Map.Entry<String, List<Map<String, Object>>>> curUpSumkeyIterator = curUpSumkeyMapGroupByColumn.entrySet().iterator();
                        while (curUpSumkeyIterator.hasNext()) {
                            Map.Entry<String, List<Map<String, Object>>> groupCurUpSumEntry = curUpSumkeyIterator.next();
                            //需要上溯的key值
                            List<Map<String, Object>> groupCurUpSumList = groupCurUpSumEntry.getValue();
                            //按照key值上溯到最后一列
                            for (Map<String, Object> subGroupRow : groupCurUpSumList) {
                                // Each group row is rolled up the hierarchy of the removed item (B
                                // for prefix [A, B]), one row at a time.
                                List<Map<String, Object>> subGroupTowers = GalBalReportGroupUtil.convergeTower(Arrays.asList(subGroupRow), curLastItemType, assData, numbericColumns, reportCondition.isShowAcoFullName());
                                if (!CollectionUtils.isEmpty(subGroupTowers)) {
                                    qryItemMaps.addAll(subGroupTowers);
                                }
                            }
                            // The regroup runs on the whole accumulated qryItemMaps after each
                            // outer key, merging rows from all keys processed so far on the full
                            // column key.
                            qryItemMaps = GalBalReportGroupUtil.groupSumByQryItemColumn(allColumnCodeFields, qryItemMaps, numbericColumns);
                        }
                    }
                }else{
                    // For the shortest prefix [A], each group row is rolled up A's own hierarchy,
                    // and a row for which convergeTower returns nothing is kept as it is.
                    List<Map<String, Object>> lastItemMaps = new ArrayList<>();
                    String curLastCodeField = RowBeanUtil.getCodeFieldName(curLastItemType);
                    for (Map<String, Object> subGroupRow : subGroupRows) {
                        List<Map<String, Object>> subGroupTowers = GalBalReportGroupUtil.convergeTower(Arrays.asList(subGroupRow), curLastItemType, assData, numbericColumns, reportCondition.isShowAcoFullName());
                        // Each returned row records its A code under the key field before the
                        // merge.
                        subGroupTowers.stream().forEach(m -> m.put("key", m.get(curLastCodeField)));
                        if (!CollectionUtils.isEmpty(subGroupTowers)) {
                            lastItemMaps.addAll(subGroupTowers);
                        }else{
                            lastItemMaps.add(subGroupRow);
                        }
                    }
                    if (!CollectionUtils.isEmpty(lastItemMaps)) {
                        // Merges on A's code field with the fields of every later item cleared,
                        // leaving one sum row per A code.
                        qryItemMaps = GalBalReportGroupUtil.groupSumByQryItemColumn(groupCodeFields, lastItemMaps, numbericColumns, clearList);
                    }
                }
                //只有一个维度列
                if (CollectionUtils.isEmpty(qryItemMaps) && !CollectionUtils.isEmpty(subGroupRows)) {
                    // When a pass produced no rolled-up rows, its plain group rows are used
                    // instead.
                    qryItemMaps = subGroupRows;
                }
                if (!CollectionUtils.isEmpty(qryItemMaps)) {
                    // Each pass's rows are sorted by their prefix codes before they are added to
                    // maps.
                    qryItemMaps = qryItemMaps.stream().sorted(Comparator.comparing(r -> GalBalReportGroupUtil.getSortComparatorValue(r, groupCodeFields), Comparator.naturalOrder())).collect(Collectors.toList());
                    maps.addAll(qryItemMaps);
                }
            }
            sw.stop();
        }
        sw.start("7.3 ");
        //加上自增余额
        if (!CollectionUtils.isEmpty(maps)) {
            // Every collected row is marked as a sum row and goes through calcRowsBalAmt, as the
            // detail rows did in formDataAssX. The detail rows are appended only afterwards, so
            // they follow all sum rows in the list.
            maps.stream().forEach(r -> r.put("ROW_TYPE", RowBean.ROW_TYPE_SUM));
            GalBalReportUtil.calcRowsBalAmt(maps, reportCondition.getRptStyle());
        }
        //加上明细
        maps.addAll(rows);
        sw.stop();
        sw.start("7.4 ");
        //排序
        if (!CollectionUtils.isEmpty(maps)) {
            List<String> codeFields = groupQueryItems.stream().map(q -> RowBeanUtil.getCodeFieldName(q)).collect(Collectors.toList());
            // De-duplicates on the sort key built from all column code fields, so a sum row and a
            // detail row with the same codes are not both kept. Because the summary rows come
            // first, list order decides which of the two distinctByKey meets first.
            maps = maps.stream().filter(GalBalReportGroupUtil.distinctByKey(r-> GalBalReportGroupUtil.getSortComparatorValue(r, codeFields))).collect(Collectors.toList());
            // A final sort on the same key places each sum row among the detail rows by code.
            maps = maps.stream().sorted(Comparator.comparing(r -> GalBalReportGroupUtil.getSortComparatorValue(r, codeFields), Comparator.naturalOrder())).collect(Collectors.toList());
        }
        sw.stop();
        log.warn(sw.prettyPrint());
        return maps;
    }

    /**
     * 将树节点add到beList[beList加上add后再按照key分组求和]
     */
    @Deprecated
    private List<Map<String, Object>> addAllGroupSum(List<Map<String, Object>> beList, List<Map<String, Object>> addList, List<String> groupCodeFields, List<TableColumnInfo> numbericColumns) {
        if (beList == null) {
            throw new GalReportException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "余额表查询组装数据-被插入集合为空");
        }
        if (CollectionUtils.isEmpty(addList) || CollectionUtils.isEmpty(groupCodeFields)){
            return beList;
        }
        String key = String.format("%dkey", groupCodeFields.size());
        beList.stream().filter(e -> e.get(key) == null).forEach(e -> e.put(key, GalBalReportGroupUtil.getRowGroupKey(groupCodeFields, e)));
        addList.stream().filter(r -> r.get(key) == null).forEach(r -> r.put(key, GalBalReportGroupUtil.getRowGroupKey(groupCodeFields, r)));
        Map<String, List<Map<String, Object>>> beMap = beList.stream().filter(a -> !ObjectUtils.isEmpty(a.get(key))).collect(Collectors.groupingBy(a -> (String) a.get(key)));
        beMap = groupSumListMap(beMap, key, numbericColumns);
        Map<String, List<Map<String, Object>>> addMap = addList.stream().filter(a -> !ObjectUtils.isEmpty(a.get(key))).collect(Collectors.groupingBy(a -> (String) a.get(key)));
        addMap = groupSumListMap(addMap, key, numbericColumns);
        Iterator<Map.Entry<String, List<Map<String, Object>>>> addIterator = addMap.entrySet().iterator();
        while (addIterator.hasNext()) {
            Map.Entry<String, List<Map<String, Object>>> entry = addIterator.next();
            List<Map<String, Object>> beAddList = beMap.get(entry.getKey());
            if (CollectionUtils.isEmpty(beAddList)) {
                beMap.put(entry.getKey(), entry.getValue());
            } else {
                beAddList.addAll(entry.getValue());
                Map<String, Object> sumRowMap = GalBalReportGroupUtil.createSumRowMap(beAddList, numbericColumns);
                beMap.put(entry.getKey(), Arrays.asList(sumRowMap));
            }
        }
        List<Map<String, Object>> newBeList = new ArrayList<>();
        Collection<List<Map<String, Object>>> beMapValues = beMap.values();
        beMapValues.stream().filter(l -> !CollectionUtils.isEmpty(l)).forEach(l -> newBeList.addAll(l));
        return newBeList;
    }

    private Map<String, List<Map<String, Object>>> groupSumListMap(Map<String, List<Map<String, Object>>> listMap, String keyField, List<TableColumnInfo> numbericColumns) {
        if (CollectionUtils.isEmpty(listMap)) {
            return listMap;
        }
        Map<String, List<Map<String, Object>>> groupMap = new HashMap<>();
        Iterator<Map.Entry<String, List<Map<String, Object>>>> iterator = listMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<Map<String, Object>>> entry = iterator.next();
            List<Map<String, Object>> iteratorList = entry.getValue();
            if (iteratorList != null && iteratorList.size() > 1) {
                Map<String, Object> rowSumMap = GalBalReportGroupUtil.createSumRowMap(iteratorList, numbericColumns);
                groupMap.put(entry.getKey(), Arrays.asList(rowSumMap));
            } else {
                groupMap.put(entry.getKey(), entry.getValue());
            }
        }
        return groupMap;
    }

    /**
     * Builds account-first rows from RowBeanBal data. Each row's amounts and balance direction are
     * computed, and each valid row is added into its ACCE_CODE element subtotal and into the grand
     * total. Parent account rows are then created, and the valid account rows are emitted with a
     * subtotal at each change of ACCE_CODE and, in paired mode, fac/bac totals. Finally
     * organizeAssRows replaces account rows with their auxiliary breakdown. A null balData yields
     * a single empty row.
     */
    protected List<RowBeanBal> formDataAssFirstAcco(List<RowBeanBal> balData) throws GalReportException {
        StopWatch sw = new StopWatch();
        ParamBean commonParam = getCommonParam();
        List<RowBeanBal> accoList = getAccoList(getEleParam(commonParam, "ACO"), new RowBeanBal());
        // With an ACA code in the condition, only accounts with that ACA_CODE are kept.
        if (!ObjectUtils.isEmpty(reportCondition.getAcaCode())) {
            accoList = accoList.stream().filter(row -> Objects.equals(row.getACA_CODE(), reportCondition.getAcaCode())).collect(Collectors.toList());
        }
        List<RowBeanBal> acceList = getAcceList(commonParam, new RowBeanBal());
        // An untouched deep copy of the element rows is kept, because the acceList entries are
        // replaced by running sums in the loop below and reCalcAceRowBal is given both lists.
        List<RowBeanBal> acceListTemp = PropertyUtil.deepCopyList(acceList);
        // When the first account reports isUnhierch 1, each balance row receives its account's
        // ALL_LEVEL_CODE, which findSameRows later splits on / to match codes. Collectors.toMap
        // throws if two accounts share an ACO_CODE.
        if (!CollectionUtils.isEmpty(accoList) && accoList.get(0).getIsUnhierch() == 1) {
            Map<String, String> codeMap = accoList.stream().collect(Collectors.toMap(RowBean::getACO_CODE, RowBean::getALL_LEVEL_CODE));
            balData.stream().forEach(row -> {
                row.setALL_LEVEL_CODE(codeMap.get(RowBeanUtil.getRowBeanAttribute(row,RowBeanUtil.getCodeFieldName("ACO"))));
            });
        }
        List<RowBeanBal> formedRows = new ArrayList<>();
        List<RowBeanBal> finalRows;
        if (balData != null) {
            Map<String, Integer> accCodeBalMap = getAceCodeBalMap();
            boolean isSameAccoBalDirRowBal = isRowBeanBalDirConsistencyAcoBal();
            RowBeanBal totalRow = createTotalRowBean();
            RowBeanBal balRow;
            for (int idx = 0, size = balData.size(); idx < size; ++idx) {
                balRow = balData.get(idx);
                // The per-row steps run in this order: the amounts first, then the balance
                // direction (accBal) found for the row, which processRowBegEndBal and
                // processRowBegEndBalDir both use.
                processRowBalAmt(balRow);
                Integer accBal = foundRowBeanBalAccBal(balRow, isSameAccoBalDirRowBal, accoList, accCodeBalMap);
                processRowBegEndBal(balRow, accBal);
                processRowBegEndBalDir(balRow, accBal);
                if (validRow(balRow)) {
                    // A clone is summed into the subtotals and the total, so
                    // repairRowBeanBalAcxAttr changes only the copy and the row in balData keeps
                    // its values.
                    RowBeanBal clonedBalRow = (RowBeanBal) balRow.clone();
                    repairRowBeanBalAcxAttr(clonedBalRow, "ACO");
                    if (acceList != null && acceList.size() > 0) {
                        RowBeanBal acceRow;
                        for (int accTypeIdx = 0, accTypeSize = acceList.size(); accTypeIdx < accTypeSize; ++accTypeIdx) {
                            acceRow = acceList.get(accTypeIdx);
                            // The first element row with the same ACCE_CODE is replaced by its sum
                            // with this row and marked as a valid element subtotal; the break
                            // stops at that first match.
                            if (RowBeanUtil.equalAcceCode(clonedBalRow, acceRow)) {
                                RowBeanBal acceSumRow = calcSumRow(acceRow, clonedBalRow);
                                acceSumRow.setROW_TYPE(RowBean.ROW_TYPE_ACCE_SUBTOT);
                                acceSumRow.setValid(true);
                                acceList.set(accTypeIdx, acceSumRow);
                                break;
                            }
                        }
                    }

                    // Only valid rows reach the grand total.
                    totalRow = calcSumRow(totalRow, clonedBalRow);
                }
            }
            // calcParentAtomRows returns a new account list that includes the parent rows, and the
            // emission loop below walks that list.
            if (accoList != null && accoList.size() > 0) {
                //按parent-code分组, 将所有child加到parent上
                accoList = calcParentAtomRows(balData, accoList, "ACO");
            }
            // reCalcAceRowBal receives both the running element sums and the untouched copy taken
            // before the loop.
            reCalcAceRowBal(accoList, balData, acceList, acceListTemp);
            RowBeanBal lastAcceBean = null;
            if (null != balData && balData.size() > 0) {
                // lastAcceBean starts as the element row of the first balance row, so the first
                // account row emits no subtotal when its ACCE_CODE matches it.
                lastAcceBean = getFirstAceBean(balData.get(0), acceList);
            }
            // isUnhierch comes from the first account; an empty list counts as 0.
            int isUnhierch=CollectionUtils.isEmpty(accoList) ? 0 : accoList.get(0).getIsUnhierch();
            accoList = setRowBeanValid(accoList, "ACO",isUnhierch);
            // Two total rows are prepared, one for ACA fac and one for bac; calcAcaTotalRow fills
            // their amounts later.
            RowBeanBal facTotalRow =createAcaTotalRowBean("财务会计 合计","fac");
            RowBeanBal bacTotalRow = createAcaTotalRowBean("预算会计 合计","bac");
            for (RowBeanBal row : accoList) {
                if (row.isValid() != null && row.isValid() == true) {
                    // Emits a subtotal each time ACCE_CODE changes between valid account rows.
                    // Take ACCE_CODE 1, 1, 2, 6 in paired mode, with 1 and 2 under fac and 6 under
                    // bac. The rows come out as 1, 1, subtotal 1, 2, subtotal 2, fac total, 6.
                    // After the loop, subtotal 6 and then the bac total are added.
                    if (!RowBeanUtil.equalAcceCode(row, lastAcceBean)) {
                        if (lastAcceBean != null) {
                            if (!CollectionUtils.isEmpty(formedRows)) {
                                // The subtotal is the element row itself, with 小计 (subtotal)
                                // appended to its ACO_NAME; it is skipped while nothing has been
                                // emitted yet.
                                lastAcceBean.setACO_NAME(lastAcceBean.getACO_NAME() + " " + "小计");
                                formedRows.add(lastAcceBean);
                            }
                            // In paired mode the fac total goes right after the last fac element.
                            // That point is found when the element changes from an ACA fac one to
                            // an ACCE_CODE above 5, unless the condition restricts the report to
                            // bac. ACCE_CODE must parse as an integer.
                            if(reportCondition.isPairAc()&&"fac".equals(lastAcceBean.getACA_CODE())&&Integer.valueOf(row.getACCE_CODE())>5&&!"bac".equals(reportCondition.getAcaCode())){
                                formedRows.add(facTotalRow);
                            }
                        }
                        lastAcceBean = getAcceBean(row.getACCE_CODE(), acceList);
                    }
                    // T_CODE and TP_CODE carry the account code and its parent code.
                    row.setT_CODE(row.getACO_CODE());
                    row.setTP_CODE(row.getACO_PARENT_CODE());
                    formedRows.add(row);
                }
            }

            // Closes the last element group. The fac total is added here when the report ends on
            // an ACCE_CODE below 6, and the bac total is added when the row just added has
            // ACA_CODE bac.
            if (lastAcceBean != null) {
                lastAcceBean.setACO_NAME(lastAcceBean.getACO_NAME() + " " + "小计");
                formedRows.add(lastAcceBean);
                if(reportCondition.isPairAc()&&!"bac".equals(reportCondition.getAcaCode())&&Integer.valueOf(lastAcceBean.getACCE_CODE())<6){
                    formedRows.add(facTotalRow);
                }
                if(reportCondition.isPairAc()&&!"fac".equals(reportCondition.getAcaCode())&&"bac".equals(formedRows.get(formedRows.size()-1).getACA_CODE())){
                    formedRows.add(bacTotalRow);
                }
            }
            sw.start("organizeAssRows()");
            // organizeAssRows replaces each account row that has auxiliary rows with those rows,
            // including any top sum rows, whose amounts are still cleared at this point.
            formedRows = organizeAssRows(accoList, formedRows, balData);
            sw.stop();
            // processTopRowAmt then fills those top sum rows from balData.
            sw.start("processTopRowAmt()");
            //处理科目上层余额金额
            processTopRowAmt(formedRows, balData, "ACO");
            sw.stop();
            // ACCE_CODE values below 6 are treated as fac elements and values of 6 and above as
            // bac elements, matching the paired totals above.
            List<RowBeanBal> facAcceList=acceList.stream().filter(rowBeanBal -> Integer.valueOf(rowBeanBal.getACCE_CODE())<6).collect(Collectors.toList());
            List<RowBeanBal> bacAcceList=acceList.stream().filter(rowBeanBal -> Integer.valueOf(rowBeanBal.getACCE_CODE())>5).collect(Collectors.toList());
            calcAcaTotalRow(formedRows,facTotalRow,facAcceList,facTotalRow.getACA_CODE());
            calcAcaTotalRow(formedRows,bacTotalRow,bacAcceList,bacTotalRow.getACA_CODE());
            // The grand total is recomputed by calcTotalBalRow with the element rows. It is
            // appended only when the report is not paired, because in paired mode the fac and bac
            // totals take its place.
            totalRow = calcTotalBalRow(totalRow, acceList);
            if(!reportCondition.isPairAc()){
                formedRows.add(totalRow);
            }
            // Balance signs are set last, after every subtotal and total row exists, using the
            // same direction data as the per-row steps.
            processColBalSign(formedRows, accoList, isSameAccoBalDirRowBal, accCodeBalMap);
        } else {
            // With no balance data, one blank row still goes through formDataRow and
            // filterDataByLevel.
            RowBeanBal emptyRow = new RowBeanBal();
            formedRows.add(emptyRow);
        }
        finalRows = formDataRow(formedRows);
        finalRows = (List<RowBeanBal>) filterDataByLevel(finalRows);
        if (reportCondition.isShowAuxFullName()||reportCondition.isShowAcoFullName()) {
            // Names are extended when either the auxiliary or the account full-name flag is set.
            reportFcqUtil.appendRowAcitemName(finalRows, reportCondition);
        }
        log.error(sw.prettyPrint());
        return finalRows;
    }

    /**
     * Fills each ROW_TYPE_TOP_SUM row in formedRows with the sum of every valid balData row whose
     * first-item code starts with the top row's code. For example, top code 1001 sums rows 1001
     * and 100101 but not 1002. Balances and signs are then set through fillBalAmt. Does nothing
     * when there are no rows or no top rows.
     */
    protected void processTopRowAmt(List<RowBeanBal> formedRows, List<RowBeanBal> balData, String firstItemType) {
        if (CollectionUtils.isEmpty(formedRows)) {
            return;
        }
        List<RowBeanBal> topRows = formedRows.stream().filter(row -> RowBean.ROW_TYPE_TOP_SUM == row.getROW_TYPE()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(topRows)) {
            return;
        }
        String firstItemCode = RowBeanUtil.getCodeFieldName(firstItemType);
        // Top rows are processed on a parallel stream, and each writes its result back into
        // formedRows at the position that indexOf finds.
        topRows.parallelStream().forEach(topRow -> {
            String itemCode = (String) RowBeanUtil.getRowBeanAttribute(topRow, firstItemCode);
            List<RowBeanBal> bals = balData.stream().filter(row -> {
                String code = (String) RowBeanUtil.getRowBeanAttribute(row, firstItemCode);
                // Matching is by string prefix, so it depends on child codes starting with their
                // parent's code.
                return validRow(row) && code.startsWith(itemCode);
            }).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(bals)) {
                for (RowBeanBal bal : bals) {
                    topRow = calcSumRow(topRow, bal);
                }
                fillBalAmt(topRow);
                formedRows.set(formedRows.indexOf(topRow), topRow);
            }
        });
    }

    /**
     * 填写期初/期末金额
     * @param topRow 上层节点
     */
    private void fillBalAmt(RowBeanBal topRow) {
        //本币
        BigDecimal begBal = (BigDecimal) NumberTools.subtract(topRow.getBEG_DR_AMT(), topRow.getBEG_CR_AMT());
        // Balance amounts are debit minus credit, computed the same way for money, quantity and
        // currency amounts.
        topRow.setBEG_BAL_AMT(begBal);
        //数量
        BigDecimal begQtyBal = (BigDecimal) NumberTools.subtract(topRow.getBEG_QTY_DR_AMT(), topRow.getBEG_QTY_CR_AMT());
        topRow.setBEG_QTY_BAL_AMT(begQtyBal);
        //币种
        BigDecimal begCurBal = (BigDecimal) NumberTools.subtract(topRow.getBEG_CUR_DR_AMT(), topRow.getBEG_CUR_CR_AMT());
        topRow.setBEG_CUR_BAL_AMT(begCurBal);

        // The sign follows the money amount alone: 平 (balanced) by default, 借 (debit) when debit
        // exceeds credit, and 贷 (credit) when credit exceeds debit. In the credit case the money,
        // quantity and currency balances are all negated, so the money figure shows as positive.
        // Example: BEG_DR 100 and BEG_CR 250 give -150, so the sign is 贷 and BEG_BAL_AMT becomes
        // 150. A null difference leaves the sign 平.
        topRow.setBEG_BAL_SIGN("平");
        if (null != begBal) {
            if (begBal.doubleValue() > 0) {
                topRow.setBEG_BAL_SIGN("借");
            } else if (begBal.doubleValue() < 0) {
                topRow.setBEG_BAL_SIGN("贷");
                topRow.setBEG_BAL_AMT((BigDecimal) NumberTools.negate(begBal));
                topRow.setBEG_QTY_BAL_AMT((BigDecimal) NumberTools.negate(begQtyBal));
                topRow.setBEG_CUR_BAL_AMT((BigDecimal) NumberTools.negate(begCurBal));
            }
        }

        BigDecimal endBal = (BigDecimal) NumberTools.subtract(topRow.getEND_DR_AMT(), topRow.getEND_CR_AMT());
        topRow.setEND_BAL_AMT(endBal);
        //数量
        BigDecimal endQtyBal = (BigDecimal) NumberTools.subtract(topRow.getEND_QTY_DR_AMT(), topRow.getEND_QTY_CR_AMT());
        topRow.setEND_QTY_BAL_AMT(endQtyBal);
        //币种
        BigDecimal endCurBal = (BigDecimal) NumberTools.subtract(topRow.getEND_CUR_DR_AMT(), topRow.getEND_CUR_CR_AMT());
        topRow.setEND_CUR_BAL_AMT(endCurBal);

        // The closing balance follows the same rule with the END_ fields, independent of the
        // opening sign.
        topRow.setEND_BAL_SIGN("平");
        if (null != endBal) {
            if (endBal.doubleValue() > 0) {
                topRow.setEND_BAL_SIGN("借");
            } else if (endBal.doubleValue() < 0) {
                topRow.setEND_BAL_SIGN("贷");
                topRow.setEND_BAL_AMT((BigDecimal) NumberTools.negate(endBal));
                topRow.setEND_QTY_BAL_AMT((BigDecimal) NumberTools.negate(endQtyBal));
                topRow.setEND_CUR_BAL_AMT((BigDecimal) NumberTools.negate(endCurBal));
            }
        }
    }

    /**
     * Maps every valid data row of the first column item to its auxiliary rows through
     * organizeAssRowsFirstTypeRow, then rebuilds formedRows. A row whose first-item code has
     * auxiliary rows is replaced by them, after they receive that row's first-item data. A row
     * without auxiliary rows stays only if it is valid.
     */
    protected List<RowBeanBal> organizeAssRows(List<RowBeanBal> firstQryItemList, List<RowBeanBal> formedRows, List<RowBeanBal> balData) throws GalReportException {
        List<ReportQueryItem> qryItems = ReportConditionUtil.getInstance().getColumnQueryItems(this.reportCondition);
        ReportQueryItem firstQryItem = ReportConditionUtil.getInstance().getQryItemByIdx(this.reportCondition, 0);
        // Always true here; organizeAssRowsFirstTypeRow runs its top-row and parent-code branches
        // only under it.
        boolean isFirstZhuji = true;
        // The first item's level setting, with null read as 0.
        int levelNo = firstQryItem.getItemLevel() == null ? 0 : firstQryItem.getItemLevel().intValue();
        String firstCodeAttr = ReportConditionUtil.getInstance().getCodeFieldName(firstQryItem.getItemType());
        Map<String, List<RowBeanBal>> firstCodeRowListMap = new HashMap<>();
        StopWatch sw = new StopWatch();
        sw.start("organizeAssRows：creatAssDataListMap()");
        // Element data is loaded again here for every query item except PERD.
        Map<String, List<EleDataBean>> assDataListMap = this.creatAssDataListMap();
        sw.stop();
        sw.start("organizeAssRows：firstQryItemList.forEach()");
        // Fills firstCodeRowListMap, keyed by first-item code; the flag, level and item list are
        // the same for every row.
        firstQryItemList.forEach(firstTypeRow -> organizeAssRowsFirstTypeRow(isFirstZhuji, firstCodeAttr, firstQryItem, balData, levelNo, qryItems, assDataListMap, firstCodeRowListMap, firstTypeRow));
        sw.stop();
        log.error(sw.prettyPrint());
        List<RowBeanBal> newRows = new ArrayList<>();
        for (int rowIdx = 0, rowSize = formedRows.size(); rowIdx < rowSize; ++rowIdx) {
            RowBeanBal row = formedRows.get(rowIdx);
            String rowFirstTypeCode = StringUtil.nvl((String) RowBeanUtil.getRowBeanAttribute(row, firstCodeAttr), null);
            List<RowBeanBal> assDataList = firstCodeRowListMap.get(rowFirstTypeCode);
            // Matched rows are replaced by their auxiliary rows, which take the first-item code
            // and name from this row and, for accounts, also its balance direction, level and
            // ACCE_CODE.
            if (assDataList != null && assDataList.size() > 0) {
                this.setFirstTypeInfoRowsList(row, assDataList, firstQryItem.getItemType());
                newRows.addAll(assDataList);
            } else if (null != row.isValid() && row.isValid() == true) {
                newRows.add(row);
            }
        }
        return newRows;
    }

    /**
     * Builds the header sum row placed before an account's auxiliary rows. It is a clone of the
     * account row, typed ROW_TYPE_TOP_SUM, with every query item after the first and all amounts
     * cleared; processTopRowAmt fills its amounts later.
     */
    protected RowBeanBal createFirstColumnSumRow(RowBeanBal firstTypeRow) {
        RowBeanBal row = (RowBeanBal) firstTypeRow.clone();
        row.setROW_TYPE(RowBean.ROW_TYPE_TOP_SUM);
        row.setValid(true);
        this.clearRowBeanAssInfo(row, 1);
        this.clearRowBeanAmtInfo(row);
        return row;
    }

    /**
     * Copies first-item identity from row into each auxiliary row. For ACO that is the account
     * code, name, full name, ACC_BAL, level and ACCE_CODE; for other items only the code and name
     * fields. Does nothing on an empty list.
     */
    protected void setFirstTypeInfoRowsList(RowBeanBal row, List<RowBeanBal> rows, String eleCode) {
        if (rows.size() > 0) {
            boolean isAcco = "ACO".equals(eleCode);
            String codeAttr = RowBeanUtil.getCodeFieldName(eleCode);
            String nameAttr = RowBeanUtil.getNameFieldName(eleCode);
            for (int idx = 0, size = rows.size(); idx < size; ++idx) {
                RowBeanBal tempRow = rows.get(idx);
                if (isAcco) {
                    tempRow.setACO_CODE(row.getACO_CODE());
                    tempRow.setACC_BAL(row.getACC_BAL());
                    tempRow.setACO_NAME(row.getACO_NAME());
                    tempRow.setACO_FULLNAME(row.getACO_FULLNAME());
                    tempRow.setACCO_LEVEL_NUM(row.getACCO_LEVEL_NUM());
                    tempRow.setACCE_CODE(row.getACCE_CODE());
                } else {
                    Object code = RowBeanUtil.getRowBeanAttribute(row, codeAttr);
                    Object name = RowBeanUtil.getRowBeanAttribute(row, nameAttr);
                    RowBeanUtil.setRowBeanAttribute(tempRow, codeAttr, code);
                    RowBeanUtil.setRowBeanAttribute(tempRow, nameAttr, name);
                }
            }
        }
    }

    /**
     * Recursively nests rows under the query item after assIdx: rows are split by that item's
     * code, parent codes are added through addAssParRows, and each code's rows are broken down by
     * the following item. Example with items X, Y, Z and assIdx 0: rows split by Y, and each Y
     * group recurses with assIdx 1 and splits by Z. Past the last item the given list is collapsed
     * in place to one sum row and returned.
     */
    protected List<RowBeanBal> createAssGroupList(List<ReportQueryItem> qryItems, int assIdx, List<RowBeanBal> rows, String assCode, Map<String, List<EleDataBean>> assDataListMap) throws CloneNotSupportedException, GalReportException {
        int currAssIdx = assIdx + 1;
        List<RowBeanBal> resultRow = new ArrayList<>();
        // Collapsing clears and refills the caller's list, so that list object now holds only the
        // sum row.
        if (currAssIdx >= qryItems.size()) {
            RowBeanBal assTypeSumRow = this.createAssSumRow(rows);
            rows.clear();
            rows.add(assTypeSumRow);
            return rows;
        } else {
            ReportQueryItem qryItem = qryItems.get(currAssIdx);
            // Distinct, sorted codes of the next item found in rows; as a side effect, missing
            // names are filled in on the rows.
            List<EleCode> assCodeList = this.getAssCodesFromRows(qryItem.getItemType(), rows, assDataListMap.get(qryItem.getItemType()));
            boolean isCalcAssTypeSumRow = true;
            if (assCodeList != null && assCodeList.size() != 0) {
                if (assCodeList.size() == 1) {
                    EleCode assCodeBean = assCodeList.get(0);
                    // A single code that is empty or * means there is no real breakdown at this
                    // level, so no type sum row is made. The same holds when the current code is *
                    // or when no code exists at all.
                    if (assCodeBean == null || assCodeBean.code.length() == 0 || "*".equals(assCodeBean.code)) {
                        isCalcAssTypeSumRow = false;
                    }
                }
            } else {
                isCalcAssTypeSumRow = false;
            }

            if ("*".equals(assCode)) {
                isCalcAssTypeSumRow = false;
            }

            // The type sum row totals all rows before they are split. Its fields are cleared from
            // index assIdx+1 onward, counted in reportCondition.getQryItems() rather than in
            // qryItems, and it leads the result.
            if (isCalcAssTypeSumRow && this.reportCondition.isGradsum()) {
                RowBeanBal assTypeSumRow = this.createAssSumRow(rows);
                if (assTypeSumRow != null) {
                    this.clearRowBeanAssInfo(assTypeSumRow, assIdx + 1);
                    resultRow.add(assTypeSumRow);
                }
            }

            boolean isLastAssType = currAssIdx == qryItems.size() - 1;
            // Must follow createAssSumRow and getAssCodesFromRows, because getAssCodeRowsMap
            // removes every row with a code from rows and leaves only rows without one.
            Map<String, List<RowBeanBal>> assCodeRowListMap = this.getAssCodeRowsMap(qryItem.getItemType(), rows, isLastAssType);
            if (assCodeList != null && assCodeList.size() > 0) {
                // Adds parent codes to the code list and parent sum rows to the map; map entries
                // can be rewritten there.
                assCodeList = this.addAssParRows(assCodeList, qryItem, assCodeRowListMap, currAssIdx, assDataListMap.get(qryItem.getItemType()));
            }

            if (assCodeList.size() > 0 && assCodeList != null && assCodeList.size() > 0) {
                for (int assCodeIdx = 0, assCodeSize = assCodeList.size(); assCodeIdx < assCodeSize; ++assCodeIdx) {
                    EleCode assCodeBean = assCodeList.get(assCodeIdx);
                    if (assCodeBean != null && assCodeBean.code.length() != 0 && assCodeRowListMap.get(assCodeBean.code) != null) {
                        ArrayList<RowBeanBal> codeRowList = (ArrayList) assCodeRowListMap.get(assCodeBean.code);
                        // On the last item, each code's rows are merged into one sum row in place.
                        if (isLastAssType && !CollectionUtils.isEmpty(codeRowList)) {
                            RowBeanBal assTypeSumRow = this.createAssSumRow(codeRowList);
                            codeRowList.clear();
                            codeRowList.add(assTypeSumRow);
                        }

                        // The shallow copy keeps this code's rows as a fallback, because the
                        // recursive call may clear and refill codeRowList.
                        List<RowBeanBal> colnedCodeRowList = (ArrayList) codeRowList.clone();
                        List<RowBeanBal> nextAssList = null;
                        // Parent entries produced by addAssParRows with isSum set are not broken
                        // down further.
                        if (!assCodeBean.isSum) {
                            nextAssList = this.createAssGroupList(qryItems, currAssIdx, codeRowList, assCodeBean.code, assDataListMap);
                        }

                        // The recursive result is used when it is non-empty; otherwise the code's
                        // own rows are used.
                        if (nextAssList != null && nextAssList.size() > 0) {
                            resultRow.addAll(nextAssList);
                        } else if (colnedCodeRowList != null && colnedCodeRowList.size() > 0) {
                            resultRow.addAll(colnedCodeRowList);
                        }
                    }
                }
            }

            return resultRow;
        }
    }

    /**
     * Clones the first row, retypes it as ROW_TYPE_SUM, adds the other rows with calcSumRow and
     * recalculates its balance; three rows give clone(r1)+r2+r3. Returns null for a null or empty
     * list.
     */
    private RowBeanBal createAssSumRow(List<RowBeanBal> rows) throws CloneNotSupportedException {
        if (rows != null && rows.size() != 0) {
            RowBeanBal sumRow = (RowBeanBal) rows.get(0).clone();
            sumRow.setROW_TYPE(RowBean.ROW_TYPE_SUM);

            for (int idx = 1, size = rows.size(); idx < size; ++idx) {
                RowBeanBal tempRow = rows.get(idx);
                sumRow = this.calcSumRow(sumRow, tempRow);
            }

            this.reCalcSumRowBal(sumRow);
            return sumRow;
        } else {
            return null;
        }
    }

    /**
     * Extends assCodeList with each code's ancestors (root first) and stores their sum rows in
     * assCodeRowListMap. With a level condition, shallower ancestors become sum entries, the
     * ancestor at the level absorbs every code starting with it, and codes deeper than the level
     * are left out. Example with level 2 and code 010203 under 0102 under 01 (levels 3, 2, 1): 01
     * gets a sum row, 0102 takes over the 0102 entries, and 010203 is not listed.
     */
    protected List<EleCode> addAssParRows(List<EleCode> assCodeList, ReportQueryItem qryItem, Map<String, List<RowBeanBal>> assCodeRowListMap, int assItemTypeIdx, List<EleDataBean> assDataList) throws GalReportException {
        List<EleCode> newAssCodeList = new ArrayList<>();
        // Collectors.toMap throws on a duplicate MadCode and also on a null level or name value.
        Map<String, Integer> codeLevelMap = assDataList.stream().collect(Collectors.toMap(EleDataBean::getMadCode, EleDataBean::getLevelNo));
        Map<String, String> codeNameMap = assDataList.stream().collect(Collectors.toMap(EleDataBean::getMadCode, EleDataBean::getMadName));
        String codeAttribute = RowBeanUtil.getCodeFieldName(qryItem.getItemType());
        String nameAttribute = RowBeanUtil.getNameFieldName(qryItem.getItemType());
        int levelCond = qryItem.getItemLevel() == null ? 0 : qryItem.getItemLevel().intValue();

        for (int idx = 0, size = assCodeList.size(); idx < size; ++idx) {
            EleCode assCodeBean = assCodeList.get(idx);
            // The ancestor codes of this code, root first, each mapped to its element bean; null
            // for a root code.
            ArrayMapList parcodeList = this.getAssParcodeList(assCodeBean, assDataList);
            if (parcodeList != null && parcodeList.size() > 0) {
                for (int parIdx = 0, parSize = parcodeList.size(); parIdx < parSize; ++parIdx) {
                    EleCode parCodeBean = (EleCode) parcodeList.get(parIdx);
                    // An ancestor already in the new list, for example one reached again from a
                    // sibling code, only gets this code's rows added on top of its existing single
                    // sum row.
                    if (newAssCodeList.contains(parCodeBean)) {
                        RowBeanBal parRowBean;
                        if (assCodeRowListMap.get(parCodeBean.code) != null) {
                            List<RowBeanBal> parCodeRowList = assCodeRowListMap.get(parCodeBean.code);
                            if (parCodeRowList != null && parCodeRowList.size() == 1) {
                                parRowBean = (RowBeanBal) parCodeRowList.get(0).clone();
                                List<RowBeanBal> codeRowList = assCodeRowListMap.get(assCodeBean.code);
                                if (codeRowList != null && codeRowList.size() > 0) {
                                    int cloneSize = codeRowList.size();

                                    for (int cloneIdx = 0; cloneIdx < cloneSize; ++cloneIdx) {
                                        RowBeanBal addRow = codeRowList.get(cloneIdx);
                                        parRowBean = calcSumRow(parRowBean, addRow);
                                    }

                                    reCalcSumRowBal(parRowBean);
                                }

                                parCodeRowList.set(0, parRowBean);
                                assCodeRowListMap.put(parCodeBean.code, parCodeRowList);
                            }
                        }
                    } else if (assCodeRowListMap.get(assCodeBean.code) != null) {
                        // A newly met ancestor gets a sum row seeded from this code's rows, typed
                        // ROW_TYPE_SUM, with the ancestor's code and name taken from its element
                        // bean.
                        RowBeanBal parRowBean;
                        List<RowBeanBal> codeRowList = assCodeRowListMap.get(assCodeBean.code);
                        if (codeRowList != null && codeRowList.size() > 0) {
                            parRowBean = (RowBeanBal) codeRowList.get(0).clone();
                            int cloneSize = codeRowList.size();

                            for (int cloneIdx = 1; cloneIdx < cloneSize; ++cloneIdx) {
                                RowBeanBal addRow = codeRowList.get(cloneIdx);
                                parRowBean = this.calcSumRow(parRowBean, addRow);
                            }
                        } else {
                            parRowBean = new RowBeanBal();
                        }

                        this.reCalcSumRowBal(parRowBean);
                        parRowBean.setROW_TYPE(RowBean.ROW_TYPE_SUM);
                        EleDataBean baseBean = parcodeList.getBean(parCodeBean);
                        if (!ObjectUtils.isEmpty(baseBean)) {
                            RowBeanUtil.setRowBeanAttribute(parRowBean, codeAttribute, baseBean.getMadCode());
                            RowBeanUtil.setRowBeanAttribute(parRowBean, nameAttribute, baseBean.getMadName());
                        }

                        List<RowBeanBal> parRowBeanArraylist = new ArrayList<>();
                        // Ancestor levels are compared with the item's level condition; an
                        // ancestor deeper than that level is skipped entirely.
                        if (levelCond != 0 && (codeLevelMap.get(parCodeBean.code)).intValue() >= levelCond) {
                            if ((codeLevelMap.get(parCodeBean.code)).intValue() == levelCond) {
                                newAssCodeList.add(new EleCode(parCodeBean.code, false));
                                // At exactly the set level, every map entry whose code starts with
                                // the ancestor code is rewritten to the ancestor's code and name
                                // and gathered under it, so lower codes merge into this level.
                                assCodeRowListMap.forEach((key, value) -> {
                                    if (key.startsWith(parCodeBean.code)) {
                                        value.stream().forEach(v -> {
                                            RowBeanUtil.setRowBeanAttribute(v, codeAttribute, parCodeBean.code);
                                            RowBeanUtil.setRowBeanAttribute(v, nameAttribute, codeNameMap.get(parCodeBean.code));
                                        });
                                        parRowBeanArraylist.addAll(value);
                                    }
                                });
                                assCodeRowListMap.put(parCodeBean.code, parRowBeanArraylist);
                            }
                        } else {
                            // When every query item is a column item, the parent sum row has the
                            // fields of the later items cleared.
                            if (this.reportCondition.getQryItems().size() == ReportConditionUtil.getInstance().getColumnQueryItems(this.reportCondition).size()) {
                                this.clearRowBeanAssInfo(parRowBean, assItemTypeIdx + 1);
                            }
                            // Shallower ancestors, or every ancestor when there is no level
                            // condition, are listed as the entries getAssParcodeList created, with
                            // the parent sum row as their only row.
                            newAssCodeList.add(parCodeBean);
                            parRowBeanArraylist.add(parRowBean);
                            assCodeRowListMap.put(parCodeBean.code, parRowBeanArraylist);
                        }
                    }
                }
            }
            // A code with no known level counts as level 0 and is always kept; any other code is
            // kept only up to the level condition.
            int itemLevel = (codeLevelMap.get(assCodeBean.code)) == null ? 0 : (codeLevelMap.get(assCodeBean.code)).intValue();
            if (levelCond == 0 || itemLevel <= levelCond) {
                newAssCodeList.add(assCodeBean);
            }
        }

        return newAssCodeList;
    }

    /**
     * Sets the code and name fields of every query item from qryItemIdx to the end of
     * reportCondition.getQryItems() to null; qryItemIdx 1 keeps only the first item's data.
     */
    protected void clearRowBeanAssInfo(RowBeanBal rowBean, int qryItemIdx) {
        for (int assIdx = qryItemIdx, assSize = this.reportCondition.getQryItems().size(); assIdx < assSize; ++assIdx) {
            ReportQueryItem itemTypeBean = this.reportCondition.getQryItems().get(assIdx);
            String codeAttribute = RowBeanUtil.getCodeFieldName(itemTypeBean.getItemType());
            String nameAttribute = RowBeanUtil.getNameFieldName(itemTypeBean.getItemType());
            RowBeanUtil.setRowBeanAttribute(rowBean, codeAttribute, (Object) null);
            RowBeanUtil.setRowBeanAttribute(rowBean, nameAttribute, (Object) null);
        }

    }

    /**
     * Returns the ancestor codes of assCodeBean, root first, each mapped to its element bean;
     * 010203 with parent 0102 and grandparent 01 yields [01, 0102]. It returns null when the bean
     * is null, its text is empty, or it is a root with an empty parent code. It returns an empty
     * list when the element list is empty or lacks the code.
     */
    private ArrayMapList getAssParcodeList(EleCode assCodeBean, List<EleDataBean> assDataList) {
        if (assCodeBean != null && assCodeBean.toString().length() != 0) {
            ArrayMapList parCodeList = new ArrayMapList();
            if (assDataList != null && assDataList.size() > 0) {
                Iterator iterator = assDataList.iterator();

                EleDataBean baseBean;
                // Scans for the element whose code equals assCodeBean.code; running off the end
                // returns the still-empty list.
                do {
                    if (!iterator.hasNext()) {
                        return parCodeList;
                    }
                    baseBean = (EleDataBean) iterator.next();
                } while (!baseBean.getMadCode().equals(assCodeBean.code));

                // An empty parent code returns null, which stops the recursion one level up.
                if (StringUtil.isEmpty(baseBean.getParentCode())) {
                    return null;
                }

                EleCode parCodeBean = new EleCode(baseBean.getParentCode(), true);
                parCodeList.add(0, parCodeBean);
                EleDataBean parBaseBean = this.findParEleDataBean(assDataList, baseBean.getParentCode());
                parCodeList.putBean(parCodeBean, parBaseBean);
                // The recursion climbs one parent per call and rescans the whole list each time.
                // The recursive result is prepended so the root comes first, and its bean mappings
                // are copied over.
                ArrayMapList tempParList = this.getAssParcodeList(parCodeBean, assDataList);
                if (tempParList != null) {
                    parCodeList.addAll(0, tempParList);
                    int tempSize = tempParList.size();

                    for (int tempIdx = 0; tempIdx < tempSize; ++tempIdx) {
                        EleCode codeBean = (EleCode) tempParList.get(tempIdx);
                        parCodeList.putBean(codeBean, tempParList.getBean(codeBean));
                    }
                    return parCodeList;
                }
            }
            return parCodeList;
        } else {
            return null;
        }
    }

    /**
     * Linear search by exact code; returns null when the code is absent.
     */
    protected EleDataBean findParEleDataBean(List<EleDataBean> assDataList, String code) {
        for (int idx = 0, size = assDataList.size(); idx < size; ++idx) {
            if (assDataList.get(idx).getMadCode().equals(code)) {
                return assDataList.get(idx);
            }
        }
        return null;
    }

    /**
     * Partitions rows by the item's code field into a code-to-rows map, keeping input order within
     * each code. Each moved row is removed from rows, so afterwards rows holds only rows with a
     * null or empty code.
     */
    protected Map<String, List<RowBeanBal>> getAssCodeRowsMap(String eleCode, List<RowBeanBal> rows, boolean isLastAssType) {
        Map<String, List<RowBeanBal>> codeRowsMap = new HashMap<>();
        String codeAttribute = RowBeanUtil.getCodeFieldName(eleCode);
        if (rows != null) {
            for (int rowIdx = 0, rowSize = rows.size(); rowIdx < rowSize; ++rowIdx) {
                RowBeanBal row = rows.get(rowIdx);
                String rowValue = (String) RowBeanUtil.getRowBeanAttribute(row, codeAttribute);
                if (rowValue != null && rowValue.length() != 0) {
                    List<RowBeanBal> dataList = codeRowsMap.get(rowValue);
                    dataList = dataList == null ? new ArrayList<>() : dataList;
                    dataList.add(row);
                    codeRowsMap.put(rowValue, dataList);
                    // Stepping back the index and the size after each removal keeps the loop from
                    // skipping the row that shifted into this slot.
                    rows.remove(rowIdx);
                    --rowIdx;
                    --rowSize;
                }
            }
        }

        return codeRowsMap;
    }

    /**
     * Collects the item's distinct codes from rows in first-seen order and then sorts them. Along
     * the way, rows missing a name for that item get one from getItemNameByItemCode.
     */
    protected List<EleCode> getAssCodesFromRows(String eleCode, List<RowBeanBal> rows, List<EleDataBean> assDataList) {
        List<EleCode> assCodeList = new ArrayList<>();
        String codeAttribute = RowBeanUtil.getCodeFieldName(eleCode);
        String nameAttribute = RowBeanUtil.getNameFieldName(eleCode);
        if (rows != null) {
            for (int rowIdx = 0, rowSize = rows.size(); rowIdx < rowSize; ++rowIdx) {
                RowBeanBal row = rows.get(rowIdx);
                String rowValue = (String) RowBeanUtil.getRowBeanAttribute(row, codeAttribute);
                if (!StringUtil.isEmpty(rowValue)) {
                    String rowName = (String) RowBeanUtil.getRowBeanAttribute(row, nameAttribute);
                    if (ObjectUtils.isEmpty(rowName)) {
                        String newName = this.getItemNameByItemCode(eleCode, rowValue, assDataList);
                        RowBeanUtil.setRowBeanAttribute(row, nameAttribute, newName);
                    }

                    EleCode rowCodeBean = new EleCode(rowValue);
                    // Duplicates are filtered with contains, so EleCode equality decides what
                    // counts as the same code.
                    if (!assCodeList.contains(rowCodeBean)) {
                        assCodeList.add(rowCodeBean);
                    }
                }
            }
        }

        this.sortEleCodeList(assCodeList);
        return assCodeList;
    }

    /**
     * Sorts by EleCode's natural order through an array copy and refills the same list, so callers
     * keep their reference; Arrays.sort on objects is stable.
     */
    protected void sortEleCodeList(List<EleCode> list) {
        if (list != null && list.size() > 0) {
            EleCode[] array = list.toArray(new EleCode[list.size()]);
            Arrays.sort(array);
            list.clear();
            int length = array.length;

            for (int idx = 0; idx < length; ++idx) {
                list.add(array[idx]);
            }
        }
    }

    /**
     * Returns clones of the auxiliary rows in balRows that belong under firstTypeRow's code value.
     * Rows are matched by code prefix, or by membership in the /-separated ALL_LEVEL_CODE when
     * isUnhierchNotIncludeEmployee holds. An empty value gives an empty list.
     */
    protected List<RowBeanBal> findSameRows(String eleCode, String codeField, String value, List<RowBeanBal> balRows, RowBeanBal firstTypeRow) {
        List<RowBeanBal> sameRows = new ArrayList<>();
        if (StringUtil.isEmpty(value)) {
            return sameRows;
        } else {
            // For a first item other than ACO with only one column item, there is no further
            // dimension to nest, so the list stays empty.
            if (!"ACO".equals(eleCode)) {
                List<ReportQueryItem> queryItems = ReportConditionUtil.getInstance().getColumnQueryItems(this.reportCondition);
                if (queryItems.size() == 1) {
                    return sameRows;
                }
            }

            int isUnhierch = firstTypeRow.getIsUnhierch();
            for (RowBean row : balRows) {
                if (!RowBeanUtil.isAssRow(row)) {
                    continue;
                }
                // With grade sums on, rows flagged firstColValid false are skipped, while a null
                // flag is kept.
                if (this.reportCondition.isGradsum() && row.getFirstColValid() != null && !row.getFirstColValid().booleanValue()) {
                    continue;
                }
                String rowValue = (String) RowBeanUtil.getRowBeanAttribute(row, codeField);
                if (StringUtil.isEmpty(rowValue)) {
                    continue;
                }
                if (isUnhierchNotIncludeEmployee(isUnhierch, eleCode)) {
                    String allLevelCode = firstTypeRow.getALL_LEVEL_CODE();
                    // Example: ALL_LEVEL_CODE 1001/100101 matches rows whose code is exactly 1001
                    // or 100101, regardless of prefix.
                    List<String> parCodes = Arrays.asList(allLevelCode.split("/"));
                    if (parCodes.contains(rowValue)) {
                        // Clones are returned so that later partitioning and summing change only
                        // these copies, not balData.
                        sameRows.add((RowBeanBal) ((RowBeanBal) row).clone());
                    }
                } else {
                    // Prefix match: value 1001 takes 1001 and 100101 but not 1002.
                    if (rowValue.startsWith(value)) {
                        sameRows.add((RowBeanBal) ((RowBeanBal) row).clone());
                    }
                }
            }

            return sameRows;
        }
    }

    /**
     * Builds the select list for the group fields flagged as column in assGroupCodeFieldMap. Each
     * such field contributes alias.code followed by the minimum of its name field, wrapped in the
     * function from ReportDBTools.getSqlIsNull() with '' as the fallback, and the entries are
     * joined by commas.
     */
    protected String getSqlSelectField() {
        String sql = " ";
        if (this.assGroupCodeFieldList != null && this.assGroupCodeFieldList.size() > 0) {
            for (int idx = 0, size = this.assGroupCodeFieldList.size(); idx < size; ++idx) {
                String groupCode = this.assGroupCodeFieldList.get(idx);
                Boolean isColumn = this.assGroupCodeFieldMap.get(groupCode);
                if (!StringUtil.isEmpty(groupCode)) {
                    if (isColumn) {
                        // The item type is the part of the code field before the first underscore,
                        // so X_CODE gives X, whose name field comes from getNameFieldName. A code
                        // field without an underscore makes substring throw.
                        String groupName = RowBeanUtil.getNameFieldName(groupCode.substring(0, groupCode.indexOf("_")));
                        sql = sql + this.tableAlias + "." + groupCode + " " + groupCode + ", " + ReportDBTools.getSqlIsNull() + " (min(" + this.tableAlias + "." + groupName + "), '') " + groupName;
                        sql = sql + ", ";
                    }
                }
            }
        }

        // Drops the trailing comma and space; with no column field the string is a single space
        // and is left as it is.
        if (sql.length() > 2) {
            sql = sql.substring(0, sql.length() - 2);
        }

        return sql;
    }

    /**
     * Uses the same column fields as getSqlSelectField, as a comma-separated GROUP BY list without
     * names.
     */
    protected String getSqlGroupField() {
        String sql = " ";
        if (this.assGroupCodeFieldList != null && this.assGroupCodeFieldList.size() > 0) {
            for (int idx = 0, size = this.assGroupCodeFieldList.size(); idx < size; ++idx) {
                String groupCode = this.assGroupCodeFieldList.get(idx);
                Boolean isColumn = this.assGroupCodeFieldMap.get(groupCode);
                if (!StringUtil.isEmpty(groupCode)) {
                    if (isColumn) {
                        sql = sql + this.tableAlias + "." + groupCode + ", ";
                    }
                }
            }
        }
        if (sql.length() > 2) {
            sql = sql.substring(0, sql.length() - 2);
        }

        return sql;
    }

    /**
     * Runs one statement whose inner part unions three grouped selects on the same group fields
     * and currency code. Each select fills one amount set and leaves the other two at 0: C_ for
     * the requested periods, BEG_ for the opening balance and TOTAL_ for the year to date. The
     * outer select sums the sets per group, giving one map with all eighteen amounts per dimension
     * combination. Parameters are appended in placeholder order.
     */
    protected List<Map<String, Object>> getDataAssBal() {
        String subWhereBal = this.getSubWhereBal();
        List<Object> balSqlParams = new ArrayList<>();
        // Despite its name, sqlWhere holds the select list from getSqlSelectField.
        String sqlWhere = this.getSqlSelectField();
        String subSqlSelectGroupField = this.getSqlGroupField();
        String balSql = "select sum(DR_AMT) C_DR_AMT, sum(CR_AMT) C_CR_AMT, sum(CURDR_AMT) C_CUR_DR_AMT, sum(CURCR_AMT) C_CUR_CR_AMT, sum(QTYDR_AMT) C_QTY_DR_AMT, sum(QTYCR_AMT) C_QTY_CR_AMT,"
                + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, ";
        // Current amounts cover PERD from the start to the end period inclusive. VOU_KIND B is
        // excluded, and VOU_KIND C is excluded too unless isIncludeJz holds.
        balSql = balSql + sqlWhere + this.getSubSqlCurCode() + subWhereBal + " AND " + this.whereSql + " AND PERD>="
                + "?" + " AND PERD<=" + "?";
        balSql = balSql + " AND VOU_KIND <> 'B' ";
        if (!this.reportCondition.isIncludeJz()) {
            balSql = balSql + " AND VOU_KIND <> 'C' ";
        }

        balSql = balSql + " GROUP BY " + subSqlSelectGroupField + this.getSubSqlCurCode();
        // Each branch repeats subWhereBal and whereSql, so the cloned where parameters are added
        // once per branch, followed by that branch's period values.
        balSqlParams.addAll(this.cloneSqlParams());
        balSqlParams.add(this.reportCondition.getStartFisperd());
        balSqlParams.add(this.reportCondition.getEndFisperd());
        balSql = balSql + " union all ";
        balSql = balSql + "select 0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                + "sum(DR_AMT) BEG_DR_AMT, sum(CR_AMT) BEG_CR_AMT, sum(CURDR_AMT) BEG_CUR_DR_AMT, sum(CURCR_AMT) BEG_CUR_CR_AMT, sum(QTYDR_AMT) BEG_QTY_DR_AMT, sum(QTYCR_AMT) BEG_QTY_CR_AMT,"
                + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "
                + sqlWhere + this.getSubSqlCurCode() + subWhereBal + " AND " + this.whereSql;
        // Opening amounts: when the start period is 1, only VOU_KIND B rows count and no period
        // parameter is bound. Otherwise every row with PERD from 0 up to but excluding the start
        // period counts; start 3 gives PERD >= 0 AND PERD < 3 with 3 bound. The start period must
        // parse as an integer.
        boolean isFirstStartPerd = Integer.parseInt(this.reportCondition.getStartFisperd()) == 1;
        if (isFirstStartPerd) {
            balSql = balSql + " AND VOU_KIND ='B' ";
        } else {
            balSql = balSql + " AND PERD>=0 AND PERD<?";
        }

        if (!this.reportCondition.isIncludeJz()) {
            balSql = balSql + " AND VOU_KIND <> 'C' ";
        }

        balSql = balSql + " GROUP BY " + subSqlSelectGroupField + this.getSubSqlCurCode();
        balSqlParams.addAll(this.cloneSqlParams());
        if (!isFirstStartPerd) {
            balSqlParams.add(this.reportCondition.getStartFisperd());
        }
        balSql = balSql + " union all ";
        // Year-to-date amounts cover PERD from 1 to the end period, with VOU_KIND B excluded.
        balSql = balSql + "select 0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                + "sum(DR_AMT) TOTAL_DR_AMT, sum(CR_AMT) TOTAL_CR_AMT, sum(CURDR_AMT) TOTAL_CUR_DR_AMT, sum(CURCR_AMT) TOTAL_CUR_CR_AMT, sum(QTYDR_AMT) TOTAL_QTY_DR_AMT, sum(QTYCR_AMT) TOTAL_QTY_CR_AMT, "
                + sqlWhere + this.getSubSqlCurCode() + subWhereBal + " AND " + this.whereSql
                + " AND  PERD>=1 AND PERD<=?" + " AND VOU_KIND <>'B' ";

        if (!this.reportCondition.isIncludeJz()) {
            balSql = balSql + " AND VOU_KIND <> 'C' ";
        }

        balSql = balSql + " GROUP BY " + subSqlSelectGroupField + this.getSubSqlCurCode();
        balSqlParams.addAll(this.cloneSqlParams());
        balSqlParams.add(this.reportCondition.getEndFisperd());
        // The outer select sums each amount column again, so the three branches' rows for the same
        // group collapse into one.
        String sql = "SELECT sum(C_DR_AMT) C_DR_AMT, sum(C_CR_AMT) C_CR_AMT, sum(C_CUR_DR_AMT) C_CUR_DR_AMT, sum(C_CUR_CR_AMT) C_CUR_CR_AMT, sum(C_QTY_DR_AMT) C_QTY_DR_AMT, sum(C_QTY_CR_AMT) C_QTY_CR_AMT,"
                + " sum(BEG_DR_AMT) BEG_DR_AMT, sum(BEG_CR_AMT) BEG_CR_AMT, sum(BEG_CUR_DR_AMT) BEG_CUR_DR_AMT, sum(BEG_CUR_CR_AMT) BEG_CUR_CR_AMT, sum(BEG_QTY_DR_AMT) BEG_QTY_DR_AMT, sum(BEG_QTY_CR_AMT) BEG_QTY_CR_AMT,"
                + "sum(TOTAL_DR_AMT) TOTAL_DR_AMT, sum(TOTAL_CR_AMT) TOTAL_CR_AMT, sum(TOTAL_CUR_DR_AMT) TOTAL_CUR_DR_AMT, sum(TOTAL_CUR_CR_AMT) TOTAL_CUR_CR_AMT, sum(TOTAL_QTY_DR_AMT) TOTAL_QTY_DR_AMT, sum(TOTAL_QTY_CR_AMT) TOTAL_QTY_CR_AMT,";
        ReportQueryItem accoQryItem = ReportConditionUtil.getInstance().getColumnQueryItem(this.reportCondition, "ACO");
        boolean hasAccGroupField = accoQryItem != null;
        // When the account is a column item, the outer query joins the account table as T on
        // ACO_CODE and selects T's MAD_CODE and ACE_CODE as ACO_CODE and ACCE_CODE. It groups by
        // both and orders by ACE_CODE first.
        if (hasAccGroupField) {
            sql = sql + " T.MAD_CODE ACO_CODE, T.ACE_CODE ACCE_CODE, ";
        }

        sql = sql + sqlWhere + this.getSubSqlCurCode() + " from (" + balSql + ") " + this.tableAlias + " ";
        if (hasAccGroupField) {
            sql = sql + ", " + this.getSqlAccoTable() + " T where B.ACO_CODE=T.ACO_CODE ";
        }

        String tempGroup = " GROUP BY " + subSqlSelectGroupField + this.getSubSqlCurCode();
        String tempOrderBy = " ORDER BY " + subSqlSelectGroupField + this.getSubSqlCurCode();
        if (hasAccGroupField) {
            tempGroup = tempGroup + ", T.MAD_CODE,T.ACE_CODE ";
            tempOrderBy = " ORDER BY T.ACE_CODE, " + subSqlSelectGroupField + this.getSubSqlCurCode();
        }

        sql = sql + tempGroup + tempOrderBy;
        // The account table's parameters go last, matching its position after the union subquery.
        balSqlParams.addAll(this.getSqlParamsAcco());
        List<Map<String, Object>> balRows = this.getQueryResultListMap(sql, balSqlParams);
        return balRows;
    }

    /**
     * Registers one query item's code field as a group field. When the item has both a type and
     * selected codes, the codes are expanded to leaf child codes, stored on the item, and may
     * become OR-ed equality tests added to whereSql with one bound parameter each, joined with a
     * non-null test on the field.
     */
    @Override
    protected void initWhereSqlAss(ReportQueryItem qryItem, int qryIdx) {
        if (qryItem != null) {
            String codeField = ReportConditionUtil.getInstance().getCodeFieldName(qryItem.getItemType());
            this.addAssGroupCodeFieldList(codeField);
            this.addAssGroupCodeFieldMap(codeField, qryItem);
            List<String> itemCodes = qryItem.getItemCodes();
            if (!StringUtil.isEmpty(qryItem.getItemType()) && !StringUtil.isEmpty(itemCodes)) {
                List<EleDataBean> eleDataBeans = getMadDataList(this.reportCondition.getFiscal(), this.reportCondition.getAgyCode(), this.reportCondition.getAcbCode(),
                        getCommonParam(), qryItem.getItemType(),reportCondition.getMofDivCode(),reportCondition.getTenantId());
                List<String> leafChildCodes = getChildByParentCode(itemCodes, eleDataBeans);
                qryItem.setLeafItemCodes(leafChildCodes);
                String tempAcc = "";
                int idx;
                int size;
                String code;
                // The code test is built when isAppendInSqlAss accepts the leaf codes or when the
                // item is not a column (isColumn 0).
                if (this.isAppendInSqlAss(leafChildCodes) || 0 == qryItem.getIsColumn().intValue()) {
                    for (idx = 0, size = leafChildCodes.size(); idx < size; ++idx) {
                        code = leafChildCodes.get(idx);
                        // Empty codes and 0 are skipped. Each placeholder gets its parameter as it
                        // is written, so parameter order stays equal to placeholder order.
                        if (!StringUtil.isEmpty(code) && !"0".equals(code)) {
                            tempAcc = tempAcc + this.tableAlias + "." + codeField + " = ? OR ";
                            this.addSqlParam(code);
                        }
                    }
                }

                // Strips the final " OR " (four characters). Leaf codes 11 and 12 give alias.field
                // = ? OR alias.field = ?, with 11 and 12 bound.
                tempAcc = tempAcc.length() > 0 ? tempAcc.substring(0, tempAcc.length() - 4) : tempAcc;
                if (!StringUtil.isEmpty(tempAcc)) {
                    if (qryIdx == 0) {
                        this.whereSql = this.whereSql + " AND (  ( " + tempAcc + " ) and " + this.getSubWhereAssNotNull(this.tableAlias, codeField) + " )";
                    } else {
                        this.whereSql = this.whereSql + " AND (  (( " + tempAcc + " ) and " + this.getSubWhereAssNotNull(this.tableAlias, codeField) + ")  )";
                    }
                } else if (qryIdx == 0) {
                    // Without a code test the first item still gets the non-null condition, while
                    // later items get nothing.
                    this.whereSql = this.whereSql + " AND ( " + this.getSubWhereAssNotNull(this.tableAlias, codeField) + ") ";
                }

            }
        }
    }


    /**
     * Loads element data for every query item except PERD, keyed by item type; a type listed twice
     * keeps the list loaded last.
     */
    protected Map<String, List<EleDataBean>> creatAssDataListMap() {
        List<ReportQueryItem> qryItems = this.reportCondition.getQryItems();
        qryItems = qryItems.stream().filter(q -> !"PERD".equals(q.getItemType())).collect(Collectors.toList());
        Map<String, List<EleDataBean>> assDataListMap = new HashMap<>();
        ReportQueryItem queryItem;
        for (int qryIdx = 0, qrySize = qryItems.size(); qryIdx < qrySize; ++qryIdx) {
            queryItem = qryItems.get(qryIdx);
            List<EleDataBean> assDataList = getEleDataBeanList(this.getCommonParam(), queryItem.getItemType());
            assDataListMap.put(queryItem.getItemType(), assDataList);
        }
        return assDataListMap;
    }

    /**
     * 科目行信息添加rows中[未占用或者没选金额科目辅助组查询结果]
     */
    protected List<Map<String, Object>> addUnoccAcoRows(List<Map<String, Object>> rows, List<EleDataBean> acoBeans) {
        // Adds a row for every queried account that has no query row, so unused accounts still
        // appear. This applies only to a pure account balance report with a non-empty account
        // list.
        if (!ReportConditionUtil.getInstance().isPureAccRptBal(reportCondition) || CollectionUtils.isEmpty(acoBeans)) {
            return rows;
        }
        ReportQueryItem acoQryItem = reportCondition.getQryItems().get(0);
        // The first query item is taken as the account item, and filterCodesByLevel chooses codes
        // from its selected codes and level.
        List<String> queryAcoCodes = filterCodesByLevel(acoBeans, acoQryItem.getItemCodes(), acoQryItem.getItemLevel());
        if (CollectionUtils.isEmpty(queryAcoCodes)){
            return rows;
        }
        // Query rows are indexed by ACO_CODE, ignoring rows that have none.
        Map<String, List<Map<String, Object>>> rowsAcoMap = CollectionUtils.isEmpty(rows) ? new HashMap<>() : rows.stream().filter(r -> !ObjectUtils.isEmpty(r.get("ACO_CODE"))).collect(Collectors.groupingBy(r -> r.get("ACO_CODE").toString()));
        //过滤出未占用科目
        List<String> unoccAcos = queryAcoCodes.stream().filter(a -> rowsAcoMap.get(a) == null).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(unoccAcos)) {
            return rows;
        }
        //过滤acoBeans
        if (StringUtil.isNotEmpty(reportCondition.getAcaCode())) {
            // Restricts the candidate beans to the condition's ACA code when one is set.
            acoBeans = acoBeans.stream().filter(e -> Objects.equals(e.getAcaCode(), reportCondition.getAcaCode())).collect(Collectors.toList());
        }
        //取是否显示全名
        boolean isFullName = acoQryItem.getIsShowFullName() != null && 1 == acoQryItem.getIsShowFullName();
        // The new rows carry only ACO_CODE, the short or full name, and ACCE_CODE; no amount field
        // is set on them.
        List<Map<String, Object>> unoccRows = acoBeans.stream().filter(e -> unoccAcos.contains(e.getMadCode())).map(e -> {
            Map<String, Object> bal = new HashMap<>();
            bal.put("ACO_CODE", e.getMadCode());
            bal.put("ACO_NAME", isFullName ? e.getMadFName() : e.getMadName());
            bal.put("ACCE_CODE", e.getAceCode());
            return bal;
        }).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(unoccRows)) {
            rows.addAll(unoccRows);
            // rows itself is changed by addAll, and a copy sorted by ACO_CODE as text is returned,
            // which places 1002 between 1001 and 1003.
            return rows.stream().sorted(Comparator.comparing(r -> r.get("ACO_CODE").toString(), Comparator.naturalOrder())).collect(Collectors.toList());
        }
        return rows;
    }

    /**
     * Selects codes from assBeans. When itemCodes is non-empty, only listed codes qualify. A null
     * or 0 level then keeps only leaf codes, and any other level keeps only codes of exactly that
     * level. With itemCodes 1001 and 100101, where only 100101 is a leaf, level 0 keeps 100101.
     */
    private List<String> filterCodesByLevel(List<EleDataBean> assBeans, List<String> itemCodes, Integer itemLevel) {
        if (CollectionUtils.isEmpty(assBeans)) {
            return new ArrayList<>();
        }
        return assBeans.stream().filter(e -> {
            boolean b = true;
            if (!CollectionUtils.isEmpty(itemCodes)) {
                b = itemCodes.contains(e.getMadCode());
            }
            if (b) {
                if (itemLevel == null) {
                    return e.isLeaf();
                }
                if (0 == itemLevel) {
                    return e.isLeaf();
                }
                return e.getLevelNo() == itemLevel.intValue();
            }
            return b;
        }).map(e -> e.getMadCode()).collect(Collectors.toList());
    }

    /**
     * Collects the auxiliary rows belonging to one first-item row into firstCodeRowListMap under
     * its code. While isFirstZhuji is set, only valid rows of ROW_TYPE_DATA are handled. Matching
     * balance rows are cloned by findSameRows, optionally preceded by a top sum row, then split by
     * each further column item. The split runs through getAssCodesFromRows, getAssCodeRowsMap,
     * addAssParRows and createAssGroupList.
     */
    private void organizeAssRowsFirstTypeRow(final boolean isFirstZhuji, final String firstCodeAttr, final ReportQueryItem firstQryItem, final List<RowBeanBal> balData, final int levelNo, final List<ReportQueryItem> qryItems, final Map<String, List<EleDataBean>> assDataListMap, final Map<String, List<RowBeanBal>> firstCodeRowListMap, RowBeanBal firstTypeRow) {
        boolean b = isFirstZhuji && firstTypeRow.getROW_TYPE() != RowBean.ROW_TYPE_DATA;
        if (!b && firstTypeRow.isValid() == true) {
            String rowFirstTypeCodeValue = (String) RowBeanUtil.getRowBeanAttribute(firstTypeRow, firstCodeAttr);
            try {
                List<RowBeanBal> sameRows = this.findSameRows(firstQryItem.getItemType(), firstCodeAttr, rowFirstTypeCodeValue, balData, firstTypeRow);
                // The clones take on the first-item row's level number.
                sameRows.stream().forEach(row -> row.setELE_LEVEL_NUM(firstTypeRow.getELE_LEVEL_NUM()));
                List<RowBeanBal> thisAssRows = new ArrayList<>();
                // A top sum row is considered for a leaf row when no level is set, or for a row at
                // exactly the set level.
                boolean b1 = levelNo == 0 && null != firstTypeRow.getELE_IS_LEAF() && firstTypeRow.getELE_IS_LEAF() == 1;
                boolean b2 = levelNo != 0 && null != firstTypeRow.getELE_LEVEL_NUM() && levelNo == firstTypeRow.getELE_LEVEL_NUM();
                boolean flag = b1 || b2;
                if (isFirstZhuji && flag) {
                    List<RowBeanBal> bals = balData.stream().filter(row -> rowFirstTypeCodeValue.equals(RowBeanUtil.getRowBeanAttribute(row, firstCodeAttr))).collect(Collectors.toList());
                    // Without a level, the top row also needs balance rows with exactly this code;
                    // with a level, the rows findSameRows matched are enough. It is added only
                    // when clones exist and there is more than one column item.
                    boolean b3 = levelNo != 0 || !CollectionUtils.isEmpty(bals);
                    if (b3 && !CollectionUtils.isEmpty(sameRows) && !CollectionUtils.isEmpty(qryItems) && qryItems.size() > 1) {
                        RowBeanBal row = this.createFirstColumnSumRow(firstTypeRow);
                        thisAssRows.add(row);
                    }
                }

                int assSize = qryItems.size();
                // Starts at index 1 because index 0 is the first item itself.
                for (int assIdx = 1; assIdx < assSize; ++assIdx) {
                    ReportQueryItem qryItem = qryItems.get(assIdx);
                    List<EleDataBean> assDataList = assDataListMap.get(qryItem.getItemType());
                    List<EleCode> assCodeList = this.getAssCodesFromRows(qryItem.getItemType(), sameRows, assDataList);
                    boolean isLastAssType = assIdx == assSize - 1;
                    // getAssCodeRowsMap removes the rows it files from sameRows, so each later
                    // item only sees rows that had no code for the earlier items.
                    Map<String, List<RowBeanBal>> assCodeRowsMap = this.getAssCodeRowsMap(qryItem.getItemType(), sameRows, isLastAssType);
                    if (assCodeList != null && assCodeList.size() > 0 && isFirstZhuji) {
                        assCodeList = this.addAssParRows(assCodeList, qryItem, assCodeRowsMap, assIdx, assDataList);
                    }

                    if (assCodeList != null && assCodeList.size() > 0) {
                        int assCodeSize = assCodeList.size();

                        for (int assCodeIdx = 0; assCodeIdx < assCodeSize; ++assCodeIdx) {
                            EleCode assCodeBean = assCodeList.get(assCodeIdx);
                            if (assCodeBean != null && assCodeBean.code.length() != 0 && assCodeRowsMap.get(assCodeBean.code) != null) {
                                List<RowBeanBal> codeRowList = assCodeRowsMap.get(assCodeBean.code);
                                List<RowBeanBal> nextAssList = null;
                                if (!assCodeBean.isSum) {
                                    nextAssList = this.createAssGroupList(qryItems, assIdx, codeRowList, assCodeBean.code, assDataListMap);
                                }

                                if (nextAssList != null && nextAssList.size() > 0) {
                                    thisAssRows.addAll(nextAssList);
                                } else if (codeRowList != null && codeRowList.size() > 0) {
                                    thisAssRows.addAll(codeRowList);
                                }
                            }
                        }
                    }
                }

                // When no breakdown was produced, the clones themselves are used.
                if (thisAssRows.size() == 0 && sameRows.size() > 0) {
                    thisAssRows.addAll(sameRows);
                }

                // Rows for the same first-item code accumulate across calls instead of being
                // replaced.
                List<RowBeanBal> dataList = firstCodeRowListMap.get(rowFirstTypeCodeValue);
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }

                dataList.addAll(thisAssRows);
                if (sameRows.size() > 0) {
                    dataList.addAll(sameRows);
                }

                firstCodeRowListMap.put(rowFirstTypeCodeValue, dataList);
            } catch (CloneNotSupportedException e) {
                // A failed clone is logged and this row's entry is not stored; the caller goes on
                // with the next row.
                log.error(e.getMessage(), e);
            }

        }
    }
}
