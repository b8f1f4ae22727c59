/*
 * Drives payment CRUD over HTTP. The test saves two payments, lists them, and updates the first by
 * payId with a partial body. It then filters by amount, date and function code, filters by project
 * through a seeded project link, and removes one payment by id.
 */
package com.soldanix.gal.gs;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 财政预算执行(支付)信息: 新增, 分页查询(按条件过滤), 修改, 按ID删除
 */
class GalGsPaymentJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void paymentsAreSavedPagedUpdatedAndRemoved() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("delete from gal_gs_payment where agy_code = 'PAYJOB-AGY'");
        // The link maps prorel_no PAYJOB-NO-2 to project PAYJOB-PROJ for the projectCodes filter;
        // PAYJOB-NO-1 gets no link.
        jdbc.update("delete from gal_gs_project_rel where prorel_id = 'PAYJOB-REL'");
        jdbc.update("insert into gal_gs_project_rel (prorel_id, prorel_no, project_code) values"
                + " ('PAYJOB-REL', 'PAYJOB-NO-2', 'PAYJOB-PROJ')");

        // No payId is sent, so this save inserts and the server assigns the id that is read back
        // later.
        JsonNode saved = call(postJson("/gal/gs/payment/saveOrUpdate", "{\"fiscal\":2026,\"agyCode\":\"PAYJOB-AGY\","
                + "\"expfuncCode\":\"2010101\",\"prorelNo\":\"PAYJOB-NO-1\",\"payDate\":\"2026-03-05\","
                + "\"payAmt\":1234.56,\"purpose\":\"办公用品\"}"));
        assertThat(saved.path("success").asBoolean()).isTrue();
        call(postJson("/gal/gs/payment/saveOrUpdate", "{\"fiscal\":2026,\"agyCode\":\"PAYJOB-AGY\","
                + "\"expfuncCode\":\"2010102\",\"prorelNo\":\"PAYJOB-NO-2\",\"payDate\":\"2026-04-01\","
                + "\"payAmt\":99,\"purpose\":\"差旅\"}"));

        String all = "{\"fiscal\":2026,\"agyCode\":\"PAYJOB-AGY\",\"pageIndex\":1,\"pageSize\":10}";
        JsonNode page = call(postJson("/gal/gs/payment/pageList", all));
        assertThat(page.path("data").path("total").asLong()).isEqualTo(2);
        // The April payment NO-2 is listed first, so the first saved payment is at index 1.
        assertThat(page.path("data").path("result").findValuesAsText("prorelNo"))
                .containsExactly("PAYJOB-NO-2", "PAYJOB-NO-1");
        String firstId = page.path("data").path("result").get(1).path("payId").asText();

        // The body carries only payId, purpose and payAmt. The filter below still matches the
        // payment on agency, date and function code, so those fields kept their values.
        call(postJson("/gal/gs/payment/saveOrUpdate",
                "{\"payId\":\"" + firstId + "\",\"purpose\":\"办公用品-改\",\"payAmt\":2000}"));
        // amtFrom 1000, a March window and function 2010101 each pick the updated 2000 payment.
        // The 99 April payment on 2010102 fails all three.
        JsonNode filtered = call(postJson("/gal/gs/payment/pageList", "{\"agyCode\":\"PAYJOB-AGY\",\"amtFrom\":1000,"
                + "\"payDateFrom\":\"2026-03-01\",\"payDateTo\":\"2026-03-31\",\"expfuncCodes\":[\"2010101\"],"
                + "\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(filtered.path("data").path("result").findValuesAsText("purpose")).containsExactly("办公用品-改");
        assertThat(filtered.path("data").path("result").get(0).path("payAmt").asDouble()).isEqualTo(2000.0);

        // projectCodes is resolved through gal_gs_project_rel to prorel_no PAYJOB-NO-2, so only
        // that payment is returned.
        JsonNode byProject = call(postJson("/gal/gs/payment/pageList", "{\"agyCode\":\"PAYJOB-AGY\","
                + "\"projectCodes\":[\"PAYJOB-PROJ\"],\"pageIndex\":1,\"pageSize\":10}"));
        assertThat(byProject.path("data").path("result").findValuesAsText("prorelNo")).containsExactly("PAYJOB-NO-2");

        // The body is a bare JSON array of payIds.
        JsonNode removed = call(postJson("/gal/gs/payment/removeByIds", "[\"" + firstId + "\"]"));
        assertThat(removed.path("success").asBoolean()).isTrue();
        JsonNode left = call(postJson("/gal/gs/payment/pageList", all));
        assertThat(left.path("data").path("total").asLong()).isEqualTo(1);
        assertThat(left.path("data").path("result").findValuesAsText("prorelNo")).containsExactly("PAYJOB-NO-2");
    }
}
