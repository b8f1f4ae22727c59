/*
 * Seeds two PA_OPTION rows under system id OPTJOB and reads them through /fr/ganSu/getOptValue by
 * option code. It also checks that an unknown code answers with a JSON null data. The rows are
 * deleted before and after, so reruns start clean.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 打印选项: 两个系统选项按系统与选项编码读出名称与说明; 没有的选项返回空
 */
class FrUreportOptValueJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    /**
     * sysId is fixed to OPTJOB, so only the seeded rows can match a code.
     */
    private JsonNode option(String code) throws Exception {
        return call(postJson("/fr/ganSu/getOptValue", "{\"sysId\":\"OPTJOB\",\"optCode\":\"" + code + "\"}")).path("data");
    }

    @Test
    void optionsAreRead() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Clears rows left by an earlier run that failed before its final delete.
        jdbc.update("delete from PA_OPTION where SYS_ID = 'OPTJOB'");
        jdbc.update("insert into PA_OPTION (OPT_ID, SYS_ID, OPT_CODE, OPT_NAME, OPT_DESC) values"
                + " ('OPTJOB-1', 'OPTJOB', 'print_a', 'print A', '/a'), ('OPTJOB-2', 'OPTJOB', 'print_b', 'print B', '/b')");

        assertThat(option("print_a").path("optName").asText()).isEqualTo("print A");
        assertThat(option("print_b").path("optDesc").asText()).isEqualTo("/b");
        // isNull is true only for an explicit null, so the service must send "data":null, not omit
        // the field.
        assertThat(option("print_none").isNull()).isTrue();
        jdbc.update("delete from PA_OPTION where SYS_ID = 'OPTJOB'");
    }
}
