package com.soldanix.fr.api.etc;

import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.List;
import java.util.Map;

/**
 * 固定行次附表接口
 */
public interface IEtcFixedService extends IEtcCommonService {
    /**
     * 获取表头
     */
    List<Map> getTableHead(FrReport resultReport, DataSourceQo dataSourceQo);

    /**
     * 获取标题信息
     */
    Map<String, Object> getTitleInfo(FrReport resultReport, DataSourceQo dataSourceQo);
}
