/*
 * Computes account balance rows for a report bounded by a start and an end date, overriding
 * getDataBal of the parent balance service. Three sub-selects each fill one group of six
 * debit/credit columns: period, opening (BEG) and year-to-date (TOTAL). Each puts zero in the
 * other two groups, and they are joined with union all. An outer query sums them per FISCAL,
 * AGY_CODE, ACB_CODE, ACO_CODE and ACE_CODE. Bind parameters are collected in the order their
 * placeholders appear, so each SQL fragment and its parameters must be added together.
 */
package com.soldanix.gal.service.report.impl.bal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Scope("prototype")
@Indexed
@Service("glDailyBalAccReportDataService")
public class GalDailyBalAccReportDataService extends GalBalAccReportDataService {

    private static final Logger log = LoggerFactory
            .getLogger(GalDailyBalAccReportDataService.class);

    @Override
    protected List<Map<String, Object>> getDataBal() {
        // Both fragments must leave the statement inside a where clause, since " AND ..." is
        // appended right after them; subWhereBal serves the period and year-to-date selects,
        // subWhereBegBal only the opening select.
        String subWhereBal = this.getSqlDailyBalTable();
        String subWhereBegBal = this.getSqlDailyAssBegBalTable();
        String subSqlGroupby = getSubSqlGroupBy();
        // The fiscal value followed by "-01-01" is the lower bound for the opening and
        // year-to-date sums.
        String curYearStartDate = this.reportCondition.getFiscal() + "-01-01";
        String startDate = this.reportCondition.getStartDate();
        String endDate = this.reportCondition.getEndDate();

        String allSql = "";
        List<Object> balSqlParams = new ArrayList<>();

        // Period movement covers vouchers dated from startDate through endDate inclusive. Kind 'B'
        // is left out here and in the year-to-date select, so 'B' rows reach only the BEG columns.
        String presentSql =
                "select sum(DR_AMT) C_DR_AMT, sum(CR_AMT) C_CR_AMT, "
                        + "sum(CURDR_AMT) C_CUR_DR_AMT, sum(CURCR_AMT) C_CUR_CR_AMT, "
                        + "sum(QTYDR_AMT) C_QTY_DR_AMT, sum(QTYCR_AMT) C_QTY_CR_AMT,"
                        + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,"
                        + "0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                        + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,"
                        + "0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, "
                        + "0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "
                        + tableAlias + ".FISCAL, " + tableAlias
                        + ".AGY_CODE, " + tableAlias + ".ACB_CODE,"
                        + tableAlias + ".ACO_CODE "
                        + this.getSubSqlCurCode() + subWhereBal
                        + " AND D.VOU_DATE >= ?"
                        + " AND D.VOU_DATE <= ?"
                        + this.getSubGroupBal()
                        + " AND " + whereSql
                        + " AND VOU_KIND <> '"
                        + "B" + "' ";
        // Unless includeJz is set, kind 'C' is excluded, and the same test is applied in all three
        // sub-selects.
        if (!reportCondition.isIncludeJz()) {
            presentSql += " AND VOU_KIND <> 'C' ";
        }
        presentSql += subSqlGroupby;
        // Parameters follow placeholder order: the two VOU_DATE bounds precede whereSql in the
        // text, so they go before the cloned where parameters. cloneSqlParams is called anew for
        // each sub-select because whereSql occurs once in each.
        balSqlParams.add(startDate);
        balSqlParams.add(endDate);
        balSqlParams.addAll(cloneSqlParams());
        allSql += presentSql + " union all ";

        // Opening amounts cover the first day of the year up to but excluding startDate, read
        // through subWhereBegBal and getSubGroupBegBal.
        String firstSql =
                "select 0 C_DR_AMT, 0 C_CR_AMT,"
                        + "0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,"
                        + "0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                        + "sum(DR_AMT) BEG_DR_AMT, sum(CR_AMT) BEG_CR_AMT, "
                        + "sum(CURDR_AMT) BEG_CUR_DR_AMT, sum(CURCR_AMT) BEG_CUR_CR_AMT, "
                        + "sum(QTYDR_AMT) BEG_QTY_DR_AMT, sum(QTYCR_AMT) BEG_QTY_CR_AMT,"
                        + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,"
                        + "0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, "
                        + "0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "
                        + tableAlias + ".FISCAL, " + tableAlias
                        + ".AGY_CODE, " + tableAlias + ".ACB_CODE,"
                        + tableAlias + ".ACO_CODE "
                        + this.getSubSqlCurCode() + subWhereBegBal
                        + " AND D.VOU_DATE >= ?"
                        + " AND D.VOU_DATE < ?"
                        + this.getSubGroupBegBal()
                        + " AND " + whereSql;
        // When the start period parses to 1 ("1" or "01"), only kind 'B' counts as opening. A
        // later start period takes every kind dated before startDate. A non-numeric value makes
        // parseInt throw NumberFormatException.
        if (Integer.parseInt(reportCondition.getStartFisperd()) == 1) {
            firstSql += " AND VOU_KIND ='B' ";
        }
        if (!reportCondition.isIncludeJz()) {
            firstSql += " AND VOU_KIND <> 'C' ";
        }
        firstSql += subSqlGroupby;
        balSqlParams.add(curYearStartDate);
        balSqlParams.add(startDate);
        balSqlParams.addAll(cloneSqlParams());
        allSql += firstSql + " union all ";

        // Year-to-date totals use the same filters as the period select but run from the first day
        // of the year through endDate, so TOTAL includes the period. For example, a period debit
        // of 100 after 300 earlier in the year gives C_DR_AMT 100 and TOTAL_DR_AMT 400.
        String accumulateSql =
                "select  0 C_DR_AMT, 0 C_CR_AMT,"
                        + "0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,"
                        + "0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                        + "0 BEG_DR_AMT,0 BEG_CR_AMT,"
                        + "0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,"
                        + "0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                        + "sum(DR_AMT) TOTAL_DR_AMT, sum(CR_AMT) TOTAL_CR_AMT, "
                        + "sum(CURDR_AMT) TOTAL_CUR_DR_AMT, sum(CURCR_AMT) TOTAL_CUR_CR_AMT, "
                        + "sum(QTYDR_AMT) TOTAL_QTY_DR_AMT, sum(QTYCR_AMT) TOTAL_QTY_CR_AMT, "
                        + tableAlias + ".FISCAL, " + tableAlias
                        + ".AGY_CODE, " + tableAlias + ".ACB_CODE,"
                        + tableAlias + ".ACO_CODE "
                        + this.getSubSqlCurCode() + subWhereBal
                        + " AND D.VOU_DATE >= ?"
                        + " AND D.VOU_DATE <= ?"
                        + this.getSubGroupBal()
                        + " AND " + whereSql
                        + " AND VOU_KIND <>'" + "B" + "' ";
        if (!reportCondition.isIncludeJz()) {
            accumulateSql += " AND VOU_KIND <> 'C' ";
        }
        accumulateSql += subSqlGroupby;
        balSqlParams.add(curYearStartDate);
        balSqlParams.add(endDate);
        balSqlParams.addAll(cloneSqlParams());
        allSql += accumulateSql;

        // Summing folds the up to three union rows of one account into a single row carrying all
        // three column groups. The join with the account table drops union rows without a match on
        // all four keys. ACO_TYPE_CODE is wrapped in max because it is not a grouping column.
        String sql = "SELECT "
                + "sum(C_DR_AMT) C_DR_AMT, sum(C_CR_AMT) C_CR_AMT, "
                + "sum(C_CUR_DR_AMT) C_CUR_DR_AMT, sum(C_CUR_CR_AMT) C_CUR_CR_AMT, "
                + "sum(C_QTY_DR_AMT) C_QTY_DR_AMT, sum(C_QTY_CR_AMT) C_QTY_CR_AMT,"
                + "sum(BEG_DR_AMT) BEG_DR_AMT, sum(BEG_CR_AMT) BEG_CR_AMT, "
                + "sum(BEG_CUR_DR_AMT) BEG_CUR_DR_AMT, sum(BEG_CUR_CR_AMT) BEG_CUR_CR_AMT, "
                + "sum(BEG_QTY_DR_AMT) BEG_QTY_DR_AMT, sum(BEG_QTY_CR_AMT) BEG_QTY_CR_AMT,"
                + "sum(TOTAL_DR_AMT) TOTAL_DR_AMT, sum(TOTAL_CR_AMT) TOTAL_CR_AMT, "
                + "sum(TOTAL_CUR_DR_AMT) TOTAL_CUR_DR_AMT, sum(TOTAL_CUR_CR_AMT) TOTAL_CUR_CR_AMT, "
                + "sum(TOTAL_QTY_DR_AMT) TOTAL_QTY_DR_AMT, sum(TOTAL_QTY_CR_AMT) TOTAL_QTY_CR_AMT, "
                + "B.FISCAL FISCAL, B.AGY_CODE AGY_CODE,"
                + " B.ACB_CODE ACB_CODE, B.ACO_CODE ACO_CODE, T.ACE_CODE ACCE_CODE, max(T.ACO_TYPE_CODE) ACO_TYPE_CODE "
                + this.getSubSqlCurCode() + " from "
                + "(" + allSql + ") B, "
                + this.getSqlAccoTable() + " T where "
                + "B.FISCAL=T.FISCAL AND "
                + "B.AGY_CODE=T.AGY_CODE AND "
                + "B.ACB_CODE=T.ACB_CODE AND "
                + "B.ACO_CODE=T.ACO_CODE  group by "
                + "B.FISCAL, B.AGY_CODE, B.ACB_CODE, B.ACO_CODE, T.ACE_CODE "
                + this.getSubSqlCurCode()
                + " order by B.FISCAL, B.AGY_CODE, B.ACB_CODE, B.ACO_CODE, T.ACE_CODE "
                + this.getSubSqlCurCode();

        // Account-table parameters go last because getSqlAccoTable's text follows every union
        // placeholder.
        balSqlParams.addAll(getSqlParamsAcco());
        List<Map<String, Object>> balMapList =
                getQueryResultListMap(sql, balSqlParams);
        return balMapList;
    }

}
