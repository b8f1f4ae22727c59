/*
 * Exercises the natural-resources project endpoints over HTTP for agency 185185 and year 2185: the
 * generated project code, the code-length check and the first-level project list. Rows zrjt-1 and
 * zrjt-2 are removed before and after, so the list count sees only this test's two projects.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 自然资源项目编码: 新编码 (前 14 位由单位与年度拼成), 编码长度校验, 单位的一级项目
 */
class ProjectZrzybJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/project/zrzyb";

    @Test
    void projectCodeIsMadeCheckedAndFirstProjectsListed() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson("/mad/project/sys/removeByIds", "{\"madIds\":[\"zrjt-1\",\"zrjt-2\"]}"));

        // For this agency and year the service must return an 18-character code. The check below
        // accepts that code and refuses the same digits cut to 17 characters.
        JsonNode code = call(postJson(PATH + "/getProjectCode", "{\"agyCode\":\"185185\",\"fiscal\":2185}"));
        assertThat(code.path("data").asText()).as(code.toString()).isEqualTo("200185000000850001");

        JsonNode tooShort = call(postJson(PATH + "/checkZrzybProjectCode", "{\"agyCode\":\"185185\",\"fiscal\":2185,\"madCode\":\"20018500000085001\"}"));
        assertThat(tooShort.path("success").asBoolean()).isFalse();
        JsonNode free = call(postJson(PATH + "/checkZrzybProjectCode", "{\"agyCode\":\"185185\",\"fiscal\":2185,\"madCode\":\"200185000000850001\"}"));
        assertThat(free.path("success").asBoolean()).as(free.toString()).isTrue();

        // Each string closes the madId value and appends a madCode field, so the saved JSON reads
        // "madId":"zrjt-1","madCode":"903". substring(5, 6) takes the digit after "zrjt-" for the
        // name.
        for (String p : new String[] {"zrjt-1\",\"madCode\":\"903", "zrjt-2\",\"madCode\":\"902"}) {
            JsonNode saved = call(postJson("/mad/project/save", "[{\"madId\":\"" + p + "\",\"madName\":\"自然资源项目任务测试" + p.substring(5, 6) + "\",\"agyCode\":\"185185\",\"fiscal\":2185}]"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        JsonNode first = call(postJson(PATH + "/getFirstProjects", "{\"agyCode\":\"185185\",\"fiscal\":2185}"));
        assertThat(first.path("data").size()).as(first.toString()).isEqualTo(2);
        // The projects were saved as 903 and then 902, yet 902 must come first, so the list is not
        // in save order.
        assertThat(first.path("data").get(0).path("madCode").asText()).isEqualTo("902");

        // The result of this final removal is not checked.
        call(postJson("/mad/project/sys/removeByIds", "{\"madIds\":[\"zrjt-1\",\"zrjt-2\"]}"));
    }
}
