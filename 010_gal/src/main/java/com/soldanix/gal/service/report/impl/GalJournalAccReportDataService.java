/*
 * Builds a journal-style account report for one fiscal year, agency, account book and division.
 * Opening balances, earlier-period accruals, voucher lines and per-period sums are each queried,
 * then merged into one ordered list of rows with running balances. generateReportData drives the
 * flow. The query builders share the inherited whereSql and sqlParams: initWhereSql resets them,
 * initWhereSqlVoucher extends them with voucher filters, and getDataVoucher and getSumYearData
 * clear the parameters, so the order of the queries matters. formData adds month totals,
 * year-to-date rows, optional daily subtotals, opening rows and balance directions, then
 * interleaves everything period by period.
 */
package com.soldanix.gal.service.report.impl;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanJournal;
import com.soldanix.gal.service.report.impl.bal.GalBalReportGroupUtil;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalJournal;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.service.report.util.ReportFcqUtil;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.gal.service.report.util.inner.IReportFcqUtil;
import com.soldanix.gal.service.voucher.internal.impl.util.VouNoUtil;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.qo.MadAcoAcitemQO;
import com.soldanix.pub.common.bean.ParamBean;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;
import com.soldanix.gal.entity.report.row.RowBean;

/**
 * 描述: 总帐服务 科目账
 */
@Service("glJournalAccReportDataService")
@Indexed
@Scope("prototype")
public class GalJournalAccReportDataService extends CacheDataReportDataService {
    private static final Logger log = LoggerFactory.getLogger(GalJournalAccReportDataService.class);
    /**
     * Fixed group-by list for the begin-balance subquery. getSubGroupBegBal appends the report's
     * extra group columns and " ) a )" to it, so it closes two parentheses opened earlier in the
     * SQL that getSqlAccoDailyBeginBal builds.
     */
    private static final String SQL_GAL_UNPOSTBALANCE_PART_GROUP = " GROUP BY D.fiscal, D.agy_code, D.acb_code, D.perd, D.aco_code, D.aco_name, D.aca_code, D.vou_kind,  D.ace_code, D.dr_cr, A.cur_code, H.MOF_DIV_CODE ";
    // 是否显示日小计
    protected boolean isShowDailySum = false;
    
    /**
     * Fixes agency and account-book names for the FCQ report type and appends item or full account
     * names to rows, in generateReportData, formData and getDataBeginFiscalBal.
     */
    @Autowired
    IReportFcqUtil reportFcqUtil;

    @Autowired
    IMadAcitemService iMadAcitemService;

    /**
     * Used in getDataVoucher to turn each row's VOU_TYPE_CODE into a type name, looked up by
     * fiscal year, agency, division and tenant.
     */
    @Autowired
    IMadVouTypeService iMadVouTypeService;
    
    /**
     * Default report type GAL_RPT_JOURNAL. Prototype scope makes Spring create a new instance on
     * each lookup, which matters because the query builders keep per-report state in whereSql,
     * sqlParams and reportCondition.
     */
    public GalJournalAccReportDataService() {
        super("GAL_RPT_JOURNAL");
    }

    /**
     * Lets the same report run under another type; generateReportData checks for FCQ_RPT_JOURNAL
     * to fix agency and book names.
     */
    protected GalJournalAccReportDataService(String rptType) {
        super(rptType);
    }

    @Override
    protected String getTableAlias() {
        return "B";
    }
    
    @Override
    public List<TableColumnInfo> getColumnInfo() {
        // Built fresh from the current reportCondition on each call.
        return new ColumnInfoGalJournal(reportCondition).getColumnInfo();
    }

    @Override
    protected RowBeanJournal getRowBeanT() {
        return new RowBeanJournal();
    }

    /**
     * Adds a rule on top of the base check: the start date and end date must both be non-empty.
     * The first failing check leaves its message in conditionError, and getReportData puts that
     * message into the thrown exception.
     */
    @Override
    protected boolean isVaildReportCondition() {
        boolean isValid = super.isVaildReportCondition();
        if (isValid) {
            if (StringUtil.isEmpty(reportCondition.getStartDate())) {
                conditionError = "起始日期为空";
                return false;
            }
            if (StringUtil.isEmpty(reportCondition.getEndDate())) {
                conditionError = "截止日期为空";
                return false;
            }
        }
        return isValid;
    }

    @Override
    protected List<RowBeanJournal> getReportData() throws GalReportException {
        // Validation runs before any SQL is built, so a missing date fails with
        // RPT_ILLEGAL_CONDITION and never reaches the date literals in the queries.
        if (!isVaildReportCondition()) {
            throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "科目账-明细账参数错误：" + conditionError);
        }
        return generateReportData();
    }

    /**
     * Runs the queries in a fixed order. initWhereSql sets the base filter and its parameters, and
     * the two balance queries reuse them. getDataVoucher then appends voucher filters to whereSql
     * and clears sqlParams, and getSumYearData rebuilds both. Moving the balance queries after
     * getDataVoucher would give them the voucher date filters and an empty parameter list.
     */
    private List<RowBeanJournal> generateReportData() throws GalReportException {
        // 初始化转换条件
        initWhereSql();
        // Times each stage; the summary is logged only when every stage succeeds, because any
        // exception, a GalReportException included, is logged and rewrapped first.
        StopWatch sw = new StopWatch();
        List<RowBeanJournal> resultList;
        try {
            // 获取初期残高（年）
            sw.start("getDataBeginBal()");
            // Map from fiscal year to a list of opening rows; getDataBeginBal puts at least one
            // row in that list.
            Map<String, Object> beginBalRows = getDataBeginBal();
            sw.stop();
            // 获取本期发生额
            sw.start("getDataAccrual()");
            // Map from fiscal year to one accrual row; it is empty when a voucher type is selected
            // or nothing matched.
            Map<String, Object> beginAccrualRows = getDataAccrual();
            sw.stop();
            //获取凭证明细
            sw.start("getDataVoucher()");
            // Voucher rows come back in SQL order with debit and credit already split.
            List<RowBeanJournal> vouchersList = getDataVoucher();
            sw.stop();
            // 期别汇总
            List<RowBeanJournal> sumYearRows = getSumYearData();

            sw.start("filterByKeyword(vouchersList)");
            // Keyword filtering runs before counter-account matching, so buildDAco only loads
            // details for the vouchers left after the keyword.
            vouchersList = filterByKeyword(vouchersList);
            sw.stop();

            sw.start("buildDAco(vouchersList)");
            vouchersList = buildDAco(vouchersList);
            // filterByDacco keeps only rows whose DAcoMap buildDAco set, so it must run after
            // buildDAco.
            vouchersList = filterByDacco(vouchersList);
            sw.stop();

            sw.start("formData(beginBalRows, beginAccrualRows, vouchersList, sumYearRows)");
            resultList = formData(beginBalRows, beginAccrualRows, vouchersList, sumYearRows);
            sw.stop();
            // 修正单位、账套名称
            if ("FCQ_RPT_JOURNAL".equals(reportCondition.getRptType())) {
                // Names are corrected in place only for the FCQ report type; the raw List cast
                // passes the RowBeanJournal list to the utility.
                reportFcqUtil.fixAgyAcbName((List) resultList, reportCondition, ReportFcqUtil.FIX_SCOP_AGY_ACB);
            }
        } catch (Exception e) {
            log.error("GalJournalAccReportDataService->Exception", e);
            throw new GalReportException(e);
        }
        log.warn(sw.prettyPrint());
        return resultList;
    }

    /**
     * 构造对方科目
     */
    protected List<RowBeanJournal> buildDAco(List<RowBeanJournal> vouchers) {
        // Empty input is returned as it is, without touching the database.
        if (CollectionUtils.isEmpty(vouchers)) {
            return vouchers;
        }

        // 对方科目code -> 对方科目信息
        Map<String, Map<String, Object>> dAcoMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(reportCondition.getDAccoList())) {
            // Maps each counter-account code chosen in the condition to its entry. distinct drops
            // identical maps, but codes must still be unique, since Collectors.toMap throws
            // IllegalStateException on a repeated key.
            dAcoMap = reportCondition.getDAccoList()
                    .stream()
                    .filter(m -> m.get("code") != null)
                    .distinct()
                    .collect(Collectors.toMap(map -> map.get("code").toString(), map -> map));
        }

        // Only vouchers in the current list are looked up; rows without VOU_ID are not collected.
        Set<String> vouIds = vouchers.stream()//
                .filter(r -> r.getVOU_ID() != null)//
                .map(RowBeanJournal::getVOU_ID)//
                .collect(Collectors.toSet());
        // The account name comes from MAD_ACO through a correlated subquery on fiscal year,
        // agency, book, code and division. min() yields one name even when several rows match, and
        // the full name is used when the condition asks for it.
        String acoNameField = reportCondition.isShowAcoFullName() ? "min(MAD_FNAME) MAD_FNAME" : "min(MAD_NAME) MAD_NAME";
        String sql = "SELECT DETAIL_ID AS DETAILID, "
                + "ACA_CODE AS ACACODE, VOU_ID AS VOUID, ACO_CODE AS ACOCODE , "
                + "(SELECT " + acoNameField + " FROM MAD_ACO O "
                + "WHERE O.FISCAL=GAL_VOU_DETAIL.FISCAL AND O.AGY_CODE=GAL_VOU_DETAIL.AGY_CODE  " + "AND O.ACB_CODE=GAL_VOU_DETAIL.ACB_CODE " + "AND O.MAD_CODE=GAL_VOU_DETAIL.ACO_CODE "
                + "AND O.MOF_DIV_CODE=GAL_VOU_DETAIL.MOF_DIV_CODE) AS ACONAME, "
                + "STAD_AMT AS STADAMT, DETAIL_SEQ AS SEQ ,DR_CR AS DRCR "
                + "FROM GAL_VOU_DETAIL ";

        if (vouIds != null && vouIds.size() > 0) {
            // Splits the IDs into IN lists of at most 999, joined by OR; 2,500 IDs give lists of
            // 999, 999 and 502. IDs are inlined as quoted literals, not bound parameters.
            if (vouIds.size() > 999) {
                List<String> result = new ArrayList<>(vouIds);
                List<List<String>> ids = Lists.partition(result, 999);

                StringBuffer param = new StringBuffer();
                for (int i = 0; i < ids.size(); i++) {
                    if (i == 0) {
                        param.append(" WHERE VOU_ID IN ");
                        param.append("('" + Joiner.on("','").join(ids.get(i)) + "')");
                    } else {
                        param.append(" OR VOU_ID IN ");
                        param.append("('" + Joiner.on("','").join(ids.get(i)) + "')");

                    }
                }
                sql += param;

            } else {
                sql += " WHERE VOU_ID IN " + "('" + Joiner.on("','").join(vouIds) + "')";
            }
        }
        List<VoucherDetailDO> voucherDetails = getQueryResultBean(sql, null, new VoucherDetailDO());
        if (CollectionUtils.isEmpty(voucherDetails)) {
            return vouchers;
        }
        // Groups detail lines by voucher. These lists are shared by every row of the same voucher,
        // and the removal further down relies on that.
        Map<String, List<VoucherDetailDO>> detailMap = voucherDetails.stream()//
                .collect(Collectors.groupingBy(VoucherDetailDO::getVouId));
        for (RowBeanJournal row : vouchers) {
            // The counter side is the opposite direction: "1" becomes "-1" and "-1" becomes "1". A
            // null direction becomes "-null", which matches no detail line.
            String drCr = row.getDR_CR() != null && row.getDR_CR().contains("-") ? row.getDR_CR().replaceAll("-", "") : "-" + row.getDR_CR();
            if (detailMap.get(row.getVOU_ID()) == null) {
                continue;
            }
            List<VoucherDetailDO> details = detailMap.get(row.getVOU_ID());

            if (!CollectionUtils.isEmpty(details)) {
                // Candidate counter lines are the voucher's lines on the opposite side and in the
                // same ACA_CODE, ordered by DETAIL_SEQ. The stream builds a new list, so the
                // shared list in detailMap is left intact here.
                details = details.stream()
                    .filter(s -> (s.getDrCr() != null) && (s.getAcaCode() != null)
                            && drCr.equals(s.getDrCr().toString())
                            && s.getAcaCode().equals(row.getACA_CODE())
                    ).sorted(Comparator.comparing(v -> v.getSeq()))
                    .collect(Collectors.toList());
            }

            if (StringUtil.isNotEmpty(details)) {
                // A single candidate is taken as the counter account without comparing amounts.
                if (details.size() == 1) {
                    row.setD_ACCO_NAME(getFormatAcoName(details.get(0)));
                    row.setDAcoMap(dAcoMap.get(details.get(0).getAcoCode()));
                } else {
                    // When several candidates add up to exactly this row's amount, one line is
                    // balanced by many, and the lowest-sequence line is shown. BigDecimal.equals
                    // also compares scale, so 100.00 against 100.0 falls through to the per-line
                    // search.
                    BigDecimal stadAmtSum = details.stream().map(VoucherDetailDO::getStadAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
                    if (stadAmtSum.equals(row.getSTAD_AMT())) {
                        row.setD_ACCO_NAME(getFormatAcoName(details.get(0)));
                        row.setDAcoMap(dAcoMap.get(details.get(0).getAcoCode()));
                        continue;
                    } else {
                        // Otherwise, only lines whose amount equals this row's amount under
                        // NumberTools.isEqu remain, still in sequence order.
                        details = details.stream()
                                .filter(s -> (null != row.getSTAD_AMT()) && (NumberTools.isEqu(row.getSTAD_AMT(), s.getStadAmt())))
                                .sorted(Comparator.comparing(v -> v.getSeq()))
                                .collect(Collectors.toList());

                        /**
                         * 守护性代码，这种情况通常是一对多的情况
                         * 需要区分 行的金额和真实的生成明细的金额
                         */
                        for (VoucherDetailDO voucherDetail : details) {
                            if (NumberTools.isEqu(row.getSTAD_AMT(), voucherDetail.getStadAmt())) {
                                if (Integer.parseInt(row.getDETAIL_SEQ()) - 1 == voucherDetail.getSeq()
                                        || Integer.parseInt(row.getDETAIL_SEQ()) + 1 == voucherDetail.getSeq()) {
                                    row.setD_ACCO_NAME(getFormatAcoName(voucherDetail));
                                    row.setDAcoMap(dAcoMap.get(voucherDetail.getAcoCode()));
                                    // The chosen line is removed from the voucher's entry. Later
                                    // rows of the same voucher then choose only among the lines
                                    // left, so one line is not given to two rows with the same
                                    // amount.
                                    detailMap.get(row.getVOU_ID()).remove(voucherDetail);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Rows are updated in place and the same list is returned. A row with no matching line
        // keeps D_ACCO_NAME and DAcoMap unset.
        return vouchers;
    }

    /**
     * Formats the counter account as the trimmed code and trimmed name joined by one space: code
     * "1001 " and name "Cash" give "1001 Cash". A null part becomes empty, so a null name gives
     * "1001 " with a trailing space.
     */
    private static String getFormatAcoName(VoucherDetailDO voucherDetailDO) {
        if (voucherDetailDO == null) {
            return "";
        }
        return String.format("%s %s",
            voucherDetailDO.getAcoCode() == null ? "" : voucherDetailDO.getAcoCode().trim(),
            voucherDetailDO.getAcoName() == null ? "" : voucherDetailDO.getAcoName().trim());
    }

    /**
     * 按查询关键字过滤凭证行
     */
    protected List<RowBeanJournal> filterByKeyword(List<RowBeanJournal> dataVoucher) {
        // A row stays if the keyword is a substring of its description, its voucher number, or the
        // text form of its debit, credit or balance amount; "50" keeps a row with debit 1500.00.
        // Running balances are only assigned later, in formData. An empty keyword or an empty list
        // returns the input unchanged.
        String keyword = reportCondition.getKeyword();
        if (StringUtil.isEmpty(keyword) || CollectionUtils.isEmpty(dataVoucher)) {
            return dataVoucher;
        }
        Predicate<RowBeanJournal> predicateDesc = row -> {
            return null != row.getDESCPT() && row.getDESCPT().contains(keyword);

        };
        Predicate<RowBeanJournal> predicateVouNo = row -> {
            return null != row.getVOU_NO() && row.getVOU_NO().contains(keyword);

        };
        Predicate<RowBeanJournal> predicateDStadAmt = row -> {
            return null != row.getD_STAD_AMT() && row.getD_STAD_AMT().toString().contains(keyword);

        };
        Predicate<RowBeanJournal> predicateCStadAmt = row -> {
            return null != row.getC_STAD_AMT() && row.getC_STAD_AMT().toString().contains(keyword);

        };
        Predicate<RowBeanJournal> predicateBStadAmt = row -> {
            return null != row.getB_STAD_AMT() && row.getB_STAD_AMT().toString().contains(keyword);
        };
        List<RowBeanJournal> filterRes = dataVoucher.stream()
                .filter(predicateDesc.or(predicateVouNo).or(predicateDStadAmt).or(predicateCStadAmt).or(predicateBStadAmt))
                .collect(Collectors.toList());
        return filterRes;
    }

    /**
     * For each period from the start period to the end period, builds a month-total row from the
     * voucher lines and a year-month row from the getSumYearData sums. When isShowDailySum is on,
     * it also builds one subtotal per run of vouchers that share a date. Year-to-date rows,
     * opening rows, balance directions and merging follow in that order, so each list is signed
     * once, before rows are interleaved.
     */
    protected List<RowBeanJournal> formData(Map<String, Object> beginBalRows,
                                            Map<String, Object> beginAccrualRows,
                                            List<RowBeanJournal> vouchers,
                                            List<RowBeanJournal> sumYearRows) throws GalReportException {
        // Accrual from period 1 up to the start period, keyed by fiscal year. It is cloned because
        // createYearCumRows adds into it; a fresh row stands in when getDataAccrual returned
        // nothing, for example when a voucher type is selected.
        RowBeanJournal rowBeginAccrual = (RowBeanJournal) beginAccrualRows.get(reportCondition.getFiscal());
        rowBeginAccrual = rowBeginAccrual == null ? new RowBeanJournal() : (RowBeanJournal) rowBeginAccrual.clone();

        List<RowBeanJournal> tempRowsDaily = new ArrayList<RowBeanJournal>();
        List<RowBeanJournal> tempRowsMonth = new ArrayList<RowBeanJournal>();
        List<RowBeanJournal> tempRowsYearMonth = new ArrayList<RowBeanJournal>();
        int intFisperdFrom = ReportConditionUtil.getInstance().getStartFisperd(reportCondition);
        int intFisperdTo = ReportConditionUtil.getInstance().getEndFisperd(reportCondition);

        // getDataBeginBal always stores a non-empty list under the fiscal year, so the sum below
        // covers at least one row.
        List<RowBeanJournal> rowBeginBals = (List<RowBeanJournal>) beginBalRows.get(reportCondition.getFiscal());
        RowBeanJournal rowBeginSumBal = createTempRowBeginBal(rowBeginBals);
        // Two independent copies of the opening balance: tempRowBeginBal accumulates the
        // year-month rows, and tempYearRowBeginBal runs through the voucher lines, so the voucher
        // balances do not absorb the period sums.
        RowBeanJournal tempRowBeginBal = (RowBeanJournal) rowBeginSumBal.clone();
        RowBeanJournal tempYearRowBeginBal = (RowBeanJournal) rowBeginSumBal.clone();
        for (int fisperdIdx = intFisperdFrom; fisperdIdx <= intFisperdTo; fisperdIdx++) {
            // 新增月份合计行
            RowBeanJournal monthSumRow = createRowBeanJournalMonthSum(fisperdIdx);
            // 追加期间累计行
            loadYearMonthRow(fisperdIdx, sumYearRows, monthSumRow);
            calcRowBalance(monthSumRow, tempRowBeginBal);

            // 月内分批明细求和汇总行
            RowBeanJournal thisMonthRow = createRowBeanJournalMonthSum(fisperdIdx);
            // 日汇总
            RowBeanJournal dayRow = null;
            // 逐行处理凭证数据
            int vouSize = vouchers.size();
            for (int vouIdx = 0; vouIdx < vouSize; vouIdx++) {
                RowBeanJournal rowVoucher = vouchers.get(vouIdx);
                // Voucher lines are matched by PERD. Each match advances the voucher running
                // balance and adds to this period's month total.
                if (fisperdIdx == rowVoucher.getPERD()) {
                    calcRowBalance(rowVoucher, tempYearRowBeginBal);
                    calcRowAccrual(thisMonthRow, rowVoucher);
                    // Daily subtotals group consecutive vouchers with the same VOU_DATE, so the
                    // input must be in date order within a period, as the voucher SQL sorts it.
                    // The first voucher of a run is cloned together with its amounts, and later
                    // ones add to it. Dates d1, d1, d2 give a d1 row holding the first two amounts
                    // and a d2 row holding the third.
                    if (isShowDailySum) {
                        if (dayRow == null) {
                            dayRow = createRowBeanJournalDaily(rowVoucher);
                        } else if (dayRow.getVOU_DATE().equals(rowVoucher.getVOU_DATE())) {
                            calcRowAccrual(dayRow, rowVoucher);
                        } else if (!dayRow.getVOU_DATE().equals(rowVoucher.getVOU_DATE())) {
                            tempRowsDaily.add(dayRow);
                            dayRow = createRowBeanJournalDaily(rowVoucher);
                        }
                    }
                }
            }
            // 最后一批累加日汇总
            if (dayRow != null) {
                // The open run of the period is flushed here, because dayRow starts again as null
                // in each period.
                tempRowsDaily.add(dayRow);
            }
            // 批汇总加入到月汇总下
            tempRowsMonth.add(thisMonthRow);
            tempRowsYearMonth.add(monthSumRow);
        }

        // Month, year-month and daily rows each get a running balance that starts again from the
        // opening sum. calcRowsListBalance clones that sum, so rowBeginSumBal keeps its value for
        // the opening row. Daily rows are balanced across all periods in one pass.
        calcRowsListBalance(tempRowsMonth, rowBeginSumBal);
        calcRowsListBalance(tempRowsYearMonth, rowBeginSumBal);
        calcRowsListBalance(tempRowsDaily, rowBeginSumBal);
        // 生成本年累计行
        List<RowBeanJournal> tempRowsYear = createYearCumRows(tempRowsYearMonth, rowBeginAccrual);
        // 新增初期余额行
        assembleBeginBalRowBean(vouchers, rowBeginSumBal, rowBeginBals);
        // 确定科目余额方向
        Integer acoDrCr = getAcoDrCr(vouchers);
        // Only these four lists are signed; tempRowsYearMonth only feeds the year rows and is not
        // merged into the output.
        processBalSign(vouchers, acoDrCr);
        processBalSign(tempRowsDaily, acoDrCr);
        processBalSign(tempRowsMonth, acoDrCr);
        processBalSign(tempRowsYear, acoDrCr);

        // 插入日汇总
        listMergeDaily(vouchers, tempRowsDaily);
        // 合并凭证行、月合计行和年累计行
        List<RowBeanJournal> re = listMerge(vouchers, tempRowsMonth, tempRowsYear);
        adjustRowBeanListEleName(re, 1);

        // 追加核算项目
        if (reportCondition.isShowAuxFullName() || reportCondition.isShowAcoFullName()) {
            // Appends accounting item or full account names to the merged rows in place when
            // either full-name option is set.
            reportFcqUtil.appendRowAcitemName((List) re, reportCondition);
        }

        re = filterDataByCond(re);
        return re;
    }
    
    /**
     * 根据条件过滤出结果数据
     * @param re
     * @return
     */
    protected List<RowBeanJournal> filterDataByCond(List<RowBeanJournal> re) {
        // 添加是否“显示期初行”
        if (!reportCondition.isShowBeginRow()) {
            // 如果等于true，显示期初行即可
            // 反之就过滤掉
            re = re.stream().filter(row -> (RowBean.ROW_TYPE_BEG != row.getROW_TYPE())).collect(Collectors.toList());
        }
        
        // 是否显示全部累计行
        if (!reportCondition.isShowTotalRow()) {
            // 是否显示“本月合计行”和“本年累计行”
            if ("CHR".equals(reportCondition.getShowType())) {
                // With totals hidden, showType "CHR" removes month-total and year-to-date rows,
                // and "GROUP" removes rows of ROW_TYPE_TOTAL; any other showType keeps all of
                // them.
                re = re.stream().filter(row -> (RowBean.ROW_TYPE_MONTH_SUM != row.getROW_TYPE() && RowBean.ROW_TYPE_YEAR_CUM != row.getROW_TYPE())).collect(Collectors.toList());
            }
            if ("GROUP".equals(reportCondition.getShowType())) {
                re = re.stream().filter(row -> (RowBean.ROW_TYPE_TOTAL != row.getROW_TYPE())).collect(Collectors.toList());
            }
        }
        
        return re;
    }
    
    /**
     * 科目账=》借方余额，贷方余额，平
     * @param vouchers
     * @return 1借  -1贷  0平
     */
    protected Integer getAcoDrCr(List<RowBeanJournal> vouchers) {
        // 得到配置的科目
        String akey = "ACO";
        // Loads the accounts configured under the ACO element parameter; the overload below picks
        // the direction from them.
        ParamBean pitem = getEleParam(getCommonParam(), akey);
        RowBeanJournal param = new RowBeanJournal();
        List<RowBeanJournal> accoList = getAccoList(pitem, param);
        return getAcoDrCr(vouchers,accoList);
    }

    /**
     * 科目账=》借方余额，贷方余额，平
     * @param vouchers
     * @return 1借  -1贷  0平
     */
    protected Integer getAcoDrCr(List<RowBeanJournal> vouchers, List<RowBeanJournal> accoList) {
        // With no configured accounts, the balance direction is debit.
        if(CollectionUtils.isEmpty(accoList)) {
            return 1;
        }

        // 获取科目代码
        Optional<RowBeanJournal> found = vouchers.stream().filter(row -> RowBean.ROW_TYPE_DATA == row.getROW_TYPE() && !ObjectUtils.isEmpty(row.getACO_CODE())).findFirst();
        String acoCode = null;
        if(found.isPresent()) {
            acoCode = found.get().getACO_CODE();
        } else {
            ReportQueryItem queryItem = ReportConditionUtil.getInstance().getQryItemByItemType(reportCondition, "ACO");
            if(queryItem != null && !CollectionUtils.isEmpty(queryItem.getItems())) {
                acoCode = (String) ((Map) queryItem.getItems().get(0)).get("code");
            }
        }
        
        if(!ObjectUtils.isEmpty(acoCode)) {
            String finalAcoCode = acoCode;
            Optional<RowBeanJournal> firstFound = accoList.stream().filter(aco -> finalAcoCode.equals(aco.getACO_CODE()) && aco.getACC_BAL()!=null).findFirst();
            if(firstFound.isPresent()) {
                return firstFound.get().getACC_BAL();
            }
        }

        // When no configured account matches, the first configured account's direction is used.
        return accoList.get(0).getACC_BAL();
    }

    private void loadYearMonthRow(int fisperdIdx, List<RowBeanJournal> sumYearRows, RowBeanJournal yearMonthRow) {
        if (!CollectionUtils.isEmpty(sumYearRows)) {
            // Takes the first sum row whose VOU_MONTH parses to this period. A period with no sums
            // leaves the month row's debit and credit amounts unset. Periods that getSumYearData
            // folded into the start month arrive here under that month.
            Optional<RowBeanJournal> optional = sumYearRows.stream().filter(row -> (Integer.parseInt(row.getVOU_MONTH()) == fisperdIdx)).findFirst();
            if (optional.isPresent()) {
                RowBeanJournal monthSumRow = optional.get();
                yearMonthRow.setD_STAD_AMT(monthSumRow.getD_STAD_AMT());
                yearMonthRow.setD_CURR_AMT(monthSumRow.getD_CURR_AMT());
                yearMonthRow.setD_QTY(monthSumRow.getD_QTY());
                yearMonthRow.setC_STAD_AMT(monthSumRow.getC_STAD_AMT());
                yearMonthRow.setC_CURR_AMT(monthSumRow.getC_CURR_AMT());
                yearMonthRow.setC_QTY(monthSumRow.getC_QTY());
            }
        }
    }

    /**
     * 新增初期余额行
     * @param dataVoucher
     * @param rowBeginSumBal
     * @param rowBeginBals
     */
    protected void assembleBeginBalRowBean(List<RowBeanJournal> dataVoucher, RowBeanJournal rowBeginSumBal, List<RowBeanJournal> rowBeginBals) {
        // An empty list still yields an opening row: the summed row is typed as opening and put
        // first.
        if (CollectionUtils.isEmpty(rowBeginBals)) {
            rowBeginSumBal.setROW_TYPE(RowBean.ROW_TYPE_BEG);
            dataVoucher.add(0, rowBeginSumBal);
        }

        ReportQueryItem firstQryItem = ReportConditionUtil.getInstance().getFirstColumnQueryItem(reportCondition);
        // 核算项目添加到了第一列，就必须要添加各个核算业务范围内统计期初
        if (!ObjectUtils.isEmpty(firstQryItem) && !ObjectUtils.isEmpty(firstQryItem.getIsColumn()) && 1 == firstQryItem.getIsColumn()) {
            for (int i = rowBeginBals.size() - 1; i >= 0; i--) {
                RowBeanJournal rowBeginBal = rowBeginBals.get(i);
                rowBeginBal = createRowBeginBal(rowBeginBal);
                if(reportCondition.isPrint()) {
                    if(!ObjectUtils.isEmpty(rowBeginBal.getB_STAD_AMT()) && rowBeginBal.getB_STAD_AMT().compareTo(BigDecimal.ZERO)!=0) {
                        dataVoucher.add(0, rowBeginBal);
                    }
                } else {
                    dataVoucher.add(0, rowBeginBal);
                }
            }
        } else {
            // Otherwise, a single summed opening row goes first.
            dataVoucher.add(0, rowBeginSumBal);
        }
    }

    /**
     * Sums the balance, currency balance and quantity of all groups into one opening row for the
     * start period; groups of 100 and 250 give 350. The list must not be null.
     */
    protected RowBeanJournal createTempRowBeginBal(List<RowBeanJournal> rowsBalace) {
        RowBeanJournal totalRow = new RowBeanJournal();
        totalRow.setPERD(ReportConditionUtil.getInstance().getStartFisperd(reportCondition));
        totalRow.setVOU_MONTH(String.valueOf(ReportConditionUtil.getInstance().getStartFisperd(reportCondition)));
        totalRow.setDESCPT(RowBeanUtil.createBegBalDescptJournal(ReportConditionUtil.getInstance().getStartFisperd(reportCondition)));
        totalRow.setROW_TYPE(RowBean.ROW_TYPE_BEG);
        int size = rowsBalace.size();
        for (int idx = 0; idx < size; idx++) {
            RowBeanJournal row = rowsBalace.get(idx);
            totalRow.setB_STAD_AMT((BigDecimal) NumberTools.add(totalRow.getB_STAD_AMT(), row.getB_STAD_AMT()));
            totalRow.setB_CURR_AMT((BigDecimal) NumberTools.add(totalRow.getB_CURR_AMT(), row.getB_CURR_AMT()));
            totalRow.setB_QTY((BigDecimal) NumberTools.add(totalRow.getB_QTY(), row.getB_QTY()));
        }
        return totalRow;
    }

    protected RowBeanJournal createRowBeginBal(RowBeanJournal rowBeginBal) {
        // Clones the group row so the list keeps its values, then stamps the start period, the
        // description and the opening type onto the copy.
        RowBeanJournal row = rowBeginBal == null ? new RowBeanJournal() : (RowBeanJournal) rowBeginBal.clone();
        row.setPERD(ReportConditionUtil.getInstance().getStartFisperd(reportCondition));
        row.setVOU_MONTH(String.valueOf(ReportConditionUtil.getInstance().getStartFisperd(reportCondition)));
        row.setDESCPT(RowBeanUtil.createBegBalDescptJournal(ReportConditionUtil.getInstance().getStartFisperd(reportCondition)));
        row.setROW_TYPE(RowBean.ROW_TYPE_BEG);
        return row;
    }

    /**
     * Builds the output period by period: first the period's voucher rows, matched by VOU_MONTH
     * and including opening and daily rows, then its month total, then its year-to-date row.
     * Opening rows carry the start period, so they come first in the first period.
     */
    protected List<RowBeanJournal> listMerge(List<RowBeanJournal> vous, List<RowBeanJournal> monthes, List<RowBeanJournal> years) {
        List<RowBeanJournal> re = new ArrayList<RowBeanJournal>();
        List<RowBeanJournal> monthlyRows = null;
        int intFisperdFrom = ReportConditionUtil.getInstance().getStartFisperd(reportCondition);
        int intFisperdTo = ReportConditionUtil.getInstance().getEndFisperd(reportCondition);
        for (int fisperdIdx = intFisperdFrom; fisperdIdx <= intFisperdTo; fisperdIdx++) {
            monthlyRows = new ArrayList<RowBeanJournal>();

            // 1.加入凭证行
            int vouSize = vous.size();
            for (int vouIdx = 0; vouIdx < vouSize; vouIdx++) {
                RowBeanJournal vouRow = vous.get(vouIdx);
                if (Integer.parseInt(vouRow.getVOU_MONTH()) == fisperdIdx) {
                    monthlyRows.add(vouRow);
                }
            }

            // When only periods with entries are wanted, an empty period is skipped. A start
            // period holding nothing but its opening row shows that row without month or year
            // rows.
            if(reportCondition.isJustshowOccfisperd()) {
                if(monthlyRows.size()==0) {
                    continue;
                } else if(fisperdIdx == intFisperdFrom && monthlyRows.size()==1) {
                    //期初行
                    re.addAll(monthlyRows);
                    continue;
                }
            }

            // 2.加入月合计行
            int monthSize = monthes.size();
            for (int monthIdx = 0; monthIdx < monthSize; monthIdx++) {
                RowBeanJournal monthRow = monthes.get(monthIdx);
                // Month rows are built in ascending period order, so the scan stops at the first
                // later period; the year scan below does the same.
                if (Integer.parseInt(monthRow.getVOU_MONTH()) == fisperdIdx) {
                    monthlyRows.add(monthRow);
                } else if (Integer.parseInt(monthRow.getVOU_MONTH()) > fisperdIdx) {
                    break;
                }
            }

            // 3.加入年累计行
            int yearSize = years.size();
            for (int yearIdx = 0; yearIdx < yearSize; yearIdx++) {
                RowBeanJournal yearRow = years.get(yearIdx);
                if (Integer.parseInt(yearRow.getVOU_MONTH()) == fisperdIdx) {
                    monthlyRows.add(yearRow);
                } else if (Integer.parseInt(yearRow.getVOU_MONTH()) > fisperdIdx) {
                    break;
                }
            }

            re.addAll(monthlyRows);
        }

        // If exactly one row remains and it is an opening row with no balance or a zero balance,
        // the whole report is returned empty.
        if(reportCondition.isJustshowOccfisperd() && !CollectionUtils.isEmpty(re)) {
            if(re.size()==1) {
                Optional<RowBeanJournal> zeroBegRow = re.stream().filter(row -> {
                    boolean b = row.getROW_TYPE() != null && RowBean.ROW_TYPE_BEG==row.getROW_TYPE().intValue();
                    b = b && (ObjectUtils.isEmpty(row.getB_STAD_AMT()) || BigDecimal.ZERO.compareTo(row.getB_STAD_AMT())==0);
                    return b;
                }).findFirst();
                if(zeroBegRow.isPresent()) {
                    return Lists.newArrayList();
                }
            }
        }

        return re;
    }

    /**
     * 合并日数据
     * @param vous
     * @param dailys
     */
    protected void listMergeDaily(List<RowBeanJournal> vous, List<RowBeanJournal> dailys) {
        // Inserts each daily subtotal before the first row dated later than it, that is, after the
        // last voucher of its day; both lists must be in date order. Every subtotal except the
        // last finds a later voucher, so the list grows by dailys.size() - 1, which is the loop
        // bound. With vouchers on days 1, 1, 2 and subtotals for days 1 and 2, the day-1 subtotal
        // goes to index 2 and the day-2 subtotal is appended.
        if (null != vous && null != dailys) {
            RowBeanJournal vouRow = null;
            RowBeanJournal dailyRow = null;
            Iterator<RowBeanJournal> dailyIt = dailys.iterator();
            if (!dailyIt.hasNext()) {
                return;
            }
            dailyRow = dailyIt.next();
            int vouSize = vous.size() + dailys.size() - 1;
            for (int vouIdx = 0; vouIdx < vouSize; vouIdx++) {
                vouRow = vous.get(vouIdx);
                try {
                    if (DateUtil.compareDate(vouRow.getVOU_DATE(), dailyRow.getVOU_DATE()) > 0) {
                        // After an insert, the next index points at the voucher that triggered it,
                        // which is then tested against the next subtotal.
                        vous.add(vouIdx, dailyRow);
                        dailyRow = null;
                        if (!dailyIt.hasNext()) {
                            break;
                        }
                        dailyRow = dailyIt.next();
                    }
                } catch (ParseException e) {
                    // A date that cannot be parsed skips that comparison, and the pending subtotal
                    // waits for a later row.
                    log.error("GalJournalAcc->listMergeDaily, ParseException", e);
                }
            }

            // The last pending subtotal, and any not yet consumed, go to the end.
            if (null != dailyRow) {
                vous.add(dailyRow);
            }
            while (dailyIt.hasNext()) {
                vous.add(dailyIt.next());
            }
        }
    }

    /**
     * Sets DR_CR to 借, 贷 or 平 and fixes the sign of the balance fields according to the
     * directional setting. "acc_bal" uses the account direction drCr, an empty value or "auto"
     * follows each balance's own sign, and "dr" or "cr" force one side. Any other setting leaves
     * the rows untouched.
     */
    protected void processBalSign(List<RowBeanJournal> rows, Integer drCr) {
        String balDir = reportCondition.getDirectional();
        if ("acc_bal".equals(balDir)) {
            // 如果等于----->科目方向
            if (drCr == 1) {
                processBalSignDr(rows);
            }
            else if (drCr == -1) {
                processBalSignCr(rows);
            }
        } else if ((StringUtil.isEmpty(balDir) || "auto".equals(balDir))) {
            // 如果等于auto 或者空----->自动转换
            int size = rows.size();
            // In auto mode, a balance of -250 becomes 250 marked 贷, +250 stays 250 marked 借, and
            // zero or null is 平. All four balance fields are negated together.
            for (int idx = 0; idx < size; idx++) {
                RowBeanJournal row = rows.get(idx);
                Number n = row.getB_STAD_AMT();
                row.setDR_CR("平");
                if (null != n) {
                    if (n.doubleValue() > 0) {
                        row.setDR_CR("借");
                    }
                    else if (n.doubleValue() < 0) {
                        row.setDR_CR("贷");
                        // 实现正负转换
                        row.setB_STAD_AMT((BigDecimal) NumberTools.negate(row.getB_STAD_AMT()));
                        row.setB_CURR_AMT((BigDecimal) NumberTools.negate(row.getB_CURR_AMT()));
                        row.setB_PRICE((BigDecimal) NumberTools.negate(row.getB_PRICE()));
                        row.setB_QTY((BigDecimal) NumberTools.negate(row.getB_QTY()));
                    }
                }
                // Runs after the direction is set, so a hidden year-to-date row ends with no
                // direction at all.
                processYearSumRow(row);
            }
        } else if ("dr".equals(balDir)) {
            // 如果等于借
            processBalSignDr(rows);
        } else if ("cr".equals(balDir)) {
            // 如果等于贷
            processBalSignCr(rows);
        }
    }
    
    /*
     * 指定科目
     * 1.查询科目方向
     * 2.指定方向
     * 3.科目方向=》借方余额，贷方余额，平
     */
    public void processBalSignAco(List<RowBeanJournal> rows, List<RowBeanJournal> accoList) {
        // 得到配置的科目
        ReportQueryItem queryItem = ReportConditionUtil.getInstance().getQryItemByItemType(reportCondition, "ACO");
        // 指定科目和账户余额方向
        Integer drCr = 1;
        // Without an ACO query item, the balance is shown as debit. With the item but no chosen
        // account, the first configured account's direction applies. With chosen accounts, the
        // direction of the account on the first data row is used when it is configured, and debit
        // otherwise.
        if (null == queryItem) {
            //不查科目=》借方余额，贷方余额，平
            drCr = 1;
        } else if(CollectionUtils.isEmpty(queryItem.getItems())) {
            //查询未指定科目=>账户余额方向
            //也就是传入的accoList只有一条记录
            drCr = accoList.get(0).getACC_BAL();
        } else if(!CollectionUtils.isEmpty(rows)) {
            //查询指定科目=>对应科目方向
            Optional<RowBeanJournal> first = rows.stream().filter(row -> (RowBean.ROW_TYPE_DATA == row.getROW_TYPE())).findFirst();
            if (first.isPresent()) {
                // ACO_CODE is read by attribute name; the first data row decides the direction for
                // the whole list.
                String acoCode = (String) RowBeanUtil.getRowBeanAttribute(first.get(), "ACO_CODE");
                Optional<RowBeanJournal> firstFound = accoList.stream().filter(row -> acoCode.equals(row.getACO_CODE()) && row.getACC_BAL()!=null).findFirst();
                if (firstFound.isPresent()) {
                    drCr = firstFound.get().getACC_BAL();
                }
                
            }
        }
        // Any value other than 1 or -1, including 0, leaves the rows as they are.
        if (drCr == 1) {
            // 借方余额  
            processBalSignDr(rows);
        } else if (drCr == -1) {
            // 贷方余额
            processBalSignCr(rows);
        }
    }

    /**
     * 借方余额
     *
     * @param rows
     */
    private void processBalSignDr(List<RowBeanJournal> rows) {
        // Marks every non-zero balance 借 without changing its sign, so a negative balance stays
        // negative under 借; a zero or null balance is 平.
        rows.stream().forEach(row -> {
            BigDecimal n = row.getB_STAD_AMT();
            row.setDR_CR("平");
            if (null != n && n.compareTo(BigDecimal.ZERO) != 0) {
                row.setDR_CR("借");
            }

            processYearSumRow(row);
        });
    }

    /**
     * 贷方余额
     * @param rows
     */
    private void processBalSignCr(List<RowBeanJournal> rows) {
        // Marks every non-zero balance 贷 and flips the sign of the balance fields: a credit
        // balance of -80 shows as 80, and a debit balance of 80 shows as -80.
        rows.stream().forEach(row -> {
            BigDecimal n = row.getB_STAD_AMT();
            row.setDR_CR("平");
            if (null != n && n.compareTo(BigDecimal.ZERO) != 0) {
                row.setDR_CR("贷");
                row.setB_STAD_AMT((BigDecimal) NumberTools.negate(row.getB_STAD_AMT()));
                row.setB_CURR_AMT((BigDecimal) NumberTools.negate(row.getB_CURR_AMT()));
                row.setB_PRICE((BigDecimal) NumberTools.negate(row.getB_PRICE()));
                row.setB_QTY((BigDecimal) NumberTools.negate(row.getB_QTY()));
            }
            processYearSumRow(row);
        });
    }

    /**
     * 未设置显示年累计行金额时，清空年累计行的方向和余额
     * @param row
     */
    protected void processYearSumRow(RowBeanJournal row) {
        // Clearing happens after direction and sign are set, so it overrides them. ROW_TYPE must
        // be non-null on every row passed in.
        if(!reportCondition.isShowYearSumRowAmt() && RowBean.ROW_TYPE_YEAR_CUM == row.getROW_TYPE().intValue()) {
            row.setDR_CR(null);
            row.setB_STAD_AMT(null);
            row.setB_CURR_AMT(null);
            row.setB_PRICE(null);
            row.setB_QTY(null);
        }
    }

    /**
     * Turns each year-month sum row into a year-to-date row. beginAccrualRow keeps a running total
     * of all periods so far, starting from the accrual before the start period: a prior debit of
     * 100 followed by period sums of 20 and 30 gives year rows of 120 and 150. beginAccrualRow is
     * changed in place, which is why formData passes a clone.
     */
    protected List<RowBeanJournal> createYearCumRows(List<RowBeanJournal> monthSumRows, RowBeanJournal beginAccrualRow) {
        List<RowBeanJournal> tempRowsYear = new ArrayList<RowBeanJournal>();
        if (monthSumRows != null) {
            int size = monthSumRows.size();
            for (int idx = 0; idx < size; idx++) {
                RowBeanJournal monthRow = monthSumRows.get(idx);
                // The clone keeps the month row's period, date and balance; only the debit and
                // credit amounts are replaced.
                RowBeanJournal yearRow = createRowBeanJournalYearCum(monthRow);
                calcRowAccrual(beginAccrualRow, monthRow);
                loadRowAccrual(yearRow, beginAccrualRow);
                // Price is recomputed from the cumulative amounts and quantities.
                calcRowPrice(yearRow);
                // 年累计行没有方向
                yearRow.setDR_CR(null);
                tempRowsYear.add(yearRow);
            }

        }
        return tempRowsYear;
    }

    protected void calcRowExRate(RowBeanJournal row) {
        // Exchange rate per side is the standard amount over the currency amount; 700 over 100
        // gives 7.
        row.setD_EX_RATE((BigDecimal) NumberTools.divide(row.getD_STAD_AMT(), row.getD_CURR_AMT()));
        row.setC_EX_RATE((BigDecimal) NumberTools.divide(row.getC_STAD_AMT(), row.getC_CURR_AMT()));
    }

    protected void calcRowPrice(RowBeanJournal row) {
        // Unit price per side is amount over quantity; a debit of 500 for quantity 4 gives 125.
        row.setD_PRICE((BigDecimal) NumberTools.divide(row.getD_STAD_AMT(), row.getD_QTY()));
        row.setC_PRICE((BigDecimal) NumberTools.divide(row.getC_STAD_AMT(), row.getC_QTY()));
    }

    protected void loadRowAccrual(RowBeanJournal row, RowBeanJournal srcRow) {
        // Copies the debit and credit totals by reference. BigDecimal is immutable, so later
        // updates replace these values rather than alter them.
        row.setD_STAD_AMT(srcRow.getD_STAD_AMT());
        row.setD_CURR_AMT(srcRow.getD_CURR_AMT());
        row.setD_QTY(srcRow.getD_QTY());
        row.setC_STAD_AMT(srcRow.getC_STAD_AMT());
        row.setC_CURR_AMT(srcRow.getC_CURR_AMT());
        row.setC_QTY(srcRow.getC_QTY());
    }

    protected void calcRowsListBalance(List<RowBeanJournal> rows, RowBeanJournal bal) {
        // Running balance through rows, starting from a clone of bal so the caller's opening row
        // keeps its value; a null bal starts from an empty row. An opening of 1000, then a row
        // with debit 200 and credit 50, then a row with credit 300, give 1150 and 850.
        if (rows != null) {
            RowBeanJournal tempBal = bal == null ? new RowBeanJournal() : (RowBeanJournal) bal.clone();
            int size = rows.size();
            for (int idx = 0; idx < size; idx++) {
                RowBeanJournal row = rows.get(idx);
                calcRowBalance(row, tempBal);
            }
        }
    }

    protected void calcRowAccrual(RowBeanJournal beSumRow, RowBeanJournal row) {
        // Adds the debit and credit amount, currency amount and quantity of row into beSumRow;
        // balance fields are not touched.
        beSumRow.setD_STAD_AMT((BigDecimal) NumberTools.add(beSumRow.getD_STAD_AMT(), row.getD_STAD_AMT()));
        beSumRow.setD_CURR_AMT((BigDecimal) NumberTools.add(beSumRow.getD_CURR_AMT(), row.getD_CURR_AMT()));
        beSumRow.setD_QTY((BigDecimal) NumberTools.add(beSumRow.getD_QTY(), row.getD_QTY()));
        beSumRow.setC_STAD_AMT((BigDecimal) NumberTools.add(beSumRow.getC_STAD_AMT(), row.getC_STAD_AMT()));
        beSumRow.setC_CURR_AMT((BigDecimal) NumberTools.add(beSumRow.getC_CURR_AMT(), row.getC_CURR_AMT()));
        beSumRow.setC_QTY((BigDecimal) NumberTools.add(beSumRow.getC_QTY(), row.getC_QTY()));
    }

    protected void calcRowBalance(RowBeanJournal row, RowBeanJournal bal) {
        // 余额 = 前一个余额  + 当前行发生额（借） - 当前行发生额（贷）
        Number tempNum = NumberTools.add(bal.getB_STAD_AMT(), row.getD_STAD_AMT());
        tempNum = NumberTools.subtract(tempNum, row.getC_STAD_AMT());
        bal.setB_STAD_AMT((BigDecimal) tempNum);
        tempNum = NumberTools.add(bal.getB_CURR_AMT(), row.getD_CURR_AMT());
        tempNum = NumberTools.subtract(tempNum, row.getC_CURR_AMT());
        bal.setB_CURR_AMT((BigDecimal) tempNum);
        tempNum = NumberTools.add(bal.getB_QTY(), row.getD_QTY());
        tempNum = NumberTools.subtract(tempNum, row.getC_QTY());
        bal.setB_QTY((BigDecimal) tempNum);
        // The updated running values are copied into the row to give each row its own balance, and
        // bal carries on to the next row. Currency amount and quantity follow the same rule as the
        // amount.
        row.setB_STAD_AMT(bal.getB_STAD_AMT());
        row.setB_CURR_AMT(bal.getB_CURR_AMT());
        row.setB_QTY(bal.getB_QTY());
    }

    protected RowBeanJournal createRowBeanJournalYearCum(RowBeanJournal row) {
        // The clone keeps the period and date of its month, so listMerge places the year row right
        // after that month's total.
        RowBeanJournal yearCum = (RowBeanJournal) row.clone();
        yearCum.setROW_TYPE(RowBean.ROW_TYPE_YEAR_CUM);
        yearCum.setDESCPT("本年累计");
        return yearCum;
    }

    /**
     * VOU_DATE is the query's end date for the last period and the month's last day otherwise, so
     * the total is dated at the end of what it covers. The fiscal year must parse as an integer.
     */
    protected RowBeanJournal createRowBeanJournalMonthSum(int fisperd) {
        RowBeanJournal monthRow = new RowBeanJournal();
        monthRow.setROW_TYPE(RowBean.ROW_TYPE_MONTH_SUM);
        monthRow.setPERD(fisperd);
        monthRow.setVOU_MONTH(String.valueOf(fisperd));
        monthRow.setVOU_DAY(DateUtil.getDayOfMonth(DateUtil.getLastDayOfMonth(reportCondition.getFiscal(), String.valueOf(fisperd))));
        monthRow.setDESCPT("本月合计");
        monthRow.setFISCAL(Integer.parseInt(reportCondition.getFiscal()));
        if(ReportConditionUtil.getInstance().getEndFisperd(reportCondition) == fisperd) {
            // 查询截止期
            monthRow.setVOU_DATE(reportCondition.getEndDate());
        } else {
            monthRow.setVOU_DATE(DateUtil.getLastDayOfMonth(reportCondition.getFiscal(), String.valueOf(fisperd)));
        }
        return monthRow;
    }

    /**
     * Clones the first voucher of a day, so the subtotal starts with that voucher's amounts, date
     * and period. Voucher and bill identifiers are cleared so the row is not tied to one voucher.
     * row must not be null.
     */
    protected RowBeanJournal createRowBeanJournalDaily(RowBeanJournal row) {
        RowBeanJournal daily = null;
        if (row != null) {
            daily = (RowBeanJournal) row.clone();
        }
        //当日小计
        daily.setVOU_NO(null);
        daily.setBILL_NO(null);
        daily.setBILL_DATE(null);
        daily.setDESCPT("当日小计");
        daily.setROW_TYPE(RowBean.ROW_TYPE_DAILY);
        return daily;
    }

    /**
     * Appends the voucher filters to whereSql, queries the voucher lines, maps them to rows and
     * gives each row its month, day, type name and debit/credit split. Rows are ordered by period,
     * date, voucher type, number and line sequence (in grouped mode by period, date, number and
     * sequence), and formData's daily grouping and listMergeDaily rely on that order.
     */
    protected List<RowBeanJournal> getDataVoucher() throws GalReportException {
        initWhereSqlVoucher();
        String subSqlSelectGroupField = getSqlSelectGroupField();
        // A group field list of at least two characters gets a leading comma so it can follow the
        // fixed select list; a shorter one is kept as it is.
        subSqlSelectGroupField = (subSqlSelectGroupField.length() >= 2) ? ("," + subSqlSelectGroupField) : subSqlSelectGroupField;
        StringBuffer auxCodeNames = new StringBuffer();
        List<ReportQueryItem> queryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);
        //排除科目
        queryItems.stream().filter(item -> !"ACO".equals(item.getItemType())).forEach(item -> {
            String name = RowBeanUtil.getNameFieldName(item.getItemType());
            String code = RowBeanUtil.getCodeFieldName(item.getItemType());
            auxCodeNames.append(tableAlias).append(".").append(code).append(",")
                        .append(tableAlias).append(".").append(name).append(",");
        });
        String sqlVoucher;
        // In "same voucher, same row" mode, lines are summed per voucher, account, currency,
        // direction and sequence, and text columns take min() through caseWhenGenerator with an
        // empty default.
        if(reportCondition.isSamvousamrow()) {
            sqlVoucher = "select AGY_CODE,ACA_CODE,ACB_CODE,PERD, VOU_TYPE_CODE, VOU_NO, VOU_ID, VOU_DATE, DR_CR, CUR_CODE, VOU_SEQ, ACO_CODE, ACO_NAME, ACO_FULLNAME, "
                    + auxCodeNames.toString()
                    + " sum(DR_AMT) DR_AMT, sum(CR_AMT) CR_AMT, sum(STAD_AMT) as STAD_AMT, sum(CUR_AMT) as CURR_AMT, sum(QTY) as QTY, sum(CURDR_AMT) CURRDR_AMT, sum(CURCR_AMT) CURRCR_AMT, sum(QTYDR_AMT) QTYDR_AMT, sum(QTYCR_AMT) QTYCR_AMT, "
                    + ReportDBTools.caseWhenGenerator("min(VOU_SUMMARY)", "''") + " VOU_SUMMARY, "
                    + ReportDBTools.caseWhenGenerator("min(SUMMARY)", "''") + " SUMMARY, "
                    + ReportDBTools.caseWhenGenerator("min(VOU_DETAIL_DESC)", "''") + " VOU_DETAIL_DESC, "
                    + ReportDBTools.caseWhenGenerator("min(VOU_DETAIL_ASS_DESC)", "''") + " VOU_DETAIL_ASS_DESC "
                    + subSqlSelectGroupField;
        } else {
            sqlVoucher = "select AGY_CODE,ACA_CODE,ACB_CODE,PERD, VOU_TYPE_CODE, VOU_NO, VOU_ID, VOU_DATE, DR_CR, CUR_CODE,DR_AMT, CR_AMT, STAD_AMT, CUR_AMT as CURR_AMT, QTY,  ACO_CODE, ACO_NAME, ACO_FULLNAME, "
                    + auxCodeNames.toString()
                    + " CURDR_AMT AS CURRDR_AMT, CURCR_AMT AS CURRCR_AMT, QTYDR_AMT, QTYCR_AMT, FX_RATE AS EX_RATE, PRICE_AMT, DETAIL_SUMMARY, VOU_SUMMARY, VOU_DETAIL_DESC, VOU_DETAIL_ASS_DESC,DETAIL_SEQ,DETAIL_ID, BILL_NO, BILL_DATE, EXPIRY_DATE, BUSS_DATE "
                    + subSqlSelectGroupField;
        }

        // At this point whereSql holds the base and voucher filters, and sqlParams supplies their
        // values in placeholder order.
        sqlVoucher += " from " + getSqlVoucherTable() + tableAlias + " where " + whereSql;
        String tableAliasPrefix = tableAlias + ".";

        if(reportCondition.isSamvousamrow()) {
            sqlVoucher += " group by " + tableAliasPrefix + " AGY_CODE, " + tableAliasPrefix + " ACA_CODE, " + tableAliasPrefix + " ACB_CODE, "
                    + tableAliasPrefix + " PERD, " + tableAliasPrefix + " VOU_DATE, " + tableAliasPrefix + " VOU_TYPE_CODE, " + tableAliasPrefix + " VOU_NO, "
                    + tableAliasPrefix + " VOU_ID, " + tableAliasPrefix + " ACO_CODE, " + tableAliasPrefix + " ACO_NAME, " + tableAliasPrefix + " ACO_FULLNAME, " + tableAliasPrefix + " CUR_CODE, "
                    + tableAliasPrefix + " VOU_SEQ, " + tableAliasPrefix + " DR_CR" + subSqlSelectGroupField + " order by "
                    + tableAliasPrefix + "PERD, " + tableAliasPrefix + "VOU_DATE, " + tableAliasPrefix + "VOU_NO, " + tableAliasPrefix + "VOU_SEQ, "
                    + tableAliasPrefix + "CUR_CODE , " + tableAliasPrefix + "ACO_CODE";
        } else {
            sqlVoucher += (" order by " + tableAliasPrefix + " PERD, " + tableAliasPrefix + " VOU_DATE, " + tableAliasPrefix + " VOU_TYPE_CODE, " + tableAliasPrefix + " VOU_NO, "
                    + tableAliasPrefix + " DETAIL_SEQ ");
            // The no-argument call only tests whether any column items exist; the prefixed version
            // adds them as extra sort keys.
            if(!"".equals(getSubSqlVoucherOrderBy())) {
                sqlVoucher += " , " + getSubSqlVoucherOrderBy(tableAliasPrefix);
            }
        }

        StopWatch sw = new StopWatch();
        sw.start("getQueryResultListMap(sqlVoucher, getSqlParams(), new RowBeanJournal())");
        List<Map<String, Object>> mapList = getQueryResultListMap(sqlVoucher, getSqlParams());
        mapList = filterMapListByCondition(mapList);
        List<RowBeanJournal> voucherRows = MapUtil.map2Bean(new RowBeanJournal(), mapList);
        voucherRows = voucherRows == null ? new ArrayList<RowBeanJournal>() : voucherRows;
        sw.stop();

        sw.start("rowsVoucher.forEach()");
        if (voucherRows != null) {
            // Voucher type names are fetched once per report and kept by code.
            MadVouType madVouType = new MadVouType();
            madVouType.setFiscal(Integer.parseInt(reportCondition.getFiscal()));
            madVouType.setAgyCode(reportCondition.getAgyCode());
            madVouType.setMofDivCode(reportCondition.getMofDivCode());
            madVouType.setTenantId(reportCondition.getTenantId());
            List<MadVouType> vouTypeList = iMadVouTypeService.select(madVouType);
            Map<String, String> resMap = Maps.newHashMap();
            if (!CollectionUtils.isEmpty(vouTypeList)) {
                resMap = vouTypeList.stream().collect(Collectors.toMap(MadVouType::getMadCode, MadVouType::getMadName));
            }
            int size = voucherRows.size();
            for (int idx = 0; idx < size; idx++) {
                RowBeanJournal rowBean = voucherRows.get(idx);
                String vouDate = rowBean.getVOU_DATE();
                // A row without a date keeps its raw fields: it gets no month, day, type name or
                // debit/credit split.
                if (!StringUtil.isEmpty(vouDate)) {
                    rowBean.setDESCPT(rowBean.getVOU_DETAIL_DESC());
                    rowBean.setVOU_MONTH(DateUtil.getMonth(vouDate));
                    rowBean.setVOU_DAY(DateUtil.getDayOfMonth(vouDate));
                    rowBean.setVOUTYPE_NAME(resMap.get(rowBean.getVOU_TYPE_CODE()));
                    loadRowBeanJournalDrCrAmt(rowBean);
                }
            }
        }
        // This query has used the parameters, and clearing them lets getSumYearData rebuild the
        // list to match its fresh whereSql.
        sqlParams.clear();
        if(reportCondition.isUnshowOneLineSameVoucher()) {
            // Merges lines that share a voucher and the same column-item values into one row.
            voucherRows = retreatVoucherRows(voucherRows);
        }
        sw.stop();
        log.warn(sw.prettyPrint());
        return voucherRows;
    }

    /**
     * 按凭证ID和核算项目分组，合并同一凭证的行
     * @param rowsVoucher
     * @return
     */
    private List<RowBeanJournal> retreatVoucherRows(List<RowBeanJournal> rowsVoucher) {
        // The key is VOU_ID followed by each column item's code value, joined by underscores:
        // voucher V1 with item values 01 and A gives V1_01_A, and a null value appears as "null".
        // LinkedHashMap keeps the groups in first-seen order, so the SQL ordering survives.
        List<RowBeanJournal> result = Lists.newArrayList();
        if(!CollectionUtils.isEmpty(rowsVoucher)) {
            
            List<ReportQueryItem> queryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);
            List<String> itemTypeCodes = queryItems.stream().map(item -> RowBeanUtil.getCodeFieldName(item.getItemType())).collect(Collectors.toList());

            Function<RowBeanJournal, String> groupByVouIdAndColumns = row -> {
                //凭证ID + （ACITEM）
                StringBuffer sb = new StringBuffer(row.getVOU_ID());
                for(String itemTypeCode : itemTypeCodes) {
                    // Item values are read by field name and cast to String.
                    String itemTypeVal = (String) RowBeanUtil.getRowBeanAttribute(row, itemTypeCode);
                    sb.append("_").append(itemTypeVal);
                }
                return sb.toString();
            };
            Map<String, List<RowBeanJournal>>  groupMaps = rowsVoucher.stream().collect(Collectors.groupingBy(groupByVouIdAndColumns, LinkedHashMap::new, Collectors.toList()));
            
            Set<Map.Entry<String, List<RowBeanJournal>>> entries = groupMaps.entrySet();
            for(Map.Entry<String, List<RowBeanJournal>> entry : entries) {
                //凭证ID + （ACITEM）分组 合并行
                List<RowBeanJournal> vouchers = entry.getValue();
                result.add(collectOneRow(vouchers));
            }
        }
        return result;
    }
    
    /**
     * 将一组凭证行合并为一行，借贷相抵后确定方向和金额
     * @param vouchers
     * @return
     */
    private RowBeanJournal collectOneRow(List<RowBeanJournal> vouchers) {
        // Deep-copies the first line as a template for the non-amount fields, then clears its
        // amounts so they can be filled from the whole group.
        RowBeanJournal finalRow = (RowBeanJournal)PropertyUtil.deepCopy((Serializable) vouchers.get(0));
        clearAmt(finalRow);
        //防止金额空，后面相加会空指针异常
        vouchers.stream().forEach(row -> {
            // The zeros are written into the input rows themselves, not into copies.
            if(null==row.getC_STAD_AMT()) {
                row.setC_STAD_AMT(BigDecimal.valueOf(0));
            }
            if(null==row.getD_STAD_AMT()) {
                row.setD_STAD_AMT(BigDecimal.valueOf(0));
            }
            if(null==row.getC_CURR_AMT()) {
                row.setC_CURR_AMT(BigDecimal.valueOf(0));
            }
            if(null==row.getD_CURR_AMT()) {
                row.setD_CURR_AMT(BigDecimal.valueOf(0));
            }
        });
        
        BigDecimal cStadAmtTotal = vouchers.stream().map(RowBeanJournal::getC_STAD_AMT).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal dStadAmtTotal = vouchers.stream().map(RowBeanJournal::getD_STAD_AMT).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal cCurrAmtTotal = vouchers.stream().map(RowBeanJournal::getC_CURR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal dCurrAmtTotal = vouchers.stream().map(RowBeanJournal::getD_CURR_AMT).reduce(BigDecimal.ZERO, BigDecimal::add);
        finalRow.setC_STAD_AMT(cStadAmtTotal);
        finalRow.setD_STAD_AMT(dStadAmtTotal);
        finalRow.setC_CURR_AMT(cCurrAmtTotal);
        finalRow.setD_CURR_AMT(dCurrAmtTotal);
        BigDecimal dQtyTotal = null;
        BigDecimal cQtyTotal = null;
        for (RowBeanJournal row : vouchers) {
            // Quantities are summed with NumberTools.add starting from null, unlike the amounts
            // above.
            dQtyTotal = (BigDecimal) NumberTools.add(dQtyTotal, row.getD_QTY());
            cQtyTotal = (BigDecimal) NumberTools.add(cQtyTotal, row.getC_QTY());
        }
        finalRow.setD_QTY(dQtyTotal);
        finalRow.setC_QTY(cQtyTotal);
        
        // Net debit minus credit decides the side: debit 300 and credit 500 give DR_CR "-1" with
        // STAD_AMT 200. A net of zero sets nothing, so STAD_AMT stays null and DR_CR keeps the
        // first line's value.
        BigDecimal stadAmt = (BigDecimal) NumberTools.subtract(dStadAmtTotal, cStadAmtTotal);
        if(stadAmt.compareTo(BigDecimal.ZERO)<0) {
            // 贷
            finalRow.setDR_CR("-1");
            finalRow.setSTAD_AMT((BigDecimal) NumberTools.negate(stadAmt));
        } else if(stadAmt.compareTo(BigDecimal.ZERO)>0) {
            // 借
            finalRow.setDR_CR("1");
            finalRow.setSTAD_AMT(stadAmt);
        }
        
        // The currency net is applied afterwards, so when it is non-zero its side overwrites the
        // one set from the standard amounts.
        BigDecimal currAmt = (BigDecimal) NumberTools.subtract(dCurrAmtTotal, cCurrAmtTotal);
        if(currAmt.compareTo(BigDecimal.ZERO)<0) {
            finalRow.setDR_CR("-1");
            finalRow.setCURR_AMT((BigDecimal) NumberTools.negate(currAmt));
        } else if(currAmt.compareTo(BigDecimal.ZERO)>0) {
            finalRow.setDR_CR("1");
            finalRow.setCURR_AMT(currAmt);
        }
        
        return finalRow;
    }
    
    /**
     * Empties the balance, debit, credit and net amounts of the copied template; prices and
     * quantities stay as copied, and collectOneRow sets the quantities afterwards.
     */
    private void clearAmt(RowBeanJournal finalRow) {
        finalRow.setB_STAD_AMT(null);
        finalRow.setC_STAD_AMT(null);
        finalRow.setD_STAD_AMT(null);
        finalRow.setB_CURR_AMT(null);
        finalRow.setC_CURR_AMT(null);
        finalRow.setD_CURR_AMT(null);
        finalRow.setSTAD_AMT(null);
        finalRow.setCURR_AMT(null);
    }

    protected String getSubSqlVoucherOrderBy() {
        return getSubSqlVoucherOrderBy("");
    }

    /**
     * Comma-separated code field names of the items in column position, each prefixed by
     * tableAlias: prefix p with two items gives pX,pY. No such items give an empty string.
     */
    protected String getSubSqlVoucherOrderBy(String tableAlias) {
        List<ReportQueryItem> columnQryItems = ReportConditionUtil.getInstance().getQryItemsByItemPos(reportCondition, "column");
        if (columnQryItems == null || columnQryItems.size() == 0) {
            return "";
        }
        String re = "";
        int len = columnQryItems.size();
        for (ReportQueryItem qryItem : columnQryItems) {
            // len counts down so that only the last item goes without a trailing comma.
            if (len > 1) {
                re += tableAlias + ReportConditionUtil.getInstance().getCodeFieldName(qryItem.getItemType()) + ",";
                len--;
            }
            else {
                re += tableAlias + ReportConditionUtil.getInstance().getCodeFieldName(qryItem.getItemType());
            }
        }
        return re;
    }

    /**
     * Rounds the quantity to 4 places, then derives price as amount over quantity and exchange
     * rate as amount over currency amount, using the condition's rate decimals. Amount, price,
     * quantity, rate and currency amount go to the debit side when DR_CR is "1" and to the credit
     * side otherwise, including null or "-1".
     */
    protected void loadRowBeanJournalDrCrAmt(RowBeanJournal rowBean) {
        if (rowBean == null) {
            return;
        }
        rowBean.setQTY((BigDecimal) NumberTools.round(rowBean.getQTY(), 4));
        rowBean.setPRICE((BigDecimal) NumberTools.divide(rowBean.getSTAD_AMT(), rowBean.getQTY()));
        rowBean.setEX_RATE((BigDecimal) NumberTools.divide(rowBean.getSTAD_AMT(), rowBean.getCURR_AMT(), reportCondition.getRateDepls()));
        String drCr = StringUtil.nullToEmpty(rowBean.getDR_CR());
        if ("1".equals(drCr)) {
            rowBean.setD_STAD_AMT(rowBean.getSTAD_AMT());
            rowBean.setD_PRICE(rowBean.getPRICE());
            rowBean.setD_QTY(rowBean.getQTY());
            rowBean.setD_EX_RATE(rowBean.getEX_RATE());
            rowBean.setD_CURR_AMT(rowBean.getCURR_AMT());
        }
        else {
            rowBean.setC_STAD_AMT(rowBean.getSTAD_AMT());
            rowBean.setC_PRICE(rowBean.getPRICE());
            rowBean.setC_QTY(rowBean.getQTY());
            rowBean.setC_EX_RATE(rowBean.getEX_RATE());
            rowBean.setC_CURR_AMT(rowBean.getCURR_AMT());
        }
    }

    protected void initWhereSqlVoucher() {
        boolean isWithStartDate = true;
        initWhereSqlVoucher(isWithStartDate);
    }

    /**
     * Start and end dates are inlined as quoted literals with their quotes doubled by
     * escapeSqlLiteral. The voucher-type, number, expiry, business-date and bill filters use
     * placeholders, and their values are added to sqlParams in the order they appear, which the
     * query depends on.
     */
    private void initWhereSqlVoucher(boolean isWithStartDate) {
        if (isWithStartDate) {
            whereSql = whereSql + String.format(" AND " + tableAlias + ".VOU_DATE >='%s' ", escapeSqlLiteral(reportCondition.getStartDate()));
        }
        whereSql = whereSql + String.format(" AND " + tableAlias + ".VOU_DATE <='%s' ", escapeSqlLiteral(reportCondition.getEndDate())) +
                getSubWhereVouStatus() +
                getSubWhereVouKind()+
                getSubWhereVouAccaCode();
        
        // Opening vouchers, VOU_KIND 'B', are excluded unless the condition shows them;
        // getSqlAccoDailyBeginBal then counts those dated on the start date in the opening
        // balance.
        if(!reportCondition.isShowBeginVoucher()) {
            whereSql = whereSql+ " AND " + tableAlias + ".VOU_KIND <>'B'";
        }

        // 添加已选凭证类型的相关信息
        if (!StringUtil.isEmpty(reportCondition.getVouType())) {
            String vouType = reportCondition.getVouType();
            // Several types separated by !@! become one parenthesised OR group: "T1!@!T2" gives
            // AND (alias.VOU_TYPE_CODE=? OR alias.VOU_TYPE_CODE=?), with T1 and T2 bound in that
            // order.
            if(vouType.contains("!@!")) {
                List<String> vouTypes = Arrays.asList(vouType.split("!@!"));
                int index = 0;
                for(String type : vouTypes) {
                    if(index==0) {
                        whereSql = whereSql + " AND (";
                    } else {
                        whereSql = whereSql + " OR ";
                    }
                    whereSql = whereSql + tableAlias + ".VOU_TYPE_CODE=?";
                    sqlParams.add(type);
                    index++;
                }
                whereSql = whereSql + ") ";
            } else {
                whereSql = whereSql + " AND " + tableAlias + ".VOU_TYPE_CODE=?";
                sqlParams.add(reportCondition.getVouType());
            }
        }
        
        // 如果开始凭证号不为空，截止凭证号为空的情况
        if (!StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom"))
                && StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo"))) {
            // Voucher numbers are parsed as long and passed through VouNoUtil.format before
            // binding; a non-numeric bound throws NumberFormatException.
            whereSql += " AND " + tableAlias + ".VOU_NO >=?";
            sqlParams.add(VouNoUtil.format(Long.parseLong(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom"))));
        } else if (StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom"))
                && !StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo"))) {
            // 如果开始凭证号为空，截止凭证号不为空的情况
            whereSql += " AND " + tableAlias + ".VOU_NO <=?";
            sqlParams.add(VouNoUtil.format(Long.parseLong(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo"))));
        } else if (!StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom"))
                && !StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo"))) {
            // 如果开始凭证号和截止凭证号都不为空的情况
            whereSql += " AND " + tableAlias + ".VOU_NO BETWEEN ? AND ? ";
            sqlParams.add(VouNoUtil.format(Long.parseLong(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom"))));
            sqlParams.add(VouNoUtil.format(Long.parseLong(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo"))));
        }
        // 如果开始失效期不为空，截止失效期为空的情况
        if (!StringUtil.isEmpty(reportCondition.getExpiryDateFrom()) && StringUtil.isEmpty(reportCondition.getExpiryDateTo())) {
            // Expiry dates, and business dates below, follow the same open or closed range pattern
            // as voucher numbers, with values bound as given.
            whereSql += " AND " + tableAlias + ".EXPIRY_DATE >=?";
            sqlParams.add(reportCondition.getExpiryDateFrom());
        } else if (StringUtil.isEmpty(reportCondition.getExpiryDateFrom()) && !StringUtil.isEmpty(reportCondition.getExpiryDateTo())) {
            // 如果开始失效期为空，截止失效期不为空的情况
            whereSql += " AND " + tableAlias + ".EXPIRY_DATE <=?";
            sqlParams.add(reportCondition.getExpiryDateTo());
        } else if (!StringUtil.isEmpty(reportCondition.getExpiryDateFrom()) && !StringUtil.isEmpty(reportCondition.getExpiryDateTo())) {
            // 如果开始失效期和截止失效期都不为空的情况
            whereSql += " AND " + tableAlias + ".EXPIRY_DATE BETWEEN ? AND ? ";
            sqlParams.add(reportCondition.getExpiryDateFrom());
            sqlParams.add(reportCondition.getExpiryDateTo());
        }
        // 如果开始经济业务日期不为空，截止经济业务日期为空的情况
        if (!StringUtil.isEmpty(reportCondition.getBussDateFrom()) && StringUtil.isEmpty(reportCondition.getBussDateTo())) {
            whereSql += " AND " + tableAlias + ".BUSS_DATE >=?";
            sqlParams.add(reportCondition.getBussDateFrom());
        } else if (StringUtil.isEmpty(reportCondition.getBussDateFrom()) && !StringUtil.isEmpty(reportCondition.getBussDateTo())) {
            // 如果开始经济业务日期为空，截止经济业务日期不为空的情况
            whereSql += " AND " + tableAlias + ".BUSS_DATE <=?";
            sqlParams.add(reportCondition.getBussDateTo());
        } else if (!StringUtil.isEmpty(reportCondition.getBussDateFrom()) && !StringUtil.isEmpty(reportCondition.getBussDateTo())) {
            // 如果开始经济业务日期和截止经济业务日期都不为空的情况
            whereSql += " AND " + tableAlias + ".BUSS_DATE BETWEEN ? AND ? ";
            sqlParams.add(reportCondition.getBussDateFrom());
            sqlParams.add(reportCondition.getBussDateTo());
        }
        // 添加票据号
        if (!StringUtil.isEmpty(reportCondition.getBillNo())) {
            whereSql += " AND " + tableAlias + ".BILL_NO = ? ";
            sqlParams.add(reportCondition.getBillNo());
        }
        // 添加票据日期
        if (!StringUtil.isEmpty(reportCondition.getBillDate())) {
            whereSql += " AND " + tableAlias + ".BILL_DATE = ? ";
            sqlParams.add(reportCondition.getBillDate());
        }
    }
    
    /**
     * 统计年月(科目)发生额汇总情况
     * @return
     * @throws GalReportException
     */
    protected List<RowBeanJournal> getSumYearData() throws GalReportException {
        // Rebuilds whereSql and sqlParams and adds the voucher filters, then sums debit, credit,
        // currency and quantity per period from the start date to the end date.
        initWhereSql();
        initWhereSqlVoucher();
        String subSqlSelectGroup = getSqlSelectGroupField();
        subSqlSelectGroup = (subSqlSelectGroup.length() >= 2) ? ("," + subSqlSelectGroup) : subSqlSelectGroup;
        String sqlVoucher = "select max( AGY_CODE ) AGY_CODE, max( ACB_CODE ) ACB_CODE,max( PERD ) VOU_MONTH, sum( DR_AMT ) D_STAD_AMT, sum( CR_AMT ) C_STAD_AMT, "
                + "sum( CURDR_AMT ) D_CURR_AMT, sum( CURCR_AMT ) C_CURR_AMT, sum( QTYDR_AMT ) D_QTY, sum( QTYCR_AMT ) C_QTY " + subSqlSelectGroup;

        sqlVoucher += " from " + getSqlVoucherTable() + tableAlias + " where " + whereSql
                + String.format(" AND " + tableAlias + ".VOU_DATE <='%s' ", escapeSqlLiteral(reportCondition.getEndDate()))
                + " GROUP BY " + tableAlias + ".PERD " + subSqlSelectGroup
                + " ORDER BY " + tableAlias + ".PERD";
        List<Map<String, Object>> mapList = getQueryResultListMap(sqlVoucher, getSqlParams());
        // 获取指定科目数据
        mapList = filterMapListByCondition(mapList);
        // startMonth is the month of the start date as DateUtil.getMonth returns it. Periods
        // numbered at or below it are relabelled to it, so groupSumByQryItemColumn merges them
        // into one start-month row.
        String startMonth = DateUtil.getMonth(reportCondition.getStartDate());
        // 不晚于查询开始期的期间，统一变更为查询开始期
        mapList.stream().filter(m -> m.get("VOU_MONTH") != null && Integer.parseInt(startMonth) >= Integer.parseInt(m.get("VOU_MONTH").toString()))
                .forEach(m -> m.put("VOU_MONTH", startMonth));
        //实现同一期发生额合并
        mapList = GalBalReportGroupUtil.groupSumByQryItemColumn(Arrays.asList("AGY_CODE", "ACB_CODE","VOU_MONTH"), mapList, new ColumnInfoGalJournal(reportCondition).getNumbericColumnInfos());
        
        // An empty result still yields one row for the start month, agency and book with no
        // amounts, so later steps always get a non-empty list.
        if(CollectionUtils.isEmpty(mapList)) {
            Map<String, Object> minMonth = new HashMap<>();
            minMonth.put("AGY_CODE", reportCondition.getAgyCode());
            minMonth.put("ACB_CODE", reportCondition.getAcbCode());
            minMonth.put("VOU_MONTH", startMonth);
            mapList.add(minMonth);
        }
        
        List<RowBeanJournal> voucherRows = MapUtil.map2Bean(new RowBeanJournal(), mapList);
        voucherRows = voucherRows == null ? new ArrayList<RowBeanJournal>() : voucherRows;
        sqlParams.clear();
        return voucherRows;
    }

    /**
     * Sums debit and credit activity per fiscal year for periods 1 up to, but not including, the
     * start period, for the year-to-date rows. With a voucher type selected it returns an empty
     * map, so year-to-date starts at zero.
     */
    protected Map<String, Object> getDataAccrual() throws GalReportException {
        //没有指定凭证类型才去查询发生额
        if(!ObjectUtils.isEmpty(reportCondition.getVouType())) {
            return new HashMap<>();
        }
            
        String beginFisperdSql = tableAlias+".PERD>=1 AND " + tableAlias+".PERD<?";
        // 添加是否需要包含结转凭证
        if(!reportCondition.isIncludeJz()) {
            beginFisperdSql += " AND VOU_KIND <> 'C' ";
        }
        String groupBySql = " GROUP BY A.FISCAL ";
        // The base filter's parameters come first and the start period binds the final PERD<?, so
        // whereSql must still be the base filter from initWhereSql when this runs.
        String sqlBeginBal = getSqlAccoBeginBal() + " AND " + whereSql + " AND " + beginFisperdSql + groupBySql;
        List<Object> beginBalanceParas = (List<Object>) cloneSqlParams();
        Integer startFisPerd = ReportConditionUtil.getInstance().getStartFisperd(reportCondition);
        beginBalanceParas.add(startFisPerd);
        List<Map<String, Object>> mapList = getQueryResultListMap(sqlBeginBal, beginBalanceParas);
        // 获取指定科目数据
        mapList = filterMapListByCondition(mapList);
        List<RowBeanJournal> accrualRows = MapUtil.map2Bean(new RowBeanJournal(), mapList);
        accrualRows = accrualRows == null ? new ArrayList<RowBeanJournal>() : accrualRows;
        if(CollectionUtils.isEmpty(accrualRows)) {
            return new HashMap<>();
        }

        Map<String, Object> beginAccrualMap = new HashMap<String, Object>();
        int size = accrualRows.size();
        for (int idx = 0; idx < size; idx++) {
            RowBeanJournal row = accrualRows.get(idx);
            // The query groups by A.FISCAL, so each fiscal year maps to one row.
            beginAccrualMap.put(row.getFISCAL().toString(), row);
        }
        return beginAccrualMap;
    }

    /**
     * Period-based counterpart of getDataBeginBal: the opening balance is debit minus credit over
     * periods 0 up to the start period. When opening vouchers are hidden, VOU_KIND 'B' entries of
     * the start period also count. Debit 900 and credit 400 give an opening balance of 500.
     */
    protected Map<String, Object> getDataBeginFiscalBal() {
        Integer startFisPerd = ReportConditionUtil.getInstance().getStartFisperd(reportCondition);
        String whereSqlBeginBal;
        if(reportCondition.isShowBeginVoucher()) {
            whereSqlBeginBal = " " + tableAlias+".PERD>=0 AND " + tableAlias+".PERD<?";
        } else {
            // 不显示则期初取上期期末
            whereSqlBeginBal = " " + tableAlias+".PERD>=0 AND (( " + tableAlias+".PERD<? ) OR ( " + tableAlias+".PERD=? AND VOU_KIND = 'B' ))";
        }
        // 添加是否需要包含结转凭证
        if(!reportCondition.isIncludeJz()) {
            whereSqlBeginBal += " AND VOU_KIND <> 'C' ";
        }
        String groupField = "";
        Map<String, String> map = getSqlGroupField();
        // The group fragment starts with a space, so trim() tests whether any group field exists
        // before the comma is added.
        if (!CollectionUtils.isEmpty(map) && !ObjectUtils.isEmpty(map.get("group").trim())) {
            groupField = "," + map.get("group");
        }
        String groupBySql = " GROUP BY A.FISCAL, A.AGY_CODE, A.ACB_CODE" + groupField;
        String orderBySql = " ORDER BY A.FISCAL, A.AGY_CODE, A.ACB_CODE" + groupField;
        List<Object> beginBalanceParas = (List<Object>) cloneSqlParams();
        beginBalanceParas.add(startFisPerd);
        // The PERD=? placeholder exists only in the hidden-opening-voucher clause, so the start
        // period is bound twice only in that case.
        if(!reportCondition.isShowBeginVoucher()) {
            // 不显示则期初取上期期末
            beginBalanceParas.add(startFisPerd);
        }
        String sqlBeginBal = getSqlAccoBeginBal() + " AND " + whereSql + " AND " + whereSqlBeginBal + groupBySql + orderBySql;
        List<Map<String, Object>> mapList = getQueryResultListMap(sqlBeginBal, beginBalanceParas);
        // 获取指定科目数据
        mapList = filterMapListByCondition(mapList);
        List<RowBeanJournal> balanceRows = MapUtil.map2Bean(new RowBeanJournal(), mapList);
        balanceRows = balanceRows == null ? new ArrayList<RowBeanJournal>() : balanceRows;
        // 添加核算项目名称
        reportFcqUtil.appendRowAcitemName((List) balanceRows, reportCondition);
        
        Map<String, Object> beginBalMap = new HashMap<String, Object>();
        if (!CollectionUtils.isEmpty(balanceRows)) {
            int size = balanceRows.size();
            for (int idx = 0; idx < size; idx++) {
                RowBeanJournal row = balanceRows.get(idx);
                // Every balance row is restamped with the start period and the first day of its
                // month, so it merges as an opening row.
                row.setPERD(startFisPerd);
                row.setVOU_MONTH(startFisPerd.toString());
                row.setVOU_DATE(DateUtil.getFirstDayOfMonth(reportCondition.getFiscal(), startFisPerd.toString()));
                row.setDESCPT(RowBeanUtil.createBegBalDescptJournal(startFisPerd));
                row.setROW_TYPE(RowBean.ROW_TYPE_BEG);
                // 初期余额 = 同期发生额（借） - 同期发生额（贷）
                Number nTempNumber = NumberTools.subtract(row.getD_STAD_AMT(), row.getC_STAD_AMT());
                row.setB_STAD_AMT((BigDecimal) nTempNumber);
                nTempNumber = NumberTools.subtract(row.getD_CURR_AMT(), row.getC_CURR_AMT());
                row.setB_CURR_AMT((BigDecimal) nTempNumber);
                nTempNumber = NumberTools.subtract(row.getD_QTY(), row.getC_QTY());
                row.setB_QTY((BigDecimal) nTempNumber);
                // This exchange rate uses NumberTools' default precision, while getDataBeginBal
                // passes the condition's rate decimals.
                row.setEX_RATE((BigDecimal) NumberTools.divide(row.getB_STAD_AMT(), row.getB_CURR_AMT()));
                // 清空原借/贷的STADAMT/CURRAMT
                row.setD_STAD_AMT(null);
                row.setD_CURR_AMT(null);
                row.setD_QTY(null);
                row.setC_STAD_AMT(null);
                row.setC_CURR_AMT(null);
                row.setC_QTY(null);
            }
        } else {
            //保证期初行显示
            RowBeanJournal emptyBalance = new RowBeanJournal();
            emptyBalance.setPERD(startFisPerd);
            emptyBalance.setVOU_MONTH(startFisPerd.toString());
            emptyBalance.setVOU_DATE(DateUtil.getFirstDayOfMonth(reportCondition.getFiscal(), startFisPerd.toString()));
            emptyBalance.setDESCPT(RowBeanUtil.createBegBalDescptJournal(startFisPerd));
            emptyBalance.setROW_TYPE(RowBean.ROW_TYPE_BEG);
            emptyBalance.setAGY_CODE("");
            emptyBalance.setAGY_NAME("");
            emptyBalance.setACCT_NAME("");
            balanceRows = Lists.newArrayList();
            balanceRows.add(emptyBalance);
        }
        beginBalMap.put(reportCondition.getFiscal(), balanceRows);
        return beginBalMap;
    }

    /**
     * 获取期初余额（按年初至查询开始日期的发生额计算）
     *
     * @return
     */
    protected Map<String, Object> getDataBeginBal() {
        // Computes the opening balance per agency, book and group field from vouchers dated from
        // the first day of the fiscal year up to just before the start date, so a start date in
        // mid-month includes the earlier days of that month. Each row becomes an opening row of
        // the start period with balance = debit - credit, and its debit and credit fields are
        // cleared.
        Integer startFisPerd = ReportConditionUtil.getInstance().getStartFisperd(reportCondition);
        Map<String, Object> beginBalMap = new HashMap<String, Object>();
        if(!ObjectUtils.isEmpty(reportCondition.getVouType())) {
            //指定凭证类型时不计算期初余额，仅返回空期初行
            RowBeanJournal emptyBalance = buildEmptyBalance(startFisPerd);
            List<RowBeanJournal> rowsBalaceList = Lists.newArrayList();
            rowsBalaceList.add(emptyBalance);
            beginBalMap.put(reportCondition.getFiscal(), rowsBalaceList);
            return beginBalMap;
        }
        
        String whereSqlBeginBal = " ";
        // 添加是否需要包含结转凭证
        if(!reportCondition.isIncludeJz()) {
            whereSqlBeginBal += " AND VOU_KIND <> 'C' ";
        }
        
        String groupField = "";
        Map<String, String> map = getSqlGroupField();
        if (!CollectionUtils.isEmpty(map) && !ObjectUtils.isEmpty(map.get("group").trim())) {
            groupField = "," + map.get("group");
        }
        String groupBySql = " GROUP BY " + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, " + tableAlias + ".ACB_CODE" + groupField;
        String orderBySql = " ORDER BY " + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, " + tableAlias + ".ACB_CODE" + groupField;
        // The parameters are copied from sqlParams so the shared list is not changed, and the
        // start period is appended after the base values.
        List<Object> beginBalanceParas = (List<Object>) cloneSqlParams();
        beginBalanceParas.add(startFisPerd);
        if(!reportCondition.isShowBeginVoucher()) {
            // 不显示则期初取上期期末
            beginBalanceParas.add(startFisPerd);
        }
        // The SQL from getSqlAccoDailyBeginBal ends inside its own outer where clause, so whereSql
        // and the voucher-kind clause are appended after AND.
        String sqlBeginBal = getSqlAccoDailyBeginBal() + " AND " + whereSql + whereSqlBeginBal + groupBySql + orderBySql;
        List<Map<String, Object>> mapList = getQueryResultListMap(sqlBeginBal, beginBalanceParas);
        // 获取指定科目数据
        mapList = filterMapListByCondition(mapList);
        List<RowBeanJournal> balanceRows = MapUtil.map2Bean(new RowBeanJournal(), mapList);
        balanceRows = balanceRows == null ? new ArrayList<RowBeanJournal>() : balanceRows;
        
        if (!CollectionUtils.isEmpty(balanceRows)) {
            int size = balanceRows.size();
            for (int idx = 0; idx < size; idx++) {
                RowBeanJournal row = balanceRows.get(idx);
                row.setPERD(startFisPerd);
                row.setVOU_MONTH(startFisPerd.toString());
                row.setVOU_DATE(DateUtil.getFirstDayOfMonth(reportCondition.getFiscal(), startFisPerd.toString()));
                row.setDESCPT(RowBeanUtil.createBegBalDescptJournal(startFisPerd));
                row.setROW_TYPE(RowBean.ROW_TYPE_BEG);
                // 初期余额 = 同期发生额（借） - 同期发生额（贷）
                Number nTempNumber = NumberTools.subtract(row.getD_STAD_AMT(), row.getC_STAD_AMT());
                row.setB_STAD_AMT((BigDecimal) nTempNumber);
                nTempNumber = NumberTools.subtract(row.getD_CURR_AMT(), row.getC_CURR_AMT());
                row.setB_CURR_AMT((BigDecimal) nTempNumber);
                nTempNumber = NumberTools.subtract(row.getD_QTY(), row.getC_QTY());
                row.setB_QTY((BigDecimal) nTempNumber);
                // Rate is balance over currency balance, rounded to the condition's rate decimals;
                // 7000 over 1000 gives 7.
                row.setEX_RATE((BigDecimal) NumberTools.divide(row.getB_STAD_AMT(), row.getB_CURR_AMT(), reportCondition.getRateDepls()));
                // 清空原借/贷的STADAMT/CURRAMT
                row.setD_STAD_AMT(null);
                row.setD_CURR_AMT(null);
                row.setD_QTY(null);
                row.setC_STAD_AMT(null);
                row.setC_CURR_AMT(null);
                row.setC_QTY(null);
            }
        } else {
            //保证期初行显示
            RowBeanJournal emptyBalance = buildEmptyBalance(startFisPerd);
            balanceRows = Lists.newArrayList();
            balanceRows.add(emptyBalance);
        }
        beginBalMap.put(reportCondition.getFiscal(), balanceRows);
        return beginBalMap;
    }
    
    /**
     * Opening row for the start period, dated on the first day of that month, with no amounts and
     * blank agency and account names.
     */
    protected RowBeanJournal buildEmptyBalance(Integer startFisPerd) {
        RowBeanJournal emptyBalance = new RowBeanJournal();
        emptyBalance.setPERD(startFisPerd);
        emptyBalance.setVOU_MONTH(startFisPerd.toString());
        emptyBalance.setVOU_DATE(DateUtil.getFirstDayOfMonth(reportCondition.getFiscal(), startFisPerd.toString()));
        emptyBalance.setDESCPT(RowBeanUtil.createBegBalDescptJournal(startFisPerd));
        emptyBalance.setROW_TYPE(RowBean.ROW_TYPE_BEG);
        emptyBalance.setAGY_CODE("");
        emptyBalance.setAGY_NAME("");
        emptyBalance.setACCT_NAME("");
        return emptyBalance;
    }

    protected String getSubSqlGroupBy() {
        // Groups by fiscal year, agency, book and account, plus currency when rptStyle equals
        // GalReportConstant.WAIBI.
        String groupBy = " GROUP BY " + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, " + tableAlias + ".ACB_CODE," + tableAlias + ".ACO_CODE " + getSubSqlCurCode();
        return groupBy;
    }

    protected String getSubSqlCurCode() {
        if (GalReportConstant.WAIBI.intValue() == reportCondition.getRptStyle()) {
            return " ," + tableAlias + ".CUR_CODE ";
        }
        else
            return "";
    }

    /**
     * Selects fiscal year, agency, book, the group columns, and summed debit, credit, currency and
     * quantity from the balance table joined to MAD_ACO as A on fiscal year, agency, book and
     * account code. The string ends inside the where clause, so callers append AND conditions and
     * their own GROUP BY.
     */
    protected String getSqlAccoBeginBal() {
        Map<String, String> map = getSqlGroupField();
        String selectSql = map.get("select");
        // The select fragment always begins with a space; a comma is appended only when it holds
        // columns.
        if (!CollectionUtils.isEmpty(map) && !ObjectUtils.isEmpty(selectSql.trim())) {
            selectSql += ",";
        }
        String sqlBeginBal = new StringBuilder().append("select A.FISCAL,max(A.AGY_CODE) AGY_CODE,max(A.ACB_CODE) ACB_CODE,")
                .append(selectSql)
                .append(" sum(DR_AMT) D_STAD_AMT, sum(CR_AMT) C_STAD_AMT, sum(CURDR_AMT) D_CURR_AMT, sum(CURCR_AMT) C_CURR_AMT, sum(QTYDR_AMT) D_QTY, sum(QTYCR_AMT) C_QTY from ")
                .append(getSqlBalTable() + " ").append(tableAlias).append(", ")
                .append("MAD_ACO" + " ")
                // aco
                .append("A")
                .append(" where ")
                .append(tableAlias).append(".FISCAL=")
                .append("A").append(".FISCAL AND ")
                .append(tableAlias).append(".AGY_CODE=")
                .append("A").append(".AGY_CODE AND ")
                .append(tableAlias).append(".ACB_CODE=")
                .append("A").append(".ACB_CODE AND ")
                .append(tableAlias).append(".ACO_CODE =")
                .append("A").append(".MAD_CODE ").toString();
        String acaCode = reportCondition.getAcaCode();
        acaCode = ReportConditionUtil.getInstance().isEqualsValueALL(acaCode) ? null : acaCode;
        // A specific ACA_CODE is inlined with its quotes doubled; the value that stands for all
        // codes adds no filter.
        if (!StringUtil.isEmpty(acaCode)) {
            sqlBeginBal += " AND A.ACA_CODE = '" + escapeSqlLiteral(acaCode) + "' ";
        }
        return sqlBeginBal;
    }

    protected String getSqlAccoDailyBeginBal() {
        // Start of the window: the fiscal year followed by -01-01, the first day of that year.
        String curYearStartDate = escapeSqlLiteral(reportCondition.getFiscal()) + "-01-01";
        String startDate = escapeSqlLiteral(reportCondition.getStartDate());
        Map<String, String> map = getSqlGroupField();
        String selectSql = map.get("select");
        if (!CollectionUtils.isEmpty(map) && !ObjectUtils.isEmpty(selectSql.trim())) {
            selectSql += ",";
        }
        // This local whereSql shadows the field, so building the date window here leaves the
        // report's base filter untouched.
        String whereSql;
        if (reportCondition.isShowBeginVoucher()) {
            whereSql = " D.VOU_DATE >= " + String.format("'%s'", curYearStartDate) + " AND D.VOU_DATE < " + String.format("'%s'", startDate);
        } else {
            // 不显示则期初取上期期末
            whereSql = " D.VOU_DATE >= " + String.format("'%s'", curYearStartDate) + " AND (( D.VOU_DATE < " + String.format("'%s'", startDate) + " ) OR ( D.VOU_DATE=" + String.format("'%s'", startDate) + " AND D.VOU_KIND = 'B' ))";
        }
        // The date window goes inside the subquery, getSubGroupBegBal closes it, and the outer
        // columns are read through tableAlias.
        String sqlBeginBal = "select " + tableAlias + ".FISCAL,max(" + tableAlias + ".AGY_CODE) AGY_CODE,max(" + tableAlias + ".ACB_CODE) ACB_CODE,"
                + selectSql + " sum(DR_AMT) D_STAD_AMT, sum(CR_AMT) C_STAD_AMT, sum(CURDR_AMT) D_CURR_AMT, sum(CURCR_AMT) C_CURR_AMT, sum(QTYDR_AMT) D_QTY, sum(QTYCR_AMT) C_QTY "
                + getSqlDailyAssBegBalTable() + " AND " + whereSql + getSubGroupBegBal() + " " + tableAlias + "  ";
        String acaCode = ReportConditionUtil.getInstance().isEqualsValueALL(reportCondition.getAcaCode()) ? null : reportCondition.getAcaCode();
        if (!StringUtil.isEmpty(acaCode)) {
            sqlBeginBal += " where " + tableAlias + ".ACA_CODE = '" + escapeSqlLiteral(acaCode) + "' ";
        }
        else {
            // "where 1=1" lets getDataBeginBal append its filters after AND in every case.
            sqlBeginBal += " where 1=1 ";
        }
        return sqlBeginBal;
    }

    protected String getSubGroupBegBal() {
        // ReportDBTools supplies the extra group columns under "group"; they follow the fixed list
        // before the two closing parentheses and the alias.
        Map<String, Object> dataMap = ReportDBTools.getDataMap(reportCondition);
        String group = (String) dataMap.get("group");
        String balGroupCond = SQL_GAL_UNPOSTBALANCE_PART_GROUP + group + " ) a )";
        return balGroupCond;
    }

    /**
     * Returns "select" and "group" fragments, each starting with a space. Auxiliary group fields
     * marked as columns are grouped and selected with max(), and column query items add max() of
     * their name field and, except for ACO, of their code field. With no auxiliary group fields,
     * both fragments are a single space and query items are ignored.
     */
    protected Map<String, String> getSqlGroupField() {
        // 相同科目，但是核算项目代码或是实体（不一样，将金额汇总后再显示）
        String groupSql = " ";
        String selectSql = " ";
        List<String> groups = Lists.newArrayList();
        List<String> selects = Lists.newArrayList();
        if (assGroupCodeFieldList != null && assGroupCodeFieldList.size() > 0) {
            int size = assGroupCodeFieldList.size();
            for (int idx = 0; idx < size; idx++) {
                String groupCode = assGroupCodeFieldList.get(idx);
                Boolean isColumn = assGroupCodeFieldMap.get(groupCode);
                // assGroupCodeFieldMap must hold a flag for every listed field; fields flagged
                // false are not grouped.
                if(!StringUtil.isEmpty(groupCode) && isColumn) {
                    groups.add(tableAlias + "." + groupCode);
                    selects.add("max(" + tableAlias + "." + groupCode + ") " + groupCode);
                }
            }
            List<ReportQueryItem> queryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);
            for(ReportQueryItem item: queryItems) {
                String itemTypeName = RowBeanUtil.getNameFieldName(item.getItemType());
                String itemTypeCode = RowBeanUtil.getCodeFieldName(item.getItemType());
                if(!"ACO".equals(item.getItemType())) {
                    selects.add("max(" + tableAlias + "." + itemTypeCode + ") " + itemTypeCode);
                }
                selects.add("max(" + tableAlias + "." + itemTypeName + ") " + itemTypeName);
            }
        }
        groupSql += String.join(",", groups);
        selectSql += String.join(",", selects);

        Map<String, String> map = new HashMap<>();
        map.put("select", selectSql);
        map.put("group", groupSql);
        return map;
    }

    @Override
    protected void initWhereSql() {
        // Resets whereSql to the four base filters and appends their values to sqlParams in the
        // same order. It appends without clearing, so sqlParams must be empty beforehand for the
        // placeholders to line up.
        whereSql = " " + tableAlias + ".FISCAL=? AND " + tableAlias + ".AGY_CODE=? AND " + tableAlias + ".ACB_CODE=? AND " + tableAlias + ".MOF_DIV_CODE=? ";
        addSqlParam(reportCondition.getFiscal());
        addSqlParam(reportCondition.getAgyCode());
        addSqlParam(reportCondition.getAcbCode());
        addSqlParam(reportCondition.getMofDivCode());
        // The currency filter applies only when a currency is set and rptStyle is not
        // GalReportConstant.SANLAN.
        if (!StringUtil.isEmpty(reportCondition.getCurCode()) && GalReportConstant.SANLAN.intValue() != reportCondition.getRptStyle()) {
            whereSql += "  AND " + tableAlias + ".CUR_CODE=? ";
            addSqlParam(reportCondition.getCurCode());
        }

        List<ReportQueryItem> qryItems = reportCondition.getQryItems();
        // The account restriction for selected item types is added before the per-item conditions.
        initWhereSqlAtomNull(qryItems);
        if (qryItems != null && qryItems.size() > 0) {
            int size = qryItems.size();
            for (int idx = 0; idx < size; idx++) {
                ReportQueryItem qryItem = qryItems.get(idx);
                initWhereSqlAss(qryItem);
            }
        }
    }

    /**
     * Restricts to accounts configured with every selected non-ACO item type. With types X and Y
     * selected, an account set up for X, Y and Z is kept, and one with only X is dropped. If no
     * account qualifies, the filter becomes ACO_CODE is null.
     */
    private void initWhereSqlAtomNull(List<ReportQueryItem> qryItems) {
        List<ReportQueryItem> nonAcoItems = qryItems.stream().filter(qryItem -> !"ACO"
                .equals(qryItem.getItemType()))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(nonAcoItems)) {
            return;
        }
        // 条件多选核算项目类型可查询到不属于该核算项目类型的科目
        List<String> acitemTypes = nonAcoItems.stream().map(ReportQueryItem::getItemType).collect(Collectors.toList());

        // 按照ACO科目分组
        MadAcoAcitemQO acoAcitemQO = new MadAcoAcitemQO(Integer.parseInt(reportCondition.getFiscal()),
                reportCondition.getAgyCode(), reportCondition.getAcbCode(), reportCondition.getMofDivCode());
        acoAcitemQO.setTenantId(reportCondition.getTenantId());
        acoAcitemQO.setAcitemTypeCodeList(acitemTypes);
        // Accounts are loaded with their item-type links for the selected types, grouped by
        // account code.
        Map<String, List<MadAcoAcitem>> acitemsByAco = selectAcoAcitemGroupByAco(acoAcitemQO);
        if (CollectionUtils.isEmpty(acitemsByAco)) {
            whereSql += " AND " + tableAlias + ".ACO_CODE is null ";
            return;
        }
        //过滤符合条件的科目
        List<String> acitemAcoCodes = new ArrayList<>();
        acitemsByAco.forEach((acoCode, madAcoAcitems) -> {
            if (!CollectionUtils.isEmpty(acitemTypes)) {
                List<String> acitemTypeCodes = madAcoAcitems.stream().map(MadAcoAcitem::getAcitemTypeCode).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(acitemTypeCodes) && acitemTypeCodes.containsAll(acitemTypes)) {
                    acitemAcoCodes.add(acoCode);
                }
            }
        });
        if (CollectionUtils.isEmpty(acitemAcoCodes)) {
            whereSql += " AND " + tableAlias + ".ACO_CODE is null ";
        } else {
            whereSql += " AND ( " + getPartitionAcoCodesSql(acitemAcoCodes) + " )";
        }
    }

    /**
     * Builds OR-joined IN lists of quoted codes from the chunks that MadUtils.getPartitionIdsList
     * returns: two chunks give alias.ACO_CODE IN ('a','b') OR alias.ACO_CODE IN ('c'). Codes are
     * inlined, not bound.
     */
    private String getPartitionAcoCodesSql(List<String> acitemAcoCodes) {
        StringBuffer acoBuffer = new StringBuffer();
        List<List<String>> acosList = MadUtils.getPartitionIdsList(acitemAcoCodes);
        for (int i = 0; i < acosList.size(); i++) {
            List<String> acos = acosList.get(i);
            acoBuffer.append(tableAlias + ".ACO_CODE IN ( ");
            acoBuffer.append("'" + Joiner.on("','").join(acos) + "'");
            acoBuffer.append(" )");
            if (i != acosList.size() - 1) {
                acoBuffer.append(" OR ");
            }
        }
        return acoBuffer.toString();
    }

    /**
     * When counter accounts are selected, keeps only rows whose counter account buildDAco found
     * among them; otherwise the list is returned unchanged.
     */
    protected List<RowBeanJournal> filterByDacco(List<RowBeanJournal> vouchers) {
        if (CollectionUtils.isEmpty(reportCondition.getDAccoList())) {
            return vouchers;
        }

        List<RowBeanJournal> filterRes = vouchers.stream().filter(row -> row.getDAcoMap()!=null).collect(Collectors.toList());

        return filterRes;
    }

    /**
     * 转义拼入SQL字符串常量的值中的单引号
     */
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote so the value stays one SQL string literal: a'b becomes a''b.
        // null passes through, and String.format then writes the text null.
        return value == null ? null : value.replace("'", "''");
    }
    
}
