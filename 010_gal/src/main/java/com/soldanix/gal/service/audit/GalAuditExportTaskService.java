/*
 * Manages audit export task rows through the task DAO and removes their attachments through the
 * public file service when tasks are deleted. Insert, select and update pass straight to the DAO,
 * while deleteByIds refuses the whole batch if any task is still generating.
 */
package com.soldanix.gal.service.audit;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.gal.api.audit.IGalAuditExportTaskService;
import com.soldanix.gal.dao.task.GalExportTaskDao;
import com.soldanix.gal.entity.task.GalExportTask;
import com.soldanix.pub.common.bean.Response;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 导出任务
 */
@Service
@Indexed
public class GalAuditExportTaskService implements IGalAuditExportTaskService {

    @Autowired
    private GalExportTaskDao galExportTaskDao;

    @Autowired
    private IPubFileService pubFileService;

    @Override
    public void insert(GalExportTask galExportTask) {
        galExportTaskDao.insert(galExportTask);
    }

    @Override
    public Response select(GalExportTask galExportTask) {
        // Wraps whatever the DAO returns as the data of a successful response, with no checks.
        return Response.success().setData(galExportTaskDao.select(galExportTask));
    }

    public Response deleteByIds(List<String> taskId) {
        // If any listed task is GENERATING, the method returns a failure before deleting anything,
        // so no task in the batch is removed.
        List<GalExportTask> galExportTasks = galExportTaskDao.selectByIds(taskId);
        for (GalExportTask galExportTask : galExportTasks) {
            if ("GENERATING".equals(galExportTask.getTaskStatus()) ){
                return Response.fail().setMsg("删除失败");
            }
        }
        // Attachment ids come from the tasks actually found, while the task delete uses the ids as
        // passed. Task rows are removed first, then their uploaded files.
        List<String> attachIds = galExportTasks.stream().map(galExportTask -> galExportTask.getAttachId()).collect(Collectors.toList());
        galExportTaskDao.delByIds(taskId);
        pubFileService.deleteUploadFiles(attachIds);
        return Response.success().setMsg("删除成功");
    }

    @Override
    public void updateById(GalExportTask task) {
        galExportTaskDao.updateById(task);
    }


}
