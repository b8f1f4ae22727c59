/*
 * Base for ledger report tests that builds fresh accounting data for one agency and fiscal year.
 * saveLedger clears earlier rows and inserts the scheme, element and book rows directly through
 * SQL. It then saves the accounts and vouchers through the REST endpoints, so the application's
 * own save logic fills the voucher tables. scope supplies the shared JSON fields and derives the
 * book, scheme and division codes from the agency code, so every request agrees with the rows
 * inserted by SQL.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 账表任务的数据: 平行记账的科目体系与账套 (区划 = 单位编码的前缀), 经 REST 保存的科目 1001 现金、1002 银行、5001 费用,
 * 经 REST 保存的两张未记账凭证 (3 月: 借 1001 贷 1002 10000; 借 5001 贷 1002 7000)
 */
public abstract class SavedLedgerTestBase extends ProgramTestBase {

    /**
     * Shared with subclasses for setup and for checking results in the database.
     */
    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * Book code is agy+"B", scheme code agy+"S", division the text before the first "-": for
     * "LG-AGY" these are "LG-AGYB", "LG-AGYS" and "LG"; an agency code without "-" is its own
     * division. The fragment has no braces, so callers wrap it in {...}.
     */
    protected static String scope(String agy, int fiscal) {
        return "\"fiscal\":" + fiscal + ",\"agyCode\":\"" + agy + "\",\"acbCode\":\"" + agy + "B\",\"acsCode\":\"" + agy + "S\","
                + "\"mofDivCode\":\"" + agy.split("-")[0] + "\"";
    }

    /** 先清掉该单位该年度的账套、科目和凭证, 再建账套、保存科目和两张凭证; 返回凭证 id */
    protected List<String> saveLedger(String agy, int fiscal) throws Exception {
        // Each table is cleared only for this agency and year, so other agencies' and years' data
        // stay untouched.
        for (String table : new String[] {"GAL_VOU_AUX", "GAL_VOU_DETAIL", "GAL_VOUCHER", "GAL_VOU_ACARECO", "GAL_BALANCE", "MAD_ACO",
            "MAD_ACO_ACITEM", "MAD_ACB"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ? and FISCAL = ?", agy, fiscal);
        }
        // The scheme and element tables are keyed by scheme code rather than agency, so they are
        // cleared through agy+"S".
        jdbc.update("delete from MAD_ACS where MAD_CODE = ? and FISCAL = ?", agy + "S", fiscal);
        jdbc.update("delete from MAD_ACE where ACS_CODE = ? and FISCAL = ?", agy + "S", fiscal);
        String mofDiv = agy.split("-")[0];
        // Scheme with code rule 4-2-2 and IS_PAIR_AC 1; MAD_ID agy+"S"+fiscal keeps the id
        // distinct per year.
        jdbc.update("insert into MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST, IS_PAIR_AC,"
                + " MOF_DIV_CODE) values (?, ?, '平行记账', ?, '4-2-2', 1, 0, 1, 1, ?)", agy + "S" + fiscal, agy + "S", fiscal, mofDiv);
        // Two element rows, codes '1' and '5', both with balance direction 1.
        jdbc.update("insert into MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR) values (?, ?, '1', '资产', ?, '1', 1),"
                + " (?, ?, '5', '费用', ?, '1', 1)", agy + "E1" + fiscal, fiscal, agy + "S", agy + "E5" + fiscal, fiscal, agy + "S");
        // The book links the agency to the scheme agy+"S"; its code agy+"B" is the acbCode that
        // scope sends.
        jdbc.update("insert into MAD_ACB (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME, ACS_CODE, IS_ENABLED, IS_DELETED, IS_PAIR_AC,"
                + " MOF_DIV_CODE) values (?, ?, ?, ?, '账表账套', ?, 1, 0, 1, ?)", agy + "B" + fiscal, fiscal, agy, agy + "B", agy + "S", mofDiv);
        // Each entry is "code:name:account type" and is passed to saveAco with no extra fields.
        for (String aco : new String[] {"1001:库存现金:1", "1002:银行存款:2", "5001:业务活动费用:5"}) {
            saveAco(agy, fiscal, aco, "");
        }
        List<String> ids = new ArrayList<>();
        // Each entry is "amount:debit account"; the credit side is always 1002 for the same
        // amount, so "7000:5001" debits 5001 by 7000 and credits 1002 by 7000.
        for (String vou : new String[] {"10000:1001", "7000:5001"}) {
            String amt = vou.split(":")[0];
            // Both vouchers go into period 3 dated fiscal-03-15, with vouStatus F.
            JsonNode saved = call(postJson("/gal/voucher/save", "{" + scope(agy, fiscal) + ",\"perd\":3,\"agyName\":\"账表单位\","
                    + "\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\","
                    + "\"isFillFreeVouNo\":0,\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\",\"vouDate\":\"" + fiscal
                    + "-03-15\",\"vouSummary\":\"凭证" + amt + "\",\"fac\":[{\"seq\":1,\"acoCode\":\"" + vou.split(":")[1] + "\",\"drCr\":1,"
                    + "\"stadAmt\":" + amt + ",\"detailSummary\":\"借\"},{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":" + amt
                    + ",\"detailSummary\":\"贷\"}]}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
            // Ids come back in save order: index 0 is the 10000 voucher, index 1 the 7000 one.
            ids.add(saved.path("data").path("vouId").asText());
        }
        return ids;
    }

    /** 经 REST 保存科目 (编码:名称:科目类型), more 为追加的 JSON 属性 */
    protected void saveAco(String agy, int fiscal, String aco, String more) throws Exception {
        // a[2] is written unquoted as a JSON number; more is appended after isSubAcoAuxsByAco, so
        // it must start with a comma, e.g. ",\"accBal\":2".
        String[] a = aco.split(":");
        JsonNode saved = call(postJson("/mad/aco/save", "{" + scope(agy, fiscal) + ",\"agyName\":\"账表单位\",\"madCode\":\"" + a[0]
                + "\",\"madName\":\"" + a[1] + "\",\"acoTypeCode\":" + a[2] + ",\"accBal\":1,\"isSubAcoAuxsByAco\":0" + more + "}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
    }
}
