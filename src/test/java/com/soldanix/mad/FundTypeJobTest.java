package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 资金性质: 新增上下两级、分页列表、编码规则校验、修改、停用/启用、删除 (走通用基础资料路径)
 */
class FundTypeJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/fundtype";
    private static final String LIST = "{\"fiscal\":2096,\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":50}";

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
    void fundtypeIsSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"ftjt-1\",\"ftjt-2\"]}"));

        JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"ftjt-1\",\"madCode\":\"93\",\"madName\":\"资金性质任务测试\","
                + "\"fiscal\":2096,\"agyCode\":\"*\"}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode savedSub = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"ftjt-2\",\"madCode\":\"9301\",\"madName\":\"资金性质任务测试子\","
                + "\"fiscal\":2096,\"agyCode\":\"*\"}]"));
        assertThat(savedSub.path("success").asBoolean()).as(savedSub.toString()).isTrue();
        JsonNode badCode = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"ftjt-9\",\"madCode\":\"939\",\"madName\":\"坏编码\","
                + "\"fiscal\":2096,\"agyCode\":\"*\"}]"));
        assertThat(badCode.path("success").asBoolean()).isFalse();
        assertThat(row("ftjt-9")).isNull();

        JsonNode top = row("ftjt-1");
        assertThat(top).isNotNull();
        assertThat(top.path("madCode").asText()).isEqualTo("93");
        assertThat(top.path("agyCode").asText()).isEqualTo("*");
        assertThat(top.path("isEnabled").asInt()).isEqualTo(1);
        assertThat(top.path("isLeaf").asInt()).isZero();
        JsonNode sub = row("ftjt-2");
        assertThat(sub.path("levelNo").asInt()).isEqualTo(2);
        assertThat(sub.path("parentId").asText()).isEqualTo("ftjt-1");
        assertThat(sub.path("madFname").asText()).isEqualTo("资金性质任务测试/资金性质任务测试子");

        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"ftjt-2\",\"madCode\":\"9301\",\"madName\":\"资金性质任务测试子改\","
                + "\"fiscal\":2096,\"agyCode\":\"*\",\"ver\":0,\"isEnabled\":1}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("ftjt-2");
        assertThat(changed.path("madName").asText()).isEqualTo("资金性质任务测试子改");
        assertThat(changed.path("ver").asInt()).isEqualTo(1);

        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"ftjt-2\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("ftjt-2").path("isEnabled").asInt()).isZero();

        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"ftjt-2\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("ftjt-2").path("isEnabled").asInt()).isEqualTo(1);

        JsonNode removedSub = call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"ftjt-2\"]}"));
        assertThat(removedSub.path("success").asBoolean()).as(removedSub.toString()).isTrue();
        assertThat(row("ftjt-2")).isNull();
        assertThat(row("ftjt-1").path("isLeaf").asInt()).isEqualTo(1);

        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"ftjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("ftjt-1")).isNull();
    }
}
