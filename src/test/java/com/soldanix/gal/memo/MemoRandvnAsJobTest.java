/*
 * Tests the rented and borrowed asset memo book. The first test resets two fixed ids, registers
 * one rented and one borrowed entry, and checks the reminder counts and the page order. It also
 * checks that a duplicate save gets code 500, modifies the rented entry with and without an
 * attachment list, and removes both. The second test uses its own agency to show that an entry
 * without a tenancy is still counted, and it removes that entry in a finally block.
 */
package com.soldanix.gal.memo;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;

/**
 * 租入、借入资产备查簿: 登记两项 (租入与借入)、提醒信息与分页列表、修改、重复登记被拒、删除; 没有租期的登记也计入提醒信息
 */
class MemoRandvnAsJobTest extends ProgramTestBase {

    private static final String BASE = "/gal/memorandvnas/";
    /**
     * The inputor field goes into every body; the agency is fixed, so the reset at the start of
     * the first test is needed.
     */
    private static final String HEAD = "\"fiscal\":2074,\"agyCode\":\"MRAJTAGY\",\"acbCode\":\"MRAJTB\",\"inputor\":\"u1\",";

    /** 提醒信息: 租入与借入的项数 */
    private JsonNode info() throws Exception {
        JsonNode res = call(request(BASE + "info?agyCode=MRAJTAGY&acbCode=MRAJTB&fiscal=2074"));
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        return res.path("data");
    }

    /**
     * Posts a JSON body to an action under BASE.
     */
    private JsonNode post(String action, String body) throws Exception {
        return call(postJson(BASE + action, body));
    }

    @Test
    void assetsAreRegisteredListedModifiedAndRemoved() throws Exception {
        for (String id : new String[] {"MRAJT-1", "MRAJT-2"}) {
            post("remove", "{" + HEAD + "\"memoId\":\"" + id + "\"}");
        }
        // info() runs once for each count, so this makes two requests.
        assertThat(info().path("rentTotal").asInt() + info().path("borrowTotal").asInt()).isZero();

        String rent = "{" + HEAD + "\"memoId\":\"MRAJT-1\",\"rentType\":\"R\",\"faName\":\"租入车辆\",\"renterName\":\"出租方\","
                + "\"rentDate\":\"2074-02-01\",\"rentTenancy\":\"365\",\"rentAmt\":1200}";
        // rentType R is the entry counted in rentTotal.
        assertThat(post("save", rent).path("code").asText()).isEqualTo("200");
        // rentType B is counted in borrowTotal and is the one saved with an attachment ref.
        assertThat(post("save", "{" + HEAD + "\"memoId\":\"MRAJT-2\",\"rentType\":\"B\",\"faName\":\"借入设备\","
                + "\"renterName\":\"出借方\",\"rentDate\":\"2074-03-01\",\"rentTenancy\":\"90\","
                + "\"memoAttachRefs\":[{\"refId\":\"MRAJT-R2\",\"attachId\":\"MRAJT-F2\",\"fileName\":\"借条.pdf\"}]}").path("code").asText()).isEqualTo("200");
        // Saving the same memoId a second time is answered with code 500.
        assertThat(post("save", rent).path("code").asText()).isEqualTo("500");
        assertThat(info().path("rentTotal").asInt()).isEqualTo(1);
        assertThat(info().path("borrowTotal").asInt()).isEqualTo(1);
        JsonNode page = call(request(BASE + "pageList?agyCode=MRAJTAGY&acbCode=MRAJTB&fiscal=2074&pageIndex=1&pageSize=10"));
        // containsExactly fixes the list order: the rented entry comes before the borrowed one.
        assertThat(page.path("data").path("result").findValuesAsText("faName")).as(page.toString()).containsExactly("租入车辆", "借入设备");
        // The attachment saved with the borrowed entry is returned on its row at index 1.
        assertThat(page.path("data").path("result").path(1).path("memoAttachRefs").findValuesAsText("fileName")).containsExactly("借条.pdf");

        assertThat(post("modify", rent.replace("租入车辆", "租入车辆改")).path("code").asText()).isEqualTo("200");
        // The rent body has a single closing brace, so replace adds an empty attachment list at
        // its end; both modify forms must be accepted.
        assertThat(post("modify", rent.replace("租入车辆", "租入车辆改").replace("}", ",\"memoAttachRefs\":[]}")).path("code").asText()).isEqualTo("200");

        assertThat(post("remove", "{" + HEAD + "\"memoId\":\"MRAJT-1\"}").path("code").asText()).isEqualTo("200");
        assertThat(post("remove", "{" + HEAD + "\"memoId\":\"MRAJT-2\"}").path("code").asText()).isEqualTo("200");
        assertThat(info().path("rentTotal").asInt() + info().path("borrowTotal").asInt()).isZero();
    }

    @Test
    void aRecordWithoutTenancyIsCountedInTheReminder() throws Exception {
        // A separate agency keeps this count apart from the first test's two entries.
        String head = "\"fiscal\":2074,\"agyCode\":\"MRAJTAGN\",\"acbCode\":\"MRAJTB\",\"inputor\":\"u1\",";
        post("remove", "{" + head + "\"memoId\":\"MRAJT-3\"}");
        // The body has no rentTenancy field.
        assertThat(post("save", "{" + head + "\"memoId\":\"MRAJT-3\",\"rentType\":\"R\",\"faName\":\"租入房屋\",\"renterName\":\"出租方\","
                + "\"rentDate\":\"2074-02-01\",\"rentAmt\":500}").path("code").asText()).isEqualTo("200");
        // The finally block removes the entry even if an assertion fails, so the next run starts
        // clean.
        try {
            JsonNode res = call(request(BASE + "info?agyCode=MRAJTAGN&acbCode=MRAJTB&fiscal=2074"));
            assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
            assertThat(res.path("data").path("rentTotal").asInt()).as(res.toString()).isEqualTo(1);
        } finally {
            post("remove", "{" + head + "\"memoId\":\"MRAJT-3\"}");
        }
    }
}
