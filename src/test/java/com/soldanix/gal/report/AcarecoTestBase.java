/*
 * Builds the shared fixture for the difference-reconciliation tests. It resets the difference-type
 * value set and recreates it with code 0104, then saves a ledger through the inherited saveLedger.
 * It then stores a 7000 expense-difference analysis on the second saved voucher and returns that
 * voucher's id. analysedVoucher must run before a subclass reads, checks or reports on the
 * analysis. analysis builds the save body, both for this setup and for tests that post a different
 * reconciled amount.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

/**
 * 差异调节任务的数据: 差异类别值集与一张保存了费用差异分析的凭证
 */
abstract class AcarecoTestBase extends SavedLedgerTestBase {

    /**
     * AGY and FISCAL scope every row and request this fixture creates, so subclasses reuse them to
     * reach the same data.
     */
    static final String AGY = "ACA-AGY";
    static final int FISCAL = 2041;

    /** 差异类别值集 (按类别名称取编码) 与一张保存了 7000 费用差异分析的凭证; 返回凭证 id */
    String analysedVoucher() throws Exception {
        // Deleting the value set first lets the insert below succeed when the fixture runs again
        // against the same database.
        call(postJson("/mad/valSet/deleteValeSet", "{\"valsetCode\":\"ACARECO_TYPE_CODE\",\"fiscal\":" + FISCAL + ",\"isSystem\":0}"));
        JsonNode type = call(postJson("/mad/valSet/insertValeSet", "{\"valsetCode\":\"ACARECO_TYPE_CODE\",\"sysId\":\"GAL\",\"fiscal\":"
                + FISCAL + ",\"agyCode\":\"*\",\"valsetName\":\"差异类别\",\"valCode\":\"0104\",\"val\":\"当期确认为费用但没有确认为预算支出\"}"));
        assertThat(type.path("success").asBoolean()).as(type.toString()).isTrue();
        List<String> ids = saveLedger(AGY, FISCAL);
        // The analysis goes on the second id returned by saveLedger, which is the same id handed
        // back to callers.
        JsonNode saved = call(postJson("/gal/acareco/assign/vouAcareco/save", analysis(ids.get(1), 7000)));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        return ids.get(1);
    }

    /**
     * Only the reconciled line amount varies while assignAmt stays 7000, so analysis(id, 6000)
     * posts 7000 to assign against 6000 reconciled.
     */
    static String analysis(String vouId, int amt) {
        return "{\"vouId\":\"" + vouId + "\",\"mofDivCode\":\"ACA\",\"acarecoKind\":2,\"acarecoAssignList\":[{\"acarecoTypeCode\":\"0104\","
                + "\"assignAmt\":7000,\"acarecoDir\":-1,\"vouAcarecoList\":[{\"vouId\":\"" + vouId + "\",\"fiscal\":" + FISCAL + ",\"perd\":3,"
                + "\"agyCode\":\"" + AGY + "\",\"acbCode\":\"" + AGY + "B\",\"acoCode\":\"5001\",\"drCr\":1,\"acarecoCode\":\"010401\","
                + "\"acarecoName\":\"费用差异\",\"acarecoType\":\"0104\",\"recoAmt\":" + amt + "}]},{\"acarecoTypeCode\":\"01\"}]}";
    }
}
