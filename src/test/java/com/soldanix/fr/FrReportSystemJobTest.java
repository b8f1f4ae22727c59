/*
 * Tests the report system data: a system is linked to several units and reports, then read back by
 * fiscal and fiscal division as an object keyed by unit code.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 体系数据: 保存单位、体系、报表关系后, 按年度和财政区划查出各单位的体系
 */
class FrReportSystemJobTest extends ProgramTestBase {

    @Test
    void agencySystemLinksAreSavedAndQueried() throws Exception {
        JsonNode saved = call(postJson("/fr/report/system/save/data", "{\"systemId\":\"sysjt-1\",\"fiscal\":2094,"
                + "\"admCode\":\"SYSJT\",\"mofDivCode\":\"SYSJT-DIV\",\"agyCodes\":[\"SYSJT01\",\"SYSJT02\"],"
                + "\"reportIdList\":[\"sysjt-rpt-1\",\"sysjt-rpt-2\"],\"creator\":\"sysjt-u\",\"creatorName\":\"体系员\"}"));
        // The save result carries its own success flag inside data.
        assertThat(saved.path("data").path("success").asBoolean()).isTrue();

        JsonNode found = call(postJson("/fr/report/system/query/data", "{\"fiscal\":2094,\"mofDivCode\":\"SYSJT-DIV\"}"));
        assertThat(found.path("success").asBoolean()).isTrue();
        // Both units come back, each as a key in data, linked to the same system.
        assertThat(found.path("data").size()).isEqualTo(2);
        assertThat(found.path("data").path("SYSJT01").path("systemId").asText()).isEqualTo("sysjt-1");
        assertThat(found.path("data").path("SYSJT02").path("systemId").asText()).isEqualTo("sysjt-1");

        // A save without units or report ids is refused with success false inside data.
        JsonNode rejected = call(postJson("/fr/report/system/save/data", "{\"systemId\":\"sysjt-1\",\"fiscal\":2094}"));
        assertThat(rejected.path("data").path("success").asBoolean()).isFalse();
    }
}
