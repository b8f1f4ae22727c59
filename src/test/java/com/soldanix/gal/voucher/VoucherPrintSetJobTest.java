/*
 * Covers voucher print settings and printing for vouchers saved in fiscal 2079 under VPSJTAGY. The
 * first test lists templates, seeds a system template by JDBC, and saves and reads back a print
 * scheme that names it. It then prints without and with voucher ids, and prints again after one
 * voucher's detail rows are deleted. The second test seeds a department item and an aux row
 * directly, then calls the print service's private selectAuxData by reflection on the unwrapped
 * bean.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.voucher.AuxOption;
import com.soldanix.gal.service.voucher.print.VoucherPrintService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 凭证打印设置与打印: 系统打印模板 (设置服务的记录, 这里预置) 列出、保存打印方案并读回、打印时未选凭证被拒、两张凭证打印出分录金额、其中一张无分录时另一张照常打印;
 * 打印数据按选中打印的单位辅助核算项查出辅助值
 */
class VoucherPrintSetJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VPSJTAGY";
    private static final String TMPL = "VPSJT凭证模板";

    /**
     * Every request here uses this body: function GAL_VOUBOX, the test template name, and a print
     * set with direction 1 and page size 5; extra goes before the closing brace and must start
     * with a comma.
     */
    private String printSet(String extra) {
        return "{" + scope(AGY, 2079) + ",\"acsCode\":\"" + AGY + "S\",\"userCode\":\"u1\",\"userName\":\"u1\",\"functionCode\":\"GAL_VOUBOX\","
                + "\"tmplName\":\"" + TMPL + "\",\"printSet\":{\"direction\":\"1\",\"pageSize\":5}" + extra + "}";
    }

    @Test
    void printSchemeIsSavedAndVouchersPrinted() throws Exception {
        List<String> ids = saveVouchers(AGY, 2079, 100, 80);
        // This first listing runs before the seed and only has to succeed.
        assertThat(call(postJson("/gal/voucher/printSet/printTemplateList", printSet(""))).path("success").asBoolean()).isTrue();
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Deleting by name first keeps the fixed guid VPSJT-T1 from piling up rows across reruns.
        jdbc.update("delete from pa_prt_print_tmpl where tmpl_name = ?", TMPL);
        // The template is stored with agency and user set to '*' rather than VPSJTAGY, and the
        // listing below still includes it.
        jdbc.update("insert into pa_prt_print_tmpl (tmpl_guid, function_code, agy_code, user_code, tmpl_name, printset_content)"
                + " values ('VPSJT-T1', 'GAL_VOUBOX', '*', '*', ?, '{\"paperWidth\":\"210\",\"paperHeight\":\"140\"}')", TMPL);

        JsonNode tmpls = call(postJson("/gal/voucher/printSet/printTemplateList", printSet("")));
        assertThat(tmpls.path("data").findValuesAsText("tmplName")).as(tmpls.toString()).contains(TMPL);

        JsonNode saved = call(postJson("/gal/voucher/printSet/save", printSet("")));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // The request sent no scheme content, so the isPrintCode of 1 in the read-back comes from
        // the server.
        JsonNode got = call(postJson("/gal/voucher/printSet/get", printSet("")));
        assertThat(got.path("data").path("tmplName").asText()).as(got.toString()).isEqualTo(TMPL);
        assertThat(got.path("data").path("schemeContent").path("acoOption").path("isPrintCode").asInt()).as(got.toString()).isEqualTo(1);

        assertThat(call(postJson("/gal/voucher/print", printSet(""))).path("msg").asText()).isEqualTo("请选择需打印凭证");
        // String.join builds the id array, giving ["a","b"] from ids a and b; the rows must hold
        // debit amounts 100 and 80.
        JsonNode printed = call(postJson("/gal/voucher/print", printSet(",\"vouIds\":[\"" + String.join("\",\"", ids) + "\"]")));
        assertThat(printed.path("success").asBoolean()).as(printed.toString()).isTrue();
        assertThat(printed.path("data").path("rows").findValues("drAmt").stream().map(JsonNode::asDouble)).contains(100.0, 80.0);

        // Deleting the first voucher's detail rows leaves it with no lines; printing both still
        // succeeds and the other voucher's 80 remains.
        jdbc.update("delete from gal_vou_detail where vou_id = ?", ids.get(0));
        JsonNode rest = call(postJson("/gal/voucher/print", printSet(",\"vouIds\":[\"" + String.join("\",\"", ids) + "\"]")));
        assertThat(rest.path("success").asBoolean()).as(rest.toString()).isTrue();
        assertThat(rest.path("data").path("rows").findValues("drAmt").stream().map(JsonNode::asDouble)).contains(80.0);
    }

    /**
     * Injected for the second test, which is the only one that uses it.
     */
    @Autowired
    private ApplicationContext context;

    @Test
    void printedAuxOptionIsQueriedWithTheAuxRows() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The department item is re-inserted on every run so that the DEPARTMENT print option has
        // a matching item for this agency and year.
        jdbc.update("delete from MAD_ACITEM where MAD_ID = ?", AGY + "-DEPT");
        jdbc.update("insert into MAD_ACITEM (MAD_ID, ACITEM_CODE, AGY_CODE, ATOM_CODE, ATOM_NAME, FISCAL) values (?, 'DEPARTMENT', ?, 'DEPARTMENT', '部门', 2079)",
                AGY + "-DEPT", AGY);
        // No voucher or detail row is inserted for VPSJTAGY-V1; the lookup is checked against this
        // one aux row alone.
        jdbc.update("delete from GAL_VOU_AUX where VOU_ID = ?", AGY + "-V1");
        jdbc.update("insert into GAL_VOU_AUX (AUX_ID, VOU_ID, DETAIL_ID, AGY_CODE, ACO_CODE, ACA_CODE, DETAIL_SEQ, DR_CR, STAD_AMT, DEPARTMENT_CODE,"
                + " DEPARTMENT_NAME) values (?, ?, ?, ?, '1001', '1', 1, 1, 100, '01', '财务部')", AGY + "-A1", AGY + "-V1", AGY + "-D1", AGY);
        VouPrintCondition condition = new VouPrintCondition();
        condition.setFiscal(2079);
        condition.setAgyCode(AGY);
        condition.setVouIds(List.of(AGY + "-V1"));
        AuxOption dept = new AuxOption();
        dept.setAcitemCode("DEPARTMENT");
        dept.setIsPrint(1);
        // Relies on getAuxOptions returning a list it can add to; the single option marks
        // DEPARTMENT for printing.
        condition.getAuxOptions().add(dept);
        // The bean is unwrapped so that the private selectAuxData can be invoked by reflection on
        // the real instance.
        Object printer = AopTestUtils.getUltimateTargetObject(context.getBean(VoucherPrintService.class));
        List<Map> auxs = ReflectionTestUtils.invokeMethod(printer, "selectAuxData", condition);
        // Exactly one map must come back, keyed by upper-case column names and holding the seeded
        // department code and name.
        assertThat(auxs).singleElement().satisfies(aux -> assertThat(aux).containsEntry("DEPARTMENT_CODE", "01").containsEntry("DEPARTMENT_NAME", "财务部"));
    }
}
