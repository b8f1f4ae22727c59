/*
 * Tests the current unit endpoints in fiscal 2063 under agency "*", reading rows back through the
 * GET pageList endpoint. It saves a parent with a bank account and a child whose code extends the
 * parent's. It checks that a code breaking the coding rule is refused, then modifies, disables and
 * enables the child. It also checks that the currentAcc account list is limited by fiscal year and
 * agency. Finally it downloads an Excel export and removes both units.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 往来单位: 新增上下两级、编码规则校验、分页列表、修改、停用/启用、银行账户列表、删除
 */
class CurrentJobTest extends ProgramTestBase {

    private static final String P = "/mad/current";

    private JsonNode row(String madId) throws Exception {
        // pageList is called with GET and query parameters, and its rows sit under data.result. A
        // failed page call fails the test here instead of returning null.
        JsonNode page = call(request(P + "/pageList?fiscal=2063&agyCode=*&pageIndex=1&pageSize=50").GET());
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        for (JsonNode r : page.path("data").path("result")) {
            if (madId.equals(r.path("madId").asText())) {
                return r;
            }
        }
        return null;
    }

    /**
     * more is appended as it is after agyCode, so it must be empty or start with a comma, as the
     * bank field string below does.
     */
    private JsonNode save(String id, String code, String name, String more) throws Exception {
        return call(postJson(P + "/save", "[{\"madId\":\"" + id + "\",\"madCode\":\"" + code + "\",\"madName\":\"" + name
                + "\",\"fiscal\":2063,\"agyCode\":\"*\"" + more + "}]"));
    }

    @Test
    void currentUnitsAreSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        call(postJson(P + "/sys/removeByIds", "{\"madIds\":[\"curunitjt-1\",\"curunitjt-2\"]}"));

        JsonNode top = save("curunitjt-1", "963", "往来任务", ",\"bankAccountNo\":\"CURJT-6222\",\"bankName\":\"往来任务银行\"");
        assertThat(top.path("success").asBoolean()).as(top.toString()).isTrue();
        // Code 963001 extends 963 by three digits and is expected to land under curunitjt-1 at
        // level 2.
        JsonNode sub = save("curunitjt-2", "963001", "往来任务下级", "");
        assertThat(sub.path("success").asBoolean()).as(sub.toString()).isTrue();
        // Code 96 does not fit the coding rule the other codes follow. The save is refused with a
        // message naming that rule.
        JsonNode bad = save("curunitjt-9", "96", "坏编码", "");
        assertThat(bad.path("success").asBoolean()).isFalse();
        assertThat(bad.path("msg").asText()).contains("编码规则");

        JsonNode child = row("curunitjt-2");
        assertThat(child.path("levelNo").asInt()).isEqualTo(2);
        assertThat(child.path("parentId").asText()).isEqualTo("curunitjt-1");
        // The parent stops being a leaf once the child is saved.
        assertThat(row("curunitjt-1").path("isLeaf").asInt()).isZero();

        JsonNode modified = call(postJson(P + "/modify", "[{\"madId\":\"curunitjt-2\",\"madCode\":\"963001\",\"madName\":\"往来任务下级改\","
                + "\"fiscal\":2063,\"agyCode\":\"*\",\"ver\":0,\"isEnabled\":1}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(row("curunitjt-2").path("madName").asText()).isEqualTo("往来任务下级改");

        assertThat(call(postJson(P + "/disEnableByIds", "{\"madIds\":[\"curunitjt-2\"]}")).path("success").asBoolean()).isTrue();
        assertThat(row("curunitjt-2").path("isEnabled").asInt()).isZero();
        assertThat(call(postJson(P + "/enableByIds", "{\"madIds\":[\"curunitjt-2\"]}")).path("success").asBoolean()).isTrue();

        // The parent's bankAccountNo must appear as receiveAccountNo in the account list.
        JsonNode acc = call(request(P + "/currentAcc?fiscal=2063&agyCode=*").GET());
        assertThat(acc.path("data").findValuesAsText("receiveAccountNo")).contains("CURJT-6222");
        // 只列所请求年度与单位的账户: 别的年度没有这个往来单位, 别的单位的人员账户也不列
        call(postJson("/mad/employee/save", "[{\"madId\":\"curunitjt-e\",\"madCode\":\"CURJTE\",\"madName\":\"往来人员\",\"bankAcc\":\"CURJT-E1\",\"agyCode\":\"CURJTA\",\"fiscal\":2063}]"));
        assertThat(call(request(P + "/currentAcc?fiscal=2062&agyCode=*").GET()).path("data").findValuesAsText("receiveAccountNo")).doesNotContain("CURJT-6222");
        JsonNode otherAgy = call(request(P + "/currentAcc?fiscal=2063&agyCode=CURJTB").GET()).path("data");
        // Agency CURJTB still sees the system-level unit's account, but not CURJTA's employee
        // account.
        assertThat(otherAgy.findValuesAsText("receiveAccountNo")).contains("CURJT-6222").doesNotContain("CURJT-E1");
        call(postJson("/mad/employee/agy/removeByIds", "{\"madIds\":[\"curunitjt-e\"]}"));

        // The export takes its parameters as URL-encoded JSON in a single url query parameter,
        // with one header row mapping madCode to its column title.
        String url = java.net.URLEncoder.encode("{\"fiscal\":2063,\"agyCode\":\"*\",\"fileName\":\"往来单位\",\"titleRowVOList\":[[{\"code\":\"madCode\",\"name\":\"编码\"}]]}",
                java.nio.charset.StandardCharsets.UTF_8);
        java.net.http.HttpResponse<String> exported = send(request(P + "/excel/export?url=" + url));
        assertThat(exported.statusCode()).as(exported.body()).isEqualTo(200);
        // An attachment Content-Disposition shows that a file download came back. A missing header
        // becomes an empty string and fails the check.
        assertThat(exported.headers().firstValue("Content-Disposition").orElse("")).contains("attachment");

        JsonNode removed = call(postJson(P + "/sys/removeByIds", "{\"madIds\":[\"curunitjt-1\",\"curunitjt-2\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("curunitjt-1")).isNull();
    }
}
