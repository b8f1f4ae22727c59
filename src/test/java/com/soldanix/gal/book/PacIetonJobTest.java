package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 收入费用结转准备: 没有结转方案时凭证类型为 JZ, 保存过方案后沿用方案的凭证类型, 缺业务日期被拒
 */
class PacIetonJobTest extends ProgramTestBase {

    private static final String AGY = "PIEJOB-AGY";
    private static final String QS = "fiscal=2031&perd=3&agyCode=" + AGY + "&acbCode=ACB1&acsCode=ACS1&acaCode=1&userCode=piejob&userName=pie"
            + "&pacTypeCode=PAC_IETON&occTimeType=month";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void prepareOffersTheSavedVoucherType() throws Exception {
        jdbc.update("delete from GAL_PAC_IETON_PLAN where AGY_CODE = ?", AGY);
        JsonNode first = prepare("&bussDate=2031-03-31");
        assertThat(first.path("vouTypeCode").asText()).isEqualTo("JZ");
        assertThat(first.path("vouDate").asText()).isEqualTo("2031-03-31");
        assertThat(first.path("bussModule").asText()).isEqualTo("PAC_IETON");

        jdbc.update("insert into GAL_PAC_IETON_PLAN (PLAN_ID, AGY_CODE, ACB_CODE, FISCAL, PERD, VOU_TYPE_CODE, OUT_ACO_CODE) values"
                + " (?, ?, 'ACB1', 2031, 2, '02', '4001'), (?, ?, 'ACB1', 2031, 3, '02', '4002')", AGY + "-1", AGY, AGY + "-2", AGY);
        assertThat(prepare("&bussDate=2031-03-31").path("vouTypeCode").asText()).isEqualTo("02");

        JsonNode noDate = call(request("/gal/pac/ieton/prepare?" + QS).GET());
        assertThat(noDate.path("msg").asText()).isEqualTo("收入费用结转准备生成凭证失败");
    }

    private JsonNode prepare(String more) throws Exception {
        JsonNode res = call(request("/gal/pac/ieton/prepare?" + QS + more).GET());
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        return res.path("data").path("voucherPrepare");
    }
}
