/*
 * Quartz job that hands the job data's "taskParam" string to the injected sync service, re-keyed
 * under the same name in a fresh map, and reports the outcome as status "1" on success or "2" with
 * the exception message.
 */
package com.soldanix.pa.security.service.sync.gdga;

import com.soldanix.pa.commonjob.BaseJob;

import java.util.HashMap;
import java.util.Map;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;

public class GdgaSyncJob extends BaseJob {

    @Autowired
    private GdgaSyncService syncService;

    @Override
    protected Map<String, String> doExecute(JobExecutionContext context) throws JobExecutionException {
        ExecuteInfo exeInfo = new ExecuteInfo();
        try {
            String taskParam = (String) context.getJobDetail().getJobDataMap().get("taskParam");
            Map param = new HashMap<>();
            param.put("taskParam", taskParam);
            syncService.sync(param);
            exeInfo.setStatus("1");
            exeInfo.setTaskMessage("同步成功");
        } catch (Exception ex) {
            // Failures are reported through the returned status rather than rethrown.
            exeInfo.setStatus("2");
            exeInfo.setTaskMessage("同步失败:" + ex.getMessage());
        }
        return exeInfo;
    }
}
