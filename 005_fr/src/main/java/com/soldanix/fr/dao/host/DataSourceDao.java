/*
 * Gathers the queries that feed report figures. Collect methods cover total and float-total
 * tables. Balance and accrual reads come in posted, unposted and zero-period variants. A column
 * listing is included, along with three methods that hand a caller-built SQL string to the
 * statement under the names insertstr, querystr and deletestr. Most reads take a DataSourceQo and
 * return each row as a Map; the balance methods at the end take an FrBalanceQo.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrBalanceQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface DataSourceDao {

    List<Map> collectRptTotalTab(DataSourceQo dataSourceQo);

    List<Map> collectRptTotalAcbTab(DataSourceQo dataSourceQo);

    List<Map> collectFltTotalTab(DataSourceQo dataSourceQo);

    List<Map> collectFltTotalAcbTab(DataSourceQo dataSourceQo);

    /**
     * Takes the table name as its single unannotated argument, and each returned Map has String
     * keys.
     */
    List<Map<String,Object>> getTabColumns(String tableName);

    void insertSql(@Param("insertstr") String sql);

    /**
     * Takes only the SQL text, so any values must already be in it; the overload below binds
     * parameters instead.
     */
    List<Map> querySql(@Param("querystr") String sql);

    void deleteSql(@Param("deletestr") String sql);

    /**
     * The same statement as querySql; placeholders such as #{params.agyCode} in the text are bound
     * from the properties of params.
     */
    List<Map> querySql(@Param("querystr") String sql, @Param("params") Object params);

    List<Map> getIncludeUnPostedAccrual(DataSourceQo dataSourceQo);

    List<Map> getPostedAccrual(DataSourceQo dataSourceQo);

    List<Map> getIncludeUnPostedFinalBal(DataSourceQo dataSourceQo);

    List<Map> getIncludeUnPostedInitialBal(DataSourceQo dataSourceQo);

    List<Map> getPostedFinalBal(DataSourceQo dataSourceQo);

    List<Map> getPostedInitialBal(DataSourceQo dataSourceQo);

    List<Map> getIncludeUnZeroPerdPostedFinalBal(DataSourceQo dataSourceQo);

    List<Map> getIncludeUnZeroPerdPostedInitialBal(DataSourceQo dataSourceQo);

    List<Map> getZeroPerdPostedFinalBal(DataSourceQo dataSourceQo);

    List<Map> getZeroPerdPostedInitialBal(DataSourceQo dataSourceQo);

    List<Map> getHappenDirectionAmt(DataSourceQo dataSourceQo);

    /**
     * Unlike the other reads, binds two plain strings under sysId and optCode rather than a query
     * object.
     */
    List<Map> getPaOptionAuthority(@Param("sysId") String sysId, @Param("optCode") String optCode);

    /**
     * The only write here that is driven by a DataSourceQo. It returns nothing, so callers cannot
     * see how many rows were removed.
     */
    void deleteFzValue(DataSourceQo dataSourceQo);

    /**
     * 单位、年度、预算单位、功能分类、经济分类
     * @param qo
     * @return
     */
    List<Map<String, Object>> balanceByAgyFiscal(FrBalanceQo qo);

    /**
     * Like balanceByAgyFiscal, these take an FrBalanceQo and return rows as String-keyed maps.
     */
    List<Map<String, Object>> fundtypeByAgyFiscal(FrBalanceQo qo);

    List<Map<String, Object>> balanceByAcitem(FrBalanceQo qo);

    List<Map<String, Object>> madDepartment(FrBalanceQo qo);
}
