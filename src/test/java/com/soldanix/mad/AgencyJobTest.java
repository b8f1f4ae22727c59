/*
 * Tests the unit endpoints under /mad/agency, which read units from PTY_ORG. The first test
 * queries fiscal 2094 and code AGYJT801, for which no data exists. It expects empty answers, a
 * non-success info call, and a successful modify anyway. The second test writes a parent and a
 * child org for fiscal 2095, renames the child through modify, and reads the new name back through
 * info and tree.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.net.http.HttpResponse;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 单位 (/mad/agency): 单位树、下级单位、单位类型、单位信息、修改.
 * 单位没有新增的 REST 接口, 所以这里只查本测试独有的年度/编码 (库里没有这些单位), 再修改一个不存在的单位;
 * 单位是机构 (pty_org) 上的视图: 机构里的两个单位在树与单位信息中, 修改后读回新名称.
 */
class AgencyJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    private static final String PATH = "/mad/agency";
    /**
     * A year for which no units are created, so every query below has to answer empty.
     */
    private static final int FISCAL = 2094;

    @Test
    void agencyQueriesAnswerAndModifySucceeds() throws Exception {
        JsonNode tree = call(request(PATH + "/tree?fiscal=" + FISCAL));
        assertThat(tree.path("success").asBoolean()).as(tree.toString()).isTrue();
        assertThat(tree.path("data").isArray()).as(tree.toString()).isTrue();
        assertThat(tree.path("data").size()).isZero();

        // Without parentCode the top level is asked for; only the array shape is checked.
        JsonNode top = call(request(PATH + "/getAgencyByParentCode?fiscal=" + FISCAL));
        assertThat(top.path("success").asBoolean()).as(top.toString()).isTrue();
        assertThat(top.path("data").isArray()).as(top.toString()).isTrue();

        JsonNode children = call(request(PATH + "/getAgencyByParentCode?fiscal=" + FISCAL + "&parentCode=AGYJT801"));
        assertThat(children.path("success").asBoolean()).as(children.toString()).isTrue();
        assertThat(children.path("data").size()).isZero();

        JsonNode types = call(postJson(PATH + "/getAgencyType", "{\"fiscal\":" + FISCAL + ",\"agyCode\":\"AGYJT801\"}"));
        assertThat(types.path("success").asBoolean()).as(types.toString()).isTrue();
        assertThat(types.path("data").isArray()).as(types.toString()).isTrue();
        assertThat(types.path("data").size()).isZero();

        // 单位信息要求恰好一个单位: 不存在的单位不是成功的回答
        HttpResponse<String> info = send(postJson(PATH + "/info", "{\"madCode\":\"AGYJT801\",\"fiscal\":" + FISCAL + "}"));
        // The raw body is checked, so the assertion holds whatever the failure response looks
        // like.
        assertThat(info.body()).doesNotContain("\"success\":true");

        // 修改单位信息 = 按编码修改机构 (pty_org) 及其扩展信息
        JsonNode modified = call(postJson(PATH + "/modify", "{\"madCode\":\"AGYJT801\",\"madName\":\"单位任务测试\","
                + "\"agyTypeCode\":\"1\",\"fiscal\":" + FISCAL + "}"));
        // Modify reports saving even though no unit with this code exists.
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(modified.path("msg").asText()).isEqualTo("保存成功");
    }

    @Test
    void modifiedAgencyIsReadBackFromTheOrgs() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from pty_org where org_id like 'agyjt-%'");
        // AGYJT901001 sits under AGYJT901 by both parent id and parent code; neither row is marked
        // deleted.
        jdbc.update("insert into pty_org (org_id, org_code, org_name, parent_org_id, parent_org_code, fiscal, is_leaf, is_delete) values"
                + " ('agyjt-1', 'AGYJT901', '单位任务上级', null, null, 2095, 'N', '0'),"
                + " ('agyjt-2', 'AGYJT901001', '单位任务下级', 'agyjt-1', 'AGYJT901', 2095, 'Y', '0')");

        JsonNode modified = call(postJson(PATH + "/modify", "{\"madCode\":\"AGYJT901001\",\"madName\":\"单位任务下级改\",\"fiscal\":2095}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode info = call(postJson(PATH + "/info", "{\"madCode\":\"AGYJT901001\",\"fiscal\":2095}"));
        // The whole info response is searched, so the test does not depend on where the name sits
        // in it.
        assertThat(info.toString()).as(info.toString()).contains("单位任务下级改");
        JsonNode tree = call(request(PATH + "/tree?fiscal=2095"));
        // The tree holds both orgs, the child under its changed name.
        assertThat(tree.path("data").findValuesAsText("name")).contains("单位任务上级", "单位任务下级改");
        jdbc.update("delete from pty_org where org_id like 'agyjt-%'");
    }
}
