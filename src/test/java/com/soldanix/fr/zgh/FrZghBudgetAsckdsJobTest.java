/*
 * Seeds three agencies under parent code 9956, budget rows for two of them and two collect-field
 * rows, then checks the agency list, the table header and the per-item table data built from them.
 * Data columns are keyed by agency code plus a suffix, and the total columns sum across agencies.
 * Every seeded id starts with ZASK-, so clean can remove them before and after the test.
 */
package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 按省查看地市工会汇总: 填过预算的单位列表, 两个地市工会作表头(本级除外), 按汇总项取各自预算数并合计; 非数字的单位编码不取数
 */
class FrZghBudgetAsckdsJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson("/fr/zgh/budgetAsckds/" + path, body)).path("data");
    }

    /**
     * Deletes by the ZASK- id prefix in all three seeded tables; it also runs first, so rows left
     * by an interrupted run do not change the results.
     */
    private void clean(JdbcTemplate jdbc) {
        jdbc.update("delete from MAD_AGENCY_EXT where ID like 'ZASK-%'");
        jdbc.update("delete from fr_zgh_budget where id like 'ZASK-%'");
        jdbc.update("delete from fr_zgh_collect_field where id like 'ZASK-%'");
    }

    @Test
    void cityUnionsAreCollectedByItem() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        jdbc.update("insert into MAD_AGENCY_EXT (ID, ORG_CODE, ORG_NAME, PARENT_CODE, FISCAL, CHARACTER_CODE) values"
                + " ('ZASK-1', '99560011000', '甲市总工会', '9956', 2055, '0'), ('ZASK-2', '99560012000', '乙市总工会', '9956', 2055, '0'),"
                + " ('ZASK-3', '99560010001', '本级', '9956', 2055, '0')");
        jdbc.update("insert into fr_zgh_budget (id, agy_code, agy_name, fiscal, ys_dnsrhj, ys_aco401) values"
                + " ('ZASK-B1', '99560011000', '甲市总工会', 2055, 1000, 300), ('ZASK-B2', '99560012000', '乙市总工会', 2055, 500, 200)");
        // Item 401 reads ys_aco401 as item_cell_sns and ys_dnsrhj as item_cell_bns; item sr names
        // ys_dnsrhj for both, and disp_order puts 401 before sr.
        jdbc.update("insert into fr_zgh_collect_field (id, fiscal, item_seq, item_code, item_name, item_cell_sns, item_cell_bns, disp_order) values"
                + " ('ZASK-F1', 2055, '1', '401', '会费收入', 'ys_aco401', 'ys_dnsrhj', 1), ('ZASK-F2', 2055, '2', 'sr', '收入合计', 'ys_dnsrhj', 'ys_dnsrhj', 2)");

        JsonNode agys = call(request("/fr/zgh/budgetAsckds/getAgyList").GET()).path("data");
        assertThat(agys.findValuesAsText("orgCode")).contains("99560011000", "99560012000");

        JsonNode title = post("getTableTitle", "{\"fiscal\":2055,\"orgCode\":\"9956\"}");
        // Only the two city unions come back, in this order; the 本级 agency seeded under the same
        // parent is not a column.
        assertThat(title.findValuesAsText("orgName")).containsExactly("甲市总工会", "乙市总工会");

        JsonNode data = post("getTableData", "{\"fiscal\":2055,\"orgCode\":\"9956\"}");
        assertThat(data.findValuesAsText("itemCode")).containsExactly("401", "sr");
        // The _js value comes from the item_cell_sns column, ys_aco401, which is 300 for 甲;
        // total_js adds 300 + 200 = 500.
        assertThat(data.get(0).path("99560011000_js").decimalValue()).isEqualByComparingTo("300");
        assertThat(data.get(0).path("total_js").decimalValue()).isEqualByComparingTo("500");
        // Both cells of item sr name ys_dnsrhj, so total_ys is 1000 + 500 = 1500.
        assertThat(data.get(1).path("total_ys").decimalValue()).isEqualByComparingTo("1500");

        // A non-numeric orgCode gives an empty data array.
        assertThat(post("getTableData", "{\"fiscal\":2055,\"orgCode\":\"99x\"}")).isEmpty();
        clean(jdbc);
    }
}
