/*
 * Takes user zghusr_job1 through save, duplicate save, paged list, update, lookup by code and
 * delete. The mainOrgid given on save or update becomes the user's organisation, shown as
 * ptyOrgUserList in the list and as mainOrgid in the lookup.
 */
package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 总工会用户: 保存、列表、按编码查询、修改、删除
 */
class FrZghUserJobTest extends ProgramTestBase {

    private static final String USER = "zghusr_job1";
    /**
     * Narrows the page list to the one test user, so total counts only that user.
     */
    private static final String LIST = "/fr/zgh/user/getPageList?userCode=" + USER
            + "&fiscal=2025&pageIndex=1&pageSize=10&unitAdmin=0";

    @Test
    void userIsSavedListedUpdatedAndDeleted() throws Exception {
        // Deletes a user left by an interrupted run; otherwise the first save would be refused as
        // a duplicate.
        call(postJson("/fr/zgh/user/delete", "[\"" + USER + "\"]")); // 上次未跑完时留下的行

        JsonNode saved = call(postJson("/fr/zgh/user/save", "{\"userCode\":\"" + USER
                + "\",\"userName\":\"ZGHUSR one\",\"mainOrgid\":\"ZGHUSR_ORG1\",\"fiscal\":2025}"));
        assertThat(saved.path("success").asBoolean()).isTrue();
        JsonNode again = call(postJson("/fr/zgh/user/save", "{\"userCode\":\"" + USER
                + "\",\"userName\":\"dup\",\"mainOrgid\":\"ZGHUSR_ORG1\",\"fiscal\":2025}"));
        // A second save with the same user code fails, even with a different name.
        assertThat(again.path("success").asBoolean()).isFalse();

        JsonNode page = call(request(LIST).GET()).path("data");
        assertThat(page.path("total").asInt()).isEqualTo(1);
        assertThat(page.path("result").get(0).path("userName").asText()).isEqualTo("ZGHUSR one");
        // The organisation comes from the mainOrgid sent on save.
        assertThat(page.path("result").get(0).path("ptyOrgUserList").get(0).path("orgId").asText())
                .isEqualTo("ZGHUSR_ORG1");

        // userId 未给出时保存为用户编码
        JsonNode updated = call(postJson("/fr/zgh/user/update", "{\"userId\":\"" + USER + "\",\"userCode\":\"" + USER
                + "\",\"userName\":\"ZGHUSR two\",\"mainOrgid\":\"ZGHUSR_ORG2\",\"fiscal\":2025}"));
        assertThat(updated.path("success").asBoolean()).isTrue();
        JsonNode one = call(request("/fr/zgh/user/getByUserCode?userCode=" + USER).GET()).path("data");
        assertThat(one.path("userName").asText()).isEqualTo("ZGHUSR two");
        assertThat(one.path("mainOrgid").asText()).isEqualTo("ZGHUSR_ORG2");

        call(postJson("/fr/zgh/user/delete", "[\"" + USER + "\"]"));
        // After the delete, the filtered list has a total of 0.
        assertThat(call(request(LIST).GET()).path("data").path("total").asInt()).isEqualTo(0);
    }
}
