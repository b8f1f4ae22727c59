/*
 * Checks how vouchers are linked to budget balances (指标). Unlinked voucher lines are listed,
 * linked by saving a chosen balance, and the error list is checked. Balance rows are generated
 * when a budget-controlled line is saved. Balances are fetched live for an aux line's department,
 * and balances are picked and proposed by the line's department and project. Each test uses its
 * own agency, clears its voucher, link and balance rows by that agency, then saves
 * budget-controlled account 1001 and account 1002 before posting vouchers. The list, link and
 * proposal calls depend on the vouchers saved earlier in the same test.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 凭证与指标: 保存的无辅助分录凭证不在未关联指标凭证之列; 未关联指标的只列预算控制科目的分录, 挂接指标后不再列出, 也不列为关联错误;
 * 预算控制分录保存时生成指标并挂接; 缺单位时查询被拒; 按辅助分录的部门实时列出各类指标及金额, 没有辅助分录时被拒;
 * 选指标与推荐指标只取分录所在要素 (部门、项目) 的指标, 带类型与金额, 保存推荐后凭证显示该指标
 */
class VoucherBudJobTest extends SavedVouchersTestBase {

    /**
     * Agency for the first part, whose vouchers come from saveVouchers and so have no aux lines.
     */
    private static final String AGY = "VBDJTAGY";

    @Test
    void unlinkedVouchersAreListed() throws Exception {
        // The base saves accounts without aux items or isBudcontrol, so these vouchers carry no
        // budget-controlled aux lines.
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
        // GAL_VOUCHER_BALANCE and BUD_BALANCE are cleared too, because linking and saving add rows
        // there that the counts below depend on.
        for (String table : new String[] {"GAL_VOU_AUX", "GAL_VOU_DETAIL", "GAL_VOUCHER", "GAL_VOUCHER_BALANCE", "BUD_BALANCE"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ?", agy);
        }
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES (?, ?, '凭证体系', 2077, '4-2-2', 1, 0, 1)", agy + "-acs", agy + "S");
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES (?, 2077, '1', '资产', ?, '1', 1)", agy + "-ace", agy + "S");
        // Each entry is "code:name:isBudcontrol": 1001 is budget-controlled and 1002 is not; both
        // get a DEPARTMENT aux item whose madId is agy plus the code, e.g. VBDJTAGB1001.
        for (String aco : new String[] {"1001:库存现金:1", "1002:银行存款:0"}) {
            String[] a = aco.split(":");
            call(postJson("/mad/aco/save", "{" + scope(agy, 2077) + ",\"acsCode\":\"" + agy + "S\",\"madCode\":\"" + a[0] + "\",\"madName\":\""
                    + a[1] + "\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0,\"isBudcontrol\":" + a[2]
                    + ",\"acoAcitems\":[{\"madId\":\"" + agy + a[0] + "\",\"acitemTypeCode\":\"DEPARTMENT\",\"acitemTypeName\":\"部门\"}]}"));
        }
        // Two vouchers of 100 and 80; each line carries one aux line for department D1.
        for (int amt : new int[] {100, 80}) {
            JsonNode saved = call(postJson("/gal/voucher/save", "{" + scope(agy, 2077) + ",\"perd\":3,\"acsCode\":\"" + agy + "S\","
                    + "\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\","
                    + "\"isFillFreeVouNo\":0,\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\",\"vouDate\":\"2077-03-15\",\"vouSummary\":\"凭证" + amt + "\",\"fac\":["
                    + "{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,\"stadAmt\":" + amt + ",\"auxses\":[{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,"
                    + "\"stadAmt\":" + amt + ",\"departmentCode\":\"D1\"}]},{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":" + amt
                    + ",\"auxses\":[{\"seq\":1,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":" + amt + ",\"departmentCode\":\"D1\"}]}]}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }
        // Reused to re-count unlinked vouchers after each change.
        String unlinked = "{" + scope(agy, 2077) + ",\"targetType\":\"unlinked\",\"pageIndex\":1,\"pageSize\":20}";
        JsonNode listed = call(postJson("/gal/voucher/bud/getVouBalList", unlinked));
        // Both vouchers are listed, but only with their 1001 lines, because 1002 is not
        // budget-controlled.
        assertThat(listed.path("data").path("total").asInt()).as(listed.toString()).isEqualTo(2);
        assertThat(listed.path("data").path("result").findValuesAsText("acoCode")).containsOnly("1001");
        // The response node is changed in place: the balance id and number are set on its first
        // child, and the whole voucher node is posted back as a one-element array.
        ObjectNode first = (ObjectNode) listed.path("data").path("result").get(0);
        ((ObjectNode) first.path("children").get(0)).put("balanceId", "VBDJT-BAL").put("balanceNo", "ZB001");
        JsonNode linked = call(postJson("/gal/voucher/bud/saveVouBalance", "[" + first + "]"));
        assertThat(linked.path("success").asBoolean()).as(linked.toString()).isTrue();
        // One voucher remains unlinked, and it is not the one just linked.
        JsonNode left = call(postJson("/gal/voucher/bud/getVouBalList", unlinked)).path("data");
        assertThat(left.path("total").asInt()).isEqualTo(1);
        assertThat(left.path("result").findValuesAsText("vouId")).doesNotContain(first.path("vouId").asText());
        // 关联错误: 挂接的凭证与指标的使用记录比较; 本程序不占用指标, 没有使用记录, 也就没有不符的凭证
        JsonNode errors = call(postJson("/gal/voucher/bud/getVouBalList", "{" + scope(agy, 2077) + ",\"targetType\":\"error\",\"pageIndex\":1,\"pageSize\":20}"));
        assertThat(errors.path("success").asBoolean()).as(errors.toString()).isTrue();
        assertThat(errors.path("data").path("total").asInt()).isZero();

        // 预算控制的分录 (isBudcontrol 1) 未挂指标的辅助分录: 保存时按其部门与单位生成指标并挂接, 不再列为未关联
        JsonNode created = call(postJson("/gal/voucher/save", "{" + scope(agy, 2077) + ",\"perd\":3,\"acsCode\":\"" + agy + "S\",\"agyName\":\"指标单位\","
                + "\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\",\"isFillFreeVouNo\":0,"
                + "\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\",\"vouDate\":\"2077-03-16\",\"vouSummary\":\"凭证60\",\"fac\":["
                + "{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,\"stadAmt\":60,\"isBudcontrol\":1,\"auxses\":[{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,"
                + "\"stadAmt\":60,\"departmentCode\":\"D2\",\"departmentName\":\"二部\"}]},{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":60,"
                + "\"isBudcontrol\":0,\"auxses\":[{\"seq\":1,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":60,\"departmentCode\":\"D2\"}]}]}"));
        assertThat(created.path("success").asBoolean()).as(created.toString()).isTrue();
        // The link above stored only the ids sent in the request, so the single balance row for
        // this agency is the one generated here: agency name, D2, 二部 and type BUD.
        assertThat(jdbc.queryForList("select concat(agy_name, '/', department_code, '/', department_name, '/', balance_type) from bud_balance"
                + " where agy_code = ?", String.class, agy)).containsExactly("指标单位/D2/二部/BUD");
        // Still 1: the new voucher's budget-controlled line was linked at save and adds nothing to
        // the unlinked list.
        assertThat(call(postJson("/gal/voucher/bud/getVouBalList", unlinked)).path("data").path("total").asInt()).isEqualTo(1);

        // Without agyCode the query fails with a message containing 缺少参数.
        JsonNode noAgy = call(postJson("/gal/voucher/bud/getVouBalList", "{\"fiscal\":2077,\"targetType\":\"unlinked\",\"pageIndex\":1,\"pageSize\":20}"));
        assertThat(noAgy.path("success").asBoolean()).isFalse();
        assertThat(noAgy.path("msg").asText()).as(noAgy.toString()).contains("缺少参数");
    }

    @Test
    void budgetBalancesAreListedForTheAuxLine() throws Exception {
        // Its own agency, so the balances inserted below are the only ones this agency starts
        // with.
        String agy = "VBDJTAGC";
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String table : new String[] {"GAL_VOU_AUX", "GAL_VOU_DETAIL", "GAL_VOUCHER", "GAL_VOUCHER_BALANCE", "BUD_BALANCE"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ?", agy);
        }
        // 预算系统的指标: 一部的预算指标 5000 与预算项指标 1200, 二部的预算指标 700
        jdbc.update("insert into bud_balance (balance_id, balance_no, balance_type, fiscal, agy_code, department_code, total_amt) values"
                + " ('VBDJT-B1', 'ZB001', 'BUD', 2077, ?, 'D1', 5000), ('VBDJT-B2', 'ZB002', 'PBAL', 2077, ?, 'D1', 1200),"
                + " ('VBDJT-B3', 'ZB003', 'BUD', 2077, ?, 'D2', 700)", agy, agy, agy);
        // For department D1 the list must hold BUD then PBAL in that order, with amounts 5000 and
        // 1200; D2's ZB003 is excluded.
        JsonNode list = call(postJson("/gal/voucher/bud/getBudList", "{" + scope(agy, 2077) + ",\"auxses\":[{\"departmentCode\":\"D1\"}]}"));
        assertThat(list.path("success").asBoolean()).as(list.toString()).isTrue();
        assertThat(list.path("data").get(0).path("balanceType").asText() + list.path("data").get(1).path("balanceType").asText()).isEqualTo("BUDPBAL");
        assertThat(list.path("data").findValuesAsText("balanceNo")).containsExactly("ZB001", "ZB002");
        assertThat(list.path("data").findValues("totalAmt")).extracting(JsonNode::asDouble).containsExactly(5000.0, 1200.0);

        // 预算控制分录保存时为一部生成的指标 (没有编号与金额) 排在有编号的指标之后, 仍列出 ZB001 与 ZB002
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES (?, ?, '凭证体系', 2077, '4-2-2', 1, 0, 1)", agy + "-acs", agy + "S");
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES (?, 2077, '1', '资产', ?, '1', 1)", agy + "-ace", agy + "S");
        for (String aco : new String[] {"1001:库存现金:1", "1002:银行存款:0"}) {
            String[] a = aco.split(":");
            // Same account setup as in the first test: 1001 budget-controlled and 1002 not, both
            // with a DEPARTMENT aux item.
            call(postJson("/mad/aco/save", "{" + scope(agy, 2077) + ",\"acsCode\":\"" + agy + "S\",\"madCode\":\"" + a[0] + "\",\"madName\":\""
                    + a[1] + "\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0,\"isBudcontrol\":" + a[2]
                    + ",\"acoAcitems\":[{\"madId\":\"" + agy + a[0] + "\",\"acitemTypeCode\":\"DEPARTMENT\",\"acitemTypeName\":\"部门\"}]}"));
        }
        // A budget-controlled line for D1 with no balance attached, so the save generates a
        // balance for D1.
        JsonNode created = call(postJson("/gal/voucher/save", "{" + scope(agy, 2077) + ",\"perd\":3,\"acsCode\":\"" + agy + "S\",\"agyName\":\"指标单位\","
                + "\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\",\"isFillFreeVouNo\":0,"
                + "\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\",\"vouDate\":\"2077-03-16\",\"vouSummary\":\"凭证60\",\"fac\":["
                + "{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,\"stadAmt\":60,\"isBudcontrol\":1,\"auxses\":[{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,"
                + "\"stadAmt\":60,\"departmentCode\":\"D1\",\"departmentName\":\"一部\"}]},{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":60,"
                + "\"isBudcontrol\":0,\"auxses\":[{\"seq\":1,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":60,\"departmentCode\":\"D1\"}]}]}"));
        assertThat(created.path("success").asBoolean()).as(created.toString()).isTrue();
        // The generated row has no balance_no, which tells it apart from ZB001 and ZB002.
        assertThat(jdbc.queryForObject("select count(*) from bud_balance where agy_code = ? and department_code = 'D1' and balance_no is null",
                Integer.class, agy)).isEqualTo(1);
        // The assertions require the first two entries to be BUD and PBAL again, with no third
        // balanceNo or totalAmt value, so the generated row adds neither.
        JsonNode after = call(postJson("/gal/voucher/bud/getBudList", "{" + scope(agy, 2077) + ",\"auxses\":[{\"departmentCode\":\"D1\"}]}"));
        assertThat(after.path("data").get(0).path("balanceType").asText() + after.path("data").get(1).path("balanceType").asText()).as(after.toString()).isEqualTo("BUDPBAL");
        assertThat(after.path("data").findValuesAsText("balanceNo")).containsExactly("ZB001", "ZB002");
        assertThat(after.path("data").findValues("totalAmt")).extracting(JsonNode::asDouble).containsExactly(5000.0, 1200.0);

        // An empty auxses array gives no department to look up and fails with 实时获取指标失败！.
        JsonNode noAux = call(postJson("/gal/voucher/bud/getBudList", "{" + scope(agy, 2077) + ",\"auxses\":[]}"));
        assertThat(noAux.path("success").asBoolean()).isFalse();
        assertThat(noAux.path("msg").asText()).isEqualTo("实时获取指标失败！");
    }

    @Test
    void eachLineIsPickedAndProposedItsOwnIndex() throws Exception {
        // Its own agency; here balances are keyed by both department and project.
        String agy = "VBDJTAGD";
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        for (String table : new String[] {"GAL_VOU_AUX", "GAL_VOU_DETAIL", "GAL_VOUCHER", "GAL_VOUCHER_BALANCE", "BUD_BALANCE"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = ?", agy);
        }
        // 指标按部门与项目两个要素下达: 一部/P1 的预算指标 5000 与预算项指标 1200, 二部/P2 的预算指标 700
        jdbc.update("insert into bud_balance (balance_id, balance_no, balance_type, fiscal, agy_code, department_code, project_code, total_amt) values"
                + " ('VBDJT-D1', 'ZD001', 'BUD', 2077, ?, 'D1', 'P1', 5000), ('VBDJT-D2', 'ZD002', 'PBAL', 2077, ?, 'D1', 'P1', 1200),"
                + " ('VBDJT-D3', 'ZD003', 'BUD', 2077, ?, 'D2', 'P2', 700)", agy, agy, agy);
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES (?, ?, '凭证体系', 2077, '4-2-2', 1, 0, 1)", agy + "-acs", agy + "S");
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES (?, 2077, '1', '资产', ?, '1', 1)", agy + "-ace", agy + "S");
        for (String aco : new String[] {"1001:库存现金:1", "1002:银行存款:0"}) {
            String[] a = aco.split(":");
            // Each account gets two aux items, DEPARTMENT and PROJECT, with madIds agy plus code
            // plus "D" or "P", e.g. VBDJTAGD1001D.
            call(postJson("/mad/aco/save", "{" + scope(agy, 2077) + ",\"acsCode\":\"" + agy + "S\",\"madCode\":\"" + a[0] + "\",\"madName\":\""
                    + a[1] + "\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0,\"isBudcontrol\":" + a[2] + ",\"acoAcitems\":[{\"madId\":\"" + agy + a[0]
                    + "D\",\"acitemTypeCode\":\"DEPARTMENT\",\"acitemTypeName\":\"部门\"},{\"madId\":\"" + agy + a[0] + "P\",\"acitemTypeCode\":\"PROJECT\",\"acitemTypeName\":\"项目\"}]}"));
        }
        // Two vouchers of 50, saved in the order D2:P2 then D1:P1; their summaries are 凭证D2:P2 and
        // 凭证D1:P1, which the proposal check matches on.
        for (String line : new String[] {"D2:P2", "D1:P1"}) {
            String aux = "\"departmentCode\":\"" + line.split(":")[0] + "\",\"projectCode\":\"" + line.split(":")[1] + "\"";
            JsonNode saved = call(postJson("/gal/voucher/save", "{" + scope(agy, 2077) + ",\"perd\":3,\"acsCode\":\"" + agy + "S\","
                    + "\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\",\"isFillFreeVouNo\":0,"
                    + "\"inputor\":\"u1\",\"inputorName\":\"制单员\",\"userCode\":\"u1\",\"vouDate\":\"2077-03-15\",\"vouSummary\":\"凭证" + line + "\",\"fac\":["
                    + "{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,\"stadAmt\":50,\"auxses\":[{\"seq\":1,\"acoCode\":\"1001\",\"drCr\":1,\"stadAmt\":50," + aux + "}]},"
                    + "{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":50,\"auxses\":[{\"seq\":1,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":50," + aux + "}]}]}"));
            assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        }

        // 选指标: 只列该分录部门与项目的指标, 带类型与金额
        JsonNode picked = call(postJson("/gal/voucher/bud/list", "{" + scope(agy, 2077) + ",\"auxses\":[{\"departmentCode\":\"D2\",\"projectCode\":\"P2\"}]}"));
        JsonNode budList = picked.path("data").path("budList");
        assertThat(budList.size()).as(picked.toString()).isEqualTo(1);
        assertThat(budList.get(0).path("balanceNo").asText() + budList.get(0).path("balanceType").asText() + budList.get(0).path("totalAmt").asInt()).isEqualTo("ZD003BUD700");

        // 推荐: 每张未关联凭证得其分录的预算指标; 保存推荐后, 凭证的 1001 分录显示该指标
        JsonNode proposed = call(postJson("/gal/voucher/bud/getVouBalList", "{" + scope(agy, 2077) + ",\"targetType\":\"unlinked\",\"pageIndex\":1,\"pageSize\":20}"))
                .path("data").path("result");
        assertThat(proposed.size()).isEqualTo(2);
        // Either voucher may come first, so each is matched against both expected strings: D1/P1
        // must get the BUD balance ZD001 with 5000, not the PBAL ZD002, and D2/P2 gets ZD003 with
        // 700.
        for (JsonNode vou : proposed) {
            JsonNode child = vou.path("children").get(0);
            assertThat(vou.path("vouSummary").asText() + ">" + child.path("balanceNo").asText() + child.path("totalAmt").asInt())
                    .isIn("凭证D2:P2>ZD003700", "凭证D1:P1>ZD0015000");
        }
        // The proposals are saved exactly as returned, as one array.
        assertThat(call(postJson("/gal/voucher/bud/saveVouBalance", proposed.toString())).path("success").asBoolean()).isTrue();
        // Reading each voucher back, the first aux line of its first detail must carry the saved
        // balance number.
        for (JsonNode vou : proposed) {
            JsonNode got = call(postJson("/gal/voucher/get", "{" + scope(agy, 2077) + ",\"vouId\":\"" + vou.path("vouId").asText() + "\"}"));
            assertThat(got.path("data").path("fac").get(0).path("auxses").get(0).path("balanceNo").asText()).as(got.toString())
                    .isEqualTo(vou.path("children").get(0).path("balanceNo").asText());
        }
    }
}
