/*
 * Seeds two source-year projects and one stale target-year project, runs the mad-project carry and
 * checks that the seeded columns arrive in the target year under carried ids. The counter must be
 * reset, the creation time replaced and the parent id translated.
 */
package com.soldanix.mad.carry;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * 项目结转: 字段由作业从表结构读出, 逐行按字段写入目标年度; 创建时间换成结转时刻, 计数归零
 */
class MadProjectCarryJobTest extends CarryJobTestBase {

    private static final String TABLE = "MAD_PROJECT";

    @Test
    void projectsAreCarriedWithEveryColumn() throws Exception {
        clear(TABLE);
        // The first row fills a counter, a creation time and a decimal amount so each rule can be
        // seen: the counter goes from 4 to 0, the time changes, and 12.5 stays 12.5.
        save(TABLE, "MAD_ID", SOURCE + "PJA", "FISCAL", SOURCE, "MAD_CODE", "PJ01", "MAD_NAME", "结转项目一",
                "COUNTER_CNT", 4, "CREATED_TIME", "2061-01-02 03:04:05", "PRO_MONEY", 12.5);
        save(TABLE, "MAD_ID", SOURCE + "PJB", "FISCAL", SOURCE, "MAD_CODE", "PJ0101", "MAD_NAME", "结转项目二",
                "PARENT_ID", SOURCE + "PJA", "EXPFUNC_CODE", "201");
        // 目标年度的旧数据, 清除步骤删掉
        save(TABLE, "MAD_ID", TARGET + "PJS", "FISCAL", TARGET, "MAD_CODE", "PJ99");

        carry("mad-project");

        List<Map<String, Object>> carriedRows = rows(TABLE, TARGET, "MAD_ID");
        // Only the two source projects may appear in the target year, so the stale PJS row must be
        // gone.
        assertThat(carriedRows).extracting(r -> r.get("MAD_ID")).containsExactly(carried(SOURCE + "PJA"), carried(SOURCE + "PJB"));
        Map<String, Object> first = carriedRows.get(0);
        assertThat(first.get("MAD_NAME")).isEqualTo("结转项目一");
        assertThat(((Number) first.get("COUNTER_CNT")).intValue()).isZero();
        assertThat(first.get("CREATED_TIME")).isNotEqualTo("2061-01-02 03:04:05");
        assertThat(((Number) first.get("PRO_MONEY")).doubleValue()).isEqualTo(12.5);
        // 没有计数、没有上级的行保持原样, 有上级的行换成目标年度的上级 id
        assertThat(first.get("PARENT_ID")).isNull();
        assertThat(carriedRows.get(1).get("COUNTER_CNT")).isNull();
        assertThat(carriedRows.get(1).get("PARENT_ID")).isEqualTo(carried(SOURCE + "PJA"));
        assertThat(carriedRows.get(1).get("EXPFUNC_CODE")).isEqualTo("201");
        // Both source projects remain, so the carry copies the rows rather than moving them.
        assertThat(rows(TABLE, SOURCE, "MAD_ID")).hasSize(2);
        clear(TABLE);
    }
}
