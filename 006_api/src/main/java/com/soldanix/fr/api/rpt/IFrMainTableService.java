/*
 * Declares calculating and saving main-table data; both calls take a DataSourceQo and an FrTable
 * and return void.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTableData;

import java.util.Map;

public interface IFrMainTableService {

    // 计算主表数据
    void calcMainTableData(DataSourceQo dataSourceQo, FrTableData frTableData, FrTable frTable, Map<String,Object> atomData);


    void saveMainTableData(DataSourceQo atomDs, FrTable frTable);

}
