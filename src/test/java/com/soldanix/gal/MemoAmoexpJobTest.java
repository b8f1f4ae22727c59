/*
 * Runs a prepaid-expense amortization plan through save, list, page list and remove, on an agency
 * code that is random for each run. The saved plan spreads 100.00 over three periods from 2026-11.
 * The list returns the plan with one detail for each period and with its account scheme.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * 待摊费用备查簿: 登记(按期摊销), 列表带出摊销明细和方案, 删除后列表不再有
 */
class MemoAmoexpJobTest extends ProgramTestBase {

    @Test
    void planIsSavedListedAndRemoved() throws Exception {
        // The random 8-character UUID prefix keeps this agency unique, so each list below sees
        // only this plan.
        String agy = "AMO" + UUID.randomUUID().toString().substring(0, 8);
        JsonNode saved = call(postJson("/gal/memo/amoexp/save", "{\"agyCode\":\"" + agy + "\",\"acbCode\":\"AMOACB\","
                + "\"preFiscal\":2026,\"prePerd\":3,\"beginPerd\":\"2026-11\",\"amortizMode\":\"PERD_AMORTIZE\","
                + "\"totalAmortizPerds\":3,\"preStadAmt\":100.00,\"bussDate\":\"2026-03-15\","
                + "\"amoexpSchemes\":[{\"acoCode\":\"5001\",\"acoName\":\"expense\",\"stadAmt\":100.00}]}"));
        assertThat(saved.path("code").asText()).isEqualTo("200");
        String planId = saved.path("data").path("planId").asText();
        assertThat(planId).isNotEmpty();

        JsonNode list = call(postJson("/gal/memo/amoexp/list", "{\"agyCode\":\"" + agy + "\",\"acbCode\":\"AMOACB\"}"));
        assertThat(list.path("code").asText()).isEqualTo("200");
        assertThat(list.path("data")).hasSize(1);
        JsonNode plan = list.path("data").get(0);
        assertThat(plan.path("planId").asText()).isEqualTo(planId);
        assertThat(plan.path("beginPerd").asText()).isEqualTo("2026-11");
        // Compares by value, so the scale of the returned decimal does not matter.
        assertThat(plan.path("toAmoAmt").decimalValue()).isEqualByComparingTo("100");
        JsonNode details = plan.path("amoexpPlanDetails");
        assertThat(details).hasSize(3);
        assertThat(details.get(0).path("formatPerd").asText()).isEqualTo("2026-11");
        // Three periods from 2026-11 run 2026-11, 2026-12 and 2027-01, so the third crosses into
        // the next year.
        assertThat(details.get(2).path("formatPerd").asText()).isEqualTo("2027-01");
        // Splitting 100.00 over three periods leaves 33.34 on the third detail.
        assertThat(details.get(2).path("amortizStadAmt").decimalValue()).isEqualByComparingTo("33.34");
        assertThat(plan.path("amoexpSchemes")).hasSize(1);
        assertThat(plan.path("amoexpSchemes").get(0).path("acoCode").asText()).isEqualTo("5001");

        // The page query filters by agency only, and its total counts this single plan.
        JsonNode page = call(postJson("/gal/memo/amoexp/pageList", "{\"agyCode\":\"" + agy + "\",\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(page.path("data").path("total").asLong()).isEqualTo(1L);

        // The body is a bare JSON array of plan ids.
        JsonNode removed = call(postJson("/gal/memo/amoexp/removeByIds", "[\"" + planId + "\"]"));
        assertThat(removed.path("code").asText()).isEqualTo("200");
        // Filters by agency alone, so an empty result means the plan is gone, not just hidden by
        // the book filter.
        JsonNode after = call(postJson("/gal/memo/amoexp/list", "{\"agyCode\":\"" + agy + "\"}"));
        assertThat(after.path("data")).isEmpty();
    }
}
