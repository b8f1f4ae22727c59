/*
 * Exercises the account-system endpoints under /mad/acs over HTTP, using two rows written straight
 * into MAD_ACS for fiscal 2066, the first marked as system preset. The steps build on each other
 * inside one method. A rename that collides with the other row's name is refused, and a real
 * update changes the name and code rule. Removal of the preset row is refused, a copy named like
 * the just-renamed source is refused, and a copy under a new code is made and then removed. The
 * JDBC delete at each end keeps reruns independent of earlier state.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 科目体系: 列表、编辑(重名被拒)、系统预置的不可删除、复制 (与源体系重名被拒)
 */
class AcsJobTest extends ProgramTestBase {

    private static final String P = "/mad/acs";

    @Autowired
    private DataSource dataSource;

    @Test
    void accountSystemsAreListedModifiedAndPresetOnesKept() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // 科目体系只能复制已有体系, 这里直接预置两个
        jdbc.update("DELETE FROM MAD_ACS WHERE MAD_ID IN ('acsjt-1', 'acsjt-2') OR (MAD_CODE IN ('ACSJT3', 'ACSJT4') AND FISCAL = 2066)");
        // The delete above also clears codes ACSJT3 and ACSJT4, which a copy from an interrupted
        // run could leave behind under a server-chosen id. Here acsjt-1 is the preset row and
        // acsjt-2 the editable one, both at VER 0.
        jdbc.update("INSERT INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, is_system_preset, VER)"
                + " VALUES ('acsjt-1', 'ACSJT1', '科目体系任务一', 2066, '4-2-2', 1, 0, 1, 0),"
                + " ('acsjt-2', 'ACSJT2', '科目体系任务二', 2066, '4-2-2', 1, 0, 0, 0)");

        JsonNode list = call(postJson(P + "/list", "{\"fiscal\":2066}"));
        // Order matters: acsjt-1 must come before acsjt-2, and no other system may exist for 2066.
        assertThat(list.path("data").findValuesAsText("madId")).containsExactly("acsjt-1", "acsjt-2");

        // The name given here already belongs to acsjt-1, so the update must fail.
        JsonNode sameName = call(postJson(P + "/update", "{\"madId\":\"acsjt-2\",\"madCode\":\"ACSJT2\",\"madName\":\"科目体系任务一\","
                + "\"codeRule\":\"4-2-2\",\"fiscal\":2066}"));
        assertThat(sameName.path("success").asBoolean()).isFalse();
        assertThat(sameName.path("msg").asText()).contains("已经存在");

        JsonNode updated = call(postJson(P + "/update", "{\"madId\":\"acsjt-2\",\"madCode\":\"ACSJT2\",\"madName\":\"科目体系任务二改\","
                + "\"codeRule\":\"4-2-2-2\",\"fiscal\":2066}"));
        assertThat(updated.path("success").asBoolean()).as(updated.toString()).isTrue();
        assertThat(updated.path("data").findValuesAsText("name")).contains("科目体系任务二改");
        JsonNode after = call(postJson(P + "/list", "{\"fiscal\":2066}"));
        assertThat(after.path("data").findValuesAsText("codeRule")).containsExactly("4-2-2", "4-2-2-2");

        JsonNode preset = call(postJson(P + "/remove", "{\"madId\":\"acsjt-1\",\"madCode\":\"ACSJT1\",\"fiscal\":2066,\"isSystemPreset\":1}"));
        assertThat(preset.path("success").asBoolean()).isFalse();
        assertThat(preset.path("msg").asText()).contains("系统预置");

        // This name is what acsjt-2 was renamed to above, so the copy is refused.
        JsonNode copiedName = call(postJson(P + "/newAcs", "{\"madId\":\"acsjt-2\",\"madCode\":\"ACSJT4\",\"madName\":\"科目体系任务二改\",\"fiscal\":2066,\"acsCode\":\"ACSJT2\"}"));
        assertThat(copiedName.path("success").asBoolean()).as(copiedName.toString()).isFalse();
        assertThat(copiedName.path("msg").asText()).contains("已经存在");

        JsonNode copied = call(postJson(P + "/newAcs", "{\"madId\":\"acsjt-2\",\"madCode\":\"ACSJT3\",\"madName\":\"科目体系任务复制\",\"fiscal\":2066,\"acsCode\":\"ACSJT2\"}"));
        assertThat(copied.path("data").findValuesAsText("code")).as(copied.toString()).contains("ACSJT3");
        // The copy's MAD_ID is assigned by the server, so it is read back by code and fiscal.
        String copyId = jdbc.queryForObject("SELECT MAD_ID FROM MAD_ACS WHERE MAD_CODE = 'ACSJT3' AND FISCAL = 2066", String.class);
        JsonNode removed = call(postJson(P + "/remove", "{\"madId\":\"" + copyId + "\",\"madCode\":\"ACSJT3\",\"fiscal\":2066,\"isSystemPreset\":0}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(removed.path("data").findValuesAsText("code")).containsExactly("ACSJT1", "ACSJT2");
        jdbc.update("DELETE FROM MAD_ACS WHERE MAD_ID IN ('acsjt-1', 'acsjt-2')");
    }
}
