/*
 * Declares the task-template link: ids or FrTaskTemplate rows for several task ids, ids for one
 * task, all rows for a year, insert and delete.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.rpt.FrTaskTemplate;
import com.soldanix.fr.entity.rpt.FrTemplate;

import java.util.List;

/**
 * 模板任务关联表
 * @ClassName IFrTaskTemplateService
 */
public interface IFrTaskTemplateService {

    List<String> queryTemplateIdsByTaskIds(List<String> taskIds);

    List<FrTaskTemplate> queryTemplateByTaskIds(List<String> taskIds);

    List<String> queryTemplateIdsByTaskId(String taskId);

    List<FrTaskTemplate> selectAll(Integer year);

    void deleteTemplateId(FrTemplate frTemplate);

    void insert(FrTaskTemplate frTaskTemplate);
}
