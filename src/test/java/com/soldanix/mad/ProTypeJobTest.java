package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 项目类型: 新增上级和下级、分页列表、修改、停用/启用、删除 (走通用基础资料路径, 要素 MAD_ATOM 中的 PROTYPE)
 */
class ProTypeJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/protype";
    private static final String LIST = "{\"fiscal\":2073,\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        JsonNode page = call(postJson(PATH + "/pageList", LIST));
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        for (JsonNode r : page.path("data").path("result")) {
            if (madId.equals(r.path("madId").asText())) {
                return r;
            }
        }
        return null;
    }

    @Test
    void protypeIsSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉 (删上级时连同其下级)
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"ptjt-1\",\"ptjt-2\"]}"));

        JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"ptjt-1\",\"madCode\":\"902\",\"madName\":\"项目类型任务测试\","
                + "\"fiscal\":2073,\"agyCode\":\"*\"}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode savedSub = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"ptjt-2\",\"madCode\":\"90201\",\"madName\":\"项目类型任务测试下级\","
                + "\"fiscal\":2073,\"agyCode\":\"*\"}]"));
        assertThat(savedSub.path("success").asBoolean()).as(savedSub.toString()).isTrue();

        JsonNode sub = row("ptjt-2");
        assertThat(sub).isNotNull();
        assertThat(sub.path("isEnabled").asInt()).isEqualTo(1);
        assertThat(sub.path("levelNo").asInt()).isEqualTo(2);
        assertThat(sub.path("parentId").asText()).isEqualTo("ptjt-1");
        assertThat(sub.path("madFname").asText()).isEqualTo("项目类型任务测试/项目类型任务测试下级");
        assertThat(row("ptjt-1").path("isLeaf").asInt()).isZero();

        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"ptjt-2\",\"madCode\":\"90201\",\"madName\":\"项目类型任务测试下级改\","
                + "\"fiscal\":2073,\"agyCode\":\"*\",\"ver\":0,\"isEnabled\":1}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("ptjt-2");
        assertThat(changed.path("madName").asText()).isEqualTo("项目类型任务测试下级改");
        assertThat(changed.path("ver").asInt()).isEqualTo(1);

        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"ptjt-2\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("ptjt-2").path("isEnabled").asInt()).isZero();

        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"ptjt-2\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("ptjt-2").path("isEnabled").asInt()).isEqualTo(1);

        JsonNode removedSub = call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"ptjt-2\"]}"));
        assertThat(removedSub.path("success").asBoolean()).as(removedSub.toString()).isTrue();
        assertThat(row("ptjt-2")).isNull();
        assertThat(row("ptjt-1").path("isLeaf").asInt()).isEqualTo(1);

        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"ptjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("ptjt-1")).isNull();
    }
}
