/*
 * Declares data fetches driven by a DataSourceQo: raw rows for a form code, an FrTableData for an
 * FrTable, and atom rows.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTableData;

import java.util.List;
import java.util.Map;

public interface IFrDataService {

  public List<Map<String,Object>> getData (DataSourceQo qo, Map peoData, String formCode);

  /**
   *
   * @param qo
   * @param peoData
   * @param frTable
   * @return
   */
  public FrTableData getTableData(DataSourceQo qo, Map peoData, FrTable frTable);

  public List<Map<String, Object>> getAtomData(DataSourceQo qo);

  /**
   * Both the input and the output are DataSourceQo lists.
   */
  public List<DataSourceQo> getVariableSqlData(List<DataSourceQo> atomDataSources);

}
