/*
 * Tests custom transfer schemes. The first two tests cover save, getList, get, remove and a batch
 * save that renames a clashing name. Both share AGY and clear its scheme and detail tables first;
 * the trans helper builds each request body, with or without one detail line. The third test uses
 * its own ledger from SavedLedgerTestBase and marks that ledger's vouchers posted directly. It
 * then saves a scheme splitting account 5001 by 60 and 40 and checks the lines of the generated
 * voucher.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.gal.report.SavedLedgerTestBase;

import org.junit.jupiter.api.Test;

/**
 * 自定义摊销方案: 保存两个方案 (各一行科目明细), 列表带明细, 再存即改名, 没有明细被拒, 删除一个;
 * 两行转入 (60% / 40%) 的方案把记账后的 3 月费用 7000 摊成 4200 与 2800 的凭证
 */
class PacTransJobTest extends SavedLedgerTestBase {

    private static final String AGY = "PTRJOB-AGY";
    /**
     * Query string for get and getList, scoped by fiscal, agyCode and acbCode only.
     */
    private static final String QS = "fiscal=2031&agyCode=" + AGY + "&acbCode=ACB1";

    @Test
    void transSchemesAreSavedListedChangedAndRemoved() throws Exception {
        jdbc.update("delete from GAL_PAC_TRANS_DETAIL where AGY_CODE = ?", AGY);
        jdbc.update("delete from GAL_PAC_TRANS where AGY_CODE = ?", AGY);
        assertThat(call(postJson("/gal/pac/trans/save", trans("T1", "房租分摊", true))).path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/gal/pac/trans/save", trans("T2", "水电分摊", true))).path("success").asBoolean()).isTrue();
        JsonNode list = list();
        assertThat(list.findValuesAsText("transName")).containsExactly("房租分摊", "水电分摊");
        // The list carries each scheme's details; the first scheme's first line has the in-account
        // 5001 set by trans().
        assertThat(list.get(0).path("pacTransDetailVOS").get(0).path("inAcoCode").asText()).isEqualTo("5001");

        // Reusing id T2 renames that scheme instead of adding a third one.
        assertThat(call(postJson("/gal/pac/trans/save", trans("T2", "水电费分摊", true))).path("success").asBoolean()).isTrue();
        JsonNode one = call(request("/gal/pac/trans/get?" + QS + "&transId=" + AGY + "-T2").GET());
        assertThat(one.path("data").path("transName").asText()).isEqualTo("水电费分摊");

        // detail=false sends an empty pacTransDetailVOS array; the rejection message quotes the
        // scheme name.
        JsonNode noDetail = call(postJson("/gal/pac/trans/save", trans("T3", "空方案", false)));
        assertThat(noDetail.path("msg").asText()).isEqualTo("方案名：空方案  摊销方案科目明细为空");

        // Removing by transId T1 must leave only the renamed T2.
        JsonNode removed = call(postJson("/gal/pac/trans/remove", "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\","
                + "\"transId\":\"" + AGY + "-T1\"}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(list().findValuesAsText("transName")).containsExactly("水电费分摊");
    }

    @Test
    void batchCopyOfAStoredNameGetsTheNextNumber() throws Exception {
        jdbc.update("delete from GAL_PAC_TRANS_DETAIL where AGY_CODE = ?", AGY);
        jdbc.update("delete from GAL_PAC_TRANS where AGY_CODE = ?", AGY);
        assertThat(call(postJson("/gal/pac/trans/save", trans("T1", "房租分摊", true))).path("success").asBoolean()).isTrue();
        // T4 has the same name as the stored T1 and goes to the batch endpoint as a one-element
        // array; the stored copy is expected to get the suffix "(2)".
        JsonNode saved = call(postJson("/gal/pac/trans/saveListPacTrans", "[" + trans("T4", "房租分摊", true) + "]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        assertThat(list().findValuesAsText("transName")).containsExactlyInAnyOrder("房租分摊", "房租分摊(2)");
    }

    private JsonNode list() throws Exception {
        JsonNode res = call(request("/gal/pac/trans/getList?" + QS).GET());
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        return res.path("data");
    }

    /**
     * Builds a scheme for id AGY-no; with detail it adds one line, id-1, moving 100% from 1002 to
     * 5001, otherwise an empty detail array.
     */
    private static String trans(String no, String name, boolean detail) {
        String id = AGY + "-" + no;
        return "{\"fiscal\":2031,\"perd\":3,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"acsCode\":\"ACS1\",\"transId\":\"" + id
                + "\",\"transName\":\"" + name + "\",\"vouSummary\":\"分摊\",\"pacTransDetailVOS\":[" + (detail ? "{\"detailId\":\"" + id
                + "-1\",\"transId\":\"" + id + "\",\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"detailSeq\":1,"
                + "\"outAcoCode\":\"1002\",\"outAcoName\":\"银行存款\",\"inAcoCode\":\"5001\",\"inAcoName\":\"业务活动费用\",\"calcMode\":\"1\","
                + "\"calcSumRatio\":100}" : "") + "]}";
    }

    @Test
    void schemeWithTwoInLinesMakesItsVoucher() throws Exception {
        String agy = "PTRGEN-1";
        saveLedger(agy, 2033);
        // 记账受许可检查, 这里直接把 3 月的凭证标为已记账
        jdbc.update("update GAL_VOUCHER set VOU_STATUS = 'P' where AGY_CODE = ? and FISCAL = 2033", agy);
        // Details get the same status as their vouchers, so both tables agree that the vouchers
        // are posted.
        jdbc.update("update GAL_VOU_DETAIL set VOU_STATUS = 'P' where AGY_CODE = ? and FISCAL = 2033", agy);
        jdbc.update("delete from GAL_PAC_TRANS_DETAIL where AGY_CODE = ?", agy);
        jdbc.update("delete from GAL_PAC_TRANS where AGY_CODE = ?", agy);
        String qo = scope(agy, 2033) + ",\"perd\":3,\"pacTypeCode\":\"PAC_TRANS\",\"transId\":\"" + agy + "-T\",\"userCode\":\"u1\",\"userName\":\"u\"";
        String details = "";
        // Each spec is seq:inAccount:ratio; both lines take from 5001 with outDir -1 and put into
        // 1001 or 1002 with inDir 1.
        for (String in : new String[] {"1:1001:60", "2:1002:40"}) {
            String[] d = in.split(":");
            // A comma is added only between entries, so the joined string is a valid JSON array
            // body.
            details += (details.isEmpty() ? "" : ",") + "{\"detailId\":\"" + agy + "-D" + d[0] + "\",\"transId\":\"" + agy + "-T\","
                    + scope(agy, 2033) + ",\"detailSeq\":" + d[0] + ",\"outAcoCode\":\"5001\",\"outDir\":\"-1\",\"inAcoCode\":\"" + d[1]
                    + "\",\"inDir\":\"1\",\"calcMode\":\"1\",\"calcSumRatio\":" + d[2] + "}";
        }
        assertThat(call(postJson("/gal/pac/trans/save", "{" + qo + ",\"transName\":\"费用分摊\",\"vouSummary\":\"分摊\",\"vouTypeCode\":\"JZ\","
                + "\"vouDate\":\"2033-03-31\",\"creator\":\"u1\",\"creatorName\":\"制单员\",\"pacTransDetailVOS\":[" + details + "]}"))
                .path("success").asBoolean()).isTrue();
        // The body holds only the query fields; the scheme is found by the transId in qo.
        JsonNode made = call(postJson("/gal/pac/trans/voucher/generate", "{" + qo + "}"));
        assertThat(made.path("success").asBoolean()).as(made.toString()).isTrue();
        // Trace: 7000 × 60% = 4200 goes to 1001 and 7000 × 40% = 2800 to 1002, against the full
        // 7000 on 5001; the rows are ordered by ACO_CODE, and concat shows STAD_AMT with two
        // decimals.
        assertThat(jdbc.queryForList("select concat(D.ACO_CODE, ' ', D.STAD_AMT) from GAL_VOU_DETAIL D join GAL_VOUCHER V on V.VOU_ID = D.VOU_ID"
                + " where V.AGY_CODE = ? and V.BUSS_MODULE = 'PAC_TRANS' order by D.ACO_CODE", String.class, agy))
                .containsExactly("1001 4200.00", "1002 2800.00", "5001 7000.00");
    }
}
