/*
 * Queries the balance for the month of a voucher date. It uses the two March vouchers from save
 * and accounts, and the row lookup of GalReportDataJobTest.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 凭证查询科目余额: 取凭证日期所在月的余额, 当月有发生额, 下月为期初; 凭证日期不完整被拒
 */
class GalVouReportDataJobTest extends ProgramTestBase {

    private static final String AGY = "VRJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void balanceOfTheVoucherMonth() throws Exception {
        LedgerVouchers.save(jdbc, AGY, 2031);
        LedgerVouchers.accounts(jdbc, AGY, 2031);

        // March holds both vouchers, so 1002 has a period debit of 100 and an end debit of 100 -
        // 30 = 70.
        JsonNode march = GalReportDataJobTest.row(call(postJson("/gal/rpt/getBal", body("2031-03-05"))), "1002");
        assertThat(march.path("cDrAmt").asText()).isEqualTo("100.00");
        assertThat(march.path("endDrAmt").asText()).isEqualTo("70.00");
        // April has no entries, so the March end of 70 becomes the opening debit and the period
        // debit is null.
        JsonNode april = GalReportDataJobTest.row(call(postJson("/gal/rpt/getBal", body("2031-04-05"))), "1002");
        assertThat(april.path("begDrAmt").asText()).isEqualTo("70.00");
        assertThat(april.path("cDrAmt").isNull()).isTrue();

        // A date that gives only the year is expected to be refused with a generic error message.
        assertThat(call(postJson("/gal/rpt/getBal", body("2031"))).path("msg").asText()).isEqualTo("系统异常");
    }

    /**
     * Builds the request using only a voucher date for the period, with unposted vouchers included
     * and one ACO column item.
     */
    private static String body(String vouDate) {
        return "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"creator\":\"vrjob\",\"schmContent\":{\"vouDate\":\""
                + vouDate + "\",\"isIncludeUnpost\":\"1\",\"qryItems\":[{\"itemType\":\"ACO\",\"itemPos\":\"column\",\"isShowItem\":1,\"isColumn\":1}]}}";
    }
}
