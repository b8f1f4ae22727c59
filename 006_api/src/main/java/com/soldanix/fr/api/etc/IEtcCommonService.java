package com.soldanix.fr.api.etc;

import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.Map;

/**
 * 附表-公共方法部分
 */
public interface IEtcCommonService {
    /**
     * 报表初始化并生成数据
     */
    Map<String, Object> initReport(DataSourceQo dataSource) throws Exception;
}
