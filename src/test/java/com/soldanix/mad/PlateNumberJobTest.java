/*
 * Tests plate numbers for agency PNJT01 at fiscal 2184: saving, refusing a duplicate name,
 * listing, modifying and removing, then Excel import. One import test fills the downloaded
 * template and one builds a sheet without a required column. Sheets are built with POI and stored
 * through the file service under a fixed attachment id, which the import call then names. Every
 * test first removes the agency's plates so reruns start empty.
 */
package com.soldanix.mad;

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
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 车牌号 (/mad/plateNumber): 单位下新增两个车牌、重名被拒、列表、修改、删除; 按下载的模板填两行导入; 缺必填列的表不导入
 */
class PlateNumberJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/plateNumber";

    /**
     * Stores the built workbooks as attachments the import endpoint can read by id.
     */
    @Autowired
    private IPubFileService fileService;

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(PATH + path, body));
    }

    /**
     * One plate as a one-row JSON array for agency PNJT01 at 2184; more is appended as it is and
     * must begin with a comma when not empty.
     */
    private static String plate(String id, String code, String name, String more) {
        return "[{\"madId\":\"" + id + "\",\"madCode\":\"" + code + "\",\"madName\":\"" + name + "\",\"fiscal\":2184,\"agyCode\":\"PNJT01\"" + more + "}]";
    }

    /**
     * First page of up to 50 plates of PNJT01; rows under data.result.
     */
    private JsonNode rows() throws Exception {
        return post("/pageList", "{\"fiscal\":2184,\"agyCode\":\"PNJT01\",\"pageIndex\":1,\"pageSize\":50}").path("data").path("result");
    }

    @Test
    void platesAreSavedListedModifiedAndRemoved() throws Exception {
        post("/agy/removeByIds", "{\"madIds\":[\"pnjt-1\",\"pnjt-2\"]}");

        assertThat(post("/saveByADD", plate("pnjt-1", "A00001", "车牌甲", "")).path("success").asBoolean()).isTrue();
        assertThat(post("/saveByADD", plate("pnjt-2", "A00002", "车牌乙", "")).path("success").asBoolean()).isTrue();
        // Different id and code but the name 车牌甲 is taken, so the save fails with that name in the
        // message.
        JsonNode dup = post("/saveByADD", plate("pnjt-3", "A00003", "车牌甲", ""));
        assertThat(dup.path("msg").asText()).isEqualTo("保存数据失败:车牌号为：车牌甲 已存在");
        assertThat(rows().findValuesAsText("madId")).containsExactlyInAnyOrder("pnjt-1", "pnjt-2");

        // ver 0 is the version a new row is saved with.
        JsonNode modified = post("/modify", plate("pnjt-2", "A00002", "车牌乙改", ",\"ver\":0,\"isEnabled\":1"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(rows().findValuesAsText("madName")).containsExactlyInAnyOrder("车牌甲", "车牌乙改");

        JsonNode removed = post("/agy/removeByIds", "{\"madIds\":[\"pnjt-1\",\"pnjt-2\"]}");
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(rows()).isEmpty();
    }

    @Test
    void platesFilledIntoTheDownloadedTemplateAreImported() throws Exception {
        // Removes every plate now listed for the agency; with none listed it sends an empty madIds
        // array.
        post("/agy/removeByIds", "{\"madIds\":[" + String.join(",", rows().findValuesAsText("madId").stream().map(id -> "\"" + id + "\"").toList()) + "]}");
        // Puts 轿车 into the CAR_TYPE value set, the type written in the sheet; the response is not
        // checked.
        call(postJson("/mad/valSet/insertValeSet", "{\"valsetCode\":\"CAR_TYPE\",\"sysId\":\"MAD\",\"fiscal\":2184,\"agyCode\":\"*\","
                + "\"valsetName\":\"车辆类型\",\"valCode\":\"01\",\"val\":\"轿车\"}"));
        // The download takes its settings as URL-encoded JSON in the url parameter.
        String url = URLEncoder.encode("{\"fiscal\":2184,\"agyCode\":\"PNJT01\",\"agyName\":\"车牌单位\",\"title\":\"车牌号\"}", StandardCharsets.UTF_8);
        byte[] template = sendBytes(request(PATH + "/excel/download?url=" + url)).body();
        try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(template)); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.getSheetAt(0);
            String[][] plates = {{"C1", "京A00011", "甲牌", "轿车"}, {"C2", "京A00012", "乙牌", "轿车"}};
            for (String[] plate : plates) {
                // New rows go below the template's last row, so its title and header rows stay.
                Row row = sheet.createRow(sheet.getLastRowNum() + 1);
                // Six cells per row; columns past the four given are written as empty strings.
                for (int c = 0; c < 6; c++) {
                    row.createCell(c).setCellValue(c < plate.length ? plate[c] : "");
                }
            }
            book.write(out);
            // Saved under the fixed id PNJT-XLSX that the import request names.
            fileService.saveFile(PaAttach.create("PNJT-XLSX", "plate.xlsx", null, out.toByteArray()), true);
        }

        JsonNode imported = post("/excel/imp", "{\"attachId\":\"PNJT-XLSX\",\"atomCode\":\"PLATENUMBER\",\"fiscal\":2184,\"agyCode\":\"PNJT01\"}");
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        // The second column, the plate number, becomes madName: 京A00011 and 京A00012.
        assertThat(rows().findValuesAsText("madName")).containsExactlyInAnyOrder("京A00011", "京A00012");
        post("/agy/removeByIds", "{\"madIds\":[" + String.join(",", rows().findValuesAsText("madId").stream().map(id -> "\"" + id + "\"").toList()) + "]}");
    }

    @Test
    void aSheetWithoutTheBrandColumnIsNotImported() throws Exception {
        post("/agy/removeByIds", "{\"madIds\":[" + String.join(",", rows().findValuesAsText("madId").stream().map(id -> "\"" + id + "\"").toList()) + "]}");
        call(postJson("/mad/valSet/insertValeSet", "{\"valsetCode\":\"CAR_TYPE\",\"sysId\":\"MAD\",\"fiscal\":2184,\"agyCode\":\"*\","
                + "\"valsetName\":\"车辆类型\",\"valCode\":\"01\",\"val\":\"轿车\"}"));
        // A sheet built from nothing: title row, agency row, a header row and one data row.
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet();
            // The header names five columns; the test name says the brand column is one that is
            // left out.
            String[][] lines = {{"车牌号"}, {"车牌单位"}, {"车辆编码", "车牌号码", "车辆类型", "动力类型", "说明"}, {"C3", "京A00013", "轿车", "", ""}};
            for (int r = 0; r < lines.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < lines[r].length; c++) {
                    row.createCell(c).setCellValue(lines[r][c]);
                }
            }
            book.write(out);
            fileService.saveFile(PaAttach.create("PNJT-NOBRAND", "plate.xlsx", null, out.toByteArray()), true);
        }

        JsonNode imported = post("/excel/imp", "{\"attachId\":\"PNJT-NOBRAND\",\"atomCode\":\"PLATENUMBER\",\"fiscal\":2184,\"agyCode\":\"PNJT01\"}");
        // The import stops with the missing-column message.
        assertThat(imported.path("msg").asText()).as(imported.toString()).isEqualTo("车牌号导入模板，缺少必填列，请检查");
        // No plate was saved.
        assertThat(rows()).isEmpty();
    }
}
