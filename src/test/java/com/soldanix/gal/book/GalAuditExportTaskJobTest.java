/*
 * Seeds two export tasks for one agency, one GENERATING and one SUCCESS, then checks that listing
 * by agency finds both, that deleteByIds refuses the generating task and removes the finished one,
 * and that a single GENERATING task is left.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 审计数据导出任务: 两个任务按单位查到; 生成中的任务不能删除; 已完成的任务删除后查不到
 */
class GalAuditExportTaskJobTest extends ProgramTestBase {

    private static final String AGY = "AETJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void tasksAreListedAndFinishedOnesRemoved() throws Exception {
        jdbc.update("delete from gal_export_task where agy_code = ?", AGY);
        // One multi-row insert creates both tasks with ids ending -1 and -2; fiscal and periods
        // are given as strings.
        jdbc.update("insert into gal_export_task (task_id, fiscal, agy_code, acb_code, perd_from, perd_to, task_status, creator)"
                + " values (?, '2031', ?, 'ACB1', '1', '3', 'GENERATING', 'aet'), (?, '2031', ?, 'ACB1', '1', '12', 'SUCCESS', 'aet')",
                AGY + "-1", AGY, AGY + "-2", AGY);

        JsonNode tasks = call(postJson("/gal/task/select", "{\"agyCode\":\"" + AGY + "\"}"));
        assertThat(tasks.path("success").asBoolean()).as(tasks.toString()).isTrue();
        assertThat(tasks.path("data")).hasSize(2);

        // Each delete sends a JSON array holding one task id.
        JsonNode busy = call(postJson("/gal/task/deleteByIds", "[\"" + AGY + "-1\"]"));
        assertThat(busy.path("msg").asText()).isEqualTo("删除失败");
        JsonNode done = call(postJson("/gal/task/deleteByIds", "[\"" + AGY + "-2\"]"));
        assertThat(done.path("msg").asText()).isEqualTo("删除成功");

        JsonNode left = call(postJson("/gal/task/select", "{\"agyCode\":\"" + AGY + "\"}"));
        assertThat(left.path("data")).hasSize(1);
        assertThat(left.path("data").get(0).path("taskStatus").asText()).isEqualTo("GENERATING");
    }
}
