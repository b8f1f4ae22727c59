package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 凭证打印设置与打印: 系统打印模板 (设置服务的记录, 这里预置) 列出、保存打印方案并读回、打印时未选凭证被拒、两张凭证打印出分录金额、其中一张无分录时另一张照常打印
 */
class VoucherPrintSetJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VPSJTAGY";
    private static final String TMPL = "VPSJT凭证模板";

    private String printSet(String extra) {
        return "{" + scope(AGY, 2079) + ",\"acsCode\":\"" + AGY + "S\",\"userCode\":\"u1\",\"userName\":\"u1\",\"functionCode\":\"GAL_VOUBOX\","
                + "\"tmplName\":\"" + TMPL + "\",\"printSet\":{\"direction\":\"1\",\"pageSize\":5}" + extra + "}";
    }

    @Test
    void printSchemeIsSavedAndVouchersPrinted() throws Exception {
        List<String> ids = saveVouchers(AGY, 2079, 100, 80);
        assertThat(call(postJson("/gal/voucher/printSet/printTemplateList", printSet(""))).path("success").asBoolean()).isTrue();
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from pa_prt_print_tmpl where tmpl_name = ?", TMPL);
        jdbc.update("insert into pa_prt_print_tmpl (tmpl_guid, function_code, agy_code, user_code, tmpl_name, printset_content)"
                + " values ('VPSJT-T1', 'GAL_VOUBOX', '*', '*', ?, '{\"paperWidth\":\"210\",\"paperHeight\":\"140\"}')", TMPL);

        JsonNode tmpls = call(postJson("/gal/voucher/printSet/printTemplateList", printSet("")));
        assertThat(tmpls.path("data").findValuesAsText("tmplName")).as(tmpls.toString()).contains(TMPL);

        JsonNode saved = call(postJson("/gal/voucher/printSet/save", printSet("")));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode got = call(postJson("/gal/voucher/printSet/get", printSet("")));
        assertThat(got.path("data").path("tmplName").asText()).as(got.toString()).isEqualTo(TMPL);
        assertThat(got.path("data").path("schemeContent").path("acoOption").path("isPrintCode").asInt()).as(got.toString()).isEqualTo(1);

        assertThat(call(postJson("/gal/voucher/print", printSet(""))).path("msg").asText()).isEqualTo("请选择需打印凭证");
        JsonNode printed = call(postJson("/gal/voucher/print", printSet(",\"vouIds\":[\"" + String.join("\",\"", ids) + "\"]")));
        assertThat(printed.path("success").asBoolean()).as(printed.toString()).isTrue();
        assertThat(printed.path("data").path("rows").findValues("drAmt").stream().map(JsonNode::asDouble)).contains(100.0, 80.0);

        jdbc.update("delete from gal_vou_detail where vou_id = ?", ids.get(0));
        JsonNode rest = call(postJson("/gal/voucher/print", printSet(",\"vouIds\":[\"" + String.join("\",\"", ids) + "\"]")));
        assertThat(rest.path("success").asBoolean()).as(rest.toString()).isTrue();
        assertThat(rest.path("data").path("rows").findValues("drAmt").stream().map(JsonNode::asDouble)).contains(80.0);
    }
}
