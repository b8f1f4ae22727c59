/*
 * Two tests of voucher types for year 2094. The first saves VJ under agency VTJT with one account
 * book and shows that another agency may reuse the code. It then follows disable, enable and
 * system removal through filtered list reads. The second issues type VK from VTJT to agencies
 * VTJTA and VTJTB and checks that each gets one copy whose srcMadId points back to the source.
 * Copies get ids the server assigns, so they are found through the page lists for removal.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 凭证类型: 新增(带所属账套)、列表、停用/启用、删除(系统级)
 */
class VouTypeJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/voutype";

    /** the codes of the unpaged list of the test's fiscal year and agency (with an optional extra filter) */
    private java.util.List<String> codes(String filter) throws Exception {
        // The filter is appended to the query string as is, so it must begin with an ampersand or
        // be empty.
        JsonNode list = call(request(PATH + "/list?fiscal=2094&agyCode=VTJT" + filter));
        assertThat(list.path("success").asBoolean()).as(list.toString()).isTrue();
        // findValuesAsText gathers every code field at any depth of data.
        return list.path("data").findValuesAsText("code");
    }

    @Test
    void vouTypeIsSavedListedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"vtjt-1\",\"vtjt-2\"]}"));
        // Confirms the cleanup left no VJ before the save.
        assertThat(codes("")).doesNotContain("VJ");

        JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"vtjt-1\",\"madCode\":\"VJ\",\"madName\":\"凭证类型任务测试\","
                + "\"fiscal\":2094,\"agyCode\":\"VTJT\",\"acbList\":[\"0001\"]}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        JsonNode list = call(request(PATH + "/list?fiscal=2094&agyCode=VTJT"));
        assertThat(list.path("data").toString()).contains("\"code\":\"VJ\"").contains("凭证类型任务测试");
        // 另一单位存同一编码的凭证类型
        JsonNode other = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"vtjt-2\",\"madCode\":\"VJ\",\"madName\":\"凭证类型任务测试二\","
                + "\"fiscal\":2094,\"agyCode\":\"VTJT2\",\"acbList\":[\"0001\"]}]"));
        // The second agency's save succeeds with the same code, so codes need not be unique across
        // agencies.
        assertThat(other.path("success").asBoolean()).as(other.toString()).isTrue();
        // Removed at once without a check, so only vtjt-1 takes part in the disable and enable
        // steps.
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"vtjt-2\"]}"));

        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"vtjt-1\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        // A disabled type drops out of the enabled filter and shows up in the disabled one.
        assertThat(codes("&isEnabled=1")).doesNotContain("VJ");
        assertThat(codes("&isEnabled=0")).contains("VJ");
        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"vtjt-1\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(codes("&isEnabled=1")).contains("VJ");

        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"vtjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(codes("")).doesNotContain("VJ");
    }

    @Test
    void issuedCopiesPointToTheIssuedType() throws Exception {
        java.util.List<String> copies = new java.util.ArrayList<>();
        for (String agy : new String[] {"VTJTA", "VTJTB"}) {
            // Copies from an earlier run have unknown ids, so they are collected from both target
            // agencies' page lists and removed together with the source.
            copies.addAll(call(request(PATH + "/pageList?fiscal=2094&agyCode=" + agy)).path("data").path("result").findValuesAsText("madId"));
        }
        copies.add("vtjt-4");
        // String.join builds the JSON array: with ids x and y plus vtjt-4, the body holds
        // "madIds":["x","y","vtjt-4"].
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"" + String.join("\",\"", copies) + "\"]}"));
        JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"vtjt-4\",\"madCode\":\"VK\",\"madName\":\"凭证类型下发测试\","
                + "\"fiscal\":2094,\"agyCode\":\"VTJT\"}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        // Issue takes the source ids and the target agency codes for one year.
        JsonNode issued = call(postJson(PATH + "/issue", "{\"ids\":[\"vtjt-4\"],\"toAgyCodes\":[\"VTJTA\",\"VTJTB\"],\"fiscal\":2094}"));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        copies.clear();
        for (String agy : new String[] {"VTJTA", "VTJTB"}) {
            JsonNode rows = call(request(PATH + "/pageList?fiscal=2094&agyCode=" + agy)).path("data").path("result");
            // Each target must hold exactly one row, code VK, linked to vtjt-4 through srcMadId.
            assertThat(rows.findValuesAsText("madCode")).as(agy).containsExactly("VK");
            assertThat(rows.findValuesAsText("srcMadId")).as(agy).containsExactly("vtjt-4");
            copies.addAll(rows.findValuesAsText("madId"));
        }
        copies.add("vtjt-4");
        // This time the removal is checked, covering copies and source together.
        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"" + String.join("\",\"", copies) + "\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
    }
}
