/*
 * Shared setup for the book print tests. printBook saves two vouchers and blanks their division
 * codes, then clears the agency's print tables and stores the template attachment. It then saves a
 * journal plan and polls until the background task reaches FINISHED. Because printBook builds the
 * plan by calling plan(), a subclass override changes what is saved. printQuery returns JSON
 * without its closing brace, so callers either close it or append fields.
 */
package com.soldanix.gal.print;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.voucher.SavedVouchersTestBase;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账簿打印类任务的数据: 两张保存的凭证 (1001 借 / 1002 贷, 未记账), 一个明细账打印方案 (含未记账, 两个科目), 等后台生成完成
 */
abstract class BookPrintTestBase extends SavedVouchersTestBase {

    /**
     * Stores the template attachment that the plan points to through attachId schm + "-T".
     */
    @Autowired
    private IPubFileService fileService;

    protected String plan(String agy, int fiscal, String schm) {
        // The plan covers the whole fiscal year, includes unposted vouchers and lists leaf
        // subjects 1001 and 1002; mofDivCode is empty to match the blanked division codes.
        return "{\"schmId\":\"" + schm + "\",\"functionCode\":\"GAL_RPT_JOURNAL\",\"schemeName\":\"明细账打印\"," + scope(agy, fiscal)
                + ",\"agyName\":\"凭证单位\",\"acbName\":\"账套\",\"acsCode\":\"" + agy + "S\",\"mofDivCode\":\"\",\"creator\":\"u1\","
                + "\"bookPrintParam\":{\"bookPrintSetting\":{\"isIncludeUnpost\":1,\"isJustprintOccfisperd\":0,\"isJustPrintOccAux\":0,"
                + "\"isPrintCode\":1,\"isPrintFullName\":0,\"isUnshowOccbalzero\":0,\"isIncludeJz\":1,\"isShowYearSumRowAmt\":0,"
                + "\"isPrintJzNextYear\":0,\"isInsertCatenationRows\":0,\"isShowTotalRow\":1,\"startDate\":\"" + fiscal + "-01-01\","
                + "\"endDate\":\"" + fiscal + "-12-31\",\"rptStyle\":\"0\",\"curCode\":\"\",\"attachId\":\"" + schm + "-T\","
                + "\"printSet\":{\"pageSize\":\"20\"}},\"bookPrintTectonicList\":[],\"bookPrintAcoList\":["
                + "{\"madCode\":\"1001\",\"madName\":\"库存现金\",\"isLeaf\":1,\"printAcItems\":[]},"
                + "{\"madCode\":\"1002\",\"madName\":\"银行存款\",\"isLeaf\":1,\"printAcItems\":[]}]}}";
    }

    /** 保存凭证和打印方案, 等打印任务完成 */
    protected void printBook(String agy, int fiscal, String schm) throws Exception {
        saveVouchers(agy, fiscal, 100, 80);
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // 账表按区划取数; 这里区划为空
        jdbc.update("update GAL_VOUCHER set MOF_DIV_CODE = '' where AGY_CODE = ?", agy);
        jdbc.update("update GAL_VOU_DETAIL set MOF_DIV_CODE = '' where AGY_CODE = ?", agy);
        jdbc.update("update MAD_ACO set MOF_DIV_CODE = '' where AGY_CODE = ?", agy);
        // Old schemes, details and tasks for this agency are removed, so the poll below cannot
        // read a task left by an earlier run.
        for (String table : new String[] {"gal_print_scheme", "gal_print_detail", "gal_print_task"}) {
            jdbc.update("delete from " + table + " where agy_code = ?", agy);
        }
        // 打印模板文件 (设置服务的附件)
        PaAttach template = new PaAttach();
        template.setAttachId(schm + "-T");
        template.setFileName("gal_rpt_journal.ureport.xml");
        // A minimal template body is enough for the task to finish.
        fileService.saveFile(template, true, "<ureport/>");

        JsonNode saved = call(postJson("/gal/book/print/savePlan", plan(agy, fiscal, schm)));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        String status = null;
        // Up to 60 polls 500 ms apart, about 30 seconds. A task row that does not exist yet reads
        // as null and the loop keeps waiting.
        for (int i = 0; i < 60 && !"FINISHED".equals(status); i++) {
            Thread.sleep(500);
            status = jdbc.queryForList("select task_status from gal_print_task where scheme_id = ?", String.class, schm).stream()
                    .findFirst().orElse(null);
        }
        assertThat(status).isEqualTo("FINISHED");
    }

    /**
     * The string is returned without its closing brace.
     */
    protected String printQuery(String agy, int fiscal, String schm, int isPrint) {
        return "{\"schmId\":\"" + schm + "\"," + scope(agy, fiscal) + ",\"agyName\":\"凭证单位\",\"acbName\":\"账套\",\"mofDivCode\":\"\","
                + "\"userCode\":\"u1\",\"isPrint\":" + isPrint + ",\"tmplCode\":\"GAL_RPT_JOURNAL\",\"acoCode\":\"1001\","
                + "\"functionCode\":\"GAL_RPT_JOURNAL\"";
    }
}
