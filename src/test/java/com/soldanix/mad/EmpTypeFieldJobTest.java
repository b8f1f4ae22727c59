/*
 * Checks /mad/emptypefield links between type codes and field codes for agency ETFJT and fiscal
 * 2084: two saves, listing, disabling one, and removing. Removal works by id or by the agency and
 * fiscal pair. The test first removes by that pair so leftovers from an interrupted run are
 * cleared.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 人员类别的字段 (/mad/emptypefield): 新增两条、查询、修改、删除不存在的与存在的
 */
class EmpTypeFieldJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/emptypefield";

    private JsonNode links() throws Exception {
        return call(request(PATH + "/list?agyCode=ETFJT&fiscal=2084")).path("data");
    }

    @Test
    void linksAreSavedListedModifiedAndRemoved() throws Exception {
        call(request(PATH + "/remove?agyCode=ETFJT&fiscal=2084"));

        // scope is spliced into both save bodies, so the two links differ only in id and typeCode.
        String scope = "\"agyCode\":\"ETFJT\",\"fiscal\":2084,\"isEnabled\":1";
        assertThat(call(postJson(PATH + "/save", "{\"id\":\"etfjt-1\",\"typeCode\":\"T1\",\"fieldCode\":\"F01\"," + scope + "}")).path("data").asText()).isEqualTo("保存成功");
        assertThat(call(postJson(PATH + "/save", "{\"id\":\"etfjt-2\",\"typeCode\":\"T2\",\"fieldCode\":\"F01\"," + scope + "}")).path("data").asText()).isEqualTo("保存成功");
        assertThat(links().findValuesAsText("id")).containsExactlyInAnyOrder("etfjt-1", "etfjt-2");

        assertThat(call(postJson(PATH + "/modify", "{\"id\":\"etfjt-2\",\"isEnabled\":0}")).path("data").asText()).isEqualTo("修改成功");
        // This list passes no fiscal, only agyCode and isEnabled=0, and must return only etfjt-2,
        // the link just disabled.
        assertThat(call(request(PATH + "/list?agyCode=ETFJT&isEnabled=0")).path("data").findValuesAsText("id")).containsExactly("etfjt-2");

        assertThat(call(request(PATH + "/remove?id=etfjt-9")).path("data").asText()).isEqualTo("删除失败");
        // Removing by agency and fiscal deletes both links at once, which the empty list below
        // confirms.
        assertThat(call(request(PATH + "/remove?agyCode=ETFJT&fiscal=2084")).path("data").asText()).isEqualTo("删除成功");
        assertThat(links()).isEmpty();
    }
}
