/*
 * Drives the report log endpoints over HTTP. Two logs for one unit are added, found by unit code,
 * and then cleared through a GET to the delete endpoint. The two createdTime values lie far in the
 * future and far in the past, so the clearing step always keeps one log.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 报表日志: 记录、按单位查询、清除10天前的日志
 */
class FrLogJobTest extends ProgramTestBase {

    @Test
    void logsAreAddedFoundAndOldOnesCleared() throws Exception {
        call(postJson("/fr/log/add", "{\"id\":\"log-new\",\"agyCode\":\"LOGAGY\",\"taskId\":\"t1\",\"fiscal\":2026,"
                + "\"methodName\":\"initReport\",\"createdTime\":\"2999-01-01 10:00:00\",\"runTime\":\"12\",\"ver\":\"0\"}"));
        call(postJson("/fr/log/add", "{\"id\":\"log-old\",\"agyCode\":\"LOGAGY\",\"taskId\":\"t0\",\"fiscal\":2026,"
                + "\"methodName\":\"initReport\",\"createdTime\":\"2000-01-01 10:00:00\",\"runTime\":\"5\",\"ver\":\"0\"}"));

        JsonNode found = call(postJson("/fr/log/find", "{\"agyCode\":\"LOGAGY\"}"));
        // Both logs must come back in exactly this order: log-new before log-old.
        assertThat(found.path("data").findValuesAsText("id")).containsExactly("log-new", "log-old");

        // Only log-old is old enough to be cleared, so only log-new remains.
        call(request("/fr/log/delete").GET());
        JsonNode left = call(postJson("/fr/log/find", "{\"agyCode\":\"LOGAGY\"}"));
        assertThat(left.path("data").findValuesAsText("id")).containsExactly("log-new");
    }
}
