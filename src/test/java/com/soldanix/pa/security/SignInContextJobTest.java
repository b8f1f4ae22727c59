/*
 * Sends one credit-checked request three times: with X-Username equal to the userCode in the
 * query, with a different user, and with no header, and reads each JSON reply.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 登录用户: 请求头带的用户放入 PtyContext, 用户一致性校验(@CreditConsistency)据此放行或拒绝
 */
class SignInContextJobTest extends ProgramTestBase {

    private static final String BANK_ACC = "/mad/employee/bankAccInfo?agyCode=SIGNJT&userCode=signjt01";

    @Test
    void creditCheckedCallGoesThroughOnlyForTheSignedInUser() throws Exception {
        // 请求头的用户即调用所指用户: 校验通过, 由服务查 MariaDB 作答
        JsonNode same = call(request(BANK_ACC).header("X-Username", "signjt01"));
        // A service-level answer here means the consistency check let the call through; signjt01
        // is never created, so the lookup itself finds nothing.
        assertThat(same.path("msg").asText()).as(same.toString()).isEqualTo("用户不存在");

        JsonNode other = call(request(BANK_ACC).header("X-Username", "signjt02"));
        assertThat(other.path("msg").asText()).as(other.toString()).isEqualTo("用户异常，");
        assertThat(other.path("success").asBoolean()).isFalse();

        JsonNode none = call(request(BANK_ACC));
        // Without a header the call must fail before reaching that lookup, so its message must not
        // appear.
        assertThat(none.path("msg").asText()).as(none.toString()).isNotEqualTo("用户不存在");
        assertThat(none.path("success").asBoolean()).isFalse();
    }
}
