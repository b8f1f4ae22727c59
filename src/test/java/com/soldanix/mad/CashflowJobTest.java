/*
 * Exercises the cash flow item endpoints at system level (agency "*", account set CFJTACS). The
 * first test saves a level-one item and a child with a linked account, reads them from the paged
 * list, modifies the child with a replaced account list, disables and enables it, then deletes the
 * parent and expects the child to go too. The second test issues a child item to agencies and
 * reads mad_cashflow through JdbcTemplate. It checks that a repeated issue keeps the disabled flag
 * one agency set on its copy, while a newly reached agency gets the item enabled.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 现金流量项目 (系统级): 新增一级及其下级(带对应科目)、分页列表、修改(替换科目)、停用/启用、删除上级连同下级;
 * 下发到单位: 各单位的启用标志各自保留
 */
class CashflowJobTest extends ElementJobTestBase {

    @Autowired
    private DataSource dataSource;

    private static final String PATH = "/mad/cashflow";
    /**
     * Page filter for row(). Fiscal 2094, agency "*" and account set CFJTACS must match the saved
     * items, or the items will not appear on page 1 of 50.
     */
    private static final String LIST = "{\"agyCode\":\"*\",\"acsCode\":\"CFJTACS\",\"fiscal\":2094,\"pageIndex\":1,\"pageSize\":50}";

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        return pageRow(PATH, LIST, madId);
    }

    @Test
    void cashflowIsSavedListedModifiedDisabledEnabledAndDeleted() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson(PATH + "/delete", "{\"madIds\":[\"cfjt-1\",\"cfjt-2\"]}"));

        // Level-one item with code 91 and no account list.
        JsonNode saved = call(postJson(PATH + "/saveByADD", "{\"madId\":\"cfjt-1\",\"madCode\":\"91\",\"madName\":\"现金流量任务测试\","
                + "\"agyCode\":\"*\",\"acsCode\":\"CFJTACS\",\"fiscal\":2094,\"flowDir\":\"1\",\"isEnabled\":1}"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        // Code 9101 begins with 91, so the list must show it at level 2 with parentCode 91. It
        // carries one linked account, 1001.
        JsonNode child = call(postJson(PATH + "/saveByADD", "{\"madId\":\"cfjt-2\",\"madCode\":\"9101\",\"madName\":\"下级流量\","
                + "\"agyCode\":\"*\",\"acsCode\":\"CFJTACS\",\"fiscal\":2094,\"flowDir\":\"1\",\"isEnabled\":1,"
                + "\"acoList\":[{\"acoCode\":\"1001\",\"acoName\":\"库存现金\",\"drCr\":1}]}"));
        assertThat(child.path("success").asBoolean()).as(child.toString()).isTrue();

        JsonNode listed = row("cfjt-2");
        assertThat(listed).isNotNull();
        assertThat(listed.path("levelNo").asInt()).isEqualTo(2);
        assertThat(listed.path("parentCode").asText()).isEqualTo("91");
        assertThat(listed.path("acoList").path(0).path("acoCode").asText()).isEqualTo("1001");
        // Adding the child must set the parent's isLeaf to 0.
        assertThat(row("cfjt-1").path("isLeaf").asInt()).isEqualTo(0);

        // ver is copied from the listed row rather than hard-coded, so the modify matches whatever
        // version the server stored.
        JsonNode modified = call(postJson(PATH + "/modify", "{\"madId\":\"cfjt-2\",\"madCode\":\"9101\",\"madName\":\"下级流量改\","
                + "\"agyCode\":\"*\",\"acsCode\":\"CFJTACS\",\"fiscal\":2094,\"flowDir\":\"1\",\"isEnabled\":1,\"ver\":"
                + listed.path("ver").asInt() + ",\"parentId\":\"cfjt-1\",\"parentCode\":\"91\",\"levelNo\":2,\"isLeaf\":1,"
                + "\"acoList\":[{\"acoCode\":\"1002\",\"acoName\":\"银行存款\",\"drCr\":1}]}"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("cfjt-2");
        assertThat(changed.path("madName").asText()).isEqualTo("下级流量改");
        // hasSize(1) proves that the modify replaced account 1001 with 1002 instead of appending
        // it.
        assertThat(changed.path("acoList")).hasSize(1);
        assertThat(changed.path("acoList").path(0).path("acoCode").asText()).isEqualTo("1002");

        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"cfjt-2\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("cfjt-2").path("isEnabled").asInt()).isEqualTo(0);
        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"cfjt-2\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("cfjt-2").path("isEnabled").asInt()).isEqualTo(1);

        // 删除上级时下级一并删除
        JsonNode removed = call(postJson(PATH + "/delete", "{\"madIds\":[\"cfjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("cfjt-1")).isNull();
        assertThat(row("cfjt-2")).isNull();
    }

    @Test
    void eachAgencyKeepsItsOwnEnabledFlagOnIssue() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Reads one agency's rows for fiscal 2095 ordered by mad_code, so index positions stay the
        // same between queries.
        String agyRows = "select mad_code, mad_id, parent_id, is_enabled from mad_cashflow where fiscal = 2095 and agy_code = ? order by mad_code";
        // Clears both agencies' rows left by earlier runs, so the index positions below start from
        // a known set.
        jdbc.update("delete from mad_cashflow where fiscal = 2095 and agy_code in ('CFJTA1', 'CFJTA2')");
        call(postJson(PATH + "/delete", "{\"madIds\":[\"cfjt-3\",\"cfjt-4\"]}"));
        // Saves parent 92 and child 9201 at system level. acbCode "*" is sent here, unlike in the
        // first test.
        for (String[] r : new String[][] {{"cfjt-3", "92"}, {"cfjt-4", "9201"}}) {
            JsonNode saved = call(postJson(PATH + "/saveByADD", "{\"madId\":\"" + r[0] + "\",\"madCode\":\"" + r[1] + "\",\"madName\":\"下发流量\","
                    + "\"agyCode\":\"*\",\"acbCode\":\"*\",\"acsCode\":\"CFJTACS\",\"fiscal\":2095,\"flowDir\":\"1\",\"isEnabled\":1}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        // Shared prefix of the issue request, completed below with the agency list. forceIssued is
        // true, and only the child id is listed.
        String issue = "{\"atomCode\":\"CASHFLOW\",\"fiscal\":2095,\"acsCode\":\"CFJTACS\",\"forceIssued\":true,\"ids\":[\"cfjt-4\"],\"toAgyCodes\":[";
        JsonNode issued = call(postJson(PATH + "/issue", issue + "{\"agyCode\":\"CFJTA1\",\"acbCode\":\"CFJTB\"}]}"));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();

        // Rows sort as 92 then 9201, so index 1 is the child. Issuing only cfjt-4 must therefore
        // also bring its parent, or get(1) would throw.
        String child = (String) jdbc.queryForList(agyRows, "CFJTA1").get(1).get("mad_id");
        // Disables CFJTA1's own copy, found by its mad_id in the agency, not the system-level
        // cfjt-4.
        assertThat(call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"" + child + "\"]}")).path("success").asBoolean()).isTrue();
        // Second issue to both agencies. CFJTA1 must keep is_enabled 0 on its copy, while CFJTA2,
        // reached for the first time, gets 1.
        issued = call(postJson(PATH + "/issue", issue + "{\"agyCode\":\"CFJTA1\",\"acbCode\":\"CFJTB\"},{\"agyCode\":\"CFJTA2\",\"acbCode\":\"CFJTB\"}]}"));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        assertThat(jdbc.queryForList(agyRows, "CFJTA1").get(1).get("is_enabled")).isEqualTo(0);
        assertThat(jdbc.queryForList(agyRows, "CFJTA2").get(1).get("is_enabled")).isEqualTo(1);

        // Removes the agency copies. Deleting parent cfjt-3 removes child cfjt-4 as well, as the
        // first test shows.
        jdbc.update("delete from mad_cashflow where fiscal = 2095 and agy_code in ('CFJTA1', 'CFJTA2')");
        call(postJson(PATH + "/delete", "{\"madIds\":[\"cfjt-3\"]}"));
    }
}
