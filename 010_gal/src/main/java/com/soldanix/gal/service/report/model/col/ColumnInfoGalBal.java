/*
 * Builds the column list for the balance report from the ReportCondition held by the base class.
 * getColumnInfo joins four blocks in a fixed order: the shared row-type column, four fixed
 * columns, code and name columns for each query item flagged as a column, and the amount columns
 * chosen by the report style. Each call returns a new list, but the row-type and fixed column
 * objects are shared across calls and instances. The report style picks one of four private
 * builders; a style that matches none adds no amount columns at all.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.service.report.model.TableColumnInfo;

import java.util.ArrayList;
import java.util.List;

public class ColumnInfoGalBal extends AbstractColumnInfo{

    /**
     * Filled once when the class loads and never changed afterwards. addAll copies the references
     * into each result, so the same four objects appear in every list.
     */
    private static final ArrayList<TableColumnInfo> defaulColumns;
    static {
        defaulColumns = new ArrayList<>();
        defaulColumns.add(new TableColumnInfo("ACA_CODE", "会计体系"));
        defaulColumns.add(new TableColumnInfo("AGY_NAME", "单位名称"));
        defaulColumns.add(new TableColumnInfo("AGY_CODE","单位编码"));
        defaulColumns.add(new TableColumnInfo("ACCT_NAME","账套名称"));
    }
    public ColumnInfoGalBal(ReportCondition condition) {
        super(condition);
    }


    /**
     * The block order sets the column order. Subclasses that override getColumnInfo still reuse
     * getGroupColumns and getReportStyleColumns.
     */
    public ArrayList<TableColumnInfo> getColumnInfo() {
        ArrayList<TableColumnInfo> columns = new ArrayList<>();
        columns.add(getColumnInfoRowType());

        columns.addAll(defaulColumns);

        //数据项列
        columns.addAll(getGroupColumns());
        //根据报表样式
        columns.addAll(getReportStyleColumns());
        return columns;
    }


    /**
     * The three tree columns are added once after the loop and depend only on the list being
     * non-empty. Example: items of types X (isColumn 1) and Y (isColumn 0) give X_CODE, X_NAME,
     * T_CODE, TP_CODE and ACCO_IS_LEAF, five columns in all. A null or empty list gives no
     * columns, not even the tree ones.
     */
    protected ArrayList<TableColumnInfo> getGroupColumns(){
        ArrayList<TableColumnInfo> groupColumns = new ArrayList<>();
        //数据项列
        List<ReportQueryItem> qryItems = this.condition.getQryItems();
        if(qryItems != null && qryItems.size() > 0){
            for(ReportQueryItem qryItem : qryItems){
                // Only a value of exactly 1 makes a column. The field keys are built from the item
                // type and the labels from the item type name.
                if(qryItem.getIsColumn() == 1){
                    String qryItemType = qryItem.getItemType();
                    //代码列
                    groupColumns.add(createTextColunmInfo(qryItemType + "_CODE", qryItem.getItemTypeName() + "代码"));
                    //名称列
                    groupColumns.add(createTextColunmInfo(qryItemType + "_NAME", qryItem.getItemTypeName() + "名称"));
                }
            }

            //树表列
            groupColumns.add(createTextColunmInfo("T_CODE", "树表行代码"));
            groupColumns.add(createTextColunmInfo("TP_CODE", "树表上级代码"));
            groupColumns.add(createTextColunmInfo("ACCO_IS_LEAF", "科目是否末级"));
        }
        return groupColumns;
    }

    /**
     * Compares getRptStyle against the four constants in turn. Anything else returns the empty
     * list made on the first line, so the report has only text columns.
     */
    protected ArrayList<TableColumnInfo> getReportStyleColumns(){
        ArrayList<TableColumnInfo> styColumns = new ArrayList<>();
        if(GalReportConstant.SANLAN.intValue() == condition.getRptStyle()){
            styColumns = getSanLanColumns();
        }else if (GalReportConstant.WAIBI.intValue() == condition.getRptStyle()){
            styColumns = getWaiBiColumns();
        }else if (GalReportConstant.SHULIANG.intValue() == condition.getRptStyle()){
            styColumns = getShuLiangColumns();
        }else if (GalReportConstant.SHULWAIB.intValue() == condition.getRptStyle()){
            styColumns = getShuLWaiBColumns();
        }
        return styColumns;
    }

    /**
     * Eight columns from the number factory, as debit then credit pairs for the BEG, C, END and
     * TOTAL groups, with the group label passed as the third argument.
     */
    private ArrayList<TableColumnInfo> getSanLanColumns(){
        ArrayList<TableColumnInfo> styColumns = new ArrayList<>();
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_DR_AMT", "借方","期初余额"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_CR_AMT","贷方","期初余额"));

        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_DR_AMT","借方", "本期发生额"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_CR_AMT","贷方","本期发生额"));

        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_DR_AMT","借方","期末余额"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_CR_AMT","贷方","期末余额"));

        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_DR_AMT","借方","累计发生额"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_CR_AMT","贷方","累计发生额"));

        return styColumns;
    }

    /**
     * Twenty columns. The currency code, currency name and the two balance-sign columns use the
     * plain constructor; all the others use the number factory. The BEG and END groups list both
     * currency amounts before the local amounts, while the C and TOTAL groups alternate currency
     * and local amount for each side.
     */
    private ArrayList<TableColumnInfo> getWaiBiColumns(){
        ArrayList<TableColumnInfo> styColumns = new ArrayList<>();
        styColumns.add(new TableColumnInfo("CUR_CODE", "外币"));
        styColumns.add(new TableColumnInfo("CUR_NAME", "外币名称"));

        // The sign column comes before the amounts of its group, and END_BAL_SIGN follows the same
        // pattern below.
        styColumns.add(new TableColumnInfo("BEG_BAL_SIGN", "方向","期初"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_CUR_DR_AMT", "借方外币金额","期初"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_CUR_CR_AMT", "贷方外币金额", "期初"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_DR_AMT", "借方金额", "期初"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_CR_AMT", "贷方金额", "期初"));

        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_CUR_DR_AMT","借方外币", "本期发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_DR_AMT","借方金额","本期发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_CUR_CR_AMT","贷方外币","本期发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_CR_AMT","贷方金额","本期发生"));

        styColumns.add(new TableColumnInfo("END_BAL_SIGN", "方向","期末"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_CUR_DR_AMT","借方外币金额","期末"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_CUR_CR_AMT","贷方外币金额","期末"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_DR_AMT","借方金额","期末"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_CR_AMT","贷方金额","期末"));

        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_CUR_DR_AMT","借方外币","累计发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_DR_AMT","借方金额","累计发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_CUR_CR_AMT","贷方外币","累计发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_CR_AMT","贷方金额","累计发生"));

        return styColumns;
    }

    /**
     * Eighteen columns: a sign column plus quantity and amount for each side in BEG and END, and
     * four amount columns each in C and TOTAL. Within each group the quantity comes before the
     * amount on each side.
     */
    private ArrayList<TableColumnInfo> getShuLiangColumns(){
        ArrayList<TableColumnInfo> styColumns = new ArrayList<>();
        styColumns.add(new TableColumnInfo("BEG_BAL_SIGN", "方向", "期初"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_QTY_DR_AMT", "借方数量", "期初"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_DR_AMT","借方金额","期初"));

        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_QTY_CR_AMT", "贷方数量", "期初"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_CR_AMT", "贷方金额","期初"));

        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_QTY_DR_AMT", "借方数量","本期发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_DR_AMT","借方金额","本期发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_QTY_CR_AMT", "贷方数量","本期发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_CR_AMT","贷方金额","本期发生"));

        styColumns.add(new TableColumnInfo("END_BAL_SIGN", "方向","期末"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_QTY_DR_AMT", "借方数量", "期末"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_DR_AMT","借方金额","期末"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_QTY_CR_AMT", "贷方数量","期末"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_CR_AMT","贷方金额","期末"));

        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_QTY_DR_AMT", "借方数量", "累计发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_DR_AMT", "借方金额","累计发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_QTY_CR_AMT", "贷方数量", "累计发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_CR_AMT", "贷方金额", "累计发生"));

        return styColumns;
    }

    /**
     * Twenty-one columns. Only the currency code is added here, not the currency name that the
     * currency style adds.
     */
    private ArrayList<TableColumnInfo> getShuLWaiBColumns(){

        ArrayList<TableColumnInfo> styColumns = new ArrayList<>();
        styColumns.add(new TableColumnInfo("CUR_CODE", "外币"));

        styColumns.add(new TableColumnInfo("BEG_BAL_SIGN", "方向", "期初"));
        // BEG and END use single balance fields (quantity, currency, local) instead of debit and
        // credit pairs. C and TOTAL keep quantity, currency and local for each side, six columns
        // per group.
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_QTY_BAL_AMT", "数量", "期初"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_CUR_BAL_AMT", "外币金额", "期初"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("BEG_BAL_AMT", "金额", "期初"));

        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_QTY_DR_AMT","借方数量", "本期发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_CUR_DR_AMT","借方外币","本期发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_DR_AMT","借方金额","本期发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_QTY_CR_AMT","贷方数量","本期发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_CUR_CR_AMT","贷方外币","本期发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_CR_AMT","贷方金额","本期发生"));

        styColumns.add(new TableColumnInfo("END_BAL_SIGN", "方向", "期末"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_QTY_BAL_AMT","数量","期末"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_CUR_BAL_AMT","外币金额","期末"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("END_BAL_AMT","金额","期末"));

        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_QTY_DR_AMT","借方数量","累计发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_CUR_DR_AMT","借方外币","累计发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_DR_AMT","借方金额","累计发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_QTY_CR_AMT","贷方数量","累计发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_CUR_CR_AMT","贷方外币","累计发生"));
        styColumns.add(TableColumnInfo.NumberTableColumnInfo("TOTAL_CR_AMT","贷方金额","累计发生"));

        return styColumns;
    }
}
