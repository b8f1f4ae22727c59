/*
 * Tests the /fr/etc endpoints that store float-table SQL per note code and run it. The first test
 * seeds two GAL_BALANCE rows and saves three SQL entries, the third reusing code ETCJOB_fz1. It
 * then lists the entries and fetches data with the ledger SQL. The second test runs an inline
 * query for an agency code that contains an apostrophe.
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
 * 附注浮动表的取数SQL: 保存两条、列出、同一附注再保存(替换)、按单位取数; 没有SQL时不取数
 */
class FrEtcJobTest extends ProgramTestBase {

    /**
     * floatFetch fills #{agyCode} and #{fiscal} from its request fields, and the query returns one
     * summed row per ACO_CODE in code order.
     */
    private static final String LEDGER_SQL = "select ACO_CODE, sum(DR_AMT) DR_AMT from GAL_BALANCE"
            + " where AGY_CODE = #{agyCode} and FISCAL = #{fiscal} group by ACO_CODE order by ACO_CODE";

    @Autowired
    private DataSource dataSource;

    /**
     * Posts a save for fiscal 2032 with agency and book both *, and returns the data text of the
     * reply.
     */
    private String save(String code, String sql) throws Exception {
        return call(postJson("/fr/etc/save", "{\"dbType\":0,\"fiscal\":2032,\"agyCode\":\"*\",\"acbCode\":\"*\",\"etcCode\":\""
                + code + "\",\"sql\":\"" + sql + "\",\"creator\":\"etcu\"}")).path("data").asText();
    }

    @Test
    void sqlIsSavedListedReplacedAndFetched() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_etc_sql where fiscal = 2032");
        jdbc.update("delete from GAL_BALANCE where BAL_ID like 'ETCJOB%'");
        jdbc.update("insert into GAL_BALANCE (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, DR_AMT, CR_AMT) values"
                + " ('ETCJOB-1', 2032, 1, 'ETCJOB-AGY', 'ETCJOB-ACB', '1001', 120, 0),"
                + " ('ETCJOB-2', 2032, 2, 'ETCJOB-AGY', 'ETCJOB-ACB', '1002', 80, 0)");

        assertThat(save("ETCJOB_fz1", "select 1 x")).isEqualTo("保存成功！");
        assertThat(save("ETCJOB_fz2", "select 2 x")).isEqualTo("保存成功！");
        // Saving ETCJOB_fz1 again replaces its SQL, so the list holds two entries, the ledger SQL
        // and select 2 x, rather than three.
        assertThat(save("ETCJOB_fz1", LEDGER_SQL)).isEqualTo("保存成功！");
        JsonNode list = call(postJson("/fr/etc/sqlList", "{\"dbType\":0,\"fiscal\":2032,\"isSystem\":\"0\"}")).path("data");
        assertThat(list).hasSize(2);
        assertThat(list.findValuesAsText("mysqlSql")).contains(LEDGER_SQL, "select 2 x");

        // For ETCJOB-AGY in 2032 the two balance rows give codes 1001 and 1002, with DR_AMT 120
        // and 80.
        JsonNode fetched = call(postJson("/fr/etc/floatFetch", "{\"fiscal\":2032,\"agyCode\":\"ETCJOB-AGY\",\"sql\":\"" + LEDGER_SQL + "\"}"));
        assertThat(fetched.path("data").findValuesAsText("ACO_CODE")).containsExactly("1001", "1002");
        assertThat(fetched.path("data").get(0).path("DR_AMT").decimalValue()).isEqualByComparingTo("120");

        // A request without sql yields empty data.
        JsonNode noSql = call(postJson("/fr/etc/floatFetch", "{\"fiscal\":2032,\"agyCode\":\"ETCJOB-AGY\"}"));
        assertThat(noSql.path("data")).isEmpty();
        jdbc.update("delete from fr_etc_sql where fiscal = 2032");
    }

    @Test
    void agencyCodeWithApostropheIsFetched() throws Exception {
        // The subquery's one row matches only if #{agyCode} is bound as A'1 with the apostrophe
        // intact, which makes n equal 1.
        JsonNode fetched = call(postJson("/fr/etc/floatFetch", "{\"fiscal\":2032,\"agyCode\":\"A'1\","
                + "\"sql\":\"select count(*) n from (select 'A''1' a, 2032 f) t where a = #{agyCode} and f = #{fiscal}\"}"));
        assertThat(fetched.path("data").path(0).path("n").asInt()).as(fetched.toString()).isEqualTo(1);
    }
}
