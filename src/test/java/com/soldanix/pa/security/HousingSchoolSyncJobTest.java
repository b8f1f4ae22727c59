/*
 * Checks the sync that takes users from pty_sync_user and departments from pty_sync_dept. Users
 * are placed under a pty_org that is found or created from party_name and are granted role 001,
 * and departments are added to mad_department. Rows are seeded with JDBC, and a
 * HousingSchoolSyncService built through the autowire factory is run directly. clean runs before
 * and after each test and removes the hsjt rows, the 'HsJt School' org and the 'hsjt-role' role.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.soldanix.ProgramTestBase;
import com.soldanix.pa.security.service.sync.HousingSchoolSyncService;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 用户同步(pty.sync.type=fangxiao): 老系统交来的用户新增到按名称找到或新建的机构下并授 001 角色, 交来的部门新增到固定单位下;
 * 没有新用户也没有新部门时报错
 */
class HousingSchoolSyncJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ApplicationContext context;

    /**
     * Only a 001 role that this test inserted carries the id 'hsjt-role', so an existing 001 role
     * survives the cleanup.
     */
    private void clean(JdbcTemplate jdbc) throws Exception {
        call(postJson("/fr/zgh/user/delete", "[\"hsjt1\",\"hsjt2\"]"));
        jdbc.update("delete from pty_sync_user where user_code like 'hsjt%'");
        jdbc.update("delete from pty_sync_dept where department_id like 'hsjt%'");
        jdbc.update("delete from mad_department where mad_id like 'hsjt%'");
        jdbc.update("delete from pty_org where org_name = 'HsJt School'");
        jdbc.update("delete from pty_role where role_id = 'hsjt-role'");
    }

    @Test
    void handedOverUsersAndDepartmentsAreAdded() throws Exception {
        // 交来的用户、部门由老系统写入中间表, 001 角色没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        // The 001 role is inserted only when none exists, so the database never gets a second one;
        // the grant check below needs the role to exist.
        if (jdbc.queryForObject("select count(1) from pty_role where role_code = '001'", Integer.class) == 0) {
            jdbc.update("insert into pty_role (role_id, role_code, role_name, role_type, fiscal, is_delete)"
                    + " values ('hsjt-role', '001', 'HsJt Role', 'domestic', 2097, '0')");
        }
        // Both users share party_name 'HsJt School', which no org has after clean, so the job must
        // create that org and put both users under it.
        jdbc.update("insert into pty_sync_user (user_id, user_code, user_uid, user_name, party_name, phone, now_year) values"
                + " ('hsjt-u1', 'hsjt1', 'UID1', 'HsJt One', 'HsJt School', '13800000001', 2097),"
                + " ('hsjt-u2', 'hsjt2', 'UID2', 'HsJt Two', 'HsJt School', '13800000002', 2097)");
        // The department's agy_code is expected to be "30001", the fixed unit that departments are
        // added under; nothing in this row supplies that value.
        jdbc.update("insert into pty_sync_dept (department_id, department_code, department_name, now_year)"
                + " values ('hsjt-d1', '907', 'HsJt Dept', 2097)");

        HousingSchoolSyncService job = context.getAutowireCapableBeanFactory().createBean(HousingSchoolSyncService.class);
        job.execute(null);

        // queryForObject fails on zero or several matching orgs, so this also shows that a single
        // org was created for both users.
        String orgId = jdbc.queryForObject("select org_id from pty_org where org_name = 'HsJt School'", String.class);
        assertThat(jdbc.queryForList("select user_code from pty_user where main_orgid = ? order by user_code", String.class, orgId))
                .containsExactly("hsjt1", "hsjt2");
        // distinct collapses the per-user rows, so the check is that every grant to an hsjt user
        // is role 001.
        assertThat(jdbc.queryForList("select distinct role_code from pty_auth_party where party_code like 'hsjt%'", String.class))
                .containsExactly("001");
        assertThat(jdbc.queryForList("select agy_code from mad_department where mad_id = 'hsjt-d1'", String.class))
                .containsExactly("30001");

        // 再跑: 没有新用户
        assertThatThrownBy(() -> job.execute(null)).hasMessage("无可同步用户");
        // After the failing re-run the org count is still 1, so the second run created no new org.
        assertThat(jdbc.queryForObject("select count(1) from pty_org where org_name = 'HsJt School'", Integer.class)).isEqualTo(1);

        clean(jdbc);
    }

    /**
     * Only a department is staged, with no users, and execute still succeeds, so the error comes
     * only when there are neither new users nor new departments.
     */
    @Test
    void newDepartmentsAreAddedWhenNoUserIsNew() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        if (jdbc.queryForObject("select count(1) from pty_role where role_code = '001'", Integer.class) == 0) {
            jdbc.update("insert into pty_role (role_id, role_code, role_name, role_type, fiscal, is_delete)"
                    + " values ('hsjt-role', '001', 'HsJt Role', 'domestic', 2097, '0')");
        }
        jdbc.update("insert into pty_sync_dept (department_id, department_code, department_name, now_year)"
                + " values ('hsjt-d2', '908', 'HsJt Dept Two', 2097)");

        context.getAutowireCapableBeanFactory().createBean(HousingSchoolSyncService.class).execute(null);

        // The new department keeps its department_code "908" as mad_code.
        assertThat(jdbc.queryForList("select mad_code from mad_department where mad_id = 'hsjt-d2'", String.class))
                .containsExactly("908");

        clean(jdbc);
    }
}
