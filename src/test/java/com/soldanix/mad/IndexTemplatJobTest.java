/*
 * Tests budget index import at /mad/indexTemplat. Each imported field is a {type, value} object; a
 * value such as "299 任务功能" carries a code and a name split at the space. The answer marks each
 * element as found ("1") or not ("0") in fields ending in Undifind. Some tests prepare data
 * through the payment type endpoints or direct SQL on PTY_ORG and BUD_INDEX_TEMPLAT, and clean it
 * up at the end. upload() sets up an import programme for agency ITJT if none exists, builds a
 * two-row sheet and imports it under the current month.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.io.ByteArrayOutputStream;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 指标模板 (/mad/indexTemplat): 导入两条指标 (代码与名称以空格分开)、按批次查带标注的指标、校验一项; 带指标代码的导入照样标出不存在的要素;
 * 只填代码的要素按代码校验, 单位按代码或名称补齐另一半; 上传的指标表按导入方案的列逐行导入, 批次为本月
 */
class IndexTemplatJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/indexTemplat";

    /**
     * Used only for direct SQL, to add an organisation row and clear an import batch.
     */
    @Autowired
    private DataSource dataSource;

    @Test
    void indexesAreImportedListedAndChecked() throws Exception {
        // Batch 97: the first index gives expfuncCode as type 1 with code and name; the second
        // gives only an economic name, as type 2.
        JsonNode imported = call(postJson(PATH + "/imports", "[{\"monthBatch\":97,\"budItemAmt\":100,\"budItemSummary\":\"ITJT指标一\","
                + "\"expfuncCode\":{\"type\":\"1\",\"value\":\"299 任务功能\"}},"
                + "{\"monthBatch\":97,\"budItemAmt\":200,\"budItemSummary\":\"ITJT指标二\",\"expecoName\":{\"type\":\"2\",\"value\":\"任务经济\"}}]"));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        JsonNode verified = imported.path("data").path("verification");
        assertThat(verified).hasSize(2);
        // The order of the verification list is not relied on; the entry with a non-null
        // expfuncCode is taken.
        JsonNode first = verified.get(0).path("expfuncCode").isNull() ? verified.get(1) : verified.get(0);
        // "299 任务功能" is split at the space into code 299 and name 任务功能.
        assertThat(first.path("expfuncCode").asText()).isEqualTo("299");
        assertThat(first.path("expfuncName").asText()).isEqualTo("任务功能");

        // The body is the JSON string "97", and the answer groups indexes under that batch key.
        JsonNode batch = call(postJson(PATH + "/indexWithPrompt", "\"97\"")).path("data").path("97");
        assertThat(batch.findValuesAsText("budItemSummary")).contains("ITJT指标一", "ITJT指标二");

        String id = first.path("id").asText();
        JsonNode checked = call(postJson(PATH + "/isSuccess", "{\"id\":\"" + id + "\",\"expfuncCode\":\"299\"}"));
        assertThat(checked.path("success").asBoolean()).isTrue();
        // The call itself succeeds, but its data, the check result, is expected to be false for
        // code 299.
        assertThat(checked.path("data").asBoolean()).isFalse();
    }

    @Test
    void indexesWithBudgetItemCodesAreChecked() throws Exception {
        JsonNode imported = call(postJson(PATH + "/imports", "[{\"monthBatch\":96,\"budItemAmt\":100,\"budItemSummary\":\"ITJT指标三\","
                + "\"budItemCode\":{\"type\":\"1\",\"value\":\"ITJTB1\"},\"expecoName\":{\"type\":\"2\",\"value\":\"无此经济\"}},"
                + "{\"monthBatch\":96,\"budItemAmt\":50,\"budItemSummary\":\"ITJT指标四\",\"budItemCode\":{\"type\":\"1\",\"value\":\"ITJTB2\"}}]"));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        JsonNode verified = imported.path("data").path("verification");
        // Both budItemCode values come back, in either order.
        assertThat(verified.findValuesAsText("budItemCode")).containsExactlyInAnyOrder("ITJTB1", "ITJTB2");
        JsonNode unknown = verified.get(0).path("budItemCode").asText().equals("ITJTB1") ? verified.get(0) : verified.get(1);
        // 无此经济 matches no economic classification, so expecoNameUndifind is 0.
        assertThat(unknown.path("expecoNameUndifind").asText()).isEqualTo("0");
    }

    @Test
    void anIndexThatCannotBeReadFailsTheImport() throws Exception {
        // A single index with no amount and a budItemCode value holding a space is expected to
        // fail the whole import with the message 导入数据失败.
        JsonNode imported = call(postJson(PATH + "/imports", "[{\"monthBatch\":92,\"budItemSummary\":\"ITJT指标五\","
                + "\"budItemCode\":{\"type\":\"1\",\"value\":\"ITJTB5 无名称字段\"}}]"));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isFalse();
        assertThat(imported.path("msg").asText()).isEqualTo("导入数据失败");
    }

    @Test
    void namesThatNoElementHasAreMarked() throws Exception {
        // Recreates payment type 96 ITJT支付, so the first index below matches both its code and
        // name and the second (95) matches nothing.
        call(postJson("/mad/paytype/sys/removeByIds", "{\"madIds\":[\"itjt-p\"]}"));
        call(postJson("/mad/paytype/saveByADD", "[{\"madId\":\"itjt-p\",\"madCode\":\"96\",\"madName\":\"ITJT支付\",\"fiscal\":2096,\"agyCode\":\"*\"}]"));
        JsonNode imported = call(postJson(PATH + "/imports", "[{\"monthBatch\":96,\"budItemSummary\":\"ITJT有\",\"paytypeCode\":{\"type\":\"1\",\"value\":\"96 ITJT支付\"}},"
                + "{\"monthBatch\":96,\"budItemSummary\":\"ITJT无\",\"paytypeCode\":{\"type\":\"1\",\"value\":\"95 ITJT没有的支付\"}}]"));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();

        JsonNode batch = call(postJson(PATH + "/indexWithPrompt", "\"96\"")).path("data").path("96");
        for (JsonNode index : batch) {
            if ("ITJT有".equals(index.path("budItemSummary").asText())) {
                // 1 marks a found payment type and 0 one that is missing.
                assertThat(index.path("paytypeNameUndifind").asText()).isEqualTo("1");
            }
            if ("ITJT无".equals(index.path("budItemSummary").asText())) {
                assertThat(index.path("paytypeNameUndifind").asText()).isEqualTo("0");
            }
        }
        // The loop passes vacuously if a row is absent, so both summaries are also checked here.
        assertThat(batch.findValuesAsText("budItemSummary")).contains("ITJT有", "ITJT无");
        call(postJson("/mad/paytype/sys/removeByIds", "{\"madIds\":[\"itjt-p\"]}"));
    }

    @Test
    void codesThatNoElementHasAreMarkedAndAUnitFillsItsOtherHalf() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Clears batch 91 so only this test's rows are in it, and adds organisation ITJTA named
        // ITJT单位 straight into PTY_ORG.
        jdbc.update("DELETE FROM BUD_INDEX_TEMPLAT WHERE MONTH_BATCH = 91");
        jdbc.update("DELETE FROM PTY_ORG WHERE ORG_ID = 'itjt-o'");
        jdbc.update("INSERT INTO PTY_ORG (ORG_ID, ORG_CODE, ORG_NAME, PARENT_ORG_ID, FISCAL, IS_LEAF) VALUES ('itjt-o', 'ITJTA', 'ITJT单位', '0', 2096, 1)");
        call(postJson("/mad/paytype/sys/removeByIds", "{\"madIds\":[\"itjt-c\"]}"));
        call(postJson("/mad/paytype/saveByADD", "[{\"madId\":\"itjt-c\",\"madCode\":\"94\",\"madName\":\"ITJT支付二\",\"fiscal\":2096,\"agyCode\":\"*\"}]"));
        // Three indexes: a payment code alone with no matching type, an agency code that exists,
        // and a source with code and name plus an unknown economic name.
        JsonNode imported = call(postJson(PATH + "/imports", "[{\"monthBatch\":91,\"budItemSummary\":\"ITJT无此代码\",\"paytypeCode\":{\"type\":\"1\",\"value\":\"ITJT93\"}},"
                + "{\"monthBatch\":91,\"budItemSummary\":\"ITJT有此单位\",\"agyCode\":{\"type\":\"1\",\"value\":\"ITJTA\"}},"
                + "{\"monthBatch\":91,\"budItemSummary\":\"ITJT无此来源\",\"budsourceCode\":{\"type\":\"1\",\"value\":\"ITJTS 无此来源\"},\"expecoName\":{\"type\":\"2\",\"value\":\"无此经济\"}}]"));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        java.util.Map<String, JsonNode> bySummary = new java.util.HashMap<>();
        // Rows are keyed by summary because the verification order is not fixed.
        imported.path("data").path("verification").forEach(index -> bySummary.put(index.path("budItemSummary").asText(), index));
        assertThat(bySummary.get("ITJT无此代码").path("paytypeCodeUndifind").asText()).isEqualTo("0");
        // ITJTA exists in PTY_ORG, so the agency code is marked found.
        assertThat(bySummary.get("ITJT有此单位").path("agyCodeUndifind").asText()).isEqualTo("1");
        // The unknown source is marked through budSourceNameUndifind, and its economic name
        // through expecoNameUndifind.
        assertThat(bySummary.get("ITJT无此来源").path("budSourceNameUndifind").asText()).isEqualTo("0");
        assertThat(bySummary.get("ITJT无此来源").path("expecoNameUndifind").asText()).isEqualTo("0");

        // One row is checked with only the agency code and the other with only the agency name;
        // afterwards both rows in batch 91 must carry both ITJTA and ITJT单位, each half filled in
        // from the other.
        call(postJson(PATH + "/isSuccess", "{\"id\":\"" + bySummary.get("ITJT有此单位").path("id").asText() + "\",\"agyCode\":\"ITJTA\"}"));
        call(postJson(PATH + "/isSuccess", "{\"id\":\"" + bySummary.get("ITJT无此代码").path("id").asText() + "\",\"agyName\":\"ITJT单位\"}"));
        JsonNode batch = call(postJson(PATH + "/indexWithPrompt", "\"91\"")).path("data").path("91");
        assertThat(batch.findValues("agyCode").stream().filter(code -> "ITJTA".equals(code.asText()))).hasSize(2);
        assertThat(batch.findValues("agyName").stream().filter(name -> "ITJT单位".equals(name.asText()))).hasSize(2);
        // Removes the payment type and organisation row this test added.
        call(postJson("/mad/paytype/sys/removeByIds", "{\"madIds\":[\"itjt-c\"]}"));
        jdbc.update("DELETE FROM PTY_ORG WHERE ORG_ID = 'itjt-o'");
    }

    /** 上传一张首行为标题、次行为数据的表 (数值单元格为 Number), 导入本月批次 */
    private JsonNode upload(String[] titles, Object[] cells) throws Exception {
        // The ITJT programme maps title ITJT摘要 to bud_item_summary and ITJT金额 to BUD_ITEM_AMT; it
        // is saved only when the programme list is empty, so later calls reuse it.
        if (call(request("/mad/budExcColumn/templatName?agyCode=ITJT&fiscal=2096")).path("data").isEmpty()) {
            call(postJson("/mad/budExcColumn/saveByADD", "[{\"columnName\":\"bud_item_summary\",\"tableName\":\"bud_index_templat\",\"excTmpColumnName\":\"ITJT摘要\","
                    + "\"templatRelName\":\"ITJT方案\",\"agyCode\":\"ITJT\",\"fiscal\":2096},{\"columnName\":\"BUD_ITEM_AMT\",\"tableName\":\"bud_index_templat\","
                    + "\"excTmpColumnName\":\"ITJT金额\",\"templatRelName\":\"ITJT方案\",\"agyCode\":\"ITJT\",\"fiscal\":2096}]"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("--itjt\r\nContent-Disposition: form-data; name=\"file\"; filename=\"itjt.xlsx\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            Row title = book.createSheet().createRow(0);
            // getSheetAt(0) is the sheet just created, so titles go in row 0 and values in row 1.
            Row data = book.getSheetAt(0).createRow(1);
            for (int c = 0; c < titles.length; c++) {
                title.createCell(c).setCellValue(titles[c]);
                // Numbers become numeric cells; every other value is cast to String, so cells must
                // hold only numbers and strings and be at least as long as titles.
                if (cells[c] instanceof Number) {
                    data.createCell(c).setCellValue(((Number) cells[c]).doubleValue());
                } else {
                    data.createCell(c).setCellValue((String) cells[c]);
                }
            }
            book.write(body);
        }
        body.write("\r\n--itjt--\r\n".getBytes(StandardCharsets.UTF_8));
        // The batch is the current month number without padding, e.g. March gives "3", and the
        // answer is read back under that key.
        String month = String.valueOf(LocalDate.now().getMonthValue());
        // titleNameIndex=1 names the title row; the batch parameter is spelled monthBath.
        JsonNode imported = call(request(PATH + "/import?titleNameIndex=1&tabName=bud_index_templat&monthBath=" + month)
                .header("Content-Type", "multipart/form-data; boundary=itjt").POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        return imported.path("data").path(month);
    }

    @Test
    void aSheetCellHoldingAQuoteIsImported() throws Exception {
        // A single quote inside a cell must come through unchanged in budItemSummary.
        JsonNode batch = upload(new String[] {"ITJT摘要", "ITJT金额"}, new Object[] {"ITJT O'Brien", 120});
        assertThat(batch.findValuesAsText("budItemSummary")).contains("ITJT O'Brien");
        assertThat(batch.findValues("budItemAmt").stream().map(JsonNode::asInt)).contains(120);
    }

    @Test
    void aSheetWithAnUnmappedColumnBeforeTheLastIsImported() throws Exception {
        // ITJT备注 has no mapping in the programme; the columns on either side must still be
        // imported.
        JsonNode batch = upload(new String[] {"ITJT摘要", "ITJT备注", "ITJT金额"}, new Object[] {"ITJT中间有备注", "不导入", 130});
        assertThat(batch.findValuesAsText("budItemSummary")).contains("ITJT中间有备注");
    }
}
