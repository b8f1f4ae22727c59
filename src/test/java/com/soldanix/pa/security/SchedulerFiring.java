package com.soldanix.pa.security;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;
import org.quartz.listeners.SchedulerListenerSupport;

/**
 * 按任务调度平台的做法触发一次任务: 经本程序的 Quartz 调度器(其 Spring JobFactory 创建任务并注入 bean), 任务数据带 taskParam;
 * 返回任务的结果, 任务抛出的异常原样抛出
 */
final class SchedulerFiring {

    private SchedulerFiring() {
    }

    static Object fire(Scheduler scheduler, Class<? extends Job> jobClass, String taskParam) throws Exception {
        JobKey key = JobKey.jobKey(jobClass.getSimpleName() + "-" + UUID.randomUUID(), "SYNC-TEST");
        CompletableFuture<Object> done = new CompletableFuture<>();
        JobListenerSupport listener = new JobListenerSupport() {
            @Override
            public String getName() {
                return key.toString();
            }

            @Override
            public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {
                if (jobException != null) {
                    done.completeExceptionally(jobException.getCause() == null ? jobException : jobException.getCause());
                } else {
                    done.complete(context.getResult());
                }
            }
        };
        SchedulerListenerSupport errors = new SchedulerListenerSupport() {
            @Override
            public void schedulerError(String msg, SchedulerException cause) {
                done.completeExceptionally(cause.getCause() == null ? cause : cause.getCause());
            }
        };
        scheduler.getListenerManager().addJobListener(listener, KeyMatcher.keyEquals(key));
        scheduler.getListenerManager().addSchedulerListener(errors);
        try {
            if (!scheduler.isStarted()) {
                scheduler.start();
            }
            scheduler.scheduleJob(JobBuilder.newJob(jobClass).withIdentity(key).usingJobData("taskParam", taskParam).build(),
                    TriggerBuilder.newTrigger().startNow().build());
            return done.get(2, TimeUnit.MINUTES);
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        } finally {
            scheduler.getListenerManager().removeJobListener(listener.getName());
            scheduler.getListenerManager().removeSchedulerListener(errors);
        }
    }
}
