package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 跨报表汇总设置: 保存、再次保存(替换来源)、查询、停用、删除
 */
class FrSpanCollectJobTest extends ProgramTestBase {

    private static final String REPORT = "\"fiscalYear\":2026,\"agencyCode\":\"SPANJOB-AGY\",\"transType\":\"1\","
            + "\"taskId\":\"SPANJOB-T1\",\"templateId\":\"SPANJOB-TPL1\"";

    @Test
    void spanCollectIsSavedSwitchedAndDeleted() throws Exception {
        call(postJson("/fr/span/collect/delete", "{" + REPORT + "}"));

        JsonNode saved = call(postJson("/fr/span/collect/insert", "{" + REPORT
                + ",\"spanTaskId\":\"SRC-T1\",\"spanTemplateId\":\"SRC-TPL1\",\"isEnabled\":1,\"updateUserCode\":\"zs\"}"));
        assertThat(saved.path("data").asText()).isEqualTo("保存成功");
        JsonNode first = call(postJson("/fr/span/collect/select/info", "{" + REPORT + "}")).path("data");
        assertThat(first.path("spanTemplateId").asText()).isEqualTo("SRC-TPL1");
        assertThat(first.path("mofDivCode").asText()).isEqualTo("-9");
        assertThat(first.path("createUserCode").asText()).isEqualTo("zs");

        call(postJson("/fr/span/collect/insert", "{" + REPORT
                + ",\"spanTaskId\":\"SRC-T2\",\"spanTemplateId\":\"SRC-TPL2\",\"isEnabled\":1,\"updateUserCode\":\"ls\"}"));
        JsonNode second = call(postJson("/fr/span/collect/select/info", "{" + REPORT + "}")).path("data");
        assertThat(second.path("id").asText()).isEqualTo(first.path("id").asText());
        assertThat(second.path("spanTemplateId").asText()).isEqualTo("SRC-TPL2");
        assertThat(second.path("createUserCode").asText()).isEqualTo("zs");

        call(postJson("/fr/span/collect/update/enabled", "{" + REPORT + ",\"isEnabled\":0}"));
        JsonNode disabled = call(postJson("/fr/span/collect/select/info", "{" + REPORT + "}")).path("data");
        assertThat(disabled.path("isEnabled").asInt()).isZero();

        JsonNode deleted = call(postJson("/fr/span/collect/delete", "{" + REPORT + "}"));
        assertThat(deleted.path("data").asText()).isEqualTo("删除成功");
        assertThat(call(postJson("/fr/span/collect/select/info", "{" + REPORT + "}")).path("data").isNull()).isTrue();
    }
}
