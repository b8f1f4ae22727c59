package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 凭证智能推荐: 在保存的科目上保存两条推荐规则、列出、停用一条后单分录推荐只给启用的、缺目标科目被拒、删除
 */
class VoucherRecommendJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VRCJTAGY";
    private static final String IDS = "[\"VRCJT-1\",\"VRCJT-2\"]";

    private String rule(int n, String bacAco) {
        return "{" + scope(AGY, 2078) + ",\"acsCode\":\"" + AGY + "S\",\"mapId\":\"VRCJT-" + n + "\",\"recommendType\":\"1\","
                + "\"recoPirority\":" + n + ",\"isEnabled\":1,\"acoCode\":\"1001\",\"bacAcoCode\":\"" + bacAco + "\"}";
    }

    @Test
    void rulesAreSavedListedDisabledAndRemoved() throws Exception {
        saveVouchers(AGY, 2078, 100);
        call(postJson("/gal/voucher/recommend/remove", IDS));

        JsonNode saved = call(postJson("/gal/voucher/recommend/save", "[" + rule(1, "1002") + "," + rule(2, "1002") + "]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode rules = call(postJson("/gal/voucher/recommend/getRulelist", "{" + scope(AGY, 2078) + "}"));
        assertThat(rules.path("data").findValuesAsText("mapId")).as(rules.toString()).containsExactly("VRCJT-1", "VRCJT-2");

        JsonNode off = call(postJson("/gal/voucher/recommend/updateStatus", "{\"isEnabled\":0,\"mapIds\":[\"VRCJT-1\"]}"));
        assertThat(off.path("success").asBoolean()).as(off.toString()).isTrue();
        JsonNode recos = call(postJson("/gal/voucher/recommend/getRecommends", "{" + scope(AGY, 2078) + ",\"acoCode\":\"1001\"}"));
        assertThat(recos.path("data").size()).as(recos.toString()).isEqualTo(1);

        JsonNode bad = call(postJson("/gal/voucher/recommend/save", "[" + rule(3, "") + "]"));
        assertThat(bad.path("msg").asText()).as(bad.toString()).contains("保存时缺少参数");

        assertThat(call(postJson("/gal/voucher/recommend/remove", IDS)).path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/gal/voucher/recommend/getRulelist", "{" + scope(AGY, 2078) + "}")).path("data").size()).isZero();
    }
}
