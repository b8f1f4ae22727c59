/*
 * Exercises /mad/employee: the element lifecycle with rejection of a repeated code, bank accounts
 * bound to a signed-in user, the personnel and affiliated trees, and the department filter on the
 * page list. Each test uses its own agency code and fiscal year and deletes its ids before and
 * after, so reruns don't collide. Page lookups reuse pageRow with a fixed body. The filter and
 * parent tests seed org, user, option and department rows through SQL or side endpoints and wipe
 * them with a shared clean Runnable.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 部门人员: 新增(重复代码被拒)、分页列表、修改、停用/启用、删除(单位级、系统级); 登录用户绑定/解绑银行账号;
 * 部门过滤开启时分页列表只列授权部门的人员; 所属人员树带出人员部门的上级部门
 */
class EmployeeJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/employee";
    /**
     * Page-list body for EMPJTAGY and 2092, the agency and year the lifecycle test writes to; rows
     * beyond the first 50 would not be found.
     */
    private static final String LIST = "{\"agyCode\":\"EMPJTAGY\",\"fiscal\":2092,\"pageIndex\":1,\"pageSize\":50}";

    /**
     * A separate injection is needed here because the base class's data source field is private to
     * it.
     */
    @Autowired
    private DataSource dataSource;

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        return pageRow(PATH, LIST, madId);
    }

    @Test
    void employeeIsSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"empjt-1\",\"empjt-2\"]}"));

        JsonNode saved = call(postJson(PATH + "/save", "[{\"madId\":\"empjt-1\",\"madCode\":\"EJT01\",\"madName\":\"人员任务测试\","
                + "\"agyCode\":\"EMPJTAGY\",\"fiscal\":2092,\"departmentCode\":\"901\",\"departmentName\":\"测试部门\",\"phoneNo\":\"13900000000\"}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // The same madCode EJT01 with a new madId must be refused, and row("empjt-x") below
        // confirms nothing was written.
        JsonNode sameCode = call(postJson(PATH + "/save", "[{\"madId\":\"empjt-x\",\"madCode\":\"EJT01\",\"madName\":\"另一人\","
                + "\"agyCode\":\"EMPJTAGY\",\"fiscal\":2092,\"departmentCode\":\"901\"}]"));
        assertThat(sameCode.path("success").asBoolean()).isFalse();

        JsonNode listed = row("empjt-1");
        assertThat(listed).isNotNull();
        assertThat(listed.path("madCode").asText()).isEqualTo("EJT01");
        assertThat(listed.path("departmentCode").asText()).isEqualTo("901");
        assertThat(listed.path("phoneNo").asText()).isEqualTo("13900000000");
        assertThat(listed.path("isEnabled").asInt()).isEqualTo(1);
        assertThat(row("empjt-x")).isNull();

        // ver 0 is the version of the row as saved. The whole record is resent, with the new name
        // and phone number.
        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"empjt-1\",\"madCode\":\"EJT01\",\"madName\":\"人员任务测试改\","
                + "\"agyCode\":\"EMPJTAGY\",\"fiscal\":2092,\"departmentCode\":\"901\",\"phoneNo\":\"13800000000\",\"isEnabled\":1,\"ver\":0}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("empjt-1");
        assertThat(changed.path("madName").asText()).isEqualTo("人员任务测试改");
        assertThat(changed.path("phoneNo").asText()).isEqualTo("13800000000");

        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"empjt-1\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        // Disabling sets isEnabled to 0 and isStop to "1"; isStop is compared as text.
        assertThat(row("empjt-1").path("isEnabled").asInt()).isEqualTo(0);
        assertThat(row("empjt-1").path("isStop").asText()).isEqualTo("1");

        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"empjt-1\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("empjt-1").path("isEnabled").asInt()).isEqualTo(1);

        // empjt-1 goes through the agency-level removal and empjt-2 below through the system-level
        // one, so both paths are covered.
        JsonNode removed = call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"empjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("empjt-1")).isNull();

        JsonNode other = call(postJson(PATH + "/save", "[{\"madId\":\"empjt-2\",\"madCode\":\"EJT02\",\"madName\":\"人员任务测试二\","
                + "\"agyCode\":\"EMPJTAGY\",\"fiscal\":2092,\"departmentCode\":\"901\"}]"));
        assertThat(other.path("success").asBoolean()).as(other.toString()).isTrue();
        JsonNode sysRemoved = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"empjt-2\"]}"));
        assertThat(sysRemoved.path("success").asBoolean()).as(sysRemoved.toString()).isTrue();
        assertThat(row("empjt-2")).isNull();
    }

    @Test
    void signedInEmployeeBindsAndUnbindsBankAccounts() throws Exception {
        // The employee and the unbind request use the current year, while addBankAcc and
        // bankAccInfo send no fiscal.
        int year = LocalDate.now().getYear();
        String bankAccInfo = PATH + "/bankAccInfo?agyCode=EMPJTAGY&userCode=empjtbank";
        call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"empjt-3\"]}"));
        JsonNode saved = call(postJson(PATH + "/save", "[{\"madId\":\"empjt-3\",\"madCode\":\"EJT03\",\"madName\":\"人员银行账号测试\","
                + "\"agyCode\":\"EMPJTAGY\",\"fiscal\":" + year + ",\"departmentCode\":\"901\",\"userCode\":\"empjtbank\"}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        // Both accounts are bound in turn. bankAccInfo is then expected to list the second one at
        // index 1.
        for (String acc : new String[] {"6222000011112222", "6222000033334444"}) {
            JsonNode bound = call(postJson(PATH + "/addBankAcc", "{\"agyCode\":\"EMPJTAGY\",\"userCode\":\"empjtbank\",\"bankAcc\":\"" + acc
                    + "\",\"bankName\":\"测试银行\"}"));
            assertThat(bound.path("success").asBoolean()).as(bound.toString()).isTrue();
        }
        // A userCode with no employee is answered with msg 用户不存在.
        JsonNode nobody = call(postJson(PATH + "/addBankAcc", "{\"agyCode\":\"EMPJTAGY\",\"userCode\":\"empjtnobody\",\"bankAcc\":\"1\",\"bankName\":\"测试银行\"}"));
        assertThat(nobody.path("msg").asText()).isEqualTo("用户不存在");

        // The X-Username header names the requesting user, alongside userCode in the query.
        JsonNode accounts = call(request(bankAccInfo).header("X-Username", "empjtbank"));
        assertThat(accounts.path("data").size()).as(accounts.toString()).isEqualTo(2);
        assertThat(accounts.path("data").get(1).path("bankAcc").asText()).isEqualTo("6222000033334444");

        // The unbind response is not checked; the count falling from 2 to 1 is the check.
        call(postJson(PATH + "/unboundBankAcc", "{\"agyCode\":\"EMPJTAGY\",\"userCode\":\"empjtbank\",\"order\":2,\"fiscal\":" + year + "}"));
        JsonNode left = call(request(bankAccInfo).header("X-Username", "empjtbank"));
        assertThat(left.path("data").size()).as(left.toString()).isEqualTo(1);

        JsonNode removed = call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"empjt-3\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
    }

    @Test
    void personnelAndAffiliatedListTheAgencysPeople() throws Exception {
        // Saves use division 87 and the queries pass it too. personnel filters by department 901
        // and must list EJT05 then EJT06 in that order. affiliated only needs to contain them,
        // because it also holds department nodes, as the last test shows.
        call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"empjt-5\",\"empjt-6\"]}"));
        for (String n : new String[] {"5", "6"}) {
            call(postJson(PATH + "/save", "[{\"madId\":\"empjt-" + n + "\",\"madCode\":\"EJT0" + n + "\",\"madName\":\"所属人员" + n
                    + "\",\"agyCode\":\"EMPJTAFF\",\"fiscal\":2185,\"departmentCode\":\"901\",\"mofDivCode\":\"87\"}]"));
        }
        JsonNode personnel = call(request(PATH + "/personnel?agyCode=EMPJTAFF&fiscal=2185&departmentCode=901&mofDivCode=87"));
        assertThat(personnel.path("data").findValuesAsText("code")).as(personnel.toString()).containsExactly("EJT05", "EJT06");
        JsonNode affiliated = call(request(PATH + "/affiliated?agyCode=EMPJTAFF&fiscal=2185&mofDivCode=87"));
        assertThat(affiliated.path("data").findValuesAsText("code")).as(affiliated.toString()).contains("EJT05", "EJT06");
        call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"empjt-5\",\"empjt-6\"]}"));
        // An empty personnel list after removal confirms both deletes took effect.
        assertThat(call(request(PATH + "/personnel?agyCode=EMPJTAFF&fiscal=2185&departmentCode=901&mofDivCode=87")).path("data")).isEmpty();
    }

    @Test
    void pageListShowsOnlyTheEmployeesOfTheGrantedDepartments() throws Exception {
        // 机构没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Deletes every row this test creates across employee, department, grant, user, org-user,
        // org and option tables. It runs first to clear leftovers and last to leave nothing.
        Runnable clean = () -> {
            jdbc.update("delete from mad_employee where mad_id in ('empjt-a1', 'empjt-a2')");
            jdbc.update("delete from mad_department where mad_id in ('empjt-d901', 'empjt-d902')");
            jdbc.update("delete from mad_dept_user where user_code = 'empjtauth1'");
            jdbc.update("delete from pty_user where user_code = 'empjtauth1'");
            jdbc.update("delete from pty_org_user where user_code = 'empjtauth1'");
            jdbc.update("delete from pty_org where org_id = 'empjt-org'");
            jdbc.update("delete from pa_option where opt_id = 'empjt-opt'");
        };
        clean.run();
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, mof_div_code, is_delete)"
                + " values ('empjt-org', 'EMPJTAUTH', 'EmpJt Org', 2186, '87', '0')");
        // Turns ENABLE_AUTH_DEPARTMENT_FILTER on for fiscal 2186 at agency '*', so the page list
        // below is filtered by the caller's grants.
        call(postJson("/mad/paOption/superAccountRule/insertOrUpdate", "{\"optId\":\"empjt-opt\",\"sysId\":\"MAD\","
                + "\"fiscal\":2186,\"agyCode\":\"*\",\"acbCode\":\"*\",\"optCode\":\"ENABLE_AUTH_DEPARTMENT_FILTER\",\"optValue\":\"1\"}"));
        // mainOrgid points at the seeded org empjt-org, whose code EMPJTAUTH is the agency the
        // departments and employees are saved under.
        call(postJson("/fr/zgh/user/save", "{\"userCode\":\"empjtauth1\",\"userName\":\"EmpJt Auth\",\"mainOrgid\":\"empjt-org\",\"fiscal\":2186}"));
        for (String code : new String[] {"901", "902"}) {
            call(postJson("/mad/department/save", "[{\"madId\":\"empjt-d" + code + "\",\"madCode\":\"" + code
                    + "\",\"madName\":\"EmpJt " + code + "\",\"agyCode\":\"EMPJTAUTH\",\"fiscal\":2186}]"));
        }
        // The user's own employee row sits in department 901, but the user is granted only 902.
        call(postJson(PATH + "/save", "[{\"madId\":\"empjt-a1\",\"madCode\":\"EJTA1\",\"madName\":\"授权人员一\",\"agyCode\":\"EMPJTAUTH\","
                + "\"fiscal\":2186,\"departmentCode\":\"901\",\"userCode\":\"empjtauth1\",\"deptType\":\"03\"}]"));
        call(postJson(PATH + "/save", "[{\"madId\":\"empjt-a2\",\"madCode\":\"EJTA2\",\"madName\":\"授权人员二\",\"agyCode\":\"EMPJTAUTH\","
                + "\"fiscal\":2186,\"departmentCode\":\"902\"}]"));
        call(postJson("/mad/department/dept/juris", "[{\"userCode\":\"empjtauth1\",\"deptCode\":\"902\",\"agyCode\":\"EMPJTAUTH\"}]"));

        String list = "{\"agyCode\":\"EMPJTAUTH\",\"fiscal\":2186,\"pageIndex\":1,\"pageSize\":50}";
        // X-Username makes empjtauth1 the caller. Only EJTA2 may appear, so belonging to 901
        // grants nothing, and total 1 shows the count is filtered as well as the rows.
        JsonNode page = call(postJson(PATH + "/pageList", list).header("X-Username", "empjtauth1")).path("data");
        assertThat(page.path("result").findValuesAsText("madCode")).as(page.toString()).containsExactly("EJTA2");
        assertThat(page.path("total").asInt()).isEqualTo(1);

        clean.run();
    }

    @Test
    void affiliatedListsTheParentOfAnEmployeesDepartmentOnce() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The employee and the child department share the id empjt-p1 but live in different
        // tables.
        Runnable clean = () -> {
            jdbc.update("delete from mad_employee where mad_id = 'empjt-p1'");
            jdbc.update("delete from mad_department where mad_id in ('empjt-p1', 'empjt-p2')");
        };
        clean.run();
        // 上级部门没有人员; 下级部门的 id 排在上级之前
        call(postJson("/mad/department/save", "[{\"madId\":\"empjt-p2\",\"madCode\":\"951\",\"madName\":\"上级部门\","
                + "\"agyCode\":\"EMPJTPAR\",\"fiscal\":2185}]"));
        call(postJson("/mad/department/save", "[{\"madId\":\"empjt-p1\",\"madCode\":\"951001\",\"madName\":\"下级部门\","
                + "\"agyCode\":\"EMPJTPAR\",\"fiscal\":2185}]"));
        call(postJson(PATH + "/save", "[{\"madId\":\"empjt-p1\",\"madCode\":\"EJTP1\",\"madName\":\"下级部门人员\",\"agyCode\":\"EMPJTPAR\","
                + "\"fiscal\":2185,\"departmentCode\":\"951001\"}]"));

        // Department nodes come back with codes prefixed by "department". The expected order is
        // the child department, then its parent 951 exactly once, then the employee.
        JsonNode affiliated = call(request(PATH + "/affiliated?agyCode=EMPJTPAR&fiscal=2185"));
        assertThat(affiliated.path("data").findValuesAsText("code")).as(affiliated.toString())
                .containsExactly("department951001", "department951", "EJTP1");
        clean.run();
    }
}
