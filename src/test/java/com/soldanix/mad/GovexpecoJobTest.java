package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 政府预算经济分类: 新增上下两级、分页列表、编码规则校验、修改、停用/启用、删除 (走通用基础资料路径)
 */
class GovexpecoJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/govexpeco";
    private static final String LIST = "{\"fiscal\":2094,\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        JsonNode page = call(postJson(PATH + "/pageList", LIST));
        assertThat(page.path("success").asBoolean()).isTrue();
        for (JsonNode r : page.path("data").path("result")) {
            if (madId.equals(r.path("madId").asText())) {
                return r;
            }
        }
        return null;
    }

    @Test
    void govexpecoIsSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"gejt-1\",\"gejt-2\"]}"));

        JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"gejt-1\",\"madCode\":\"591\",\"madName\":\"政府预算经济分类任务测试\","
                + "\"fiscal\":2094,\"agyCode\":\"*\"}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode savedSub = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"gejt-2\",\"madCode\":\"59101\",\"madName\":\"政府预算经济分类任务测试子\","
                + "\"fiscal\":2094,\"agyCode\":\"*\"}]"));
        assertThat(savedSub.path("success").asBoolean()).as(savedSub.toString()).isTrue();
        JsonNode badCode = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"gejt-9\",\"madCode\":\"5919\",\"madName\":\"坏编码\","
                + "\"fiscal\":2094,\"agyCode\":\"*\"}]"));
        assertThat(badCode.path("success").asBoolean()).isFalse();
        assertThat(row("gejt-9")).isNull();

        JsonNode top = row("gejt-1");
        assertThat(top).isNotNull();
        assertThat(top.path("madCode").asText()).isEqualTo("591");
        assertThat(top.path("agyCode").asText()).isEqualTo("*");
        assertThat(top.path("isEnabled").asInt()).isEqualTo(1);
        assertThat(top.path("isLeaf").asInt()).isZero();
        JsonNode sub = row("gejt-2");
        assertThat(sub.path("levelNo").asInt()).isEqualTo(2);
        assertThat(sub.path("parentId").asText()).isEqualTo("gejt-1");
        assertThat(sub.path("madFname").asText()).isEqualTo("政府预算经济分类任务测试/政府预算经济分类任务测试子");

        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"gejt-2\",\"madCode\":\"59101\",\"madName\":\"政府预算经济分类任务测试子改\","
                + "\"fiscal\":2094,\"agyCode\":\"*\",\"ver\":0,\"isEnabled\":1}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("gejt-2");
        assertThat(changed.path("madName").asText()).isEqualTo("政府预算经济分类任务测试子改");
        assertThat(changed.path("ver").asInt()).isEqualTo(1);

        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"gejt-2\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("gejt-2").path("isEnabled").asInt()).isZero();

        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"gejt-2\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("gejt-2").path("isEnabled").asInt()).isEqualTo(1);

        JsonNode removedSub = call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"gejt-2\"]}"));
        assertThat(removedSub.path("success").asBoolean()).as(removedSub.toString()).isTrue();
        assertThat(row("gejt-2")).isNull();
        assertThat(row("gejt-1").path("isLeaf").asInt()).isEqualTo(1);

        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"gejt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("gejt-1")).isNull();
    }
}
