/*
 * Drives the fixed-asset depreciation endpoints end to end for fiscal 2077, mostly with a separate
 * agency code per test so that cleanup and sums stay apart. Cards are saved under asset type 91
 * with the average-life method and zero net salvage, so each period's charge is the original
 * amount divided by the months of life. Disposals, cancellations, depreciation runs and list
 * queries go through REST. JdbcTemplate deletes leftover rows before a test and reads summed
 * amounts from GAL_MEMO_FAAC_DEPR for cross-checks.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 计提折旧: 资产类型 (平均年限法) 下登记两项资产、往期是否存在未折旧完成的期间、按资产类型的计提折旧列表金额、
 * 只计提第 1 期 (不生成凭证) 后的累计折旧与按资金性质的折旧、取消计提、删除;
 * 不给 periods 与业务日期时计提的提示; 处置一项资产后计提 (本期减少为处置原值);
 * 原值只改角分时折旧重建; 一次撤销两项处置后两项资产的折旧都还原
 */
class MemoFaacDeprJobTest extends ProgramTestBase {

    private static final String FAAC = "/gal/memo/faac/";
    private static final String BASE = "/gal/memo/faac/depr/";
    /**
     * Ends in a comma so callers can append further fields. Tests swap MFDJTAGY for their own
     * agency code with String.replace.
     */
    private static final String HEAD = "\"fiscal\":2077,\"agyCode\":\"MFDJTAGY\",\"acbCode\":\"MFDJTB\",\"userCode\":\"u1\",\"userName\":\"u1\",";

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Lists up to 50 cards of agency MFDJTAGY and returns their faacId values. A non-200 code
     * fails the test, with the response in the failure message.
     */
    private List<String> assets() throws Exception {
        JsonNode res = call(postJson(FAAC + "pageList", "{" + HEAD + "\"pageIndex\":1,\"pageSize\":50}"));
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        return res.path("data").path("pageFaacVOs").path("result").findValuesAsText("faacId");
    }

    /**
     * Builds a card of type 91 with 12 months of life, zero net salvage and January 2077
     * acquisition. Each period then takes amt / 12, for example 400 for 4800. The embedded HEAD
     * names MFDJTAGY, so other agencies must replace it.
     */
    private String faac(String id, String name, int amt) {
        return "{" + HEAD + "\"faacId\":\"" + id + "\",\"faName\":\"" + name + "\",\"faTypeCode\":\"91\",\"fundtypeCode\":\"F1\",\"deprmethodCode\":\"AVERAGE_YEAR\",\"faQty\":1,"
                + "\"originalAmt\":" + amt + ",\"estMonth\":12,\"netslvRate\":0,\"acqDate\":\"2077-01-10\",\"inputTime\":\"2077-01-10\"}";
    }

    /**
     * Skips the call for an empty list, as a first run has nothing to remove.
     */
    private void remove(List<String> ids) throws Exception {
        if (!ids.isEmpty()) {
            call(postJson(FAAC + "remove", "{" + HEAD + "\"faacIds\":[\"" + String.join("\",\"", ids) + "\"]}"));
        }
    }

    @Test
    void aBookedPeriodIsNotDepreciatedAgain() throws Exception {
        // The same fields under agency MFDJTAGAIN, for the disposal and depreciation requests. The
        // saved cards get this agency by replacement inside the faac() body.
        String head = HEAD.replace("MFDJTAGY", "MFDJTAGAIN");
        // 已处置资产没有 REST 删除入口: 上次运行留下的先删去
        for (String table : new String[] {"GAL_MEMO_FAAC_DEPR", "GAL_MEMO_FAAC_BALANCE", "GAL_MEMO_FAAC_LOG", "GAL_MEMO_FAAC"}) {
            jdbc.update("delete from " + table + " where agy_code = ?", "MFDJTAGAIN");
        }
        // Registers type 91 with a DEPR account for book MFDJTB; the cards below reference it by
        // faTypeCode.
        call(postJson("/mad/fatype/saveByADD", "[{\"madId\":\"mfdjta-t\",\"madCode\":\"91\",\"madName\":\"折旧类\",\"agyCode\":\"MFDJTAGAIN\",\"fiscal\":2077,"
                + "\"deprmethodCode\":\"AVERAGE_YEAR\",\"madFatypeAcoDOS\":[{\"madId\":\"mfdjta-d\",\"faTypeCode\":\"91\",\"agyCode\":\"MFDJTAGAIN\","
                + "\"fiscal\":2077,\"acbCode\":\"MFDJTB\",\"acsCode\":\"S1\",\"acoRelatedType\":\"DEPR\",\"ratioModel\":\"SINGLE\",\"acoCode\":\"1602\"}]}]"));
        call(postJson(FAAC + "save", faac("MFDJTA-1", "电脑", 4800).replace("MFDJTAGY", "MFDJTAGAIN")));
        call(postJson(FAAC + "save", faac("MFDJTA-2", "复印机", 2400).replace("MFDJTAGY", "MFDJTAGAIN")));
        // MFDJTA-2 (2400) is disposed in period 1 without a voucher, leaving MFDJTA-1 as the card
        // whose totals are checked.
        JsonNode handled = call(postJson(FAAC + "handled", "[{" + head + "\"faacId\":\"MFDJTA-2\",\"faTypeCode\":\"91\",\"faQty\":1,\"newFaQty\":1,"
                + "\"originalAmt\":2400,\"handleAndVou\":0,\"bussDate\":\"2077-01-20\",\"perd\":1,\"disposeCode\":\"01\",\"disposeName\":\"报废\","
                + "\"modifiedTime\":\"2077-01-20\"}]"));
        assertThat(handled.path("msg").asText()).as(handled.toString()).isEqualTo("资产处置成功");
        // Runs periods 1, 2 and 3 in order, each with periods equal to perd and a business date on
        // the 28th of its month.
        for (int perd = 1; perd <= 3; perd++) {
            JsonNode depr = call(postJson(BASE + "depreciat", "{" + head + "\"perd\":" + perd + ",\"periods\":" + perd + ",\"deprAndVou\":0,"
                    + "\"bussDate\":\"2077-0" + perd + "-28\",\"loginDate\":\"2077-0" + perd + "-28\"}"));
            assertThat(depr.path("success").asBoolean()).as(depr.toString()).isTrue();
        }

        // Repeating the already booked period 1 must be refused with the nothing-to-depreciate
        // message instead of charging again.
        JsonNode again = call(postJson(BASE + "depreciat", "{" + head + "\"perd\":1,\"periods\":1,\"deprAndVou\":0,"
                + "\"bussDate\":\"2077-01-28\",\"loginDate\":\"2077-01-28\"}"));
        assertThat(again.path("msg").asText()).as(again.toString()).isEqualTo("没有需计提折旧资产或者本期折旧已全部计提完成，不需要计提折旧操作");
        // MFDJTA-1 after three periods: 3 × 400 = 1200 accumulated, and 4800 - 1200 = 3600 net.
        JsonNode cards = call(postJson(FAAC + "pageList", "{" + head + "\"pageIndex\":1,\"pageSize\":50}")).path("data").path("pageFaacVOs").path("result");
        for (JsonNode card : cards) {
            if ("MFDJTA-1".equals(card.path("faacId").asText())) {
                assertThat(card.path("deprSumAmt").decimalValue()).as(card.toString()).isEqualByComparingTo("1200");
                assertThat(card.path("networthAmt").decimalValue()).isEqualByComparingTo("3600");
            }
        }
        // Guards the loop above, whose assertions would silently never run if the card were
        // missing.
        assertThat(cards.findValuesAsText("faacId")).contains("MFDJTA-1");
    }

    @Test
    void depreciationIsCheckedForSavedAssets() throws Exception {
        // Clears cards left by an earlier run so that the count and sums see only the two saved
        // here.
        remove(assets());
        call(postJson("/mad/fatype/saveByADD", "[{\"madId\":\"mfdjt-t\",\"madCode\":\"91\",\"madName\":\"折旧类\",\"agyCode\":\"MFDJTAGY\",\"fiscal\":2077,"
                + "\"deprmethodCode\":\"AVERAGE_YEAR\",\"madFatypeAcoDOS\":[{\"madId\":\"mfdjt-d\",\"faTypeCode\":\"91\",\"agyCode\":\"MFDJTAGY\","
                + "\"fiscal\":2077,\"acbCode\":\"MFDJTB\",\"acsCode\":\"S1\",\"acoRelatedType\":\"DEPR\",\"ratioModel\":\"SINGLE\",\"acoCode\":\"1602\"}]}]"));
        assertThat(call(postJson(FAAC + "save", faac("MFDJT-1", "打印机", 1200))).path("success").asBoolean()).isTrue();
        assertThat(call(postJson(FAAC + "save", faac("MFDJT-2", "投影仪", 2400))).path("success").asBoolean()).isTrue();
        List<String> ids = assets();
        assertThat(ids).hasSize(2);

        // Before any run, period 3 still has earlier undepreciated periods, reported as hasData 1.
        JsonNode done = call(postJson(BASE + "isDepreciated", "{" + HEAD + "\"perd\":3}"));
        assertThat(done.path("data").path("hasData").asText()).as(done.toString()).isEqualTo("1");

        // Both cards are type 91, so row 0 aggregates them: original 1200 + 2400 = 3600, and the
        // per-period charge is 100 + 200 = 300. Net stays 3600 because nothing is depreciated yet.
        JsonNode list = call(postJson(BASE + "depreciation", "{" + HEAD + "\"perd\":3,\"periods\":3}"));
        JsonNode row = list.path("data").path(0);
        assertThat(row.path("faTypeCode").asText()).as(list.toString()).isEqualTo("91");
        assertThat(row.path("sumPrimeOriginalAmt").decimalValue()).isEqualByComparingTo("3600");
        assertThat(row.path("sumEstDeprAmt").decimalValue()).isEqualByComparingTo("300");
        assertThat(row.path("sumNetworthAmt").decimalValue()).isEqualByComparingTo("3600");

        // Omits periods and bussDate, which must be refused with the blank date and period
        // message.
        JsonNode noDate = call(postJson(BASE + "depreciat", "{" + HEAD + "\"perd\":1,\"deprAndVou\":0,\"loginDate\":\"2077-01-31\"}"));
        assertThat(noDate.path("msg").asText()).as(noDate.toString()).isEqualTo("业务日期、期间参数为空");

        // Runs period 1 without a voucher; the same body later cancels this run.
        String perd1 = "{" + HEAD + "\"perd\":1,\"periods\":1,\"deprAndVou\":0,\"bussDate\":\"2077-01-31\",\"loginDate\":\"2077-01-31\"}";
        JsonNode depr = call(postJson(BASE + "depreciat", perd1));
        assertThat(depr.path("success").asBoolean()).as(depr.toString()).isTrue();
        // Queried at period 2 after period 1 ran: accumulated is 300 and net is 3600 - 300 = 3300.
        // Period 2 then has no earlier undepreciated period, so hasData becomes 0.
        row = call(postJson(BASE + "depreciation", "{" + HEAD + "\"perd\":2,\"periods\":2}")).path("data").path(0);
        assertThat(row.path("sumDeprSumAmt").decimalValue()).as(row.toString()).isEqualByComparingTo("300");
        assertThat(row.path("sumNetworthAmt").decimalValue()).isEqualByComparingTo("3300");
        done = call(postJson(BASE + "isDepreciated", "{" + HEAD + "\"perd\":2}"));
        assertThat(done.path("data").path("hasData").asText()).as(done.toString()).isEqualTo("0");
        // Both cards use fund type F1, so the per-fund-type view shows the same 300.
        JsonNode fund = call(postJson(BASE + "fundtypeDeprec", "{" + HEAD + "\"perd\":2,\"periods\":2}"));
        assertThat(fund.path("data").path(0).path("sumActDeprAmt").decimalValue()).as(fund.toString()).isEqualByComparingTo("300");

        // Cancels the period 1 run, then removes both cards and checks the list is empty.
        assertThat(call(postJson(BASE + "cancelDepreciat", perd1)).path("success").asBoolean()).isTrue();
        remove(ids);
        assertThat(assets()).isEmpty();
    }

    @Test
    void depreciationRunsAfterADisposal() throws Exception {
        String head = HEAD.replace("MFDJTAGY", "MFDJTDISP");
        // 已处置资产没有 REST 删除入口: 上次运行留下的先删去
        for (String table : new String[] {"GAL_MEMO_FAAC_DEPR", "GAL_MEMO_FAAC_BALANCE", "GAL_MEMO_FAAC_LOG", "GAL_MEMO_FAAC"}) {
            jdbc.update("delete from " + table + " where agy_code = ?", "MFDJTDISP");
        }
        call(postJson("/mad/fatype/saveByADD", "[{\"madId\":\"mfdjtd-t\",\"madCode\":\"91\",\"madName\":\"折旧类\",\"agyCode\":\"MFDJTDISP\",\"fiscal\":2077,"
                + "\"deprmethodCode\":\"AVERAGE_YEAR\",\"madFatypeAcoDOS\":[{\"madId\":\"mfdjtd-d\",\"faTypeCode\":\"91\",\"agyCode\":\"MFDJTDISP\","
                + "\"fiscal\":2077,\"acbCode\":\"MFDJTB\",\"acsCode\":\"S1\",\"acoRelatedType\":\"DEPR\",\"ratioModel\":\"SINGLE\",\"acoCode\":\"1602\"}]}]"));
        call(postJson(FAAC + "save", faac("MFDJTD-1", "打印机", 1200).replace("MFDJTAGY", "MFDJTDISP")));
        call(postJson(FAAC + "save", faac("MFDJTD-2", "投影仪", 2400).replace("MFDJTAGY", "MFDJTDISP")));
        // MFDJTD-1 (1200) is disposed in period 1 before any depreciation has run.
        JsonNode handled = call(postJson(FAAC + "handled", "[{" + head + "\"faacId\":\"MFDJTD-1\",\"faTypeCode\":\"91\",\"faQty\":1,\"newFaQty\":1,"
                + "\"originalAmt\":1200,\"handleAndVou\":0,\"bussDate\":\"2077-01-20\",\"perd\":1,\"disposeCode\":\"01\",\"disposeName\":\"报废\","
                + "\"modifiedTime\":\"2077-01-20\"}]"));
        assertThat(handled.path("msg").asText()).as(handled.toString()).isEqualTo("资产处置成功");

        JsonNode depr = call(postJson(BASE + "depreciat", "{" + head + "\"perd\":1,\"periods\":1,\"deprAndVou\":0,"
                + "\"bussDate\":\"2077-01-31\",\"loginDate\":\"2077-01-31\"}"));
        assertThat(depr.path("success").asBoolean()).as(depr.toString()).isTrue();
        JsonNode row = call(postJson(BASE + "depreciation", "{" + head + "\"perd\":1,\"periods\":1}")).path("data").path(0);
        // Period 1 shows the disposed 1200 as this period's reduction, with 2400 left at period
        // end. The table sum confirms only MFDJTD-2 is charged: 2400 / 12 = 200.
        assertThat(row.path("currentPeriodReduction").decimalValue()).as(row.toString()).isEqualByComparingTo("1200");
        assertThat(row.path("sumTelophaseOriginalAmt").decimalValue()).isEqualByComparingTo("2400");
        assertThat(jdbc.queryForObject("select sum(act_depr_amt) from GAL_MEMO_FAAC_DEPR where agy_code = 'MFDJTDISP' and depr_perd = 1",
                BigDecimal.class)).isEqualByComparingTo("200");
    }

    @Test
    void depreciationRunsAfterDisposingADepreciatedAsset() throws Exception {
        String head = HEAD.replace("MFDJTAGY", "MFDJTDEPD");
        for (String table : new String[] {"GAL_MEMO_FAAC_DEPR", "GAL_MEMO_FAAC_BALANCE", "GAL_MEMO_FAAC_LOG", "GAL_MEMO_FAAC"}) {
            jdbc.update("delete from " + table + " where agy_code = ?", "MFDJTDEPD");
        }
        call(postJson("/mad/fatype/saveByADD", "[{\"madId\":\"mfdjtdd-t\",\"madCode\":\"91\",\"madName\":\"折旧类\",\"agyCode\":\"MFDJTDEPD\",\"fiscal\":2077,"
                + "\"deprmethodCode\":\"AVERAGE_YEAR\",\"madFatypeAcoDOS\":[{\"madId\":\"mfdjtdd-d\",\"faTypeCode\":\"91\",\"agyCode\":\"MFDJTDEPD\","
                + "\"fiscal\":2077,\"acbCode\":\"MFDJTB\",\"acsCode\":\"S1\",\"acoRelatedType\":\"DEPR\",\"ratioModel\":\"SINGLE\",\"acoCode\":\"1602\"}]}]"));
        // The warehouse is 60000 over 60 months, 1000 a period; the cutter is 6000 over 24 months,
        // 250 a period. Both are charged in period 1 before the cutter is disposed in period 2.
        call(postJson(FAAC + "save", faac("MFDJTDD-1", "仓库", 60000).replace("MFDJTAGY", "MFDJTDEPD").replace("\"estMonth\":12", "\"estMonth\":60")));
        call(postJson(FAAC + "save", faac("MFDJTDD-2", "切割机", 6000).replace("MFDJTAGY", "MFDJTDEPD").replace("\"estMonth\":12", "\"estMonth\":24")));
        JsonNode depr = call(postJson(BASE + "depreciat", "{" + head + "\"perd\":1,\"periods\":1,\"deprAndVou\":0,"
                + "\"bussDate\":\"2077-01-31\",\"loginDate\":\"2077-01-31\"}"));
        assertThat(depr.path("success").asBoolean()).as(depr.toString()).isTrue();
        JsonNode handled = call(postJson(FAAC + "handled", "[{" + head + "\"faacId\":\"MFDJTDD-2\",\"faTypeCode\":\"91\",\"faQty\":1,\"newFaQty\":1,"
                + "\"originalAmt\":6000,\"handleAndVou\":0,\"bussDate\":\"2077-02-15\",\"perd\":2,\"disposeCode\":\"01\",\"disposeName\":\"报废\","
                + "\"modifiedTime\":\"2077-02-15\"}]"));
        assertThat(handled.path("msg").asText()).as(handled.toString()).isEqualTo("资产处置成功");

        // 处置出的资产带着第 1 期已计提的 250, 加回到源资产的第 1 期
        JsonNode list = call(postJson(BASE + "depreciation", "{" + head + "\"perd\":2,\"periods\":2}"));
        JsonNode row = list.path("data").path(0);
        // Period 2 before its run: the cutter's 6000 leaves as a reduction and 60000 remains. The
        // planned charge is the warehouse's 1000, and net is 60000 - 1000 from period 1 = 59000.
        assertThat(row.path("currentPeriodReduction").decimalValue()).as(list.toString()).isEqualByComparingTo("6000");
        assertThat(row.path("sumTelophaseOriginalAmt").decimalValue()).isEqualByComparingTo("60000");
        assertThat(row.path("sumEstDeprAmt").decimalValue()).isEqualByComparingTo("1000");
        assertThat(row.path("sumNetworthAmt").decimalValue()).isEqualByComparingTo("59000");

        depr = call(postJson(BASE + "depreciat", "{" + head + "\"perd\":2,\"periods\":2,\"deprAndVou\":0,"
                + "\"bussDate\":\"2077-02-28\",\"loginDate\":\"2077-02-28\"}"));
        assertThat(depr.path("success").asBoolean()).as(depr.toString()).isTrue();
        row = call(postJson(BASE + "depreciation", "{" + head + "\"perd\":2,\"periods\":2}")).path("data").path(0);
        // After the period 2 run, 1000 is charged and net is 58000. The direct sum over period 2
        // rows confirms no charge for the cutter.
        assertThat(row.path("sumActDeprAmt").decimalValue()).as(row.toString()).isEqualByComparingTo("1000");
        assertThat(row.path("sumNetworthAmt").decimalValue()).isEqualByComparingTo("58000");
        assertThat(jdbc.queryForObject("select sum(act_depr_amt) from GAL_MEMO_FAAC_DEPR where agy_code = 'MFDJTDEPD' and depr_fiscal = 2077 and depr_perd = 2",
                BigDecimal.class)).isEqualByComparingTo("1000");

        // 处置期之后不再加回: 第 3 期只有仓库的累计折旧
        row = call(postJson(BASE + "depreciation", "{" + head + "\"perd\":3,\"periods\":3}")).path("data").path(0);
        // Before the period 3 run, accumulated is 1000 + 1000 = 2000. After the run it is 3000,
        // with net 57000.
        assertThat(row.path("sumDeprSumAmt").decimalValue()).as(row.toString()).isEqualByComparingTo("2000");
        assertThat(row.path("sumNetworthAmt").decimalValue()).isEqualByComparingTo("58000");
        depr = call(postJson(BASE + "depreciat", "{" + head + "\"perd\":3,\"periods\":3,\"deprAndVou\":0,"
                + "\"bussDate\":\"2077-03-31\",\"loginDate\":\"2077-03-31\"}"));
        assertThat(depr.path("success").asBoolean()).as(depr.toString()).isTrue();
        row = call(postJson(BASE + "depreciation", "{" + head + "\"perd\":3,\"periods\":3}")).path("data").path(0);
        assertThat(row.path("sumDeprSumAmt").decimalValue()).as(row.toString()).isEqualByComparingTo("3000");
        assertThat(row.path("sumNetworthAmt").decimalValue()).isEqualByComparingTo("57000");

        // 第 1 期: 处置出的资产本身的折旧行不另计, 只经加回计入一次
        row = call(postJson(BASE + "depreciation", "{" + head + "\"perd\":1,\"periods\":1}")).path("data").path(0);
        // 1000 for the warehouse plus the 250 added back from the cutter gives 1250, for both
        // planned and actual amounts.
        assertThat(row.path("sumEstDeprAmt").decimalValue()).as(row.toString()).isEqualByComparingTo("1250");
        assertThat(row.path("sumActDeprAmt").decimalValue()).isEqualByComparingTo("1250");
    }

    /** 清空单位的资产数据并登记折旧类资产类型 */
    private String freshAgency(String agy) throws Exception {
        // Deletes the agency's depreciation, balance, log and card rows, then registers type 91
        // with a DEPR account for book MFDJTB. Returns HEAD rewritten for the agency.
        for (String table : new String[] {"GAL_MEMO_FAAC_DEPR", "GAL_MEMO_FAAC_BALANCE", "GAL_MEMO_FAAC_LOG", "GAL_MEMO_FAAC"}) {
            jdbc.update("delete from " + table + " where agy_code = ?", agy);
        }
        // madId values derive from the lowercased agency code, so each agency registers its own
        // type rows.
        String id = agy.toLowerCase();
        call(postJson("/mad/fatype/saveByADD", "[{\"madId\":\"" + id + "-t\",\"madCode\":\"91\",\"madName\":\"折旧类\",\"agyCode\":\"" + agy + "\",\"fiscal\":2077,"
                + "\"deprmethodCode\":\"AVERAGE_YEAR\",\"madFatypeAcoDOS\":[{\"madId\":\"" + id + "-d\",\"faTypeCode\":\"91\",\"agyCode\":\"" + agy + "\","
                + "\"fiscal\":2077,\"acbCode\":\"MFDJTB\",\"acsCode\":\"S1\",\"acoRelatedType\":\"DEPR\",\"ratioModel\":\"SINGLE\",\"acoCode\":\"1602\"}]}]"));
        return HEAD.replace("MFDJTAGY", agy);
    }

    /**
     * Sums planned depreciation over every schedule row of the card. SQL sum returns null when the
     * card has no rows.
     */
    private BigDecimal estDepr(String faacId) {
        return jdbc.queryForObject("select sum(est_depr_amt) from GAL_MEMO_FAAC_DEPR where faac_id = ?", BigDecimal.class, faacId);
    }

    @Test
    void aChangeInCentsRebuildsTheDepreciation() throws Exception {
        String head = freshAgency("MFDJTCENT");
        call(postJson(FAAC + "save", faac("MFDJTC-1", "扫描仪", 1200).replace("MFDJTAGY", "MFDJTCENT")));
        // Twelve rows of 100 add up to the 1200 original.
        assertThat(estDepr("MFDJTC-1")).isEqualByComparingTo("1200");
        // The listed card supplies faNo and ver, which the modify request carries along.
        JsonNode card = call(postJson(FAAC + "pageList", "{" + head + "\"pageIndex\":1,\"pageSize\":50}")).path("data").path("pageFaacVOs").path("result").path(0);

        // replaceFirst takes a regex, hence the escaped brace. The extra fields go right after the
        // opening brace, and originalAmt becomes 1200.6.
        JsonNode modified = call(postJson(FAAC + "modify", faac("MFDJTC-1", "扫描仪", 1200).replace("MFDJTAGY", "MFDJTCENT")
                .replace("\"originalAmt\":1200", "\"originalAmt\":1200.6").replaceFirst("\\{", "{\"isSpited\":0,\"alreadySumAmt\":0,\"bussDate\":\"2077-01-10\",\"faNo\":\"" + card.path("faNo").asText()
                + "\",\"ver\":" + card.path("ver").asInt() + ",")));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        // The schedule now sums to 1200.6, so a 0.6 change alone rebuilt the depreciation rows.
        assertThat(estDepr("MFDJTC-1")).isEqualByComparingTo("1200.6");
    }

    @Test
    void cancellingTwoDisposalsRestoresTheDepreciationOfBoth() throws Exception {
        String head = freshAgency("MFDJTCANC");
        call(postJson(FAAC + "save", faac("MFDJTX-1", "电脑", 1200).replace("MFDJTAGY", "MFDJTCANC")));
        call(postJson(FAAC + "save", faac("MFDJTX-2", "打印机", 2400).replace("MFDJTAGY", "MFDJTCANC")));
        // Template for one disposal in period 1, where %s is the card id and %d its original
        // amount.
        String dispose = "{" + head + "\"faacId\":\"%s\",\"faTypeCode\":\"91\",\"faQty\":1,\"newFaQty\":1,\"originalAmt\":%d,\"handleAndVou\":0,"
                + "\"bussDate\":\"2077-01-20\",\"perd\":1,\"disposeCode\":\"01\",\"disposeName\":\"报废\",\"modifiedTime\":\"2077-01-20\"}";
        JsonNode handled = call(postJson(FAAC + "handled", "[" + String.format(dispose, "MFDJTX-1", 1200) + "," + String.format(dispose, "MFDJTX-2", 2400) + "]"));
        assertThat(handled.path("msg").asText()).as(handled.toString()).isEqualTo("资产处置成功");

        // Cancel template: faacId is the card the disposal created, and srcFaacId is the card it
        // came from.
        String cancel = "{" + head + "\"faacId\":\"%s\",\"srcFaacId\":\"%s\",\"faTypeCode\":\"91\",\"faQty\":1,\"originalAmt\":%d,"
                + "\"bussDate\":\"2077-01-20\",\"perd\":1}";
        // Finds the card a disposal created through src_faac_id. queryForObject throws unless
        // exactly one row matches.
        String src = "select faac_id from GAL_MEMO_FAAC where src_faac_id = ?";
        JsonNode cancelled = call(postJson(FAAC + "cancelHandled", "[" + String.format(cancel, jdbc.queryForObject(src, String.class, "MFDJTX-1"), "MFDJTX-1", 1200)
                + "," + String.format(cancel, jdbc.queryForObject(src, String.class, "MFDJTX-2"), "MFDJTX-2", 2400) + "]"));
        assertThat(cancelled.path("success").asBoolean()).as(cancelled.toString()).isTrue();
        // Both schedules must again sum to their full original amounts, 1200 and 2400.
        assertThat(estDepr("MFDJTX-1")).isEqualByComparingTo("1200");
        assertThat(estDepr("MFDJTX-2")).isEqualByComparingTo("2400");
    }

    @Test
    void yearsAndMonthsTogetherSpreadTheMonthlyAmount() throws Exception {
        freshAgency("MFDJTAMT");
        // estYear 1 plus estMonth 6 replaces the 12-month life.
        JsonNode saved = call(postJson(FAAC + "save", faac("MFDJTAMT-1", "空调", 1800).replace("MFDJTAGY", "MFDJTAMT")
                .replace("\"estMonth\":12", "\"estYear\":1,\"estMonth\":6")));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // 1 年 6 个月即 18 期, 每期 1800 / 18
        JsonNode deprs = call(request(FAAC + "getFaacInfo?faacId=MFDJTAMT-1").GET()).path("data").path("faacDeprVOs");
        assertThat(deprs.size()).as(deprs.toString()).isEqualTo(18);
        assertThat(deprs.path(0).path("estDeprAmt").decimalValue()).isEqualByComparingTo("100");
    }

    @Test
    void aRejectedAdjustmentKeepsTheSchedule() throws Exception {
        // Shares agency MFDJTAMT and card MFDJTAMT-1 with the test above, so their rows are
        // deleted before the card is saved again.
        jdbc.update("delete from GAL_MEMO_FAAC_DEPR where agy_code = ?", "MFDJTAMT");
        jdbc.update("delete from GAL_MEMO_FAAC where agy_code = ?", "MFDJTAMT");
        call(postJson("/mad/fatype/saveByADD", "[{\"madId\":\"mfdjtamt-t\",\"madCode\":\"91\",\"madName\":\"折旧类\",\"agyCode\":\"MFDJTAMT\",\"fiscal\":2077,"
                + "\"deprmethodCode\":\"AVERAGE_YEAR\",\"madFatypeAcoDOS\":[{\"madId\":\"mfdjtamt-d\",\"faTypeCode\":\"91\",\"agyCode\":\"MFDJTAMT\","
                + "\"fiscal\":2077,\"acbCode\":\"MFDJTB\",\"acsCode\":\"S1\",\"acoRelatedType\":\"DEPR\",\"ratioModel\":\"SINGLE\",\"acoCode\":\"1602\"}]}]"));
        call(postJson(FAAC + "save", faac("MFDJTAMT-1", "电梯", 1200).replace("MFDJTAGY", "MFDJTAMT")));
        // Twelve empty objects, one per scheduled period.
        String rows = String.join(",", Collections.nCopies(12, "{}"));
        // An adjustment of 200 with isRecalculate false against the 1200 card is refused with the
        // message that the amount would finish depreciation early.
        JsonNode adjusted = call(postJson(FAAC + "modifyDeprAmt", "{\"faacId\":\"MFDJTAMT-1\",\"deprAdjustAmt\":200,\"deprSumAmt\":0,"
                + "\"originalAmt\":1200,\"isRecalculate\":false,\"faacDeprVOs\":[" + rows + "]}"));
        assertThat(adjusted.path("msg").asText()).as(adjusted.toString()).isEqualTo("重新调整的金额不能提前折旧完");
        // The refused adjustment leaves the 12 rows created on save.
        assertThat(jdbc.queryForObject("select count(*) from GAL_MEMO_FAAC_DEPR where faac_id = 'MFDJTAMT-1'", Integer.class)).isEqualTo(12);
    }
}
