/*
 * Seeds one matter-current row and asks preViewVoucher for its voucher. The test checks the header
 * fields copied from the row and the two entries built from the template. A second call names a
 * bussModule that has no template and must return the rejection message. Only the response is
 * checked; nothing is asserted about stored vouchers.
 */
package com.soldanix.gal.gfr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 往来事项预览凭证: 按往来事项的凭证模板借银行存款、贷往来科目; 没有模板的单据种类被拒
 */
class GfrMatterStadVouJobTest extends ProgramTestBase {

    private static final String AGY = "GMSVJ-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void matterPreviewReturnsItsVoucher() throws Exception {
        jdbc.update("delete from gfr_matter_current where agy_code = ?", AGY);
        // The row holds amount 150 on account 1218, dated 2032-03-05, with summary 收回欠款; each of
        // these values shows up again in the preview.
        jdbc.update("insert into gfr_matter_current (matter_current_id, fiscal, agy_code, acb_code, vou_id, aco_code, stad_amt, current_code,"
                + " matter_code, vou_status, is_bal, vou_date, perd, summary) values (?, 2032, ?, 'GMSVJB', 'GMSVJ-V1', '1218', 150, 'C01', 'M1',"
                + " 0, 0, '2032-03-05', 3, '收回欠款')", AGY + "-1", AGY);

        JsonNode preview = call(postJson("/gal/gfr/preViewVoucher", "{\"matterCurrentId\":\"" + AGY + "-1\"}"));
        assertThat(preview.path("success").asBoolean()).as(preview.toString()).isTrue();
        JsonNode vou = preview.path("data").path(0);
        assertThat(vou.path("agyCode").asText()).isEqualTo(AGY);
        assertThat(vou.path("vouDate").asText()).isEqualTo("2032-03-05");
        assertThat(vou.path("vouSummary").asText()).isEqualTo("收回欠款");
        // Each entry is flattened to account:drCr:amount. The expected entries are a debit of 150
        // to 1002 (drCr 1) and a credit of 150 to 1218 (drCr -1), in exactly that order.
        assertThat(vou.path("fac")).extracting(d -> d.path("acoCode").asText() + ":" + d.path("drCr").asInt() + ":" + d.path("stadAmt").intValue())
                .containsExactly("1002:1:150", "1218:-1:150");

        // Same matter, but with bussModule GMSVJ-NONE, for which no voucher template exists.
        JsonNode none = call(postJson("/gal/gfr/preViewVoucher", "{\"matterCurrentId\":\"" + AGY + "-1\",\"bussModule\":\"GMSVJ-NONE\"}"));
        assertThat(none.path("msg").asText()).as(none.toString()).isEqualTo("没有可用的凭证模板");
    }
}
