/*
 * Covers the department endpoints for one agency and the department rights of a user. The
 * lifecycle test saves a department and its child under agency DEPJTAGY, then checks the child's
 * parent code, level and full name and the parent's leaf flag. It modifies, disables and enables
 * the child, removes it through the agency path, sees the parent become a leaf again, and then
 * removes the parent. Other tests grant departments to a user and grant again, filter the
 * department tree by a user's rights set up with rows written straight into the organisation,
 * org-user and option tables, and call MadDepartmentDao.selectAgyDepartment directly with a
 * condition map.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.mad.dao.MadDepartmentDao;
import com.soldanix.mad.entity.MadDepartment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 部门: 新增(一级及其下级)、分页列表、修改、停用/启用、删除下级(上级恢复为末级)、删除; 用户的部门授权
 */
class DepartmentJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/department";
    /**
     * Page filter for row(): agency DEPJTAGY in fiscal 2092, page 1 of 50.
     */
    private static final String LIST = "{\"agyCode\":\"DEPJTAGY\",\"fiscal\":2092,\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        return pageRow(PATH, LIST, madId);
    }

    @Test
    void departmentIsSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"depjt-1\",\"depjt-2\"]}"));

        JsonNode saved = call(postJson(PATH + "/save", "[{\"madId\":\"depjt-1\",\"madCode\":\"901\",\"madName\":\"部门任务测试\","
                + "\"agyCode\":\"DEPJTAGY\",\"fiscal\":2092}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // Code 901001 extends 901, so the list must show it with parentCode 901 at level 2.
        JsonNode child = call(postJson(PATH + "/save", "[{\"madId\":\"depjt-2\",\"madCode\":\"901001\",\"madName\":\"下级部门\","
                + "\"agyCode\":\"DEPJTAGY\",\"fiscal\":2092}]"));
        assertThat(child.path("success").asBoolean()).as(child.toString()).isTrue();

        JsonNode listed = row("depjt-2");
        assertThat(listed).isNotNull();
        assertThat(listed.path("parentCode").asText()).isEqualTo("901");
        assertThat(listed.path("levelNo").asInt()).isEqualTo(2);
        // madFname joins the parent's name and the child's name with a slash.
        assertThat(listed.path("madFname").asText()).isEqualTo("部门任务测试/下级部门");
        assertThat(listed.path("isEnabled").asInt()).isEqualTo(1);
        assertThat(row("depjt-1").path("isLeaf").asInt()).isEqualTo(0);

        // ver is read from the listed row, so the modify targets the stored version.
        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"depjt-2\",\"madCode\":\"901001\",\"madName\":\"下级部门改\","
                + "\"deptTel\":\"010-1234\",\"agyCode\":\"DEPJTAGY\",\"fiscal\":2092,\"isEnabled\":1,\"ver\":"
                + listed.path("ver").asInt() + "}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("depjt-2");
        assertThat(changed.path("madName").asText()).isEqualTo("下级部门改");
        assertThat(changed.path("deptTel").asText()).isEqualTo("010-1234");

        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"depjt-2\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("depjt-2").path("isEnabled").asInt()).isEqualTo(0);

        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"depjt-2\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("depjt-2").path("isEnabled").asInt()).isEqualTo(1);

        // The child is removed through /agy/removeByIds, while the parent is removed later through
        // /sys/removeByIds.
        JsonNode removedChild = call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"depjt-2\"]}"));
        assertThat(removedChild.path("success").asBoolean()).as(removedChild.toString()).isTrue();
        assertThat(row("depjt-2")).isNull();
        // With its only child gone, the parent's isLeaf returns to 1.
        assertThat(row("depjt-1").path("isLeaf").asInt()).isEqualTo(1);

        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"depjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("depjt-1")).isNull();
    }

    @Test
    void userIsGrantedDepartments() throws Exception {
        // deptCode carries several codes in one comma-separated string. Here 901 and 902 yield two
        // grant rows.
        JsonNode granted = call(postJson(PATH + "/dept/juris", "[{\"userCode\":\"depjtuser\",\"deptCode\":\"901,902\",\"agyCode\":\"DEPJTAGY\"}]"));
        assertThat(granted.path("success").asBoolean()).as(granted.toString()).isTrue();
        JsonNode auth = call(postJson(PATH + "/dept/getDeptAuth", "{\"userCode\":\"depjtuser\",\"agyCode\":\"DEPJTAGY\"}"));
        // Grants are read back per user and agency, so the two codes give a size of 2.
        assertThat(auth.path("data").size()).as(auth.toString()).isEqualTo(2);

        // 再授权: 该用户在单位下原有的授权先删掉
        call(postJson(PATH + "/dept/juris", "[{\"userCode\":\"depjtuser\",\"deptCode\":\"902\",\"agyCode\":\"DEPJTAGY\"}]"));
        JsonNode again = call(postJson(PATH + "/dept/getDeptAuth", "{\"userCode\":\"depjtuser\",\"agyCode\":\"DEPJTAGY\"}"));
        assertThat(again.path("data").size()).as(again.toString()).isEqualTo(1);
        // The single remaining grant is 902, so 901 from the first grant did not survive.
        assertThat(again.path("data").get(0).path("deptCode").asText()).isEqualTo("902");
    }

    @Autowired
    private DataSource dataSource;

    @Test
    void departmentsAreShownByTheUsersRights() throws Exception {
        // 用户 dtjtuser 有权的单位 (机构授权) 与按部门权限过滤的开关由预置行给出
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Deletes every row this test writes, namely departments, employees, the org, the org-user
        // link and the option, so each run reinserts them from the same state.
        jdbc.update("DELETE FROM MAD_DEPARTMENT WHERE AGY_CODE = 'DTJTAGY'");
        jdbc.update("DELETE FROM MAD_EMPLOYEE WHERE AGY_CODE = 'DTJTAGY'");
        jdbc.update("DELETE FROM PTY_ORG WHERE ORG_ID = 'dtjt-org'");
        jdbc.update("DELETE FROM PTY_ORG_USER WHERE RELAT_ID = 'dtjt-ou'");
        jdbc.update("DELETE FROM PA_OPTION WHERE OPT_ID = 'dtjt-opt'");
        // The org's ORG_CODE DTJTAGY is the agency code the departments are saved under. The
        // org-user row then links dtjtuser to it for fiscal 2186.
        jdbc.update("INSERT INTO PTY_ORG (ORG_ID, ORG_CODE, ORG_NAME, PARENT_ORG_ID, FISCAL, IS_LEAF) VALUES ('dtjt-org', 'DTJTAGY', '部门树单位', '0', 2186, 1)");
        jdbc.update("INSERT INTO PTY_ORG_USER (RELAT_ID, ORG_ID, ORG_CODE, ORG_NAME, USER_CODE, FISCAL) VALUES ('dtjt-ou', 'dtjt-org', 'DTJTAGY', '部门树单位', 'dtjtuser', 2186)");
        jdbc.update("INSERT INTO PA_OPTION (OPT_ID, FISCAL, AGY_CODE, OPT_CODE, OPT_VALUE) VALUES ('dtjt-opt', 2186, '*', 'ENABLE_AUTH_DEPARTMENT_FILTER', '1')");

        // Template filled by String.format: the first %s completes the id, the second follows 90
        // in the code, the third completes the name. For example, "1", "1", "甲" gives dtjt-1 with
        // code 901.
        String dept = "[{\"madId\":\"dtjt-%s\",\"madCode\":\"90%s\",\"madName\":\"部门树%s\",\"agyCode\":\"DTJTAGY\",\"fiscal\":2186}]";
        assertThat(call(postJson(PATH + "/save", String.format(dept, "1", "1", "甲"))).path("success").asBoolean()).isTrue();
        assertThat(call(postJson(PATH + "/save", String.format(dept, "2", "2", "乙"))).path("success").asBoolean()).isTrue();
        // The employee belongs to department 901 and is linked to dtjtuser, while the grant below
        // covers only 902.
        call(postJson("/mad/employee/save", "[{\"madId\":\"dtjt-e1\",\"madCode\":\"DTE01\",\"madName\":\"部门树人员\",\"agyCode\":\"DTJTAGY\","
                + "\"fiscal\":2186,\"departmentCode\":\"901\",\"userCode\":\"dtjtuser\"}]"));
        call(postJson(PATH + "/dept/juris", "[{\"userCode\":\"dtjtuser\",\"agyCode\":\"DTJTAGY\",\"deptCode\":\"902\",\"deptId\":\"dtjt-2\",\"fiscal\":2186}]"));

        JsonNode orgTree = call(request(PATH + "/orgDeptList?fiscal=2186&userCode=dtjtuser"));
        // orgDeptList for dtjtuser must return exactly the agency node DTJTAGY and its departments
        // 901 and 902.
        assertThat(orgTree.path("data").findValuesAsText("code")).as(orgTree.toString()).containsExactlyInAnyOrder("901", "902", "DTJTAGY");
        // With the X-Username header, the tree must hold only 902, the department granted to
        // dtjtuser. 901, the employee's own department, is left out.
        JsonNode mine = call(postJson(PATH + "/tree", "{\"fiscal\":2186,\"agyCode\":\"DTJTAGY\"}").header("X-Username", "dtjtuser"));
        assertThat(mine.path("data").findValuesAsText("madCode")).as(mine.toString()).containsExactly("902");
        // Without the header, both departments appear. contains still allows other rows.
        JsonNode unnamed = call(postJson(PATH + "/tree", "{\"fiscal\":2186,\"agyCode\":\"DTJTAGY\"}"));
        assertThat(unnamed.path("data").findValuesAsText("madCode")).contains("901", "902");
    }

    @Autowired
    private MadDepartmentDao departmentDao;

    @Test
    void agencyDepartmentsQueriedByAConditionMapAreDepartments() throws Exception {
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"dmjt-1\"]}"));
        JsonNode saved = call(postJson(PATH + "/save", "[{\"madId\":\"dmjt-1\",\"madCode\":\"901\",\"madName\":\"条件部门\","
                + "\"agyCode\":\"DMJTAGY\",\"fiscal\":2187}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        // The condition map uses the keys fiscal, set to an Integer, and agyCode.
        Map<String, Object> cond = new HashMap<>();
        cond.put("fiscal", 2187);
        cond.put("agyCode", "DMJTAGY");
        List<MadDepartment> rows = departmentDao.selectAgyDepartment(cond);
        // DMJTAGY in fiscal 2187 must hold only dmjt-1, since the leftover with the same id is
        // removed at the start of the test.
        assertThat(rows).hasSize(1);
        assertThat(rows.get(0).getMadCode()).isEqualTo("901");
        assertThat(rows.get(0).getMadName()).isEqualTo("条件部门");

        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"dmjt-1\"]}"));
    }
}
