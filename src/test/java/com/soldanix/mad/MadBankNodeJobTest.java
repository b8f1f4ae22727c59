/*
 * Tests the bank node endpoints under /mad/bankNode. One test inserts nodes BNJT001 and BNJT002
 * for bank BNJTBANK and shows a duplicate node number is refused. It then checks paging, keyword
 * search, lookup by bank and by id, an update and a delete. The other test downloads the Excel
 * template, adds one row with Apache POI and uploads it as multipart form data, then checks that
 * the node was imported. Each test first deletes the node numbers it uses.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.fr.zghjs.FrZghJsExportImportJobTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;

/**
 * 银行网点: 新增两个、行号重复被拒、分页与关键字查询、修改、删除; 下载模板文件, 填一行后上传导入
 */
class MadBankNodeJobTest extends ProgramTestBase {

    private static final String P = "/mad/bankNode";

    @Test
    void bankNodesAreInsertedFoundUpdatedAndDeleted() throws Exception {
        // delById takes several node numbers separated by commas; here it clears rows of an
        // earlier run.
        call(request(P + "/delById?banknodeNo=BNJT001,BNJT002").GET());

        for (String n : new String[] {"1", "2"}) {
            JsonNode saved = call(postJson(P + "/insert", "{\"banknodeNo\":\"BNJT00" + n + "\",\"banknodeName\":\"网点任务" + n
                    + "\",\"bankCode\":\"BNJTBANK\",\"bankName\":\"网点任务银行\",\"provinceCode\":\"BNJTP\",\"cityCode\":\"BNJTC\"}"));
            // These endpoints put success and msgInfo inside data, not at the top level of the
            // response.
            assertThat(saved.path("data").path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        // Same node number as the first insert, so it is refused with a message containing 已存在.
        JsonNode dup = call(postJson(P + "/insert", "{\"banknodeNo\":\"BNJT001\",\"banknodeName\":\"重复\"}"));
        assertThat(dup.path("data").path("success").asBoolean()).isFalse();
        assertThat(dup.path("data").path("msgInfo").asText()).contains("已存在");

        JsonNode page = call(request(P + "/select?bankCode=BNJTBANK&pageIndex=1&pageSize=10").GET());
        // containsExactly also checks the order, BNJT001 before BNJT002.
        assertThat(page.path("data").path("result").findValuesAsText("banknodeNo")).containsExactly("BNJT001", "BNJT002");
        JsonNode byKey = call(request(P + "/pageByKeyWord?madKeyWord=BNJT002&pageIndex=1&pageSize=10").GET());
        assertThat(byKey.path("data").path("result").findValuesAsText("banknodeName")).containsExactly("网点任务2");
        JsonNode nodes = call(request(P + "/getBankNode?bankCode=BNJTBANK").GET());
        // Both nodes of the bank come back, each with the city code sent on insert.
        assertThat(nodes.path("data").findValuesAsText("cityCode")).containsExactly("BNJTC", "BNJTC");

        JsonNode updated = call(postJson(P + "/updateById", "{\"banknodeNo\":\"BNJT002\",\"banknodeName\":\"网点任务2改\"}"));
        assertThat(updated.path("data").path("success").asBoolean()).as(updated.toString()).isTrue();
        // selectByIds reads the renamed node back by its number.
        JsonNode one = call(request(P + "/selectByIds?banknodeNo=BNJT002").GET());
        assertThat(one.path("data").findValuesAsText("banknodeName")).containsExactly("网点任务2改");

        JsonNode removed = call(request(P + "/delById?banknodeNo=BNJT001,BNJT002").GET());
        assertThat(removed.path("data").path("success").asBoolean()).as(removed.toString()).isTrue();
        JsonNode none = call(request(P + "/select?bankCode=BNJTBANK&pageIndex=1&pageSize=10").GET());
        // After the delete the bank has no nodes left, so the total is zero.
        assertThat(none.path("data").path("total").asInt()).isZero();
    }

    @Test
    void templateIsDownloadedFilledAndUploaded() throws Exception {
        call(request(P + "/delById?banknodeNo=BNJT003").GET());
        // sendBytes keeps the raw body, here the template workbook.
        HttpResponse<byte[]> template = sendBytes(request(P + "/downloadExcel").GET());
        // The template is served as a file download.
        assertThat(template.headers().firstValue("Content-Disposition").orElse("")).startsWith("attachment;");
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(template.body()))) {
            // Row 1 is the first row below row 0; cells 0, 2 and 4 get the node number, its name
            // and the bank code.
            Row row = book.getSheetAt(0).createRow(1);
            row.createCell(0).setCellValue("BNJT003");
            row.createCell(2).setCellValue("导入网点");
            row.createCell(4).setCellValue("BNJTBANK");
            book.write(xlsx);
        }
        // The multipart body and its boundary come from helpers of FrZghJsExportImportJobTest,
        // with the workbook as file bank.xlsx.
        JsonNode uploaded = call(request(P + "/uploadExcel").header("Content-Type", "multipart/form-data; boundary=" + FrZghJsExportImportJobTest.BOUNDARY)
                .POST(HttpRequest.BodyPublishers.ofByteArray(FrZghJsExportImportJobTest.form("bank.xlsx", xlsx.toByteArray(), ""))));
        // The message counts one imported row and none skipped.
        assertThat(uploaded.path("msg").asText()).as(uploaded.toString()).isEqualTo("导入成功1条，跳过0条");
        JsonNode page = call(request(P + "/select?bankCode=BNJTBANK&pageIndex=1&pageSize=10").GET());
        assertThat(page.path("data").path("result").findValuesAsText("banknodeName")).containsExactly("导入网点");
        call(request(P + "/delById?banknodeNo=BNJT003").GET());
    }
}
