package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.lowagie.text.pdf.PdfReader;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 政府会计报表月报PDF: 当年每张有上级的报表(此处两张收入费用类)各印一页, 合成一个PDF返回
 */
class FrGovernmentPdfJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void eachReportOfTheYearPrintsOnePageOfOneMergedPdf() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_report_title where report_id like 'GPDF%'");
        jdbc.update("delete from fr_report where report_id like 'GPDF%'");
        for (String id : new String[] {"GPDF1", "GPDF2"}) {
            jdbc.update("insert into fr_report (report_id, report_code, report_name, fiscal, type, report_type, parent_id) "
                    + "values (?, ?, '收入费用表', 2073, 'vRepotLeve', 0, 'GPDF')", id, id);
            for (int i = 0; i < 3; i++) {
                jdbc.update("insert into fr_report_title (title_id, report_id, title_name, disp_order, report_type) values (?, ?, ?, ?, 0)",
                        id + "-" + i, id, "列" + i, i);
            }
        }
        // 接口以JSON返回字节(base64)
        JsonNode pdf = call(postJson("/fr/governmentPdf/pdf/getGovernmentMonthData",
                "{\"fiscal\":2073,\"perd\":6,\"reportType\":0,\"agyCode\":\"GPDF-AGY\"}"));
        assertThat(new PdfReader(pdf.binaryValue()).getNumberOfPages()).isEqualTo(2);
    }
}
