/*
 * Tests the agency bank account endpoints under /mad/madAgyAccount end to end for account
 * ACCJOB-0001 of agency ACCJOBAGY. One test inserts the account and shows a second insert of the
 * same account code is refused. It then reads the account through three queries, renames it and
 * deletes it, each step checked through the list by agency.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 单位账号: 新增、重复校验、查询、修改、删除
 */
class MadAgyAccountJobTest extends ProgramTestBase {

    private static final String P = "/mad/madAgyAccount";

    @Test
    void agyAccountsAreInsertedFoundUpdatedAndDeleted() throws Exception {
        // 清掉上次未跑完留下的行
        call(postJson(P + "/delByAccontCode", "{\"accountCode\":\"ACCJOB-0001\"}"));

        JsonNode inserted = call(postJson(P + "/insertMadAgyAccount", "{\"agyCode\":\"ACCJOBAGY\",\"agyName\":\"账号测试单位\","
                + "\"accountCode\":\"ACCJOB-0001\",\"accountName\":\"测试户\",\"bankCode\":\"B01\",\"banknodeName\":\"测试网点\","
                + "\"mofDivCode\":\"ACCJOBDIV\"}"));
        assertThat(inserted.path("success").asBoolean()).isTrue();

        // Refused though the body carries only agyCode and accountCode, so the check rests on the
        // existing account code.
        JsonNode dup = call(postJson(P + "/insertMadAgyAccount", "{\"agyCode\":\"ACCJOBAGY\",\"accountCode\":\"ACCJOB-0001\"}"));
        assertThat(dup.path("success").asBoolean()).isFalse();

        JsonNode byAgy = call(request(P + "/getAgyAcconts?agyCode=ACCJOBAGY").GET());
        assertThat(byAgy.path("data").findValuesAsText("accountName")).containsExactly("测试户");

        // Keyword JOB-00 is part of account code ACCJOB-0001 and matches only that account.
        JsonNode page = call(postJson(P + "/getAgyAccounts", "{\"agyCode\":\"ACCJOBAGY\",\"accKeyWord\":\"JOB-00\",\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(page.path("data").path("total").asInt()).isEqualTo(1);

        // This view returns the bank node name saved as banknodeName under the field payBank.
        JsonNode vos = call(request(P + "/listAccounts?agyCode=ACCJOBAGY&mofDivCode=ACCJOBDIV").GET());
        assertThat(vos.path("data").findValuesAsText("payBank")).containsExactly("测试网点");

        // Rename keyed by account code only; the list by agency then shows the new name.
        JsonNode updated = call(postJson(P + "/updateByAccontCode", "{\"accountCode\":\"ACCJOB-0001\",\"accountName\":\"改名户\"}"));
        assertThat(updated.path("success").asBoolean()).isTrue();
        JsonNode after = call(request(P + "/getAgyAcconts?agyCode=ACCJOBAGY").GET());
        assertThat(after.path("data").findValuesAsText("accountName")).containsExactly("改名户");

        JsonNode deleted = call(postJson(P + "/delByAccontCode", "{\"accountCode\":\"ACCJOB-0001\"}"));
        assertThat(deleted.path("success").asBoolean()).isTrue();
        assertThat(call(request(P + "/getAgyAcconts?agyCode=ACCJOBAGY").GET()).path("data")).isEmpty();
    }
}
