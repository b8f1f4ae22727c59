/*
 * Produces the rows of a cross-analysis balance report. getReportData fills the period range from
 * the PERD query item, or uses 1 to 12, and validates reportCondition. generateReportData then
 * builds the base WHERE clause, takes balance rows from the concrete subclass through getDataBal,
 * reshapes them through formData, and merges consecutive rows with the same column code in
 * collectByLevel. The protected helpers let subclasses build a four-part UNION ALL balance query
 * and move its opening and closing balances into debit or credit columns according to the account
 * direction found by findAccBal. State is shared through inherited fields such as reportCondition,
 * whereSql, tableAlias, conditionError and the group-field list and map, so initWhereSql must run
 * before any getDataBal overload reads whereSql and its parameters.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanCrossBal;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalCrossBal;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.pub.common.bean.ParamBean;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;

/**
 * <pre>
 *     模块名称：科目账\交叉分析表数据采集服务
 * </pre>
 */
@Slf4j
public abstract class GalCrossBalReportDataService extends CacheDataReportDataService{
    /**
     * Every subclass shares the same report key because it is fixed here rather than taken as an
     * argument.
     */
    public GalCrossBalReportDataService(){
        super("GAL_RPT_CROSSBAL");
    }

    /**
     * getDataBal's outer query names B.AGY_CODE, B.ACB_CODE and B.ACO_CODE literally, while the
     * union and the grouping use tableAlias, so the two agree only while the alias in use is B.
     */
    protected String getTableAlias(){
        return "B";
    }
    /**
     * Supplies a fresh, empty row of the report's row type with nothing pre-filled.
     */
    protected RowBeanCrossBal getRowBeanT()
    {
        return new RowBeanCrossBal();
    }

    /**
     * The column layout is derived from the current reportCondition on each call, so it includes
     * the periods filled by setQueryFisperds if getReportData has already run.
     */
    public List<TableColumnInfo> getColumnInfo(){
        return new ColumnInfoGalCrossBal(reportCondition).getColumnInfo();
    }

    /**
     * Periods are filled before validation, so the start and end checks in isVaildReportCondition
     * see the values taken from the PERD item or the 1 and 12 defaults; generateReportData runs
     * only after all checks pass.
     */
    protected List<RowBeanCrossBal> getReportData() throws GalReportException {
        setQueryFisperds();

        if(!this.isVaildReportCondition()){
            // The message carries whichever reason the first failed check stored in
            // conditionError.
            throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "科目账-交叉分析表参数错误："+conditionError);
        }
        List<RowBeanCrossBal> resultData = generateReportData();

        return resultData;

    }

    /**
     * Runs the superclass checks first and then these four in order: start period, end period,
     * non-empty query items, and at least one row item. The first failure stores its reason in
     * conditionError and returns false, so the later checks are skipped.
     */
    protected boolean isVaildReportCondition() {
        boolean isValid = super.isVaildReportCondition();
        if (isValid) {
            if (StringUtil.isEmpty(reportCondition.getStartFisperd())) {
                conditionError = "起始期间为空";
                return false;
            }

            if (StringUtil.isEmpty(reportCondition.getEndFisperd())) {
                conditionError = "截止期间为空";
                return false;
            }

            if (CollectionUtils.isEmpty(reportCondition.getQryItems())) {
                conditionError = "查询要素为空";
                return false;
            }

            if (!isValidRowColumnQryItem()) {
                conditionError = "行列要素不可为空";
                return false;
            }
        }
        return isValid;
    }
    /**
     * Only items positioned as "row" satisfy this check, so a condition with column items but no
     * row item fails it.
     */
    private boolean isValidRowColumnQryItem(){

        List<ReportQueryItem> rows = ReportConditionUtil.getInstance().getQryItemsByItemPos(reportCondition,"row");
        if(CollectionUtils.isEmpty(rows)){
            return false;
        }
        return true;
    }

    /**
     * Start and end come from the first and last entries of the PERD item's list, so the list is
     * expected in period order; entries coded 3, 4, 5 give the range 3 to 5. A null code leaves
     * the existing value in place, and a period still empty afterwards defaults to 1 for start and
     * 12 for end.
     */
    private void setQueryFisperds(){
        ReportQueryItem perdQryItem = ReportConditionUtil.getInstance().getQryItemByItemType(reportCondition, "PERD");
        if(perdQryItem != null && !CollectionUtils.isEmpty(perdQryItem.getItems()))
        {
            Object startPerd = perdQryItem.getItems().get(0).get("code");
            Object endPerd = perdQryItem.getItems().get(perdQryItem.getItems().size()-1).get("code");
            if(startPerd != null)
            {
                reportCondition.setStartFisperd(startPerd.toString());
            }
            if(endPerd != null)
            {
                reportCondition.setEndFisperd(endPerd.toString());
            }
        }
        if(ObjectUtils.isEmpty(reportCondition.getStartFisperd()))
        {
            reportCondition.setStartFisperd("1");
        }
        if(ObjectUtils.isEmpty(reportCondition.getEndFisperd()))
        {
            reportCondition.setEndFisperd("12");
        }
    }
    /**
     * Overrides the style check so that every report style passes.
     */
    protected boolean isValidRptStyle(){
        // 支持全部报表
        return true;
    }

    protected List<RowBeanCrossBal> generateReportData()  throws GalReportException{

        try{
            // initWhereSql runs before the timed steps because getDataBal reads whereSql and
            // copies the parameters it registers. Each later phase is timed on its own, and the
            // summary is logged at warn level.
            StopWatch sw = new StopWatch();

            //2.执行sql获取满足条件的表数据
            this.initWhereSql();//获取基本查询条件
            sw.start("getDataBal()");
            // Concrete subclasses supply the raw balance rows; the getDataBal overloads below that
            // take periods are available for building them.
            List<RowBeanCrossBal> balData = getDataBal();
            sw.stop();

            //3.对数据进行基本的处理
            sw.start("formData(balData)");
            List<RowBeanCrossBal> resultList = formData(balData);
            sw.stop();

            //4.汇总层级
            sw.start("collectByLevel(resultList)");
            // Merging happens after formData, so it works on the reshaped rows in the order
            // formData returns them.
            resultList = collectByLevel(resultList);
            sw.stop();
            log.warn(sw.prettyPrint());
            //返回数据
            return resultList;
        }catch (GalReportException e){
            // Only GalReportException is logged here and rethrown unchanged. Other exceptions,
            // such as a NumberFormatException from period parsing, pass through without this log
            // line.
            log.error("交叉分析表-取数异常"+e.getMessage() + e.getErrorCode(),e);
            throw e;
        }
    }

    /**
     * 对数据进行汇总
     * @param data
     * @return
     */
    private List<RowBeanCrossBal> collectByLevel(List<RowBeanCrossBal> data){
        // Returns an empty list for null or empty data or when there are no query items. Returns
        // the input list itself when the first query item has level 0. Otherwise it builds a new
        // list of merged rows.
        List<RowBeanCrossBal> result = new ArrayList<>();
        if( !CollectionUtils.isEmpty(data)){
            List<ReportQueryItem> qryItems = reportCondition.getQryItems();

            if(CollectionUtils.isEmpty(qryItems)){
                return result;
            }

            // Uses the very first entry of the query item list, whatever its position, not the
            // first row or column item that getFirstQueryItem would pick.
            ReportQueryItem queryItem = reportCondition.getQryItems().get(0);
            int itemLevel = queryItem.getItemLevel();

            if(itemLevel == 0){
                return data;
            }else{
                /**
                 * 从第2个核算项开始，级次大于1的，同一级次但上级不同的核算项（单据行）不汇总（虚线为例）
                 *
                 * 第2个核算项 | 第3个核算项 |    期数    |
                 * 1            11            1           | 分组1，汇总
                 * 1            11            2           | 分组1，汇总
                 * 1            11            3           | 分组1，汇总
                 * 1            -------------------------
                 * 1            22            1           | 分组2，汇总
                 * 1            22            2           | 分组2，汇总
                 * 1            22            3           | 分组2，汇总
                 * 2            33            1           | 分组3，汇总
                 * 2            33            2           | 分组3，汇总
                 * 2            33            3           | 分组3，汇总
                 * --------------------------------------
                 * 2            44            1           | 分组4，不汇总。
                 * 2            44            2           | 分组4，不汇总。
                 * 2            44            3           | 分组4，不汇总。
                 * --------------------------------------
                 * 3            55            9           | 分组5，不汇总
                 */
                collectByLevel(data, result);
                return result;
            }

        }
        return result;
    }

    /**
     * Folds runs of adjacent rows that share a non-empty column code into one row via calcSumRow.
     * A row with an empty code passes through on its own and closes any open run. Equal codes that
     * are not adjacent form separate groups, so input order decides the grouping: codes A, A, B,
     * empty, B yield A+A, B, the empty-coded row, B.
     */
    private void collectByLevel(List<RowBeanCrossBal> data,List<RowBeanCrossBal> result){
        /**
         * 分组1     分组2     分组3    分组4    分组5
         * 1          1         2        2        3
         * 11        22        33        44       55
         */
        String preColumnCode = "";
        RowBeanCrossBal preRowBeanCrossBal = new RowBeanCrossBal();
        // A row is held only while preColumnCode is non-empty, so the blank placeholder row
        // created above is not emitted at the start.
        for (RowBeanCrossBal row : data) {
            // The grouping key comes from formColumnCodeStr; a row with an empty key is never
            // merged.
            String columnCode = formColumnCodeStr(row);
            if (ObjectUtils.isEmpty(columnCode)) {
                //空返回
                if (!ObjectUtils.isEmpty(preColumnCode)) {
                    // The held group is emitted before the keyless row so that the output keeps
                    // the input order.
                    result.add(preRowBeanCrossBal);
                }
                preColumnCode = "";
                result.add(row);
            } else {
                // A new key starts a new run: the previous run is flushed first, and the current
                // row becomes the held row until a different key or the end of the data.
                if (!columnCode.equals(preColumnCode)) {
                    //和上层不相等，发表
                    //发临时行
                    if (!ObjectUtils.isEmpty(preColumnCode)) {
                        result.add(preRowBeanCrossBal);
                    }
                    preRowBeanCrossBal = row;
                    preColumnCode = columnCode;
                } else {
                    //与上层相同，累加
                    preRowBeanCrossBal = calcSumRow(preRowBeanCrossBal, row);
                }
            }
        }
        // 最后一组的汇总行
        if (!ObjectUtils.isEmpty(preColumnCode)) {
            // Without this flush the last run would never reach the result.
            result.add(preRowBeanCrossBal);
        }
    }

    /**
     * 查询余额数据，由各个子类实现
     * @throws GalReportException
     */
    protected abstract List<RowBeanCrossBal> getDataBal() throws GalReportException;

    /**
     * Receives the rows from getDataBal and returns the rows that collectByLevel then merges.
     */
    protected abstract List<RowBeanCrossBal> formData(List<RowBeanCrossBal> balrows) throws GalReportException;

    /**
     * 获取行列要素中的第一个维度
     * @return
     */
    protected ReportQueryItem getFirstQueryItem(){
        // Returns the first item in list order whose position is exactly "row" or "column". Items
        // with an empty or any other position are skipped, and null is returned when none
        // qualifies.
        int size = reportCondition.getQryItems().size();
        for (int idx = 0; idx < size; ++idx) {
            ReportQueryItem qryItem = reportCondition.getQryItems().get(idx);
            if (ObjectUtils.isEmpty(qryItem.getItemPos())) {
                continue;
            } else if (!"row".equals(qryItem.getItemPos())  && !"column".equals(qryItem.getItemPos())) {
                continue;
            } else {
                return qryItem;
            }
        }
        return null;
    }

    protected List<ReportQueryItem> getRowColumnQueryItems(){
        // Applies the same filter as getFirstQueryItem but keeps every matching item in list
        // order; the result is an empty list, never null, when none qualifies.
        List<ReportQueryItem> items = new ArrayList<>();
        int size = reportCondition.getQryItems().size();
        for (int idx = 0; idx < size; ++idx) {
            ReportQueryItem qryItem = reportCondition.getQryItems().get(idx);
            if (ObjectUtils.isEmpty(qryItem.getItemPos())) {
                continue;
            } else if (!"row".equals(qryItem.getItemPos()) && !"column".equals(qryItem.getItemPos())) {
                continue;
            } else {
                items.add(qryItem);
            }
        }
        return items;
    }

    protected List<RowBeanCrossBal> getQryItemAssList(ReportQueryItem qryItem) {
        // Passes the item's selected entries and item type, with the common parameters and a fresh
        // row as template, to getEleAssList and returns its list unchanged.
        ParamBean paramBean = getCommonParam();
        List<RowBeanCrossBal> assList = getEleAssList(paramBean, qryItem.getItems(),qryItem.getItemType(),new RowBeanCrossBal());
        return assList;
    }

    //计算两个对象中的一些字段相加得到一个新对象

    protected RowBeanCrossBal calcSumRow(RowBeanCrossBal sRow, RowBeanCrossBal addRow) {
        // The result is a clone of sRow, so neither input row changes, and every field that is not
        // summed keeps sRow's value, including codes, names, BEG_BAL_AMT, END_BAL_AMT and the sign
        // fields. Thirty fields are added: debit and credit of amount, currency and quantity for
        // each of year opening, opening, current, closing and accumulated. For example, BEG_DR_AMT
        // values of 100 and 50 give 150 on the clone.
        RowBeanCrossBal reRow = (RowBeanCrossBal)sRow.clone();

        reRow.setYR_BEG_DR_AMT((BigDecimal) NumberTools.add(sRow.getYR_BEG_DR_AMT(), addRow.getYR_BEG_DR_AMT()));
        reRow.setYR_BEG_CR_AMT((BigDecimal) NumberTools.add(sRow.getYR_BEG_CR_AMT(), addRow.getYR_BEG_CR_AMT()));
        reRow.setYR_BEG_CUR_DR_AMT((BigDecimal) NumberTools.add(sRow.getYR_BEG_CUR_DR_AMT(), addRow.getYR_BEG_CUR_DR_AMT()));
        reRow.setYR_BEG_CUR_CR_AMT((BigDecimal) NumberTools.add(sRow.getYR_BEG_CUR_CR_AMT(), addRow.getYR_BEG_CUR_CR_AMT()));
        reRow.setYR_BEG_QTY_DR_AMT((BigDecimal) NumberTools.add(sRow.getYR_BEG_QTY_DR_AMT(), addRow.getYR_BEG_QTY_DR_AMT()));
        reRow.setYR_BEG_QTY_CR_AMT((BigDecimal) NumberTools.add(sRow.getYR_BEG_QTY_CR_AMT(), addRow.getYR_BEG_QTY_CR_AMT()));

        reRow.setBEG_DR_AMT((BigDecimal) NumberTools.add(sRow.getBEG_DR_AMT(), addRow.getBEG_DR_AMT()));
        reRow.setBEG_CR_AMT((BigDecimal) NumberTools.add(sRow.getBEG_CR_AMT(), addRow.getBEG_CR_AMT()));
        reRow.setBEG_CUR_DR_AMT((BigDecimal) NumberTools.add(sRow.getBEG_CUR_DR_AMT(), addRow.getBEG_CUR_DR_AMT()));
        reRow.setBEG_CUR_CR_AMT((BigDecimal) NumberTools.add(sRow.getBEG_CUR_CR_AMT(), addRow.getBEG_CUR_CR_AMT()));
        reRow.setBEG_QTY_DR_AMT((BigDecimal) NumberTools.add(sRow.getBEG_QTY_DR_AMT(), addRow.getBEG_QTY_DR_AMT()));
        reRow.setBEG_QTY_CR_AMT((BigDecimal) NumberTools.add(sRow.getBEG_QTY_CR_AMT(), addRow.getBEG_QTY_CR_AMT()));

        reRow.setC_DR_AMT((BigDecimal) NumberTools.add(sRow.getC_DR_AMT(), addRow.getC_DR_AMT()));
        reRow.setC_CR_AMT((BigDecimal) NumberTools.add(sRow.getC_CR_AMT(), addRow.getC_CR_AMT()));
        reRow.setC_CUR_DR_AMT((BigDecimal) NumberTools.add(sRow.getC_CUR_DR_AMT(), addRow.getC_CUR_DR_AMT()));
        reRow.setC_CUR_CR_AMT((BigDecimal) NumberTools.add(sRow.getC_CUR_CR_AMT(), addRow.getC_CUR_CR_AMT()));
        reRow.setC_QTY_DR_AMT((BigDecimal) NumberTools.add(sRow.getC_QTY_DR_AMT(), addRow.getC_QTY_DR_AMT()));
        reRow.setC_QTY_CR_AMT((BigDecimal) NumberTools.add(sRow.getC_QTY_CR_AMT(), addRow.getC_QTY_CR_AMT()));

        reRow.setEND_DR_AMT((BigDecimal) NumberTools.add(sRow.getEND_DR_AMT(), addRow.getEND_DR_AMT()));
        reRow.setEND_CR_AMT((BigDecimal) NumberTools.add(sRow.getEND_CR_AMT(), addRow.getEND_CR_AMT()));
        reRow.setEND_CUR_DR_AMT((BigDecimal) NumberTools.add(sRow.getEND_CUR_DR_AMT(), addRow.getEND_CUR_DR_AMT()));
        reRow.setEND_CUR_CR_AMT((BigDecimal) NumberTools.add(sRow.getEND_CUR_CR_AMT(), addRow.getEND_CUR_CR_AMT()));
        reRow.setEND_QTY_DR_AMT((BigDecimal) NumberTools.add(sRow.getEND_QTY_DR_AMT(), addRow.getEND_QTY_DR_AMT()));
        reRow.setEND_QTY_CR_AMT((BigDecimal) NumberTools.add(sRow.getEND_QTY_CR_AMT(), addRow.getEND_QTY_CR_AMT()));

        reRow.setTOTAL_DR_AMT((BigDecimal) NumberTools.add(sRow.getTOTAL_DR_AMT(), addRow.getTOTAL_DR_AMT()));
        reRow.setTOTAL_CR_AMT((BigDecimal) NumberTools.add(sRow.getTOTAL_CR_AMT(), addRow.getTOTAL_CR_AMT()));
        reRow.setTOTAL_CUR_DR_AMT((BigDecimal) NumberTools.add(sRow.getTOTAL_CUR_DR_AMT(), addRow.getTOTAL_CUR_DR_AMT()));
        reRow.setTOTAL_CUR_CR_AMT((BigDecimal) NumberTools.add(sRow.getTOTAL_CUR_CR_AMT(), addRow.getTOTAL_CUR_CR_AMT()));
        reRow.setTOTAL_QTY_DR_AMT((BigDecimal) NumberTools.add(sRow.getTOTAL_QTY_DR_AMT(), addRow.getTOTAL_QTY_DR_AMT()));
        reRow.setTOTAL_QTY_CR_AMT((BigDecimal) NumberTools.add(sRow.getTOTAL_QTY_CR_AMT(), addRow.getTOTAL_QTY_CR_AMT()));

        return reRow;
    }

    /**
     *
     * 根据科目余额方向计算期初余额和期末余额的借贷金额
     * @param row
     * @param accBal
     */
    protected void processRowBegEndBal(RowBeanCrossBal row, Integer accBal) {
        // Account direction 1 puts both balances in the debit columns. A debit balance is copied
        // as is, a credit balance is copied negated, and a flat balance clears them; afterwards
        // the opening and closing credit columns are cleared whatever the sign.
        if (accBal.intValue() == 1) { // 1.借方科目：期初归借方，期末归借方

            // With a matching debit sign, the year-opening debit amount keeps whatever value the
            // row already holds; only the opposite-sign branch rewrites it.
            if ("借".equals(row.getBEG_BAL_SIGN())) {
                row.setBEG_DR_AMT(row.getBEG_BAL_AMT());
                row.setBEG_QTY_DR_AMT(row.getBEG_QTY_BAL_AMT());
                row.setBEG_CUR_DR_AMT(row.getBEG_CUR_BAL_AMT());
            } else if ("贷".equals(row.getBEG_BAL_SIGN())) {
                // With BEG_BAL_SIGN 贷 and BEG_BAL_AMT 100, BEG_DR_AMT becomes -100, and the same
                // negation is applied to quantity, currency and the year-opening debit amount.
                row.setBEG_DR_AMT((BigDecimal) NumberTools.negate(row.getBEG_BAL_AMT()));
                row.setBEG_QTY_DR_AMT((BigDecimal) NumberTools.negate(row.getBEG_QTY_BAL_AMT()));
                row.setBEG_CUR_DR_AMT((BigDecimal) NumberTools.negate(row.getBEG_CUR_BAL_AMT()));
                row.setYR_BEG_DR_AMT((BigDecimal) NumberTools.negate(row.getYR_BEG_BAL_AMT()));
                // The balance fields themselves are negated only after the debit columns were set
                // from their original values; reversing the order would negate twice and leave the
                // debit columns positive.
                row.setBEG_BAL_AMT((BigDecimal) NumberTools.negate(row.getBEG_BAL_AMT()));
                row.setBEG_QTY_BAL_AMT((BigDecimal) NumberTools.negate(row.getBEG_QTY_BAL_AMT()));
                row.setBEG_CUR_BAL_AMT((BigDecimal) NumberTools.negate(row.getBEG_CUR_BAL_AMT()));
                row.setYR_BEG_BAL_AMT((BigDecimal) NumberTools.negate(row.getYR_BEG_BAL_AMT()));
            } else if ("平".equals(row.getBEG_BAL_SIGN())) {
                row.setBEG_DR_AMT(null);
                row.setBEG_QTY_DR_AMT(null);
                row.setBEG_CUR_DR_AMT(null);
            }
            // If the opening sign is none of the three values, the debit columns keep their prior
            // values, while the credit columns are still cleared here.
            row.setBEG_CR_AMT(null);
            row.setBEG_QTY_CR_AMT(null);
            row.setBEG_CUR_CR_AMT(null);
            if ("借".equals(row.getEND_BAL_SIGN())) {
                row.setEND_DR_AMT(row.getEND_BAL_AMT());
                row.setEND_QTY_DR_AMT(row.getEND_QTY_BAL_AMT());
                row.setEND_CUR_DR_AMT(row.getEND_CUR_BAL_AMT());
            } else if ("贷".equals(row.getEND_BAL_SIGN())) {
                // The closing balance is negated into the debit columns, but unlike the opening
                // side, END_BAL_AMT and its quantity and currency siblings keep their original
                // sign.
                row.setEND_DR_AMT((BigDecimal) NumberTools.negate(row.getEND_BAL_AMT()));
                row.setEND_QTY_DR_AMT((BigDecimal) NumberTools.negate(row.getEND_QTY_BAL_AMT()));
                row.setEND_CUR_DR_AMT((BigDecimal) NumberTools.negate(row.getEND_CUR_BAL_AMT()));
            } else if ("平".equals(row.getEND_BAL_SIGN())) {
                row.setEND_DR_AMT(null);
                row.setEND_QTY_DR_AMT(null);
                row.setEND_CUR_DR_AMT(null);
            }
            row.setEND_CR_AMT(null);
            row.setEND_QTY_CR_AMT(null);
            row.setEND_CUR_CR_AMT(null);

        } else if (accBal.intValue() == -1) { // 2.贷方科目：期初归贷方，期末归贷方
            // Account direction -1 mirrors the debit case: both balances go to the credit columns,
            // a debit-sign balance is negated, and the debit columns are cleared afterwards.
            if ("贷".equals(row.getBEG_BAL_SIGN())) {
                row.setBEG_CR_AMT(row.getBEG_BAL_AMT());
                row.setBEG_QTY_CR_AMT(row.getBEG_QTY_BAL_AMT());
                row.setBEG_CUR_CR_AMT(row.getBEG_CUR_BAL_AMT());
            } else if ("借".equals(row.getBEG_BAL_SIGN())) {
                // With BEG_BAL_SIGN 借 and 80, BEG_CR_AMT becomes -80. The balance fields are then
                // negated after the credit columns were filled, in the same order as the debit
                // case.
                row.setBEG_CR_AMT((BigDecimal) NumberTools.negate(row.getBEG_BAL_AMT()));
                row.setBEG_QTY_CR_AMT((BigDecimal) NumberTools.negate(row.getBEG_QTY_BAL_AMT()));
                row.setBEG_CUR_CR_AMT((BigDecimal) NumberTools.negate(row.getBEG_CUR_BAL_AMT()));
                row.setYR_BEG_CR_AMT((BigDecimal) NumberTools.negate(row.getYR_BEG_BAL_AMT()));
                row.setBEG_BAL_AMT((BigDecimal) NumberTools.negate(row.getBEG_BAL_AMT()));
                row.setBEG_QTY_BAL_AMT((BigDecimal) NumberTools.negate(row.getBEG_QTY_BAL_AMT()));
                row.setBEG_CUR_BAL_AMT((BigDecimal) NumberTools.negate(row.getBEG_CUR_BAL_AMT()));
                row.setYR_BEG_BAL_AMT((BigDecimal) NumberTools.negate(row.getYR_BEG_BAL_AMT()));
            } else if ("平".equals(row.getBEG_BAL_SIGN())) {
                row.setBEG_CR_AMT(null);
                row.setBEG_QTY_CR_AMT(null);
                row.setBEG_CUR_CR_AMT(null);
            }
            row.setBEG_DR_AMT(null);
            row.setBEG_QTY_DR_AMT(null);
            row.setBEG_CUR_DR_AMT(null);
            if ("贷".equals(row.getEND_BAL_SIGN())) {
                row.setEND_CR_AMT(row.getEND_BAL_AMT());
                row.setEND_QTY_CR_AMT(row.getEND_QTY_BAL_AMT());
                row.setEND_CUR_CR_AMT(row.getEND_CUR_BAL_AMT());
            } else if ("借".equals(row.getEND_BAL_SIGN())) {
                // Only the credit columns take the negated closing balance; END_BAL_AMT and its
                // siblings keep their sign.
                row.setEND_CR_AMT((BigDecimal) NumberTools.negate(row.getEND_BAL_AMT()));
                row.setEND_QTY_CR_AMT((BigDecimal) NumberTools.negate(row.getEND_QTY_BAL_AMT()));
                row.setEND_CUR_CR_AMT((BigDecimal) NumberTools.negate(row.getEND_CUR_BAL_AMT()));
            } else if ("平".equals(row.getEND_BAL_SIGN())) {
                row.setEND_CR_AMT(null);
                row.setEND_QTY_CR_AMT(null);
                row.setEND_CUR_CR_AMT(null);
            }
            row.setEND_DR_AMT(null);
            row.setEND_QTY_DR_AMT(null);
            row.setEND_CUR_DR_AMT(null);
        } else { // 3.不分借贷：期初、期末按各自的余额方向归属
            // Any other direction, including 0 from findAccBal for an empty account code, places
            // each balance on the side named by its own sign, with no negation, and clears the
            // other side. An unrecognised sign leaves both sides untouched.
            if ("借".equals(row.getBEG_BAL_SIGN())) {
                row.setBEG_DR_AMT(row.getBEG_BAL_AMT());
                row.setBEG_QTY_DR_AMT(row.getBEG_QTY_BAL_AMT());
                row.setBEG_CUR_DR_AMT(row.getBEG_CUR_BAL_AMT());
                row.setBEG_CR_AMT(null);
                row.setBEG_QTY_CR_AMT(null);
                row.setBEG_CUR_CR_AMT(null);
            } else if ("贷".equals(row.getBEG_BAL_SIGN())) {
                row.setBEG_DR_AMT(null);
                row.setBEG_QTY_DR_AMT(null);
                row.setBEG_CUR_DR_AMT(null);
                row.setBEG_CR_AMT(row.getBEG_BAL_AMT());
                row.setBEG_QTY_CR_AMT(row.getBEG_QTY_BAL_AMT());
                row.setBEG_CUR_CR_AMT(row.getBEG_CUR_BAL_AMT());
            } else if ("平".equals(row.getBEG_BAL_SIGN())) {
                row.setBEG_DR_AMT(null);
                row.setBEG_QTY_DR_AMT(null);
                row.setBEG_CUR_DR_AMT(null);
                row.setBEG_CR_AMT(null);
                row.setBEG_QTY_CR_AMT(null);
                row.setBEG_CUR_CR_AMT(null);
            }
            if ("借".equals(row.getEND_BAL_SIGN())) {
                row.setEND_DR_AMT(row.getEND_BAL_AMT());
                row.setEND_QTY_DR_AMT(row.getEND_QTY_BAL_AMT());
                row.setEND_CUR_DR_AMT(row.getEND_CUR_BAL_AMT());
                row.setEND_CR_AMT(null);
                row.setEND_QTY_CR_AMT(null);
                row.setEND_CUR_CR_AMT(null);
            } else if ("贷".equals(row.getEND_BAL_SIGN())) {
                row.setEND_DR_AMT(null);
                row.setEND_QTY_DR_AMT(null);
                row.setEND_CUR_DR_AMT(null);
                row.setEND_CR_AMT(row.getEND_BAL_AMT());
                row.setEND_QTY_CR_AMT(row.getEND_QTY_BAL_AMT());
                row.setEND_CUR_CR_AMT(row.getEND_CUR_BAL_AMT());
            } else if ("平".equals(row.getEND_BAL_SIGN())) {
                row.setEND_DR_AMT(null);
                row.setEND_QTY_DR_AMT(null);
                row.setEND_CUR_DR_AMT(null);
                row.setEND_CR_AMT(null);
                row.setEND_QTY_CR_AMT(null);
                row.setEND_CUR_CR_AMT(null);
            }

        }

    }

    /**
     * 查找科目的余额方向，结果缓存在accCodeBalMap中
     * @param accoCode
     * @param accCodeBalMap
     * @return
     */
    protected Integer findAccBal(String accoCode, Map<String, Integer> accCodeBalMap) {
        // A cached direction is returned directly. On a miss, the whole account list is loaded and
        // searched for a matching ACO_CODE with a non-null ACC_BAL, falling back to 1 when none
        // matches. The result, fallback included, is stored in the caller's map so later lookups
        // of the same code skip the reload.
        Integer accBal = new Integer(1);
        if (StringUtil.isEmpty(accoCode)) {
            // An empty code gets direction 0, which processRowBegEndBal treats as undirected, and
            // it is not cached.
            return 0;
        }
        // A key absent from the map, or mapped to null, counts as a miss.
        if (!StringUtil.isEmpty(accCodeBalMap.get(accoCode))) {
            return accCodeBalMap.get(accoCode);
        }
        List<RowBeanCrossBal> accoList = getAccoList(getCommonParam(), new RowBeanCrossBal());
        if (accoList != null && accoList.size() > 0) {
            int size = accoList.size();
            for (int idx = 0; idx < size; ++idx) {
                RowBeanCrossBal accBean = accoList.get(idx);
                if (null != accBean.getACO_CODE() && accBean.getACO_CODE().equals(accoCode)
                        && null != accBean.getACC_BAL()) {
                    // Only the first matching account is used, and its ACC_BAL is reduced to an
                    // int.
                    accBal = new Integer(accBean.getACC_BAL().intValue());
                    break;
                }
            }
        }
        accCodeBalMap.put(accoCode, accBal);
        return accBal;
    }

    /**
     * Single-period form: start and end are the same period, and the result carries PERD,
     * PERD_CODE and PERD_NAME columns set to that period text.
     */
    protected List<RowBeanCrossBal> getDataBal(String qryPerd) throws GalReportException {
        return getDataBal(true, qryPerd, qryPerd);
    }

    /**
     * Range form: movement covers startPerd through endPerd, and no period columns are added.
     */
    protected List<RowBeanCrossBal> getDataBal(String startPerd, String endPerd) throws GalReportException {
        return getDataBal(false, startPerd, endPerd);
    }

    /**
     * Builds one grouped query over a UNION ALL of four segments, each filling one block of amount
     * columns with sums and setting the others to 0. It then sums the union per group, so each
     * group yields a single row carrying current, year-opening, opening and accumulated figures.
     * Parameters are collected in the order their placeholders appear.
     */
    private List<RowBeanCrossBal> getDataBal(boolean isPerdGroup, String startPerd, String endPerd)
            throws GalReportException {
        // 期间直接拼入SQL，只接受数字
        int startPerdNo = Integer.parseInt(startPerd);
        // A non-numeric period makes parseInt throw NumberFormatException, which is not a
        // GalReportException.
        int endPerdNo = Integer.parseInt(endPerd.trim());
        String subWhereBal = getSubWhereBal();
        String subSqlSelectGroupField = getSqlSelectGroupField();
        List<Object> balSqlParams = new ArrayList<>();
        // Despite its name, sqlWhere holds the group columns for the select list. With fields X
        // and Y it is " B.X, B.Y", which becomes ", B.X, B.Y" after preCommaString; with no fields
        // it stays " ".
        String sqlWhere = getSqlGroupField(false);
        subSqlSelectGroupField = preCommaString(subSqlSelectGroupField);
        sqlWhere = preCommaString(sqlWhere);
        // The first segment sums current movement: PERD from start to end, excluding VOU_KIND 'B',
        // and also excluding 'C' unless includeJz is set.
        String allSql = "";
        // 本期发生
        String presentSql = new StringBuilder()
                .append("select sum(DR_AMT) C_DR_AMT, sum(CR_AMT) C_CR_AMT, sum(CURDR_AMT) C_CUR_DR_AMT, sum(CURCR_AMT) C_CUR_CR_AMT, sum(QTYDR_AMT) C_QTY_DR_AMT, sum(QTYCR_AMT) C_QTY_CR_AMT, 0 YR_BEG_DR_AMT,0 YR_BEG_CR_AMT,0 YR_BEG_CUR_DR_AMT,0 YR_BEG_CUR_CR_AMT, 0 YR_BEG_QTY_DR_AMT,0 YR_BEG_QTY_CR_AMT, 0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT, 0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, ")
                .append(tableAlias).append(".FISCAL, ").append(tableAlias).append(".AGY_CODE, ").append(tableAlias)
                .append(".ACB_CODE").append(sqlWhere).append(subWhereBal).append(" AND ").append(whereSql)
                .append(" AND PERD>=").append(startPerdNo).append(" AND PERD<=").append(endPerdNo)
                .append(" AND VOU_KIND <> '").append("B").append("' ").toString();
        if (!reportCondition.isIncludeJz()) {
            presentSql = presentSql + " AND VOU_KIND <> 'C' ";
        }
        presentSql = presentSql + " GROUP BY " + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, " + tableAlias
                + ".ACB_CODE" + subSqlSelectGroupField;
        // whereSql's placeholders appear once in every segment, so a fresh copy of its parameters
        // is appended after each segment in the same order; four copies end up in balSqlParams.
        balSqlParams.addAll(cloneSqlParams());
        allSql = allSql + presentSql + " union all ";
        // 年初
        String yearBegSql = "select 0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,sum(DR_AMT) YR_BEG_DR_AMT, sum(CR_AMT) YR_BEG_CR_AMT, sum(CURDR_AMT) YR_BEG_CUR_DR_AMT, sum(CURCR_AMT) YR_BEG_CUR_CR_AMT, sum(QTYDR_AMT) YR_BEG_QTY_DR_AMT, sum(QTYCR_AMT) YR_BEG_QTY_CR_AMT, 0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT, 0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "
                + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, " + tableAlias + ".ACB_CODE" + sqlWhere
                + subWhereBal + " AND " + whereSql;
        // The year-opening segment takes only period 0 rows with VOU_KIND 'B'.
        yearBegSql = yearBegSql + " AND PERD=0 AND VOU_KIND ='B' ";
        yearBegSql = yearBegSql + " GROUP BY " + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, " + tableAlias
                + ".ACB_CODE" + subSqlSelectGroupField;
        balSqlParams.addAll(cloneSqlParams());
        allSql = allSql + yearBegSql + " union all ";
        // 期初
        String firstSql = "select 0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,0 YR_BEG_DR_AMT,0 YR_BEG_CR_AMT,0 YR_BEG_CUR_DR_AMT,0 YR_BEG_CUR_CR_AMT, 0 YR_BEG_QTY_DR_AMT,0 YR_BEG_QTY_CR_AMT, sum(DR_AMT) BEG_DR_AMT, sum(CR_AMT) BEG_CR_AMT, sum(CURDR_AMT) BEG_CUR_DR_AMT, sum(CURCR_AMT) BEG_CUR_CR_AMT, sum(QTYDR_AMT) BEG_QTY_DR_AMT, sum(QTYCR_AMT) BEG_QTY_CR_AMT,0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, 0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "
                + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, " + tableAlias + ".ACB_CODE" + sqlWhere
                + subWhereBal + " AND " + whereSql;
        // Opening segment: for start period 1, only VOU_KIND 'B' rows count. Otherwise every
        // voucher kind from period 0 up to the period before start counts, so start 4 covers
        // periods 0 to 3. The includeJz filter is not applied here.
        if (startPerdNo == 1) {
            firstSql = firstSql + " AND VOU_KIND ='B' ";
        } else {
            firstSql = firstSql + " AND PERD>=0 AND PERD<" + startPerdNo;
        }
        firstSql = firstSql + " GROUP BY " + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, " + tableAlias
                + ".ACB_CODE" + subSqlSelectGroupField;
        balSqlParams.addAll(cloneSqlParams());
        allSql = allSql + firstSql + " union all ";
        // 累计
        String accumulateSql = "select  0 C_DR_AMT, 0 C_CR_AMT,0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,0 YR_BEG_DR_AMT,0 YR_BEG_CR_AMT,0 YR_BEG_CUR_DR_AMT,0 YR_BEG_CUR_CR_AMT, 0 YR_BEG_QTY_DR_AMT,0 YR_BEG_QTY_CR_AMT, 0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT, 0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,sum(DR_AMT) TOTAL_DR_AMT, sum(CR_AMT) TOTAL_CR_AMT, sum(CURDR_AMT) TOTAL_CUR_DR_AMT, sum(CURCR_AMT) TOTAL_CUR_CR_AMT, sum(QTYDR_AMT) TOTAL_QTY_DR_AMT, sum(QTYCR_AMT) TOTAL_QTY_CR_AMT, "
                + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, " + tableAlias + ".ACB_CODE " + sqlWhere
                + subWhereBal + " AND " + whereSql;
        // The accumulated segment takes periods 1 to end, with the same voucher-kind exclusions as
        // the current-period segment.
        accumulateSql = new StringBuilder().append(accumulateSql).append(" AND PERD>=1 AND PERD<=").append(endPerdNo)
                .append(" AND VOU_KIND <>'").append("B").append("' ").toString();
        if (!reportCondition.isIncludeJz()) {
            accumulateSql = accumulateSql + " AND VOU_KIND <> 'C' ";
        }
        accumulateSql = accumulateSql + " GROUP BY " + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, "
                + tableAlias + ".ACB_CODE" + subSqlSelectGroupField;
        balSqlParams.addAll(cloneSqlParams());
        allSql = allSql + accumulateSql;
        // The outer select sums each block of the union and keeps the agency and book codes.
        String sql = "SELECT sum(C_DR_AMT) C_DR_AMT, sum(C_CR_AMT) C_CR_AMT, sum(C_CUR_DR_AMT) C_CUR_DR_AMT, sum(C_CUR_CR_AMT) C_CUR_CR_AMT, sum(C_QTY_DR_AMT) C_QTY_DR_AMT, sum(C_QTY_CR_AMT) C_QTY_CR_AMT,sum(YR_BEG_DR_AMT) YR_BEG_DR_AMT, sum(YR_BEG_CR_AMT) YR_BEG_CR_AMT, sum(YR_BEG_CUR_DR_AMT) YR_BEG_CUR_DR_AMT, sum(YR_BEG_CUR_CR_AMT) YR_BEG_CUR_CR_AMT, sum(YR_BEG_QTY_DR_AMT) YR_BEG_QTY_DR_AMT, sum(YR_BEG_QTY_CR_AMT) YR_BEG_QTY_CR_AMT, sum(BEG_DR_AMT) BEG_DR_AMT, sum(BEG_CR_AMT) BEG_CR_AMT, sum(BEG_CUR_DR_AMT) BEG_CUR_DR_AMT, sum(BEG_CUR_CR_AMT) BEG_CUR_CR_AMT, sum(BEG_QTY_DR_AMT) BEG_QTY_DR_AMT, sum(BEG_QTY_CR_AMT) BEG_QTY_CR_AMT,sum(TOTAL_DR_AMT) TOTAL_DR_AMT, sum(TOTAL_CR_AMT) TOTAL_CR_AMT, sum(TOTAL_CUR_DR_AMT) TOTAL_CUR_DR_AMT, sum(TOTAL_CUR_CR_AMT) TOTAL_CUR_CR_AMT, sum(TOTAL_QTY_DR_AMT) TOTAL_QTY_DR_AMT, sum(TOTAL_QTY_CR_AMT) TOTAL_QTY_CR_AMT, B.AGY_CODE AGY_CODE, B.ACB_CODE ACB_CODE ";
        ReportQueryItem accoQryItem = ReportConditionUtil.getInstance().getColumnQueryItem(reportCondition, "ACO");
        // When getColumnQueryItem finds an ACO item, the account table is joined as T. Its
        // MAD_CODE and ACE_CODE are exposed as ACO_CODE and ACCE_CODE and added to the grouping,
        // and the ordering switches to ACE_CODE first.
        boolean hasAccGroupField = accoQryItem != null;
        if (hasAccGroupField) {
            sql = sql + " ,T.MAD_CODE ACO_CODE, T.ACE_CODE ACCE_CODE ";
        }
        if (isPerdGroup) {
            // startPerd is inserted as its original text, so a period passed as "03" is labelled
            // "03" while the numeric filters use 3.
            sql = sql + " ,'" + startPerd + "' AS PERD, '" + startPerd + "' AS PERD_CODE,  '" + startPerd
                    + "' AS PERD_NAME ";
        }
        // The outer query selects the same group columns, and the union is aliased with
        // tableAlias.
        sql = sql + sqlWhere + " from (" + allSql + ") " + tableAlias + " ";
        if (hasAccGroupField) {
            sql = sql + " , " + getSqlAccoTable() + " T where B.ACO_CODE=T.ACO_CODE ";
        }
        String groupField = getSqlSelectGroupField();
        groupField = preCommaString(groupField);
        String tempGroup = " GROUP BY " + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, " + tableAlias
                + ".ACB_CODE" + groupField;
        String tempOrderBy = " ORDER BY " + tableAlias + ".FISCAL, " + tableAlias + ".AGY_CODE, " + tableAlias
                + ".ACB_CODE" + groupField;
        if (hasAccGroupField) {
            tempGroup = tempGroup + ", T.MAD_CODE,T.ACE_CODE ";
            // With the account join, the ordering is replaced rather than extended: ", B.X" gives
            // ORDER BY T.ACE_CODE , B.X, and fiscal year, agency and book drop out of the order.
            tempOrderBy = " ORDER BY T.ACE_CODE " + groupField;
        }
        sql = sql + tempGroup + tempOrderBy;
        // Parameters for getSqlAccoTable go after the four segment copies, matching its position
        // after the union in the SQL text.
        balSqlParams.addAll(getSqlParamsAcco());
        List<Map<String, Object>> mapList = getQueryResultListMap(sql, balSqlParams);
        // Rows are filtered by filterMapListByCondition before mapping, and a null mapping result
        // becomes an empty list, so callers receive a list even when nothing matched.
        mapList = filterMapListByCondition(mapList);
        List<RowBeanCrossBal> balRows = MapUtil.map2Bean(new RowBeanCrossBal(), mapList);
        balRows = balRows == null ? new ArrayList<>() : balRows;
        return balRows;
    }

    /**
     * Only the exact one-space string, which getSqlGroupField returns when there are no fields, is
     * left alone; any other input, including an empty string, gets a leading comma.
     */
    private String preCommaString(String sql) {
        if (!sql.equals(" ")) {
            sql = "," + sql;
        }
        return sql;
    }

    /**
     * True as soon as one item has a period element type per isPerdEleCode and a position other
     * than "condition"; an item with no position still counts.
     */
    protected boolean isIncludePerdQryItem() {
        int size = reportCondition.getQryItems().size();
        for (int idx = 0; idx < size; ++idx) {
            ReportQueryItem item = reportCondition.getQryItems().get(idx);
            if (!StringUtil.isEmpty(item.getItemType()) && isPerdEleCode(item.getItemType())
                    && !"condition".equals(item.getItemPos())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the period check, an ACO item in any position, including condition, makes this true.
     */
    protected boolean isIncludeAcoQryItem() {
        int size = reportCondition.getQryItems().size();
        for (int idx = 0; idx < size; ++idx) {
            ReportQueryItem item = reportCondition.getQryItems().get(idx);
            if (!StringUtil.isEmpty(item.getItemType()) && "ACO".equals(item.getItemType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists only codes whose flag in assGroupCodeFieldMap is true, which addAssGroupCodeFieldMap
     * sets for row and column items. With hasAlias each code is repeated as a column alias, giving
     * " B.X X, B.Y Y"; without it the result is " B.X, B.Y".
     */
    protected String getSqlGroupField(boolean hasAlias) {
        String sql = " ";
        if (assGroupCodeFieldList != null && assGroupCodeFieldList.size() > 0) {
            int size = assGroupCodeFieldList.size();
            for (int idx = 0; idx < size; ++idx) {
                String groupCode = assGroupCodeFieldList.get(idx);
                Boolean isGroup = assGroupCodeFieldMap.get(groupCode);
                if (!StringUtil.isEmpty(groupCode) && isGroup) {
                    if (hasAlias) {
                        sql = sql + tableAlias + "." + groupCode + " " + groupCode;
                    } else {
                        sql = sql + tableAlias + "." + groupCode;
                    }
                    sql = sql + ", ";
                }
            }
        }
        // 去掉末尾的逗号
        if (sql.length() > 2) {
            // The cut applies only when at least one field was appended, since the starting " "
            // has length 1; it removes the trailing ", ".
            sql = sql.substring(0, sql.length() - 2);
        }
        return sql;
    }

    /**
     * Groups by agency, book and account code under tableAlias.
     */
    protected String getSubSqlGroupBy() {
        return " GROUP BY " + tableAlias + ".AGY_CODE, " + tableAlias + ".ACB_CODE," + tableAlias + ".ACO_CODE ";
    }

    /**
     * With the account join, MAD_ACO is matched on agency, fiscal year, book and ACO_CODE =
     * MAD_CODE, followed by getSubWhereAcco's filters. The plain form ends in "where 1=1" so that
     * the " AND ..." text callers append still forms a complete condition.
     */
    protected String getSubWhereBal() {
        if (isJoinAcoTable()) {
            String balFromWhere = new StringBuilder().append(" from ").append(getSqlBalTable()).append(" ")
                    .append(tableAlias).append(", ").append("MAD_ACO").append(" ").append("A").append(" where ")
                    .append(tableAlias).append(".AGY_CODE = ").append("A").append(".AGY_CODE AND ").append(tableAlias)
                    .append(".FISCAL = ").append("A").append(".FISCAL AND ").append(tableAlias).append(".ACB_CODE = ")
                    .append("A").append(".ACB_CODE AND ").append(tableAlias).append(".ACO_CODE = ").append("A")
                    .append(".MAD_CODE ").toString();
            balFromWhere = balFromWhere + getSubWhereAcco();
            return balFromWhere;
        }
        return " from " + getSqlBalTable() + " " + tableAlias + " where 1=1 ";
    }

    /**
     * The account table is joined when an AcaCode is given or the report style is SHULIANG or
     * SHULWAIB; any other style without an AcaCode reads the balance table alone.
     */
    private boolean isJoinAcoTable() {
        if (!ObjectUtils.isEmpty(reportCondition.getAcaCode())) {
            return true;
        }
        if (GalReportConstant.SHULIANG.intValue() != reportCondition.getRptStyle()
                && GalReportConstant.SHULWAIB.intValue() != reportCondition.getRptStyle()) {
            return false;
        }
        return true;
    }

    /**
     * These filters refer to the A alias, and in this class they are appended only in the join
     * branch of getSubWhereBal. The AcaCode filter is dropped when the code equals the ALL value.
     * SANLAN filters by currency whenever one is set; WAIBI and SHULWAIB filter by it unless it is
     * "RMB"; SHULIANG and SHULWAIB keep only accounts with IS_QTY=1.
     */
    protected String getSubWhereAcco() {
        String accWhere = "";
        String accaCode = reportCondition.getAcaCode();
        accaCode = ReportConditionUtil.getInstance().isEqualsValueALL(accaCode) ? null : accaCode;
        if (!StringUtil.isEmpty(accaCode)) {
            accWhere = accWhere + " AND A.ACA_CODE='" + escapeSqlValue(accaCode) + "' ";
        }
        if (GalReportConstant.SANLAN.intValue() == reportCondition.getRptStyle()) {
            if (!StringUtil.isEmpty(reportCondition.getCurCode())) {
                accWhere = accWhere + " AND " + tableAlias + ".CUR_CODE ='" + escapeSqlValue(reportCondition.getCurCode()) + "' ";
            }
        } else {
            if ((GalReportConstant.WAIBI.intValue() == reportCondition.getRptStyle()
                    || GalReportConstant.SHULWAIB.intValue() == reportCondition.getRptStyle())
                    && !"RMB".equals(reportCondition.getCurCode())) {
                accWhere = accWhere + " AND " + tableAlias + ".CUR_CODE ='" + escapeSqlValue(reportCondition.getCurCode()) + "' ";
            }
            if (GalReportConstant.SHULIANG.intValue() == reportCondition.getRptStyle()
                    || GalReportConstant.SHULWAIB.intValue() == reportCondition.getRptStyle()) {
                accWhere = accWhere + " AND A.IS_QTY=1 ";
            }
        }
        return accWhere;
    }

    // 拼入SQL字符串常量前转义单引号
    private String escapeSqlValue(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds the base filter with placeholders for fiscal year, agency, division and book, plus
     * currency when one is set and is not the ALL value. addSqlParam is called in the same order,
     * which must match the placeholders. Each non-PERD query item may then add its own conditions
     * through initWhereSqlAss, while periods are left to getDataBal's filters.
     */
    protected void initWhereSql() {
        whereSql = " " + tableAlias + ".FISCAL=? AND " + tableAlias + ".AGY_CODE=? AND " + tableAlias
                + ".MOF_DIV_CODE=?  AND " + tableAlias + ".ACB_CODE=? AND PERD>=0 ";
        addSqlParam(reportCondition.getFiscal());
        addSqlParam(reportCondition.getAgyCode());
        addSqlParam(reportCondition.getMofDivCode());
        addSqlParam(reportCondition.getAcbCode());
        if (!StringUtil.isEmpty(reportCondition.getCurCode())
                && !ReportConditionUtil.getInstance().isEqualsValueALL(reportCondition.getCurCode())) {
            whereSql = whereSql + "  AND " + tableAlias + ".CUR_CODE=? ";
            addSqlParam(reportCondition.getCurCode());
        }
        List<ReportQueryItem> qryItems = reportCondition.getQryItems();
        if (qryItems != null && qryItems.size() > 0) {
            int size = qryItems.size();
            for (int idx = 0; idx < size; ++idx) {
                ReportQueryItem qryItem = qryItems.get(idx);
                if (!"PERD".equals(qryItem.getItemType())) {
                    initWhereSqlAss(qryItem);
                }
            }
        }
    }

    /**
     * Only items positioned "row" or "column" are flagged for grouping, and a null position counts
     * as neither. A second call for the same code overwrites the earlier flag, so the last item
     * wins.
     */
    protected void addAssGroupCodeFieldMap(String codeField, ReportQueryItem qryItem) {
        String itemPos = qryItem.getItemPos() == null ? "" : qryItem.getItemPos();
        Boolean isGroup = !"row".equals(itemPos) && !"column".equals(itemPos) ? Boolean.FALSE : Boolean.TRUE;
        assGroupCodeFieldMap.put(codeField, isGroup);
    }

    /**
     * Loads element data once per non-PERD query item and keys it by item type; two items of the
     * same type load twice, and the later list replaces the earlier one.
     */
    protected Map<String, List<EleDataBean>> creatAssDataListMap() {
        List<ReportQueryItem> qryItems = reportCondition.getQryItems();
        qryItems = qryItems.stream().filter(q -> !"PERD".equals(q.getItemType())).collect(Collectors.toList());
        Map<String, List<EleDataBean>> assDataListMap = new HashMap<>();
        for (ReportQueryItem queryItem : qryItems) {
            List<EleDataBean> assDataList = getEleDataBeanList(getCommonParam(), queryItem.getItemType());
            assDataListMap.put(queryItem.getItemType(), assDataList);
        }
        return assDataListMap;
    }

}
