/*
 * Tests downloading a stored report file: a path row is placed in fr_report_path by hand, and the
 * download endpoint looks it up by unit and fiscal and returns the file body.
 */
package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;

import java.io.File;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 报表下载: 按单位、年度查到保存的报表文件路径并下载该文件; 查不到时答 400
 */
class FrReportPathJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void storedReportFileIsDownloaded() throws Exception {
        // A real temporary file with known content, removed when the JVM exits.
        File report = File.createTempFile("rptpath-job", ".txt");
        report.deleteOnExit();
        Files.write(report.toPath(), "RPTPATH-JOB content".getBytes(StandardCharsets.UTF_8));
        // 该表没有写入接口, 由测试直接放一条路径
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_report_path where id = 'rptpath-job-1'");
        // The stored report_path is the temp file's path, so the download reads that file.
        jdbc.update("insert into fr_report_path (id, report_sign, report_path, agy_code, fiscal, created_time, ver)"
                + " values ('rptpath-job-1', 'cwbg', ?, 'RPTPATHAGY', 2026, '2026-01-01 00:00:00', 1)", report.getPath());

        HttpResponse<String> found = send(request("/fr/report/path/download?agyCode=RPTPATHAGY&fiscal=2026").GET());
        assertThat(found.statusCode()).isEqualTo(200);
        // The response body is exactly the file content.
        assertThat(found.body()).isEqualTo("RPTPATH-JOB content");

        HttpResponse<String> missing = send(request("/fr/report/path/download?agyCode=RPTPATHNONE&fiscal=2026").GET());
        // A unit with no stored path answers 400.
        assertThat(missing.statusCode()).isEqualTo(400);
    }
}
