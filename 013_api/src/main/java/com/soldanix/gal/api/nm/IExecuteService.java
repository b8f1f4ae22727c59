/*
 * Declares read operations driven by untyped HashMap parameters: two return ExecuteVO lists, two
 * return ReportData, and exportExcel returns a File built from the same kind of map.
 */
package com.soldanix.gal.api.nm;

import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.vo.nm.ExecuteVO;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public interface IExecuteService {

    public List<ExecuteVO> executeList(HashMap map);


    public File  exportExcel(HashMap<String,Object> qo);

    List<ExecuteVO> expensesList(HashMap params);

    public ReportData expenditureList(HashMap params);

    public ReportData expensesDetailList(HashMap params);

}
