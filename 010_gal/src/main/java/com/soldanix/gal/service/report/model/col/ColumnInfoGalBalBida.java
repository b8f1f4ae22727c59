/*
 * Builds the balance report columns like its parent but replaces the four fixed columns with the
 * agency and account-set columns chosen by the condition, keeping the row-type, query-item and
 * report-style blocks in the same order.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.service.report.model.TableColumnInfo;

import java.util.ArrayList;

public class ColumnInfoGalBalBida extends ColumnInfoGalBal{


    public ColumnInfoGalBalBida(ReportCondition condition) {
        super(condition);
    }

    public ArrayList<TableColumnInfo> getColumnInfo() {
        ArrayList<TableColumnInfo> columns = new ArrayList<>();
        columns.add(getColumnInfoRowType());

        //基础列(账套、单位)
        columns.addAll(getAgyAcctColumns());
        //数据项列
        columns.addAll(getGroupColumns());
        //根据报表样式
        columns.addAll(getReportStyleColumns());
        return columns;
    }

}
