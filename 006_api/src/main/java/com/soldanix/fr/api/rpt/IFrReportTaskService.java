/*
 * Declares report-task management: saving and removing tasks, granting, revoking and accrediting
 * FrTaskAgy lists, linking templates and agencies by task id, and file export and import. save,
 * remove, impTask and importData answer with a CheckMsg. list and reportList return a bare Object,
 * so callers must cast. exportTask and exportPdf return a java.io.File.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.fr.entity.rpt.FrTaskAgy;
import com.soldanix.fr.entity.rpt.FrTaskTemplate;
import com.soldanix.fr.entity.rpt.FrTemplate;
import com.soldanix.mad.common.CheckMsg;

import java.io.File;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * CheckMsg in this interface is the com.soldanix.mad.common type.
 */
public interface IFrReportTaskService {

    CheckMsg save(FrReportTask frReportTask);

    CheckMsg remove(FrReportTask frReportTask);

    List<FrTaskAgy> grantAgyList(FrTaskAgy frTaskAgy);

    void grant(List<FrTaskAgy> frTaskAgyList);

    void revoke(List<FrTaskAgy> frTaskAgyList);

    void accredit(List<FrTaskAgy> frTaskAgyList);

    List<FrReportTask> selectByIds(List<String> taskIds);

    List<FrReportTask> selectById(String taskId);

    Object list(FrReportTask frReportTask);

    /**
     * year is a String here, while other services take the year as an Integer.
     */
    Object reportList(String taskId, String year);

    void saveTemplatesByTaskIds(FrTaskTemplate frTaskTemplate);

    void saveAgyByTaskId(FrTaskAgy frTaskAgy);

    File exportTask(DataSourceQo dataSourceQo);

    CheckMsg impTask(DataSourceQo dataSourceQo, MultipartFile multipartFile);

    File exportPdf(DataSourceQo dataSourceQo, List<FrTemplate> frTemplateList);

    CheckMsg importData(FrReportTask frReportTask);

    List<FrReportTask> select(FrReportTask frReportTask);

    void insert(FrReportTask frReportTask);

    void delByIds(List<String> taskIds, Integer type);
}
