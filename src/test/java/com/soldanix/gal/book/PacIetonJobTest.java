/*
 * Tests preparing and generating the income/expense carry-forward. The first test checks which
 * voucher type prepare offers before and after plan rows exist. The second uses a ledger saved
 * through SavedLedgerTestBase: it switches the rule's period type, generates a voucher from
 * prepare's own output and checks that the saved plan drives the next period's voucher type and
 * in-account. The third checks a last-year rule. Rules and plans are inserted directly with jdbc,
 * after deleting the agency's old rows, so each test controls exactly which rules prepare sees.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.soldanix.gal.report.SavedLedgerTestBase;

import org.junit.jupiter.api.Test;

/**
 * 收入费用结转准备: 没有结转方案时凭证类型为 JZ, 保存过方案后沿用方案的凭证类型, 缺业务日期被拒;
 * 经程序保存的 3 月费用 7000 在 4 月按年初至本期与本期规则都结转 7000, 生成的凭证存下方案, 下次准备沿用其凭证类型;
 * 上年规则取上一年度的费用
 */
class PacIetonJobTest extends SavedLedgerTestBase {

    private static final String AGY = "PIEJOB-AGY";
    private static final String QS = "fiscal=2031&perd=3&agyCode=" + AGY + "&acbCode=ACB1&acsCode=ACS1&acaCode=1&userCode=piejob&userName=pie"
            + "&pacTypeCode=PAC_IETON&occTimeType=month";

    @Test
    void prepareOffersTheSavedVoucherType() throws Exception {
        // With no plan rows for the agency, prepare falls back to JZ.
        jdbc.update("delete from GAL_PAC_IETON_PLAN where AGY_CODE = ?", AGY);
        JsonNode first = prepare("&bussDate=2031-03-31");
        assertThat(first.path("vouTypeCode").asText()).isEqualTo("JZ");
        assertThat(first.path("vouDate").asText()).isEqualTo("2031-03-31");
        assertThat(first.path("bussModule").asText()).isEqualTo("PAC_IETON");

        // Two plan rows, for periods 2 and 3, both with type 02; because they agree, the test
        // shows that a saved type is reused but not which period's row wins.
        jdbc.update("insert into GAL_PAC_IETON_PLAN (PLAN_ID, AGY_CODE, ACB_CODE, FISCAL, PERD, VOU_TYPE_CODE, OUT_ACO_CODE) values"
                + " (?, ?, 'ACB1', 2031, 2, '02', '4001'), (?, ?, 'ACB1', 2031, 3, '02', '4002')", AGY + "-1", AGY, AGY + "-2", AGY);
        assertThat(prepare("&bussDate=2031-03-31").path("vouTypeCode").asText()).isEqualTo("02");

        // Without bussDate the prepare call must fail.
        JsonNode noDate = call(request("/gal/pac/ieton/prepare?" + QS).GET());
        assertThat(noDate.path("msg").asText()).isEqualTo("收入费用结转准备生成凭证失败");
    }

    /**
     * Asserts success and returns voucherPrepare; `more` carries extra query parameters such as
     * bussDate.
     */
    private JsonNode prepare(String more) throws Exception {
        JsonNode res = call(request("/gal/pac/ieton/prepare?" + QS + more).GET());
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        return res.path("data").path("voucherPrepare");
    }

    @Test
    void carryForwardTakesThePeriodAmountAndSavesItsPlan() throws Exception {
        String agy = "PIEGEN-1";
        saveLedger(agy, 2032);
        // Inserts element '3' with balance direction -1 for this account set before account 3001
        // is saved; 3001's spec ends in ':3'.
        jdbc.update("insert into MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR) values (?, 2032, '3', '净资产', ?, '1', -1)",
                agy + "E3", agy + "S");
        saveAco(agy, 2032, "3001:本期盈余:3", "");
        jdbc.update("delete from GAL_PAC_RULE where AGY_CODE = ?", agy);
        jdbc.update("delete from GAL_PAC_IETON_PLAN where AGY_CODE = ?", agy);
        for (String rule : new String[] {"O:out:5001", "I:in:3001"}) {
            String[] r = rule.split(":");
            jdbc.update("insert into GAL_PAC_RULE (RULE_ID, RULE_NAME, RULE_SEQ, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, ACA_CODE, PAC_TYPE_CODE,"
                    + " TRANS_DIR, ACO_CODE, IS_INCLUDED_LOWER, IS_INCLUDED_UNPOST, CALC_SOURCE, BAL_TYPE, CALC_RATIO, PERIOD_TYPE, MOF_DIV_CODE)"
                    + " values (?, '费用结转', ?, 2032, ?, ?, ?, '1', 'PAC_IETON', ?, ?, 1, 1, 'bal', 'END', 100, 'YTM', 'PIEGEN')",
                    agy + r[0], r[0].equals("O") ? 1 : 2, agy, agy + "B", agy + "S", r[1], r[2]);
        }
        String qs = "fiscal=2032&perd=4&agyCode=" + agy + "&acbCode=" + agy + "B&acsCode=" + agy + "S&acaCode=1&mofDivCode=PIEGEN"
                + "&userCode=u1&userName=u&pacTypeCode=PAC_IETON&occTimeType=month&bussDate=2032-04-30";
        JsonNode ytm = call(request("/gal/pac/ieton/prepare?" + qs).GET()).path("data");
        assertThat(ytm.path("outRuleList").get(0).path("endBalAmt").decimalValue()).isEqualByComparingTo("7000");
        // Updates every rule of the agency in place, so both rows switch period type together.
        jdbc.update("update GAL_PAC_RULE set PERIOD_TYPE = 'CURR' where AGY_CODE = ?", agy);
        JsonNode curr = call(request("/gal/pac/ieton/prepare?" + qs).GET()).path("data");
        assertThat(curr.path("outRuleList").get(0).path("endBalAmt").decimalValue()).isEqualByComparingTo("7000");
        // 截至上月: 5 月取 1-4 月的发生额, 3 月的费用只算一次
        jdbc.update("update GAL_PAC_RULE set PERIOD_TYPE = 'UULM' where AGY_CODE = ?", agy);
        // Moves the query to period 5 by replacing both perd=4 and the bussDate day 04-30.
        JsonNode uulm = call(request("/gal/pac/ieton/prepare?" + qs.replace("perd=4", "perd=5").replace("04-30", "05-31")).GET()).path("data");
        assertThat(uulm.path("outRuleList").get(0).path("endBalAmt").decimalValue()).isEqualByComparingTo("7000");
        // Restores CURR so the period-5 prepare calls below run under the current-period rule.
        jdbc.update("update GAL_PAC_RULE set PERIOD_TYPE = 'CURR' where AGY_CODE = ?", agy);

        // Builds the body as a tree so that prepare's voucherPrepare and outRuleList can be passed
        // back unchanged apart from the voucher type.
        ObjectNode generate = (ObjectNode) new ObjectMapper().readTree("{" + scope(agy, 2032) + ",\"perd\":4,\"pacTypeCode\":\"PAC_IETON\",\"userCode\":\"u1\",\"userName\":\"u\"}");
        // put changes curr's node in place and returns it; switching to FZ lets the next prepare
        // show that its type comes from the saved plan and not from the JZ default.
        generate.set("voucherPrepare", ((ObjectNode) curr.path("voucherPrepare")).put("vouTypeCode", "FZ"));
        generate.set("detailList", curr.path("outRuleList"));
        JsonNode made = call(postJson("/gal/pac/ieton/voucher/generate", generate.toString()));
        assertThat(made.path("success").asBoolean()).as(made.toString()).isTrue();
        // queryForObject also requires exactly one plan row for this agency; contains only checks
        // that 3001 appears in IN_ACO.
        assertThat(jdbc.queryForObject("select IN_ACO from GAL_PAC_IETON_PLAN where AGY_CODE = ?", String.class, agy)).contains("3001");
        JsonNode next = call(request("/gal/pac/ieton/prepare?" + qs.replace("perd=4", "perd=5").replace("04-30", "05-31")).GET());
        assertThat(next.path("data").path("voucherPrepare").path("vouTypeCode").asText()).isEqualTo("FZ");
        // 规则改指另一转入科目后, 下期新的费用仍按已保存方案的转入科目结转
        saveAco(agy, 2032, "3002:累计盈余:3", "");
        // Retargets the incoming rule to the new account 3002 before May's 500 of expense on 5001
        // is booked.
        jdbc.update("update GAL_PAC_RULE set ACO_CODE = '3002' where RULE_ID = ?", agy + "I");
        JsonNode saved = call(postJson("/gal/voucher/save", "{" + scope(agy, 2032) + ",\"perd\":5,\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\","
                + "\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\",\"isFillFreeVouNo\":0,\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\",\"agyName\":\"账表单位\","
                + "\"vouDate\":\"2032-05-10\",\"vouSummary\":\"五月费用\",\"fac\":[{\"seq\":1,\"acoCode\":\"5001\",\"drCr\":1,\"stadAmt\":500,"
                + "\"detailSummary\":\"借\"},{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":500,\"detailSummary\":\"贷\"}]}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode planned = call(request("/gal/pac/ieton/prepare?" + qs.replace("perd=4", "perd=5").replace("04-30", "05-31")).GET()).path("data");
        // The in-account is still 3001, so the plan saved at generation takes priority over the
        // changed rule.
        assertThat(planned.path("outRuleList").get(0).path("inAco").path("acoCode").asText()).as(planned.toString()).isEqualTo("3001");
    }

    @Test
    void lastYearRuleCarriesTheYearBefore() throws Exception {
        // 2049 年费用 7000 + 500, 2050 年费用 7000; 2050 年按上年规则结转 2049 年的 7500
        String agy = "PIELY-1";
        saveLedger(agy, 2049);
        JsonNode may = call(postJson("/gal/voucher/save", "{" + scope(agy, 2049) + ",\"perd\":5,\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\","
                + "\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\",\"isFillFreeVouNo\":0,\"inputor\":\"u1\",\"inputorName\":\"制单员\","
                + "\"userCode\":\"u1\",\"agyName\":\"账表单位\",\"vouDate\":\"2049-05-10\",\"vouSummary\":\"五月费用\",\"fac\":[{\"seq\":1,"
                + "\"acoCode\":\"5001\",\"drCr\":1,\"stadAmt\":500,\"detailSummary\":\"借\"},{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,"
                + "\"stadAmt\":500,\"detailSummary\":\"贷\"}]}"));
        assertThat(may.path("success").asBoolean()).as(may.toString()).isTrue();
        // Second fiscal year; the rule below exists only for 2050.
        saveLedger(agy, 2050);
        jdbc.update("delete from GAL_PAC_RULE where AGY_CODE = ?", agy);
        // PERIOD_TYPE 'LY' on expense account 5001, with no incoming rule.
        jdbc.update("insert into GAL_PAC_RULE (RULE_ID, RULE_NAME, RULE_SEQ, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, ACA_CODE, PAC_TYPE_CODE,"
                + " TRANS_DIR, ACO_CODE, IS_INCLUDED_LOWER, IS_INCLUDED_UNPOST, CALC_SOURCE, BAL_TYPE, CALC_RATIO, PERIOD_TYPE, MOF_DIV_CODE)"
                + " values (?, '上年费用结转', 1, 2050, ?, ?, ?, '1', 'PAC_IETON', 'out', '5001', 1, 1, 'bal', 'END', 100, 'LY', 'PIELY')",
                agy + "O", agy, agy + "B", agy + "S");
        // Period 1 of 2050: the expected 7500 equals 2049's total, which shows the amount is taken
        // from the prior year.
        String qs = "fiscal=2050&perd=1&agyCode=" + agy + "&acbCode=" + agy + "B&acsCode=" + agy + "S&acaCode=1&mofDivCode=PIELY"
                + "&userCode=u1&userName=u&pacTypeCode=PAC_IETON&occTimeType=month&bussDate=2050-01-31";
        JsonNode res = call(request("/gal/pac/ieton/prepare?" + qs).GET());
        JsonNode out = res.path("data").path("outRuleList").path(0);
        assertThat(out.path("acoCode").asText()).as(res.toString()).isEqualTo("5001");
        assertThat(out.path("endBalAmt").decimalValue()).isEqualByComparingTo("7500");
    }
}
