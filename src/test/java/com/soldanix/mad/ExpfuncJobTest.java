/*
 * Tests the expenditure function classification endpoints for fiscal 2092 and agency *. The first
 * test saves a class (901) and its section (90101) and checks a rejected code. It then goes
 * through modify, tree and child lists, disable, enable and deletion. The second saves three
 * nested levels plus a second class and removes both classes at once. Both begin by deleting the
 * ids they use, so an interrupted earlier run does not break the save steps, and read rows back
 * through pageRow.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 支出功能分类: 新增类和款、分页列表、修改、系统级树与向下节点、停用(连下级)/启用(连上级)、删除(连下级)
 */
class ExpfuncJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/expfunc";
    /**
     * One page of 50 rows; a test row past the fiftieth would not be found by row() and would look
     * deleted.
     */
    private static final String LIST = "{\"fiscal\":2092,\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        return pageRow(PATH, LIST, madId);
    }

    @Test
    void expfuncIsSavedListedModifiedTreedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉 (删类时连同其下的款)
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"efjt-1\",\"efjt-2\"]}"));

        // The class code 901 has three digits; the section code 90101 adds two more, and the
        // server is expected to link it to the class from that prefix.
        JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"efjt-1\",\"madCode\":\"901\",\"madName\":\"支出功能任务测试类\","
                + "\"fiscal\":2092,\"agyCode\":\"*\"}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode savedSub = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"efjt-2\",\"madCode\":\"90101\",\"madName\":\"支出功能任务测试款\","
                + "\"fiscal\":2092,\"agyCode\":\"*\"}]"));
        assertThat(savedSub.path("success").asBoolean()).as(savedSub.toString()).isTrue();
        // A four-digit code, between the three-digit class and five-digit section lengths, must be
        // rejected.
        JsonNode badCode = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"efjt-9\",\"madCode\":\"9019\",\"madName\":\"坏编码\","
                + "\"fiscal\":2092,\"agyCode\":\"*\"}]"));
        assertThat(badCode.path("success").asBoolean()).isFalse();

        JsonNode sub = row("efjt-2");
        assertThat(sub).isNotNull();
        // The server derives the section's level, parent and full name: 90101 starts with 901, so
        // parentId is efjt-1, levelNo 2, and madFname joins both names with a slash.
        assertThat(sub.path("levelNo").asInt()).isEqualTo(2);
        assertThat(sub.path("parentId").asText()).isEqualTo("efjt-1");
        assertThat(sub.path("madFname").asText()).isEqualTo("支出功能任务测试类/支出功能任务测试款");
        // Gaining a child turns the class from a leaf into a non-leaf.
        assertThat(row("efjt-1").path("isLeaf").asInt()).isZero();

        // The row is sent with ver 0; after one successful change the listed ver is 1.
        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"efjt-2\",\"madCode\":\"90101\",\"madName\":\"支出功能任务测试款改\","
                + "\"fiscal\":2092,\"agyCode\":\"*\",\"budTypeCode\":\"B1\",\"ver\":0,\"isEnabled\":1}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("efjt-2");
        assertThat(changed.path("madName").asText()).isEqualTo("支出功能任务测试款改");
        assertThat(changed.path("budTypeCode").asText()).isEqualTo("B1");
        assertThat(changed.path("ver").asInt()).isEqualTo(1);

        JsonNode tree = call(request(PATH + "/nodeTree?fiscal=2092&agyCode=*").GET());
        // The tree's top level is searched by id because other classes for fiscal 2092 may be
        // present.
        JsonNode top = null;
        for (JsonNode node : tree.path("data")) {
            if ("efjt-1".equals(node.path("id").asText())) {
                top = node;
            }
        }
        assertThat(top).as(tree.toString()).isNotNull();
        assertThat(top.path("children").findValuesAsText("id")).containsExactly("efjt-2");

        // Asking below code 901 lists only its direct children, here 90101.
        JsonNode below = call(request(PATH + "/nodeList?fiscal=2092&agyCode=*&madCode=901").GET());
        assertThat(below.path("data").findValuesAsText("code")).containsExactly("90101");

        // Disabling the class also disables its section.
        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"efjt-1\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("efjt-2").path("isEnabled").asInt()).isZero();

        // Enabling the section also enables its class, so both must read 1 afterwards.
        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"efjt-2\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("efjt-1").path("isEnabled").asInt()).isEqualTo(1);
        assertThat(row("efjt-2").path("isEnabled").asInt()).isEqualTo(1);

        // Deleting the only section turns the class back into a leaf.
        JsonNode removedSub = call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"efjt-2\"]}"));
        assertThat(removedSub.path("success").asBoolean()).as(removedSub.toString()).isTrue();
        assertThat(row("efjt-2")).isNull();
        assertThat(row("efjt-1").path("isLeaf").asInt()).isEqualTo(1);

        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"efjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("efjt-1")).isNull();
    }

    @Test
    void removingTwoClassesRemovesEveryLevelBelowThem() throws Exception {
        // Clears leftovers; deleting a class is expected to take its lower levels with it.
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"efjt-5\",\"efjt-6\",\"efjt-7\",\"efjt-8\"]}"));
        // Codes 905, 90501 and 9050101 form three levels under one class; 906 is a separate class
        // with no children.
        String[][] rows = {{"efjt-5", "905", "类"}, {"efjt-6", "90501", "款"}, {"efjt-7", "9050101", "项"}, {"efjt-8", "906", "类二"}};
        for (String[] r : rows) {
            JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"" + r[0] + "\",\"madCode\":\"" + r[1]
                    + "\",\"madName\":\"支出功能删除测试" + r[2] + "\",\"fiscal\":2092,\"agyCode\":\"*\"}]"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        assertThat(row("efjt-7").path("levelNo").asInt()).isEqualTo(3);

        // Only the two class ids are sent, yet every row below them must disappear too, checked
        // one by one with the code as the failure label.
        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"efjt-5\",\"efjt-8\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        for (String[] r : rows) {
            assertThat(row(r[0])).as(r[1]).isNull();
        }
    }
}
