/*
 * Reads the division list, the element types that can be initialized, and the init status for
 * division DVJT in fiscal 2187, then checks the fixed default division and the first type.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 财政区划: 区划列表(末尾附默认区划 87)、可初始化的要素类别
 */
class DivisionJobTest extends ProgramTestBase {

    @Test
    void divisionsAndRuleTypesAreListed() throws Exception {
        JsonNode divisions = call(request("/mad/admdivisions"));
        assertThat(divisions.path("success").asBoolean()).as(divisions.toString()).isTrue();
        // The default division 87 is expected as the last entry, so the check reads the element at
        // index size minus one.
        JsonNode last = divisions.path("data").get(divisions.path("data").size() - 1);
        assertThat(last.path("mofDivCode").asText()).isEqualTo("87");

        JsonNode types = call(request("/mad/admdivisions/ruletype"));
        assertThat(types.path("data").get(0).path("eleCode").asText()).as(types.toString()).isEqualTo("EXP_FUNC");

        JsonNode status = call(request("/mad/admdivisions/initstatus?queryAdmCode=DVJT&fiscal=2187"));
        assertThat(status.path("success").asBoolean()).as(status.toString()).isTrue();
        // findValuesAsText gathers every isInit value under data. containsOnly("0") therefore
        // means no type is initialized yet for DVJT in 2187.
        assertThat(status.path("data").findValuesAsText("isInit")).containsOnly("0");
        assertThat(status.path("data").get(0).path("eleCode").asText()).isEqualTo("EXP_FUNC");
    }
}
