/*
 * Seeds a parent org with its AFA org row and an agency extension marked as a leaf. Two children
 * are then created through the save endpoint, and their codes, users and the parent's leaf flag
 * are checked. A third save with a name already used must fail. clean deletes everything by the
 * 8719001 code prefix and the parent id.
 */
package com.soldanix.pa.security;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 新增工会单位 (/fr/zgh/agy/save): 在上级下编下一个编码, 写机构、单位用户和单位扩展, 上级改为非末级; 重名的不新增
 */
class ZghAgencySaveJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    /**
     * The 8719001 prefix covers the parent and every child, since child codes extend the parent's
     * code.
     */
    private void clean(JdbcTemplate jdbc) {
        jdbc.update("delete from pty_org_user where user_code like '8719001%'");
        jdbc.update("delete from pty_user where user_code like '8719001%'");
        jdbc.update("delete from pty_org where org_code like '8719001%'");
        jdbc.update("delete from mad_afa_org where afa_org_id = 'agsvjt-p' or parent_id = 'agsvjt-p'");
        jdbc.update("delete from mad_agency_ext where org_code like '8719001%'");
    }

    /**
     * Each save uses parent agsvjt-p and fiscal 2091, matching the seeded rows, and returns only
     * the data node of the reply.
     */
    private JsonNode save(String name) throws Exception {
        return call(postJson("/fr/zgh/agy/save", "{\"agyName\":\"" + name + "\",\"parentId\":\"agsvjt-p\",\"fiscal\":2091}"))
                .path("data");
    }

    @Test
    void childAgenciesGetTheNextCodesUnderTheirParent() throws Exception {
        // 上级单位没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, mof_div_code, is_delete)"
                + " values ('agsvjt-p', '8719001', 'AgSaveJt Parent', 2091, '87', '0')");
        jdbc.update("insert into mad_afa_org (afa_org_id, mad_id, fiscal, mof_div_code, agency_name, is_enabled)"
                + " values ('agsvjt-p', 'agsvjt-p', 2091, '87', 'AgSaveJt Parent', 1)");
        jdbc.update("insert into mad_agency_ext (id, org_id, org_code, org_name, fiscal, is_leaf, character_code)"
                + " values ('agsvjt-pe', 'agsvjt-p', '8719001', 'AgSaveJt Parent', 2091, 'Y', '4')");

        assertThat(save("AgSaveJt One").path("success").asBoolean()).isTrue();
        assertThat(save("AgSaveJt Two").path("success").asBoolean()).isTrue();
        // Children get the parent code followed by a sequence that starts at 1000: 8719001 + 1000
        // gives 87190011000, and the next gives 87190011001.
        assertThat(jdbc.queryForList("select org_code from pty_org where parent_org_id = 'agsvjt-p' order by org_code",
                String.class)).containsExactly("87190011000", "87190011001");
        // Each new agency also gets a user whose code equals its org code.
        assertThat(jdbc.queryForList("select user_code from pty_user where user_code like '8719001%' order by user_code",
                String.class)).containsExactly("87190011000", "87190011001");
        // Adding a child turns the parent's is_leaf from Y to N.
        assertThat(jdbc.queryForObject("select is_leaf from mad_agency_ext where id = 'agsvjt-pe'", String.class))
                .isEqualTo("N");

        // 同一上级下重名: 不新增
        JsonNode again = save("AgSaveJt One");
        assertThat(again.path("success").asBoolean()).isFalse();
        assertThat(again.path("msgInfo").asText()).isEqualTo("该单位已存在");
        // The count stays at 2, so the refused save wrote no org row.
        assertThat(jdbc.queryForObject("select count(1) from pty_org where parent_org_id = 'agsvjt-p'", Integer.class))
                .isEqualTo(2);

        clean(jdbc);
    }
}
