/*
 * Runs the shared element lifecycle and issue-to-agency checks against /mad/deppro. It then checks
 * that granting a user deppro codes replaces that user's earlier grant for the agency instead of
 * adding to it.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * 部门预算项目: 上下两级的增改停启删, 树形分页按一级分页, 用户的部门项目授权
 */
class DepproJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // Fiscal 2182 and id prefix dpjt keep these rows apart from other tests. 902001 is saved
        // as the child of 902, and 9029 must be refused by the code rule.
        assertElementLifecycle("/mad/deppro", 2182, "dpjt", "902", "902001", "9029", "部门项目任务测试");
        assertIssuedToAgency("/mad/deppro", "MAD_DEPPRO", 2182, "DEPPRO", "dpjt-5", "905", "DPJT01");
    }

    @Test
    void userIsGrantedDepproCodes() throws Exception {
        JsonNode granted = call(postJson("/mad/deppro/depproUser/juris",
                "[{\"userCode\":\"dpjtuser\",\"depproCode\":\"902,903\",\"agyCode\":\"DPJTAGY\"}]"));
        assertThat(granted.path("success").asBoolean()).as(granted.toString()).isTrue();
        // 再授权一次: 先删后插, 不会重复
        call(postJson("/mad/deppro/depproUser/juris", "[{\"userCode\":\"dpjtuser\",\"depproCode\":\"903\",\"agyCode\":\"DPJTAGY\"}]"));

        JsonNode auth = call(request("/mad/deppro/depproUser/getDepproAuth?userCode=dpjtuser&agyCode=DPJTAGY"));
        // A single row holding 903 shows that the second grant replaced the first grant's 902 and
        // 903.
        assertThat(auth.path("data").size()).as(auth.toString()).isEqualTo(1);
        assertThat(auth.path("data").get(0).path("depproCode").asText()).isEqualTo("903");
    }
}
