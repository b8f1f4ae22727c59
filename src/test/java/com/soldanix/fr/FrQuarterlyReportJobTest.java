/*
 * Tests the quarterly analysis query, which reads income, expenditure, budget and execution rate
 * from GAL_BALANCE rows for one unit, book and fiscal. The income helper posts a query for a
 * quarter and returns the formDataAco block of the first result entry. Each test inserts its own
 * ledger rows under a BAL_ID prefix and deletes them again, so the shared database keeps no test
 * rows.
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
 * 季度分析表: 按账簿发生额取本季收入与支出、预算数与执行率; 换季度只取该季度的发生额; 没有账的单位没有预算数;
 * 执行率 0.29 印 29; 有支出而没有人员的部门人均为 0
 */
class FrQuarterlyReportJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    /**
     * Returns data.data[0].formDataAco for the given unit and quarter, always with the QTRJOB-ACB
     * book.
     */
    private JsonNode income(String agy, int quarter) throws Exception {
        return call(postJson("/fr/quarter/query/data", "{\"agyCode\":\"" + agy + "\",\"acbCode\":\"QTRJOB-ACB\",\"fiscal\":2038,"
                + "\"quarter\":" + quarter + "}")).path("data").path("data").get(0).path("formDataAco");
    }

    @Test
    void quarterIsReadFromLedger() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from GAL_BALANCE where BAL_ID like 'QTRJOB%'");
        // Rows for periods 2 and 3 fall in quarter 1: 500 income on account 6001 and 200
        // expenditure on account 7201. Period 5 falls in quarter 2: 700 income.
        jdbc.update("insert into GAL_BALANCE (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, VOU_KIND, DR_AMT, CR_AMT) values"
                + " ('QTRJOB-1', 2038, 2, 'QTRJOB-AGY', 'QTRJOB-ACB', '6001', 'B', 0, 500),"
                + " ('QTRJOB-2', 2038, 3, 'QTRJOB-AGY', 'QTRJOB-ACB', '7201', 'B', 200, 0),"
                + " ('QTRJOB-3', 2038, 5, 'QTRJOB-AGY', 'QTRJOB-ACB', '6001', 'B', 0, 700)");

        JsonNode first = income("QTRJOB-AGY", 1);
        assertThat(first.path("czbksr").decimalValue()).isEqualByComparingTo("500");
        assertThat(first.path("zc").decimalValue()).isEqualByComparingTo("200");
        // The budget figure 1000 is not inserted here. With it, expenditure 200 gives the asserted
        // rate of 20.
        assertThat(first.path("balances").decimalValue()).isEqualByComparingTo("1000");
        assertThat(first.path("zxl").asInt()).isEqualTo(20);

        JsonNode second = income("QTRJOB-AGY", 2);
        assertThat(second.path("czbksr").decimalValue()).isEqualByComparingTo("700");
        // Quarter 2 holds no 7201 rows, so expenditure is zero rather than missing.
        assertThat(second.path("zc").decimalValue()).isEqualByComparingTo("0");

        // A unit with no ledger rows gets a null budget, not zero.
        assertThat(income("QTRJOB-NONE", 1).path("balances").isNull()).isTrue();
        jdbc.update("delete from GAL_BALANCE where BAL_ID like 'QTRJOB%'");
    }

    @Test
    void departmentWithoutStaffAndExactRateAreShown() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from GAL_BALANCE where BAL_ID like 'QTRJOB2%'");
        jdbc.update("delete from MAD_DEPARTMENT where MAD_ID = 'QTRJOB2-D1'");
        jdbc.update("delete from MAD_EMPLOYEE where MAD_ID = 'QTRJOB2-E1'");
        jdbc.update("insert into GAL_BALANCE (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, DEPARTMENT_CODE, VOU_KIND, DR_AMT, CR_AMT) values"
                + " ('QTRJOB2-1', 2038, 2, 'QTRJOB-AGY2', 'QTRJOB-ACB', '6001', null, 'B', 0, 1290),"
                + " ('QTRJOB2-2', 2038, 3, 'QTRJOB-AGY2', 'QTRJOB-ACB', '720101', 'QTRD1', 'B', 290, 0)");
        jdbc.update("insert into MAD_DEPARTMENT (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME) values ('QTRJOB2-D1', 2038, 'QTRJOB-AGY2', 'QTRD1', '无人部门')");
        // an employee without a department code, so no one is in QTRD1
        jdbc.update("insert into MAD_EMPLOYEE (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME) values ('QTRJOB2-E1', 2038, 'QTRJOB-AGY2', 'QJ01', '未分部门人员')");

        JsonNode result = call(postJson("/fr/quarter/query/data", "{\"agyCode\":\"QTRJOB-AGY2\",\"acbCode\":\"QTRJOB-ACB\",\"fiscal\":2038,"
                + "\"quarter\":1,\"madAcoCode\":\"7201\"}"));
        // Clean-up runs before the assertions, so a failed assertion leaves no rows behind.
        jdbc.update("delete from GAL_BALANCE where BAL_ID like 'QTRJOB2%'");
        jdbc.update("delete from MAD_DEPARTMENT where MAD_ID = 'QTRJOB2-D1'");
        jdbc.update("delete from MAD_EMPLOYEE where MAD_ID = 'QTRJOB2-E1'");
        JsonNode data = result.path("data").path("data");
        // 290 against a budget of 1000 is 0.29, which must print as 29.
        assertThat(data.get(0).path("formDataAco").path("zxl").asInt()).as(result.toString()).isEqualTo(29);
        // The fourth data entry holds the per-department work funds, and the only department with
        // spending is QTRD1.
        JsonNode work = data.get(3).path("gfrWorkFunds").get(0);
        assertThat(work.path("amt").decimalValue()).isEqualByComparingTo("290");
        assertThat(work.path("peoples").asInt()).isZero();
        // With no staff, the per-person amount is expected as 0.
        assertThat(work.path("peopleAmt").decimalValue()).isEqualByComparingTo("0");
    }
}
