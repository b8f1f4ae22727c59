/*
 * Declares one fetch of row maps from a DataSourceQo and a raw Map.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.List;
import java.util.Map;

public interface IFrDataSource {

  public List<Map<String,Object>> getData (DataSourceQo qo, Map peoData);
}
