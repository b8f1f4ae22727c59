/*
 * Checks the voucher attachment endpoints on two saved vouchers. Attachment references for the
 * first voucher are inserted directly and listed, and deleting an unknown attachment fails. Two
 * files uploaded through a multipart request to the second voucher are then listed, and deleting
 * one leaves only the other. list scopes every query to the voucher's agency, year and book, so
 * each voucher's attachments are counted separately.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 凭证附件: 保存凭证的附件列表 (预置两条附件关系), 删除不存在的附件被拒; 为另一张凭证上传两个附件后列出, 删除一个后只余另一个
 */
class VoucherAttachJobTest extends SavedVouchersTestBase {

    /**
     * Unique agency code; the attachment reference rows are deleted by it before and after the
     * test.
     */
    private static final String AGY = "VATJTAGY";

    /**
     * Posts the shared scope fields plus vouId; data is the array of attachment references for
     * that voucher.
     */
    private JsonNode list(String vouId) throws Exception {
        return call(postJson("/gal/voucher/file/list", "{" + scope(AGY, 2078) + ",\"vouId\":\"" + vouId + "\"}"));
    }

    @Test
    void attachmentsOfSavedVoucherAreListed() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // saveVouchers does not touch GAL_VOU_ATTACH_REF, so leftover references are cleared here
        // first.
        jdbc.update("delete from GAL_VOU_ATTACH_REF where AGY_CODE = ?", AGY);
        List<String> ids = saveVouchers(AGY, 2078, 100, 80);
        assertThat(list(ids.get(0)).path("data").size()).isZero();
        for (int i = 1; i <= 2; i++) {
            // Inserts references R1 and R2 with attachment ids A1 and A2, ORD_SEQ 1 and 2, and
            // file names 发票1.pdf and 发票2.pdf.
            jdbc.update("insert into GAL_VOU_ATTACH_REF (REF_ID, FISCAL, AGY_CODE, ACB_CODE, VOU_ID, ATTACH_ID, ORD_SEQ, FILE_NAME)"
                    + " values (?, 2078, ?, ?, ?, ?, ?, ?)", AGY + "-R" + i, AGY, AGY + "B", ids.get(0), AGY + "-A" + i, i, "发票" + i + ".pdf");
        }

        JsonNode listed = list(ids.get(0));
        assertThat(listed.path("success").asBoolean()).as(listed.toString()).isTrue();
        assertThat(listed.path("data").findValuesAsText("fileName")).containsExactlyInAnyOrder("发票1.pdf", "发票2.pdf");
        // The references belong only to the first voucher, so the second voucher's list is empty.
        assertThat(list(ids.get(1)).path("data").size()).isZero();

        // An attachment id that matches no row is sent with an empty body and must fail.
        JsonNode missing = call(request("/gal/voucher/file/delete?attachId=" + AGY + "-NONE").POST(HttpRequest.BodyPublishers.noBody()));
        assertThat(missing.path("success").asBoolean()).as(missing.toString()).isFalse();

        JsonNode uploaded = call(upload(ids.get(1), "合同.pdf", "回单.pdf"));
        assertThat(uploaded.path("success").asBoolean()).as(uploaded.toString()).isTrue();
        JsonNode refs = list(ids.get(1)).path("data");
        assertThat(refs.findValuesAsText("fileName")).containsExactlyInAnyOrder("合同.pdf", "回单.pdf");
        // The id of whichever reference the list returns first.
        String attachId = refs.get(0).path("attachId").asText();
        JsonNode deleted = call(request("/gal/voucher/file/delete?attachId=" + attachId).POST(HttpRequest.BodyPublishers.noBody()));
        assertThat(deleted.path("success").asBoolean()).as(deleted.toString()).isTrue();
        // Exactly one reference must remain, and it must not be the one just deleted.
        assertThat(list(ids.get(1)).path("data").findValuesAsText("attachId")).hasSize(1).doesNotContain(attachId);
        // Cleans up the references, including those the upload created.
        jdbc.update("delete from GAL_VOU_ATTACH_REF where AGY_CODE = ?", AGY);
    }

    /** 页面上传: 凭证字段为表单项, 附件为文件项 */
    private HttpRequest.Builder upload(String vouId, String... fileNames) throws Exception {
        // Builds the multipart body by hand: one part per form field, then parts named file0,
        // file1 and so on, each declared application/pdf with the text 附件0, 附件1 as content, and a
        // closing boundary ending in "--". The UTF-8 encoding keeps the Chinese file names intact.
        String boundary = "----voucherattachjobtest";
        StringBuilder body = new StringBuilder();
        String[][] fields = {{"vouId", vouId}, {"fiscal", "2078"}, {"agyCode", AGY}, {"acbCode", AGY + "B"}};
        for (String[] field : fields) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field[0])
                    .append("\"\r\n\r\n").append(field[1]).append("\r\n");
        }
        for (int i = 0; i < fileNames.length; i++) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file").append(i)
                    .append("\"; filename=\"").append(fileNames[i]).append("\"\r\nContent-Type: application/pdf\r\n\r\n附件")
                    .append(i).append("\r\n");
        }
        body.append("--").append(boundary).append("--\r\n");
        return request("/gal/voucher/file/upload").header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofString(body.toString(), StandardCharsets.UTF_8));
    }
}
