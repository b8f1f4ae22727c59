/*
 * Tests the auxiliary link endpoints under /mad/acitem/assrel. Batch saves for one fiscal year and
 * unit replace the stored set as a whole, which the stored() count confirms at 2, then 1, then 0.
 * A save without fiscal is refused with a message naming the year. The import test seeds an
 * accounting item and two categorised projects, downloads the template, fills rows with POI,
 * stores the workbook through the file service and posts its attach id. An unknown project and a
 * header the unit has not enabled are refused, while two good rows are stored. A last test refuses
 * two rows whose codes are equal.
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
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 辅助挂接: 批量保存两条、缺年度被拒、按主要素值查询、整体替换、清空; 单位有带分类的项目时按下载的模板导入两条 (坏行、单位未启用的表头被拒)
 */
class AcItemAssrelJobTest extends ProgramTestBase {

    private static final String P = "/mad/acitem/assrel";
    /**
     * Common fields: fiscal 2069, unit ASJTAGY and host item projectCode. The import test uses
     * unit ASJTIMP instead.
     */
    private static final String SCOPE = "\"fiscal\":2069,\"agyCode\":\"ASJTAGY\",\"hostItem\":\"projectCode\"";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private IPubFileService fileService;

    /**
     * Counts rows for fiscal 2069 and unit ASJTAGY only, so rows from the import unit never affect
     * it.
     */
    private int stored() {
        return new JdbcTemplate(dataSource).queryForObject(
                "SELECT COUNT(*) FROM MAD_ACITEM_ASSREL WHERE FISCAL = 2069 AND AGY_CODE = 'ASJTAGY'", Integer.class);
    }

    @Test
    void relationsAreSavedReplacedAndCleared() throws Exception {
        JsonNode saved = call(postJson(P + "/save", "{" + SCOPE + ",\"acitemAssrelDOS\":["
                + "{\"projectCode\":\"ASJTP1\",\"projectName\":\"挂接项目一\",\"expfuncCode\":\"201\",\"expfuncName\":\"功能一\"},"
                + "{\"projectCode\":\"ASJTP2\",\"projectName\":\"挂接项目二\",\"expfuncCode\":\"202\",\"expfuncName\":\"功能二\"}]}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        assertThat(stored()).isEqualTo(2);

        // With no fiscal field, the save fails and its data text mentions 年度.
        JsonNode noYear = call(postJson(P + "/save", "{\"agyCode\":\"ASJTAGY\",\"hostItem\":\"projectCode\"}"));
        assertThat(noYear.path("success").asBoolean()).isFalse();
        assertThat(noYear.path("data").asText()).contains("年度");

        // Looks up host code ASJTP1; the answer echoes the host item projectCode.
        JsonNode found = call(postJson(P + "/dataList", "{" + SCOPE + ",\"hostCode\":\"ASJTP1\"}"));
        assertThat(found.path("success").asBoolean()).as(found.toString()).isTrue();
        assertThat(found.path("data").path("hostItem").asText()).isEqualTo("projectCode");

        // Saving one row replaces the two earlier rows, leaving a count of 1, not 3.
        JsonNode replaced = call(postJson(P + "/save", "{" + SCOPE + ",\"acitemAssrelDOS\":["
                + "{\"projectCode\":\"ASJTP3\",\"projectName\":\"挂接项目三\",\"expfuncCode\":\"203\",\"expfuncName\":\"功能三\"}]}"));
        assertThat(replaced.path("success").asBoolean()).as(replaced.toString()).isTrue();
        assertThat(stored()).isEqualTo(1);

        // An empty list clears this unit's rows.
        JsonNode cleared = call(postJson(P + "/save", "{" + SCOPE + ",\"acitemAssrelDOS\":[]}"));
        assertThat(cleared.path("success").asBoolean()).as(cleared.toString()).isTrue();
        assertThat(stored()).isZero();
    }

    /** the template the program offers for the unit's projects, with these values under its header, stored as an upload */
    private String upload(String attachId, String... projects) throws Exception {
        // The url parameter is itself JSON, URL-encoded. It names the unit and carries the column
        // title 项目 with element code PROJECT.
        String url = "{\"fiscal\":2069,\"agyCode\":\"ASJTIMP\",\"acitemAssrelDOS\":{\"projectName\":\"项目\",\"projectAtomCode\":\"PROJECT\"}}";
        // The template is read as raw bytes. On a non-200 status, the body text is shown in the
        // failure.
        HttpResponse<byte[]> template = sendBytes(request(P + "/downloadTemplate?url=" + URLEncoder.encode(url, StandardCharsets.UTF_8)).GET());
        assertThat(template.statusCode()).as(new String(template.body(), StandardCharsets.UTF_8)).isEqualTo(200);
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(template.body())); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.getSheetAt(0);
            // Row 0 holds the header 项目, so values go from row 1 down, one project per row in
            // column 0.
            assertThat(sheet.getRow(0).getCell(0).getStringCellValue()).isEqualTo("项目");
            for (int r = 0; r < projects.length; r++) {
                Row row = sheet.createRow(r + 1);
                row.createCell(0).setCellValue(projects[r]);
            }
            book.write(out);
            // The edited workbook is stored under attachId as assrel.xlsx, and that id is what the
            // import call refers to.
            fileService.saveFile(PaAttach.create(attachId, "assrel.xlsx", null, out.toByteArray()), true);
        }
        return attachId;
    }

    @Test
    void relationsAreImportedFromTheTemplateOfAUnitWithProjectCategories() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("DELETE FROM MAD_ACITEM_ASSREL WHERE FISCAL = 2069 AND AGY_CODE = 'ASJTIMP'");
        // INSERT IGNORE tolerates rows from earlier runs. The unit gets the PROJECT accounting
        // item and leaf projects 931 and 932, both in category 01.
        jdbc.update("INSERT IGNORE INTO MAD_ACITEM (MAD_ID, ACITEM_CODE, ATOM_CODE, AGY_CODE, FISCAL, ORD_SEQ)"
                + " VALUES ('asjt-acitem', 'PROJECT', 'PROJECT', 'ASJTIMP', 2069, 1)");
        jdbc.update("INSERT IGNORE INTO MAD_PROJECT (MAD_ID, MAD_CODE, MAD_NAME, AGY_CODE, FISCAL, LEVEL_NO, IS_LEAF, IS_ENABLED, IS_DELETED,"
                + " CATEGORY_CODE, CATEGORY_NAME) VALUES ('asjt-p1', '931', '挂接导入项目一', 'ASJTIMP', 2069, 1, 1, 1, 0, '01', '类一'),"
                + " ('asjt-p2', '932', '挂接导入项目二', 'ASJTIMP', 2069, 1, 1, 1, 0, '01', '类一')");
        String insert = "{\"fiscal\":2069,\"agyCode\":\"ASJTIMP\",\"hostItem\":\"projectCode\",\"attachId\":\"";

        // The third value, 939, has no project row, so the answer names row 3 as empty or absent
        // from the base data.
        JsonNode bad = call(postJson(P + "/importInsert", insert + upload("ASJT-BAD", "931 挂接导入项目一", "932 挂接导入项目二", "939 无此项目") + "\"}"));
        assertThat(bad.path("msg").asText()).as(bad.toString()).isEqualTo("第3行:项目为空或在基础数据中不存在;");
        // A hand-built workbook whose second header, 无此要素, is no accounting element of the unit.
        // The import must refuse it and ask for a freshly exported template.
        try (Workbook book = WorkbookFactory.create(true); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Row title = book.createSheet("导入").createRow(0);
            title.createCell(0).setCellValue("项目");
            title.createCell(1).setCellValue("无此要素");
            book.getSheetAt(0).createRow(1).createCell(0).setCellValue("931 挂接导入项目一");
            book.write(out);
            fileService.saveFile(PaAttach.create("ASJT-TITLE", "assrel.xlsx", null, out.toByteArray()), true);
        }
        JsonNode foreign = call(postJson(P + "/importInsert", insert + "ASJT-TITLE\"}"));
        assertThat(foreign.path("msg").asText()).as(foreign.toString()).isEqualTo("核算要素'无此要素'不存在！请重新导出模板！");
        // A clean upload of the two known projects stores codes 931 and 932.
        JsonNode imported = call(postJson(P + "/importInsert", insert + upload("ASJT-GOOD", "931 挂接导入项目一", "932 挂接导入项目二") + "\"}"));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        assertThat(jdbc.queryForList("SELECT PROJECT_CODE FROM MAD_ACITEM_ASSREL WHERE FISCAL = 2069 AND AGY_CODE = 'ASJTIMP'"
                + " ORDER BY PROJECT_CODE", String.class)).containsExactly("931", "932");
        // Removes the imported rows so the next run starts empty.
        jdbc.update("DELETE FROM MAD_ACITEM_ASSREL WHERE FISCAL = 2069 AND AGY_CODE = 'ASJTIMP'");
    }

    @Test
    void rowsWithEqualCodesAreRefusedAsDuplicatesWhateverTheirItemNames() throws Exception {
        // Both rows share project ASJTP1 and item code 501 and differ only in the item name, yet
        // the save must report a duplicate.
        JsonNode dup = call(postJson(P + "/save", "{" + SCOPE + ",\"acitemAssrelDOS\":["
                + "{\"projectCode\":\"ASJTP1\",\"projectName\":\"挂接项目一\",\"acitem05Code\":\"501\",\"acitem05Name\":\"核算五\"},"
                + "{\"projectCode\":\"ASJTP1\",\"projectName\":\"挂接项目一\",\"acitem05Code\":\"501\",\"acitem05Name\":\"核算五改\"}]}"));
        assertThat(dup.path("msg").asText()).as(dup.toString()).contains("重复");
    }
}
