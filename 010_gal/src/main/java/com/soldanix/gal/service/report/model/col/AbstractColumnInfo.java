/*
 * Provides the base for report column builders, each holding the ReportCondition passed to its
 * constructor. A subclass implements getColumnInfo from that condition and builds its list with
 * the helpers here: the row-type column, text-column creation and the optional agency and
 * account-set columns. getNumbericColumnInfos calls getColumnInfo to rebuild the full list and
 * keeps only its type-2 columns.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.service.report.model.TableColumnInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public abstract class AbstractColumnInfo {

    protected ReportCondition condition;

    /**
     * A single instance shared by every builder, so a change made to it through any returned list
     * shows up in every report that includes it.
     */
    protected static final TableColumnInfo COLUMN_INFO_ROW_TYPE = new TableColumnInfo("ROW_TYPE", "数据行类型");

    public AbstractColumnInfo(ReportCondition condition) {
        this.condition = condition;
    }

    public abstract ArrayList<TableColumnInfo> getColumnInfo();

    /**
     * Calls getColumnInfo afresh on each use. A null or empty list gives a new empty list, and so
     * does a list built only with createTextColunmInfo, because those columns are set to type 1.
     */
    public List<TableColumnInfo> getNumbericColumnInfos(){
        ArrayList<TableColumnInfo> columnInfos = getColumnInfo();
        if(columnInfos == null || columnInfos.size() == 0){
            return new ArrayList<>();
        }else {
            //数字列
            return columnInfos.stream().filter(c -> {
                return 2 == c.getColumnType();
            }).collect(Collectors.toList());
        }
    }

    protected TableColumnInfo getColumnInfoRowType() {
        return COLUMN_INFO_ROW_TYPE;
    }

    protected synchronized static TableColumnInfo createTextColunmInfo(String columnRowBeanField, String columnName) {
        return createTextColunmInfo(columnRowBeanField, columnName, null);
    }

    protected synchronized static TableColumnInfo createTextColunmInfo(String columnRowBeanField, String columnName, String groupName) {
        TableColumnInfo info = new TableColumnInfo(columnRowBeanField, columnName, groupName);
        // 文本列
        info.setColumnType(1);
        return info;
    }

    /**
     * Needs a non-null condition. Returns zero, two or four columns, with the agency pair always
     * ahead of the account-set pair.
     */
    protected ArrayList<TableColumnInfo> getAgyAcctColumns(){
        ArrayList<TableColumnInfo> columns = new ArrayList<>();
        //单位
        if (condition.isShowAgency()) {
            columns.add(createTextColunmInfo("AGY_CODE", "单位代码"));
            columns.add(createTextColunmInfo("AGY_NAME", "单位名称"));
        }

        //账套
        if (condition.isShowAcb()) {
            columns.add(createTextColunmInfo("ACB_CODE", "账套代码"));
            columns.add(createTextColunmInfo("ACCT_NAME", "账套名称"));
        }
        return columns;
    }

}
