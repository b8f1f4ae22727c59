package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 原账转新账: 两个科目的期初 (GAL_BALANCE 期间 -1) 按科目汇总, 原账导入余额借贷相等才能下一步, 删除导入余额
 */
class TransacBalanceJobTest extends ProgramTestBase {

    private static final String AGY = "TBJOB-AGY";
    private static final String QO = "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"acsCode\":\"ACS1\",\"acaCode\":\"1\"}";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void openingBalancesAreSummedCheckedAndRemoved() throws Exception {
        for (String table : new String[] {"MAD_ACO", "GAL_BALANCE", "GAL_TRANSAC_BALANCE"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ?", AGY);
        }
        String[][] acos = {{"1002", "银行存款", "1", "100", "0"}, {"4001", "财政拨款收入", "-1", "0", "100"}};
        for (String[] aco : acos) {
            jdbc.update("insert into MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, ACA_CODE, MAD_CODE, MAD_NAME, MAD_FNAME, ACE_CODE,"
                    + " LEVEL_NO, IS_LEAF, IS_ENABLED, IS_DELETED, ACC_BAL) values (?, 2031, ?, 'ACB1', 'ACS1', '1', ?, ?, ?, ?, 1, 1, 1, 0, ?)",
                    AGY + "-" + aco[0], AGY, aco[0], aco[1], aco[1], aco[0].substring(0, 1), Integer.valueOf(aco[2]));
            for (String table : new String[] {"GAL_BALANCE", "GAL_TRANSAC_BALANCE"}) {
                jdbc.update("insert into " + table + " (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACA_CODE, ACO_CODE, DR_AMT, CR_AMT)"
                        + " values (?, 2031, -1, ?, 'ACB1', '1', ?, ?, ?)", AGY + "-" + aco[0], AGY, aco[0], aco[3], aco[4]);
            }
        }
        JsonNode bal = call(postJson("/gal/transac/acotrans/acobal", QO));
        assertThat(bal.path("success").asBoolean()).as(bal.toString()).isTrue();
        assertThat(bal.path("data").findValuesAsText("acoCode")).containsExactly("1002", "4001");
        assertThat(bal.path("data").get(0).path("drAmt").asDouble()).isEqualTo(100.0);
        assertThat(bal.path("data").get(1).path("crAmt").asDouble()).isEqualTo(100.0);

        assertThat(call(postJson("/gal/transac/acotrans/firstnext", QO)).path("success").asBoolean()).isTrue();
        jdbc.update("update GAL_TRANSAC_BALANCE set CR_AMT = 90 where BAL_ID = ?", AGY + "-4001");
        JsonNode unequal = call(postJson("/gal/transac/acotrans/firstnext", QO));
        assertThat(unequal.path("msg").asText()).isEqualTo("原账转新账》下一步校验失败:新旧制度-原账转新账》下一步校验失败，借贷不相等");

        JsonNode removed = call(postJson("/gal/transac/acotrans/deletebalance", QO));
        assertThat(removed.path("msg").asText()).as(removed.toString()).isEqualTo("删除导入余额数据成功");
        assertThat(jdbc.queryForObject("select count(*) from GAL_TRANSAC_BALANCE where AGY_CODE = ?", Integer.class, AGY)).isZero();
    }
}
