/*
 * Tests the note-table endpoints under /fr/etc/report against tables the tests create themselves.
 * Fixed-value rows go through fixeNumSave into the table named by the report code. Float rows for
 * FRFLOAT-R come from ledger balances through getValueByNewAcitem, then get column formulas, a
 * refresh, a listing and the deletion of acitem rows. Fixed items for FRFIXED-R are read through
 * item formulas in fr_report_formula and extended with saveEditFormula. Each test drops or deletes
 * its seed data by id or prefix before inserting it, so reruns start clean.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 附注表固定值: 按报表编码的数据表保存两行、再保存时替换本单位本期的行、未改动时不动数据;
 * 附注浮动表: 两个科目行按账簿取数并存入数据表、列公式保存后计入取数、刷新清掉存的数、已有的科目行不重复添加、删除科目行;
 * 附注固定表: 两个项目按公式从账簿取期末与年初数, 本单位加一条公式并保存其数, 刷新后重新取数也包括它; 项目为空时不保存公式
 */
class FrEtcReportJobTest extends ProgramTestBase {

    /**
     * One changeData row, filled in the order name, single itemData amount, id.
     */
    private static final String ROW = "{\"citemName\":\"%s\",\"itemData\":[\"%s\"],\"citemId\":\"%s\"}";

    @Autowired
    private DataSource dataSource;

    /**
     * Posts changeData for report FRETCJOB-R, agency FRETCJOB-AGY, book 001, fiscal 2089 and
     * period 12, and returns the msg of the reply.
     */
    private String save(String changeData) throws Exception {
        return call(postJson("/fr/etc/report/fixeNumSave", "{\"reportId\":\"FRETCJOB-R\",\"agyCode\":\"FRETCJOB-AGY\",\"acbCode\":\"001\","
                + "\"fiscal\":2089,\"reportType\":1,\"perd\":12,\"changeData\":" + changeData + "}")).path("msg").asText();
    }

    @Test
    void fixedRowsAreSavedReplacedAndKept() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("drop table if exists FRETCJOB_N1");
        jdbc.update("create table FRETCJOB_N1 (agy_code varchar(64), acb_code varchar(64), adm_code varchar(64), fiscal int, rptype int,"
                + " bzq int, citem_name varchar(200), amt1 decimal(18,2), disp_order int, id varchar(64), citem_id varchar(64), mof_div_code varchar(64))");
        jdbc.update("delete from fr_report where report_id = 'FRETCJOB-R'");
        // This fr_report row maps FRETCJOB-R to report_code FRETCJOB_N1, which is the table the
        // save writes into.
        jdbc.update("insert into fr_report (report_id, report_code, report_name, fiscal) values ('FRETCJOB-R', 'FRETCJOB_N1', '测附注', 2089)");
        // The sum covers this agency, year 2089 and bzq 12, the same values the save request
        // carries.
        String sum = "select sum(amt1) from FRETCJOB_N1 where agy_code = 'FRETCJOB-AGY' and fiscal = 2089 and bzq = 12";

        // Stored as amt1, 10.50 + 4 gives 14.50, and disp_order keeps the order of the request.
        String two = "[" + String.format(ROW, "项目甲", "10.50", "c1") + "," + String.format(ROW, "项目乙", "4", "c2") + "]";
        assertThat(save(two)).isEqualTo("保存成功");
        assertThat(jdbc.queryForList("select citem_name from FRETCJOB_N1 order by disp_order", String.class)).containsExactly("项目甲", "项目乙");
        assertThat(jdbc.queryForObject(sum, java.math.BigDecimal.class)).isEqualByComparingTo("14.50");

        // Saving again with 20 in place of 10.50 gives 20 + 4 = 24, so the earlier rows for this
        // agency and period are replaced rather than added to.
        assertThat(save("[" + String.format(ROW, "项目甲", "20", "c1") + "," + String.format(ROW, "项目乙", "4", "c2") + "]")).isEqualTo("保存成功");
        assertThat(jdbc.queryForObject(sum, java.math.BigDecimal.class)).isEqualByComparingTo("24");

        // An empty changeData still answers success and leaves both rows in place.
        assertThat(save("[]")).isEqualTo("保存成功");
        assertThat(jdbc.queryForObject("select count(*) from FRETCJOB_N1", Integer.class)).isEqualTo(2);

        jdbc.update("drop table if exists FRETCJOB_N1");
        jdbc.update("delete from fr_report where report_id = 'FRETCJOB-R'");
    }

    /**
     * FQ is the float report query: report code fz_sysr is the data table, with period 12 and
     * reportType 0.
     */
    private static final String FQ = "\"reportCode\":\"fz_sysr\",\"reportId\":\"FRFLOAT-R\",\"fiscal\":2084,\"agyCode\":\"FRFLOAT-AGY\","
            + "\"acbCode\":\"001\",\"reportType\":0,\"perd\":12,\"isIncludeUnPosted\":0";

    /**
     * Reads the tableData of initReport and checks that row 5 is the 合计 total; the tests read the
     * account rows at indexes 3 and 4.
     */
    private JsonNode floatRows() throws Exception {
        JsonNode rows = call(postJson("/fr/etc/report/initReport", "{" + FQ + "}")).path("data").path("tableData");
        assertThat(rows.get(5).path("srly").asText()).isEqualTo("合计");
        return rows;
    }

    @Test
    void floatRowsAreFetchedFromLedgerWithColumnFormulas() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("drop table if exists fz_sysr");
        jdbc.update("create table fz_sysr (agy_code varchar(64), acb_code varchar(64), adm_code varchar(64), fiscal int, rptype int, bzq int,"
                + " srly varchar(200), bqfse varchar(60), sqfse varchar(60), disp_order int, id varchar(64), item_id varchar(64), mof_div_code varchar(64))");
        // Seed rows are deleted by report id, title prefix or id prefix before inserting, so a
        // failed earlier run leaves no duplicates.
        for (String t : new String[] {"fr_report", "fr_report_title", "fr_report_item_detail"}) {
            jdbc.update("delete from " + t + " where report_id = 'FRFLOAT-R'");
        }
        jdbc.update("delete from fr_report_formula where title_id like 'FRFLOAT%'");
        jdbc.update("delete from GAL_BALANCE where BAL_ID like 'FRFLOAT%'");
        jdbc.update("delete from MAD_ACO where MAD_ID like 'FRFLOAT%'");
        jdbc.update("insert into fr_report (report_id, agy_code, acb_code, fiscal, report_code, report_name, report_type, disp_order, parent_id)"
                + " values ('FRFLOAT-R', '*', '*', 2084, 'fz_sysr', '事业收入', 1, 1, 'FRFLOAT-G')");
        // The three titles map the column codes srly, bqfse and sqfse to item, current and prior,
        // in display order.
        jdbc.update("insert into fr_report_title (title_id, report_id, title_code, title_name, disp_order) values"
                + " ('FRFLOAT-T0', 'FRFLOAT-R', 'srly', '项目', 0), ('FRFLOAT-T1', 'FRFLOAT-R', 'bqfse', '本期', 1), ('FRFLOAT-T2', 'FRFLOAT-R', 'sqfse', '上期', 2)");
        jdbc.update("insert into MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, MAD_CODE, MAD_NAME, ACC_BAL) values"
                + " ('FRFLOAT-A1', 2084, 'FRFLOAT-AGY', '001', '4101', '收入甲', -1), ('FRFLOAT-A2', 2084, 'FRFLOAT-AGY', '001', '4102', '收入乙', -1)");
        // The ledger rows carry only credits, 700 and 300, and with ACC_BAL -1 on both accounts
        // the current column shows them as 700 and 300.
        jdbc.update("insert into GAL_BALANCE (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, DR_AMT, CR_AMT) values"
                + " ('FRFLOAT-B1', 2084, 12, 'FRFLOAT-AGY', '001', '4101', 0, 700), ('FRFLOAT-B2', 2084, 12, 'FRFLOAT-AGY', '001', '4102', 0, 300)");
        // acitemObj adds accounts 4101 and 4102 as level-1 rows under acitem type ACO.
        String items = "{" + FQ + ",\"acitemType\":\"ACO\",\"acitemObj\":[{\"cacitemCode\":\"4101\",\"cacitemName\":\"收入甲\",\"rowLevel\":1},"
                + "{\"cacitemCode\":\"4102\",\"cacitemName\":\"收入乙\",\"rowLevel\":1}]}";
        assertThat(call(postJson("/fr/etc/report/getValueByNewAcitem", items)).path("msg").asText()).isEqualTo("保存成功");

        JsonNode rows = floatRows();
        assertThat(rows.get(3).path("srly").asText() + rows.get(3).path("bqfse").decimalValue().intValue()).isEqualTo("收入甲700");
        assertThat(rows.get(4).path("srly").asText() + rows.get(4).path("bqfse").decimalValue().intValue()).isEqualTo("收入乙300");
        // The save stores three rows for the agency and period, one more than there are account
        // rows.
        assertThat(jdbc.queryForObject("select count(*) from fz_sysr where agy_code = 'FRFLOAT-AGY' and bzq = 12", Integer.class)).isEqualTo(3);

        // The formula on title FRFLOAT-T2, the sqfse column, takes account 4102 of the same agency
        // and book.
        String formula = "{" + FQ + ",\"titleId\":\"FRFLOAT-T2\",\"formulaAcoCodeList\":[{\"formulaId\":\"FRFLOAT-F1\",\"titleId\":\"FRFLOAT-T2\","
                + "\"acoCode\":\"4102\",\"acoName\":\"收入乙\",\"fetchType\":1,\"calcSymbo\":1,\"fetchRule\":0,\"fetchAgyCode\":\"FRFLOAT-AGY\",\"fetchAcbCode\":\"001\"}]}";
        assertThat(call(postJson("/fr/etc/report/saveFloatFormula", formula)).path("msg").asText()).isEqualTo("保存成功");
        // queryFloatFormula returns each formula's acoCode joined with its account name, here 4102
        // 收入乙.
        assertThat(call(postJson("/fr/etc/report/queryFloatFormula", "{" + FQ + ",\"titleId\":\"FRFLOAT-T2\"}"))
                .path("data").path("result").get(0).path("acoCode").asText()).isEqualTo("4102 收入乙");
        // Once the formula is saved, the sqfse of row 3 reads 1000, equal to the credits 700 and
        // 300 of both accounts together.
        assertThat(floatRows().get(3).path("sqfse").decimalValue()).isEqualByComparingTo("1000");

        // After the refresh fz_sysr is empty, as the count with no filter shows.
        call(postJson("/fr/etc/report/fixeReportRefresh", "{" + FQ + "}"));
        assertThat(jdbc.queryForObject("select count(*) from fz_sysr", Integer.class)).isZero();

        // Adding the same two accounts again still lists only ACO*4101 and ACO*4102, so existing
        // acitem rows are not duplicated.
        call(postJson("/fr/etc/report/getValueByNewAcitem", items));
        JsonNode listed = call(postJson("/fr/etc/report/selectAcitems", "{" + FQ + "}")).path("data");
        assertThat(listed.findValuesAsText("acitems")).containsExactlyInAnyOrder("ACO*4101", "ACO*4102");
        // Deleting by the itemId of the second listed entry leaves one entry.
        call(postJson("/fr/etc/report/delAcitem", "{" + FQ + ",\"itemId\":\"" + listed.get(1).path("itemId").asText() + "\"}"));
        assertThat(call(postJson("/fr/etc/report/selectAcitems", "{" + FQ + "}")).path("data")).hasSize(1);

        jdbc.update("drop table if exists fz_sysr");
        jdbc.update("delete from fr_report_formula where title_id like 'FRFLOAT%'");
    }

    @Test
    void fixedRowsAreFetchedByItemFormulas() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("drop table if exists fz_hbzj");
        jdbc.update("create table fz_hbzj (agy_code varchar(64), acb_code varchar(64), adm_code varchar(64), fiscal int, rptype int, bzq int,"
                + " xm varchar(200), qmye varchar(60), qcye varchar(60), disp_order int, id varchar(64), item_id varchar(64), mof_div_code varchar(64))");
        for (String t : new String[] {"fr_report", "fr_report_title", "fr_report_item"}) {
            jdbc.update("delete from " + t + " where report_id = 'FRFIXED-R'");
        }
        jdbc.update("delete from fr_report_formula where item_id like 'FRFIXED%'");
        jdbc.update("delete from GAL_BALANCE where BAL_ID like 'FRFIXED%'");
        jdbc.update("delete from MAD_ACO where MAD_ID like 'FRFIXED%'");
        jdbc.update("insert into fr_report (report_id, agy_code, acb_code, fiscal, report_code, report_name, report_type, disp_order, parent_id)"
                + " values ('FRFIXED-R', '*', '*', 2083, 'fz_hbzj', '货币资金', 1, 1, 'FRFIXED-G')");
        jdbc.update("insert into fr_report_title (title_id, report_id, title_code, title_name, disp_order) values"
                + " ('FRFIXED-T0', 'FRFIXED-R', 'xm', '项目', 0), ('FRFIXED-T1', 'FRFIXED-R', 'qmye', '期末', 1), ('FRFIXED-T2', 'FRFIXED-R', 'qcye', '年初', 2)");
        // The two items I1 and I2 each get one formula, on account 1001 and 1002 respectively,
        // with * as agency and book.
        jdbc.update("insert into fr_report_item (item_id, item_name, report_id, row_level, disp_order, is_total) values"
                + " ('FRFIXED-I1', '库存现金', 'FRFIXED-R', 1, 1, '0'), ('FRFIXED-I2', '银行存款', 'FRFIXED-R', 1, 2, '0')");
        jdbc.update("insert into fr_report_formula (formula_id, item_id, fetch_rule, aco_code, fetch_agy_code, fetch_acb_code, formula_agy_code,"
                + " formula_acb_code, formula_adm_code, calc_symbo, is_delete, disp_order) values"
                + " ('FRFIXED-F1', 'FRFIXED-I1', 0, '1001', '*', '*', '*', '*', '*', 1, 0, 1), ('FRFIXED-F2', 'FRFIXED-I2', 0, '1002', '*', '*', '*', '*', '*', 1, 0, 1)");
        jdbc.update("insert into MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, MAD_CODE, MAD_NAME, ACC_BAL) values"
                + " ('FRFIXED-A1', 2083, 'FRFIXED-AGY', '001', '1001', '库存现金', 1), ('FRFIXED-A2', 2083, 'FRFIXED-AGY', '001', '1002', '银行存款', 1)");
        // Period 0 holds an opening debit of 50 for 1001 and period 3 adds 100. For period 3, item
        // 1 therefore reads 150 in bnje and 50 in snje, and item 2 reads 400. The response uses
        // bnje and snje, not the title codes qmye and qcye.
        jdbc.update("insert into GAL_BALANCE (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, DR_AMT, CR_AMT) values"
                + " ('FRFIXED-B0', 2083, 0, 'FRFIXED-AGY', '001', '1001', 50, 0), ('FRFIXED-B1', 2083, 3, 'FRFIXED-AGY', '001', '1001', 100, 0),"
                + " ('FRFIXED-B2', 2083, 3, 'FRFIXED-AGY', '001', '1002', 400, 0)");
        String q = "\"reportCode\":\"fz_hbzj\",\"reportId\":\"FRFIXED-R\",\"fiscal\":2083,\"agyCode\":\"FRFIXED-AGY\",\"acbCode\":\"001\","
                + "\"reportType\":0,\"perd\":3,\"isIncludeUnPosted\":0";

        JsonNode rows = call(postJson("/fr/etc/report/initReport", "{" + q + "}")).path("data").path("tableData");
        assertThat(rows.get(3).path("xm").asText() + rows.get(3).path("bnje").decimalValue().intValue() + "/" + rows.get(3).path("snje").decimalValue().intValue())
                .isEqualTo("库存现金150/50");
        assertThat(rows.get(4).path("bnje").decimalValue()).isEqualByComparingTo("400");

        // The extra formula F3 puts account 1002 under item I1 for this agency and book.
        String formula = ",\"formulaAcoCodeList\":[{\"formulaId\":\"FRFIXED-F3\",\"itemId\":\"FRFIXED-I1\",\"acoCode\":\"1002\",\"calcSymbo\":1,"
                + "\"fetchRule\":0,\"fetchAgyCode\":\"FRFIXED-AGY\",\"fetchAcbCode\":\"001\"}]}";
        // saveEditFormula stores the formula together with the typed values 550 and 50.
        // queryEditFormula then lists 1001 and 1002 with null names, and initReport shows 550.
        assertThat(call(postJson("/fr/etc/report/saveEditFormula", "{" + q + ",\"itemId\":\"FRFIXED-I1\",\"itemData\":[\"550\",\"50\"]" + formula)).path("msg").asText()).isEqualTo("保存成功");
        JsonNode formulas = call(postJson("/fr/etc/report/queryEditFormula", "{" + q + ",\"itemId\":\"FRFIXED-I1\"}")).path("data").path("result");
        assertThat(formulas.findValuesAsText("acoCode")).containsExactly("1001 null", "1002 null");
        assertThat(call(postJson("/fr/etc/report/initReport", "{" + q + "}")).path("data").path("tableData").get(3).path("bnje").decimalValue())
                .isEqualByComparingTo("550");
        // After the refresh the item still reads 550, that is 150 from 1001 plus the 400 of 1002
        // that F3 brings in.
        call(postJson("/fr/etc/report/fixeReportRefresh", "{" + q + "}"));
        assertThat(call(postJson("/fr/etc/report/initReport", "{" + q + "}")).path("data").path("tableData").get(3).path("bnje").decimalValue())
                .isEqualByComparingTo("550");

        // Without itemId and itemData the same formula is refused with the bad-data message.
        assertThat(call(postJson("/fr/etc/report/saveEditFormula", "{" + q + formula)).path("msg").asText()).isEqualTo("保存的数据有问题,无法保存");
        jdbc.update("drop table if exists fz_hbzj");
        jdbc.update("delete from fr_report_formula where item_id like 'FRFIXED%'");
    }

    /** 初始化一类附注表的配置时, 本年度别的类别报表的配置留着 */
    @Test
    void configInitKeepsOtherCategories() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("drop table if exists fz_cfgjob");
        jdbc.update("create table fz_cfgjob (agy_code varchar(64), acb_code varchar(64), adm_code varchar(64), fiscal int, rptype int,"
                + " bzq int, citem_name varchar(200), amt1 decimal(18,2), disp_order int, id varchar(64), citem_id varchar(64), mof_div_code varchar(64))");
        jdbc.update("delete from fr_report where report_id like 'FRCFGJOB%'");
        jdbc.update("delete from fr_report_configuration where fiscal = 2041");
        // Two reports of fiscal 2041 in the types type_fzb and type_cp; only FRCFGJOB-B has a
        // configuration row beforehand.
        jdbc.update("insert into fr_report (report_id, report_code, report_name, fiscal, type) values"
                + " ('FRCFGJOB-A', 'fz_cfgjob', '附注甲', 2041, 'type_fzb'), ('FRCFGJOB-B', 'cfgjob_cp', '成本表', 2041, 'type_cp')");
        jdbc.update("insert into fr_report_configuration (id, report_id, report_code, fiscal, is_enable) values ('FRCFGJOB-CB', 'FRCFGJOB-B', 'cfgjob_cp', 2041, 1)");

        // Initialising fz_cfgjob adds the configuration row for FRCFGJOB-A and keeps the row of
        // FRCFGJOB-B.
        call(postJson("/fr/etc/report/initReport", "{\"reportCode\":\"fz_cfgjob\",\"fiscal\":2041,\"agyCode\":\"FRCFGJOB-AGY\",\"acbCode\":\"001\",\"perd\":12}"));
        assertThat(jdbc.queryForList("select report_id from fr_report_configuration where fiscal = 2041 order by report_id", String.class))
                .containsExactly("FRCFGJOB-A", "FRCFGJOB-B");

        jdbc.update("drop table if exists fz_cfgjob");
        jdbc.update("delete from fr_report where report_id like 'FRCFGJOB%'");
        jdbc.update("delete from fr_report_configuration where fiscal = 2041");
    }

    @Test
    void fixedRowNameWithApostropheIsSaved() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("drop table if exists FRETCJOB_N1");
        jdbc.update("create table FRETCJOB_N1 (agy_code varchar(64), acb_code varchar(64), adm_code varchar(64), fiscal int, rptype int,"
                + " bzq int, citem_name varchar(200), amt1 decimal(18,2), disp_order int, id varchar(64), citem_id varchar(64), mof_div_code varchar(64))");
        jdbc.update("delete from fr_report where report_id = 'FRETCJOB-R'");
        jdbc.update("insert into fr_report (report_id, report_code, report_name, fiscal) values ('FRETCJOB-R', 'FRETCJOB_N1', '测附注', 2089)");

        // The name 项目'甲 is read back unchanged, so the apostrophe survives the insert.
        assertThat(save("[" + String.format(ROW, "项目'甲", "3", "c1") + "]")).isEqualTo("保存成功");
        assertThat(jdbc.queryForObject("select citem_name from FRETCJOB_N1", String.class)).isEqualTo("项目'甲");

        jdbc.update("drop table if exists FRETCJOB_N1");
        jdbc.update("delete from fr_report where report_id = 'FRETCJOB-R'");
    }
}
