/*
 * Shared checks for elements served through the common base-data endpoints. Each assertion posts
 * JSON to a sub-endpoint of the element path (saveByADD, modify, disEnableByIds, enableByIds, agy
 * or sys removeByIds, issue) through ProgramTestBase's call and postJson. It then reads the rows
 * back through pageRow to verify their state. Callers pass their own fiscal year and id prefix so
 * their rows don't collide, and each assertion first deletes what an interrupted run may have
 * left.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 走通用基础资料路径的要素: 新增上下两级、编码规则校验、分页列表、修改、停用/启用、删除
 */
abstract class ElementJobTestBase extends ProgramTestBase {

    /**
     * Injected for the direct SQL deletes in assertIssuedToAgency.
     */
    @Autowired
    private DataSource dataSource;

    /** the row of the page list with this madId, or null */
    private JsonNode row(String path, int fiscal, String madId) throws Exception {
        // Lists system rows (agyCode "*") for the year with a single 50-row page, so a row beyond
        // the first 50 reads as missing.
        return pageRow(path, "{\"fiscal\":" + fiscal + ",\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":50}", madId);
    }

    /** the row with this madId of the page list that path/pageList answers to listBody, or null */
    protected JsonNode pageRow(String path, String listBody, String madId) throws Exception {
        JsonNode page = call(postJson(path + "/pageList", listBody));
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        // Only the first page's result array is scanned. path() yields an empty node when data or
        // result is absent, so a missing list ends in null rather than an exception.
        for (JsonNode r : page.path("data").path("result")) {
            if (madId.equals(r.path("madId").asText())) {
                return r;
            }
        }
        return null;
    }

    private JsonNode post(String path, String body) throws Exception {
        return call(postJson(path, body));
    }

    /**
     * Builds a one-element JSON array by string concatenation, without escaping, so values must
     * not contain quotes or backslashes. more is spliced in after agyCode and must be empty or
     * start with a comma, e.g. ",\"ver\":0".
     */
    private static String element(String id, String code, String name, int fiscal, String more) {
        return "[{\"madId\":\"" + id + "\",\"madCode\":\"" + code + "\",\"madName\":\"" + name + "\",\"fiscal\":" + fiscal
                + ",\"agyCode\":\"*\"" + more + "}]";
    }

    /**
     * code is the top-level code, and subCode must extend it to form its child, e.g. 902 and
     * 902001. badCode must be refused by the code rule, e.g. 9029, and name is the top name that
     * the child's name and full name build on.
     */
    protected void assertElementLifecycle(String path, int fiscal, String idPrefix, String code, String subCode,
                                          String badCode, String name) throws Exception {
        String top = idPrefix + "-1";
        String child = idPrefix + "-2";
        // 上次中断留下的数据先删掉 (删上级时连同其下级)
        post(path + "/sys/removeByIds", "{\"madIds\":[\"" + top + "\",\"" + child + "\"]}");

        // The top is saved before the child because the checks below expect the child to land
        // under top, at level 2 with parentId top.
        JsonNode saved = post(path + "/saveByADD", element(top, code, name, fiscal, ""));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode savedSub = post(path + "/saveByADD", element(child, subCode, name + "下级", fiscal, ""));
        assertThat(savedSub.path("success").asBoolean()).as(savedSub.toString()).isTrue();
        JsonNode bad = post(path + "/saveByADD", element(idPrefix + "-9", badCode, "坏编码", fiscal, ""));
        assertThat(bad.path("success").asBoolean()).isFalse();
        // A refused save must leave no row behind.
        assertThat(row(path, fiscal, idPrefix + "-9")).isNull();

        JsonNode sub = row(path, fiscal, child);
        assertThat(sub).isNotNull();
        assertThat(sub.path("isEnabled").asInt()).isEqualTo(1);
        assertThat(sub.path("levelNo").asInt()).isEqualTo(2);
        assertThat(sub.path("parentId").asText()).isEqualTo(top);
        // madFname joins parent and child names with '/', e.g. 部门项目任务测试/部门项目任务测试下级 for the deppro
        // test.
        assertThat(sub.path("madFname").asText()).isEqualTo(name + "/" + name + "下级");
        // Top now has a child, so isLeaf is 0; it goes back to 1 once the child is removed further
        // down.
        assertThat(row(path, fiscal, top).path("isLeaf").asInt()).isZero();

        // ver 0 is the version of the row as saved, and after the modify the list must show ver 1.
        JsonNode modified = post(path + "/modify", element(child, subCode, name + "下级改", fiscal, ",\"ver\":0,\"isEnabled\":1"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row(path, fiscal, child);
        assertThat(changed.path("madName").asText()).isEqualTo(name + "下级改");
        assertThat(changed.path("ver").asInt()).isEqualTo(1);

        JsonNode disabled = post(path + "/disEnableByIds", "{\"madIds\":[\"" + child + "\"]}");
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row(path, fiscal, child).path("isEnabled").asInt()).isZero();
        JsonNode enabled = post(path + "/enableByIds", "{\"madIds\":[\"" + child + "\"]}");
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row(path, fiscal, child).path("isEnabled").asInt()).isEqualTo(1);

        // The child goes through the agency-level removal and the top through the system-level
        // one, so both endpoints are exercised.
        JsonNode removedSub = post(path + "/agy/removeByIds", "{\"madIds\":[\"" + child + "\"]}");
        assertThat(removedSub.path("success").asBoolean()).as(removedSub.toString()).isTrue();
        assertThat(row(path, fiscal, child)).isNull();
        assertThat(row(path, fiscal, top).path("isLeaf").asInt()).isEqualTo(1);
        JsonNode removed = post(path + "/sys/removeByIds", "{\"madIds\":[\"" + top + "\"]}");
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row(path, fiscal, top)).isNull();
    }

    /** 系统级新增一条, 下发到单位后单位列表有它, 单位不能删下发来的行; 单位的行 (只能由下发生成) 直接在库里清掉 */
    protected void assertIssuedToAgency(String path, String table, int fiscal, String atomCode, String id, String code, String agyCode) throws Exception {
        // Lists the target agency's own rows, unlike row(), which lists agyCode "*".
        String agyList = "{\"fiscal\":" + fiscal + ",\"agyCode\":\"" + agyCode + "\",\"pageIndex\":1,\"pageSize\":50}";
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Agency rows from an earlier run are cleared first, so the list after issuing holds only
        // this issue's copy.
        jdbc.update("DELETE FROM " + table + " WHERE FISCAL = ? AND AGY_CODE = ?", fiscal, agyCode);
        post(path + "/sys/removeByIds", "{\"madIds\":[\"" + id + "\"]}");
        assertThat(post(path + "/saveByADD", element(id, code, "下发任务测试", fiscal, "")).path("success").asBoolean()).isTrue();

        JsonNode issued = post(path + "/issue", "{\"atomCode\":\"" + atomCode + "\",\"fiscal\":" + fiscal + ",\"ids\":[\"" + id
                + "\"],\"toAgyCodes\":[{\"agyCode\":\"" + agyCode + "\"}]}");
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        JsonNode rows = post(path + "/pageList", agyList).path("data").path("result");
        // Exactly one row is expected: the issued copy carrying the system row's code.
        assertThat(rows.findValuesAsText("madCode")).containsExactly(code);

        // The agency copy's madId is read from the list rather than assumed to equal id.
        JsonNode kept = post(path + "/agy/removeByIds", "{\"madIds\":[\"" + rows.get(0).path("madId").asText() + "\"]}");
        assertThat(kept.path("msg").asText()).contains("不允许删除");
        // Cleanup runs in order: the agency rows first through SQL, then the system row through
        // the endpoint.
        jdbc.update("DELETE FROM " + table + " WHERE FISCAL = ? AND AGY_CODE = ?", fiscal, agyCode);
        post(path + "/sys/removeByIds", "{\"madIds\":[\"" + id + "\"]}");
    }
}
