/*
 * Runs GfrQueryResultDataJob directly, without a scheduler, and checks the gfr_matter_current rows
 * it derives from saved vouchers. The test first saves vouchers through
 * SavedVouchersTestBase.saveVouchers. It then adds auxiliary lines, an account book,
 * matter-to-account mappings and two-way counterparty records. Because the sync finishes on
 * another thread, the test polls with awaitRows after calling run. A second run followed by a
 * fixed wait must leave the row count unchanged.
 */
package com.soldanix.gal.gfr;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.soldanix.gal.service.gfr.task.GfrQueryResultDataJob;
import com.soldanix.gal.voucher.SavedVouchersTestBase;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 往来事项结果数据同步 (GfrQueryResultDataJob): 运行一次 (后台执行), 两张凭证的往来科目分录按事项与往来单位生成核算; 再运行不重复生成
 */
class GfrQueryResultDataJobTest extends SavedVouchersTestBase {

    /**
     * AGY and OTHER are the two units; each is registered as the other's counterparty in
     * MAD_CURRENT below.
     */
    private static final String AGY = "GFRQJA";
    private static final String OTHER = "GFRQJB";
    private static final int FISCAL = 2083;

    @Autowired
    private ApplicationContext context;

    @Test
    void runOnceSyncsTheCurrentEntriesOfSavedVouchers() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Clears, for fiscal 2083, the four tables this test fills and counts, so the counts start
        // from zero.
        jdbc.update("delete from gfr_matter_current where fiscal = ?", FISCAL);
        jdbc.update("delete from mad_gfr_matter_aco where fiscal = ?", FISCAL);
        jdbc.update("delete from MAD_CURRENT where FISCAL = ?", FISCAL);
        jdbc.update("delete from MAD_ACB where FISCAL = ?", FISCAL);
        // vouIds holds the ids of the saved vouchers; the assertions below expect one synced row
        // per voucher.
        List<String> vouIds = saveVouchers(AGY, FISCAL, 100, 40);
        // 1001 行记为与单位 B 的往来 (凭证保存不写辅助明细, 这里补上)
        jdbc.update("insert into GAL_VOU_AUX (AUX_ID, VOU_ID, DETAIL_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACO_CODE, ACO_NAME, DR_CR, STAD_AMT,"
                + " DETAIL_SEQ, AUX_SEQ, VOU_STATUS, VOU_DATE, CURRENT_CODE, CURRENT_NAME) select DETAIL_ID, VOU_ID, DETAIL_ID, FISCAL, PERD,"
                + " AGY_CODE, ACB_CODE, ACO_CODE, ACO_NAME, DR_CR, STAD_AMT, DETAIL_SEQ, 1, VOU_STATUS, VOU_DATE, 'CB', '单位B'"
                + " from GAL_VOU_DETAIL where AGY_CODE = ? and ACO_CODE = '1001'", AGY);
        // Account book GFRQJAB (AGY + "B") for the voucher agency.
        jdbc.update("insert into MAD_ACB (MAD_ID, FISCAL, AGY_CODE, AGY_NAME, MAD_CODE, MAD_NAME, IS_ENABLED, IS_DELETED)"
                + " values (?, ?, ?, '凭证单位', ?, '账套', 1, 0)", AGY + "-acb", FISCAL, AGY, AGY + "B");
        // Two mappings under wildcard agency and book '*', both for matter M1. Account 1001 maps
        // to report matter R1 with cha_agt_dr_cr 1, and account 2307 maps to R2 with -1.
        jdbc.update("insert into mad_gfr_matter_aco (mad_id, fiscal, agy_code, acb_code, matter_code, matter_name, report_matter_code,"
                + " report_matter_name, cha_agt_dr_cr, aco_code, aco_name) values (?, ?, '*', '*', 'M1', '往来款', 'R1', '应收', 1, '1001', '库存现金'),"
                + " (?, ?, '*', '*', 'M1', '往来款', 'R2', '应付', -1, '2307', '其他应付款')", AGY + "-m1", FISCAL, AGY + "-m2", FISCAL);
        // For AGY, counterparty CB is organisation OTHER; for OTHER, counterparty CA is
        // organisation AGY. These mirror records supply the other_current_code CA and
        // other_rep_matter_code R2 asserted below.
        jdbc.update("insert into MAD_CURRENT (MAD_ID, FISCAL, AGY_CODE, MAD_CODE, MAD_NAME, ORG_CODE, UNIT_TYPE, IS_ENABLED)"
                + " values (?, ?, ?, 'CB', '单位B', ?, 1, 1), (?, ?, ?, 'CA', '单位A', ?, 1, 1)",
                AGY + "-cb", FISCAL, AGY, OTHER, AGY + "-ca", FISCAL, OTHER, AGY);

        run();
        // Waits for the background sync to write both rows before querying.
        awaitRows(jdbc, 2);
        List<Map<String, Object>> rows = jdbc.queryForList("select vou_id, stad_amt, matter_code, current_code, other_current_code,"
                + " other_rep_matter_code from gfr_matter_current where fiscal = ? and agy_code = ? order by stad_amt", FISCAL, AGY);
        assertThat(rows).hasSize(2);
        assertThat(rows).extracting(r -> r.get("vou_id")).containsExactlyInAnyOrderElementsOf(vouIds);
        // Ordering by stad_amt puts the -100 row first. Its other side resolves to counterparty CA
        // and report matter R2.
        assertThat((BigDecimal) rows.get(0).get("stad_amt")).isEqualByComparingTo("-100");
        assertThat(rows.get(0).get("other_current_code")).isEqualTo("CA");
        assertThat(rows.get(0).get("other_rep_matter_code")).isEqualTo("R2");

        // A second run over the same vouchers. The fixed 3 s sleep gives its background thread
        // time to finish, and a count still at 2 shows no duplicate rows were added.
        run();
        Thread.sleep(3000);
        assertThat(count(jdbc)).isEqualTo(2);
    }

    /** 同步在后台线程中进行 */
    private void awaitRows(JdbcTemplate jdbc, int expected) throws InterruptedException {
        // Polls every 500 ms for at most 60 rounds, about 30 s. It never fails by itself; a
        // timeout shows up in the hasSize check.
        for (int i = 0; i < 60 && count(jdbc) < expected; i++) {
            Thread.sleep(500);
        }
    }

    private int count(JdbcTemplate jdbc) {
        return jdbc.queryForObject("select count(*) from gfr_matter_current where fiscal = ?", Integer.class, FISCAL);
    }

    /**
     * The job is not a bean here, so its fields are autowired from the context by hand. A mocked
     * JobExecutionContext hands it a JobDataMap whose taskParam is "fiscal=2083".
     */
    private void run() throws Exception {
        GfrQueryResultDataJob job = new GfrQueryResultDataJob();
        context.getAutowireCapableBeanFactory().autowireBean(job);
        JobExecutionContext run = mock(JobExecutionContext.class);
        JobDataMap data = new JobDataMap();
        data.put("taskParam", "fiscal=" + FISCAL);
        when(run.getMergedJobDataMap()).thenReturn(data);
        job.execute(run);
    }
}
