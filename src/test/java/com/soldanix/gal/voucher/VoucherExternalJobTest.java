/*
 * Saves vouchers for fiscal 2073 under VEXJTAGY and reads the common attributes of the second one
 * by id. It expects that fiscal year, the agency, and the agency code plus B as the book code. A
 * request that carries only the scope and no vouId must come back without data.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 凭证通用属性: 保存的凭证按 id 读出所属年度、单位与账套; 未给凭证 id 时没有数据
 */
class VoucherExternalJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VEXJTAGY";

    @Test
    void commonAttributesOfSavedVoucher() throws Exception {
        List<String> ids = saveVouchers(AGY, 2073, 100, 80);

        JsonNode got = call(postJson("/gal/voucher/external/get", "{" + scope(AGY, 2073) + ",\"vouId\":\"" + ids.get(1) + "\"}"));
        assertThat(got.path("success").asBoolean()).as(got.toString()).isTrue();
        JsonNode data = got.path("data");
        assertThat(data.path("fiscal").asInt()).as(got.toString()).isEqualTo(2073);
        assertThat(data.path("agyCode").asText()).isEqualTo(AGY);
        assertThat(data.path("acbCode").asText()).isEqualTo(AGY + "B");

        // The check accepts either an absent data field or a JSON null, so either way of returning
        // nothing passes.
        JsonNode none = call(postJson("/gal/voucher/external/get", "{" + scope(AGY, 2073) + "}"));
        assertThat(none.path("data").isMissingNode() || none.path("data").isNull()).as(none.toString()).isTrue();
    }
}
