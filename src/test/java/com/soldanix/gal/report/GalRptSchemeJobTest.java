/*
 * Saves one personal and one unit scheme, then reads them back through the scheme-info query,
 * which groups them by scope. The query runs as the creator and as another user. This checks that
 * personal schemes are visible only to their creator while unit schemes are shared.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账表方案信息: 个人与单位两个方案按范围分组, 方案内容展开为对象; 别的用户看不到个人方案; 删除后不再列出
 */
class GalRptSchemeJobTest extends ProgramTestBase {

    private static final String AGY = "RSJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void schemesAreGroupedWithTheirContent() throws Exception {
        jdbc.update("delete from GAL_RPT_SCHM where AGY_CODE = ?", AGY);
        // Each pair is a name and a scope: "1" is personal and "2" is unit.
        for (String[] s : new String[][] {{"个人余额表", "1"}, {"单位余额表", "2"}}) {
            call(postJson("/gal/rptScheme/save", "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"creator\":\"rsjob\","
                    + "\"rptType\":\"GAL_RPT_BAL\",\"schmName\":\"" + s[0] + "\",\"schmScope\":\"" + s[1] + "\","
                    + "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"3\"}}"));
        }
        JsonNode info = info("rsjob");
        assertThat(info.path("psn").findValuesAsText("schmName")).containsExactly("个人余额表");
        assertThat(info.path("unit").findValuesAsText("schmName")).containsExactly("单位余额表");
        // schmContent is read as an object here, so the saved content must come back parsed rather
        // than as text.
        assertThat(info.path("unit").get(0).path("schmContent").path("endFisperd").asText()).isEqualTo("3");

        JsonNode other = info("rsother");
        assertThat(other.path("psn")).isEmpty();
        assertThat(other.path("unit")).hasSize(1);

        // The personal scheme's id is taken from the first info result. After deletion the creator
        // should see no personal scheme.
        call(postJson("/gal/rptScheme/deletePrj", "{\"schmId\":\"" + info.path("psn").get(0).path("schmId").asText() + "\",\"schmScope\":\"1\"}"));
        assertThat(info("rsjob").path("psn")).isEmpty();
    }

    /**
     * Queries scheme info for one user and fails unless the call succeeds. It returns the data
     * node with its groups.
     */
    private JsonNode info(String user) throws Exception {
        JsonNode res = call(request("/gal/rpt/schem/getRptSchemeInfo?fiscal=2031&agyCode=" + AGY + "&acbCode=ACB1&userCode=" + user
                + "&rptType=GAL_RPT_BAL").GET());
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        return res.path("data");
    }
}
