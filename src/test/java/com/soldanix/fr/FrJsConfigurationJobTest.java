package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 决算报表导出配置: 初始化添加、查询、修改; 再次初始化时删去未列出的模板配置
 */
class FrJsConfigurationJobTest extends ProgramTestBase {

    private static final String KEY = "\"taskId\":\"JSCFG-T\",\"agyCode\":\"JSCFGAGY\",\"fiscal\":2026";

    @Test
    void configurationsAreInitializedUpdatedAndPruned() throws Exception {
        call(postJson("/fr/export/insert", "[{\"id\":\"jscfg-a\"," + KEY + ",\"templateId\":\"jscfg-tA\",\"flag\":1}]"));
        call(postJson("/fr/export/update", "[{\"id\":\"jscfg-a\"," + KEY + ",\"templateId\":\"jscfg-tA\"}]"));

        call(postJson("/fr/export/insert", "[{\"id\":\"jscfg-a\"," + KEY + ",\"templateId\":\"jscfg-tA\",\"flag\":1},"
                + "{\"id\":\"jscfg-b\"," + KEY + ",\"templateId\":\"jscfg-tB\",\"templateName\":\"表B\",\"startRow\":2,"
                + "\"endRow\":5,\"dispOrder\":2,\"flag\":0}]"));
        JsonNode rows = call(postJson("/fr/export/select", "{" + KEY + "}"));
        assertThat(rows.path("data").findValuesAsText("templateId")).containsExactly("jscfg-tA", "jscfg-tB");

        JsonNode updated = call(postJson("/fr/export/update", "[{\"id\":\"jscfg-b\"," + KEY
                + ",\"templateId\":\"jscfg-tB\",\"templateName\":\"表B\",\"startRow\":4,\"endRow\":12,\"dispOrder\":2}]"));
        assertThat(updated.path("data").path("success").asBoolean()).isTrue();
        JsonNode b = call(postJson("/fr/export/select", "{" + KEY + ",\"templateId\":\"jscfg-tB\"}")).path("data");
        assertThat(b.size()).isEqualTo(1);
        assertThat(b.get(0).path("startRow").asInt()).isEqualTo(4);
        assertThat(b.get(0).path("endRow").asInt()).isEqualTo(12);

        call(postJson("/fr/export/insert", "[{\"id\":\"jscfg-a\"," + KEY + ",\"templateId\":\"jscfg-tA\",\"flag\":1}]"));
        JsonNode left = call(postJson("/fr/export/select", "{" + KEY + "}"));
        assertThat(left.path("data").findValuesAsText("id")).containsExactly("jscfg-a");
    }

    @Test
    void initializationAnswersSuccess() throws Exception {
        String key = "\"taskId\":\"JSCFG-T2\",\"agyCode\":\"JSCFGAGY\",\"fiscal\":2026";
        call(postJson("/fr/export/insert", "[{\"id\":\"jscfg-x\"," + key + ",\"templateId\":\"jscfg-tX\",\"flag\":1}]"));
        JsonNode inserted = call(postJson("/fr/export/insert", "[{\"id\":\"jscfg-c\"," + key + ",\"templateId\":\"jscfg-tC\",\"flag\":0}]"));
        assertThat(inserted.path("data").path("success").asBoolean()).as(inserted.toString()).isTrue();
    }
}
