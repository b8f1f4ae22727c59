/*
 * Tests system-level period-end types through the save, list and delete endpoints, with agency and
 * book set to "*". After clean() empties the account set, codes are expected to be assigned in
 * save order. Re-saving with a pacTypeId edits that type, an empty name is refused and delete
 * takes a list of ids. QO, clean and type are package-visible because PacBussTypeJobTest builds
 * its own requests with them.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 期末结转方案 (系统级): 保存两个方案, 列表, 按 id 再存即修改摘要, 方案名为空被拒, 按 id 删除一个
 */
class PacTypeJobTest extends ProgramTestBase {

    static final String QO = "\"fiscal\":2031,\"acsCode\":\"PTJOB-ACS\",\"occTimeType\":\"PERD\",\"acaCode\":\"1\",\"agyCode\":\"*\","
            + "\"acbCode\":\"*\",\"userCode\":\"ptjob\",\"userName\":\"pt\"";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void typesAreSavedListedChangedAndRemoved() throws Exception {
        clean(jdbc, "PTJOB-ACS");
        assertThat(call(postJson("/gal/pac/type/save", type(QO, "收入结转", "结转收入", "期末结转"))).path("success").asBoolean()).isTrue();
        assertThat(call(postJson("/gal/pac/type/save", type(QO, "费用结转", "结转费用", "期末结转"))).path("success").asBoolean()).isTrue();
        JsonNode list = list();
        assertThat(list.findValuesAsText("pacTypeName")).containsExactly("收入结转", "费用结转");
        // clean() empties the account set first, so numbering is expected to start at 0001 and
        // follow save order.
        assertThat(list.findValuesAsText("pacTypeCode")).containsExactly("PAC_PERD_0001", "PAC_PERD_0002");

        String id = list.get(0).path("pacTypeId").asText();
        // type() returns a single opening brace, so replace adds pacTypeId as the first member and
        // the save becomes an edit.
        String changed = type(QO, "收入结转", "结转本月收入", "期末结转").replace("{", "{\"pacTypeId\":\"" + id + "\",");
        assertThat(call(postJson("/gal/pac/type/save", changed)).path("success").asBoolean()).isTrue();
        assertThat(list().findValuesAsText("vouSummary")).containsExactly("结转本月收入", "结转费用");

        // An empty pacTypeName must be refused.
        JsonNode noName = call(postJson("/gal/pac/type/save", type(QO, "", "结转", "期末结转")));
        assertThat(noName.path("msg").asText()).isEqualTo("方案的名称为空");

        JsonNode removed = call(postJson("/gal/pac/type/delete", "{" + QO + ",\"pacTypeIdList\":[\"" + id + "\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(list().findValuesAsText("pacTypeName")).containsExactly("费用结转");
    }

    private JsonNode list() throws Exception {
        JsonNode res = call(postJson("/gal/pac/type/list", "{" + QO + "}"));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        return res.path("data");
    }

    /**
     * Clears both tables for one account set, because saving a type also stores its business type.
     */
    static void clean(JdbcTemplate jdbc, String acs) {
        jdbc.update("delete from GAL_PAC_TYPE where ACS_CODE = ?", acs);
        jdbc.update("delete from GAL_PAC_BUSS_TYPE where ACS_CODE = ?", acs);
    }

    /**
     * Builds a complete request object with an empty pacRules array and vouDate "1"; its only "{"
     * is the opening brace, which callers rely on when splicing in pacTypeId.
     */
    static String type(String qo, String name, String summary, String bussType) {
        return "{" + qo + ",\"agyName\":\"系统\",\"pacTypeName\":\"" + name + "\",\"vouSummary\":\"" + summary + "\",\"vouDate\":\"1\","
                + "\"bussTypeName\":\"" + bussType + "\",\"pacRules\":[]}";
    }
}
