/*
 * Tests projects at fiscal 2183 through the HTTP endpoints: a parent and child saved by code, a
 * code that fails the coding rule, page list, tree and reference lists, modify, disable and
 * enable, parent name lookup, issue to agencies, attachment upload and removal. Rows are read back
 * from the page list after each change. Copies issued to agencies are looked up by agency code and
 * removed through the projectAgy path. Each test deletes its own ids at the start, so reruns start
 * clean.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 项目: 新增(一级及其下级)、编码规则校验、分页列表(合成辅助信息)、修改、停用/启用、上级名称、删除; 上传的附件列在项目下;
 * 同时下发到多个单位时, 新单位的项目按系统级启用
 */
class ProjectJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/project";
    /**
     * Page list for the system level ("*"): first page, 50 rows.
     */
    private static final String LIST = "{\"agyCode\":\"*\",\"fiscal\":2183,\"pageIndex\":1,\"pageSize\":50}";

    /**
     * Used only to clear attachment links outside the endpoints.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        return pageRow(PATH, LIST, madId);
    }

    /**
     * One project as a single JSON object; save needs it wrapped in an array, modify takes it
     * bare. more is appended as it is and must begin with a comma when not empty.
     */
    private static String project(String id, String code, String name, String more) {
        return "{\"madId\":\"" + id + "\",\"madCode\":\"" + code + "\",\"madName\":\"" + name + "\",\"agyCode\":\"*\",\"fiscal\":2183" + more + "}";
    }

    @Test
    void projectIsSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉 (删上级时连同其下级)
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"pjjt-1\",\"pjjt-2\"]}"));

        JsonNode saved = call(postJson(PATH + "/save", "[" + project("pjjt-1", "902", "项目任务测试", "") + "]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // Code 902001 begins with 902, and the list then shows pjjt-1 as parent at level 2.
        JsonNode child = call(postJson(PATH + "/save", "[" + project("pjjt-2", "902001", "项目任务测试下级", ",\"proManagerName\":\"负责人甲\"") + "]"));
        assertThat(child.path("success").asBoolean()).as(child.toString()).isTrue();
        // Code 9029 is refused and nothing is stored.
        JsonNode bad = call(postJson(PATH + "/save", "[" + project("pjjt-9", "9029", "坏编码", "") + "]"));
        assertThat(bad.path("success").asBoolean()).isFalse();
        assertThat(row("pjjt-9")).isNull();

        JsonNode listed = row("pjjt-2");
        assertThat(listed.path("parentId").asText()).isEqualTo("pjjt-1");
        assertThat(listed.path("levelNo").asInt()).isEqualTo(2);
        assertThat(listed.path("proManagerName").asText()).isEqualTo("负责人甲");
        // The parent is no longer a leaf once it has a child.
        assertThat(row("pjjt-1").path("isLeaf").asInt()).isZero();

        JsonNode modified = call(postJson(PATH + "/modify", project("pjjt-2", "902001", "项目任务测试下级改", ",\"ver\":0,\"isEnabled\":1")));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(row("pjjt-2").path("madName").asText()).isEqualTo("项目任务测试下级改");

        // Looks the parent up by its code 902 and returns its name.
        JsonNode parent = call(postJson(PATH + "/getParentName", "{\"parentCode\":\"902\",\"agyCode\":\"*\",\"fiscal\":2183}"));
        assertThat(parent.path("data").get(0).path("madName").asText()).as(parent.toString()).isEqualTo("项目任务测试");

        call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"pjjt-2\"]}"));
        assertThat(row("pjjt-2").path("isEnabled").asInt()).isZero();
        call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"pjjt-2\"]}"));
        assertThat(row("pjjt-2").path("isEnabled").asInt()).isEqualTo(1);

        // Even with pageSize 1, tree mode returns both the parent and its child.
        JsonNode topPage = call(postJson(PATH + "/pageList", "{\"agyCode\":\"*\",\"fiscal\":2183,\"pageIndex\":1,\"pageSize\":1,\"modelType\":\"tree\"}"));
        assertThat(topPage.path("data").path("result").findValuesAsText("madId")).as(topPage.toString()).contains("pjjt-1", "pjjt-2");
        JsonNode tree = call(request(PATH + "/nodeTree?fiscal=2183&agyCode=*"));
        assertThat(tree.path("data").findValuesAsText("code")).as(tree.toString()).contains("902", "902001");
        // The reference list for code 902 includes its child 902001.
        JsonNode refs = call(request(PATH + "/refNodeList?fiscal=2183&agyCode=*&madCode=902&atomCode=PROJECT"));
        assertThat(refs.path("data").findValuesAsText("code")).as(refs.toString()).contains("902001");

        String agyList = "{\"agyCode\":\"PJJT01\",\"fiscal\":2183,\"pageIndex\":1,\"pageSize\":50}";
        // toAgyCodes here is a list of objects, each with an agyCode.
        JsonNode issued = call(postJson(PATH + "/issue", "{\"atomCode\":\"PROJECT\",\"fiscal\":2183,\"ids\":[\"pjjt-1\",\"pjjt-2\"],\"toAgyCodes\":[{\"agyCode\":\"PJJT01\"}]}"));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        JsonNode agyRows = call(postJson(PATH + "/pageList", agyList)).path("data").path("result");
        assertThat(agyRows.findValuesAsText("madCode")).containsExactlyInAnyOrder("902", "902001");
        // 下发到单位的下级指向单位的上级 (下发后另起线程改)
        String agyTopId = agyRows.get(agyRows.findValuesAsText("madCode").indexOf("902")).path("madId").asText();
        String agyChildParent = null;
        // Polls up to 50 times, 100 ms apart (about 5 s), until the child copy points to the
        // agency's parent copy; if it never does, the assertion below fails.
        for (int i = 0; i < 50 && !agyTopId.equals(agyChildParent); i++) {
            Thread.sleep(100);
            JsonNode again = call(postJson(PATH + "/pageList", agyList)).path("data").path("result");
            agyChildParent = again.get(again.findValuesAsText("madCode").indexOf("902001")).path("parentId").asText();
        }
        assertThat(agyChildParent).isEqualTo(agyTopId);
        // Removes both agency copies by the ids they have in PJJT01.
        call(postJson(PATH + "/projectAgy/removeByIds", "{\"madIds\":[\"" + String.join("\",\"", agyRows.findValuesAsText("madId")) + "\"]}"));
        assertThat(call(postJson(PATH + "/pageList", agyList)).path("data").path("result")).isEmpty();

        // Removing the child brings back isLeaf 1 on the parent, checked below.
        JsonNode removedChild = call(postJson(PATH + "/projectAgy/removeByIds", "{\"madIds\":[\"pjjt-2\"]}"));
        assertThat(removedChild.path("success").asBoolean()).as(removedChild.toString()).isTrue();
        assertThat(row("pjjt-2")).isNull();
        assertThat(row("pjjt-1").path("isLeaf").asInt()).isEqualTo(1);
        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"pjjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("pjjt-1")).isNull();
    }

    @Test
    void issueToSeveralAgenciesGivesANewAgencyTheSystemEnabledFlag() throws Exception {
        // Issue request with forceIssued true; %s takes the list of agency objects.
        String issue = "{\"atomCode\":\"PROJECT\",\"fiscal\":2183,\"forceIssued\":true,\"ids\":[\"pjjt-e\"],\"toAgyCodes\":[%s]}";
        String[] agys = {"PJJT02", "PJJT03"};
        // Clears copies left in either agency by an earlier run; a removal call is sent only when
        // some rows are listed.
        for (String agy : agys) {
            JsonNode left = agyRows(agy);
            if (!left.isEmpty()) {
                call(postJson(PATH + "/projectAgy/removeByIds", "{\"madIds\":[\"" + String.join("\",\"", left.findValuesAsText("madId")) + "\"]}"));
            }
        }
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"pjjt-e\"]}"));
        JsonNode saved = call(postJson(PATH + "/save", "[" + project("pjjt-e", "904", "下发启用项目", "") + "]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        // 先下发到第一个单位并在那里停用, 再一起下发到两个单位: 新单位的项目仍按系统级启用
        JsonNode first = call(postJson(PATH + "/issue", String.format(issue, "{\"agyCode\":\"PJJT02\"}")));
        assertThat(first.path("success").asBoolean()).as(first.toString()).isTrue();
        // Disables the only project copy in PJJT02.
        call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"" + agyRows("PJJT02").get(0).path("madId").asText() + "\"]}"));
        JsonNode both = call(postJson(PATH + "/issue", String.format(issue, "{\"agyCode\":\"PJJT02\"},{\"agyCode\":\"PJJT03\"}")));
        assertThat(both.path("success").asBoolean()).as(both.toString()).isTrue();
        // The disabled copy in PJJT02 stays at 0, while PJJT03, new to the project, gets 1.
        assertThat(agyRows("PJJT02").get(0).path("isEnabled").asInt()).isZero();
        assertThat(agyRows("PJJT03").get(0).path("isEnabled").asInt()).isEqualTo(1);

        for (String agy : agys) {
            call(postJson(PATH + "/projectAgy/removeByIds", "{\"madIds\":[\"" + agyRows(agy).get(0).path("madId").asText() + "\"]}"));
        }
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"pjjt-e\"]}"));
    }

    /**
     * Page list of one agency's projects at 2183, first 50 rows.
     */
    private JsonNode agyRows(String agyCode) throws Exception {
        return call(postJson(PATH + "/pageList", "{\"agyCode\":\"" + agyCode + "\",\"fiscal\":2183,\"pageIndex\":1,\"pageSize\":50}")).path("data").path("result");
    }

    @Test
    void uploadedFileIsListedForTheProject() throws Exception {
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"pjjt-f\"]}"));
        // Clears links to files uploaded by earlier runs, since the check below expects exactly
        // one file.
        jdbc.update("DELETE FROM MAD_ATTACH_REF WHERE MAD_ID = 'pjjt-f'");
        JsonNode saved = call(postJson(PATH + "/save", "[" + project("pjjt-f", "903", "附件项目", "") + "]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // Hand-built multipart body with boundary pjjtf: a madId field and a file part named
        // 合同.txt, lines ended by CRLF and closed by --pjjtf--.
        String body = "--pjjtf\r\nContent-Disposition: form-data; name=\"madId\"\r\n\r\npjjt-f\r\n"
                + "--pjjtf\r\nContent-Disposition: form-data; name=\"file\"; filename=\"合同.txt\"\r\n\r\n项目合同\r\n--pjjtf--\r\n";
        JsonNode uploaded = call(request(PATH + "/fileUpload").header("Content-Type", "multipart/form-data; boundary=pjjtf")
                .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)));
        assertThat(uploaded.path("success").asBoolean()).as(uploaded.toString()).isTrue();
        JsonNode files = call(request(PATH + "/fileList?madId=pjjt-f"));
        assertThat(files.path("data").findValuesAsText("fileName")).as(files.toString()).containsExactly("合同.txt");
        // An id with no uploads gives an empty list.
        assertThat(call(request(PATH + "/fileList?madId=pjjt-none")).path("data")).isEmpty();
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"pjjt-f\"]}"));
    }
}
