/*
 * Tests the current-account memo book. The test clears the agency's trans tables and saves
 * vouchers. It then saves account 1221 with a CURRENT auxiliary item and posts two vouchers
 * debiting 1221 for unit C01 and crediting 1001. It lists the units and open lines, and checks the
 * lines off one at a time until none are open. A list request without an account code is answered
 * as a failure.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.gal.voucher.SavedVouchersTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 往来账款备查簿: 挂往来单位辅助核算的科目上保存两张凭证, 列出往来单位与往来明细、核销一笔后分列已核销与未核销、缺科目被拒
 * (服务自己抛出的 IllegalArgumentException 由 gal 的异常处理答复)
 */
class MemoRandvnTransJobTest extends SavedVouchersTestBase {

    /**
     * Every request in this test uses this one agency and year.
     */
    private static final String AGY = "MRTJTAGY";

    /**
     * The extra text goes after the user fields, so it must be empty or start with a comma.
     */
    private JsonNode post(String path, String extra) throws Exception {
        return call(postJson("/gal/memotrans/" + path, "{" + scope(AGY, 2079) + ",\"userCode\":\"u1\",\"userName\":\"u1\"" + extra + "}"));
    }

    @Test
    void currentAccountsAreListedAndChecked() throws Exception {
        // dataSource is inherited from the base class; this JdbcTemplate is used only for the
        // reset.
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The detail rows are deleted before their master rows.
        jdbc.update("delete from GAL_MEMO_TRANS_DETAIL where AGY_CODE = ?", AGY);
        jdbc.update("delete from GAL_MEMO_TRANS where AGY_CODE = ?", AGY);
        saveVouchers(AGY, 2079);
        // The CURRENT auxiliary item lets lines on 1221 carry a current-unit code.
        call(postJson("/mad/aco/save", "{" + scope(AGY, 2079) + ",\"acsCode\":\"" + AGY + "S\",\"agyName\":\"单位\",\"madCode\":\"1221\","
                + "\"madName\":\"其他应收款\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0,"
                + "\"acoAcitems\":[{\"madId\":\"MRTJT-AI1\",\"acitemTypeCode\":\"CURRENT\",\"acitemWay\":1}]}"));
        // Each voucher balances: a debit to 1221 for unit C01 and a credit to 1001 of the same
        // amount.
        for (int amt : new int[] {300, 200}) {
            JsonNode saved = call(postJson("/gal/voucher/save", "{" + scope(AGY, 2079) + ",\"perd\":3,\"acsCode\":\"" + AGY + "S\",\"agyName\":\"单位\","
                    + "\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\",\"isFillFreeVouNo\":0,"
                    + "\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\",\"vouDate\":\"2079-03-15\",\"vouSummary\":\"应收" + amt + "\",\"fac\":["
                    + "{\"seq\":1,\"acoCode\":\"1221\",\"acoName\":\"其他应收款\",\"drCr\":1,\"stadAmt\":" + amt + ",\"detailSummary\":\"借\",\"auxses\":"
                    + "[{\"auxSeq\":1,\"currentCode\":\"C01\",\"currentName\":\"甲公司\",\"drCr\":1,\"stadAmt\":" + amt + "}]},"
                    + "{\"seq\":2,\"acoCode\":\"1001\",\"acoName\":\"库存现金\",\"drCr\":-1,\"stadAmt\":" + amt + ",\"detailSummary\":\"贷\"}]}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }

        // Both vouchers use the same unit, so it must appear only once.
        JsonNode units = post("acitem/list", "");
        assertThat(units.path("data").findValuesAsText("currentName")).as(units.toString()).containsExactly("甲公司");
        // checkStatus 0 asks for lines not yet checked off.
        JsonNode open = post("dataList", ",\"acoCode\":\"1221\",\"currentCode\":\"C01\",\"checkStatus\":0").path("data").path("transList");
        assertThat(open.findValues("stadAmt").stream().map(JsonNode::asDouble)).containsExactlyInAnyOrder(300.0, 200.0);

        // The row order is not fixed, so the amount is read from the row itself rather than
        // assumed.
        String first = open.get(0).path("auxId").asText();
        double firstAmt = open.get(0).path("stadAmt").asDouble();
        // checkList is a list of groups; this one holds a single group with one line.
        JsonNode checked = post("check", ",\"acoCode\":\"1221\",\"currentCode\":\"C01\",\"checkList\":[[\"" + first + "\"]]");
        assertThat(checked.path("data").path("checkedTotalAmt").asDouble()).as(checked.toString()).isEqualTo(firstAmt);
        JsonNode done = post("dataList", ",\"acoCode\":\"1221\",\"currentCode\":\"C01\",\"checkStatus\":1").path("data").path("transList");
        assertThat(done.findValuesAsText("auxId")).containsExactly(first);
        JsonNode left = post("dataList", ",\"acoCode\":\"1221\",\"currentCode\":\"C01\",\"checkStatus\":0").path("data").path("transList");
        // 500 is the sum of 300 and 200; if 300 was checked off first, 200 is left.
        assertThat(left.findValues("stadAmt").stream().map(JsonNode::asDouble)).containsExactly(500.0 - firstAmt);
        // Checking off the last line leaves nothing open.
        post("check", ",\"acoCode\":\"1221\",\"currentCode\":\"C01\",\"checkList\":[[\"" + left.get(0).path("auxId").asText() + "\"]]");
        JsonNode none = post("dataList", ",\"acoCode\":\"1221\",\"currentCode\":\"C01\",\"checkStatus\":0").path("data").path("transList");
        assertThat(none).as(none.toString()).isEmpty();

        // The acoCode field is left out on purpose.
        JsonNode noAco = post("dataList", ",\"currentCode\":\"C01\"");
        assertThat(noAco.path("success").asBoolean()).isFalse();
        assertThat(noAco.path("msg").asText()).as(noAco.toString()).isEqualTo("系统异常");
    }
}
