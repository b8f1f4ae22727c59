/*
 * Tests the unit extension endpoints under /mad/agency/ext against three fiscal years kept apart
 * from other data. Fiscal 2099 first shows every list and tree answering empty, then seeds PTY_ORG
 * and MAD_AGENCY_EXT rows directly to check update and delete. Fiscal 2196 checks that delete
 * skips a unit that has children in PTY_ORG. Fiscal 2098 downloads the two Excel templates, fills
 * them through upload, and imports children under a seeded parent. Each test deletes its own rows
 * before and after, so it can rerun after a failed run.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 单位扩展信息 (/mad/agency/ext): 行只能由上传的 Excel 导入, 所以这里查本测试独有年度 (没有行) 的各列表与树,
 * 导入前校验两条新单位, 再修改一个不存在的单位; 按下载的两种模板导入下级单位 (各两条好行一条坏行)
 */
class AgencyExtJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/agency/ext";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private IPubFileService fileService;

    @Test
    void queriesAnswerOverAnEmptyYearAndImportCheckPasses() throws Exception {
        // No extension rows are written for 2099 before these queries, so each page reports a
        // total of zero and each list is empty.
        assertThat(call(request(PATH + "/pageList?fiscal=2099")).path("data").path("total").asInt()).isZero();
        assertThat(call(request(PATH + "/select?fiscal=2099&orgCode=AEJT001")).path("data")).isEmpty();
        assertThat(call(request(PATH + "/selectByPCode?fiscal=2099&parentCode=AEJT001")).path("data")).isEmpty();
        assertThat(call(request(PATH + "/getOrgListPageList?fiscal=2099&orgCode=AEJT")).path("data").path("total").asInt()).isZero();
        assertThat(call(request(PATH + "/getJcghPageList?fiscal=2099&parentCode=AEJT001")).path("data").path("total").asInt()).isZero();
        JsonNode tree = call(request(PATH + "/selectTreeList?fiscal=2099&orgCode=AEJT"));
        assertThat(tree.path("success").asBoolean()).as(tree.toString()).isTrue();
        assertThat(tree.path("data")).isEmpty();

        // The check takes sheet rows as JSON objects keyed by column title, without any upload.
        JsonNode check = call(postJson(PATH + "/checkimportOrgAgyExt",
                "[{\"注册手机号\":\"13900000009\",\"单位名称\":\"扩展测试甲\"},{\"注册手机号\":\"13900000008\",\"单位名称\":\"扩展测试乙\"}]"));
        assertThat(check.path("msg").asText()).isEqualTo("校验通过");

        // No row has the id aejt-none, so the update reports failure instead of saving.
        JsonNode missing = call(postJson(PATH + "/update", "{\"id\":\"aejt-none\",\"orgName\":\"无\",\"fiscal\":2099}"));
        assertThat(missing.path("msg").asText()).isEqualTo("修改失败");

        // 导入的两行 (Excel 导入在此不做, 直接写进库), 修改一行连同机构名, 删除另一行连同机构
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("DELETE FROM MAD_AGENCY_EXT WHERE ID LIKE 'aejt-%'");
        jdbc.update("DELETE FROM PTY_ORG WHERE ORG_ID LIKE 'aejt-%'");
        jdbc.update("INSERT INTO PTY_ORG (ORG_ID, ORG_CODE, ORG_NAME, PARENT_ORG_ID, FISCAL, IS_LEAF) VALUES"
                + " ('aejt-o1', 'AEJT001', '扩展甲', '0', 2099, 1), ('aejt-o2', 'AEJT002', '扩展乙', '0', 2099, 1)");
        // Each org has a matching extension row (org_id aejt-o1 for aejt-1, aejt-o2 for aejt-2),
        // since update and delete below are checked on both tables.
        jdbc.update("INSERT INTO MAD_AGENCY_EXT (ID, ORG_ID, ORG_CODE, ORG_NAME, PARENT_ID, FISCAL, IS_LEAF) VALUES"
                + " ('aejt-1', 'aejt-o1', 'AEJT001', '扩展甲', '0', 2099, 1), ('aejt-2', 'aejt-o2', 'AEJT002', '扩展乙', '0', 2099, 1)");
        JsonNode updated = call(postJson(PATH + "/update", "{\"id\":\"aejt-1\",\"orgId\":\"aejt-o1\",\"orgCode\":\"AEJT001\",\"orgName\":\"扩展甲改\",\"fiscal\":2099}"));
        assertThat(updated.path("msg").asText()).isEqualTo("修改成功");
        // The new name is read from PTY_ORG, not from the extension table, so the update must
        // reach the org record too.
        assertThat(jdbc.queryForObject("SELECT ORG_NAME FROM PTY_ORG WHERE ORG_ID = 'aejt-o1'", String.class)).isEqualTo("扩展甲改");
        // orgCodeList carries org ids, not org codes; both the extension row and the org must go.
        JsonNode deleted = call(postJson(PATH + "/delete", "{\"orgCodeList\":[\"aejt-o2\"],\"fiscal\":2099}"));
        assertThat(deleted.path("success").asBoolean()).as(deleted.toString()).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM MAD_AGENCY_EXT WHERE ID = 'aejt-2'", Integer.class)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM PTY_ORG WHERE ORG_ID = 'aejt-o2'", Integer.class)).isZero();
        jdbc.update("DELETE FROM MAD_AGENCY_EXT WHERE ID LIKE 'aejt-%'");
        jdbc.update("DELETE FROM PTY_ORG WHERE ORG_ID LIKE 'aejt-%'");
    }

    @Test
    void deletingUnitsKeepsTheUsersOfAUnitWithChildren() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("DELETE FROM MAD_AGENCY_EXT WHERE FISCAL = 2196");
        jdbc.update("DELETE FROM PTY_ORG WHERE FISCAL = 2196");
        jdbc.update("DELETE FROM PTY_ORG_USER WHERE FISCAL = 2196");
        jdbc.update("DELETE FROM PTY_USER WHERE FISCAL = 2196");
        // AEJD001 has a child AEJD001001 only in PTY_ORG, while AEJD002 has none.
        jdbc.update("INSERT INTO PTY_ORG (ORG_ID, ORG_CODE, ORG_NAME, PARENT_ORG_ID, FISCAL, IS_LEAF) VALUES ('aejd-o1', 'AEJD001', '删除甲', '0', 2196, 0),"
                + " ('aejd-o2', 'AEJD002', '删除乙', '0', 2196, 1), ('aejd-o3', 'AEJD001001', '删除甲下级', 'aejd-o1', 2196, 1)");
        // IS_LEAF uses 'N' and 'Y' here, matching which org has a child.
        jdbc.update("INSERT INTO MAD_AGENCY_EXT (ID, ORG_ID, ORG_CODE, ORG_NAME, PARENT_ID, FISCAL, IS_LEAF) VALUES"
                + " ('aejd-1', 'aejd-o1', 'AEJD001', '删除甲', '0', 2196, 'N'), ('aejd-2', 'aejd-o2', 'AEJD002', '删除乙', '0', 2196, 'Y')");
        jdbc.update("INSERT INTO PTY_USER (USER_ID, USER_CODE, USER_NAME, FISCAL) VALUES ('aejd-u1', 'aejd-u1', '甲用户', 2196), ('aejd-u2', 'aejd-u2', '乙用户', 2196)");
        // Each org gets one user through PTY_ORG_USER, so the removal of users can be checked per
        // org.
        jdbc.update("INSERT INTO PTY_ORG_USER (RELAT_ID, ORG_ID, USER_CODE, FISCAL) VALUES ('aejd-r1', 'aejd-o1', 'aejd-u1', 2196), ('aejd-r2', 'aejd-o2', 'aejd-u2', 2196)");

        // 甲有下级, 留下; 只删乙连同其用户
        JsonNode deleted = call(postJson(PATH + "/delete", "{\"orgCodeList\":[\"aejd-o1\",\"aejd-o2\"],\"fiscal\":2196}"));
        assertThat(deleted.path("success").asBoolean()).as(deleted.toString()).isTrue();
        // Only aejd-2 goes: aejd-1 stays because its org has a child, its user aejd-u1 stays with
        // it, and aejd-u2 is removed.
        assertThat(jdbc.queryForList("SELECT ID FROM MAD_AGENCY_EXT WHERE FISCAL = 2196", String.class)).containsExactly("aejd-1");
        assertThat(jdbc.queryForList("SELECT USER_CODE FROM PTY_USER WHERE FISCAL = 2196", String.class)).containsExactly("aejd-u1");
        jdbc.update("DELETE FROM MAD_AGENCY_EXT WHERE FISCAL = 2196");
        jdbc.update("DELETE FROM PTY_ORG WHERE FISCAL = 2196");
        jdbc.update("DELETE FROM PTY_ORG_USER WHERE FISCAL = 2196");
        jdbc.update("DELETE FROM PTY_USER WHERE FISCAL = 2196");
    }

    /** the template the program offers at this path, with these rows under its header (cells by column), stored as an upload */
    private String upload(String template, String attachId, String[][] rows) throws Exception {
        // The template is fetched for parent AEJTI and fiscal 2098, the same scope the imports
        // below use.
        byte[] file = sendBytes(request(PATH + template + "?agyCode=AEJTI&fiscal=2098").GET()).body();
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(file)); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.getSheetAt(0);
            for (int r = 0; r < rows.length; r++) {
                // Row 0 holds the template header, so data goes from row 1 down.
                Row row = sheet.createRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    // An empty string leaves the cell absent rather than holding an empty value.
                    if (!rows[r][c].isEmpty()) {
                        row.createCell(c).setCellValue(rows[r][c]);
                    }
                }
            }
            book.write(out);
            // Stored under the caller's attachId, which the import request then names to find the
            // file.
            fileService.saveFile(PaAttach.create(attachId, "ext.xlsx", null, out.toByteArray()), true);
        }
        return attachId;
    }

    private java.util.List<String> childCodes(JdbcTemplate jdbc) {
        // Codes of the children under the seeded parent id, sorted, so the assertions can rely on
        // order.
        return jdbc.queryForList("SELECT ORG_CODE FROM MAD_AGENCY_EXT WHERE FISCAL = 2098 AND PARENT_ID = 'aejti-op' ORDER BY ORG_CODE", String.class);
    }

    @Test
    void unitsImportedFromTheTemplatesGetTheirOwnCodes() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("DELETE FROM MAD_AGENCY_EXT WHERE FISCAL = 2098");
        jdbc.update("DELETE FROM PTY_ORG WHERE FISCAL = 2098");
        // All phone numbers used below share this prefix, so users left by an earlier run are
        // removed.
        jdbc.update("DELETE FROM PTY_USER WHERE USER_CODE LIKE '139000000%'");
        jdbc.update("DELETE FROM MAD_AFA_ORG WHERE FISCAL = 2098");
        // The parent exists in MAD_AFA_ORG, PTY_ORG and MAD_AGENCY_EXT under the same id aejti-op
        // and code AEJTI.
        jdbc.update("INSERT INTO MAD_AFA_ORG (AFA_ORG_ID, MAD_ID, FISCAL, AGENCY_NAME) VALUES ('aejti-op', 'aejti-op', 2098, '导入上级工会')");
        jdbc.update("INSERT INTO PTY_ORG (ORG_ID, ORG_CODE, ORG_NAME, PARENT_ORG_ID, FISCAL, IS_LEAF) VALUES ('aejti-op', 'AEJTI', '导入上级工会', '0', 2098, 0)");
        jdbc.update("INSERT INTO MAD_AGENCY_EXT (ID, ORG_ID, ORG_CODE, ORG_NAME, PARENT_ID, FISCAL, IS_LEAF) VALUES ('aejti-p', 'aejti-op', 'AEJTI', '导入上级工会', '0', 2098, 'N')");

        // 基层单位导入: 名称已有的一行不导入
        String[][] units = {{"导入工会甲", "", "", "", "", "", "", "", "13900000011"}, {"导入工会乙", "", "", "", "", "", "", "", "13900000012"},
            {"导入上级工会", "", "", "", "", "", "", "", "13900000013"}};
        // In this template the name is column 0 and the phone column 8. The third row repeats the
        // parent's name and is expected to be skipped.
        JsonNode imported = call(postJson(PATH + "/import", "{\"attachId\":\"" + upload("/downloadExcel", "AEJTI-1", units)
                + "\",\"orgCode\":\"AEJTI\",\"fiscal\":2098,\"userCode\":\"u1\",\"creatorName\":\"u1\"}"));
        assertThat(imported.path("success").asBoolean()).as(imported.toString()).isTrue();
        // Children get the parent code plus a four-digit sequence: AEJTI0001 and AEJTI0002 for the
        // two good rows.
        assertThat(childCodes(jdbc)).containsExactly("AEJTI0001", "AEJTI0002");

        // 组织机构导入: 上级工会不存在的一行失败
        String[][] orgs = {{"导入工会丙", "", "", "", "", "", "", "", "", "13900000014", "导入上级工会"},
            {"导入工会丁", "", "", "", "", "", "", "", "", "13900000015", "导入上级工会"},
            {"导入工会戊", "", "", "", "", "", "", "", "", "13900000016", "无此工会"}};
        // In this template the phone is column 9 and the parent union name column 10, and the
        // third row names a parent that does not exist. The excelData list repeats the names, and
        // X-Username sets who is recorded on the new rows.
        JsonNode orgImported = call(postJson(PATH + "/importOrgAgyExt", "{\"attachId\":\"" + upload("/downloadOrgExcel", "AEJTI-2", orgs)
                + "\",\"orgCode\":\"AEJTI\",\"fiscal\":2098,\"excelData\":[{\"单位名称\":\"导入工会丙\"},{\"单位名称\":\"导入工会丁\"},{\"单位名称\":\"导入工会戊\"}]}").header("X-Username", "aejti-u"));
        assertThat(orgImported.path("msg").asText()).as(orgImported.toString()).isEqualTo("成功2条，失败1条");
        // Numbering continues after the existing children, so the two new rows get AEJTI0003 and
        // AEJTI0004.
        assertThat(childCodes(jdbc)).containsExactly("AEJTI0001", "AEJTI0002", "AEJTI0003", "AEJTI0004");
        // Both creator and modifier come from the X-Username header; the body carries no user
        // field.
        assertThat(jdbc.queryForList("SELECT CONCAT(CREATOR, '/', MODIFIER) FROM MAD_AGENCY_EXT WHERE ORG_CODE IN ('AEJTI0003', 'AEJTI0004') AND FISCAL = 2098", String.class))
                .containsExactly("aejti-u/aejti-u", "aejti-u/aejti-u");
        jdbc.update("DELETE FROM MAD_AGENCY_EXT WHERE FISCAL = 2098");
        jdbc.update("DELETE FROM PTY_ORG WHERE FISCAL = 2098");
        jdbc.update("DELETE FROM MAD_AFA_ORG WHERE FISCAL = 2098");
    }
}
