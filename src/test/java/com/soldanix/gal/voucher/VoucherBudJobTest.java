package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 凭证与指标: 保存的无辅助分录凭证不在未关联指标凭证之列; 缺单位时查询被拒
 */
class VoucherBudJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VBDJTAGY";

    @Test
    void unlinkedVouchersAreListed() throws Exception {
        saveVouchers(AGY, 2077, 100, 80);

        JsonNode page = call(postJson("/gal/voucher/bud/getVouBalList", "{" + scope(AGY, 2077) + ",\"targetType\":\"unlinked\","
                + "\"pageIndex\":1,\"pageSize\":20}"));
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        // 保存的凭证没有辅助分录, 也就没有未关联指标的预算控制分录
        assertThat(page.path("data").path("total").asInt()).isZero();
        assertThat(page.path("data").path("result").size()).isZero();

        JsonNode noAgy = call(postJson("/gal/voucher/bud/getVouBalList", "{\"fiscal\":2077,\"targetType\":\"unlinked\",\"pageIndex\":1,\"pageSize\":20}"));
        assertThat(noAgy.path("success").asBoolean()).isFalse();
        assertThat(noAgy.path("msg").asText()).as(noAgy.toString()).contains("缺少参数");
    }
}
