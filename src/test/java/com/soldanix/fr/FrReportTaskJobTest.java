package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;

import java.io.ByteArrayOutputStream;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.sql.DataSource;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 报表组: 新增两个、列出、改名、已下发的组不能删除、删除; 导入 excel 建组与每页一张报表;
 * 导出的组导入另一单位 (复制), 再导入同一单位成为副本, 覆盖导入
 */
class FrReportTaskJobTest extends ProgramTestBase {

    private static final String KEY = "\"fiscal\":2033,\"agyCode\":\"TASKJOB-AGY\"";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private IPubFileService pubFileService;

    private JsonNode list() throws Exception {
        return call(request("/fr/task/list?fiscal=2033&agyCode=TASKJOB-AGY&pageIndex=1&pageSize=10").GET()).path("data").path("result");
    }

    private String save(String mode, String id, String name) throws Exception {
        return call(postJson("/fr/task/save", "{\"isAddOrModify\":\"" + mode + "\",\"id\":\"" + id + "\",\"taskId\":\"" + id
                + "\",\"taskCode\":\"" + id + "\",\"taskName\":\"" + name + "\",\"perdType\":1," + KEY + "}")).path("data").asText();
    }

    @Test
    void taskGroupsAreSavedListedRenamedAndRemoved() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_report_task where fiscal = 2033");
        jdbc.update("delete from fr_task_agy where fiscal = 2033");

        assertThat(save("add", "TASKJOB-1", "group one")).isEqualTo("保存成功！");
        assertThat(save("add", "TASKJOB-2", "group two")).isEqualTo("保存成功！");
        assertThat(list().findValuesAsText("taskName")).containsExactly("group one", "group two");

        assertThat(save("modify", "TASKJOB-2", "group two b")).isEqualTo("保存成功！");
        assertThat(list().findValuesAsText("taskName")).containsExactly("group one", "group two b");

        jdbc.update("insert into fr_task_agy (id, task_id, fiscal, grant_agy_code, receive_agy_code, grant_state)"
                + " values ('TASKJOB-G1', 'TASKJOB-1', 2033, 'TASKJOB-AGY', 'TASKJOB-SUB', 1)");
        JsonNode granted = call(postJson("/fr/task/remove", "{\"taskId\":\"TASKJOB-1\"," + KEY + "}"));
        assertThat(granted.path("data").asText()).isEqualTo("isGrant");

        JsonNode removed = call(postJson("/fr/task/remove", "{\"taskId\":\"TASKJOB-2\"," + KEY + "}"));
        assertThat(removed.path("data").asText()).isEqualTo("删除成功！");
        assertThat(list().findValuesAsText("taskName")).containsExactly("group one");
        jdbc.update("delete from fr_task_agy where fiscal = 2033");
        jdbc.update("delete from fr_report_task where fiscal = 2033");
    }

    @Test
    void excelImportsAsTaskWithItsReportsAndTheExportedTaskImportsIntoAnotherAgency() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String table : new String[] {"fr_report_task", "fr_template", "fr_task_template"}) {
            jdbc.update("delete from " + table + " where fiscal = 2033 and agy_code like 'TASKIMP-%'");
        }
        PaAttach attach = new PaAttach();
        attach.setAttachId("TASKIMP-XLSX");
        attach.setFileName("批复表.xlsx");
        attach.setFileFormat(".xlsx");
        attach.setContents(excel());
        pubFileService.saveFile(attach, true);
        JsonNode imported = call(postJson("/fr/task/import/report", "{\"attachId\":\"TASKIMP-XLSX\",\"fiscal\":2033,\"agyCode\":\"TASKIMP-A\","
                + "\"creator\":\"u1\"}"));
        assertThat(imported.path("data").asText()).isEqualTo("导入成功");
        String taskId = jdbc.queryForObject("select task_id from fr_report_task where fiscal = 2033 and agy_code = 'TASKIMP-A'", String.class);
        List<String> templateIds = jdbc.queryForList("select template_id from fr_template where fiscal = 2033 and agy_code = 'TASKIMP-A'"
                + " order by report_code", String.class);
        assertThat(jdbc.queryForList("select report_name from fr_template where agy_code = 'TASKIMP-A' order by report_code", String.class))
                .containsExactly("收入支出表", "资产负债表");

        String id = call(postJson("/fr/task/saveParams", "{\"fiscal\":2033,\"agyCode\":\"TASKIMP-A\",\"perdType\":2,\"exportType\":0,"
                + "\"exportMap\":{\"" + taskId + "\":[\"" + String.join("\",\"", templateIds) + "\"]}}")).path("data").asText();
        byte[] zip = sendBytes(request("/fr/task/exportTask/" + id).GET()).body();
        assertThat(impTask(zip, "TASKIMP-B", 0).path("msg").asText()).isEqualTo("导入成功");
        assertThat(impTask(zip, "TASKIMP-B", 2).path("msg").asText()).isEqualTo("导入成功");
        assertThat(jdbc.queryForList("select report_name from fr_template where agy_code = 'TASKIMP-B' order by report_name", String.class))
                .containsExactly("收入支出表", "收入支出表(复制)", "资产负债表", "资产负债表(复制)");
        assertThat(impTask(zip, "TASKIMP-B", 1).path("msg").asText()).isEqualTo("导入成功");
        assertThat(jdbc.queryForObject("select count(*) from fr_report_task where task_id = ?", Integer.class, taskId)).isEqualTo(2);
    }

    private JsonNode impTask(byte[] zip, String agy, int replaceId) throws Exception {
        return impTask(zip, agy, replaceId, 0);
    }

    private JsonNode impTask(byte[] zip, String agy, int replaceId, int exportType) throws Exception {
        String boundary = "----taskjobtest";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String fields = "fiscal=2033&exportType=" + exportType + "&perdType=2&agyCode=" + agy + "&admCode=A&reportTaskId=x&transType=1&replaceId=" + replaceId
                + "&mofDivCode=TASKIMP";
        for (String field : fields.split("&")) {
            String[] kv = field.split("=");
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + kv[0] + "\"\r\n\r\n" + kv[1] + "\r\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"task.zip\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(zip);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return call(request("/fr/task/impTask").header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())));
    }

    private static byte[] excel() throws Exception {
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            wb.createSheet("01 收入支出表").createRow(0).createCell(0).setCellValue("收入");
            wb.createSheet("02 资产负债表").createRow(0).createCell(0).setCellValue("资产");
            wb.write(out);
            return out.toByteArray();
        }
    }

    @Test
    void agenciesSavedToAnUngrantedTaskStayUngranted() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from fr_task_agy where task_id = 'TASKAGY-1'");
        jdbc.update("insert into fr_task_agy (id, task_id, fiscal, receive_agy_code, grant_state, ver)"
                + " values ('TASKAGY-G1', 'TASKAGY-1', 2034, 'TASKAGY-SUB1', 0, 0)");
        call(postJson("/fr/task/saveAgyByTaskId", "{\"taskId\":\"TASKAGY-1\",\"frAgyList\":[{\"id\":\"TASKAGY-G2\","
                + "\"taskId\":\"TASKAGY-1\",\"fiscal\":2034,\"receiveAgyCode\":\"TASKAGY-SUB2\"}]}"));
        assertThat(jdbc.queryForList("select grant_state from fr_task_agy where task_id = 'TASKAGY-1'", Integer.class)).containsExactly(0);
        jdbc.update("delete from fr_task_agy where task_id = 'TASKAGY-1'");
    }

    @Test
    void templatesOnlyOverwriteImportAddsTheTemplatesTheAgencyLacks() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String table : new String[] {"fr_report_task", "fr_template", "fr_task_template"}) {
            jdbc.update("delete from " + table + " where fiscal = 2033 and agy_code like 'TASKTPL-%'");
        }
        PaAttach attach = new PaAttach();
        attach.setAttachId("TASKTPL-XLSX");
        attach.setFileName("批复表.xlsx");
        attach.setFileFormat(".xlsx");
        attach.setContents(excel());
        pubFileService.saveFile(attach, true);
        call(postJson("/fr/task/import/report", "{\"attachId\":\"TASKTPL-XLSX\",\"fiscal\":2033,\"agyCode\":\"TASKTPL-A\",\"creator\":\"u1\"}"));
        String taskId = jdbc.queryForObject("select task_id from fr_report_task where fiscal = 2033 and agy_code = 'TASKTPL-A'", String.class);
        List<String> templateIds = jdbc.queryForList("select template_id from fr_template where fiscal = 2033 and agy_code = 'TASKTPL-A'", String.class);
        String id = call(postJson("/fr/task/saveParams", "{\"fiscal\":2033,\"agyCode\":\"TASKTPL-A\",\"perdType\":2,\"exportType\":1,"
                + "\"exportMap\":{\"" + taskId + "\":[\"" + String.join("\",\"", templateIds) + "\"]}}")).path("data").asText();
        byte[] zip = sendBytes(request("/fr/task/exportTask/" + id).GET()).body();

        assertThat(impTask(zip, "TASKTPL-B", 1, 1).path("msg").asText()).isEqualTo("导入成功");
        assertThat(jdbc.queryForList("select report_name from fr_template where agy_code = 'TASKTPL-B' order by report_name", String.class))
                .containsExactly("收入支出表", "资产负债表");
        assertThat(jdbc.queryForObject("select count(*) from fr_task_template where agy_code = 'TASKTPL-B'", Integer.class)).isEqualTo(2);
    }
}
