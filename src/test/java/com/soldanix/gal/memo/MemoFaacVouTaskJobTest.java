/*
 * Calls the task lookup over GET: an id that matches no task must fail with the not-found message,
 * and a request with no id must get the empty-id message.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 资产生成凭证任务: 按任务id查询, 未知任务与空任务id被拒
 */
class MemoFaacVouTaskJobTest extends ProgramTestBase {

    private static final String BASE = "/gal/memo/faac/vou/task/getById";

    @Test
    void taskIsLookedUpById() throws Exception {
        JsonNode unknown = call(request(BASE + "?taskId=MFVTJT-NONE").GET());
        assertThat(unknown.path("success").asBoolean()).as(unknown.toString()).isFalse();
        assertThat(unknown.path("msg").asText()).isEqualTo("该任务不存在");

        // The query string is left out entirely, so taskId is absent rather than blank.
        JsonNode empty = call(request(BASE).GET());
        assertThat(empty.path("msg").asText()).as(empty.toString()).isEqualTo("任务id不能为空");
    }
}
