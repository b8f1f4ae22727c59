/*
 * Supplies the option columns for a chronological journal report and otherwise behaves exactly
 * like ColumnInfoGalJournal, since the only other member is a constructor that passes the report
 * condition to the parent.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.service.report.model.TableColumnInfo;

import java.util.ArrayList;

/**
 * 会计日记账 
 *
 */
public class ColumnInfoGalChrbook extends ColumnInfoGalJournal {
	public ColumnInfoGalChrbook(ReportCondition condition) {
		super(condition);
	}
	
	/**
	 * Builds a new list on each call holding 16 text columns in a fixed order, from account code
	 * through debit amount; CR_AMT comes before DR_AMT, so anything reading by position sees
	 * credit before debit.
	 */
	@Override
	protected ArrayList<TableColumnInfo> getOptionColumns() {
		ArrayList<TableColumnInfo> optColumns = new ArrayList<TableColumnInfo>();
		optColumns.add(createTextColunmInfo("ACO_CODE", "科目编码"));
		optColumns.add(createTextColunmInfo("PERD", "期间"));
		optColumns.add(createTextColunmInfo("CUR_CODE", "币种"));
		optColumns.add(createTextColunmInfo("CUR_NAME", "币种名称"));
		optColumns.add(createTextColunmInfo("PRICE_AMT", "单价"));
		optColumns.add(createTextColunmInfo("STAD_AMT", "金额"));
		optColumns.add(createTextColunmInfo("FX_RATE", "汇率"));
		optColumns.add(createTextColunmInfo("SUMMARY", "摘要"));
		optColumns.add(createTextColunmInfo("QTY", "数量"));
		optColumns.add(createTextColunmInfo("BILL_NO", "票据号"));
		optColumns.add(createTextColunmInfo("VOU_NO", "凭证编号"));
		optColumns.add(createTextColunmInfo("VOU_ID", "凭证ID"));
		optColumns.add(createTextColunmInfo("VOU_DATE", "日期"));
		optColumns.add(createTextColunmInfo("DR_CR", "方向"));
		optColumns.add(createTextColunmInfo("CR_AMT", "贷额"));
		optColumns.add(createTextColunmInfo("DR_AMT", "借额"));

		return optColumns;
	}

}
