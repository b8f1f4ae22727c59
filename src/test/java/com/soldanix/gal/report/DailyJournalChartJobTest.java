/*
 * Checks the journal chart endpoint against a ledger saved over REST. A request with report type
 * GAL_RPT_BAL must return the cash, bank, zero-balance and other totals. The same request without
 * rptType must fail.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 日记账图形: 保存的两张凭证 (含未记账) 的现金、银行、零余额与其他资金四项合计 (万元); 没有账表类型被拒
 */
class DailyJournalChartJobTest extends SavedLedgerTestBase {

    private static final String AGY = "DCJOB-AGY";

    @Test
    void chartGivesTheFourTotals() throws Exception {
        saveLedger(AGY, 2031);
        // scope renders fiscal as a number, and the replace turns it into the string "2031" this
        // request carries. head is left open so each call appends its own fields.
        String head = "{" + scope(AGY, 2031).replace("\"fiscal\":2031", "\"fiscal\":\"2031\"") + ",\"creator\":\"dcjob\",";
        // Periods 1 to 12 with isIncludeUnpost 1 bring the unposted voucher into the totals.
        String content = "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"isIncludeUnpost\":\"1\",\"isGradsum\":\"1\"}}";

        JsonNode res = call(postJson("/gal/rpt/chart/list", head + "\"rptType\":\"GAL_RPT_BAL\"," + content));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        // Totals are in units of ten thousand and come back as two-decimal strings, so they are
        // compared as text.
        assertThat(res.path("data").path("cashTotalAmt").asText()).isEqualTo("1.00");
        assertThat(res.path("data").path("bankTotalAmt").asText()).isEqualTo("-1.70");
        assertThat(res.path("data").path("zeroTotalAmt").asText()).isEqualTo("0.00");
        assertThat(res.path("data").path("otherTotalAmt").asText()).isEqualTo("0.00");

        // This is the same head and content with rptType left out, and the request is expected to
        // report failure.
        JsonNode noType = call(postJson("/gal/rpt/chart/list", head + content));
        assertThat(noType.path("success").asBoolean()).isFalse();
    }
}
