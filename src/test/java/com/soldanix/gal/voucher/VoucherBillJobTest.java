/*
 * Checks the voucher bill endpoints. Bills inserted directly for a saved voucher are paged and
 * filtered by invoice, and a delete with bad parameters leaves them in place. Hooking up a bill
 * first fails when no agency mapping exists, then fails at the entry-number lookup once a mapping
 * file is written. A separate test uploads a bill file and expects it to be refused as not an
 * electronic bill. The mapping file is written to the JVM temp directory before the hook-up calls,
 * and each call reads its current content.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 凭证票据: 保存的凭证挂接的两张票据分页列出、按发票过滤; 删除附件时挂接类型有误被拒;
 * 扫描挂接: 单位未映射到云票时被拒, 映射后向云票查入账序号 (云票的替身拒绝); 上传的票据文件交云票校验 (替身拒绝)
 */
class VoucherBillJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VBLJTAGY";

    @Test
    void billsOfSavedVoucherAreListed() throws Exception {
        List<String> ids = saveVouchers(AGY, 2076, 100, 80);
        // 票据由云票挂接写入, 这里直接预置两张
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // This table uses lower-case names and agency_code rather than AGY_CODE, so saveVouchers
        // does not clear it.
        jdbc.update("delete from gal_vou_bill where agency_code = ?", AGY);
        for (int i = 1; i <= 2; i++) {
            // Bill ids VBLJTAGY-1 and VBLJTAGY-2, with invoices INV1/INV2 and bill numbers
            // NO1/NO2, all on the first voucher.
            jdbc.update("INSERT INTO gal_vou_bill (bill_id, invoice_id, voucher_id, fiscal_year, agency_code, acct_set_code, bill_no)"
                    + " VALUES (?, ?, ?, 2076, ?, ?, ?)", AGY + "-" + i, "INV" + i, ids.get(0), AGY, AGY + "B", "NO" + i);
        }

        // Ends with voucherId= so each call appends a voucher id and can add more parameters after
        // it; page 1 with 20 rows.
        String q = "/gal/voucher/bill/pageList?pageIndex=1&pageSize=20&fiscalYear=2076&agencyCode=" + AGY + "&voucherId=";
        JsonNode page = call(request(q + ids.get(0)).GET());
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        assertThat(page.path("data").path("total").asInt()).isEqualTo(2);
        assertThat(page.path("data").path("result").findValuesAsText("billNo")).containsExactlyInAnyOrder("NO1", "NO2");
        // Filtering by invoiceId INV2 leaves only one of the two bills.
        assertThat(call(request(q + ids.get(0) + "&invoiceId=INV2").GET()).path("data").path("total").asInt()).isEqualTo(1);
        assertThat(call(request(q + ids.get(1)).GET()).path("data").path("total").asInt()).isZero();

        // An isHaveEntryNo of 7 is refused with 参数错误，删除失败.
        JsonNode bad = call(postJson("/gal/voucher/bill/deleteUploadFile", "{\"fiscalYear\":2076,\"agencyCode\":\"" + AGY + "\","
                + "\"voucherId\":\"" + ids.get(0) + "\",\"entryNo\":\"1\",\"isHaveEntryNo\":7}"));
        assertThat(bad.path("success").asBoolean()).as(bad.toString()).isFalse();
        assertThat(bad.path("msg").asText()).isEqualTo("参数错误，删除失败");
        // The refused delete removed nothing; both bills are still listed.
        assertThat(call(request(q + ids.get(0)).GET()).path("data").path("total").asInt()).isEqualTo(2);

        // 单位映射: 其替身按映射类型读文件
        File mapping = new File(System.getProperty("java.io.tmpdir"), "pty-gip-agency-mapping/voucherBill.json");
        // mkdirs creates pty-gip-agency-mapping if it is missing, so writeString does not fail.
        mapping.getParentFile().mkdirs();
        String hookUp = "{\"fiscalYear\":2076,\"agencyCode\":\"" + AGY + "\",\"voucherId\":\"" + ids.get(0) + "\",\"entryNo\":\"1\",\"isBillSave\":1}";
        // An empty JSON array means this agency has no mapping, so the hook-up stops at the
        // mapping check.
        Files.writeString(mapping.toPath(), "[]");
        assertThat(call(postJson("/gal/voucher/bill/hookUpBill", hookUp)).path("msg").asText()).isEqualTo("没有配置核算与云票的单位转换关系，请先配置！");
        // Maps this agency to mappingAgyCode 1001; the hook-up then passes the mapping check and
        // fails on the entry-number lookup instead.
        Files.writeString(mapping.toPath(), "[{\"agyCode\":\"" + AGY + "\",\"mappingAgyCode\":\"1001\"}]");
        JsonNode hooked = call(postJson("/gal/voucher/bill/hookUpBill", hookUp));
        assertThat(hooked.path("msg").asText()).as(hooked.toString()).isEqualTo("未找对应的入账序号，请确认输入是否正确!");
    }

    @Test
    void uploadedBillIsCheckedByTheInvoicePlatform() throws Exception {
        // The uploaded part is PDF-like text, and voucher VBLJT-V is never saved; the response
        // must say the file is not an electronic bill.
        String boundary = "----vbljtupload";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"bill.pdf\"\r\n"
                + "Content-Type: application/pdf\r\n\r\n%PDF-1.4 票据\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        JsonNode uploaded = call(request("/gal/voucher/bill/uploadBill?vouId=VBLJT-V&sysId=GAL&fiscalYear=2076&agencyCode=" + AGY)
                .header("Content-Type", "multipart/form-data; boundary=" + boundary).POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())));
        assertThat(uploaded.path("msg").asText()).as(uploaded.toString()).isEqualTo("上传的文件不是电子票据，请重新上传！");
    }
}
