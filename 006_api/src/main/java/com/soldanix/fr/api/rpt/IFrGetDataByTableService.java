/*
 * Declares three void passes, so their results land in the passed DataSourceQo, FrTable or map
 * arguments, or in other state.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTable;

import java.util.List;
import java.util.Map;

/**
 * Only the child-table variant also takes a string-keyed index map.
 */
public interface IFrGetDataByTableService {

  // 根据检查配置表，按主表数据设置取值条件，获取单元格取值表信息
  public void getBetValueMainTable(DataSourceQo bankTypeDs, FrTable frTable);

  // 根据检查配置表，按从表数据设置取值条件，获取单元格取值表信息
  public void getBetValueChildDataTable(DataSourceQo atomDs, FrTable frTable, Map<String, Map>  childDataIndexMap);

  // 根据检查配置表，按主从表数据设置取值条件，获取单元格取值表信息
  public void getBetDataByValue(List<DataSourceQo> atomDataSources);
}
