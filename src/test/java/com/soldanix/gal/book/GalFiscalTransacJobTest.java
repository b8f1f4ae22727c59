/*
 * Carries last year's confirmed opening balances into the next year through the fiscal-transfer
 * endpoints, using ledgers prepared by SavedLedgerTestBase for 2043 and 2044. Validation is
 * expected to fail first for lack of an enabled aux item, then to answer code 409 about unposted
 * vouchers once an item and a linked account exist; list and save still run, and the result is
 * polled until both rows report success.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.gal.report.SavedLedgerTestBase;

import org.junit.jupiter.api.Test;

/**
 * 科目期初从上年结转: 上年确认的期初 (借 1001 500 / 贷 1002 500) 列出并转入本年; 本年单位未启用与科目关联的辅助核算项时被拒,
 * 上年有未记账凭证时提示是否继续
 */
class GalFiscalTransacJobTest extends SavedLedgerTestBase {

    private static final String AGY = "FTJ-AGY";

    @Test
    void lastYearBalancesAreListedAndCarriedOver() throws Exception {
        saveLedger(AGY, 2043);
        saveLedger(AGY, 2044);
        // Aux items and export tasks of the agency are cleared after the ledgers are saved, so the
        // first validate finds no aux item.
        jdbc.update("delete from MAD_ACITEM where AGY_CODE = ?", AGY);
        jdbc.update("delete from GAL_EXPORT_TASK where AGY_CODE = ?", AGY);
        // Appended after the scope fields; each request closes the object itself, directly or
        // after extra fields.
        String user = ",\"userCode\":\"u1\",\"userName\":\"结转\",\"agyName\":\"账表单位\",\"acbName\":\"账表账套\"";
        String last = "{" + scope(AGY, 2043) + user;
        JsonNode bal = call(postJson("/gal/initbal/save", last + ",\"bal\":[{\"acoCode\":\"1001\",\"aceCode\":\"1\",\"drStadAmt\":500},"
                + "{\"acoCode\":\"1002\",\"aceCode\":\"1\",\"crStadAmt\":500}]}"));
        assertThat(bal.path("success").asBoolean()).as(bal.toString()).isTrue();
        assertThat(call(postJson("/gal/initbal/confirm", last + "}")).path("success").asBoolean()).isTrue();

        String qo = "{" + scope(AGY, 2044) + user;
        JsonNode noAcitem = call(postJson("/gal/fiscalTransac/validate", qo + "}"));
        assertThat(noAcitem.path("msg").asText()).isEqualTo("当前年当前单位下没有启动多维辅助核算项。");
        call(postJson("/mad/acitem/save", "[{\"madId\":\"FTJ-AI\",\"fiscal\":2044,\"agyCode\":\"" + AGY + "\",\"mofDivCode\":\"FTJ\","
                + "\"atomCode\":\"DEPARTMENT\"}]"));
        // Account 1003 is linked to the DEPARTMENT item; after this the validate message moves
        // from the missing-item one to the unposted-voucher one.
        saveAco(AGY, 2044, "1003:部门存款:2", ",\"acoAcitems\":[{\"madId\":\"FTJ-AA\",\"acitemTypeCode\":\"DEPARTMENT\",\"acitemWay\":1}]");
        JsonNode unposted = call(postJson("/gal/fiscalTransac/validate", qo + "}"));
        assertThat(unposted.path("code").asText()).isEqualTo("409");
        assertThat(unposted.path("msg").asText()).startsWith("上年度存在未记账的凭证");

        JsonNode list = call(postJson("/gal/fiscalTransac/list", qo + "}"));
        assertThat(list.path("success").asBoolean()).as(list.toString()).isTrue();
        assertThat(list.path("data").findValuesAsText("acoCode")).containsExactly("1001", "1002");
        assertThat(list.path("data").get(0).path("drStadAmt").asDouble()).isEqualTo(500.0);

        // The listed rows are sent back unchanged as the save payload, and the same payload is
        // used to fetch the result.
        String rows = qo + ",\"galFiscalTransVOList\":" + list.path("data") + "}";
        assertThat(call(postJson("/gal/fiscalTransac/save", rows)).path("success").asBoolean()).isTrue();
        JsonNode result = null;
        // Polls up to 20 times every 500 ms, about ten seconds, until a mess value reads 结转成功.
        for (int i = 0; i < 20 && (result == null || !result.path("data").findValuesAsText("mess").contains("结转成功")); i++) {
            Thread.sleep(500);
            result = call(postJson("/gal/fiscalTransac/getResultData", rows));
        }
        assertThat(result.path("data").findValuesAsText("mess")).containsExactly("结转成功", "结转成功");
        // The 500 debit on 1001 from 2043 should appear as the 2044 balance.
        assertThat(jdbc.queryForObject("select sum(DR_AMT) from GAL_BALANCE where AGY_CODE = ? and FISCAL = 2044 and ACO_CODE = '1001'",
                Double.class, AGY)).isEqualTo(500.0);
    }
}
