package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账表数据: 余额表按科目汇总两张凭证 (含未记账), 不含未记账时只读记账余额 (未记账过, 无金额); 明细账无起始日期被拒
 */
class GalReportDataJobTest extends ProgramTestBase {

    private static final String AGY = "RDJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void balanceSumsTheVouchersByAccount() throws Exception {
        LedgerVouchers.save(jdbc, AGY, 2031);
        LedgerVouchers.accounts(jdbc, AGY, 2031);

        JsonNode all = call(postJson("/gal/rpt/list", condition("GAL_RPT_BAL", "1")));
        assertThat(all.path("success").asBoolean()).as(all.toString()).isTrue();
        JsonNode bank = row(all, "1002");
        assertThat(bank.path("cDrAmt").asText()).isEqualTo("100.00");
        assertThat(bank.path("cCrAmt").asText()).isEqualTo("30.00");
        assertThat(bank.path("endDrAmt").asText()).isEqualTo("70.00");
        assertThat(row(all, "5001").path("cDrAmt").asText()).isEqualTo("30.00");

        JsonNode posted = call(postJson("/gal/rpt/list", condition("GAL_RPT_BAL", "0")));
        assertThat(posted.path("success").asBoolean()).isTrue();
        assertThat(row(posted, "1002").path("cDrAmt").isNull()).isTrue();

        JsonNode noDate = call(postJson("/gal/rpt/list", condition("GAL_RPT_JOURNAL", "1")));
        assertThat(noDate.path("success").asBoolean()).isFalse();
        assertThat(noDate.path("msg").asText()).isEqualTo("科目账-明细账参数错误：起始日期为空");
    }

    static String condition(String rptType, String unpost) {
        return "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"creator\":\"rdjob\",\"rptType\":\"" + rptType + "\","
                + "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"isIncludeUnpost\":\"" + unpost + "\","
                + "\"qryItems\":[{\"itemType\":\"ACO\",\"itemPos\":\"column\",\"isShowItem\":1,\"itemLevel\":1,\"isColumn\":1}]}}";
    }

    static JsonNode row(JsonNode res, String aco) {
        for (JsonNode row : res.path("data").path("tableData")) {
            if (aco.equals(row.path("acoCode").asText()) && row.path("rowType").asInt() == 1) {
                return row;
            }
        }
        return null;
    }
}
