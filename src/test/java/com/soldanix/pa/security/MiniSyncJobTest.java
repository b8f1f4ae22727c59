/*
 * Checks IMiniSyncService.sync with an org code, org name, user code and target fiscal year. The
 * org is found or created by its code, and the user is linked in the target year to its main org
 * and to that unit. The user's current-year role grants are copied into the target year, together
 * with the role and a mad_afa_org row for the unit. Orgs and roles are inserted with JDBC, while
 * the user and its grant go through the save and roleAuth endpoints. clean removes the minijt rows
 * before and after each test.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.security.api.IMiniSyncService;

import java.time.LocalDate;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 小程序同步: 按编码找到或新建单位, 用户在目标年度挂主机构和该单位, 本年度的角色授权复制到目标年度; 重跑不重复; 不存在的用户整体回滚
 */
class MiniSyncJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Autowired
    private IMiniSyncService miniSyncService;

    /**
     * The mad_afa_org rows are found through a subquery on pty_org, so they must be deleted before
     * the pty_org rows they point to.
     */
    private void clean(JdbcTemplate jdbc) throws Exception {
        call(postJson("/fr/zgh/user/delete", "[\"minijt1\"]"));
        jdbc.update("delete from pty_org_user where user_code = 'minijt1'");
        jdbc.update("delete from pty_auth_party where party_code = 'minijt1'");
        jdbc.update("delete from pty_role where role_code = 'MINIJTROLE'");
        jdbc.update("delete from mad_afa_org where afa_org_id in (select org_id from pty_org where org_code like 'MINIJT%')");
        jdbc.update("delete from pty_org where org_code like 'MINIJT%'");
    }

    @Test
    void userIsCarriedIntoTheTargetYearWithOrgAndRoles() throws Exception {
        // 机构、角色没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        int year = LocalDate.now().getYear();
        clean(jdbc);
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, mof_div_code, is_delete)"
                + " values ('minijt-main', 'MINIJTMAIN', 'MiniJt Main', ?, '87', '0')", year);
        jdbc.update("insert into pty_role (role_id, role_code, role_name, role_type, fiscal, is_delete)"
                + " values ('minijt-role', 'MINIJTROLE', 'MiniJt Role', 'domestic', ?, '0')", year);
        // The user and its MINIJTROLE grant live in the current year; this grant is the source
        // that the sync copies.
        call(postJson("/fr/zgh/user/save", "{\"userCode\":\"minijt1\",\"userName\":\"MiniJt One\",\"mainOrgid\":\"minijt-main\","
                + "\"fiscal\":" + year + "}"));
        call(postJson("/fr/zgh/user/roleAuth", "{\"roleCode\":\"MINIJTROLE\",\"userCodeList\":[\"minijt1\"],\"fiscal\":" + year
                + ",\"createUserCode\":\"admin\"}"));

        // The target year 2098 differs from the current year, so copied rows can be told apart by
        // fiscal. The second call checks that a re-run adds no duplicate links, grants, role rows
        // or mad_afa_org rows, which the exact counts below would expose.
        miniSyncService.sync("MINIJTNEW", "MiniJt New", "minijt1", 2098);
        miniSyncService.sync("MINIJTNEW", "MiniJt New", "minijt1", 2098);

        String newOrg = jdbc.queryForObject("select org_id from pty_org where org_code = 'MINIJTNEW'", String.class);
        // Ordering by is_main puts "N" before "Y": the new unit comes first and the main org
        // minijt-main second.
        assertThat(jdbc.queryForList("select concat(org_id, ':', is_main) from pty_org_user where user_code = 'minijt1'"
                + " and fiscal = 2098 order by is_main", String.class)).containsExactly(newOrg + ":N", "minijt-main:Y");
        assertThat(jdbc.queryForList("select role_code from pty_auth_party where party_code = 'minijt1' and fiscal = 2098",
                String.class)).containsExactly("MINIJTROLE");
        // Exactly one copy of the role exists in 2098 after two runs.
        assertThat(jdbc.queryForObject("select count(1) from pty_role where role_code = 'MINIJTROLE' and fiscal = 2098",
                Integer.class)).isEqualTo(1);
        // The unit also gets exactly one mad_afa_org row in the target year.
        assertThat(jdbc.queryForObject("select count(1) from mad_afa_org where afa_org_id = ? and fiscal = 2098",
                Integer.class, newOrg)).isEqualTo(1);

        // 不存在的用户: 出错, 新单位也不留下
        assertThatThrownBy(() -> miniSyncService.sync("MINIJTNONE", "MiniJt None", "minijtnobody", 2098));
        // A sync for a user that does not exist must throw and leave no MINIJTNONE org, so
        // creating the org is undone together with the failed user step.
        assertThat(jdbc.queryForObject("select count(1) from pty_org where org_code = 'MINIJTNONE'", Integer.class)).isEqualTo(0);

        clean(jdbc);
    }

    /**
     * When the target year is the current year, the role and its pty_auth_function grant must stay
     * as single rows: the sync neither drops nor duplicates them.
     */
    @Test
    void syncIntoTheCurrentYearKeepsTheRoleAndItsFunctionGrants() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        int year = LocalDate.now().getYear();
        clean(jdbc);
        // clean does not touch pty_auth_function, so this test removes the role's function grants
        // itself, both before and after.
        jdbc.update("delete from pty_auth_function where party_code = 'MINIJTROLE'");
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, mof_div_code, is_delete)"
                + " values ('minijt-main', 'MINIJTMAIN', 'MiniJt Main', ?, '87', '0')", year);
        jdbc.update("insert into pty_role (role_id, role_code, role_name, role_type, fiscal, is_delete)"
                + " values ('minijt-role', 'MINIJTROLE', 'MiniJt Role', 'domestic', ?, '0')", year);
        jdbc.update("insert into pty_auth_function (party_code, party_type, func_code, fiscal)"
                + " values ('MINIJTROLE', 'role', 'MINIJTFUNC', ?)", year);
        call(postJson("/fr/zgh/user/save", "{\"userCode\":\"minijt1\",\"userName\":\"MiniJt One\",\"mainOrgid\":\"minijt-main\","
                + "\"fiscal\":" + year + "}"));
        call(postJson("/fr/zgh/user/roleAuth", "{\"roleCode\":\"MINIJTROLE\",\"userCodeList\":[\"minijt1\"],\"fiscal\":" + year
                + ",\"createUserCode\":\"admin\"}"));

        miniSyncService.sync("MINIJTNEW", "MiniJt New", "minijt1", year);

        assertThat(jdbc.queryForObject("select count(1) from pty_role where role_code = 'MINIJTROLE' and fiscal = ?",
                Integer.class, year)).isEqualTo(1);
        assertThat(jdbc.queryForList("select func_code from pty_auth_function where party_code = 'MINIJTROLE' and fiscal = ?",
                String.class, year)).containsExactly("MINIJTFUNC");

        jdbc.update("delete from pty_auth_function where party_code = 'MINIJTROLE'");
        clean(jdbc);
    }
}
