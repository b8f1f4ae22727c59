/*
 * Checks that getInfo returns five lists in one answer. The first test seeds every source table
 * under tenant PRJJOB-T. It then checks that the lists are filtered by fiscal, tenant, division
 * and enabled flag, and that base-construction codes appear once. The second test checks that
 * expenditure functions stored without a tenant id are listed when the request names no tenant.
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
 * 项目信息: 一次查出财政项目、项目、基建、基建年初计划与启用的支出功能分类. 这些行无写入接口, 故直接写入表中
 */
class GalGsProjectJobTest extends ProgramTestBase {

    @Autowired
    private DataSource dataSource;

    @Test
    void projectInfoListsAllFiveKinds() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Deleting by tenant removes only rows these tests own.
        jdbc.update("delete from gal_gs_finpro where TENANT_ID = 'PRJJOB-T'");
        jdbc.update("delete from gal_gs_project where TENANT_ID = 'PRJJOB-T'");
        jdbc.update("delete from gal_gs_gspro where TENANT_ID = 'PRJJOB-T'");
        jdbc.update("delete from MAD_EXPFUNC where TENANT_ID = 'PRJJOB-T'");
        // F2 belongs to fiscal 2025, so the 2026 request leaves only PRJJOB-FIN.
        jdbc.update("insert into gal_gs_finpro (finpro_id, fiscal, finpro_code, finpro_name, TENANT_ID) values"
                + " ('PRJJOB-F1', 2026, 'PRJJOB-FIN', '一级项目', 'PRJJOB-T'),"
                + " ('PRJJOB-F2', 2025, 'PRJJOB-OLD', '上年项目', 'PRJJOB-T')");
        jdbc.update("insert into gal_gs_project (project_id, fiscal, agy_code, project_code, project_name, finpro_code,"
                + " TENANT_ID, MOF_DIV_CODE) values"
                + " ('PRJJOB-P1', 2026, 'PRJJOB-AGY', 'PRJJOB-PRO', '项目', 'PRJJOB-FIN', 'PRJJOB-T', 'PRJJOB-MOF')");
        // Both rows share gspro code PRJJOB-GS but carry different plans. The gspro list must show
        // the code once, while the gsplan list shows both plans.
        jdbc.update("insert into gal_gs_gspro (gspro_id, fiscal, agy_code, gspro_code, gspro_name, gsplan_code,"
                + " gsplan_name, TENANT_ID, MOF_DIV_CODE) values"
                + " ('PRJJOB-G1', 2026, 'PRJJOB-AGY', 'PRJJOB-GS', '基建', 'PRJJOB-PL1', '计划一', 'PRJJOB-T', 'PRJJOB-MOF'),"
                + " ('PRJJOB-G2', 2026, 'PRJJOB-AGY', 'PRJJOB-GS', '基建', 'PRJJOB-PL2', '计划二', 'PRJJOB-T', 'PRJJOB-MOF')");
        // E2 has IS_ENABLED 0 and must be left out of the expfunc list.
        jdbc.update("insert into MAD_EXPFUNC (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME, IS_ENABLED, TENANT_ID,"
                + " MOF_DIV_CODE) values"
                + " ('PRJJOB-E1', 2026, '*', 'PRJJOB-201', '一般公共服务', 1, 'PRJJOB-T', 'PRJJOB-MOF'),"
                + " ('PRJJOB-E2', 2026, '*', 'PRJJOB-202', '停用', 0, 'PRJJOB-T', 'PRJJOB-MOF')");

        // fiscal is sent as the string "2026", not as a number.
        JsonNode info = call(postJson("/gal/gs/project/getInfo",
                "{\"fiscal\":\"2026\",\"tenantId\":\"PRJJOB-T\",\"mofDivCode\":\"PRJJOB-MOF\"}"));
        assertThat(info.path("success").asBoolean()).isTrue();
        JsonNode data = info.path("data");
        assertThat(data.path("finpro").findValuesAsText("finproCode")).containsExactly("PRJJOB-FIN");
        assertThat(data.path("project").findValuesAsText("projectCode")).containsExactly("PRJJOB-PRO");
        assertThat(data.path("gspro").findValuesAsText("gsproCode")).containsExactly("PRJJOB-GS");
        assertThat(data.path("gsplan").findValuesAsText("gsplanCode")).containsExactly("PRJJOB-PL1", "PRJJOB-PL2");
        assertThat(data.path("expfunc").findValuesAsText("madCode")).containsExactly("PRJJOB-201");
    }

    @Test
    void requestWithoutTenantListsExpenditureFunctionsSavedWithoutTenant() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // This row has no tenant, so it is cleared by its division code instead.
        jdbc.update("delete from MAD_EXPFUNC where MOF_DIV_CODE = 'PRJJOB-NT'");
        jdbc.update("insert into MAD_EXPFUNC (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME, IS_ENABLED, MOF_DIV_CODE) values"
                + " ('PRJJOB-E3', 2026, '*', 'PRJJOB-203', '教育支出', 1, 'PRJJOB-NT')");

        // The request omits tenantId and must still list the row saved without one.
        JsonNode info = call(postJson("/gal/gs/project/getInfo", "{\"fiscal\":\"2026\",\"mofDivCode\":\"PRJJOB-NT\"}"));
        assertThat(info.path("data").path("expfunc").findValuesAsText("madCode")).containsExactly("PRJJOB-203");
    }
}
