/*
 * Saves budget report tables through /fr/zgh/ys/connection and checks the rows written to the
 * budget database. Each test points the service's ysUrl, ysUserName and ysPassword fields, by
 * reflection, at a jdbc:mysql: URL for the test's own schema with the pool's credentials. As a
 * result, the JdbcTemplate reads the same tables the service writes. Each test creates ysjob_main
 * and ysjob_fd with the same COLS layout. Its finally block restores the old settings and drops
 * both tables, even when an assertion fails.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.fr.api.zgh.IFrYsConnectionDataService;
import com.zaxxer.hikari.HikariDataSource;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 预算库保存: 预算库(默认的 jdbc:mysql: 地址)指向本机库, 主表一行、浮动表两行先删后存(再存仍是这些行), 主表之外加单位属性列; 预算库中没有的表不存
 */
class FrYsConnectionDataJobTest extends ProgramTestBase {

    /**
     * Column layout shared by both tables; it has no bz column, which the failed-save test relies
     * on.
     */
    private static final String COLS = "id varchar(64), template_id varchar(64), agy_code varchar(64), agy_name varchar(100), acb_code varchar(64),"
            + " acb_name varchar(100), fiscal int, perd_type int, perd int, row_level varchar(20), creator varchar(64), creator_name varchar(64),"
            + " created_time varchar(30), modifier varchar(64), modifier_name varchar(64), modified_time varchar(30), adm_code varchar(64),"
            + " mof_div_code varchar(64), ver int, data_ver varchar(32), trans_type varchar(32), ord_seq int, xm varchar(100), je varchar(30),"
            + " character_code varchar(32), is_dwbj varchar(8), is_leaf varchar(8), org_lu_type varchar(8)";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private IFrYsConnectionDataService ysService;

    /**
     * Sends a one-element array: a main table named by the argument with one row, and ysjob_fd
     * with two rows.
     */
    private String save(String mainTable) throws Exception {
        String qo = "{\"agyCode\":\"YSJOB-AGY\",\"fiscal\":2085,\"year\":2085,\"perdType\":4,\"perd\":12,\"templateId\":\"YSJOB-T\","
                + "\"tables\":{\"mainTable\":{\"name\":\"" + mainTable + "\",\"data\":[{\"xm\":\"合计\",\"je\":\"300\"}]},"
                + "\"childTables\":[{\"name\":\"ysjob_fd\",\"data\":[{\"xm\":\"工资\",\"je\":\"100\"},{\"xm\":\"办公\",\"je\":\"200\"}]}]}}";
        JsonNode answer = call(postJson("/fr/zgh/ys/connection", "[" + qo + "]"));
        // Returns data on success and msg on failure, so callers compare a message either way.
        return answer.path("success").asBoolean() ? answer.path("data").asText() : answer.path("msg").asText();
    }

    @Test
    void budgetTablesAreReplacedInBudgetDatabase() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Dropping and recreating gives both tables the expected columns and no rows.
        for (String t : new String[] {"ysjob_main", "ysjob_fd"}) {
            jdbc.update("drop table if exists " + t);
            jdbc.update("create table " + t + " (" + COLS + ")");
        }
        // The cast assumes the test DataSource is a Hikari pool; its username and password are
        // reused for the budget connection.
        HikariDataSource hikari = (HikariDataSource) dataSource;
        // Unwraps any Spring proxy, so the fields below are read and set on the real service bean.
        Object service = AopTestUtils.getUltimateTargetObject(ysService);
        // Keeps the current settings so the finally block can put them back.
        Object[] setting = {ReflectionTestUtils.getField(service, "ysUrl"), ReflectionTestUtils.getField(service, "ysUserName"),
                ReflectionTestUtils.getField(service, "ysPassword")};
        // 预算库地址取默认的 jdbc:mysql: 形式, 指向本机库
        ReflectionTestUtils.setField(service, "ysUrl", "jdbc:mysql://127.0.0.1:3306/" + jdbc.queryForObject("select database()", String.class));
        ReflectionTestUtils.setField(service, "ysUserName", hikari.getUsername());
        ReflectionTestUtils.setField(service, "ysPassword", hikari.getPassword());
        try {
            // The second pass must replace the rows, not add to them: one main row and two float
            // rows remain after each pass.
            for (int run = 0; run < 2; run++) {
                assertThat(save("ysjob_main")).isEqualTo("保存成功");
                // fiscal and is_leaf were not in the row data, so the service fills them: "合计" +
                // "300" + "2085" + "N" gives "合计3002085N".
                assertThat(jdbc.queryForList("select concat(xm, je, fiscal, is_leaf) from ysjob_main", String.class)).containsExactly("合计3002085N");
                assertThat(jdbc.queryForList("select concat(xm, je) from ysjob_fd", String.class)).containsExactlyInAnyOrder("工资100", "办公200");
            }
            // ysjob_none does not exist in the budget database, so nothing is saved and the
            // message is returned.
            assertThat(save("ysjob_none")).isEqualTo("物理表结构不存在");
        } finally {
            ReflectionTestUtils.setField(service, "ysUrl", setting[0]);
            ReflectionTestUtils.setField(service, "ysUserName", setting[1]);
            ReflectionTestUtils.setField(service, "ysPassword", setting[2]);
            jdbc.update("drop table if exists ysjob_main");
            jdbc.update("drop table if exists ysjob_fd");
        }
    }

    /** 浮动表一行存不进(预算库表里没有的列): 报保存失败, 预算库里仍是上次存的行 */
    @Test
    void failedSaveKeepsTheSavedRows() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String t : new String[] {"ysjob_main", "ysjob_fd"}) {
            jdbc.update("drop table if exists " + t);
            jdbc.update("create table " + t + " (" + COLS + ")");
        }
        HikariDataSource hikari = (HikariDataSource) dataSource;
        Object service = AopTestUtils.getUltimateTargetObject(ysService);
        Object[] setting = {ReflectionTestUtils.getField(service, "ysUrl"), ReflectionTestUtils.getField(service, "ysUserName"),
                ReflectionTestUtils.getField(service, "ysPassword")};
        ReflectionTestUtils.setField(service, "ysUrl", "jdbc:mysql://127.0.0.1:3306/" + jdbc.queryForObject("select database()", String.class));
        ReflectionTestUtils.setField(service, "ysUserName", hikari.getUsername());
        ReflectionTestUtils.setField(service, "ysPassword", hikari.getPassword());
        try {
            // First save stores the baseline rows: main "合计300", float "工资100" and "办公200".
            assertThat(save("ysjob_main")).isEqualTo("保存成功");
            // Its float row carries bz, a column missing from ysjob_fd, so inserting that row
            // fails.
            String qo = "{\"agyCode\":\"YSJOB-AGY\",\"fiscal\":2085,\"year\":2085,\"perdType\":4,\"perd\":12,\"templateId\":\"YSJOB-T\","
                    + "\"tables\":{\"mainTable\":{\"name\":\"ysjob_main\",\"data\":[{\"xm\":\"合计\",\"je\":\"400\"}]},"
                    + "\"childTables\":[{\"name\":\"ysjob_fd\",\"data\":[{\"xm\":\"工资\",\"je\":\"400\",\"bz\":\"备注\"}]}]}}";
            assertThat(call(postJson("/fr/zgh/ys/connection", "[" + qo + "]")).path("success").asBoolean()).isFalse();
            // The main table still holds 300, not 400, so the main-table write is undone along
            // with the failed float row.
            assertThat(jdbc.queryForList("select concat(xm, je) from ysjob_main", String.class)).containsExactly("合计300");
            assertThat(jdbc.queryForList("select concat(xm, je) from ysjob_fd", String.class)).containsExactlyInAnyOrder("工资100", "办公200");
        } finally {
            ReflectionTestUtils.setField(service, "ysUrl", setting[0]);
            ReflectionTestUtils.setField(service, "ysUserName", setting[1]);
            ReflectionTestUtils.setField(service, "ysPassword", setting[2]);
            jdbc.update("drop table if exists ysjob_main");
            jdbc.update("drop table if exists ysjob_fd");
        }
    }
}
