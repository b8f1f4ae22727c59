/*
 * Drives the batch print endpoints over HTTP. It creates a print task for one agency, checks the
 * stored scheme id, then polls both the new task and an id that does not exist. Old tasks for the
 * agency are deleted first, so each run starts with none for it.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账表批量打印: 建任务 (缺打印方案被拒), 新任务在处理中; 不认识的任务答打印失败
 */
class GalReportBatchPrintJobTest extends ProgramTestBase {

    private static final String AGY = "RBP-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void printTaskIsCreatedAndPolled() throws Exception {
        jdbc.update("delete from gal_print_task where AGY_CODE = ?", AGY);
        // The JSON object is left open so that each request can close it with "}" alone or append
        // a scheme id first. The same fields are therefore sent both with and without schmId.
        String task = "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"creator\":\"rbp\",\"functionCode\":\"GAL_RPT_BAL\","
                + "\"rptType\":\"GAL_RPT_BAL\"";

        JsonNode noScheme = call(postJson("/gal/rpt/createRptPrintTask", task + "}"));
        assertThat(noScheme.path("success").asBoolean()).isFalse();

        JsonNode created = call(postJson("/gal/rpt/createRptPrintTask", task + ",\"schmId\":\"RBP-S1\"}"));
        assertThat(created.path("success").asBoolean()).as(created.toString()).isTrue();
        String id = created.path("data").asText();
        // The id returned in data is the key of the stored task row, so this lookup shows the
        // scheme id was persisted with the task.
        assertThat(jdbc.queryForObject("select SCHEME_ID from gal_print_task where TASK_ID = ?", String.class, id)).isEqualTo("RBP-S1");
        JsonNode running = call(request("/gal/rpt/getReportBatchPrintData?id=" + id).GET());
        assertThat(running.path("code").asText()).isEqualTo("200");

        JsonNode unknown = call(request("/gal/rpt/getReportBatchPrintData?id=RBP-NONE").GET());
        assertThat(unknown.path("msg").asText()).isEqualTo("打印任务失败，请重新打印");
    }
}
