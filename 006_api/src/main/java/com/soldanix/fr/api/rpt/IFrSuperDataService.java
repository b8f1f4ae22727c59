/*
 * Declares super-cell calculations: one BigDecimal value for an FrCell from FrTableData, and lists
 * of row maps for a cell.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrSuperTable;
import com.soldanix.fr.entity.rpt.FrTableData;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface IFrSuperDataService {

    /**
     * isSaveAndSub is a boxed Boolean, so null is a possible third state.
     */
    BigDecimal calcSuperDataValue(FrTableData frTableData, FrCell frCell, Boolean isSaveAndSub);

    /**
     * Takes rows, key list, number cells, a data-version string, atom data and per-FrSuperTable
     * row lists, returning rows for one FrCell.
     */
    List<Map<String, Object>> getSuperCellDataList(DataSourceQo dsData, FrTableData frTableData, Map<String, Map> childDataIndexMap, List<Map<String, Object>> dataList, List<String> keyList, FrCell frCell, List<FrCell> allNumberCellList, String dataVer, Map<String, Object> atomData, Map<FrSuperTable, List<Map<String, Object>>> superTableDataMap);

    List<Map<String, Object>> getSuperCellNumValue(List<Map<String, Object>> dataList, FrCell frCell);


}
