/*
 * Exercises the asset reconciliation report endpoints, using helpers inherited from
 * SavedVouchersTestBase such as saveVouchers, scope, call, postJson and dataSource. The first test
 * saves a voucher on fixed-asset account 160101 and its depreciation account 160201, sets up the
 * book and region rows by JDBC and queries the report. It then stores export parameters and
 * downloads the Excel file by the id returned. The second test builds an account system, elements,
 * book and accounts for region AJB, confirms an opening balance, queries that region and prints
 * the next fiscal year.
 */
package com.soldanix.gal.asset;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.gal.voucher.SavedVouchersTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 资产对账: 固定资产科目 (160101 房屋及构筑物) 与其累计折旧科目 (160201) 上保存的凭证 (未记账, 含未记账) 计入该类别的账面原值、
 * 累计折旧 (贷方余额) 与净值, 其他类别为空行, 末行合计; 导出 Excel;
 * 按区划查询、不给查询项时, 确认的期初余额是该类别的账面原值; 随后打印下一年度按所给条件取数 (无余额)
 */
class GlaAssetDataJobTest extends SavedVouchersTestBase {

    private static final String AGY = "ASSETJA";
    private static final int FISCAL = 2086;

    @Test
    void fixedAssetVouchersFillTheirAssetClass() throws Exception {
        saveVouchers(AGY, FISCAL, 100, 80);
        // Adds the account system code, agency code plus "S", to the scope fragment; every account
        // and voucher below uses this fragment.
        String unit = scope(AGY, FISCAL) + ",\"acsCode\":\"" + AGY + "S\",\"agyName\":\"凭证单位\"";
        // Each entry is "code:name", split on the colon, and each parent account is saved before
        // its child.
        for (String aco : new String[] {"1601:固定资产", "160101:房屋及构筑物", "1602:固定资产累计折旧", "160201:房屋及构筑物累计折旧"}) {
            call(postJson("/mad/aco/save", "{" + unit + ",\"madCode\":\"" + aco.split(":")[0] + "\",\"madName\":\"" + aco.split(":")[1]
                    + "\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0}"));
        }
        // The voucher balances: a 500 debit on 160101 against credits of 380 on 1002 and 120 on
        // 160201; drCr 1 is debit and -1 is credit.
        JsonNode saved = call(postJson("/gal/voucher/save", "{" + unit + ",\"perd\":3,\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\","
                + "\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\",\"isFillFreeVouNo\":0,\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\","
                + "\"vouDate\":\"" + FISCAL + "-03-16\",\"vouSummary\":\"购房\",\"fac\":[{\"seq\":1,\"acoCode\":\"160101\",\"acoName\":\"房屋及构筑物\","
                + "\"drCr\":1,\"stadAmt\":500},{\"seq\":2,\"acoCode\":\"1002\",\"acoName\":\"银行存款\",\"drCr\":-1,\"stadAmt\":380},"
                + "{\"seq\":3,\"acoCode\":\"160201\",\"acoName\":\"房屋及构筑物累计折旧\",\"drCr\":-1,\"stadAmt\":120}]}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // 账表要账套 (MAD_ACB); 区划为空
        jdbc.update("delete from MAD_ACB where AGY_CODE = ?", AGY);
        jdbc.update("insert into MAD_ACB (MAD_ID, FISCAL, AGY_CODE, AGY_NAME, MAD_CODE, MAD_NAME, ACS_CODE, IS_ENABLED, IS_DELETED)"
                + " values (?, ?, ?, '凭证单位', ?, '账套', ?, 1, 0)", AGY + "-acb", FISCAL, AGY, AGY + "B", AGY + "S");
        jdbc.update("update GAL_VOUCHER set MOF_DIV_CODE = '' where AGY_CODE = ?", AGY);
        jdbc.update("update MAD_ACO set MOF_DIV_CODE = '' where AGY_CODE = ?", AGY);

        // Rewrites the fiscal number in the scope fragment as a quoted string; this only works
        // while scope writes it as ":2086" with no space. isIncludeUnpost "1" brings in the
        // voucher, which was saved with status F and is not posted.
        String query = "{" + scope(AGY, FISCAL).replace(":" + FISCAL, ":\"" + FISCAL + "\"") + ",\"creator\":\"u1\",\"rptType\":\"GAL_RPT_BAL\","
                + "\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\",\"isIncludeUnpost\":\"1\",\"qryItems\":[{\"itemType\":\"ACO\","
                + "\"itemPos\":\"column\",\"isShowItem\":1,\"isColumn\":1}]}";
        JsonNode rows = call(postJson("/gal/v1/assetdatas/action/query", query + "}")).path("data");
        // Eight rows are returned, and the last one, at index 7, is the total.
        assertThat(rows).as(rows.toString()).hasSize(8);
        assertThat(rows.get(0).path("assetName").asText()).isEqualTo("房屋及构筑物");
        assertThat(rows.get(0).path("sumTelophaseOriginal").path("glaAssetAmt").asDouble()).isEqualTo(500.0);
        assertThat(rows.get(0).path("sumActDepr").path("glaAssetAmt").asDouble()).isEqualTo(120.0);
        // The net worth is the original 500 minus the 120 credited to depreciation, which gives
        // 380.
        assertThat(rows.get(0).path("netWorth").path("glaAssetAmt").asDouble()).isEqualTo(380.0);
        // A class with no vouchers still gets a row, with zero amounts.
        assertThat(rows.get(1).path("sumTelophaseOriginal").path("glaAssetAmt").asDouble()).isZero();
        assertThat(rows.get(7).path("assetName").asText()).isEqualTo("合计");

        // Stores the query together with the file settings and returns an id in data; the download
        // below uses that id.
        String id = call(postJson("/gal/v1/dec/ehcache/excel/saveparams", query + ",\"fileName\":\"assetjob\",\"title\":\"资产对账\",\"titleRowVOList\":[]}"))
                .path("data").asText();
        // The body starts with 'P','K', the ZIP signature that an xlsx file carries.
        assertThat(sendBytes(request("/gal/v1/assetdatas/excels/" + id).GET()).body()).startsWith('P', 'K');
        // An id that was never saved does not return 200.
        assertThat(send(request("/gal/v1/assetdatas/excels/none").GET()).statusCode()).isNotEqualTo(200);
    }

    @Test
    void openingBalanceFillsItsClassInTheRegionAsked() throws Exception {
        String agy = "ASSETJB";
        // Unlike the first test, the region here is AJB instead of an empty region.
        String unit = scope(agy, FISCAL) + ",\"mofDivCode\":\"AJB\",\"acsCode\":\"" + agy + "S\",\"agyName\":\"凭证单位\"";
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Deletes this agency's balances, accounts and book, and its account system and elements,
        // so the inserts below can be repeated.
        for (String table : new String[] {"GAL_BALANCE", "MAD_ACO", "MAD_ACB"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ?", agy);
        }
        jdbc.update("delete from MAD_ACS where MAD_CODE = ?", agy + "S");
        jdbc.update("delete from MAD_ACE where ACS_CODE = ?", agy + "S");
        jdbc.update("insert into MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST, MOF_DIV_CODE)"
                + " VALUES (?, ?, '凭证体系', ?, '4-2-2', 1, 0, 1, 'AJB')", agy + "-acs", agy + "S", FISCAL);
        // Inserts two elements: 1 for assets with balance direction 1, and 3 for net assets with
        // direction -1.
        jdbc.update("insert into MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR) VALUES (?, ?, '1', '资产', ?, '1', 1),"
                + " (?, ?, '3', '净资产', ?, '1', -1)", agy + "-ace1", FISCAL, agy + "S", agy + "-ace3", FISCAL, agy + "S");
        jdbc.update("insert into MAD_ACB (MAD_ID, FISCAL, AGY_CODE, AGY_NAME, MAD_CODE, MAD_NAME, ACS_CODE, IS_ENABLED, IS_DELETED, MOF_DIV_CODE)"
                + " values (?, ?, ?, '凭证单位', ?, '账套', ?, 1, 0, 'AJB')", agy + "-acb", FISCAL, agy, agy + "B", agy + "S");
        for (String a : new String[] {"1601:固定资产", "160101:房屋及构筑物", "3001:累计盈余"}) {
            JsonNode aco = call(postJson("/mad/aco/save", "{" + unit + ",\"madCode\":\"" + a.split(":")[0] + "\",\"madName\":\"" + a.split(":")[1]
                    + "\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0}"));
            assertThat(aco.path("success").asBoolean()).as(aco.toString()).isTrue();
        }
        String qo = "{" + unit + ",\"userCode\":\"u1\",\"userName\":\"期初\"";
        // The opening balance is even: 8000 debit on 160101 against 8000 credit on 3001.
        call(postJson("/gal/initbal/save", qo + ",\"bal\":[{\"acoCode\":\"160101\",\"aceCode\":\"1\",\"drStadAmt\":8000},"
                + "{\"acoCode\":\"3001\",\"aceCode\":\"3\",\"crStadAmt\":8000}]}"));
        // The report below reads the confirmed opening balance, so the confirm has to succeed
        // first.
        assertThat(call(postJson("/gal/initbal/confirm", qo + "}")).path("success").asBoolean()).isTrue();

        // The query sends no query items and no unposted flag, only the period range and region
        // AJB.
        JsonNode rows = call(postJson("/gal/v1/assetdatas/action/query", "{" + unit.replace(":" + FISCAL, ":\"" + FISCAL + "\"")
                + ",\"creator\":\"u1\",\"rptType\":\"GAL_RPT_BAL\",\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\"}}")).path("data");
        assertThat(rows.path(0).path("assetName").asText()).as(rows.toString()).isEqualTo("房屋及构筑物");
        // The 8000 opening debit on 160101 becomes the original value of its class.
        assertThat(rows.path(0).path("sumTelophaseOriginal").path("glaAssetAmt").asDouble()).isEqualTo(8000.0);

        // The print uses fiscal 2086 + 1 = 2087, and nothing was stored for that year, so the
        // first row's original value is zero.
        JsonNode print = call(postJson("/gal/v1/assetdatas/printdatas", "{" + unit.replace(":" + FISCAL, ":\"" + (FISCAL + 1) + "\"")
                + ",\"creator\":\"u1\",\"rptType\":\"GAL_RPT_BAL\",\"schmContent\":{\"startFisperd\":\"1\",\"endFisperd\":\"12\"}}"));
        assertThat(print.path("data").path("rows").path(0).path("glaOriginal").asDouble()).as(print.toString()).isZero();
    }
}
