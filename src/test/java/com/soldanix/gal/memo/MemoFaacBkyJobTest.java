package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 示例单位资产备查簿: 登记的两项资产一次全部删除, 再删时没有资产被拒
 */
class MemoFaacBkyJobTest extends ProgramTestBase {

    private static final String HEAD = "\"fiscal\":2082,\"agyCode\":\"MFBJTAGY\",\"acbCode\":\"MFBJTB\",\"userCode\":\"u1\",\"userName\":\"u1\",";

    private int total() throws Exception {
        return call(postJson("/gal/memo/faac/pageList", "{" + HEAD + "\"pageIndex\":1,\"pageSize\":50}")).path("data")
                .path("pageFaacVOs").path("total").asInt();
    }

    @Test
    void allAssetsOfAgencyAreRemoved() throws Exception {
        call(postJson("/gal/memo/faac/bky/remove", "{" + HEAD + "\"pageIndex\":1}"));
        for (String fa : new String[] {"MFBJT-1:服务器", "MFBJT-2:交换机"}) {
            JsonNode saved = call(postJson("/gal/memo/faac/save", "{" + HEAD + "\"faacId\":\"" + fa.split(":")[0] + "\",\"faName\":\""
                    + fa.split(":")[1] + "\",\"faTypeCode\":\"MFBJT\",\"deprmethodCode\":\"NONE\",\"faQty\":1,\"originalAmt\":8000,"
                    + "\"acqDate\":\"2082-02-01\",\"inputTime\":\"2082-02-01\"}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        assertThat(total()).isEqualTo(2);

        JsonNode removed = call(postJson("/gal/memo/faac/bky/remove", "{" + HEAD + "\"pageIndex\":1}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(total()).isZero();
        assertThat(call(postJson("/gal/memo/faac/bky/remove", "{" + HEAD + "\"pageIndex\":1}")).path("msg").asText()).isEqualTo("资产集合查询为空");
    }
}
