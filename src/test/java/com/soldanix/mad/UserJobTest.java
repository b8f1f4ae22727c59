/*
 * Saves value set USJT with values 01 and 02, plus one product type 910, for year 2098. It then
 * reads them back through the /mad/user info endpoints right after the writes. The value set and
 * product type are deleted at the start and the end, so the exact-match checks see only these
 * rows.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 基础资料缓存信息 (/mad/user): 值集与要素的全局/单位级信息、单位的简要基础资料; 不给年度被拒
 */
class UserJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/user";

    @Test
    void cachedInfoComesFromSavedRows() throws Exception {
        call(postJson("/mad/valSet/deleteValeSet", "{\"valsetCode\":\"USJT\",\"fiscal\":2098,\"isSystem\":0}"));
        String scope = "\"valsetCode\":\"USJT\",\"valsetName\":\"缓存值集\",\"sysId\":\"MAD\",\"fiscal\":2098,\"agyCode\":\"*\"";
        call(postJson("/mad/valSet/insertValeSet", "{" + scope + ",\"valCode\":\"01\",\"val\":\"甲\"}"));
        call(postJson("/mad/valSet/insertValeSet", "{" + scope + ",\"valCode\":\"02\",\"val\":\"乙\"}"));
        call(postJson("/mad/protype/sys/removeByIds", "{\"madIds\":[\"usjt-1\"]}"));
        call(postJson("/mad/protype/saveByADD", "[{\"madId\":\"usjt-1\",\"madCode\":\"910\",\"madName\":\"缓存测试\",\"fiscal\":2098,\"agyCode\":\"*\"}]"));

        // containsExactly means these two values are the only ones in year 2098, in the order 01
        // then 02.
        JsonNode valsets = call(request(PATH + "/globalInfo/valsetList?fiscal=2098")).path("data");
        assertThat(valsets.findValuesAsText("code")).containsExactly("01", "02");
        JsonNode all = call(request(PATH + "/globalInfo?fiscal=2098")).path("data");
        assertThat(all.path("valsetList").findValuesAsText("valsetCode")).as(all.toString()).containsOnly("USJT");
        // The element list is read for agency "*", and PROTYPE's entry must carry the url checked
        // below.
        JsonNode atoms = call(request(PATH + "/agyInfo/atomList?fiscal=2098&agyCode=*")).path("data");
        assertThat(atoms.findValuesAsText("code")).contains("PROTYPE");
        assertThat(atoms.findValuesAsText("url")).contains("/mad/mad-protype");
        // This call names the table rather than the element code; 910 must be the only product
        // type for the year.
        JsonNode simple = call(postJson(PATH + "/agyMadInfo", "{\"fiscal\":2098,\"atomTable\":\"MAD_PROTYPE\",\"agyCode\":\"*\"}")).path("data");
        assertThat(simple.findValuesAsText("madCode")).containsExactly("910");

        // With the fiscal parameter missing, the call must report failure.
        assertThat(call(request(PATH + "/globalInfo/valsetList")).path("success").asBoolean()).isFalse();

        call(postJson("/mad/valSet/deleteValeSet", "{\"valsetCode\":\"USJT\",\"fiscal\":2098,\"isSystem\":0}"));
        call(postJson("/mad/protype/sys/removeByIds", "{\"madIds\":[\"usjt-1\"]}"));
    }
}
