/*
 * Checks the year-end closing flow. It reseeds one book row for the test unit and saves two
 * closing schemes at the system level. It then reads them through the year-end list and disables
 * the second scheme. The steps helper is the shared read path, and it also asserts that each list
 * call succeeded.
 */
package com.soldanix.gal.book;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 年末处理流程: 两个系统级年结方案按会计体系与业务类别列出, 停用一个 (方案其余内容不变), 缺启停标志被拒
 */
class PacYearEndJobTest extends ProgramTestBase {

    private static final String AGY = "PYJOB-AGY";
    /**
     * The list asks for book ACB1 of the test unit, and acaCode=* is passed as given.
     */
    private static final String LIST = "/gal/pac/yearend/pactype/list?fiscal=2031&agyCode=" + AGY
            + "&acbCode=ACB1&acaCode=*&occTimeType=year&userCode=pyjob&userName=py";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void yearEndStepsAreListedAndSwitchedOff() throws Exception {
        PacTypeJobTest.clean(jdbc, "PYJOB-ACS");
        jdbc.update("delete from MAD_ACB where AGY_CODE = ?", AGY);
        // The book row ties the unit and book ACB1 to PYJOB-ACS, the same acsCode the schemes
        // below are saved under.
        jdbc.update("insert into MAD_ACB (MAD_ID, FISCAL, AGY_CODE, AGY_NAME, MAD_CODE, MAD_NAME, ACS_CODE, ACS_NAME, IS_ENABLED, IS_DELETED)"
                + " values (?, 2031, ?, '年末单位', 'ACB1', '年末账套', 'PYJOB-ACS', '体系', 1, 0)", AGY + "-ACB1", AGY);
        // The '*' unit and book codes are what make these schemes system-level in this test.
        String qo = "\"fiscal\":2031,\"acsCode\":\"PYJOB-ACS\",\"occTimeType\":\"year\",\"acaCode\":\"1\",\"agyCode\":\"*\",\"acbCode\":\"*\","
                + "\"userCode\":\"pyjob\",\"userName\":\"py\"";
        call(postJson("/gal/pac/type/save", PacTypeJobTest.type(qo, "结转本年盈余", "结转本年盈余", "年末结转")));
        call(postJson("/gal/pac/type/save", PacTypeJobTest.type(qo, "结转财政拨款", "结转财政拨款", "年末结转")));

        JsonNode steps = steps();
        assertThat(steps.path("bussTypeName").asText()).isEqualTo("年末结转");
        // Codes are expected in save order, so the first scheme gets _0001 and the second gets
        // _0002.
        assertThat(steps.path("pacTypeList").findValuesAsText("pacTypeCode")).containsExactly("PAC_YEAR_0001", "PAC_YEAR_0002");

        // Index 1 is the second scheme, 结转财政拨款, which is the row checked in the table below.
        String id = steps.path("pacTypeList").get(1).path("pacTypeId").asText();
        String body = "{\"fiscal\":2031,\"agyCode\":\"" + AGY + "\",\"acbCode\":\"ACB1\",\"pacTypeIdList\":[\"" + id + "\"]";
        JsonNode off = call(postJson("/gal/pac/yearend/pactype/switchEnableStatus", body + ",\"isEnabled\":0}"));
        assertThat(off.path("msg").asText()).isEqualTo("停用成功");
        // Only the enable flag may change, so the name must stay as it was saved.
        assertThat(jdbc.queryForMap("select PAC_TYPE_NAME, IS_ENABLED from GAL_PAC_TYPE where PAC_TYPE_ID = ?", id))
                .containsEntry("PAC_TYPE_NAME", "结转财政拨款").containsEntry("IS_ENABLED", 0);
        // After the switch, the first scheme is still 1 and the second is 0.
        assertThat(steps().path("pacTypeList").findValuesAsText("isEnabled")).containsExactly("1", "0");

        // This is the same body with no isEnabled, closed with a bare brace.
        JsonNode noFlag = call(postJson("/gal/pac/yearend/pactype/switchEnableStatus", body + "}"));
        assertThat(noFlag.path("msg").asText()).isEqualTo("缺少必要参数pacTypeIdList或isEnabled");
    }

    private JsonNode steps() throws Exception {
        JsonNode res = call(request(LIST).GET());
        assertThat(res.path("success").asBoolean()).as(res.toString()).isTrue();
        // Takes the first entry under data key "1", which holds the business type and its
        // pacTypeList.
        return res.path("data").path("1").get(0);
    }
}
