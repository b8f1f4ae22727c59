package com.soldanix.gal.api.audit;

import com.soldanix.gal.entity.task.GalExportTask;
import com.soldanix.pub.common.bean.Response;

import java.util.List;

/**
 * 底稿，数据导出任务
 */
public interface IGalAuditExportTaskService {
	/**
	 * 保存导出任务
	 */
	public void insert(GalExportTask galExportTask);
	/**
	 * 查询导出任务
	 */
	public Response select(GalExportTask galExportTask);
	
	/**
	 * 删除导出任务
	 */
	public Response deleteByIds(List<String> ids);
	/**
	 * 根据taskId修改状态：0（初始化）  1（开始）  2（结束）3（异常）
	 */
	public void updateById(GalExportTask galExportTask);
	
}
