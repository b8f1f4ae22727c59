/*
 * Checks the department tree from /mad/department/tree when ENABLE_AUTH_DEPARTMENT_FILTER is on
 * for fiscal 2094, with the caller chosen through the X-Username header. A user with an employee
 * record and a department grant sees only the granted department, and a user without either sees
 * them all. The org is inserted with JDBC, while the option, user, departments, employee and grant
 * are saved through endpoints. clean removes all of them before and after.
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
 * 数据权限 (部门过滤开启时的部门树): 登录用户在授权单位下只看到授给他的部门; 没有人员记录的用户看到全部部门
 */
class OrgAuthorityJobTest extends ProgramTestBase {

    /**
     * agyCode matches the org_code of the org that the test inserts.
     */
    private static final String TREE = "{\"agyCode\":\"ORGAUJTAGY\",\"fiscal\":2094}";

    @Autowired
    private DataSource dataSource;

    /**
     * Puts the whole answer into the assertion message, so a failed call shows the server's reply.
     */
    private JsonNode tree(String user) throws Exception {
        JsonNode answer = call(postJson("/mad/department/tree", TREE).header("X-Username", user));
        assertThat(answer.path("success").asBoolean()).as(answer.toString()).isTrue();
        return answer.path("data");
    }

    private void clean(JdbcTemplate jdbc) throws Exception {
        call(postJson("/fr/zgh/user/delete", "[\"orgaujt1\"]"));
        call(postJson("/mad/department/sys/removeByIds", "{\"madIds\":[\"orgaujt-901\",\"orgaujt-902\"]}"));
        call(postJson("/mad/employee/sys/removeByIds", "{\"madIds\":[\"orgaujt-e1\"]}"));
        jdbc.update("delete from mad_employee where mad_id = 'orgaujt-e1'");
        jdbc.update("delete from mad_dept_user where user_code = 'orgaujt1'");
        jdbc.update("delete from pty_org where org_id = 'orgaujt-org'");
        jdbc.update("delete from pa_option where opt_id = 'orgaujt-opt'");
    }

    @Test
    void signedInUserSeesOnlyTheDepartmentsGrantedToHim() throws Exception {
        // 机构没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, mof_div_code, is_delete)"
                + " values ('orgaujt-org', 'ORGAUJTAGY', 'OrgAuJt Org', 2094, '87', '0')");
        call(postJson("/mad/paOption/superAccountRule/insertOrUpdate", "{\"optId\":\"orgaujt-opt\",\"sysId\":\"MAD\","
                + "\"fiscal\":2094,\"agyCode\":\"*\",\"acbCode\":\"*\",\"optCode\":\"ENABLE_AUTH_DEPARTMENT_FILTER\",\"optValue\":\"1\"}"));
        assertThat(call(postJson("/fr/zgh/user/save", "{\"userCode\":\"orgaujt1\",\"userName\":\"OrgAuJt One\","
                + "\"mainOrgid\":\"orgaujt-org\",\"fiscal\":2094}")).path("success").asBoolean()).isTrue();
        for (String code : new String[] {"901", "902"}) {
            call(postJson("/mad/department/save", "[{\"madId\":\"orgaujt-" + code + "\",\"madCode\":\"" + code
                    + "\",\"madName\":\"OrgAuJt " + code + "\",\"agyCode\":\"ORGAUJTAGY\",\"fiscal\":2094}]"));
        }
        // The employee sits in department 901, yet 901 must not appear in the user's tree: only
        // the jurisdiction grant for 902 counts.
        call(postJson("/mad/employee/save", "[{\"madId\":\"orgaujt-e1\",\"madCode\":\"ORGAUJT01\",\"madName\":\"OrgAuJt Emp\","
                + "\"agyCode\":\"ORGAUJTAGY\",\"fiscal\":2094,\"departmentCode\":\"901\",\"userCode\":\"orgaujt1\",\"deptType\":\"03\"}]"));
        call(postJson("/mad/department/dept/juris", "[{\"userCode\":\"orgaujt1\",\"deptCode\":\"902\",\"agyCode\":\"ORGAUJTAGY\"}]"));

        JsonNode own = tree("orgaujt1");
        // findValuesAsText collects madCode at any depth of the tree, so exactly "902" means 901
        // was left out.
        assertThat(own.findValuesAsText("madCode")).containsExactly("902");

        // 没有人员记录、没有单位授权的用户: 不过滤, 全部部门挂在根节点下
        JsonNode all = tree("orgaujtnobody");
        assertThat(all.findValuesAsText("madCode")).contains("901", "902");

        clean(jdbc);
    }
}
