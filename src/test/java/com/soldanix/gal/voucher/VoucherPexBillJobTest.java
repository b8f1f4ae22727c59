/*
 * Exercises the reimbursement-bill listing for vouchers saved in fiscal 2074. Three requests that
 * each lack one required field must be refused with a matching message. After JSON files named by
 * bill id are written to a temp folder, a request with bill ids returns those bills.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 凭证的报销单列表: 报销系统存有的两张报销单按 id 列出 (没有的 id 不列); 缺业务年度、凭证 id 或报销单 id 时被拒
 */
class VoucherPexBillJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VPXJTAGY";

    @Test
    void pexBillsOfSavedVoucher() throws Exception {
        List<String> ids = saveVouchers(AGY, 2074, 100, 80);

        // This body omits the scope, so it carries no fiscal; agyCode and vouId alone are refused.
        JsonNode noFiscal = call(postJson("/gal/voucher/pex/bill/list", "{\"agyCode\":\"" + AGY + "\",\"vouId\":\"" + ids.get(0) + "\"}"));
        assertThat(noFiscal.path("success").asBoolean()).as(noFiscal.toString()).isFalse();
        assertThat(noFiscal.path("msg").asText()).isEqualTo("业务年度不能为空");

        // This body has the scope and a bill id but no vouId.
        JsonNode noVou = call(postJson("/gal/voucher/pex/bill/list", "{" + scope(AGY, 2074) + ",\"gipBillIds\":[\"PXJT-1\"]}"));
        assertThat(noVou.path("success").asBoolean()).isFalse();
        assertThat(noVou.path("msg").asText()).isEqualTo("凭证Id不能为空");

        // 报销系统的报销单: 其替身按单据 id 读文件
        File dir = new File(System.getProperty("java.io.tmpdir"), "pty-pex-bill");
        // mkdirs leaves an existing folder in place and writeString overwrites old files, so
        // reruns reuse the same names.
        dir.mkdirs();
        for (int i = 1; i <= 2; i++) {
            Files.writeString(new File(dir, "PXJT-" + i + ".json").toPath(), "{\"billId\":\"PXJT-" + i + "\",\"billNo\":\"BX00" + i + "\",\"amt\":" + (i * 100) + "}");
        }
        // Ids are requested as 2, 1, NONE; the expected BX002 then BX001 follows that order, and
        // PXJT-NONE, which has no file, yields no entry.
        JsonNode bills = call(postJson("/gal/voucher/pex/bill/list", "{" + scope(AGY, 2074) + ",\"vouId\":\"" + ids.get(0) + "\","
                + "\"gipBillIds\":[\"PXJT-2\",\"PXJT-1\",\"PXJT-NONE\"]}"));
        assertThat(bills.path("data").findValuesAsText("billNo")).as(bills.toString()).containsExactly("BX002", "BX001");

        // The second voucher's id is sent with gipBillIds left out entirely.
        JsonNode noBill = call(postJson("/gal/voucher/pex/bill/list", "{" + scope(AGY, 2074) + ",\"vouId\":\"" + ids.get(1) + "\"}"));
        assertThat(noBill.path("msg").asText()).isEqualTo("单据Id不能为空");
    }
}
