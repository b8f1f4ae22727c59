/*
 * Walks subjects of agency SUBJTAGY in year 2064 through save, list, modify, disable/enable and
 * removal over HTTP. Top subject 64 carries one person and one budget detail. Subject 6401 is
 * saved on its own and must list subjjt-1 as its parent, while a one-digit code is refused. The
 * modify replaces the person list and, by leaving the budget list out, empties it. Removal runs
 * lower level first, and enabling a removed id afterwards yields the not-found message.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 课题(费用科目): 新增(带人员与预算明细)与下级、编码规则校验、列表、修改(人员整体替换)、停用/启用、删除
 */
class SubjectJobTest extends ProgramTestBase {

    private static final String P = "/mad/subject";
    private static final String LIST = "{\"fiscal\":2064,\"agyCode\":\"SUBJTAGY\"}";

    /**
     * Finds a subject in the unpaged list by madId with a linear scan; returns null when no row
     * matches.
     */
    private JsonNode row(String madId) throws Exception {
        for (JsonNode r : call(postJson(P + "/list", LIST)).path("data")) {
            if (madId.equals(r.path("madId").asText())) {
                return r;
            }
        }
        return null;
    }

    @Test
    void subjectsAreSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉 (单位级删除连同人员与预算明细)
        call(postJson(P + "/agy/removeByIds", "{\"madIds\":[\"subjjt-2\"]}"));
        // The lower-level subject goes first, the same order used for removal at the end of the
        // test.
        call(postJson(P + "/agy/removeByIds", "{\"madIds\":[\"subjjt-1\"]}"));
        // 人员、预算明细行每次用新的主键
        String run = Long.toString(System.nanoTime());

        // Top subject, code 64, with one person row and one budget row whose subjectCode also
        // reads 64. The e and b prefixes keep their keys apart within one run.
        JsonNode saved = call(postJson(P + "/save", "[{\"madId\":\"subjjt-1\",\"madCode\":\"64\",\"madName\":\"课题任务\",\"fiscal\":2064,"
                + "\"agyCode\":\"SUBJTAGY\",\"empList\":[{\"madId\":\"e" + run + "\",\"agyCode\":\"SUBJTAGY\",\"fiscal\":\"2064\","
                + "\"subjectCode\":\"64\",\"empCode\":\"E01\",\"empName\":\"课题人员一\"}],\"budgetList\":[{\"madId\":\"b" + run
                + "\",\"agyCode\":\"SUBJTAGY\",\"fiscal\":\"2064\",\"subjectCode\":\"64\",\"budgetdetailCode\":\"62\",\"budgetdetailAmt\":100}]}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // Saved with code 6401 and no parentId; the list later reports subjjt-1 as its parent, so
        // the parent is found from the code.
        JsonNode sub = call(postJson(P + "/save", "[{\"madId\":\"subjjt-2\",\"madCode\":\"6401\",\"madName\":\"课题任务下级\","
                + "\"fiscal\":2064,\"agyCode\":\"SUBJTAGY\"}]"));
        assertThat(sub.path("success").asBoolean()).as(sub.toString()).isTrue();
        // A one-character code must fail the code rules and not be stored.
        JsonNode bad = call(postJson(P + "/save", "[{\"madId\":\"subjjt-9\",\"madCode\":\"6\",\"madName\":\"坏编码\",\"fiscal\":2064,"
                + "\"agyCode\":\"SUBJTAGY\"}]"));
        assertThat(bad.path("success").asBoolean()).isFalse();

        JsonNode top = row("subjjt-1");
        assertThat(top.path("empList").findValuesAsText("empName")).containsExactly("课题人员一");
        assertThat(top.path("budgetList").findValuesAsText("budgetdetailCode")).containsExactly("62");
        assertThat(row("subjjt-2").path("parentId").asText()).isEqualTo("subjjt-1");

        // Unlike save, modify takes a single object rather than an array. ver is copied from the
        // row just read, and budgetList is left out on purpose.
        JsonNode modified = call(postJson(P + "/modify", "{\"madId\":\"subjjt-1\",\"madCode\":\"64\",\"madName\":\"课题任务改\","
                + "\"fiscal\":2064,\"agyCode\":\"SUBJTAGY\",\"ver\":" + top.path("ver").asInt() + ",\"isEnabled\":1,\"empList\":[{\"madId\":\"f" + run
                + "\",\"agyCode\":\"SUBJTAGY\",\"fiscal\":\"2064\",\"subjectCode\":\"64\",\"empCode\":\"E02\",\"empName\":\"课题人员二\"}]}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("subjjt-1");
        assertThat(changed.path("madName").asText()).isEqualTo("课题任务改");
        assertThat(changed.path("empList").findValuesAsText("empName")).containsExactly("课题人员二");
        // With budgetList absent from the modify, the stored budget rows are gone, so modify
        // replaces the detail lists as a whole.
        assertThat(changed.path("budgetList")).isEmpty();

        // Only the lower-level subject is disabled and enabled again.
        assertThat(call(postJson(P + "/disEnableByIds", "{\"madIds\":[\"subjjt-2\"]}")).path("success").asBoolean()).isTrue();
        assertThat(row("subjjt-2").path("isEnabled").asInt()).isZero();
        assertThat(call(postJson(P + "/enableByIds", "{\"madIds\":[\"subjjt-2\"]}")).path("success").asBoolean()).isTrue();

        JsonNode removedSub = call(postJson(P + "/agy/removeByIds", "{\"madIds\":[\"subjjt-2\"]}"));
        assertThat(removedSub.path("success").asBoolean()).as(removedSub.toString()).isTrue();
        JsonNode removed = call(postJson(P + "/agy/removeByIds", "{\"madIds\":[\"subjjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("subjjt-1")).isNull();
        // 已删除的数据再启用: 给出失败提示
        JsonNode gone = call(postJson(P + "/enableByIds", "{\"madIds\":[\"subjjt-1\"]}"));
        assertThat(gone.path("msg").asText()).as(gone.toString()).isEqualTo("所选数据不存在！");
    }
}
