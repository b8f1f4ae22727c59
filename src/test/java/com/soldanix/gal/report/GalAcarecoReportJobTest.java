/*
 * Checks the reconciliation statement built from the analysed 7000 expense voucher. It seeds a
 * three-level item tree 01, 0104, 010401 for the agency's book. It then reads the statement with
 * unposted vouchers, without them, and with an unknown report type. row picks a result row by its
 * displayed name.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 差异调节表: 含未记账时本年盈余 -7000、费用差异调节项 7000; 不含未记账时盈余为 0; 未知表类型被拒
 */
class GalAcarecoReportJobTest extends AcarecoTestBase {

    @Test
    void statementShowsTheSurplusAndTheReconcilingItem() throws Exception {
        analysedVoucher();
        // The item tree is replaced on each run. The leaf 010401 matches the acarecoCode saved by
        // analysis, and it carries ACARECO_DIR -1 like its parent 0104.
        jdbc.update("delete from MAD_ACARECO where AGY_CODE = ?", AGY);
        jdbc.update("insert into MAD_ACARECO (MAD_ID, MAD_CODE, MAD_NAME, PARENT_CODE, FISCAL, AGY_CODE, ACB_CODE, LEVEL_NO, IS_LEAF, IS_ENABLED,"
                + " ACARECO_DIR, MOF_DIV_CODE) values ('ACA-R1', '01', '差异', '', ?, ?, ?, 1, 0, 1, 1, 'ACA'),"
                + " ('ACA-R2', '0104', '费用差异', '01', ?, ?, ?, 2, 0, 1, -1, 'ACA'), ('ACA-R3', '010401', '费用差异明细', '0104', ?, ?, ?, 3, 1, 1,"
                + " -1, 'ACA')", FISCAL, AGY, AGY + "B", FISCAL, AGY, AGY + "B", FISCAL, AGY, AGY + "B");
        // qo ends after isIncludeUnpost:, so each request appends 1 or 0.
        String qo = "{" + scope(AGY, FISCAL) + ",\"vouDateFrom\":\"" + FISCAL + "-01-01\",\"vouDateTo\":\"" + FISCAL + "-12-31\",\"isIncludeUnpost\":";

        JsonNode all = call(postJson("/gal/acareco/rpt/GAL_RPT_ACARECOSTATEMENT", qo + "1}"));
        assertThat(all.path("success").asBoolean()).as(all.toString()).isTrue();
        // With unposted vouchers the surplus is -7000 and the leaf item shows 7000. The adjusted
        // balance is -7000, leaving a difference of 0.
        assertThat(row(all, "三、本年盈余(本年收入与费用的差额)").path("currAmt").asDouble()).isEqualTo(-7000.0);
        assertThat(row(all, "(1) 费用差异明细").path("currAmt").asDouble()).isEqualTo(7000.0);
        assertThat(row(all, "本年预算结余调节后金额").path("currAmt").asDouble()).isEqualTo(-7000.0);
        assertThat(row(all, "差额").path("currAmt").asDouble()).isZero();

        // Excluding unposted vouchers drops the 7000 expense, so the surplus is 0.
        JsonNode posted = call(postJson("/gal/acareco/rpt/GAL_RPT_ACARECOSTATEMENT", qo + "0}"));
        assertThat(row(posted, "三、本年盈余(本年收入与费用的差额)").path("currAmt").asDouble()).isZero();

        JsonNode unknown = call(postJson("/gal/acareco/rpt/GAL_RPT_X", qo + "1}"));
        assertThat(unknown.path("msg").asText()).isEqualTo("差异项账表类型参数错误");
    }

    /**
     * Scans data in order and returns the first row whose acarecoName equals name. It returns null
     * when none matches, so a missing row fails the caller with a NullPointerException.
     */
    private static JsonNode row(JsonNode res, String name) {
        for (JsonNode row : res.path("data")) {
            if (name.equals(row.path("acarecoName").asText())) {
                return row;
            }
        }
        return null;
    }
}
