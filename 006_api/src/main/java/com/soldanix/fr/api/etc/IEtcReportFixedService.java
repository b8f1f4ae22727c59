package com.soldanix.fr.api.etc;

import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.Map;

/**
 * 附表和取数公式定义接口交互接口----固定行次方法
 */
public interface IEtcReportFixedService {
    /**
     * 报表初始化
     */
    Map<String,Object> initReport(DataSourceQo dataSource) throws Exception;
    /**
     * 查询编辑公式
     */
    Map queryEditFormula(DataSourceQo dataSource);
    /**
     * 添加编辑公式
     */
    Map<String,Object> addEditFormula(DataSourceQo dataSource);
    /**
     * 保存编辑公式
     */
    void saveEditFormula(DataSourceQo dataSource)throws Exception;
    /**
     * 固定报表刷新
     */
    void fixeReportRefresh(DataSourceQo dataSource);
}
