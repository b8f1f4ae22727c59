package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 计提折旧: 资产类型 (平均年限法) 下登记两项资产、往期是否存在未折旧完成的期间、按资产类型的计提折旧列表金额、删除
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

    private String faac(String id, String name, int amt) {
        return "{" + HEAD + "\"faacId\":\"" + id + "\",\"faName\":\"" + name + "\",\"faTypeCode\":\"91\",\"deprmethodCode\":\"AVERAGE_YEAR\",\"faQty\":1,"
                + "\"originalAmt\":" + amt + ",\"estMonth\":12,\"netslvRate\":0,\"acqDate\":\"2077-01-10\",\"inputTime\":\"2077-01-10\"}";
    }

    private void remove(List<String> ids) throws Exception {
        if (!ids.isEmpty()) {
            call(postJson(FAAC + "remove", "{" + HEAD + "\"faacIds\":[\"" + String.join("\",\"", ids) + "\"]}"));
        }
    }

    @Test
    void depreciationIsCheckedForSavedAssets() throws Exception {
        remove(assets());
        call(postJson("/mad/fatype/saveByADD", "[{\"madId\":\"mfdjt-t\",\"madCode\":\"91\",\"madName\":\"折旧类\",\"agyCode\":\"MFDJTAGY\",\"fiscal\":2077,"
                + "\"deprmethodCode\":\"AVERAGE_YEAR\",\"madFatypeAcoDOS\":[{\"madId\":\"mfdjt-d\",\"faTypeCode\":\"91\",\"agyCode\":\"MFDJTAGY\","
                + "\"fiscal\":2077,\"acbCode\":\"MFDJTB\",\"acsCode\":\"S1\",\"acoRelatedType\":\"DEPR\",\"ratioModel\":\"SINGLE\",\"acoCode\":\"1602\"}]}]"));
        assertThat(call(postJson(FAAC + "save", faac("MFDJT-1", "打印机", 1200))).path("success").asBoolean()).isTrue();
        assertThat(call(postJson(FAAC + "save", faac("MFDJT-2", "投影仪", 2400))).path("success").asBoolean()).isTrue();
        List<String> ids = assets();
        assertThat(ids).hasSize(2);

        JsonNode done = call(postJson(BASE + "isDepreciated", "{" + HEAD + "\"perd\":3}"));
        assertThat(done.path("data").path("hasData").asText()).as(done.toString()).isEqualTo("0");

        JsonNode list = call(postJson(BASE + "depreciation", "{" + HEAD + "\"perd\":3,\"periods\":3}"));
        JsonNode row = list.path("data").path(0);
        assertThat(row.path("faTypeCode").asText()).as(list.toString()).isEqualTo("91");
        assertThat(row.path("sumPrimeOriginalAmt").decimalValue()).isEqualByComparingTo("3600");
        assertThat(row.path("sumNetworthAmt").decimalValue()).isEqualByComparingTo("3600");

        remove(ids);
        assertThat(assets()).isEmpty();
    }
}
