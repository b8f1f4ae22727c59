package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 取基础数据: 单位的部门树(含"所有部门"根和"未设置人员")与当前用户的部门; 缺年度时拒绝
 */
class FrBaseInfoJobTest extends ProgramTestBase {

    @Test
    void departmentTreeIsReturnedAndIncompleteQueryRefused() throws Exception {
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
}
