/*
 * Tests the union data-export endpoints against rows seeded into MAD_AGENCY_EXT, pty_org and
 * fr_submit_proce under DEXP- ids. One test checks selectParentCode's flag for a top code, its
 * direct child and an unknown code. It then reads the tbjdExport .xls progress sheet. The other
 * checks that a level-by-level export (radio=2) includes only child units of the requested fiscal
 * year.
 */
package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;

import javax.sql.DataSource;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 工会数据导出: 按单位判断是否全总或其直属下级; 两个下级单位的填报进度导出为Excel
 */
class DataExportJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    /**
     * Returns the flag as text; an absent or null data gives an empty string.
     */
    private String parentFlag(String orgCode) throws Exception {
        return call(request("/fr/zgh/data/export/selectParentCode?fiscal=2053&orgCode=" + orgCode).GET()).path("data").asText();
    }

    /**
     * Deletes only rows whose ids start with DEXP-; it is not in a finally block, so it also runs
     * first to clear leftovers.
     */
    private void clean(JdbcTemplate jdbc) {
        jdbc.update("delete from MAD_AGENCY_EXT where ID like 'DEXP-%'");
        jdbc.update("delete from pty_org where org_id like 'DEXP-%'");
        jdbc.update("delete from fr_submit_proce where id like 'DEXP-%'");
    }

    @Test
    void parentFlagAndProgressWorkbook() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        jdbc.update("insert into MAD_AGENCY_EXT (ID, ORG_CODE, ORG_NAME, PARENT_CODE, FISCAL) values"
                + " ('DEXP-1', '201', '总工会', null, 2053), ('DEXP-2', '2019953', '省工会', '201', 2053)");
        jdbc.update("insert into pty_org (org_id, org_code, org_name, parent_org_code, fiscal, is_leaf) values"
                + " ('DEXP-A', '99530001', '导出工会一', '9953', 2053, 'Y'), ('DEXP-B', '99530002', '导出工会二', '9953', 2053, 'Y')");
        // Only 99530002 has a submission, so it should show full progress and 99530001 none.
        jdbc.update("insert into fr_submit_proce (id, submit_agy_code, fiscal) values ('DEXP-S1', '99530002', 2053)");

        // 201 has no parent and answers "1"; 2019953, whose parent is 201, answers "2"; the
        // unseeded 2019999 answers empty.
        assertThat(parentFlag("201")).isEqualTo("1");
        assertThat(parentFlag("2019953")).isEqualTo("2");
        assertThat(parentFlag("2019999")).isEmpty();

        HttpResponse<byte[]> xls = sendBytes(request("/fr/zgh/data/export/tbjdExport?fiscal=2053&orgCode=9953&radio=0").GET());
        assertThat(xls.statusCode()).isEqualTo(200);
        try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(xls.body()))) {
            HSSFSheet sheet = wb.getSheetAt(0);
            // Row 0 plus one row for each of the two units under 9953.
            assertThat(sheet.getPhysicalNumberOfRows()).isEqualTo(3);
            assertThat(sheet.getRow(1).getCell(0).getStringCellValue()).isEqualTo("导出工会一");
            // Column 4 is the progress percentage as text with two decimals: 0.00% for the unit
            // without a submission, 100.00% for the other.
            assertThat(sheet.getRow(1).getCell(4).getStringCellValue()).isEqualTo("0.00%");
            assertThat(sheet.getRow(2).getCell(4).getStringCellValue()).isEqualTo("100.00%");
        }
        clean(jdbc);
    }

    /** 省工会逐级导出: 只导当年的下级单位 */
    @Test
    void childSheetsAreOfTheYear() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        // 导出市工会乙 is filed under fiscal 2053, so an export for 2054 must leave it out.
        jdbc.update("insert into MAD_AGENCY_EXT (ID, ORG_CODE, ORG_NAME, PARENT_CODE, FISCAL) values ('DEXP-3', '2019954', '导出省工会', '201', 2054),"
                + " ('DEXP-4', '20199540001', '导出市工会甲', '2019954', 2054), ('DEXP-5', '20199540002', '导出市工会乙', '2019954', 2053)");
        HttpResponse<byte[]> xls = sendBytes(request("/fr/zgh/data/export/tbjdExport?fiscal=2054&orgCode=2019954&radio=2").GET());
        try (HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(xls.body()))) {
            assertThat(wb.getNumberOfSheets()).isEqualTo(1);
            // Each child unit gets its own sheet, named after the unit.
            assertThat(wb.getSheetName(0)).isEqualTo("导出市工会甲");
        }
        clean(jdbc);
    }
}
