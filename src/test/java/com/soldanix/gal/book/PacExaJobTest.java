package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 汇兑损溢: 准备的结转凭证取期末业务日期与记账类型, 没有外币科目余额时无转出行, 缺业务日期被拒, 没有明细不能生成凭证
 */
class PacExaJobTest extends ProgramTestBase {

    private static final String AGY = "PEXJOB-AGY";
    private static final String QS = "fiscal=2031&perd=3&agyCode=" + AGY + "&acbCode=ACB1&acsCode=ACS1&acaCode=1&userCode=pexjob&userName=pex"
            + "&pacTypeCode=PAC_EXA&occTimeType=month";

    @Test
    void prepareAndGenerateAreChecked() throws Exception {
        JsonNode res = call(request("/gal/pac/exa/prepare?" + QS + "&bussDate=2031-03-31").GET());
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        JsonNode prepare = res.path("data").path("voucherPrepare");
        assertThat(prepare.path("vouDate").asText()).isEqualTo("2031-03-31");
        assertThat(prepare.path("bussModule").asText()).isEqualTo("PAC_EXA");
        assertThat(prepare.path("vouTypeCode").asText()).isEqualTo("JZ");
        assertThat(res.path("data").path("outRuleList")).isEmpty();

        JsonNode noDate = call(request("/gal/pac/exa/prepare?" + QS).GET());
        assertThat(noDate.path("msg").asText()).isEqualTo("汇兑损溢准备生成凭证失败");

        JsonNode noDetail = call(postJson("/gal/pac/exa/voucher/generate", "{\"fiscal\":2031,\"perd\":3,\"agyCode\":\"" + AGY
                + "\",\"acbCode\":\"ACB1\",\"userCode\":\"pexjob\",\"userName\":\"pex\","
                + "\"pacTypeCode\":\"PAC_EXA\",\"voucherPrepare\":{},\"detailList\":[]}"));
        assertThat(noDetail.path("msg").asText()).as(noDetail.toString()).isEqualTo("参数中生成明细参数为空");
    }
}
