/*
 * Posts an audit export for periods 1 to 3 of 2031 and follows the task row it records in
 * gal_export_task, polling until the task leaves GENERATING. A second request with an unknown
 * standard type still succeeds, but its task is expected to stay GENERATING.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 审计数据导出: 2010 版总账数据导出记下任务并完成 (附件已存), 未知标准类型只记下生成中的任务
 */
class AuditDataExportJobTest extends ProgramTestBase {

    private static final String AGY = "ADEJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void exportIsRecordedAsTask() throws Exception {
        // Removes earlier tasks of this agency so the rows read below belong to this run.
        jdbc.update("delete from gal_export_task where agy_code = ?", AGY);
        JsonNode res = call(postJson("/gal/auditData/export", body("2010")));
        assertThat(res.path("msg").asText()).as(res.toString()).isEqualTo("正在导出2031年1月到3月数据");
        Map<String, Object> task = task(res.path("data").asText());
        // Polls at most 50 times at 100 ms, about five seconds, because the task finishes after
        // the reply has returned.
        for (int i = 0; i < 50 && "GENERATING".equals(task.get("task_status")); i++) {
            Thread.sleep(100);
            task = task(res.path("data").asText());
        }
        assertThat(task).containsEntry("task_status", "FINISH").containsEntry("standard_type", "2010").containsEntry("perd_to", "3");
        assertThat(task.get("attach_id")).isNotNull();

        JsonNode unknown = call(postJson("/gal/auditData/export", body("1999")));
        assertThat(unknown.path("success").asBoolean()).isTrue();
        assertThat(task(unknown.path("data").asText())).containsEntry("task_status", "GENERATING");
    }

    private Map<String, Object> task(String id) {
        return jdbc.queryForMap("select * from gal_export_task where task_id = ?", id);
    }

    /**
     * Only the standard type differs between the two requests; perdFrom 1 and perdTo 3 give the
     * 1月到3月 message and the perd_to of 3 checked above.
     */
    private static String body(String standardType) {
        return "{\"fiscal\":2031,\"perdFrom\":1,\"perdTo\":3,\"agyCode\":\"" + AGY + "\",\"agyName\":\"审计单位\",\"acbCode\":\"ACB1\","
                + "\"acbName\":\"审计账套\",\"standardType\":\"" + standardType + "\",\"expRange\":\"GAL\",\"customType\":\"1\",\"userCode\":\"adejob\"}";
    }
}
