/*
 * Carries the results of a report query for a caller: the table header, row data, a totals row,
 * record counts and a related data set, each held as a loosely typed Object. Only setTableHead
 * returns the instance for chaining; the other setters return nothing.
 */
package com.soldanix.gal.entity.report;

import java.io.Serializable;

public class ReportData implements Serializable {
  private static final long serialVersionUID = -853979869133243672L;

  // 表格标题
  private Object tableHead;
  // 表格数据
  private Object tableData;
  // 合计行
  private Object totalRow;
  // 总记录数
  private Integer total;
  // 头层数据总数
  private Integer topTotal;
  // 阿米巴核算主体属性表数据
  private Object occMadData;

  public Object getTableHead() {
    return tableHead;
  }

  public ReportData setTableHead(Object tableHead) {
    this.tableHead = tableHead;
    return this;
  }

  public Object getTableData() {
    return tableData;
  }

  public void setTableData(Object tableData) {
    this.tableData = tableData;
  }

  public Object getOccMadData() {
    return occMadData;
  }

  public void setOccMadData(Object occMadData) {
    this.occMadData = occMadData;
  }

  /**
   * Reports zero whenever tableData is null, whatever total holds; otherwise returns total as
   * stored, which is null if setTotal was never called.
   */
  public Integer getTotal() {
    if (tableData == null) {
      return 0;
    }
    return total;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }

  public Integer getTopTotal() {
    return topTotal;
  }

  public void setTopTotal(Integer topTotal) {
    this.topTotal = topTotal;
  }

  public Object getTotalRow() {
    return totalRow;
  }

  public void setTotalRow(Object totalRow) {
    this.totalRow = totalRow;
  }
}
