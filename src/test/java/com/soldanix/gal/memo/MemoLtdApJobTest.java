/*
 * Tests the long-term payable memo book in two flows. The first flow clears its agency, saves two
 * payables (one with a two-step plan), lists them, and modifies one with an optimistic version. A
 * replay of that modify must be refused, and the plan must be replaced rather than merged, before
 * both are removed. The second flow uses a fresh agency per run to make a repayment, have an
 * overpayment refused, and complete a write-off once its required fields are present.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 长期应付款备查簿: 登记两笔 (一笔带付款计划)、分页列表、修改 (版本校验, 计划重写)、过期版本被拒、删除;
 * 带计划的一笔还款 (超额被拒), 另一笔核销 (缺核销金额被拒)
 */
class MemoLtdApJobTest extends ProgramTestBase {

    private static final String BASE = "/gal/memoltdap/";
    /**
     * Every payable in the first test shares an amount of 1000 and annual interest of 5.
     */
    private static final String HEAD = "\"fiscal\":2071,\"agyCode\":\"MAJTAGY\",\"acbCode\":\"MAJTB\",\"ltdApAmt\":1000,\"annIntAmt\":5,";

    private JsonNode page() throws Exception {
        // The list is filtered only by agency and year, so the reset loop below finds every
        // leftover row in that scope.
        JsonNode res = call(postJson(BASE + "pageList", "{\"agyCode\":\"MAJTAGY\",\"fiscal\":2071,\"pageIndex\":1,\"pageSize\":50}"));
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        return res.path("data");
    }

    @Test
    void payablesAreSavedListedModifiedAndRemoved() throws Exception {
        // Leftovers are removed one request per row.
        for (JsonNode r : page().path("result")) {
            call(postJson(BASE + "remove", "[{\"memoId\":\"" + r.path("memoId").asText() + "\"}]"));
        }
        assertThat(page().path("total").asInt()).isZero();

        JsonNode saved = call(postJson(BASE + "save", "{\"memoId\":\"MAJT-1\"," + HEAD + "\"creditorName\":\"供应商一\","
                + "\"bussDate\":\"2071-03-01\"}"));
        // Save answers with the memoId it stored.
        assertThat(saved.path("data").asText()).as(saved.toString()).isEqualTo("MAJT-1");
        // The plan steps 400 + 600 add up to the full 1000.
        JsonNode withPlan = call(postJson(BASE + "save", "{\"memoId\":\"MAJT-2\"," + HEAD + "\"creditorName\":\"供应商二\","
                + "\"bussDate\":\"2071-04-01\",\"galMemoLtdApPlan\":[{\"schIndex\":1,\"schPayDate\":\"2071-06-01\","
                + "\"schPrincipalAmt\":400},{\"schIndex\":2,\"schPayDate\":\"2071-12-01\",\"schPrincipalAmt\":600}]}"));
        assertThat(withPlan.path("success").asBoolean()).isTrue();
        JsonNode rows = page();
        assertThat(rows.path("total").asInt()).isEqualTo(2);
        assertThat(rows.path("result").findValuesAsText("creditorName")).containsExactlyInAnyOrder("供应商一", "供应商二");

        // ver 0 is the version of a freshly saved row; the single 1000 step replaces both earlier
        // steps.
        String modify = "{\"memoId\":\"MAJT-2\",\"ver\":0," + HEAD + "\"creditorName\":\"供应商二改\","
                + "\"galMemoLtdApPlan\":[{\"schIndex\":1,\"schPayDate\":\"2071-09-01\",\"schPrincipalAmt\":1000}]}";
        assertThat(call(postJson(BASE + "modify", modify)).path("success").asBoolean()).isTrue();
        // The same body is sent again with ver still 0 after the first modify, so the stale
        // version is refused.
        assertThat(call(postJson(BASE + "modify", modify)).path("success").asBoolean()).isFalse();
        JsonNode info = call(postJson(BASE + "getApInfo", "{\"memoId\":\"MAJT-2\"}")).path("data");
        assertThat(info.path("creditorName").asText()).isEqualTo("供应商二改");
        // containsExactly shows the two old plan steps were dropped, not kept alongside the new
        // one.
        assertThat(info.path("galMemoLtdApPlan").findValuesAsText("schPayDate")).containsExactly("2071-09-01");

        JsonNode removed = call(postJson(BASE + "remove", "[{\"memoId\":\"MAJT-1\"},{\"memoId\":\"MAJT-2\"}]"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(page().path("total").asInt()).isZero();
    }

    @Test
    void payableWithPlanIsRepaidAndAnotherWrittenOff() throws Exception {
        // A nanoTime suffix makes a new agency each run, so this test needs no cleanup.
        String agy = "MAJ" + System.nanoTime();
        String head = "\"fiscal\":2071,\"agyCode\":\"" + agy + "\",\"acbCode\":\"MAJTB\",\"ltdApAmt\":1000,\"annIntAmt\":5,";
        call(postJson(BASE + "save", "{\"memoId\":\"" + agy + "-1\"," + head + "\"creditorName\":\"甲\",\"galMemoLtdApPlan\":["
                + "{\"schIndex\":1,\"schPayDate\":\"2071-06-01\",\"schPrincipalAmt\":400},{\"schIndex\":2,\"schPayDate\":\"2071-12-01\",\"schPrincipalAmt\":600}]}"));
        call(postJson(BASE + "save", "{\"memoId\":\"" + agy + "-2\"," + head + "\"creditorName\":\"乙\"}"));

        // Paying 300 of 1000 leaves a balance of 700.
        JsonNode repaid = call(postJson(BASE + "repayBatch", "[{\"memoId\":\"" + agy + "-1\",\"actPayAmt\":300,\"ltdApAmt\":1000,\"bussDate\":\"2071-07-01\"}]"));
        assertThat(repaid.path("success").asBoolean()).as(repaid.toString()).isTrue();
        // 800 is more than the remaining 700, so the batch is refused with the over-balance
        // message.
        JsonNode over = call(postJson(BASE + "repayBatch", "[{\"memoId\":\"" + agy + "-1\",\"actPayAmt\":800,\"ltdApAmt\":1000,\"bussDate\":\"2071-08-01\"}]"));
        assertThat(over.path("msg").asText()).isEqualTo("所选备查簿中存在还款金额超出应付余额情况");

        // The prefix is left open so two bodies can be built from it, one without and one with the
        // write-off fields.
        String woff = "[{\"memoIds\":[\"" + agy + "-2\"],\"bondStatus\":\"WOFF\"";
        // Without woffAmt and woffDate the write-off is refused as incomplete.
        assertThat(call(postJson(BASE + "updateState", woff + "}]")).path("msg").asText()).isEqualTo("请补全必填");
        JsonNode done = call(postJson(BASE + "updateState", woff + ",\"woffAmt\":1000,\"woffDate\":\"2071-09-30\"}]"));
        assertThat(done.path("success").asBoolean()).as(done.toString()).isTrue();
        JsonNode written = call(postJson(BASE + "getApInfo", "{\"memoId\":\"" + agy + "-2\"}")).path("data");
        assertThat(written.path("bondStatus").asText()).isEqualTo("WOFF");
        assertThat(written.path("woffAmt").decimalValue()).isEqualByComparingTo("1000");
        assertThat(written.path("woffDate").asText()).isEqualTo("2071-09-30");
        // The partly repaid payable keeps status ING after the other one is written off.
        assertThat(call(postJson(BASE + "getApInfo", "{\"memoId\":\"" + agy + "-1\"}")).path("data").path("bondStatus").asText()).isEqualTo("ING");
    }
}
