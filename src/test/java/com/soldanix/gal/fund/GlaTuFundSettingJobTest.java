/*
 * Follows one fund setting for a unit and book pair that is new on each run. The lookup first
 * returns a default entry, then a save creates the setting and lookups by book and by unit find
 * it. An update by id changes the rates, and a save whose rates sum to 0.9 is refused.
 */
package com.soldanix.gal.fund;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 拨缴经费台账设置: 无设置时给默认比例, 新增, 按账套/单位查到, 修改比例, 比例和不为1时拒绝
 */
class GlaTuFundSettingJobTest extends ProgramTestBase {

    @Test
    void settingIsDefaultedSavedFoundAndUpdated() throws Exception {
        // 设置没有删除接口: 每次运行用新的单位/账套编码
        String run = Long.toString(System.nanoTime(), 36);
        String agy = "TUFJOB-AGY-" + run;
        String acb = "TUFJOB-ACB-" + run;
        // This is the open JSON prefix shared by the lookup and save bodies; each call closes it.
        String key = "{\"agyCode\":\"" + agy + "\",\"acbCode\":\"" + acb + "\",\"fiscal\":2026";

        JsonNode defaults = call(postJson("/gal/fund/setting/getTuFundSetting", key + "}"));
        // Before any save, the lookup still returns an entry, but with a null settingId.
        assertThat(defaults.path("data").get(0).path("settingId").isNull()).isTrue();
        assertThat(defaults.path("data").get(0).path("levelRate").asDouble()).isEqualTo(0.02);

        // 0.6 + 0.2 + 0.1 + 0.1 = 1.
        JsonNode saved = call(postJson("/gal/fund/setting/saveOrUpdate", key
                + ",\"schemeName\":\"tufjob\",\"levelRate\":0.6,\"sup1Rate\":0.2,\"sup2Rate\":0.1,\"subRate\":0.1}"));
        assertThat(saved.path("msg").asText()).isEqualTo("保存成功");

        JsonNode byAcb = call(postJson("/gal/fund/setting/getTuFundSetting", key + "}"));
        assertThat(byAcb.path("data")).hasSize(1);
        // This id is used by the update below and by the later lookups by unit.
        String settingId = byAcb.path("data").get(0).path("settingId").asText();
        assertThat(settingId).isNotEmpty();
        assertThat(byAcb.path("data").get(0).path("schemeName").asText()).isEqualTo("tufjob");
        assertThat(byAcb.path("data").get(0).path("levelRate").asDouble()).isEqualTo(0.6);

        // The body names only settingId and rates that sum to 0.5 + 0.3 + 0.1 + 0.1 = 1; the unit
        // lookup below still finds the setting.
        JsonNode updated = call(postJson("/gal/fund/setting/saveOrUpdate", "{\"settingId\":\"" + settingId
                + "\",\"levelRate\":0.5,\"sup1Rate\":0.3,\"sup2Rate\":0.1,\"subRate\":0.1}"));
        assertThat(updated.path("msg").asText()).isEqualTo("修改成功");

        JsonNode byAgy = call(request("/gal/fund/setting/selectByAgy?agyCode=" + agy + "&fiscal=2026").GET());
        assertThat(byAgy.path("data").path("settingId").asText()).isEqualTo(settingId);
        assertThat(byAgy.path("data").path("levelRate").asDouble()).isEqualTo(0.5);
        assertThat(byAgy.path("data").path("sup1Rate").asDouble()).isEqualTo(0.3);
        assertThat(byAgy.path("data").path("modifiedTime").asText()).isNotEmpty();

        // 0.5 + 0.2 + 0.1 + 0.1 = 0.9, not 1.
        JsonNode refused = call(postJson("/gal/fund/setting/saveOrUpdate", key
                + ",\"levelRate\":0.5,\"sup1Rate\":0.2,\"sup2Rate\":0.1,\"subRate\":0.1}"));
        assertThat(refused.path("success").asBoolean()).isFalse();
        // The lookup without fiscal still returns the same id after the refused save.
        assertThat(call(request("/gal/fund/setting/selectByAgy?agyCode=" + agy).GET())
                .path("data").path("settingId").asText()).isEqualTo(settingId);
    }
}
