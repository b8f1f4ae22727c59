/*
 * Reads preset country data without writing anything. /tree returns continents with their
 * countries as children, or only the children of a given parentCode. /allCountry returns a flat
 * list in which each entry gives its parent in pcode. The codes 100, 156, 392 and 200 must exist
 * in the preset data.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 全球国家: 预置的国家(地区)按上级代码组成树, 以及全部国家下拉数据
 */
class CountryJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/country";

    @Test
    void presetCountriesComeAsTreeAndAsFlatList() throws Exception {
        JsonNode tree = call(postJson(PATH + "/tree", "{}"));
        assertThat(tree.path("success").asBoolean()).isTrue();
        JsonNode asia = null;
        for (JsonNode node : tree.path("data")) {
            // Only top-level nodes are scanned, so code 100 must be a root of the tree.
            if ("100".equals(node.path("id").asText())) {
                asia = node;
            }
        }
        assertThat(asia).isNotNull();
        assertThat(asia.path("name").asText()).isEqualTo("亚洲");
        assertThat(asia.path("children").findValuesAsText("id")).contains("156", "392");

        JsonNode children = call(postJson(PATH + "/tree", "{\"parentCode\":\"200\"}"));
        assertThat(children.path("data").findValuesAsText("name")).contains("德国", "法国");

        JsonNode all = call(postJson(PATH + "/allCountry", "{}"));
        JsonNode china = null;
        for (JsonNode node : all.path("data")) {
            if ("156".equals(node.path("code").asText())) {
                china = node;
            }
        }
        assertThat(china).isNotNull();
        assertThat(china.path("name").asText()).isEqualTo("中国");
        assertThat(china.path("pcode").asText()).isEqualTo("100");
        // disabled 0 means China is offered as selectable in the flat list.
        assertThat(china.path("disabled").asInt()).isZero();
    }
}
