package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 车牌号 (/mad/plateNumber): 单位下新增两个车牌、重名被拒、列表、修改、删除
 */
class PlateNumberJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/plateNumber";

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(PATH + path, body));
    }

    private static String plate(String id, String code, String name, String more) {
        return "[{\"madId\":\"" + id + "\",\"madCode\":\"" + code + "\",\"madName\":\"" + name + "\",\"fiscal\":2184,\"agyCode\":\"PNJT01\"" + more + "}]";
    }

    private JsonNode rows() throws Exception {
        return post("/pageList", "{\"fiscal\":2184,\"agyCode\":\"PNJT01\",\"pageIndex\":1,\"pageSize\":50}").path("data").path("result");
    }

    @Test
    void platesAreSavedListedModifiedAndRemoved() throws Exception {
        post("/agy/removeByIds", "{\"madIds\":[\"pnjt-1\",\"pnjt-2\"]}");

        assertThat(post("/saveByADD", plate("pnjt-1", "A00001", "车牌甲", "")).path("success").asBoolean()).isTrue();
        assertThat(post("/saveByADD", plate("pnjt-2", "A00002", "车牌乙", "")).path("success").asBoolean()).isTrue();
        JsonNode dup = post("/saveByADD", plate("pnjt-3", "A00003", "车牌甲", ""));
        assertThat(dup.path("msg").asText()).isEqualTo("保存数据失败:车牌号为：车牌甲 已存在");
        assertThat(rows().findValuesAsText("madId")).containsExactlyInAnyOrder("pnjt-1", "pnjt-2");

        JsonNode modified = post("/modify", plate("pnjt-2", "A00002", "车牌乙改", ",\"ver\":0,\"isEnabled\":1"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(rows().findValuesAsText("madName")).containsExactlyInAnyOrder("车牌甲", "车牌乙改");

        JsonNode removed = post("/agy/removeByIds", "{\"madIds\":[\"pnjt-1\",\"pnjt-2\"]}");
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(rows()).isEmpty();
    }
}
