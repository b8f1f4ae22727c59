package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 要素 (/mad/atom): 新增两个自定义要素、重复编码与重复名称被拒、列表、取规则与管控层级
 */
class AtomJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/atom";

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(PATH + path, body));
    }

    private static String atom(String id, String code, String name, String level, String rule) {
        return "{\"atomId\":\"" + id + "\",\"atomCode\":\"" + code + "\",\"atomName\":\"" + name + "\",\"agyCode\":\"*\",\"agyCtrlLevel\":\"" + level
                + "\",\"codeRule\":\"" + rule + "\",\"fiscal\":2088,\"ver\":0}";
    }

    @Test
    void atomsAreSavedCheckedAndListed() throws Exception {
        // 上次留下的要素先删掉
        post("/deleteById", "{\"atomId\":\"atomjt-1\",\"atomCode\":\"ATJTA\",\"agyCode\":\"*\",\"fiscal\":2088}");
        post("/deleteById", "{\"atomId\":\"atomjt-2\",\"atomCode\":\"ATJTB\",\"agyCode\":\"*\",\"fiscal\":2088}");
        post("/insertAtom", atom("atomjt-1", "ATJTA", "任务要素甲", "02", "2-2"));
        post("/insertAtom", atom("atomjt-2", "ATJTB", "任务要素乙", "03", "3"));

        assertThat(post("/insertAtom", atom("atomjt-3", "ATJTA", "任务要素丙", "02", "2")).path("msg").asText()).isEqualTo("系统级已存在该要素编码");
        assertThat(post("/insertAtom", atom("atomjt-4", "ATJTD", "任务要素甲", "02", "2")).path("msg").asText()).isEqualTo("系统级已存在该要素名称");
        assertThat(post("/insertAtom", atom("atomjt-5", "ATJTE", "任务要素戊", "02", "2--2")).path("success").asBoolean()).isFalse();

        JsonNode all = post("/getRuleAll", "{\"agyCode\":\"*\",\"fiscal\":2088}").path("data");
        assertThat(all.findValuesAsText("atomCode")).containsExactlyInAnyOrder("ATJTA", "ATJTB");
        assertThat(all.findValuesAsText("atomTable")).containsOnly("MAD_EXT_DATA");
        JsonNode rule = post("/getRule", "{\"atomCode\":\"ATJTA\",\"fiscal\":2088,\"agyCode\":\"*\"}").path("data");
        assertThat(rule.path("codeRule").asText()).isEqualTo("2-2");
        assertThat(rule.path("maxLevel").asInt()).isEqualTo(2);
        assertThat(post("/getAgencyCtrlLevel", "{\"atomCode\":\"ATJTB\",\"fiscal\":2088}").path("data").asText()).isEqualTo("03");
        assertThat(post("/getAgyAll", "{\"agyCode\":\"ATJT01\",\"fiscal\":2088}").path("data").findValuesAsText("atomCode")).contains("ATJTA", "ATJTB");
        assertThat(post("/getAgy", "{\"agyCode\":\"ATJT01\",\"fiscal\":2088}").path("data")).isEmpty();

        JsonNode updated = post("/updateAtom", atom("atomjt-2", "ATJTB", "任务要素乙改", "03", "3"));
        assertThat(updated.path("success").asBoolean()).as(updated.toString()).isTrue();
        assertThat(post("/getRuleAll", "{\"agyCode\":\"*\",\"fiscal\":2088}").path("data").findValuesAsText("atomName")).contains("任务要素乙改");
        JsonNode deleted = post("/deleteById", "{\"atomId\":\"atomjt-2\",\"atomCode\":\"ATJTB\",\"agyCode\":\"*\",\"fiscal\":2088}");
        assertThat(deleted.path("success").asBoolean()).as(deleted.toString()).isTrue();
        assertThat(post("/getRuleAll", "{\"agyCode\":\"*\",\"fiscal\":2088}").path("data").findValuesAsText("atomCode")).containsExactly("ATJTA");
    }
}
