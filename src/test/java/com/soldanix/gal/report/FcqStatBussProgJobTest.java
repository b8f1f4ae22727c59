/*
 * Checks the business progress query for one agency after the ledger vouchers are written
 * directly. The result is one row for book ACB1 followed by a total row. Filtering on
 * voucherStatus 0 drops the book because it has vouchers.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 集中查询-业务进度: 每个账套的期初录入/确认状态与各月凭证数 (未作废的凭证, 含未记账), 末行合计; 按"未制单"过滤时有凭证的账套不列出
 */
class FcqStatBussProgJobTest extends ProgramTestBase {

    private static final String AGY = "SBPJOB-AGY";

    /**
     * jdbc is handed to LedgerVouchers.save to write the fixture vouchers.
     */
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void monthlyVoucherCountsPerBookWithTotalRow() throws Exception {
        LedgerVouchers.save(jdbc, AGY, 2031);

        JsonNode res = call(postJson("/gal/rpt/fcq/statbussprog/get", "{\"fiscal\":2031,\"agyCodeList\":[\"" + AGY + "\"]}"));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        JsonNode rows = res.path("data");
        // There are two rows: book ACB1, then the trailing total row whose agyCode is 合计.
        assertThat(rows).hasSize(2);
        JsonNode book = rows.get(0);
        assertThat(book.path("acbCode").asText()).isEqualTo("ACB1");
        // Both vouchers fall in March, so the March count is 2 and April stays 0.
        assertThat(book.path("voucherMarCount").asInt()).isEqualTo(2);
        assertThat(book.path("voucherAprCount").asInt()).isZero();
        // The fixture writes no opening balances, so the input flag reads 否.
        assertThat(book.path("initBalIsInput").asText()).isEqualTo("否");
        assertThat(rows.get(1).path("agyCode").asText()).isEqualTo("合计");

        // voucherStatus 0 asks for books without vouchers. ACB1 has two, so data is empty.
        JsonNode unmade = call(postJson("/gal/rpt/fcq/statbussprog/get", "{\"fiscal\":2031,\"agyCodeList\":[\"" + AGY
                + "\"],\"voucherStatus\":\"0\"}"));
        assertThat(unmade.path("data")).isEmpty();
    }
}
