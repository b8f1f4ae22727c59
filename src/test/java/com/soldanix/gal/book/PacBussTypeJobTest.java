/*
 * Checks the business types that saving a pac type creates as a side effect. Two types with
 * different business-type names produce a list headed by an "all" row. The reorder endpoint swaps
 * the two types, and an empty id list is refused. Giving one type the other's business type drops
 * the entry that is no longer referenced. The test reuses PacTypeJobTest's clean and type helpers
 * with its own account-set code, so the two tests never touch each other's rows.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 结转业务类别: 随方案保存两个类别, 列表 (首行"全部"), 重排序, 空的排序集合被拒; 不再被方案引用的类别随之删除
 */
class PacBussTypeJobTest extends ProgramTestBase {

    private static final String QO = "\"fiscal\":2031,\"acsCode\":\"PBJOB-ACS\",\"occTimeType\":\"PERD\",\"acaCode\":\"1\",\"agyCode\":\"*\","
            + "\"acbCode\":\"*\",\"userCode\":\"pbjob\",\"userName\":\"pb\"";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void bussTypesAreListedReorderedAndDroppedWhenUnused() throws Exception {
        PacTypeJobTest.clean(jdbc, "PBJOB-ACS");
        call(postJson("/gal/pac/type/save", PacTypeJobTest.type(QO, "收入结转", "结转收入", "期末结转")));
        call(postJson("/gal/pac/type/save", PacTypeJobTest.type(QO, "费用结转", "结转费用", "费用类")));
        JsonNode list = list();
        // Index 0 is the synthetic "all" row, so the two real types sit at indexes 1 and 2.
        assertThat(list.findValuesAsText("bussTypeName")).containsExactly("全部", "期末结转", "费用类");

        // Sends the ids in the order index 2 then index 1, which reverses the two real types.
        JsonNode moved = call(postJson("/gal/pac/busstype/reorder", "{" + QO + ",\"bussTypeIdList\":[\"" + list.get(2).path("bussTypeId").asText()
                + "\",\"" + list.get(1).path("bussTypeId").asText() + "\"]}"));
        assertThat(moved.path("success").asBoolean()).as(moved.toString()).isTrue();
        assertThat(list().findValuesAsText("bussTypeName")).containsExactly("全部", "费用类", "期末结转");

        // A body with no bussTypeIdList member counts as an empty collection.
        JsonNode empty = call(postJson("/gal/pac/busstype/reorder", "{" + QO + "}"));
        assertThat(empty.path("msg").asText()).isEqualTo("业务类别集合为空，无需重排序");

        // Data index 1 is the second saved type (the expense one); putting its id in the payload
        // turns the next save into an update.
        String id = call(postJson("/gal/pac/type/list", "{" + QO + "}")).path("data").get(1).path("pacTypeId").asText();
        // type() output contains only its opening brace, so replace puts pacTypeId in as the first
        // member.
        call(postJson("/gal/pac/type/save", PacTypeJobTest.type(QO, "费用结转", "结转费用", "期末结转").replace("{", "{\"pacTypeId\":\"" + id + "\",")));
        assertThat(list().findValuesAsText("bussTypeName")).containsExactly("全部", "期末结转");
    }

    /**
     * Fails the test on any unsuccessful response, then returns the data array.
     */
    private JsonNode list() throws Exception {
        JsonNode res = call(postJson("/gal/pac/busstype/list", "{" + QO + "}"));
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        return res.path("data");
    }
}
