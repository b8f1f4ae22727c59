/*
 * Queries the depreciation-detail page for an agency and book that this test never writes to, so a
 * successful call must return zero list rows and a zero statistics count. The same query without a
 * fiscal year is refused with the blank-fiscal message.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 折旧明细: 分页列出与合计, 缺业务年度被拒
 */
class MemoFaacDeprDetailJobTest extends ProgramTestBase {

    private static final String BASE = "/gal/memo/faac/depr/detail/pageList?agyCode=MFEJTAGY&acbCode=MFEJTB&pageIndex=1&pageSize=20";

    @Test
    void detailsArePagedWithStatistics() throws Exception {
        JsonNode page = call(request(BASE + "&fiscal=2079&deprPerd=3").GET());
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        assertThat(page.path("data").path("list").path("total").asInt()).isZero();
        assertThat(page.path("data").path("statistics").path("count").asInt()).isZero();

        // BASE has no fiscal parameter, so this request omits only the business year.
        JsonNode noFiscal = call(request(BASE).GET());
        assertThat(noFiscal.path("msg").asText()).as(noFiscal.toString()).isEqualTo("业务年度为空");
    }
}
