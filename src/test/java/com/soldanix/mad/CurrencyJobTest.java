/*
 * Tests the currency endpoints in fiscal 2091 and reads each change back from the paged list. A
 * currency is saved with its exchange rates in a children array. Modify sends a new children
 * array, and afterwards the list must hold only the new rate ids, which shows the rates are
 * replaced rather than merged. The second test saves a currency without curSymbol and with no
 * rates, then checks that a rate added by modify takes the currency's new name as exrateName.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 币种: 新增(带汇率)、分页列表、修改(汇率整体替换)、停用/启用、删除(连同汇率)
 */
class CurrencyJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/currency";
    /**
     * Page filter with no agyCode. The listed row is still expected to report agency "*".
     */
    private static final String LIST = "{\"fiscal\":2091,\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        return pageRow(PATH, LIST, madId);
    }

    @Test
    void currencyIsSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"curjt-1\"]}"));

        // The rate's curId and curCode repeat the parent's madId and madCode, CJT.
        JsonNode saved = call(postJson(PATH + "/save", "[{\"madId\":\"curjt-1\",\"madCode\":\"CJT\",\"madName\":\"币种任务测试\","
                + "\"curSymbol\":\"C$\",\"rateDepls\":4,\"isBaseCur\":0,\"isMidCur\":0,\"fiscal\":2091,"
                + "\"children\":[{\"madId\":\"curjt-r1\",\"curId\":\"curjt-1\",\"curCode\":\"CJT\",\"targetCurCode\":\"RMB\","
                + "\"dirRate\":7.25,\"indRate\":0.137931,\"exchangeDate\":\"2091-01-01\"}]}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        JsonNode listed = row("curjt-1");
        assertThat(listed).isNotNull();
        assertThat(listed.path("madCode").asText()).isEqualTo("CJT");
        // agyCode is not sent on save, yet the list must show "*".
        assertThat(listed.path("agyCode").asText()).isEqualTo("*");
        assertThat(listed.path("isEnabled").asInt()).isEqualTo(1);
        assertThat(listed.path("curSymbol").asText()).isEqualTo("C$");
        assertThat(listed.path("children").findValuesAsText("madId")).containsExactly("curjt-r1");

        // ver 0 refers to the freshly saved row.
        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"curjt-1\",\"madCode\":\"CJT\",\"madName\":\"币种任务测试改\","
                + "\"curSymbol\":\"CJ$\",\"rateDepls\":4,\"fiscal\":2091,\"ver\":0,\"isEnabled\":1,"
                + "\"children\":[{\"madId\":\"curjt-r2\",\"curId\":\"curjt-1\",\"curCode\":\"CJT\",\"targetCurCode\":\"USD\","
                + "\"dirRate\":1.5,\"indRate\":0.666667,\"exchangeDate\":\"2091-02-01\"}]}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("curjt-1");
        assertThat(changed.path("madName").asText()).isEqualTo("币种任务测试改");
        assertThat(changed.path("curSymbol").asText()).isEqualTo("CJ$");
        // containsExactly with only curjt-r2 proves that the modify dropped curjt-r1.
        assertThat(changed.path("children").findValuesAsText("madId")).containsExactly("curjt-r2");

        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"curjt-1\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("curjt-1").path("isEnabled").asInt()).isEqualTo(0);

        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"curjt-1\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("curjt-1").path("isEnabled").asInt()).isEqualTo(1);

        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"curjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("curjt-1")).isNull();
    }

    @Test
    void currencyWithoutSymbolIsSavedAndItsReplacedRatesKeepTheName() throws Exception {
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"curjt-3\"]}"));

        // No curSymbol field is sent at all and children is empty, yet the save must still
        // succeed.
        JsonNode saved = call(postJson(PATH + "/save", "[{\"madId\":\"curjt-3\",\"madCode\":\"CJN\",\"madName\":\"无符号币种\","
                + "\"rateDepls\":4,\"isBaseCur\":0,\"isMidCur\":0,\"fiscal\":2091,\"children\":[]}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"curjt-3\",\"madCode\":\"CJN\",\"madName\":\"无符号币种改\","
                + "\"rateDepls\":4,\"fiscal\":2091,\"ver\":0,\"isEnabled\":1,"
                + "\"children\":[{\"madId\":\"curjt-r3\",\"curId\":\"curjt-3\",\"curCode\":\"CJN\",\"targetCurCode\":\"RMB\","
                + "\"dirRate\":2,\"indRate\":0.5,\"exchangeDate\":\"2091-03-01\"}]}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        // The replacement rate's exrateName must equal the renamed currency 无符号币种改, not the name
        // the currency was saved with.
        assertThat(row("curjt-3").path("children").findValuesAsText("exrateName")).containsExactly("无符号币种改");

        assertThat(call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"curjt-3\"]}")).path("success").asBoolean()).isTrue();
    }
}
