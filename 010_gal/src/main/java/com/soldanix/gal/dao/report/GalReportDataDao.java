/*
 * MyBatis mapper driven by caller-built strings: a query text, table names with update or delete
 * conditions, id and condition lists, and a list of whole statements.
 */
package com.soldanix.gal.dao.report;

import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalReportDataDao {

	public List<Map<String, Object>> getQueryResult(@Param(value="querystr")String querystr);
	
	public void updateTable(@Param(value="tableName")String tableName,@Param(value="updstr") String updstr,@Param(value="cond") String cond);

	public void deleteById(@Param(value="tableName")String tableName,@Param(value="idList") List<String> idList);

	public void deleteByCond(@Param(value="tableName")String tableName,@Param(value="cond") String cond);

	public void batchDeleteByCond(@Param(value="tableName")String tableName,@Param(value="condList") List<String> condList);

	public void executeBatch(@Param(value="statementList")List<String> statement);

}
