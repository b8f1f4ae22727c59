/*
 * Quartz job that, each time it fires, hands the current year from DateUtil and the taskParam
 * entry of the merged job data to the autowired counter service's modifyAcitemCounterCnt.
 */
package com.soldanix.mad.task;

import com.soldanix.pub.common.util.DateUtil;

import org.soldanix.mad.api.IUpdateCounterTaskService;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * @title: 定时刷Counter
 */
public class UpdateCounterJob implements Job {
    @Autowired
    private IUpdateCounterTaskService updateCounterTaskService;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        JobDataMap dataMap = context.getMergedJobDataMap();
        Integer fiscal = DateUtil.getCurYear();
        // The service takes fiscal first and taskParam second, the reverse of the order the
        // name-refresh job uses.
        String taskParam = (String) dataMap.get("taskParam");
        updateCounterTaskService.modifyAcitemCounterCnt(fiscal, taskParam);
    }
}
