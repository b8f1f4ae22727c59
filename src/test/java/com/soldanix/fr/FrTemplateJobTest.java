package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 报表模板: 新建、修改、保存、按ids查询、删除; 用户报表授权的保存与查询
 */
class FrTemplateJobTest extends ProgramTestBase {

    @Test
    void templatesAndUserGrantsAreSavedFoundAndRemoved() throws Exception {
        call(postJson("/fr/template/remove", "{\"id\":\"frtpljob-1\"}"));
        call(postJson("/fr/template/remove", "{\"id\":\"frtpljob-2\"}"));

        JsonNode inserted = call(postJson("/fr/template/insert", "{\"id\":\"frtpljob-1\",\"reportCode\":\"TPLJOB01\","
                + "\"reportName\":\"模板一\",\"reportClob\":\"{\\\"cells\\\":[1,2]}\",\"fiscal\":2026,\"agyCode\":\"TPLJOBAGY\","
                + "\"dispOrder\":1}"));
        assertThat(inserted.path("success").asBoolean()).isTrue();
        call(postJson("/fr/template/update", "{\"id\":\"frtpljob-1\",\"reportName\":\"模板一改\","
                + "\"reportClob\":\"{\\\"cells\\\":[9]}\",\"ver\":1}"));
        call(postJson("/fr/template/save", "[{\"id\":\"frtpljob-2\",\"reportCode\":\"TPLJOB02\",\"reportName\":\"模板二\","
                + "\"reportClob\":\"c2\",\"fiscal\":2026,\"agyCode\":\"TPLJOBAGY\",\"dispOrder\":2}]"));

        JsonNode found = call(postJson("/fr/template/selectByIds", "[\"frtpljob-1\",\"frtpljob-2\"]")).path("data");
        assertThat(found.findValuesAsText("id")).containsExactly("frtpljob-1", "frtpljob-2");
        assertThat(found.get(0).path("reportName").asText()).isEqualTo("模板一改");
        assertThat(found.get(0).path("reportClob").asText()).isEqualTo("{\"cells\":[9]}");
        assertThat(found.get(0).path("templateId").asText()).isEqualTo("frtpljob-1");
        assertThat(found.get(0).path("ver").asInt()).isEqualTo(2);

        call(postJson("/fr/template/remove", "{\"id\":\"frtpljob-2\"}"));
        JsonNode left = call(postJson("/fr/template/selectByIds", "[\"frtpljob-1\",\"frtpljob-2\"]"));
        assertThat(left.path("data").findValuesAsText("id")).containsExactly("frtpljob-1");

        call(postJson("/fr/template/saveUserTemplate", "[{\"userCode\":\"tpljob-u1\",\"taskId\":\"TPLJOB-T\","
                + "\"templateId\":\"frtpljob-1\"},{\"userCode\":\"tpljob-u1\",\"taskId\":\"TPLJOB-T\",\"templateId\":\"frtpljob-2\"}]"));
        call(postJson("/fr/template/saveUserTemplate", "[{\"userCode\":\"tpljob-u1\",\"taskId\":\"TPLJOB-T\","
                + "\"templateId\":\"frtpljob-1\"}]"));
        JsonNode grants = call(request("/fr/template/getUserTemplate?userCode=tpljob-u1&taskId=TPLJOB-T").GET());
        assertThat(grants.path("data").findValuesAsText("templateId")).containsExactly("frtpljob-1");
    }
}
