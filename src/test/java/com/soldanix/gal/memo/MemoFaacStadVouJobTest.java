/*
 * Checks that asset depreciation and disposal each write a voucher. Each test uses its own agency
 * and resets it by deleting rows directly through JDBC. It then saves an asset type with its
 * account rows and one asset per amount. After calling the endpoint, it reads gal_voucher,
 * gal_vou_detail and gal_memo_vou_rel directly. The assertions check the voucher count, the
 * period, the balanced lines and the asset links.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 资产备查簿生成凭证 (凭证模板): 两项资产计提一期折旧生成一张借贷平衡的凭证 (按折旧科目合计) 并写入两项资产与凭证的关系; 资产处置生成处置凭证
 */
class MemoFaacStadVouJobTest extends ProgramTestBase {

    /**
     * Used both for the reset deletes and for reading voucher, line and relation rows the REST
     * responses do not return.
     */
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * The agency is a parameter so the two tests write separate rows and neither test's cleanup
     * touches the other's data.
     */
    private static String head(String agy) {
        return "\"fiscal\":2074,\"agyCode\":\"" + agy + "\",\"acbCode\":\"MFSVJB\",\"userCode\":\"u1\",\"userName\":\"u1\",";
    }

    /** 上次运行留下的资产、折旧、凭证与关系先删去 (已计提、已处置的资产与其凭证没有 REST 删除入口); 资产类型已存在时保存被拒, 沿用 */
    private void saveFatypeAndAssets(String agy, String typeCode, String acos, int... amts) throws Exception {
        for (String table : new String[] {"gal_memo_vou_rel", "GAL_VOU_DETAIL", "GAL_VOUCHER", "GAL_MEMO_FAAC_DEPR", "GAL_MEMO_FAAC_DEPR_LOG", "GAL_MEMO_FAAC_LOG", "GAL_MEMO_FAAC"}) {
            jdbc.update("delete from " + table + " where agy_code = ?", agy);
        }
        // The type is saved without checking the reply; on later runs the save is refused and the
        // existing type is kept, as the comment above notes.
        call(postJson("/mad/fatype/saveByADD", "[{\"madId\":\"" + agy + "-t\",\"madCode\":\"" + typeCode + "\",\"madName\":\"凭证类\",\"agyCode\":\"" + agy
                + "\",\"fiscal\":2074,\"deprmethodCode\":\"AVERAGE_YEAR\",\"madFatypeAcoDOS\":[" + acos.replace("AGY", agy).replace("TYPE", typeCode) + "]}]"));
        // Each amount becomes asset agy-i with a 12-month life, zero salvage and quantity 1; every
        // save must succeed before any voucher step runs.
        for (int i = 0; i < amts.length; i++) {
            JsonNode saved = call(postJson("/gal/memo/faac/save", "{" + head(agy) + "\"faacId\":\"" + agy + "-" + i + "\",\"faName\":\"资产" + i
                    + "\",\"faTypeCode\":\"" + typeCode + "\",\"deprmethodCode\":\"AVERAGE_YEAR\",\"faQty\":1,\"originalAmt\":" + amts[i]
                    + ",\"estMonth\":12,\"netslvRate\":0,\"acqDate\":\"2074-01-10\",\"inputTime\":\"2074-01-10\"}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
    }

    /**
     * AGY and TYPE are placeholders that the saveFatypeAndAssets method replaces, so the same text
     * serves both agencies and both type codes.
     */
    private static String aco(String type, String code) {
        return "{\"madId\":\"AGY-" + type + "\",\"faTypeCode\":\"TYPE\",\"agyCode\":\"AGY\",\"fiscal\":2074,\"acbCode\":\"MFSVJB\",\"acsCode\":\"S1\","
                + "\"acoRelatedType\":\"" + type + "\",\"ratioModel\":\"SINGLE\",\"acoCode\":\"" + code + "\"}";
    }

    /**
     * Each line becomes account:drCr:rounded amount, where 1 is debit and -1 is credit; rounding
     * makes the comparison ignore decimal scale.
     */
    private List<String> lines(String agy) {
        return jdbc.queryForList("select concat(d.aco_code, ':', d.dr_cr, ':', round(d.stad_amt)) from gal_vou_detail d join gal_voucher v"
                + " on v.vou_id = d.vou_id where v.agy_code = ?", String.class, agy);
    }

    @Test
    void depreciatingTwoAssetsForOnePeriodMakesOneBalancedVoucher() throws Exception {
        String agy = "MFSVJDEPR";
        // Over 12 months with zero salvage, 1200 gives 100 a month and 2400 gives 200.
        saveFatypeAndAssets(agy, "98", aco("DEPR", "1602"), 1200, 2400);

        // deprAndVou 1 asks for the voucher in the same call that records period 2's depreciation.
        JsonNode depr = call(postJson("/gal/memo/faac/depr/depreciat", "{" + head(agy) + "\"perd\":2,\"periods\":2,"
                + "\"bussDate\":\"2074-02-28\",\"loginDate\":\"2074-02-28\",\"deprAndVou\":1}"));
        assertThat(depr.path("success").asBoolean()).as(depr.toString()).isTrue();
        List<Map<String, Object>> vouchers = jdbc.queryForList("select vou_id, perd, fac_dr_amt, fac_cr_amt from gal_voucher where agy_code = ?", agy);
        // Both assets must end up on a single voucher, not one voucher each.
        assertThat(vouchers).hasSize(1);
        assertThat(vouchers.get(0).get("perd")).isEqualTo(2);
        // 同一类型、同一折旧科目的资产合为一行: 100 + 200
        assertThat(lines(agy)).containsExactlyInAnyOrder("5001:1:300", "1602:-1:300");
        // The relation table ties that single voucher to both asset ids.
        assertThat(jdbc.queryForList("select memo_id from gal_memo_vou_rel where vou_id = ?", String.class, vouchers.get(0).get("vou_id")))
                .containsExactlyInAnyOrder(agy + "-0", agy + "-1");
    }

    @Test
    void disposalMakesItsVoucher() throws Exception {
        String agy = "MFSVJDISP";
        // The type carries both a DEPR and an ADD account, and only one asset of 1200 is saved.
        saveFatypeAndAssets(agy, "97", aco("DEPR", "1602") + "," + aco("ADD", "1601"), 1200);

        // The body is a JSON array; handleAndVou 1 requests the disposal voucher together with the
        // disposal itself.
        JsonNode handled = call(postJson("/gal/memo/faac/handled", "[{" + head(agy) + "\"faacId\":\"" + agy + "-0\",\"faTypeCode\":\"97\","
                + "\"faQty\":1,\"newFaQty\":1,\"originalAmt\":1200,\"handleAndVou\":1,\"bussDate\":\"2074-01-20\",\"perd\":1,"
                + "\"disposeCode\":\"01\",\"disposeName\":\"报废\",\"modifiedTime\":\"2074-01-20\"}]"));
        assertThat(handled.path("msg").asText()).as(handled.toString()).isEqualTo("资产处置成功");
        // The new voucher id comes back in the first entry of data.rows.
        String vouId = handled.path("data").path("rows").path(0).path("vouId").asText();
        assertThat(jdbc.queryForObject("select buss_module from gal_voucher where vou_id = ?", String.class, vouId))
                .isEqualTo("FADP");
        // No depreciation was recorded, so the whole original 1200 is credited to the ADD account
        // 1601.
        assertThat(lines(agy)).containsExactlyInAnyOrder("5301:1:1200", "1601:-1:1200");
        assertThat(jdbc.queryForList("select func_type from gal_memo_vou_rel where vou_id = ?", String.class, vouId)).containsExactly("DISPOSE");
    }
}
