package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpRequest;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 凭证附件: 保存凭证的附件列表 (附件关系由文件服务上传时写入, 这里预置两条), 删除不存在的附件被拒
 */
class VoucherAttachJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VATJTAGY";

    private JsonNode list(String vouId) throws Exception {
        return call(postJson("/gal/voucher/file/list", "{" + scope(AGY, 2078) + ",\"vouId\":\"" + vouId + "\"}"));
    }

    @Test
    void attachmentsOfSavedVoucherAreListed() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from GAL_VOU_ATTACH_REF where AGY_CODE = ?", AGY);
        List<String> ids = saveVouchers(AGY, 2078, 100, 80);
        assertThat(list(ids.get(0)).path("data").size()).isZero();
        for (int i = 1; i <= 2; i++) {
            jdbc.update("insert into GAL_VOU_ATTACH_REF (REF_ID, FISCAL, AGY_CODE, ACB_CODE, VOU_ID, ATTACH_ID, ORD_SEQ, FILE_NAME)"
                    + " values (?, 2078, ?, ?, ?, ?, ?, ?)", AGY + "-R" + i, AGY, AGY + "B", ids.get(0), AGY + "-A" + i, i, "发票" + i + ".pdf");
        }

        JsonNode listed = list(ids.get(0));
        assertThat(listed.path("success").asBoolean()).as(listed.toString()).isTrue();
        assertThat(listed.path("data").findValuesAsText("fileName")).containsExactlyInAnyOrder("发票1.pdf", "发票2.pdf");
        assertThat(list(ids.get(1)).path("data").size()).isZero();

        JsonNode missing = call(request("/gal/voucher/file/delete?attachId=" + AGY + "-NONE").POST(HttpRequest.BodyPublishers.noBody()));
        assertThat(missing.path("success").asBoolean()).as(missing.toString()).isFalse();
        jdbc.update("delete from GAL_VOU_ATTACH_REF where AGY_CODE = ?", AGY);
    }
}
