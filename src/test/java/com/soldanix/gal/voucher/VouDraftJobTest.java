/*
 * Runs the draft voucher lifecycle for one user: it clears earlier drafts, saves two, lists them,
 * modifies one with a version, has a modification without a version rejected, and deletes all
 * drafts. list and save fix the same fiscal year, agency, book and user, so the list sees exactly
 * what save writes.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 暂存凭证: 保存两张、按制单人列表、取一张、修改 (带版本)、缺版本的修改被拒、删除
 */
class VouDraftJobTest extends ProgramTestBase {

    private static final String PATH = "/gal/voucher/draft";
    /**
     * The list is filtered by year, agency, book and user; vdu1 matches the inputor that save
     * sends.
     */
    private static final String QUERY = "fiscal=2071&agyCode=VDJTAGY&acbCode=VDJTB&userCode=vdu1";

    /**
     * Asserts code "200" instead of success; the description shows the full response on failure.
     */
    private JsonNode list() throws Exception {
        JsonNode res = call(request(PATH + "/list?" + QUERY).GET());
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        return res.path("data");
    }

    /**
     * extra is inserted after vouSummary and must start with a comma; the two lines balance at 10
     * each, and bac is empty.
     */
    private JsonNode save(String extra, String summary) throws Exception {
        return call(postJson(PATH + "/save", "{\"fiscal\":2071,\"perd\":3,\"agyCode\":\"VDJTAGY\",\"acbCode\":\"VDJTB\","
                + "\"inputor\":\"vdu1\",\"inputorName\":\"暂存员\",\"vouSummary\":\"" + summary + "\"" + extra + ","
                + "\"fac\":[{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,\"stadAmt\":10},"
                + "{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":10}],\"bac\":[]}"));
    }

    @Test
    void draftsAreSavedListedModifiedAndRemoved() throws Exception {
        // Removes drafts left by earlier runs, so the later isEmpty and exact-content checks hold.
        for (JsonNode d : list()) {
            call(postJson(PATH + "/delete", "{\"draId\":\"" + d.path("draId").asText() + "\"}"));
        }
        assertThat(list()).isEmpty();

        JsonNode first = save("", "暂存一");
        assertThat(first.path("success").asBoolean()).as(first.toString()).isTrue();
        assertThat(save("", "暂存二").path("success").asBoolean()).isTrue();
        assertThat(list()).extracting(d -> d.path("vouSummary").asText()).containsExactlyInAnyOrder("暂存一", "暂存二");

        // The save response's data is the draft id itself, not an object.
        String id = first.path("data").asText();
        // Passing draId updates the draft instead of creating one; ver 0 is the version sent for
        // the first change.
        JsonNode modified = save(",\"draId\":\"" + id + "\",\"ver\":0", "暂存一改");
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode got = call(request(PATH + "/get?draId=" + id).GET());
        assertThat(got.path("data").path("vouSummary").asText()).as(got.toString()).isEqualTo("暂存一改");
        assertThat(got.path("data").path("fac")).hasSize(2);

        // The same update without ver must come back with code 400.
        JsonNode noVer = save(",\"draId\":\"" + id + "\"", "无版本");
        assertThat(noVer.path("code").asText()).isEqualTo("400");

        // Every delete must return code 200, and the list must then be empty.
        for (JsonNode d : list()) {
            JsonNode removed = call(postJson(PATH + "/delete", "{\"draId\":\"" + d.path("draId").asText() + "\"}"));
            assertThat(removed.path("code").asText()).isEqualTo("200");
        }
        assertThat(list()).isEmpty();
    }
}
