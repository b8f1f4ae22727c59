/*
 * Drives the budget detail endpoints in fiscal 2062 under agency "*": save a parent and a child,
 * check that an orphan is refused, then list, modify, disable, enable, issue to agency BDJT01 and
 * remove. Rows are read back by scanning the /list response with row(), so each assertion sees
 * server state after the call before it. The fixed ids such as bdjt-1 are removed at the start and
 * at the end of each test, so an interrupted run does not break the next one.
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
 * 预算明细: 新增上下两级、没有上级的下级被拒、列表、修改、停用/启用、删除
 */
class BudgetdetailJobTest extends ProgramTestBase {

    private static final String P = "/mad/budgetdetail";

    @Autowired
    private DataSource dataSource;
    /**
     * List filter shared by every row() lookup. Its fiscal and agyCode must match the values
     * save() sends, or saved rows would never be found.
     */
    private static final String LIST = "{\"fiscal\":2062,\"agyCode\":\"*\"}";

    /**
     * Posts LIST and returns the first row whose madId matches, or null. Callers rely on null to
     * prove that a refused or removed row is absent.
     */
    private JsonNode row(String madId) throws Exception {
        for (JsonNode r : call(postJson(P + "/list", LIST)).path("data")) {
            if (madId.equals(r.path("madId").asText())) {
                return r;
            }
        }
        return null;
    }

    /**
     * Saves one detail as a one-element JSON array. The id, code and name are spliced into the
     * JSON as they are, so they must not contain quotes.
     */
    private JsonNode save(String id, String code, String name) throws Exception {
        return call(postJson(P + "/save", "[{\"madId\":\"" + id + "\",\"madCode\":\"" + code + "\",\"madName\":\"" + name
                + "\",\"fiscal\":2062,\"agyCode\":\"*\"}]"));
    }

    @Test
    void budgetDetailsAreSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // Clears leftovers from an interrupted run. The result is ignored because the ids may not
        // exist.
        call(postJson(P + "/sys/removeByIds", "{\"madIds\":[\"bdjt-1\",\"bdjt-2\"]}"));

        assertThat(save("bdjt-1", "62", "预算明细任务").path("success").asBoolean()).isTrue();
        // Code 6201 begins with 62, and the list below must show this row at level 2 with parentId
        // bdjt-1.
        JsonNode sub = save("bdjt-2", "6201", "预算明细任务下级");
        assertThat(sub.path("success").asBoolean()).as(sub.toString()).isTrue();
        // No saved row has code 63, which would sit above 6399, so this save must fail and bdjt-9
        // must not be listed.
        JsonNode orphan = save("bdjt-9", "6399", "没有上级");
        assertThat(orphan.path("success").asBoolean()).isFalse();
        assertThat(row("bdjt-9")).isNull();

        JsonNode child = row("bdjt-2");
        assertThat(child.path("levelNo").asInt()).isEqualTo(2);
        assertThat(child.path("parentId").asText()).isEqualTo("bdjt-1");

        // The freshly saved child is expected to be at version 0.
        JsonNode modified = call(postJson(P + "/modify", "{\"madId\":\"bdjt-2\",\"madCode\":\"6201\",\"madName\":\"预算明细任务下级改\","
                + "\"fiscal\":2062,\"agyCode\":\"*\",\"ver\":0,\"isEnabled\":1}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(row("bdjt-2").path("madName").asText()).isEqualTo("预算明细任务下级改");

        assertThat(call(postJson(P + "/disEnableByIds", "{\"madIds\":[\"bdjt-2\"]}")).path("success").asBoolean()).isTrue();
        assertThat(row("bdjt-2").path("isEnabled").asInt()).isZero();
        assertThat(call(postJson(P + "/enableByIds", "{\"madIds\":[\"bdjt-2\"]}")).path("success").asBoolean()).isTrue();
        assertThat(row("bdjt-2").path("isEnabled").asInt()).isEqualTo(1);

        // 下发到单位 (单位的行只由下发生成, 在库里清掉); 不选单位被拒
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // containsExactlyInAnyOrder below would fail on rows that an earlier run left for BDJT01.
        jdbc.update("DELETE FROM MAD_BUDGETDETAIL WHERE FISCAL = 2062 AND AGY_CODE = 'BDJT01'");
        JsonNode issued = call(postJson(P + "/issue", "{\"fiscal\":2062,\"ids\":[\"bdjt-1\",\"bdjt-2\"],\"toAgyCodes\":[\"BDJT01\"]}"));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        // Issuing both ids copies exactly codes 62 and 6201 into agency BDJT01.
        assertThat(jdbc.queryForList("SELECT MAD_CODE FROM MAD_BUDGETDETAIL WHERE FISCAL = 2062 AND AGY_CODE = 'BDJT01'", String.class))
                .containsExactlyInAnyOrder("62", "6201");
        // The refusal is checked by its message text, not only by the success flag.
        assertThat(call(postJson(P + "/issue", "{\"fiscal\":2062,\"ids\":[\"bdjt-1\"],\"toAgyCodes\":[]}")).path("msg").asText()).isEqualTo("下发单位为空");
        // Removes the issued copies so that the next run starts with an empty BDJT01.
        jdbc.update("DELETE FROM MAD_BUDGETDETAIL WHERE FISCAL = 2062 AND AGY_CODE = 'BDJT01'");

        JsonNode removed = call(postJson(P + "/sys/removeByIds", "{\"madIds\":[\"bdjt-1\",\"bdjt-2\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("bdjt-1")).isNull();
    }

    @Test
    void everyDetailOfOneSaveIsInserted() throws Exception {
        call(postJson(P + "/sys/removeByIds", "{\"madIds\":[\"bdjt-3\",\"bdjt-4\"]}"));
        // One save call carrying two array elements must insert both of them, not just the first.
        JsonNode saved = call(postJson(P + "/save", "[{\"madId\":\"bdjt-3\",\"madCode\":\"68\",\"madName\":\"一次保存甲\",\"fiscal\":2062,\"agyCode\":\"*\"},"
                + "{\"madId\":\"bdjt-4\",\"madCode\":\"69\",\"madName\":\"一次保存乙\",\"fiscal\":2062,\"agyCode\":\"*\"}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        assertThat(row("bdjt-3")).isNotNull();
        assertThat(row("bdjt-4")).isNotNull();
        call(postJson(P + "/sys/removeByIds", "{\"madIds\":[\"bdjt-3\",\"bdjt-4\"]}"));
    }
}
