/*
 * Calls the pre-query endpoint that returns the dimension values having entries. It is called
 * first with an account item, then with a period item, and finally without any scheme content. The
 * data comes from save and accounts for one agency in fiscal 2031.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账表预查询: 列出凭证上有发生的科目, 只按期间时列出有发生的期间; 没有方案内容被拒
 */
class GalReportPreQueryJobTest extends ProgramTestBase {

    private static final String AGY = "PQJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void listsTheAccountsWithEntries() throws Exception {
        LedgerVouchers.save(jdbc, AGY, 2031);
        LedgerVouchers.accounts(jdbc, AGY, 2031);
        String head = "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"creator\":\"pqjob\",\"rptType\":\"GAL_RPT_BAL\"";

        JsonNode res = call(postJson("/gal/rpt/preQuery/occMadDataList", head + ",\"schmContent\":{\"startFisperd\":\"1\","
                + "\"endFisperd\":\"12\",\"isIncludeUnpost\":\"1\",\"qryItems\":[{\"itemType\":\"ACO\",\"itemPos\":\"column\",\"isShowItem\":1,\"isColumn\":1}]}}"));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        // All three accounts appear because each one sits on one of the two voucher lines. Both
        // vouchers count because the unposted flag is 1.
        assertThat(res.path("data").path("rowMadData").findValuesAsText("acoCode")).containsExactly("1002", "4001", "5001");

        JsonNode perd = call(postJson("/gal/rpt/preQuery/occMadDataList", head + ",\"schmContent\":{\"startFisperd\":\"1\","
                + "\"endFisperd\":\"12\",\"isIncludeUnpost\":\"1\",\"qryItems\":[{\"itemType\":\"PERD\",\"itemPos\":\"column\",\"isShowItem\":1,\"isColumn\":1}]}}"));
        // Only period 3 is expected, since save writes every voucher and every line with PERD 3.
        assertThat(perd.path("data").path("rowMadData").findValuesAsText("perdCode")).as(perd.toString()).containsExactly("3");

        // The request stops after rptType, so schmContent is absent. The reply must fail and still
        // carry an empty rowMadData.
        JsonNode none = call(postJson("/gal/rpt/preQuery/occMadDataList", head + "}"));
        assertThat(none.path("success").asBoolean()).isFalse();
        assertThat(none.path("data").path("rowMadData")).isEmpty();
    }
}
