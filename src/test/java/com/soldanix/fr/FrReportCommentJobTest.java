/*
 * Tests report cell comments through the add and delete endpoints, checking the stored row in
 * fr_report_comment straight from the database. Each call sends a list of comments identified by
 * task, template, row, column, unit and fiscal.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 报表批注: 添加、同一单元格再添加(改写消息)、删除; 批注没有查询接口, 结果从表中读出
 */
class FrReportCommentJobTest extends ProgramTestBase {

    /**
     * Identifies the one cell used by every call: task, template, selected row and column, unit
     * and fiscal.
     */
    private static final String CELL = "\"taskId\":\"CMTJOB-T1\",\"templateId\":\"CMTJOB-TPL1\",\"selRow\":\"3\","
            + "\"selCol\":\"2\",\"agyCode\":\"CMTJOB-AGY\",\"fiscal\":2026";

    @Autowired
    private DataSource dataSource;

    @Test
    void commentIsAddedRewrittenAndDeleted() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String sql = "select comment_msg, creator, modifier from fr_report_comment where task_id = 'CMTJOB-T1'";
        // Deletes any leftover comment on the cell so the first add starts from no row.
        call(postJson("/fr/comment/del", "[{" + CELL + ",\"commentor\":\"cu1\"}]"));

        JsonNode added = call(postJson("/fr/comment/add", "[{" + CELL + ",\"commentor\":\"cu1\",\"commentMsg\":\"first\"}]"));
        assertThat(added.path("data").asText()).isEqualTo("添加成功");
        assertThat(jdbc.queryForList(sql)).extracting(r -> r.get("comment_msg")).containsExactly("first");

        // A second add on the same cell by another commentor rewrites the message in place: one
        // row, creator kept as cu1, modifier set to cu2.
        call(postJson("/fr/comment/add", "[{" + CELL + ",\"commentor\":\"cu2\",\"commentMsg\":\"second\"}]"));
        Map<String, Object> row = jdbc.queryForMap(sql);
        assertThat(row.get("comment_msg")).isEqualTo("second");
        assertThat(row.get("creator")).isEqualTo("cu1");
        assertThat(row.get("modifier")).isEqualTo("cu2");

        JsonNode deleted = call(postJson("/fr/comment/del", "[{" + CELL + ",\"commentor\":\"cu2\"}]"));
        assertThat(deleted.path("data").asText()).isEqualTo("删除成功");
        // The delete removes the row entirely.
        assertThat(jdbc.queryForList(sql)).isEmpty();
    }
}
