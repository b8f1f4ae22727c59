/* Stand-in for the suite's scheduled-job platform (com.soldanix.pa.commonjob): base of Quartz jobs; runs doExecute,
 * logs its status and message, and leaves them as the job result. */
package com.soldanix.pa.commonjob;

import java.util.HashMap;
import java.util.Map;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseJob implements Job {

    private static final Logger log = LoggerFactory.getLogger(BaseJob.class);

    /** 执行结果：status 1 成功、2 失败；taskMessage 说明 */
    public static class ExecuteInfo extends HashMap<String, String> {

        private static final long serialVersionUID = 1L;

        public static final String STATUS = "status";
        public static final String TASK_MESSAGE = "taskMessage";

        public void setStatus(String status) {
            put(STATUS, status);
        }

        public String getStatus() {
            return get(STATUS);
        }

        public void setTaskMessage(String taskMessage) {
            put(TASK_MESSAGE, taskMessage);
        }

        public String getTaskMessage() {
            return get(TASK_MESSAGE);
        }
    }

    protected abstract Map<String, String> doExecute(JobExecutionContext context) throws JobExecutionException;

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        String jobName = context.getJobDetail() == null ? getClass().getName() : String.valueOf(context.getJobDetail().getKey());
        Map<String, String> result = doExecute(context);
        context.setResult(result);
        if (result != null && "2".equals(result.get(ExecuteInfo.STATUS))) {
            log.error("job {} failed: {}", jobName, result.get(ExecuteInfo.TASK_MESSAGE));
        } else {
            log.info("job {} done: {}", jobName, result == null ? null : result.get(ExecuteInfo.TASK_MESSAGE));
        }
    }
}
