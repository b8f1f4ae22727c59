/*
 * Runs the history-voucher extraction job and the voucher feature sync job once each over two
 * saved vouchers. Only one voucher gets an extra budget-side line, inserted directly. The test
 * expects exactly one feature row for the unit, with debit account 1001.
 */
package com.soldanix.gal.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.gal.service.voucher.recommend.SyncVouCharacterData;
import com.soldanix.gal.service.voucher.util.GalExtractHisVouJob;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 定时任务: 在保存的凭证上各执行一次历史凭证抽取与凭证数据特征同步 (一张凭证补一行预算分录, 特征只取有预算分录的凭证)
 */
class VoucherScheduledJobsTest extends SavedVouchersTestBase {

    private static final String AGY = "VSJJTAGY";

    @Autowired
    private GalExtractHisVouJob extractHisVouJob;

    @Autowired
    private SyncVouCharacterData syncVouCharacterData;

    @Test
    void jobsRunOnceOnSavedVouchers() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Clearing this unit's feature rows first makes the single expected row exact across
        // reruns.
        jdbc.update("delete from GAL_VOU_CHARACTER_DETAIL where AGY_CODE = ?", AGY);
        jdbc.update("delete from GAL_VOU_CHARACTER where AGY_CODE = ?", AGY);
        List<String> ids = saveVouchers(AGY, 2075, 100, 80);
        // A bac line on account 6001 with seq 3 gives only the first voucher a budget entry, so
        // the feature must come from that voucher alone.
        jdbc.update("insert into GAL_VOU_DETAIL (DETAIL_ID, VOU_ID, FISCAL, PERD, AGY_CODE, ACB_CODE, ACA_CODE, VOU_KIND, DETAIL_SEQ,"
                + " ACO_CODE, DR_CR, STAD_AMT, VOU_STATUS, VOU_DATE) values (?, ?, 2075, 3, ?, ?, 'bac', 'U', 3, '6001', 1, 100, 'F',"
                + " '2075-03-15')", ids.get(0) + "-bac", ids.get(0), AGY, AGY + "B");

        // Both jobs are called directly with a null argument, extraction first, then the sync.
        extractHisVouJob.execute(null);
        syncVouCharacterData.execute(null);

        assertThat(jdbc.queryForList("select FAC_DR_ACO_CODE from GAL_VOU_CHARACTER where AGY_CODE = ?", String.class, AGY))
                .containsExactly("1001");
    }
}
