package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.io.ByteArrayInputStream;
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

    @Test
    void templateListsAccountsAndImportNeedsFile() throws Exception {
        jdbc.update("delete from MAD_ACO where AGY_CODE = ?", AGY);
        for (String[] aco : new String[][] {{"1002", "银行存款"}, {"4001", "财政拨款收入"}}) {
            jdbc.update("insert into MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, ACA_CODE, MAD_CODE, MAD_NAME, MAD_FNAME, ACE_CODE,"
                    + " LEVEL_NO, IS_LEAF, IS_ENABLED, IS_DELETED, ACC_BAL) values (?, 2031, ?, 'ACB1', 'ACS1', '1', ?, ?, ?, ?, 1, 1, 1, 0, 1)",
                    AGY + "-" + aco[0], AGY, aco[0], aco[1], aco[1], aco[0].substring(0, 1));
        }
        HttpResponse<byte[]> file = sendBytes(
                request("/gal/initbal/import/downloadTemplate?fiscal=2031&agyCode=" + AGY + "&acbCode=ACB1").GET());
        assertThat(file.statusCode()).as(new String(file.body())).isEqualTo(200);
        List<String> cells = new ArrayList<>();
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(file.body()))) {
            Sheet sheet = book.getSheetAt(0);
            for (Row row : sheet) {
                row.forEach(cell -> cells.add(cell.toString()));
            }
        }
        assertThat(cells).as(cells.toString()).anyMatch(c -> c.contains("1002")).anyMatch(c -> c.contains("4001"));

        JsonNode noFile = call(postJson("/gal/initbal/import/insert", "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\","
                + "\"attachId\":\"" + AGY + "-NONE\",\"userCode\":\"ibijob\",\"userName\":\"ibi\",\"isCover\":1}"));
        assertThat(noFile.path("msg").asText()).isEqualTo("获取上传文件失败,请重新上传");
    }
}
