/*
 * Saves one fund bill for a new unit code and checks the statistics export. The parameters, column
 * titles included, go as URL-encoded JSON in the url query value. The response is opened as a zip,
 * and its xl/sharedStrings.xml part is searched as text.
 */
package com.soldanix.gal.fund;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;

/**
 * 拨缴经费统计台账导出: 保存一张拨缴经费单据后, 导出的 Excel 含表头和该下级工会的汇总行
 */
class GlaTuFundStatisticsJobTest extends ProgramTestBase {

    @Test
    void statisticsAreExportedAsExcel() throws Exception {
        String run = Long.toString(System.nanoTime(), 36);
        String agy = "TUFSJOB-AGY-" + run;
        // Reuses the detail test's bill for period 3, with sub-unions S1 and S2.
        JsonNode saved = call(postJson("/gal/fund/save", GlaTuFundDetailJobTest.bill(agy, run, 3)));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        // perdTo 4 reaches past the one saved period, and only amt3 is requested as a month
        // column.
        String params = "{\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"perdFrom\":3,\"perdTo\":4,\"pageIndex\":1,\"pageSize\":10,"
                + "\"agyName\":\"tufsjob\",\"fileName\":\"拨缴经费统计" + run + "\",\"titleRowVOList\":["
                + "{\"code\":\"subtuCode\",\"name\":\"单位编码\",\"width\":20},{\"code\":\"subtuName\",\"name\":\"单位名称\",\"width\":30},"
                + "{\"code\":\"amt3\",\"name\":\"3月份拨缴金额\",\"width\":15},{\"code\":\"colSum\",\"name\":\"合计\",\"width\":15}]}";
        HttpResponse<byte[]> response = sendBytes(request("/gal/fundStatistics/export?url="
                + URLEncoder.encode(params, StandardCharsets.UTF_8)).GET());
        assertThat(response.statusCode()).isEqualTo(200);
        assertThat(response.headers().firstValue("Content-Disposition").orElse("")).contains(".xlsx");

        String strings = null;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.body()))) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                // The cell texts sought below are stored in this part, so a plain text search
                // finds them without parsing the sheets.
                if ("xl/sharedStrings.xml".equals(e.getName())) {
                    strings = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        assertThat(strings).isNotNull();
        // S1 and S2 appear as row codes, and 下级一 is S1's name from the bill.
        assertThat(strings).contains("拨缴经费统计" + run, "单位编码", "3月份拨缴金额", "S1-" + run, "S2-" + run, "下级一");
    }
}
