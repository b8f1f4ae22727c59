/*
 * Declares one initReport method that several report interfaces, such as IBalanceSheetService,
 * inherit.
 */
package com.soldanix.fr.api.host;

import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.Map;

/**
 * 所有主表都要实现的Service接口
 */
public interface ICommonMethodService {

    /**
     * Unlike IBaseReportService.initReport, it also takes the FrReport.
     */
    Map<String, Object> initReport(DataSourceQo dataSourceQo, FrReport frReport) throws Exception;
}
