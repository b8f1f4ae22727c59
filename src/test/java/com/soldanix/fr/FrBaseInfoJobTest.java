/*
 * Calls /fr/base/demp and checks the department data it returns for an agency, a fiscal year and a
 * user. One test uses codes that match no rows, so it sees the bare two-node tree and null user
 * fields. It then drops fiscal and userCode and gets the incomplete-query message. The other test
 * inserts an employee with no department, makes the call and deletes the row before it asserts.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 取基础数据: 单位的部门树(含"所有部门"根和"未设置人员")与当前用户的部门; 缺年度时拒绝; 人员没有部门时照样返回部门树
 */
class FrBaseInfoJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void departmentTreeIsReturnedAndIncompleteQueryRefused() throws Exception {
        // BASEJT-NONE and basejt-nobody are expected to match no data, so departMents holds only
        // the two fixed nodes.
        JsonNode found = call(postJson("/fr/base/demp",
                "{\"agyCode\":\"BASEJT-NONE\",\"fiscal\":2095,\"userCode\":\"basejt-nobody\"}"));
        assertThat(found.path("success").asBoolean()).isTrue();
        JsonNode data = found.path("data");
        assertThat(data.path("curDepEmp").isNull()).isTrue();
        assertThat(data.path("userDepartMent").isNull()).isTrue();
        assertThat(data.path("departMents").findValuesAsText("madName")).containsExactly("所有部门", "未设置人员");

        JsonNode refused = call(postJson("/fr/base/demp", "{\"agyCode\":\"BASEJT-NONE\"}"));
        assertThat(refused.path("success").asBoolean()).isFalse();
        assertThat(refused.path("msg").asText()).isEqualTo("查询参数不完整，请检查接口");
    }

    @Test
    void employeeWithoutDepartmentGetsTheTreeAndNoDepartment() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from MAD_EMPLOYEE where MAD_ID = 'BASEJT-E1'");
        jdbc.update("insert into MAD_EMPLOYEE (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME, user_code)"
                + " values ('BASEJT-E1', 2095, 'BASEJT-AGY', 'BJT01', '未分部门人员', 'basejt-u1')");
        JsonNode found = call(postJson("/fr/base/demp", "{\"agyCode\":\"BASEJT-AGY\",\"fiscal\":2095,\"userCode\":\"basejt-u1\"}"));
        // The employee row is deleted before the assertions, so a failing assertion does not leave
        // the row behind for later runs.
        jdbc.update("delete from MAD_EMPLOYEE where MAD_ID = 'BASEJT-E1'");
        assertThat(found.path("success").asBoolean()).as(found.toString()).isTrue();
        assertThat(found.path("data").path("curDepEmp").path("madCode").asText()).isEqualTo("BJT01");
        assertThat(found.path("data").path("userDepartMent").isNull()).isTrue();
    }
}
