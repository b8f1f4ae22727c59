/*
 * Drives the fund bill endpoints for one fixed unit and year. The first test removes any existing
 * bills, saves two, reads one back and edits its summary. It checks both voucher preview refusals
 * and then removes all bills. The second test sends an edit that deletes one detail row while
 * pushing the other row's rates past 1. ids lists the current bill ids as a JSON array, the form
 * that removeByIds takes.
 */
package com.soldanix.gal.fund;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 拨缴经费台账: 两张单据按单位列出, 读回明细, 修改摘要; 未做拨缴经费设置时预览凭证被拒, 不选台账时预览被拒; 删除后列表为空
 */
class GlaTuFundJobTest extends ProgramTestBase {

    private static final String AGY = "TUFJOBA";
    private static final String LIST = "{\"fiscal\":2090,\"agyCode\":\"" + AGY + "\",\"pageIndex\":1,\"pageSize\":10}";

    /**
     * A null id builds a new bill, while a given id turns the same body into an edit. The one
     * detail row splits 1000 into 400/300/200/100.
     */
    private static String bill(String id, int perd, String summary) {
        return "{" + (id == null ? "" : "\"billId\":\"" + id + "\",") + "\"fiscal\":2090,\"agyCode\":\"" + AGY + "\",\"agyName\":\"工会\","
                + "\"perd\":" + perd + ",\"billNo\":\"BJ-TUFJOB-" + perd + "\",\"billSummary\":\"" + summary + "\",\"payDate\":\"2090-0" + perd
                + "-15\",\"billAmt\":1000,\"tuFundDetails\":[{\"subTuCode\":\"S1\",\"subTuName\":\"下级一\",\"billAmt\":1000,\"levelRate\":0.4,"
                + "\"sup1Rate\":0.3,\"sup2Rate\":0.2,\"subRate\":0.1,\"levelAmt\":400,\"sup1Amt\":300,\"sup2Amt\":200,\"subAmt\":100}]}";
    }

    /**
     * Only the first page of ten is read, which is enough for the bills this test makes.
     */
    private String ids() throws Exception {
        return new ObjectMapper().writeValueAsString(call(postJson("/gal/fund/pageList", LIST)).path("data").path("result").findValuesAsText("billId"));
    }

    @Test
    void billsAreSavedChangedAndRemoved() throws Exception {
        // Clearing first keeps bills left by an earlier run from changing the counts below.
        call(postJson("/gal/fund/removeByIds", ids()));
        // save returns the new bill id in data.
        String first = call(postJson("/gal/fund/save", bill(null, 3, "三月拨缴"))).path("data").asText();
        call(postJson("/gal/fund/save", bill(null, 4, "四月拨缴")));
        assertThat(call(postJson("/gal/fund/pageList", LIST)).path("data").path("total").asInt()).isEqualTo(2);

        JsonNode got = call(request("/gal/fund/selectById?billId=" + first).GET());
        assertThat(got.path("data").path("billSummary").asText()).as(got.toString()).isEqualTo("三月拨缴");
        assertThat(got.path("data").findValuesAsText("subTuCode")).containsExactly("S1");

        JsonNode changed = call(postJson("/gal/fund/updateById", bill(first, 3, "三月补缴")));
        assertThat(changed.path("msg").asText()).as(changed.toString()).isEqualTo("修改成功");
        assertThat(call(request("/gal/fund/selectById?billId=" + first).GET()).path("data").path("billSummary").asText()).isEqualTo("三月补缴");

        // Preview for this unit is expected to stop at the missing bank account setting.
        JsonNode preview = call(postJson("/gal/fund/previewVoucher", "{\"billIds\":[\"" + first + "\"],\"fiscal\":2090,\"agyCode\":\"" + AGY + "\"}"));
        assertThat(preview.path("msg").asText()).isEqualTo("请先完善拨缴经费设置中的银行科目信息");
        // With no billIds, the refusal asks the caller to pick bills.
        assertThat(call(postJson("/gal/fund/previewVoucher", "{\"fiscal\":2090,\"agyCode\":\"" + AGY + "\"}")).path("msg").asText())
                .isEqualTo("请选择台账信息进行生凭操作");

        // The ids are read again here so that both remaining bills are removed.
        assertThat(call(postJson("/gal/fund/removeByIds", ids())).path("msg").asText()).isEqualTo("删除成功");
        assertThat(call(postJson("/gal/fund/pageList", LIST)).path("data").path("total").asInt()).isZero();
    }

    @Test
    void aRefusedEditKeepsTheDetailItWouldDelete() throws Exception {
        // 0.4 + 0.3 + 0.2 + 0.1 = 1.
        String rates = "\"levelRate\":0.4,\"sup1Rate\":0.3,\"sup2Rate\":0.2,\"subRate\":0.1";
        // Adds an S2 detail of 10 by replacing the closing ]} of the detail array.
        String id = call(postJson("/gal/fund/save", bill(null, 5, "五月拨缴").replace("]}", ",{\"subTuCode\":\"S2\",\"billAmt\":10," + rates + "}]}")))
                .path("data").asText();
        // The detail ids let the edit below address each row.
        JsonNode details = call(request("/gal/fund/selectById?billId=" + id).GET()).path("data").path("tuFundDetailList");
        assertThat(details.findValuesAsText("subTuCode")).as(details.toString()).containsExactly("S1", "S2");

        // 删除 S1, 同时把 S2 的比例改成合计 110%: 修改被拒
        send(postJson("/gal/fund/updateById", bill(id, 5, "五月拨缴").replaceFirst("\\[.*]", "[{\"detailId\":\"" + details.get(0).path("detailId").asText()
                + "\",\"isDelete\":1},{\"detailId\":\"" + details.get(1).path("detailId").asText() + "\",\"subTuCode\":\"S2\",\"billAmt\":10,"
                + rates.replace("0.4", "0.5") + "}]")));
        // Both codes being present shows that the S1 delete was not kept once the rate check
        // failed.
        assertThat(call(request("/gal/fund/selectById?billId=" + id).GET()).path("data").findValuesAsText("subTuCode")).containsExactly("S1", "S2");
        // Removes this bill by id.
        call(postJson("/gal/fund/removeByIds", "[\"" + id + "\"]"));
    }
}
