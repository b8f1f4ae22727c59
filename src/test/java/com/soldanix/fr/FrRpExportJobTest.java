package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;

import java.io.ByteArrayInputStream;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 报表导出: 可导出的报表列表、两张报表保存的金额导出为压缩包中的文本; 没有年度时不导出
 */
class FrRpExportJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    private HttpResponse<byte[]> export(String fiscal) throws Exception {
        String body = "{" + fiscal + "\"agyCode\":\"RPEXJOB-AGY\",\"acbCode\":\"RPEXJOB-ACB\",\"perd\":3,\"zipFileName\":\"rpexjob\","
                + "\"frRpTables\":[{\"rpName\":\"rpexjob one\"},{\"rpName\":\"rpexjob two\"}]}";
        return sendBytes(postJson("/fr/rp/export", body));
    }

    @Test
    void savedAmountsAreExported() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_report where report_id like 'RPEXJOB%'");
        jdbc.update("delete from fr_report_total where report_id like 'RPEXJOB%'");
        jdbc.update("insert into fr_report (report_id, agy_code, acb_code, fiscal, report_code, report_name, report_type, parent_id)"
                + " values ('RPEXJOB-R1', '*', '*', 2039, 'rpexjob_1', 'rpexjob one', 1, 'RPEXJOB-G'),"
                + " ('RPEXJOB-R2', '*', '*', 2039, 'rpexjob_2', 'rpexjob two', 1, 'RPEXJOB-G')");
        jdbc.update("insert into fr_report_total (report_id, item_id, agy_code, acb_code, fiscal, perd, report_type, disp_order, amt1)"
                + " values ('RPEXJOB-R1', 'I1', 'RPEXJOB-AGY', 'RPEXJOB-ACB', 2039, 3, 1, 1, '111.11'),"
                + " ('RPEXJOB-R2', 'I2', 'RPEXJOB-AGY', 'RPEXJOB-ACB', 2039, 3, 1, 1, '222.22')");

        assertThat(call(request("/fr/rp/getRpMap").GET()).path("data").findValuesAsText("rpName")).contains("rpexjob one", "rpexjob two");

        HttpResponse<byte[]> zip = export("\"fiscal\":2039,");
        StringBuilder text = new StringBuilder();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.body()), Charset.forName("GBK"))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                text.append(e.getName()).append(':').append(new String(in.readAllBytes(), "GBK")).append('\n');
            }
        }
        assertThat(text.toString()).contains("rpexjob one.txt", "111.11", "rpexjob two.txt", "222.22");

        assertThat(export("").statusCode()).isNotEqualTo(200);
        jdbc.update("delete from fr_report_total where report_id like 'RPEXJOB%'");
        jdbc.update("delete from fr_report where report_id like 'RPEXJOB%'");
    }
}
