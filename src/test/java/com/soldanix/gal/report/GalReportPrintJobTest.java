/*
 * Tests the report print path end to end. Print templates and their layout files are seeded
 * directly, print settings are saved per template, print data is fetched, and print parameters are
 * cached under an id that the report engine endpoints then read. Both tests use the ledger written
 * by saveLedger for their fiscal year, and the expected amounts 10000, 7000 and 17000 come from
 * it.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 账表打印: 余额表的两个打印模板 (设置服务的记录, 这里预置) 带出保存并改过的页面设置, 缺模板名的设置被拒; 两张凭证的余额表打印数据
 * 按科目给出金额, 缓存后报表引擎读到标题与栏目; 总账与序时账缓存后报表引擎读到凭证的金额
 */
class GalReportPrintJobTest extends SavedLedgerTestBase {

    private static final String AGY = "RPJ-AGY";

    @Autowired
    private IPubFileService fileService;

    @Test
    void balanceIsPrintedWithItsSettings() throws Exception {
        saveLedger(AGY, 2047);
        // Earlier print schemes for the agency and the test's templates are deleted first. The
        // settings list below then holds only what this run saves.
        jdbc.update("delete from gal_print_scheme where agy_code = ?", AGY);
        jdbc.update("delete from pa_prt_print_tmpl where tmpl_guid like 'RPJ-T%'");
        // Both templates serve GAL_RPT_BAL for any agency and user ('*') and share attachment
        // RPJ-A1. The layout file for that attachment is saved next through the file service.
        jdbc.update("insert into pa_prt_print_tmpl (tmpl_guid, function_code, agy_code, user_code, tmpl_name, attach_id, printset_content)"
                + " values ('RPJ-T1', 'GAL_RPT_BAL', '*', '*', 'RPJ模板1', 'RPJ-A1', '{}'), ('RPJ-T2', 'GAL_RPT_BAL', '*', '*', 'RPJ模板2', 'RPJ-A1', '{}')");
        PaAttach template = new PaAttach();
        template.setAttachId("RPJ-A1");
        template.setFileName("gal_rpt_bal.ureport.xml");
        fileService.saveFile(template, true, "<ureport/>");

        String scheme = "{" + scope(AGY, 2047) + ",\"ownerCode\":\"u1\",\"ownerName\":\"用户\",\"functionCode\":\"GAL_RPT_BAL\"";
        // Each entry is "template name:page size", and template 1 is saved twice. The list is
        // expected to show its later size 30 next to 15 from template 2, so a second save for a
        // template replaces the first.
        for (String set : new String[] {"RPJ模板1:10", "RPJ模板2:15", "RPJ模板1:30"}) {
            // schemeContent is sent as a JSON string, hence the escaped quotes, and is expected
            // back unchanged as printsetContent.
            JsonNode saved = call(postJson("/gal/rpt/savePrintSetting", scheme + ",\"tmplName\":\"" + set.split(":")[0]
                    + "\",\"schemeContent\":\"{\\\"pageSize\\\":\\\"" + set.split(":")[1] + "\\\"}\"}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        JsonNode tmpls = call(postJson("/gal/rpt/getPrintTmplList", scheme + "}")).path("data");
        assertThat(tmpls.findValuesAsText("printsetContent")).containsExactlyInAnyOrder("{\"pageSize\":\"30\"}", "{\"pageSize\":\"15\"}");
        // Sending the scheme without tmplName must be refused with the message checked here.
        assertThat(call(postJson("/gal/rpt/savePrintSetting", scheme + "}")).path("msg").asText()).isEqualTo("模板名称不能为空");

        // itemTypeName is the label that the engine's title data is expected to return as col1.
        String cond = "{" + scope(AGY, 2047) + ",\"creator\":\"u1\",\"rptType\":\"GAL_RPT_BAL\",\"title\":\"科目余额表\",\"schmContent\":{"
                + "\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"isIncludeUnpost\":\"1\",\"qryItems\":[{\"itemType\":\"ACO\","
                + "\"itemTypeName\":\"会计科目\",\"itemPos\":\"column\",\"isShowItem\":1,\"itemLevel\":1,\"isColumn\":1}]}}";
        JsonNode data = call(postJson("/gal/rpt/getReportPrintData/GAL_RPT_BAL", cond));
        assertThat(data.path("success").asBoolean()).as(data.toString()).isTrue();
        JsonNode bank = null;
        // The loop keeps the last row for 1002. If there is none, bank stays null and the
        // assertion below throws.
        for (JsonNode row : data.path("data").path("printData").path("rows")) {
            bank = "1002".equals(row.path("acoCode").asText()) ? row : bank;
        }
        assertThat(bank.path("endCrAmt").asText()).as(data.toString()).isEqualTo("17000.00");

        // Caching returns an id and the layout file name. The engine endpoints below take only
        // that id.
        JsonNode cached = call(postJson("/gal/rpt/cachePrintParams", cond));
        assertThat(cached.path("data").path("fileName").asText()).as(cached.toString()).isEqualTo("gal_rpt_bal_sanlan");
        JsonNode title = call(postJson("/gal/ureport/rpt/getTitleData", "{\"id\":\"" + cached.path("data").path("id").asText() + "\"}")).get(0);
        assertThat(title.path("title").asText()).isEqualTo("科目余额表");
        assertThat(title.path("col1").asText()).isEqualTo("会计科目");
        JsonNode printRows = call(postJson("/gal/ureport/rpt/getBalPrintData", "{\"id\":\"" + cached.path("data").path("id").asText() + "\"}"));
        assertThat(printRows.findValuesAsText("endCrAmt")).as(printRows.toString()).contains("17000.00");
        assertThat(call(request("/gal/rpt/getPrintProvider").GET()).path("data").asText()).isEqualTo("grid");
    }

    @Test
    void ledgerAndChronologicalBookReachTheRendererWithTheirAmounts() throws Exception {
        saveLedger(AGY, 2048);
        jdbc.update("delete from pa_prt_print_tmpl where tmpl_guid = 'RPJ-T3'");
        jdbc.update("insert into pa_prt_print_tmpl (tmpl_guid, function_code, agy_code, user_code, tmpl_name, attach_id, printset_content)"
                + " values ('RPJ-T3', 'GAL_RPT_LEDGER', '*', '*', 'RPJ总账', 'RPJ-A3', '{}')");
        PaAttach template = new PaAttach();
        template.setAttachId("RPJ-A3");
        template.setFileName("gal_rpt_ledger.ureport.xml");
        fileService.saveFile(template, true, "<ureport/>");
        // The account item sits at the condition position with isColumn 0, and the period range
        // and dates cover all of 2048.
        String cond = "{" + scope(AGY, 2048) + ",\"creator\":\"u1\",\"rptType\":\"GAL_RPT_LEDGER\",\"schmContent\":{"
                + "\"startYear\":\"2048\",\"endYear\":\"2048\",\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"startDate\":\"2048-01-01\",\"endDate\":\"2048-12-31\","
                + "\"isIncludeUnpost\":\"1\",\"qryItems\":[{\"itemType\":\"ACO\",\"itemTypeName\":\"会计科目\",\"itemPos\":\"condition\",\"isShowItem\":1,\"itemLevel\":1,\"isColumn\":0}]}}";
        JsonNode cached = call(postJson("/gal/rpt/cachePrintParams", cond));
        assertThat(cached.path("success").asBoolean()).as(cached.toString()).isTrue();
        JsonNode printRows = call(postJson("/gal/ureport/rpt/getLedgerPrintData", "{\"id\":\"" + cached.path("data").path("id").asText() + "\"}"));
        assertThat(printRows.findValuesAsText("crAmt")).as(printRows.toString()).contains("17000.00");

        // Templates are looked up by function code, so re-pointing RPJ-T3 to GAL_RPT_CHRBOOK lets
        // the same layout serve the chronological book.
        jdbc.update("update pa_prt_print_tmpl set function_code = 'GAL_RPT_CHRBOOK' where tmpl_guid = 'RPJ-T3'");
        // Both replacements act on the ledger condition: the first swaps the report type, and the
        // second adds an item list that limits the account to 1002.
        cached = call(postJson("/gal/rpt/cachePrintParams", cond.replace("GAL_RPT_LEDGER", "GAL_RPT_CHRBOOK")
                .replace("\"isColumn\":0", "\"isColumn\":0,\"items\":[{\"code\":\"1002\",\"name\":\"银行存款\"}]")));
        assertThat(cached.path("success").asBoolean()).as(cached.toString()).isTrue();
        printRows = call(postJson("/gal/ureport/rpt/getCharBookPrintData", "{\"id\":\"" + cached.path("data").path("id").asText() + "\"}"));
        // The lines for 1002 in the saved ledger are expected to carry 10000 and 7000.
        assertThat(printRows.findValuesAsText("stadAmt")).as(printRows.toString()).contains("10000.00", "7000.00");
    }
}
