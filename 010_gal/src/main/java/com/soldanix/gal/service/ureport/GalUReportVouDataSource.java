/*
 * Turns cached voucher print data into beans for a report template. getVoucherPrintData loads a
 * VoucherPrintResult from the gal_print cache, and buildResultContext picks one of three layouts
 * from the config's printType. Each layout runs the same steps in order: pad each voucher group
 * with blank rows to whole pages, cut the rows into pages and append sum rows after each page,
 * build display strings, then stamp the final page size and page keys on every row. The steps
 * change the row maps in place and all read pageSize from the first config map.
 */
package com.soldanix.gal.service.ureport;

import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.MapUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.ureport2.api.IUreportGalVouDataSource;
import com.soldanix.ureport2.entity.vo.gal.GalPrintVoucherVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring service implementing IUreportGalVouDataSource; its only injected dependency is the cache
 * manager.
 */
@Service
@Indexed
public class GalUReportVouDataSource implements IUreportGalVouDataSource {
    private static final Logger log = LoggerFactory.getLogger(GalUReportVouDataSource.class);
    /**
     * Supplies the gal_print cache that getVoucherPrintData reads by the request's id.
     */
    @Autowired
    CacheManager cacheManager;

    /**
     * Name of the cache whose entries hold VoucherPrintResult values keyed by the id parameter.
     */
    private static final String GAL_PRINT = "gal_print";
    /**
     * acaOnlyType values read from a page's first row: "1" yields one 财务合计 row, "2" one 预算合计 row,
     * "0" both; any other value yields no sum row outside the merged layout.
     */
    private static final String ACA_BAC_CODE = "1";
    private static final String ACA_FAC_CODE = "2";
    private static final String ACA_MERGE_CODE = "0";
    /**
     * Value written to rowType on every generated sum row.
     */
    private static final String ROW_TYPE_SUM = "1";
    /**
     * printType values selecting the merged layout and the split layout; any other printType uses
     * the common layout.
     */
    private static final String VOU_BOX_TRAN_MARGE = "凭证箱_横向合并";
    private static final String VOU_BOX_SPLIT_TWO = "凭证箱_纵向两张_分页";
    /**
     * Grouping keys for padding: the merged layout groups by vouNo, the other two by acaVouNo.
     */
    private static final String GROUP_ITEM_VOUNO = "vouNo";
    private static final String GROUP_ITEM_ACAVOUNO = "acaVouNo";
    private static final int SUMROW_NUM_ONE = 1;
    private static final int SUMROW_NUM_TWO = 2;
    /**
     * Separator in the acaVouPage and vouPage keys, e.g. acaVouNo A12 on page 2 gives "A12@2".
     */
    private static final String PLACE_HOLDER = "@";

    @Override
    public List<GalPrintVoucherVO> getVoucherPrintData(Map<String, Object> param) throws Exception {
        // Requires an entry under param id in the gal_print cache; the unwrapped value is cast, so
        // it must be a VoucherPrintResult.
        VoucherPrintResult data = (VoucherPrintResult) cacheManager.getCache(GAL_PRINT).get(param.get("id")).get();
        List<Map<String, Object>> rows = data.getRows();
        if (CollectionUtils.isEmpty(rows)) {
            log.error("GalUReportVouPrintDataSource getVoucherPrintData --->>> ##打印数据为空");
            return new ArrayList<>();
        }
        List<Map<String, Object>> configs = data.getConfig();
        // Only the first config map is used; it supplies printType, pageSize and isPrintacItems
        // for every step.
        Map<String, Object> config = configs.get(0);
        rows = buildResultContext(config, rows);
        // The enriched maps, including blank and sum rows, are mapped onto GalPrintVoucherVO by
        // key.
        List<GalPrintVoucherVO> result = MapUtil.convertListMap2ListBean(rows, GalPrintVoucherVO.class);
        return result;
    }

    /**
     * 构建返回结果
     */
    private List<Map<String, Object>> buildResultContext(Map<String, Object> config, List<Map<String, Object>> rows) {

        // 凭证箱类型判断
        if (Objects.equals(config.get("printType"), VOU_BOX_TRAN_MARGE)) {
            // printType is matched by equality against the two layout names, so an absent or
            // unknown value falls through to the common layout.
            rows = buildResultForMarge(config, rows);
        } else if (Objects.equals(config.get("printType"), VOU_BOX_SPLIT_TWO)) {
            rows = buildResultForSplit(config, rows);
        } else {
            rows = buildResultForCommon(config, rows);
        }
        return rows;
    }

    /**
     * 一般凭证箱打印格式
     */
    private List<Map<String, Object>> buildResultForCommon(Map<String, Object> config, List<Map<String, Object>> rows) {
        // Pads per acaVouNo, adds sum rows chosen by acaOnlyType without page numbers, and builds
        // the single acoShowName column.
        rows = appendBlankRows(rows, config, GROUP_ITEM_ACAVOUNO);
        rows = appendSumRows(rows, config, Boolean.FALSE, Boolean.FALSE);
        assembleRowShowData(rows, config, Boolean.FALSE);
        return updateRowPageSize(rows, config, Boolean.FALSE);
    }

    /**
     * 凭证箱纵向分页打印格式
     */
    private List<Map<String, Object>> buildResultForSplit(Map<String, Object> config, List<Map<String, Object>> rows) {
        // Keeps only rows whose showTable equals the string "1" before padding, so the other rows
        // take no space on the pages.
        rows = rows.stream().filter(row -> Objects.equals(row.get("showTable"), "1")).collect(Collectors.toList());
        rows = appendBlankRows(rows, config, GROUP_ITEM_ACAVOUNO);
        // isSplitTwo tags every row of a page and its sum rows with the 1-based page number in
        // groupVouNo.
        rows = appendSumRows(rows, config, Boolean.TRUE, Boolean.FALSE);
        assembleRowShowData(rows, config, Boolean.FALSE);
        return updateRowPageSize(rows, config, Boolean.FALSE);
    }

    /**
     * 凭证箱合并格式并且生成汇总行
     */
    private List<Map<String, Object>> buildResultForMarge(Map<String, Object> config, List<Map<String, Object>> rows) {
        // Pads per vouNo, writes one merged sum row per page, and builds separate facAcoShowName
        // and bacAcoShowName columns.
        rows = appendBlankRows(rows, config, GROUP_ITEM_VOUNO);
        rows = appendSumRows(rows, config, Boolean.FALSE, Boolean.TRUE);
        assembleRowShowData(rows, config, Boolean.TRUE);
        return updateRowPageSize(rows, config, Boolean.TRUE);
    }

    /**
     *  生成空行规则：
     *  按分组字段分组（分组字段为空的行被丢弃），分组按键排序，
     *  每组行数不是pageSize的整数倍时，补空行至pageSize的整数倍
     * @param rows 行数据
     * @param config 配置信息
     * @param groupField 分组字段
     */
    private List<Map<String, Object>> appendBlankRows(List<Map<String, Object>> rows, Map<String, Object> config, String groupField) {
        List<Map<String, Object>> result = new ArrayList<>();
        // pageSize must parse as an int and be non-zero, since it is used as a modulus below.
        int pageSize = Integer.parseInt(String.valueOf(config.get("pageSize")));
        // Rows whose group field is empty are left out of the result entirely.
        Map<Object, List<Map<String, Object>>> listMap = rows.stream()
                .filter(row -> !StringUtil.isEmpty(row.get(groupField)))
                .collect(Collectors.groupingBy(row -> row.get(groupField)));
        // Keys are sorted in natural order, so all group values must be mutually comparable;
        // groups are emitted in that order.
        List<Object> sortKey = listMap.keySet().stream().sorted().collect(Collectors.toList());
        for (Object acaVouNo : sortKey) {
            List<Map<String, Object>> tmp = listMap.get(acaVouNo);
            // Example: pageSize 5 and a group of 7 rows gives mod 2 and diff 3, so 3 blank rows
            // pad it to 10. Every group then fills whole pages, so pageSize-sized chunks taken
            // from the start never span two groups.
            int mod = tmp.size() % pageSize;
            if (mod != 0) {
                int diff = pageSize - mod;
                // One blank map is built and the same instance is added diff times, so any later
                // put on one of these entries shows on all of them.
                Map<String, Object> blankRowMap = new HashMap<>();
                blankRowMap.put(groupField, tmp.get(tmp.size() - 1).get(groupField));
                // Copies header fields from the group's last row into the blank map; the second
                // argument is the one written to.
                assembleBasicMapInfoForAppendRows(tmp.get(tmp.size() - 1), blankRowMap);
                for (int i = 0; i < diff; i++) {
                    tmp.add(blankRowMap);
                }
            }
            result.addAll(tmp);
        }
        rows = result;
        return rows;
    }

    /**
     * 是否添加合计行：
     * 如果add合计，则需要生成几条，生成内容是什么
     * 凭证箱合并=1，一般=2，一番纵向两张=1
     *
     * @param rows 明细行
     * @param config 配置信息
     * @param isSplitTwo 是否纵向分页
     */
    private List<Map<String, Object>> appendSumRows(List<Map<String, Object>> rows, Map<String, Object> config, Boolean isSplitTwo,  Boolean isMerge) {
        // 切割明细行行数据
        int pageSize = Integer.parseInt(String.valueOf(config.get("pageSize")));
        // Each chunk is treated as one page; thanks to the padding it holds rows of one group, and
        // its first row supplies the totals and header fields for the sum rows.
        List<List<Map<String, Object>>> partition = CollectionUtil.partition(rows, pageSize);
        List<Map<String, Object>> result = new ArrayList<>();
        // 遍历切割的行数据，生成合计行
        for (int i = 0; i < partition.size(); i++) {
            // The last page is always a sign page.
            String isPage = i == partition.size() - 1 ? "1" : "0";
            List<Map<String, Object>> currentList = partition.get(i);
            Map<String, Object> currentMap = currentList.get(0);
            // 下一页的凭证号与当前页不同时，标记为签字页
            if (i < partition.size() - 1) {
                List<Map<String, Object>> nextList = partition.get(i + 1);
                Map<String, Object> nextMap = nextList.get(0);
                // Before the last page, the sign-page flag is set only when the next page starts
                // with a different vouNo than this page.
                if (!Objects.equals(nextMap.get(GROUP_ITEM_VOUNO), currentMap.get(GROUP_ITEM_VOUNO))) {
                    isPage = "1";
                }
            }
            // The sign flag lands only on the last sum row of the page (the budget row when
            // acaOnlyType is "0"); the merged sum row does not carry it.
            List<Map<String, Object>> sumList = assembleSumRowDetail(currentMap, isPage, isMerge);
            // 如果纵向两张的话，则需要在每个明细行和合计行上加一个分组字段
            if (isSplitTwo) {
                for (Map<String, Object> current : currentList) {
                    // Example: the third chunk gets groupVouNo "3" on its detail, blank and sum
                    // rows.
                    current.put("groupVouNo", String.valueOf(i + 1));
                }
                for (Map<String, Object> sum : sumList) {
                    sum.put("groupVouNo", String.valueOf(i + 1));
                }
            }
            // Each page's rows are followed directly by its sum rows, so a printed page holds
            // pageSize rows plus the sum-row count.
            result.addAll(currentList);
            result.addAll(sumList);
        }
        return  result;
    }

    /**
     * 更新现有配置pageSize
     *
     * @param result 数据明细
     * @param config 配置信息
     * @param isMerge 是否为凭证箱合并
     */
    private List<Map<String, Object>> updateRowPageSize(List<Map<String, Object>> result, Map<String, Object> config, boolean isMerge) {
        int finalPageSize;
        // The first row decides acaOnlyType for the whole list, so result must not be empty here.
        Map<String, Object> configMap = result.get(0);
        // 原始传入的pageSize
        int originPageSize = Integer.parseInt(String.valueOf(config.get("pageSize")));

        // 如果是合并，则实际行=pageSize+1
        if (isMerge) {
            finalPageSize = originPageSize + 1;
        } else {
            // 一般凭证箱，业财都有，需要增加两个汇总行
            if (Objects.equals(configMap.get("acaOnlyType"), ACA_MERGE_CODE)) {
                // Example: pageSize 5 with acaOnlyType "0" gives 7 rows per page (5 rows plus the
                // financial and budget sums) and doublePageSize 14.
                finalPageSize = originPageSize + 2;
            } else {
                finalPageSize = originPageSize + 1;
            }
        }

        int finalPageSize1 = finalPageSize;
        // Shared blank-row instances are visited once per occurrence and get the same values each
        // time.
        result.forEach(row -> {
            row.put("pageSize", finalPageSize1);
            row.put("doublePageSize", finalPageSize1 * 2);
            // pageInfo must contain a '/' with text on both sides; blank and sum rows carry the
            // value copied from their source row. Example: "2/3" gives pageIndex "2 3" and, for
            // acaVouNo A12, acaVouPage "A12@2".
            String[] split = row.get("pageInfo").toString().split("/");
            String pageIndex = split[0];
            String pageCount = split[1];
            row.put("pageIndex", pageIndex + " " + pageCount);
            row.put("acaVouPage", row.get(GROUP_ITEM_ACAVOUNO) + PLACE_HOLDER + pageIndex);
            row.put("vouPage", row.get(GROUP_ITEM_VOUNO) + PLACE_HOLDER + pageIndex);
        });
        return result;
    }

    /**
     * 重组数据源，以便于模板展示
     */
    private void assembleRowShowData(List<Map<String, Object>> rows, Map<String, Object> config, boolean isMerge) {
        // 配置信息
        boolean isPrintacItems = Objects.equals(config.get("isPrintacItems"), 1);
        // The four name flags are read per row and must equal Integer 1; blank and sum rows lack
        // them, so they take the not-printed branches.
        for (Map<String, Object> row : rows) {
            // 是否打印科目前缀编码
            boolean isPrintAcoCode = Objects.equals(row.get("isPrintAcoCode"), 1);
            // 是否打印科目名称
            boolean isPrintAcoFName = Objects.equals(row.get("isPrintAcoFName"), 1);
            // 是否打印预算科目前缀编码
            boolean isPrintBacAcoCode = Objects.equals(row.get("isPrintBacAcoCode"), 1);
            // 是否打印预算科目名称
            boolean isPrintBacAcoFName = Objects.equals(row.get("isPrintBacAcoFName"), 1);
            String acoCode = "";
            String acoName;
            String acitems = "";
            String bacAcoCode = "";
            String bacAcitems = "";
            if (isPrintAcoCode) {
                acoCode = StringUtil.nvl(row.get("acoCode"), "");
            }
            if (isPrintAcoFName) {
                acoName = StringUtil.nvl(row.get("acoFName"), "");
            } else {
                acoName = StringUtil.nvl(row.get("acoName"), "");
            }
            if (isPrintacItems) {
                // Example: printed acoCode 1001, acoName Cash and acitemName A give acoShowName
                // "1001 Cash /A"; without an item the string ends in a space.
                acitems = StringUtil.isEmpty(row.get("acitemName")) ? "" : "/" + row.get("acitemName").toString();
            }
            // The merged layout writes the fac and bac names to separate keys; the other layouts
            // write only acoShowName.
            if (isMerge) {
                if (isPrintBacAcoCode) {
                    bacAcoCode = StringUtil.nvl(row.get("bacAcoCode"), "");
                }
                String bacAcoName;
                if (isPrintBacAcoFName) {
                    bacAcoName = StringUtil.nvl(row.get("bacAcoFName"), "");
                } else {
                    bacAcoName = StringUtil.nvl(row.get("bacAcoName"), "");
                }
                if (isPrintacItems) {
                    bacAcitems = StringUtil.isEmpty(row.get("bacAcitemName")) ? "" : "/" + row.get("bacAcitemName").toString();
                }
                row.put("facAcoShowName", acoCode + " " + acoName + " " + acitems);
                row.put("bacAcoShowName", bacAcoCode + " " + bacAcoName + " " + bacAcitems);
            } else {
                row.put("acoShowName", acoCode + " " + acoName + " " + acitems);
            }
            // billNo is not copied to blank or sum rows while billDate is, so those rows show the
            // source row's bill date but no bill number.
            String showBillNo = StringUtil.isEmpty(row.get("billNo")) ? "" : "【票据号" + row.get("billNo") + "】";
            row.put("showBillNo", showBillNo);
            String showBillDate = StringUtil.isEmpty(row.get("billDate")) ? "" : "【票据日期" + row.get("billDate") + "】";
            row.put("showBillDate", showBillDate);
        }
    }

    /**
     * 空行和合计行，需要将一些字段赋值上才可在模板中展示数据
     *
     * @param map 明细行数据
     */
    private void assembleBasicMapInfoForAppendRows(Map<String, Object> map, Map<String, Object> origin) {
        // 一些复用字段无法传值，需要取值复用
        origin.put("acbCode", map.get("acbCode"));
        origin.put("agyCode", map.get("agyCode"));
        origin.put("agyName", map.get("agyName"));
        origin.put("acaPageInfo", map.get("acaPageInfo"));
        origin.put("attachCnt", map.get("attachCnt"));
        origin.put("perd", map.get("perd"));
        origin.put("fiscal", map.get("fiscal"));
        origin.put("vouId", map.get("vouId"));
        origin.put("vouNo", map.get("vouNo"));
        origin.put("acaVouNo", map.get("acaVouNo"));
        // acaVouPage and vouPage copied here are overwritten for every row by updateRowPageSize.
        origin.put("acaVouPage", map.get("acaVouPage"));
        origin.put("vouPage", map.get("vouPage"));
        origin.put("vouVer", map.get("vouVer"));
        origin.put("vouDate", map.get("vouDate"));
        origin.put("vouStatus", map.get("vouStatus"));
        origin.put("vouTypeCode", map.get("vouTypeCode"));
        origin.put("vouTypeName", map.get("vouTypeName"));
        origin.put("vouTypeFName", map.get("vouTypeFName"));
        // This copied pageInfo is what updateRowPageSize later splits for blank and sum rows.
        origin.put("pageInfo", map.get("pageInfo"));
        origin.put("billDate", map.get("billDate"));
        origin.put("gipBillNos", map.get("gipBillNos"));
        origin.put("gipBillIds", map.get("gipBillIds"));
        origin.put("aca", map.get("aca"));
        origin.put("creator", map.get("creator"));
        origin.put("auditor", map.get("auditor"));
        origin.put("checker", map.get("checker"));
        origin.put("fiLeader", map.get("fiLeader"));
    }

    /**
     * 生成合计行详细信息
     *
     * @param firstMap 当前页首行数据
     */
    private List<Map<String, Object>> assembleSumRowDetail(Map<String, Object> firstMap, String isPage, boolean isMerge) {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        if (isMerge) {
            // One 合计 row per page: financial totals go to drAmt and crAmt, budget totals to
            // bacDrAmt and bacCrAmt, all from the page's first row. summary and the amount keys
            // are not among the copied header fields, so the copy that follows leaves them intact.
            map.put(GROUP_ITEM_VOUNO, firstMap.get(GROUP_ITEM_VOUNO));
            map.put("summary", "合计");
            map.put("drAmt", firstMap.get("facDrSumAmt"));
            map.put("crAmt", firstMap.get("facCrSumAmt"));
            map.put("bacDrAmt", firstMap.get("bacDrSumAmt"));
            map.put("bacCrAmt", firstMap.get("bacCrSumAmt"));
            list.add(map);
            // 补充基础字段
            assembleBasicMapInfoForAppendRows(firstMap, map);
            // 标记为合计行
            list.forEach(row -> row.put("rowType", ROW_TYPE_SUM));
            return list;
        }
        // ACAVOUNO维度
        if (Objects.equals(firstMap.get("acaOnlyType"), ACA_MERGE_CODE)) {
            // 财务合计行
            map.put(GROUP_ITEM_ACAVOUNO, firstMap.get(GROUP_ITEM_ACAVOUNO));
            // For acaOnlyType "0" the financial sum row comes first, then the budget sum row, each
            // with header fields from the page's first row.
            map.put("summary", "财务合计：");
            map.put("drAmt", firstMap.get("facDrSumAmt"));
            map.put("crAmt", firstMap.get("facCrSumAmt"));
            assembleBasicMapInfoForAppendRows(firstMap, map);
            Map<String, Object> bacSumRow = new HashMap<>();
            // 预算合计行
            bacSumRow.put(GROUP_ITEM_ACAVOUNO, firstMap.get(GROUP_ITEM_ACAVOUNO));
            bacSumRow.put("summary", "预算合计：");
            bacSumRow.put("drAmt", firstMap.get("bacDrSumAmt"));
            bacSumRow.put("crAmt", firstMap.get("bacCrSumAmt"));
            bacSumRow.put("isSignPage", isPage);
            assembleBasicMapInfoForAppendRows(firstMap, bacSumRow);
            // Arrays.asList gives a fixed-size list; it is only iterated and added to the result
            // afterwards.
            list = Arrays.asList(map, bacSumRow);
        } else if (Objects.equals(firstMap.get("acaOnlyType"), ACA_BAC_CODE)) {
            // 财务合计行
            map.put(GROUP_ITEM_ACAVOUNO, firstMap.get(GROUP_ITEM_ACAVOUNO));
            // For acaOnlyType "1" a single 财务合计 row carries the financial totals and the sign
            // flag.
            map.put("summary", "财务合计：");
            map.put("drAmt", firstMap.get("facDrSumAmt"));
            map.put("crAmt", firstMap.get("facCrSumAmt"));
            map.put("isSignPage", isPage);
            assembleBasicMapInfoForAppendRows(firstMap, map);
            list = Arrays.asList(map);
        } else if (Objects.equals(firstMap.get("acaOnlyType"), ACA_FAC_CODE)) {
            // 预算合计行
            map.put(GROUP_ITEM_ACAVOUNO, firstMap.get(GROUP_ITEM_ACAVOUNO));
            // For acaOnlyType "2" a single 预算合计 row carries the budget totals and the sign flag.
            map.put("summary", "预算合计：");
            map.put("drAmt", firstMap.get("bacDrSumAmt"));
            map.put("crAmt", firstMap.get("bacCrSumAmt"));
            map.put("isSignPage", isPage);
            assembleBasicMapInfoForAppendRows(firstMap, map);
            list = Arrays.asList(map);
        }
        // 标记为合计行
        list.forEach(row -> {
            // Non-merged sum rows also get an empty string under empty; when acaOnlyType matches
            // none of the codes the list is empty and the page gets no sum row.
            row.put("rowType", ROW_TYPE_SUM);
            row.put("empty", "");
        });
        return list;
    }

}
