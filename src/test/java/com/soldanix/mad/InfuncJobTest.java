/*
 * Tests the income function classification endpoints for fiscal 2164 and agency *. It saves a
 * class (801) and a section (80101) and checks that a four-digit code is refused. It then checks
 * the derived level, parent and full name, then modify with the version count, and the child list.
 * Disabling the class leaves the section alone, while enabling the section brings the class back.
 * Deleting the section makes the class a leaf again before the class is deleted.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 收入功能分类: 新增类和款、分页列表、修改、向下节点、停用/启用(连上级)、删除(连下级)
 */
class InfuncJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/infunc";
    /**
     * One page of 50 rows is searched by row(); rows beyond it read as absent.
     */
    private static final String LIST = "{\"fiscal\":2164,\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        return pageRow(PATH, LIST, madId);
    }

    @Test
    void infuncIsSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉 (删类时连同其下的款)
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"ifjt-1\",\"ifjt-2\"]}"));

        // 801 is a three-digit class and 80101 a section under it by prefix; 8019, with four
        // digits, fits neither and must be refused.
        JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"ifjt-1\",\"madCode\":\"801\",\"madName\":\"收入功能任务测试类\","
                + "\"fiscal\":2164,\"agyCode\":\"*\"}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode savedSub = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"ifjt-2\",\"madCode\":\"80101\",\"madName\":\"收入功能任务测试款\","
                + "\"fiscal\":2164,\"agyCode\":\"*\"}]"));
        assertThat(savedSub.path("success").asBoolean()).as(savedSub.toString()).isTrue();
        JsonNode badCode = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"ifjt-9\",\"madCode\":\"8019\",\"madName\":\"坏编码\","
                + "\"fiscal\":2164,\"agyCode\":\"*\"}]"));
        assertThat(badCode.path("success").asBoolean()).isFalse();

        JsonNode sub = row("ifjt-2");
        assertThat(sub).isNotNull();
        // The server derives level 2 and parent ifjt-1 from the 801 prefix, enables the new row,
        // and joins both names with a slash.
        assertThat(sub.path("levelNo").asInt()).isEqualTo(2);
        assertThat(sub.path("parentId").asText()).isEqualTo("ifjt-1");
        assertThat(sub.path("isEnabled").asInt()).isEqualTo(1);
        assertThat(sub.path("madFname").asText()).isEqualTo("收入功能任务测试类/收入功能任务测试款");
        assertThat(row("ifjt-1").path("isLeaf").asInt()).isZero();

        // Sent with ver 0; one successful change makes the listed ver 1.
        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"ifjt-2\",\"madCode\":\"80101\",\"madName\":\"收入功能任务测试款改\","
                + "\"fiscal\":2164,\"agyCode\":\"*\",\"budTypeCode\":\"B2\",\"ver\":0,\"isEnabled\":1}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("ifjt-2");
        assertThat(changed.path("madName").asText()).isEqualTo("收入功能任务测试款改");
        assertThat(changed.path("budTypeCode").asText()).isEqualTo("B2");
        assertThat(changed.path("ver").asInt()).isEqualTo(1);

        // Asking below code 801 lists only 80101.
        JsonNode below = call(request(PATH + "/nodeList?fiscal=2164&agyCode=*&madCode=801").GET());
        assertThat(below.path("data").findValuesAsText("code")).containsExactly("80101");

        // 停用只停所选的类 (此控制器不带下级)
        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"ifjt-1\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("ifjt-1").path("isEnabled").asInt()).isZero();

        // 启用款时连同其上级类
        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"ifjt-2\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("ifjt-1").path("isEnabled").asInt()).isEqualTo(1);
        assertThat(row("ifjt-2").path("isEnabled").asInt()).isEqualTo(1);

        // Deleting the only section turns the class back into a leaf before the class itself is
        // deleted.
        JsonNode removedSub = call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"ifjt-2\"]}"));
        assertThat(removedSub.path("success").asBoolean()).as(removedSub.toString()).isTrue();
        assertThat(row("ifjt-2")).isNull();
        assertThat(row("ifjt-1").path("isLeaf").asInt()).isEqualTo(1);

        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"ifjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("ifjt-1")).isNull();
    }
}
