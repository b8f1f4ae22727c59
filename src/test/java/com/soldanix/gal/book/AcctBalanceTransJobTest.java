package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 新旧制度转换: 原账余额两行后有数据, 对照金额借贷相等才能下一步, 没有对照余额不能生成凭证, 删除导入余额后无数据
 */
class AcctBalanceTransJobTest extends ProgramTestBase {

    private static final String AGY = "ABTJOB-AGY";
    private static final String QS = "fiscal=2031&agyCode=" + AGY + "&acbCode=ACB1&acsCode=ACS1";
    private static final String QO = "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"acsCode\":\"ACS1\"}";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void balancesAreCheckedAndRemoved() throws Exception {
        jdbc.update("delete from GAL_TRANSAC_BALANCE where AGY_CODE = ?", AGY);
        jdbc.update("delete from GAL_TRANSAC_ACB_ACO_MAPPING where AGY_CODE = ?", AGY);
        String[][] rows = {{"1002", "100", "0"}, {"4001", "0", "100"}};
        for (String[] row : rows) {
            jdbc.update("insert into GAL_TRANSAC_BALANCE (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, DR_AMT, CR_AMT)"
                    + " values (?, 2031, -1, ?, 'ACB1', ?, ?, ?)", AGY + "-" + row[0], AGY, row[0], row[1], row[2]);
            jdbc.update("insert into GAL_TRANSAC_ACB_ACO_MAPPING (MAD_ID, FISCAL, AGY_CODE, ACS_CODE, ACB_CODE, ACO_CODE, REL_DR_AMT,"
                    + " REL_CR_AMT) values (?, 2031, ?, 'ACS1', 'ACB1', ?, ?, ?)", AGY + "-" + row[0], AGY, row[0], row[1], row[2]);
        }
        assertThat(hasData()).isEqualTo(1);
        JsonNode next = call(request("/gal/transac/trans/transacnext?" + QS).GET());
        assertThat(next.path("msg").asText()).as(next.toString()).isEqualTo("新旧制度-原账转新账》下一步校验成功");
        jdbc.update("update GAL_TRANSAC_ACB_ACO_MAPPING set REL_CR_AMT = 90 where MAD_ID = ?", AGY + "-4001");
        JsonNode unequal = call(request("/gal/transac/trans/transacnext?" + QS).GET());
        assertThat(unequal.path("msg").asText()).isEqualTo("新旧制度-原账转新账》下一步校验失败，借贷不相等");

        JsonNode noMapping = call(postJson("/gal/transac/trans/generatevou", QO.replace("ACS1", "ACS-NONE")));
        assertThat(noMapping.path("msg").asText()).as(noMapping.toString()).isEqualTo("没有保存基建账套余额");

        JsonNode removed = call(postJson("/gal/transac/trans/deleteBalance", QO));
        assertThat(removed.path("msg").asText()).as(removed.toString()).isEqualTo("删除导入余额数据成功");
        assertThat(hasData()).isZero();
    }

    private int hasData() throws Exception {
        JsonNode res = call(request("/gal/transac/trans/hasData?" + QS).GET());
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        return res.path("data").path("hasData").asInt();
    }
}
