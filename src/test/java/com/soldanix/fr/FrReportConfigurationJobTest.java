/*
 * Tests report configuration: saving a list of configurations, selecting them by fiscal and system
 * name, and listing the system data for a fiscal.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * 报表配置: 保存配置(先删后增, 版本加一), 按体系名称查询, 查询体系数据
 */
class FrReportConfigurationJobTest extends ProgramTestBase {

    @Test
    void configurationsAreSavedAndSelectedBySystem() throws Exception {
        // Saves two configurations for one fiscal, a balance sheet and a cost table, both at ver 0
        // and both enabled.
        JsonNode saved = call(postJson("/fr/report/config/save", "["
                + "{\"id\":\"cfgjt-1\",\"reportId\":\"cfgjt-rpt-1\",\"reportCode\":\"CFGJT_zcfzb\",\"reportName\":\"资产负债表\","
                + "\"fiscal\":2093,\"ver\":0,\"dispOrder\":1,\"userCode\":\"cfgjt-u\",\"userName\":\"配置员\",\"isEnable\":1},"
                + "{\"id\":\"cfgjt-2\",\"reportId\":\"cfgjt-rpt-2\",\"reportCode\":\"CFGJT_cbb_cp\",\"reportName\":\"成本表\","
                + "\"fiscal\":2093,\"ver\":0,\"dispOrder\":2,\"userCode\":\"cfgjt-u\",\"userName\":\"配置员\",\"isEnable\":1}]"));
        assertThat(saved.path("success").asBoolean()).isTrue();

        // The system name is Chinese text, so it is URL-encoded before it goes into the query
        // string.
        String system = URLEncoder.encode("新政府会计制度", StandardCharsets.UTF_8);
        JsonNode found = call(request("/fr/report/config/select?fiscal=2093&systemName=" + system).GET());
        assertThat(found.path("success").asBoolean()).isTrue();
        // Only the balance-sheet configuration is returned for this system, not the cost table.
        assertThat(found.path("data").findValuesAsText("reportId")).containsExactly("cfgjt-rpt-1");
        // Saved at ver 0, the configuration reads back at ver 1. Its modifier is the saving
        // userCode.
        assertThat(found.path("data").get(0).path("ver").asInt()).isEqualTo(1);
        assertThat(found.path("data").get(0).path("modifier").asText()).isEqualTo("cfgjt-u");

        JsonNode systems = call(request("/fr/report/config/system?fiscal=2093").GET());
        assertThat(systems.path("success").asBoolean()).isTrue();
        // Only the response shape is checked: a successful call with an array.
        assertThat(systems.path("data").isArray()).isTrue();
    }
}
