/*
 * Checks both read endpoints of /mad/psnAccount with an id that matches no row: list must succeed
 * with an empty array, and pagelist with total 0 and an empty result.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 要素账户: 只有查询接口; 按不存在的主键查询得到空列表, 分页查询给出总数
 */
class MadPsnAccountJobTest extends ProgramTestBase {

    @Test
    void psnAccountsAreListed() throws Exception {
        JsonNode list = call(request("/mad/psnAccount/list?id=PSNJOB-NONE").GET());
        assertThat(list.path("success").asBoolean()).isTrue();
        // isArray makes sure an empty result is still an array and not a missing node.
        assertThat(list.path("data").isArray()).isTrue();
        assertThat(list.path("data")).isEmpty();

        JsonNode page = call(request("/mad/psnAccount/pagelist?id=PSNJOB-NONE&pageIndex=1&pageSize=5").GET());
        assertThat(page.path("success").asBoolean()).isTrue();
        assertThat(page.path("data").path("total").asInt()).isZero();
        assertThat(page.path("data").path("result")).isEmpty();
    }
}
