/*
 * Saves two cards with depreciation method NONE for agency MFTJTAGY in fiscal 2078. It then asks
 * for the depreciation-detail print data of period 3 and expects the empty-result refusal. An
 * empty request body gets the blank-condition message instead. Cards are removed before and after,
 * and the list must end empty.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 折旧明细打印: 登记两项未计提折旧的资产、取打印数据 (无折旧明细, 不打印)、空查询条件被拒、删除
 */
class MemoFaacDetailJobTest extends ProgramTestBase {

    private static final String FAAC = "/gal/memo/faac/";
    /**
     * Ends in a comma so that each payload can append its own fields after it.
     */
    private static final String HEAD = "\"fiscal\":2078,\"agyCode\":\"MFTJTAGY\",\"acbCode\":\"MFTJTB\",\"userCode\":\"u1\",\"userName\":\"u1\",";

    private List<String> assets() throws Exception {
        JsonNode res = call(postJson(FAAC + "pageList", "{" + HEAD + "\"pageIndex\":1,\"pageSize\":50}"));
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        return res.path("data").path("pageFaacVOs").path("result").findValuesAsText("faacId");
    }

    /**
     * Every card is type MFTJT at 2000 with method NONE, acquired in January 2078.
     */
    private String faac(String id, String name) {
        return "{" + HEAD + "\"faacId\":\"" + id + "\",\"faName\":\"" + name + "\",\"faTypeCode\":\"MFTJT\",\"deprmethodCode\":\"NONE\",\"faQty\":1,\"originalAmt\":2000,"
                + "\"acqDate\":\"2078-01-10\",\"inputTime\":\"2078-01-10\"}";
    }

    private void remove(List<String> ids) throws Exception {
        if (!ids.isEmpty()) {
            call(postJson(FAAC + "remove", "{" + HEAD + "\"faacIds\":[\"" + String.join("\",\"", ids) + "\"]}"));
        }
    }

    @Test
    void printDataIsReadForSavedAssets() throws Exception {
        // Clears cards left by an earlier run before saving the two below.
        remove(assets());
        assertThat(call(postJson(FAAC + "save", faac("MFTJT-1", "书架"))).path("success").asBoolean()).isTrue();
        assertThat(call(postJson(FAAC + "save", faac("MFTJT-2", "沙发"))).path("success").asBoolean()).isTrue();

        // Period 3 of fiscal 2078 has no depreciation rows for these cards, so the print data
        // comes back empty and is refused.
        JsonNode print = call(postJson("/gal/memo/faac/detail/getReportPrintData", "{" + HEAD + "\"agyName\":\"测试单位\",\"deprFiscal\":2078,\"deprPerd\":3}"));
        assertThat(print.path("msg").asText()).as(print.toString()).isEqualTo("查询数据返回值为空，不能打印");

        // An empty JSON object carries no query fields at all.
        JsonNode empty = call(postJson("/gal/memo/faac/detail/getReportPrintData", "{}"));
        assertThat(empty.path("msg").asText()).as(empty.toString()).isEqualTo("查询条件为空，请重新发送");

        remove(assets());
        assertThat(assets()).isEmpty();
    }
}
