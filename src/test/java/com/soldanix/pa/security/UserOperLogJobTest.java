/*
 * Posts a voucher save that the service refuses, then reads pty_user_oper_log for the header's
 * user to check that an entry was still written.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 用户操作日志: 带注解的接口返回后记一条日志, 备注按请求参数求值, 操作人取登录用户(此处凭证保存因凭证类型为空被拒, 仍记日志)
 */
class UserOperLogJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void annotatedCallsAreLoggedWithTheirParameters() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Earlier entries for this user are removed first, so containsExactly sees only this
        // call's row.
        jdbc.update("delete from pty_user_oper_log where user_code = 'oljt-user'");
        String answer = send(postJson("/gal/voucher/save", "{\"agyCode\":\"OLJT-AGY\",\"fiscal\":2097,\"acbCode\":\"OLJT-B\",\"perd\":3}")
                .header("X-Username", "oljt-user")).body();
        assertThat(answer).contains("凭证类型为空");
        // Each row is flattened to model, method type, log type and remark; the remark lists each
        // request field, with null for fields the body leaves out.
        assertThat(jdbc.queryForList("select concat(model, '/', method_type, '/', log_type, '/', remark) from pty_user_oper_log"
                + " where user_code = 'oljt-user'", String.class))
                .containsExactly("gal/save/change/凭证保存: AGYCODE[OLJT-AGY] FISCAL[2097] ACBCODE[OLJT-B] VOUID[null]  PERD[3]  VOUTYPECODE[null] VOUNO[null] ");
    }
}
