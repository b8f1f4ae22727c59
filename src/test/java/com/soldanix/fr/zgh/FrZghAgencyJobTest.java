/*
 * Tests unit creation and moving through /fr/zgh/agy and /fr/agency/ext/updateParent. Parent units
 * are seeded in pty_org, MAD_AGENCY_EXT and mad_afa_org, and the tests check the codes generated
 * for children. New base unions get the parent code plus a four-digit sequence from 1000: 9977001
 * gives 99770011000 and then 99770011001, and 997 gives 9971000. Moving a unit derives a new code
 * under the new parent, 99780011000 becoming 99780021000. The move is refused while an unreturned
 * submission exists. Each test deletes its rows before starting and again at the end.
 */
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

    /**
     * Saves a union by name under ZAGY-P for fiscal 2053 and returns data, which holds msgInfo and
     * success.
     */
    private JsonNode save(String name) throws Exception {
        return call(postJson("/fr/zgh/agy/save", "{\"agyName\":\"" + name + "\",\"parentId\":\"ZAGY-P\",\"fiscal\":2053}")).path("data");
    }

    /**
     * Deleting by code prefix 9977001 also removes the generated children and their users.
     */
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
        // The existing child uses parent_org_code and no MAD_AGENCY_EXT row; it leaves generated
        // codes starting at 1000.
        jdbc.update("insert into pty_org (org_id, org_code, org_name, parent_org_code, fiscal, is_leaf) values"
                + " ('ZAGY-A1', '99770019001', '测下级单位', '9977001', 2053, 'Y')");

        assertThat(save("测基层工会甲").path("msgInfo").asText()).isEqualTo("添加成功");
        assertThat(save("测基层工会乙").path("msgInfo").asText()).isEqualTo("添加成功");
        assertThat(jdbc.queryForList("select ORG_CODE from MAD_AGENCY_EXT where PARENT_ID = 'ZAGY-P' order by ORG_CODE", String.class))
                .containsExactly("99770011000", "99770011001");
        // The parent's IS_LEAF changes from Y to N once it has children.
        assertThat(jdbc.queryForObject("select IS_LEAF from MAD_AGENCY_EXT where ID = 'ZAGY-PE'", String.class)).isEqualTo("N");

        JsonNode list = call(request("/fr/zgh/agy/getAgyList?agyCode=9977001&fiscal=2053"));
        // Lists the two new unions first and then the existing child; the first entry is a leaf.
        assertThat(list.path("data").findValuesAsText("name")).containsExactly("测基层工会甲", "测基层工会乙", "测下级单位");
        assertThat(list.path("data").get(0).path("leaf").asBoolean()).isTrue();

        // Saving the same name again is refused with success false.
        JsonNode twice = save("测基层工会甲");
        assertThat(twice.path("success").asBoolean()).isFalse();
        assertThat(twice.path("msgInfo").asText()).isEqualTo("该单位已存在");

        // Picks only rows with parent_org_id ZAGY-P, i.e. the two added unions; the seeded child
        // has none and is removed by clean instead.
        List<String> ids = jdbc.queryForList("select org_id from pty_org where parent_org_id = 'ZAGY-P'", String.class);
        // orgCodeList is filled with the org ids read above.
        JsonNode deleted = call(postJson("/fr/zgh/agy/delete", "{\"fiscal\":2053,\"orgCodeList\":[\"" + String.join("\",\"", ids) + "\"]}"));
        System.out.println("DEL " + deleted);
        assertThat(deleted.path("msg").asText()).isEqualTo("删除成功");
        // Deleting removes the units' extension rows under the parent too.
        assertThat(jdbc.queryForObject("select count(*) from MAD_AGENCY_EXT where PARENT_ID = 'ZAGY-P'", Integer.class)).isZero();
        clean(jdbc);
    }

    /** 三位编码的顶级工会下新增基层工会 */
    @Test
    void unionIsAddedUnderATopLevelUnion() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // The same statements run before the test, for leftovers, and after it.
        String[] clean = {"delete from pty_org where org_id = 'ZAGY-T' or org_code = '9971000'", "delete from pty_user where user_code = '9971000'",
                "delete from MAD_AGENCY_EXT where ORG_CODE in ('997', '9971000')", "delete from mad_afa_org where afa_org_id = 'ZAGY-T' or agency_name = '测基层工会丙'"};
        for (String sql : clean) {
            jdbc.update(sql);
        }
        // A top-level union with a three-digit code.
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, is_delete) values ('ZAGY-T', '997', '测顶级工会', 2053, '0')");
        jdbc.update("insert into MAD_AGENCY_EXT (ID, ORG_ID, ORG_CODE, ORG_NAME, FISCAL, CHARACTER_CODE, IS_LEAF) values"
                + " ('ZAGY-TE', 'ZAGY-T', '997', '测顶级工会', 2053, '4', 'Y')");
        jdbc.update("insert into mad_afa_org (afa_org_id, mad_id, fiscal, agency_name) values ('ZAGY-T', 'ZAGY-T', 2053, '测顶级工会')");

        JsonNode saved = call(postJson("/fr/zgh/agy/save", "{\"agyName\":\"测基层工会丙\",\"parentId\":\"ZAGY-T\",\"fiscal\":2053}"));
        assertThat(saved.path("data").path("msgInfo").asText()).isEqualTo("添加成功");
        // 997 + 1000 gives 9971000.
        assertThat(jdbc.queryForList("select ORG_CODE from MAD_AGENCY_EXT where PARENT_ID = 'ZAGY-T'", String.class)).containsExactly("9971000");
        for (String sql : clean) {
            jdbc.update(sql);
        }
    }

    /** 移到另一上级: 已退回的上报记录随旧编码删除; 未退回的上报挡住移动 */
    @Test
    void movingAUnitRemovesItsReturnedSubmissions() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Deletes everything under the 9978 prefix and the ZMOV- rows from both the setup and the
        // move.
        String[] clean = {"delete from pty_org where org_code like '9978%'", "delete from MAD_AGENCY_EXT where ORG_CODE like '9978%'",
                "delete from mad_afa_org where afa_org_id like 'ZMOV-%' or agency_name = '测移动工会'", "delete from fr_submit_proce where id = 'ZMOV-S'"};
        for (String sql : clean) {
            jdbc.update(sql);
        }
        jdbc.update("insert into pty_org (org_id, org_code, org_name, parent_org_id, fiscal, is_delete) values ('ZMOV-P1', '9978001', '测旧上级', null, 2053, '0'),"
                + " ('ZMOV-P2', '9978002', '测新上级', null, 2053, '0'), ('ZMOV-U', '99780011000', '测移动工会', 'ZMOV-P1', 2053, '0')");
        jdbc.update("insert into MAD_AGENCY_EXT (ID, ORG_ID, ORG_CODE, ORG_NAME, PARENT_ID, FISCAL, CHARACTER_CODE, IS_LEAF) values"
                + " ('ZMOV-P1E', 'ZMOV-P1', '9978001', '测旧上级', null, 2053, '4', 'N'), ('ZMOV-P2E', 'ZMOV-P2', '9978002', '测新上级', null, 2053, '4', 'Y'),"
                + " ('ZMOV-UE', 'ZMOV-U', '99780011000', '测移动工会', 'ZMOV-P1', 2053, '4', 'Y')");
        jdbc.update("insert into mad_afa_org (afa_org_id, mad_id, fiscal, agency_name) values ('ZMOV-P1', 'ZMOV-P1', 2053, '测旧上级'),"
                + " ('ZMOV-P2', 'ZMOV-P2', 2053, '测新上级'), ('ZMOV-U', 'ZMOV-U', 2053, '测移动工会')");
        // An unreturned submission (return_state 0) under the unit's current code.
        jdbc.update("insert into fr_submit_proce (id, submit_agy_code, submit_agy_name, fiscal, trans_type, return_state)"
                + " values ('ZMOV-S', '99780011000', '测移动工会', 2053, 'zgh-input', 0)");
        String move = "{\"orgId\":\"ZMOV-U\",\"orgCode\":\"99780011000\",\"orgName\":\"测移动工会\",\"parentOrgId\":\"ZMOV-P2\","
                + "\"fiscal\":2053,\"characterCode\":\"4\",\"isLeaf\":\"Y\",\"isUpdateParentOrg\":true}";
        // The move is refused while that submission is unreturned.
        assertThat(call(postJson("/fr/agency/ext/updateParent", move)).path("msg").asText()).isEqualTo("当前单位已提交不能修改！");

        // Marking the submission returned lets the same request through.
        jdbc.update("update fr_submit_proce set return_state = 1 where id = 'ZMOV-S'");
        assertThat(call(postJson("/fr/agency/ext/updateParent", move)).path("success").asBoolean()).isTrue();
        // New parent 9978002 plus the unit's suffix 1000 gives 99780021000.
        assertThat(jdbc.queryForList("select ORG_CODE from MAD_AGENCY_EXT where ORG_NAME = '测移动工会'", String.class)).containsExactly("99780021000");
        // The returned submission filed under the old code is deleted by the move.
        assertThat(jdbc.queryForObject("select count(*) from fr_submit_proce where id = 'ZMOV-S'", Integer.class)).isZero();
        for (String sql : clean) {
            jdbc.update(sql);
        }
    }
}
