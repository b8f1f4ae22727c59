package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 票据项目: 新增(有税率为应税)、分页列表、修改、批量停用、按条件全部查询、删除
 */
class MadBillItemJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/billItem";
    private static final String LIST = "{\"agyCode\":\"BIJTAGY\",\"fiscal\":2187,\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this code, or null */
    private JsonNode byCode(String code) throws Exception {
        JsonNode page = call(postJson(PATH + "/pageList", LIST));
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        for (JsonNode r : page.path("data").path("result")) {
            if (code.equals(r.path("madCode").asText())) {
                return r;
            }
        }
        return null;
    }

    @Test
    void billItemIsSavedListedModifiedDisabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        for (String code : new String[] {"187", "188"}) {
            JsonNode left = byCode(code);
            if (left != null) {
                call(postJson(PATH + "/deleteByIds", "[\"" + left.path("madId").asText() + "\"]"));
            }
        }

        JsonNode saved = call(postJson(PATH + "/saveByADD", "{\"madCode\":\"187\",\"madName\":\"票据项目任务测试\",\"agyCode\":\"BIJTAGY\","
                + "\"fiscal\":2187,\"taxRate\":0.06,\"isEnabled\":1}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        call(postJson(PATH + "/saveByADD", "{\"madCode\":\"188\",\"madName\":\"票据项目任务测试二\",\"agyCode\":\"BIJTAGY\",\"fiscal\":2187,\"isEnabled\":1}"));

        JsonNode taxable = byCode("187");
        assertThat(taxable.path("isTaxable").asInt()).isEqualTo(1);
        JsonNode other = byCode("188");
        assertThat(other.path("isTaxable").asInt()).isZero();
        String id = other.path("madId").asText();

        JsonNode modified = call(postJson(PATH + "/modify", "{\"madId\":\"" + id + "\",\"madCode\":\"188\",\"madName\":\"票据项目任务测试二改\","
                + "\"agyCode\":\"BIJTAGY\",\"fiscal\":2187}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(byCode("188").path("madName").asText()).isEqualTo("票据项目任务测试二改");

        call(postJson(PATH + "/batchUpdateIsEnabled", "{\"ids\":[\"" + id + "\"],\"updateType\":0}"));
        JsonNode disabled = call(postJson(PATH + "/selectAllBillItems", "{\"agyCode\":\"BIJTAGY\",\"fiscal\":2187,\"isEnabled\":0}"));
        assertThat(disabled.path("data").size()).as(disabled.toString()).isEqualTo(1);
        assertThat(disabled.path("data").get(0).path("madId").asText()).isEqualTo(id);

        JsonNode removed = call(postJson(PATH + "/deleteByIds", "[\"" + id + "\",\"" + taxable.path("madId").asText() + "\"]"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(byCode("188")).isNull();
        assertThat(byCode("187")).isNull();
    }
}
