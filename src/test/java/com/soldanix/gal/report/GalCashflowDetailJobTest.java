/*
 * Checks the cash flow detail listing on a ledger saved over REST. It enables cash flow for the
 * agency, saves the ledger and finds the bank line (account 1002) of the second voucher. It
 * confirms an empty breakdown is refused, then saves a 7000 breakdown on that line. Finally it
 * lists details for item 010201 with and without unposted vouchers.
 */
package com.soldanix.gal.report;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 现金流量明细: 费用凭证的银行存款分录分解为购买商品支付的现金 7000 后按项目列出 (含未记账); 不含未记账时无明细; 空分解被拒
 */
class GalCashflowDetailJobTest extends SavedLedgerTestBase {

    private static final String AGY = "CFD-AGY";

    @Test
    void savedBreakdownIsListedByItem() throws Exception {
        call(postJson("/mad/paOption/superAccountRule/insertOrUpdate", "{\"optId\":\"CFD-CF\",\"sysId\":\"GAL\"," + scope(AGY, 2047)
                + ",\"optCode\":\"IF_CASHFLOW_ENABLED\",\"optName\":\"是否启用现金流量\",\"groupName\":\"ACCOUNT_RULES\",\"optValue\":\"1\"}"));
        // Old breakdown rows are cleared before the ledger is saved, so the list counts only the
        // row saved below.
        jdbc.update("delete from GAL_VOU_CASHFLOW where AGY_CODE = ?", AGY);
        List<String> ids = saveLedger(AGY, 2047);
        String head = scope(AGY, 2047) + ",\"userCode\":\"u1\",\"userName\":\"u\",\"vouId\":\"" + ids.get(1) + "\"";
        // bank stays null if the voucher has no 1002 line. When there are several, the loop keeps
        // the last one.
        String bank = null;
        for (JsonNode line : call(postJson("/gal/cashflow/analy/vouCashflow/get", "{" + head + "}")).path("data").path("fac")) {
            if ("1002".equals(line.path("acoCode").asText())) {
                bank = line.path("detailId").asText();
            }
        }

        JsonNode empty = call(postJson("/gal/cashflow/analy/vouCashflow/save", "{" + head + ",\"cfDetail\":[]}"));
        assertThat(empty.path("msg").asText()).isEqualTo("现金流量分解为空");
        // The breakdown books the whole 7000 of the credit bank line (drCr -1) to 010201 as an
        // outflow (cfFlowDir -1).
        JsonNode saved = call(postJson("/gal/cashflow/analy/vouCashflow/save", "{" + head + ",\"cfDetail\":[{\"detailId\":\"" + bank
                + "\",\"detailSeq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"cashflowCode\":\"010201\",\"cashflowName\":\"购买商品支付的现金\","
                + "\"flowDir\":\"2\",\"cfFlowDir\":-1,\"cfSeq\":1,\"cfAmt\":7000}]}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        // qo ends after isIncludeUnpost:, so each call appends 1 or 0.
        String qo = "{" + scope(AGY, 2047) + ",\"userCode\":\"u1\",\"userName\":\"u\",\"pageIndex\":1,\"pageSize\":10,\"vouDateFrom\":\"2047-01-01\","
                + "\"vouDateTo\":\"2047-12-31\",\"cashflowCodeList\":[\"010201\"],\"isIncludeUnpost\":";
        JsonNode list = call(postJson("/gal/cashflow/detail/pageList", qo + "1}"));
        assertThat(list.path("success").asBoolean()).as(list.toString()).isTrue();
        assertThat(list.path("data").path("total").asInt()).isEqualTo(1);
        assertThat(list.path("data").path("result").get(0).path("vouId").asText()).isEqualTo(ids.get(1));
        assertThat(list.path("data").path("result").get(0).path("cfAmt").asDouble()).isEqualTo(7000.0);
        // With unposted vouchers excluded, data is JSON null rather than an empty page.
        assertThat(call(postJson("/gal/cashflow/detail/pageList", qo + "0}")).path("data").isNull()).isTrue();
    }
}
