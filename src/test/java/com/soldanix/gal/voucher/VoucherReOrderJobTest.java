/*
 * Exercises the manual voucher renumbering endpoints on vouchers saved through the shared base.
 * The list call must return every saved id. The reorder call swaps numbers 0001 and 0002 between
 * the two vouchers, and the test checks that the first voucher now holds 0002. A request with no
 * reorder list is refused.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 凭证手工重新排序: 列出本期的两张凭证, 交换编号, 无排序清单被拒
 */
class VoucherReOrderJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VROJTAGY";

    /**
     * Shared request fields: unit scope for fiscal 2073, period 3, voucher type JZ and user u1.
     * Callers wrap them in braces and may append more fields.
     */
    private String head() {
        return scope(AGY, 2073) + ",\"perd\":3,\"vouTypeCode\":\"JZ\",\"userCode\":\"u1\",\"userName\":\"制单员\"";
    }

    @Test
    void vouchersAreListedAndReordered() throws Exception {
        List<String> ids = saveVouchers(AGY, 2073, 100, 80);

        JsonNode list = call(postJson("/gal/voucher/reorder/list", "{" + head() + "}"));
        assertThat(list.path("success").asBoolean()).as(list.toString()).isTrue();
        assertThat(list.path("data").findValuesAsText("vouId")).containsAll(ids);

        JsonNode reordered = call(postJson("/gal/voucher/reorder/reorder", "{" + head() + ",\"reOrderList\":["
                + "{\"vouId\":\"" + ids.get(0) + "\",\"oldVouNo\":\"0001\",\"newVouNo\":\"0002\"},"
                + "{\"vouId\":\"" + ids.get(1) + "\",\"oldVouNo\":\"0002\",\"newVouNo\":\"0001\"}]}"));
        assertThat(reordered.path("success").asBoolean()).as(reordered.toString()).isTrue();
        assertThat(new org.springframework.jdbc.core.JdbcTemplate(dataSource).queryForObject(
                "select VOU_NO from GAL_VOUCHER where VOU_ID = ?", String.class, ids.get(0))).isEqualTo("0002");

        // Same header with no reOrderList field, so the answer must carry the illegal-parameter
        // message instead of success.
        assertThat(call(postJson("/gal/voucher/reorder/reorder", "{" + head() + "}")).path("msg").asText()).isEqualTo("请求参数非法");
    }
}
