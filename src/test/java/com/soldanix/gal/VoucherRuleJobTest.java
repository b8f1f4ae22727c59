/*
 * Calls isAllowAccounting for a new agency before the FORBID_VOU_BEF_LAST_CLOSED option is saved,
 * while it is set, and after it is deleted. Refusals still return code 200, with the outcome given
 * in data.isAllow and data.info.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 凭证业务规则: 选项 FORBID_VOU_BEF_LAST_CLOSED 开启后, 上期未结账(期间不存在时自动建为开启)不允许做本期凭证;
 * 1期不判断; 参数不全时判为非法; 删除选项后允许
 */
class VoucherRuleJobTest extends ProgramTestBase {

    private JsonNode rule(String query) throws Exception {
        return call(request("/gal/voucher/rule/isAllowAccounting?" + query).GET());
    }

    @Test
    void accountingIsForbiddenWhileLastPeriodIsOpen() throws Exception {
        String run = Long.toString(System.nanoTime());
        String agy = "VR" + run;
        // Carries every parameter the rule needs; the invalid query below drops userCode and
        // userName.
        String query = "fiscal=2026&agyCode=" + agy + "&acbCode=VRACB&userCode=u1&userName=n1";

        // Without the option, period 3 is allowed even though no earlier period is closed.
        JsonNode free = rule(query + "&perd=3");
        assertThat(free.path("code").asText()).isEqualTo("200");
        assertThat(free.path("data").path("isAllow").asBoolean()).isTrue();

        JsonNode saved = call(postJson("/mad/paOption/superAccountRule/insertOrUpdate", "{\"optId\":\"VR-" + run + "\","
                + "\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"acbCode\":\"VRACB\","
                + "\"optCode\":\"FORBID_VOU_BEF_LAST_CLOSED\",\"optValue\":\"1\"}"));
        assertThat(saved.path("code").asText()).isEqualTo("200");

        JsonNode forbidden = rule(query + "&perd=3");
        assertThat(forbidden.path("code").asText()).isEqualTo("200");
        assertThat(forbidden.path("data").path("isAllow").asBoolean()).isFalse();
        // The new agency has no closed period 2, so period 3 is refused.
        assertThat(forbidden.path("data").path("info").asText()).startsWith("上期未结账");

        // Period 1 has no earlier period, so it is allowed while the option is on.
        assertThat(rule(query + "&perd=1").path("data").path("isAllow").asBoolean()).isTrue();
        JsonNode invalid = rule("fiscal=2026&agyCode=" + agy + "&acbCode=VRACB&perd=3");
        assertThat(invalid.path("data").path("isAllow").asBoolean()).isFalse();
        assertThat(invalid.path("data").path("info").asText()).startsWith("请求参数非法");

        call(postJson("/mad/paOption/superAccountRule/delete", "{\"optId\":\"VR-" + run + "\"}"));
        // After the option is deleted, the same query is allowed again.
        assertThat(rule(query + "&perd=3").path("data").path("isAllow").asBoolean()).isTrue();
    }
}
