/* Stand-in for the suite's carry-over kit (com.soldanix.carry.core): the parameters of one year-end carry run. */
package com.soldanix.carry.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarryParamter {

    /** year the data is carried from */
    private Integer sourceYear;

    /** year the data is carried into */
    private Integer targetYear;

    /** table the current job reads and writes, when the job names one */
    private String tableName;

    /** column names of the table, for jobs that build their column list at run time */
    private List<String> columnList;

    public CarryParamter() {
    }

    public CarryParamter(Integer sourceYear, Integer targetYear) {
        this.sourceYear = sourceYear;
        this.targetYear = targetYear;
    }

    public Integer getSourceYear() {
        return sourceYear;
    }

    public void setSourceYear(Integer sourceYear) {
        this.sourceYear = sourceYear;
    }

    public Integer getTargetYear() {
        return targetYear;
    }

    public void setTargetYear(Integer targetYear) {
        this.targetYear = targetYear;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List<String> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<String> columnList) {
        this.columnList = columnList;
    }

    /**
     * The parameters as a new map (statement parameters of the reader, writer and clean statements);
     * later changes to this object do not reach a map already taken.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("sourceYear", sourceYear);
        map.put("targetYear", targetYear);
        map.put("tableName", tableName);
        map.put("columnList", columnList);
        return map;
    }

    @Override
    public String toString() {
        return "CarryParamter(sourceYear=" + sourceYear + ", targetYear=" + targetYear + ", tableName=" + tableName + ")";
    }
}
