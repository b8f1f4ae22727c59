package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 集中查询-记账情况表: 按制单人、按凭证状态汇总凭证(过滤单位/账套/期间/状态), 打印数据带回行和打印选项.
 * 没有凭证的单位汇总为空
 */
class FcqVoucherSummaryJobTest extends ProgramTestBase {

    @Test
    void summariesOfAnAgencyWithoutVouchersAreEmpty() throws Exception {
        String agy = "FS" + System.nanoTime();
        String cond = "{\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"perdFrom\":1,\"perdTo\":12,\"vouStatus\":\"A\","
                + "\"showDetailCount\":1,\"agyAcbList\":[{\"agyCode\":\"" + agy + "\",\"acbCode\":\"FSACB\"}]}";

        JsonNode inputors = call(postJson("/gal/fcq/vouSummary/inputorList", cond));
        assertThat(inputors.path("code").asText()).isEqualTo("200");
        assertThat(inputors.path("data").isArray()).isTrue();
        assertThat(inputors.path("data").size()).isZero();

        JsonNode statuses = call(postJson("/gal/fcq/vouSummary/vouStatusList", cond));
        assertThat(statuses.path("code").asText()).isEqualTo("200");
        assertThat(statuses.path("data").isArray()).isTrue();
        assertThat(statuses.path("data").size()).isZero();

        JsonNode print = call(postJson("/gal/fcq/vouSummary/getStatusPrintData", cond));
        assertThat(print.path("code").asText()).isEqualTo("200");
        assertThat(print.path("data").path("rows").size()).isZero();
        assertThat(print.path("data").path("config").get(0).path("vouStatus").asText()).isEqualTo("A");
        assertThat(print.path("data").path("config").get(0).path("showDetailCount").asInt()).isEqualTo(1);

        JsonNode inputorPrint = call(postJson("/gal/fcq/vouSummary/getInputorPrintData", cond));
        assertThat(inputorPrint.path("code").asText()).isEqualTo("200");
        assertThat(inputorPrint.path("data").path("rows").size()).isZero();
    }
}
