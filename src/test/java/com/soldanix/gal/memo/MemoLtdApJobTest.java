package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 长期应付款备查簿: 登记两笔 (一笔带付款计划)、分页列表、修改 (版本校验, 计划重写)、过期版本被拒、删除
 */
class MemoLtdApJobTest extends ProgramTestBase {

    private static final String BASE = "/gal/memoltdap/";
    private static final String HEAD = "\"fiscal\":2071,\"agyCode\":\"MAJTAGY\",\"acbCode\":\"MAJTB\",\"ltdApAmt\":1000,\"annIntAmt\":5,";

    private JsonNode page() throws Exception {
        JsonNode res = call(postJson(BASE + "pageList", "{\"agyCode\":\"MAJTAGY\",\"fiscal\":2071,\"pageIndex\":1,\"pageSize\":50}"));
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        return res.path("data");
    }

    @Test
    void payablesAreSavedListedModifiedAndRemoved() throws Exception {
        for (JsonNode r : page().path("result")) {
            call(postJson(BASE + "remove", "[{\"memoId\":\"" + r.path("memoId").asText() + "\"}]"));
        }
        assertThat(page().path("total").asInt()).isZero();

        JsonNode saved = call(postJson(BASE + "save", "{\"memoId\":\"MAJT-1\"," + HEAD + "\"creditorName\":\"供应商一\","
                + "\"bussDate\":\"2071-03-01\"}"));
        assertThat(saved.path("data").asText()).as(saved.toString()).isEqualTo("MAJT-1");
        JsonNode withPlan = call(postJson(BASE + "save", "{\"memoId\":\"MAJT-2\"," + HEAD + "\"creditorName\":\"供应商二\","
                + "\"bussDate\":\"2071-04-01\",\"galMemoLtdApPlan\":[{\"schIndex\":1,\"schPayDate\":\"2071-06-01\","
                + "\"schPrincipalAmt\":400},{\"schIndex\":2,\"schPayDate\":\"2071-12-01\",\"schPrincipalAmt\":600}]}"));
        assertThat(withPlan.path("success").asBoolean()).isTrue();
        JsonNode rows = page();
        assertThat(rows.path("total").asInt()).isEqualTo(2);
        assertThat(rows.path("result").findValuesAsText("creditorName")).containsExactlyInAnyOrder("供应商一", "供应商二");

        String modify = "{\"memoId\":\"MAJT-2\",\"ver\":0," + HEAD + "\"creditorName\":\"供应商二改\","
                + "\"galMemoLtdApPlan\":[{\"schIndex\":1,\"schPayDate\":\"2071-09-01\",\"schPrincipalAmt\":1000}]}";
        assertThat(call(postJson(BASE + "modify", modify)).path("success").asBoolean()).isTrue();
        assertThat(call(postJson(BASE + "modify", modify)).path("success").asBoolean()).isFalse();
        JsonNode info = call(postJson(BASE + "getApInfo", "{\"memoId\":\"MAJT-2\"}")).path("data");
        assertThat(info.path("creditorName").asText()).isEqualTo("供应商二改");
        assertThat(info.path("galMemoLtdApPlan").findValuesAsText("schPayDate")).containsExactly("2071-09-01");

        JsonNode removed = call(postJson(BASE + "remove", "[{\"memoId\":\"MAJT-1\"},{\"memoId\":\"MAJT-2\"}]"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(page().path("total").asInt()).isZero();
    }
}
