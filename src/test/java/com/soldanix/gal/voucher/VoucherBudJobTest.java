package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 凭证与指标: 保存的无辅助分录凭证不在未关联指标凭证之列; 未关联指标的只列预算控制科目的分录, 挂接指标后不再列出; 缺单位时查询被拒
 */
class VoucherBudJobTest extends SavedVouchersTestBase {

    private static final String AGY = "VBDJTAGY";

    @Test
    void unlinkedVouchersAreListed() throws Exception {
        saveVouchers(AGY, 2077, 100, 80);

        JsonNode page = call(postJson("/gal/voucher/bud/getVouBalList", "{" + scope(AGY, 2077) + ",\"targetType\":\"unlinked\","
                + "\"pageIndex\":1,\"pageSize\":20}"));
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        // 保存的凭证没有辅助分录, 也就没有未关联指标的预算控制分录
        assertThat(page.path("data").path("total").asInt()).isZero();
        assertThat(page.path("data").path("result").size()).isZero();

        // 预算控制科目 1001 与非预算控制科目 1002 (都按部门辅助核算) 上两张凭证: 只列出 1001 的分录, 挂接指标后该凭证不再列出
        String agy = "VBDJTAGB";
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String table : new String[] {"GAL_VOU_AUX", "GAL_VOU_DETAIL", "GAL_VOUCHER", "GAL_VOUCHER_BALANCE"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ?", agy);
        }
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES (?, ?, '凭证体系', 2077, '4-2-2', 1, 0, 1)", agy + "-acs", agy + "S");
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES (?, 2077, '1', '资产', ?, '1', 1)", agy + "-ace", agy + "S");
        for (String aco : new String[] {"1001:库存现金:1", "1002:银行存款:0"}) {
            String[] a = aco.split(":");
            call(postJson("/mad/aco/save", "{" + scope(agy, 2077) + ",\"acsCode\":\"" + agy + "S\",\"madCode\":\"" + a[0] + "\",\"madName\":\""
                    + a[1] + "\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0,\"isBudcontrol\":" + a[2]
                    + ",\"acoAcitems\":[{\"madId\":\"" + agy + a[0] + "\",\"acitemTypeCode\":\"DEPARTMENT\",\"acitemTypeName\":\"部门\"}]}"));
        }
        for (int amt : new int[] {100, 80}) {
            JsonNode saved = call(postJson("/gal/voucher/save", "{" + scope(agy, 2077) + ",\"perd\":3,\"acsCode\":\"" + agy + "S\","
                    + "\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\","
                    + "\"isFillFreeVouNo\":0,\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\",\"vouDate\":\"2077-03-15\",\"vouSummary\":\"凭证" + amt + "\",\"fac\":["
                    + "{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,\"stadAmt\":" + amt + ",\"auxses\":[{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,"
                    + "\"stadAmt\":" + amt + ",\"departmentCode\":\"D1\"}]},{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":" + amt
                    + ",\"auxses\":[{\"seq\":1,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":" + amt + ",\"departmentCode\":\"D1\"}]}]}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        String unlinked = "{" + scope(agy, 2077) + ",\"targetType\":\"unlinked\",\"pageIndex\":1,\"pageSize\":20}";
        JsonNode listed = call(postJson("/gal/voucher/bud/getVouBalList", unlinked));
        assertThat(listed.path("data").path("total").asInt()).as(listed.toString()).isEqualTo(2);
        assertThat(listed.path("data").path("result").findValuesAsText("acoCode")).containsOnly("1001");
        ObjectNode first = (ObjectNode) listed.path("data").path("result").get(0);
        ((ObjectNode) first.path("children").get(0)).put("balanceId", "VBDJT-BAL").put("balanceNo", "ZB001");
        JsonNode linked = call(postJson("/gal/voucher/bud/saveVouBalance", "[" + first + "]"));
        assertThat(linked.path("success").asBoolean()).as(linked.toString()).isTrue();
        JsonNode left = call(postJson("/gal/voucher/bud/getVouBalList", unlinked)).path("data");
        assertThat(left.path("total").asInt()).isEqualTo(1);
        assertThat(left.path("result").findValuesAsText("vouId")).doesNotContain(first.path("vouId").asText());

        JsonNode noAgy = call(postJson("/gal/voucher/bud/getVouBalList", "{\"fiscal\":2077,\"targetType\":\"unlinked\",\"pageIndex\":1,\"pageSize\":20}"));
        assertThat(noAgy.path("success").asBoolean()).isFalse();
        assertThat(noAgy.path("msg").asText()).as(noAgy.toString()).contains("缺少参数");
    }
}
