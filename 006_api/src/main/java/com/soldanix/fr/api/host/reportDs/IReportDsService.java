/*
 * Declares one call that takes a DataSourceQo and two raw-map lists, and returns raw-map lists
 * grouped under string keys.
 */
package com.soldanix.fr.api.host.reportDs;

import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.List;
import java.util.Map;

/**
 * @ClassName IReportDsService
 */
public interface IReportDsService {
    public Map<String, List<Map>> getRpDsData(DataSourceQo dataSourceQo, List<Map> proceList, List<Map> tableDataList);
}
