/*
 * Exercises the matter-current pageList, ignore, unIgnore and relateVoucher endpoints. The tests
 * seed gfr_matter_current and gfr_matter_notice rows through JdbcTemplate, then check both the
 * JSON answer and the notice's is_generate_vou column afterwards. The status helper reads that
 * column for notice AGY-N<i>: 0 before any action, 2 after an ignore, and 1 after linking a
 * voucher.
 */
package com.soldanix.gal.gfr;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.soldanix.ProgramTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 往来科目活动核算: 两条核算按单位分页列出; 忽略未生成凭证的函证, 再忽略被拒, 取消忽略后回到未生成
 */
class GfrMatterCurrentJobTest extends ProgramTestBase {

    /**
     * Every row the tests insert carries this agency code, which is also the key they delete by.
     */
    private static final String AGY = "GMCJOB-AGY";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void matterCurrentsAreListedIgnoredAndRestored() throws Exception {
        // Clears this agency's rows so the page total below counts only the two matters seeded
        // here.
        jdbc.update("delete from gfr_matter_notice where agy_code = ?", AGY);
        jdbc.update("delete from gfr_matter_current where agy_code = ?", AGY);
        // For i = 1..2 this seeds matter AGY-1 with 100 dated 2031-03-01 and AGY-2 with 200 dated
        // 2031-03-02. Each gets an enabled notice AGY-N<i> whose is_generate_vou starts at 0.
        for (int i = 1; i <= 2; i++) {
            jdbc.update("insert into gfr_matter_current (matter_current_id, fiscal, agy_code, agy_name, vou_id, aco_code, stad_amt,"
                    + " current_code, matter_code, vou_status, is_bal, vou_date) values (?, 2031, ?, '往来单位', ?, '1218', ?, 'C01', 'M1', 0, 0, ?)",
                    AGY + "-" + i, AGY, AGY + "-V" + i, 100 * i, "2031-03-0" + i);
            jdbc.update("insert into gfr_matter_notice (notice_id, matter_current_id, fiscal, agy_code, is_enabled, is_generate_vou)"
                    + " values (?, ?, 2031, ?, 1, 0)", AGY + "-N" + i, AGY + "-" + i, AGY);
        }

        JsonNode page = call(request("/gal/gfr/matterCurrent/pageList?fiscal=2031&agyCode=" + AGY + "&pageIndex=1&pageSize=10").GET());
        assertThat(page.path("success").asBoolean()).as(page.toString()).isTrue();
        assertThat(page.path("data").path("total").asInt()).isEqualTo(2);
        // The second entry carrying 200.0 fixes the list order: AGY-1 first, AGY-2 second.
        assertThat(page.path("data").path("result").get(1).path("stadAmt").asDouble()).isEqualTo(200.0);

        String first = "{\"matterCurrentId\":\"" + AGY + "-1\"}";
        assertThat(call(postJson("/gal/gfr/matterCurrent/ignore", first)).path("msg").asText()).isEqualTo("忽略成功");
        // A successful ignore moves the notice from 0 to 2.
        assertThat(status(1)).isEqualTo(2);
        // A second ignore on the same matter is refused, because its notice is no longer in the
        // not-generated state 0.
        JsonNode again = call(postJson("/gal/gfr/matterCurrent/ignore", first));
        assertThat(again.path("msg").asText()).isEqualTo("请选择未生成凭证的数据进行忽略操作");
        assertThat(call(postJson("/gal/gfr/matterCurrent/unIgnore", first)).path("msg").asText()).isEqualTo("取消忽略成功");
        // unIgnore returns notice 1 to 0. Notice 2 was never touched and is still 0.
        assertThat(status(1)).isZero();
        assertThat(status(2)).isZero();
    }

    @Test
    void aNoticeLinkedToAVoucherKeepsItsLinkOnUnIgnore() throws Exception {
        jdbc.update("delete from gfr_matter_notice where agy_code = ?", AGY);
        // After the delete, N3 is this agency's only notice. It points at matter AGY-3, for which
        // neither test inserts a gfr_matter_current row.
        jdbc.update("insert into gfr_matter_notice (notice_id, matter_current_id, fiscal, agy_code, is_enabled, is_generate_vou)"
                + " values (?, ?, 2031, ?, 1, 0)", AGY + "-N3", AGY + "-3", AGY);
        String third = "{\"matterCurrentId\":\"" + AGY + "-3\"}";
        // Linking voucher V3 must succeed; the checks further down show it set is_generate_vou to
        // 1 and vou_id to V3.
        assertThat(call(postJson("/gal/gfr/matterCurrent/relateVoucher", "{\"matterCurrentId\":\"" + AGY + "-3\",\"vouId\":\"V3\"}"))
                .path("success").asBoolean()).isTrue();

        // unIgnore on a notice already linked to a voucher is refused, and both the status 1 and
        // the vou_id V3 stay as they were.
        assertThat(call(postJson("/gal/gfr/matterCurrent/unIgnore", third)).path("success").asBoolean()).isFalse();
        assertThat(status(3)).isEqualTo(1);
        assertThat(jdbc.queryForObject("select vou_id from gfr_matter_notice where notice_id = ?", String.class, AGY + "-N3")).isEqualTo("V3");
    }

    private int status(int i) {
        return jdbc.queryForObject("select is_generate_vou from gfr_matter_notice where notice_id = ?", Integer.class, AGY + "-N" + i);
    }
}
