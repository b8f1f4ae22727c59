/*
 * Generates a voucher from one fund bill and checks what follows from it. It saves a setting with
 * a bank account and one account per level, then the bill. It also saves a second bill with the
 * same number under another unit. Pointing the template directory at an empty temp directory
 * yields the no-template refusal before the real generation. The voucher lines are compared with
 * the bill's split, and a repeat or empty generation must be refused.
 */
package com.soldanix.gal.fund;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * 拨缴经费生成凭证: 没有拨缴经费凭证模板时被拒; 按凭证模板借银行存款、按比例贷各级经费科目, 凭证保存后台账记为已入账,
 * 另一单位同号的台账不动; 再生成、不选台账生成被拒
 */
class GlaTuFundStadVouJobTest extends ProgramTestBase {

    /**
     * Replacing TUFSVJ" changes only agyCode, because the book code TUFSVJB" does not contain that
     * text.
     */
    private static final String SCOPE = "\"fiscal\":2089,\"agyCode\":\"TUFSVJ\",\"acbCode\":\"TUFSVJB\",\"acbName\":\"工会账套\",\"agyName\":\"工会\"";

    @Test
    void fundBillVoucherIsGeneratedAndTheBillIsEntered() throws Exception {
        // 设置没有删除接口: 每次运行用新的台账编号
        String billNo = "BJ-TUFSVJ-" + Long.toString(System.nanoTime(), 36);
        // Bank uses 1002, level 4001, sup1 2301, sup2 2302 and sub 2303.
        call(postJson("/gal/fund/setting/saveOrUpdate", "{" + SCOPE + ",\"schemeName\":\"tufsvj\",\"levelRate\":0.4,\"sup1Rate\":0.3,"
                + "\"sup2Rate\":0.2,\"subRate\":0.1,\"bankAcoCode\":\"1002\",\"levelAcoCode\":\"4001\",\"sup1AcoCode\":\"2301\","
                + "\"sup2AcoCode\":\"2302\",\"subAcoCode\":\"2303\"}"));
        String billId = call(postJson("/gal/fund/save", "{" + SCOPE + ",\"perd\":3,\"billNo\":\"" + billNo + "\",\"billSummary\":\"三月拨缴\","
                + "\"payDate\":\"2089-03-15\",\"billAmt\":1000,\"tuFundDetails\":[{\"subTuCode\":\"S1\",\"billAmt\":1000,\"levelRate\":0.4,\"levelAmt\":400,"
                + "\"sup1Rate\":0.3,\"sup1Amt\":300,\"sup2Rate\":0.2,\"sup2Amt\":200,\"subRate\":0.1,\"subAmt\":100}]}")).path("data").asText();
        // This bill has the same number under another unit, with 10 all at level rate 1.
        String otherId = call(postJson("/gal/fund/save", "{" + SCOPE.replace("TUFSVJ\"", "TUFSVJ2\"") + ",\"perd\":3,\"billNo\":\"" + billNo
                + "\",\"payDate\":\"2089-03-15\",\"billAmt\":10,\"tuFundDetails\":[{\"subTuCode\":\"S1\",\"billAmt\":10,\"levelRate\":1,\"levelAmt\":10,"
                + "\"sup1Rate\":0,\"sup2Rate\":0,\"subRate\":0}]}")).path("data").asText();
        String gen = "{" + SCOPE + ",\"billIds\":[\"" + billId + "\"],\"userCode\":\"tsv1\",\"userName\":\"制单员\"}";

        // An empty template directory leaves the first attempt with no template; the finally block
        // clears the property so the next call runs without it.
        System.setProperty("pty.gip.stad-vou-template-dir", Files.createTempDirectory("no-template").toString());
        try {
            assertThat(call(postJson("/gal/fund/generateVoucher", gen)).path("msg").asText()).isEqualTo("[" + billNo + "没有可用的凭证模板]生成凭证失败");
        } finally {
            System.clearProperty("pty.gip.stad-vou-template-dir");
        }
        JsonNode generated = call(postJson("/gal/fund/generateVoucher", gen));
        assertThat(generated.path("success").asBoolean()).as(generated.toString()).isTrue();
        // path(0) takes the first generated voucher.
        String vouId = generated.path("data").path(0).path("voucherId").asText();
        JsonNode bill = call(request("/gal/fund/selectById?billId=" + billId).GET()).path("data");
        assertThat(bill.path("isAccounted").asInt()).isEqualTo(1);
        assertThat(bill.path("vouId").asText()).isEqualTo(vouId);
        // The other unit's bill shares the number, but it must stay unmarked.
        JsonNode other = call(request("/gal/fund/selectById?billId=" + otherId).GET()).path("data");
        assertThat(other.path("isAccounted").asInt()).isZero();
        assertThat(other.path("vouId").textValue()).isNull();

        JsonNode vou = call(postJson("/gal/voucher/get", "{" + SCOPE + ",\"vouId\":\"" + vouId + "\"}")).path("data");
        assertThat(vou.path("vouDate").asText()).isEqualTo("2089-03-15");
        assertThat(vou.path("vouSummary").asText()).isEqualTo("三月拨缴");
        // Each line reads account:direction:amount, with 1 as debit and -1 as credit. The 1000
        // debit to the bank balances 400 + 300 + 200 + 100 of credits.
        assertThat(vou.path("fac")).extracting(d -> d.path("acoCode").asText() + ":" + d.path("drCr").asInt() + ":" + d.path("stadAmt").intValue())
                .containsExactly("1002:1:1000", "4001:-1:400", "2301:-1:300", "2302:-1:200", "2303:-1:100");

        // The bill is already entered, so it no longer counts as a bill without a voucher.
        assertThat(call(postJson("/gal/fund/generateVoucher", gen)).path("msg").asText()).isEqualTo("请选择未生成凭证得台账信息进行生凭操作");
        assertThat(call(postJson("/gal/fund/generateVoucher", "{" + SCOPE + ",\"billIds\":[]}")).path("msg").asText()).isEqualTo("请选择台账信息进行生凭操作");
    }
}
