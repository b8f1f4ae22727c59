/*
 * Exercises role administration through the /fr/zgh/user endpoints for fiscal 2093. It covers the
 * system role list, granting a role to users, the replacement rule when a role is granted again,
 * refusal of an unknown role, and removal of grants when users are deleted. A second test covers
 * the per-division role list seen by a unit admin. Roles, orgs and afa_unit_org_role rows are
 * inserted with JDBC, users and grants go through the endpoints, and each test clears its raujob
 * rows first and last.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 角色授权: 系统角色列表、给两个用户授角色(整体替换)、用户列表带出角色、授权日志, 经 /fr/zgh/user 各接口
 */
class RoleAuthJobTest extends ProgramTestBase {

    private static final String USERS = "[\"raujob1\",\"raujob2\"]";
    /**
     * Lists the raujob users of 2093 on one page of ten, enough for both.
     */
    private static final String LIST = "/fr/zgh/user/getPageList?userCode=raujob&fiscal=2093&pageIndex=1&pageSize=10&unitAdmin=0";

    @Autowired
    private DataSource dataSource;

    /**
     * Finds the user's entry in data.result and collects the roleCode of each item in its
     * ptyRoleVoList. The list is empty if the user is not on the page.
     */
    private List<String> rolesOf(JsonNode page, String userCode) {
        List<String> roles = new ArrayList<>();
        page.path("data").path("result").forEach(u -> {
            if (userCode.equals(u.path("userCode").asText())) {
                u.path("ptyRoleVoList").forEach(r -> roles.add(r.path("roleCode").asText()));
            }
        });
        return roles;
    }

    @Test
    void rolesAreListedGrantedReplacedAndLogged() throws Exception {
        // 角色没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        call(postJson("/fr/zgh/user/delete", USERS));
        jdbc.update("delete from pty_role where role_code like 'RAUJOB%'");
        jdbc.update("delete from pty_auth_log where user_code like 'raujob%'");
        jdbc.update("insert into pty_role (role_id, role_code, role_name, role_type, fiscal, is_delete) values"
                + " ('raujob-r1', 'RAUJOB1', 'RauJob One', 'domestic', 2093, '0'),"
                + " ('raujob-r2', 'RAUJOB2', 'RauJob Two', 'domestic', 2093, '0')");
        for (String code : new String[] {"raujob1", "raujob2"}) {
            JsonNode saved = call(postJson("/fr/zgh/user/save", "{\"userCode\":\"" + code + "\",\"userName\":\"RauJob " + code
                    + "\",\"mainOrgid\":\"RAUJOB_ORG\",\"fiscal\":2093}"));
            assertThat(saved.path("success").asBoolean()).isTrue();
        }

        // contains rather than exact, because the system role list may hold other roles besides
        // the two inserted here.
        JsonNode roles = call(request("/fr/zgh/user/systemRoles?fiscal=2093&pageIndex=1&pageSize=50&sfAdminIn=0").GET());
        assertThat(roles.path("data").findValuesAsText("roleCode")).contains("RAUJOB1", "RAUJOB2");

        JsonNode granted = call(postJson("/fr/zgh/user/roleAuth",
                "{\"roleCode\":\"RAUJOB1\",\"userCodeList\":[\"raujob1\",\"raujob2\"],\"fiscal\":2093,\"createUserCode\":\"admin\"}"));
        assertThat(granted.path("success").asBoolean()).isTrue();
        JsonNode page = call(request(LIST).GET());
        assertThat(rolesOf(page, "raujob1")).containsExactly("RAUJOB1");
        assertThat(rolesOf(page, "raujob2")).containsExactly("RAUJOB1");
        // One log row for each user in the grant, so two users give 2.
        assertThat(jdbc.queryForObject("select count(1) from pty_auth_log where user_code like 'raujob%'", Integer.class))
                .isEqualTo(2);

        // 再授权是整体替换: raujob1 只剩 RAUJOB2
        call(postJson("/fr/zgh/user/roleAuth",
                "{\"roleCode\":\"RAUJOB2\",\"userCodeList\":[\"raujob1\"],\"fiscal\":2093,\"createUserCode\":\"admin\"}"));
        page = call(request(LIST).GET());
        assertThat(rolesOf(page, "raujob1")).containsExactly("RAUJOB2");
        assertThat(rolesOf(page, "raujob2")).containsExactly("RAUJOB1");

        // 不存在的角色: 不成功, 原授权不变
        JsonNode unknown = call(postJson("/fr/zgh/user/roleAuth",
                "{\"roleCode\":\"RAUJOBX\",\"userCodeList\":[\"raujob2\"],\"fiscal\":2093,\"createUserCode\":\"admin\"}"));
        // The unknown role RAUJOBX is refused, and raujob2's existing grant is left unchanged.
        assertThat(unknown.path("success").asBoolean()).isFalse();
        assertThat(rolesOf(call(request(LIST).GET()), "raujob2")).containsExactly("RAUJOB1");

        // 删除用户连同其角色授权
        call(postJson("/fr/zgh/user/delete", USERS));
        // After deletion the list shows no raujob users and pty_auth_party holds no grants for
        // them.
        assertThat(call(request(LIST).GET()).path("data").path("total").asInt()).isEqualTo(0);
        assertThat(jdbc.queryForObject("select count(1) from pty_auth_party where party_code like 'raujob%'", Integer.class))
                .isEqualTo(0);
        jdbc.update("delete from pty_role where role_code like 'RAUJOB%'");
    }

    /**
     * Two orgs share the code RAUJOBAGY in divisions RAUJOBA and RAUJOBB, each configured with a
     * different role. With sfAdminIn=1, currentAgyCode and mofDivCode select the org, so each
     * division must list only its own role.
     */
    @Test
    void unitAdminSeesTheRolesOfHisOwnDivisionsAgency() throws Exception {
        // 两个区划下同编码的单位, 各配了不同的可配置角色
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from afa_unit_org_role where org_id like 'raujob-o%'");
        jdbc.update("delete from pty_org where org_id like 'raujob-o%'");
        jdbc.update("delete from pty_role where role_code like 'RAUJOB%'");
        jdbc.update("insert into pty_role (role_id, role_code, role_name, role_type, fiscal, is_delete) values"
                + " ('raujob-r1', 'RAUJOB1', 'RauJob One', 'domestic', 2093, '0'),"
                + " ('raujob-r2', 'RAUJOB2', 'RauJob Two', 'domestic', 2093, '0')");
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, mof_div_code, is_delete) values"
                + " ('raujob-o1', 'RAUJOBAGY', 'RauJob Agy', 2093, 'RAUJOBA', '0'),"
                + " ('raujob-o2', 'RAUJOBAGY', 'RauJob Agy', 2093, 'RAUJOBB', '0')");
        jdbc.update("insert into afa_unit_org_role (org_id, role_code) values ('raujob-o1', 'RAUJOB1'), ('raujob-o2', 'RAUJOB2')");

        // The division code is appended to the end of this query for each request.
        String roles = "/fr/zgh/user/systemRoles?fiscal=2093&pageIndex=1&pageSize=50&sfAdminIn=1&currentAgyCode=RAUJOBAGY&mofDivCode=";
        assertThat(call(request(roles + "RAUJOBA").GET()).path("data").findValuesAsText("roleCode")).containsExactly("RAUJOB1");
        assertThat(call(request(roles + "RAUJOBB").GET()).path("data").findValuesAsText("roleCode")).containsExactly("RAUJOB2");

        // Clears the rows of this test in the order they were inserted, from the role links to the
        // orgs and roles.
        jdbc.update("delete from afa_unit_org_role where org_id like 'raujob-o%'");
        jdbc.update("delete from pty_org where org_id like 'raujob-o%'");
        jdbc.update("delete from pty_role where role_code like 'RAUJOB%'");
    }
}
