/*
 * Uses two plans. SCHM, for agency BPJOBA in 2088 with report style 0, is checked through plan
 * details, preview rows, the page index, Excel export, rejection without a scheme id and deletion.
 * WAIBI_SCHM, for BPJOBW in 2087 with style WAIBI, only has to finish generating. The plan()
 * override switches the style for WAIBI_SCHM alone, and printBook picks it up because it calls
 * plan() itself.
 */
package com.soldanix.gal.print;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账簿打印: 保存明细账方案后后台生成, 方案明细列出封面、目录与两个科目, 两个科目各有页码; 预览数据带两张凭证及余额; 导出 Excel; 缺方案 ID 被拒; 删除方案后再取数被拒
 */
class GalBookPrintJobTest extends BookPrintTestBase {

    private static final String AGY = "BPJOBA";
    private static final String SCHM = "BPJOB-S1";
    private static final String WAIBI_SCHM = "BPJOB-S2";

    @Override
    protected String plan(String agy, int fiscal, String schm) {
        String plan = super.plan(agy, fiscal, schm);
        // The swap relies on the exact text "rptStyle":"0" in the base JSON; if that text differs,
        // the plan is saved unchanged.
        return WAIBI_SCHM.equals(schm) ? plan.replace("\"rptStyle\":\"0\"", "\"rptStyle\":\"WAIBI\"") : plan;
    }

    @Test
    void journalBookIsGeneratedPreviewedAndDeleted() throws Exception {
        printBook(AGY, 2088, SCHM);
        JsonNode details = call(request("/gal/book/print/getPlanDetailList?galPrintSchemeId=" + SCHM).GET());
        // The two generated entries come first, ahead of the subject codes in plan order.
        assertThat(details.path("data").findValuesAsText("madCode")).as(details.toString()).containsExactly("01", "02", "1001", "1002");

        JsonNode preview = call(postJson("/gal/book/print/getPrintData", printQuery(AGY, 2088, SCHM, 0) + "}"));
        assertThat(preview.path("success").asBoolean()).as(preview.toString()).isTrue();
        List<String> lines = new ArrayList<>();
        for (JsonNode row : preview.path("data").path("printData").path("rows")) {
            // Rows whose vouNo is JSON null, such as balance or total rows, are skipped; a row
            // with no vouNo field at all would still be kept.
            if (!row.path("vouNo").isNull()) {
                lines.add(row.path("dStadAmt").asText() + "/" + row.path("bStadAmt").asText());
            }
        }
        // Subject 1001 is debited 100 and then 80, so the running balance goes 100.00 then 180.00.
        assertThat(lines).containsExactly("100.00/100.00", "80.00/180.00");
        JsonNode index = call(request("/gal/print/detail/getPageIndex?schmId=" + SCHM + "&agyCode=" + AGY + "&fiscal=2088&acbCode=" + AGY + "B").GET());
        assertThat(index.path("data").findValuesAsText("acoName")).containsExactly("1001 库存现金", "1002 银行存款");

        String id = call(postJson("/gal/book/print/ehcache/excel/saveParams", printQuery(AGY, 2088, SCHM, 0)
                + ",\"titleRowVOList\":[{\"code\":\"descpt\",\"name\":\"摘要\"},{\"code\":\"dStadAmt\",\"name\":\"借方\"}]}")).path("data").asText();
        assertThat(sendBytes(request("/gal/book/print/excel/export/" + id).GET()).body()).startsWith('P', 'K');

        // Builds the plan with an empty id and then deletes the schmId field completely, so the
        // request has no scheme id at all.
        JsonNode noId = call(postJson("/gal/book/print/savePlan", plan(AGY, 2088, "").replace("\"schmId\":\"\",", "")));
        assertThat(noId.path("msg").asText()).isEqualTo("方案ID不能为空");

        JsonNode deleted = call(request("/gal/book/print/deletePlan?schmId=" + SCHM + "&agyCode=" + AGY + "&fiscal=2088").GET());
        assertThat(deleted.path("success").asBoolean()).as(deleted.toString()).isTrue();
        // Once the plan is deleted, the same preview query fails.
        assertThat(call(postJson("/gal/book/print/getPrintData", printQuery(AGY, 2088, SCHM, 0) + "}")).path("success").asBoolean()).isFalse();
    }

    @Test
    void foreignCurrencyBookIsPrintedWithTheUnitsOwnCurrency() throws Exception {
        // 外币账簿未指定币种时按人民币拆分; 人民币只在本单位的币种资料里, 不在共享币种里
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // RMB is added only under this agency, with 2 rate decimals; the WAIBI plan sets no
        // currency, so the task must find RMB here to finish.
        jdbc.update("delete from MAD_CURRENCY where AGY_CODE = 'BPJOBW'");
        jdbc.update("insert into MAD_CURRENCY (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME, IS_ENABLED, RATE_DEPLS)"
                + " values ('BPJOBW-RMB', 2087, 'BPJOBW', 'RMB', '人民币', 1, 2)");
        printBook("BPJOBW", 2087, WAIBI_SCHM);
    }
}
