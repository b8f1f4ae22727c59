/*
 * Tests the shared element endpoints under /mad/common with project-type rows (table MAD_PROTYPE,
 * atom PROTYPE) saved through /mad/protype in fiscal 2090, and with employee rows for single-level
 * codes. The first test covers the tree, the flat list, comments, the next free code, the
 * duplicate-code check and issue. JdbcTemplate inserts the target org and deletes the issued
 * agency rows directly, and everything else goes through HTTP. The second test expects the next
 * employee code to follow the numerically largest code.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 基础资料通用 (/mad/common): 对两级项目类型取树与参照列表、说明、下一个新编码、新增编码查重; 不选数据的下发被拒
 */
class MadCommonJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/common";
    private static final String TYPES = "/mad/protype";

    /**
     * This is used only to build a JdbcTemplate for the org row and the issued rows, which the
     * test changes by SQL.
     */
    @Autowired
    private DataSource dataSource;

    @Test
    void treeListCommentsAndNewCodesComeFromTheElementTable() throws Exception {
        // Removing both ids first lets a rerun start from an empty fiscal 2090 system level.
        call(postJson(TYPES + "/sys/removeByIds", "{\"madIds\":[\"mcjt-1\",\"mcjt-2\"]}"));
        call(postJson(TYPES + "/saveByADD", "[{\"madId\":\"mcjt-1\",\"madCode\":\"907\",\"madName\":\"通用测试\",\"comments\":\"说明甲\",\"fiscal\":2090,\"agyCode\":\"*\"}]"));
        call(postJson(TYPES + "/saveByADD", "[{\"madId\":\"mcjt-2\",\"madCode\":\"90701\",\"madName\":\"通用下级\",\"fiscal\":2090,\"agyCode\":\"*\"}]"));

        // An empty madCode asks for the whole tree from the top level.
        JsonNode tree = call(request(PATH + "/nodeTree?table=MAD_PROTYPE&fiscal=2090&agyCode=*&madCode=")).path("data");
        assertThat(tree.findValuesAsText("code")).containsExactly("907", "90701");
        // fname joins the names of the ancestors and the node with "/", for example "通用测试" + "/" +
        // "通用下级".
        assertThat(tree.get(0).path("children").get(0).path("fname").asText()).isEqualTo("通用测试/通用下级");
        JsonNode list = call(request(PATH + "/list?atomCode=PROTYPE&fiscal=2090&agyCode=*")).path("data");
        assertThat(list.findValuesAsText("code")).containsExactly("907", "90701");

        JsonNode comments = call(postJson(PATH + "/getComments", "{\"atomCode\":\"PROTYPE\",\"fiscal\":2090,\"agyCode\":\"*\",\"madId\":\"mcjt-1\"}"));
        assertThat(comments.path("data").asText()).isEqualTo("说明甲");
        String scope = "\"table\":\"MAD_PROTYPE\",\"atomCode\":\"PROTYPE\",\"fiscal\":2090,\"agyCode\":\"*\"";
        // Under parent 907 the only child is 90701, so the next code is 90702; with no parent,
        // after top-level 907 comes 908.
        assertThat(call(postJson(PATH + "/getNewMadCode", "{" + scope + ",\"parentCode\":\"907\"}")).path("data").asText()).isEqualTo("90702");
        assertThat(call(postJson(PATH + "/getNewMadCode", "{" + scope + "}")).path("data").asText()).isEqualTo("908");

        // The body is an array of rows; 907 already exists at the system level, so the check fails
        // with a message saying so.
        JsonNode exists = call(postJson(PATH + "/checkAddMadCode", "[{" + scope + ",\"madCode\":\"907\",\"madName\":\"通用测试\"}]"));
        assertThat(exists.path("success").asBoolean()).as(exists.toString()).isFalse();
        assertThat(exists.path("msg").asText()).contains("已在系统级中建立");
        JsonNode fresh = call(postJson(PATH + "/checkAddMadCode", "[{" + scope + ",\"madCode\":\"908\",\"madName\":\"通用新编码\"}]"));
        assertThat(fresh.path("success").asBoolean()).as(fresh.toString()).isTrue();

        // An empty ids list is rejected with this exact message.
        JsonNode noIds = call(postJson(PATH + "/issue", "{\"ids\":[],\"toAgyCodes\":[\"MCJT01\"],\"fiscal\":2090}"));
        assertThat(noIds.path("msg").asText()).isEqualTo("未选择下发数据");
        // 下发的是 atomCode 所指的基础资料 (项目类型), 不是支出功能分类
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // insert ignore keeps a rerun from failing when the org row already exists; its org_code
        // MCJT01 is the target of the issue below.
        jdbc.update("insert ignore into pty_org (org_id, org_code, org_name, fiscal, is_delete) values ('mcjt-org', 'MCJT01', '通用单位', 2090, '0')");
        JsonNode issued = call(postJson(PATH + "/issue", "{\"ids\":[\"mcjt-1\"],\"toAgyCodes\":[\"MCJT01\"],\"fiscal\":2090,\"atomCode\":\"PROTYPE\"}"));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        // Only mcjt-1 was issued, so the agency sees 907 and not its child 90701.
        assertThat(call(request(PATH + "/list?atomCode=PROTYPE&fiscal=2090&agyCode=MCJT01")).path("data").findValuesAsText("code")).containsExactly("907");
        jdbc.update("delete from mad_protype where agy_code = 'MCJT01'");
        jdbc.update("delete from pty_org where org_id = 'mcjt-org'");

        call(postJson(TYPES + "/sys/removeByIds", "{\"madIds\":[\"mcjt-1\",\"mcjt-2\"]}"));
        // Removing both ids leaves no PROTYPE rows at the system level for 2090.
        assertThat(call(request(PATH + "/list?atomCode=PROTYPE&fiscal=2090&agyCode=*")).path("data")).isEmpty();
    }

    @Test
    void newCodeOfASingleLevelElementFollowsTheNumericallyLargest() throws Exception {
        // Both employees are removed first so the saves below do not collide.
        call(postJson("/mad/employee/agy/removeByIds", "{\"madIds\":[\"mcjt-e9\",\"mcjt-e10\"]}"));
        for (String code : new String[] {"9", "10"}) {
            JsonNode saved = call(postJson("/mad/employee/save", "[{\"madId\":\"mcjt-e" + code + "\",\"madCode\":\"" + code
                    + "\",\"madName\":\"通用人员" + code + "\",\"agyCode\":\"MCJTAGY\",\"fiscal\":2090}]"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        // 人员编码不分级: 9 与 10 之后是 11
        JsonNode next = call(postJson(PATH + "/getNewMadCode", "{\"table\":\"MAD_EMPLOYEE\",\"atomCode\":\"EMPLOYEE\",\"fiscal\":2090,\"agyCode\":\"MCJTAGY\"}"));
        // Compared as text, "9" sorts above "10" and would give the taken code "10"; compared as
        // numbers the largest is 10, so the next is 11.
        assertThat(next.path("data").asText()).as(next.toString()).isEqualTo("11");
        call(postJson("/mad/employee/agy/removeByIds", "{\"madIds\":[\"mcjt-e9\",\"mcjt-e10\"]}"));
    }
}
