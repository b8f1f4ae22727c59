/*
 * Covers the account endpoints under /mad/aco for one unit and book: saving top-level and child
 * accounts, refusals, list filters, disable and enable, the tree, cascading removal, issuing from
 * the system level to units, and importing from the program's own downloaded Excel template.
 * Account systems, accounting elements and assist items are inserted directly with INSERT IGNORE,
 * and each test first removes every account left in its scope through the list and removeByIds.
 * The list helper is the main read path, and the tests compare its rows by position, relying on
 * the code order the endpoint returns.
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
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 会计科目: 新增(一级、下级)、重复新增被拒、列表查询、停用/启用、删除(连同下级); 按下载的模板导入上下级两个科目 (坏行被拒)
 */
class AcoJobTest extends ProgramTestBase {

    /**
     * Base path for the account endpoints.
     */
    private static final String PATH = "/mad/aco";
    /**
     * Fiscal 2093, unit ACOJTAGY, book ACOJTB, system ACOJTS; the other tests derive their scopes
     * by replacing the unit or book inside this string.
     */
    private static final String SCOPE = "\"fiscal\":2093,\"agyCode\":\"ACOJTAGY\",\"acbCode\":\"ACOJTB\",\"acsCode\":\"ACOJTS\"";

    @Autowired
    private DataSource dataSource;

    /**
     * Stores the filled-in template so importInsert can find it by attachment id.
     */
    @Autowired
    private IPubFileService fileService;

    /** the rows of the unit's account list, in code order */
    private List<JsonNode> list(String extra) throws Exception {
        // extra is raw JSON text that starts with a comma, for example ,"isEnabled":0, appended
        // inside the body as a filter. The helper asserts success so callers can use the rows
        // directly.
        JsonNode res = call(postJson(PATH + "/agy/list", "{" + SCOPE + extra + "}"));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        List<JsonNode> rows = new ArrayList<>();
        // Copies the data array into a Java list so AssertJ extracting and index access can be
        // used on it.
        res.path("data").forEach(rows::add);
        return rows;
    }

    /**
     * Saves with no extra fields.
     */
    private JsonNode save(String code, String name) throws Exception {
        return save(code, name, "");
    }

    /**
     * Every account saved here is type 1 with accBal 1 and isSubAcoAuxsByAco 0. extra, again
     * starting with a comma, adds fields such as mofDivCode.
     */
    private JsonNode save(String code, String name, String extra) throws Exception {
        return call(postJson(PATH + "/save", "{" + SCOPE + extra + ",\"agyName\":\"科目任务测试单位\",\"madCode\":\"" + code
                + "\",\"madName\":\"" + name + "\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0}"));
    }

    @Test
    void acoIsSavedListedDisabledEnabledAndRemoved() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // 科目体系与会计要素没有 REST 新增入口 (体系只能复制已有体系), 这里直接预置
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('acojt-acs', 'ACOJTS', '科目任务测试体系', 2093, '4-2-2', 1, 0, 1)");
        // Elements with codes 1 and 2. The first digit of an account code must match one of them,
        // which is why 3001 is refused further down.
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES ('acojt-ace-1', 2093, '1', '资产', 'ACOJTS', '1', 1)");
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES ('acojt-ace-2', 2093, '2', '负债', 'ACOJTS', '1', 2)");

        // 上次中断留下的科目先删掉
        for (JsonNode r : list("")) {
            // One removal call per leftover row.
            call(postJson(PATH + "/removeByIds", "{\"madIds\":[\"" + r.path("madId").asText() + "\"]}"));
        }
        assertThat(list("")).isEmpty();

        JsonNode saved = save("1001", "库存现金任务");
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // Under code rule 4-2-2, 100101 extends 1001 by two digits and so becomes its level-2
        // child.
        JsonNode child = save("100101", "零用金任务");
        assertThat(child.path("success").asBoolean()).as(child.toString()).isTrue();
        // Saving 1001 a second time in the same scope is refused.
        JsonNode again = save("1001", "库存现金任务");
        assertThat(again.path("success").asBoolean()).as(again.toString()).isFalse();
        // An empty name is refused, and the message is compared literally.
        JsonNode noName = save("100102", "");
        assertThat(noName.path("msg").asText()).as(noName.toString()).isEqualTo("代码或者名称为空！");
        // 编码首位 3 不属于任何会计要素: 被拒, 不入库
        JsonNode noAce = save("3001", "无要素任务");
        assertThat(noAce.path("msg").asText()).as(noAce.toString()).isEqualTo("科目编码错误，不属于任何会计要素");
        // 第二个一级科目 (带区划) 没有上级
        JsonNode second = save("2001", "短期借款任务", ",\"mofDivCode\":\"110000\"");
        assertThat(second.path("success").asBoolean()).as(second.toString()).isTrue();

        // Rows come back in code order: 1001, its child 100101, then 2001.
        List<JsonNode> rows = list("");
        assertThat(rows).extracting(r -> r.path("madCode").asText()).containsExactly("1001", "100101", "2001");
        // 2001 has no parent. textValue keeps a JSON null as Java null, where asText would turn it
        // into the text "null".
        assertThat(rows.get(2).path("parentId").textValue()).isNull();
        assertThat(rows.get(2).path("mofDivCode").asText()).isEqualTo("110000");
        JsonNode parent = rows.get(0);
        JsonNode sub = rows.get(1);
        assertThat(parent.path("levelNo").asInt()).isEqualTo(1);
        assertThat(parent.path("isLeaf").asInt()).isEqualTo(0);
        // aceCode 1 comes from the first digit of 1001.
        assertThat(parent.path("aceCode").asText()).isEqualTo("1");
        assertThat(sub.path("levelNo").asInt()).isEqualTo(2);
        assertThat(sub.path("parentCode").asText()).isEqualTo("1001");
        assertThat(sub.path("parentId").asText()).isEqualTo(parent.path("madId").asText());
        // madFname joins the parent's name and the account's own name with a slash.
        assertThat(sub.path("madFname").asText()).isEqualTo("库存现金任务/零用金任务");

        String subId = sub.path("madId").asText();
        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"" + subId + "\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        // Filtering by isEnabled 0 lists only the disabled child.
        assertThat(list(",\"isEnabled\":0")).extracting(r -> r.path("madCode").asText()).containsExactly("100101");
        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"" + subId + "\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(list(",\"isEnabled\":0")).isEmpty();

        // nodeTree takes the scope as query parameters, and its nodes carry the code under "code".
        JsonNode tree = call(request(PATH + "/nodeTree?fiscal=2093&agyCode=ACOJTAGY&acbCode=ACOJTB&acsCode=ACOJTS"));
        assertThat(tree.path("data").findValuesAsText("code")).as(tree.toString()).contains("1001", "100101");

        // 删除一级科目时其下级一并删除
        JsonNode removed = call(postJson(PATH + "/removeByIds", "{\"madIds\":[\"" + parent.path("madId").asText() + "\"]}"));
        // Removing the parent also removed 100101, leaving only 2001.
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(list("")).extracting(r -> r.path("madCode").asText()).containsExactly("2001");
        // Removes 2001 so the scope ends empty.
        call(postJson(PATH + "/removeByIds", "{\"madIds\":[\"" + rows.get(2).path("madId").asText() + "\"]}"));
        assertThat(list("")).isEmpty();
    }

    @Test
    void acoIssuedToTwoUnitsKeepsTheSystemAccountAsSource() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('acojt-acs', 'ACOJTS', '科目任务测试体系', 2093, '4-2-2', 1, 0, 1)");
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES ('acojt-ace-1', 2093, '1', '资产', 'ACOJTS', '1', 1)");
        // System scope: unit and book are both "*".
        String sys = SCOPE.replace("ACOJTAGY", "*").replace("ACOJTB", "*");
        // units[0] is the system scope and units[1] and units[2] are the target units; accounts in
        // all three are cleared first.
        String[] units = {sys, SCOPE.replace("ACOJTAGY", "ACOJTU1"), SCOPE.replace("ACOJTAGY", "ACOJTU2")};
        for (String scope : units) {
            for (JsonNode r : call(postJson(PATH + "/agy/list", "{" + scope + "}")).path("data")) {
                call(postJson(PATH + "/removeByIds", "{\"madIds\":[\"" + r.path("madId").asText() + "\"]}"));
            }
        }
        // The system-level account 1002 that will be issued.
        JsonNode saved = call(postJson(PATH + "/save", "{" + sys + ",\"madCode\":\"1002\",\"madName\":\"银行存款下发\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // The system scope holds only this account after the clearing above, so element 0 gives
        // its id.
        String sysId = call(postJson(PATH + "/agy/list", "{" + sys + "}")).path("data").get(0).path("madId").asText();

        JsonNode issued = call(postJson(PATH + "/issue", "{\"atomCode\":\"aco\",\"fiscal\":2093,\"ids\":[\"" + sysId + "\"],\"toAgyCodes\":["
                + "{\"agyCode\":\"ACOJTU1\",\"acbCode\":\"ACOJTB\"},{\"agyCode\":\"ACOJTU2\",\"acbCode\":\"ACOJTB\"}]}"));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        // Starts at 1 to skip the system scope. Each unit must hold exactly 1002 with srcMadId
        // equal to the system id, and its copy is removed afterwards.
        for (int u = 1; u < units.length; u++) {
            JsonNode rows = call(postJson(PATH + "/agy/list", "{" + units[u] + "}")).path("data");
            assertThat(rows.findValuesAsText("madCode")).containsExactly("1002");
            assertThat(rows.get(0).path("srcMadId").asText()).as(units[u]).isEqualTo(sysId);
            call(postJson(PATH + "/removeByIds", "{\"madIds\":[\"" + rows.get(0).path("madId").asText() + "\"]}"));
        }
        // The system account is removed last, after the unit copies.
        call(postJson(PATH + "/removeByIds", "{\"madIds\":[\"" + sysId + "\"]}"));
    }

    /** the import template the program offers, with these rows under its header, stored as an upload */
    private String upload(String attachId, String[][] rows) throws Exception {
        // Column definitions sent URL-encoded as the url parameter of downloadTemplate: six
        // columns from code to status, in the same order as the row arrays the tests pass in.
        String url = "{\"title\":\"会计科目\",\"agyName\":\"科目导入测试单位\",\"fileName\":\"会计科目\",\"titleRowVOList\":[["
                + "{\"name\":\"科目编码\",\"code\":\"madCode\"},{\"name\":\"科目名称\",\"code\":\"madName\"},"
                + "{\"name\":\"余额方向\",\"code\":\"accBalName\"},{\"name\":\"科目类型\",\"code\":\"acoTypeName\"},"
                + "{\"name\":\"辅助核算\",\"code\":\"acitemNames\"},{\"name\":\"状态\",\"code\":\"isEnabledName\"}]]}";
        // Fetched with GET as raw bytes, so the workbook can be opened with POI.
        byte[] template = sendBytes(request(PATH + "/downloadTemplate?url=" + URLEncoder.encode(url, StandardCharsets.UTF_8)).GET()).body();
        // Both the workbook and the output buffer are closed by try-with-resources.
        try (Workbook book = WorkbookFactory.create(new ByteArrayInputStream(template)); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.getSheetAt(0);
            // Data is written below the template's last row, whatever number of header rows it
            // has.
            int start = sheet.getLastRowNum() + 1;
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(start + r);
                for (int c = 0; c < rows[r].length; c++) {
                    // Every cell is written as text, the codes included.
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            book.write(out);
            // Stored under attachId with the file name aco.xlsx.
            fileService.saveFile(PaAttach.create(attachId, "aco.xlsx", null, out.toByteArray()), true);
        }
        // Returns the id so the caller can splice it into the importInsert body.
        return attachId;
    }

    @Test
    void acoesImportedFromTheTemplateKeepParentAndLeafFlags() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('acojt-acs', 'ACOJTS', '科目任务测试体系', 2093, '4-2-2', 1, 0, 1)");
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES ('acojt-ace-1', 2093, '1', '资产', 'ACOJTS', '1', 1)");
        // A department assist item for the import unit ACOJTIMP.
        jdbc.update("INSERT IGNORE INTO MAD_ACITEM (MAD_ID, ACITEM_CODE, ATOM_CODE, ATOM_NAME, AGY_CODE, FISCAL, ORD_SEQ)"
                + " VALUES ('acojt-acitem', 'DEPARTMENT', 'DEPARTMENT', '部门', 'ACOJTIMP', 2093, 1)");
        // The import uses its own unit, so it does not clash with the accounts of the other tests.
        String scope = SCOPE.replace("ACOJTAGY", "ACOJTIMP");
        for (JsonNode r : call(postJson(PATH + "/agy/list", "{" + scope + "}")).path("data")) {
            call(postJson(PATH + "/removeByIds", "{\"madIds\":[\"" + r.path("madId").asText() + "\"]}"));
        }
        // Body prefix; each call appends the attachment id and the closing "\"} ".
        String insert = "{" + scope + ",\"agyName\":\"科目导入测试单位\",\"userName\":\"u1\",\"attachId\":\"";
        // Each array follows the template's column order, with the assist-item column left empty.
        String[] parent = {"1001", "库存现金导入", "借方", "现金科目", "", "启用"};
        String[] child = {"100101", "零用金导入", "借方", "现金科目", "", "启用"};
        String[] grandchild = {"10010101", "零用金明细导入", "借方", "现金科目", "", "启用"};

        JsonNode bad = call(postJson(PATH + "/importInsert", insert + upload("ACOJT-BAD", new String[][] {parent, child,
            {"100102", "备用金导入", "借方", "无此类型", "", "启用"}}) + "\"}"));
        // The bad row is the third one written, and the message names row 6, its place in the
        // sheet below the template header.
        assertThat(bad.path("msg").asText()).as(bad.toString()).isEqualTo("第6行导入数据科目类型无此类型不存在！");
        JsonNode imported = call(postJson(PATH + "/importInsert", insert + upload("ACOJT-GOOD", new String[][] {parent, child, grandchild}) + "\"}"));
        // "3 added, 0 updated" also shows that the refused import stored neither of its valid
        // rows; had it stored them, 1001 and 100101 would count as updates here.
        assertThat(imported.path("msg").asText()).as(imported.toString()).isEqualTo("导入完成, 成功新增3条，更新0条");

        JsonNode rows = call(postJson(PATH + "/agy/list", "{" + scope + "}")).path("data");
        // 1001 and 100101 have children, so isLeaf is 0 for both, while 10010101 is the only leaf.
        assertThat(rows.findValuesAsText("madCode")).containsExactly("1001", "100101", "10010101");
        assertThat(rows.get(0).path("isLeaf").asInt()).isZero();
        assertThat(rows.get(1).path("isLeaf").asInt()).isZero();
        assertThat(rows.get(2).path("isLeaf").asInt()).isEqualTo(1);
        assertThat(rows.get(2).path("parentId").asText()).isEqualTo(rows.get(1).path("madId").asText());
        assertThat(rows.get(1).path("parentCode").asText()).isEqualTo("1001");
        assertThat(rows.get(1).path("parentId").asText()).isEqualTo(rows.get(0).path("madId").asText());
        assertThat(rows.get(1).path("madFname").asText()).isEqualTo("库存现金导入/零用金导入");
        // Removing the top account takes its child and grandchild with it, as the cascade in the
        // first test shows.
        call(postJson(PATH + "/removeByIds", "{\"madIds\":[\"" + rows.get(0).path("madId").asText() + "\"]}"));
    }
}
