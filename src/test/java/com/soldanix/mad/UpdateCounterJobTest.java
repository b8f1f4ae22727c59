/*
 * Saves two product types, 909 and 90901, in the current calendar year and runs the
 * counter-refresh Quartz job once outside the scheduler. It compares the listed rows before and
 * after the run as JSON text, so any change to a listed field or to the row order fails the test.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.mad.task.UpdateCounterJob;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * 定时刷引用次数 (UpdateCounterJob): 运行一次; 例行刷新当前不做任何修改, 已存的行保持原样
 */
class UpdateCounterJobTest extends ProgramTestBase {

    private static final String TYPES = "/mad/protype";

    @Autowired
    private ApplicationContext context;

    /**
     * The list is narrowed by madCode 909 within the given year under agency "*".
     */
    private JsonNode rows(int fiscal) throws Exception {
        return call(postJson(TYPES + "/pageList", "{\"fiscal\":" + fiscal + ",\"agyCode\":\"*\",\"madCode\":\"909\",\"pageIndex\":1,\"pageSize\":50}")).path("data").path("result");
    }

    @Test
    void runOnceLeavesSavedRowsAsTheyAre() throws Exception {
        // The year comes from today's date, so the test data follows the date the test runs on.
        int fiscal = LocalDate.now().getYear();
        call(postJson(TYPES + "/sys/removeByIds", "{\"madIds\":[\"ucjt-1\",\"ucjt-2\"]}"));
        call(postJson(TYPES + "/saveByADD", "[{\"madId\":\"ucjt-1\",\"madCode\":\"909\",\"madName\":\"计数测试\",\"fiscal\":" + fiscal + ",\"agyCode\":\"*\"}]"));
        call(postJson(TYPES + "/saveByADD", "[{\"madId\":\"ucjt-2\",\"madCode\":\"90901\",\"madName\":\"计数下级\",\"fiscal\":" + fiscal + ",\"agyCode\":\"*\"}]"));
        String before = rows(fiscal).toString();

        UpdateCounterJob job = new UpdateCounterJob();
        // The job is built with new, so its injected fields are filled from the context here
        // instead of registering it as a bean.
        context.getAutowireCapableBeanFactory().autowireBean(job);
        JobExecutionContext run = mock(JobExecutionContext.class);
        JobDataMap data = new JobDataMap();
        data.put("taskParam", "table=MAD_PROTYPE");
        // Only the merged data map is stubbed, with taskParam naming MAD_PROTYPE. Other calls on
        // the mock get Mockito defaults.
        when(run.getMergedJobDataMap()).thenReturn(data);
        job.execute(run);

        assertThat(rows(fiscal).toString()).isEqualTo(before);
        call(postJson(TYPES + "/sys/removeByIds", "{\"madIds\":[\"ucjt-1\",\"ucjt-2\"]}"));
    }
}
