/*
 * Walks the opening-balance life cycle for one agency: save two matching entries, list them,
 * confirm, see a further save refused, cancel the confirmation twice, and finally clear the
 * balances by saving an empty list. Accounts are inserted directly, and every request reuses the
 * scope fields in QO.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 科目期初: 保存两个科目的期初余额 (借 500 / 贷 500), 按科目列出; 确认后不能再保存; 取消确认, 再取消被拒; 空列表保存即清除
 */
class InitBalJobTest extends ProgramTestBase {

    private static final String AGY = "IBJOB-AGY";
    /**
     * Fields without braces, so each request wraps them and may add a bal array.
     */
    private static final String QO = "\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"mofDivCode\":\"IB\","
            + "\"userCode\":\"ibjob\",\"userName\":\"期初\"";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void openingBalancesAreSavedListedConfirmedAndCancelled() throws Exception {
        jdbc.update("delete from GAL_BALANCE where AGY_CODE = ?", AGY);
        jdbc.update("delete from MAD_ACO where AGY_CODE = ?", AGY);
        // 1002 has ACC_BAL 1 and 3001 has -1, matching the debit 500 and credit 500 saved below.
        jdbc.update("insert into MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, MAD_CODE, MAD_NAME, ACE_CODE, ACA_CODE, IS_LEAF, LEVEL_NO,"
                + " IS_ENABLED, IS_DELETED, ACC_BAL, MOF_DIV_CODE) values (?, 2031, ?, 'ACB1', '1002', '银行存款', '1', '1', 1, 1, 1, 0, 1, 'IB'),"
                + " (?, 2031, ?, 'ACB1', '3001', '累计盈余', '3', '1', 1, 1, 1, 0, -1, 'IB')", AGY + "-1", AGY, AGY + "-2", AGY);

        String bals = "[{\"acoCode\":\"1002\",\"acoName\":\"银行存款\",\"aceCode\":\"1\",\"drStadAmt\":500},"
                + "{\"acoCode\":\"3001\",\"acoName\":\"累计盈余\",\"aceCode\":\"3\",\"crStadAmt\":500}]";
        JsonNode saved = call(postJson("/gal/initbal/save", "{" + QO + ",\"bal\":" + bals + "}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        JsonNode list = call(request("/gal/initbal/list?fiscal=2031&agyCode=" + AGY
                + "&acbCode=ACB1&mofDivCode=IB&userCode=ibjob&userName=ib").GET());
        assertThat(list.path("data")).hasSize(2);
        // The list is expected with 1002 before 3001, so index 0 holds the debit and index 1 the
        // credit.
        assertThat(list.path("data").get(0).path("drStadAmt").asDouble()).isEqualTo(500.0);
        assertThat(list.path("data").get(1).path("crStadAmt").asDouble()).isEqualTo(500.0);

        assertThat(call(postJson("/gal/initbal/confirm", "{" + QO + "}")).path("msg").asText()).isEqualTo("期初余额确认成功");
        assertThat(call(postJson("/gal/initbal/isConfirm", "{" + QO + "}")).path("data").asInt()).isZero();
        JsonNode again = call(postJson("/gal/initbal/save", "{" + QO + ",\"bal\":" + bals + "}"));
        assertThat(again.path("msg").asText()).isEqualTo("期初余额已确认，不能修改");

        // The first cancel succeeds; the second finds the balances already unconfirmed and is
        // refused.
        assertThat(call(postJson("/gal/initbal/cancel", "{" + QO + "}")).path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/gal/initbal/cancel", "{" + QO + "}")).path("msg").asText()).isEqualTo("期初余额已取消确认，无需重复取消");

        // Saving an empty list once unconfirmed is expected to remove all of the agency's balance
        // rows.
        assertThat(call(postJson("/gal/initbal/save", "{" + QO + ",\"bal\":[]}")).path("success").asBoolean()).isTrue();
        assertThat(jdbc.queryForObject("select count(1) from GAL_BALANCE where AGY_CODE = ?", Integer.class, AGY)).isZero();
    }
}
