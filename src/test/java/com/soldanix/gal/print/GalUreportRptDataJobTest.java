/*
 * Generates the journal with printBook, caches the print query with isPrint 1 and uses the
 * returned id to fetch row and title data as the report renderer would. A title request with an id
 * that was never cached returns the generic error message.
 */
package com.soldanix.gal.print;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 报表引擎取账簿打印数据: 账簿打印缓存的明细账按整页补足行 (每页 20 行), 行带凭证号, 标题带单位、账表名与栏目; 未缓存的 id 出错
 */
class GalUreportRptDataJobTest extends BookPrintTestBase {

    private static final String AGY = "URPTJA";
    private static final String SCHM = "URPTJ-S1";

    @Test
    void cachedBookPrintIsServedToTheRenderer() throws Exception {
        printBook(AGY, 2089, SCHM);
        JsonNode cached = call(postJson("/gal/book/print/cacheUreport", printQuery(AGY, 2089, SCHM, 1) + "}"));
        assertThat(cached.path("success").asBoolean()).as(cached.toString()).isTrue();
        assertThat(cached.path("data").path("fileName").asText()).isEqualTo("gal_rpt_journal");
        // Both renderer endpoints take the cache id wrapped in a JSON object.
        String id = "{\"id\":\"" + cached.path("data").path("id").asText() + "\"}";

        JsonNode rows = call(postJson("/gal/ureport/rpt/getJouralPrintData", id));
        // Each page is padded to 20 rows; the isPositive check stops an empty result from passing
        // the modulo test.
        assertThat(rows.size() % 20).as(rows.toString()).isZero();
        assertThat(rows.size()).isPositive();
        assertThat(rows.findValuesAsText("vouNo")).anyMatch(no -> no.startsWith("JZ-03-"));
        JsonNode title = call(postJson("/gal/ureport/rpt/getTitleData", id)).get(0);
        assertThat(title.path("title").asText()).isEqualTo("明细账");
        assertThat(title.path("agyName").asText()).isEqualTo("凭证单位");
        assertThat(title.path("lock04").asText()).isEqualTo("借方金额");

        assertThat(call(postJson("/gal/ureport/rpt/getTitleData", "{\"id\":\"none\"}")).path("msg").asText()).isEqualTo("系统异常");
    }
}
