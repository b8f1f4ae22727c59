/*
 * Runs the amortization-plan save and get endpoints against a real database. It first seeds one
 * plan and one period-3 detail row for its own agency code through JdbcTemplate. It then saves two
 * scheme lines and a voucher type through the HTTP API and reads them back, once from the table
 * and once through the get endpoint. A last save without the period count checks the validation
 * message. The QO fragment's period 3 and planId must match the seeded detail's PERD and PLAN_ID,
 * or the plan would have no detail for this period.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 待摊费用方案: 为本期有摊销明细的待摊计划保存两行摊销方案, 读回方案与写回明细的凭证类型, 没有分摊期数被拒
 */
class PacAmoexpJobTest extends ProgramTestBase {

    /**
     * Agency code that scopes every row this test inserts or deletes, so a rerun only wipes its
     * own data.
     */
    private static final String AGY = "PAMJOB-AGY";
    /**
     * JSON members with no surrounding braces; each caller wraps them in "{...}" and may append
     * more members after a comma.
     */
    private static final String QO = "\"fiscal\":2031,\"perd\":3,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"acsCode\":\"ACS1\","
            + "\"userCode\":\"pamjob\",\"userName\":\"pam\",\"pacTypeCode\":\"PAC_AMOEXP\",\"planId\":\"" + AGY + "-P1\",\"occTimeType\":\"month\"";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void schemesAreSavedAndRead() throws Exception {
        // Clears schemes and details before the plan they refer to by PLAN_ID, so every run starts
        // from the same empty state.
        jdbc.update("delete from GAL_AMOEXP_SCHEME where AGY_CODE = ?", AGY);
        jdbc.update("delete from GAL_AMOEXP_DETAIL where AGY_CODE = ?", AGY);
        jdbc.update("delete from GAL_AMOEXP_PLAN where AGY_CODE = ?", AGY);
        jdbc.update("insert into GAL_AMOEXP_PLAN (PLAN_ID, PRE_FISCAL, PRE_PERD, AGY_CODE, ACB_CODE, PAC_TYPE_CODE, PRE_DETAIL_ID, PRE_ACO_CODE,"
                + " PRE_STAD_AMT, PRE_DR_CR, TOTAL_AMORTIZ_PERDS, AMORTIZED_PERDS, IS_FINISH_AMORTIZED, IS_VALID) values (?, 2031, 1, ?, 'ACB1',"
                + " 'PAC_AMOEXP', ?, '1901', 1200, 1, 12, 0, 0, 1)", AGY + "-P1", AGY, AGY + "-D1");
        // The detail starts with voucher type '01', so reading back '02' later shows that the
        // saved type replaced it.
        jdbc.update("insert into GAL_AMOEXP_DETAIL (DETAIL_ID, PLAN_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, AMORTIZ_STAD_AMT, AMOEXP_SEQ,"
                + " VOU_SUMMARY, VOU_TYPE_CODE, LAST_ATTACH_CNT) values (?, ?, 2031, 3, ?, 'ACB1', 100, 1, '摊销', '01', 0)",
                AGY + "-D3", AGY + "-P1", AGY);
        // Two scheme lines whose amounts 60 and 40 add up to the detail's 100.
        String schemes = "\"amoexpSchemes\":[{\"schemeSeq\":1,\"acoCode\":\"5001\",\"acoName\":\"业务活动费用\",\"stadAmt\":60},"
                + "{\"schemeSeq\":2,\"acoCode\":\"5101\",\"acoName\":\"单位管理费用\",\"stadAmt\":40}]";
        JsonNode saved = call(postJson("/gal/pac/amoexp/amoplan/save", "{" + QO + ",\"amoexpPlan\":{\"planId\":\"" + AGY + "-P1\","
                + "\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"preFiscal\":2031,\"totalAmortizPerds\":12,\"vouTypeCode\":\"02\"},"
                + schemes + "}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // Ordering by SCHEME_SEQ lets containsExactly check both the rows and their sequence.
        assertThat(jdbc.queryForList("select ACO_CODE from GAL_AMOEXP_SCHEME where PLAN_ID = ? order by SCHEME_SEQ", String.class,
                AGY + "-P1"))
                .containsExactly("5001", "5101");

        JsonNode plan = call(postJson("/gal/pac/amoexp/amoplan/get", "{" + QO + "}"));
        assertThat(plan.path("success").asBoolean()).as(plan.toString()).isTrue();
        // findValuesAsText collects every acoCode under the scheme array; the order the get
        // endpoint returns is not asserted.
        assertThat(plan.path("data").path("amoexpSchemes").findValuesAsText("acoCode")).containsExactlyInAnyOrder("5001", "5101");
        assertThat(plan.path("data").path("amoexpPlan").path("vouTypeCode").asText()).isEqualTo("02");

        // Same plan and schemes, but totalAmortizPerds is left out, so the save must fail with the
        // empty-period-count message.
        JsonNode noPerds = call(postJson("/gal/pac/amoexp/amoplan/save",
                "{" + QO + ",\"amoexpPlan\":{\"planId\":\"" + AGY + "-P1\",\"agyCode\":\"" + AGY + "\"}," + schemes + "}"));
        assertThat(noPerds.path("msg").asText()).as(noPerds.toString()).isEqualTo("分摊期数不能为空");
    }
}
