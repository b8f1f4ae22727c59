package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.qo.BackLogQo;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrTableDao {

    /**
     * 查询是否存在报表表
     * @param reportName
     * @return
     */
    List<Map<String,String>>  getTableStructure(String reportName);

    /**
     * 查询是否存在报表表  分区表
     * @param reportName
     * @return
     */
    List<Map<String,String>>  getTableStructurePolarDB(String reportName);

    /**
     * 建表
     * @param tableInfo
     */
    void createTable(Map tableInfo);

    /**
     * 判断表是否为空
     * @param table
     * @return
     */
    int isEmptyTable(String table);

    /**
     * 新增表字段
     * @param columnInfo
     */
    void addCloums(Map columnInfo);

    /**
     * 修改表字段属性
     * @param columnInfo
     */
    void modifyCloumsType(Map columnInfo);

    /**
     * 删除表字段
     * @param columnInfo
     */
    void dropCloums(Map columnInfo);

    /**
     * 删除表数据
     * @param dataSourceQo
     */
    void delete(DataSourceQo dataSourceQo);

    /**
     * 保存数据
     * @param insertstr
     */
    void insertSql(@Param("insertstr") String insertstr);

    /**
     * 删除sql
     * @param deletesql
     */
    void deleteSql(@Param("deletestr") String deletesql);

    /**
     * 查询Sql语句返回Map[]
     * @param querystr
     * @return
     */
    List<Map<String,Object>> querySql(@Param("querystr") String querystr);

    /**
     * 获取表数据
     * @param dataSourceQo
     * @return
     */
    List<Map<String, Object>> getTableData(DataSourceQo dataSourceQo);

    /**
     * 获取表数据至collect模块
     * @param dataSourceQo
     * @return
     */
    List<Map<String,Object>> getTableDataByCollect(DataSourceQo dataSourceQo);

    /**
     * 根据paOption 获取
     * @param backLogQo
     * @return
     */
    BackLogQo getNameByPaOption(BackLogQo backLogQo);

    /**
     * 获取表数据id
     * @param dataSourceQo
     * @return
     */
    String getTableDataId(DataSourceQo dataSourceQo);

}
