/*
 * Builds the voucher comprehensive-query journal report for a list of agency/account-book pairs.
 * getReportData takes one of two paths. In the database-grouped path, this instance runs
 * buildReportData. Otherwise it submits one task per pair to a shared static thread pool, each
 * task with its own deep-copied condition, then merges and groups the results. buildReportData
 * fills whereSql through initWhereSql, then loads opening balances, accruals, voucher rows and
 * yearly sums and assembles them with formData. Voucher rows are fetched in chunks of pairs,
 * filtered by query-item code prefixes, then sorted and enriched.
 */
package com.soldanix.gal.service.report.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.dao.report.GalFcqJournalDao;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.entity.report.row.RowBeanJournal;
import com.soldanix.gal.qo.report.FcqJournalQO;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalJournal;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.ReportFcqUtil;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.gal.service.report.util.inner.IReportFcqUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 凭证综合查询
 *      查询条件只有ACO类型时，查询凭证明细；
 *      否则查询凭证辅助项数据
 */
@Scope(value = "prototype")
@Service
@Indexed
public class GalJournalFcqReportDataService extends GalJournalAccReportDataService {
    private static final Logger log = LoggerFactory.getLogger(GalJournalFcqReportDataService.class);
    // 线程池数量，较小
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(5, 10, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1000));
    // 每次 IN agy sql 查询最多处理条数
    private static final int MAX_AGY_PARTITION_SIZE = 25;
    @Autowired
    private IReportFcqUtil reportFcqUtil;
    @Autowired
    private GalFcqJournalDao galFcqJournalDao;

    @Override
    public List<TableColumnInfo> getColumnInfo(){
        // The column layout depends on the current reportCondition, so it is built fresh on each
        // call.
        return new ColumnInfoGalJournal(reportCondition).getColumnInfo();
    }

    @Override
    protected RowBeanJournal getRowBeanT() {
        // Supplies the concrete row type to the base class.
        return new RowBeanJournal();
    }

    @Override
    public List<RowBeanJournal> getReportData() {
        List<Map<String, Object>> agyAcbInfos = reportCondition.getAgyAcbInfo();
        // A null or empty pair list returns an empty report without touching the database or the
        // thread pool.
        if (CollectionUtils.isEmpty(agyAcbInfos)){
            return Lists.newArrayList();
        }
        List<RowBeanJournal> data = Lists.newArrayList();
        // 数据库分组
        if (reportCondition.isGroupByAgy()){
            List<RowBeanJournal> result = this.buildReportData();
            return result;
        }
        List<Future<List<RowBeanJournal>>> futures = Lists.newArrayList();
        agyAcbInfos.stream().forEach(agyAcbInfo -> {
            // Each task gets its own deep copy, so setting the agency, book and dates below never
            // changes the shared reportCondition or another task's copy.
            ReportCondition agyCondition = PropertyUtil.deepCopy(reportCondition);
            // Only the start date is checked. When it has no day part, a year-month value such as
            // YYYY-MM becomes the range YYYY-MM-01 to YYYY-MM-31 on both bounds.
            if (StringUtil.isEmpty(DateUtil.getDayOfMonth(agyCondition.getStartDate()))){
                agyCondition.setStartDate(agyCondition.getStartDate() + "-01");
                agyCondition.setEndDate(agyCondition.getEndDate() + "-31");
            }
            agyCondition.setAgyCode((String) agyAcbInfo.get("agyCode"));
            agyCondition.setAcbCode((String) agyAcbInfo.get("acbCode"));
            agyCondition.setMofDivCode((String) agyAcbInfo.get("mofDivCode"));
            // The submitted task builds the rows for this single pair from the copied condition;
            // its Future is kept so the results can be joined later.
            Future<List<RowBeanJournal>> future = threadPoolExecutor.submit(new GalJournalReportDataAsyncService(agyCondition));
            futures.add(future);
        });
        // Futures are awaited in submission order, so the merged rows follow the order of
        // agyAcbInfos. The first failure stops the join; tasks already submitted are not
        // cancelled.
        futures.stream().forEach(future -> {
            try {
                List<RowBeanJournal> result  = future.get();
                data.addAll(result);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before converting the interruption into an unchecked
                // exception.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            } catch (ExecutionException e) {
                // Unwraps the task's own exception so the caller sees the real cause.
                throw new IllegalStateException(e.getCause());
            }
        });
        // Grouping uses the original condition, not the per-pair copies.
        List<RowBeanJournal> result = reportFcqUtil.generateGroupData(data, reportCondition);
        return result;
    }

    /**
     * 装配报表数据
     * @return
     */
    private List<RowBeanJournal> buildReportData(){
        // Must run first, so that whereSql and the parameters added through addSqlParam are set
        // before any query below.
        this.initWhereSql();
        try {
            // 查询期初余额
            Map<String, Object> beginBalRows = this.getDataBeginBal();

            // 查询期初应计
            Map<String, Object> beginAccrualRows = this.getDataAccrual();

            // onlyAco is true only when there is exactly one column query item and its type is
            // ACO. For example, ACO plus one other item takes the auxiliary query instead.
            List<ReportQueryItem> queryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);
            // 查询条件只有项目ACO类型
            boolean onlyAco = (queryItems.size() == 1 && Objects.equals(queryItems.get(0).getItemType(), "ACO"));
            List<RowBeanJournal> dataVoucher;
            if (onlyAco) {
                dataVoucher = this.queryDetailData();
            } else {
                dataVoucher = this.queryAuxData();
            }

            // 查询各年度合计数
            List<RowBeanJournal> sumYearRows = this.getSumYearData();

            // 装配报表内存数据
            List<RowBeanJournal> resultList = this.formData(beginBalRows, beginAccrualRows, dataVoucher, sumYearRows);

            // 修正单位和账套名称
            reportFcqUtil.fixAgyAcbName((List)resultList, reportCondition, ReportFcqUtil.FIX_SCOP_AGY_ACB);

            // 修复数据
            resultList.parallelStream().filter(item -> (RowBean.ROW_TYPE_YEAR_CUM == item.getROW_TYPE().intValue() || RowBean.ROW_TYPE_MONTH_SUM == item.getROW_TYPE().intValue())).forEach(rowBean -> {
                // Year-cumulative and month-sum rows have these three fields cleared after
                // fixAgyAcbName, so the name fix never shows on summary rows.
                rowBean.setAGY_CODE("");
                rowBean.setAGY_NAME("");
                rowBean.setACCT_NAME("");
            });

            return resultList;
        } catch (GalReportException e) {
            // GalReportException is logged and rethrown unchanged; other runtime exceptions pass
            // through without this log.
            log.error("GalJournalFcqReportDataService->buildReportData", e);
            throw e;
        }
    }

    /**
     * 查询辅助项数据
     * @return
     */
    private List<RowBeanJournal> queryAuxData(){
        FcqJournalQO fcqJournalQO = this.createFcqJournalQO();
        // One query object is reused; only its pair list changes per chunk, so the fiscal year,
        // dates and flags stay the same across calls.
        List<List<Map<String, Object>>> agyAcbListPart = Lists.partition(this.reportCondition.getAgyAcbInfo(), MAX_AGY_PARTITION_SIZE);
        List<RowBeanJournal> auxResData = Lists.newArrayList();
        for (int i = 0; i < agyAcbListPart.size(); i++) {
            List<Map<String, Object>> subAgyAcbList = agyAcbListPart.get(i);
            fcqJournalQO.setAgyAcbList(subAgyAcbList);

            long startMills = System.currentTimeMillis();
            List<RowBeanJournal> auxList = galFcqJournalDao.selectVouAux(fcqJournalQO);
            long costMills = (System.currentTimeMillis() - startMills);
            // Each chunk's query time is always logged: at debug when debug is enabled, otherwise
            // at warn.
            if (log.isDebugEnabled()){
                log.debug(String.format("###_### GAL-RPT-DB-queryAuxData DB-QUERY COST: %s mills", costMills));
            } else {
                log.warn(String.format("###_### GAL-RPT-queryAuxData DB-QUERY COST: %s mills", costMills));
            }
            auxResData.addAll(auxList);
        }
        // Filtering runs on the merged rows of all chunks before sorting and field filling.
        auxResData = this.filterResData(auxResData);
        auxResData = this.fillResDataAttr(auxResData);

        return auxResData;
    }

    /**
     * 查询项目凭证
     * @return
     */
    private List<RowBeanJournal> queryDetailData(){
        FcqJournalQO fcqJournalQO = this.createFcqJournalQO();
        List<List<Map<String, Object>>> agyAcbListPart = Lists.partition(this.reportCondition.getAgyAcbInfo(), MAX_AGY_PARTITION_SIZE);
        List<RowBeanJournal> detailResData = Lists.newArrayList();
        for (int i = 0; i < agyAcbListPart.size(); i++) {
            List<Map<String, Object>> subAgyAcbList = agyAcbListPart.get(i);
            fcqJournalQO.setAgyAcbList(subAgyAcbList);
            long startMills = System.currentTimeMillis();
            // Same chunked pattern as queryAuxData, but it reads voucher detail rows through
            // selectVouDetail.
            List<RowBeanJournal> detailList = galFcqJournalDao.selectVouDetail(fcqJournalQO);
            long costMills = (System.currentTimeMillis() - startMills);
            if (log.isDebugEnabled()){
                log.debug(String.format("###_### GAL-RPT-DB-queryDetailData DB-QUERY COST: %s mills", costMills));
            } else {
                log.warn(String.format("###_### GAL-RPT-queryDetailData DB-QUERY COST: %s mills", costMills));
            }
            detailResData.addAll(detailList);
        }
        detailResData = this.filterResData(detailResData);
        detailResData = this.fillResDataAttr(detailResData);
        return detailResData;
    }

    /**
     * 过滤数据
     * @param resData
     * @return
     */
    private List<RowBeanJournal> filterResData(List<RowBeanJournal> resData){
        // Each query item that has codes narrows the current rows, so several items combine as
        // AND. Within one item, rows matching any code are kept, so its codes combine as OR. Items
        // with no codes filter nothing.
        List<ReportQueryItem> queryItems = ReportConditionUtil.getInstance().getColumnQueryItems(reportCondition);
        // 过滤辅助项
        for (ReportQueryItem queryItem : queryItems) {
            String itemType = queryItem.getItemType();
            List<String> itemCodes = queryItem.getItemCodes();
            if (!CollectionUtils.isEmpty(itemCodes)){
                String fieldCode = RowBeanUtil.getCodeFieldName(itemType);
                List<RowBeanJournal> result = Lists.newArrayList();
                for (String itemCode : itemCodes) {
                    List<RowBeanJournal> tempList = resData.stream().filter(row -> {
                        String fieldValue = (String) RowBeanUtil.getRowBeanAttribute(row, fieldCode);
                        // Prefix match: code "01" keeps rows whose field is "01" or "0105". Rows
                        // with a null field are dropped.
                        return (fieldValue != null && fieldValue.startsWith(itemCode));
                    }).collect(Collectors.toList());
                    result.addAll(tempList);
                    // Overlapping prefixes such as "01" and "011" match the same row twice;
                    // distinct, based on RowBeanJournal equality, removes the repeats.
                    result = result.stream().distinct().collect(Collectors.toList());
                }
                resData = result.stream().distinct().collect(Collectors.toList());
            }
        }
        return resData;
    }

    /**
     * 为查询结果填充属性
     * @param resData
     * @return
     */
    private List<RowBeanJournal> fillResDataAttr(List<RowBeanJournal> resData){
        // 排序
        resData = resData.stream().sorted(Comparator
                .comparing(RowBeanJournal::getVOU_DATE)
                .thenComparing((Function<RowBeanJournal, String>) RowBeanJournal::getVOU_TYPE_CODE)
                .thenComparing((Function<RowBeanJournal, String>) RowBeanJournal::getVOU_NO)
                .thenComparing((Function<RowBeanJournal, String>) RowBeanJournal::getDETAIL_SEQ)
                // 最后按ACO_CODE排序
                .thenComparing((Function<RowBeanJournal, String>) RowBean::getACO_CODE)).collect(Collectors.toList());

        // 装配
        resData.forEach(rowBean -> {
            // 借方
            if (Objects.equals(rowBean.getDR_CR(), "1")){
                // DR_CR "1" puts STAD_AMT in the debit column and "-1" puts it in the credit
                // column. Any other value leaves both columns unset.
                rowBean.setD_STAD_AMT(rowBean.getSTAD_AMT());
            } else if (Objects.equals(rowBean.getDR_CR(), "-1")){
                // 贷方
                rowBean.setC_STAD_AMT(rowBean.getSTAD_AMT());
            }
            // VOU_MONTH and VOU_DAY are derived from the voucher date string through DateUtil,
            // after the list has been sorted by that same date.
            String vouDate = rowBean.getVOU_DATE();
            rowBean.setDESCPT(rowBean.getVOU_DETAIL_DESC());
            rowBean.setVOU_MONTH(DateUtil.getMonth(vouDate));
            rowBean.setVOU_DAY(DateUtil.getDayOfMonth(vouDate));
        });

        return resData;
    }

    @Override
    protected void initWhereSql() {
        // 按年度、单位代码和账套代码设置查询条件
        List<Map<String, Object>> agencyAcctInfos = this.reportCondition.getAgyAcbInfo();
        // Builds one OR'd group per pair, adding three parameters in placeholder order, with the
        // fiscal year repeated each time. Two pairs give "( (FISCAL=? AND AGY_CODE=? AND
        // ACB_CODE=?) OR (...) )" with six parameters.
        if (null != agencyAcctInfos && agencyAcctInfos.size() > 0) {
            whereSql = " ( ";
            for (int i = 0; i < agencyAcctInfos.size(); i++) {
                String agyCode = (String)agencyAcctInfos.get(i).get("agyCode");
                String acbCode = (String)agencyAcctInfos.get(i).get("acbCode");
                if (i > 0) {
                    whereSql = whereSql + " OR ("+tableAlias+".FISCAL=? AND "+tableAlias+".AGY_CODE=? AND "+tableAlias+".ACB_CODE=?) ";
                    this.addSqlParam(this.reportCondition.getFiscal());
                    this.addSqlParam(agyCode);
                    this.addSqlParam(acbCode);
                } else {
                    whereSql = whereSql + " ("+tableAlias+".FISCAL=? AND "+tableAlias+".AGY_CODE=? AND "+tableAlias+".ACB_CODE=?) ";
                    this.addSqlParam(this.reportCondition.getFiscal());
                    this.addSqlParam(agyCode);
                    this.addSqlParam(acbCode);
                }
            }
            whereSql = whereSql + " ) ";
        }

        // 设置记账币种
        if (!StringUtil.isEmpty(this.reportCondition.getCurCode()) && GalReportConstant.SANLAN.intValue() != this.reportCondition.getRptStyle()) {
            // The currency filter applies only when a currency code is set and the report style is
            // not SANLAN.
            whereSql = whereSql+"  AND "+this.tableAlias+".CUR_CODE=? ";
            this.addSqlParam(this.reportCondition.getCurCode());
        }

        // 省区代码
        if (!StringUtil.isEmpty(this.reportCondition.getMofDivCode())) {
            // Every AND clause appends its parameter right after its placeholder, so parameter
            // order keeps matching the SQL text.
            whereSql = whereSql+"  AND "+this.tableAlias+".MOF_DIV_CODE=? ";
            this.addSqlParam(this.reportCondition.getMofDivCode());
        }

        // 租户
        if (!StringUtil.isEmpty(this.reportCondition.getTenantId())) {
            // Restricts rows to the condition's tenant when one is set.
            whereSql = whereSql+"  AND "+this.tableAlias+".TENANT_ID=? ";
            this.addSqlParam(this.reportCondition.getTenantId());
        }

        // 设置辅助项、Aco项查询条件
        List<ReportQueryItem> qryItems = this.reportCondition.getQryItems();
        // Auxiliary and ACO items add their clauses in list order through initWhereSqlAss, after
        // the fixed clauses above.
        if (qryItems != null && qryItems.size() > 0) {
            int size = qryItems.size();
            for (int idx = 0; idx < size; ++idx) {
                ReportQueryItem qryItem = qryItems.get(idx);
                this.initWhereSqlAss(qryItem);
            }
        }
    }

    /**
     * 查询参数
     * @return
     */
    private FcqJournalQO createFcqJournalQO(){
        FcqJournalQO fcqJournalQO = new FcqJournalQO();
        // The fiscal year is a string in the condition. Integer.parseInt throws
        // NumberFormatException if it is not numeric.
        fcqJournalQO.setFiscal(Integer.parseInt(reportCondition.getFiscal()));
        fcqJournalQO.setVouDateFrom(reportCondition.getStartDate());
        fcqJournalQO.setVouDateTo(reportCondition.getEndDate());
        // Boolean options are passed to the DAO as the strings "1" or "0".
        fcqJournalQO.setIsIncludeUnpost(String.valueOf(reportCondition.isIncludeUnpost()?'1':'0'));
        fcqJournalQO.setIsIncludeJz(String.valueOf(reportCondition.isIncludeJz()?'1':'0'));
        return fcqJournalQO;
    }

}
