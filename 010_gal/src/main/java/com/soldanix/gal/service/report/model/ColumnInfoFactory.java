/*
 * Chooses the column header builder for a report by comparing the condition's report type against
 * fixed type codes and returns that builder's column list. Each type code creates a new builder
 * from the condition; for example "GAL_RPT_BAL" goes to ColumnInfoGalBal. "GAL_RPT_CHRBOOK" and
 * any unmatched type return null, so callers must handle a null list.
 */
package com.soldanix.gal.service.report.model;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalBal;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalColumnar;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalDailyJournal;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalJournal;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalLedger;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalVouSummary;

import java.util.List;

/**
 * Column Factory <br>
 *
 */
public class ColumnInfoFactory {

    private static ColumnInfoFactory instance = null;

    private ColumnInfoFactory() {
    }

    /**
     * 获取Factory实例
     *
     * @return
     */
    public static ColumnInfoFactory getInstance() {
        // Created lazily on first call and reused afterwards; the factory holds no other state.
        if (instance == null) {
            instance = new ColumnInfoFactory();
        }
        return instance;
    }

    /**
     * 获取表头
     *
     * @param condition 报表查询条件
     * @return
     */
    public List<TableColumnInfo> getColumnInfo(final ReportCondition condition) {
        // The condition must be non-null; each branch calls getRptType again and the first
        // matching code wins.
        if ("GAL_RPT_JOURNAL".equals(condition.getRptType())) { // 序时帐
            return new ColumnInfoGalJournal(condition).getColumnInfo();
        } else if ("GAL_RPT_DAILYJOURNAL".equals(condition.getRptType())) { // 日记账
            return new ColumnInfoGalDailyJournal(condition).getColumnInfo();
        } else if ("GAL_RPT_VOUSUMMARY".equals(condition.getRptType())) { // 凭证汇总表
            return new ColumnInfoGalVouSummary(condition).getColumnInfo();
        } else if ("GAL_RPT_BAL".equals(condition.getRptType())) {
            return new ColumnInfoGalBal(condition).getColumnInfo();
        } else if ("GAL_RPT_LEDGER".equals(condition.getRptType())) { // 明细分类表
            return new ColumnInfoGalLedger(condition).getColumnInfo();
        } else if ("GAL_RPT_CHRBOOK".equals(condition.getRptType())) {
            return null;
        } else if ("GAL_RPT_COLUMNAR".equals(condition.getRptType())) {
            return new ColumnInfoGalColumnar(condition).getColumnInfo();
        }
        return null;
    }

}
