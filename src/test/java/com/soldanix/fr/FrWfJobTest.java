package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 上报工作流: 启动并提交(待办), 退回, 再提交, 审核通过(终审), 终止(删除上报记录)
 */
class FrWfJobTest extends ProgramTestBase {

    /**
     * System.nanoTime makes each run's group, and so its business id, distinct from earlier runs.
     */
    private final String group = "WFJOB-" + System.nanoTime();
    /**
     * Shared query fields without braces; callers wrap them as one object or as a one-element
     * array.
     */
    private final String qo = "\"groupId\":\"" + group + "\",\"agyAndDepCode\":\"WFJOB-SUB\",\"agyCode\":\"WFJOB-RCV\","
            + "\"fiscal\":2991,\"dataVer\":\"1\",\"perd\":12,\"perdType\":1,\"transType\":\"1\","
            + "\"submiter\":\"wfjob\",\"creator\":\"wfjob\",\"wftemplateId\":\"tpl\"";
    private final String bussinessId = group + "WFJOB-SUB" + "2991" + "1";

    private String taskId() throws Exception {
        return call(request("/fr/wf/taskid?bussinessId=" + bussinessId).GET()).path("data").path("taskId").asText();
    }

    private JsonNode todo() throws Exception {
        return call(postJson("/fr/wf/todo", "{" + qo + "}")).path("data");
    }

    private JsonNode done() throws Exception {
        return call(postJson("/fr/wf/done", "{" + qo + "}")).path("data");
    }

    @Test
    void reportGoesThroughWorkflow() throws Exception {
        JsonNode started = call(postJson("/fr/wf/startAndSubmit", "{" + qo + "}"));
        assertThat(started.path("data").asText()).isEqualTo("提交成功");
        assertThat(todo().findValuesAsText("auditState")).containsExactly("1");
        assertThat(todo().findValuesAsText("bussinesId")).containsExactly(bussinessId);

        // rollBack and pass take a JSON array of items, while startAndSubmit and terminate take a
        // single object.
        call(postJson("/fr/wf/rollBack", "[{" + qo + ",\"taskId\":\"" + taskId() + "\"}]"));
        assertThat(todo().findValuesAsText("auditState")).containsExactly("0");

        // Resubmitting passes the task id left by the rollback, and the item returns to "1".
        call(postJson("/fr/wf/startAndSubmit", "{" + qo + ",\"taskId\":\"" + taskId() + "\"}"));
        assertThat(todo().findValuesAsText("auditState")).containsExactly("1");

        JsonNode passed = call(postJson("/fr/wf/pass", "[{" + qo + ",\"taskId\":\"" + taskId() + "\"}]"));
        assertThat(passed.path("data").asText()).isEqualTo("审核成功");
        assertThat(todo().size()).isZero();
        assertThat(done().findValuesAsText("auditState")).containsExactly("2");

        JsonNode terminated = call(postJson("/fr/wf/terminate", "{" + qo + "}"));
        assertThat(terminated.path("success").asBoolean()).isTrue();
        // Terminate removes the report record, so neither list still holds it.
        assertThat(done().size()).isZero();
        assertThat(todo().size()).isZero();
    }
}
