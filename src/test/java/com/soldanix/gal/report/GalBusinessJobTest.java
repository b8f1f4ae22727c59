/*
 * Checks the business monitor query for an agency whose ledger vouchers are written directly for
 * fiscal 2031. The agency summary and the book summary must show the expected counts. The same
 * agency queried for fiscal 2030 has no summary rows.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 业务监控: 单位的凭证数 (含未记账)、人均制单数与账套信息; 账套未全部结账、无结转凭证时结账状态为"否"
 */
class GalBusinessJobTest extends ProgramTestBase {

    private static final String AGY = "BIZJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void vouchersAndBooksOfTheAgencyAreCounted() throws Exception {
        LedgerVouchers.save(jdbc, AGY, 2031);

        JsonNode res = call(postJson("/gal/rpt/monitor/get", "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\"}"));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        JsonNode agy = res.path("data").path("returnAco").get(0);
        assertThat(agy.path("agyCode").asText()).isEqualTo(AGY);
        // vouSum 2 counts both vouchers, the unposted one included, and inputorAgy is 2 as well.
        assertThat(agy.path("vouSum").asInt()).isEqualTo(2);
        assertThat(agy.path("inputorAgy").asInt()).isEqualTo(2);
        // account reads 0.0% and status reads 否, because the book is not fully closed and has no
        // carry-forward voucher.
        assertThat(agy.path("account").asText()).isEqualTo("0.0%");
        JsonNode book = res.path("data").path("returnAgy").get(0);
        assertThat(book.path("acbName").asText()).isEqualTo("账表账套");
        assertThat(book.path("finance").asText()).isEqualTo("主管");
        assertThat(book.path("status").asText()).isEqualTo("否");

        // Fiscal 2030 has no vouchers for this agency, so returnAco is empty.
        JsonNode other = call(postJson("/gal/rpt/monitor/get", "{\"fiscal\":2030,\"agyCode\":\"" + AGY + "\"}"));
        assertThat(other.path("data").path("returnAco")).isEmpty();
    }
}
