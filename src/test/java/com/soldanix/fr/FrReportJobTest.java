/*
 * Tests the balance-sheet report end to end. A BeforeEach step seeds one report, with titles,
 * items, account formulas, account definitions and ledger balances, all under the FRJOB prefix.
 * Each test then runs the report endpoints against that data: init, save changes, refresh, submit
 * and return, collect from child units, and collect a note table. QO carries the query fields that
 * the init, save and refresh calls share, and the row helpers read the first item row out of the
 * init result.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 资产负债表: 按账簿余额取数(两个科目)、保存改动的数值、刷新后重新取数; 报表编码为空时不取数; 未记账凭证只在要求时计入;
 * 上报、退回与上报状态, 未上报的单位不能退回; 下级单位的报表汇总到上级, 未选单位不汇总
 */
class FrReportJobTest extends ProgramTestBase {

    /**
     * Fiscal, unit, book, report type and period 3. Unposted vouchers and carried entries are both
     * off by default.
     */
    private static final String QO = "\"fiscal\":2031,\"agyCode\":\"FRJOB-AGY\",\"acbCode\":\"FRJOB-ACB\",\"reportType\":1,"
            + "\"perd\":3,\"isIncludeUnPosted\":0,\"isIncluedCarried\":0";

    @Autowired
    private DataSource dataSource;

    /**
     * Deletes every FRJOB row from each table the tests touch, then reseeds them, so each test
     * starts from the same report and ledger.
     */
    @BeforeEach
    void reportAndLedger() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String t : new String[] {"fr_report", "fr_report_title", "fr_report_item", "fr_report_total"}) {
            jdbc.update("delete from " + t + " where report_id like 'FRJOB%'");
        }
        jdbc.update("delete from fr_report_style where style_id like 'FRJOB%'");
        jdbc.update("delete from fr_report_formula where item_id like 'FRJOB%'");
        jdbc.update("delete from GAL_BALANCE where BAL_ID like 'FRJOB%'");
        jdbc.update("delete from MAD_ACO where MAD_ID like 'FRJOB%'");
        jdbc.update("delete from GAL_VOU_DETAIL where DETAIL_ID like 'FRJOB%'");
        jdbc.update("insert into fr_report (report_id, agy_code, acb_code, fiscal, report_code, report_name, report_type, disp_order,"
                + " parent_id) values ('FRJOB-R1', '*', '*', 2031, 'balance_sheet', 'FRJOB balance', 1, 1, 'FRJOB-G1')");
        jdbc.update("insert into fr_report_style (style_id, width) values ('FRJOB-S1', '120')");
        // Both amount columns use title code qm. The liability side then comes out under qm2 in
        // the row.
        jdbc.update("insert into fr_report_title (title_id, report_id, style_id, title_code, title_name, column_type, disp_order) values"
                + " ('FRJOB-T1', 'FRJOB-R1', 'FRJOB-S1', 'zc', 'asset', 1, 1), ('FRJOB-T2', 'FRJOB-R1', 'FRJOB-S1', 'qm', 'closing', 3, 2),"
                + " ('FRJOB-T3', 'FRJOB-R1', 'FRJOB-S1', 'fz', 'liability', 1, 3), ('FRJOB-T4', 'FRJOB-R1', 'FRJOB-S1', 'qm', 'closing', 3, 4)");
        jdbc.update("insert into fr_report_item (item_id, item_name, report_id, relation_id, row_level, disp_order, is_total) values"
                + " ('FRJOB-I1', 'cash', 'FRJOB-R1', 'FRJOB-REL1', 1, 1, '0'), ('FRJOB-I2', 'payables', 'FRJOB-R1', 'FRJOB-REL1', 1, 2, '0')");
        jdbc.update("insert into fr_report_formula (formula_id, item_id, fetch_rule, aco_code, fetch_agy_code, fetch_acb_code,"
                + " formula_agy_code, formula_acb_code, formula_adm_code, calc_symbo, is_delete, disp_order) values"
                + " ('FRJOB-F1', 'FRJOB-I1', 0, '1001', '*', '*', '*', '*', '*', 1, 0, 1),"
                + " ('FRJOB-F2', 'FRJOB-I2', 0, '2001', '*', '*', '*', '*', '*', 1, 0, 1)");
        // 两个科目: 现金借方余额(年初100, 第1期400), 应付贷方余额(第1期300)
        jdbc.update("insert into MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, MAD_CODE, MAD_NAME, ACC_BAL) values"
                + " ('FRJOB-A1', 2031, 'FRJOB-AGY', 'FRJOB-ACB', '1001', 'cash', 1),"
                + " ('FRJOB-A2', 2031, 'FRJOB-AGY', 'FRJOB-ACB', '2001', 'payables', -1)");
        // Cash: 100 at period 0 plus 400 at period 1, a closing debit balance of 500. Payables:
        // 300 credit at period 1.
        jdbc.update("insert into GAL_BALANCE (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, DR_AMT, CR_AMT) values"
                + " ('FRJOB-B1', 2031, 0, 'FRJOB-AGY', 'FRJOB-ACB', '1001', 100, 0),"
                + " ('FRJOB-B2', 2031, 1, 'FRJOB-AGY', 'FRJOB-ACB', '1001', 400, 0),"
                + " ('FRJOB-B3', 2031, 1, 'FRJOB-AGY', 'FRJOB-ACB', '2001', 0, 300)");
    }

    private JsonNode row() throws Exception {
        return row(QO);
    }

    /**
     * Runs initReport, checks that the seeded report was chosen, and returns tableList[3], the row
     * that carries the cash and payables items.
     */
    private JsonNode row(String qo) throws Exception {
        JsonNode report = call(postJson("/fr/report/initReport", "{\"reportCode\":\"balance_sheet\"," + qo + "}"));
        assertThat(report.path("data").path("reportId").asText()).isEqualTo("FRJOB-R1");
        return report.path("data").path("tableList").get(3);
    }

    @Test
    void reportIsComputedFromLedgerChangedAndRecomputed() throws Exception {
        JsonNode computed = row();
        assertThat(computed.path("zc").asText()).isEqualTo("cash");
        assertThat(computed.path("qm").decimalValue()).isEqualByComparingTo("500");
        assertThat(computed.path("qm2").decimalValue()).isEqualByComparingTo("300");

        JsonNode saved = call(postJson("/fr/report/saveChangeData", "{\"reportId\":\"FRJOB-R1\"," + QO
                + ",\"changeData\":[{\"citemId\":\"FRJOB-I1\",\"itemData\":[\"550.00\"],\"itemDataValue\":[\"550.00\"]}]}"));
        assertThat(saved.path("msg").asText()).isEqualTo("保存成功");
        // After the save, the closing cash reads back as the saved text "550.00" instead of the
        // computed 500.
        assertThat(row().path("qm").asText()).isEqualTo("550.00");

        JsonNode noCode = call(postJson("/fr/report/initReport", "{\"reportCode\":\"\"," + QO + "}"));
        // An empty reportCode gives an empty data object instead of a report.
        assertThat(noCode.path("data").size()).isZero();

        // Refresh recomputes from the ledger, so the saved 550 is replaced by 500 again.
        call(postJson("/fr/report/refreshReport", "{\"reportId\":\"FRJOB-R1\"," + QO + "}"));
        assertThat(row().path("qm").decimalValue()).isEqualByComparingTo("500");
    }

    @Test
    void unpostedVoucherCountsOnlyWhenAsked() throws Exception {
        // Adds a 50 debit on cash in period 2, within period 3, in a voucher with status 'A'.
        new JdbcTemplate(dataSource).update("insert into GAL_VOU_DETAIL (DETAIL_ID, VOU_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE,"
                + " DR_CR, STAD_AMT, VOU_STATUS) values ('FRJOB-D1', 'FRJOB-V1', 2031, 2, 'FRJOB-AGY', 'FRJOB-ACB', '1001', 1, 50, 'A')");
        // With isIncludeUnPosted 1 the voucher is counted: 500 + 50 = 550. The default QO leaves
        // it out and keeps 500.
        assertThat(row(QO.replace("\"isIncludeUnPosted\":0", "\"isIncludeUnPosted\":1")).path("qm").decimalValue()).isEqualByComparingTo("550");
        assertThat(row().path("qm").decimalValue()).isEqualByComparingTo("500");
    }

    @Test
    void reportIsSubmittedAndReturned() throws Exception {
        // Removes earlier submission records for this task so the states below reflect only this
        // run.
        new JdbcTemplate(dataSource).update("delete from fr_submit_proce where fiscal = 2031 and group_id = 'FRJOB-TASK'");
        String key = "\"taskId\":\"FRJOB-TASK\",\"fiscal\":2031,\"perd\":3,\"reportType\":1,\"receiveAgyCode\":\"FRJOB-TOP\"";
        for (String agy : new String[] {"FRJOB-A1", "FRJOB-A2"}) {
            JsonNode sent = call(postJson("/fr/report/submit", "{" + key + ",\"submitAgyCode\":\"" + agy + "\"}"));
            assertThat(sent.path("data").path("data").asText()).isEqualTo("上报成功");
        }
        String both = "{" + key + ",\"submitAgyCodes\":[\"FRJOB-A1\",\"FRJOB-A2\"]}";
        // Returns only A2. A1 stays submitted.
        JsonNode returned = call(postJson("/fr/report/return/flow", "{" + key + ",\"submitAgyCodes\":[\"FRJOB-A2\"],\"returnCause\":\"x\"}"));
        assertThat(returned.path("data").path("data").asText()).isEqualTo("退回成功");
        // The state is keyed by unit, listing each unit under submit or return.
        JsonNode state = call(postJson("/fr/report/submit/state", both)).path("data");
        assertThat(state.path("FRJOB-A1").path("submit").get(0).asText()).isEqualTo("FRJOB-A1");
        assertThat(state.path("FRJOB-A2").path("return").get(0).asText()).isEqualTo("FRJOB-A2");

        // A9 never submitted, so returning it fails.
        JsonNode notSent = call(postJson("/fr/report/return/flow", "{" + key + ",\"submitAgyCodes\":[\"FRJOB-A9\"]}"));
        assertThat(notSent.path("data").path("msgInfo").asText()).isEqualTo("退回失败");
    }

    @Test
    void childReportsAreCollectedIntoParent() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Marks the report for collection.
        jdbc.update("update fr_report set is_collect = 0 where report_id = 'FRJOB-R1'");
        jdbc.update("delete from fr_task_template where task_id = 'FRJOB-TASK'");
        jdbc.update("delete from fr_collect_proce where group_id = 'FRJOB-TASK'");
        // Links the task to template FRJOB-G1, the parent_id of the seeded report.
        jdbc.update("insert into fr_task_template (id, task_id, template_id, fiscal) values ('FRJOB-TT', 'FRJOB-TASK', 'FRJOB-G1', 2031)");
        // Two child units hold 10 and 15 for cash in period 3.
        jdbc.update("insert into fr_report_total (report_id, item_id, agy_code, acb_code, fiscal, perd, report_type, is_include,"
                + " disp_order, field1, amt1) values ('FRJOB-R1', 'FRJOB-I1', 'FRJOB-C1', 'B', 2031, 3, 1, 0, 1, '10', '10'),"
                + " ('FRJOB-R1', 'FRJOB-I1', 'FRJOB-C2', 'B', 2031, 3, 1, 0, 1, '15', '15')");
        String key = "\"taskId\":\"FRJOB-TASK\",\"fiscal\":2031,\"perd\":3,\"reportType\":1,\"isIncludeUnPosted\":0,"
                + "\"agyCode\":\"FRJOB-P\",\"receiveAgyCode\":\"FRJOB-P\"";

        JsonNode collected = call(postJson("/fr/report/gradual/collect", "{" + key + ",\"submitAgyCodes\":[\"FRJOB-C1\",\"FRJOB-C2\"]}"));
        assertThat(collected.path("data").path("data").asText()).isEqualTo("汇总成功");
        // The parent unit's total is 10 + 15, stored as the text "25.00".
        assertThat(jdbc.queryForObject("select amt1 from fr_report_total where report_id = 'FRJOB-R1' and agy_code = 'FRJOB-P'",
                String.class)).isEqualTo("25.00");
        assertThat(call(postJson("/fr/report/collect/list", "{" + key + "}")).path("data").toString()).contains("FRJOB-C1", "FRJOB-C2");

        // An empty unit list is refused with a prompt to choose units.
        JsonNode none = call(postJson("/fr/report/gradual/collect", "{" + key + ",\"submitAgyCodes\":[]}"));
        assertThat(none.path("data").path("msgInfo").asText()).isEqualTo("请选择要汇总单位");
        jdbc.update("delete from fr_collect_proce where group_id = 'FRJOB-TASK'");
        jdbc.update("delete from fr_task_template where task_id = 'FRJOB-TASK'");
    }

    @Test
    void changedValueFillsEmptyCell() throws Exception {
        // initReport creates the fr_report_total rows. BeforeEach deletes them and inserts none,
        // so without this call the update below would match nothing.
        row();
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String item = " where report_id = 'FRJOB-R1' and item_id = 'FRJOB-I1'";
        // Blanks the stored field so the save must fill an empty cell, not overwrite one.
        jdbc.update("update fr_report_total set field1 = null" + item);
        call(postJson("/fr/report/saveChangeData", "{\"reportId\":\"FRJOB-R1\"," + QO
                + ",\"changeData\":[{\"citemId\":\"FRJOB-I1\",\"itemData\":[\"550.00\"],\"itemDataValue\":[\"550.00\"]}]}"));
        assertThat(jdbc.queryForObject("select field1 from fr_report_total" + item, String.class)).isEqualTo("550.00");
    }

    @Test
    void noteTableOfBranchesIsCollected() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The note table is named by reportCode and created here with the columns the collect call
        // reads. It is dropped before and after the test.
        jdbc.update("drop table if exists fz_frjob");
        jdbc.update("create table fz_frjob (agy_code varchar(64), acb_code varchar(64), adm_code varchar(64), fiscal int, rptype int, bzq int,"
                + " xm varchar(200), qm varchar(60), disp_order int, id varchar(64), item_id varchar(64), mof_div_code varchar(64))");
        jdbc.update("insert into fz_frjob values ('FRJOB-C1', '001', null, 2031, 1, 3, 'cash', '10', 1, 'FRJOB-Z1', 'FRJOB-I1', '87')");
        JsonNode collected = call(postJson("/fr/report/collect/values", "{\"reportCode\":\"fz_frjob\",\"reportId\":\"FRJOB-R9\"," + QO
                + ",\"agyList\":[{\"agyCode\":\"FRJOB-C1\",\"acbCode\":\"001\"}],\"saveAgys\":[]}"));
        // Only success is checked. The collected values are not read back.
        assertThat(collected.path("success").asBoolean()).as(collected.toString()).isTrue();
        jdbc.update("drop table if exists fz_frjob");
    }
}
