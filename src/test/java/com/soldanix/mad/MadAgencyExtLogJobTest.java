/*
 * Tests the change-log endpoints of agency extension info under /mad/agency/ext/log for one test
 * agency, AELJT01. One test clears leftovers, saves two logs, then checks paging, filtering,
 * reading by id and a partial update. It then deletes both logs and shows that a second delete of
 * the same ids fails. The helper that lists the agency's log ids drives both the cleanup and the
 * checks.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 单位扩展信息变更日志: 保存、按单位查询、按 id 查询与修改、批量删除
 */
class MadAgencyExtLogJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/agency/ext/log";

    /**
     * GETs the first page of 50 logs of agency AELJT01 and returns their id values; an empty list
     * means no logs are left.
     */
    private List<String> idsOfTestAgency() throws Exception {
        JsonNode list = call(request(PATH + "/getList?agencyExtCode=AELJT01&pageIndex=1&pageSize=50").GET());
        return list.path("data").path("result").findValuesAsText("id");
    }

    /**
     * Builds a JSON string array from the ids, e.g. [a, b] gives ["a","b"]; an empty list gives []
     * so the delete still gets a valid body.
     */
    private static String jsonArray(List<String> ids) {
        return ids.isEmpty() ? "[]" : "[\"" + String.join("\",\"", ids) + "\"]";
    }

    @Test
    void logsAreSavedFoundUpdatedAndDeleted() throws Exception {
        // Deletes logs left by an interrupted run so the count of two below holds.
        List<String> leftovers = idsOfTestAgency();
        if (!leftovers.isEmpty()) {
            call(postJson(PATH + "/deleteAgency", jsonArray(leftovers)));
        }

        JsonNode saved = call(postJson(PATH + "/save", "{\"agencyExtId\":\"aeljt-1\",\"agencyExtCode\":\"AELJT01\",\"agencyExtName\":\"变更日志测试单位\","
                + "\"changeItemCode\":\"AGY_NAME\",\"changeItemName\":\"单位名称\",\"beforeChangeValue\":\"旧名\",\"afterChangeValue\":\"新名\","
                + "\"operator\":\"aeljt\",\"operatorName\":\"测试员\",\"fiscal\":2026}"));
        assertThat(saved.path("code").asText()).isEqualTo("200");
        // A second change of the same agency, without operatorName.
        call(postJson(PATH + "/save", "{\"agencyExtId\":\"aeljt-1\",\"agencyExtCode\":\"AELJT01\",\"agencyExtName\":\"变更日志测试单位\","
                + "\"changeItemCode\":\"AGY_TYPE\",\"changeItemName\":\"单位类型\",\"beforeChangeValue\":\"1\",\"afterChangeValue\":\"2\","
                + "\"operator\":\"aeljt\",\"fiscal\":2026}"));

        List<String> ids = idsOfTestAgency();
        assertThat(ids).hasSize(2);

        // With pageSize 1 the total still counts both logs while the page holds one.
        JsonNode page = call(request(PATH + "/getList?agencyExtCode=AELJT01&pageIndex=1&pageSize=1").GET());
        assertThat(page.path("data").path("total").asInt()).isEqualTo(2);
        assertThat(page.path("data").path("result").size()).isEqualTo(1);

        // The changeItemCode filter picks the AGY_NAME log, whose id drives the reads and the
        // update below.
        JsonNode byName = call(request(PATH + "/getList?agencyExtCode=AELJT01&changeItemCode=AGY_NAME").GET());
        String nameLogId = byName.path("data").path("result").get(0).path("id").asText();
        JsonNode one = call(request(PATH + "/getAgencyById?id=" + nameLogId).GET());
        assertThat(one.path("data").path("afterChangeValue").asText()).isEqualTo("新名");
        // operatorTime was not sent on save, so a non-empty value comes from the server.
        assertThat(one.path("data").path("operatorTime").asText()).isNotEmpty();

        JsonNode updated = call(postJson(PATH + "/updateAgencyLogById", "{\"id\":\"" + nameLogId + "\",\"afterChangeValue\":\"新名二\"}"));
        assertThat(updated.path("code").asText()).isEqualTo("200");
        JsonNode reread = call(request(PATH + "/getAgencyById?id=" + nameLogId).GET());
        assertThat(reread.path("data").path("afterChangeValue").asText()).isEqualTo("新名二");
        // The update sent only afterChangeValue; beforeChangeValue keeps its saved value.
        assertThat(reread.path("data").path("beforeChangeValue").asText()).isEqualTo("旧名");

        JsonNode deleted = call(postJson(PATH + "/deleteAgency", jsonArray(ids)));
        assertThat(deleted.path("code").asText()).isEqualTo("200");
        assertThat(idsOfTestAgency()).isEmpty();
        // Deleting ids that are already gone returns code 500 instead of 200.
        JsonNode again = call(postJson(PATH + "/deleteAgency", jsonArray(ids)));
        assertThat(again.path("code").asText()).isEqualTo("500");
    }
}
