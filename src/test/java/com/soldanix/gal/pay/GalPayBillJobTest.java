/*
 * Takes one pay bill for agency GPBJOBT, fiscal 2024, through saveOrUpdate, pageList, getById, an
 * update, printBillById and removeByIds. billIds() reads the first page of 50 and idsJson() turns
 * the ids into a JSON array. These two helpers clear leftovers at the start and confirm the list
 * is empty at the end. The same saveOrUpdate endpoint creates the bill when billId is absent and
 * updates it when billId and billNo are sent.
 */
package com.soldanix.gal.pay;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 一般缴款书: 保存(含明细与收付款账户)、列表、查看、修改、打印、删除
 */
class GalPayBillJobTest extends ProgramTestBase {

    private static final String LIST = "/gal/payBill/pageList?agyCode=GPBJOBT&fiscal=2024&pageIndex=1&pageSize=50";

    private List<String> billIds() throws Exception {
        List<String> ids = new ArrayList<>();
        call(request(LIST).GET()).path("data").path("result").forEach(b -> ids.add(b.path("billId").asText()));
        return ids;
    }

    private String idsJson(List<String> ids) {
        // The empty case is handled separately because the join would otherwise give [""], an
        // array with one empty id.
        return ids.isEmpty() ? "[]" : "[\"" + String.join("\",\"", ids) + "\"]";
    }

    @Test
    void billIsSavedListedUpdatedPrintedAndRemoved() throws Exception {
        List<String> old = billIds();
        // The cleanup result is not asserted; only the later total of 1 depends on it having
        // worked.
        if (!old.isEmpty()) {
            call(postJson("/gal/payBill/removeByIds", idsJson(old)));
        }

        // No billId, so this creates a bill; billAmt 150.5 equals the detail amounts 100.5 + 50.
        JsonNode saved = call(postJson("/gal/payBill/saveOrUpdate", "{\"fiscal\":2024,\"agyCode\":\"GPBJOBT\","
                + "\"agyName\":\"缴款书测试单位\",\"recAgyName\":\"收款单位\",\"recTreasury\":\"测试国库\","
                + "\"recBankAccount\":\"GPBJOBT-REC\",\"payAgyName\":\"付款单位\",\"payBank\":\"测试银行\","
                + "\"payBankAccount\":\"GPBJOBT-PAY\",\"billAmt\":150.5,\"busiDate\":\"2024-03-05\",\"status\":\"0\","
                + "\"detailList\":[{\"fiscal\":2024,\"perd\":3,\"agyCode\":\"GPBJOBT\",\"expfuncCode\":\"2010101\","
                + "\"detailAmt\":100.5,\"remark\":\"d1\"},{\"fiscal\":2024,\"perd\":3,\"agyCode\":\"GPBJOBT\","
                + "\"expfuncCode\":\"2010102\",\"detailAmt\":50,\"remark\":\"d2\"}]}"));
        assertThat(saved.path("success").asBoolean()).isTrue();

        JsonNode list = call(request(LIST).GET()).path("data");
        assertThat(list.path("total").asInt()).isEqualTo(1);
        JsonNode bill = list.path("result").get(0);
        String billId = bill.path("billId").asText();
        String billNo = bill.path("billNo").asText();
        // The generated number starts with "loan" followed by the fiscal year.
        assertThat(billNo).startsWith("loan2024");
        assertThat(bill.path("billAmt").asDouble()).isEqualTo(150.5);

        JsonNode got = call(request("/gal/payBill/getById?billId=" + billId).GET()).path("data");
        assertThat(got.path("recTreasury").asText()).isEqualTo("测试国库");
        assertThat(got.path("detailList").findValuesAsText("remark")).containsExactly("d1", "d2");
        // Both details carry the parent's generated bill number, not one of their own.
        assertThat(got.path("detailList").findValuesAsText("billNo")).containsExactly(billNo, billNo);

        // The update resends billId and billNo and a single detail; the old two details are
        // replaced, so only "only" remains afterwards.
        JsonNode updated = call(postJson("/gal/payBill/saveOrUpdate", "{\"billId\":\"" + billId + "\",\"billNo\":\""
                + billNo + "\",\"fiscal\":2024,\"agyCode\":\"GPBJOBT\",\"recTreasury\":\"测试国库2\","
                + "\"recBankAccount\":\"GPBJOBT-REC\",\"payBankAccount\":\"GPBJOBT-PAY\",\"billAmt\":80,"
                + "\"busiDate\":\"2024-03-06\",\"detailList\":[{\"fiscal\":2024,\"perd\":4,\"agyCode\":\"GPBJOBT\","
                + "\"expfuncCode\":\"2010101\",\"detailAmt\":80,\"remark\":\"only\"}]}"));
        assertThat(updated.path("success").asBoolean()).isTrue();
        got = call(request("/gal/payBill/getById?billId=" + billId).GET()).path("data");
        assertThat(got.path("billAmt").asDouble()).isEqualTo(80.0);
        assertThat(got.path("recTreasury").asText()).isEqualTo("测试国库2");
        assertThat(got.path("detailList").findValuesAsText("remark")).containsExactly("only");

        JsonNode rows = call(request("/gal/payBill/printBillById?billId=" + billId).GET()).path("data").path("rows");
        assertThat(rows.size()).isEqualTo(1);
        assertThat(rows.get(0).path("billNo").asText()).isEqualTo(billNo);
        assertThat(rows.get(0).path("detailAmt").asDouble()).isEqualTo(80.0);
        // subFiscal is the last two digits of 2024.
        assertThat(rows.get(0).path("subFiscal").asInt()).isEqualTo(24);

        JsonNode removed = call(postJson("/gal/payBill/removeByIds", idsJson(List.of(billId))));
        assertThat(removed.path("success").asBoolean()).isTrue();
        // getById on a removed bill reports failure instead of returning empty data.
        assertThat(call(request("/gal/payBill/getById?billId=" + billId).GET()).path("success").asBoolean()).isFalse();
        assertThat(billIds()).isEmpty();
    }
}
