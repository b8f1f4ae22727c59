/*
 * Seeds three budget-indicator rows for one agency directly into gal_gs_bud_info. It then checks
 * pageList for ordering, paging and filters, and checks removeByIds by listing again.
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
 * 财政预算指标: 分页查询(按条件过滤)与按ID删除. 指标只能由 Excel 导入写入, 故指标行直接写入表中
 */
class GalGsBudInfoJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void budInfosArePagedFilteredAndRemoved() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from gal_gs_bud_info where agy_code = 'BUDJOB-AGY'");
        // The rows differ in budget source (01, 02, 01), document number and issue date (March,
        // May, July 2026), so the filters below each exclude different rows.
        jdbc.update("insert into gal_gs_bud_info (bud_id, fiscal, agy_code, project_code, finpro_code, budsource_code,"
                + " expfunc_code, buddoc_no, issued_date, bud_amt, mof_div_code) values"
                + " ('BUDJOB-1', 2026, 'BUDJOB-AGY', '0101', '99999999', '01', '2010101', 'BUDJOB-DOC-1', '2026-03-01', 100.50, 'BUDJOB-MOF'),"
                + " ('BUDJOB-2', 2026, 'BUDJOB-AGY', '0202', 'F2', '02', '2010102', 'BUDJOB-DOC-2', '2026-05-01', 20.00, 'BUDJOB-MOF'),"
                + " ('BUDJOB-3', 2026, 'BUDJOB-AGY', '0303', 'F3', '01', '2010103', 'BUDJOB-DOC-3', '2026-07-01', 30.00, 'BUDJOB-MOF')");
        String all = "{\"fiscal\":2026,\"agyCode\":\"BUDJOB-AGY\",\"mofDivCode\":\"BUDJOB-MOF\",\"pageIndex\":1,\"pageSize\":10}";

        JsonNode page = call(postJson("/gal/gs/budInfo/pageList", all));
        assertThat(page.path("data").path("total").asLong()).isEqualTo(3);
        // The expected order is BUDJOB-3, -2, -1, the reverse of both insertion and issue date.
        assertThat(page.path("data").path("result").findValuesAsText("budId"))
                .containsExactly("BUDJOB-3", "BUDJOB-2", "BUDJOB-1");

        // This request carries no fiscal or mofDivCode and still finds all 3. Page 2 with size 2
        // holds only the third row, BUDJOB-1.
        JsonNode second = call(postJson("/gal/gs/budInfo/pageList",
                "{\"agyCode\":\"BUDJOB-AGY\",\"pageIndex\":2,\"pageSize\":2}"));
        assertThat(second.path("data").path("total").asLong()).isEqualTo(3);
        assertThat(second.path("data").path("result").findValuesAsText("budId")).containsExactly("BUDJOB-1");

        // Source 01 keeps BUDJOB-1 and -3. buddocNo DOC-1 matches BUDJOB-DOC-1 as part of the
        // text. The issue window up to 2026-04-01 also drops BUDJOB-3, which was issued in July.
        JsonNode filtered = call(postJson("/gal/gs/budInfo/pageList", "{\"agyCode\":\"BUDJOB-AGY\","
                + "\"budsourceCodes\":[\"01\"],\"buddocNo\":\"DOC-1\",\"issuedDateFrom\":\"2026-01-01\","
                + "\"issuedDateTo\":\"2026-04-01\",\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(filtered.path("data").path("result").findValuesAsText("budId")).containsExactly("BUDJOB-1");
        // The stored 100.50 comes back as the number 100.5.
        assertThat(filtered.path("data").path("result").get(0).path("budAmt").asDouble()).isEqualTo(100.5);

        // The body is a bare JSON array of ids; BUDJOB-2 is left out and must survive.
        JsonNode removed = call(postJson("/gal/gs/budInfo/removeByIds", "[\"BUDJOB-1\",\"BUDJOB-3\"]"));
        assertThat(removed.path("success").asBoolean()).isTrue();
        JsonNode left = call(postJson("/gal/gs/budInfo/pageList", all));
        assertThat(left.path("data").path("result").findValuesAsText("budId")).containsExactly("BUDJOB-2");
    }
}
