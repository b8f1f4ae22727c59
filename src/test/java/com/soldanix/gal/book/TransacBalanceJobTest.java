/*
 * Exercises the old-to-new book transfer endpoints, using rows written straight into the database.
 * The first test seeds two leaf accounts, each with the same opening row in both the live and the
 * import balance tables. It checks the per-account summary and checks that the next-step check
 * passes only while debits equal credits. It then checks that deleting import balances empties the
 * import table for the unit. The second test builds an xlsx sheet in memory and posts it as a
 * multipart upload, first with a row that has no asset name, then with two valid rows.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.io.ByteArrayOutputStream;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 原账转新账: 两个科目的期初 (GAL_BALANCE 期间 -1) 按科目汇总, 原账导入余额借贷相等才能下一步, 删除导入余额;
 * 导入两项固定资产 (坏行被拒)
 */
class TransacBalanceJobTest extends ProgramTestBase {

    private static final String AGY = "TBJOB-AGY";
    /**
     * This is the shared body for the balance endpoints; the asset list call adds matterId by
     * replacing the closing brace.
     */
    private static final String QO = "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"acsCode\":\"ACS1\",\"acaCode\":\"1\"}";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void openingBalancesAreSummedCheckedAndRemoved() throws Exception {
        // The ids below are fixed, so removing the unit's rows from all three tables first lets
        // the test run again.
        for (String table : new String[] {"MAD_ACO", "GAL_BALANCE", "GAL_TRANSAC_BALANCE"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ?", AGY);
        }
        // Each row holds code, name, ACC_BAL value, debit and credit. Account 1002 opens with 100
        // debit and 4001 with 100 credit, so both sides start equal.
        String[][] acos = {{"1002", "银行存款", "1", "100", "0"}, {"4001", "财政拨款收入", "-1", "0", "100"}};
        for (String[] aco : acos) {
            // ACE_CODE is the first digit of the code, so 1 for 1002 and 4 for 4001; MAD_ID and
            // BAL_ID both use unit plus code.
            jdbc.update("insert into MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, ACA_CODE, MAD_CODE, MAD_NAME, MAD_FNAME, ACE_CODE,"
                    + " LEVEL_NO, IS_LEAF, IS_ENABLED, IS_DELETED, ACC_BAL) values (?, 2031, ?, 'ACB1', 'ACS1', '1', ?, ?, ?, ?, 1, 1, 1, 0, ?)",
                    AGY + "-" + aco[0], AGY, aco[0], aco[1], aco[1], aco[0].substring(0, 1), Integer.valueOf(aco[2]));
            for (String table : new String[] {"GAL_BALANCE", "GAL_TRANSAC_BALANCE"}) {
                // Period -1 holds the opening balance. The same amounts in both tables keep the
                // import table balanced for the first check.
                jdbc.update("insert into " + table + " (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACA_CODE, ACO_CODE, DR_AMT, CR_AMT)"
                        + " values (?, 2031, -1, ?, 'ACB1', '1', ?, ?, ?)", AGY + "-" + aco[0], AGY, aco[0], aco[3], aco[4]);
            }
        }
        JsonNode bal = call(postJson("/gal/transac/acotrans/acobal", QO));
        assertThat(bal.path("success").asBoolean()).as(bal.toString()).isTrue();
        // The summary returns one row per account, in code order.
        assertThat(bal.path("data").findValuesAsText("acoCode")).containsExactly("1002", "4001");
        assertThat(bal.path("data").get(0).path("drAmt").asDouble()).isEqualTo(100.0);
        assertThat(bal.path("data").get(1).path("crAmt").asDouble()).isEqualTo(100.0);

        // With 100 on each side, the next-step check passes.
        assertThat(call(postJson("/gal/transac/acotrans/firstnext", QO)).path("success").asBoolean()).isTrue();
        // Lowering the 4001 credit to 90 leaves 100 debit against 90 credit, and only in the
        // import table.
        jdbc.update("update GAL_TRANSAC_BALANCE set CR_AMT = 90 where BAL_ID = ?", AGY + "-4001");
        JsonNode unequal = call(postJson("/gal/transac/acotrans/firstnext", QO));
        assertThat(unequal.path("msg").asText()).isEqualTo("原账转新账》下一步校验失败:新旧制度-原账转新账》下一步校验失败，借贷不相等");

        // Deletion uses the same scope body, and the count below shows that no import row is left
        // for the unit.
        JsonNode removed = call(postJson("/gal/transac/acotrans/deletebalance", QO));
        assertThat(removed.path("msg").asText()).as(removed.toString()).isEqualTo("删除导入余额数据成功");
        assertThat(jdbc.queryForObject("select count(*) from GAL_TRANSAC_BALANCE where AGY_CODE = ?", Integer.class, AGY)).isZero();
    }

    /** an asset sheet laid out as this import reads it (title, unit, header, then one asset per row), as a multipart upload */
    private HttpRequest.Builder importAssets(String[][] assets) throws Exception {
        // The body is built by hand as one file part under boundary tbjob, then the xlsx bytes,
        // then the closing boundary.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("--tbjob\r\nContent-Disposition: form-data; name=\"file\"; filename=\"fa.xlsx\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        // There are three head rows, so assets start at sheet index 3.
        String[][] head = {{"固定资产补提折旧信息表"}, {"单位名称：导入单位"},
            {"序号", "资产编号", "资产分类", "资产名称", "型号", "折旧年限（年）", "入账日期", "数量", "（总）原值", "累计折旧", "备注", "购置日期", "使用部门"}};
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            Sheet sheet = book.createSheet("固定资产折旧信息表模板");
            // Rows below head.length come from the header; the rest come from assets, offset by
            // head.length.
            for (int r = 0; r < head.length + assets.length; r++) {
                String[] cells = r < head.length ? head[r] : assets[r - head.length];
                Row row = sheet.createRow(r);
                for (int c = 0; c < cells.length; c++) {
                    // Every cell is written as text, amounts and dates included.
                    row.createCell(c).setCellValue(cells[c]);
                }
            }
            // The workbook is written into body inside the try, before the closing boundary is
            // appended.
            book.write(body);
        }
        body.write("\r\n--tbjob--\r\n".getBytes(StandardCharsets.UTF_8));
        // The Content-Type must name the same boundary that the body uses.
        return request("/gal/transac/acotrans/importTransacFacc?fiscal=2031&agyCode=" + AGY + "&acbCode=ACB1&matterId=1028&userCode=u1&userName=u1")
                .header("Content-Type", "multipart/form-data; boundary=tbjob").POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()));
    }

    @Test
    void fixedAssetsAreImported() throws Exception {
        jdbc.update("delete from GAL_TRANSAC_FAAC where AGY_CODE = ?", AGY);
        jdbc.update("delete from MAD_FATYPE where AGY_CODE = ?", AGY);
        // Class 0199 is seeded with the name 导入通用设备, which is the text the sheet's class column
        // carries.
        jdbc.update("insert into MAD_FATYPE (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME, LEVEL_NO, IS_LEAF, IS_ENABLED, IS_DELETED, EST_YEAR)"
                + " values (?, 2031, ?, '0199', '导入通用设备', 1, 1, 1, 0, 6)", AGY + "-FT", AGY);
        // The columns follow the header: number, asset no, class, name, model, years, entry date,
        // quantity, original value and accumulated depreciation.
        String[] pc = {"1", "TB-1", "导入通用设备", "导入电脑", "M1", "6", "2031-01-05", "1", "6000", "1000"};
        String[] printer = {"2", "TB-2", "导入通用设备", "导入打印机", "", "5", "2031-02-10", "1", "3000", "500"};

        // The third asset row has an empty asset name.
        JsonNode bad = call(importAssets(new String[][] {pc, printer, {"3", "TB-3", "导入通用设备", "", "", "5", "2031-03-01", "1", "100", "0"}}));
        // The third asset sits at sheet index 3 + 2 = 5, which is row 6 when counted from 1.
        assertThat(bad.path("data").toString()).as(bad.toString()).contains("第6行输入有误：资产名称不能为空");
        // The same two assets are sent again, this time without the bad row.
        JsonNode imported = call(importAssets(new String[][] {pc, printer}));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        JsonNode list = call(postJson("/gal/transac/acotrans/transfacclist", QO.replace("}", ",\"matterId\":\"1028\"}"))).path("data");
        assertThat(list.findValuesAsText("faNo")).containsExactlyInAnyOrder("TB-1", "TB-2");
        // Both assets end up with class code 0199, the only class seeded for the unit.
        assertThat(list.findValuesAsText("faTypeCode")).containsOnly("0199");
        // Removes the imported assets so that the unit starts empty on the next run.
        jdbc.update("delete from GAL_TRANSAC_FAAC where AGY_CODE = ?", AGY);
    }
}
