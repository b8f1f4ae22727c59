/*
 * MyBatis mapper for report schemes and their projects: inserts and updates take ReportScheme or
 * ParamBean, deletes and most queries take a condition Map, and int results of writes are
 * affected-row counts.
 */
package com.soldanix.gal.dao.report;

import com.soldanix.gal.entity.report.ReportProject;
import com.soldanix.gal.entity.report.ReportScheme;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.bean.ParamBean;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GlReportPrjDao {

	/**
	 * 删除
	 */
	public int deleteRptPrj(Map<String, Object> cond);

	/**
	 * 新增
	 */
	public int insert(ReportScheme record);

	/**
	 * 修改
	 */
	public int updateRptPrj(ParamBean params);
	
	public int updateRptPrjByPrjCode(ReportScheme rs);
    
	/**
	 * 修改方案
	 */
	public void updateBatch(List<ReportScheme> rs);

	/**
	 * 查询
	 */
	public List<ReportProject> queryRptPrjs(Map<String, Object> cond);
	
	/**
	 * Returns a raw List whose element type is set by the mapper statement.
	 */
	public List getScheme(Map cond);

	/**
	 * 查询指定单个报表种类信息
	 */
	public ReportScheme queryRptPrjContent(ReportScheme prj);

	/**
	 * Returns one project; MyBatis gives null when nothing matches and fails when several rows
	 * match.
	 */
	public ReportProject queryPrjByPrimaryKey(Map<String, Object> cond);

	/**
	 * 删除方案中项目
	 */
	public void removeSchmPrj(Map<String, Object> cond);

	public int count(Map<String, Object> cond);

	public List<ReportScheme> select(Map<String, Object> cond);
}
