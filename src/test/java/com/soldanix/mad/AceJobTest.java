/*
 * Checks that /mad/ace/list returns the accounting elements of one account system. Rows seeded
 * into MAD_ACE, one of them marked deleted, must come back for the system unit "*" and for a unit
 * code with no rows of its own, and a request without a unit must fail.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 会计要素: 按科目体系取系统级与账套级的要素 (删除标记的不取), 没有单位时报错
 */
class AceJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void elementsOfAnAccountSystemAreListed() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // 会计要素没有 REST 新增入口, 这里直接预置
        jdbc.update("DELETE FROM MAD_ACE WHERE ACS_CODE = 'ACEJTS'");
        // Three elements of system ACEJTS in 2067. acejt-3 has IS_DELETED 1 and must be left out,
        // so two names come back in code order.
        jdbc.update("INSERT INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR, IS_DELETED) VALUES"
                + " ('acejt-1', 2067, '1', '资产任务', 'ACEJTS', '1', 1, 0), ('acejt-2', 2067, '2', '负债任务', 'ACEJTS', '1', -1, 0),"
                + " ('acejt-3', 2067, '3', '已删任务', 'ACEJTS', '1', -1, 1)");

        JsonNode sys = call(postJson("/mad/ace/list", "{\"agyCode\":\"*\",\"acsCode\":\"ACEJTS\",\"fiscal\":2067}"));
        assertThat(sys.path("success").asBoolean()).as(sys.toString()).isTrue();
        assertThat(sys.path("data").findValuesAsText("madName")).containsExactly("资产任务", "负债任务");
        // A unit with no elements of its own still gets the system elements; balDir comes back as
        // the text values "1" and "-1".
        JsonNode agy = call(postJson("/mad/ace/list", "{\"agyCode\":\"ACEJTAGY\",\"acsCode\":\"ACEJTS\",\"fiscal\":2067}"));
        assertThat(agy.path("data").findValuesAsText("balDir")).containsExactly("1", "-1");

        // 没有单位参数时控制器报错
        assertThat(call(postJson("/mad/ace/list", "{\"acsCode\":\"ACEJTS\"}")).path("success").asBoolean()).isFalse();
        // Removes the seeded rows so the next run starts empty.
        jdbc.update("DELETE FROM MAD_ACE WHERE ACS_CODE = 'ACEJTS'");
    }
}
