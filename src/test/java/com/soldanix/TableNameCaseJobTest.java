/*
 * Runs the voucher-type endpoints under /mad/voutype in the order remove, save, modify, list and
 * remove, and checks that a modify, which has to look up vouchers of that type, succeeds and that
 * the list then shows the new name.
 */
package com.soldanix;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 给定 SQL 用小写表名 (gal_voucher), 实体为大写 (GAL_VOUCHER): 凭证类型修改要查凭证是否已用该类型
 */
class TableNameCaseJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/voutype";

    @Test
    void vouTypeModifyReadsVouchersUnderEitherCase() throws Exception {
        // Removing the record first clears any row an earlier run left behind, so the ADD save
        // does not meet an existing id.
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"vtcase-1\"]}"));
        JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"vtcase-1\",\"madCode\":\"VC\",\"madName\":\"记账凭证\","
                + "\"fiscal\":2093,\"agyCode\":\"VTCASE\",\"acbList\":[\"0001\"]}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"vtcase-1\",\"madCode\":\"VC\",\"madName\":\"收款凭证\","
                + "\"fiscal\":2093,\"agyCode\":\"VTCASE\",\"acbList\":[\"0001\"]}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode list = call(request(PATH + "/list?fiscal=2093&agyCode=VTCASE"));
        assertThat(list.path("data").toString()).contains("收款凭证");

        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"vtcase-1\"]}"));
    }
}
