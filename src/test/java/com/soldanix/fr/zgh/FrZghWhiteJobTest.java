/*
 * Saves white-list handle items for two users of agency ZGHWTAGY in fiscal 2026 and reads them
 * back. It then resaves one item for one user to show that only that item's value changes. A last
 * save restores the value, so each run starts from the same data.
 */
package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 总工会白名单: 为多个管理员保存处理项, 查询找到; 再次保存同一处理项只改其值
 */
class FrZghWhiteJobTest extends ProgramTestBase {

    @Test
    void whiteListIsSavedFoundAndUpdated() throws Exception {
        // Each user in userCodes gets every item in handleList, which gives four rows.
        JsonNode saved = call(postJson("/fr/zgh/white/save", "{\"userCodes\":[\"ZGHWT-U1\",\"ZGHWT-U2\"],"
                + "\"agyCode\":\"ZGHWTAGY\",\"fiscal\":\"2026\",\"handleList\":["
                + "{\"handleCode\":\"H1\",\"handleName\":\"h-one\",\"handleValue\":\"1\"},"
                + "{\"handleCode\":\"H2\",\"handleName\":\"h-two\",\"handleValue\":\"0\"}]}"));
        assertThat(saved.path("code").asText()).isEqualTo("200");

        JsonNode all = call(postJson("/fr/zgh/white/selectWhiteList", "{\"agyCode\":\"ZGHWTAGY\",\"fiscal\":\"2026\"}"));
        // The rows are grouped by user, then by handle code.
        assertThat(all.path("data").findValuesAsText("userCode"))
                .containsExactly("ZGHWT-U1", "ZGHWT-U1", "ZGHWT-U2", "ZGHWT-U2");
        assertThat(all.path("data").findValuesAsText("handleCode")).containsExactly("H1", "H2", "H1", "H2");

        // A single userCode field is also accepted. Only H1 is sent, so U1's H2 keeps its value.
        call(postJson("/fr/zgh/white/save", "{\"userCode\":\"ZGHWT-U1\",\"agyCode\":\"ZGHWTAGY\",\"fiscal\":\"2026\","
                + "\"handleList\":[{\"handleCode\":\"H1\",\"handleName\":\"h-one\",\"handleValue\":\"9\"}]}"));
        // Filters by user instead of agency.
        JsonNode u1 = call(postJson("/fr/zgh/white/selectWhiteList", "{\"userCodes\":[\"ZGHWT-U1\"],\"fiscal\":\"2026\"}"));
        assertThat(u1.path("data").findValuesAsText("handleValue")).containsExactly("9", "0");

        // 复原, 重跑时从同样的值开始
        call(postJson("/fr/zgh/white/save", "{\"userCode\":\"ZGHWT-U1\",\"fiscal\":\"2026\","
                + "\"handleList\":[{\"handleCode\":\"H1\",\"handleValue\":\"1\"}]}"));

        // A save with no user is rejected with code 500.
        JsonNode noUser = call(postJson("/fr/zgh/white/save", "{\"fiscal\":\"2026\"}"));
        assertThat(noUser.path("code").asText()).isEqualTo("500");
    }
}
