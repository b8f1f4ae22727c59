/*
 * Saves two vouchers for agency FAMJOBA in fiscal 2084 and gives each detail an aux row with
 * economic class 30201 and functional class 2010101. It then checks the execution summary, the
 * expenditure table, the expense detail list, the Excel export and the rejection when the amount
 * unit is missing. body() builds every request from one scope and unit, plus an optional JSON
 * tail.
 */
package com.soldanix.gal.nm;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.gal.voucher.SavedVouchersTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 一般性支出执行情况: 两张凭证借方按经济分类汇总 (本年 / 上年 / 差额), 支出明细按功能科目一行, 导出 Excel; 缺金额单位被拒
 */
class FamJobTest extends SavedVouchersTestBase {

    private static final String AGY = "FAMJOBA";

    private String body(String extra) {
        // extra is inserted just before the closing brace, so it must be empty or begin with a
        // comma.
        return "{" + scope(AGY, 2084) + ",\"unitCode\":\"yuan\",\"decimalNum\":2,\"pageIndex\":1,\"pageSize\":20,"
                + "\"agencyAcctInfo\":[{\"agyCode\":\"" + AGY + "\",\"acbCode\":\"" + AGY + "B\"}],\"schmContent\":{\"qryItems\":[]}" + extra + "}";
    }

    @Test
    void expensesAreSummedByEconomicClass() throws Exception {
        saveVouchers(AGY, 2084, 100, 80);
        // 分录的经济分类、功能科目在辅助明细上 (凭证保存不写辅助明细, 这里补上)
        new JdbcTemplate(dataSource).update("insert into GAL_VOU_AUX (AUX_ID, VOU_ID, DETAIL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE,"
                + " DR_CR, STAD_AMT, DETAIL_SEQ, AUX_SEQ, VOU_STATUS, VOU_DATE, EXPECO_CODE, EXPECO_NAME, EXPFUNC_CODE, EXPFUNC_NAME)"
                + " select DETAIL_ID, VOU_ID, DETAIL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, DR_CR, STAD_AMT, DETAIL_SEQ, 1, VOU_STATUS,"
                + " VOU_DATE, '30201', '办公费', '2010101', '行政运行' from GAL_VOU_DETAIL where AGY_CODE = ?", AGY);

        JsonNode execute = call(postJson("/gal/nm/fam/executeList", body("")));
        assertThat(execute.path("success").asBoolean()).as(execute.toString()).isTrue();
        JsonNode office = execute.path("data").findParents("expecoCode").stream()
                .filter(r -> "30201".equals(r.path("expecoCode").asText())).findFirst().orElseThrow();
        // 180.00 is 100 + 80. There is no prior-year spending, so lastYearPay is 0.00 and the
        // difference is reported as 100.
        assertThat(office.path("currentYearPay").asText()).isEqualTo("180.00");
        assertThat(office.path("lastYearPay").asText()).isEqualTo("0.00");
        assertThat(office.path("difPercent").asText()).isEqualTo("100");

        JsonNode detail = call(postJson("/gal/nm/fam/expenditureList", body("")));
        assertThat(detail.path("data").path("tableData").get(0).path("30201").asText()).as(detail.toString()).isEqualTo("180.00");
        // Both details share functional class 2010101, so the detail list has one row.
        assertThat(call(postJson("/gal/nm/fam/expensesDetailList", body(""))).path("data").path("total").asInt()).isEqualTo(1);

        String id = call(postJson("/gal/nm/fam/ehcache/excel/saveParams", body(",\"fileName\":\"famjob\",\"title\":\"执行情况\","
                + "\"titleRowVOList\":[[{\"name\":\"经济分类\",\"code\":\"expecoName\"},{\"name\":\"本年\",\"code\":\"currentYearPay\"}]]")))
                .path("data").asText();
        // An .xlsx file is a zip archive, so its bytes start with "PK".
        assertThat(sendBytes(request("/gal/nm/fam/export/" + id).GET()).body()).startsWith('P', 'K');

        // Dropping only unitCode from an otherwise valid body makes executeList fail.
        JsonNode noUnit = call(postJson("/gal/nm/fam/executeList", body("").replace("\"unitCode\":\"yuan\",", "")));
        assertThat(noUnit.path("msg").asText()).isEqualTo("获取执行情况数据失败");
    }
}
