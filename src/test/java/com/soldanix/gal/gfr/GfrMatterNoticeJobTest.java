/*
 * Checks the markRecieved endpoint. Two unread notices (is_view_notice 0) are seeded through a
 * JdbcTemplate built on the injected DataSource, one is marked over HTTP, and both flags are read
 * back from the table.
 */
package com.soldanix.gal.gfr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 往来事项通知已读: 通知由凭证生成时写入, 没有新增/查询接口, 故通知行直接写入表中, 结果从表中读出
 */
class GfrMatterNoticeJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void noticeIsMarkedRead() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Deleting both ids first lets the inserts run again on a reused database without
        // primary-key clashes.
        jdbc.update("delete from gfr_matter_notice where notice_id in ('NTCJOB-N1', 'NTCJOB-N2')");
        jdbc.update("insert into gfr_matter_notice (notice_id, agy_code, fiscal, is_view_notice) values"
                + " ('NTCJOB-N1', 'NTCJOB-AGY', 2026, 0), ('NTCJOB-N2', 'NTCJOB-AGY', 2026, 0)");
        String sql = "select is_view_notice from gfr_matter_notice where notice_id = ?";

        JsonNode answer = call(postJson("/gal/gfr/matterNotice/markRecieved", "{\"noticeId\":\"NTCJOB-N1\"}"));
        assertThat(answer.path("success").asBoolean()).isTrue();
        assertThat(jdbc.queryForObject(sql, Integer.class, "NTCJOB-N1")).isEqualTo(1);
        // N2 shares agency and fiscal with N1, so its flag staying 0 shows the update touched only
        // the requested noticeId.
        assertThat(jdbc.queryForObject(sql, Integer.class, "NTCJOB-N2")).isEqualTo(0);
    }
}
