/*
 * Seeds template rows directly with JdbcTemplate, calls the /gal/test/{job}/ endpoints that copy
 * those rows onto every agency book, and then counts database rows to check the copies. One
 * agency, IMPJTA, with one book, IMPJTB, on account system IMPJTS is created for fiscal 2916. The
 * template rows use agency '*' for voucher types, agency 55555522 with book 0 for periods and
 * options, and an empty agency for accounts and account items. Cleanup runs before the seeding and
 * again at the end, so rows left by an earlier failed run do not skew the counts.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 模板数据导入: 凭证类型('*')、账簿期间和选项(55555522)、科目和科目辅助项(空串)的模板行复制到每个单位账套;
 * 科目只复制到科目体系相同的账套
 */
class ImportDataJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    /**
     * Fails with the whole response as the message when code is not "200", and otherwise returns
     * only data.
     */
    private JsonNode get(String job) throws Exception {
        JsonNode res = call(request("/gal/test/" + job + "/").GET());
        assertThat(res.path("code").asText()).as(res.toString()).isEqualTo("200");
        return res.path("data");
    }

    /**
     * Removes both the template rows, found by their test codes, and the copies under agency
     * IMPJTA, then the book and the organisation.
     */
    private void clean(JdbcTemplate jdbc) {
        jdbc.update("delete from MAD_VOUTYPE where mad_code = 'IMPJTVT' or agy_code like '%IMPJTA%'");
        jdbc.update("delete from GAL_ACB_PERD where perd_status = 'IMPJT' or agy_code = 'IMPJTA'");
        jdbc.update("delete from PA_OPTION where opt_code = 'IMPJT_OPT' or agy_code = 'IMPJTA'");
        jdbc.update("delete from MAD_ACO where mad_code like 'IMPJTAC%' or agy_code = 'IMPJTA'");
        jdbc.update("delete from MAD_ACO_ACITEM where aco_code = 'IMPJTACO' or agy_code = 'IMPJTA'");
        jdbc.update("delete from mad_acb where mad_id = 'impjt-acb'");
        jdbc.update("delete from pty_org where org_id = 'impjt-agy'");
    }

    private int count(JdbcTemplate jdbc, String sql) {
        return jdbc.queryForObject(sql, Integer.class);
    }

    @Test
    void templateRowsAreCopiedOntoEachAgencyBook() throws Exception {
        // 单位、账套和模板行没有写入接口, 由测试直接放数据
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        clean(jdbc);
        jdbc.update("insert into pty_org (org_id, org_code, org_name, fiscal, is_delete, is_leaf)"
                + " values ('impjt-agy', 'IMPJTA', 'ImpJt Agy', 2916, '0', 'Y')");
        jdbc.update("insert into mad_acb (mad_id, mad_code, mad_name, agy_code, fiscal, acs_code, is_enabled, is_deleted)"
                + " values ('impjt-acb', 'IMPJTB', 'ImpJt Book', 'IMPJTA', 2916, 'IMPJTS', 1, 0)");
        jdbc.update("insert into MAD_VOUTYPE (mad_id, agy_code, fiscal, mad_code, mad_name) values ('impjt-vt', '*', 2916, 'IMPJTVT', '记')");
        jdbc.update("insert into GAL_ACB_PERD (perd_id, fiscal, agy_code, acb_code, perd, perd_status)"
                + " values ('impjt-perd', 2916, '55555522', '0', 1, 'IMPJT')");
        jdbc.update("insert into PA_OPTION (opt_id, fiscal, agy_code, acb_code, opt_code, opt_value)"
                + " values ('impjt-opt', 2916, '55555522', '0', 'IMPJT_OPT', '1')");
        // Two template accounts on different account systems: only IMPJTACO shares IMPJTS with the
        // book.
        jdbc.update("insert into MAD_ACO (mad_id, agy_code, fiscal, mad_code, mad_name, acs_code) values"
                + " ('impjt-aco', '', 2916, 'IMPJTACO', 'ImpJt Aco', 'IMPJTS'), ('impjt-acx', '', 2916, 'IMPJTACX', 'ImpJt Other', 'IMPJTX')");
        jdbc.update("insert into MAD_ACO_ACITEM (mad_id, agy_code, fiscal, aco_code, acs_code, acitem_type_code)"
                + " values ('impjt-acitem', '', 2916, 'IMPJTACO', 'IMPJTS', 'DEPT')");

        // 凭证类型: 每个单位账套一份
        JsonNode books = get("list");
        assertThat(books.toString()).contains("\"mad_code\":\"IMPJTA\"", "\"acb_code\":\"IMPJTB\"", "\"acs_code\":\"IMPJTS\"");
        // There is one non-template copy for each returned book, and exactly one for IMPJTA.
        assertThat(count(jdbc, "select count(*) from MAD_VOUTYPE where mad_code = 'IMPJTVT' and agy_code != '*'")).isEqualTo(books.size());
        assertThat(count(jdbc, "select count(*) from MAD_VOUTYPE where mad_code = 'IMPJTVT' and agy_code = 'IMPJTA'")).isEqualTo(1);

        // 每个单位账套一份 (回答里的各行是同一个对象, 看库里的行)
        get("acbPerdList");
        // The copy takes its agency and book codes from the book and keeps the template's period
        // and status.
        assertThat(count(jdbc, "select count(*) from GAL_ACB_PERD where agy_code = 'IMPJTA' and acb_code = 'IMPJTB' and perd = 1 and perd_status = 'IMPJT'")).isEqualTo(1);
        get("paOptionList");
        assertThat(count(jdbc, "select count(*) from PA_OPTION where agy_code = 'IMPJTA' and acb_code = 'IMPJTB' and opt_code = 'IMPJT_OPT'")).isEqualTo(1);
        get("acoList");
        get("acAcItemList");
        assertThat(count(jdbc, "select count(*) from MAD_ACO where agy_code = 'IMPJTA' and acb_code = 'IMPJTB' and mad_code = 'IMPJTACO'")).isEqualTo(1);
        // 科目体系不同的模板科目不复制
        assertThat(count(jdbc, "select count(*) from MAD_ACO where mad_code = 'IMPJTACX'")).isEqualTo(1);
        assertThat(count(jdbc, "select count(*) from MAD_ACO_ACITEM where agy_code = 'IMPJTA' and acb_code = 'IMPJTB' and aco_code = 'IMPJTACO'")).isEqualTo(1);

        // Runs cleanup again so the rows left by this test do not reach other tests.
        clean(jdbc);
    }
}
