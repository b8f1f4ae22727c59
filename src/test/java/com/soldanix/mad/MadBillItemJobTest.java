/*
 * Drives the bill-item endpoints under PATH for agencies BIJTAGY, BIJTIMP and BIJTISS in fiscal
 * years 2187 and 2188. Each test first deletes rows left by an earlier run, then saves, reads back
 * and deletes its own rows, so it can be run again. byCode finds a row by code in the first page
 * of the list, and every lookup in the first test goes through it. The import test builds an xlsx
 * in memory and posts it in a multipart body written by hand. The issue test saves a system-level
 * parent and child, then copies both to an agency.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;

/**
 * 票据项目: 新增(有税率为应税)、分页列表、修改、批量停用、按条件全部查询、删除; Excel 导入
 */
class MadBillItemJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/billItem";
    /**
     * Page size is 50, so byCode only sees the first 50 rows of BIJTAGY in 2187, and a code beyond
     * that page reads as absent.
     */
    private static final String LIST = "{\"agyCode\":\"BIJTAGY\",\"fiscal\":2187,\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this code, or null */
    private JsonNode byCode(String code) throws Exception {
        JsonNode page = call(postJson(PATH + "/pageList", LIST));
        // Asserting success first makes a failed list call fail here with the response text,
        // rather than later as a puzzling null.
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        // Jackson's path() returns a missing node instead of null, so when data or result is
        // absent the loop runs zero times.
        for (JsonNode r : page.path("data").path("result")) {
            if (code.equals(r.path("madCode").asText())) {
                return r;
            }
        }
        // Null means the code is not on the first page.
        return null;
    }

    @Test
    void billItemIsSavedListedModifiedDisabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        for (String code : new String[] {"187", "188"}) {
            // Leftovers from an interrupted run would break the exact-count checks below, so they
            // are deleted by id first.
            JsonNode left = byCode(code);
            if (left != null) {
                call(postJson(PATH + "/deleteByIds", "[\"" + left.path("madId").asText() + "\"]"));
            }
        }

        // Only 187 carries a taxRate (0.06), and 188 has none; the later isTaxable checks of 1 and
        // 0 expect the server to derive taxability from that.
        JsonNode saved = call(postJson(PATH + "/saveByADD", "{\"madCode\":\"187\",\"madName\":\"票据项目任务测试\",\"agyCode\":\"BIJTAGY\","
                + "\"fiscal\":2187,\"taxRate\":0.06,\"isEnabled\":1}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // Its result is not asserted, because the byCode("188") lookup below fails if this save
        // did not take.
        call(postJson(PATH + "/saveByADD", "{\"madCode\":\"188\",\"madName\":\"票据项目任务测试二\",\"agyCode\":\"BIJTAGY\",\"fiscal\":2187,\"isEnabled\":1}"));

        // The row is kept for its madId, which the final delete uses.
        JsonNode taxable = byCode("187");
        assertThat(taxable.path("isTaxable").asInt()).isEqualTo(1);
        JsonNode other = byCode("188");
        assertThat(other.path("isTaxable").asInt()).isZero();
        String id = other.path("madId").asText();

        // Modify finds the row by madId, and the new name is then read back through the list.
        JsonNode modified = call(postJson(PATH + "/modify", "{\"madId\":\"" + id + "\",\"madCode\":\"188\",\"madName\":\"票据项目任务测试二改\","
                + "\"agyCode\":\"BIJTAGY\",\"fiscal\":2187}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(byCode("188").path("madName").asText()).isEqualTo("票据项目任务测试二改");

        // updateType 0 disables the ids; the isEnabled 0 query below must then return exactly this
        // one row for the agency and year.
        call(postJson(PATH + "/batchUpdateIsEnabled", "{\"ids\":[\"" + id + "\"],\"updateType\":0}"));
        JsonNode disabled = call(postJson(PATH + "/selectAllBillItems", "{\"agyCode\":\"BIJTAGY\",\"fiscal\":2187,\"isEnabled\":0}"));
        assertThat(disabled.path("data").size()).as(disabled.toString()).isEqualTo(1);
        assertThat(disabled.path("data").get(0).path("madId").asText()).isEqualTo(id);

        // Both ids go in one array, and the two null lookups confirm that both rows are gone.
        JsonNode removed = call(postJson(PATH + "/deleteByIds", "[\"" + id + "\",\"" + taxable.path("madId").asText() + "\"]"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(byCode("188")).isNull();
        assertThat(byCode("187")).isNull();
    }

    @Test
    void importedRowWithANumericCodeAndNoTaxRateIsSaved() throws Exception {
        // A separate agency keeps the imported rows apart from the other tests, and everything on
        // its first page is cleared.
        String list = "{\"agyCode\":\"BIJTIMP\",\"fiscal\":2187,\"pageIndex\":1,\"pageSize\":50}";
        for (JsonNode r : call(postJson(PATH + "/pageList", list)).path("data").path("result")) {
            call(postJson(PATH + "/deleteByIds", "[\"" + r.path("madId").asText() + "\"]"));
        }
        // The multipart body is written in order: the boundary line, the part headers, a blank
        // line, the raw xlsx bytes and then the closing boundary.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("--bijt\r\nContent-Disposition: form-data; name=\"file\"; filename=\"bill.xlsx\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        // try-with-resources closes the workbook after its bytes are written into body.
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            Sheet sheet = book.createSheet("税收分类编码");
            sheet.createRow(0).createCell(0).setCellValue("税收分类编码");
            // 前三行是标题; 编码是数字单元格, 不填税率, 规格、单位、说明也不填
            Row row = sheet.createRow(3);
            // A numeric cell is stored as a double; the check below expects the text "10101010",
            // so the import must render it without a decimal part or exponent.
            row.createCell(0).setCellValue(10101010);
            row.createCell(1).setCellValue("导入货物");
            row.createCell(2).setCellValue("导入简称");
            book.write(body);
        }
        // The trailing "--" after the boundary marks the last part.
        body.write("\r\n--bijt--\r\n".getBytes(StandardCharsets.UTF_8));
        // The boundary in the header must match the "bijt" written into the body.
        JsonNode imported = call(request(PATH + "/import?agyCode=BIJTIMP&fiscal=2187")
                .header("Content-Type", "multipart/form-data; boundary=bijt").POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();

        JsonNode rows = call(postJson(PATH + "/pageList", list)).path("data").path("result");
        // containsExactly also proves that the header rows were not imported as data.
        assertThat(rows.findValuesAsText("madCode")).as(rows.toString()).containsExactly("10101010");
        // With no tax rate the row is non-taxable, the same rule as in the first test.
        assertThat(rows.get(0).path("isTaxable").asInt()).isZero();
        call(postJson(PATH + "/deleteByIds", "[\"" + rows.get(0).path("madId").asText() + "\"]"));
    }

    @Test
    void issuedChildGetsItsParentCodeAtTheAgency() throws Exception {
        String list = "{\"agyCode\":\"BIJTISS\",\"fiscal\":2188,\"pageIndex\":1,\"pageSize\":50}";
        // agyCode "*" selects the system-level rows, which also have to be cleared because the
        // issue below copies them.
        String sysList = "{\"agyCode\":\"*\",\"fiscal\":2188,\"pageIndex\":1,\"pageSize\":50}";
        for (String l : new String[] {list, sysList}) {
            for (JsonNode r : call(postJson(PATH + "/pageList", l)).path("data").path("result")) {
                call(postJson(PATH + "/deleteByIds", "[\"" + r.path("madId").asText() + "\"]"));
            }
        }
        // With code rule 3-2, 287 is a first-level code and 28701 is its child.
        call(postJson(PATH + "/saveByADD", "{\"madCode\":\"287\",\"madName\":\"下发上级\",\"agyCode\":\"*\",\"fiscal\":2188,\"isEnabled\":1}"));
        call(postJson(PATH + "/saveByADD", "{\"madCode\":\"28701\",\"madName\":\"下发下级\",\"agyCode\":\"*\",\"fiscal\":2188,\"isEnabled\":1}"));
        // get(0) and get(1) assume the cleanup left only these two system rows.
        JsonNode sys = call(postJson(PATH + "/pageList", sysList)).path("data").path("result");

        JsonNode issued = call(postJson("/mad/data/issue", "{\"atomCode\":\"madbillitem\",\"fiscal\":2188,\"ids\":[\"" + sys.get(0).path("madId").asText()
                + "\",\"" + sys.get(1).path("madId").asText() + "\"],\"toAgyCodes\":[{\"agyCode\":\"BIJTISS\"}]}"));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        // 编码规则 3-2: 28701 的上级是 287
        JsonNode rows = call(postJson(PATH + "/pageList", list)).path("data").path("result");
        // The order is parent then child, so get(1) below is 28701.
        assertThat(rows.findValuesAsText("madCode")).containsExactly("287", "28701");
        assertThat(rows.get(1).path("parentCode").asText()).as(rows.toString()).isEqualTo("287");

        // The agency copies are removed first, then the system rows they came from.
        for (JsonNode r : rows) {
            call(postJson(PATH + "/deleteByIds", "[\"" + r.path("madId").asText() + "\"]"));
        }
        call(postJson(PATH + "/deleteByIds", "[\"" + sys.get(0).path("madId").asText() + "\",\"" + sys.get(1).path("madId").asText() + "\"]"));
    }
}
