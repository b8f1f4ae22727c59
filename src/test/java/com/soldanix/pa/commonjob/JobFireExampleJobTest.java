/*
 * Fires a job once through the application's Quartz scheduler. Two project types are saved over
 * the HTTP API for the current year, and the child's full name is made stale directly in the
 * table. MadUpdateFNameJob is then fired through JobFireExample with a taskParam naming the table
 * and the agency. The test waits up to 60 seconds for the run, then expects the child's full name
 * to be rebuilt as the parent and child names joined by a slash.
 */
package com.soldanix.pa.commonjob;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.mad.task.MadUpdateFNameJob;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 调度平台的示例: 经程序的 Quartz 调度器触发一次任务, 任务的 bean 由 Spring 注入, 任务数据带 taskParam
 */
class JobFireExampleJobTest extends ProgramTestBase {

    private static final String TYPES = "/mad/protype";

    @Autowired
    private Scheduler scheduler;

    @Autowired
    private DataSource dataSource;

    /**
     * Returns the row with the matching madId from the first page of up to 200 types for the year
     * and every agency, or null if there is none. A null result makes the caller's path call
     * throw, which fails the test.
     */
    private JsonNode row(int fiscal, String madId) throws Exception {
        JsonNode page = call(postJson(TYPES + "/pageList", "{\"fiscal\":" + fiscal + ",\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":200}"));
        for (JsonNode r : page.path("data").path("result")) {
            if (madId.equals(r.path("madId").asText())) {
                return r;
            }
        }
        return null;
    }

    @Test
    void firesTheJobOnceThroughTheSchedulerWithItsTaskParam() throws Exception {
        int fiscal = LocalDate.now().getYear();
        // Removes both ids first, so rows left by an earlier failed run cannot block the adds.
        call(postJson(TYPES + "/sys/removeByIds", "{\"madIds\":[\"jfe-1\",\"jfe-2\"]}"));
        call(postJson(TYPES + "/saveByADD", "[{\"madId\":\"jfe-1\",\"madCode\":\"907\",\"madName\":\"调度测试\",\"fiscal\":" + fiscal + ",\"agyCode\":\"*\"}]"));
        // No parent id is sent, so the only link between the two rows is that code 90701 begins
        // with 907.
        call(postJson(TYPES + "/saveByADD", "[{\"madId\":\"jfe-2\",\"madCode\":\"90701\",\"madName\":\"调度下级\",\"fiscal\":" + fiscal + ",\"agyCode\":\"*\"}]"));
        // 全称过时, 由任务按表刷新
        new JdbcTemplate(dataSource).update("UPDATE MAD_PROTYPE SET MAD_FNAME = ? WHERE MAD_ID = ?", "过时", "jfe-2");
        // Confirms the API shows the stale value before the job runs, so the later change can only
        // come from the job.
        assertThat(row(fiscal, "jfe-2").path("madFname").asText()).isEqualTo("过时");

        new JobFireExample(scheduler).fire(MadUpdateFNameJob.class, "table=mad_protype&agyCode=*").get(60, TimeUnit.SECONDS);

        assertThat(row(fiscal, "jfe-2").path("madFname").asText()).isEqualTo("调度测试/调度下级");
        call(postJson(TYPES + "/sys/removeByIds", "{\"madIds\":[\"jfe-1\",\"jfe-2\"]}"));
    }
}
