/*
 * Seeds parent union 9951 with two child unions, a budget row for each and a submit row for the
 * first only. It then queries the report endpoints by fiscal 2051 and agency code. Asking for
 * either child returns both siblings under the shared parent.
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
 * 工会报表查询: 同一上级下两个单位的填报进度、收支预算汇总、补助下级支出(正数记普通, 负数记另列)、
 * 收入支出明细(未填的科目记0, 占比按收入或支出合计); 查不到的单位无下级
 */
class FrZghRptJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    private JsonNode get(String path, String agy) throws Exception {
        return call(request("/fr/zgh/rpt/" + path + "?fiscal=2051&agyCode=" + agy).GET()).path("data");
    }

    /**
     * Deletes by the ZRPT- id prefix; it runs before seeding as well, so leftovers from an
     * interrupted run are cleared.
     */
    private void clean(JdbcTemplate jdbc) {
        jdbc.update("delete from pty_org where org_id like 'ZRPT-%'");
        jdbc.update("delete from fr_zgh_budget where id like 'ZRPT-%'");
        jdbc.update("delete from fr_submit_proce where id like 'ZRPT-%'");
    }

    @Test
    void progressAndBudgetsOfSiblingUnions() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        jdbc.update("insert into pty_org (org_id, org_code, org_name, parent_org_id, parent_org_code, fiscal) values"
                + " ('ZRPT-P', '9951', '上级工会', null, '0', 2051), ('ZRPT-1', '99510001', '工会一', 'ZRPT-P', '9951', 2051),"
                + " ('ZRPT-2', '99510002', '工会二', 'ZRPT-P', '9951', 2051)");
        jdbc.update("insert into fr_zgh_budget (id, agy_code, agy_name, fiscal, ys_dnsrhj, ys_dnzchj, ys_aco506) values"
                + " ('ZRPT-B1', '99510001', '工会一', 2051, 1000, 800, 300), ('ZRPT-B2', '99510002', '工会二', 2051, 500, 400, -50)");
        // Only 99510001 has a submit row, which sets the progress figures checked below.
        jdbc.update("insert into fr_submit_proce (id, submit_agy_code, fiscal) values ('ZRPT-S1', '99510001', 2051)");

        JsonNode tbjd = get("getTbjd", "99510001");
        assertThat(tbjd.findValuesAsText("orgName")).containsExactly("工会一", "工会二");
        // 工会一 has submitted, so its report rate is 1; 工会二 has not, so its report count is 0.
        assertThat(tbjd.get(0).path("reportRate").decimalValue()).isEqualByComparingTo("1");
        assertThat(tbjd.get(1).path("reportCount").asInt()).isZero();

        // Asking for the second child still lists both siblings, the first child first.
        JsonNode srzc = get("getSrzc", "99510002");
        assertThat(srzc.findValuesAsText("agyName")).containsExactly("工会一", "工会二");
        assertThat(srzc.get(1).path("ysDnsrhj").decimalValue()).isEqualByComparingTo("500");
        assertThat(srzc.get(0).path("ysDnzchj").decimalValue()).isEqualByComparingTo("800");

        JsonNode bzxj = get("getBzxjzc", "99510001");
        // The first union's ys_aco506 of 300 goes to the ordinary column. The second union's -50
        // goes to the separate column as 50, and its bzxjzcPt stays null.
        assertThat(bzxj.get(0).path("bzxjzcPt").decimalValue()).isEqualByComparingTo("300");
        assertThat(bzxj.get(1).path("bzxjzcLc").decimalValue()).isEqualByComparingTo("50");
        assertThat(bzxj.get(1).path("bzxjzcPt").isNull()).isTrue();

        JsonNode detail = get("getSrzcDetail", "99510001");
        // The detail starts with subject 401, which this union did not fill, so its amount is 0.
        assertThat(detail.get(0).path("acoCode").asText()).isEqualTo("401");
        assertThat(detail.get(0).path("amt").decimalValue()).isEqualByComparingTo("0");
        JsonNode aco506 = detail.findParents("acoCode").stream().filter(n -> "506".equals(n.path("acoCode").asText())).findFirst().get();
        // The share of subject 506 is its 300 over the union's expenditure total of 800, which is
        // 0.375.
        assertThat(aco506.path("amtPer").decimalValue()).isEqualByComparingTo("0.375");

        // An agency code missing from pty_org has no siblings and no detail, so both reports come
        // back empty.
        assertThat(get("getSrzc", "99519999")).isEmpty();
        assertThat(get("getSrzcDetail", "99519999")).isEmpty();
        clean(jdbc);
    }
}
