package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 决算数据接口的中间库连接: 两个单位各存一条、查询、再存替换; 表记录: 存两张、查询; 空表记录不初始化
 */
class FrJsDatabaseJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    private String saveConnection(String agy, String db) throws Exception {
        return call(postJson("/fr/js/export/save/connection", "{\"agyCode\":\"" + agy + "\",\"fiscal\":2034,\"dbType\":\"mysql\","
                + "\"dbAddr\":\"127.0.0.1\",\"dbPort\":3306,\"dbUserName\":\"u\",\"dbPassword\":\"p\",\"dbDatabase\":\"" + db + "\"}"))
                .path("data").asText();
    }

    private JsonNode connection(String agy) throws Exception {
        return call(postJson("/fr/js/export/query/connection", "{\"agyCode\":\"" + agy + "\",\"fiscal\":2034}")).path("data");
    }

    @Test
    void connectionsAndTemplatesAreSavedAndRead() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_js_database where fiscal = 2034");
        jdbc.update("delete from fr_js_template where fiscal = 2034");

        assertThat(saveConnection("JSJOB-A1", "jsdb")).isEqualTo("保存成功！");
        assertThat(saveConnection("JSJOB-A2", "jsdb")).isEqualTo("保存成功！");
        assertThat(connection("JSJOB-A1").path("dbDatabase").asText()).isEqualTo("jsdb");
        assertThat(saveConnection("JSJOB-A1", "jsdb2")).isEqualTo("保存成功！");
        assertThat(connection("JSJOB-A1").path("dbDatabase").asText()).isEqualTo("jsdb2");
        assertThat(jdbc.queryForObject("select count(*) from fr_js_database where fiscal = 2034", Integer.class)).isEqualTo(2);

        JsonNode saved = call(postJson("/fr/js/export/savetemp", "[{\"id\":\"JSJOB-T1\",\"taskId\":\"JSJOB-TASK\",\"templateId\":\"JSJOB-TPL1\","
                + "\"templateName\":\"one\",\"fiscal\":2034},{\"id\":\"JSJOB-T2\",\"taskId\":\"JSJOB-TASK\",\"templateId\":\"JSJOB-TPL2\","
                + "\"templateName\":\"two\",\"fiscal\":2034}]"));
        assertThat(saved.path("data").path("data").asText()).isEqualTo("初始化成功");
        JsonNode templates = call(postJson("/fr/js/export/selecttemp", "{\"taskId\":\"JSJOB-TASK\",\"fiscal\":2034}")).path("data");
        assertThat(templates.findValuesAsText("templateName")).containsExactlyInAnyOrder("one", "two");

        JsonNode empty = call(postJson("/fr/js/export/savetemp", "[]"));
        assertThat(empty.path("data").path("data").asText()).isEqualTo("初始化失败");
        jdbc.update("delete from fr_js_database where fiscal = 2034");
        jdbc.update("delete from fr_js_template where fiscal = 2034");
    }
}
