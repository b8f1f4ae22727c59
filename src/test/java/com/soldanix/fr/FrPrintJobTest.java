/*
 * Checks the government-report print endpoints. The test reads a template, then host data keyed by
 * report code, each entry carrying a title parameter block and rows. Two tests seed a balance
 * sheet straight into the fr_report tables through JdbcTemplate. One gets its amounts through the
 * report save endpoint, and the other writes them straight to fr_report_total. Both then read them
 * back through the print data endpoint. Each seeding test first deletes the rows under its own
 * report id, so reruns against the same database start from the same state.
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
 * 政府会计报表打印: 取主表模板(按报表代码 + .grf 的附件); 取主表数据(每个报表代码一项, 含标题参数和行);
 * 资产负债表一行的左右两项各有自己的金额 (改存的期末数, 未填的金额列为空), 合计行印其保存的金额, 排在无标题的报表后也照样取;
 * 行按项目顺序排列, 没有保存金额的项目金额为空
 */
class FrPrintJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void templateAndHostDataAreRead() throws Exception {
        // No attachment exists for this code, yet the call still reports success.
        JsonNode template = call(request("/fr/print/gov/host/template?reportCode=PRTJOB-NONE").GET());
        assertThat(template.path("success").asBoolean()).isTrue();
        // The missing template comes back as a JSON null in data, not as an error.
        assertThat(template.path("data").isNull()).isTrue();

        // Takes a list of reports and answers with an object keyed by reportCode. PRTJOB-B has no
        // agyCode and is still answered.
        JsonNode data = call(postJson("/fr/print/gov/host/data",
                "[{\"reportCode\":\"PRTJOB-A\",\"reportName\":\"PRTJOB 甲表\",\"fiscal\":2991,\"agyCode\":\"PRTJOB\"},"
                        + "{\"reportCode\":\"PRTJOB-B\",\"reportName\":\"PRTJOB 乙表\",\"fiscal\":2991}]"));
        assertThat(data.path("success").asBoolean()).isTrue();
        JsonNode a = data.path("data").path("PRTJOB-A");
        assertThat(a.path("Pram").get(0).path("title").asText()).isEqualTo("PRTJOB 甲表");
        // No titles are seeded for PRTJOB-A, so Pram carries only the title and no colName0 key.
        assertThat(a.path("Pram").get(0).has("colName0")).isFalse();
        // No items are seeded either, so the row list is empty.
        assertThat(a.path("rows").size()).isZero();
        assertThat(data.path("data").path("PRTJOB-B").path("Pram").get(0).path("title").asText()).isEqualTo("PRTJOB 乙表");
    }

    @Test
    void balanceSheetRowsCarryEachSidesAmounts() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Clears every table keyed by report_id for this report before seeding it again.
        for (String t : new String[] {"fr_report", "fr_report_title", "fr_report_item", "fr_report_total"}) {
            jdbc.update("delete from " + t + " where report_id = 'PRTJOB-R1'");
        }
        jdbc.update("delete from fr_report_style where style_id = 'PRTJOB-S1'");
        jdbc.update("delete from fr_report_formula where item_id like 'PRTJOB-I%'");
        jdbc.update("insert into fr_report_style (style_id, width) values ('PRTJOB-S1', '120')");
        // Maps item I1 to account 1001 and item I2 to account 2001, both with wildcard unit and
        // book codes.
        jdbc.update("insert into fr_report_formula (formula_id, item_id, fetch_rule, aco_code, fetch_agy_code, fetch_acb_code, formula_agy_code,"
                + " formula_acb_code, formula_adm_code, calc_symbo, is_delete, disp_order) values"
                + " ('PRTJOB-F1', 'PRTJOB-I1', 0, '1001', '*', '*', '*', '*', '*', 1, 0, 1), ('PRTJOB-F2', 'PRTJOB-I2', 0, '2001', '*', '*', '*', '*', '*', 1, 0, 1)");
        jdbc.update("insert into fr_report (report_id, agy_code, acb_code, fiscal, report_code, report_name, report_type, disp_order,"
                + " parent_id) values ('PRTJOB-R1', '*', '*', 2993, 'balance_sheet', 'PRTJOB 资产负债表', 1, 1, 'PRTJOB-G1')");
        // Eight titles split into a left half (assets) and a right half (liabilities), each laid
        // out as name, line number, closing and opening.
        String[] titles = {"资产", "行次", "期末余额", "年初余额", "负债", "行次", "期末余额", "年初余额"};
        for (int i = 0; i < titles.length; i++) {
            // column_type follows the pattern i % 4 < 2 ? i % 4 + 1 : 3. For i = 0..7 this gives
            // 1,2,3,3,1,2,3,3, so each half has a name column, a line column and two amount
            // columns.
            jdbc.update("insert into fr_report_title (title_id, report_id, style_id, title_code, title_name, column_type, disp_order)"
                    + " values (?, 'PRTJOB-R1', 'PRTJOB-S1', ?, ?, ?, ?)", "PRTJOB-T" + i, "t" + i, titles[i], i % 4 < 2 ? i % 4 + 1 : 3, i);
        }
        // Items sharing a relation_id print side by side on one row: REL1 pairs cash with
        // payables, and REL2 pairs the two totals (is_total '1').
        jdbc.update("insert into fr_report_item (item_id, item_name, report_id, relation_id, row_level, disp_order, is_total, parent_item_id)"
                + " values ('PRTJOB-I1', '货币资金', 'PRTJOB-R1', 'PRTJOB-REL1', 1, 1, '0', '0'),"
                + " ('PRTJOB-I2', '应付账款', 'PRTJOB-R1', 'PRTJOB-REL1', 1, 2, '0', '0'),"
                + " ('PRTJOB-I3', '资产总计', 'PRTJOB-R1', 'PRTJOB-REL2', 1, 3, '1', '0'),"
                + " ('PRTJOB-I4', '负债和净资产总计', 'PRTJOB-R1', 'PRTJOB-REL2', 1, 4, '1', '0')");
        String qo = "\"fiscal\":2993,\"agyCode\":\"PRTJOB\",\"acbCode\":\"PRTJOB-ACB\",\"reportType\":1,\"perd\":3,\"isIncludeUnPosted\":0";
        // Initialises the report for the same query fields that the save below uses.
        call(postJson("/fr/report/initReport", "{\"reportCode\":\"balance_sheet\"," + qo + "}"));
        // Ordinary items get one value (closing). The total items get two values, closing then
        // opening: 610/500 for assets and 470/400 for liabilities.
        JsonNode saved = call(postJson("/fr/report/saveChangeData", "{\"reportId\":\"PRTJOB-R1\"," + qo + ",\"changeData\":["
                + "{\"citemId\":\"PRTJOB-I1\",\"itemData\":[\"610.00\"],\"itemDataValue\":[\"610.00\"]},"
                + "{\"citemId\":\"PRTJOB-I2\",\"itemData\":[\"470.00\"],\"itemDataValue\":[\"470.00\"]},"
                + "{\"citemId\":\"PRTJOB-I3\",\"itemData\":[\"610.00\",\"500.00\"],\"itemDataValue\":[\"610.00\",\"500.00\"]},"
                + "{\"citemId\":\"PRTJOB-I4\",\"itemData\":[\"470.00\",\"400.00\"],\"itemDataValue\":[\"470.00\",\"400.00\"]}]}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        // The nameless PRTJOB-NONE entry comes first to show that a report following one without a
        // title is still filled.
        JsonNode data = call(postJson("/fr/print/gov/host/data", "[{\"reportCode\":\"PRTJOB-NONE\",\"fiscal\":2993},"
                + "{\"reportCode\":\"balance_sheet\",\"reportName\":\"PRTJOB 资产负债表\",\"fiscal\":2993,\"agyCode\":\"PRTJOB\","
                + "\"acbCode\":\"PRTJOB-ACB\",\"perd\":\"3\"}]"));
        JsonNode rows = data.path("data").path("balance_sheet").path("rows");
        // Each row is flattened to "left name amt0,amt1/right name amt2,amt3". The single closing
        // value on cash and payables leaves the opening amount at 0.0, while the total row shows
        // both saved amounts.
        assertThat(rows.findParents("rowName0").stream().map(row -> row.path("rowName0").asText() + row.path("amt0") + "," + row.path("amt1")
                + "/" + row.path("rowName1").asText() + row.path("amt2") + "," + row.path("amt3")))
                .as(data.toString()).containsExactlyInAnyOrder("货币资金610.0,0.0/应付账款470.0,0.0", "资产总计610.0,500.0/负债和净资产总计470.0,400.0");
    }

    @Test
    void balanceSheetRowsKeepItemOrderAndPrintItemsWithoutAmounts() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String t : new String[] {"fr_report", "fr_report_title", "fr_report_item", "fr_report_total"}) {
            jdbc.update("delete from " + t + " where report_id = 'PRTJOB-R2'");
        }
        // No style or formula rows are seeded here, so amounts come only from fr_report_total.
        jdbc.update("insert into fr_report (report_id, agy_code, acb_code, fiscal, report_code, report_name, report_type, disp_order)"
                + " values ('PRTJOB-R2', '*', '*', 2994, 'balance_sheet', 'PRTJOB 资产负债表', 1, 1)");
        String[] titles = {"资产", "行次", "期末余额", "年初余额", "负债", "行次", "期末余额", "年初余额"};
        for (int i = 0; i < titles.length; i++) {
            jdbc.update("insert into fr_report_title (title_id, report_id, title_code, title_name, disp_order) values (?, 'PRTJOB-R2', ?, ?, ?)",
                    "PRTJOB-T2" + i, "t" + i, titles[i], i);
        }
        // REL4 comes first in item order, though a hash map would list REL3 first
        jdbc.update("insert into fr_report_item (item_id, item_name, report_id, relation_id, row_level, disp_order, is_total, parent_item_id)"
                + " values ('PRTJOB-I21', '货币资金', 'PRTJOB-R2', 'PRTJOB-REL4', 1, 1, '0', '0'),"
                + " ('PRTJOB-I22', '应付账款', 'PRTJOB-R2', 'PRTJOB-REL4', 1, 2, '0', '0'),"
                + " ('PRTJOB-I23', '资产总计', 'PRTJOB-R2', 'PRTJOB-REL3', 1, 3, '1', '0'),"
                + " ('PRTJOB-I24', '负债和净资产总计', 'PRTJOB-R2', 'PRTJOB-REL3', 1, 4, '1', '0')");
        // Only I21 and I23 get saved amounts. I22 and I24 must still print, with empty amounts.
        jdbc.update("insert into fr_report_total (report_id, item_id, agy_code, acb_code, fiscal, perd, amt1, amt2) values"
                + " ('PRTJOB-R2', 'PRTJOB-I21', 'PRTJOB', 'PRTJOB-ACB', 2994, 3, '610.00', '500.00'),"
                + " ('PRTJOB-R2', 'PRTJOB-I23', 'PRTJOB', 'PRTJOB-ACB', 2994, 3, '610.00', '500.00')");

        JsonNode data = call(postJson("/fr/print/gov/host/data", "[{\"reportCode\":\"balance_sheet\",\"fiscal\":2994,"
                + "\"agyCode\":\"PRTJOB\",\"acbCode\":\"PRTJOB-ACB\",\"perd\":\"3\"}]"));
        JsonNode rows = data.path("data").path("balance_sheet").path("rows");
        // Rows follow item disp_order: the REL4 row (cash, order 1) precedes the REL3 row (total,
        // order 3).
        assertThat(rows.findValuesAsText("rowName0")).as(data.toString()).containsExactly("货币资金", "资产总计");
        // amt1 of I21 in fr_report_total prints as amt0 on the left side.
        assertThat(rows.get(0).path("amt0").asDouble()).isEqualTo(610.0);
        // I22 on the right of the first row has no saved amount, so amt2 is null rather than 0.
        assertThat(rows.get(0).path("amt2").isNull()).isTrue();
    }
}
