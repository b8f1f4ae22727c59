/*
 * Quartz job that, each time it fires, passes the taskParam entry of the merged job data and the
 * current year from DateUtil to the autowired service's updateFNameByTable.
 */
package com.soldanix.mad.task;

import com.soldanix.pub.common.util.DateUtil;

import org.soldanix.mad.api.IUpdateFNameJobService;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @title: 定时按表刷新FName
 **/
public class MadUpdateFNameJob implements Job {

    @Autowired
    private IUpdateFNameJobService updateFNameJobService;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        JobDataMap dataMap = context.getMergedJobDataMap();
        Integer fiscal = DateUtil.getCurYear();
        // A missing entry yields null, which is passed on unchanged; a value that is not a String
        // fails the cast.
        String taskParam = (String) dataMap.get("taskParam");
        updateFNameJobService.updateFNameByTable(taskParam, fiscal);
    }

}
