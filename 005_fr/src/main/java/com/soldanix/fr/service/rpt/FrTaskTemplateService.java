/*
 * Serves the links between tasks and templates as a thin layer over FrTaskTemplateDao. Each query
 * passes its task ID or IDs, plus a fiscal year where one is given, straight to the DAO and
 * returns the DAO's list; insert and deleteTemplateId write through the same DAO without further
 * checks.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrTaskTemplateService;
import com.soldanix.fr.dao.rpt.FrTaskTemplateDao;
import com.soldanix.fr.entity.rpt.FrTaskTemplate;
import com.soldanix.fr.entity.rpt.FrTemplate;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrTaskTemplateService implements IFrTaskTemplateService {
    @Autowired
    FrTaskTemplateDao frTaskTemplateDao;

    /**
     * Returns template IDs only, while queryTemplateByTaskIds below returns whole FrTaskTemplate
     * rows for the same task list.
     */
    public List<String> queryTemplateIdsByTaskIds(List<String> taskIds) {
        return frTaskTemplateDao.queryTemplateIdsByTaskIds(taskIds);
    }

    @Override
    public List<FrTaskTemplate> queryTemplateByTaskIds(List<String> taskIds){
        return frTaskTemplateDao.queryTemplateByTaskIds(taskIds);
    }

    public List<String> queryTemplateIdsByTaskId(String taskId) {
        return frTaskTemplateDao.queryTemplateIdsByTaskId(taskId);
    }

    public List<String> queryTemplateIdsByTaskIdsAndFiscal(List<String> taskIds, Integer fiscal) {
        return frTaskTemplateDao.queryTemplateIdsByTaskIdsAndFiscal(taskIds, fiscal);
    }

    public List<String> queryTemplateIdsByTaskIdAndFiscal(String taskId, Integer fiscal) {
        return frTaskTemplateDao.queryTemplateIdsByTaskIdAndFiscal(taskId, fiscal);
    }

    /**
     * Hands the DAO a new FrTaskTemplate whose only assigned field is fiscal, leaving every other
     * field at its default.
     */
    public List<FrTaskTemplate> selectAll(Integer fiscal){
        FrTaskTemplate frTaskTemplate =new FrTaskTemplate();
        frTaskTemplate.setFiscal(fiscal);
        return frTaskTemplateDao.select(frTaskTemplate);
    }
    public void deleteTemplateId(FrTemplate frTemplate){
        frTaskTemplateDao.deleteTemplateId(frTemplate);
    }

    public void insert(FrTaskTemplate frTaskTemplate){
        frTaskTemplateDao.insert(frTaskTemplate);
    }
}
