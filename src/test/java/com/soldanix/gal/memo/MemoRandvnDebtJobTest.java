/*
 * Tests the bad-debt memo book on top of saved vouchers. The test removes two fixed ids, saves
 * vouchers for the agency, and fetches the voucher lines on account 1001. It registers a bad debt
 * on each of the two lines and checks that reusing the first id is refused. It lists the entries,
 * modifies both, once with an empty attachment list and once without, and removes them.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.gal.voucher.SavedVouchersTestBase;

import org.junit.jupiter.api.Test;

/**
 * 坏账备查簿: 选取保存凭证的分录, 登记两笔坏账、分页列表、修改、删除
 */
class MemoRandvnDebtJobTest extends SavedVouchersTestBase {

    private static final String BASE = "/gal/memorandvndebt/";
    /**
     * The book code used in the list is this agency code with a B appended.
     */
    private static final String AGY = "MRDJTAGY";

    private JsonNode page() throws Exception {
        JsonNode res = call(request(BASE + "pageList?agyCode=" + AGY + "&acbCode=" + AGY + "B&fiscal=2077&pageIndex=1&pageSize=50"));
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        return res.path("data");
    }

    /**
     * The line's vouId, vouDetailId and vouNo are copied from a row returned by vouDetailList, so
     * each debt points at a real saved voucher line.
     */
    private String debt(String id, JsonNode detail, String reason) {
        return "{" + scope(AGY, 2077) + ",\"memoId\":\"" + id + "\",\"vouId\":\"" + detail.path("vouId").asText() + "\","
                + "\"vouDetailId\":\"" + detail.path("vouDetailId").asText() + "\",\"vouNo\":\"" + detail.path("vouNo").asText() + "\","
                + "\"acoCode\":\"1001\",\"debtReason\":\"" + reason + "\",\"ensureDate\":\"2077-04-01\"}";
    }

    @Test
    void debtsAreRegisteredOnVoucherLinesListedModifiedAndRemoved() throws Exception {
        // Remove is keyed only by memoId; the replies are ignored because the ids may not exist.
        for (String id : new String[] {"MRDJT-1", "MRDJT-2"}) {
            call(postJson(BASE + "remove", "{\"memoId\":\"" + id + "\"}"));
        }
        // After these vouchers are saved, exactly two lines on 1001 are expected.
        saveVouchers(AGY, 2077, 100, 80);
        JsonNode details = call(postJson(BASE + "vouDetailList", "{" + scope(AGY, 2077) + ",\"acoCode\":\"1001\"}"));
        assertThat(details.path("data").size()).as(details.toString()).isEqualTo(2);

        assertThat(call(postJson(BASE + "save", debt("MRDJT-1", details.path("data").get(0), "债务人破产"))).path("code").asText()).isEqualTo("200");
        assertThat(call(postJson(BASE + "save", debt("MRDJT-2", details.path("data").get(1), "逾期三年"))).path("code").asText()).isEqualTo("200");
        // A second save with memoId MRDJT-1 is refused with the generic failure message.
        assertThat(call(postJson(BASE + "save", debt("MRDJT-1", details.path("data").get(0), "重复"))).path("msg").asText())
                .isEqualTo("登记坏账操作失败");
        JsonNode rows = page();
        assertThat(rows.path("total").asInt()).isEqualTo(2);
        assertThat(rows.path("result").findValuesAsText("debtReason")).containsExactlyInAnyOrder("债务人破产", "逾期三年");

        // The debt body has a single closing brace, so replace adds an empty attachment list at
        // its end.
        assertThat(call(postJson(BASE + "modify", debt("MRDJT-2", details.path("data").get(1), "逾期五年").replace("}", ",\"memoAttachRefs\":[]}"))).path("code").asText())
                .isEqualTo("200");
        // 不带附件列表的修改也成功
        assertThat(call(postJson(BASE + "modify", debt("MRDJT-1", details.path("data").get(0), "已破产"))).path("code").asText()).isEqualTo("200");
        assertThat(page().path("result").findValuesAsText("debtReason")).contains("逾期五年", "已破产");

        for (String id : new String[] {"MRDJT-1", "MRDJT-2"}) {
            assertThat(call(postJson(BASE + "remove", "{\"memoId\":\"" + id + "\"}")).path("code").asText()).isEqualTo("200");
        }
        assertThat(page().path("total").asInt()).isZero();
    }
}
