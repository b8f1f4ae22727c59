/*
 * Tests the summary export in two steps. export posts the report parameters to the cache endpoint
 * and returns the id from data. A GET on the export path with that id then yields an xlsx file.
 * The test saves two vouchers through the shared base, exports by preparer and by status, and
 * reads cells back with POI.
 */
package com.soldanix.gal.fcq;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.gal.voucher.SavedVouchersTestBase;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

/**
 * 集中查询-记账情况表导出: 两张保存的凭证按制单人、按状态汇总后导出 Excel; 参数未缓存的 id 无文件
 */
class FcqReportExportJobTest extends SavedVouchersTestBase {

    private static final String AGY = "FCQEXJA";

    private String export(String name, String codes) throws Exception {
        String body = "{\"fiscal\":2087,\"agyAcbList\":[{\"agyCode\":\"" + AGY + "\",\"acbCode\":\"" + AGY + "B\"}],\"name\":\"" + name + "\","
                + "\"title\":\"记账情况\",\"fileName\":\"fcqjob\",\"titleRowVOList\":[[" + codes + "]]}";
        // This id is the only link between the cached parameters and the later download.
        return call(postJson("/gal/fcq/ehcache/excel/saveParams", body)).path("data").asText();
    }

    @Test
    void voucherSummariesAreExported() throws Exception {
        saveVouchers(AGY, 2087, 100, 80);

        String id = export("inputor", "{\"code\":\"inputorName\",\"name\":\"制单人\"},{\"code\":\"vouCount\",\"name\":\"凭证数\"},"
                + "{\"code\":\"detailCount\",\"name\":\"分录数\"}");
        HttpResponse<byte[]> file = sendBytes(request("/gal/fcq/excel/export/" + id).GET());
        assertThat(file.statusCode()).isEqualTo(200);
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(file.body()))) {
            Sheet sheet = book.getSheetAt(0);
            // Row index 2 carries the column names, so data starts at index 3.
            assertThat(sheet.getRow(2).getCell(1).getStringCellValue()).isEqualTo("凭证数");
            assertThat(sheet.getRow(3).getCell(0).getStringCellValue()).isEqualTo("制单员");
            // Counts are compared as cell text with startsWith, so both 2 and 2.0 pass.
            assertThat(sheet.getRow(3).getCell(1).toString()).startsWith("2");
            assertThat(sheet.getRow(3).getCell(2).toString()).startsWith("4");
        }

        String byStatus = export("status", "{\"code\":\"vouCount\",\"name\":\"凭证数\"},{\"code\":\"freeCount\",\"name\":\"未审核\"}");
        // The status export is read at the same row and column, where the voucher count is
        // expected to be 2.
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(sendBytes(request("/gal/fcq/excel/export/" + byStatus).GET()).body()))) {
            assertThat(book.getSheetAt(0).getRow(3).getCell(1).toString()).startsWith("2");
        }

        // An id that was never cached must not return a file.
        assertThat(send(request("/gal/fcq/excel/export/none").GET()).statusCode()).isNotEqualTo(200);
    }
}
