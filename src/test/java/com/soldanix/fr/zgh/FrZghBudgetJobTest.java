/*
 * Covers three flows of the union budget endpoints. The first saves budget and zyzj forms for two
 * agencies in fiscal 2036, reads them back by template, changes one by id and checks the refresh
 * endpoints. The second submits and withdraws in fiscal 2057, where a repeated submit adds no
 * second row. The third saves report data for two agencies in fiscal 2069 and collects it into
 * parent ZCOLJOB-P; a collected agency then cannot withdraw, and cancelling its collection removes
 * its share from the parent. Each test deletes its own fiscal year before and after running.
 */
package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.math.BigDecimal;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 工会预算填报: 两个单位的收支预算与自有资金表保存、按模板读回、刷新、按ID修改; 未填报的单位读不到;
 * 上报与撤回(只上报过一次的也能撤回); 报表数据保存后汇总到上级, 已汇总的不能撤回上报, 取消一个单位的汇总后上级只含其余单位
 */
class FrZghBudgetJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    /**
     * Returns the JSON members, without braces, that pick out one agency's form: template, agency
     * code and fiscal 2036. Callers place them inside each bean object.
     */
    private static String key(String agy) {
        return "\"templateId\":\"ZGHBJOB-TPL\",\"agyCode\":\"" + agy + "\",\"fiscal\":2036";
    }

    /**
     * Asks for both forms at once; the data holds them under the same names, frZghBudget and
     * frZghBudgetZyzjF.
     */
    private JsonNode read(String agy) throws Exception {
        return call(postJson("/fr/zgh/getByTempId", "{\"frZghBudget\":{" + key(agy) + "},\"frZghBudgetZyzjF\":{" + key(agy) + "}}"))
                .path("data");
    }

    @Test
    void budgetsAreSavedReadAndChanged() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String t : new String[] {"fr_zgh_budget", "fr_zgh_budget_zyzj_f"}) {
            jdbc.update("delete from " + t + " where fiscal = 2036");
        }
        for (String agy : new String[] {"ZGHBJOB-A1", "ZGHBJOB-A2"}) {
            // Both agencies get the same figures (1000 income, 800 expenditure, 50 bnzsr), so the
            // later checks can tell a change to one agency from a change to both.
            JsonNode saved = call(postJson("/fr/zgh/update", "{\"frZghBudget\":{" + key(agy) + ",\"ysDnsrhj\":1000,\"ysDnzchj\":800},"
                    + "\"frZghBudgetZyzjF\":{" + key(agy) + ",\"bnzsr\":50}}"));
            assertThat(saved.path("data").path("msgInfo").asText()).isEqualTo("保存成功");
        }
        JsonNode first = read("ZGHBJOB-A1");
        assertThat(first.path("frZghBudget").path("ysDnsrhj").decimalValue()).isEqualByComparingTo("1000");
        assertThat(first.path("frZghBudgetZyzjF").path("bnzsr").decimalValue()).isEqualByComparingTo("50");

        String id = first.path("frZghBudget").path("id").asText();
        // Only the id and the new expenditure are sent; A1 then reads 900 while A2 still reads
        // 800, so the change reaches only the row with that id.
        call(postJson("/fr/zgh/update", "{\"frZghBudget\":{\"id\":\"" + id + "\",\"ysDnzchj\":900}}"));
        assertThat(read("ZGHBJOB-A1").path("frZghBudget").path("ysDnzchj").decimalValue()).isEqualByComparingTo("900");
        assertThat(read("ZGHBJOB-A2").path("frZghBudget").path("ysDnzchj").decimalValue()).isEqualByComparingTo("800");
        // The refresh endpoints return A2's stored values as saved: 1000 and 50.
        assertThat(call(postJson("/fr/zgh/getRefreshSzysb", "{" + key("ZGHBJOB-A2") + "}")).path("data").path("ysDnsrhj").decimalValue())
                .isEqualByComparingTo("1000");
        assertThat(call(postJson("/fr/zgh/getRefreshSydwzyzj", "{" + key("ZGHBJOB-A2") + "}")).path("data").path("bnzsr").decimalValue())
                .isEqualByComparingTo("50");

        // An agency with no saved form gets a null frZghBudget rather than an empty object.
        assertThat(read("ZGHBJOB-NONE").path("frZghBudget").isNull()).isTrue();
        for (String t : new String[] {"fr_zgh_budget", "fr_zgh_budget_zyzj_f"}) {
            jdbc.update("delete from " + t + " where fiscal = 2036");
        }
    }

    /**
     * Posts to the given endpoint for fiscal 2057, period 12 and receiver ZSUB-P. Returns the
     * whole response as text so callers can search it for the message.
     */
    private String submitProce(String path, String agy) throws Exception {
        return call(postJson("/fr/zgh/" + path, "{\"fiscal\":2057,\"perd\":12,\"submitAgyCode\":\"" + agy
                + "\",\"receiveAgyCode\":\"ZSUB-P\",\"transType\":\"zgh\"}")).toString();
    }

    @Test
    void budgetsAreSubmittedOnceAndWithdrawn() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_submit_proce where fiscal = 2057");
        // A1 is submitted twice and each call reports success, yet the table check below finds one
        // row per agency.
        for (String agy : new String[] {"ZSUB-A1", "ZSUB-A2", "ZSUB-A1"}) {
            assertThat(submitProce("submit", agy)).contains("提交成功");
        }
        assertThat(jdbc.queryForList("select submit_agy_code from fr_submit_proce where fiscal = 2057 order by submit_agy_code", String.class))
                .containsExactly("ZSUB-A1", "ZSUB-A2");

        // Withdrawing succeeds for both agencies, including A1, whose second submit added no row;
        // A1's row then has return_state 1.
        assertThat(submitProce("cancleSubmit", "ZSUB-A1")).contains("撤回成功");
        assertThat(submitProce("cancleSubmit", "ZSUB-A2")).contains("撤回成功");
        assertThat(jdbc.queryForObject("select return_state from fr_submit_proce where fiscal = 2057 and submit_agy_code = 'ZSUB-A1'", Integer.class))
                .isEqualTo(1);

        // For an agency with no budget instruction, the state check returns a message asking for
        // one first.
        JsonNode noInstructions = call(request("/fr/zgh/checkInstructionsState?fiscal=2057&agyCode=ZSUB-A1").GET());
        assertThat(noInstructions.path("msg").asText()).isEqualTo("请先填写预算说明书");
        jdbc.update("delete from fr_submit_proce where fiscal = 2057");
    }

    /**
     * Defines one template whose main table is fr_zgh_budget_zyzj_f, with a single numeric cell,
     * bnzsr, marked to be saved and summed. Its taskId equals the groupId used in collectList and
     * submit.
     */
    private static final String TEMPLATE = "{\"templateId\":\"ZCOLJOB-T\",\"fiscal\":2069,\"taskId\":\"ZCOLJOB-G\",\"tables\":{\"mainTable\":"
            + "{\"name\":\"fr_zgh_budget_zyzj_f\",\"cells\":[{\"colName\":\"bnzsr\",\"cellType\":\"numeric\",\"saveDb\":true,\"sumGroup\":true}]},"
            + "\"childTables\":[]}}";

    /**
     * Builds one collect entry per agency, each collecting into ZCOLJOB-P for fiscal 2069 under
     * group ZCOLJOB-G. A comma goes before every entry except the first, and the template list is
     * added.
     */
    private String collectList(String... agys) {
        StringBuilder sb = new StringBuilder();
        for (String agy : agys) {
            sb.append(sb.length() == 0 ? "" : ",").append("{\"submitAgyCode\":\"").append(agy).append("\",\"collectAgyCode\":\"ZCOLJOB-P\",")
                    .append("\"fiscal\":2069,\"perd\":12,\"reportType\":1,\"groupId\":\"ZCOLJOB-G\",\"transType\":\"zgh\"}");
        }
        return "{\"collectList\":[" + sb + "],\"templateList\":[" + TEMPLATE + "]}";
    }

    @Test
    void savedDataIsCollectedAndCollectIsCancelled() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_zgh_budget_zyzj_f where fiscal = 2069");
        jdbc.update("delete from fr_collect_proce where fiscal = 2069");
        jdbc.update("delete from fr_submit_proce where fiscal = 2069");
        jdbc.update("delete from fr_template where id = 'ZCOLJOB-TPL'");
        // Seeds the template row that templateId ZCOLJOB-T names, with is_collect 0.
        jdbc.update("insert into fr_template (id, template_id, fiscal, is_collect) values ('ZCOLJOB-TPL', 'ZCOLJOB-T', 2069, 0)");
        for (String[] agy : new String[][] {{"ZCOLJOB-A1", "100"}, {"ZCOLJOB-A2", "250"}}) {
            assertThat(call(postJson("/fr/zgh/saveData", "[{\"templateId\":\"ZCOLJOB-T\",\"agyCode\":\"" + agy[0] + "\",\"year\":2069,"
                    + "\"fiscal\":2069,\"perd\":12,\"perdType\":1,\"transType\":\"zgh\",\"tables\":{\"mainTable\":{\"name\":"
                    + "\"fr_zgh_budget_zyzj_f\",\"data\":[{\"bnzsr\":" + agy[1] + "}]},\"childTables\":[]}}]")).path("data").asText())
                    .isEqualTo("保存成功！");
        }
        String parent = "select bnzsr from fr_zgh_budget_zyzj_f where fiscal = 2069 and agy_code = 'ZCOLJOB-P'";
        // Collecting both agencies writes their sum to the parent row: 100 + 250 = 350.
        assertThat(call(postJson("/fr/zgh/collect", collectList("ZCOLJOB-A1", "ZCOLJOB-A2"))).path("data").asText()).isEqualTo("汇总完成！");
        assertThat(jdbc.queryForObject(parent, BigDecimal.class)).isEqualByComparingTo("350");

        call(postJson("/fr/zgh/submit", "{\"fiscal\":2069,\"perd\":12,\"perdType\":1,\"submitAgyCode\":\"ZCOLJOB-A2\",\"receiveAgyCode\":\"ZCOLJOB-P\","
                + "\"groupId\":\"ZCOLJOB-G\"}"));
        // Withdrawing A2 is refused because A2 is already collected; the message names the agency
        // by its submitAgyName.
        assertThat(call(postJson("/fr/zgh/cancleSubmit", "{\"fiscal\":2069,\"perd\":12,\"perdType\":1,\"submitAgyCode\":\"ZCOLJOB-A2\","
                + "\"submitAgyName\":\"A2\",\"receiveAgyCode\":\"ZCOLJOB-P\",\"groupId\":\"ZCOLJOB-G\"}")).path("msg").asText())
                .isEqualTo("单位【A2】已经汇总不能回退");

        // Cancelling A2's collection leaves only A1's 100 in the parent row, which is 350 - 250.
        call(postJson("/fr/zgh/collect/cancle", collectList("ZCOLJOB-A2")));
        assertThat(jdbc.queryForObject(parent, BigDecimal.class)).isEqualByComparingTo("100");
        jdbc.update("delete from fr_zgh_budget_zyzj_f where fiscal = 2069");
        jdbc.update("delete from fr_collect_proce where fiscal = 2069");
        jdbc.update("delete from fr_submit_proce where fiscal = 2069");
        jdbc.update("delete from fr_template where id = 'ZCOLJOB-TPL'");
    }
}
