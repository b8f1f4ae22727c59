/*
 * MyBatis mapper for print tasks, addressed by task id or by scheme id, with task queries,
 * condition and status updates, and deletes by task or by scheme.
 */
package com.soldanix.gal.dao.print;

import com.soldanix.gal.entity.print.GalPrintTask;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPrintTaskDao extends PtyDao<GalPrintTask>{
	public List<GalPrintTask> selectTask(GalPrintTask task);

	/**
	 * Returns the number of rows deleted as an Integer.
	 */
	public Integer deleteTask(String taskId);
	
	public void updateConditionById(GalPrintTask task);
	/**
	 * Returns the condition as a single String, or null when no task row matches.
	 */
	public String selectConditionById(String taskId);
	
	public void deleteByShemeId(String schemeId);

	public List<GalPrintTask> selectBySchmIds(List<String> schemeList);

	public void updateStatusById(GalPrintTask task);
}
