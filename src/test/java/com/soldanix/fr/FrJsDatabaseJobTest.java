package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * 决算数据接口的中间库连接: 两个单位各存一条、查询、再存替换; 表记录: 存两张、查询; 空表记录不初始化;
 * 传输把单位和报表数据写进中间库 (第二个 MariaDB 库 soldanix_mid), 字段对应缺单位编码时答传输失败
 */
class FrJsDatabaseJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Autowired
    private Environment env;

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

    @Test
    void transferWritesTheAgencyFiguresIntoTheMiddleDatabase() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String user = env.getProperty("spring.datasource.username");
        String password = env.getProperty("spring.datasource.password");
        JdbcTemplate mid = new JdbcTemplate(new DriverManagerDataSource("jdbc:mariadb://127.0.0.1:3306/soldanix_mid", user, password));
        mid.execute("create table if not exists DW (DWDM varchar(32), DWNAME varchar(100), SQ varchar(10))");
        mid.execute("create table if not exists JSJOB_MID (DWDM varchar(32), XM varchar(80), JE decimal(13,2))");
        mid.update("delete from JSJOB_MID");
        jdbc.update("delete from pty_org where org_id = 'JSJOB-M1'");
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, is_delete, is_leaf) values ('JSJOB-M1', 'JSJOB-M', '中间库单位', 2035, '0', 'Y')");
        jdbc.update("drop table if exists JSJOB_SRC");
        String qo = "[{\"templateId\":\"JSJOB-MT\",\"agyCode\":\"JSJOB-M\",\"acbCode\":\"B\",\"fiscal\":2035,\"year\":2035,\"perdType\":1,"
                + "\"perd\":12,\"isReGetData\":0,\"savedData\":true,\"tables\":{\"mainTable\":{\"name\":\"JSJOB_SRC\",\"cells\":["
                + "{\"colName\":\"c1\",\"cellType\":\"text\",\"textLen\":80},{\"colName\":\"n1\",\"cellType\":\"numeric\",\"decimal\":2}],"
                + "\"data\":[{\"c1\":\"收入\",\"n1\":\"1200\"},{\"c1\":\"支出\",\"n1\":\"300.75\"}]},\"childTables\":[]}}]";
        call(postJson("/fr/design/createStructure", qo));
        assertThat(call(postJson("/fr/design/saveData", qo)).path("data").asText()).isEqualTo("保存成功！");
        call(postJson("/fr/js/export/savetemp", "[{\"id\":\"JSJOB-MT\",\"taskId\":\"JSJOB-MTASK\",\"templateId\":\"JSJOB-MT\",\"fiscal\":2035,"
                + "\"sourceTableName\":\"JSJOB_SRC\",\"targetTableName\":\"JSJOB_MID\"}]"));
        relations("{\"id\":\"JSJOB-R1\",\"sourceFieldName\":\"agy_code\",\"targetFieldName\":\"DWDM\"},"
                + "{\"id\":\"JSJOB-R2\",\"sourceFieldName\":\"c1\",\"targetFieldName\":\"XM\"},{\"id\":\"JSJOB-R3\",\"sourceFieldName\":\"n1\",\"targetFieldName\":\"JE\"}");
        call(postJson("/fr/js/export/save/connection", "{\"agyCode\":\"*\",\"fiscal\":2035,\"dbType\":\"mariadb\",\"dbAddr\":\"127.0.0.1\","
                + "\"dbPort\":3306,\"dbUserName\":\"" + user + "\",\"dbPassword\":\"" + password + "\",\"dbDatabase\":\"soldanix_mid\"}"));

        String trans = "{\"fiscal\":2035,\"agyCode\":\"JSJOB-M\",\"dbType\":\"mariadb\",\"frJsTemplateList\":[{\"taskId\":\"JSJOB-MTASK\","
                + "\"templateId\":\"JSJOB-MT\",\"sourceTableName\":\"JSJOB_SRC\",\"targetTableName\":\"JSJOB_MID\"}]}";
        assertThat(call(postJson("/fr/js/export/dataTrans", trans)).path("data").asText()).isEqualTo("数据传输成功");
        assertThat(mid.queryForList("select DWNAME from DW where DWDM = 'JSJOB-M'", String.class)).containsExactly("中间库单位");
        assertThat(mid.queryForList("select concat(DWDM, ' ', XM, ' ', JE) from JSJOB_MID order by JE desc", String.class))
                .containsExactly("JSJOB-M 收入 1200.00", "JSJOB-M 支出 300.75");

        relations("{\"id\":\"JSJOB-R2\",\"sourceFieldName\":\"c1\",\"targetFieldName\":\"XM\"}");
        assertThat(call(postJson("/fr/js/export/dataTrans", trans)).path("msg").asText()).isEqualTo("数据传输失败");
        jdbc.update("delete from pty_org where org_id = 'JSJOB-M1'");
        jdbc.update("delete from fr_js_database where fiscal = 2035");
    }

    /** 中间库没有目标表: 插入失败, 答传输失败, 模板不记为已传输 */
    @Test
    void transferIntoAMissingTargetTableFails() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String user = env.getProperty("spring.datasource.username");
        String password = env.getProperty("spring.datasource.password");
        JdbcTemplate mid = new JdbcTemplate(new DriverManagerDataSource("jdbc:mariadb://127.0.0.1:3306/soldanix_mid", user, password));
        mid.execute("create table if not exists DW (DWDM varchar(32), DWNAME varchar(100), SQ varchar(10))");
        mid.execute("drop table if exists JSFAIL_MISSING");
        jdbc.update("delete from pty_org where org_id = 'JSFAIL-M1'");
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, is_delete, is_leaf) values ('JSFAIL-M1', 'JSFAIL-M', '缺表单位', 2036, '0', 'Y')");
        jdbc.update("delete from fr_js_trans where fiscal = 2036");
        jdbc.update("drop table if exists JSFAIL_SRC");
        String qo = "[{\"templateId\":\"JSFAIL-T\",\"agyCode\":\"JSFAIL-M\",\"acbCode\":\"B\",\"fiscal\":2036,\"year\":2036,\"perdType\":1,"
                + "\"perd\":12,\"isReGetData\":0,\"savedData\":true,\"tables\":{\"mainTable\":{\"name\":\"JSFAIL_SRC\",\"cells\":["
                + "{\"colName\":\"c1\",\"cellType\":\"text\",\"textLen\":80}],\"data\":[{\"c1\":\"收入\"}]},\"childTables\":[]}}]";
        call(postJson("/fr/design/createStructure", qo));
        call(postJson("/fr/design/saveData", qo));
        call(postJson("/fr/js/export/savetemp", "[{\"id\":\"JSFAIL-T\",\"taskId\":\"JSFAIL-TASK\",\"templateId\":\"JSFAIL-T\",\"fiscal\":2036,"
                + "\"sourceTableName\":\"JSFAIL_SRC\",\"targetTableName\":\"JSFAIL_MISSING\"}]"));
        String rel = "{\"templateId\":\"JSFAIL-T\",\"fiscal\":2036,\"agyCode\":\"*\",";
        call(postJson("/fr/js/export/save/relation", "{\"templateId\":\"JSFAIL-T\",\"fiscal\":2036,\"postData\":[" + rel
                + "\"id\":\"JSFAIL-R1\",\"sourceFieldName\":\"agy_code\",\"targetFieldName\":\"DWDM\"}," + rel
                + "\"id\":\"JSFAIL-R2\",\"sourceFieldName\":\"c1\",\"targetFieldName\":\"XM\"}]}"));
        call(postJson("/fr/js/export/save/connection", "{\"agyCode\":\"*\",\"fiscal\":2036,\"dbType\":\"mariadb\",\"dbAddr\":\"127.0.0.1\","
                + "\"dbPort\":3306,\"dbUserName\":\"" + user + "\",\"dbPassword\":\"" + password + "\",\"dbDatabase\":\"soldanix_mid\"}"));

        JsonNode trans = call(postJson("/fr/js/export/dataTrans", "{\"fiscal\":2036,\"agyCode\":\"JSFAIL-M\",\"dbType\":\"mariadb\","
                + "\"frJsTemplateList\":[{\"taskId\":\"JSFAIL-TASK\",\"templateId\":\"JSFAIL-T\",\"sourceTableName\":\"JSFAIL_SRC\","
                + "\"targetTableName\":\"JSFAIL_MISSING\"}]}"));
        assertThat(trans.path("msg").asText()).as(trans.toString()).isEqualTo("数据传输失败");
        assertThat(jdbc.queryForObject("select count(*) from fr_js_trans where fiscal = 2036", Integer.class)).isZero();
        jdbc.update("delete from pty_org where org_id = 'JSFAIL-M1'");
        jdbc.update("delete from fr_js_database where fiscal = 2036");
    }

    private void relations(String postData) throws Exception {
        call(postJson("/fr/js/export/save/relation", "{\"templateId\":\"JSJOB-MT\",\"fiscal\":2035,\"postData\":["
                + postData.replace("{\"id\"", "{\"templateId\":\"JSJOB-MT\",\"fiscal\":2035,\"agyCode\":\"*\",\"id\"") + "]}"));
    }

    @Test
    void mysqlConnectionToTheLocalDatabaseConnects() throws Exception {
        String db = new JdbcTemplate(dataSource).queryForObject("select database()", String.class);
        JsonNode test = call(postJson("/fr/js/export/connectionTest", "{\"dbType\":\"mysql\",\"dbAddr\":\"127.0.0.1\",\"dbPort\":3306,"
                + "\"dbUserName\":\"soldanix\",\"dbPassword\":\"soldanix\",\"dbDatabase\":\"" + db + "\"}"));
        assertThat(test.path("data").asText()).as(test.toString()).isEqualTo("数据库连接成功！");
    }
}
