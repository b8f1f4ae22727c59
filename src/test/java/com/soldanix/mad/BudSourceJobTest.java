package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 预算来源: 新增上级和下级、分页列表、修改、停用/启用、删除 (走通用基础资料路径, 要素 MAD_ATOM 中的 BUDSOURCE)
 */
class BudSourceJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/budsource";
    private static final String LIST = "{\"fiscal\":2072,\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":50}";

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
    void budsourceIsSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉 (删上级时连同其下级)
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"bsjt-1\",\"bsjt-2\"]}"));

        JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"bsjt-1\",\"madCode\":\"902\",\"madName\":\"预算来源任务测试\","
                + "\"fiscal\":2072,\"agyCode\":\"*\"}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode savedSub = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"bsjt-2\",\"madCode\":\"90201\",\"madName\":\"预算来源任务测试下级\","
                + "\"fiscal\":2072,\"agyCode\":\"*\"}]"));
        assertThat(savedSub.path("success").asBoolean()).as(savedSub.toString()).isTrue();

        JsonNode sub = row("bsjt-2");
        assertThat(sub).isNotNull();
        assertThat(sub.path("isEnabled").asInt()).isEqualTo(1);
        assertThat(sub.path("levelNo").asInt()).isEqualTo(2);
        assertThat(sub.path("parentId").asText()).isEqualTo("bsjt-1");
        assertThat(sub.path("madFname").asText()).isEqualTo("预算来源任务测试/预算来源任务测试下级");
        assertThat(row("bsjt-1").path("isLeaf").asInt()).isZero();

        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"bsjt-2\",\"madCode\":\"90201\",\"madName\":\"预算来源任务测试下级改\","
                + "\"fiscal\":2072,\"agyCode\":\"*\",\"ver\":0,\"isEnabled\":1}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("bsjt-2");
        assertThat(changed.path("madName").asText()).isEqualTo("预算来源任务测试下级改");
        assertThat(changed.path("ver").asInt()).isEqualTo(1);

        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"bsjt-2\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("bsjt-2").path("isEnabled").asInt()).isZero();

        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"bsjt-2\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("bsjt-2").path("isEnabled").asInt()).isEqualTo(1);

        JsonNode removedSub = call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"bsjt-2\"]}"));
        assertThat(removedSub.path("success").asBoolean()).as(removedSub.toString()).isTrue();
        assertThat(row("bsjt-2")).isNull();
        assertThat(row("bsjt-1").path("isLeaf").asInt()).isEqualTo(1);

        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"bsjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("bsjt-1")).isNull();
    }
}
