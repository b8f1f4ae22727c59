/*
 * Saves two vouchers and registers a shared voucher-box print template with page size 5, together
 * with its attachment. It then saves a print setting, caches print parameters for both voucher ids
 * and fetches rows and title by the cache id. printSet is left unclosed: the save call closes it
 * with a brace, and the cache call appends vouIds first.
 */
package com.soldanix.gal.print;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.voucher.SavedVouchersTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 报表引擎取凭证打印数据: 两张凭证打印缓存后, 每张凭证按页补足行并加合计行, 标题为凭证箱、带制单人; 未缓存的 id 出错
 */
class GalUreportVouDataJobTest extends SavedVouchersTestBase {

    private static final String AGY = "UVOUJAGY";
    private static final String TMPL = "UVOUJ凭证模板";

    @Autowired
    private IPubFileService fileService;

    @Test
    void cachedVoucherPrintIsServedToTheRenderer() throws Exception {
        List<String> ids = saveVouchers(AGY, 2078, 100, 80);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The template is deleted by name so a rerun does not clash on tmpl_guid; agency '*' and
        // user '*' make it a shared template.
        jdbc.update("delete from pa_prt_print_tmpl where tmpl_name = ?", TMPL);
        jdbc.update("insert into pa_prt_print_tmpl (tmpl_guid, function_code, agy_code, user_code, tmpl_name, attach_id, printset_content)"
                + " values ('UVOUJ-T1', 'GAL_VOUBOX', '*', '*', ?, 'UVOUJ-A1', '{\"pageSize\":\"5\"}')", TMPL);
        PaAttach template = new PaAttach();
        template.setAttachId("UVOUJ-A1");
        template.setFileName("gal_voucher.ureport.xml");
        // The attachment id UVOUJ-A1 matches the attach_id column of the template row.
        fileService.saveFile(template, true, "<ureport/>");
        String printSet = "{" + scope(AGY, 2078) + ",\"acsCode\":\"" + AGY + "S\",\"userCode\":\"u1\",\"userName\":\"u1\","
                + "\"functionCode\":\"GAL_VOUBOX\",\"tmplName\":\"" + TMPL + "\",\"printSet\":{\"direction\":\"1\",\"pageSize\":5}";
        assertThat(call(postJson("/gal/voucher/printSet/save", printSet + "}")).path("success").asBoolean()).isTrue();

        // The saved voucher ids are sent as a JSON string array.
        JsonNode cached = call(postJson("/gal/voucher/cachePrintParams", printSet + ",\"vouIds\":[\"" + String.join("\",\"", ids) + "\"]}"));
        assertThat(cached.path("success").asBoolean()).as(cached.toString()).isTrue();
        assertThat(cached.path("data").path("fileName").asText()).isEqualTo("gal_voucher");
        String id = "{\"id\":\"" + cached.path("data").path("id").asText() + "\"}";

        // 每张凭证两行分录补足到一页 5 行, 再加财务、预算两个合计行
        JsonNode rows = call(postJson("/gal/ureport/vou/getVoucherPrintData", id));
        // 14 = 2 vouchers × (2 details padded to 5 rows + 2 total rows).
        assertThat(rows.size()).isEqualTo(14);
        // 最后一页结束最后一张凭证, 也是签字页
        assertThat(rows.get(rows.size() - 1).path("isSignPage").asText()).as(rows.toString()).isEqualTo("1");
        assertThat(rows.findValuesAsText("creator")).contains("制单员");
        JsonNode title = call(postJson("/gal/ureport/vou/getTitleData", id)).get(0);
        assertThat(title.path("title").asText()).isEqualTo("凭证箱");
        assertThat(title.path("lock03").asText()).isEqualTo("借方金额");
        assertThat(title.path("creator").asText()).isEqualTo("制单员");

        assertThat(call(postJson("/gal/ureport/vou/getTitleData", "{\"id\":\"none\"}")).path("msg").asText()).isEqualTo("系统异常");
    }
}
