/*
 * Drives the voucher REST endpoints and several voucher beans in fiscal 2071 across two agencies.
 * VOUJTAGY takes the full lifecycle, while VOUJTAGN is used by tests that wipe and rebuild their
 * own books, so neither set of tests clears the other's vouchers. Helpers build JSON by string
 * concatenation around the SCOPE or OTHER fragment. Account master data is seeded with INSERT
 * IGNORE plus REST saves so reruns work. Some tests go past REST: one swaps a field inside the
 * unwrapped voucher service, one calls the import validator, and one calls the period-end listener
 * bean.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.ProgramTestBase;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.service.voucher.ChangeEvent;
import com.soldanix.gal.service.voucher.IVoucherListener;
import com.soldanix.gal.service.voucher.internal.IMessageService;
import com.soldanix.gal.service.voucher.internal.IValidService;
import com.soldanix.gal.vo.voucher.VoucherBoxImportVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 凭证: 在保存的科目上保存两张借贷平衡的凭证、查询、修改、审核、记账被许可检查拒绝、销审、
 * 借贷不平衡与凭证类型为空被拒、删除并重新编号; 保存后消息发送失败时凭证仍保存成功并保留编号;
 * 同时保存的凭证编号各不相同; 冲红凭证的辅助分录汇率与单价不变, 数量随金额取反; 期末处理对非凭证查询的事件放行;
 * 导入校验按上期自己的结账状态判断
 */
class VoucherJobTest extends ProgramTestBase {

    private static final String PATH = "/gal/voucher";
    /**
     * SCOPE and OTHER are bare JSON members without braces; callers wrap them in an opening brace
     * and append further members after a comma.
     */
    private static final String SCOPE = "\"fiscal\":2071,\"agyCode\":\"VOUJTAGY\",\"acbCode\":\"VOUJTB\"";
    private static final String OTHER = "\"fiscal\":2071,\"agyCode\":\"VOUJTAGN\",\"acbCode\":\"VOUJTNB\"";

    @Autowired
    private DataSource dataSource;

    @Autowired
    private ApplicationContext context;

    /**
     * The qualifier picks the listener bean by the name pacVoucherListener; only the last test
     * uses it, calling it directly without a REST request.
     */
    @Autowired
    @Qualifier("pacVoucherListener")
    private IVoucherListener pacVoucherListener;

    /**
     * Posts one voucher id to a status action such as audit or unaudit; user is sent as both
     * userCode and userName, and isReorderVouNo is always 0 here.
     */
    private JsonNode act(String action, String vouId, String user) throws Exception {
        return call(postJson(PATH + "/" + action, "{" + SCOPE + ",\"userCode\":\"" + user + "\",\"userName\":\"" + user + "\","
                + "\"isReorderVouNo\":0,\"vouIdList\":[\"" + vouId + "\"]}"));
    }

    /** 删除凭证; reorder 为 1 时其后的凭证重新编号 */
    private JsonNode remove(String vouId, int reorder) throws Exception {
        // The operator is fixed to vju1, the same user that saves the vouchers.
        return call(postJson(PATH + "/remove", "{" + SCOPE + ",\"userCode\":\"vju1\",\"userName\":\"制单员\",\"isReorderVouNo\":" + reorder + ","
                + "\"vouIdList\":[\"" + vouId + "\"]}"));
    }

    private JsonNode get(String vouId) throws Exception {
        // Returns only the data node, so a failed read gives a missing node and the callers' field
        // assertions fail instead of throwing.
        return call(postJson(PATH + "/get", "{" + SCOPE + ",\"userCode\":\"vju1\",\"vouId\":\"" + vouId + "\"}")).path("data");
    }

    /**
     * Builds a two-line voucher in period 3 dated 2071-03-15: seq 1 debits 1001 with dr and seq 2
     * credits 1002 with cr (drCr 1 and -1). extra is spliced in after vouSummary and must start
     * with a comma, and an empty type sends an empty vouTypeCode. Example: save("", "JZ", "x",
     * 100, 90) gives an unbalanced 100/90 voucher.
     */
    private JsonNode save(String extra, String type, String summary, int dr, int cr) throws Exception {
        return call(postJson(PATH + "/save", "{" + SCOPE + ",\"perd\":3,\"acsCode\":\"VOUJTS\",\"agyName\":\"凭证任务单位\","
                + "\"vouTypeCode\":\"" + type + "\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\","
                + "\"vouSrcCode\":\"MANUAL\",\"isFillFreeVouNo\":0,\"inputor\":\"vju1\",\"inputorName\":\"制单员\",\"userCode\":\"vju1\","
                + "\"vouDate\":\"2071-03-15\",\"vouSummary\":\"" + summary + "\"" + extra + ",\"fac\":["
                + "{\"seq\":1,\"acoCode\":\"1001\",\"acoName\":\"库存现金\",\"drCr\":1,\"stadAmt\":" + dr + ",\"detailSummary\":\"" + summary + "\"},"
                + "{\"seq\":2,\"acoCode\":\"1002\",\"acoName\":\"银行存款\",\"drCr\":-1,\"stadAmt\":" + cr + ",\"detailSummary\":\"" + summary + "\"}]}"));
    }

    @Test
    void voucherIsSavedQueriedModifiedAuditedAndRemoved() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // 科目体系与会计要素没有 REST 新增入口, 这里直接预置; 科目经 REST 保存 (重跑时已存在)
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('voujt-acs', 'VOUJTS', '凭证任务体系', 2071, '4-2-2', 1, 0, 1)");
        // The element row ties code 1 to the VOUJTS system; with INSERT IGNORE, both seeds leave
        // existing rows untouched on a rerun.
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES ('voujt-ace-1', 2071, '1', '资产', 'VOUJTS', '1', 1)");
        // Each entry is code:name split on the colon, and the save responses are not checked.
        for (String aco : new String[] {"1001:库存现金", "1002:银行存款"}) {
            call(postJson("/mad/aco/save", "{" + SCOPE + ",\"acsCode\":\"VOUJTS\",\"agyName\":\"凭证任务单位\",\"madCode\":\""
                    + aco.split(":")[0] + "\",\"madName\":\"" + aco.split(":")[1] + "\",\"acoTypeCode\":1,\"accBal\":1,"
                    + "\"isSubAcoAuxsByAco\":0}"));
        }
        // 上次中断留下的凭证先销审并删除
        List<String> left = jdbc.queryForList("SELECT VOU_ID FROM GAL_VOUCHER WHERE AGY_CODE = 'VOUJTAGY'", String.class);
        // Each leftover id is unaudited and then removed without checking either result, so ids in
        // any state are attempted; the renumbering and zero-count checks below rely on only this
        // test's vouchers being present.
        for (String id : left) {
            act("unaudit", id, "vju2");
            remove(id, 0);
        }

        JsonNode first = save("", "JZ", "提现", 100, 100);
        assertThat(first.path("success").asBoolean()).as(first.toString()).isTrue();
        JsonNode second = save("", "JZ", "存现", 80, 80);
        assertThat(second.path("success").asBoolean()).as(second.toString()).isTrue();
        String id = first.path("data").path("vouId").asText();
        // Two saves in the same period and voucher type must not share a number.
        assertThat(second.path("data").path("vouNo").asText()).isNotEqualTo(first.path("data").path("vouNo").asText());

        JsonNode got = get(id);
        assertThat(got.path("vouStatus").asText()).isEqualTo("F");
        assertThat(got.path("fac")).extracting(d -> d.path("acoCode").asText()).containsExactly("1001", "1002");

        // Sending vouId together with the ver read just before makes this save a change to the
        // first voucher; the two gets below see the new summary and a debit total of 250.
        JsonNode modified = save(",\"vouId\":\"" + id + "\",\"ver\":" + got.path("ver").asInt(), "JZ", "提现改", 250, 250);
        assertThat(modified.path("success").asBoolean()).as(modified.toString()).isTrue();
        assertThat(get(id).path("vouSummary").asText()).isEqualTo("提现改");
        assertThat(get(id).path("facDrAmt").decimalValue()).isEqualByComparingTo("250");

        // Audit is done by vju2, a different user from the inputor vju1.
        JsonNode audited = act("audit", id, "vju2");
        assertThat(audited.path("success").asBoolean()).as(audited.toString()).isTrue();
        assertThat(get(id).path("vouStatus").asText()).isEqualTo("A");
        // Posting is refused with the unregistered-product message and the status stays A, so the
        // unaudit below starts from an audited voucher.
        assertThat(call(postJson(PATH + "/post", "{" + SCOPE + ",\"userCode\":\"vju2\",\"vouIdList\":[\"" + id + "\"]}"))
                .path("msg").asText()).isEqualTo("当前产品未注册");
        assertThat(get(id).path("vouStatus").asText()).isEqualTo("A");
        assertThat(act("unaudit", id, "vju2").path("success").asBoolean()).isTrue();
        assertThat(get(id).path("vouStatus").asText()).isEqualTo("F");

        // A 100 debit against a 90 credit breaks the debit-credit balance; the empty type and the
        // 0/0 voucher balance but are each refused with their own message.
        JsonNode unbalanced = save("", "JZ", "不平", 100, 90);
        assertThat(unbalanced.path("success").asBoolean()).isFalse();
        assertThat(unbalanced.path("msg").asText()).contains("有借必有贷");
        JsonNode noType = save("", "", "无类型", 100, 100);
        assertThat(noType.path("msg").asText()).contains("凭证类型为空");
        JsonNode zero = save("", "JZ", "零金额", 0, 0);
        assertThat(zero.path("msg").asText()).as(zero.toString()).contains("金额为空");

        // 删除第一张并重新编号: 本期本类别留下的凭证从 0001 起连续编号
        String secondId = second.path("data").path("vouId").asText();
        // Removing the first voucher with reorder 1 renumbers the rest; since the cleanup left
        // only these two, the second becomes 0001.
        JsonNode removed = remove(id, 1);
        assertThat(removed.path("success").asBoolean()).as(removed.toString()).isTrue();
        assertThat(get(secondId).path("vouNo").asText()).isEqualTo("0001");
        // The second is removed without reorder, and the counts on both the header and detail
        // tables show nothing of this agency is left.
        assertThat(remove(secondId, 0).path("success").asBoolean()).isTrue();
        assertThat(jdbc.queryForObject("SELECT COUNT(1) FROM GAL_VOUCHER WHERE AGY_CODE = 'VOUJTAGY'", Integer.class)).isZero();
        assertThat(jdbc.queryForObject("SELECT COUNT(1) FROM GAL_VOU_DETAIL WHERE AGY_CODE = 'VOUJTAGY'", Integer.class)).isZero();
    }

    /** 另一单位: 清掉其凭证, 科目 1001、1002 与按部门辅助核算的 1012 */
    private JdbcTemplate otherBooks() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Aux, detail and header rows are deleted in that order, children before the voucher they
        // belong to.
        for (String table : new String[] {"GAL_VOU_AUX", "GAL_VOU_DETAIL", "GAL_VOUCHER"}) {
            jdbc.update("delete from " + table + " where AGY_CODE = 'VOUJTAGN'");
        }
        jdbc.update("INSERT IGNORE INTO MAD_ACS (MAD_ID, MAD_CODE, MAD_NAME, FISCAL, CODE_RULE, IS_ENABLED, IS_DELETED, IS_ADD_FIRST)"
                + " VALUES ('voujtn-acs', 'VOUJTNS', '凭证任务体系', 2071, '4-2-2', 1, 0, 1)");
        jdbc.update("INSERT IGNORE INTO MAD_ACE (MAD_ID, FISCAL, MAD_CODE, MAD_NAME, ACS_CODE, ACA_CODE, BAL_DIR)"
                + " VALUES ('voujtn-ace-1', 2071, '1', '资产', 'VOUJTNS', '1', 1)");
        // Each entry is code:name:fragment. split with limit 3 keeps the colons inside the 1012
        // JSON fragment whole, and an entry that ends in a colon, such as the 1001 one, gives an
        // empty third part, so a[2] adds nothing for the plain accounts.
        for (String aco : new String[] {"1001:库存现金:", "1002:银行存款:", "1012:其他货币资金:,\"acoAcitems\":[{\"madId\":\"VOUJTN1012\","
                + "\"acitemTypeCode\":\"DEPARTMENT\",\"acitemTypeName\":\"部门\"}]"}) {
            String[] a = aco.split(":", 3);
            call(postJson("/mad/aco/save", "{" + OTHER + ",\"acsCode\":\"VOUJTNS\",\"agyName\":\"凭证任务单位\",\"madCode\":\"" + a[0]
                    + "\",\"madName\":\"" + a[1] + "\",\"acoTypeCode\":1,\"accBal\":1,\"isSubAcoAuxsByAco\":0" + a[2] + "}"));
        }
        return jdbc;
    }

    /** 另一单位上借 drAco (带 drLine 中的辅助分录等) 贷 1002 的凭证 */
    private JsonNode saveOther(String drAco, int amt, String drLine) throws Exception {
        // drLine is spliced into the debit line after detailSummary and must start with a comma;
        // the credit always goes to 1002 for the same amt, and the summary embeds amt.
        return call(postJson(PATH + "/save", "{" + OTHER + ",\"perd\":3,\"acsCode\":\"VOUJTNS\",\"agyName\":\"凭证任务单位\","
                + "\"vouTypeCode\":\"JZ\",\"vouTypeName\":\"记账\",\"vouKind\":\"U\",\"vouStatus\":\"F\",\"vouSrcCode\":\"MANUAL\","
                + "\"isFillFreeVouNo\":0,\"inputor\":\"vju1\",\"inputorName\":\"制单员\",\"userCode\":\"vju1\",\"vouDate\":\"2071-03-15\","
                + "\"vouSummary\":\"凭证" + amt + "\",\"fac\":[{\"seq\":1,\"acoCode\":\"" + drAco + "\",\"drCr\":1,\"stadAmt\":" + amt
                + ",\"detailSummary\":\"借\"" + drLine + "},{\"seq\":2,\"acoCode\":\"1002\",\"drCr\":-1,\"stadAmt\":" + amt
                + ",\"detailSummary\":\"贷\"}]}"));
    }

    @Test
    void aVoucherSavedBeforeItsMessageFailsKeepsItsNumber() throws Exception {
        JdbcTemplate jdbc = otherBooks();
        // 消息服务在凭证保存之后抛错
        Object vouchers = AopTestUtils.getUltimateTargetObject(context.getBean("internalVoucherServiceImpl"));
        Object messages = ReflectionTestUtils.getField(vouchers, "iMessageService");
        // Both asyncSend and send throw, so a message sent through either path fails.
        ReflectionTestUtils.setField(vouchers, "iMessageService", new IMessageService() {
            @Override
            public <T> void asyncSend(String key, T message) {
                throw new IllegalStateException("消息服务不可用");
            }

            @Override
            public <T> void send(String key, T message) {
                throw new IllegalStateException("消息服务不可用");
            }
        });
        JsonNode first;
        try {
            first = saveOther("1001", 100, "");
        } finally {
            // Restoring in finally keeps the throwing service out of later tests even when the
            // save itself throws.
            ReflectionTestUtils.setField(vouchers, "iMessageService", messages);
        }
        assertThat(first.path("success").asBoolean()).as(first.toString()).isTrue();
        // The second save runs with the real service; two rows with distinct numbers show that the
        // first save kept the number it was given.
        JsonNode second = saveOther("1001", 80, "");
        assertThat(second.path("success").asBoolean()).as(second.toString()).isTrue();
        assertThat(jdbc.queryForList("SELECT VOU_NO FROM GAL_VOUCHER WHERE AGY_CODE = 'VOUJTAGN'", String.class))
                .hasSize(2).doesNotHaveDuplicates();
    }

    @Test
    void vouchersSavedAtOnceGetDistinctNumbers() throws Exception {
        JdbcTemplate jdbc = otherBooks();
        // Eight threads run 24 saves with amounts i*10, from 10 to 240, so the saves overlap while
        // numbers are being assigned.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            List<Future<JsonNode>> saves = new ArrayList<>();
            for (int i = 1; i <= 24; i++) {
                int amt = i * 10;
                saves.add(pool.submit(() -> saveOther("1001", amt, "")));
            }
            // get rethrows any failure of a save as an ExecutionException, which fails the test;
            // the success flags in the responses are not checked.
            for (Future<JsonNode> save : saves) {
                save.get();
            }
        } finally {
            pool.shutdown();
        }
        List<String> numbers = jdbc.queryForList("SELECT VOU_NO FROM GAL_VOUCHER WHERE AGY_CODE = 'VOUJTAGN'", String.class);
        // isNotEmpty stops the duplicate check from passing on zero rows; the row count itself is
        // not asserted, only that no number repeats.
        assertThat(numbers).isNotEmpty().doesNotHaveDuplicates();
    }

    @Test
    void aRedInkVoucherKeepsRateAndPriceAndNegatesQuantity() throws Exception {
        JdbcTemplate jdbc = otherBooks();
        // The aux line is self-consistent: qty 4 × price 25 = 100, and cur 14 × rate 7.14 = 99.96,
        // close to the 100 amount.
        JsonNode saved = saveOther("1012", 100, ",\"auxses\":[{\"seq\":1,\"acoCode\":\"1012\",\"drCr\":1,\"stadAmt\":100,"
                + "\"departmentCode\":\"D1\",\"curCode\":\"USD\",\"curAmt\":14,\"fxRate\":7.14,\"qty\":4,\"priceAmt\":25}]");
        assertThat(saved.path("success").asBoolean()).as(saved.toString()).isTrue();
        String id = saved.path("data").path("vouId").asText();
        // 冲红只对已记账凭证; 记账要许可, 这里直接标为已记账
        jdbc.update("UPDATE GAL_VOUCHER SET VOU_STATUS = 'P' WHERE VOU_ID = ?", id);

        // The red-ink request names the original both by vouId and by the vouNo returned from its
        // save.
        JsonNode red = call(postJson(PATH + "/createRedInkVoucher", "{" + OTHER + ",\"perd\":3,\"vouId\":\"" + id + "\",\"vouNo\":\""
                + saved.path("data").path("vouNo").asText() + "\",\"vouTypeCode\":\"JZ\",\"userCode\":\"vju1\",\"userName\":\"制单员\"}"));
        assertThat(red.path("success").asBoolean()).as(red.toString()).isTrue();
        // Takes the first aux row of the first detail line in the returned red-ink voucher.
        JsonNode aux = red.path("data").path("fac").get(0).path("auxses").get(0);
        // Amount, currency amount and quantity change sign while rate and price keep theirs, so -4
        // × 25 = -100 still matches the negated amount.
        assertThat(aux.path("stadAmt").decimalValue()).isEqualByComparingTo("-100");
        assertThat(aux.path("curAmt").decimalValue()).isEqualByComparingTo("-14");
        assertThat(aux.path("fxRate").decimalValue()).isEqualByComparingTo("7.14");
        assertThat(aux.path("qty").decimalValue()).isEqualByComparingTo("-4");
        assertThat(aux.path("priceAmt").decimalValue()).isEqualByComparingTo("25");
    }

    @Test
    void importCheckReadsTheLastPeriodsOwnStatus() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Clearing this agency's period rows first lets the fixed PERD_ID insert succeed on
        // reruns; afterwards only period 2 exists, marked CLOSED.
        jdbc.update("delete from GAL_ACB_PERD where AGY_CODE = 'VOUJTAGI'");
        jdbc.update("insert into GAL_ACB_PERD (PERD_ID, FISCAL, AGY_CODE, ACB_CODE, PERD, PERD_STATUS) values ('VOUJTAGI-2', 2071, 'VOUJTAGI', 'VOUJTIB', 2, 'CLOSED')");
        // The voucher is for period 3 and carries an embedded period record that says OPEN, with
        // FORBID_VOU_BEF_LAST_CLOSED set to 1.
        VoucherBoxImportVO vou = new ObjectMapper().readValue("{\"fiscal\":2071,\"agyCode\":\"VOUJTAGI\",\"vouTypeCode\":\"JZ\",\"vouStatus\":\"F\",\"inputor\":\"vju1\",\"vouKind\":\"U\",\"acbCode\":\"VOUJTIB\",\"perd\":3,"
                + "\"vouDate\":\"2071-03-15\",\"galAcbPerdDO\":{\"perdStatus\":\"OPEN\"},"
                + "\"optionsMap\":{\"FORBID_VOU_BEF_LAST_CLOSED\":[{\"optCode\":\"FORBID_VOU_BEF_LAST_CLOSED\",\"optValue\":\"1\"}]}}", VoucherBoxImportVO.class);
        // Period 2 is CLOSED in the table, so the absence of the unclosed-last-period message
        // shows the check read that row rather than the embedded OPEN status.
        assertThat(context.getBean(IValidService.class).validInVouImp(vou).getMsgInfo()).doesNotContain("上期未结账");
    }

    @Test
    void periodEndListenerPassesAnEventWhoseSourceIsNoVoucherQuery() {
        // 事件源是凭证本身而不是凭证查询对象: 期末处理没有可查的账套, 前后两个阶段都放行
        VoucherVO voucher = new VoucherVO();
        voucher.setFiscal(2071);
        voucher.setAgyCode("VOUJTAGY");
        voucher.setAcbCode("VOUJTB");
        // Only fiscal, agency and book are set on the voucher, and both the before and after
        // phases of POST must report success.
        assertThat(pacVoucherListener.voucherChanged(ChangeEvent.onBefore(voucher, VoucherActionEnum.Action.POST)).isSuccess()).isTrue();
        assertThat(pacVoucherListener.voucherChanged(ChangeEvent.onAfter(voucher, VoucherActionEnum.Action.POST)).isSuccess()).isTrue();
    }
}
