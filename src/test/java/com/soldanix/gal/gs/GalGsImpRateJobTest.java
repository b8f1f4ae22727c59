/*
 * Seeds budget indicators, project links and payments for agency IRJOB, then calls getImpRate
 * grouped by agency, by project and by fund nature. A payment reaches an indicator through its
 * prorel_no, then gal_gs_project_rel.project_code, then gal_gs_bud_info.project_code. Amounts are
 * stored in yuan and reported in units of 10000, so 100000 shows as 10.
 */
package com.soldanix.gal.gs;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 购服执行率报表: 预算指标与支付(经项目关联)按单位/经济科目/项目/规划/资金性质汇总, 金额为万元.
 * 指标与支付只由导入写入, 故直接写入表中
 */
class GalGsImpRateJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void ratesAreSummedPerReport() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // All five tables are cleared for the agency, including project and gspro rows that this
        // test does not refill, so only the rows seeded here take part.
        for (String t : new String[] {"gal_gs_bud_info", "gal_gs_payment", "gal_gs_project_rel", "gal_gs_project", "gal_gs_gspro"}) {
            jdbc.update("delete from " + t + " where agy_code = 'IRJOB'");
        }
        // B1 is basic expenditure of 100000 (10) for project P1, and B2 is project expenditure of
        // 200000 (20) for P2, both from source IRS1.
        jdbc.update("insert into gal_gs_bud_info (bud_id, fiscal, agy_code, agy_name, project_code, project_name,"
                + " finpro_code, finpro_name, budsource_code, budsource_name, exptype_name, expfunc_code, expfunc_name, bud_amt) values"
                + " ('IRJOB-B1', 2024, 'IRJOB', '执行率单位', 'IRJOB-P1', '项目一', 'IRJOB-F1', '性质一', 'IRS1', '来源一', '基本支出', '2010101', '行政运行', 100000),"
                + " ('IRJOB-B2', 2024, 'IRJOB', '执行率单位', 'IRJOB-P2', '项目二', 'IRJOB-F2', '性质二', 'IRS1', '来源一', '项目支出', '2010102', '一般行政', 200000)");
        jdbc.update("insert into gal_gs_project_rel (prorel_id, fiscal, agy_code, prorel_no, project_code) values"
                + " ('IRJOB-R1', 2024, 'IRJOB', 'IRJOB-REL1', 'IRJOB-P1'), ('IRJOB-R2', 2024, 'IRJOB', 'IRJOB-REL2', 'IRJOB-P2')");
        // Y1 pays 50000 in March via REL1 (P1). Y2 pays 50000 in April via REL2 (P2). Y3 pays
        // 70000 in December via REL2.
        jdbc.update("insert into gal_gs_payment (pay_id, fiscal, agy_code, budsource_code, expfunc_code, prorel_no, pay_date, pay_amt) values"
                + " ('IRJOB-Y1', 2024, 'IRJOB', 'IRS1', '2010101', 'IRJOB-REL1', '2024-03-01', 50000),"
                + " ('IRJOB-Y2', 2024, 'IRJOB', 'IRS1', '2010102', 'IRJOB-REL2', '2024-04-01', 50000),"
                + " ('IRJOB-Y3', 2024, 'IRJOB', 'IRS1', '2010102', 'IRJOB-REL2', '2024-12-01', 70000)");
        // The pay-date window ends on 2024-06-30, so Y3 is left out of the first two reports.
        String q = "{\"fiscal\":2024,\"agyCode\":\"IRJOB\",\"payDateFrom\":\"2024-01-01\",\"payDateTo\":\"2024-06-30\","
                + "\"pageIndex\":1,\"pageSize\":20}";

        // 按单位: 一组(2024/IRJOB/IRS1) + 总计; 6月后的支付不计
        JsonNode agy = call(postJson("/gal/gs/agy/getImpRate", q)).path("data");
        assertThat(agy.path("total").asInt()).isEqualTo(2);
        JsonNode row = agy.path("tableData").get(0);
        assertThat(row.path("budSourceCode").asText()).isEqualTo("IRS1");
        // Basic rate is 5 paid over 10 budgeted = 0.5, and project rate is 5 over 20 = 0.25.
        // Totals are 30 budgeted and 10 paid.
        assertThat(row.path("baseExp").path("impRate").asDouble()).isEqualTo(0.5);
        assertThat(row.path("proExp").path("impRate").asDouble()).isEqualTo(0.25);
        assertThat(row.path("totalExp").path("totalBudAmt").asDouble()).isEqualTo(30.0);
        assertThat(row.path("totalExp").path("totalPayAmt").asDouble()).isEqualTo(10.0);

        // 按项目
        JsonNode pro = call(postJson("/gal/gs/pro/getImpRate", q)).path("data").path("tableData");
        // One row per fund nature, then the 总计 row. F2 pays 5 here because only Y2 falls inside
        // the window.
        assertThat(pro.findValuesAsText("finproCode")).containsExactly("IRJOB-F1", "IRJOB-F2", "总计");
        assertThat(pro.get(1).path("totalPayAmt").asDouble()).isEqualTo(5.0);

        // 按资金性质: 不限支付日期
        JsonNode fin = call(postJson("/gal/gs/finpro/getImpRate",
                "{\"fiscal\":2024,\"agyCode\":\"IRJOB\",\"pageIndex\":1,\"pageSize\":20}")).path("data").path("tableData");
        // With no date window Y3 counts, so F2 pays 5 + 7 = 12. The total row's rate is (5 + 12) /
        // 30 = 0.56666…, shown as 0.5667.
        assertThat(fin.get(1).path("totalPayAmt").asDouble()).isEqualTo(12.0);
        assertThat(fin.get(2).path("impRate").asDouble()).isEqualTo(0.5667);
    }
}
