/*
 * Tests the asset memo book over HTTP. Each test starts by calling bky/remove to empty the
 * agency's assets, so the totals do not depend on earlier runs. HEAD holds the fiscal, agency,
 * book and user fields spliced into every JSON body, and total() reads the asset total from
 * pageList. The import test builds a real xlsx in memory and sends it inside a hand-built
 * multipart body.
 */
package com.soldanix.gal.memo;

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

/**
 * 示例单位资产备查簿: 登记的两项资产一次全部删除, 再删时没有资产被拒; 从 Excel 导入两项资产 (坏行被拒), 再导入时替换本月导入的
 */
class MemoFaacBkyJobTest extends ProgramTestBase {

    /**
     * HEAD ends in a comma, so every caller must append at least one more field before the closing
     * brace.
     */
    private static final String HEAD = "\"fiscal\":2082,\"agyCode\":\"MFBJTAGY\",\"acbCode\":\"MFBJTB\",\"userCode\":\"u1\",\"userName\":\"u1\",";

    private int total() throws Exception {
        return call(postJson("/gal/memo/faac/pageList", "{" + HEAD + "\"pageIndex\":1,\"pageSize\":50}")).path("data")
                .path("pageFaacVOs").path("total").asInt();
    }

    @Test
    void allAssetsOfAgencyAreRemoved() throws Exception {
        // Clears the agency first. The answer is ignored because remove is refused when there are
        // no assets.
        call(postJson("/gal/memo/faac/bky/remove", "{" + HEAD + "\"pageIndex\":1}"));
        // Each "id:name" pair is split at the colon into faacId and faName, giving two assets each
        // with an original amount of 8000.
        for (String fa : new String[] {"MFBJT-1:服务器", "MFBJT-2:交换机"}) {
            JsonNode saved = call(postJson("/gal/memo/faac/save", "{" + HEAD + "\"faacId\":\"" + fa.split(":")[0] + "\",\"faName\":\""
                    + fa.split(":")[1] + "\",\"faTypeCode\":\"MFBJT\",\"deprmethodCode\":\"NONE\",\"faQty\":1,\"originalAmt\":8000,"
                    + "\"acqDate\":\"2082-02-01\",\"inputTime\":\"2082-02-01\"}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        assertThat(total()).isEqualTo(2);

        // A single call removes both assets.
        JsonNode removed = call(postJson("/gal/memo/faac/bky/remove", "{" + HEAD + "\"pageIndex\":1}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(total()).isZero();
        // A remove on the now empty agency is refused with this message.
        assertThat(call(postJson("/gal/memo/faac/bky/remove", "{" + HEAD + "\"pageIndex\":1}")).path("msg").asText()).isEqualTo("资产集合查询为空");
    }

    /** an asset sheet (title, header, one asset per row) as a multipart upload to the import */
    private HttpRequest.Builder importAssets(String[][] assets) throws Exception {
        // The body is built as: opening boundary, a part header naming field "file" and the
        // filename, a blank line, the workbook bytes, then the closing boundary ending in "--".
        // The boundary must match the one in the Content-Type header.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("--mfbjt\r\nContent-Disposition: form-data; name=\"file\"; filename=\"bky.xlsx\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        String[][] head = {{"示例单位固定资产"}, {"序号", "资产分类", "资产编号", "资产名称", "规格型号", "数量", "原值", "累计折旧", "入账日期", "使用部门"}};
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            Sheet sheet = book.createSheet("资产");
            // Rows 0 and 1 come from head (title, then column headers), and asset k goes to row k
            // + 2. Every cell is written as text, numbers and dates included.
            for (int r = 0; r < head.length + assets.length; r++) {
                String[] cells = r < head.length ? head[r] : assets[r - head.length];
                Row row = sheet.createRow(r);
                for (int c = 0; c < cells.length; c++) {
                    row.createCell(c).setCellValue(cells[c]);
                }
            }
            // The workbook bytes go into the same stream right after the part header;
            // try-with-resources then closes the workbook.
            book.write(body);
        }
        body.write("\r\n--mfbjt--\r\n".getBytes(StandardCharsets.UTF_8));
        return request("/gal/memo/faac/bky/import/importBKFaacData?fiscal=2082&agyCode=MFBJTAGY&acbCode=MFBJTB&userCode=u1&userName=u1")
                .header("Content-Type", "multipart/form-data; boundary=mfbjt").POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray()));
    }

    @Test
    void assetsAreImportedFromExcel() throws Exception {
        call(postJson("/gal/memo/faac/bky/remove", "{" + HEAD + "\"pageIndex\":1}"));
        // Columns follow the header row: sequence, category, asset number, name, spec, quantity,
        // original value, accumulated depreciation, entry date, department.
        String[] server = {"1", "示例设备", "MFBJT-I1", "导入服务器", "R1", "1", "9000", "0", "2082-01-10", "信息科"};
        String[] router = {"2", "示例设备", "MFBJT-I2", "导入路由器", "", "2", "1200", "100", "2082-01-12", "信息科"};

        // The third asset has an empty name. The whole file is refused, so the total stays 0 even
        // though the first two assets were valid.
        JsonNode bad = call(importAssets(new String[][] {server, router, {"3", "示例设备", "MFBJT-I3", "", "", "1", "10", "0", "2082-01-15", ""}}));
        assertThat(bad.path("msg").asText()).as(bad.toString()).isEqualTo("固定资产导入失败 [第1页签第3行输入有误：资产名称不能为空]");
        assertThat(total()).isZero();
        // The same two assets are imported twice. The second import replaces the first, so only
        // two asset numbers remain rather than four.
        for (int i = 0; i < 2; i++) {
            JsonNode imported = call(importAssets(new String[][] {server, router}));
            assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        }
        JsonNode page = call(postJson("/gal/memo/faac/pageList", "{" + HEAD + "\"pageIndex\":1,\"pageSize\":50}")).path("data").path("pageFaacVOs");
        assertThat(page.path("result").findValuesAsText("faNo")).containsExactlyInAnyOrder("MFBJT-I1", "MFBJT-I2");
        // Empties the agency again so later runs start from zero.
        call(postJson("/gal/memo/faac/bky/remove", "{" + HEAD + "\"pageIndex\":1}"));
    }
}
