package com.soldanix.fr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 报表组: 新增两个、列出、改名、已下发的组不能删除、删除
 */
class FrReportTaskJobTest extends ProgramTestBase {

    private static final String KEY = "\"fiscal\":2033,\"agyCode\":\"TASKJOB-AGY\"";

    @Autowired
    private DataSource dataSource;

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
}
