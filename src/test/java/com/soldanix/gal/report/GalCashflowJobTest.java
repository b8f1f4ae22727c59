/*
 * Covers the cash flow analysis endpoints. The first test sets IF_CASHFLOW_ENABLED to 0 and
 * expects the list to be refused. It then turns the option on, saves the ledger and analyses each
 * voucher so it is marked as a cash flow voucher. It checks the list, one voucher's inflow and
 * outflow totals, and auto assignment. The second test seeds one cash flow item and one mapping
 * for account 1002, requests the first voucher's breakdown twice with autoAnaly 1, and expects one
 * stored row.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 现金流量分析: 账套未启用现金流量时被拒; 经账套核算规则启用后保存的两张涉及现金的凭证都列出, 单张凭证的流入流出各 10000, 自动分配成功
 */
class GalCashflowJobTest extends SavedLedgerTestBase {

    private static final String AGY = "CFA-AGY";

    @Test
    void cashVouchersAreListedAndAnalysed() throws Exception {
        // option ends inside optValue, so each call appends 0 or 1. Both calls use the same optId,
        // so the second rewrites the first.
        String option = "{\"optId\":\"CFA-CF\",\"sysId\":\"GAL\"," + scope(AGY, 2045) + ",\"optCode\":\"IF_CASHFLOW_ENABLED\","
                + "\"optName\":\"是否启用现金流量\",\"groupName\":\"ACCOUNT_RULES\",\"optValue\":\"";
        call(postJson("/mad/paOption/superAccountRule/insertOrUpdate", option + "0\"}"));
        // list0 is left open so the voucher query can append vouId.
        String list0 = "{" + scope(AGY, 2045) + ",\"userCode\":\"u1\",\"userName\":\"u\",\"pageIndex\":1,\"pageSize\":10";

        // With the option at 0 the list reports that cash flow is not enabled for the book.
        JsonNode disabled = call(postJson("/gal/cashflow/analy/pageList", list0 + "}"));
        assertThat(disabled.path("msg").asText()).contains("账套并未启用现金流量处理");

        assertThat(call(postJson("/mad/paOption/superAccountRule/insertOrUpdate", option + "1\"}")).path("success").asBoolean()).isTrue();
        // The ledger is saved only after the option is turned on.
        List<String> ids = saveLedger(AGY, 2045);
        // 凭证分析标出现金流量凭证, 列表只取这些
        for (String id : ids) {
            assertThat(call(postJson("/gal/voucher/analy", "{\"vouId\":\"" + id + "\"}")).path("success").asBoolean()).isTrue();
        }
        JsonNode list = call(postJson("/gal/cashflow/analy/pageList", list0 + "}"));
        assertThat(list.path("success").asBoolean()).as(list.toString()).isTrue();
        // total is 2 because both saved vouchers involve cash.
        assertThat(list.path("data").path("total").asInt()).isEqualTo(2);

        String qo = list0 + ",\"vouId\":\"" + ids.get(0) + "\"}";
        JsonNode vou = call(postJson("/gal/cashflow/analy/vouCashflow/get", qo));
        // The first voucher's inflow and outflow totals are each 10000.
        assertThat(vou.path("data").path("totalInAmt").asDouble()).isEqualTo(10000.0);
        assertThat(vou.path("data").path("totalOutAmt").asDouble()).isEqualTo(10000.0);
        assertThat(call(postJson("/gal/cashflow/analy/autoAssign", qo)).path("msg").asText()).isEqualTo("自动分配成功");
    }

    @Test
    void reanalysingAVoucherKeepsOneBreakdown() throws Exception {
        String agy = "CFR-AGY";
        call(postJson("/mad/paOption/superAccountRule/insertOrUpdate", "{\"optId\":\"CFR-CF\",\"sysId\":\"GAL\"," + scope(agy, 2045)
                + ",\"optCode\":\"IF_CASHFLOW_ENABLED\",\"optName\":\"是否启用现金流量\",\"groupName\":\"ACCOUNT_RULES\",\"optValue\":\"1\"}"));
        String vouId = saveLedger(agy, 2045).get(0);
        // Clears items, mappings and breakdowns after the save, so only the rows inserted below
        // drive the auto analysis.
        for (String table : new String[] {"MAD_CASHFLOW", "MAD_CASHFLOW_ACO", "GAL_VOU_CASHFLOW"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ?", agy);
        }
        // Book code CFR-AGYB follows the agency-plus-B pattern used for acbCode in
        // AcarecoTestBase.
        jdbc.update("insert into MAD_CASHFLOW (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, MAD_CODE, MAD_NAME, LEVEL_NO, IS_LEAF, IS_ENABLED,"
                + " IS_DELETED, FLOW_DIR, MOF_DIV_CODE) values ('CFR-CF1', 2045, ?, 'CFR-AGYB', '010201', '购买商品支付的现金', 3, 1, 1, 0, -1, 'CFR')", agy);
        // Maps credit-side (DR_CR -1) lines on account 1002 to item 010201.
        jdbc.update("insert into MAD_CASHFLOW_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, ACO_CODE, CASHFLOW_CODE, CASHFLOW_NAME, DR_CR, SEQ,"
                + " MOF_DIV_CODE) values ('CFR-CA1', 2045, ?, 'CFR-AGYB', '1002', '010201', '购买商品支付的现金', -1, 1, 'CFR')", agy);

        String qo = "{" + scope(agy, 2045) + ",\"userCode\":\"u1\",\"userName\":\"u\",\"vouId\":\"" + vouId + "\",\"autoAnaly\":\"1\"}";
        // The two get calls are identical. The count below must stay 1, so analysing again
        // replaces the earlier breakdown.
        for (int i = 0; i < 2; i++) {
            JsonNode vou = call(postJson("/gal/cashflow/analy/vouCashflow/get", qo));
            assertThat(vou.path("success").asBoolean()).as(vou.toString()).isTrue();
        }
        assertThat(jdbc.queryForObject("select count(1) from GAL_VOU_CASHFLOW where VOU_ID = ?", Integer.class, vouId)).isEqualTo(1);
    }
}
