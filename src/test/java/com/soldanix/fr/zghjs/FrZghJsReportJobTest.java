package com.soldanix.fr.zghjs;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 决算汇总确认: 未上报的单位确认时新建记录、已上报未确认的单位确认后标记; 汇总前检查列出未确认的单位; 没有上报记录的组不能汇总;
 * 决算数据保存: 两个单位各存一行, 再存一次改写已存的行, 改写时空单元格存为 null
 */
class FrZghJsReportJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    private String confirm(String agy) throws Exception {
        return call(postJson("/fr/zgh/js/isCollect", "{\"groupId\":\"JSRJOB-G\",\"submitAgyCode\":\"" + agy + "\",\"submitAgyName\":\""
                + agy + "\",\"fiscal\":2042}")).path("data").asText();
    }

    private String check(String more) throws Exception {
        return call(postJson("/fr/zgh/js/isCollectSel", "{" + more + "\"fiscal\":2042}")).path("data").asText();
    }

    @Test
    void collectIsConfirmedAndChecked() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_submit_proce where fiscal = 2042");
        jdbc.update("insert into fr_submit_proce (id, group_id, submit_agy_code, submit_agy_name, fiscal)"
                + " values ('JSRJOB-S2', 'JSRJOB-G', 'JSRJOB-A2', 'JSRJOB-A2', 2042)");

        assertThat(confirm("JSRJOB-A1")).isEqualTo("确认汇总成功");
        assertThat(check("\"groupId\":\"JSRJOB-G\",")).contains("【JSRJOB-A2】未确认").doesNotContain("JSRJOB-A1");

        assertThat(confirm("JSRJOB-A2")).isEqualTo("确认汇总成功");
        assertThat(check("\"groupId\":\"JSRJOB-G\",")).isEmpty();
        assertThat(jdbc.queryForObject("select count(*) from fr_submit_proce where fiscal = 2042 and is_collect = 1", Integer.class))
                .isEqualTo(2);

        assertThat(check("\"groupId\":\"JSRJOB-NONE\",\"receiveAgyName\":\"top\",")).contains("【top】未确认");
        jdbc.update("delete from fr_submit_proce where fiscal = 2042");
    }

    private String save(String agy, String tbr) throws Exception {
        return call(postJson("/fr/zgh/js/saveData", "[{\"templateId\":\"JSRJOB-T\",\"agyCode\":\"" + agy + "\",\"year\":2071,\"fiscal\":2071,"
                + "\"perd\":12,\"perdType\":1,\"transType\":\"zgh\",\"tables\":{\"mainTable\":{\"name\":\"fr_zgh_budget_cover\","
                + "\"data\":[{\"dwmc\":\"" + agy + "\",\"tbr\":" + tbr + "}]},\"childTables\":[]}}]")).path("data").asText();
    }

    @Test
    void finalAccountsDataIsSavedAndRewritten() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_zgh_budget_cover where fiscal = 2071");
        assertThat(save("JSRJOB-A1", "\"张三\"")).isEqualTo("保存成功");
        assertThat(save("JSRJOB-A2", "\"李四\"")).isEqualTo("保存成功");
        assertThat(save("JSRJOB-A1", "\"王五\"")).isEqualTo("保存成功");
        assertThat(jdbc.queryForList("select tbr from fr_zgh_budget_cover where fiscal = 2071 order by agy_code", String.class))
                .containsExactly("王五", "李四");
        // 改写时清空的单元格存为 null
        assertThat(save("JSRJOB-A2", "null")).isEqualTo("保存成功");
        assertThat(jdbc.queryForList("select tbr from fr_zgh_budget_cover where fiscal = 2071 order by agy_code", String.class))
                .containsExactly("王五", null);
        jdbc.update("delete from fr_zgh_budget_cover where fiscal = 2071");
    }
}
