/*
 * Produces the voucher summary report: debit and credit amounts summed per account over the
 * vouchers that match the report condition, with a subtotal row per account element and FAC/BAC
 * total rows, plus a head describing each voucher type. getReportData checks the condition, then
 * generateReportData calls initWhereSql, which builds the shared whereSql text on alias B together
 * with its positional parameters. getDataVou and getReportDataHead both build their SQL from
 * whereSql, so initWhereSql must have run before either of them. formData rolls each voucher row
 * into its account and that account's ancestors through calcParAccRow, adds detail rows to element
 * subtotals and grand totals, then assembles the display order. getReportDataHead runs its own
 * grouped query for counts, attachment sums, date range and first and last voucher number per
 * type.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.common.voucher.VoucherEnum.AcaCode;
import com.soldanix.gal.entity.report.row.RowBeanVouSummary;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalVouSummary;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.pub.common.bean.ParamBean;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;
import com.soldanix.gal.entity.report.row.RowBean;

/**
 * 凭证汇总表
 *
 */
@Indexed
@Service("glVouSummaryReportDataService")
@Scope("prototype")
public class GalVouSummaryReportDataService extends CacheDataReportDataService {

    private static final Logger log = LoggerFactory.getLogger(GalVouSummaryReportDataService.class);

    public GalVouSummaryReportDataService() {
        // Hands this report's key to CacheDataReportDataService.
        super("GAL_RPT_VOUSUMMARY");
    }

    @Override
    public List<TableColumnInfo> getColumnInfo() {
        return new ColumnInfoGalVouSummary(reportCondition).getColumnInfo();
    }

    @Override
    protected RowBeanVouSummary getRowBeanT() {
        return new RowBeanVouSummary();
    }

    @Override
    protected String getTableAlias() {
        // The SQL below also writes the voucher alias as a literal B in GROUP BY and correlation
        // clauses, so this value has to stay B.
        return "B";
    }

    /**
     * The seven keys that getReportDataHead and getReportDataHeadEmpty both fill in every head
     * map; the non-empty head adds vouTypeName as well.
     */
    protected static final List<String> DATA_HEAD = Arrays.asList("vouAttCnt", "vouDateFrom", "vouDateTo", "vouFrom",
            "vouTo", "vouNum", "vouNumC");


    /**
     * Returns one head map per voucher type found by the head query, or a single map built from
     * the condition when nothing matches. It reads whereSql and the parameters that initWhereSql
     * built, so that step must have run first.
     */
    @Override
    protected <T> Object getReportDataHead(List<T> reportData) throws GalReportException {

        List<Object> params = new ArrayList<>();
        // The head SQL embeds whereSql three times: in the first-number subquery, in the
        // last-number subquery and in the outer WHERE. The list from getSqlParams is therefore
        // added three times in that order. Fewer copies would leave placeholders unbound.
        List<Object> sqlParams = getSqlParams();
        params.addAll(sqlParams);
        params.addAll(sqlParams);
        params.addAll(sqlParams);
        List<Map<String, Object>> listMap = getQueryResultListMap(getReportDataHeadSql(), params );

        List<Map> tableHead;

        // No matching voucher: fall back to a head whose range and dates come straight from the
        // condition and whose counts are 0.
        if (listMap == null || listMap.size() == 0) {
            tableHead = Arrays.asList(getReportDataHeadEmpty());
        } else {
            tableHead = listMap.stream().map(map -> {
                Map<String, String> row = new HashMap();
                String vouTypeCode = StringUtil.nvl(map.get("VOU_TYPE_CODE"), "");
                String vouTypeName = StringUtil.nvl(map.get("VOU_TYPE_NAME"), "");
                // Joins period and number with '-' so formatVouNo can split them again, e.g.
                // period 3 and number 0012 give "3-0012".
                String vouFrom = StringUtil.nvl(map.get("VOU_PERD_FROM"), "") + "-" + StringUtil.nvl(map.get("VOU_NO_FROM"), "");
                String vouTo = StringUtil.nvl(map.get("VOU_PERD_TO"), "") + "-" + StringUtil.nvl(map.get("VOU_NO_TO"), "");
                // formatVouNo returns null when the joined text does not split into exactly two
                // parts (a missing number gives "3-"). In that case the vouNoFrom or vouNoTo value
                // from the condition is shown instead.
                row.put("vouFrom", StringUtil.nvl(formatVouNo(vouTypeCode, vouTypeName, vouFrom), ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom")));
                row.put("vouTo", StringUtil.nvl(formatVouNo(vouTypeCode, vouTypeName, vouTo), ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo")));
                row.put("vouNum", StringUtil.nvl(map.get("VOU_NUM"), "0"));
                row.put("vouAttCnt", StringUtil.nvl(map.get("VOU_ATT_CNT"), "0"));
                // Dates fall back to the condition's start and end date when the group has no
                // voucher date.
                row.put("vouDateFrom", StringUtil.nvl(map.get("VOU_DATE_FROM"), reportCondition.getStartDate()));
                row.put("vouDateTo", StringUtil.nvl(map.get("VOU_DATE_TO"), reportCondition.getEndDate()));
                row.put("vouNumC", StringUtil.nvl(map.get("VOU_NUM_C"), "0"));

                // String.format never yields null, so an empty type name shows as the bare 字
                // suffix.
                row.put("vouTypeName", StringUtil.nvl(String.format("%s字", vouTypeName), ""));

                return row;
            }).collect(Collectors.toList());
        }
        return tableHead;
    }

    /**
     * 查询对应凭证类型的最早凭证号和最晚凭证号，用于生成凭证号的显示格式。
     * <p>
     * 查询 GAL_VOUCHER 表，字段取对应的 VOU_NO_FROM ，VOU_NO_TO
     * <p>
     * 分组 ： VOU_TYPE_CODE , AGY_CODE , FISCAL ,ACB_CODE
     */
    private String getReportDataHeadSql() {
        // 最小期间号,最小凭证号 到 最大期间号,最大的凭证号
        if (DBUtil.isMysql() ) {
            // MySQL variant. Each subquery orders a filtered copy of the vouchers and takes one
            // row with LIMIT 1 for the outer group's agency, year, book and type, giving
            // VOU_NO_FROM from the lowest (period, number) and VOU_NO_TO from the highest. The
            // derived table reuses alias B so whereSql applies unchanged inside it, while B in the
            // correlation clause is the outer grouped row. Because whereSql fixes FISCAL, AGY_CODE
            // and ACB_CODE to one value each, the GROUP BY yields one row per voucher type.
            String mysqlSql =
                            "select VOU_TYPE_CODE, " +
                            "max(VOU_TYPE_NAME) VOU_TYPE_NAME, min(PERD) VOU_PERD_FROM , max(PERD) VOU_PERD_TO, " +
                            " count(1) VOU_NUM, sum(ATTACH_CNT) VOU_ATT_CNT, min(VOU_DATE) VOU_DATE_FROM, max(VOU_DATE) VOU_DATE_TO, " +
                            " (SELECT vou_no FROM (select AGY_CODE,FISCAL,ACB_CODE,VOU_TYPE_CODE ,VOU_NO from gal_voucher B WHERE "
                            +whereSql+
                            " order by perd ASC, vou_no ASC) r " +
                            " where B.AGY_CODE = r.AGY_CODE AND B.FISCAL = r.FISCAL AND B.ACB_CODE = r.acb_code AND B.VOU_TYPE_CODE = r.VOU_TYPE_CODE " +
                            " limit 1) VOU_NO_FROM, " +
                            "  (SELECT vou_no FROM (select AGY_CODE,FISCAL,ACB_CODE,VOU_TYPE_CODE ,VOU_NO from gal_voucher B WHERE "
                            +whereSql+
                            " order by perd DESC, vou_no DESC) r " +
                            " where B.AGY_CODE = r.AGY_CODE AND B.FISCAL = r.FISCAL AND B.ACB_CODE = r.acb_code AND B.VOU_TYPE_CODE = r.VOU_TYPE_CODE " +
                            " limit 1) VOU_NO_TO, " +
                            "  0 as VOU_NUM_C from GAL_VOUCHER  " +
                            tableAlias +
                            " where " +
                            whereSql +
                            " GROUP BY B.VOU_TYPE_CODE, B.AGY_CODE, B.FISCAL, B.ACB_CODE ";
            return mysqlSql;
        }
        // Oracle variant of the same query; rownum = 1 takes the place of LIMIT 1 in the two
        // number subqueries. An edit to one branch has to be mirrored in the other, and both must
        // keep whereSql in three places to match the tripled parameters.
        final String oracleSql =
                "select VOU_TYPE_CODE, " +
                        "max(VOU_TYPE_NAME) VOU_TYPE_NAME, min(PERD) VOU_PERD_FROM , max(PERD) VOU_PERD_TO, " +
                        " count(1) VOU_NUM, sum(ATTACH_CNT) VOU_ATT_CNT, min(VOU_DATE) VOU_DATE_FROM, max(VOU_DATE) VOU_DATE_TO, " +
                        " (SELECT vou_no FROM (select AGY_CODE,FISCAL,ACB_CODE,VOU_TYPE_CODE ,VOU_NO from gal_voucher B WHERE "
                        +whereSql+
                        " order by perd ASC, vou_no ASC) r " +
                        " where B.AGY_CODE = r.AGY_CODE AND B.FISCAL = r.FISCAL AND B.ACB_CODE = r.acb_code AND B.VOU_TYPE_CODE = r.VOU_TYPE_CODE" +
                        " AND rownum = 1) VOU_NO_FROM, " +
                        "  (SELECT vou_no FROM (select AGY_CODE,FISCAL,ACB_CODE,VOU_TYPE_CODE ,VOU_NO from gal_voucher B WHERE "
                        +whereSql+
                        " order by perd DESC, vou_no DESC) r " +
                        " where B.AGY_CODE = r.AGY_CODE AND B.FISCAL = r.FISCAL AND B.ACB_CODE = r.acb_code AND B.VOU_TYPE_CODE = r.VOU_TYPE_CODE" +
                        " AND rownum = 1) VOU_NO_TO, " +
                        "  0 as VOU_NUM_C from GAL_VOUCHER  " +
                        tableAlias +
                        " where " +
                        whereSql +
                        " GROUP BY B.VOU_TYPE_CODE, B.AGY_CODE, B.FISCAL, B.ACB_CODE ";

        return oracleSql;
    }

    private String formatVouNo(String vouTypeCode, String vouTypeName, String perdvouNo) {

        // Prefix is the type code, else the type name, else empty.
        String preType = ObjectUtils.isEmpty(vouTypeCode) ? (ObjectUtils.isEmpty(vouTypeName) ? "" : vouTypeName) : vouTypeCode;
        int perd = 1;
        String vouNo = null;
        try {
            // Input is "period-number". Any text that does not split into exactly two parts
            // returns null so the caller uses its fallback; for example, a number that itself
            // contains '-' gives three parts.
            String[] vArr = perdvouNo.split("-");
            if (vArr == null || vArr.length != 2) {
                return null;
            }
            // If the period does not parse, the exception is only logged and perd keeps its
            // default of 1.
            perd = Integer.parseInt(vArr[0]);
            vouNo = vArr[1];
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        // The period is padded to two digits, e.g. code J, period 3 and number 0012 give
        // "J-03-0012".
        return String.format("%s-%02d-%s", preType, perd, vouNo);
    }


    /**
     * Head used when the query returns no row: range from the condition's vouNoFrom and vouNoTo
     * items, dates from its start and end, counts 0. It has no vouTypeName key.
     */
    private Map<String, String> getReportDataHeadEmpty() {
        Map<String, String> tableHead = new HashMap();
        tableHead.put("vouFrom", ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom"));
        tableHead.put("vouTo", ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo"));
        tableHead.put("vouNum", "0");
        tableHead.put("vouAttCnt", "0");
        tableHead.put("vouDateFrom", reportCondition.getStartDate());
        tableHead.put("vouDateTo", reportCondition.getEndDate());
        tableHead.put("vouNumC", "0");
        return tableHead;
    }

    @Override
    protected List<RowBeanVouSummary> getReportData() throws GalReportException {
        // An invalid condition stops the report before any SQL is built; conditionError carries
        // the parent's reason into the message.
        if (super.isVaildReportCondition() == false) {
            throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "凭证汇总表参数错误："
                    + conditionError);
        }
        return generateReportData();
    }


    private List<RowBeanVouSummary> generateReportData() throws GalReportException {
        List<RowBeanVouSummary> resultList = null;
        try {
            // Each step is timed with a StopWatch and the summary is logged at warn level. Only
            // GalReportException is caught here; it is logged and rethrown unchanged.
            StopWatch sw = new StopWatch();
            sw.start("initWhereSql()");
            initWhereSql();
            sw.stop();

            sw.start("getDataVou()");
            List<RowBeanVouSummary> vouData = getDataVou();
            sw.stop();

            sw.start("formData(vouData)");
            resultList = this.formData(vouData);
            sw.stop();
            log.warn(sw.prettyPrint());
            return resultList;

        } catch (GalReportException e) {
            log.error("GalRptVouSummary-GalReportException," + e.getMessage(), e);
            throw e;
        }
    }

    private List<RowBeanVouSummary> formData(List<RowBeanVouSummary> vouData) throws GalReportException {

        // No voucher rows means no account or element list is loaded, and the result is an empty
        // list without total rows.
        if (vouData == null || vouData.isEmpty()) {
            return new ArrayList<>();
        }
        // 从 凭证分录 中计算 级次合计
        ParamBean commonParam = getCommonParam();
        StopWatch sw = new StopWatch();
        sw.start("getAccoList()");
        // accoList is the account list that voucher amounts are rolled into. acceList supplies the
        // element rows that become subtotals, matched by element code.
        List<RowBeanVouSummary> accoList = getAccoList(commonParam, new RowBeanVouSummary()); //  科目列表
        sw.stop();

        sw.start("getAcceList()");
        List<RowBeanVouSummary> acceList = getAcceList(commonParam, new RowBeanVouSummary()); // 科目要素列表，
        sw.stop();
        List<RowBeanVouSummary> formedRows = new ArrayList<>();

        // 将凭证分录累加到科目列表
        sw.start("vouData.forEach()");
        int size = vouData.size();
        // Each voucher row replaces its own account's entry in accoList and adds its amounts to
        // every ancestor entry, so after the loop parent rows hold sums over all their
        // descendants.
        for (int idx = 0; idx < size; idx++) {
            RowBeanVouSummary vouRow = vouData.get(idx);
            // 计算累计数 | 明细数
            // 累计 - 由子级累计生成父级合计。
            calcParAccRow(vouRow, accoList);

        }
        sw.stop();

        sw.start("createTotalRowBean");
        // Two grand totals are kept apart. addRowAmt puts a row into FAC when its ACA code is FAC
        // or empty, and into BAC only when it is BAC, so each row lands in at most one of them.
        RowBeanVouSummary totalRowFac = createTotalRowBean(AcaCode.FAC);
        RowBeanVouSummary totalRowBac = createTotalRowBean(AcaCode.BAC);
        sw.stop();

        // put 合计
        sw.start("accoList.forEach()");
        int acoSize = accoList.size();
        for (int acoIdx = 0; acoIdx < acoSize; acoIdx++) {
            RowBeanVouSummary row = accoList.get(acoIdx);

            // Only detail rows are added. SUM rows already include the amounts of the accounts
            // under them, so adding them as well would count those amounts twice.
            if (row.getROW_TYPE() == RowBean.ROW_TYPE_DATA) {


                // 明细项累加到对应要素的小计
                int accTypeSize = acceList.size();
                for (int accTypeIdx = 0; accTypeIdx < accTypeSize; accTypeIdx++) {
                    RowBeanVouSummary acceRow = acceList.get(accTypeIdx);
                    RowBeanVouSummary acceSumRow = null;
                    // The first element row with the same element code takes the amount.
                    // calcSumRow returns a summed copy, which replaces the element row in
                    // acceList. The next detail row of that element then adds to the running
                    // subtotal, and getAcceBean later finds the summed version.
                    if (RowBeanUtil.equalAcceCode(row, acceRow)) {
                        acceSumRow = calcSumRow(acceRow, row); // 算小计

                        acceSumRow.setROW_TYPE(RowBean.ROW_TYPE_ACCE_SUBTOT);
                        acceList.set(accTypeIdx, acceSumRow);

                        break;
                    }
                }

                // 累加合计项
                addRowAmt(totalRowFac, row);
                addRowAmt(totalRowBac, row);
            }
        }
        sw.stop();
        // 生成显示行列表，每个要素后加入小计行

        RowBeanVouSummary lastAcceBean = null;

        int formedSize = 0;
        int bacIdx = -1;// BAC 项的 index

        boolean isIncludedFac = false;

        sw.start("accoList.forEach()");
        int size1 = accoList.size();
        for (int idx = 0; idx < size1; idx++) {
            RowBeanVouSummary row = accoList.get(idx);
            // 按级次缩进科目名称
            row.setACO_NAME(RowBeanUtil.formatNameIndentByGrade(row.getACO_NAME(), row.getACCO_LEVEL_NUM()));

            // 当前行是否需要显示
            if (row.isValid() == null || !row.isValid()) {
                continue;
            }

            // The first shown row sets the current element subtotal.
            if (lastAcceBean == null) {
                lastAcceBean = getAcceBean(row.getACCE_CODE(), acceList);
            }
            // 如果是新的要素，生成并加入 小计行
            if (!RowBeanUtil.equalAcceCode(row, lastAcceBean)) {
                if (lastAcceBean != null) {
                    // 生成小计项內容
                    lastAcceBean.setACO_NAME(lastAcceBean.getACO_NAME() + " " + "小计");
                    // 加入 小计行
                    formedRows.add(lastAcceBean);
                    // formedSize tracks formedRows.size() so that bacIdx can record the position
                    // of the first BAC row, counting subtotals too.
                    formedSize++;// BAC 项的 index
                }
                lastAcceBean = getAcceBean(row.getACCE_CODE(), acceList);
            }

            formedRows.add(row);
            formedSize++;// BAC 项的 index

            // 本次查询是否FAC，无 ACA_CODE 的行计入 FAC 合计
            if (ObjectUtils.isEmpty(row.getACA_CODE()) || AcaCode.FAC.getCode().equals(row.getACA_CODE())) {
                // Any shown row with FAC or no ACA code means a FAC total row is needed.
                isIncludedFac = true;
            }

            if (!ObjectUtils.isEmpty(row.getACA_CODE())) {
                // bacIdx is set once, right after the first BAC row is added, so it equals that
                // row's index plus one.
                if (AcaCode.BAC.getCode().equals(row.getACA_CODE())
                        && bacIdx == -1) {
                    // 获取刚才添加进来的index
                    bacIdx = formedSize;
                }
            }
        }
        sw.stop();
        // 生成并加入 最后的小计行
        if (lastAcceBean != null) {
            // 生成小计项內容
            lastAcceBean.setACO_NAME(lastAcceBean.getACO_NAME() + " " + "小计");
            // 加入 小计行
            formedRows.add(lastAcceBean);
        }
        // 添加 合计

        if (isIncludedFac) {
            // 若查询有FAC，添加
            if (bacIdx == -1) {
                // 都没有BAC
                formedRows.add(totalRowFac);// 合计
            } else {
                // The last element's subtotal has already been appended after the loop. bacIdx - 1
                // is the index of the first BAC row, so the FAC total goes just before it and the
                // BAC total goes at the end. Example: a FAC account, its subtotal, then a BAC
                // account give bacIdx 3, and the FAC total lands at index 2, ahead of the BAC
                // account.
                formedRows.add(bacIdx - 1, totalRowFac); // 有BAC
                formedRows.add(totalRowBac); // 有BAC

            }
        } else {
            // 没有FAC
            if (!AcaCode.FAC.getCode().equals(reportCondition.getAcaCode())) {
                // 非FAC 查询，才需要 bac
                formedRows.add(totalRowBac);// 合计
            }
        }


        // Zero or null debit and credit amounts, totals included, are set to null so they show
        // blank. This runs after the totals are summed, so their values are not affected.
        sw.start("formedRows.forEach()");
        // 若金额为空或 0，则显示为空
        formedRows.stream().forEach(rb -> {
            // 借方发生额
            if (rb.getDR_AMT() == null || NumberTools.isEqu(BigDecimal.ZERO, rb.getDR_AMT())) {
                rb.setDR_AMT(null);
            }
            // 贷方发生额
            if (rb.getCR_AMT() == null || NumberTools.isEqu(BigDecimal.ZERO, rb.getCR_AMT())) {
                rb.setCR_AMT(null);
            }
        });
        sw.stop();

        log.warn(sw.prettyPrint());

        return formedRows;

    }

    /**
     * 按 ACA_CODE 累加到合计行，无 ACA_CODE 的行计入 FAC
     *
     * @param srcRow
     * @param addedRow
     */
    private void addRowAmt(RowBeanVouSummary srcRow, RowBeanVouSummary addedRow) {

        // srcRow is changed in place, unlike calcSumRow, which returns a copy. Example: a row with
        // an empty ACA code adds to the FAC total and is ignored by the BAC total.
        if (ObjectUtils.isEmpty(addedRow.getACA_CODE())) {
            if (AcaCode.FAC.getCode().equals(srcRow.getACA_CODE())) {
                srcRow.setDR_AMT((BigDecimal) NumberTools.add(srcRow.getDR_AMT(), addedRow.getDR_AMT()));
                srcRow.setCR_AMT((BigDecimal) NumberTools.add(srcRow.getCR_AMT(), addedRow.getCR_AMT()));
            }
        } else {
            if (addedRow.getACA_CODE().equals(srcRow.getACA_CODE())) {
                srcRow.setDR_AMT((BigDecimal) NumberTools.add(srcRow.getDR_AMT(), addedRow.getDR_AMT()));
                srcRow.setCR_AMT((BigDecimal) NumberTools.add(srcRow.getCR_AMT(), addedRow.getCR_AMT()));
            }
        }
    }

    private RowBeanVouSummary createTotalRowBean(AcaCode aca) {
        RowBeanVouSummary totalRow = new RowBeanVouSummary();
        // A null argument gives a FAC-coded row named only 合计; formData calls it only with FAC and
        // BAC, giving the ACA name followed by 合计.
        totalRow.setACA_CODE(aca == null ? AcaCode.FAC.getCode() : aca.getCode());
        totalRow.setACO_NAME(String.format("%s%s", aca == null ? "" : aca.getName(), "合计"));
        totalRow.setROW_TYPE(RowBean.ROW_TYPE_TOTAL);
        return totalRow;
    }


    private RowBeanVouSummary getAcceBean(String acceCode, List<RowBeanVouSummary> acceList) {
        RowBeanVouSummary acceRow = null;
        // Linear search that returns the first element row whose ACCE_CODE equals acceCode, or
        // null when none does. It is used after subtotals were summed, so the row it returns
        // carries the totals.
        int size = acceList.size();
        for (int idx = 0; idx < size; idx++) {
            RowBeanVouSummary row = acceList.get(idx);
            if (RowBeanUtil.equalFieldValue(row, "ACCE_CODE", acceCode)) {
                acceRow = row;
                break;
            }
        }
        return acceRow;
    }

    /**
     * 凭证分录 为 明细项
     * 将明细项写入科目列表中的本级科目，并累加到其父科目
     *
     * @param vouRow
     * @param accoList
     * @throws GalReportException
     */
    private void calcParAccRow(RowBeanVouSummary vouRow, List<RowBeanVouSummary> accoList) throws GalReportException {
        // With no accounts the voucher row could not be placed anywhere, so the report fails here.
        if (accoList == null || accoList.size() == 0) {
            throw new GalReportException("凭证汇总表，科目索引异常");
        }

        // The field name used for the prefix test comes from RowBeanUtil. accoSumLevel is re-read
        // from the condition on every call and is -1 when the item is not a number.
        String accoCodeField = RowBeanUtil.getCodeFieldName("ACO");
        // 从条件中获取汇总级次
        Integer accoSumLevel = getConditionAccoSumLevel();

        // - 循环科目列表，若科目在 科目代码中能匹配(本级或父科目代码)，则更新
        int size = accoList.size();
        // Every account row is checked, so one voucher row updates its own account and all of its
        // ancestors in a single pass.
        for (int idx = 0; idx < size; idx++) {

            RowBeanVouSummary accRow = accoList.get(idx);
            // 科目代码匹配凭证分录科目的本级或父级
            if (RowBeanUtil.startsWith(vouRow, accRow, accoCodeField)) {
                // newRow replaces the list entry in every branch. It is flagged valid only when
                // isRowBeanLevelNumValid accepts the account's level and leaf flag against the
                // summary level; otherwise it keeps whatever flag the copied row carried.
                RowBeanVouSummary newRow = null;

                // Exact match: the voucher row is copied and given the account's codes, names,
                // ACC_BAL, level and leaf flag, with level and leaf also written to the ELE_
                // fields, and it is marked as a detail row.
                if (RowBeanUtil.equalAccoCode(vouRow, accRow)) {
                    // 明细项 ： 拷贝 清洗 set值
                    newRow = (RowBeanVouSummary) vouRow.clone();
                    newRow.setACC_BAL(accRow.getACC_BAL());
                    newRow.setACO_CODE(accRow.getACO_CODE());
                    newRow.setACO_NAME(accRow.getACO_NAME());
                    newRow.setACO_FULLNAME(accRow.getACO_FULLNAME());
                    newRow.setACCO_LEVEL_NUM(accRow.getACCO_LEVEL_NUM());
                    newRow.setELE_LEVEL_NUM(accRow.getACCO_LEVEL_NUM());
                    newRow.setACCE_CODE(accRow.getACCE_CODE());
                    newRow.setACCO_IS_LEAF(accRow.getACCO_IS_LEAF());
                    newRow.setELE_IS_LEAF(accRow.getACCO_IS_LEAF());
                    newRow.setDR_AMT(vouRow.getDR_AMT());
                    newRow.setCR_AMT(vouRow.getCR_AMT());

                    // 为 明细项
                    newRow.setROW_TYPE(RowBean.ROW_TYPE_DATA);
                } else { // 合计项
                    // 父级 ： 累计
                    newRow = calcSumRow(accRow, vouRow);
                    // Ancestor: calcSumRow adds the voucher amounts to the account row's current
                    // amounts. Because the result replaces the entry in accoList, the next
                    // descendant adds to the running sum; e.g. children with debits of 50 and 30
                    // leave the parent at 80.
                    newRow.setROW_TYPE(RowBean.ROW_TYPE_SUM);
                }


                // 科目的级次是否在显示范围内
                if (isRowBeanLevelNumValid(accRow.getACCO_LEVEL_NUM(), accRow.getACCO_IS_LEAF(), accoSumLevel)) {

                    // 有效
                    newRow.setValid(true);
                }

                // 更新科目列表
                accoList.set(idx, newRow);
            }

        }

    }


    /**
     * 生成当前级次的计算项 （累加）
     */
    private RowBeanVouSummary calcSumRow(RowBeanVouSummary srcRow, RowBeanVouSummary addRow) {

        // srcRow itself is not changed, so callers must store the returned copy, which both do by
        // replacing the list entry. Amounts are added with NumberTools.add and cast to BigDecimal.
        RowBeanVouSummary reRow = (RowBeanVouSummary) srcRow.clone();

        // 借方发生额
        reRow.setDR_AMT((BigDecimal) NumberTools.add(srcRow.getDR_AMT(), addRow.getDR_AMT()));
        // 贷方发生额
        reRow.setCR_AMT((BigDecimal) NumberTools.add(srcRow.getCR_AMT(), addRow.getCR_AMT()));

        return reRow;
    }

    private List<RowBeanVouSummary> getDataVou() {
        // One row per account: detail amounts with DR_CR 1 are summed as debit and those with
        // DR_CR -1 as credit. Vouchers (alias B) join their details on year, agency, book and
        // VOU_ID, and the details join MAD_ACO on year, agency, book, account code and
        // MOF_DIV_CODE. ACA_CODE and the auditor fields are not grouped, so MAX and MIN pick one
        // value each. Rows are ordered by element code, then account code.
        String sql = "SELECT SUM(CASE D.DR_CR WHEN 1 THEN D.STAD_AMT ELSE 0 END) AS DR_AMT, " +
                "SUM(CASE D.DR_CR WHEN -1 THEN D.STAD_AMT ELSE 0 END) AS CR_AMT, " +
                " G.MAD_CODE as ACO_CODE, " +
                "G.MAD_NAME as ACO_NAME," +
                " G.MAD_FNAME as ACO_FULLNAME," +
                " G.ACE_CODE as ACCE_CODE," +
                " G.FISCAL, "+
                " G.ACC_BAL," +
                " G.LEVEL_NO as ACCO_LEVEL_NUM," +
                " G.IS_LEAF as ACCO_IS_LEAF," +
                " MAX(G.ACA_CODE) AS ACA_CODE," +
                " MIN(B.AUDITOR) AS AUDITOR,"+
                "MIN(b.AUDITOR_NAME) AS AUDITOR_NAME"+
                " FROM GAL_VOUCHER "
                + tableAlias + ",GAL_VOU_DETAIL D, MAD_ACO G " +
                " WHERE  " +
                "D.FISCAL=" + tableAlias + ".FISCAL AND D.AGY_CODE=" + tableAlias + ".AGY_CODE AND D.ACB_CODE=" + tableAlias + ".ACB_CODE  " +
                "AND D.VOU_ID = " + tableAlias + ".VOU_ID " +
                "AND D.FISCAL = G.FISCAL AND D.AGY_CODE = G.AGY_CODE  AND D.ACB_CODE = G.ACB_CODE " +
                "AND D.ACO_CODE = G.MAD_CODE AND D.MOF_DIV_CODE = G.MOF_DIV_CODE AND " +
                whereSql
                // 非bac/bac 的情况
                + (StringUtil.isEmpty(reportCondition.getAcaCode()) ? "" : " AND G.ACA_CODE = ?")
                + " GROUP BY G.MAD_CODE, G.MAD_NAME, G.MAD_FNAME, G.ACE_CODE, G.FISCAL, G.ACC_BAL, G.LEVEL_NO,G.IS_LEAF " +
                " ORDER BY G.ACE_CODE, G.MAD_CODE";

        // The optional ACA filter comes after whereSql in the text, so its parameter goes after
        // the whereSql parameters. It is added only to this new local list, not through
        // addSqlParam, because the clause it binds is not part of whereSql.
        List<Object> balSqlParams = new ArrayList<>();
        balSqlParams.addAll(cloneSqlParams());
        if (!StringUtil.isEmpty(reportCondition.getAcaCode())) {
            balSqlParams.add(reportCondition.getAcaCode());
        }

        List<RowBeanVouSummary> vouSummarys = getQueryResultBean(sql, balSqlParams, new RowBeanVouSummary());

        return vouSummarys;
    }

    /**
     * @Description 初始化sql，搜集查询条件
     */
    @Override
    protected void initWhereSql() {
        // Placeholders and addSqlParam calls are kept in the same order throughout, since
        // parameters bind by position. Every later filter is appended with AND.
        whereSql = " " + this.tableAlias + ".FISCAL=? AND "
                + this.tableAlias + ".AGY_CODE=? AND " + this.tableAlias + ".ACB_CODE=? ";
        addSqlParam(reportCondition.getFiscal());
        addSqlParam(reportCondition.getAgyCode());
        addSqlParam(reportCondition.getAcbCode());

        if (StringUtil.isNotEmpty(reportCondition.getMofDivCode())) {
            whereSql += " AND " + this.tableAlias + ".MOF_DIV_CODE=?";
            addSqlParam(reportCondition.getMofDivCode());
        }

        String startDate = reportCondition.getStartDate();
        String endDate = reportCondition.getEndDate();
        if (!StringUtil.isEmpty(startDate)) {
            // Both date bounds are inclusive, and each one is skipped when empty.
            whereSql += " AND " + this.tableAlias + ".VOU_DATE >= ?";
            addSqlParam(startDate);
        }
        if (!StringUtil.isEmpty(endDate)) {
            whereSql += " AND " + this.tableAlias + ".VOU_DATE <= ?";
            addSqlParam(endDate);
        }

        final String vouNoFrom = ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom");
        final String vouNoTo = ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo");
        final String vouSource = ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouSource");

        if (!StringUtil.isEmpty(vouNoFrom)) {
            whereSql += " AND " + this.tableAlias + ".VOU_NO >= ?";
            // Voucher-number bounds go through formatConditionVouNo, with 0 for the lower bound
            // and 9999 for the upper.
            addSqlParam(formatConditionVouNo(vouNoFrom, 0));
        }
        if (!StringUtil.isEmpty(vouNoTo)) {
            whereSql += " AND " + this.tableAlias + ".VOU_NO <= ?";
            addSqlParam(formatConditionVouNo(vouNoTo, 9999));
        }


        // No source filter is added when the item is empty or holds a value that isEqualsValueALL
        // accepts.
        if (!StringUtil.isEmpty(vouSource)
                && !ReportConditionUtil.getInstance().isEqualsValueALL(vouSource)) {
            whereSql += " AND " + this.tableAlias + ".VOU_SOURCE = ?";
            addSqlParam(vouSource);
        }
        final String vouType =reportCondition.getVouType();
        if (!StringUtil.isEmpty(vouType)) {
            // Several types joined by !@! become one OR group in parentheses; e.g. "01!@!02" gives
            // AND (B.VOU_TYPE_CODE=? OR B.VOU_TYPE_CODE=?) with 01 and 02 as parameters. split
            // drops trailing empty parts, so "01!@!" yields a group with a single type.
            if(vouType.contains("!@!")) {
                List<String> vouTypes = Arrays.asList(vouType.split("!@!"));
                int index = 0;
                for (String type: vouTypes) {
                    if (index == 0) {
                        whereSql += " AND (";
                    } else {
                        whereSql += " OR ";
                    }
                    whereSql += this.tableAlias + ".VOU_TYPE_CODE=?";
                    sqlParams.add(type);
                    index++;
                }
                whereSql += ") ";
            }else {
                whereSql += " AND " + this.tableAlias + ".VOU_TYPE_CODE=?";
                sqlParams.add(reportCondition.getVouType());
            }
        }

        // 仅统计选中的凭证状态
        boolean isVoustatUnaudit = ReportConditionUtil.getInstance().isRptOptionChecked(reportCondition, "IS_VOUSTAT_UNAUDIT");
        boolean isVoustatAudited = ReportConditionUtil.getInstance().isRptOptionChecked(reportCondition, "IS_VOUSTAT_AUDITED");
        boolean isVoustatPosted = ReportConditionUtil.getInstance().isRptOptionChecked(reportCondition, "IS_VOUSTAT_POSTED");

        // Each checked status option adds a placeholder and its code (F, A or P), and the trailing
        // comma is cut off. For example, unaudited and posted give VOU_STATUS in (?,?) with F and
        // P. With no option checked, vouchers of any status are counted.
        if (isVoustatUnaudit || isVoustatAudited || isVoustatPosted) {
            String vouStat = "";
            if (isVoustatUnaudit) {
                vouStat += "?,";
                addSqlParam("F");
            }
            if (isVoustatAudited) {
                vouStat += "?,";
                addSqlParam("A");
            }
            if (isVoustatPosted) {
                vouStat += "?,";
                addSqlParam("P");
            }

            if (!StringUtil.isEmpty(vouStat)) {
                whereSql += " AND " + this.tableAlias + ".VOU_STATUS in (" + vouStat.substring(0, vouStat.length() - 1) + ")";
            }
        }

        // Period 0 vouchers are always excluded; this clause has no parameter.
        whereSql += " AND " + this.tableAlias + ".PERD <> 0";

    }

    private Integer getConditionAccoSumLevel() {

        // Returns -1 when the accoSumLevel item is missing or not a whole number; the exception is
        // only logged.
        final String accoSumLevel = ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "accoSumLevel");
        Integer i = -1;
        try {
            i = Integer.parseInt(accoSumLevel);
        } catch (Exception e) {
            log.error("getConditionAccoSumLevel", e);
        }
        return i;
    }


}
