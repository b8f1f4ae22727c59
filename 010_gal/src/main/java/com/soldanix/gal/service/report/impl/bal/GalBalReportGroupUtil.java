/*
 * Rolls report rows, held as field maps, up a coded hierarchy and builds parent/child row trees.
 * For each row, the matching EleDataBean in assData supplies up to ten level codes, which
 * loadGroupXCode copies into GROUP_CODE1..GROUP_CODEn keys plus MAX_LEVEL_NO. condenseGrade then
 * swaps a row's code for its ancestor at one chosen level, while convergeTower groups rows by
 * every level key and sums the numeric columns into subtotal rows. Grouping builds pipe-joined key
 * strings inside TreeMaps, so groups come out in string order of those keys, and each sum row
 * starts as a clone of its group's first row. Other helpers attach child beans to root beans by a
 * code key and copy AGY and ACB codes into a ReportCondition.
 */
package com.soldanix.gal.service.report.impl.bal;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

public class GalBalReportGroupUtil {

    private static final Logger log =  LoggerFactory.getLogger(GalBalReportGroupUtil.class);


    /**
     * Map keys for the AGY and ACB code values that spliteOrderByAgyAcb groups on.
     */
    private static final String GROUP_ITEM_AGY = "AGY";
    private static final String GROUP_ITEM_ACB = "ACB";
    /**
     * Prefix for the per-level keys: level 3 is stored under "GROUP_CODE3".
     */
    private static final String GROUP_CODE = "GROUP_CODE";
    /**
     * Depth of the hierarchy code last written into a row; convergeTower reads its largest value
     * to know how many levels to sum.
     */
    private static final String MAX_LEVEL_NO = "MAX_LEVEL_NO";


    /**
     * Only applied after null MAX_LEVEL_NO values are filtered out, so unboxing cannot fail.
     */
    private static Comparator<Integer> INTEGER_COMPARATOR = Comparator.comparing(Integer::intValue);

    /**
     * Rewrites rows in place so that each one shows its ancestor at qryItem's item level. A null
     * or zero level leaves every row untouched.
     */
    public static void condenseGrade(List<Map<String, Object>> rows, ReportQueryItem qryItem, List<EleDataBean> assData) {
        if (CollectionUtils.isEmpty(rows) || ObjectUtils.isEmpty(qryItem)) {
            return;
        }

        if (qryItem.getItemLevel() == null || 0 == qryItem.getItemLevel().intValue()) {
            return;
        }

        // The code and name field names depend on the item type, so the same routine serves any
        // kind of query item.
        String codeFieldName = RowBeanUtil.getCodeFieldName(qryItem.getItemType());
        String nameFieldName = RowBeanUtil.getNameFieldName(qryItem.getItemType());

        boolean isFullName = qryItem.getIsShowFullName() != null && 0 != qryItem.getIsShowFullName().intValue()
                ? Boolean.TRUE : Boolean.FALSE;

        Integer itemLevel = qryItem.getItemLevel();

        // Collectors.toMap throws IllegalStateException if two beans share a MadCode, so assData
        // must be unique by code.
        Map<String, EleDataBean> assCodeMap = assData.stream().collect(Collectors.toMap(a -> a.getMadCode(), value -> value));

        // Rows whose code is null or not found in assData are skipped and keep their original
        // values.
        rows.stream().filter(r -> r.get(codeFieldName) != null && assCodeMap.get(r.get(codeFieldName))!=null)
                .forEach(r ->{
                    loadGroupXCode(r, assCodeMap.get(r.get(codeFieldName)));
                    // Example: a level-3 bean with codes X1, X2, X3 and itemLevel 2 gives xCode
                    // X2. The row then takes X2's code and name, and MAX_LEVEL_NO drops to 2. A
                    // row shallower than itemLevel has no key for that level, unless one was
                    // already present, so it stays as it is.
                    String xCode = r.get(GROUP_CODE + itemLevel) == null ? null : (String) r.get(GROUP_CODE + itemLevel);
                    if (!ObjectUtils.isEmpty(xCode)) {
                        EleDataBean parentEleBean = assCodeMap.get(xCode);
                        if (parentEleBean != null) {
                            r.put(codeFieldName, parentEleBean.getMadCode());
                            r.put(nameFieldName, isFullName ? parentEleBean.getMadFName() : parentEleBean.getMadName());
                            r.put(MAX_LEVEL_NO, itemLevel);
                            loadTreeNodeFields(r,parentEleBean);
                        }
                    }
                });
    }

    /**
     * Builds subtotal rows for every ancestor level found in rows and returns only those
     * subtotals, sorted by code. The input rows gain GROUP_CODE and MAX_LEVEL_NO keys as a side
     * effect. If the deepest level is 1 or lower, the result is an empty list.
     */
    public static List<Map<String, Object>> convergeTower(List<Map<String, Object>> rows,
                                String qryItemType, List<EleDataBean> assData, List<TableColumnInfo> numbericColumns, boolean isFullName) {
        if (CollectionUtils.isEmpty(rows) || ObjectUtils.isEmpty(qryItemType)) {
            return rows;
        }

        String codeFieldName = RowBeanUtil.getCodeFieldName(qryItemType);

        Map<String, EleDataBean> assCodeMap = assData.stream().collect(Collectors.toMap(a -> a.getMadCode(), value -> value));

        rows.stream().filter(r -> r.get(codeFieldName)!=null && assCodeMap.get(r.get(codeFieldName))!=null)
                .forEach(r -> loadGroupXCode(r, assCodeMap.get(r.get(codeFieldName))));

        Optional<Integer> maxLevelNoOptional = rows.stream().filter(r -> r.get(MAX_LEVEL_NO) != null)
                .map(r -> (Integer)r.get(MAX_LEVEL_NO)).max(INTEGER_COMPARATOR);
        Integer maxLevelNo = 0;
        if (maxLevelNoOptional.isPresent()) {
            maxLevelNo = maxLevelNoOptional.get();
        }

        if (maxLevelNo.intValue() <= 1){
            return new ArrayList<>();
        }

        String nameFieldName = RowBeanUtil.getNameFieldName(qryItemType);

        List<Map<String, Object>> groupRows = new ArrayList<>();

        // Works from the deepest level up to level 1. Each pass sums all rows sharing the same
        // code at that level, so a level-1 pass totals the whole branch below it.
        for (int idx = maxLevelNo; idx>=1 ; idx--) {
            String groupCode = GROUP_CODE + idx;
            List<Map<String, Object>> parents = groupSumByQryItemColumn(Arrays.asList(groupCode), rows, numbericColumns);
            if (!CollectionUtils.isEmpty(parents)) {
                // Rows too shallow to have this level group under a null key and are dropped here.
                // Groups whose code is empty or "*" are dropped too, as are codes that assData
                // does not contain.
                parents = parents.stream().filter(r -> r.get(groupCode) != null && isValidXCode((String)r.get(groupCode)) && assCodeMap.get(r.get(groupCode)) != null)
                        .map(r -> {
                            EleDataBean parentBean = assCodeMap.get(r.get(groupCode));
                            // The clone inherited a child's code and name; these are overwritten
                            // with the parent's, so the sum row represents the parent node.
                            r.put(codeFieldName, parentBean.getMadCode());
                            r.put(nameFieldName, isFullName ? parentBean.getMadFName() : parentBean.getMadName());
                            loadTreeNodeFields(r, parentBean);
                            return r;
                        }).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(parents)) {
                    groupRows.addAll(parents);
                }
            }
        }

        if (!CollectionUtils.isEmpty(groupRows)) {
            //tag the row type
            groupRows.stream().forEach(r -> r.put("ROW_TYPE", RowBean.ROW_TYPE_SUM));

            //sort by the item code
            groupRows = groupRows.stream()
                    .sorted(Comparator.comparing(r -> getSortComparatorValue(r, Arrays.asList(codeFieldName)), Comparator.naturalOrder()))
                    .collect(Collectors.toList());
        }
        return groupRows;
    }

    /**
     * Joins the given fields as "value-" pairs, using "*" for absent values. Example: code fields
     * [A, B] with A="01" and B missing give "01-*-". An empty field list returns null.
     */
    public static String getSortComparatorValue(Map<String, Object> row, List<String> codeFields) {
        if (CollectionUtils.isEmpty(codeFields)) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        int size = codeFields.size();
        for (int idx = 0; idx < size; idx++) {
            String field = codeFields.get(idx);
            sb.append(StringUtil.nvl(row.get(field), "*")).append("-");
        }
        return sb.toString();
    }

    /**
     * Returns a stateful filter that passes only the first element seen for each key, so one
     * predicate must serve one stream. ConcurrentHashMap keeps it usable from parallel streams but
     * rejects null keys.
     */
    public static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {

        ConcurrentHashMap<Object, Boolean> map = new ConcurrentHashMap<>(16);
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * Returns the rows that agree with comparedRow on every listed field. Any empty argument
     * yields a new empty list rather than all rows.
     */
    public static List<Map<String, Object>> filterByGroupFields(List<String> groupCodeFields,
               List<Map<String, Object>> rows, Map<String, Object> comparedRow) {
        if (CollectionUtils.isEmpty(groupCodeFields) || CollectionUtils.isEmpty(rows) || ObjectUtils.isEmpty(comparedRow)) {
            return new ArrayList<>();
        }

        Predicate<Map<String, Object>> predicate = map -> {
            int size = groupCodeFields.size();
            for (int idx = 0; idx < size; idx++) {
                String field = groupCodeFields.get(idx);
                if (!compareString(map.get(field), comparedRow.get(field))) {
                    return false;
                }
            }
            return true;
        };

        return rows.stream().filter(predicate).collect(Collectors.toList());
    }

    /**
     * Returns the items of list that are not in exists. When exists is empty, the same list
     * instance (even null) is returned. The contains check scans exists once per item.
     */
    public static List<String> foundNotExistsList(List<String> list, List<String> exists) {
        if (CollectionUtils.isEmpty(exists)) {
            return list;
        }

        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }

        List<String> collect = list.stream().filter(t -> !exists.contains(t)).collect(Collectors.toList());
        return collect;
    }

    /**
     * Convenience overload that clears no fields after summing.
     */
    public static  List<Map<String, Object>> groupSumByQryItemColumn(List<String> groupByFields, List<Map<String, Object>> mapList, List<TableColumnInfo> numbericColumns) {
        return groupSumByQryItemColumn(groupByFields, mapList, numbericColumns, null);
    }

    /**
     * Groups mapList by groupByFields and returns one summed row per group, in key order.
     * clearFields are then set to null on each sum row, because they hold values copied from only
     * the group's first row.
     */
    public static  List<Map<String, Object>> groupSumByQryItemColumn(List<String> groupByFields,
    List<Map<String, Object>> mapList, List<TableColumnInfo> numbericColumns, List<String> clearFields) {

        TreeMap<String, List<Map<String, Object>>> groupMap = getKeyMapGroupByColumn(groupByFields, mapList);
        List<Map<String, Object>> groupSumMapList = collectSumMapList(groupMap, numbericColumns);

        if (!CollectionUtils.isEmpty(groupSumMapList) && !CollectionUtils.isEmpty(clearFields)) {
            groupSumMapList.stream().forEach(r -> clearRowMap(r, clearFields));
        }

        return groupSumMapList;
    }

    /**
     * Hangs each row from agyRowsBeanList under the root whose code fields build the same key.
     * Roots with no match are still returned, in their original order. If either list is empty,
     * the other list is returned unchanged.
     */
    public static List<RowBeanBal> appendChildByQryItem(List<RowBeanBal> rootTreeNodeList,
                       List<RowBeanBal> agyRowsBeanList, List<String> qryItemFields) {


        if (CollectionUtils.isEmpty(rootTreeNodeList)) {
            return agyRowsBeanList;
        }

        if (CollectionUtils.isEmpty(agyRowsBeanList)) {
            return rootTreeNodeList;
        }

        // Children in each group are ordered by AGY_CODE.
        TreeMap<String, List<RowBeanBal>> rowBeanKeyMap = getRowBeanKeyMapGroupByColumn(qryItemFields, agyRowsBeanList);
        List<RowBeanBal> treeList = new ArrayList<>();
        List<String> itemTypeCodeFields = qryItemFields.stream()
                .map(item -> RowBeanUtil.getCodeFieldName(item)).collect(Collectors.toList());

        int size = rootTreeNodeList.size();
        for (int idx = 0; idx < size; idx++) {
            RowBeanBal root = rootTreeNodeList.get(idx);
            String rootKey = createRowKeyByColumn(root, itemTypeCodeFields);
            List<RowBeanBal> children = rowBeanKeyMap.get(rootKey);
            if (!CollectionUtils.isEmpty(children)) {
                // Attached rows are retagged as data rows, whatever their previous type.
                // setChildren replaces the root's existing children.
                children.stream().forEach( c -> {
                    c.setROW_TYPE(RowBean.ROW_TYPE_DATA);
                });
                root.setChildren(children);
            }
            treeList.add(root);
        }

        return treeList;
    }

    /**
     * Groups rows by their AGY and ACB values; the TreeMap orders the groups by the joined
     * "agy|acb|" key.
     */
    public static TreeMap<String, List<Map<String, Object>>> spliteOrderByAgyAcb(List<Map<String, Object>> mapList) {
        List<String> agyAcbFields = Arrays.asList(GROUP_ITEM_AGY, GROUP_ITEM_ACB);
        TreeMap<String, List<Map<String, Object>>> groupMap = getKeyMapGroupByColumn(agyAcbFields, mapList);
        return groupMap;
    }

    /**
     * Returns a condition whose agyAcbInfo is cleared and whose AGY code, AGY name and ACB code
     * come from the first row that has both codes. The condition stays as cloned when no row
     * qualifies.
     */
    public static ReportCondition createAgyAcbConditionByRows(List<RowBeanBal> agyRowsBeanList,
                                       ReportCondition reportCondition) {
        ReportCondition clonedCond = reportCondition;
        try {
            clonedCond = reportCondition.clone();
        } catch (Exception e) {
            log.error("ReportFcqGroupUtil->createAgyAcbConditionByRows, Exception ", e);
        }
        clonedCond.setAgyAcbInfo(null);

        if(!CollectionUtils.isEmpty(agyRowsBeanList)) {
            Optional<RowBeanBal> found = agyRowsBeanList.stream()
                    .filter(r -> !ObjectUtils.isEmpty(r.getAGY_CODE()) && !ObjectUtils.isEmpty(r.getACB_CODE()))
                    .findFirst();

            if (found.isPresent()) {
                RowBeanBal rowBeanBal = found.get();
                clonedCond.setAgyCode(rowBeanBal.getAGY_CODE());
                clonedCond.setAgyName(rowBeanBal.getAGY_NAME());
                clonedCond.setAcbCode(rowBeanBal.getACB_CODE());
            }
        }
        return clonedCond;
    }

    public static <T> List<Map<String, Object>> distinctNonEmptyAuxMapList(List<T> rowBeans, List<String> qryItemFields) {
        if (CollectionUtils.isEmpty(rowBeans) || CollectionUtils.isEmpty(qryItemFields)) {
            return new ArrayList<>();
        }

        List<String> itemTypeCodeFields = qryItemFields.stream()
                .map(item -> RowBeanUtil.getCodeFieldName(item)).collect(Collectors.toList());
        Function<RowBean, String> groupByColumns = row -> {
            return createRowKeyByColumn(row, itemTypeCodeFields);
        };

        return new ArrayList<>();
    }


    /**
     * Sets each listed field to null. Missing keys are added with a null value. A null or empty
     * map is left alone.
     */
    public static void clearRowMap(Map<String, Object> map, List<String> clearFields) {
        if (map == null || map.isEmpty() || CollectionUtils.isEmpty(clearFields)) {
            return;
        }

        clearFields.stream().forEach(c -> {
            map.put(c, null);
        });
    }


    /**
     * Two nulls match directly. Otherwise each value goes through StringUtil.nvl with an empty
     * default before equals is applied.
     */
    private static boolean compareString(Object obj, Object obj2) {
        if (obj == null && obj2 == null) {
            return true;
        }
        return StringUtil.nvl(obj, "").equals(StringUtil.nvl(obj2, ""));
    }


    /**
     * Builds the child lookup for appendChildByQryItem. The AGY_CODE sort needs a non-null
     * AGY_CODE on every bean, or Comparator.comparing throws, and groupingBy's lists keep that
     * sorted order.
     */
    private static TreeMap<String, List<RowBeanBal>> getRowBeanKeyMapGroupByColumn(List<String> qryItemFields, List<RowBeanBal> rowBeans) {
        if (CollectionUtils.isEmpty(rowBeans) || CollectionUtils.isEmpty(qryItemFields)) {
            return new TreeMap<>();
        }

        List<String> itemTypeCodeFields = qryItemFields.stream()
                .map(item -> RowBeanUtil.getCodeFieldName(item)).collect(Collectors.toList());

        Function<RowBeanBal, String> groupByColumns = row -> {
            return createRowKeyByColumn(row, itemTypeCodeFields);
        };

        TreeMap<String, List<RowBeanBal>> groupMaps = rowBeans.stream()
                .sorted(Comparator.comparing(RowBean::getAGY_CODE))
                .collect(Collectors.groupingBy(groupByColumns, TreeMap::new, Collectors.toList()));

        return groupMaps;

    }

    /**
     * Reads each code attribute, trims it and appends "|". The cast needs each attribute to be a
     * String or null, and null is written as "null". Example: codes " 01" and null give
     * "01|null|".
     */
    private static String createRowKeyByColumn(RowBean row, List<String> itemTypeCodeFields) {
        StringBuffer sb = new StringBuffer();
        for (String itemTypeCodeField : itemTypeCodeFields) {
            Object itemTypeCodeVal = RowBeanUtil.getRowBeanAttribute(row, itemTypeCodeField);
            itemTypeCodeVal =  null == itemTypeCodeVal ? null : ((String)itemTypeCodeVal).trim();
            sb.append(itemTypeCodeVal).append("|");

        }
        return sb.toString();
    }


    /**
     * Copies the bean's level codes 1..levelNo into GROUP_CODE keys. A stored level of 0 is
     * replaced by the deepest valid code found. Keys beyond levelNo are not cleared.
     */
    private static void loadGroupXCode(Map<String, Object> row, EleDataBean eleDataBean) {
        if (row ==null || eleDataBean == null) {
            return;
        }

        // Example: a bean with level 0 and valid codes only in MadCode01 and MadCode02 gets
        // levelNo 2, so GROUP_CODE1 and GROUP_CODE2 are written.
        int levelNo = eleDataBean.getLevelNo() == 0 ? foundLevelNoByXCode(eleDataBean) : eleDataBean.getLevelNo();

        for (int idx = 1; idx <= levelNo; idx ++) {
            String value = getEleDataBeanX(eleDataBean, idx);
            row.put(GROUP_CODE + idx, value);
        }
        row.put(MAX_LEVEL_NO, levelNo);
    }

    /**
     * Copies the node's level, first-level code, own code and parent code under the fixed tree
     * field names, so the row can be placed in a tree.
     */
    private static void loadTreeNodeFields(Map<String, Object> r, EleDataBean eleBean) {
        if (r == null || eleBean == null) {
            return;
        }

        r.put("ELE_LEVEL_NUM", eleBean.getLevelNo());
        r.put("MAD_CODE01", eleBean.getMadCode01());
        r.put("T_CODE", eleBean.getMadCode());
        r.put("TP_CODE", eleBean.getParentCode());
    }

    /**
     * Maps level 1..10 onto MadCode01..MadCode10; any other index yields null.
     */
    private static String getEleDataBeanX(EleDataBean eleDataBean, int idx) {
        if (idx == 1) {
            return eleDataBean.getMadCode01();
        } else if (idx == 2) {
            return eleDataBean.getMadCode02();
        }  else if (idx == 3) {
            return eleDataBean.getMadCode03();
        }  else if (idx == 4) {
            return eleDataBean.getMadCode04();
        }  else if (idx == 5) {
            return eleDataBean.getMadCode05();
        }  else if (idx == 6) {
            return eleDataBean.getMadCode06();
        }  else if (idx == 7) {
            return eleDataBean.getMadCode07();
        }  else if (idx == 8) {
            return eleDataBean.getMadCode08();
        }  else if (idx == 9) {
            return eleDataBean.getMadCode09();
        }  else if (idx == 10) {
            return eleDataBean.getMadCode10();
        }
        return null;
    }

    /**
     * Scans from level 10 downward and returns the first level holding a valid code, or 0 when
     * none does.
     */
    private static int foundLevelNoByXCode(EleDataBean eleDataBean ) {
        if (isValidXCode(eleDataBean.getMadCode10())) {
            return 10;
        }
        if (isValidXCode(eleDataBean.getMadCode09())) {
            return 9;
        }
        if (isValidXCode(eleDataBean.getMadCode08())) {
            return 8;
        }
        if (isValidXCode(eleDataBean.getMadCode07())) {
            return 7;
        }
        if (isValidXCode(eleDataBean.getMadCode06())) {
            return 6;
        }
        if (isValidXCode(eleDataBean.getMadCode05())) {
            return 5;
        }
        if (isValidXCode(eleDataBean.getMadCode04())) {
            return 4;
        }
        if (isValidXCode(eleDataBean.getMadCode03())) {
            return 3;
        }
        if (isValidXCode(eleDataBean.getMadCode02())) {
            return 2;
        }
        if (isValidXCode(eleDataBean.getMadCode01())) {
            return 1;
        }
        return 0;
    }

    /**
     * Null, empty and "*" all count as absent codes; "*" matches the placeholder used by
     * getSortComparatorValue.
     */
    public static boolean isValidXCode(String xCode) {
        if (xCode == null || xCode.isEmpty() || "*".equals(xCode)) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }



    private static boolean isIncludedGroupByAgyField(List<String> groupAgyAcb) {
        if (groupAgyAcb == null || groupAgyAcb.isEmpty()) {
            return Boolean.FALSE;
        }

        return groupAgyAcb.stream().anyMatch(i -> GROUP_ITEM_AGY.equals(i));
    }

    private static boolean isIncludedGroupByAcbField(List<String> groupAgyAcb) {
        if (groupAgyAcb == null || groupAgyAcb.isEmpty()) {
            return Boolean.FALSE;
        }

        return groupAgyAcb.stream().anyMatch(i -> GROUP_ITEM_ACB.equals(i));
    }


    /**
     * Groups rows by the key from getRowGroupKey. Empty input gives an empty TreeMap. Rows sharing
     * a key keep their input order inside the group.
     */
    public static TreeMap<String, List<Map<String, Object>>> getKeyMapGroupByColumn(List<String> groupFields, List<Map<String, Object>> mapList) {

        if (CollectionUtils.isEmpty(mapList) || CollectionUtils.isEmpty(groupFields)) {
            return new TreeMap<>();
        }

        Function<Map<String, Object>, String> groupByColumns = map -> {
            return getRowGroupKey(groupFields, map);
        };

        TreeMap<String, List<Map<String, Object>>> groupMaps = mapList.stream()
                .collect(Collectors.groupingBy(groupByColumns, TreeMap::new, Collectors.toList()));

        return groupMaps;
    }


    /**
     * Trims and joins each field's value with "|", writing null as "null". Example: AGY=" 01 " and
     * ACB absent give "01|null|". Because the key has no type markers, different values can
     * produce equal keys when their trimmed strings match.
     */
    public static String getRowGroupKey(List<String> groupFields, Map<String, Object> row) {
        if (CollectionUtils.isEmpty(groupFields) || CollectionUtils.isEmpty(row)) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        for (String groupField : groupFields) {
            Object itemTypeCodeVal = row.get(groupField);
            itemTypeCodeVal =  null == itemTypeCodeVal ? null : itemTypeCodeVal.toString().trim();
            sb.append(itemTypeCodeVal).append("|");

        }
        return sb.toString();
    }


    /**
     * Builds one sum row per TreeMap entry, so the output follows ascending key order.
     */
    private static List<Map<String, Object>> collectSumMapList(TreeMap<String, List<Map<String, Object>>> groupMap, List<TableColumnInfo> numbericColumns) {
        if (groupMap ==null || groupMap.isEmpty()) {
            return new ArrayList<>();
        }

        Set<Map.Entry<String, List<Map<String, Object>>>> entries = groupMap.entrySet();
        List<Map<String, Object>> list = Lists.newArrayList();
        for (Map.Entry<String, List<Map<String, Object>>> entry : entries) {
            Map<String, Object> row = createSumRowMap(entry.getValue(), numbericColumns);
            list.add(row);
        }
        return list;

    }

    /**
     * Clones the first row, nulls its numeric columns, then adds every row's amounts, the first
     * row's included. Example: BAL values 10 and 5 give 15. The first row must be a HashMap for
     * the cast and shallow clone, and the other fields keep the first row's values.
     */
    public static Map<String, Object> createSumRowMap(List<Map<String, Object>> mapList, List<TableColumnInfo> numbericColumns) {
        if (CollectionUtils.isEmpty(mapList)) {
            return new HashMap<>();
        }

        Map<String, Object> finalRow = (Map) (((HashMap)mapList.get(0)).clone());

        clearRowMapAmt(finalRow, numbericColumns);

        // Adding starts from the null set by clearRowMapAmt, so NumberTools.add must accept a null
        // left operand.
        for (Map row: mapList){
            addMapAmt(finalRow, row, numbericColumns);
        }

        return finalRow;
    }

    /**
     * numbericColumns must not be null here, because it is streamed without a check. Every sum
     * must come back as a BigDecimal, or the cast throws.
     */
    private static void addMapAmt(Map<String, Object> finalRow, Map<String, Object> row, List<TableColumnInfo> numbericColumns) {
        numbericColumns.stream().forEach(c -> {
            BigDecimal amt = (BigDecimal) NumberTools.add(finalRow.get(c.getColumnRowBeanField()), row.get(c.getColumnRowBeanField()));
            finalRow.put(c.getColumnRowBeanField(), amt);
        });

    }

    /**
     * Clears the amounts before summing; an empty column list leaves the amounts as they were in
     * the clone.
     */
    private static void clearRowMapAmt(Map<String, Object> map, List<TableColumnInfo> numbericColumns) {
        if (map == null || map.isEmpty() || CollectionUtils.isEmpty(numbericColumns)) {
            return;
        }
        List<String> fields = numbericColumns.stream().map(c -> c.getColumnRowBeanField()).collect(Collectors.toList());
        clearRowMap(map, fields);
    }
}
