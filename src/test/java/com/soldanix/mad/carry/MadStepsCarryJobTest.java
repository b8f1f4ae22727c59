/*
 * Drives the multi-step carry jobs. For each job, every listed table is seeded with two source
 * rows and one stale target row, the job runs once, and each table is then checked. A key column
 * ending in _ID must be mapped through carried; any other key column holds a code and must keep
 * its source value. Where a table names a parent-link column, all its source rows point at one
 * shared value and must come out pointing at that value's carried form.
 */
package com.soldanix.mad.carry;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * 多步结转作业: 每步一张表, 清除目标年度后逐表结转; 下级表指向上级表的 id 一并换成目标年度的 id
 */
class MadStepsCarryJobTest extends CarryJobTestBase {

    /** 作业编码, 然后每张表: 表, 主键列(无主键的表给出一个编码列, 其值不换), 指向上级表的列(没有为 null) */
    private static final Object[][] JOBS = {
        {"mad-aco", new String[][] {{"MAD_ACO", "MAD_ID", null}, {"MAD_ACO_ACITEM", "MAD_ID", null},
            {"MAD_ACO_AUX", "MAD_ID", null}, {"mad_aco_memotype", "MAD_ID", null}}},
        {"mad-acareco", new String[][] {{"MAD_ACARECO", "MAD_ID", null}, {"MAD_ACARECO_ACO", "MAD_ID", "ACARECO_ID"},
            {"MAD_ACARECO_ACO_ACITEM", "MAD_ID", "ACARECO_ID"}}},
        {"mad-cashflow", new String[][] {{"MAD_CASHFLOW", "MAD_ID", null}, {"MAD_CASHFLOW_ACO", "MAD_ID", "CASHFLOW_ID"},
            {"MAD_CASHFLOW_ACO_ACITEM", "MAD_ID", "CASHFLOW_ID"}}},
        {"mad-fatype", new String[][] {{"MAD_FATYPE", "MAD_ID", null}, {"MAD_FATYPE_ACO", "MAD_ID", null}}},
        {"mad-fatypeTable", new String[][] {{"MAD_FATYPE_TABLE", "TAB_ID", null}, {"MAD_FATYPE_TABLE_COLUMN", "COLUMN_ID", "TAB_ID"}}},
        {"mad-govexpeco", new String[][] {{"MAD_GOVEXPECO", "MAD_ID", null}, {"MAD_GOV_EXPECO_RELATION", "GOV_EXPECO_CODE", null}}},
    };

    @Test
    void eachJobCarriesAllItsTablesAndRelinksTheirRows() throws Exception {
        for (Object[] job : JOBS) {
            String code = (String) job[0];
            String[][] tables = (String[][]) job[1];
            for (String[] t : tables) {
                clear(t[0]);
                // 两条来源年度的数据, 一条目标年度的旧数据(清除步骤删掉)
                save(t[0], t[1], SOURCE + "SJA", "FISCAL", SOURCE);
                save(t[0], t[1], SOURCE + "SJB", "FISCAL", SOURCE);
                save(t[0], t[1], TARGET + "SJS", "FISCAL", TARGET);
                if (t[2] != null) {
                    // No row with the id SJP is seeded, so the check below covers only the
                    // translation of the link column.
                    jdbc().update("UPDATE " + t[0] + " SET " + t[2] + " = ? WHERE FISCAL = ?", SOURCE + "SJP", SOURCE);
                }
            }

            // All tables are seeded before this single run, because one job carries them all.
            carry(code);

            for (String[] t : tables) {
                // The suffix decides the expectation: MAD_GOV_EXPECO_RELATION keys on
                // GOV_EXPECO_CODE, so its values must come through unchanged.
                boolean keyed = t[1].endsWith("_ID");
                List<Map<String, Object>> carriedRows = rows(t[0], TARGET, t[1]);
                assertThat(carriedRows).as(code + " " + t[0]).extracting(r -> r.get(t[1])).containsExactly(
                        keyed ? carried(SOURCE + "SJA") : SOURCE + "SJA", keyed ? carried(SOURCE + "SJB") : SOURCE + "SJB");
                if (t[2] != null) {
                    assertThat(carriedRows).as(code + " " + t[0]).extracting(r -> r.get(t[2])).containsOnly(carried(SOURCE + "SJP"));
                }
                // Two source rows per table must remain after the carry.
                assertThat(rows(t[0], SOURCE, t[1])).hasSize(2);
                // Clearing each table after its check keeps this job's rows out of later jobs that
                // touch the same table.
                clear(t[0]);
            }
        }
    }
}
