/*
 * Runs the long-term loan ledger endpoints under BASE in two scenarios, reading replies as
 * JsonNode. The first saves two loans under a nanoTime-unique agency, then repays, modifies,
 * changes the status of and removes them, in an order each step depends on. The second checks that
 * repaying a planned loan in full closes it. Amounts are measured against ltdApAmt 1000, and plan
 * principals or repayments above it are refused.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 长期借款备查簿: 登记(含/不含还款计划)、分页列表、批量还款、修改(版本校验)、更新状态、删除(已还款的不许删); 带还款计划的借款还清
 */
class GalMemoLtdLoanJobTest extends ProgramTestBase {

    /**
     * Ends with a slash so endpoint names can be appended directly.
     */
    private static final String BASE = "/gal/memoltdLoan/";

    /**
     * Takes the rows array itself, so it serves both a page's data.result and the list endpoint's
     * data.
     */
    private static List<String> memoIds(JsonNode rows) {
        List<String> ids = new ArrayList<>();
        rows.forEach(loan -> ids.add(loan.path("memoId").asText()));
        return ids;
    }

    @Test
    void loansAreSavedRepaidModifiedAndRemoved() throws Exception {
        String run = Long.toString(System.nanoTime());
        String agy = "GML" + run;
        String one = "GML-1-" + run;
        String two = "GML-2-" + run;
        // Fields shared by every save and modify here; the trailing comma lets more fields follow,
        // and ltdApAmt 1000 is the amount that plans and repayments are checked against.
        String head = "\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"acbCode\":\"GMLACB\",\"ltdApAmt\":1000,\"annIntAmt\":5,";

        // Loan one is saved with no plan and no bondStatus; the page asserts below expect it back
        // as NY with one plan row.
        JsonNode saved = call(postJson(BASE + "save", "{\"memoId\":\"" + one + "\"," + head
                + "\"creditorName\":\"bank one\",\"bussDate\":\"2026-03-01\"}"));
        assertThat(saved.path("code").asText()).isEqualTo("200");
        assertThat(saved.path("data").asText()).isEqualTo(one);
        call(postJson(BASE + "save", "{\"memoId\":\"" + two + "\"," + head + "\"creditorName\":\"bank two\","
                + "\"bussDate\":\"2026-04-01\",\"bondStatus\":\"NY\",\"galMemoLtdLoanPlan\":["
                + "{\"schIndex\":1,\"schPayDate\":\"2026-06-01\",\"schPrincipalAmt\":400},"
                + "{\"schIndex\":2,\"schPayDate\":\"2026-12-01\",\"schPrincipalAmt\":600}],"
                + "\"attachRefs\":[{\"refId\":\"GML-R-" + run + "\",\"attachId\":\"GML-A-" + run + "\",\"fileName\":\"b.pdf\"}]}"));
        // A single plan row of 1001 exceeds ltdApAmt 1000, so the save is refused; loan two's rows
        // sum to 400 + 600 = 1000 and pass.
        JsonNode tooMuch = call(postJson(BASE + "save", "{\"memoId\":\"GML-3-" + run + "\"," + head
                + "\"galMemoLtdLoanPlan\":[{\"schIndex\":1,\"schPayDate\":\"2026-06-01\",\"schPrincipalAmt\":1001}]}"));
        assertThat(tooMuch.path("success").asBoolean()).isFalse();

        JsonNode page = call(postJson(BASE + "pageList", "{\"agyCode\":\"" + agy + "\",\"fiscal\":2026,\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(page.path("data").path("total").asInt()).isEqualTo(2);
        JsonNode rows = page.path("data").path("result");
        assertThat(memoIds(rows)).containsExactly(one, two);
        assertThat(rows.get(0).path("bondStatus").asText()).isEqualTo("NY");
        assertThat(rows.get(0).path("galMemoLtdLoanPlan")).hasSize(1);
        assertThat(rows.get(1).path("galMemoLtdLoanPlan").findValuesAsText("schPayDate")).containsExactly("2026-06-01", "2026-12-01");
        assertThat(rows.get(1).path("attachRefs").findValuesAsText("fileName")).containsExactly("b.pdf");

        JsonNode repaid = call(postJson(BASE + "repayBatch", "[{\"memoId\":\"" + one + "\",\"actPayAmt\":300,\"ltdApAmt\":1000,"
                + "\"bussDate\":\"2026-07-01\"}]"));
        assertThat(repaid.path("success").asBoolean()).isTrue();
        // After 300 has been repaid, a further 800 brings the total to 1100, over ltdApAmt 1000,
        // so this batch is refused.
        JsonNode over = call(postJson(BASE + "repayBatch", "[{\"memoId\":\"" + one + "\",\"actPayAmt\":800,\"ltdApAmt\":1000,"
                + "\"bussDate\":\"2026-08-01\"}]"));
        assertThat(over.path("success").asBoolean()).isFalse();
        JsonNode info = call(postJson(BASE + "getLoanInfo", "{\"memoId\":\"" + one + "\"}"));
        // A partial repayment leaves the loan ING, and the second plan row, get(1), holds the 300
        // paid.
        assertThat(info.path("data").path("bondStatus").asText()).isEqualTo("ING");
        assertThat(info.path("data").path("galMemoLtdLoanPlan").get(1).path("actPayAmt").decimalValue()).isEqualByComparingTo("300");

        // Modify replaces loan two's two plan rows with one row of 1000 and raises ver from 0 to
        // 1.
        JsonNode modified = call(postJson(BASE + "modify", "{\"memoId\":\"" + two + "\",\"ver\":0," + head
                + "\"creditorName\":\"bank two b\",\"galMemoLtdLoanPlan\":[{\"schIndex\":1,\"schPayDate\":\"2026-09-01\","
                + "\"schPrincipalAmt\":1000}]}"));
        assertThat(modified.path("success").asBoolean()).isTrue();
        // Sending ver 0 again no longer matches the stored ver 1, so this modify is refused.
        JsonNode stale = call(postJson(BASE + "modify", "{\"memoId\":\"" + two + "\",\"ver\":0," + head + "\"creditorName\":\"x\"}"));
        assertThat(stale.path("success").asBoolean()).isFalse();
        JsonNode infoTwo = call(postJson(BASE + "getLoanInfo", "{\"memoId\":\"" + two + "\"}"));
        assertThat(infoTwo.path("data").path("creditorName").asText()).isEqualTo("bank two b");
        assertThat(infoTwo.path("data").path("ver").asInt()).isEqualTo(1);
        assertThat(infoTwo.path("data").path("galMemoLtdLoanPlan").findValuesAsText("schPayDate")).containsExactly("2026-09-01");

        // updateState takes groups of memoIds with the status to set, like the bond ledger's
        // cashs.
        call(postJson(BASE + "updateState", "[{\"memoIds\":[\"" + two + "\"],\"bondStatus\":\"WOFF\"}]"));
        JsonNode woff = call(postJson(BASE + "getLoanInfo", "{\"memoId\":\"" + two + "\"}"));
        assertThat(woff.path("data").path("bondStatus").asText()).isEqualTo("WOFF");

        // Remove takes objects with memoId; loan one has a repayment, so the batch holding it is
        // refused.
        JsonNode refused = call(postJson(BASE + "remove", "[{\"memoId\":\"" + one + "\"},{\"memoId\":\"" + two + "\"}]"));
        assertThat(refused.path("success").asBoolean()).isFalse();
        JsonNode removed = call(postJson(BASE + "remove", "[{\"memoId\":\"" + two + "\"}]"));
        assertThat(removed.path("success").asBoolean()).isTrue();
        // The list endpoint puts the rows straight into data, without paging.
        JsonNode left = call(postJson(BASE + "list", "{\"agyCode\":\"" + agy + "\"}"));
        assertThat(memoIds(left.path("data"))).containsExactly(one);
    }

    /**
     * Saves a loan whose single plan row covers the whole 1000, repays 1000 and expects status
     * CLS; the agency code reuses the memoId to stay unique.
     */
    @Test
    void loanWithPlanIsRepaid() throws Exception {
        String memoId = "GMLP" + System.nanoTime();
        call(postJson(BASE + "save", "{\"memoId\":\"" + memoId + "\",\"fiscal\":2026,\"agyCode\":\"" + memoId + "\",\"acbCode\":\"GMLACB\","
                + "\"ltdApAmt\":1000,\"annIntAmt\":5,\"creditorName\":\"bank\",\"galMemoLtdLoanPlan\":["
                + "{\"schIndex\":1,\"schPayDate\":\"2026-06-01\",\"schPrincipalAmt\":1000}]}"));
        JsonNode repaid = call(postJson(BASE + "repayBatch", "[{\"memoId\":\"" + memoId + "\",\"actPayAmt\":1000,\"ltdApAmt\":1000,"
                + "\"bussDate\":\"2026-07-01\"}]"));
        // as() puts the reply into the failure message.
        assertThat(repaid.path("success").asBoolean()).as(repaid.toString()).isTrue();
        JsonNode info = call(postJson(BASE + "getLoanInfo", "{\"memoId\":\"" + memoId + "\"}")).path("data");
        assertThat(info.path("bondStatus").asText()).isEqualTo("CLS");
    }
}
