/*
 * Saves product types 906 and 90601 in year 2087, runs the repair endpoint for PROTYPE, and reads
 * the paged list to confirm that full names and parent codes were rebuilt. It also checks that
 * repair fails for an element name that is not defined.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 修补基础资料 (/mad/tools/repair): 按编码规则重算上级编码与全称; 未定义的要素被拒
 */
class ToolsJobTest extends ProgramTestBase {

    private static final String TYPES = "/mad/protype";

    /**
     * First page of up to 50 product types for year 2087 under agency "*".
     */
    private JsonNode rows() throws Exception {
        return call(postJson(TYPES + "/pageList", "{\"fiscal\":2087,\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":50}")).path("data").path("result");
    }

    @Test
    void repairRebuildsFullNamesOfAnElement() throws Exception {
        call(postJson(TYPES + "/sys/removeByIds", "{\"madIds\":[\"tljt-1\",\"tljt-2\"]}"));
        call(postJson(TYPES + "/saveByADD", "[{\"madId\":\"tljt-1\",\"madCode\":\"906\",\"madName\":\"修补测试\",\"fiscal\":2087,\"agyCode\":\"*\"}]"));
        call(postJson(TYPES + "/saveByADD", "[{\"madId\":\"tljt-2\",\"madCode\":\"90601\",\"madName\":\"修补下级\",\"fiscal\":2087,\"agyCode\":\"*\"}]"));

        JsonNode repaired = call(request("/mad/tools/repair?atom=PROTYPE&fiscal=2087"));
        assertThat(repaired.path("msg").asText()).isEqualTo("修补PROTYPE成功");
        // The rebuilt full name joins the parent's name and the row's own name with a slash, so
        // 90601 under 906 reads as the parent name, a slash, then its own name.
        assertThat(rows().findValuesAsText("madFname")).containsExactlyInAnyOrder("修补测试", "修补测试/修补下级");
        assertThat(rows().findValuesAsText("parentCode")).contains("906");

        // An element name with no definition must make repair report failure.
        assertThat(call(request("/mad/tools/repair?atom=TLJTNONE&fiscal=2087")).path("success").asBoolean()).isFalse();

        call(postJson(TYPES + "/sys/removeByIds", "{\"madIds\":[\"tljt-1\",\"tljt-2\"]}"));
        // This passes only if no other product types exist for 2087 under "*".
        assertThat(rows()).isEmpty();
    }
}
