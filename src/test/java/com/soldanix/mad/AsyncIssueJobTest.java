/*
 * Asks the async issue endpoint for task progress for two atom codes in fiscal 2096, where no
 * issue task was started, and expects success with null data each time.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 下发任务进度 (/mad/issue/async): 没有进行中的下发任务时不返回任务
 */
class AsyncIssueJobTest extends ProgramTestBase {

    @Test
    void noTaskIsReportedWhenNoneRuns() throws Exception {
        for (String atom : new String[] {"AIJTA", "AIJTB"}) {
            JsonNode task = call(postJson("/mad/issue/async/getTaskExecution",
                    "{\"atomCode\":\"" + atom + "\",\"fiscal\":2096,\"ids\":[\"aijt-1\"],\"toAgyCodes\":[{\"agyCode\":\"AIJT01\"}]}"));
            assertThat(task.path("success").asBoolean()).as(task.toString()).isTrue();
            assertThat(task.path("data").isNull()).isTrue();
        }
    }
}
