/*
 * Drives the period-close endpoints end to end for one agency's fiscal 2031 books. The test seeds
 * vouchers and resets the period table to twelve OPEN rows. It then checks the voucher counts, a
 * refused close of period 3, a close and a duplicate close of period 1, and a reopen followed by a
 * refused second reopen. Query calls share QS and body calls are built by perd, so both name the
 * same agency, book, scheme and user. Each step depends on the period status left by the step
 * before it.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 期末结账: 期间凭证数 (已审核、已记账各一张), 有未记账凭证的 3 月不能结账, 1 月结账后为已结 (重复结账被拒), 反结账后重开, 再反结账被拒
 */
class PacPerdJobTest extends ProgramTestBase {

    /**
     * Unique agency code; every delete and insert below is scoped by it.
     */
    private static final String AGY = "PPJOB-AGY";
    /**
     * perd=3 here makes the business-data and status queries look at March.
     */
    private static final String QS = "fiscal=2031&perd=3&agyCode=" + AGY + "&acbCode=ACB1&acsCode=ACS1&acaCode=1&userCode=ppjob&userName=pp";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void periodsCloseAndOpen() throws Exception {
        // Seeds this agency's vouchers for 2031; the counts and the March failure asserted below
        // rest on what it saves.
        LedgerVouchers.save(jdbc, AGY, 2031);
        // Deleting first and then inserting periods 1 to 12 as OPEN gives every run the same
        // starting state, whatever a previous run closed; PERD_ID is, for example, "PPJOB-AGY-3".
        jdbc.update("delete from GAL_ACB_PERD where AGY_CODE = ?", AGY);
        for (int perd = 1; perd <= 12; perd++) {
            jdbc.update("insert into GAL_ACB_PERD (PERD_ID, FISCAL, AGY_CODE, ACB_CODE, PERD, PERD_STATUS) values (?, 2031, ?, 'ACB1', ?, 'OPEN')",
                    AGY + "-" + perd, AGY, perd);
        }
        // The PERD_STATUS node carries the voucher counts for the queried period; both must be
        // exactly 1.
        JsonNode biz = call(request("/gal/pac/perd/bizdata/list?" + QS).GET());
        assertThat(biz.path("data").path("PERD_STATUS").path("vouNumAudited").asInt()).as(biz.toString()).isEqualTo(1);
        assertThat(biz.path("data").path("PERD_STATUS").path("vouNumPosted").asInt()).isEqualTo(1);

        // The close is refused for March; data holds the check messages, and the first one must
        // name the voucher marked [01-03-0002].
        JsonNode march = call(postJson("/gal/pac/perd/close", perd(3)));
        assertThat(march.path("msg").asText()).isEqualTo("结账检查不通过。");
        assertThat(march.path("data").get(0).asText()).contains("[01-03-0002]");

        // Twelve entries, one per period row inserted above.
        assertThat(status()).hasSize(12);
        assertThat(call(postJson("/gal/pac/perd/close", perd(1))).path("success").asBoolean()).isTrue();
        assertThat(jdbc.queryForObject("select PERD_STATUS from GAL_ACB_PERD where AGY_CODE = ? and PERD = 1", String.class, AGY))
                .isEqualTo("CLOSED");
        // A second close of the same period fails, and its message is in data[0].
        assertThat(call(postJson("/gal/pac/perd/close", perd(1))).path("data").get(0).asText()).isEqualTo("会计期间已经结账，不能重复结账");

        assertThat(call(postJson("/gal/pac/perd/open", perd(1))).path("success").asBoolean()).isTrue();
        assertThat(jdbc.queryForObject("select PERD_STATUS from GAL_ACB_PERD where AGY_CODE = ? and PERD = 1", String.class, AGY))
                .isEqualTo("OPEN");
        // Reopening a period that is already OPEN fails, and this time the message is in msg
        // rather than data.
        JsonNode again = call(postJson("/gal/pac/perd/open", perd(1)));
        assertThat(again.path("msg").asText()).isEqualTo("会计期间尚未结账，无需反结账操作");
    }

    /**
     * Fetches the period status list, asserting success first so that a failed call shows the
     * whole response.
     */
    private JsonNode status() throws Exception {
        JsonNode res = call(request("/gal/pac/perd/pacStatusList?" + QS).GET());
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        return res.path("data");
    }

    /**
     * Builds the close/open body; only perd varies, so perd(1) yields the same JSON as perd(3)
     * apart from "perd":1.
     */
    private static String perd(int perd) {
        return "{\"fiscal\":2031,\"perd\":" + perd + ",\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"acsCode\":\"ACS1\",\"acaCode\":\"1\","
                + "\"userCode\":\"ppjob\",\"userName\":\"pp\",\"agyName\":\"账表单位\",\"acbName\":\"账表账套\"}";
    }
}
