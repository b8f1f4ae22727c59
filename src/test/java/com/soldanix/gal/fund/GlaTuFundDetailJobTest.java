/*
 * Checks the union fund detail and statistics queries and the template import. The first test
 * saves bills for periods 3 and 4 under a unit code that is new on each run. It pages the details,
 * filters them to one sub-union and period, and reads the monthly statistics with its total row.
 * The second test saves two sub-unions and fills the downloaded template. It stores the template
 * through the file service and imports it by attachment id.
 */
package com.soldanix.gal.fund;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 拨缴经费台账详情: 经拨缴经费台账保存两期单据后, 明细分页查到各下级工会明细, 统计台账按下级工会/月份汇总拨缴金额;
 * 按下载的模板导入两个下级工会的拨缴金额 (坏行被拒)
 */
class GlaTuFundDetailJobTest extends ProgramTestBase {

    /**
     * The filled template is stored directly as an attachment, so the import can read it by id.
     */
    @Autowired
    private IPubFileService fileService;

    @Test
    void detailsAreListedAndSummedPerSubTuAndMonth() throws Exception {
        // 台账数据无可用的删除路径: 每次运行用新的单位编码
        String run = Long.toString(System.nanoTime(), 36);
        String agy = "TUFDJOB-AGY-" + run;
        for (int perd = 3; perd <= 4; perd++) {
            JsonNode saved = call(postJson("/gal/fund/save", bill(agy, run, perd)));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
            assertThat(saved.path("data").asText()).isNotEmpty();
        }

        JsonNode page = call(postJson("/gal/fundDetail/pageList",
                "{\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(page.path("success").asBoolean()).isTrue();
        // 2 bills with 2 sub-unions each give 4 detail rows.
        assertThat(page.path("data").path("total").asInt()).isEqualTo(4);
        JsonNode first = page.path("data").path("result").get(0);
        // The first row is expected to be period 3 for S1.
        assertThat(first.path("fundDate").asText()).isEqualTo("2026-03");
        assertThat(first.path("subTuCode").asText()).isEqualTo("S1-" + run);
        assertThat(first.path("billSummary").asText()).isEqualTo("tufdjob");
        // 拨缴金额 = 应付上级1 + 应付上级2
        assertThat(first.path("billAmt").asDouble()).isEqualTo(500.0);

        // perdFrom and perdTo of 4, with only S2 selected, narrow the four rows down to one.
        JsonNode onlyS2 = call(postJson("/gal/fundDetail/pageList", "{\"fiscal\":2026,\"agyCode\":\"" + agy
                + "\",\"perdFrom\":4,\"perdTo\":4,\"subtuCodeList\":[\"S2-" + run + "\"],\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(onlyS2.path("data").path("total").asInt()).isEqualTo(1);
        assertThat(onlyS2.path("data").path("result").get(0).path("fundDate").asText()).isEqualTo("2026-04");

        // The unit code is URL-encoded because it travels in the query string.
        JsonNode stat = call(request("/gal/fundDetail/tuFundStatistics?fiscal=2026&agyCode="
                + URLEncoder.encode(agy, StandardCharsets.UTF_8) + "&perdFrom=1&perdTo=4&pageIndex=1&pageSize=10").GET());
        assertThat(stat.path("success").asBoolean()).as(stat.toString()).isTrue();
        // total counts the 2 sub-unions, while tableData adds a total row, giving 3 rows.
        assertThat(stat.path("data").path("total").asInt()).isEqualTo(2);
        assertThat(stat.path("data").path("tableHead")).hasSize(7);
        JsonNode rows = stat.path("data").path("tableData");
        assertThat(rows).hasSize(3);
        JsonNode s1 = rows.get(0);
        assertThat(s1.path("subtuCode").asText()).isEqualTo("S1-" + run);
        // amt3 and amt4 hold S1's 500 for March and April, amt1 is 0 for January, and colSum is
        // 500 + 500 = 1000.
        assertThat(s1.path("amt3").asDouble()).isEqualTo(500.0);
        assertThat(s1.path("amt4").asDouble()).isEqualTo(500.0);
        assertThat(s1.path("amt1").asDouble()).isEqualTo(0.0);
        assertThat(s1.path("colSum").asDouble()).isEqualTo(1000.0);
        JsonNode sum = rows.get(2);
        assertThat(sum.path("subtuCode").asText()).isEqualTo("合计");
        // The total is S1's 1000 plus S2's 2 × (150 + 100) = 500, which gives 1500.
        assertThat(sum.path("colSum").asDouble()).isEqualTo(1500.0);
    }

    /**
     * Builds a bill of 1500, split into S1 at 1000 and S2 at 500, with rates 0.4/0.3/0.2/0.1 and
     * amounts already worked out. payDate is "2026-0" plus perd, so perd must be a single digit.
     */
    static String bill(String agy, String run, int perd) {
        return "{\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"agyName\":\"tufdjob\",\"perd\":" + perd
                + ",\"billNo\":\"BJ-" + run + "-" + perd + "\",\"billSummary\":\"tufdjob\",\"payDate\":\"2026-0" + perd + "-15\""
                + ",\"billAmt\":1500,\"tuFundDetails\":["
                + "{\"subTuCode\":\"S1-" + run + "\",\"subTuName\":\"下级一\",\"billAmt\":1000,\"levelRate\":0.4,\"sup1Rate\":0.3,"
                + "\"sup2Rate\":0.2,\"subRate\":0.1,\"levelAmt\":400,\"sup1Amt\":300,\"sup2Amt\":200,\"subAmt\":100},"
                + "{\"subTuCode\":\"S2-" + run + "\",\"subTuName\":\"下级二\",\"billAmt\":500,\"levelRate\":0.4,\"sup1Rate\":0.3,"
                + "\"sup2Rate\":0.2,\"subRate\":0.1,\"levelAmt\":200,\"sup1Amt\":150,\"sup2Amt\":100,\"subAmt\":50}]}";
    }

    /** the template the program offers for the unit, with these sub-unions and amounts under its header, stored as an upload */
    private String upload(String agy, String attachId, String[][] rows) throws Exception {
        // The template request carries its parameters as JSON in the url query value.
        String url = "{\"fiscal\":2026,\"agyCode\":\"" + agy + "\"}";
        byte[] template = sendBytes(request("/gal/fundDetail/downloadTemplate?url=" + URLEncoder.encode(url, StandardCharsets.UTF_8)).GET()).body();
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(template)); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.getSheetAt(0);
            // Row 0 is the header, so data rows are written from row 1.
            assertThat(sheet.getRow(0).getCell(0).getStringCellValue()).isEqualTo("下级工会");
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r + 1);
                row.createCell(0).setCellValue(rows[r][0]);
                row.createCell(1).setCellValue(rows[r][1]);
            }
            book.write(out);
            // The caller picks the attachment id, and upload returns it so the import body can
            // name it.
            fileService.saveFile(PaAttach.create(attachId, "fund.xlsx", null, out.toByteArray()), true);
        }
        return attachId;
    }

    @Test
    void subUnionAmountsAreImportedFromTheTemplate() throws Exception {
        String agy = "TUFDJOB-IMP";
        // Saves TFI01 and TFI02 for the unit with rates 0.6 + 0.2 + 0.1 + 0.1 = 1.
        for (String n : new String[] {"1", "2"}) {
            call(postJson("/mad/subtu/save", "{\"madCode\":\"TFI0" + n + "\",\"madName\":\"导入下级" + n + "\",\"fiscal\":2026,\"agyCode\":\"" + agy
                    + "\",\"isEnabled\":1,\"levelRate\":0.6,\"sup1Rate\":0.2,\"sup2Rate\":0.1,\"subRate\":0.1}"));
        }
        // Each row is a code-and-name cell plus an amount cell, both as text.
        String[] one = {"TFI01 导入下级1", "1200.5"};
        String[] two = {"TFI02 导入下级2", "300"};
        String insert = "{\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"attachId\":\"";

        // The third data row names TFI09, which was never saved, so the refusal points at row [3].
        JsonNode bad = call(postJson("/gal/fundDetail/import", insert + upload(agy, "TUFDJOB-BAD", new String[][] {one, two, {"TFI09 无此下级", "10"}}) + "\"}"));
        assertThat(bad.path("msg").asText()).as(bad.toString()).isEqualTo("第[3]行数据有误,下级工会为空或在基础数据中不存在或金额格式输入有误");
        JsonNode imported = call(postJson("/gal/fundDetail/import", insert + upload(agy, "TUFDJOB-GOOD", new String[][] {one, two}) + "\"}"));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        assertThat(imported.path("data").findValuesAsText("madCode")).containsExactly("TFI01", "TFI02");
        // Amounts come back as numbers, so 300 reads as 300.0.
        assertThat(imported.path("data").findValuesAsText("billAmt")).containsExactly("1200.5", "300.0");
        // 同一下级工会的两行各保留金额
        JsonNode twice = call(postJson("/gal/fundDetail/import", insert + upload(agy, "TUFDJOB-TWICE", new String[][] {one, {one[0], "80"}}) + "\"}"));
        assertThat(twice.path("data").findValuesAsText("billAmt")).as(twice.toString()).containsExactly("1200.5", "80.0");
    }
}
