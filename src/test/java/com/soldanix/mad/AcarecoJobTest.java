/*
 * Drives the reconciling-item endpoints under /mad/acareco against a live database. Rows are
 * seeded or cleared with JdbcTemplate, requests go through the base class's call and postJson
 * helpers, and results are checked both in the JSON envelope (success, msg, data) and directly in
 * the MAD_ACARECO tables. Each test seeds its own system-level parents under unit "*", using the
 * id prefix arjt-, arjt2- or arjt3-, and deletes leftovers first so that an interrupted run does
 * not break the next one. In the first test the steps build on each other in order: later checks
 * read items that earlier steps saved, modified or deleted.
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
 * 差异调节项: 在预置的一、二级下新增两项(带科目)、科目重复被拒、列表、修改(科目整体替换)、停用/启用、
 * 下发到单位账套 (下发后各级重新挂到单位的上级)
 */
class AcarecoJobTest extends ProgramTestBase {

    /**
     * Base path for every reconciling-item request in this class.
     */
    private static final String P = "/mad/acareco";
    /**
     * JSON fragment spliced into request bodies: fiscal year 2068, system unit "*" (the unit the
     * seeded parents use) and account-system code ARJTS.
     */
    private static final String SCOPE = "\"fiscal\":2068,\"agyCode\":\"*\",\"acsCode\":\"ARJTS\"";

    @Autowired
    private DataSource dataSource;

    /**
     * Finds one item by id on the first page of pageList (page size 50) instead of querying the
     * database, so the row reflects what the API returns, including its nested acoList. Returns
     * null when the id is absent, and the tests use that null to show a row was refused or
     * deleted.
     */
    private JsonNode row(String madId) throws Exception {
        JsonNode page = call(postJson(P + "/pageList", "{" + SCOPE + ",\"pageIndex\":1,\"pageSize\":50}"));
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        for (JsonNode r : page.path("data").path("result")) {
            if (madId.equals(r.path("madId").asText())) {
                return r;
            }
        }
        return null;
    }

    /**
     * Posts a new item in the shared scope. acos is raw JSON object text placed inside the acoList
     * array, so a caller can pass one object, several, or the same subject twice.
     */
    private JsonNode save(String id, String code, String acos) throws Exception {
        return call(postJson(P + "/saveByADD", "{\"madId\":\"" + id + "\",\"madCode\":\"" + code + "\",\"madName\":\"调节项任务" + code
                + "\"," + SCOPE + ",\"acoList\":[" + acos + "]}"));
    }

    @Test
    void reconcilingItemsAreSavedListedModifiedDisabledAndEnabled() throws Exception {
        // Built from the injected DataSource so the test can seed rows and read issued rows with
        // plain SQL.
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // 一、二级不允许新增, 由预置数据提供; 上次留下的数据先删掉
        jdbc.update("DELETE FROM MAD_ACARECO_ACO WHERE ACARECO_ID LIKE 'arjt-%'");
        // Also matches unit ARJTAGY, so rows issued to that unit in an earlier run are removed;
        // otherwise the final check, which expects exactly three codes, would see extra rows.
        jdbc.update("DELETE FROM MAD_ACARECO WHERE MAD_ID LIKE 'arjt-%' OR AGY_CODE = 'ARJTAGY'");
        // Subject rows of items issued to the unit are keyed by unit code rather than the arjt- id
        // prefix, so they need their own delete.
        jdbc.update("DELETE FROM MAD_ACARECO_ACO WHERE AGY_CODE = 'ARJTAGY'");
        // Seeds code 8 at level 1 (not a leaf) and 801 under it at level 2 (leaf), so a later
        // check can show that saving a child turns 801 into a non-leaf.
        jdbc.update("INSERT INTO MAD_ACARECO (MAD_ID, MAD_CODE, MAD_NAME, PARENT_CODE, FISCAL, AGY_CODE, ACS_CODE, LEVEL_NO, IS_LEAF, IS_ENABLED,"
                + " ACARECO_DIR) VALUES ('arjt-p1', '8', '调节项任务一级', NULL, 2068, '*', 'ARJTS', 1, 0, 1, 1),"
                + " ('arjt-p2', '801', '调节项任务二级', '8', 2068, '*', 'ARJTS', 2, 1, 1, 1)");

        // Codes 80101 and 80102 extend 801 by two digits, so the service places them at level 3
        // under arjt-p2.
        assertThat(save("arjt-1", "80101", "{\"acoCode\":\"1001\",\"drCr\":1}").path("success").asBoolean()).isTrue();
        assertThat(save("arjt-2", "80102", "{\"acoCode\":\"1002\",\"drCr\":1}").path("success").asBoolean()).isTrue();
        // The same subject code 1003 appears twice in one acoList. The save must be refused with a
        // message containing 重复, and nothing may be stored for arjt-9.
        JsonNode dup = save("arjt-9", "80109", "{\"acoCode\":\"1003\"},{\"acoCode\":\"1003\"}");
        assertThat(dup.path("success").asBoolean()).isFalse();
        assertThat(dup.path("msg").asText()).contains("重复");
        assertThat(row("arjt-9")).isNull();

        JsonNode item = row("arjt-2");
        // levelNo 3 and parentId arjt-p2 are derived by the server from the code prefix 801; the
        // save request sent neither of them.
        assertThat(item.path("levelNo").asInt()).isEqualTo(3);
        assertThat(item.path("parentId").asText()).isEqualTo("arjt-p2");
        assertThat(item.path("acoList").findValuesAsText("acoCode")).containsExactly("1002");
        // Adding children turns the seeded leaf parent into a non-leaf (isLeaf 0).
        assertThat(row("arjt-p2").path("isLeaf").asInt()).isZero();

        // Sends ver 0, the version of the freshly saved row. The acoList here replaces the old
        // list as a whole, so after the modify only 2001 remains and 1002 is gone.
        JsonNode modified = call(postJson(P + "/modify", "{\"madId\":\"arjt-2\",\"madCode\":\"80102\",\"madName\":\"调节项任务改\"," + SCOPE
                + ",\"ver\":0,\"isEnabled\":1,\"acoList\":[{\"acoCode\":\"2001\",\"drCr\":2}]}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("arjt-2");
        assertThat(changed.path("madName").asText()).isEqualTo("调节项任务改");
        assertThat(changed.path("acoList").findValuesAsText("acoCode")).containsExactly("2001");

        // Disable and then enable, each read back through the list, so the isEnabled value checked
        // is the stored one.
        assertThat(call(postJson(P + "/disEnableByIds", "{\"madIds\":[\"arjt-2\"]}")).path("success").asBoolean()).isTrue();
        assertThat(row("arjt-2").path("isEnabled").asInt()).isZero();
        assertThat(call(postJson(P + "/enableByIds", "{\"madIds\":[\"arjt-2\"]}")).path("success").asBoolean()).isTrue();
        assertThat(row("arjt-2").path("isEnabled").asInt()).isEqualTo(1);

        // nodeTree takes query parameters instead of a JSON body, and its nodes expose the code
        // under the key "code".
        JsonNode tree = call(request(P + "/nodeTree?fiscal=2068&agyCode=*&acsCode=ARJTS"));
        assertThat(tree.path("data").findValuesAsText("code")).as(tree.toString()).contains("8", "801", "80102");
        // Deleting arjt-1 leaves arjt-2 and both parents in place for the issue step.
        JsonNode deleted = call(postJson(P + "/delete", "{\"madIds\":[\"arjt-1\"]}"));
        assertThat(deleted.path("success").asBoolean()).as(deleted.toString()).isTrue();
        assertThat(row("arjt-1")).isNull();

        // Issues both seeded parents and arjt-2 to unit ARJTAGY, book ARJTB, with forceIssued set.
        JsonNode issued = call(postJson(P + "/issue", "{\"fiscal\":2068,\"acsCode\":\"ARJTS\",\"atomCode\":\"ACARECO\","
                + "\"ids\":[\"arjt-p1\",\"arjt-p2\",\"arjt-2\"],\"toAgyCodes\":[{\"agyCode\":\"ARJTAGY\",\"acbCode\":\"ARJTB\"}],"
                + "\"forceIssued\":true}"));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        // 层级在下发后异步重算
        Thread.sleep(2000);
        // Both maps are keyed by code: idOf holds the id of each of the unit's rows and parentOf
        // holds its PARENT_ID. Comparing them shows that each parent link points at the unit's own
        // copy of the parent, not at the system row.
        java.util.Map<String, String> parentOf = new java.util.HashMap<>();
        java.util.Map<String, String> idOf = new java.util.HashMap<>();
        jdbc.query("SELECT MAD_ID, MAD_CODE, PARENT_ID FROM MAD_ACARECO WHERE AGY_CODE = 'ARJTAGY' AND ACB_CODE = 'ARJTB'", rs -> {
            idOf.put(rs.getString("MAD_CODE"), rs.getString("MAD_ID"));
            parentOf.put(rs.getString("MAD_CODE"), rs.getString("PARENT_ID"));
        });
        // Exactly three codes are expected; 80101 was deleted before the issue.
        assertThat(idOf.keySet()).containsExactlyInAnyOrder("8", "801", "80102");
        assertThat(parentOf.get("80102")).isEqualTo(idOf.get("801"));
        assertThat(parentOf.get("801")).isEqualTo(idOf.get("8"));
    }

    @Test
    void reconcilingItemsIssuedToTwoUnitsBothComeFromTheSystemRows() throws Exception {
        // Uses fiscal 2069 and two target units, separate from the data of the first test.
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("DELETE FROM MAD_ACARECO WHERE MAD_ID LIKE 'arjt2-%' OR AGY_CODE IN ('ARJTAG1', 'ARJTAG2')");
        // System parent 7 with child 701 under it.
        jdbc.update("INSERT INTO MAD_ACARECO (MAD_ID, MAD_CODE, MAD_NAME, PARENT_CODE, FISCAL, AGY_CODE, ACS_CODE, LEVEL_NO, IS_LEAF, IS_ENABLED,"
                + " ACARECO_DIR) VALUES ('arjt2-p1', '7', '调节项下发一级', NULL, 2069, '*', 'ARJTS', 1, 0, 1, 1),"
                + " ('arjt2-p2', '701', '调节项下发二级', '7', 2069, '*', 'ARJTS', 2, 1, 1, 1)");

        // Only the level-2 item is listed for issue, yet each unit must end up with both rows.
        JsonNode issued = call(postJson(P + "/issue", "{\"fiscal\":2069,\"acsCode\":\"ARJTS\",\"atomCode\":\"ACARECO\","
                + "\"ids\":[\"arjt2-p2\"],\"toAgyCodes\":[{\"agyCode\":\"ARJTAG1\",\"acbCode\":\"ARJTB\"},"
                + "{\"agyCode\":\"ARJTAG2\",\"acbCode\":\"ARJTB\"}],\"forceIssued\":true}"));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        // For each unit, SRC_MAD_ID must name the system row each copy came from, ordered by code
        // so 7 precedes 701. This shows the parent was issued along with the listed child.
        for (String agy : new String[] {"ARJTAG1", "ARJTAG2"}) {
            assertThat(jdbc.queryForList("SELECT SRC_MAD_ID FROM MAD_ACARECO WHERE AGY_CODE = ? ORDER BY MAD_CODE", String.class, agy))
                    .as(agy).containsExactly("arjt2-p1", "arjt2-p2");
        }
    }

    @Test
    void deletingAnItemLeavesTheSameCodesOfAnotherTenant() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("DELETE FROM MAD_ACARECO WHERE MAD_ID LIKE 'arjt3-%'");
        // Two tenants (TENANT_ID 1 and 2) share fiscal year, unit, book and division code 87, and
        // both use the codes 6 and 601.
        jdbc.update("INSERT INTO MAD_ACARECO (MAD_ID, MAD_CODE, MAD_NAME, PARENT_CODE, FISCAL, AGY_CODE, ACB_CODE, MOF_DIV_CODE, TENANT_ID, LEVEL_NO,"
                + " IS_LEAF, IS_ENABLED) VALUES ('arjt3-a1', '6', '调节项甲', NULL, 2069, 'ARJTAGD', 'ARJTB', '87', '1', 1, 0, 1),"
                + " ('arjt3-a2', '601', '调节项甲下级', '6', 2069, 'ARJTAGD', 'ARJTB', '87', '1', 2, 1, 1),"
                + " ('arjt3-b1', '6', '调节项乙', NULL, 2069, 'ARJTAGD', 'ARJTB', '87', '2', 1, 0, 1),"
                + " ('arjt3-b2', '601', '调节项乙下级', '6', 2069, 'ARJTAGD', 'ARJTB', '87', '2', 2, 1, 1)");

        // Deleting tenant 1's top item also removes its child 601, while tenant 2's rows with the
        // same codes must remain.
        JsonNode deleted = call(postJson(P + "/delete", "{\"madIds\":[\"arjt3-a1\"]}"));
        assertThat(deleted.path("success").asBoolean()).as(deleted.toString()).isTrue();
        assertThat(jdbc.queryForList("SELECT MAD_ID FROM MAD_ACARECO WHERE MAD_ID LIKE 'arjt3-%' ORDER BY MAD_ID", String.class))
                .containsExactly("arjt3-b1", "arjt3-b2");
        // Removes tenant 2's rows so a rerun starts from the same state.
        jdbc.update("DELETE FROM MAD_ACARECO WHERE MAD_ID LIKE 'arjt3-%'");
    }
}
