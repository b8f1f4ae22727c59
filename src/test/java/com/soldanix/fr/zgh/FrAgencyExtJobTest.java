/*
 * Exercises the /fr/agency/ext endpoints with pty_org and MAD_AGENCY_EXT rows under ZSUP- ids.
 * With isAllCheck 0, selectSupUnion works stepwise: a city name gives the top union, then a
 * parentOrgId gives the next level down. With isAllCheck 1, it returns direct children. Other
 * tests cover verifyOrg, delByIds with nothing selected, the timed-import template upload and an
 * update without fiscal. One test checks that the stepwise lookup is kept per user by interleaving
 * a request under another X-Username.
 */
package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;
import com.soldanix.fr.zghjs.FrZghJsExportImportJobTest;

import java.io.ByteArrayOutputStream;
import java.net.http.HttpRequest;

import javax.sql.DataSource;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 基层工会信息维护: 按市名查上级工会(逐级向上, 先给顶级, 再按上级给下级), 机构下级树, 单位信息核验; 未选数据时不删除
 */
class FrAgencyExtJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    /**
     * Prefixes the endpoint path and posts the body as JSON.
     */
    private JsonNode post(String path, String body) throws Exception {
        return call(postJson("/fr/agency/ext/" + path, body));
    }

    /**
     * Deletes only ZSUP- rows; it runs before and after each test, not in a finally block.
     */
    private void clean(JdbcTemplate jdbc) {
        jdbc.update("delete from pty_org where org_id like 'ZSUP-%'");
        jdbc.update("delete from MAD_AGENCY_EXT where ID like 'ZSUP-%'");
    }

    @Test
    void superiorUnionsAndOrgTree() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        // A three-level chain linked by parent_org_id: 测全总, then 测省总工会, then 测市总工会.
        jdbc.update("insert into pty_org (org_id, org_code, org_name, parent_org_id, fiscal) values"
                + " ('ZSUP-1', '995', '测全总', null, 2052), ('ZSUP-2', '9955001', '测省总工会', 'ZSUP-1', 2052),"
                + " ('ZSUP-3', '99550011001', '测市总工会', 'ZSUP-2', 2052)");
        jdbc.update("insert into pty_org (org_id, org_code, org_name, parent_org_id, fiscal) values ('ZSUP-O1', '9955', '测上级', null, 2052),"
                + " ('ZSUP-O2', '99550001', '测下级一', 'ZSUP-O1', 2052), ('ZSUP-O3', '99550002', '测下级二', 'ZSUP-O1', 2052)");
        jdbc.update("insert into MAD_AGENCY_EXT (ID, ORG_ID, ORG_CODE, ORG_NAME, FISCAL, CHAIRMAN) values ('ZSUP-E', 'ZSUP-O2', '99550001', '测下级一', 2052, '张三')");

        // "测市总" matches the city-level union, and the answer is its topmost ancestor, 测全总.
        JsonNode top = post("selectSupUnion", "{\"isAllCheck\":0,\"cityName\":\"测市总\",\"fiscal\":2052}").path("data");
        assertThat(top.findValuesAsText("name")).containsExactly("测全总");
        // Stepping down from ZSUP-1 gives the province code 9955001.
        JsonNode next = post("selectSupUnion", "{\"isAllCheck\":0,\"parentOrgId\":\"ZSUP-1\",\"fiscal\":2052}").path("data");
        assertThat(next.findValuesAsText("code")).containsExactly("9955001");

        JsonNode tree = post("selectSupUnion", "{\"isAllCheck\":1,\"parentOrgId\":\"ZSUP-O1\",\"fiscal\":2052}").path("data");
        // Tree mode lists both direct children of ZSUP-O1 in code order.
        assertThat(tree.findValuesAsText("name")).containsExactly("测下级一", "测下级二");

        JsonNode verify = post("verifyOrg", "{\"orgCode\":\"99550001\",\"fiscal\":2052}").path("data");
        assertThat(verify.path("homePageData").path("id").asText()).isEqualTo("ZSUP-E");
        // The seeded row sets CHAIRMAN but no finance lead, so 工会主席 must be missing from the
        // verify data while 财务负责人 appears.
        assertThat(verify.path("verifyOrgData").toString()).doesNotContain("工会主席").contains("财务负责人");

        // An empty id list is refused with a message before anything is deleted.
        JsonNode none = post("delByIds", "[]");
        assertThat(none.path("msg").asText()).isEqualTo("请选择需要删除的数据");
        clean(jdbc);
    }

    /** 另一用户其间查别的市, 本用户按上级取下级仍得自己所查的 */
    @Test
    void superiorUnionsAreKeptPerUser() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        jdbc.update("insert into pty_org (org_id, org_code, org_name, parent_org_id, fiscal) values"
                + " ('ZSUP-1', '995', '测全总', null, 2052), ('ZSUP-2', '9955001', '测省总工会', 'ZSUP-1', 2052), ('ZSUP-3', '99550011001', '测市总工会', 'ZSUP-2', 2052),"
                + " ('ZSUP-4', '996', '另全总', null, 2052), ('ZSUP-5', '9966001', '另省总工会', 'ZSUP-4', 2052), ('ZSUP-6', '99660011001', '另市总工会', 'ZSUP-5', 2052)");
        // The default user's city lookup for the 测 chain.
        post("selectSupUnion", "{\"isAllCheck\":0,\"cityName\":\"测市总\",\"fiscal\":2052}");
        // A different user looks up the other chain's city in between.
        call(postJson("/fr/agency/ext/selectSupUnion", "{\"isAllCheck\":0,\"cityName\":\"另市总\",\"fiscal\":2052}").header("X-Username", "zsup-other"));
        JsonNode next = post("selectSupUnion", "{\"isAllCheck\":0,\"parentOrgId\":\"ZSUP-1\",\"fiscal\":2052}").path("data");
        // The default user still steps down its own chain, not the one the other user last looked
        // up.
        assertThat(next.findValuesAsText("code")).containsExactly("9955001");
        clean(jdbc);
    }

    /** 定时导入模板上传: 第2行首格是模板标题的工作簿存为附件并登记导入任务; 别的工作簿被拒 */
    @Test
    void timedImportTemplateIsUploaded() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Clears import tasks of fiscal 2057 so the count below sees only this upload.
        jdbc.update("delete from fr_zgh_task_import where fiscal = 2057");
        // A workbook whose second-row first cell is not the template title is refused.
        assertThat(upload("别的表").path("msg").asText()).isEqualTo("请上传正确的模板");
        assertThat(upload("市级工会总预算构成单位信息统计表").path("msg").asText()).isEqualTo("上传成功");
        // Exactly one task is registered, and it has an attachment id.
        assertThat(jdbc.queryForObject("select count(*) from fr_zgh_task_import where fiscal = 2057 and attach_id is not null", Integer.class))
                .isEqualTo(1);
        jdbc.update("delete from fr_zgh_task_import where fiscal = 2057");
    }

    /**
     * Builds an .xlsx with the title in cell A2 (row index 1, cell 0) and posts it as multipart
     * form data using the shared boundary and form helper.
     */
    private JsonNode upload(String title) throws Exception {
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            workbook.createSheet().createRow(1).createCell(0).setCellValue(title);
            workbook.write(xlsx);
        }
        return call(request("/fr/agency/ext/importOrgAgyExtTiming/upload")
                .header("Content-Type", "multipart/form-data; boundary=" + FrZghJsExportImportJobTest.BOUNDARY)
                .POST(HttpRequest.BodyPublishers.ofByteArray(FrZghJsExportImportJobTest.form("timing.xlsx", xlsx.toByteArray(), "2057"))));
    }

    /** 修改时未给年度: 调用方得到修改的结果, 操作日志照记 (年度为空) */
    @Test
    void updateWithoutFiscalIsAnsweredAndLogged() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        // Clears earlier log rows for this code so the count below sees only this update.
        jdbc.update("delete from fr_log where agy_code = '99559'");
        jdbc.update("insert into MAD_AGENCY_EXT (ID, ORG_ID, ORG_CODE, ORG_NAME, FISCAL, CHAIRMAN) values ('ZSUP-U', 'ZSUP-UO', '99559', '测修改', 2052, '张三')");
        // The body has no fiscal field.
        JsonNode updated = post("update", "{\"id\":\"ZSUP-U\",\"orgId\":\"ZSUP-UO\",\"orgCode\":\"99559\",\"orgName\":\"测修改\",\"chairman\":\"李四\"}");
        assertThat(updated.path("msg").asText()).isEqualTo("修改成功");
        // The log row is still written, with a null fiscal.
        assertThat(jdbc.queryForObject("select count(*) from fr_log where agy_code = '99559' and fiscal is null", Integer.class)).isEqualTo(1);
        clean(jdbc);
    }
}
