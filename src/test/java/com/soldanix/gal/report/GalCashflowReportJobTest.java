/*
 * Checks the cash flow statement, fetched by GET with a query string, and the cash flow detail
 * list, posted as JSON. Both run against vouchers and breakdowns written directly by
 * LedgerVouchers. The first test expects inflow item 010101 at 100, two details with unposted
 * vouchers and one without, and a refusal for an unknown report type. The second adds a formula
 * item 0103 whose TOTAL_FUNCTION multiplies 010101 by itself, then checks its value and the net
 * line.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 现金流量表与现金流量明细: 按项目汇总凭证的现金流量分解, 明细按凭证列出; 不含未记账时只有已记账凭证; 未知账表类型被拒
 */
class GalCashflowReportJobTest extends ProgramTestBase {

    private static final String AGY = "CFJOB-AGY";
    /**
     * QO is a query string. The second test swaps in its own agency by replacing AGY, which
     * appears only in agyCode.
     */
    private static final String QO = "fiscal=2031&agyCode=" + AGY + "&acbCode=ACB1&userCode=cfjob&userName=cf&periodType=M"
            + "&vouDateFrom=2031-01-01&vouDateTo=2031-12-31";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void statementAndDetailSumTheVoucherCashflows() throws Exception {
        LedgerVouchers.save(jdbc, AGY, 2031);
        // cashflows adds breakdowns for the vouchers saved just before. The amounts asserted
        // below, 100 in and 30 out, come from them.
        LedgerVouchers.cashflows(jdbc, AGY, 2031);

        JsonNode rows = call(request("/gal/cashflow/rpt/GAL_RPT_CFSTATEMENT?" + QO + "&isIncludeUnpost=1").GET());
        assertThat(rows.path("success").asBoolean()).as(rows.toString()).isTrue();
        // inflow keeps the last row coded 010101 and stays null if there is none, which the next
        // assertion reports.
        JsonNode inflow = null;
        for (JsonNode row : rows.path("data")) {
            if ("010101".equals(row.path("cashflowCode").asText())) {
                inflow = row;
            }
        }
        assertThat(inflow).isNotNull();
        assertThat(inflow.path("currAmt").asDouble()).isEqualTo(100.0);

        String cond = "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"userCode\":\"cfjob\",\"userName\":\"cf\","
                + "\"pageIndex\":1,\"pageSize\":10,\"vouDateFrom\":\"2031-01-01\",\"vouDateTo\":\"2031-12-31\",\"isIncludeUnpost\":";
        JsonNode all = call(postJson("/gal/cashflow/detail/pageList", cond + "1}"));
        // With unposted vouchers there are two detail rows, and the second is the 30 outflow with
        // cfFlowDir -1.
        assertThat(all.path("data").path("total").asInt()).as(all.toString()).isEqualTo(2);
        assertThat(all.path("data").path("result").get(1).path("cfAmt").asDouble()).isEqualTo(30.0);
        assertThat(all.path("data").path("result").get(1).path("cfFlowDir").asInt()).isEqualTo(-1);
        // Without unposted vouchers only the posted voucher 0001 remains.
        JsonNode posted = call(postJson("/gal/cashflow/detail/pageList", cond + "0}"));
        assertThat(posted.path("data").path("total").asInt()).isEqualTo(1);
        assertThat(posted.path("data").path("result").get(0).path("vouNo").asText()).isEqualTo("0001");

        // An unknown report type in the path is refused with the report-type message.
        JsonNode wrong = call(request("/gal/cashflow/rpt/GAL_RPT_NONE?" + QO).GET());
        assertThat(wrong.path("msg").asText()).isEqualTo("现金流量账表类型参数错误");
    }

    @Test
    void formulaItemIsComputedAndAddedToTheNetOnce() throws Exception {
        String agy = "CFJOB-FN";
        LedgerVouchers.save(jdbc, agy, 2031);
        LedgerVouchers.cashflows(jdbc, agy, 2031);
        // Formula item 0103 sits under parent 01 and computes 010101*010101. With 010101 at 100
        // that gives 100 × 100 = 10000.
        jdbc.update("insert into MAD_CASHFLOW (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, MAD_CODE, MAD_NAME, PARENT_CODE, LEVEL_NO,"
                + " IS_LEAF, IS_ENABLED, IS_DELETED, FLOW_DIR, TOTAL_FUNCTION, TOTAL_FUNCTION_SHOW) values (?, 2031, ?, 'ACB1', 'ACS1',"
                + " '0103', '公式项目', '01', 2, 1, 1, 0, 1, '010101*010101', '010101*010101')", agy + "-CF0103", agy);

        JsonNode rows = call(request("/gal/cashflow/rpt/GAL_RPT_CFSTATEMENT?" + QO.replace(AGY, agy) + "&isIncludeUnpost=1").GET());
        assertThat(rows.path("success").asBoolean()).as(rows.toString()).isTrue();
        Map<String, Double> amts = new HashMap<>();
        for (JsonNode row : rows.path("data")) {
            // Rows with a null cashflowCode, such as the net line, are keyed by their name
            // instead.
            amts.put(row.path("cashflowCode").isNull() ? row.path("cashflowName").asText() : row.path("cashflowCode").asText(),
                    row.path("currAmt").asDouble());
        }
        // The net of 10100 is 0103's 10000 plus 100. Adding 0103 a second time would push it above
        // 20000.
        assertThat(amts).containsEntry("0103", 10000.0).containsEntry("业务活动产生的现金流量净额", 10100.0);
    }
}
