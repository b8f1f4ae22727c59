package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * 单位 (/mad/agency): 单位树、下级单位、单位类型、单位信息、修改.
 * 单位没有新增的 REST 接口, 所以这里只查本测试独有的年度/编码 (库里没有这些单位), 再修改一个不存在的单位.
 */
class AgencyJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/agency";
    private static final int FISCAL = 2094;

    @Test
    void agencyQueriesAnswerAndModifySucceeds() throws Exception {
        JsonNode tree = call(request(PATH + "/tree?fiscal=" + FISCAL));
        assertThat(tree.path("success").asBoolean()).as(tree.toString()).isTrue();
        assertThat(tree.path("data").isArray()).as(tree.toString()).isTrue();
        assertThat(tree.path("data").size()).isZero();

        JsonNode top = call(request(PATH + "/getAgencyByParentCode?fiscal=" + FISCAL));
        assertThat(top.path("success").asBoolean()).as(top.toString()).isTrue();
        assertThat(top.path("data").isArray()).as(top.toString()).isTrue();

        JsonNode children = call(request(PATH + "/getAgencyByParentCode?fiscal=" + FISCAL + "&parentCode=AGYJT801"));
        assertThat(children.path("success").asBoolean()).as(children.toString()).isTrue();
        assertThat(children.path("data").size()).isZero();

        JsonNode types = call(postJson(PATH + "/getAgencyType", "{\"fiscal\":" + FISCAL + ",\"agyCode\":\"AGYJT801\"}"));
        assertThat(types.path("success").asBoolean()).as(types.toString()).isTrue();
        assertThat(types.path("data").isArray()).as(types.toString()).isTrue();
        assertThat(types.path("data").size()).isZero();

        // 单位信息要求恰好一个单位: 不存在的单位不是成功的回答
        HttpResponse<String> info = send(postJson(PATH + "/info", "{\"madCode\":\"AGYJT801\",\"fiscal\":" + FISCAL + "}"));
        assertThat(info.body()).doesNotContain("\"success\":true");

        // 修改单位信息 = 按编码修改机构 (pty_org) 及其扩展信息
        JsonNode modified = call(postJson(PATH + "/modify", "{\"madCode\":\"AGYJT801\",\"madName\":\"单位任务测试\","
                + "\"agyTypeCode\":\"1\",\"fiscal\":" + FISCAL + "}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(modified.path("msg").asText()).isEqualTo("保存成功");
    }
}
