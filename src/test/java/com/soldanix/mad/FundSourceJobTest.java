/*
 * Runs the shared lifecycle check for funding sources (fiscal 2071, prefix fsjt) and checks that
 * enabling or disabling an id that matches no row answers with a failure message.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 经费来源; 启用、停用找不到的数据时答失败
 */
class FundSourceJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/fundsource", 2071, "fsjt", "902", "90201", "9029", "经费来源任务测试");
    }

    @Test
    void enablingOrDisablingUnknownIdsFails() throws Exception {
        // fsjt-none is never saved, so each call must answer with its own failure text: 启用失败 for
        // enable and 停用失败 for disable.
        JsonNode enabled = call(postJson("/mad/fundsource/enableByIds", "{\"madIds\":[\"fsjt-none\"]}"));
        assertThat(enabled.path("msg").asText()).as(enabled.toString()).isEqualTo("启用失败");
        JsonNode disabled = call(postJson("/mad/fundsource/disEnableByIds", "{\"madIds\":[\"fsjt-none\"]}"));
        assertThat(disabled.path("msg").asText()).as(disabled.toString()).isEqualTo("停用失败");
    }
}
