/*
 * Checks that the account-book list only returns books granted to the signed-in user, in the
 * agency of that user's main org. The org, books and grants are inserted with SQL, while users go
 * through the save endpoint. clean removes all of them before and after the run. Each of the two
 * users is given a different one of the two books, so a leak in either direction would show.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 用户账套权限 (单位账套列表): 登录用户在其机构的单位下只看到授给他本人的账套; 查别人的被拒
 */
class UserAcbJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    /**
     * Sends the list request for userCode with signedIn as X-Username; passing the same value for
     * both is the allowed case.
     */
    private JsonNode list(String signedIn, String userCode) throws Exception {
        return call(postJson("/mad/acb/listMadAgyAcbSetVo", "{\"userCode\":\"" + userCode + "\",\"fiscal\":2096}")
                .header("X-Username", signedIn));
    }

    /**
     * Deletes users through the endpoint and the rest by their uacbjt keys, so it serves both as
     * setup and as teardown.
     */
    private void clean(JdbcTemplate jdbc) throws Exception {
        call(postJson("/fr/zgh/user/delete", "[\"uacbjt1\",\"uacbjt2\"]"));
        jdbc.update("delete from pa_user_acb where user_code like 'uacbjt%'");
        jdbc.update("delete from mad_acb where agy_code = 'UACBJTAGY'");
        jdbc.update("delete from pty_org where org_id = 'uacbjt-org'");
    }

    @Test
    void signedInUserSeesOnlyHisOwnBooks() throws Exception {
        // 机构、单位、账套和账套授权没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, mof_div_code, is_delete)"
                + " values ('uacbjt-org', 'UACBJTAGY', 'UacbJt Org', 2096, '87', '0')");
        jdbc.update("insert into mad_acb (mad_id, mad_code, mad_name, agy_code, fiscal, mof_div_code, is_enabled, is_deleted) values"
                + " ('uacbjt-b1', '0001', 'Book One', 'UACBJTAGY', 2096, '87', 1, 0),"
                + " ('uacbjt-b2', '0002', 'Book Two', 'UACBJTAGY', 2096, '87', 1, 0)");
        for (String code : new String[] {"uacbjt1", "uacbjt2"}) {
            assertThat(call(postJson("/fr/zgh/user/save", "{\"userCode\":\"" + code + "\",\"userName\":\"UacbJt " + code
                    + "\",\"mainOrgid\":\"uacbjt-org\",\"fiscal\":2096}")).path("success").asBoolean()).isTrue();
        }
        // The grants are crossed: uacbjt1 gets book uacbjt-b2 with code 0002, and uacbjt2 gets
        // uacbjt-b1 with code 0001.
        jdbc.update("insert into pa_user_acb (mad_id, user_code, role_code, agy_code, acb_code, fiscal, mof_div_code) values"
                + " ('uacbjt-b2', 'uacbjt1', '001', 'UACBJTAGY', '0002', 2096, '87'),"
                + " ('uacbjt-b1', 'uacbjt2', '001', 'UACBJTAGY', '0001', 2096, '87')");

        JsonNode one = list("uacbjt1", "uacbjt1");
        assertThat(one.path("success").asBoolean()).as(one.toString()).isTrue();
        // findValuesAsText collects every code field in the tree, so the agency code comes first
        // and only the one granted book follows.
        assertThat(one.path("data").findValuesAsText("code")).containsExactly("UACBJTAGY", "0002");
        assertThat(list("uacbjt2", "uacbjt2").path("data").findValuesAsText("code")).containsExactly("UACBJTAGY", "0001");

        // 登录用户查别人的账套: 被拒
        assertThat(call(postJson("/mad/acb/listMadAgyAcbSetVo", "{\"userCode\":\"uacbjt2\",\"fiscal\":2096}")
                .header("X-Username", "uacbjt1")).path("msg").asText()).isEqualTo("用户异常，");

        clean(jdbc);
    }
}
