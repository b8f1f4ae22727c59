/*
 * Inserts two START print tasks for one agency with start times a day apart, checks both list
 * endpoints, then deletes one task twice to see success followed by failure.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账簿打印任务: 两个任务按单位列出 (新开始的在前), 删除一个, 再删同一个时报删除失败
 */
class GalPrintTaskJobTest extends ProgramTestBase {

    private static final String AGY = "PTJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void tasksAreListedAndRemoved() throws Exception {
        jdbc.update("delete from gal_print_task where agy_code = ?", AGY);
        // Task i starts on 2031-03-0i at 10:00, so task 2 is the later one and is expected first
        // from listTask.
        for (int i = 1; i <= 2; i++) {
            jdbc.update("insert into gal_print_task (task_id, task_name, task_status, print_type, start_time, fiscal, agy_code, acb_code,"
                    + " scheme_id, conditions) values (?, ?, 'START', 'BOOK', ?, 2031, ?, 'ACB1', 'PTJOB-SCHM', '{}')",
                    AGY + "-" + i, "总账打印" + i, "2031-03-0" + i + " 10:00:00", AGY);
        }

        JsonNode all = call(request("/gal/printTask/list?agyCode=" + AGY).GET());
        assertThat(all.path("success").asBoolean()).as(all.toString()).isTrue();
        assertThat(all.path("data")).hasSize(2);
        JsonNode started = call(request("/gal/printTask/listTask?agyCode=" + AGY + "&taskStatus=START").GET());
        assertThat(started.path("data").get(0).path("taskName").asText()).isEqualTo("总账打印2");

        // The same body is posted twice; the second delete finds no row and is expected to report
        // failure.
        String body = "{\"taskId\":\"" + AGY + "-1\",\"agyCode\":\"" + AGY + "\"}";
        assertThat(call(postJson("/gal/printTask/deleteTask", body)).path("msg").asText()).isEqualTo("删除成功");
        assertThat(call(postJson("/gal/printTask/deleteTask", body)).path("msg").asText()).isEqualTo("删除失败");
        // Only task 2 should remain.
        assertThat(call(request("/gal/printTask/list?agyCode=" + AGY).GET()).path("data")).hasSize(1);
    }
}
