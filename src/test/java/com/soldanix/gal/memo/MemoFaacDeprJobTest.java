package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 计提折旧: 登记两项资产、往期是否存在未折旧完成的期间、删除
 */
class MemoFaacDeprJobTest extends ProgramTestBase {

    private static final String FAAC = "/gal/memo/faac/";
    private static final String BASE = "/gal/memo/faac/depr/";
    private static final String HEAD = "\"fiscal\":2077,\"agyCode\":\"MFDJTAGY\",\"acbCode\":\"MFDJTB\",\"userCode\":\"u1\",\"userName\":\"u1\",";

    private List<String> assets() throws Exception {
        JsonNode res = call(postJson(FAAC + "pageList", "{" + HEAD + "\"pageIndex\":1,\"pageSize\":50}"));
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        return res.path("data").path("pageFaacVOs").path("result").findValuesAsText("faacId");
    }

    private String faac(String id, String name) {
        return "{" + HEAD + "\"faacId\":\"" + id + "\",\"faName\":\"" + name + "\",\"faTypeCode\":\"MFDJT\",\"deprmethodCode\":\"NONE\",\"faQty\":1,\"originalAmt\":3000,"
                + "\"acqDate\":\"2077-01-10\",\"inputTime\":\"2077-01-10\"}";
    }

    private void remove(List<String> ids) throws Exception {
        if (!ids.isEmpty()) {
            call(postJson(FAAC + "remove", "{" + HEAD + "\"faacIds\":[\"" + String.join("\",\"", ids) + "\"]}"));
        }
    }

    @Test
    void depreciationIsCheckedForSavedAssets() throws Exception {
        remove(assets());
        assertThat(call(postJson(FAAC + "save", faac("MFDJT-1", "打印机"))).path("success").asBoolean()).isTrue();
        assertThat(call(postJson(FAAC + "save", faac("MFDJT-2", "投影仪"))).path("success").asBoolean()).isTrue();
        List<String> ids = assets();
        assertThat(ids).hasSize(2);

        JsonNode done = call(postJson(BASE + "isDepreciated", "{" + HEAD + "\"perd\":3}"));
        assertThat(done.path("data").path("hasData").asText()).as(done.toString()).isEqualTo("0");

        remove(ids);
        assertThat(assets()).isEmpty();
    }
}
