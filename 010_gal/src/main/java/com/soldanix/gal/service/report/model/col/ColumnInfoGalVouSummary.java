/*
 * Gives the voucher summary layout: the base class's row-type column followed by five fixed
 * columns for accounting system code, subject code and name, and debit and credit amounts. This
 * class never reads the condition, so every call yields the same layout.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.service.report.model.TableColumnInfo;

import java.util.ArrayList;

/**
 * -凭证汇总表
 */
public class ColumnInfoGalVouSummary extends AbstractColumnInfo {
	//公共列
private static final ArrayList<TableColumnInfo> defaulColumns = new ArrayList<TableColumnInfo>();
   
static {
	defaulColumns.add(createTextColunmInfo("ACA_CODE", "会计体系代码"));
    defaulColumns.add(createTextColunmInfo("ACO_CODE", "科目代码"));
    defaulColumns.add(createTextColunmInfo("ACO_NAME", "科目名称"));
    // Only the two amount columns use the number factory; the code and name columns are text.
    defaulColumns.add(TableColumnInfo.NumberTableColumnInfo("DR_AMT", "借方金额"));
    defaulColumns.add(TableColumnInfo.NumberTableColumnInfo("CR_AMT", "贷方金额"));
  
  }
	public ColumnInfoGalVouSummary(ReportCondition condition) {
		super(condition);
	}

	@Override
	public ArrayList<TableColumnInfo> getColumnInfo() {
		ArrayList<TableColumnInfo> columns = new ArrayList<TableColumnInfo>();
				// 行类型列
				columns.add(getColumnInfoRowType());
				// 公共列
				columns.addAll(defaulColumns);
		return columns;
}

}
