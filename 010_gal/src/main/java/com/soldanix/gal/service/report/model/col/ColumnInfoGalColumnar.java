/*
 * Builds the ordered column list for a columnar ledger report from the report condition.
 * getColumnInfo assembles five blocks in turn: the row-type column, one column per query item, a
 * fixed set of voucher columns shared by every instance, option columns, and debit, credit and
 * balance amount columns chosen by the report style. The condition held by the parent is the only
 * input, and each call returns a new outer list. Because getOptionColumns is protected and
 * non-final, a subclass can replace that block without touching the shared defaults.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.util.ReportConditionUtil;

import java.util.ArrayList;
import java.util.List;

public class ColumnInfoGalColumnar extends AbstractColumnInfo {

	/**
	 * Built once when the class loads, then appended by reference to every result, so all reports
	 * share these twelve TableColumnInfo objects; changing an entry taken from one returned list
	 * changes it for every later report. The order here is the output column order.
	 */
	protected final static ArrayList<TableColumnInfo> defaulColumns = new ArrayList<TableColumnInfo>();
	static {
		// Month and day pass 年 (year) as a third argument, the slot the style columns use for
		// their group heading.
		defaulColumns.add(createTextColunmInfo("VOU_MONTH", "月", "年"));
		defaulColumns.add(createTextColunmInfo("VOU_DAY", "日", "年"));
		defaulColumns.add(createTextColunmInfo("VOU_NO", "凭证编号"));

		defaulColumns.add(createTextColunmInfo("VOU_ID", "凭证ID"));
		defaulColumns.add(createTextColunmInfo("DESCPT", "摘要"));
		defaulColumns.add(createTextColunmInfo("VOU_DATE", "日期"));
		defaulColumns.add(createTextColunmInfo("DETAIL_SEQ", "分录序号"));

		defaulColumns.add(createTextColunmInfo("DETAIL_ID", "分录ID"));
		defaulColumns.add(createTextColunmInfo("VOU_TYPE_CODE", "凭证类型"));
		defaulColumns.add(createTextColunmInfo("DR_EXPAND_COLUMN", "借方向拓展列"));
		defaulColumns.add(createTextColunmInfo("CR_EXPAND_COLUMN", "贷方向拓展列"));
		defaulColumns.add(createTextColunmInfo("ACA_CODE", "会计体系"));
	}

	public ColumnInfoGalColumnar(ReportCondition condition) {
		super(condition);
	}

	@Override
	public ArrayList<TableColumnInfo> getColumnInfo() {
		// Example: rptStyle WAIBI with two query items gives 1 + 2 + 12 + 2 + 10 = 27 columns, in
		// that block order; a style that matches none of the constants adds nothing after the
		// option columns.
		ArrayList<TableColumnInfo> columns = new ArrayList<TableColumnInfo>();
		columns.add(getColumnInfoRowType());
		ArrayList<TableColumnInfo> groupColumns = getGroupColumns();
		if (groupColumns != null && groupColumns.size() > 0) {
			columns.addAll(groupColumns);
		}
		columns.addAll(defaulColumns);
		ArrayList<TableColumnInfo> optColumns = getOptionColumns();
		if (optColumns != null && optColumns.size() > 0) {
			columns.addAll(optColumns);
		}
		columns.addAll(getReportStyleColumns());
		return columns;
	}

	/**
	 * Yields one column per query item in list order, duplicates included, with no filtering by
	 * item position; a null item list gives an empty list, never null.
	 */
	private ArrayList<TableColumnInfo> getGroupColumns() {
		ArrayList<TableColumnInfo> groupColumns = new ArrayList<TableColumnInfo>();
		List<ReportQueryItem> qryItems = condition.getQryItems();
		if (qryItems != null) {
			int size = qryItems.size();
			for (int idx = 0; idx < size; idx++) {
				ReportQueryItem qryItem = qryItems.get(idx);
				// The field name comes from ReportConditionUtil's mapping of the item type, and
				// the header is the item's display name.
				groupColumns.add(
						new TableColumnInfo(ReportConditionUtil.getInstance().getNameFieldName(qryItem.getItemType()),
								qryItem.getItemTypeName()));
			}
		}
		return groupColumns;
	}

	/**
	 * Rebuilt on each call, so an override returns its own columns and the callers' lists never
	 * share these two entries.
	 */
	protected ArrayList<TableColumnInfo> getOptionColumns() {
		ArrayList<TableColumnInfo> optColumns = new ArrayList<TableColumnInfo>();
		optColumns.add(createTextColunmInfo("D_ACCO_NAME", "对方科目"));
		optColumns.add(createTextColunmInfo("BILL_NO", "票据号"));
		return optColumns;
	}

	/**
	 * 按报表样式（三栏、外币、数量、数量外币）返回借方、贷方及余额的金额列
	 * @return
	 */
	private ArrayList<TableColumnInfo> getReportStyleColumns() {
		// Each style lays out the debit group, then the credit group, then DR_CR, then the balance
		// group, with the third argument naming the group heading; the styles give 4, 10, 10 and
		// 16 columns. The style is compared as an int against each constant's intValue.
		ArrayList<TableColumnInfo> styColumns = new ArrayList<TableColumnInfo>();
		if (GalReportConstant.SANLAN.intValue() == condition.getRptStyle()) {
			styColumns.add(new TableColumnInfo("D_STAD_AMT", "借方金额"));
			styColumns.add(new TableColumnInfo("C_STAD_AMT", "贷方金额"));
			styColumns.add(new TableColumnInfo("DR_CR", "方向"));
			styColumns.add(new TableColumnInfo("B_STAD_AMT", "余额"));
		} else if (GalReportConstant.WAIBI.intValue() == condition.getRptStyle()) {
			styColumns.add(new TableColumnInfo("D_EX_RATE", "汇率", "借方金额"));
			styColumns.add(new TableColumnInfo("D_CURR_AMT", "外币", "借方金额"));
			styColumns.add(new TableColumnInfo("D_STAD_AMT", "本币", "借方金额"));
			styColumns.add(new TableColumnInfo("C_EX_RATE", "汇率", "贷方金额"));
			styColumns.add(new TableColumnInfo("C_CURR_AMT", "外币", "贷方金额"));
			styColumns.add(new TableColumnInfo("C_STAD_AMT", "本币", "贷方金额"));
			styColumns.add(new TableColumnInfo("DR_CR", "方向"));
			styColumns.add(new TableColumnInfo("B_EX_RATE", "汇率", "余额"));
			styColumns.add(new TableColumnInfo("B_CURR_AMT", "外币", "余额"));
			styColumns.add(new TableColumnInfo("B_STAD_AMT", "本币", "余额"));
		} else if (GalReportConstant.SHULIANG.intValue() == condition.getRptStyle()) {
			styColumns.add(new TableColumnInfo("D_PRICE", "单价", "借方金额"));
			styColumns.add(new TableColumnInfo("D_QTY", "数量", "借方金额"));
			styColumns.add(new TableColumnInfo("D_STAD_AMT", "本币", "借方金额"));
			styColumns.add(new TableColumnInfo("C_PRICE", "单价", "贷方金额"));
			styColumns.add(new TableColumnInfo("C_QTY", "数量", "贷方金额"));
			styColumns.add(new TableColumnInfo("C_STAD_AMT", "本币", "贷方金额"));
			styColumns.add(new TableColumnInfo("DR_CR", "方向"));
			styColumns.add(new TableColumnInfo("B_PRICE", "单价", "余额"));
			styColumns.add(new TableColumnInfo("B_QTY", "数量", "余额"));
			styColumns.add(new TableColumnInfo("B_STAD_AMT", "本币", "余额"));
		} else if (GalReportConstant.SHULWAIB.intValue() == condition.getRptStyle()) {
			styColumns.add(new TableColumnInfo("D_EX_RATE", "汇率", "借方金额"));
			styColumns.add(new TableColumnInfo("D_CURR_AMT", "外币", "借方金额"));
			styColumns.add(new TableColumnInfo("D_PRICE", "单价", "借方金额"));
			styColumns.add(new TableColumnInfo("D_QTY", "数量", "借方金额"));
			styColumns.add(new TableColumnInfo("D_STAD_AMT", "本币", "借方金额"));
			styColumns.add(new TableColumnInfo("C_EX_RATE", "汇率", "贷方金额"));
			styColumns.add(new TableColumnInfo("C_CURR_AMT", "外币", "贷方金额"));
			styColumns.add(new TableColumnInfo("C_PRICE", "单价", "贷方金额"));
			styColumns.add(new TableColumnInfo("C_QTY", "数量", "贷方金额"));
			styColumns.add(new TableColumnInfo("C_STAD_AMT", "本币", "贷方金额"));
			styColumns.add(new TableColumnInfo("DR_CR", "方向"));
			styColumns.add(new TableColumnInfo("B_EX_RATE", "汇率", "余额"));
			styColumns.add(new TableColumnInfo("B_CURR_AMT", "外币", "余额"));
			styColumns.add(new TableColumnInfo("B_PRICE", "单价", "余额"));
			styColumns.add(new TableColumnInfo("B_QTY", "数量", "余额"));
			styColumns.add(new TableColumnInfo("B_STAD_AMT", "本币", "余额"));
		}

		return styColumns;
	}

}
