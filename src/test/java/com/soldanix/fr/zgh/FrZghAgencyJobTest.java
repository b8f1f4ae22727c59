package com.soldanix.fr.zgh;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 总工会单位信息: 上级下新增两个基层工会(机构、用户、扩展信息)、列出上级的下级单位、同名不再新增、删除
 */
class FrZghAgencyJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    private JsonNode save(String name) throws Exception {
        return call(postJson("/fr/zgh/agy/save", "{\"agyName\":\"" + name + "\",\"parentId\":\"ZAGY-P\",\"fiscal\":2053}")).path("data");
    }

    private void clean(JdbcTemplate jdbc) {
        jdbc.update("delete from pty_org where org_code like '9977001%'");
        jdbc.update("delete from pty_user where user_code like '9977001%'");
        jdbc.update("delete from MAD_AGENCY_EXT where ORG_CODE like '9977001%'");
        jdbc.update("delete from mad_afa_org where afa_org_id = 'ZAGY-P' or agency_name like '测基层工会%'");
    }

    @Test
    void unionsAreAddedListedRefusedTwiceAndDeleted() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, is_delete) values ('ZAGY-P', '9977001', '测总工会上级', 2053, '0')");
        jdbc.update("insert into MAD_AGENCY_EXT (ID, ORG_ID, ORG_CODE, ORG_NAME, FISCAL, CHARACTER_CODE, IS_LEAF) values"
                + " ('ZAGY-PE', 'ZAGY-P', '9977001', '测总工会上级', 2053, '4', 'Y')");
        jdbc.update("insert into mad_afa_org (afa_org_id, mad_id, fiscal, agency_name) values ('ZAGY-P', 'ZAGY-P', 2053, '测总工会上级')");
        jdbc.update("insert into pty_org (org_id, org_code, org_name, parent_org_code, fiscal, is_leaf) values"
                + " ('ZAGY-A1', '99770019001', '测下级单位', '9977001', 2053, 'Y')");

        assertThat(save("测基层工会甲").path("msgInfo").asText()).isEqualTo("添加成功");
        assertThat(save("测基层工会乙").path("msgInfo").asText()).isEqualTo("添加成功");
        assertThat(jdbc.queryForList("select ORG_CODE from MAD_AGENCY_EXT where PARENT_ID = 'ZAGY-P' order by ORG_CODE", String.class))
                .containsExactly("99770011000", "99770011001");
        assertThat(jdbc.queryForObject("select IS_LEAF from MAD_AGENCY_EXT where ID = 'ZAGY-PE'", String.class)).isEqualTo("N");

        JsonNode list = call(request("/fr/zgh/agy/getAgyList?agyCode=9977001&fiscal=2053"));
        assertThat(list.path("data").findValuesAsText("name")).containsExactly("测基层工会甲", "测基层工会乙", "测下级单位");
        assertThat(list.path("data").get(0).path("leaf").asBoolean()).isTrue();

        JsonNode twice = save("测基层工会甲");
        assertThat(twice.path("success").asBoolean()).isFalse();
        assertThat(twice.path("msgInfo").asText()).isEqualTo("该单位已存在");

        List<String> ids = jdbc.queryForList("select org_id from pty_org where parent_org_id = 'ZAGY-P'", String.class);
        JsonNode deleted = call(postJson("/fr/zgh/agy/delete", "{\"fiscal\":2053,\"orgCodeList\":[\"" + String.join("\",\"", ids) + "\"]}"));
        System.out.println("DEL " + deleted);
        assertThat(deleted.path("msg").asText()).isEqualTo("删除成功");
        assertThat(jdbc.queryForObject("select count(*) from MAD_AGENCY_EXT where PARENT_ID = 'ZAGY-P'", Integer.class)).isZero();
        clean(jdbc);
    }

    /** 三位编码的顶级工会下新增基层工会 */
    @Test
    void unionIsAddedUnderATopLevelUnion() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        String[] clean = {"delete from pty_org where org_id = 'ZAGY-T' or org_code = '9971000'", "delete from pty_user where user_code = '9971000'",
                "delete from MAD_AGENCY_EXT where ORG_CODE in ('997', '9971000')", "delete from mad_afa_org where afa_org_id = 'ZAGY-T' or agency_name = '测基层工会丙'"};
        for (String sql : clean) {
            jdbc.update(sql);
        }
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, is_delete) values ('ZAGY-T', '997', '测顶级工会', 2053, '0')");
        jdbc.update("insert into MAD_AGENCY_EXT (ID, ORG_ID, ORG_CODE, ORG_NAME, FISCAL, CHARACTER_CODE, IS_LEAF) values"
                + " ('ZAGY-TE', 'ZAGY-T', '997', '测顶级工会', 2053, '4', 'Y')");
        jdbc.update("insert into mad_afa_org (afa_org_id, mad_id, fiscal, agency_name) values ('ZAGY-T', 'ZAGY-T', 2053, '测顶级工会')");

        JsonNode saved = call(postJson("/fr/zgh/agy/save", "{\"agyName\":\"测基层工会丙\",\"parentId\":\"ZAGY-T\",\"fiscal\":2053}"));
        assertThat(saved.path("data").path("msgInfo").asText()).isEqualTo("添加成功");
        assertThat(jdbc.queryForList("select ORG_CODE from MAD_AGENCY_EXT where PARENT_ID = 'ZAGY-T'", String.class)).containsExactly("9971000");
        for (String sql : clean) {
            jdbc.update(sql);
        }
    }
}
