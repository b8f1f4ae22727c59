/*
 * Base for voucher tests that gives an agency a clean set of saved vouchers. saveVouchers deletes
 * the agency's voucher rows, makes sure a scheme and an asset element exist, saves accounts 1001
 * and 1002 through REST, and then saves one balanced voucher per amount. scope provides the
 * fiscal, agency and book fields that subclasses reuse in their own requests.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 凭证类任务的数据: 经 REST 保存的两个科目 (1001/1002) 上, 经 REST 保存两张借贷平衡的凭证 (3 期, 记账类)
 */
public abstract class SavedVouchersTestBase extends ProgramTestBase {

    /**
     * Subclasses build their own JdbcTemplate on this when they need SQL.
     */
    @Autowired
    protected DataSource dataSource;

    /**
     * Unlike the ledger base, this sends no acsCode or division, so callers add acsCode themselves
     * where a request needs it.
     */
    protected String scope(String agy, int fiscal) {
        return "\"fiscal\":" + fiscal + ",\"agyCode\":\"" + agy + "\",\"acbCode\":\"" + agy + "B\"";
    }

    /** 先清掉该单位的凭证, 再保存金额为 amts 的凭证; 返回凭证 id */
    protected List<String> saveVouchers(String agy, int fiscal, int... amts) throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // These deletes match on agency only, so they clear the agency's vouchers for every fiscal
        // year.
        for (String table : new String[] {"GAL_VOU_AUX", "GAL_VOU_DETAIL", "GAL_VOUCHER"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ?", agy);
        }
        // INSERT IGNORE leaves an existing row with the same key in place, so repeated runs don't
        // fail on the scheme or element rows.
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES (?, ?, '凭证体系', ?, '4-2-2', 1, 0, 1)", agy + "-acs", agy + "S", fiscal);
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES (?, ?, '1', '资产', ?, '1', 1)", agy + "-ace", fiscal, agy + "S");
        // The responses of these account saves are not checked; a failure here only shows up
        // later, when the voucher saves fail.
        for (String aco : new String[] {"1001:库存现金", "1002:银行存款"}) {
            call(postJson("/mad/aco/save", "{" + scope(agy, fiscal) + ",\"acsCode\":\"" + agy + "S\",\"agyName\":\"凭证单位\",\"madCode\":\""
                    + aco.split(":")[0] + "\",\"madName\":\"" + aco.split(":")[1] + "\",\"acoTypeCode\":1,\"accBal\":1,"
                    + "\"isSubAcoAuxsByAco\":0}"));
        }
        List<String> ids = new ArrayList<>();
        // One voucher per amount, debiting 1001 and crediting 1002 by that amount;
        // saveVouchers(agy, 2072, 100, 80) yields two vouchers with summaries 凭证100 and 凭证80. With
        // no amounts, the method only clears and sets up, and returns an empty list.
        for (int amt : amts) {
            JsonNode saved = call(postJson("/gal/voucher/save", "{" + scope(agy, fiscal) + ",\"perd\":3,\"acsCode\":\"" + agy + "S\","
                    + "\"agyName\":\"凭证单位\",\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\","
                    + "\"vouSrcCode\":\"MANUAL\",\"isFillFreeVouNo\":0,\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\","
                    + "\"vouDate\":\"" + fiscal + "-03-15\",\"vouSummary\":\"凭证" + amt + "\",\"fac\":["
                    + "{\"seq\":1,\"acoCode\":\"1001\",\"acoName\":\"库存现金\",\"drCr\":1,\"stadAmt\":" + amt + ",\"detailSummary\":\"借\"},"
                    + "{\"seq\":2,\"acoCode\":\"1002\",\"acoName\":\"银行存款\",\"drCr\":-1,\"stadAmt\":" + amt + ",\"detailSummary\":\"贷\"}]}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
            ids.add(saved.path("data").path("vouId").asText());
        }
        return ids;
    }
}
