/*
 * Covers the final-accounts budget instruction endpoints in three tests. Each works in its own
 * fiscal year (2035, 2058 or 2068) and first deletes that year's rows from
 * fr_zgh_js_budget_instructions. The first saves two agencies, lists them, updates one, fails to
 * update a missing id and deletes both. The second checks the filled state before and after a save
 * and exports Word. The third uploads files and imports the Word one as instruction content.
 */
package com.soldanix.fr.zghjs;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 决算说明书: 保存两个单位的、按年度列出、修改内容、修改不存在的说明书失败、删除; 上传的word文档导入为说明书内容, 非word文件不能导入
 */
class FrZghJsBudgetInstructionsJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    /**
     * Saves one instruction for the agency under template JSBIJOB-TPL and fiscal 2035, with
     * HTML-escaped content. It asserts the success message and returns the new id from data.
     */
    private String save(String agy) throws Exception {
        JsonNode saved = call(postJson("/fr/js/budgetInstruction/save", "{\"templateId\":\"JSBIJOB-TPL\",\"agyCode\":\"" + agy
                + "\",\"agyName\":\"" + agy + " name\",\"fiscal\":2035,\"content\":\"&lt;p&gt;text " + agy + "&lt;/p&gt;\"}"));
        assertThat(saved.path("msg").asText()).isEqualTo("保存成功");
        return saved.path("data").asText();
    }

    /**
     * Lists by fiscal and template only, so both agencies' rows appear.
     */
    private JsonNode list() throws Exception {
        return call(request("/fr/js/budgetInstruction/selectData?fiscal=2035&templateId=JSBIJOB-TPL").GET()).path("data");
    }

    @Test
    void instructionsAreSavedListedChangedAndRemoved() throws Exception {
        new JdbcTemplate(dataSource).update("delete from fr_zgh_js_budget_instructions where fiscal = 2035");

        String first = save("JSBIJOB-A1");
        String second = save("JSBIJOB-A2");
        assertThat(list().findValuesAsText("agyCode")).containsExactlyInAnyOrder("JSBIJOB-A1", "JSBIJOB-A2");
        // The escaped brackets are stored as real < and >.
        assertThat(list().findValuesAsText("content")).contains("<p>text JSBIJOB-A1</p>");

        JsonNode changed = call(postJson("/fr/js/budgetInstruction/update", "{\"id\":\"" + first + "\",\"content\":\"changed\"}"));
        assertThat(changed.path("msg").asText()).isEqualTo("修改成功");
        JsonNode one = call(request("/fr/js/budgetInstruction/getBugetInstructionsById?id=" + first).GET()).path("data");
        assertThat(one.path("content").asText()).isEqualTo("changed");

        // An id with no record gives the update failure message.
        JsonNode missing = call(postJson("/fr/js/budgetInstruction/update", "{\"id\":\"JSBIJOB-NONE\",\"content\":\"x\"}"));
        assertThat(missing.path("msg").asText()).isEqualTo("修改失败");

        // Both ids are deleted in one call, after which the list is empty.
        JsonNode removed = call(postJson("/fr/js/budgetInstruction/deleteByIds", "[\"" + first + "\",\"" + second + "\"]"));
        assertThat(removed.path("msg").asText()).isEqualTo("删除成功");
        assertThat(list()).isEmpty();
    }

    @Test
    void filledInstructionsAreCheckedAndExportedAsWord() throws Exception {
        new JdbcTemplate(dataSource).update("delete from fr_zgh_js_budget_instructions where fiscal = 2058");
        // Each call appends the agency code; year and fiscal are both 2058.
        String check = "/fr/js/budgetInstruction/checkInstructionsState?fiscal=2058&year=2058&templateId=JSBIJOB-TPL&agyCode=";
        // Before any save the check returns false in data; after the save below it returns true.
        assertThat(call(request(check + "JSBIJOB-W1").GET()).path("data").asText()).isEqualTo("false");
        JsonNode saved = call(postJson("/fr/js/budgetInstruction/save", "{\"templateId\":\"JSBIJOB-TPL\",\"agyCode\":\"JSBIJOB-W1\","
                + "\"agyName\":\"W1\",\"fiscal\":2058,\"content\":\"&lt;p&gt;word text&lt;/p&gt;\"}"));
        assertThat(call(request(check + "JSBIJOB-W1").GET()).path("data").asText()).isEqualTo("true");

        // sendBytes keeps the raw body, so its first four bytes can be compared with D0 CF 11 E0.
        HttpResponse<byte[]> word = sendBytes(request("/fr/js/budgetInstruction/exportWord?id=" + saved.path("data").asText()).GET());
        assertThat(word.statusCode()).isEqualTo(200);
        assertThat(word.body()).startsWith((byte) 0xD0, (byte) 0xCF, (byte) 0x11, (byte) 0xE0);
        new JdbcTemplate(dataSource).update("delete from fr_zgh_js_budget_instructions where fiscal = 2058");
    }

    /**
     * Posts the file as multipart form data, using the boundary and body builder of
     * FrZghJsExportImportJobTest with "2068". Then it imports under attachId FR_ZGH_JS for agency
     * JSBIJOB-I1. The upload response is not checked; the import message shows the outcome.
     */
    private JsonNode importUploaded(String fileName, byte[] content) throws Exception {
        send(request("/fr/zgh/js/upload").header("Content-Type", "multipart/form-data; boundary=" + FrZghJsExportImportJobTest.BOUNDARY)
                .POST(HttpRequest.BodyPublishers.ofByteArray(FrZghJsExportImportJobTest.form(fileName, content, "2068"))));
        return call(postJson("/fr/js/budgetInstruction/importInstruction", "{\"attachId\":\"FR_ZGH_JS\",\"templateId\":\"JSBIJOB-TPL\","
                + "\"agyCode\":\"JSBIJOB-I1\",\"agyName\":\"I1\",\"fiscal\":2068}"));
    }

    @Test
    void uploadedWordIsImportedAsInstructions() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_zgh_js_budget_instructions where fiscal = 2068");
        // A .txt upload is refused at import with the wrong-format message.
        assertThat(importUploaded("note.txt", "text".getBytes()).path("msg").asText()).isEqualTo("上传文件格式不正确");
        assertThat(importUploaded("note.docx", FrZghJsExportImportJobTest.docx()).path("msg").asText()).isEqualTo("导入成功");
        // The Word document's text ends up in the stored content for JSBIJOB-I1.
        assertThat(jdbc.queryForObject("select content from fr_zgh_js_budget_instructions where fiscal = 2068 and agy_code = 'JSBIJOB-I1'",
                String.class)).contains("年决算工作报告");
        jdbc.update("delete from fr_zgh_js_budget_instructions where fiscal = 2068");
    }
}
