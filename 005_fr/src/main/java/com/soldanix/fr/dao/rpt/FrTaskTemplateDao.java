/*
 * MyBatis mapper for FrTaskTemplate rows that tie report tasks to templates: lookups by task id,
 * id list, map or example; template-id projections with or without a fiscal filter; and single or
 * batch insert, update and delete.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.fr.entity.rpt.FrTaskTemplate;
import com.soldanix.fr.entity.rpt.FrTemplate;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrTaskTemplateDao {

	List<FrTaskTemplate> selectByMap(Map<String, Object> map);

	void insert(FrTaskTemplate frTaskTemplate);

	void del(FrReportTask frReportTask);

	void deleteByTemplateId(FrTemplate frTemplate);

	void deleteTemplateId(FrTemplate frTemplate);

	void delete(Map<String, Object> map);

	List<FrTaskTemplate> select(FrTaskTemplate frTaskTemplate);

	List<String> queryTemplateIdsByTaskIds(List<String> taskIds);

	List<FrTaskTemplate> queryTemplateByTaskIds(List<String> taskIds);

	List<String> queryTemplateIdsByTaskId(String taskId);

	List<FrTaskTemplate> selectBytTaskId(@Param("taskId") String taskId);

	void deleteByTaskId(String taskId);

	void insertBatch(List<FrTaskTemplate> frTaskTemplatesInsert);

	/**
	 * Takes a list of FrReportTask objects rather than plain id strings, unlike the other task-id
	 * lookups here.
	 */
	List<FrTaskTemplate> selectBytTaskIds(List<FrReportTask> user);

	List<String> queryTemplateIdsByTaskIdsAndFiscal(@Param("taskIds") List<String> taskIds,@Param("fiscal") Integer fiscal);

	List<String> queryTemplateIdsByTaskIdAndFiscal(@Param("taskId") String taskId,@Param("fiscal") Integer fiscal);

	List<FrTaskTemplate> selectByTaskIds(Map<String, Object> param);

	void updateByTemplateId(FrTaskTemplate taskTemplateParam);
}
