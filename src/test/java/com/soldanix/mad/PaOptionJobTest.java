/*
 * Drives the option endpoints for two system-wide rules in fiscal 2085: insert, list, update
 * through the same insert call, look up by code and by group, then delete. Rules are deleted
 * first, so the test can rerun after a failed run.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 选项 (/mad/paOption): 新增两条系统级核算规则、列表、更新、单位级列表、按条件查询、删除
 */
class PaOptionJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/paOption";

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(PATH + path, body));
    }

    /**
     * One rule as JSON, with optId "pojt-" + code so the delete calls can find it; agyCode and
     * acbCode "*" with isSuperControl 1 make it a system-level rule.
     */
    private static String rule(String code, String value) {
        return "{\"optId\":\"pojt-" + code + "\",\"sysId\":\"GAL\",\"fiscal\":2085,\"agyCode\":\"*\",\"acbCode\":\"*\",\"optCode\":\"" + code
                + "\",\"optName\":\"规则" + code + "\",\"optValue\":\"" + value + "\",\"groupName\":\"ACCOUNT_RULES\",\"isSuperControl\":1}";
    }

    @Test
    void rulesAreSavedListedUpdatedAndDeleted() throws Exception {
        post("/superAccountRule/delete", "{\"optId\":\"pojt-POJT1\"}");
        post("/superAccountRule/delete", "{\"optId\":\"pojt-POJT2\"}");

        assertThat(post("/superAccountRule/insertOrUpdate", rule("POJT1", "1")).path("msg").asText()).isEqualTo("业务规则保存成功");
        assertThat(post("/superAccountRule/insertOrUpdate", rule("POJT2", "1")).path("msg").asText()).isEqualTo("业务规则保存成功");
        JsonNode list = post("/superAccountRule/list", "{\"fiscal\":2085}").path("data");
        assertThat(list.findValuesAsText("optCode")).contains("POJT1", "POJT2");

        // Same optId as the earlier save, so the endpoint updates the row and answers with the
        // update message instead of the save message.
        assertThat(post("/superAccountRule/insertOrUpdate", rule("POJT1", "0")).path("msg").asText()).isEqualTo("业务规则更新成功");
        JsonNode one = post("/getOptionByCond", "{\"optCode\":\"POJT1\",\"fiscal\":2085}").path("data");
        // Exactly one row for POJT1 in 2085, holding the new value "0".
        assertThat(one.findValuesAsText("optValue")).containsExactly("0");
        // 单位没有自己的规则时单位级列表为空
        assertThat(post("/accountRule/list", "{\"fiscal\":2085,\"agyCode\":\"POJT01\",\"acbCode\":\"A1\"}").path("data")).isEmpty();

        post("/superAccountRule/delete", "{\"optId\":\"pojt-POJT1\"}");
        post("/superAccountRule/delete", "{\"optId\":\"pojt-POJT2\"}");
        // Both rules are gone, so nothing is left in ACCOUNT_RULES for fiscal 2085.
        assertThat(post("/getOptionByCond", "{\"groupName\":\"ACCOUNT_RULES\",\"fiscal\":2085}").path("data")).isEmpty();
    }
}
