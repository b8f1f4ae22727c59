/*
 * Checks the budget execution report built from rows in bud_balance. The first test saves a
 * ledger, saves a PROJECT item and inserts one current-year and one prior-year budget row. It
 * compares each table row as a name:current/prior/total string and checks the message for an
 * agency without a book. The second test prepares two agencies the same way and fires 16
 * concurrent reports, alternating agencies, to check that each answer names its own agency's
 * project. condition builds the request for fiscal 2048.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

/**
 * 预算执行情况表: 预算系统的指标 (bud_balance) 按项目列出本年 (预算来源 01) 与上年 (02) 的预算额并合计; 没有账套的单位被拒;
 * 两个单位同时查询时各得本单位的数据
 */
class GalBudgetExecReportJobTest extends SavedLedgerTestBase {

    private static final String AGY = "RBE-AGY";

    @Test
    void budgetsAreListedByProject() throws Exception {
        saveLedger(AGY, 2048);
        call(postJson("/mad/acitem/disEnableByIds", "{\"madIds\":[\"RBE-PRJ\"]}"));
        call(postJson("/mad/acitem/save", "[{\"madId\":\"RBE-PRJ\",\"fiscal\":2048,\"agyCode\":\"" + AGY + "\",\"mofDivCode\":\"RBE\","
                + "\"atomCode\":\"PROJECT\"}]"));
        // Deleting before inserting means the agency has exactly the rows inserted below.
        jdbc.update("delete from bud_balance where agy_code = ?", AGY);
        // Source 0101 falls under current-year source 01 and 0201 under prior-year source 02. So
        // 项目一 adds 5000 only to cyBudAmt and 项目二 adds 1200 only to lyBudAmt.
        jdbc.update("insert into bud_balance (balance_id, balance_no, balance_type, fiscal, agy_code, project_code, project_name,"
                + " budsource_code, total_amt) values ('RBE-1', 'ZB1', 'BUD', 2048, ?, 'P1', '项目一', '0101', 5000),"
                + " ('RBE-2', 'ZB2', 'BUD', 2048, ?, 'P2', '项目二', '0201', 1200)", AGY, AGY);

        JsonNode res = call(postJson("/gal/rpt/list", condition(AGY)));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        List<String> rows = new ArrayList<>();
        // Each row becomes name:cy/ly/total, so the total row reads 5000.0/1200.0/6200.0.
        // containsExactlyInAnyOrder ignores row order.
        for (JsonNode row : res.path("data").path("tableData")) {
            rows.add(row.path("projectName").asText() + ":" + row.path("cyBudAmt").asDouble() + "/" + row.path("lyBudAmt").asDouble()
                    + "/" + row.path("budAmt").asDouble());
        }
        assertThat(rows).containsExactlyInAnyOrder("项目一:5000.0/0.0/5000.0", "项目二:0.0/1200.0/1200.0", "合计:5000.0/1200.0/6200.0");

        // RBE-NONE has no saved ledger and so no book, which produces the dedicated message.
        JsonNode noAcb = call(postJson("/gal/rpt/list", condition("RBE-NONE")));
        assertThat(noAcb.path("success").asBoolean()).isFalse();
        assertThat(noAcb.path("msg").asText()).isEqualTo("当前单位没有创建账套，尚无财务执行数据，暂无数据可查询");
    }

    @Test
    void reportsRunAtTheSameTimeKeepTheirOwnAgency() throws Exception {
        for (String agy : new String[] {"RBEA-AGY", "RBEB-AGY"}) {
            saveLedger(agy, 2048);
            call(postJson("/mad/acitem/disEnableByIds", "{\"madIds\":[\"" + agy + "-PRJ\"]}"));
            call(postJson("/mad/acitem/save", "[{\"madId\":\"" + agy + "-PRJ\",\"fiscal\":2048,\"agyCode\":\"" + agy + "\",\"mofDivCode\":\""
                    + agy.split("-")[0] + "\",\"atomCode\":\"PROJECT\"}]"));
            jdbc.update("delete from bud_balance where agy_code = ?", agy);
            // project_name is set to the agency code, so the first projectName in a result shows
            // whose data came back.
            jdbc.update("insert into bud_balance (balance_id, balance_no, balance_type, fiscal, agy_code, project_code, project_name,"
                    + " budsource_code, total_amt) values (?, 'ZB1', 'BUD', 2048, ?, 'P1', ?, '0101', 5000)", agy, agy, agy);
        }
        ExecutorService pool = Executors.newFixedThreadPool(16);
        List<Callable<String>> runs = new ArrayList<>();
        // Even i go to RBEA-AGY and odd i to RBEB-AGY, eight requests each, all run on 16 threads.
        for (int i = 0; i < 16; i++) {
            String agy = i % 2 == 0 ? "RBEA-AGY" : "RBEB-AGY";
            // Each task returns the requested agency and the received project name joined by a
            // slash. Neither code contains a slash, so the split gives exactly two parts.
            runs.add(() -> agy + "/" + call(postJson("/gal/rpt/list", condition(agy))).path("data").path("tableData").path(0).path("projectName").asText());
        }
        // invokeAll waits for every task, and get rethrows any failure raised inside one.
        for (Future<String> run : pool.invokeAll(runs)) {
            String[] got = run.get().split("/");
            assertThat(got[1]).isEqualTo(got[0]);
        }
        pool.shutdown();
    }

    private static String condition(String agy) {
        // qryItems asks for PROJECT at level 1, and the tests read projectName from each table
        // row.
        return "{" + scope(agy, 2048) + ",\"creator\":\"rbe\",\"rptType\":\"GAL_RPT_BUDGET_EXEC\",\"schmContent\":{\"startFisperd\":\"1\","
                + "\"endFisperd\":\"12\",\"endDate\":\"2048-12-31\",\"isIncludeUnpost\":\"1\",\"qryItems\":[{\"itemType\":\"PROJECT\","
                + "\"itemPos\":\"column\",\"isShowItem\":1,\"itemLevel\":1,\"isColumn\":1}]}}";
    }
}
