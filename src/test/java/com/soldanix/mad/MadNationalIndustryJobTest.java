/*
 * Tests national-industry nodes at /mad/national/industry: saving a two-level pair with explicit
 * ids, levels and leaf flags, listing by code or name, modifying, reading the flat tree and
 * removing by id. Save, modify and remove report their outcome in data.success, not at the top
 * level. The second test calls IMadNationalIndustryService.getChildren directly and expects the
 * node for the given code back with its child nested inside it.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.mad.entity.MadNationalIndustry;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.soldanix.mad.api.IMadNationalIndustryService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 国标行业: 新增上下级节点、按编码查询、修改、树、按主键删除
 */
class MadNationalIndustryJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/national/industry";

    @Test
    void nodesAreSavedListedModifiedAndRemoved() throws Exception {
        // Child first, then parent, so a leftover pair from an earlier run is cleared.
        call(postJson(PATH + "/removeById", "{\"madId\":\"nijt-0101\"}"));
        call(postJson(PATH + "/removeById", "{\"madId\":\"nijt-01\"}"));

        JsonNode saved = call(postJson(PATH + "/save", "{\"madId\":\"nijt-01\",\"madCode\":\"NIJT01\",\"madName\":\"行业测试上级\","
                + "\"fiscal\":2026,\"isEnabled\":1,\"levelNo\":1,\"isLeaf\":0}"));
        assertThat(saved.path("data").path("success").asBoolean()).isTrue();
        call(postJson(PATH + "/save", "{\"madId\":\"nijt-0101\",\"parentId\":\"nijt-01\",\"parentCode\":\"NIJT01\",\"madCode\":\"NIJT0101\","
                + "\"madName\":\"行业测试下级\",\"fiscal\":2026,\"isEnabled\":1,\"levelNo\":2,\"isLeaf\":1}"));

        // madCode NIJT brings back both NIJT01 and NIJT0101, parent first.
        JsonNode listed = call(postJson(PATH + "/list", "{\"madCode\":\"NIJT\",\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(listed.path("data").path("total").asInt()).isEqualTo(2);
        assertThat(listed.path("data").path("result").findValuesAsText("madId")).containsExactly("nijt-01", "nijt-0101");

        // Only madId and the new name are sent.
        JsonNode modified = call(postJson(PATH + "/modify", "{\"madId\":\"nijt-0101\",\"madName\":\"行业测试下级改\"}"));
        assertThat(modified.path("data").path("success").asBoolean()).isTrue();
        // Without paging fields the list still returns data.result.
        JsonNode byName = call(postJson(PATH + "/list", "{\"madName\":\"行业测试下级改\"}"));
        assertThat(byName.path("data").path("result").findValuesAsText("madCode")).containsExactly("NIJT0101");

        // The tree comes back flat, one node per row with id, pid and name, so the child is found
        // by id.
        JsonNode tree = call(postJson(PATH + "/selectMadNationTree", "{\"fiscal\":2026}"));
        JsonNode child = null;
        for (JsonNode node : tree.path("data")) {
            if ("nijt-0101".equals(node.path("id").asText())) {
                child = node;
            }
        }
        assertThat(child).isNotNull();
        assertThat(child.path("pid").asText()).isEqualTo("nijt-01");
        assertThat(child.path("name").asText()).isEqualTo("行业测试下级改");

        JsonNode removed = call(postJson(PATH + "/removeById", "{\"madId\":\"nijt-0101\"}"));
        assertThat(removed.path("data").path("success").asBoolean()).isTrue();
        JsonNode left = call(postJson(PATH + "/list", "{\"madCode\":\"NIJT\"}"));
        // Removing the child leaves the parent.
        assertThat(left.path("data").path("result").findValuesAsText("madId")).containsExactly("nijt-01");

        call(postJson(PATH + "/removeById", "{\"madId\":\"nijt-01\"}"));
    }

    @Autowired
    private IMadNationalIndustryService industryService;

    @Test
    void childrenOfACodeComeBackAsATree() throws Exception {
        // The nicj ids and NICJ codes keep this test apart from the nijt rows above.
        call(postJson(PATH + "/removeById", "{\"madId\":\"nicj-0101\"}"));
        call(postJson(PATH + "/removeById", "{\"madId\":\"nicj-01\"}"));
        call(postJson(PATH + "/save", "{\"madId\":\"nicj-01\",\"madCode\":\"NICJ01\",\"madName\":\"下级树上级\","
                + "\"fiscal\":2026,\"isEnabled\":1,\"levelNo\":1,\"isLeaf\":0}"));
        call(postJson(PATH + "/save", "{\"madId\":\"nicj-0101\",\"parentId\":\"nicj-01\",\"parentCode\":\"NICJ01\",\"madCode\":\"NICJ0101\","
                + "\"madName\":\"下级树下级\",\"fiscal\":2026,\"isEnabled\":1,\"levelNo\":2,\"isLeaf\":1}"));

        MadNationalIndustry cond = new MadNationalIndustry();
        cond.setMadCode("NICJ01");
        cond.setFiscal(2026);
        // Expected shape: one root node for NICJ01, with NICJ0101 in its children list.
        List<MadNationalIndustry> tree = industryService.getChildren(cond);
        assertThat(tree).extracting(MadNationalIndustry::getMadId).containsExactly("nicj-01");
        assertThat(tree.get(0).getChildren()).extracting(MadNationalIndustry::getMadId).containsExactly("nicj-0101");

        call(postJson(PATH + "/removeById", "{\"madId\":\"nicj-0101\"}"));
        call(postJson(PATH + "/removeById", "{\"madId\":\"nicj-01\"}"));
    }
}
