/*
 * Checks the single-table carry jobs. For each job in JOBS, the first test seeds source-year and
 * target-year rows, runs the job through carry from CarryJobTestBase, and reads both years back
 * with rows. Expected target ids come from carried, so the checks hold for whatever id mapping
 * that helper applies. Tables found by hasColumn to have PARENT_ID or COUNTER_CNT get extra
 * checks. The second test carries currencies before exchange rates and checks that each rate's
 * currency columns hold the carried currency ids.
 */
package com.soldanix.mad.carry;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * 单表结转作业(MadBaseJobBuilder): 先清除目标年度的数据, 再把来源年度的数据换成目标年度的 id 写入;
 * 通用基础数据的作业共用一组语句, 表名由作业给出
 */
class MadCarryJobTest extends CarryJobTestBase {

    /** 作业编码, 表, 主键列 */
    private static final String[][] JOBS = {
        {"mad-acb", "mad_acb", "MAD_ID"}, {"mad-ace", "MAD_ACE", "MAD_ID"}, {"mad-acs", "MAD_ACS", "MAD_ID"},
        {"mad-acitem", "MAD_ACITEM", "MAD_ID"}, {"mad-atom", "MAD_ATOM", "ATOM_ID"},
        {"mad-acitemAssrel", "MAD_ACITEM_ASSREL", "ASSREL_ID"}, {"mad-expfunc", "MAD_EXPFUNC", "MAD_ID"},
        {"mad-extData", "MAD_EXT_DATA", "MAD_ID"}, {"mad-deppro", "MAD_DEPPRO", "MAD_ID"},
        {"mad-setmode", "MAD_SETMODE", "MAD_ID"}, {"mad-current", "MAD_CURRENT", "MAD_ID"},
        {"mad-department", "MAD_DEPARTMENT", "MAD_ID"}, {"mad-employee", "MAD_EMPLOYEE", "MAD_ID"},
        {"mad-currency", "MAD_CURRENCY", "MAD_ID"}, {"mad-vouType", "MAD_VOUTYPE", "MAD_ID"},
        {"mad-contracttype", "MAD_CONTRACTTYPE", "MAD_ID"}, {"mad-plate-number", "MAD_PLATENUMBER", "MAD_ID"},
        {"mad-subtu", "MAD_SUBTU", "MAD_ID"}, {"mad-bill-item", "mad_bill_item", "MAD_ID"},
        {"mad-exrate", "MAD_EXRATE", "MAD_ID"},
        {"mad-asset", "MAD_ASSETTYPE", "MAD_ID"}, {"mad-budsource", "MAD_BUDSOURCE", "MAD_ID"},
        {"mad-budtype", "MAD_BUDTYPE", "MAD_ID"}, {"mad-catalogue", "MAD_CATALOGUE", "MAD_ID"},
        {"mad-chargeitem", "MAD_CHARGEITEM", "MAD_ID"}, {"mad-expeco", "MAD_EXPECO", "MAD_ID"},
        {"mad-exptype", "MAD_EXPTYPE", "MAD_ID"}, {"mad-fundsource", "MAD_FUNDSOURCE", "MAD_ID"},
        {"mad-fundtype", "MAD_FUNDTYPE", "MAD_ID"}, {"mad-paytype", "MAD_PAYTYPE", "MAD_ID"},
        {"mad-protype", "MAD_PROTYPE", "MAD_ID"},
    };

    @Test
    void eachJobReplacesTheTargetYearWithTheSourceYearUnderNewIds() throws Exception {
        for (String[] job : JOBS) {
            String code = job[0];
            String table = job[1];
            String id = job[2];
            // The optional columns are probed per table, so one loop serves tables with and
            // without a tree or a counter. With neither, only the ids and the source count are
            // checked.
            boolean tree = hasColumn(table, "PARENT_ID");
            boolean counted = hasColumn(table, "COUNTER_CNT");
            // Clearing first keeps rows left by an earlier job or a failed run from changing the
            // counts checked below.
            clear(table);
            // 两条来源年度的数据(第二条挂在第一条下), 一条目标年度的旧数据(清除步骤删掉),
            // 一条换成目标年度 id 后与第一条重复的数据(写入时主键重复, 跳过)
            save(table, id, SOURCE + "CJA", "FISCAL", SOURCE);
            save(table, id, SOURCE + "CJB", "FISCAL", SOURCE);
            save(table, id, TARGET + "CJS", "FISCAL", TARGET);
            // This id has no source prefix. The assertions allow only two target rows, so this row
            // must not add a third, and it stays in the source year; that is why three source rows
            // remain at the end.
            save(table, id, "CJA", "FISCAL", SOURCE);
            if (tree) {
                // Makes CJB a child of CJA, so the carry has to translate the parent id as well as
                // the key.
                jdbc().update("UPDATE " + table + " SET PARENT_ID = ? WHERE " + id + " = ?", SOURCE + "CJA", SOURCE + "CJB");
            }
            if (counted) {
                // Every source row gets a non-zero counter, so the zero check after the carry
                // shows the counter was reset rather than copied.
                jdbc().update("UPDATE " + table + " SET COUNTER_CNT = 7 WHERE FISCAL = ?", SOURCE);
            }

            carry(code, 1);

            List<Map<String, Object>> carriedRows = rows(table, TARGET, id);
            // containsExactly also checks the order returned by rows, and that neither the old
            // target row nor the duplicate left anything behind.
            assertThat(carriedRows).as(code).extracting(r -> r.get(id)).containsExactly(carried(SOURCE + "CJA"), carried(SOURCE + "CJB"));
            if (tree) {
                // 没有上级的一行不换上级 id, 另一行的上级换成目标年度的 id
                assertThat(carriedRows).as(code).extracting(r -> r.get("PARENT_ID")).containsExactly(null, carried(SOURCE + "CJA"));
            }
            if (counted) {
                assertThat(carriedRows).as(code).extracting(r -> ((Number) r.get("COUNTER_CNT")).intValue()).containsOnly(0);
            }
            // Three source rows (CJA, CJB and the unprefixed one) must survive, because the carry
            // reads the source year without deleting it.
            assertThat(rows(table, SOURCE, id)).as(code).hasSize(3);
            clear(table);
        }
    }

    @Test
    void exchangeRatesPointAtTheCarriedCurrencies() throws Exception {
        clear("MAD_CURRENCY");
        clear("MAD_EXRATE");
        save("MAD_CURRENCY", "MAD_ID", SOURCE + "CJUSD", "MAD_CODE", "USD", "FISCAL", SOURCE);
        save("MAD_CURRENCY", "MAD_ID", SOURCE + "CJCNY", "MAD_CODE", "CNY", "FISCAL", SOURCE);
        save("MAD_EXRATE", "MAD_ID", SOURCE + "CJR", "CUR_ID", SOURCE + "CJUSD", "TARGET_CUR_ID", SOURCE + "CJCNY", "FISCAL", SOURCE);

        // Currencies are carried first because the assertion below expects the rate to point at
        // the carried currency ids.
        carry("mad-currency");
        carry("mad-exrate");

        Map<String, Object> rate = rows("MAD_EXRATE", TARGET, "MAD_ID").get(0);
        // Currencies are read back ordered by MAD_CODE, so CNY comes first and must equal
        // TARGET_CUR_ID, then USD must equal CUR_ID.
        assertThat(rows("MAD_CURRENCY", TARGET, "MAD_CODE")).extracting(r -> r.get("MAD_ID"))
                .containsExactly(rate.get("TARGET_CUR_ID"), rate.get("CUR_ID"));
        clear("MAD_CURRENCY");
        clear("MAD_EXRATE");
    }
}
