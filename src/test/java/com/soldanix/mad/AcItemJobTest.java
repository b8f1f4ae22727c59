/*
 * Checks enabling, listing, editing and disabling of accounting items for a unit through
 * /mad/acitem. The first test enables a preset element (CURRENCY) and a self-defined one and
 * expects item codes CURRENCY and ACITEM17. It then reorders the items, marks CURRENCY nullable,
 * and disables the items one by one until the listing is empty. The second test shows that a batch
 * save is all or nothing: a batch whose second row is already enabled fails and leaves only the
 * earlier item. Each test first disables its fixed ids so reruns start clean.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 辅助核算项 (MAD_ACITEM): 单位启用(保存)、查询、排序和是否必输(修改)、停用(删除); 一批中有一条存不进时整批不存
 */
class AcItemJobTest extends ProgramTestBase {

    /**
     * Listing for unit ACITEMJOBAGY and fiscal 2091. The second test lists its own unit, so the
     * two sets never mix.
     */
    private static final String LIST = "/mad/acitem/dataList?agyCode=ACITEMJOBAGY&fiscal=2091";

    @Test
    void acitemsAreEnabledListedModifiedAndDisabled() throws Exception {
        // 清掉上次运行留下的行 (停用不存在的id只是答失败, 不影响)
        call(postJson("/mad/acitem/disEnableByIds", "{\"madIds\":[\"ACITEMJOB-1\"]}"));
        call(postJson("/mad/acitem/disEnableByIds", "{\"madIds\":[\"ACITEMJOB-2\"]}"));

        // ACITEMJOB-2 uses element code ACITEMJOBSELF, which receives the generated code ACITEM17
        // checked below.
        JsonNode saved = call(postJson("/mad/acitem/save",
                "[{\"madId\":\"ACITEMJOB-1\",\"fiscal\":2091,\"agyCode\":\"ACITEMJOBAGY\",\"atomCode\":\"CURRENCY\"},"
                        + "{\"madId\":\"ACITEMJOB-2\",\"fiscal\":2091,\"agyCode\":\"ACITEMJOBAGY\",\"atomCode\":\"ACITEMJOBSELF\"}]"));
        assertThat(saved.path("success").asBoolean()).isTrue();

        JsonNode list = call(request(LIST).GET());
        assertThat(list.path("data").findValuesAsText("madId")).containsExactlyInAnyOrder("ACITEMJOB-1", "ACITEMJOB-2");
        // 预置要素用要素代码作核算类别代码, 自定义要素取单位级区间的第一个空闲代码
        assertThat(list.path("data").findValuesAsText("acitemCode")).containsExactlyInAnyOrder("CURRENCY", "ACITEM17");

        // Posting the ids in this order sets their order values; the recheck only requires each
        // value to be positive.
        JsonNode ord = call(postJson("/mad/acitem/modifyOrdSeqSys", "{\"madIds\":[\"ACITEMJOB-1\",\"ACITEMJOB-2\"]}"));
        assertThat(ord.path("success").asBoolean()).isTrue();
        // Sets isNullAble to 1 for CURRENCY in this unit and year.
        JsonNode nullable = call(postJson("/mad/acitem/modifyIsNullAble",
                "{\"fiscal\":2091,\"agyCode\":\"ACITEMJOBAGY\",\"atomCode\":\"CURRENCY\",\"acitemCode\":\"CURRENCY\",\"isNullAble\":1}"));
        assertThat(nullable.path("success").asBoolean()).isTrue();

        list = call(request(LIST).GET());
        // ACITEMJOB-1 must show the new flag and MAD_CURRENCY as the table for its CURRENCY
        // element.
        for (JsonNode row : list.path("data")) {
            assertThat(row.path("ordSeq").asInt()).isPositive();
            if ("ACITEMJOB-1".equals(row.path("madId").asText())) {
                assertThat(row.path("isNullAble").asInt()).isEqualTo(1);
                assertThat(row.path("atomTable").asText()).isEqualTo("MAD_CURRENCY");
            }
        }

        // A disabled item drops out of the listing, leaving only ACITEMJOB-1.
        JsonNode off = call(postJson("/mad/acitem/disEnableByIds", "{\"madIds\":[\"ACITEMJOB-2\"]}"));
        assertThat(off.path("success").asBoolean()).isTrue();
        list = call(request(LIST).GET());
        assertThat(list.path("data").findValuesAsText("madId")).containsExactly("ACITEMJOB-1");

        call(postJson("/mad/acitem/disEnableByIds", "{\"madIds\":[\"ACITEMJOB-1\"]}"));
        list = call(request(LIST).GET());
        assertThat(list.path("data").findValuesAsText("madId")).isEmpty();
    }

    @Test
    void aBatchWhoseLaterRowFailsStoresNoneOfItsRows() throws Exception {
        String rbList = "/mad/acitem/dataList?agyCode=ACITEMJOBRB&fiscal=2091";
        call(postJson("/mad/acitem/disEnableByIds", "{\"madIds\":[\"ACITEMJOB-3\"]}"));
        call(postJson("/mad/acitem/disEnableByIds", "{\"madIds\":[\"ACITEMJOB-4\"]}"));
        // Enabled alone first, then reused as the later row of the next batch.
        String enabled = "{\"madId\":\"ACITEMJOB-3\",\"fiscal\":2091,\"agyCode\":\"ACITEMJOBRB\",\"atomCode\":\"CURRENCY\"}";
        assertThat(call(postJson("/mad/acitem/save", "[" + enabled + "]")).path("success").asBoolean()).isTrue();

        // 再存一批: 新的一条在前, 已启用的一条在后 (后一条插入失败)
        JsonNode again = call(postJson("/mad/acitem/save",
                "[{\"madId\":\"ACITEMJOB-4\",\"fiscal\":2091,\"agyCode\":\"ACITEMJOBRB\",\"atomCode\":\"FUNDTYPE\"}," + enabled + "]"));
        // The repeated row makes the batch answer 启用多维核算失败, and ACITEMJOB-4, which comes earlier
        // in the same batch, must be absent as well.
        assertThat(again.path("msg").asText()).as(again.toString()).isEqualTo("启用多维核算失败");
        assertThat(call(request(rbList).GET()).path("data").findValuesAsText("madId")).containsExactly("ACITEMJOB-3");

        // Cleanup for the next run; disabling an absent id only answers failure.
        call(postJson("/mad/acitem/disEnableByIds", "{\"madIds\":[\"ACITEMJOB-3\"]}"));
        call(postJson("/mad/acitem/disEnableByIds", "{\"madIds\":[\"ACITEMJOB-4\"]}"));
    }
}
