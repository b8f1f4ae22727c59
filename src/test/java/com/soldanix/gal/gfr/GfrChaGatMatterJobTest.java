/*
 * Tests the offset-accounting query and detail export against a shared database. The first test
 * seeds matter-current rows directly through JdbcTemplate and reads them back through the HTTP
 * helpers inherited from ProgramTestBase (postJson, request, call, sendBytes). The second test
 * calls the import service's detail export in-process, twice in a row. The first test needs fiscal
 * 2084 to hold only its own three rows, so it deletes that fiscal first. The second test tries to
 * delete each exported file and its parent directory afterwards.
 */
package com.soldanix.gal.gfr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.gal.api.gfr.IGfrImportChaGatService;
import com.soldanix.gal.entity.gfr.GfrMatterCurrent;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 抵销账务: 两个单位互为往来方的事项核算 (A 记 200+150, B 记 300) 各成一行, 本方与对方金额分开; 导出明细后不留文件
 */
class GfrChaGatMatterJobTest extends ProgramTestBase {

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private IGfrImportChaGatService importService;

    @Test
    void eachUnitKeepsItsOwnRow() throws Exception {
        // Clearing the whole fiscal year keeps the exact count of 2 below true; rows left over
        // from an earlier run would add groups or change the sums.
        jdbc.update("delete from gfr_matter_current where fiscal = 2084");
        // Each row is id, own unit, counterparty unit and amount. GCGA has two entries against
        // GCGB (200 + 150 = 350), and GCGB has one against GCGA (300).
        Object[][] rows = {{"GCGA-1", "GCGA", "GCGB", 200}, {"GCGA-2", "GCGA", "GCGB", 150}, {"GCGB-1", "GCGB", "GCGA", 300}};
        for (Object[] r : rows) {
            // The unit code is reused as its name, and the counterparty goes into
            // org_code/org_name, so r[1] and r[2] are each bound twice.
            jdbc.update("insert into gfr_matter_current (matter_current_id, fiscal, agy_code, agy_name, org_code, org_name, matter_code,"
                    + " stad_amt, vou_date) values (?, 2084, ?, ?, ?, ?, 'M1', ?, '2084-03-01')", r[0], r[1], r[1], r[2], r[2], r[3]);
        }

        JsonNode res = call(postJson("/gal/gfr/selectGfrChaGatData", "{\"fiscal\":2084,\"agyCodes\":[\"GCGA\",\"GCGB\"],\"pageIndex\":1,\"pageSize\":10}"));
        JsonNode result = res.path("data").path("resultList").path("result");
        // One row per unit. GCGA's row sums to amtA 350 against the counterparty's amtB 300, and
        // GCGB's row mirrors it as 300 against 350. get(0) relies on GCGA coming first.
        assertThat(result.size()).as(res.toString()).isEqualTo(2);
        assertThat(result.get(0).path("agyCodeA").asText()).isEqualTo("GCGA");
        assertThat(result.get(0).path("amtA").decimalValue()).isEqualByComparingTo("350");
        assertThat(result.get(0).path("amtB").decimalValue()).isEqualByComparingTo("300");
        assertThat(result.get(1).path("amtA").decimalValue()).isEqualByComparingTo("300");
        assertThat(result.get(1).path("amtB").decimalValue()).isEqualByComparingTo("350");

        // An xlsx body is a zip archive, so it begins with the bytes 'P','K'. The next assertion
        // checks that the export left no workbook of that name in the working directory.
        assertThat(sendBytes(request("/gal/gfr/excel/exportDetail?fiscal=2084&agyCode=GCGA&currentCode=GCGB")).body()).startsWith('P', 'K');
        assertThat(new File(System.getProperty("user.dir"), "抵销账务明细账.xlsx")).doesNotExist();
    }

    @Test
    void eachExportKeepsItsOwnFile() throws Exception {
        // Two exports differ only in agency name. If they shared one path, the second would
        // overwrite the first and files[0] would start with 单位1 instead of 单位0.
        File[] files = new File[2];
        for (int i = 0; i < 2; i++) {
            GfrMatterCurrent qo = new GfrMatterCurrent();
            qo.setFiscal(2084);
            qo.setAgyCode("GCGA");
            qo.setAgyName("单位" + i);
            qo.setCurrentCode("GCGB");
            files[i] = importService.expChaGatDetails(qo);
        }
        try (InputStream in = Files.newInputStream(files[0].toPath()); XSSFWorkbook wb = new XSSFWorkbook(in)) {
            assertThat(wb.getSheetAt(0).getRow(0).getCell(0).getStringCellValue()).startsWith("单位0");
        } finally {
            for (File f : files) {
                f.delete();
                f.getParentFile().delete();
            }
        }
    }
}
