/*
 * Tests the notes receivable memo book for one agency and year with note type R. It removes two
 * fixed ids, registers two notes, and checks that a note with an empty draft type is refused. It
 * then lists the notes, modifies one note's number and amount, and removes both.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 应收、应付票据备查簿: 登记两张票据、分页列表、修改、汇票类型为空被拒、删除
 */
class MemoRandvnBillJobTest extends ProgramTestBase {

    private static final String BASE = "/gal/memorandvnbill/";
    /**
     * noteType R is in every body, and the list below filters on the same value.
     */
    private static final String HEAD = "\"fiscal\":2080,\"agyCode\":\"MRBJTAGY\",\"acbCode\":\"MRBJTB\",\"noteType\":\"R\",";

    private JsonNode page() throws Exception {
        JsonNode res = call(request(BASE + "pageList?agyCode=MRBJTAGY&acbCode=MRBJTB&fiscal=2080&noteType=R&pageIndex=1&pageSize=50"));
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        return res.path("data");
    }

    /**
     * The draft type is a string, so the refused case can pass an empty one; the attachment list
     * is always sent empty.
     */
    private String note(String id, String no, String draftType, int amt) {
        return "{" + HEAD + "\"memoId\":\"" + id + "\",\"noteNo\":\"" + no + "\",\"draftType\":\"" + draftType + "\",\"noteAmt\":" + amt
                + ",\"noteDate\":\"2080-03-01\",\"maturityDate\":\"2080-09-01\",\"payerName\":\"付款单位\",\"memoAttachRefs\":[]}";
    }

    @Test
    void notesAreRegisteredListedModifiedAndRemoved() throws Exception {
        // Reset by fixed id; the replies are ignored because the ids may not exist yet.
        for (String id : new String[] {"MRBJT-1", "MRBJT-2"}) {
            call(postJson(BASE + "remove", "{" + HEAD + "\"memoId\":\"" + id + "\"}"));
        }
        assertThat(page().path("total").asInt()).isZero();

        assertThat(call(postJson(BASE + "save", note("MRBJT-1", "HP001", "1", 5000))).path("code").asText()).isEqualTo("200");
        assertThat(call(postJson(BASE + "save", note("MRBJT-2", "HP002", "2", 3000))).path("code").asText()).isEqualTo("200");
        // With an empty draft type the save fails with the generic message, and the total of 2
        // below shows nothing was written.
        assertThat(call(postJson(BASE + "save", note("MRBJT-3", "HP003", "", 100))).path("msg").asText()).isEqualTo("登记票据失败");
        JsonNode rows = page();
        assertThat(rows.path("total").asInt()).isEqualTo(2);
        assertThat(rows.path("result").findValuesAsText("noteNo")).containsExactlyInAnyOrder("HP001", "HP002");

        // The memoId stays the same while the number and amount change.
        assertThat(call(postJson(BASE + "modify", note("MRBJT-2", "HP002改", "2", 3500))).path("code").asText()).isEqualTo("200");
        assertThat(page().path("result").findValuesAsText("noteNo")).contains("HP002改");

        for (String id : new String[] {"MRBJT-1", "MRBJT-2"}) {
            assertThat(call(postJson(BASE + "remove", "{" + HEAD + "\"memoId\":\"" + id + "\"}")).path("code").asText()).isEqualTo("200");
        }
        assertThat(page().path("total").asInt()).isZero();
    }
}
