/*
 * Runs the difference-reconciliation workflow on the voucher prepared by analysedVoucher. The
 * first test posts a mismatched save and reads the stored analysis back. It then uses check to
 * show ACARECO_KIND stays 2 until the stored amount is lowered to 6000, after which it becomes -1.
 * The second test seeds one account-to-item mapping and runs batchAssign twice, expecting a single
 * reconciliation row for the voucher. kind reads the flag straight from GAL_VOUCHER.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 差异调节分析: 平行记账账套的费用凭证 (借 5001 7000) 应分配 7000 的费用差异; 分配金额不等被拒, 保存后读回分析,
 * 检查不改已分析的状态, 调节项改小后检查把凭证置为未分析
 */
class GalAcarecoJobTest extends AcarecoTestBase {

    @Test
    void expenseDifferenceIsAnalysedSavedAndChecked() throws Exception {
        String vouId = analysedVoucher();
        String qo = "{" + scope(AGY, FISCAL) + ",\"userCode\":\"u1\",\"userName\":\"u\",\"vouId\":\"" + vouId + "\"}";

        // analysis(vouId, 6000) keeps assignAmt at 7000, so the save is refused with the
        // unequal-amount message.
        JsonNode unequal = call(postJson("/gal/acareco/assign/vouAcareco/save", analysis(vouId, 6000)));
        assertThat(unequal.path("msg").asText()).contains("应分配金额与分配金额不等");

        JsonNode got = call(postJson("/gal/acareco/assign/vouAcareco/get", qo));
        assertThat(got.path("success").asBoolean()).as(got.toString()).isTrue();
        // The stored analysis is still the 7000 saved by analysedVoucher, not the refused 6000.
        JsonNode type = got.path("data").path("acarecoAssignList").get(0);
        assertThat(type.path("acarecoTypeCode").asText()).isEqualTo("0104");
        assertThat(type.path("assignAmt").asDouble()).isEqualTo(7000.0);
        assertThat(type.path("vouAcarecoList").get(0).path("recoAmt").asDouble()).isEqualTo(7000.0);

        assertThat(call(postJson("/gal/acareco/assign/vouAcareco/check", qo)).path("success").asBoolean()).isTrue();
        assertThat(kind(vouId)).isEqualTo(2);
        // Lowering RECO_AMT directly makes the stored rows disagree with the 7000 to assign, and
        // the next check marks the voucher unanalysed.
        jdbc.update("update GAL_VOU_ACARECO set RECO_AMT = 6000 where VOU_ID = ?", vouId);
        call(postJson("/gal/acareco/assign/vouAcareco/check", qo));
        assertThat(kind(vouId)).isEqualTo(-1);
    }

    @Test
    void batchAssignReplacesTheVoucherRows() throws Exception {
        String vouId = analysedVoucher();
        jdbc.update("delete from MAD_ACARECO_ACO where AGY_CODE = ?", AGY);
        jdbc.update("insert into MAD_ACARECO_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, ACO_CODE, ACARECO_CODE, ACARECO_NAME, DR_CR, MOF_DIV_CODE)"
                + " values ('ACA-AA1', ?, ?, ?, '5001', '010401', '费用差异', 1, 'ACA')", FISCAL, AGY, AGY + "B");
        String qo = "{" + scope(AGY, FISCAL) + ",\"userCode\":\"u1\",\"userName\":\"u\"}";

        // The first batchAssign result is ignored. The second must succeed and leave a count of 1,
        // so repeating the run replaces the voucher's rows instead of adding to them.
        call(postJson("/gal/acareco/assign/vouAcareco/batchAssign", qo));
        JsonNode again = call(postJson("/gal/acareco/assign/vouAcareco/batchAssign", qo));
        assertThat(again.path("success").asBoolean()).as(again.toString()).isTrue();
        assertThat(jdbc.queryForObject("select count(*) from GAL_VOU_ACARECO where VOU_ID = ?", Integer.class, vouId)).isEqualTo(1);
    }

    private Integer kind(String vouId) {
        return jdbc.queryForObject("select ACARECO_KIND from GAL_VOUCHER where VOU_ID = ?", Integer.class, vouId);
    }
}
