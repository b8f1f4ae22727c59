/*
 * Inserts two year-config rows for agency ZGHYT-AGY directly through JDBC. It checks that select
 * filters by agency, fiscal and type code and returns rows in disp_order.
 */
package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 总工会年度配置查询: 年度配置没有维护接口, 先直接写入两行, 再按单位/年度/类型查询
 */
class FrZghYearConfigJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void yearConfigIsSelectedByConditionsInDisplayOrder() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Removes only this agency's rows, so the insert below can run again.
        jdbc.update("delete from fr_zgh_year_config where agy_code = 'ZGHYT-AGY'");
        jdbc.update("insert into fr_zgh_year_config (id, type_code, type_name, `year`, fiscal, agy_code, ver, disp_order)"
                + " values ('zghyt-js', 'yearjs', 'js', '2025', 2026, 'ZGHYT-AGY', 0, 2),"
                + " ('zghyt-ys', 'yearys', 'ys', '2026', 2026, 'ZGHYT-AGY', 0, 1)");

        JsonNode all = call(request("/fr/zgh/yearconfig/select?agyCode=ZGHYT-AGY&fiscal=2026").GET());
        assertThat(all.path("code").asText()).isEqualTo("200");
        // zghyt-ys has disp_order 1 and comes first, even though it is listed second in the
        // insert.
        assertThat(all.path("data").findValuesAsText("id")).containsExactly("zghyt-ys", "zghyt-js");

        // No fiscal is given; the type code alone narrows the result to the yearjs row.
        JsonNode js = call(request("/fr/zgh/yearconfig/select?agyCode=ZGHYT-AGY&typeCode=yearjs").GET());
        assertThat(js.path("data").findValuesAsText("year")).containsExactly("2025");
    }
}
