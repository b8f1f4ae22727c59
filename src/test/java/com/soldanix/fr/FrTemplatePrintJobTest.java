package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 报表打印设置: 保存、再次保存(替换旧行, 版本加一)、按用户查询、还原默认(删除)
 */
class FrTemplatePrintJobTest extends ProgramTestBase {

    private static final String USER = "{\"userCode\":\"PRTJOB-U1\"}";

    @Test
    void printSettingIsSavedReplacedAndDeleted() throws Exception {
        call(postJson("/fr/template/print/delete", USER));

        JsonNode saved = call(postJson("/fr/template/print/insert", "{\"userCode\":\"PRTJOB-U1\",\"userName\":\"甲\"}"));
        assertThat(saved.path("success").asBoolean()).isTrue();
        JsonNode first = call(postJson("/fr/template/print/select", USER)).path("data");
        assertThat(first.size()).isEqualTo(1);
        assertThat(first.get(0).path("ver").asInt()).isEqualTo(1);
        assertThat(first.get(0).path("creator").asText()).isEqualTo("PRTJOB-U1");

        call(postJson("/fr/template/print/insert", "{\"userCode\":\"PRTJOB-U1\",\"userName\":\"乙\"}"));
        JsonNode second = call(postJson("/fr/template/print/select", USER)).path("data");
        assertThat(second.size()).isEqualTo(1);
        assertThat(second.get(0).path("ver").asInt()).isEqualTo(2);
        assertThat(second.get(0).path("userName").asText()).isEqualTo("乙");
        assertThat(second.get(0).path("creatorName").asText()).isEqualTo("甲");
        assertThat(second.get(0).path("modifierName").asText()).isEqualTo("乙");

        JsonNode deleted = call(postJson("/fr/template/print/delete", USER));
        assertThat(deleted.path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/fr/template/print/select", USER)).path("data").size()).isZero();
    }
}
