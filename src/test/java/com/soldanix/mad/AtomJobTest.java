/*
 * Tests the atom endpoints under /mad/atom in fiscal 2088, all in one method whose steps depend on
 * each other. Two custom atoms are inserted, and duplicate codes, duplicate names and a malformed
 * code rule are refused. Rules and control levels are read back, and one atom is updated and
 * deleted. A preset atom is saved with its own values. Rows are then imported from a generated
 * Excel file into the remaining custom atom and removed again.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;

import java.io.ByteArrayOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 要素 (/mad/atom): 新增两个自定义要素、重复编码与重复名称被拒、列表、取规则与管控层级、修改 (预置要素也可改)、
 * 自定义要素从 Excel 导入数据
 */
class AtomJobTest extends ProgramTestBase {

    @Autowired
    private IPubFileService fileService;

    private static final String PATH = "/mad/atom";

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(PATH + path, body));
    }

    /**
     * JSON for a custom atom at system level (agyCode *), fiscal 2088 and tenant ATJT-T; the
     * string has a single closing brace and no nested object.
     */
    private static String atom(String id, String code, String name, String level, String rule) {
        return "{\"atomId\":\"" + id + "\",\"atomCode\":\"" + code + "\",\"atomName\":\"" + name + "\",\"agyCode\":\"*\",\"agyCtrlLevel\":\"" + level
                + "\",\"codeRule\":\"" + rule + "\",\"fiscal\":2088,\"tenantId\":\"ATJT-T\"}";
    }

    @Test
    void atomsAreSavedCheckedAndListed() throws Exception {
        // 上次留下的要素先删掉
        post("/deleteById", "{\"atomId\":\"atomjt-1\",\"atomCode\":\"ATJTA\",\"agyCode\":\"*\",\"fiscal\":2088}");
        post("/deleteById", "{\"atomId\":\"atomjt-2\",\"atomCode\":\"ATJTB\",\"agyCode\":\"*\",\"fiscal\":2088}");
        // These results are not checked; the assertions below show whether the atoms were stored.
        post("/insertAtom", atom("atomjt-1", "ATJTA", "任务要素甲", "02", "2-2"));
        post("/insertAtom", atom("atomjt-2", "ATJTB", "任务要素乙", "03", "3"));

        assertThat(post("/insertAtom", atom("atomjt-3", "ATJTA", "任务要素丙", "02", "2")).path("msg").asText()).isEqualTo("系统级已存在该要素编码");
        assertThat(post("/insertAtom", atom("atomjt-4", "ATJTD", "任务要素甲", "02", "2")).path("msg").asText()).isEqualTo("系统级已存在该要素名称");
        // A rule with an empty segment between dashes is refused.
        assertThat(post("/insertAtom", atom("atomjt-5", "ATJTE", "任务要素戊", "02", "2--2")).path("success").asBoolean()).isFalse();

        JsonNode all = post("/getRuleAll", "{\"agyCode\":\"*\",\"fiscal\":2088}").path("data");
        assertThat(all.findValuesAsText("atomCode")).containsExactlyInAnyOrder("ATJTA", "ATJTB");
        // Both custom atoms report MAD_EXT_DATA as their table.
        assertThat(all.findValuesAsText("atomTable")).containsOnly("MAD_EXT_DATA");
        JsonNode rule = post("/getRule", "{\"atomCode\":\"ATJTA\",\"fiscal\":2088,\"agyCode\":\"*\"}").path("data");
        assertThat(rule.path("codeRule").asText()).isEqualTo("2-2");
        // The rule 2-2 has two segments, hence maxLevel 2.
        assertThat(rule.path("maxLevel").asInt()).isEqualTo(2);
        assertThat(post("/getAgencyCtrlLevel", "{\"atomCode\":\"ATJTB\",\"fiscal\":2088}").path("data").asText()).isEqualTo("03");
        assertThat(post("/getAgyAll", "{\"agyCode\":\"ATJT01\",\"fiscal\":2088}").path("data").findValuesAsText("atomCode")).contains("ATJTA", "ATJTB");
        // Listing for unit ATJT01 includes the system-level atoms, while getAgy returns none for
        // it.
        assertThat(post("/getAgy", "{\"agyCode\":\"ATJT01\",\"fiscal\":2088}").path("data")).isEmpty();

        // 改时带上存的版本 (新增时没给版本)
        String ver = post("/getRule", "{\"atomCode\":\"ATJTB\",\"fiscal\":2088,\"agyCode\":\"*\"}").path("data").path("ver").toString();
        // Replacing the atom JSON's only closing brace appends the ver field as its last member.
        JsonNode updated = post("/updateAtom", atom("atomjt-2", "ATJTB", "任务要素乙改", "03", "3").replace("}", ",\"ver\":" + ver + "}"));
        assertThat(updated.path("success").asBoolean()).as(updated.toString()).isTrue();
        assertThat(post("/getRuleAll", "{\"agyCode\":\"*\",\"fiscal\":2088}").path("data").findValuesAsText("atomName")).contains("任务要素乙改");
        JsonNode deleted = post("/deleteById", "{\"atomId\":\"atomjt-2\",\"atomCode\":\"ATJTB\",\"agyCode\":\"*\",\"fiscal\":2088}");
        assertThat(deleted.path("success").asBoolean()).as(deleted.toString()).isTrue();
        // After the delete only ATJTA is left; it stays as the target of the import below.
        assertThat(post("/getRuleAll", "{\"agyCode\":\"*\",\"fiscal\":2088}").path("data").findValuesAsText("atomCode")).containsExactly("ATJTA");

        // 预置要素 (存的样子) 改名称后改回
        JsonNode preset = post("/getRule", "{\"atomCode\":\"PAYTYPE\",\"agyCode\":\"*\"}").path("data");
        // The preset atom is read without fiscal and resent with its stored id, control level,
        // rule and version.
        String presetBody = "{\"atomId\":\"" + preset.path("atomId").asText() + "\",\"atomCode\":\"PAYTYPE\",\"agyCode\":\"*\",\"agyCtrlLevel\":\""
                + preset.path("agyCtrlLevel").asText() + "\",\"codeRule\":\"" + preset.path("codeRule").asText() + "\",\"ver\":" + preset.path("ver");
        // Its own name is sent back, so the saved atom keeps its values.
        JsonNode presetUpdated = post("/updateAtom", presetBody + ",\"atomName\":\"" + preset.path("atomName").asText() + "\"}");
        assertThat(presetUpdated.path("success").asBoolean()).as(presetUpdated.toString()).isTrue();

        // 自定义要素从 Excel 导入 (前三行是标题), 导入的行在该要素的列表中
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet("导入");
            // Rows 0 to 2 are the title lines and data starts at row 3, with code 7101 under 71 by
            // the rule 2-2.
            String[][] rows = {{"任务要素甲"}, {"说明"}, {"编码", "名称"}, {"71", "导入甲"}, {"7101", "导入甲下级"}};
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            book.write(out);
            fileService.saveFile(PaAttach.create("ATJT-XLSX", "atom.xlsx", null, out.toByteArray()), true);
        }
        String scope = "\"atomCode\":\"ATJTA\",\"fiscal\":2088,\"agyCode\":\"*\",\"tenantId\":\"ATJT-T\"";
        // The atom code appears both in the path and in the body.
        JsonNode imported = post("/import/ATJTA", "{" + scope + ",\"attachId\":\"ATJT-XLSX\"}");
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        JsonNode listed = call(postJson("/mad/extData/list", "{" + scope + "}")).path("data");
        assertThat(listed.findValuesAsText("madCode")).as(listed.toString()).containsExactlyInAnyOrder("71", "7101");
        // The list's madIds are sent as a plain JSON array of strings.
        call(postJson("/mad/extData/sys/removeByIds", "[\"" + String.join("\",\"", listed.findValuesAsText("madId")) + "\"]"));
        assertThat(call(postJson("/mad/extData/list", "{" + scope + "}")).path("data").findValuesAsText("madCode")).isEmpty();
    }
}
