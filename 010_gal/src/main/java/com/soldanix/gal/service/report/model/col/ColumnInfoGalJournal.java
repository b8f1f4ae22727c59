/*
 * Builds the ordered column layout of the journal report from the report condition held by the
 * base class. getColumnInfo joins these blocks in order: the row-type column, one or two columns
 * per query item, a fixed static set of voucher columns, the accounting-dimension columns from the
 * base class, the optional-field columns, and a block of amount columns chosen by the condition's
 * report style. The static default list is filled once when the class loads. Its entries are added
 * by reference to every returned list, so all reports share those column objects.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.util.ReportConditionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * -日记账
 */
public class ColumnInfoGalJournal extends AbstractColumnInfo {
    /**
     * Filled once in the static block and never cleared; its order is the display order of the
     * fixed voucher columns in every journal layout.
     */
    protected static final ArrayList<TableColumnInfo> defaulColumns = new ArrayList<TableColumnInfo>();
    
    static {

        // Month and day take a shared third argument, unlike the single-label columns that follow.
        defaulColumns.add(createTextColunmInfo("VOU_MONTH", "月", "年"));
        defaulColumns.add(createTextColunmInfo("VOU_DAY", "日", "年"));
        defaulColumns.add(createTextColunmInfo("VOU_NO", "凭证编号"));
        defaulColumns.add(createTextColunmInfo("VOU_ID", "凭证ID"));
        defaulColumns.add(createTextColunmInfo("DESCPT", "摘要"));
        defaulColumns.add(createTextColunmInfo("VOU_DATE", "日期"));
        defaulColumns.add(createTextColunmInfo("DETAIL_SEQ", "分录序号"));
        defaulColumns.add(createTextColunmInfo("DETAIL_ID", "分录ID"));
        defaulColumns.add(createTextColunmInfo("ACO_FULLNAME", "科目全称"));
        defaulColumns.add(createTextColunmInfo("VOU_TYPE_CODE", "凭证类型"));
        defaulColumns.add(createTextColunmInfo("VOUTYPE_NAME", "凭证类型名称"));
        defaulColumns.add(createTextColunmInfo("PERD", "期间"));
        defaulColumns.add(createTextColunmInfo("ACA_CODE", "会计体系"));
    }


    public ColumnInfoGalJournal(ReportCondition condition) {
           super(condition);
       }
    
    
    @Override
    public ArrayList<TableColumnInfo> getColumnInfo() {
        // A new list is built on each call, so a caller may add or remove columns without
        // affecting later calls, though column objects from the static list stay shared.
        ArrayList<TableColumnInfo> columns = new ArrayList<TableColumnInfo>();
        // 行类型列
        columns.add(getColumnInfoRowType());
        
        //分组汇总信息列
        ArrayList<TableColumnInfo> groupColumns = getGroupColumns();
        // getGroupColumns as written never returns null, so this check only skips an empty list.
        if(groupColumns != null && groupColumns.size() > 0)
        {
            columns.addAll(groupColumns);
        }
        // 定义好的默认列
        columns.addAll(defaulColumns);

        // 增加核算维度及其附加列
        columns.addAll(getAgyAcctColumns());
        
        // 增加其他选择项相关列
        ArrayList<TableColumnInfo> optColumns = getOptionColumns();
        if(optColumns != null && optColumns.size() > 0)
        {
            columns.addAll(optColumns);
        }
        
        // 增加样式相关列
        columns.addAll(getReportStyleColumns());
        return columns;
    }

    /**
     * 获取分组汇总信息列
     */
    private ArrayList<TableColumnInfo> getGroupColumns() {
        ArrayList<TableColumnInfo> groupColumns = new ArrayList<TableColumnInfo>();
        // A null or empty item list yields an empty result and no group columns.
        List<ReportQueryItem> qryItems = condition.getQryItems();
        if(qryItems != null)
        {
            int size = qryItems.size();
            
            for(int idx = 0; idx < size; idx++)
            {
                // Items are handled in list order, so the group columns follow the order of the
                // condition's query items, each name column directly before its optional code
                // column.
                ReportQueryItem qryItem = qryItems.get(idx);         
                
                //增加名字对应列
                groupColumns.add(new TableColumnInfo(
                        ReportConditionUtil.getInstance().getNameFieldName(qryItem.getItemType()), qryItem.getItemTypeName()));
                
                // getIsColumn must not be null, or intValue throws NullPointerException. Under
                // report type GAL_RPT_CHRBOOK every item gets a code column whatever its flag;
                // otherwise an item with isColumn 0 gets only its name column and one with 1 gets
                // two.
                if(qryItem.getIsColumn().intValue() == 1 || "GAL_RPT_CHRBOOK".equals(condition.getRptType()))
                {
                    //将信息项整理成_CODE的形式
                    String qryItemType = qryItem.getItemType();
                    // For example, an item of type ACO whose type name is N yields field ACO_CODE
                    // with header N followed by 代码.
                    groupColumns.add(createTextColunmInfo(qryItemType + "_CODE", qryItem.getItemTypeName() + "代码"));
                }
            }
        }      
        return groupColumns;
    }    

    
    /**
     * 获取其他选择项相关列
     */
    protected ArrayList<TableColumnInfo> getOptionColumns()
    {
        // Always the same five columns; the method is protected so a subclass can return another
        // list, and getColumnInfo tolerates null or empty from such an override.
        ArrayList<TableColumnInfo> optColumns = new ArrayList<TableColumnInfo>();
        optColumns.add(createTextColunmInfo("D_ACCO_NAME", "对方科目"));
        optColumns.add(createTextColunmInfo("BILL_NO", "票据号"));
        optColumns.add(createTextColunmInfo("BILL_DATE", "业务日期"));
        optColumns.add(createTextColunmInfo("EXPIRY_DATE", "到期日"));
        optColumns.add(createTextColunmInfo("BUSS_DATE", "业务日期"));
        return optColumns;
    }

    /**
     * 获取与报表样式相关的列
     */
    private ArrayList<TableColumnInfo> getReportStyleColumns()
    {
        ArrayList<TableColumnInfo> styColumns = new ArrayList<TableColumnInfo>();

        // 三栏式
        if (GalReportConstant.SANLAN.intValue() == condition.getRptStyle())
        {
        	 styColumns.add(TableColumnInfo.NumberTableColumnInfo("D_STAD_AMT", "借方金额"));
            styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_STAD_AMT", "贷方金额"));
       
            // The direction column uses the plain constructor rather than the number factory used
            // for the amounts around it.
            styColumns.add(new TableColumnInfo("DR_CR", "方向"));
            styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_STAD_AMT", "余额"));
        }
        // 外币式
        else if (GalReportConstant.WAIBI.intValue() == condition.getRptStyle())
        {
           // Foreign-currency style, nine columns: rate, then debit and credit each split into
           // foreign and local amounts, then direction and a balance of rate, foreign and local.
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("EX_RATE", "汇率"));
            styColumns.add(TableColumnInfo.NumberTableColumnInfo("D_CURR_AMT", "外币", "借方金额"));
            styColumns.add(TableColumnInfo.NumberTableColumnInfo("D_STAD_AMT", "本币", "借方金额"));
            styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_CURR_AMT", "外币", "贷方金额"));
            styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_STAD_AMT", "本币", "贷方金额"));
            styColumns.add(new TableColumnInfo("DR_CR", "方向"));
            styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_EX_RATE", "汇率", "余额"));
            styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_CURR_AMT", "外币", "余额"));
            styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_STAD_AMT", "本币", "余额"));
           
        }
        // 数量式
        else if (GalReportConstant.SHULIANG.intValue() == condition.getRptStyle())
        {
        	// Quantity style, ten columns: price, quantity and local amount for debit and then
        	// credit, followed by direction and the balance price, quantity and local amount.
        	styColumns.add(TableColumnInfo.NumberTableColumnInfo("D_PRICE", "单价", "借方金额"));
        	 styColumns.add(TableColumnInfo.NumberTableColumnInfo("D_QTY", "数量", "借方金额"));
        	styColumns.add(TableColumnInfo.NumberTableColumnInfo("D_STAD_AMT", "本币", "借方金额"));
        	 styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_PRICE", "单价", "贷方金额"));
        	 styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_QTY", "数量", "贷方金额"));
          styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_STAD_AMT", "本币", "贷方金额"));
        
        styColumns.add(new TableColumnInfo("DR_CR", "方向"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_PRICE", "单价", "余额"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_QTY", "数量", "余额"));
           
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_STAD_AMT", "本币", "余额"));
           
           
        }

        // 数量外币式
        else if (GalReportConstant.SHULWAIB.intValue() == condition.getRptStyle())
        {
           // Combined style, sixteen columns: rate, foreign amount, price, quantity and local
           // amount for debit and then credit, then direction and the same five figures for the
           // balance.
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("D_EX_RATE", "汇率", "借方金额"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("D_CURR_AMT", "外币", "借方金额"));
           
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("D_PRICE", "单价", "借方金额"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("D_QTY", "数量", "借方金额"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("D_STAD_AMT", "本币", "借方金额"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_EX_RATE", "汇率", "贷方金额"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_CURR_AMT", "外币", "贷方金额"));
           
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_PRICE", "单价", "贷方金额"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_QTY", "数量", "贷方金额"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("C_STAD_AMT", "本币", "贷方金额"));
           
        
        styColumns.add(new TableColumnInfo("DR_CR", "方向"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_EX_RATE", "汇率", "余额"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_CURR_AMT", "外币", "余额"));
           
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_PRICE", "单价", "余额"));
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_QTY", "数量", "余额"));
           
           
           styColumns.add(TableColumnInfo.NumberTableColumnInfo("B_STAD_AMT", "本币", "余额"));
           
        }
        // When no style constant matches, this list is empty and the report carries no amount
        // columns.
        return styColumns;
    }
}
