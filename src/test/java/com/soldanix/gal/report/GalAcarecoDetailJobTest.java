/*
 * Checks the reconciliation-item detail queries on two hand-written reconciliation rows. The list
 * endpoint gives one entry per item code. The pageList endpoint returns the matching voucher lines
 * plus a total line. Pages past the end, and page 0, come back empty with the same total.
 * isIncludeUnpost 0 narrows the list to the posted voucher, and a request without acbCode is
 * rejected.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 差异调节项明细: 两张凭证的差异分解按调节项列出, 对应分录带合计行, 末页之后与第 0 页为空页; 不含未记账时只有已记账凭证; 缺账套被拒
 */
class GalAcarecoDetailJobTest extends ProgramTestBase {

    private static final String AGY = "ACRJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void reconciliationItemsAndTheirVoucherLinesAreListed() throws Exception {
        LedgerVouchers.save(jdbc, AGY, 2031);
        // Deleting before inserting means a rerun starts from exactly these two rows.
        jdbc.update("delete from GAL_VOU_ACARECO where AGY_CODE = ?", AGY);
        jdbc.update("insert into GAL_VOU_ACARECO (VOU_RECO_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, VOU_ID, DETAIL_ID, DETAIL_SEQ, ACO_CODE,"
                + " ACARECO_CODE, ACARECO_NAME, DR_CR, ACARECO_SEQ, ACARECO_DIR, RECO_AMT) values"
                + " (?, 2031, 3, ?, 'ACB1', ?, ?, 2, '4001', '01', '确认收入未收现', -1, 1, 1, 100),"
                + " (?, 2031, 3, ?, 'ACB1', ?, ?, 1, '5001', '02', '确认费用未付现', 1, 1, -1, 30)",
                AGY + "-R1", AGY, AGY + "-V1", AGY + "-V1-2", AGY + "-R2", AGY, AGY + "-V2", AGY + "-V2-1");

        // cond stops right after isIncludeUnpost:, so each call appends 1 or 0 and then closes or
        // extends the object.
        String cond = "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"pageIndex\":1,\"pageSize\":10,"
                + "\"vouDateFrom\":\"2031-01-01\",\"vouDateTo\":\"2031-12-31\",\"isIncludeUnpost\":";
        JsonNode items = call(postJson("/gal/acareco/detail/list", cond + "1}"));
        assertThat(items.path("success").asBoolean()).as(items.toString()).isTrue();
        // total is 2, one per item code. Item 01 comes first and item 02 carries 30.
        assertThat(items.path("data").path("total").asInt()).isEqualTo(2);
        assertThat(items.path("data").path("result").get(0).path("acarecoCode").asText()).isEqualTo("01");
        assertThat(items.path("data").path("result").get(1).path("recoAmt").asDouble()).isEqualTo(30.0);

        JsonNode lines = call(postJson("/gal/acareco/detail/pageList", cond + "1,\"acarecoCodeList\":[\"01\",\"02\"]}"));
        // The result holds the two voucher lines, then the total line at index 2. DR_CR 1 rows sum
        // into drAmt (30) and DR_CR -1 rows sum into crAmt (100).
        JsonNode sum = lines.path("data").path("result").get(2);
        assertThat(sum.path("vouDate").asText()).isEqualTo("合计");
        assertThat(sum.path("drAmt").asDouble()).isEqualTo(30.0);
        assertThat(sum.path("crAmt").asDouble()).isEqualTo(100.0);
        // 末页之后的页与第 0 页是空页, 总数不变
        for (String page : new String[] {"2", "0"}) {
            JsonNode empty = call(postJson("/gal/acareco/detail/pageList", cond.replace("\"pageIndex\":1", "\"pageIndex\":" + page)
                    + "1,\"acarecoCodeList\":[\"01\",\"02\"]}"));
            assertThat(empty.path("success").asBoolean()).as(empty.toString()).isTrue();
            // total stays 3, matching the two lines plus the total line returned on page 1, while
            // result is empty.
            assertThat(empty.path("data").path("total").asInt()).isEqualTo(3);
            assertThat(empty.path("data").path("result").size()).isZero();
        }

        // Excluding unposted vouchers leaves only one of the two reconciliation rows.
        JsonNode posted = call(postJson("/gal/acareco/detail/list", cond + "0}"));
        assertThat(posted.path("data").path("total").asInt()).isEqualTo(1);

        // With no acbCode and no date range, the list request reports failure.
        JsonNode noBook = call(postJson("/gal/acareco/detail/list", "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(noBook.path("success").asBoolean()).isFalse();
    }
}
