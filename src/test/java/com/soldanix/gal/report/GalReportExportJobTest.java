/*
 * Checks the two-step Excel export. The first request caches the export parameters and returns an
 * id; the second downloads the workbook for that id, which is then parsed with Apache POI. The
 * sheet is expected to hold the title, the column headers taken from titleRowVOList and the
 * account rows. An unknown id must not get status 200.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账表导出: 缓存导出参数, 按 id 导出余额表 Excel (科目与本期借方); 未知 id 不导出
 */
class GalReportExportJobTest extends ProgramTestBase {

    private static final String AGY = "REJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void exportsTheBalanceToExcel() throws Exception {
        LedgerVouchers.save(jdbc, AGY, 2031);
        LedgerVouchers.accounts(jdbc, AGY, 2031);
        // The title row list gives two columns, ACO_CODE and C_DR_AMT, and these set the header
        // text checked in the sheet.
        JsonNode saved = call(postJson("/gal/rpt/ehcache/excel/saveParams", "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\","
                + "\"creator\":\"rejob\",\"rptType\":\"GAL_RPT_BAL\",\"title\":\"余额表\",\"fileName\":\"bal\",\"agyName\":\"账表单位\","
                + "\"titleRowVOList\":[[{\"code\":\"ACO_CODE\",\"name\":\"科目编码\"},{\"code\":\"C_DR_AMT\",\"name\":\"本期借方\"}]],"
                + "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"isIncludeUnpost\":\"1\","
                + "\"qryItems\":[{\"itemType\":\"ACO\",\"itemPos\":\"column\",\"isShowItem\":1,\"isColumn\":1}]}}"));
        // The cached parameters are read back only through this id, which the export URL carries
        // as its last path segment.
        String id = saved.path("data").asText();

        HttpResponse<byte[]> file = sendBytes(request("/gal/rpt/excel/export/" + id));
        assertThat(file.statusCode()).isEqualTo(200);
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(file.body()))) {
            Sheet sheet = book.getSheetAt(0);
            // Row 0 holds the title, row 2 the column names and row 3 the first account. Cell 1 of
            // row 2 is therefore the second column header.
            assertThat(sheet.getRow(0).getCell(0).getStringCellValue()).isEqualTo("余额表");
            assertThat(sheet.getRow(2).getCell(1).getStringCellValue()).isEqualTo("本期借方");
            assertThat(sheet.getRow(3).getCell(0).getStringCellValue()).isEqualTo("1002");
        }

        assertThat(send(request("/gal/rpt/excel/export/none")).statusCode()).isNotEqualTo(200);
    }
}
