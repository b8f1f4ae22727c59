/*
 * Drives the contract ledger's HTTP endpoints in one ordered scenario through the inherited call,
 * postJson and request helpers, reading each reply as a JsonNode with success, code and data
 * fields. Each step relies on rows that earlier steps left behind, so the calls cannot be
 * reordered freely. A nanoTime suffix on the agency code and on every id keeps rows from earlier
 * runs out of the lists filtered by agyCode.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 合同备查簿: 保存(含履行情况和付款计划)、重复编号拒绝、列表、单张查询、修改、删除(已使用的不许删)
 */
class GalMemoContractJobTest extends ProgramTestBase {

    @Test
    void contractsAreSavedListedModifiedAndRemoved() throws Exception {
        String run = Long.toString(System.nanoTime());
        String agy = "GMC" + run;
        String bill = "GMC-B1-" + run;
        // The first bill carries one perform row and one plan row; a successful save answers with
        // its billId in data.
        JsonNode saved = call(postJson("/gal/memo/contract/save", "{\"billId\":\"" + bill + "\",\"billNo\":\"NO-1\","
                + "\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"acbCode\":\"GMCACB\",\"contractName\":\"contract one\","
                + "\"contractTypeCode\":\"01\",\"contractStatus\":0,\"inputAmt\":1000.50,"
                + "\"performsVOs\":[{\"performId\":\"GMC-P1-" + run + "\",\"billId\":\"" + bill + "\"}],"
                + "\"plansVOs\":[{\"planId\":\"GMC-PL1-" + run + "\",\"billId\":\"" + bill + "\",\"planName\":\"first\",\"ordSeq\":1}]}"));
        assertThat(saved.path("success").asBoolean()).isTrue();
        assertThat(saved.path("data").asText()).isEqualTo(bill);

        // A different billId but the same billNo NO-1, under the same agency, account book and
        // fiscal year, must be refused.
        JsonNode dup = call(postJson("/gal/memo/contract/save", "{\"billId\":\"GMC-B9-" + run + "\",\"billNo\":\"NO-1\","
                + "\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"acbCode\":\"GMCACB\",\"contractTypeCode\":\"01\"}"));
        assertThat(dup.path("success").asBoolean()).isFalse();

        String used = "GMC-B2-" + run;
        // contractStatus 1 is what makes the remove step below refuse this bill; the first bill
        // has status 0.
        call(postJson("/gal/memo/contract/save", "{\"billId\":\"" + used + "\",\"billNo\":\"NO-2\",\"fiscal\":2026,"
                + "\"agyCode\":\"" + agy + "\",\"acbCode\":\"GMCACB\",\"contractTypeCode\":\"01\",\"contractStatus\":1}"));

        JsonNode list = call(postJson("/gal/memo/contract/list", "{\"agyCode\":\"" + agy + "\",\"fiscal\":2026}"));
        // containsExactly also checks order: bill (NO-1) before used (NO-2).
        assertThat(list.path("data").findValuesAsText("billId")).containsExactly(bill, used);
        JsonNode page = call(postJson("/gal/memo/contract/pageList", "{\"agyCode\":\"" + agy + "\",\"pageIndex\":1,\"pageSize\":1}"));
        // With pageSize 1, total still counts both rows while result holds only the first page.
        assertThat(page.path("data").path("total").asInt()).isEqualTo(2);
        assertThat(page.path("data").path("result").findValuesAsText("billId")).containsExactly(bill);

        // The modify body leaves out billNo and performsVOs and sends a new plan list.
        call(postJson("/gal/memo/contract/modify", "{\"billId\":\"" + bill + "\",\"contractName\":\"contract renamed\","
                + "\"plansVOs\":[{\"planId\":\"GMC-PL2-" + run + "\",\"billId\":\"" + bill + "\",\"planName\":\"second\",\"ordSeq\":2}]}"));
        JsonNode info = call(request("/gal/memo/contract/getInfo?billId=" + bill).GET());
        assertThat(info.path("data").path("contractName").asText()).isEqualTo("contract renamed");
        assertThat(info.path("data").path("billNo").asText()).isEqualTo("NO-1");
        // The plan list is replaced, not merged, so first is gone.
        assertThat(info.path("data").path("plansVOs").findValuesAsText("planName")).containsExactly("second");
        // isNull is true only for an explicit JSON null, because a missing field gives a
        // MissingNode; the reply must therefore carry performsVOs as null after this modify.
        assertThat(info.path("data").path("performsVOs").isNull()).isTrue();

        // One used bill in the batch makes the whole call answer code 400.
        JsonNode refused = call(postJson("/gal/memo/contract/remove", "[\"" + bill + "\",\"" + used + "\"]"));
        assertThat(refused.path("code").asText()).isEqualTo("400");
        JsonNode removed = call(postJson("/gal/memo/contract/remove", "[\"" + bill + "\"]"));
        assertThat(removed.path("code").asText()).isEqualTo("200");
        JsonNode left = call(postJson("/gal/memo/contract/list", "{\"agyCode\":\"" + agy + "\"}"));
        assertThat(left.path("data").findValuesAsText("billId")).containsExactly(used);
        JsonNode gone = call(request("/gal/memo/contract/getInfo?billId=" + bill).GET());
        assertThat(gone.path("success").asBoolean()).isFalse();
    }
}
