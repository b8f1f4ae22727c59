/*
 * Calls the portal data service bean directly and seeds its tables with JdbcTemplate, without
 * going through HTTP. Each method deletes its fixed-id rows first, inserts the data it needs,
 * checks the maps the service returns and then deletes the rows again. The up-front delete matters
 * because the closing delete is skipped when an assertion throws.
 */
package com.soldanix.gal;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.ProgramTestBase;
import com.soldanix.pa.portal.api.IGalPortalDataService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 门户总账数据 (其控制器只在云端部署, 这里调用服务): 单位编码带单引号时, 凭证统计、资产负债率与项目执行率照常查出该单位的数据
 */
class GalPortalDataJobTest extends ProgramTestBase {

    @Autowired
    private IGalPortalDataService portalDataService;

    @Autowired
    private DataSource dataSource;

    @Test
    void agencyCodeWithQuoteIsQueried() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("DELETE FROM GAL_VOUCHER WHERE VOU_ID = 'gpd-1'");
        jdbc.update("DELETE FROM MAD_PROJECT WHERE MAD_ID = 'gpd-1'");
        // 'A''1' is the SQL escape for the stored code A'1.
        jdbc.update("INSERT INTO GAL_VOUCHER (VOU_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, VOU_STATUS, TENANT_ID) VALUES ('gpd-1', 2069, 3, 'A''1', '001', 'F', '1')");
        jdbc.update("INSERT INTO MAD_PROJECT (MAD_ID, MAD_CODE, MAD_NAME, AGY_CODE, FISCAL, PRO_MONEY) VALUES ('gpd-1', 'GPD1', '项目', 'A''1', 2069, 100)");
        // Map.of gives an immutable map, while the HashMap copy is mutable. The agency code is
        // passed raw, quote included.
        Map<String, Object> para = new HashMap<>(Map.of("agyCode", "A'1", "acbCode", "001", "fiscal", 2069, "perd", "3", "tenantId", "1"));

        // The single voucher in period 3 counts once under wsh.
        assertThat(portalDataService.countVouStaData(para).get("currMonth")).isEqualTo(Map.of("wsh", 1, "ysh", 0, "yjz", 0));
        // With no balance rows seeded for this agency, the year ratio is expected as the string
        // 0.00.
        assertThat(portalDataService.debtRatioData(para).get("year")).isEqualTo(Map.of("2069", "0.00"));
        List<Map<String, Object>> projects = portalDataService.projectCompData(para);
        assertThat(projects).extracting(row -> row.get("projectCode")).containsExactly("GPD1");
        jdbc.update("DELETE FROM GAL_VOUCHER WHERE VOU_ID = 'gpd-1'");
        jdbc.update("DELETE FROM MAD_PROJECT WHERE MAD_ID = 'gpd-1'");
    }

    @Test
    void debtRatioChangeIsAgainstThePreviousPeriod() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        jdbc.update("DELETE FROM GAL_BALANCE WHERE AGY_CODE = 'GPDR'");
        jdbc.update("DELETE FROM MAD_ACO WHERE AGY_CODE = 'GPDR'");
        // Gives the agency the two account codes 101 and 201 that the balance rows below use.
        jdbc.update("INSERT INTO MAD_ACO (MAD_ID, FISCAL, AGY_CODE, ACB_CODE, MAD_CODE, ACC_BAL) VALUES ('gpdr-101', 2069, 'GPDR', '001', '101', 1),"
                + " ('gpdr-201', 2069, 'GPDR', '001', '201', -1)");
        // 2068 年 0.40; 2069 年 1 期 0.50, 2 期 0.60, 全年 110 / 200 = 0.55
        Object[][] bals = {{2068, 1, "101", 100, 0}, {2068, 1, "201", 0, 40}, {2069, 1, "101", 100, 0}, {2069, 1, "201", 0, 50},
                {2069, 2, "101", 100, 0}, {2069, 2, "201", 0, 60}};
        // BAL_ID joins fiscal, period and code, so each of the six rows gets its own id.
        for (Object[] b : bals) {
            jdbc.update("INSERT INTO GAL_BALANCE (BAL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, DR_AMT, CR_AMT) VALUES (?, ?, ?, 'GPDR', '001', ?, ?, ?)",
                    "gpdr-" + b[0] + "-" + b[1] + "-" + b[2], b[0], b[1], b[2], b[3], b[4]);
        }
        Map<String, Object> para = new HashMap<>(Map.of("agyCode", "GPDR", "acbCode", "001", "fiscal", 2069, "perd", "2"));

        // valueToTree turns whatever the service returns into a JsonNode so that nested values can
        // be reached by path.
        JsonNode zdjf = new ObjectMapper().valueToTree(portalDataService.getZdjfData(para));
        // month get(1) is period 2: (0.60 - 0.50) / 0.50 = 0.2.
        assertThat(zdjf.path("month").get(1).path("zcfzl").path("zcfzlLinkRatio").decimalValue()).isEqualByComparingTo("0.2");
        // The year change is measured against 2068: (0.55 - 0.40) / 0.40 = 0.375.
        assertThat(zdjf.path("year").path("zcfzl").path("zcfzlLinkRatio").decimalValue()).isEqualByComparingTo("0.375");
        jdbc.update("DELETE FROM GAL_BALANCE WHERE AGY_CODE = 'GPDR'");
        jdbc.update("DELETE FROM MAD_ACO WHERE AGY_CODE = 'GPDR'");
    }
}
