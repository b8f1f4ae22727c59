/*
 * Tests the exchange gain/loss carry-forward in three scenarios built on SavedLedgerTestBase's
 * saveLedger, saveAco, scope and jdbc. The first calls prepare and generate for an agency with no
 * rules and checks the defaults and error messages. The second saves a foreign-currency account, a
 * currency with two monthly rates and a voucher, then inserts an outgoing rule so that prepare
 * returns a row carrying the period rate. The third turns a saved voucher into a posted voucher of
 * this module and unposts it. Each scenario uses its own agency and fiscal year, so their data
 * never overlap.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.gal.report.SavedLedgerTestBase;

import org.junit.jupiter.api.Test;

/**
 * 汇兑损溢: 准备的结转凭证取期末业务日期与记账类型, 没有外币科目余额时无转出行, 缺业务日期被拒, 没有明细不能生成凭证;
 * 外币科目的转出行带上该币种在本年本期的汇率; 汇兑损溢凭证自身可以反记账
 */
class PacExaJobTest extends SavedLedgerTestBase {

    private static final String AGY = "PEXJOB-AGY";
    /**
     * Shared by the first test; it has no bussDate, so each call adds one only when it is needed.
     */
    private static final String QS = "fiscal=2031&perd=3&agyCode=" + AGY + "&acbCode=ACB1&acsCode=ACS1&acaCode=1&userCode=pexjob&userName=pex"
            + "&pacTypeCode=PAC_EXA&occTimeType=month";

    @Test
    void prepareAndGenerateAreChecked() throws Exception {
        // vouDate is expected to echo bussDate; this agency has no rules, so outRuleList is empty.
        JsonNode res = call(request("/gal/pac/exa/prepare?" + QS + "&bussDate=2031-03-31").GET());
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        JsonNode prepare = res.path("data").path("voucherPrepare");
        assertThat(prepare.path("vouDate").asText()).isEqualTo("2031-03-31");
        assertThat(prepare.path("bussModule").asText()).isEqualTo("PAC_EXA");
        assertThat(prepare.path("vouTypeCode").asText()).isEqualTo("JZ");
        assertThat(res.path("data").path("outRuleList")).isEmpty();

        // The same query without bussDate must fail.
        JsonNode noDate = call(request("/gal/pac/exa/prepare?" + QS).GET());
        assertThat(noDate.path("msg").asText()).isEqualTo("汇兑损溢准备生成凭证失败");

        // An empty detailList with an empty voucherPrepare must be refused.
        JsonNode noDetail = call(postJson("/gal/pac/exa/voucher/generate", "{\"fiscal\":2031,\"perd\":3,\"agyCode\":\"" + AGY
                + "\",\"acbCode\":\"ACB1\",\"userCode\":\"pexjob\",\"userName\":\"pex\","
                + "\"pacTypeCode\":\"PAC_EXA\",\"voucherPrepare\":{},\"detailList\":[]}"));
        assertThat(noDetail.path("msg").asText()).as(noDetail.toString()).isEqualTo("参数中生成明细参数为空");
    }

    @Test
    void prepareGivesTheForeignCurrencyRowItsPeriodRate() throws Exception {
        String agy = "PEXRATE-1";
        saveLedger(agy, 2056);
        // The extra fragment marks account 1102 as foreign-currency with default currency PXR,
        // which links it to the currency saved below.
        saveAco(agy, 2056, "1102:外币存款:2", ",\"isFcurr\":1,\"defCurCode\":\"PXR\"");
        // Removes the currency left by earlier runs so the save below stores fresh rates.
        call(postJson("/mad/currency/sys/removeByIds", "{\"madIds\":[\"pexrate-cur\"]}"));
        // Shared opening of each rate child; each child completes the object with its own id,
        // rates and month.
        String rate = "{\"curId\":\"pexrate-cur\",\"curCode\":\"PXR\",\"targetCurCode\":\"RMB\",";
        // Two rates, 6.9 for 2056-02 and 7.1 for 2056-03; prepare runs for period 3, so the
        // asserted 7.1 shows the March rate is picked, not the February one.
        JsonNode cur = call(postJson("/mad/currency/save", "[{\"madId\":\"pexrate-cur\",\"madCode\":\"PXR\",\"madName\":\"汇兑外币\","
                + "\"rateDepls\":4,\"isBaseCur\":0,\"isMidCur\":0,\"fiscal\":2056,\"children\":["
                + rate + "\"madId\":\"pexrate-r2\",\"dirRate\":6.9,\"indRate\":0.144928,\"exchangeDate\":\"2056-02\"},"
                + rate + "\"madId\":\"pexrate-r3\",\"dirRate\":7.1,\"indRate\":0.140845,\"exchangeDate\":\"2056-03\"}]}]"));
        assertThat(cur.path("success").asBoolean()).as(cur.toString()).isTrue();
        // Debits 1102 by 700 base with 100 foreign at rate 7 and credits 1001; the voucher stays
        // in status F, and the rule below includes such vouchers through IS_INCLUDED_UNPOST = 1.
        JsonNode saved = call(postJson("/gal/voucher/save", "{" + scope(agy, 2056) + ",\"perd\":3,\"agyName\":\"账表单位\","
                + "\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\","
                + "\"isFillFreeVouNo\":0,\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\",\"vouDate\":\"2056-03-20\","
                + "\"vouSummary\":\"购汇\",\"fac\":[{\"seq\":1,\"acoCode\":\"1102\",\"drCr\":1,\"stadAmt\":700,\"detailSummary\":\"借\","
                + "\"auxses\":[{\"seq\":1,\"acoCode\":\"1102\",\"drCr\":1,\"stadAmt\":700,\"curCode\":\"PXR\",\"curName\":\"汇兑外币\","
                + "\"curAmt\":100,\"fxRate\":7}]},{\"seq\":2,\"acoCode\":\"1001\",\"drCr\":-1,\"stadAmt\":700,\"detailSummary\":\"贷\"}]}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        jdbc.update("delete from GAL_PAC_RULE where AGY_CODE = ?", agy);
        // An outgoing rule on 1102 using the end balance, ratio 100 and period type YTM; the ACB
        // and ACS codes use the same agy+"B" and agy+"S" suffixes as the query string.
        jdbc.update("insert into GAL_PAC_RULE (RULE_ID, RULE_NAME, RULE_SEQ, FISCAL, AGY_CODE, ACB_CODE, ACS_CODE, ACA_CODE, PAC_TYPE_CODE,"
                + " TRANS_DIR, ACO_CODE, IS_INCLUDED_LOWER, IS_INCLUDED_UNPOST, CALC_SOURCE, BAL_TYPE, CALC_RATIO, PERIOD_TYPE, MOF_DIV_CODE)"
                + " values (?, '汇兑损溢', 1, 2056, ?, ?, ?, '1', 'PAC_EXA', 'out', '1102', 1, 1, 'bal', 'END', 100, 'YTM', 'PEXRATE')",
                agy + "O", agy, agy + "B", agy + "S");
        // mofDivCode matches the rule's MOF_DIV_CODE, and bussDate is the last day of period 3.
        String qs = "fiscal=2056&perd=3&agyCode=" + agy + "&acbCode=" + agy + "B&acsCode=" + agy + "S&acaCode=1&mofDivCode=PEXRATE"
                + "&userCode=u1&userName=u&pacTypeCode=PAC_EXA&occTimeType=month&bussDate=2056-03-31";
        JsonNode res = call(request("/gal/pac/exa/prepare?" + qs).GET());
        JsonNode out = res.path("data").path("outRuleList").path(0);
        assertThat(out.path("curCode").asText()).as(res.toString()).isEqualTo("PXR");
        // Trace: the single voucher line gives a foreign balance of 100 and a base balance of 700;
        // the expected fxRate of 7.1 differs from the entry's own 7, so it must come from the
        // March rate.
        assertThat(out.path("endCurBalAmt").decimalValue()).isEqualByComparingTo("100");
        assertThat(out.path("endBalAmt").decimalValue()).isEqualByComparingTo("700");
        assertThat(out.path("fxRate").decimalValue()).isEqualByComparingTo("7.1");
    }

    @Test
    void theExchangeVoucherItselfCanBeUnposted() throws Exception {
        String agy = "PEXUNP-1";
        saveLedger(agy, 2057);
        // Currency PXU is only named on the account; no currency record is saved for it.
        saveAco(agy, 2057, "1102:外币存款:2", ",\"isFcurr\":1,\"defCurCode\":\"PXU\"");
        // A period-end voucher whose foreign line has curAmt 0, shaped like an exchange adjustment
        // entry.
        JsonNode saved = call(postJson("/gal/voucher/save", "{" + scope(agy, 2057) + ",\"perd\":3,\"agyName\":\"账表单位\","
                + "\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\","
                + "\"isFillFreeVouNo\":0,\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\",\"vouDate\":\"2057-03-31\","
                + "\"vouSummary\":\"汇兑损溢\",\"fac\":[{\"seq\":1,\"acoCode\":\"1102\",\"drCr\":1,\"stadAmt\":10,\"detailSummary\":\"借\","
                + "\"auxses\":[{\"seq\":1,\"acoCode\":\"1102\",\"drCr\":1,\"stadAmt\":10,\"curCode\":\"PXU\",\"curAmt\":0}]},"
                + "{\"seq\":2,\"acoCode\":\"1001\",\"drCr\":-1,\"stadAmt\":10,\"detailSummary\":\"贷\"}]}"));
        String id = saved.path("data").path("vouId").asText();
        // Writes the module and posted status straight to the table, so the voucher counts as a
        // posted PAC_EXA voucher without calling a post endpoint.
        jdbc.update("update GAL_VOUCHER set BUSS_MODULE = 'PAC_EXA', VOU_STATUS = 'P' where VOU_ID = ?", id);
        // Replaces any PAC_EXA type for this account set with a single month-timed one before the
        // unpost call.
        jdbc.update("delete from GAL_PAC_TYPE where ACS_CODE = ?", agy + "S");
        jdbc.update("insert into GAL_PAC_TYPE (PAC_TYPE_ID, FISCAL, PAC_TYPE_CODE, ACS_CODE, OCC_TIME_TYPE) values (?, 2057, 'PAC_EXA', ?, 'month')",
                agy, agy + "S");
        // Unposting the exchange module's own voucher must succeed.
        JsonNode res = call(postJson("/gal/voucher/unpost", "{" + scope(agy, 2057) + ",\"perd\":3,\"userCode\":\"u1\",\"userName\":\"u\",\"vouIdList\":[\"" + id + "\"]}"));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
    }
}
