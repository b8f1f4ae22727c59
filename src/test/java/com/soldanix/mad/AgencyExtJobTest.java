package com.soldanix.mad;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 单位扩展信息 (/mad/agency/ext): 行只能由上传的 Excel 导入, 所以这里查本测试独有年度 (没有行) 的各列表与树,
 * 导入前校验两条新单位, 再修改一个不存在的单位
 */
class AgencyExtJobTest extends ProgramTestBase {

    private static final String PATH = "/mad/agency/ext";

    @Autowired
    private DataSource dataSource;

    @Test
    void queriesAnswerOverAnEmptyYearAndImportCheckPasses() throws Exception {
        assertThat(call(request(PATH + "/pageList?fiscal=2099")).path("data").path("total").asInt()).isZero();
        assertThat(call(request(PATH + "/select?fiscal=2099&orgCode=AEJT001")).path("data")).isEmpty();
        assertThat(call(request(PATH + "/selectByPCode?fiscal=2099&parentCode=AEJT001")).path("data")).isEmpty();
        assertThat(call(request(PATH + "/getOrgListPageList?fiscal=2099&orgCode=AEJT")).path("data").path("total").asInt()).isZero();
        assertThat(call(request(PATH + "/getJcghPageList?fiscal=2099&parentCode=AEJT001")).path("data").path("total").asInt()).isZero();
        JsonNode tree = call(request(PATH + "/selectTreeList?fiscal=2099&orgCode=AEJT"));
        assertThat(tree.path("success").asBoolean()).as(tree.toString()).isTrue();
        assertThat(tree.path("data")).isEmpty();

        JsonNode check = call(postJson(PATH + "/checkimportOrgAgyExt",
                "[{\"注册手机号\":\"13900000009\",\"单位名称\":\"扩展测试甲\"},{\"注册手机号\":\"13900000008\",\"单位名称\":\"扩展测试乙\"}]"));
        assertThat(check.path("msg").asText()).isEqualTo("校验通过");

        JsonNode missing = call(postJson(PATH + "/update", "{\"id\":\"aejt-none\",\"orgName\":\"无\",\"fiscal\":2099}"));
        assertThat(missing.path("msg").asText()).isEqualTo("修改失败");

        // 导入的两行 (Excel 导入在此不做, 直接写进库), 修改一行连同机构名, 删除另一行连同机构
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("DELETE FROM MAD_AGENCY_EXT WHERE ID LIKE 'aejt-%'");
        jdbc.update("DELETE FROM PTY_ORG WHERE ORG_ID LIKE 'aejt-%'");
        jdbc.update("INSERT INTO PTY_ORG (ORG_ID, ORG_CODE, ORG_NAME, PARENT_ORG_ID, FISCAL, IS_LEAF) VALUES"
                + " ('aejt-o1', 'AEJT001', '扩展甲', '0', 2099, 1), ('aejt-o2', 'AEJT002', '扩展乙', '0', 2099, 1)");
        jdbc.update("INSERT INTO MAD_AGENCY_EXT (ID, ORG_ID, ORG_CODE, ORG_NAME, PARENT_ID, FISCAL, IS_LEAF) VALUES"
                + " ('aejt-1', 'aejt-o1', 'AEJT001', '扩展甲', '0', 2099, 1), ('aejt-2', 'aejt-o2', 'AEJT002', '扩展乙', '0', 2099, 1)");
        JsonNode updated = call(postJson(PATH + "/update", "{\"id\":\"aejt-1\",\"orgId\":\"aejt-o1\",\"orgCode\":\"AEJT001\",\"orgName\":\"扩展甲改\",\"fiscal\":2099}"));
        assertThat(updated.path("msg").asText()).isEqualTo("修改成功");
        assertThat(jdbc.queryForObject("SELECT ORG_NAME FROM PTY_ORG WHERE ORG_ID = 'aejt-o1'", String.class)).isEqualTo("扩展甲改");
        JsonNode deleted = call(postJson(PATH + "/delete", "{\"orgCodeList\":[\"aejt-o2\"],\"fiscal\":2099}"));
        assertThat(deleted.path("success").asBoolean()).as(deleted.toString()).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM MAD_AGENCY_EXT WHERE ID = 'aejt-2'", Integer.class)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM PTY_ORG WHERE ORG_ID = 'aejt-o2'", Integer.class)).isZero();
        jdbc.update("DELETE FROM MAD_AGENCY_EXT WHERE ID LIKE 'aejt-%'");
        jdbc.update("DELETE FROM PTY_ORG WHERE ORG_ID LIKE 'aejt-%'");
    }
}
