/*
 * Tests the fixed asset type endpoints for fiscal 2186 and agency *. It saves a type (86) and a
 * child (8601), each with an asset and a depreciation account link, and checks that a type without
 * links is refused. It then checks the listed hierarchy and links, disables and enables the child,
 * filters the agency list by code, and deletes both. Cleanup at the start removes the child before
 * its parent.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 固定资产类型: 新增(带资产/折旧科目)、缺科目被拒、分页列表(带科目)、停用/启用、删除
 */
class FaTypeJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/fatype";
    /**
     * One page of 50 rows is searched by row(); rows beyond it read as absent.
     */
    private static final String LIST = "{\"agyCode\":\"*\",\"fiscal\":2186,\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        return pageRow(PATH, LIST, madId);
    }

    /**
     * Builds a one-element save array; with links it adds two accounts under set S1: ADD to 1601
     * with id suffix -a, and DEPR to 1602 with ratioModel SINGLE and suffix -d. Strings are not
     * escaped.
     */
    private static String fatype(String id, String code, String name, boolean withAcos) {
        String acos = ",\"madFatypeAcoDOS\":[{\"madId\":\"" + id + "-a\",\"faTypeCode\":\"" + code + "\",\"agyCode\":\"*\",\"fiscal\":2186,"
                + "\"acsCode\":\"S1\",\"acoRelatedType\":\"ADD\",\"acoCode\":\"1601\"},{\"madId\":\"" + id + "-d\",\"faTypeCode\":\"" + code
                + "\",\"agyCode\":\"*\",\"fiscal\":2186,\"acsCode\":\"S1\",\"acoRelatedType\":\"DEPR\",\"ratioModel\":\"SINGLE\",\"acoCode\":\"1602\"}]";
        return "[{\"madId\":\"" + id + "\",\"madCode\":\"" + code + "\",\"madName\":\"" + name + "\",\"agyCode\":\"*\",\"fiscal\":2186"
                + (withAcos ? acos : "") + "}]";
    }

    @Test
    void faTypeIsSavedListedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"fajt-2\",\"fajt-1\"]}"));

        JsonNode saved = call(postJson(PATH + "/saveByADD", fatype("fajt-1", "86", "资产类型任务测试", true)));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode child = call(postJson(PATH + "/saveByADD", fatype("fajt-2", "8601", "资产类型任务测试下级", true)));
        assertThat(child.path("success").asBoolean()).as(child.toString()).isTrue();
        // A type saved without account links must be refused and must not appear in the list.
        JsonNode noAco = call(postJson(PATH + "/saveByADD", fatype("fajt-9", "87", "无科目", false)));
        assertThat(noAco.path("success").asBoolean()).isFalse();
        assertThat(row("fajt-9")).isNull();

        JsonNode listed = row("fajt-2");
        // The child's parent comes from its code: 8601 starts with 86, so parentId is fajt-1 at
        // level 2; its two account links come back with the row.
        assertThat(listed.path("parentId").asText()).isEqualTo("fajt-1");
        assertThat(listed.path("levelNo").asInt()).isEqualTo(2);
        assertThat(listed.path("madFatypeAcoDOS").size()).isEqualTo(2);
        assertThat(row("fajt-1").path("isLeaf").asInt()).isZero();

        call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"fajt-2\"]}"));
        assertThat(row("fajt-2").path("isEnabled").asInt()).isZero();
        call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"fajt-2\"]}"));
        assertThat(row("fajt-2").path("isEnabled").asInt()).isEqualTo(1);

        // Filtering the agency list by fatypeCode 8601 is expected to return exactly one entry.
        JsonNode agyList = call(request(PATH + "/agy/list?agyCode=*&fiscal=2186&fatypeCode=8601"));
        assertThat(agyList.path("data").size()).as(agyList.toString()).isEqualTo(1);

        // Ids are listed child first, as in the cleanup at the start.
        JsonNode removed = call(postJson(PATH + "/agy/removeByIds", "{\"madIds\":[\"fajt-2\",\"fajt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("fajt-2")).isNull();
        assertThat(row("fajt-1")).isNull();
    }
}
