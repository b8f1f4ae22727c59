/*
 * Builds the general ledger column layout: the base class's row-type column, then three fixed
 * year, period and summary columns from a static list, then amount columns picked by the
 * condition's report style. Only the three-column and foreign-currency styles add amount columns;
 * for any other style the layout stops after the first four columns.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.service.report.model.TableColumnInfo;

import java.util.ArrayList;

/**
 * -总分类账
 */
public class ColumnInfoGalLedger extends AbstractColumnInfo {
  //公共列
    private static final ArrayList<TableColumnInfo> defaulColumns = new ArrayList<TableColumnInfo>();
       
    static {
    	
    	// Filled once at class load; the same column objects are added by reference to every list
    	// getColumnInfo returns.
    	defaulColumns.add(createTextColunmInfo("FISCAL", "年"));
        defaulColumns.add(createTextColunmInfo("PERD", "月"));
        defaulColumns.add(createTextColunmInfo("DESCPT", "摘要"));
      }
    public ColumnInfoGalLedger(ReportCondition condition) {
		super(condition);
	}

	@Override
	public ArrayList<TableColumnInfo> getColumnInfo() {
		ArrayList<TableColumnInfo> columns = new ArrayList<TableColumnInfo>();
				// 行类型列
				columns.add(getColumnInfoRowType());
				// 公共列
				columns.addAll(defaulColumns);
				//样式列
				columns.addAll(getReportStyleColumns());
			        
        return columns;
}
    
    
    /**
     * 获取与报表样式相关的列
     */
    private ArrayList<TableColumnInfo> getReportStyleColumns() {
        // Replaced by the branch result when a style matches; otherwise this empty list is what
        // gets returned.
        ArrayList<TableColumnInfo> styColumns = new ArrayList<TableColumnInfo>();

        // 三栏式
        if (GalReportConstant.SANLAN.intValue() == condition.getRptStyle()) {
            
            styColumns = getSanLanColumns();
        }
        // 外币式
        else if (GalReportConstant.WAIBI.intValue() == condition.getRptStyle()) {
            styColumns = getWaiBiColumns();
        }

        return styColumns;
    }
    
    /**
     * 三栏式
     */
    private ArrayList<TableColumnInfo> getSanLanColumns() {
        ArrayList<TableColumnInfo> styColumns = new ArrayList<TableColumnInfo>();

        // Four columns in the order debit, credit, direction, balance; all use the plain
        // constructor rather than the number factory.
        styColumns.add(new TableColumnInfo("DR_AMT", "借方"));
        styColumns.add(new TableColumnInfo("CR_AMT", "贷方"));
        styColumns.add(new TableColumnInfo("BALSIGN", "方向"));
        styColumns.add(new TableColumnInfo("BAL_AMT", "余额"));

        return styColumns;
    }

    /**
     * 外币式
     */
    private ArrayList<TableColumnInfo> getWaiBiColumns() {
        ArrayList<TableColumnInfo> styColumns = new ArrayList<TableColumnInfo>();


        // Seven columns: foreign and amount pairs grouped under debit, credit and balance, with
        // the direction column placed between the credit and balance pairs.
        styColumns.add(new TableColumnInfo("CURDR_AMT", "外币", "借方"));
        styColumns.add(new TableColumnInfo("DR_AMT", "金额", "借方"));
        styColumns.add(new TableColumnInfo("CURCR_AMT", "外币", "贷方"));
        styColumns.add(new TableColumnInfo("CR_AMT", "金额", "贷方"));
        styColumns.add(new TableColumnInfo("BALSIGN", "方向"));
        styColumns.add(new TableColumnInfo("CURBAL_AMT", "外币", "余额"));
        styColumns.add(new TableColumnInfo("BAL_AMT", "金额", "余额"));

        return styColumns;
    }
}
