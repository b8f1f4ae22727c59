/*
 * Builds the column list for the budget execution report. Each call puts twelve fixed columns
 * first, then code and name columns for each query item flagged as a column, and puts the row-type
 * column last, unlike the balance builders. There are no tree or report-style columns.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.service.report.model.TableColumnInfo;

import java.util.ArrayList;
import java.util.List;

public class ColumnInfoGalBudExec extends AbstractColumnInfo {
    /**
     * Built once when the class loads, so every result shares these twelve objects. Several labels
     * repeat, so a column can only be told apart by its field key.
     */
    private static final ArrayList<TableColumnInfo> defaulColumns;
    static {
        defaulColumns = new ArrayList<>();

        defaulColumns.add(new TableColumnInfo("BUD_AMT", "小计"));
        defaulColumns.add(new TableColumnInfo("USED_AMT", "小计"));
        defaulColumns.add(new TableColumnInfo("BALANCE_AMT", "小计"));
        defaulColumns.add(new TableColumnInfo("EXECRATIO", "执行率"));

        defaulColumns.add(new TableColumnInfo("CY_BUD_AMT", "本年预算"));
        defaulColumns.add(new TableColumnInfo("CY_USED_AMT", "本年预算"));
        defaulColumns.add(new TableColumnInfo("CY_BALANCE_AMT", "本年预算"));
        defaulColumns.add(new TableColumnInfo("CY_EXECRATIO","执行率"));

        defaulColumns.add(new TableColumnInfo("LY_BUD_AMT", "上年结转"));
        defaulColumns.add(new TableColumnInfo("LY_USED_AMT","上年结转"));
        // These last two are created as text columns (type 1). The other ten come from the plain
        // constructor.
        defaulColumns.add(createTextColunmInfo("LY_BALANCE_AMT","上年结转"));
        defaulColumns.add(createTextColunmInfo("LY_EXECRATIO","上年结转"));
    }

    public ColumnInfoGalBudExec(ReportCondition condition) {
        super(condition);
    }

    @Override
    public ArrayList<TableColumnInfo> getColumnInfo() {
        ArrayList<TableColumnInfo> columns = new ArrayList<>();
        columns.addAll(defaulColumns);

        columns.addAll(getGroupColumns());

        columns.add(getColumnInfoRowType());
        return columns;
    }

    /**
     * Works like the balance version but adds no tree columns. A non-empty list in which no item
     * has isColumn equal to 1 gives an empty result.
     */
    protected ArrayList<TableColumnInfo> getGroupColumns(){
        ArrayList<TableColumnInfo> groupColumns = new ArrayList<>();
        //数据项列
        List<ReportQueryItem> qryItems = this.condition.getQryItems();
        if(qryItems != null && qryItems.size() > 0){
            for(ReportQueryItem qryItem : qryItems){
                if(qryItem.getIsColumn() == 1){
                    String qryItemType = qryItem.getItemType();
                    //代码列
                    groupColumns.add(createTextColunmInfo(qryItemType + "_CODE", qryItem.getItemTypeName() + "代码"));
                    //名称列
                    groupColumns.add(createTextColunmInfo(qryItemType + "_NAME", qryItem.getItemTypeName() + "名称"));
                }
            }
        }
        return groupColumns;
    }

    protected TableColumnInfo getColumnInfoRowType() {
        return COLUMN_INFO_ROW_TYPE;
    }

}
