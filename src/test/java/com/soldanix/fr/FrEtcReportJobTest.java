package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 附注表固定值: 按报表编码的数据表保存两行、再保存时替换本单位本期的行、未改动时不动数据
 */
class FrEtcReportJobTest extends ProgramTestBase {

    private static final String ROW = "{\"citemName\":\"%s\",\"itemData\":[\"%s\"],\"citemId\":\"%s\"}";

    @Autowired
    private DataSource dataSource;

    private String save(String changeData) throws Exception {
        return call(postJson("/fr/etc/report/fixeNumSave", "{\"reportId\":\"FRETCJOB-R\",\"agyCode\":\"FRETCJOB-AGY\",\"acbCode\":\"001\","
                + "\"fiscal\":2089,\"reportType\":1,\"perd\":12,\"changeData\":" + changeData + "}")).path("msg").asText();
    }

    @Test
    void fixedRowsAreSavedReplacedAndKept() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("drop table if exists FRETCJOB_N1");
        jdbc.update("create table FRETCJOB_N1 (agy_code varchar(64), acb_code varchar(64), adm_code varchar(64), fiscal int, rptype int,"
                + " bzq int, citem_name varchar(200), amt1 decimal(18,2), disp_order int, id varchar(64), citem_id varchar(64), mof_div_code varchar(64))");
        jdbc.update("delete from fr_report where report_id = 'FRETCJOB-R'");
        jdbc.update("insert into fr_report (report_id, report_code, report_name, fiscal) values ('FRETCJOB-R', 'FRETCJOB_N1', '测附注', 2089)");
        String sum = "select sum(amt1) from FRETCJOB_N1 where agy_code = 'FRETCJOB-AGY' and fiscal = 2089 and bzq = 12";

        String two = "[" + String.format(ROW, "项目甲", "10.50", "c1") + "," + String.format(ROW, "项目乙", "4", "c2") + "]";
        assertThat(save(two)).isEqualTo("保存成功");
        assertThat(jdbc.queryForList("select citem_name from FRETCJOB_N1 order by disp_order", String.class)).containsExactly("项目甲", "项目乙");
        assertThat(jdbc.queryForObject(sum, java.math.BigDecimal.class)).isEqualByComparingTo("14.50");

        assertThat(save("[" + String.format(ROW, "项目甲", "20", "c1") + "," + String.format(ROW, "项目乙", "4", "c2") + "]")).isEqualTo("保存成功");
        assertThat(jdbc.queryForObject(sum, java.math.BigDecimal.class)).isEqualByComparingTo("24");

        assertThat(save("[]")).isEqualTo("保存成功");
        assertThat(jdbc.queryForObject("select count(*) from FRETCJOB_N1", Integer.class)).isEqualTo(2);

        jdbc.update("drop table if exists FRETCJOB_N1");
        jdbc.update("delete from fr_report where report_id = 'FRETCJOB-R'");
    }
}
