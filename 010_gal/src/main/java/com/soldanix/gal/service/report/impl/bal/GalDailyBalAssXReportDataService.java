/*
 * generateReportData runs getDataAssBal, filters the rows with filterMapListByCondition and hands
 * them to one of two builders, timing each phase with a StopWatch. getDataAssBal builds the same
 * three-part union as the daily account balance service (period, opening and year-to-date columns,
 * each part zeroing the others). Here the select list comes from getSqlSelectField and the
 * grouping from getSqlGroupField. The outer query sums the union per those fields and joins the
 * account table only when the condition carries an ACO column item. Parameters are gathered in
 * placeholder order across all parts.
 */
package com.soldanix.gal.service.report.impl.bal;

import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanBal;
import com.soldanix.gal.service.report.util.ReportConditionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;

/**
 * 辅助余额表（查询到日）取数
 */
@Scope("prototype")
@Indexed
@Service("glDailyBalAssXReportDataService")
public class GalDailyBalAssXReportDataService extends GalBalAssReportDataService {

    private static final Logger log =
            LoggerFactory.getLogger(GalDailyBalAssXReportDataService.class);

    @Override
    protected List<RowBeanBal> generateReportData() throws GalReportException {
        // This runs before getDataAssBal, which splices the inherited whereSql into every
        // sub-select.
        initWhereSql();

        // Spring's StopWatch allows one running task at a time, so each start is paired with its
        // stop before the next start.
        StopWatch sw = new StopWatch();
        List<RowBeanBal> resultList;
        try {
            sw.start("getDataAssBal()");
            List<Map<String, Object>> balMapList = getDataAssBal();
            // Filtering happens before the branch, so both builders receive the same reduced rows.
            balMapList = filterMapListByCondition(balMapList);
            sw.stop();
            // The query-item order picks the builder. With the account item first, rows are
            // converted to RowBeanBal beans for formDataAssFirstAcco. Otherwise formDataAssX works
            // on the maps directly. The bean conversion is not inside a timed task.
            boolean b = ReportConditionUtil.getInstance()
                    .isQryItemIdxFirstAcco(this.reportCondition);
            if (b) {
                List<RowBeanBal> balData = MapUtil.map2Bean(new RowBeanBal(),
                        balMapList);
                sw.start("formDataAssFirstAcco");
                resultList = formDataAssFirstAcco(balData);
                sw.stop();
            }
            else {
                sw.start("formDataAssX");
                resultList = formDataAssX(balMapList);
                sw.stop();
            }
        }
        catch (Exception e) {
            log.error("辅助余额表-查询到日-取数异常, " + e.getMessage(), e);
            throw new GalReportException(e);
        }
        // This is reached only on success and prints the time of getDataAssBal() and of whichever
        // builder ran.
        log.error(sw.prettyPrint());
        return resultList;
    }

    @Override
    protected List<Map<String, Object>> getDataAssBal() {
        // The select-field list from getSqlSelectField is used in each sub-select and again in the
        // outer select. subSqlSelectGroupField plus getSubSqlCurCode forms the GROUP BY of every
        // part.
        String subWhereBal = this.getSqlDailyBalTable();
        String subWhereBegBal = this.getSqlDailyAssBegBalTable();
        List<Object> balSqlParams = new ArrayList<>();
        String sqlWhere = getSqlSelectField();
        String subSqlSelectGroupField = this.getSqlGroupField();
        String curYearStartDate = this.reportCondition.getFiscal() + "-01-01";
        String startDate = this.reportCondition.getStartDate();
        String endDate = this.reportCondition.getEndDate();

        // Period movement covers startDate through endDate inclusive, with kind 'B' excluded. The
        // date pair is added before the optional 'C' filter, and the order still matches because
        // both date placeholders precede whereSql in the text.
        String balSql =
                "select sum(DR_AMT) C_DR_AMT, sum(CR_AMT) C_CR_AMT, "
                        + "sum(CURDR_AMT) C_CUR_DR_AMT, sum(CURCR_AMT) C_CUR_CR_AMT, "
                        + "sum(QTYDR_AMT) C_QTY_DR_AMT, sum(QTYCR_AMT) C_QTY_CR_AMT,"
                        + "0 BEG_DR_AMT,0 BEG_CR_AMT,0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,"
                        + "0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                        + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,"
                        + "0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, "
                        + "0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "
                        + sqlWhere + this.getSubSqlCurCode() + subWhereBal
                        + " AND D.VOU_DATE >= ?"
                        + " AND D.VOU_DATE <= ?"
                        + this.getSubGroupBal()
                        + " AND " + whereSql
                        + " AND VOU_KIND <> '"
                        + "B" + "' ";
        balSqlParams.add(startDate);
        balSqlParams.add(endDate);
        if (!reportCondition.isIncludeJz()) {
            balSql += " AND VOU_KIND <> 'C' ";
        }
        // Every part groups on the same fields, so each union branch yields one row per grouping
        // combination.
        balSql += " GROUP BY " + subSqlSelectGroupField + this.getSubSqlCurCode();

        // whereSql occurs once per sub-select, so a fresh cloneSqlParams copy follows each part's
        // date pair.
        balSqlParams.addAll(cloneSqlParams());
        balSql += " union all ";

        // Opening amounts cover the first day of the year up to but excluding startDate, through
        // the opening-balance table fragment and getSubGroupBegBal.
        balSql +=
                "select 0 C_DR_AMT, 0 C_CR_AMT,"
                        + "0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,"
                        + "0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                        + "sum(DR_AMT) BEG_DR_AMT, sum(CR_AMT) BEG_CR_AMT, "
                        + "sum(CURDR_AMT) BEG_CUR_DR_AMT, sum(CURCR_AMT) BEG_CUR_CR_AMT, "
                        + "sum(QTYDR_AMT) BEG_QTY_DR_AMT, sum(QTYCR_AMT) BEG_QTY_CR_AMT,"
                        + "0 TOTAL_DR_AMT, 0 TOTAL_CR_AMT,"
                        + "0 TOTAL_CUR_DR_AMT, 0 TOTAL_CUR_CR_AMT, "
                        + "0 TOTAL_QTY_DR_AMT, 0 TOTAL_QTY_CR_AMT, "
                        + sqlWhere + this.getSubSqlCurCode() + subWhereBegBal
                        + " AND D.VOU_DATE >= ?"
                        + " AND D.VOU_DATE < ?"
                        + this.getSubGroupBegBal()
                        + " AND " + whereSql;
        balSqlParams.add(curYearStartDate);
        balSqlParams.add(startDate);
        // Start period 1 limits the opening amounts to kind 'B'. A later start period counts every
        // kind before startDate. parseInt throws on a non-numeric value.
        if (Integer.parseInt(reportCondition.getStartFisperd()) == 1) {
            balSql += " AND VOU_KIND ='B' ";
        }
        if (!reportCondition.isIncludeJz()) {
            balSql += " AND VOU_KIND <> 'C' ";
        }
        balSql += " GROUP BY " + subSqlSelectGroupField + this.getSubSqlCurCode();

        balSqlParams.addAll(cloneSqlParams());
        balSql += " union all ";

        // Year-to-date totals run from the first day of the year through endDate with the period
        // part's filters, so the TOTAL columns include the period amounts.
        balSql +=
                "select 0 C_DR_AMT, 0 C_CR_AMT,"
                        + "0 C_CUR_DR_AMT, 0 C_CUR_CR_AMT,"
                        + "0 C_QTY_DR_AMT, 0 C_QTY_CR_AMT,"
                        + "0 BEG_DR_AMT,0 BEG_CR_AMT,"
                        + "0 BEG_CUR_DR_AMT,0 BEG_CUR_CR_AMT,"
                        + "0 BEG_QTY_DR_AMT,0 BEG_QTY_CR_AMT,"
                        + "sum(DR_AMT) TOTAL_DR_AMT, sum(CR_AMT) TOTAL_CR_AMT, "
                        + "sum(CURDR_AMT) TOTAL_CUR_DR_AMT, sum(CURCR_AMT) TOTAL_CUR_CR_AMT, "
                        + "sum(QTYDR_AMT) TOTAL_QTY_DR_AMT, sum(QTYCR_AMT) TOTAL_QTY_CR_AMT, "
                        + sqlWhere + this.getSubSqlCurCode() + subWhereBal
                        + " AND D.VOU_DATE >= ?"
                        + " AND D.VOU_DATE <= ?"
                        + this.getSubGroupBal()
                        + " AND " + whereSql
                        + " AND VOU_KIND <>'" + "B" + "' ";
        balSqlParams.add(curYearStartDate);
        balSqlParams.add(endDate);
        if (!reportCondition.isIncludeJz()) {
            balSql += " AND VOU_KIND <> 'C' ";
        }
        balSql += " GROUP BY " + subSqlSelectGroupField + this.getSubSqlCurCode();

        balSqlParams.addAll(cloneSqlParams());

        // The outer sums merge an entry's period, opening and total rows into one. For example,
        // BEG_DR_AMT 50 from one part and C_DR_AMT 20 from another end in the same row.
        String sql = "SELECT "
                + "sum(C_DR_AMT) C_DR_AMT, sum(C_CR_AMT) C_CR_AMT, "
                + "sum(C_CUR_DR_AMT) C_CUR_DR_AMT, sum(C_CUR_CR_AMT) C_CUR_CR_AMT, "
                + "sum(C_QTY_DR_AMT) C_QTY_DR_AMT, sum(C_QTY_CR_AMT) C_QTY_CR_AMT, "
                + "sum(BEG_DR_AMT) BEG_DR_AMT, sum(BEG_CR_AMT) BEG_CR_AMT, "
                + "sum(BEG_CUR_DR_AMT) BEG_CUR_DR_AMT, sum(BEG_CUR_CR_AMT) BEG_CUR_CR_AMT, "
                + "sum(BEG_QTY_DR_AMT) BEG_QTY_DR_AMT, sum(BEG_QTY_CR_AMT) BEG_QTY_CR_AMT,"
                + "sum(TOTAL_DR_AMT) TOTAL_DR_AMT, sum(TOTAL_CR_AMT) TOTAL_CR_AMT, "
                + "sum(TOTAL_CUR_DR_AMT) TOTAL_CUR_DR_AMT, sum(TOTAL_CUR_CR_AMT) TOTAL_CUR_CR_AMT, "
                + "sum(TOTAL_QTY_DR_AMT) TOTAL_QTY_DR_AMT, sum(TOTAL_QTY_CR_AMT) TOTAL_QTY_CR_AMT,";
        // Only when the condition has a column query item for ACO is the account table T joined on
        // ACO_CODE. In that case T.MAD_CODE is returned under the name ACO_CODE, and T.ACE_CODE as
        // ACCE_CODE.
        ReportQueryItem accoQryItem = ReportConditionUtil.getInstance()
                .getColumnQueryItem(reportCondition, "ACO");
        boolean hasAccGroupField = accoQryItem != null;
        if (hasAccGroupField) {
            sql += " T.MAD_CODE ACO_CODE, T.ACE_CODE ACCE_CODE, ";
        }
        sql += sqlWhere + this.getSubSqlCurCode() + " from " + "(" + balSql + ") " + tableAlias + " ";
        if (hasAccGroupField) {
            sql += ", " + this.getSqlAccoTable() + " T where B.ACO_CODE=T.ACO_CODE ";
        }
        String tempGroup = " GROUP BY " + subSqlSelectGroupField + this.getSubSqlCurCode();
        String tempOrderBy = " ORDER BY " + subSqlSelectGroupField + this.getSubSqlCurCode();
        // With the join, the two selected T columns must be added to GROUP BY, and ordering puts
        // ACE_CODE ahead of the other fields.
        if (hasAccGroupField) {
            tempGroup += ", T.MAD_CODE,T.ACE_CODE ";
            tempOrderBy = " ORDER BY T.ACE_CODE, " + subSqlSelectGroupField + this.getSubSqlCurCode();
        }
        sql += tempGroup + tempOrderBy;

        // Account-table parameters follow every union parameter, after the three date pairs and
        // where copies.
        balSqlParams.addAll(getSqlParamsAcco());
        List<Map<String, Object>> balMapList =
                getQueryResultListMap(sql, balSqlParams);
        return balMapList;
    }
}
