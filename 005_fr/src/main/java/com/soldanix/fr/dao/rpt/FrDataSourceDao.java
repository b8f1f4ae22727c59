package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * @ClassName FrDataSourceDao
 * @Description 报送数据源配置
 */
@MyBatisDao
@Indexed
public interface FrDataSourceDao {
    /**
     * 汇总获取汇总表指定数据
     * @param dataSourceQo
     * @return
     */
    List<Map<String, Object>> collectRptTotalTab(DataSourceQo dataSourceQo);

    /**
     * 汇总获取明细表指定数据
     * @param dataSourceQo
     * @return
     */
    List<Map<String, Object>> collectFltTotalTab(DataSourceQo dataSourceQo);

    /**
     * 获取表结构信息
     * @param table
     * @return
     */
    List<Map<String,Object>> getTabColumns(String table);

    /**
     * 保存数据
     * @param insertstr
     */
    void insertSql(@Param("insertstr") String insertstr);

    /**
     * 查询Sql语句返回Map[]
     * @param queryStr
     * @return
     */
    List<Map<String,Object>> querySql(@Param("querystr") String queryStr);

    /**
     * 查询Sql语句返回Map[]，语句中的 #{params[i]} 绑定 params 的第 i 个值
     * @param queryStr
     * @param params
     * @return
     */
    List<Map<String,Object>> querySql(@Param("querystr") String queryStr, @Param("params") List<String> params);

    /**
     * 删除sql
     * @param deletesql
     */
    void deleteSql(@Param("deletestr") String deletesql);

    /**
     * 获取包含未过账调整
     * @param dataSourceQo
     * @return
     */
    List<Map<String, Object>> getIncludeUnPostedAccrual(DataSourceQo dataSourceQo);

    /**
     * 获取已过账应结未结、暂付应还
     * @param dataSourceQo
     * @return
     */
    List<Map<String, Object>> getPostedAccrual(DataSourceQo dataSourceQo);

    /**
     * 获取总账包含未过账期末余额(贷方余额)
     * @param dataSourceQo
     * @return
     */
    List<Map<String, Object>> getIncludeUnPostedFinalBal(DataSourceQo dataSourceQo);

    /**
     * 获取总账包含未过账期初余额(贷方余额)
     * @param dataSourceQo
     * @return
     */
    List<Map<String, Object>> getIncludeUnPostedInitialBal(DataSourceQo dataSourceQo);

    /**
     * 获取已过账期末余额
     * @param dataSourceQo
     * @return
     */
    List<Map<String, Object>> getPostedFinalBal(DataSourceQo dataSourceQo);

    /**
     * 获取已过账期初余额
     * @param dataSourceQo
     * @return
     */
    List<Map<String, Object>> getPostedInitialBal(DataSourceQo dataSourceQo);

    /**
     * 获取已过账余额类型下明细表发生额
     * @param dataSourceQo
     * @return
     */
    List<Map<String, Object>> getHappenDirectionAmt(DataSourceQo dataSourceQo);

    /**
     * 获取PaOption配置数据
     * @param sysId
     * @param optCode
     * @return
     */
    List<Map<String, Object>> getPaOptionAuthority(@Param("sysId") String sysId, @Param("optCode") String optCode);

    /**
     * 删除FZ_VALUE值
     * @param dataSourceQo
     */
    void deleteFzValue(DataSourceQo dataSourceQo);

    /**
     * 获取原子科目数据
     * @param dataSourceQo
     * @return
     */
    List<Map<String, Object>> getAtomData(DataSourceQo dataSourceQo);
}
