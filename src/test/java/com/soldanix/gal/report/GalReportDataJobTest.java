/*
 * Checks the list endpoints for the balance sheet, detailed journal, chronological book,
 * single-account balance and fund journal. The data comes either from LedgerVouchers (two vouchers
 * of 100 and 30 in period 3 of 2031) or from saveLedger of the base class, whose amounts the
 * assertions expect as 10000, 7000 and 17000. Each report request carries the agency, fiscal year
 * and account book, plus a schmContent with the period range, the unposted flag and the query
 * items. Rows are picked out of data.tableData by account code through row.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 账表数据: 余额表按科目汇总两张凭证 (含未记账), 不含未记账时只读记账余额 (未记账过, 无金额); 明细账无起始日期被拒;
 * 明细账列出保存的凭证分录与月合计; 序时账列出凭证分录与合计; 确认的期初余额 (现金 3000) 是余额表与明细账的期初, 含未记账时加上凭证;
 * 只按科目查的单科目余额表列出各科目; 资金序时账里找不到的账套只是不补名称
 */
class GalReportDataJobTest extends SavedLedgerTestBase {

    private static final String AGY = "RDJOB-AGY";

    @Test
    void balanceSumsTheVouchersByAccount() throws Exception {
        // save must run before accounts, because accounts updates the vouchers that save inserts.
        LedgerVouchers.save(jdbc, AGY, 2031);
        LedgerVouchers.accounts(jdbc, AGY, 2031);

        JsonNode all = call(postJson("/gal/rpt/list", condition("GAL_RPT_BAL", "1")));
        assertThat(all.path("success").asBoolean()).as(all.toString()).isTrue();
        // The expected amounts trace the two March vouchers. V1 debits 1002 by 100 and V2 credits
        // it by 30, so the end debit is 100 - 30 = 70. V2 also debits 5001 by 30.
        JsonNode bank = row(all, "1002");
        assertThat(bank.path("cDrAmt").asText()).isEqualTo("100.00");
        assertThat(bank.path("cCrAmt").asText()).isEqualTo("30.00");
        assertThat(bank.path("endDrAmt").asText()).isEqualTo("70.00");
        assertThat(row(all, "5001").path("cDrAmt").asText()).isEqualTo("30.00");

        // Flag "0" leaves out unposted vouchers. save clears GAL_BALANCE for the agency and
        // nothing here fills it, so the expected amount for 1002 is null rather than 100.
        JsonNode posted = call(postJson("/gal/rpt/list", condition("GAL_RPT_BAL", "0")));
        assertThat(posted.path("success").asBoolean()).isTrue();
        assertThat(row(posted, "1002").path("cDrAmt").isNull()).isTrue();

        // The same condition is sent as a detailed journal without startDate, and it is expected
        // to be refused with the message checked below.
        JsonNode noDate = call(postJson("/gal/rpt/list", condition("GAL_RPT_JOURNAL", "1")));
        assertThat(noDate.path("success").asBoolean()).isFalse();
        assertThat(noDate.path("msg").asText()).isEqualTo("科目账-明细账参数错误：起始日期为空");
    }

    @Test
    void journalListsTheSavedVoucherLines() throws Exception {
        saveLedger("RDJ-AGY", 2046);
        JsonNode res = call(postJson("/gal/rpt/list", "{" + scope("RDJ-AGY", 2046) + ",\"creator\":\"rdjob\",\"rptType\":\"GAL_RPT_JOURNAL\","
                + "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"startDate\":\"2046-01-01\",\"endDate\":\"2046-12-31\","
                + "\"isIncludeUnpost\":\"1\",\"qryItems\":[{\"itemType\":\"ACO\",\"itemPos\":\"column\",\"isShowItem\":1,\"itemLevel\":1,"
                + "\"isColumn\":1}]}}"));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        JsonNode cash = row(res, "1001");
        assertThat(cash.path("vouNo").asText()).isNotEmpty();
        assertThat(cash.path("dStadAmt").asText()).isEqualTo("10000.00");
        // Only the monthly-total row of period 3 is kept. Its debit and credit are joined as
        // "debit/credit" so that one assertion covers both.
        String march = null;
        for (JsonNode row : res.path("data").path("tableData")) {
            if (row.path("perd").asInt() == 3 && "本月合计".equals(row.path("descpt").asText())) {
                march = row.path("dStadAmt").asText() + "/" + row.path("cStadAmt").asText();
            }
        }
        assertThat(march).isEqualTo("17000.00/17000.00");
    }

    @Test
    void booksBeginWithTheOpeningBalance() throws Exception {
        saveLedger("RDO-AGY", 2046);
        // qo is left open so that the save call can append the balances and the confirm call can
        // close it at once.
        String qo = "{" + scope("RDO-AGY", 2046) + ",\"userCode\":\"rdjob\",\"userName\":\"期初\"";
        // The opening entry debits cash 1001 by 3000 and credits 1002 by 3000, so it is balanced.
        // It is confirmed before any report reads it.
        JsonNode saved = call(postJson("/gal/initbal/save", qo + ",\"bal\":[{\"acoCode\":\"1001\",\"aceCode\":\"1\",\"drStadAmt\":3000},"
                + "{\"acoCode\":\"1002\",\"aceCode\":\"1\",\"crStadAmt\":3000}]}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        assertThat(call(postJson("/gal/initbal/confirm", qo + "}")).path("success").asBoolean()).isTrue();

        // Each entry is "unpost flag:expected end debit of 1001". With unposted vouchers the end
        // is the 3000 opening plus the 10000 debit, giving 13000; without them it stays at the
        // 3000 opening.
        for (String unpost : new String[] {"1:13000.00", "0:3000.00"}) {
            JsonNode cash = row(call(postJson("/gal/rpt/list", "{" + scope("RDO-AGY", 2046) + ",\"creator\":\"rdjob\",\"rptType\":\"GAL_RPT_BAL\","
                    + "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"isIncludeUnpost\":\"" + unpost.split(":")[0] + "\","
                    + "\"qryItems\":[{\"itemType\":\"ACO\",\"itemPos\":\"column\",\"isShowItem\":1,\"itemLevel\":1,\"isColumn\":1}]}}")), "1001");
            assertThat(cash.path("begDrAmt").asText() + "/" + cash.path("endDrAmt").asText()).isEqualTo("3000.00/" + unpost.split(":")[1]);
        }
        JsonNode journal = call(postJson("/gal/rpt/list", "{" + scope("RDO-AGY", 2046) + ",\"creator\":\"rdjob\",\"rptType\":\"GAL_RPT_JOURNAL\","
                + "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"startDate\":\"2046-01-01\",\"endDate\":\"2046-12-31\","
                + "\"isIncludeUnpost\":\"1\",\"isShowBeginRow\":\"1\",\"qryItems\":[{\"itemType\":\"ACO\",\"itemPos\":\"column\",\"isShowItem\":1,"
                + "\"itemLevel\":1,\"isColumn\":1,\"items\":[{\"code\":\"1001\"}]}]}}"));
        // With isShowBeginRow set, the first table row carries the 3000 opening. The account row
        // for 1001 then shows the running balance of 13000.
        assertThat(journal.path("data").path("tableData").get(0).path("bStadAmt").asText()).as(journal.toString()).isEqualTo("3000.00");
        assertThat(row(journal, "1001").path("bStadAmt").asText()).isEqualTo("13000.00");
    }

    @Test
    void chronologicalBookListsTheVoucherLinesAndTotal() throws Exception {
        saveLedger("RDC-AGY", 2046);
        JsonNode res = call(postJson("/gal/rpt/list", "{" + scope("RDC-AGY", 2046) + ",\"creator\":\"rdjob\",\"rptType\":\"GAL_RPT_CHRBOOK\","
                + "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"startDate\":\"2046-01-01\",\"endDate\":\"2046-12-31\","
                + "\"isIncludeUnpost\":\"1\"}}"));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        JsonNode rows = res.path("data").path("tableData");
        // Five rows are expected, and the last is the total row with debit and credit both 17000.
        assertThat(rows).hasSize(5);
        assertThat(rows.get(4).path("dStadAmt").asText() + "/" + rows.get(4).path("cStadAmt").asText()).isEqualTo("17000.00/17000.00");
    }

    @Test
    void singleAccountBalanceWithOnlyTheAccountItemListsTheRows() throws Exception {
        saveLedger("RDS-AGY", 2046);
        JsonNode res = call(postJson("/gal/rpt/single/list", "{" + scope("RDS-AGY", 2046) + ",\"creator\":\"rdjob\",\"rptType\":\"GAL_RPT_BAL\","
                + "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"isIncludeUnpost\":\"1\",\"qryItems\":[{\"itemType\":\"ACO\","
                + "\"itemPos\":\"column\",\"isShowItem\":1,\"itemLevel\":1,\"isColumn\":1}]}}"));
        // The single-account endpoint gets only the account item and is expected to list 5001 with
        // its 7000 debit.
        assertThat(row(res, "5001").path("cDrAmt").asText()).as(res.toString()).isEqualTo("7000.00");
    }

    @Test
    void fundJournalSkipsTheNamesOfAnUnknownAccountBook() throws Exception {
        saveLedger("RDF-AGY", 2046);
        // The second agency/account-book pair names the book code NONE, which no setup here
        // creates. The request must still succeed and list 1001 with its 10000 debit.
        JsonNode res = call(postJson("/gal/rpt/list", "{" + scope("RDF-AGY", 2046) + ",\"creator\":\"rdjob\",\"rptType\":\"FCQ_RPT_JOURNAL\","
                + "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"startDate\":\"2046-01-01\",\"endDate\":\"2046-12-31\","
                + "\"isIncludeUnpost\":\"1\",\"agencyAcctInfo\":[{\"agyCode\":\"RDF-AGY\",\"acbCode\":\"RDF-AGYB\"},{\"agyCode\":\"RDF-AGY\","
                + "\"acbCode\":\"NONE\"}],\"qryItems\":[{\"itemType\":\"ACO\",\"itemPos\":\"column\",\"isShowItem\":1,\"itemLevel\":1,\"isColumn\":1}]}}"));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        assertThat(row(res, "1001").path("dStadAmt").asText()).isEqualTo("10000.00");
    }

    /**
     * Builds the list request for the agency that save and accounts fill: fiscal 2031, book ACB1,
     * periods 1 to 12, the given report type and unposted flag, and one ACO column item at level
     * 1.
     */
    static String condition(String rptType, String unpost) {
        return "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"creator\":\"rdjob\",\"rptType\":\"" + rptType + "\","
                + "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"isIncludeUnpost\":\"" + unpost + "\","
                + "\"qryItems\":[{\"itemType\":\"ACO\",\"itemPos\":\"column\",\"isShowItem\":1,\"itemLevel\":1,\"isColumn\":1}]}}";
    }

    /**
     * Returns the first row of data.tableData whose acoCode matches and whose rowType is 1.
     * GalVouReportDataJobTest uses this row as well. It returns null when nothing matches, so a
     * caller's path call then throws and the test fails.
     */
    static JsonNode row(JsonNode res, String aco) {
        for (JsonNode row : res.path("data").path("tableData")) {
            if (aco.equals(row.path("acoCode").asText()) && row.path("rowType").asInt() == 1) {
                return row;
            }
        }
        return null;
    }
}
