/*
 * Checks the voucher box endpoints against two saved vouchers, while a third voucher saved under
 * another agency must never appear. It covers paging, fetching by id, restricting the page to
 * given ids, the fcq variant that takes an array of queries, and rejection of an oversized page.
 * query builds the shared criteria, so each call differs only in the fields it adds or the wrapper
 * it uses.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 凭证箱与账表凭证箱: 保存的两张凭证分页列出 (另一单位的凭证不列出)、按 id 读取、限定凭证 id 时只列这些、超出单页行数被拒
 */
class VoucherBoxJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VBXJTAGY";

    /**
     * Period 3 with a range of 1 to 12, page 1; only pageSize varies, and 5000 is the value both
     * endpoints reject.
     */
    private String query(int pageSize) {
        return "{" + scope(AGY, 2072) + ",\"perd\":3,\"perdFrom\":1,\"perdTo\":12,\"pageIndex\":1,\"pageSize\":" + pageSize + "}";
    }

    @Test
    void savedVouchersAreListed() throws Exception {
        List<String> ids = saveVouchers(AGY, 2072, 100, 80);
        // The voucher for 60 belongs to VBXJTAGC, so the totals of 2 below show that the filter
        // works by agency.
        saveVouchers("VBXJTAGC", 2072, 60);

        JsonNode page = call(postJson("/gal/vouBox/pageList", query(20)));
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        assertThat(page.path("data").path("total").asInt()).isEqualTo(2);
        assertThat(page.path("data").path("result").findValuesAsText("vouId")).containsExactlyInAnyOrderElementsOf(ids);

        // data is an object keyed by voucher id, so the voucher's summary is read as
        // data.<id>.vouSummary.
        JsonNode byIds = call(postJson("/gal/vouBox/selectByVouIds", "{" + scope(AGY, 2072) + ",\"perd\":3,\"vouIdList\":[\"" + ids.get(0) + "\"]}"));
        assertThat(byIds.path("data").path(ids.get(0)).path("vouSummary").asText()).as(byIds.toString()).isEqualTo("凭证100");

        // substring(1) drops the query's opening brace, so vouIdList goes into the same JSON
        // object as the other criteria.
        JsonNode one = call(postJson("/gal/vouBox/pageList", "{\"vouIdList\":[\"" + ids.get(0) + "\"]," + query(20).substring(1)));
        assertThat(one.path("data").path("result").findValuesAsText("vouId")).as(one.toString()).containsExactly(ids.get(0));

        // The fcq endpoint takes a JSON array of query objects but returns the same page shape.
        JsonNode fcq = call(postJson("/gal/fcq/vouBox/pageList", "[" + query(20) + "]"));
        assertThat(fcq.path("success").asBoolean()).as(fcq.toString()).isTrue();
        assertThat(fcq.path("data").path("total").asInt()).isEqualTo(2);
        assertThat(fcq.path("data").path("result").findValuesAsText("vouId")).containsExactlyInAnyOrderElementsOf(ids);

        assertThat(call(postJson("/gal/vouBox/pageList", query(5000))).path("msg").asText()).contains("单页行数参数错误");
        assertThat(call(postJson("/gal/fcq/vouBox/pageList", "[" + query(5000) + "]")).path("msg").asText()).contains("单页行数参数错误");
    }
}
