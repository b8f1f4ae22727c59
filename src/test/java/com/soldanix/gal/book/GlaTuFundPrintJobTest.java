/*
 * Saves one fund bill with two subordinate unions through the ledger endpoint, then asks for
 * detail and summary print data by fiscal year and agency. The agency code carries a per-run
 * suffix, so the queries see only this run's bill. The print config is expected to echo the
 * agyName and userName sent in the query, not the saved ones.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 拨缴经费打印: 经拨缴经费台账保存两个下级工会的单据后, 明细打印数据带两行与单位、打印人, 没有条件被拒
 */
class GlaTuFundPrintJobTest extends ProgramTestBase {

    @Test
    void detailRowsArePrinted() throws Exception {
        // 台账数据无可用的删除路径: 每次运行用新的单位编码
        String run = Long.toString(System.nanoTime(), 36);
        String agy = "TUFPJOB-AGY-" + run;
        // Each detail amount is its bill amount times the rate: 1000 gives 400/300/200/100 and 500
        // gives 200/150/100/50, and the two bill amounts add to 1500.
        JsonNode saved = call(postJson("/gal/fund/save", "{\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"agyName\":\"tufpjob\",\"perd\":3,"
                + "\"billNo\":\"BP-" + run + "\",\"billSummary\":\"tufpjob\",\"payDate\":\"2026-03-15\",\"billAmt\":1500,\"tuFundDetails\":["
                + "{\"subTuCode\":\"S1-" + run + "\",\"subTuName\":\"下级一\",\"billAmt\":1000,"
                + "\"levelRate\":0.4,\"sup1Rate\":0.3,\"sup2Rate\":0.2,\"subRate\":0.1,"
                + "\"levelAmt\":400,\"sup1Amt\":300,\"sup2Amt\":200,\"subAmt\":100},"
                + "{\"subTuCode\":\"S2-" + run + "\",\"subTuName\":\"下级二\",\"billAmt\":500,"
                + "\"levelRate\":0.4,\"sup1Rate\":0.3,\"sup2Rate\":0.2,\"subRate\":0.1,"
                + "\"levelAmt\":200,\"sup1Amt\":150,\"sup2Amt\":100,\"subAmt\":50}]}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        String qo = "{\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"agyName\":\"打印单位\",\"userName\":\"打印人\"}";
        JsonNode detail = call(postJson("/gal/fund/print/getFundDetailPrintData", qo));
        assertThat(detail.path("msg").asText()).as(detail.toString()).isEqualTo("返回数据成功");
        assertThat(detail.path("data").path("rows").findValuesAsText("subTuCode")).containsExactly("S1-" + run, "S2-" + run);
        assertThat(detail.path("data").path("config").get(0).path("agyName").asText()).isEqualTo("打印单位");
        assertThat(detail.path("data").path("config").get(0).path("userName").asText()).isEqualTo("打印人");

        JsonNode summary = call(postJson("/gal/fund/print/getFundSummaryPrintData", qo));
        assertThat(summary.path("success").asBoolean()).as(summary.toString()).isTrue();
        assertThat(summary.path("data").path("rows")).as(summary.toString()).isNotEmpty();

        // An empty object carries no fiscal year or agency, which is expected to be refused by
        // message.
        JsonNode empty = call(postJson("/gal/fund/print/getFundSummaryPrintData", "{}"));
        assertThat(empty.path("msg").asText()).isEqualTo("查询条件为空，请重新发送");
    }
}
