/*
 * Checks that the voucher status list for one agency book follows that book's account options.
 * Options are written and removed through the superAccountRule endpoints, and the list is read
 * before, between and after those calls. The agency code is new for each run, so no stored option
 * affects the first read. A second test checks that a status keeps its values through deepClone
 * and convertVOList.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.gal.vo.GalCommonVO;
import com.soldanix.gal.vo.GalVO;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 凭证状态: 默认状态列表; 账套选项启用复审和"先签章后审核"后, 列表加入已签章和已复审; 删除选项后恢复默认
 */
class VouStatusJobTest extends ProgramTestBase {

    /**
     * Uses the same fiscal year and book VSACB as saveOption, so the saved options apply to this
     * query.
     */
    private JsonNode statuses(String agy) throws Exception {
        return call(request("/gal/common/vouStatus/list?fiscal=2026&agyCode=" + agy + "&acbCode=VSACB").GET());
    }

    private void saveOption(String optId, String agy, String optCode, String value) throws Exception {
        JsonNode saved = call(postJson("/mad/paOption/superAccountRule/insertOrUpdate", "{\"optId\":\"" + optId + "\","
                + "\"fiscal\":2026,\"agyCode\":\"" + agy + "\",\"acbCode\":\"VSACB\",\"optCode\":\"" + optCode + "\","
                + "\"optValue\":\"" + value + "\"}"));
        assertThat(saved.path("code").asText()).isEqualTo("200");
    }

    @Test
    void statusListFollowsAccountOptions() throws Exception {
        String run = Long.toString(System.nanoTime());
        String agy = "VS" + run;

        JsonNode plain = statuses(agy);
        assertThat(plain.path("code").asText()).isEqualTo("200");
        // With no options set, the default order is F, A, P, C.
        assertThat(plain.path("data").findValuesAsText("code")).containsExactly("F", "A", "P", "C");

        saveOption("VS-DUP-" + run, agy, "IF_VOU_DUP_AUDIT", "1");
        saveOption("VS-SIG-" + run, agy, "IF_VOU_CASH_SIGN_SEQUENCE", "SIGAUD");
        JsonNode withOptions = statuses(agy);
        // With both options on, SIG goes after F and D goes after A.
        assertThat(withOptions.path("data").findValuesAsText("code")).containsExactly("F", "SIG", "A", "D", "P", "C");
        assertThat(withOptions.path("data").get(1).path("name").asText()).isEqualTo("已签章");

        // A delete needs only the option id.
        call(postJson("/mad/paOption/superAccountRule/delete", "{\"optId\":\"VS-DUP-" + run + "\"}"));
        call(postJson("/mad/paOption/superAccountRule/delete", "{\"optId\":\"VS-SIG-" + run + "\"}"));
        assertThat(statuses(agy).path("data").findValuesAsText("code")).containsExactly("F", "A", "P", "C");
    }

    @Test
    void statusCopiesKeepCodeAndName() {
        GalCommonVO copy = new GalCommonVO("F", "未审核").deepClone();
        assertThat(copy.getCode() + copy.getName()).isEqualTo("F未审核");
        // Converting a list into the same VO class keeps the code.
        assertThat(GalVO.convertVOList(List.of(new GalCommonVO("A", "已审核")), GalCommonVO.class).get(0).getCode()).isEqualTo("A");
    }
}
