package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 账套: 取新账套编码、编码查重、保存(科目体系不存在时拒绝)、列表、修改(记财务负责人历史)、
 * 财务负责人列表、删除校验、批量删除
 */
class AcbJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/acb";
    private static final String SCOPE = "\"fiscal\":2095,\"agyCode\":\"ACBJT\"";

    @Test
    void acbCodeIsIssuedCheckedModifiedListedAndRemoved() throws Exception {
        JsonNode code = call(postJson(PATH + "/getAcbCode", "{" + SCOPE + ",\"mofDivCode\":\"ACBJT\"}"));
        assertThat(code.path("success").asBoolean()).as(code.toString()).isTrue();
        assertThat(code.path("data").asText()).isEqualTo("0001");

        JsonNode repeat = call(postJson(PATH + "/checkAcbCode", "{" + SCOPE + ",\"madCode\":\"9901\"}"));
        assertThat(repeat.path("success").asBoolean()).as(repeat.toString()).isTrue();
        assertThat(repeat.path("data").asBoolean()).isFalse();

        JsonNode refused = call(postJson(PATH + "/save", "{\"madId\":\"acbjt-1\"," + SCOPE + ",\"madCode\":\"9901\","
                + "\"madName\":\"账套任务测试\",\"acsCode\":\"ACBJT-NONE\",\"mofDivCode\":\"ACBJT\",\"ver\":0}"));
        assertThat(refused.path("success").asBoolean()).isFalse();
        assertThat(refused.path("msg").asText()).contains("科目体系不存在");

        JsonNode list = call(postJson(PATH + "/list", "{" + SCOPE + "}"));
        assertThat(list.path("success").asBoolean()).as(list.toString()).isTrue();
        assertThat(list.path("data").findValuesAsText("madId")).doesNotContain("acbjt-1");

        JsonNode modified = call(postJson(PATH + "/modify", "{\"madId\":\"acbjt-1\"," + SCOPE + ",\"madCode\":\"9901\","
                + "\"madName\":\"账套任务测试\",\"finChfName\":\"账套任务测试负责人\",\"ver\":0}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode finChrs = call(request(PATH + "/finChrNameList?fiscal=2095&agyCode=ACBJT&acbCode=9901"));
        assertThat(finChrs.path("success").asBoolean()).as(finChrs.toString()).isTrue();
        assertThat(finChrs.path("data").findValuesAsText("name")).contains("账套任务测试负责人");

        JsonNode check = call(postJson(PATH + "/removeCheck", "[\"acbjt-1\"]"));
        assertThat(check.path("success").asBoolean()).as(check.toString()).isTrue();
        assertThat(check.path("data").asBoolean()).isTrue();

        JsonNode removed = call(postJson(PATH + "/removeByIds", "[{\"id\":\"acbjt-1\"," + SCOPE + ",\"madCode\":\"9901\"}]"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
    }
}
