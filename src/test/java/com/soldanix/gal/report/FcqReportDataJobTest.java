/*
 * Exercises the centralised voucher statistics query. The first test writes the ledger directly
 * with LedgerVouchers.save and sets one attachment per voucher. It also replaces the agency's
 * period rows with a single OPEN period 3. It then checks the per-period counts, an empty result
 * for a range after period 3, and the error for a missing period range. The second test saves over
 * REST without an attachment count and expects an attachment total of 0. body builds the request
 * for AGY and fiscal 2031.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 集中查询凭证统计: 按单位、账套、制单人、期间数凭证 (已审核、已记账各一张, 共两张, 附件两张) 与期间状态; 范围外无数据; 缺期间被拒;
 * 经 REST 保存、未给附件数的凭证按 0 张附件计
 */
class FcqReportDataJobTest extends SavedLedgerTestBase {

    private static final String AGY = "FQJOB-AGY";

    @Test
    void countsTheVouchersByPeriod() throws Exception {
        LedgerVouchers.save(jdbc, AGY, 2031);
        // With two vouchers at one attachment each, attachCnt for period 3 sums to 2.
        jdbc.update("update GAL_VOUCHER set ATTACH_CNT = 1 where AGY_CODE = ?", AGY);
        // Clearing the agency's period rows first leaves a single OPEN status for ACB1 period 3 to
        // read back as perdSta.
        jdbc.update("delete from GAL_ACB_PERD where AGY_CODE = ?", AGY);
        jdbc.update("insert into GAL_ACB_PERD (PERD_ID, FISCAL, AGY_CODE, ACB_CODE, PERD, PERD_STATUS) values (?, 2031, ?, 'ACB1', 3, 'OPEN')",
                AGY + "-3", AGY);

        JsonNode res = call(postJson("/gal/rpt/fcq/get", body("1", "12")));
        assertThat(res.path("data")).as(res.toString()).hasSize(1);
        JsonNode row = res.path("data").get(0);
        // The one row is period 3. A counts the audited voucher, P counts the posted one, and
        // sumZd totals both.
        assertThat(row.path("perd").asInt()).isEqualTo(3);
        assertThat(row.path("A").asInt()).isEqualTo(1);
        assertThat(row.path("P").asInt()).isEqualTo(1);
        assertThat(row.path("sumZd").asText()).isEqualTo("2");
        assertThat(row.path("attachCnt").asText()).isEqualTo("2");
        assertThat(row.path("perdSta").asText()).isEqualTo("OPEN");

        // A range from 4 to 12 excludes period 3, where both vouchers sit, so no rows come back.
        assertThat(call(postJson("/gal/rpt/fcq/get", body("4", "12"))).path("data")).isEmpty();
        // Without startPerd and endPerd the query fails with the generic system error message.
        assertThat(call(postJson("/gal/rpt/fcq/get", "{\"fiscal\":\"2031\",\"agyCode\":\"" + AGY + "\"}")).path("msg").asText()).isEqualTo("系统异常");
    }

    @Test
    void countsVouchersSavedWithoutAnAttachmentCount() throws Exception {
        saveLedger("FQS-AGY", 2032);
        JsonNode res = call(postJson("/gal/rpt/fcq/get", "{\"fiscal\":\"2032\",\"agyCode\":\"FQS-AGY\",\"mofDivCode\":\"FQS\","
                + "\"startPerd\":\"1\",\"endPerd\":\"12\"}"));
        assertThat(res.path("data")).as(res.toString()).hasSize(1);
        assertThat(res.path("data").get(0).path("sumZd").asText()).isEqualTo("2");
        // Vouchers saved over REST carry no attachment count, and the query counts them as 0.
        assertThat(res.path("data").get(0).path("attachCnt").asText()).isEqualTo("0");
    }

    private static String body(String from, String to) {
        return "{\"fiscal\":\"2031\",\"agyCode\":\"" + AGY + "\",\"startPerd\":\"" + from + "\",\"endPerd\":\"" + to + "\"}";
    }
}
