package com.soldanix.fr.api.etc;

import com.soldanix.fr.entity.etc.FrReportConfiguration;
import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.List;

/**
 * 附表配置信息逻辑类
 */
public interface IFrReportConfigurationService {
    /**
     * 初始化
     */
    void initReportConfig(DataSourceQo dataSource) throws Exception;
    /**
     * 根据主表获取附表配置信息
     */
    FrReportConfiguration selectByCode(DataSourceQo dataSource);
    /**
     * 根据账户名和主表id获取当前用户附表权限
     */
    List<FrReportConfiguration> select(Integer hostReportId, String userId);
    /**
     * 批量插入编辑权限表
     */
    void insertBatch( List<FrReportConfiguration> frReportConfigurations) throws Exception;
    /**
     * 判断附表权限
     */
    Boolean getPaOptionAuthority(Integer hostReportId, String userId, String operationType);
}
