/*
 * Declares helpers for child-table rows: a grouping key built from a row and a code list, a filter
 * over row maps, and a row rebuilt under a new key.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;

import java.util.List;
import java.util.Map;

public interface IFrChildTableCommonService {

    String getGroupKey(Map rowData, List<String> groupCodeList);

    List<Map<String, Object>> filterChildTableData(DataSourceQo dataSourceQo, List<Map<String, Object>> dataList, List<FrCell> eleCells, Map<String, List<Map<String, Object>>> oldChildDataMap);

    Map buildNewRowData(Map rowData, List<String> noneSumPropertyList, String newKey);
}
