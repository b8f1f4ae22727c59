/*
 * Creates two areas under parent code 7731 through the region management endpoints, checks that
 * /mad/area tree, threeArea and select all see them, and deletes them again. The clear helper runs
 * before and after, so areas left by an earlier run do not break the exact-match assertions.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 区域: 经区划管理新增两个地区后, 区域树、三级区域和选择省市区都能查到, 删除后查不到
 */
class AreaJobTest extends ProgramTestBase {

    private static final String PARENT = "7731";

    @Test
    void addedAreasAreListedByTreeThreeAreaAndSelect() throws Exception {
        clear();
        call(postJson("/fr/zgh/adm/save", "{\"areaName\":\"区域测试甲市\",\"zipCode\":\"770001\",\"parentCode\":\"" + PARENT
                + "\",\"isCentral\":0,\"isRemote\":0,\"isEnable\":1}"));
        // Differs from the first only in name, zip code and isRemote.
        call(postJson("/fr/zgh/adm/save", "{\"areaName\":\"区域测试乙市\",\"zipCode\":\"770002\",\"parentCode\":\"" + PARENT
                + "\",\"isCentral\":0,\"isRemote\":1,\"isEnable\":1}"));

        JsonNode tree = call(postJson("/mad/area/tree", "{\"parentCode\":\"" + PARENT + "\"}"));
        assertThat(tree.path("data").findValuesAsText("name")).containsExactlyInAnyOrder("区域测试甲市", "区域测试乙市");
        assertThat(tree.path("data").findValuesAsText("pid")).containsOnly(PARENT);

        JsonNode three = call(request("/mad/area/threeArea").GET());
        // Other areas may be listed too, so only inclusion is checked.
        assertThat(three.path("data").findValuesAsText("name")).contains("区域测试甲市", "区域测试乙市");

        JsonNode selected = call(postJson("/mad/area/select", "{\"parentCode\":\"" + PARENT + "\",\"areaName\":\"乙\"}"));
        // The name filter 乙 matches only the second area.
        assertThat(selected.path("data").findValuesAsText("name")).containsExactly("区域测试乙市");
        assertThat(selected.path("data").get(0).path("pcode").asText()).isEqualTo(PARENT);

        clear();
        JsonNode left = call(postJson("/mad/area/tree", "{\"parentCode\":\"" + PARENT + "\"}"));
        assertThat(left.path("data")).isEmpty();
    }

    private void clear() throws Exception {
        JsonNode found = call(postJson("/mad/area/tree", "{\"parentCode\":\"" + PARENT + "\"}"));
        // The tree's id field is the area code the delete endpoint takes.
        List<String> codes = found.path("data").findValuesAsText("id");
        for (String code : codes) {
            call(postJson("/fr/zgh/adm/delete", "{\"areaCode\":\"" + code + "\"}"));
        }
    }
}
