/*
 * Builds the rows of a general-ledger report for the selected accounts. Three queries over the
 * balance tables each return totals grouped by fiscal year: the opening balance, the amounts
 * posted earlier in the year before the start period, and the amounts for each period inside the
 * requested range. formData then sorts the period rows and fills periods that have no postings
 * with copies of the opening row. It then computes running balances, adds a year-to-date row after
 * each period, and marks each balance as debit, credit or even. initWhereSql must run before the
 * queries, because all three extend whereSql and its bound parameters.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanLedger;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalLedger;
import com.soldanix.gal.service.report.util.LikeHashMap;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import com.soldanix.gal.entity.report.row.RowBean;

/**
 * Prototype scope gives a new instance each time the bean is requested. This matters because
 * whereSql and sqlParams are appended to during a run and are not reset at its start.
 */
@Indexed
@Service("glLedgerReportDataService")
@Scope("prototype")
public class GalLedgerReportDataService extends CacheDataReportDataService
{

    private final static Logger log = LoggerFactory.getLogger(GalLedgerReportDataService.class);

    public GalLedgerReportDataService()
    {
        super("GAL_RPT_LEDGER");
    }

    @Override
    public List<TableColumnInfo> getColumnInfo()
    {
        // The column layout is built from the current reportCondition, so call this only after the
        // condition has been set.
        return new ColumnInfoGalLedger(reportCondition).getColumnInfo();
    }

    @Override
    protected RowBeanLedger getRowBeanT()
    {
        return new RowBeanLedger();
    }

    @Override
    protected String getTableAlias()
    {
        return "B";
    }


    /**
     * 根据执行的SQL语句，进行数据查询并返回对应的报表数据集合
     *
     * @return
     * @throws GalReportException
     */
    @Override
    protected List<RowBeanLedger> getReportData()
            throws GalReportException
    {
        // The validation check fills conditionError, which is added to the exception message so
        // the caller sees which rule failed.
        if (!isVaildReportCondition())
        {
            throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "科目账- 总账参数错误：" + conditionError);
        }

        return generateReportData();

    }

    /**
     * 是否是具备条件，可以获得报表相关数据
     *
     * @return
     */
    @Override
    protected boolean isVaildReportCondition()
    {
        // The base checks run first, and the ledger-specific rules are tested only if those pass.
        // The first rule that fails sets conditionError and ends the check.
        boolean isValid = super.isVaildReportCondition();
        if (isValid)
        {
            if (StringUtil.isEmpty(reportCondition.getStartYear()) ||
                    StringUtil.isEmpty( reportCondition.getStartFisperd()))
            {
                conditionError = "起始期间为空";
                return false;
            }
            if (StringUtil.isEmpty(reportCondition.getEndYear()) ||
                    StringUtil.isEmpty( reportCondition.getEndFisperd()))
            {
                conditionError = "截止期间为空";
                return false;
            }


            // Any rptStyle other than the SANLAN and WAIBI constants is rejected here, before any
            // query runs.
            if (reportCondition.getRptStyle() != GalReportConstant.SANLAN.intValue() && reportCondition.getRptStyle() != GalReportConstant.WAIBI.intValue())
            {       //  总账的输出格式只支持“三栏式”和“外币式”
                conditionError = "总账的输出格式只支持“三栏式”和“外币式”";
                return false;
            }

        }
        return isValid;
    }

    /**
     * 生成报表数据
     *
     * @return
     */
    private List<RowBeanLedger> generateReportData()
            throws GalReportException
    {
        List<RowBeanLedger> resultList = null;
        try
        {
            // init where clause
            initWhereSql();

            Map<String, Object> beginBalMap = getDataBeginBal();
            Map<String, Object> beginAccrualMap = getDataBeginAccrual();
            // Keep this call last of the three: getDataAccrual clears sqlParams when it finishes,
            // and the two queries before it build their parameter lists from cloneSqlParams.
            LikeHashMap<String, Object> accrualMap = getDataAccrual();

            resultList = formData(beginBalMap, beginAccrualMap, accrualMap);

            return resultList;
        }
        catch (GalReportException e)
        {
            // The exception is logged with its code and then rethrown unchanged, so the caller
            // still receives the original error code.
            log.error("总账-取数SQL异常" + e.getMessage()+e.getErrorCode(),e);
            throw e;
        }

    }

    /**
     * 汇总以上数据， 并安规则排序
     *
     * @param beginBalMap
     * @param beginAccrualMap
     * @param accrualMap
     * @return
     */
    private List<RowBeanLedger> formData(Map<String, Object> beginBalMap, Map beginAccrualMap, LikeHashMap<String, Object> accrualMap)
    {
        List<RowBeanLedger> formedRows = new ArrayList<>();

        // Deal with begin balance
        RowBeanLedger rowBal = (RowBeanLedger) beginBalMap.get(reportCondition.getFiscal());
        rowBal =rowBal ==null?new RowBeanLedger() :rowBal;
        rowBal.setDESCPT(RowBeanUtil.createBegBalDescpt(Integer.parseInt( reportCondition.getStartFisperd())));//开始期间月份
        rowBal.setFISCAL(Integer.parseInt(reportCondition.getFiscal()));
        rowBal.setPERD(Integer.parseInt(reportCondition.getStartFisperd()));//开始期间月份
        // ROW_TYPE_BEG lets the occurrence filter below always keep this row. Later steps treat
        // index 0 as the opening row.
        rowBal.setROW_TYPE(RowBean.ROW_TYPE_BEG);//开始期间行原始标识为2

        //本年累计, 从 期初到起始期间期初发生额之和
        //根据本期期初的条件，重新构建期初余额和本年累计余额
        RowBeanLedger rowBeginAccrual = (RowBeanLedger) beginAccrualMap.get(reportCondition.getFiscal());
        rowBeginAccrual = rowBeginAccrual ==null?new RowBeanLedger() :rowBeginAccrual;
        rowBeginAccrual.setFISCAL(Integer.parseInt(reportCondition.getFiscal()));
        rowBeginAccrual.setPERD(Integer.parseInt(reportCondition.getStartFisperd()));//开始期间月份

        // Entries are stored under fiscal plus a two-digit period. This lookup by the fiscal value
        // alone is read as a list of those stored lists, and the lists are flattened into
        // accrualRows below.
        List<Object> objectRows =   accrualMap.get(String.valueOf( reportCondition.getFiscal()), true);
        List<RowBeanLedger> accrualRows = new ArrayList<>();
        if(objectRows != null){
            for(int i = 0;i <objectRows.size();i++){    //按照期间增加 如果按照年分组 会跳过的

                ArrayList rblList = (ArrayList) objectRows.get(i);

                for(int j = 0 ; j < rblList.size();j++){

                    RowBeanLedger rbl = (RowBeanLedger) rblList.get(j);
                    accrualRows.add(rbl);
                }


            }
        }

        accrualRows = accrualRows == null ? new ArrayList<>() : accrualRows;

        // 对期数进行排序
        if(!CollectionUtils.isEmpty(accrualRows)){
            // Sorting by period puts the rows in ascending order, which the backward gap-filling
            // walk below depends on.
            accrualRows = accrualRows.stream().sorted(Comparator.comparing(RowBeanLedger::getPERD)).collect(Collectors.toList());
        }

        // add beginBal
        formedRows.add(0, rowBal);

        formedRows.addAll(accrualRows);

        // fisperdIdx counts down from the end period. Each period is either matched by a data row
        // or gets a filler row inserted after the current row.
        int fisperdIdx = Integer.parseInt( reportCondition.getEndFisperd());

        int rowIdx = 0;
        // Example with start period 3, end period 5 and data for periods 3 and 5: rows [open, p3,
        // p5]. p5 matches 5, so the index drops to 4. p3 is at or below 4, so a filler for 4 is
        // inserted after it. p3 then matches 3, the index drops to 2, and the loop stops. Result:
        // [open, p3, p4, p5].
        for (rowIdx = formedRows.size() - 1; rowIdx >= 0; rowIdx--)
        {
            RowBeanLedger row = formedRows.get(rowIdx);
            // rowIdx != 0 stops the opening row, whose PERD equals the start period, from counting
            // as data for that period.
            if (row.getPERD().intValue() == fisperdIdx && rowIdx != 0)
            {
                // if contains detailed line, jump to next perd
                // try avoid include beginBal line
                fisperdIdx--;
            }
            else if (row.getPERD() <= fisperdIdx)
            {
                // Each filler is a clone of the opening row. When that row came from
                // getDataBeginBal, its debit and credit fields are null. The filler's balance is
                // recalculated later by calcAccrualBalance.
                RowBeanLedger monthRow = (RowBeanLedger) rowBal.clone();
                monthRow.setPERD(fisperdIdx);
                monthRow.setDESCPT("本期发生额");
                monthRow.setROW_TYPE(RowBean.ROW_TYPE_DATA);
                formedRows.add(rowIdx + 1, monthRow);
                // Moving rowIdx forward by one offsets the insertion, so the loop's decrement
                // revisits the same row and tests it against the next lower period.
                rowIdx++;
                fisperdIdx--; // go to preperd
            }
            // end loop
            if (Integer.parseInt( reportCondition.getStartFisperd()) > fisperdIdx)
            {
                break;
            }
        }
        // The opening row is always kept. Period rows are dropped when isZeroOccAmt reports them
        // as zero.
        if (reportCondition.isJustshowOccfisperd())
        {
            formedRows = formedRows.stream()
                    .filter(row -> {
                        if (row.getROW_TYPE() != RowBean.ROW_TYPE_BEG)
                        {
                            return !row.isZeroOccAmt();
                        }
                        return true;
                    }).collect(Collectors.toList());
        }

        // Balances must exist before organizeYearCumul, because the year-to-date rows copy them.
        // processBalSign runs last because it negates credit balances.
        calcAccrualBalance(formedRows);

        formedRows = organizeYearCumul(rowBeginAccrual, formedRows);

        // set balSign
        processBalSign(formedRows);

        return formedRows;
    }

    /**
     * 处理本年累计
     *
     * @param rowBal
     * @param rowBeginAccrual
     * @param accrualRows
     * @return
     */
    private List<RowBeanLedger> formDataAcc(RowBeanLedger rowBal, RowBeanLedger rowBeginAccrual,  List<RowBeanLedger> accrualRows)
    {
        // Repeats formData's fill, balance and year-to-date steps on a new list made from
        // accrualRows with rowBal in front. Here processBalSign runs before organizeYearCumul, so
        // the year rows copy balances that have already been made non-negative. Filler rows keep
        // the row type of rowBal.
        List<RowBeanLedger> calcRows = new ArrayList<>(accrualRows);

        calcRows.add(0, rowBal);

        int fisperdIdx = Integer.parseInt( reportCondition.getEndFisperd());
        int rowIdx = 0;
        for (rowIdx = calcRows.size() - 1; rowIdx >= 0; rowIdx--)
        {
            RowBeanLedger row = calcRows.get(rowIdx);
            if (row.getPERD().intValue() == fisperdIdx && rowIdx != 0)
            {
                // if contains detailed line, jump to next perd
                // try avoid include beginBal line
                fisperdIdx--;
            }
            else if (row.getPERD().intValue() <= fisperdIdx)
            {
                RowBeanLedger monthRow = (RowBeanLedger) rowBal.clone();
                monthRow.setPERD(Integer.valueOf(fisperdIdx));

                monthRow.setDESCPT("本期发生额");
                calcRows.add(rowIdx + 1, monthRow);
                rowIdx++;
                fisperdIdx--; // go to preperd
            }
            // end loop
            if (Integer.parseInt( reportCondition.getStartFisperd()) > fisperdIdx)
            {
                break;
            }
        }
        calcAccrualBalance(calcRows);
        processBalSign(calcRows);

        List<RowBeanLedger> calcedRows = organizeYearCumul(rowBeginAccrual, calcRows);

        if ((calcedRows != null) && (calcedRows.size() > 0))
        {
            RowBeanLedger firstRow = calcedRows.get(0);
            firstRow.setACO_CODE(firstRow.getACO_CODE());
            firstRow.setACO_NAME(firstRow.getACO_NAME());
        }
        return calcedRows;
    }

    /**
     * 组织本年累计的数据
     *
     * @param rowBeginAccrual
     * @param calcRows
     * @return
     */
    private List<RowBeanLedger> organizeYearCumul(RowBeanLedger rowBeginAccrual, List<RowBeanLedger> calcRows)
    {
        // Index 0 is read without a size check, so calcRows must already hold the opening row, as
        // formData always provides.
        RowBeanLedger beginRow = calcRows.get(0);
        List<RowBeanLedger> calcedRows = new ArrayList<>();
        calcedRows.add(beginRow);//期初余额行


        BigDecimal amt = null;
        // calcRow holds the running year-to-date totals. It starts from the amounts posted earlier
        // in the year, taken from rowBeginAccrual.
        RowBeanLedger calcRow = new RowBeanLedger();//本年累计计算行
        calcRow.setFISCAL(beginRow.getFISCAL());
        calcRow.setACO_CODE(beginRow.getACO_CODE());
        calcRow.setACO_NAME(beginRow.getACO_NAME());
        calcRow.setACO_FULLNAME(beginRow.getACO_FULLNAME());
        //原币借方发生额 = 期初本年累计原币借方发生额
        amt = (BigDecimal) NumberTools.add(rowBeginAccrual.getDR_AMT(), calcRow.getDR_AMT());
        calcRow.setDR_AMT(amt);
        //原币贷方发生额 = 期初本年累计原币贷方发生额
        amt = (BigDecimal) NumberTools.add(rowBeginAccrual.getCR_AMT(), calcRow.getCR_AMT());
        calcRow.setCR_AMT(amt);
        //本位币借方发生额 = 期初本年累计本位币借方发生额
        amt = (BigDecimal) NumberTools.add(rowBeginAccrual.getCURDR_AMT(), calcRow.getCURDR_AMT());
        calcRow.setCURDR_AMT(amt);
        //本位币贷方发生额 = 期初本年累计本位币贷方发生额
        amt = (BigDecimal) NumberTools.add(rowBeginAccrual.getCURCR_AMT(), calcRow.getCURCR_AMT());
        calcRow.setCURCR_AMT(amt);



        int size = calcRows.size();
        // Each period row after the opening row is added to the totals and followed by a year row.
        // Example: seed debit 50, period 3 debit 20 and period 4 debit 30 give year rows of 70 and
        // 100.
        for (int ii = 1; ii < size; ii++)
        {
            RowBeanLedger row = calcRows.get(ii);


            amt = (BigDecimal) NumberTools.add(row.getDR_AMT(), calcRow.getDR_AMT());
            calcRow.setDR_AMT(amt);

            amt = (BigDecimal) NumberTools.add(row.getCR_AMT(), calcRow.getCR_AMT());
            calcRow.setCR_AMT(amt);

            amt = (BigDecimal) NumberTools.add(row.getCURDR_AMT(), calcRow.getCURDR_AMT());
            calcRow.setCURDR_AMT(amt);

            amt = (BigDecimal) NumberTools.add(row.getCURCR_AMT(), calcRow.getCURCR_AMT());
            calcRow.setCURCR_AMT(amt);




            // The clone captures the totals reached after this row. It takes this row's period and
            // the year-to-date row type.
            RowBeanLedger fisperdYearCumul = (RowBeanLedger) calcRow.clone();
            fisperdYearCumul.setPERD(row.getPERD());
            fisperdYearCumul.setDESCPT("本年累计发生额");
            fisperdYearCumul.setROW_TYPE(RowBean.ROW_TYPE_YEAR_CUM);
            // 本年累计发生额余额与每月余额一致
            fisperdYearCumul.setBAL_AMT(row.getBAL_AMT());
            fisperdYearCumul.setCURBAL_AMT(row.getCURBAL_AMT());

            calcedRows.add(row);

            calcedRows.add(fisperdYearCumul);
        }

        return calcedRows;
    }

    /**
     * set balSign
     *
     * @param rows
     */
    private void processBalSign(List<RowBeanLedger> rows)
    {
        BigDecimal bal = null;
        BigDecimal curBal = null;

        for (RowBeanLedger row : rows)
        {
            // The sign is decided by bal alone. curBal is negated together with bal whenever bal
            // is negative.
            bal = row.getBAL_AMT();
            curBal = row.getCURBAL_AMT();

            // The "平" default covers both a null balance and a zero balance.
            row.setBALSIGN("平");


            if (null != bal)
            {
                if (bal.doubleValue() > 0.0D)
                {
                    row.setBALSIGN("借");
                }
                else if (bal.doubleValue() < 0.0D)
                {
                    row.setBALSIGN("贷");

                    /**
                     * 转换余额为负数的数据
                     */
                    row.setBAL_AMT((BigDecimal) NumberTools.negate(bal));
                    row.setCURBAL_AMT((BigDecimal) NumberTools.negate(curBal));
                }
            }


            // 本年累计发生额一行数据以及对应的余额清空
            if ((!this.reportCondition.isShowYearSumRowAmt()) && RowBean.ROW_TYPE_YEAR_CUM == row.getROW_TYPE()) {
                row.setBALSIGN(null);
                row.setBAL_AMT(null);
                row.setCURBAL_AMT(null);
            }

        }

    }

    /**
     * 根据本期期初余额，和 借方/贷方发生额 计算每一行的余额数值
     *
     * @param calcAccrualRows
     */
    private void calcAccrualBalance(List<RowBeanLedger> calcAccrualRows)
    {
        // An empty list falls back to a new row, and the loop below then does not run.
        RowBeanLedger balRow = calcAccrualRows.size() > 0 ? calcAccrualRows.get(0) : new RowBeanLedger();
        BigDecimal bal = balRow.getBAL_AMT();
        BigDecimal curBal = balRow.getCURBAL_AMT();

        int size = calcAccrualRows.size();

        // Each row's balance is the previous balance plus its debit minus its credit. For example,
        // an opening balance of 100 with debit 30 and credit 10 gives 120. A following credit of
        // 50 gives 70.
        for (int ii = 1; ii < size; ii++)
        {
            RowBeanLedger row = calcAccrualRows.get(ii);
            bal = (BigDecimal) NumberTools.add(bal, row.getDR_AMT());
            bal = (BigDecimal) NumberTools.subtract(bal, row.getCR_AMT());
            row.setBAL_AMT(bal);

            // 这里RBL中Currency amt 都是指的本位币
            curBal = (BigDecimal) NumberTools.add(curBal, row.getCURDR_AMT());
            curBal = (BigDecimal) NumberTools.subtract(curBal, row.getCURCR_AMT());
            row.setCURBAL_AMT(curBal);

        }
    }

    /**
     * 本年累计：获得本期开始的期初
     *
     * @return
     */
    private Map<String, Object> getDataBeginBal()
    {
        Map<String, Object> beginBalMap = new HashMap<>();
        // When a voucher type is set, no opening balance is queried, so formData uses an empty
        // opening row.
        if (!ObjectUtils.isEmpty(reportCondition.getVouType())) {
            return beginBalMap;
        }

        String table = getSqlTableBeginBal();
        String whereBeginBal = null;
        // The extra start-period parameter goes onto the list from cloneSqlParams, matching the
        // extra placeholder. It does not go through addSqlParam.
        ArrayList<Object> sqlParasBeginBal = cloneSqlParams();
        // For any start period other than 1, all rows before the start period are summed into the
        // opening balance, whatever their voucher kind.
        if ("1".equals(reportCondition.getStartFisperd())) {//如果是1月 则取 b
            whereBeginBal = this.whereSql + " AND " + this.tableAlias + ".VOU_KIND = 'B' " ;
        } else {
            whereBeginBal = this.whereSql + " AND " + this.tableAlias + ".PERD<?" ;
            sqlParasBeginBal.add(reportCondition.getStartFisperd());
        }

        // The start period and its description are written into the SQL as literals. A start
        // period that is not numeric fails in parseInt here. Grouping by FISCAL gives one row per
        // year.
        String sql = "select FISCAL, '' as ACCO_CODE, 0 RECLEVEL, "
                + Integer.parseInt(reportCondition.getStartFisperd())
                + " PERD, '"
                + RowBeanUtil.createBegBalDescpt(Integer.valueOf(Integer.parseInt( reportCondition.getStartFisperd())))
                + "' DESCPT, "
                + "sum(DR_AMT) DR_AMT, sum(CR_AMT) CR_AMT, "
                + "sum(CURDR_AMT) CURDR_AMT, sum(CURCR_AMT) CURCR_AMT, "
                + "sum(QTYDR_AMT) QTYDR_AMT, sum(QTYCR_AMT) QTYCR_AMT" + " "
                + " from " + table + " " + this.tableAlias + " where "
                + whereBeginBal + " group by FISCAL order by FISCAL";

        List<RowBeanLedger> rows = getQueryResultBean(sql, sqlParasBeginBal, new RowBeanLedger());
        RowBeanLedger row;
        if (rows != null) {
            int size = rows.size();
            for (int idx = 0; idx < size; idx++) {
                row = rows.get(idx);
                // The sums are collapsed into a balance of debit minus credit. For example, debit
                // 500 and credit 200 give 300. The amount fields are then cleared, so the opening
                // row carries only its balance.
                row.setBAL_AMT((BigDecimal) NumberTools.subtract(row.getDR_AMT(), row.getCR_AMT()));
                row.setCURBAL_AMT((BigDecimal) NumberTools.subtract(row.getCURDR_AMT(), row.getCURCR_AMT()));

                row.setDR_AMT(null);
                row.setCURDR_AMT(null);
                row.setQTYDR_AMT(null);
                row.setCR_AMT(null);
                row.setCURCR_AMT(null);
                row.setQTYCR_AMT(null);

                // The row is keyed by the fiscal value as a string, matching formData's lookup by
                // reportCondition.getFiscal().
                beginBalMap.put(row.getFISCAL().toString(), row);
            }
        }
        return beginBalMap;
    }

    /**
     * 本年累计：获得本期开始前所有的数据累计（取年初到期初前一个自然期间的所有发生额）
     *
     * @return
     */
    private Map<String, Object> getDataBeginAccrual()
    {
        Map<String, Object> beginAccrualMap = new HashMap<>();
        if (!ObjectUtils.isEmpty(reportCondition.getVouType())) {
            return beginAccrualMap;
        }

        String table = getSqlTableBeginBal();
        // This covers periods 1 to start − 1 and excludes kind 'B'. For example, start period 4
        // sums periods 1–3. Start period 1 matches nothing, so the year-to-date seed stays empty.
        String whereBeginAccrual = this.whereSql + " AND " + this.tableAlias + ".PERD<? AND " + this.tableAlias + ".PERD>0 AND " + this.tableAlias  + ".VOU_KIND <> 'B' ";
        ArrayList<Object> sqlParasBeginAccrual = cloneSqlParams();
        sqlParasBeginAccrual.add(reportCondition.getStartFisperd());

        String sql = "select FISCAL, '' as ACCO_CODE, 0 RECLEVEL, "
                + Integer.parseInt(reportCondition.getStartFisperd())
                + " FIS_PERD, '' DESCPT, "
                + "sum(DR_AMT) DR_AMT, sum(CR_AMT) CR_AMT, "
                + "sum(CURDR_AMT) CURDR_AMT, sum(CURCR_AMT) CURCR_AMT, "
                + "sum(QTYDR_AMT) QTYDR_AMT, sum(QTYCR_AMT) QTYCR_AMT" + " "
                + " from " + table + " " + this.tableAlias + " where "
                + whereBeginAccrual + " group by FISCAL order by FISCAL";

        List<RowBeanLedger> rows = getQueryResultBean(sql, sqlParasBeginAccrual, new RowBeanLedger());
        RowBeanLedger row;
        if (rows != null)
        {
            int size = rows.size();
            for (int idx = 0; idx < size; idx++)
            {
                row = rows.get(idx);

                if (null != beginAccrualMap.get(row.getFISCAL()))
                {
                    RowBeanLedger tempRow = (RowBeanLedger) beginAccrualMap.get(row.getFISCAL());

                    row.setDR_AMT((BigDecimal) NumberTools.add(row.getDR_AMT(), tempRow.getDR_AMT()));
                    row.setCR_AMT((BigDecimal) NumberTools.add(row.getCR_AMT(), tempRow.getCR_AMT()));
                    row.setCURDR_AMT((BigDecimal) NumberTools.add(row.getCURDR_AMT(), tempRow.getCURDR_AMT()));
                    row.setCURCR_AMT((BigDecimal) NumberTools.add(row.getCURCR_AMT(), tempRow.getCURCR_AMT()));
                }
                // The row is keyed by the fiscal string, which formData uses to look it up.
                beginAccrualMap.put(row.getFISCAL().toString(), row);
            }
        }
        return beginAccrualMap;
    }

    /**
     * 本年累计：获得 本期每月发生额 汇总数据
     *
     * @return
     */
    private LikeHashMap<String, Object> getDataAccrual()
    {
        String table = getSqlTableDataAccrual();
        // The period range is inclusive at both ends and excludes kind 'B', so opening entries
        // never appear as period amounts.
        String whereAccrual = this.whereSql + " AND " + this.tableAlias + ".PERD>=? AND " + this.tableAlias + ".PERD<=? AND " + this.tableAlias + ".VOU_KIND <> 'B' ";

        ArrayList<Object> sqlParasAccrual = cloneSqlParams();
        sqlParasAccrual.add(reportCondition.getStartFisperd());
        sqlParasAccrual.add(reportCondition.getEndFisperd());

        // get accrual data
        String sql = "select fiscal as FISCAL, '' as ACCO_CODE, 0 RECLEVEL, perd as PERD, sum(DR_AMT) DR_AMT, sum(CR_AMT) CR_AMT, sum(CURDR_AMT) CURDR_AMT, sum(CURCR_AMT) CURCR_AMT, sum(QTYDR_AMT) QTYDR_AMT, sum(QTYCR_AMT) QTYCR_AMT"
                + "  from " + table + " " + this.tableAlias + " where " + whereAccrual + " group by FISCAL, PERD"
                + " order by FISCAL, PERD";
        // Grouping by FISCAL and PERD gives one summed row for each period that has postings.
        // Periods without postings are filled later in formData.
        List<RowBeanLedger> rows = getQueryResultBean(sql, sqlParasAccrual, new RowBeanLedger());
        RowBeanLedger row;
        LikeHashMap<String, Object> accrualMap = new LikeHashMap<>();
        if (rows != null) {
            int size = rows.size();
            for (int idx = 0; idx < size; idx++) {
                row = rows.get(idx);
                // Data rows get the same "本期发生额" label that formData gives to filler rows.
                row.setDESCPT("本期发生额");

                List<RowBeanLedger> setYearList = null;
                if (null != accrualMap.get(row.getFISCAL())) {
                    setYearList = (List) accrualMap.get(row.getFISCAL());
                } else {
                    setYearList = new ArrayList<>();
                }
                setYearList.add(row);


                // The key is the fiscal value followed by the period padded to two digits, so
                // period 3 contributes "03". This gives each period its own entry under its year.
                accrualMap.put(row.getFISCAL().toString() + String.format("%02d", row.getPERD()), setYearList);
            }
        }

        // This clears the parameters built by initWhereSql. A later query on whereSql would
        // therefore need initWhereSql to run again.
        sqlParams.clear();


        return accrualMap;
    }

    private String getSqlTableBeginBal()
    {
        return getSqlTableAccrual();
    }

    private String getSqlTableAccrual()
    {
        // With unposted entries included, a view covering all entries is used. Otherwise the
        // posted balance table is used.
        if (this.reportCondition.isIncludeUnpost())
        {
            return ReportDBTools.getAllBalViewSql(this.reportCondition);
        }
        return ReportDBTools.getBalSql();
    }

    private String getSqlTableDataAccrual() {
        // A voucher type switches only the per-period query to the batch-print view. The two
        // opening queries return empty maps in that case.
        if (!ObjectUtils.isEmpty(reportCondition.getVouType())) {
            return ReportDBTools.getBatchPrintBalViewSql(reportCondition);
        } else {
            return getSqlTableAccrual();
        }
    }

    /**
     * 根据报表查询条件，构造SQL的where子句中的前半部分
     */
    @Override
    protected void initWhereSql()
    {
        // The four placeholders are bound in the order of the addSqlParam calls below. Every later
        // addSqlParam must follow its placeholder's position in the text.
        whereSql = " "
                + this.tableAlias
                + ".AGY_CODE=? AND "
                + this.tableAlias
                + ".FISCAL=? AND "
                + this.tableAlias
                + ".ACB_CODE = ? AND "
                + this.tableAlias
                + ".MOF_DIV_CODE=? ";

        addSqlParam(reportCondition.getAgyCode());
        addSqlParam(reportCondition.getStartYear());
        addSqlParam(reportCondition.getAcbCode());
        addSqlParam(reportCondition.getMofDivCode());

        // 币别
        if (!StringUtil.isEmpty(this.reportCondition.getCurCode()))
        {
            this.whereSql += "  AND " + this.tableAlias + ".CUR_CODE=? ";
            addSqlParam(this.reportCondition.getCurCode());
        }
        // 包含记字
        if (!reportCondition.isIncludeJz())
        {
            // Vouchers of kind 'C' are excluded unless the condition includes them.
            this.whereSql += " AND " + this.tableAlias + ".VOU_KIND <> '" + "C" + "'";

        }

        if (!ObjectUtils.isEmpty(reportCondition.getAcaCode()))
        {
            this.whereSql += " AND " + this.tableAlias + ".ACA_CODE = ?";
            addSqlParam(reportCondition.getAcaCode());
        }

        // add accoCodes
        List<String> accoItems = null;
        // The account filter comes from the "ACO" query item. If the item is missing or has no
        // codes, no account condition is added.
        ReportQueryItem qryItem = ReportConditionUtil.getInstance().getQryItemByItemType(this.reportCondition, "ACO");

        if (qryItem != null)
        {
            accoItems =qryItem.getItemCodes();
        }

        if ((accoItems != null) && (!accoItems.isEmpty()))
        {
            String tempAcc = "";
            int size = accoItems.size();
            for (int idx = 0; idx < size; idx++)
            {
                String accCode = accoItems.get(idx);
                if (!StringUtil.isEmpty(accCode))
                {
                    // Each code is matched as a prefix, so an account code selects every account
                    // whose code starts with it. Empty codes are skipped.
                    tempAcc += this.tableAlias + ".ACO_CODE LIKE ? OR ";
                    addSqlParam(accCode + "%");
                }
            }
            if (!"".equals(tempAcc))
            {
                // The final "1=0" is always false, so it closes the trailing OR without changing
                // the result. If every code was empty, no clause is added.
                this.whereSql += " AND (" + tempAcc + " 1=0)";
            }
        }
    }
}
