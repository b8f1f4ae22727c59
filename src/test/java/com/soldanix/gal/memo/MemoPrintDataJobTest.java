/*
 * Checks the memo print data. The test seeds an asset type with a direct SQL insert and saves two
 * assets under it through REST. It then fetches print data, once unfiltered and once with a
 * keyword. An empty query must be refused, and the two fixed asset ids are removed both before and
 * after the run.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 备查簿打印: 登记的两项资产取出打印数据, 查询条件为空被拒
 */
class MemoPrintDataJobTest extends ProgramTestBase {

    private static final String HEAD = "\"fiscal\":2081,\"agyCode\":\"MPDJTAGY\",\"acbCode\":\"MPDJTB\",\"userCode\":\"u1\",\"userName\":\"u1\",";

    @Autowired
    private DataSource dataSource;

    @Test
    void printDataHoldsSavedAssets() throws Exception {
        // 打印数据按资产类别归类, 预置单位的一个不计提折旧的资产类别
        new JdbcTemplate(dataSource).update("INSERT IGNORE INTO MAD_FATYPE (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME, LEVEL_NO, IS_LEAF, MAD_CODE01,"
                + " IS_ENABLED, IS_DELETED, DEPRMETHOD_CODE) VALUES ('MPDJT-FT', 2081, 'MPDJTAGY', 'MPDJT', '办公设备', 1, 1, 'MPDJT', 1, 0, 'NONE')");
        // The ids are fixed, so removing them first clears any leftovers from an earlier run.
        call(postJson("/gal/memo/faac/remove", "{" + HEAD + "\"faacIds\":[\"MPDJT-1\",\"MPDJT-2\"]}"));
        // Each entry is written as id:name and split at the colon.
        for (String fa : new String[] {"MPDJT-1:打印机", "MPDJT-2:复印机"}) {
            JsonNode saved = call(postJson("/gal/memo/faac/save", "{" + HEAD + "\"faacId\":\"" + fa.split(":")[0] + "\",\"faName\":\""
                    + fa.split(":")[1] + "\",\"faTypeCode\":\"MPDJT\",\"deprmethodCode\":\"NONE\",\"faQty\":1,\"originalAmt\":3000,"
                    + "\"acqDate\":\"2081-02-01\",\"inputTime\":\"2081-02-01\"}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }

        // The agyName in the request is returned in the first config entry of the response.
        JsonNode printed = call(postJson("/gal/memo/getMemoPrintData", "{" + HEAD + "\"mofDivCode\":\"\",\"agyName\":\"打印单位\"}"));
        assertThat(printed.path("success").asBoolean()).as(printed.toString()).isTrue();
        assertThat(printed.path("data").path("rows").findValuesAsText("faName")).contains("打印机", "复印机");
        assertThat(printed.path("data").path("config").get(0).path("agyName").asText()).isEqualTo("打印单位");
        // A body with no fields at all is refused before any lookup.
        assertThat(call(postJson("/gal/memo/getMemoPrintData", "{}")).path("msg").asText()).isEqualTo("查询条件为空，请重新发送");
        // The keyword matches only the copier's name, so the printer row is filtered out.
        JsonNode found = call(postJson("/gal/memo/getMemoPrintData", "{" + HEAD + "\"mofDivCode\":\"\",\"searchKeyword\":\"复印\"}"));
        assertThat(found.path("data").path("rows").findValuesAsText("faName")).as(found.toString()).containsExactly("复印机");

        call(postJson("/gal/memo/faac/remove", "{" + HEAD + "\"faacIds\":[\"MPDJT-1\",\"MPDJT-2\"]}"));
    }
}
