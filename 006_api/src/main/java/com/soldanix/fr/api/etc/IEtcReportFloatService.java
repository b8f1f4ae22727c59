package com.soldanix.fr.api.etc;

import com.soldanix.fr.entity.host.FrReportItemDetail;
import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.List;
import java.util.Map;

/**
 * 附表和取数公式定义接口交互接口----变动行次方法
 */
public interface IEtcReportFloatService {
    /**
     * 获取变动行次数据
     */
    List<Map> getEtcFloatValue(DataSourceQo dataSource, Map<String, List> formulaMap, List<Map> etcTableList, Map<String, List<FrReportItemDetail>> acitemMap);
    /**
     * 获取变动行次公式列表
     */
    Map<String, List> getEtcFloatFormularList(DataSourceQo dataSource);
    /**
     * 收集口径变化后查询变动行次公式
     */
    Map queryFloatFormula(DataSourceQo dataSource);
    /**
     * 收集口径变化后保存变动行次公式
     */
    void saveFloatFormula(DataSourceQo dataSource);
    /**
     * 收集口径变化后按新口径取数
     */
    void getValueByNewAcitem(DataSourceQo dataSource);
    /**
     * 收集口径变化后删除变动行次公式中取数已选口径
     */
    void delAcitem(DataSourceQo dataSource);
    /**
     * 收集口径变化后查询变动行次公式中取数已选口径
     */
    List<FrReportItemDetail> selectAcitems(DataSourceQo dataSource);
    /**
     * 附表收集口径变化后,保存此时所选取数口径进入取数口径表
     */
    void saveAcitems(DataSourceQo dataSource);
    /**
     * 为前端合并变动行次数据
     */
    List<Map> comboFloatData(List<Map> floatTableList, List<Map> floatDataList, DataSourceQo dataSource, Map<String, List<FrReportItemDetail>> acitemMap, Map<String, Integer> etcTypeMap);
}
