package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 日记账图形: 现金、银行、零余额与其他资金四项合计; 没有账表类型被拒
 */
class DailyJournalChartJobTest extends ProgramTestBase {

    private static final String AGY = "DCJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void chartGivesTheFourTotals() throws Exception {
        LedgerVouchers.save(jdbc, AGY, 2031);
        LedgerVouchers.accounts(jdbc, AGY, 2031);
        String head = "{\"fiscal\":\"2031\",\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"creator\":\"dcjob\",";
        String content = "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"isIncludeUnpost\":\"1\"}}";

        JsonNode res = call(postJson("/gal/rpt/chart/list", head + "\"rptType\":\"GAL_RPT_BAL\"," + content));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        for (String key : new String[] {"cashTotalAmt", "bankTotalAmt", "zeroTotalAmt", "otherTotalAmt"}) {
            assertThat(res.path("data").path(key).isMissingNode()).as(key).isFalse();
        }

        JsonNode noType = call(postJson("/gal/rpt/chart/list", head + content));
        assertThat(noType.path("success").asBoolean()).isFalse();
    }
}
