/*
 * Exercises opening-balance import: the downloaded template must list the agency's accounts, an
 * import naming an attachment that does not exist is refused, and a filled-in template saved
 * through the file service imports a debit quantity. Accounts and aux links are inserted directly
 * with JdbcTemplate, the template is read and edited with Apache POI, and the outcome is checked
 * in GAL_BALANCE.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 期初余额导入: 模板按单位账套的两个科目各出一行, 没有上传文件的导入被拒
 */
class InitBalImportJobTest extends ProgramTestBase {

    private static final String AGY = "IBIJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Autowired
    private IPubFileService fileService;

    @Test
    void templateListsAccountsAndImportNeedsFile() throws Exception {
        // Only account rows of this agency are cleared; the two accounts inserted next are what
        // the template should list.
        jdbc.update("delete from MAD_ACO where AGY_CODE = ?", AGY);
        for (String[] aco : new String[][] {{"1002", "银行存款"}, {"4001", "财政拨款收入"}}) {
            // The element code is the first digit of the account code, so 1002 goes under 1 and
            // 4001 under 4.
            jdbc.update("insert into MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, ACA_CODE, MAD_CODE, MAD_NAME, MAD_FNAME, ACE_CODE,"
                    + " LEVEL_NO, IS_LEAF, IS_ENABLED, IS_DELETED, ACC_BAL) values (?, 2031, ?, 'ACB1', 'ACS1', '1', ?, ?, ?, ?, 1, 1, 1, 0, 1)",
                    AGY + "-" + aco[0], AGY, aco[0], aco[1], aco[1], aco[0].substring(0, 1));
        }
        // Fetched as raw bytes; on a non-200 reply the body is shown as text in the failure
        // message.
        HttpResponse<byte[]> file = sendBytes(
                request("/gal/initbal/import/downloadTemplate?fiscal=2031&agyCode=" + AGY + "&acbCode=ACB1").GET());
        assertThat(file.statusCode()).as(new String(file.body())).isEqualTo(200);
        List<String> cells = new ArrayList<>();
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(file.body()))) {
            Sheet sheet = book.getSheetAt(0);
            // Every cell of every row is collected as text so the check does not depend on which
            // column holds the code.
            for (Row row : sheet) {
                row.forEach(cell -> cells.add(cell.toString()));
            }
        }
        assertThat(cells).as(cells.toString()).anyMatch(c -> c.contains("1002")).anyMatch(c -> c.contains("4001"));

        // This attachment id was never stored, so the import has no file to load.
        JsonNode noFile = call(postJson("/gal/initbal/import/insert", "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\","
                + "\"attachId\":\"" + AGY + "-NONE\",\"userCode\":\"ibijob\",\"userName\":\"ibi\",\"isCover\":1}"));
        assertThat(noFile.path("msg").asText()).isEqualTo("获取上传文件失败,请重新上传");
    }

    @Test
    void quantityColumnIsImported() throws Exception {
        String agy = "IBIJOB-QTY";
        // A separate agency code keeps this test's accounts out of the template test above; every
        // table the import reads or writes is cleared for it.
        for (String table : new String[] {"MAD_ACO", "MAD_ACO_ACITEM", "MAD_ACITEM", "GAL_BALANCE"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ?", agy);
        }
        // The third value is IS_QTY: only 1001 tracks quantity, and 1003 gets a DEPARTMENT aux
        // link below.
        for (String[] aco : new String[][] {{"1001", "库存现金", "1"}, {"1002", "银行存款", "0"}, {"1003", "部门存款", "0"}}) {
            jdbc.update("insert into MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, ACA_CODE, MAD_CODE, MAD_NAME, MAD_FNAME, ACE_CODE,"
                    + " LEVEL_NO, IS_LEAF, IS_ENABLED, IS_DELETED, ACC_BAL, IS_QTY) values (?, 2031, ?, 'ACB1', 'ACS1', '1', ?, ?, ?, '1', 1, 1, 1, 0, 1, ?)",
                    agy + "-" + aco[0], agy, aco[0], aco[1], aco[1], Integer.valueOf(aco[2]));
        }
        jdbc.update("insert into MAD_ACITEM (MAD_ID, ACITEM_CODE, ATOM_CODE, ATOM_NAME, AGY_CODE, FISCAL, IS_DELETED) values (?, 'DEPARTMENT',"
                + " 'DEPARTMENT', '部门', ?, 2031, 0)", agy + "-AI", agy);
        jdbc.update("insert into MAD_ACO_ACITEM (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, ACO_CODE, ACITEM_TYPE_CODE, ACITEM_WAY)"
                + " values (?, 2031, ?, 'ACB1', 'ACS1', '1003', 'DEPARTMENT', 1)", agy + "-AA", agy);

        byte[] template = sendBytes(request("/gal/initbal/import/downloadTemplate?fiscal=2031&agyCode=" + agy + "&acbCode=ACB1").GET()).body();
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(template)); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.getSheetAt(0);
            List<String> titles = new ArrayList<>();
            // Column positions come from the header texts in the first row; a missing header gives
            // -1 and createCell then fails.
            sheet.getRow(0).forEach(cell -> titles.add(cell.toString()));
            for (Row row : sheet) {
                // Rows with no first cell read as empty and are skipped.
                String aco = row.getCell(0) == null ? "" : row.getCell(0).toString();
                if ("1001".equals(aco) || "1002".equals(aco)) {
                    // 1001 gets debit amount 500 and debit quantity 5, 1002 gets credit amount 500
                    // and credit quantity 5, so the two sides match.
                    row.createCell(titles.indexOf("1001".equals(aco) ? "借方金额" : "贷方金额")).setCellValue("500");
                    row.createCell(titles.indexOf("1001".equals(aco) ? "借方数量" : "贷方数量")).setCellValue("5");
                }
            }
            book.write(out);
            // The edited workbook is stored as an attachment under a fixed id, which the insert
            // request then names.
            fileService.saveFile(PaAttach.create(agy + "-XLSX", "initbal.xlsx", null, out.toByteArray()), true);
        }
        JsonNode imported = call(postJson("/gal/initbal/import/insert", "{\"fiscal\":2031,\"agyCode\":\"" + agy + "\",\"acbCode\":\"ACB1\","
                + "\"attachId\":\"" + agy + "-XLSX\",\"userCode\":\"ibijob\",\"userName\":\"ibi\",\"isCover\":1}"));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        // Only the debit quantity of 1001 is checked; summed over its rows it must be 5.
        assertThat(jdbc.queryForObject("select sum(QTCDR_AMT) from GAL_BALANCE where AGY_CODE = ? and ACO_CODE = '1001'", Double.class, agy))
                .isEqualTo(5.0);
    }
}
