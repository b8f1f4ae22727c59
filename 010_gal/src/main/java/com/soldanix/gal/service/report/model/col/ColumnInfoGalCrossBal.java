/*
 * Builds the column list for a cross balance report: a row-type column, then a code and a name
 * column for each query item placed on the row or column axis, then eighteen fixed balance
 * columns. The fixed columns run in five groups (year-opening balance, then period-opening,
 * current-period, cumulative and period-end amounts), and each group ends with a direction column.
 * The fixed list is static, so every result holds the same objects by reference.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.service.report.model.TableColumnInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ObjectUtils;

public class ColumnInfoGalCrossBal extends AbstractColumnInfo {
	private static final ArrayList<TableColumnInfo> defaulColumns = new ArrayList<TableColumnInfo>();

	static {
		defaulColumns.add(new TableColumnInfo("YR_BEG_BAL_AMT", "年初余额"));
		defaulColumns.add(new TableColumnInfo("YR_BEG_BAL_SIGN", "方向"));

		defaulColumns.add(new TableColumnInfo("BEG_DR_AMT", "借方期初余额"));
		defaulColumns.add(new TableColumnInfo("BEG_CR_AMT", "贷方期初余额"));
		defaulColumns.add(new TableColumnInfo("BEG_BAL_AMT", "期初余额"));
		defaulColumns.add(new TableColumnInfo("BEG_BAL_SIGN", "期初余额方向"));

		defaulColumns.add(new TableColumnInfo("C_DR_AMT", "借方发生额"));
		defaulColumns.add(new TableColumnInfo("C_CR_AMT", "贷方发生额"));
		defaulColumns.add(new TableColumnInfo("C_BAL_AMT", "发生净额"));
		defaulColumns.add(new TableColumnInfo("C_BAL_SIGN", "发生净额方向"));

		defaulColumns.add(new TableColumnInfo("TOTAL_DR_AMT", "借方累计发生额"));
		defaulColumns.add(new TableColumnInfo("TOTAL_CR_AMT", "贷方累计发生额"));
		defaulColumns.add(new TableColumnInfo("TOTAL_BAL_AMT", "累计发生净额"));
		defaulColumns.add(new TableColumnInfo("TOTAL_BAL_SIGN", "累计发生净额方向"));

		defaulColumns.add(new TableColumnInfo("END_DR_AMT", "借方期末余额"));
		defaulColumns.add(new TableColumnInfo("END_CR_AMT", "贷方期末余额"));
		defaulColumns.add(new TableColumnInfo("END_BAL_AMT", "期末余额净额"));
		defaulColumns.add(new TableColumnInfo("END_BAL_SIGN", "期末余额方向"));
	}

	public ColumnInfoGalCrossBal(ReportCondition condition) {
		super(condition);
	}

	@Override
	public ArrayList<TableColumnInfo> getColumnInfo() {
		ArrayList<TableColumnInfo> columns = new ArrayList<TableColumnInfo>();
		columns.add(getColumnInfoRowType());

		columns.addAll(getGroupColumns());
		columns.addAll(defaulColumns);
		return columns;
	}

	/**
	 * Example: an item with type DEPT, name 部门 and position row adds DEPT_CODE headed 部门代码 and
	 * DEPT_NAME headed 部门名称, while items that fail isGroupColumn add nothing. The method never
	 * returns null, which is why getColumnInfo adds its result without a check.
	 */
	protected ArrayList<TableColumnInfo> getGroupColumns() {
		ArrayList<TableColumnInfo> groupColumns = new ArrayList<TableColumnInfo>();
		List<ReportQueryItem> qryItems = condition.getQryItems();
		if (qryItems != null && qryItems.size() > 0) {
			for (ReportQueryItem qryItem : qryItems) {
				if (isGroupColumn(qryItem)) {
					String qryItemType = qryItem.getItemType();
					groupColumns.add(createTextColunmInfo(qryItemType + "_CODE", qryItem.getItemTypeName() + "代码"));
					groupColumns.add(createTextColunmInfo(qryItemType + "_NAME", qryItem.getItemTypeName() + "名称"));
				}
			}
		}
		return groupColumns;
	}
	
	/**
	 * 只有行列拟分组才进行横向展现
	 * @param qryItem
	 * @return
	 */
	private boolean isGroupColumn(ReportQueryItem qryItem) {
		if (qryItem == null)
			return false;
		// ObjectUtils.isEmpty catches both a null and an empty position before the string
		// comparisons run.
		if (ObjectUtils.isEmpty(qryItem.getItemPos()))
			return false;
		// The match is exact and case-sensitive, so a position such as Row or ROW leaves the item
		// out.
		if (!"row".equals(qryItem.getItemPos()) && !"column".equals(qryItem.getItemPos()))
				return false;
		return true;
	}

}
