package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 数据版本: 单位两次上报后取最近的版本; 没有上报的单位没有版本
 */
class FrExtraJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    private String dataVer(String agy) throws Exception {
        return call(postJson("/fr/extra/getDataVer", "{\"agyCode\":\"" + agy + "\",\"fiscal\":2040}")).path("data").asText(null);
    }

    @Test
    void latestVersionIsRead() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_submit_proce where id like 'EXTJOB%'");
        jdbc.update("insert into fr_submit_proce (id, group_id, submit_agy_code, fiscal, data_ver) values"
                + " ('EXTJOB-1', 'EXTJOB-G', 'EXTJOB-AGY', 2040, 'v1'), ('EXTJOB-2', 'EXTJOB-G', 'EXTJOB-AGY', 2040, 'v2')");

        assertThat(dataVer("EXTJOB-AGY")).isEqualTo("v2");
        assertThat(dataVer("EXTJOB-NONE")).isNull();
        jdbc.update("delete from fr_submit_proce where id like 'EXTJOB%'");
    }
}
