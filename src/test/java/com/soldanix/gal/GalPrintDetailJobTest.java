/*
 * Drives the print-detail endpoints end to end, all under one scheme id made unique by the
 * nanosecond clock. Three details are saved, one is read back, and the page index and total page
 * count are queried for that scheme, agency, fiscal year and book. One detail is then deleted and
 * the total checked again. Each step reads rows stored by the steps before it, so the calls must
 * stay in this order.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 账簿打印明细: 保存、按ID查询、目录(按起始页排序)、封皮总页数、删除
 */
class GalPrintDetailJobTest extends ProgramTestBase {

    /**
     * Builds the save body by string concatenation; a null pageStart is written as the JSON
     * literal null.
     */
    private JsonNode save(String id, String schm, String aco, String name, Integer pageStart, int pageCount) throws Exception {
        return call(postJson("/gal/print/detail/save", "{\"detailId\":\"" + id + "\",\"schmId\":\"" + schm + "\","
                + "\"agyCode\":\"DTLAGY\",\"fiscal\":2026,\"acbCode\":\"DTLACB\",\"acoCode\":\"" + aco + "\","
                + "\"acoName\":\"" + name + "\",\"pageStart\":" + pageStart + ",\"pageCount\":" + pageCount + "}"));
    }

    @Test
    void detailsAreSavedIndexedCountedAndDeleted() throws Exception {
        String run = Long.toString(System.nanoTime());
        String schm = "DTL-S-" + run;
        assertThat(save("DTL-1-" + run, schm, "1001", "cash", 5, 3).path("success").asBoolean()).isTrue();
        save("DTL-2-" + run, schm, "1002", "bank", 1, 4);
        // This detail has no start page, but its two pages still count toward the total.
        save("DTL-3-" + run, schm, "1003", "unpaged", null, 2);

        JsonNode got = call(request("/gal/print/detail/get?detailId=DTL-1-" + run).GET());
        assertThat(got.path("data").path("acoName").asText()).isEqualTo("cash");
        assertThat(got.path("data").path("pageCount").asInt()).isEqualTo(3);

        String cond = "schmId=" + schm + "&agyCode=DTLAGY&fiscal=2026&acbCode=DTLACB";
        JsonNode index = call(request("/gal/print/detail/getPageIndex?" + cond).GET());
        // The index shows each detail as its account code and name joined by a space, ordered by
        // start page: 1002 starts on page 1, so it comes before 1001 on page 5. The detail with a
        // null start page is not in the index.
        assertThat(index.path("data").findValuesAsText("acoName")).containsExactly("1002 bank", "1001 cash");

        JsonNode total = call(request("/gal/print/detail/getTotalPageCount?" + cond).GET());
        // The total is 3 + 4 + 2 = 9, so it includes the detail without a start page.
        assertThat(total.path("data").asInt()).isEqualTo(9);

        // The delete body carries the agency, fiscal year and book along with the detail id.
        JsonNode deleted = call(postJson("/gal/print/detail/delete", "{\"detailId\":\"DTL-1-" + run + "\","
                + "\"agyCode\":\"DTLAGY\",\"fiscal\":2026,\"acbCode\":\"DTLACB\"}"));
        assertThat(deleted.path("success").asBoolean()).isTrue();
        assertThat(call(request("/gal/print/detail/get?detailId=DTL-1-" + run).GET()).path("data").isNull()).isTrue();
        // Removing the three-page detail leaves 9 - 3 = 6.
        assertThat(call(request("/gal/print/detail/getTotalPageCount?" + cond).GET()).path("data").asInt()).isEqualTo(6);
    }
}
