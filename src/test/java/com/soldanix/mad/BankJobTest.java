/*
 * Saves two banks for fiscal 2061 under /mad/bank, then lists and pages them, renames one, looks
 * up an unknown card BIN and removes both. The removals at the start clear rows from an
 * interrupted run.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 银行: 新增两家、列表与分页、修改、银行编码与名称、未知卡 BIN、删除
 */
class BankJobTest extends ProgramTestBase {

    private static final String P = "/mad/bank";

    @Test
    void banksAreSavedListedModifiedAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        call(request(P + "/remove?madId=bankjt-1").GET());
        call(request(P + "/remove?madId=bankjt-2").GET());

        for (String n : new String[] {"1", "2"}) {
            JsonNode saved = call(postJson(P + "/save", "{\"madId\":\"bankjt-" + n + "\",\"madCode\":\"BANKJT" + n
                    + "\",\"madName\":\"银行任务" + n + "\",\"fiscal\":2061,\"agyCode\":\"*\"}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        JsonNode list = call(request(P + "/list?fiscal=2061").GET());
        // Exact order, and no other bank may exist for 2061.
        assertThat(list.path("data").findValuesAsText("madId")).containsExactly("bankjt-1", "bankjt-2");
        JsonNode page = call(request(P + "/listPage?fiscal=2061&pageIndex=1&pageSize=1").GET());
        // With pageSize 1 the page holds one row, but total still counts both.
        assertThat(page.path("data").path("total").asInt()).isEqualTo(2);

        // Only madId and the new name are sent.
        JsonNode modified = call(postJson(P + "/modify", "{\"madId\":\"bankjt-2\",\"madName\":\"银行任务二改\"}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode names = call(request(P + "/getBankCodeAndNames").GET());
        assertThat(names.path("data").findValuesAsText("bankName")).contains("银行任务二改");

        // 没有的卡 BIN 查不到
        JsonNode bin = call(request(P + "/getBankBIN?binNo=BANKJT-NONE").GET());
        assertThat(bin.path("success").asBoolean()).as(bin.toString()).isTrue();
        // An unknown BIN is a success with null data, not an error.
        assertThat(bin.path("data").isNull()).isTrue();

        JsonNode removed = call(request(P + "/remove?madId=bankjt-1").GET());
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        // Removing the same id twice fails the second time.
        assertThat(call(request(P + "/remove?madId=bankjt-1").GET()).path("success").asBoolean()).isFalse();
        call(request(P + "/remove?madId=bankjt-2").GET());
        // With both removed, the fiscal 2061 list is empty again.
        assertThat(call(request(P + "/list?fiscal=2061").GET()).path("data")).isEmpty();
    }
}
