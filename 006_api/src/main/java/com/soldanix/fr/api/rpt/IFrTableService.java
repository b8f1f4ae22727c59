package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrTable;

import java.util.List;
import java.util.Map;

public interface IFrTableService {

    /**
     * 创建表结构
     *
     * @param frTable
     */
    public void createStructure(FrTable frTable);

    /**
     * 根据表参数设置检查表结构是否存在
     *
     * @param atomDataSources
     * @return List<String> 返回不存在的表名
     */
    public List<String> checkStructure(List<DataSourceQo> atomDataSources);

    /**
     * 获取表结构
     *
     * @param tableName
     * @return
     */
    public List getTableStructure(String tableName);

    /**
     * 获取表数据
     *
     * @param atomDs
     * @return
     */
    List<Map<String, Object>> getTableData(DataSourceQo atomDs);

    /**
     * 获取上期数据
     *
     * @param tableDs
     * @param frTable
     * @return
     */
    List<Map<String, Object>> getPreMoTableData(DataSourceQo tableDs, FrTable frTable);

    /**
     * 获取保存后数据（计算取值中已存在结果数据调用）
     *
     * @param tableDs
     * @param frTable
     * @return
     */
    List<Map<String, Object>> getpreSavedTableData(DataSourceQo tableDs, FrTable frTable);

    /**
     * It returns void, so any effect goes into the passed cells or personInfo.
     */
    public void setSumProperties(List<FrCell> sumPropertiesCells, Map<String, Object> personInfo);

    /**
     * 获取表数据主表id
     */
    String getTableDataId(DataSourceQo tableDataSourceQo);

    /**
     * This takes SQL text, not a table name, unlike queryDmTable in IFrDesignService.
     */
    String queryKbTable(String sql);
}
