/*
 * Tests the contract type endpoints: save, paged listing, modify with stamp duty fields, disable,
 * enable and system removal of one level-one type. A second test issues a type through the generic
 * /mad/data/issue endpoint. Before issuing, it writes a matching row for one agency straight into
 * MAD_CONTRACTTYPE and leaves the other agency without one. It then checks that each agency ends
 * with exactly one row for code 163.
 */
package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 合同类别: 新增、分页列表、修改、停用/启用、删除
 */
class ContractTypeJobTest extends ElementJobTestBase {

    private static final String PATH = "/mad/contracttype";
    /**
     * Filter used by row(): page 1 of 50 in fiscal 2162 under agency "*".
     */
    private static final String LIST = "{\"fiscal\":2162,\"agyCode\":\"*\",\"pageIndex\":1,\"pageSize\":50}";

    @Autowired
    private DataSource dataSource;

    /** the row of the page list with this madId, or null */
    private JsonNode row(String madId) throws Exception {
        return pageRow(PATH, LIST, madId);
    }

    @Test
    void contractTypeIsSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        // 上次中断留下的数据先删掉
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"ctjt-1\"]}"));

        // Save takes a JSON array even for a single type.
        JsonNode saved = call(postJson(PATH + "/saveByADD", "[{\"madId\":\"ctjt-1\",\"madCode\":\"162\",\"madName\":\"合同类别任务测试\","
                + "\"stampDutyCode\":\"SD1\",\"stampDutyName\":\"印花税一\",\"fiscal\":2162,\"agyCode\":\"*\"}]"));
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();

        JsonNode listed = row("ctjt-1");
        assertThat(listed).isNotNull();
        assertThat(listed.path("madCode").asText()).isEqualTo("162");
        assertThat(listed.path("madName").asText()).isEqualTo("合同类别任务测试");
        assertThat(listed.path("isEnabled").asInt()).isEqualTo(1);
        // Code 162, with no saved parent, is expected at level 1.
        assertThat(listed.path("levelNo").asInt()).isEqualTo(1);

        // ver 0 matches the freshly saved row. After this modify the list must report ver 1, and
        // both stamp duty fields must be replaced.
        JsonNode modified = call(postJson(PATH + "/modify", "[{\"madId\":\"ctjt-1\",\"madCode\":\"162\",\"madName\":\"合同类别任务测试改\","
                + "\"stampDutyCode\":\"SD2\",\"stampDutyName\":\"印花税二\",\"fiscal\":2162,\"agyCode\":\"*\",\"ver\":0,\"isEnabled\":1}]"));
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        JsonNode changed = row("ctjt-1");
        assertThat(changed.path("madName").asText()).isEqualTo("合同类别任务测试改");
        assertThat(changed.path("ver").asInt()).isEqualTo(1);
        assertThat(changed.path("stampDutyCode").asText()).isEqualTo("SD2");
        assertThat(changed.path("stampDutyName").asText()).isEqualTo("印花税二");

        JsonNode disabled = call(postJson(PATH + "/disEnableByIds", "{\"madIds\":[\"ctjt-1\"]}"));
        assertThat(disabled.path("success").asBoolean()).as(disabled.toString()).isTrue();
        assertThat(row("ctjt-1").path("isEnabled").asInt()).isZero();

        JsonNode enabled = call(postJson(PATH + "/enableByIds", "{\"madIds\":[\"ctjt-1\"]}"));
        assertThat(enabled.path("success").asBoolean()).as(enabled.toString()).isTrue();
        assertThat(row("ctjt-1").path("isEnabled").asInt()).isEqualTo(1);

        JsonNode removed = call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"ctjt-1\"]}"));
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(row("ctjt-1")).isNull();
    }

    @Test
    void issuedTypeReachesTheUnitsThatLackIt() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Removes agency rows from earlier runs, since the INSERT below reuses the fixed id
        // ctjt-a.
        jdbc.update("DELETE FROM MAD_CONTRACTTYPE WHERE FISCAL = 2162 AND AGY_CODE IN ('CTJTA', 'CTJTB')");
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"ctjt-i\"]}"));
        call(postJson(PATH + "/saveByADD", "[{\"madId\":\"ctjt-i\",\"madCode\":\"163\",\"madName\":\"下发合同类别\",\"fiscal\":2162,\"agyCode\":\"*\"}]"));
        // 单位甲已有这个类别, 单位乙没有
        jdbc.update("INSERT INTO MAD_CONTRACTTYPE (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME) VALUES ('ctjt-a', 2162, 'CTJTA', '163', '下发合同类别')");

        // The issue goes through the shared /mad/data/issue endpoint with atomCode CONTRACTTYPE,
        // not through this type's own path. Agencies are passed as objects.
        JsonNode issued = call(postJson("/mad/data/issue", "{\"atomCode\":\"CONTRACTTYPE\",\"fiscal\":2162,\"ids\":[\"ctjt-i\"],"
                + "\"toAgyCodes\":[{\"agyCode\":\"CTJTA\"},{\"agyCode\":\"CTJTB\"}]}"));
        assertThat(issued.path("success").asBoolean()).as(issued.toString()).isTrue();
        // Exactly one CTJTA and one CTJTB are expected. The issue must add the row CTJTB lacked
        // and must not add a second copy for CTJTA, which already had code 163.
        assertThat(jdbc.queryForList("SELECT AGY_CODE FROM MAD_CONTRACTTYPE WHERE FISCAL = 2162 AND MAD_CODE = '163' AND AGY_CODE IN ('CTJTA', 'CTJTB')",
                String.class)).containsExactlyInAnyOrder("CTJTA", "CTJTB");
        // Cleans up both agency rows and the system type so that the INSERT above can run again
        // next time.
        jdbc.update("DELETE FROM MAD_CONTRACTTYPE WHERE FISCAL = 2162 AND AGY_CODE IN ('CTJTA', 'CTJTB')");
        call(postJson(PATH + "/sys/removeByIds", "{\"madIds\":[\"ctjt-i\"]}"));
    }
}
