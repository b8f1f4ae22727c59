/*
 * Runs the long-term bond ledger endpoints in one ordered scenario, reading replies as JsonNode
 * through the inherited call and postJson helpers. Two bonds are saved under an agency code made
 * unique by a nanoTime suffix, so the page list shows only them. Later steps modify, cash and
 * remove those same two rows, so the order of the calls matters.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 长期债券投资备查簿: 登记(含附件)、分页列表、单条查询、修改、批量兑现、删除(已兑现的不许删)
 */
class GalMemoLtdBondJobTest extends ProgramTestBase {

    /**
     * Collects memoId from each row of data.result in reply order; a reply without rows gives an
     * empty list.
     */
    private static List<String> memoIds(JsonNode page) {
        List<String> ids = new ArrayList<>();
        page.path("data").path("result").forEach(bond -> ids.add(bond.path("memoId").asText()));
        return ids;
    }

    @Test
    void bondsAreSavedListedCashedAndRemoved() throws Exception {
        String run = Long.toString(System.nanoTime());
        String agy = "GMB" + run;
        String one = "GMB-1-" + run;
        String two = "GMB-2-" + run;
        // This endpoint is checked by code "200" rather than by success.
        JsonNode saved = call(postJson("/gal/memorandvnltd/save", "{\"memoId\":\"" + one + "\",\"fiscal\":2026,"
                + "\"agyCode\":\"" + agy + "\",\"acbCode\":\"GMBACB\",\"bondName\":\"bond one\",\"purchasePrice\":10000,"
                + "\"purchaseDate\":\"2026-03-01\",\"bondStatus\":\"NY\"}"));
        assertThat(saved.path("code").asText()).isEqualTo("200");
        call(postJson("/gal/memorandvnltd/save", "{\"memoId\":\"" + two + "\",\"fiscal\":2026,\"agyCode\":\"" + agy + "\","
                + "\"acbCode\":\"GMBACB\",\"bondName\":\"bond two\",\"purchasePrice\":500,\"purchaseDate\":\"2026-04-01\","
                + "\"bondStatus\":\"NY\",\"attachRefs\":[{\"refId\":\"GMB-R-" + run + "\",\"attachId\":\"GMB-A-" + run + "\","
                + "\"fileName\":\"a.pdf\",\"memoId\":\"" + two + "\"}]}"));

        JsonNode page = call(postJson("/gal/memorandvnltd/pageList", "{\"agyCode\":\"" + agy + "\",\"fiscal\":2026,"
                + "\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(page.path("data").path("total").asInt()).isEqualTo(2);
        assertThat(memoIds(page)).containsExactly(one, two);
        // get(1) is bond two, whose attachment comes back nested in its row.
        assertThat(page.path("data").path("result").get(1).path("attachRefs").findValuesAsText("fileName")).containsExactly("a.pdf");

        // Only bondName is sent, with ver 0; the asserts after it show that purchasePrice is kept.
        call(postJson("/gal/memorandvnltd/modify", "{\"memoId\":\"" + one + "\",\"ver\":0,\"bondName\":\"bond one b\"}"));
        JsonNode info = call(postJson("/gal/memorandvnltd/getBondInfo", "{\"memoId\":\"" + one + "\"}"));
        assertThat(info.path("data").path("bondName").asText()).isEqualTo("bond one b");
        // isEqualByComparingTo ignores scale, so a value such as 10000.00 passes too.
        assertThat(info.path("data").path("purchasePrice").decimalValue()).isEqualByComparingTo("10000");

        // The body is an array of groups, each naming bonds by memoIds together with the status
        // and cashinDate to apply to them.
        JsonNode cashed = call(postJson("/gal/memorandvnltd/cashs", "[{\"memoIds\":[\"" + one + "\"],\"bondStatus\":\"CASHED\","
                + "\"cashinDate\":\"2026-12-01\"}]"));
        assertThat(cashed.path("code").asText()).isEqualTo("200");
        JsonNode after = call(postJson("/gal/memorandvnltd/getBondInfo", "{\"memoId\":\"" + one + "\"}"));
        assertThat(after.path("data").path("bondStatus").asText()).isEqualTo("CASHED");
        assertThat(after.path("data").path("cashinDate").asText()).isEqualTo("2026-12-01");

        // Bond one is now CASHED, so a batch holding it answers 400; bond two, still NY, can be
        // removed on its own.
        JsonNode refused = call(postJson("/gal/memorandvnltd/remove", "{\"memoIds\":[\"" + one + "\",\"" + two + "\"]}"));
        assertThat(refused.path("code").asText()).isEqualTo("400");
        JsonNode removed = call(postJson("/gal/memorandvnltd/remove", "{\"memoIds\":[\"" + two + "\"]}"));
        assertThat(removed.path("code").asText()).isEqualTo("200");
        JsonNode left = call(postJson("/gal/memorandvnltd/pageList", "{\"agyCode\":\"" + agy + "\",\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(memoIds(left)).containsExactly(one);
    }
}
