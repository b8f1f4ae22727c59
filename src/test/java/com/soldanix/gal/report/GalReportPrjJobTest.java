/*
 * Takes report schemes through save, grouped list, default flag, rejected save and delete, all for
 * one agency in fiscal 2031. Scope "1" lands in the personal group (psn) and "2" in the unit group
 * (unit), as the grouping checked here shows.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账表查询方案: 保存个人级、单位级两个方案, 列表按范围分组; 设为默认; 方案名为空被拒; 删除个人方案
 */
class GalReportPrjJobTest extends ProgramTestBase {

    private static final String AGY = "RPJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void schemesAreSavedListedByScopeMadeDefaultAndRemoved() throws Exception {
        // The agency's schemes are deleted first, so the group sizes below are exact.
        jdbc.update("delete from GAL_RPT_SCHM where AGY_CODE = ?", AGY);
        assertThat(call(postJson("/gal/rptScheme/save", scheme("个人余额表", "1"))).path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/gal/rptScheme/save", scheme("单位余额表", "2"))).path("success").asBoolean()).isTrue();

        JsonNode groups = list();
        assertThat(groups.path("psn")).hasSize(1);
        assertThat(groups.path("unit")).hasSize(1);
        JsonNode psn = groups.path("psn").get(0);
        assertThat(psn.path("schmName").asText()).isEqualTo("个人余额表");
        assertThat(psn.path("schmContent").asText()).contains("endFisperd");
        String psnId = psn.path("schmId").asText();

        // Only the scheme id and isDefault are sent, along with fiscal and agency. The personal
        // scheme becomes the default while the unit scheme stays at 0.
        JsonNode updated = call(postJson("/gal/rptScheme/updatePrj", "{\"fiscal\":2031,\"agyCode\":\"" + AGY
                + "\",\"schmId\":\"" + psnId + "\",\"isDefault\":1}"));
        assertThat(updated.path("success").asBoolean()).as(updated.toString()).isTrue();
        assertThat(list().path("psn").get(0).path("isDefault").asInt()).isEqualTo(1);
        assertThat(list().path("unit").get(0).path("isDefault").asInt()).isZero();

        // An empty scheme name is expected to be refused with the message below.
        JsonNode noName = call(postJson("/gal/rptScheme/save", scheme("", "1")));
        assertThat(noName.path("success").asBoolean()).isFalse();
        assertThat(noName.path("msg").asText()).isEqualTo("保存失败，方案内容为空");

        // Delete takes the scope together with the id, and only the personal group should become
        // empty.
        call(postJson("/gal/rptScheme/deletePrj", "{\"schmId\":\"" + psnId + "\",\"schmScope\":\"1\"}"));
        assertThat(list().path("psn")).isEmpty();
        assertThat(list().path("unit")).hasSize(1);
    }

    /**
     * Lists the schemes for user rpjob and fails unless the call succeeds. It returns the first
     * element of data, which holds the psn and unit groups.
     */
    private JsonNode list() throws Exception {
        JsonNode res = call(postJson("/gal/rptScheme/list", "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"userCode\":\"rpjob\"}"));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        return res.path("data").get(0);
    }

    /**
     * Builds a save request with the given name and scope, with content covering periods 1 to 3.
     */
    private static String scheme(String name, String scope) {
        return "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"RPJOB-ACB\",\"creator\":\"rpjob\",\"rptType\":\"GAL_RPT_BAL\","
                + "\"schmName\":\"" + name + "\",\"schmScope\":\"" + scope + "\",\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"3\"}}";
    }
}
