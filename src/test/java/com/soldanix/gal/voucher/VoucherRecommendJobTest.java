package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 凭证智能推荐: 在保存的科目上保存两条推荐规则、列出、停用一条后单分录推荐只给启用的、缺目标科目被拒、删除;
 * 按凭证特征同时推荐时, 每个结果的分录都从 0 起编号; 只有借方分录也能推荐
 */
class VoucherRecommendJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VRCJTAGY";
    private static final String IDS = "[\"VRCJT-1\",\"VRCJT-2\"]";

    /**
     * Builds one rule: mapId VRCJT-n with priority n, enabled, source account 1001 and target
     * account bacAco. rule(3, "") gives the empty target used for the refusal case.
     */
    private String rule(int n, String bacAco) {
        return "{" + scope(AGY, 2078) + ",\"acsCode\":\"" + AGY + "S\",\"mapId\":\"VRCJT-" + n + "\",\"recommendType\":\"1\","
                + "\"recoPirority\":" + n + ",\"isEnabled\":1,\"acoCode\":\"1001\",\"bacAcoCode\":\"" + bacAco + "\"}";
    }

    @Test
    void rulesAreSavedListedDisabledAndRemoved() throws Exception {
        saveVouchers(AGY, 2078, 100);
        // Removes rules left by an earlier run so the listing below sees exactly the two saved
        // here. Its answer is ignored because the rules may not exist yet.
        call(postJson("/gal/voucher/recommend/remove", IDS));

        JsonNode saved = call(postJson("/gal/voucher/recommend/save", "[" + rule(1, "1002") + "," + rule(2, "1002") + "]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode rules = call(postJson("/gal/voucher/recommend/getRulelist", "{" + scope(AGY, 2078) + "}"));
        assertThat(rules.path("data").findValuesAsText("mapId")).as(rules.toString()).containsExactly("VRCJT-1", "VRCJT-2");

        JsonNode off = call(postJson("/gal/voucher/recommend/updateStatus", "{\"isEnabled\":0,\"mapIds\":[\"VRCJT-1\"]}"));
        assertThat(off.path("success").asBoolean()).as(off.toString()).isTrue();
        JsonNode recos = call(postJson("/gal/voucher/recommend/getRecommends", "{" + scope(AGY, 2078) + ",\"acoCode\":\"1001\"}"));
        // With VRCJT-1 disabled, only VRCJT-2 is left for account 1001, so exactly one
        // recommendation comes back.
        assertThat(recos.path("data").size()).as(recos.toString()).isEqualTo(1);

        JsonNode bad = call(postJson("/gal/voucher/recommend/save", "[" + rule(3, "") + "]"));
        assertThat(bad.path("msg").asText()).as(bad.toString()).contains("保存时缺少参数");

        assertThat(call(postJson("/gal/voucher/recommend/remove", IDS)).path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/gal/voucher/recommend/getRulelist", "{" + scope(AGY, 2078) + "}")).path("data").size()).isZero();
    }

    @Test
    void recommendationsAskedAtOnceNumberTheirLinesFromZero() throws Exception {
        // A separate unit keeps this test's accounts and feature rows apart from the first test's
        // rules.
        String agy = "VRCJTAGC";
        saveVouchers(agy, 2078, 100);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // 预算会计科目 6001、7001、7002 与一条特征: 借 1001 贷 1002 时推荐借 7001、7002 贷 6001
        for (String ace : new String[] {"6:预算收入:-1", "7:预算支出:1"}) {
            String[] e = ace.split(":");
            // INSERT IGNORE keeps reruns from failing on an existing MAD_ID. Each entry splits
            // into code, name and balance direction; for example, "6:预算收入:-1" gives code 6 with
            // direction -1.
            jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR) VALUES (?, 2078, ?, ?, ?, '2', ?)",
                    agy + "-ace" + e[0], e[0], e[1], agy + "S", Integer.valueOf(e[2]));
        }
        for (String aco : new String[] {"6001:收入", "7001:支出一", "7002:支出二"}) {
            call(postJson("/mad/aco/save", "{" + scope(agy, 2078) + ",\"acsCode\":\"" + agy + "S\",\"agyName\":\"凭证单位\",\"madCode\":\""
                    + aco.split(":")[0] + "\",\"madName\":\"" + aco.split(":")[1] + "\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0}"));
        }
        // This unit's feature rows are deleted each run so the plain inserts of the fixed ids
        // VRCJT-C1 and VRCJT-D1 do not meet rows from an earlier run.
        jdbc.update("delete from GAL_VOU_CHARACTER where AGY_CODE = ?", agy);
        jdbc.update("delete from GAL_VOU_CHARACTER_DETAIL where AGY_CODE = ?", agy);
        jdbc.update("insert into GAL_VOU_CHARACTER (CHARACTER_ID, AGY_CODE, ACB_CODE, FISCAL, FAC_DR_ACO_CODE, FAC_CR_ACO_CODE)"
                + " values ('VRCJT-C1', ?, ?, 2078, '1001', '1002')", agy, agy + "B");
        jdbc.update("insert into GAL_VOU_CHARACTER_DETAIL (DETAIL_ID, AGY_CODE, ACB_CODE, FISCAL, CHARACTER_ID, FAC_DR_ACO_CODE, FAC_CR_ACO_CODE,"
                + " BAC_DR_ACO_CODE, BAC_CR_ACO_CODE, PRIOR_TIMES, HIT_TIMES) values ('VRCJT-D1', ?, ?, 2078, 'VRCJT-C1', '1001', '1002',"
                + " '7001,7002', '6001', 1, 1)", agy, agy + "B");

        // The two fac lines, debit 1001 and credit 1002 for 10 each, match FAC_DR_ACO_CODE and
        // FAC_CR_ACO_CODE of the seeded feature.
        String ask = "{" + scope(agy, 2078) + ",\"acsCode\":\"" + agy + "S\",\"acaCode\":\"FAC\",\"recoSize\":3,\"limitCount\":3,\"fac\":["
                + "{\"acoCode\":\"1001\",\"drCr\":1,\"stadAmt\":10},{\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":10}]}";
        // Twenty requests on ten threads run the recommendation concurrently. If numbering leaked
        // between concurrent calls, some answer would show seq values other than 0, 1, 2.
        ExecutorService pool = Executors.newFixedThreadPool(10);
        try {
            List<Future<JsonNode>> answers = new ArrayList<>();
            for (int i = 0; i < 20; i++) {
                answers.add(pool.submit(() -> call(postJson("/gal/voucher/recommend/list", ask))));
            }
            for (Future<JsonNode> answer : answers) {
                // The first result's budget lines list the debit codes 7001 and 7002 from
                // BAC_DR_ACO_CODE, then the credit 6001, numbered 0 to 2.
                JsonNode bac = answer.get().path("data").path(0).path("bac");
                assertThat(bac.findValuesAsText("acoCode")).as(bac.toString()).containsExactly("7001", "7002", "6001");
                assertThat(bac.findValues("seq")).extracting(JsonNode::asInt).as(bac.toString()).containsExactly(0, 1, 2);
            }
        } finally {
            pool.shutdown();
        }
        // 只有借方分录时也按特征推荐
        JsonNode drOnly = call(postJson("/gal/voucher/recommend/list", ask.replace(",{\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":10}", "")));
        assertThat(drOnly.path("data").path(0).path("detailId").asText()).as(drOnly.toString()).isEqualTo("VRCJT-D1");
    }
}
