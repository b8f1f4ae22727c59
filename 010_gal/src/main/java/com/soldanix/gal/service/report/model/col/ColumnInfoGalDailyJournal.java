/*
 * Supplies the option columns for a daily journal report by overriding the parent's
 * getOptionColumns; all other column logic comes from ColumnInfoGalJournal.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.service.report.model.TableColumnInfo;

import java.util.ArrayList;

/**
 * 日记账列信息管理类 
 *
 */
public class ColumnInfoGalDailyJournal extends ColumnInfoGalJournal {
	protected final static String OPT_GL_BILL_COLSHOW_ID = "OPT_GL_BILL_COLSHOW";
	
	public ColumnInfoGalDailyJournal(ReportCondition condition) {
		super(condition);
	}

	/**
	 * Returns five new text columns on each call: date, counter account, then bill type, bill
	 * number and business date.
	 */
	@Override
	protected ArrayList<TableColumnInfo> getOptionColumns() {
		ArrayList<TableColumnInfo> optColumns = new ArrayList<TableColumnInfo>();
		optColumns.add(createTextColunmInfo("VOU_DATE", "日期"));
		optColumns.add(createTextColunmInfo("D_ACCO_NAME", "对方科目"));
		optColumns.add(createTextColunmInfo("BILL_TYPE", "票据类型"));
		optColumns.add(createTextColunmInfo("BILL_NO", "票据号"));
		optColumns.add(createTextColunmInfo("BILL_DATE", "业务日期"));
		
		return optColumns;
	}
}
