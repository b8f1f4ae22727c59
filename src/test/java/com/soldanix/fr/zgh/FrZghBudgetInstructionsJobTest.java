/*
 * Takes one budget instruction for ZGH2BI-AGY through save, select, resave, update, lookup by id,
 * Word export and delete. Save inserts when no id is given and returns the new id in data; given
 * an id, it changes that record. Update changes other fields of the same record.
 */
package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 总工会预算说明书: 保存新增(返回 id, 内容去 &nbsp; 并还原尖括号), 按单位查到, 按 id 取, 修改, 导出 word, 删除后查不到
 */
class FrZghBudgetInstructionsJobTest extends ProgramTestBase {

    private static final String SELECT = "/fr/budgetInstruction/selectData?agyCode=ZGH2BI-AGY&fiscal=2031";

    @Test
    void instructionIsSavedFoundUpdatedAndDeleted() throws Exception {
        for (JsonNode old : call(request(SELECT).GET()).path("data")) { // 上次未跑完时留下的行
            call(postJson("/fr/budgetInstruction/deleteByIds", "[\"" + old.path("id").asText() + "\"]"));
        }

        // The content is sent HTML-escaped with an &nbsp; inside. It is stored as "<p>ab</p>":
        // &lt; and &gt; become angle brackets and the &nbsp; is dropped without leaving a space.
        JsonNode saved = call(postJson("/fr/budgetInstruction/save", "{\"agyCode\":\"ZGH2BI-AGY\",\"agyName\":\"ZGH2BI union\","
                + "\"fiscal\":2031,\"transType\":\"zgh-input\",\"content\":\"&lt;p&gt;a&nbsp;b&lt;/p&gt;\"}"));
        assertThat(saved.path("code").asText()).isEqualTo("200");
        String id = saved.path("data").asText();
        assertThat(id).isNotEmpty();

        JsonNode found = call(request(SELECT).GET());
        assertThat(found.path("data").findValuesAsText("id")).containsExactly(id);
        assertThat(found.path("data").get(0).path("content").asText()).isEqualTo("<p>ab</p>");

        // Saving with an id replaces the content of the existing record rather than adding a
        // second one.
        JsonNode resaved = call(postJson("/fr/budgetInstruction/save", "{\"id\":\"" + id + "\",\"content\":\"<p>second</p>\"}"));
        assertThat(resaved.path("code").asText()).isEqualTo("200");
        JsonNode updated = call(postJson("/fr/budgetInstruction/update", "{\"id\":\"" + id + "\",\"agyName\":\"ZGH2BI union2\"}"));
        assertThat(updated.path("code").asText()).isEqualTo("200");

        // This lookup shows the resave and the update together: content comes from the resave,
        // agyName from the update, and agyCode stays as first saved.
        JsonNode byId = call(request("/fr/budgetInstruction/getBugetInstructionsById?id=" + id).GET()).path("data");
        assertThat(byId.path("content").asText()).isEqualTo("<p>second</p>");
        assertThat(byId.path("agyName").asText()).isEqualTo("ZGH2BI union2");
        assertThat(byId.path("agyCode").asText()).isEqualTo("ZGH2BI-AGY");

        // send is used rather than call because the export returns a file; the check covers only
        // the status and a .doc name in Content-Disposition.
        java.net.http.HttpResponse<String> word = send(request("/fr/budgetInstruction/exportWord?id=" + id).GET());
        assertThat(word.statusCode()).isEqualTo(200);
        assertThat(word.headers().firstValue("Content-Disposition").orElse("")).contains(".doc");

        JsonNode deleted = call(postJson("/fr/budgetInstruction/deleteByIds", "[\"" + id + "\"]"));
        assertThat(deleted.path("code").asText()).isEqualTo("200");
        assertThat(call(request(SELECT).GET()).path("data")).isEmpty();
    }
}
