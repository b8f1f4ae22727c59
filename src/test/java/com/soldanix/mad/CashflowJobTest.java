package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 现金流量项目 (系统级): 新增一级及其下级(带对应科目)、分页列表、修改(替换科目)、停用/启用、删除上级连同下级
 */
class CashflowJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/cashflow";
    private static final String LIST = "{\"agyCode\":\"*\",\"acsCode\":\"CFJTACS\",\"fiscal\":2094,\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        return pageRow(PATH, LIST, madId);
    }

    @Test
    void cashflowIsSavedListedModifiedDisabledEnabledAndDeleted() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson(PATH + "/delete", "{\"madIds\":[\"cfjt-1\",\"cfjt-2\"]}"));

        JsonNode saved = call(postJson(PATH + "/saveByADD", "{\"madId\":\"cfjt-1\",\"madCode\":\"91\",\"madName\":\"现金流量任务测试\","
                + "\"agyCode\":\"*\",\"acsCode\":\"CFJTACS\",\"fiscal\":2094,\"flowDir\":\"1\",\"isEnabled\":1}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JsonNode child = call(postJson(PATH + "/saveByADD", "{\"madId\":\"cfjt-2\",\"madCode\":\"9101\",\"madName\":\"下级流量\","
                + "\"agyCode\":\"*\",\"acsCode\":\"CFJTACS\",\"fiscal\":2094,\"flowDir\":\"1\",\"isEnabled\":1,"
                + "\"acoList\":[{\"acoCode\":\"1001\",\"acoName\":\"库存现金\",\"drCr\":1}]}"));
        assertThat(child.path("success").asBoolean()).as(child.toString()).isTrue();

        JsonNode listed = row("cfjt-2");
        assertThat(listed).isNotNull();
        assertThat(listed.path("levelNo").asInt()).isEqualTo(2);
        assertThat(listed.path("parentCode").asText()).isEqualTo("91");
        assertThat(listed.path("acoList").path(0).path("acoCode").asText()).isEqualTo("1001");
        assertThat(row("cfjt-1").path("isLeaf").asInt()).isEqualTo(0);

        JsonNode modified = call(postJson(PATH + "/modify", "{\"madId\":\"cfjt-2\",\"madCode\":\"9101\",\"madName\":\"下级流量改\","
                + "\"agyCode\":\"*\",\"acsCode\":\"CFJTACS\",\"fiscal\":2094,\"flowDir\":\"1\",\"isEnabled\":1,\"ver\":"
                + listed.path("ver").asInt() + ",\"parentId\":\"cfjt-1\",\"parentCode\":\"91\",\"levelNo\":2,\"isLeaf\":1,"
                + "\"acoList\":[{\"acoCode\":\"1002\",\"acoName\":\"银行存款\",\"drCr\":1}]}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("cfjt-2");
        assertThat(changed.path("madName").asText()).isEqualTo("下级流量改");
        assertThat(changed.path("acoList")).hasSize(1);
        assertThat(changed.path("acoList").path(0).path("acoCode").asText()).isEqualTo("1002");

        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"cfjt-2\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("cfjt-2").path("isEnabled").asInt()).isEqualTo(0);
        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"cfjt-2\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("cfjt-2").path("isEnabled").asInt()).isEqualTo(1);

        // 删除上级时下级一并删除
        JsonNode removed = call(postJson(PATH + "/delete", "{\"madIds\":[\"cfjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("cfjt-1")).isNull();
        assertThat(row("cfjt-2")).isNull();
    }
}
