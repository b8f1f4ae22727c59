/*
 * Checks the voucher-to-contract REST flow for vouchers saved in fiscal 2079. Two memo contracts
 * are seeded by JDBC, and the first voucher is linked to contract VCTJT-C1 for 600. The list and
 * remind endpoints are then read, a second link for 500 is refused for going over the balance, and
 * the first link is deleted. Each step depends on the state the step before it left.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 凭证与合同: 保存的凭证挂接备查簿合同、列出合同及本凭证占用额、提示匹配条数、超出合同余额被拒、删除挂接
 */
class VoucherContractJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VCTJTAGY";

    /**
     * Builds the body used by both save and del; billId is fixed to VCTJT-C1 whatever conId is, so
     * every link made here draws on the contract whose inputAmt is 1000.
     */
    private String link(String vouId, String conId, int useAmt) {
        return "{" + scope(AGY, 2079) + ",\"contractSource\":\"MEMO_CONTRACT\",\"vouConId\":\"" + conId + "\",\"vouId\":\"" + vouId + "\","
                + "\"vouStatus\":\"F\",\"billId\":\"VCTJT-C1\",\"billNo\":\"HT1\",\"inputAmt\":1000,\"useAmt\":" + useAmt + "}";
    }

    @Test
    void contractIsLinkedListedAndUnlinked() throws Exception {
        List<String> ids = saveVouchers(AGY, 2079, 100, 80);
        // 备查簿合同经合同备查簿登记, 这里直接预置两份
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Link rows are deleted before the contracts they point to, and both are cleared so a
        // rerun starts with no links for this agency.
        jdbc.update("delete from gal_voucher_contract where agy_code = ?", AGY);
        jdbc.update("delete from gal_memo_contract where agy_code = ?", AGY);
        // i=1 seeds VCTJT-C1/HT1 with input 1000; i=2 seeds VCTJT-C2/HT2 with 1000/2 = 500.
        for (int i = 1; i <= 2; i++) {
            jdbc.update("INSERT INTO gal_memo_contract (bill_id, bill_no, fiscal, agy_code, acb_code, contract_name, contract_status, input_amt)"
                    + " VALUES (?, ?, 2079, ?, ?, ?, 0, ?)", "VCTJT-C" + i, "HT" + i, AGY, AGY + "B", "合同" + i, 1000 / i);
        }

        JsonNode saved = call(postJson("/gal/voucher/contract/save", link(ids.get(0), "VCTJT-1", 600)));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        String query = "{" + scope(AGY, 2079) + ",\"contractSource\":\"MEMO_CONTRACT\",\"pageIndex\":1,\"pageSize\":20,\"vouId\":\"" + ids.get(0) + "\"}";
        JsonNode list = call(postJson("/gal/voucher/contract/list", query));
        // Both seeded contracts are listed for the first voucher, HT1 first, and HT1's useAmt
        // shows the 600 just linked; the remind message counts the same two.
        assertThat(list.path("data").path("result").findValuesAsText("billNo")).as(list.toString()).containsExactly("HT1", "HT2");
        assertThat(list.path("data").path("result").get(0).path("useAmt").decimalValue()).isEqualByComparingTo("600");
        assertThat(call(postJson("/gal/voucher/contract/remindMsg", query)).path("msg").asText()).isEqualTo("成功匹配到2条合同信息");

        // The first link already holds 600 of the 1000 on VCTJT-C1, and adding 500 would reach
        // 1100, so the save returns the balance message instead of success.
        JsonNode over = call(postJson("/gal/voucher/contract/save", link(ids.get(1), "VCTJT-2", 500)));
        assertThat(over.path("msg").asText()).as(over.toString()).isEqualTo("合同余额不足，请重新选择！");

        // del takes the same body that created the link; the count then shows that no link for
        // this agency is left.
        assertThat(call(postJson("/gal/voucher/contract/del", link(ids.get(0), "VCTJT-1", 600))).path("success").asBoolean()).isTrue();
        assertThat(jdbc.queryForObject("select count(*) from gal_voucher_contract where agy_code = ?", Integer.class, AGY)).isZero();
    }
}
