/* Stand-in for the suite's scheduled-job platform (outside this program), as one short example of its part:
 * when the program has started with pty.job.example.job (a Quartz Job class, e.g. com.soldanix.mad.task.UpdateCounterJob)
 * and optionally pty.job.example.taskParam set, it fires that job once through the program's Quartz scheduler (whose
 * Spring job factory wires the job's beans), with the taskParam in the job data, and logs how it ended. Without the
 * job property it does nothing. */
package com.soldanix.pa.commonjob;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;
import org.quartz.listeners.SchedulerListenerSupport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnProperty(name = "pty.job.example.job")
public class JobFireExample {

    private static final Logger log = LoggerFactory.getLogger(JobFireExample.class);

    private final Scheduler scheduler;

    @Value("${pty.job.example.job:}")
    private String jobClass;

    @Value("${pty.job.example.taskParam:#{null}}")
    private String taskParam;

    public JobFireExample(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @EventListener(ApplicationReadyEvent.class)
    public void launch() throws Exception {
        fire(Class.forName(jobClass).asSubclass(Job.class), taskParam).handle((run, e) -> {
            if (e != null) {
                log.error("job {} with taskParam {} failed", jobClass, taskParam, e);
            } else {
                log.info("job {} with taskParam {} done: {}", jobClass, taskParam, run.getResult());
            }
            return null;
        });
    }

    /** 经调度器触发一次，任务数据带 taskParam；任务结束（或实例化失败）时完成 */
    public CompletableFuture<JobExecutionContext> fire(Class<? extends Job> type, String param) throws SchedulerException {
        JobKey key = JobKey.jobKey(type.getName(), "EXAMPLE");
        JobDetail detail = JobBuilder.newJob(type).withIdentity(key).usingJobData("taskParam", param).build();
        CompletableFuture<JobExecutionContext> done = new CompletableFuture<>();
        JobListenerSupport jobListener = new JobListenerSupport() {
            @Override
            public String getName() {
                return key.toString();
            }

            @Override
            public void jobWasExecuted(JobExecutionContext context, JobExecutionException e) {
                if (e != null) {
                    done.completeExceptionally(e);
                } else {
                    done.complete(context);
                }
            }
        };
        SchedulerListenerSupport schedulerListener = new SchedulerListenerSupport() {
            @Override
            public void schedulerError(String msg, SchedulerException cause) {
                done.completeExceptionally(cause);
            }
        };
        scheduler.getListenerManager().addJobListener(jobListener, KeyMatcher.keyEquals(key));
        scheduler.getListenerManager().addSchedulerListener(schedulerListener);
        done.whenComplete((run, e) -> {
            try {
                scheduler.getListenerManager().removeJobListener(jobListener.getName());
                scheduler.getListenerManager().removeSchedulerListener(schedulerListener);
            } catch (SchedulerException ex) {
                log.warn("listener of {} not removed", key, ex);
            }
        });
        if (!scheduler.isStarted()) {
            scheduler.start();
        }
        scheduler.scheduleJob(detail, Collections.singleton(TriggerBuilder.newTrigger().forJob(key).startNow().build()), true);
        return done;
    }
}
