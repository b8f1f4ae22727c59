/*
 * Base for carry-job tests between source year 2061 and target year 2062. Subclasses write rows
 * straight into tables with clear and save, launch a carry job through carry, and read the target
 * year back with rows and carried. Database access goes through JdbcTemplate on the program's
 * DataSource, and the builders are every CarryJobBuilder bean the context injects.
 */
package com.soldanix.mad.carry;

import static org.assertj.core.api.Assertions.assertThat;

import com.soldanix.ProgramTestBase;
import com.soldanix.carry.core.CarryJobBuilder;
import com.soldanix.carry.core.CarryParamter;
import com.soldanix.carry.core.util.CarryUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.StepExecution;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 年度结转作业: 在来源年度存数据, 在程序的 bean 上启动结转作业(结转服务在本程序之外), 查目标年度的数据
 */
abstract class CarryJobTestBase extends ProgramTestBase {

    static final int SOURCE = 2061;
    static final int TARGET = 2062;

    @Autowired
    private DataSource dataSource;

    @Autowired
    private List<CarryJobBuilder> builders;

    /**
     * A new JdbcTemplate is made on each call over the shared DataSource.
     */
    protected JdbcTemplate jdbc() {
        return new JdbcTemplate(dataSource);
    }

    /** 上次留下的两个年度的数据先删掉 */
    protected void clear(String table) {
        // The table name is concatenated into the SQL; only the two years are bound parameters.
        jdbc().update("DELETE FROM " + table + " WHERE FISCAL IN (?, ?)", SOURCE, TARGET);
    }

    /** 存一行, 列名与值交替给出 */
    protected void save(String table, Object... columnsAndValues) {
        // For example, save("T", "A", 1, "B", "x") runs INSERT INTO T (A,B) VALUES (?,?) with 1
        // and "x". An odd argument count throws ArrayIndexOutOfBoundsException, and a non-String
        // column name throws ClassCastException.
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            columns.add((String) columnsAndValues[i]);
            values.add(columnsAndValues[i + 1]);
        }
        jdbc().update("INSERT INTO " + table + " (" + String.join(",", columns) + ") VALUES ("
                + String.join(",", java.util.Collections.nCopies(columns.size(), "?")) + ")", values.toArray());
    }

    protected boolean hasColumn(String table, String column) {
        // Table and column are compared case-insensitively within the current schema; the result
        // is true when the count is above zero.
        return jdbc().queryForObject("SELECT COUNT(*) FROM information_schema.COLUMNS WHERE TABLE_SCHEMA = DATABASE()"
                + " AND UPPER(TABLE_NAME) = UPPER(?) AND UPPER(COLUMN_NAME) = UPPER(?)", Integer.class, table, column) > 0;
    }

    /** 某年度的数据, 按 orderBy 排序 */
    protected List<Map<String, Object>> rows(String table, int fiscal, String orderBy) {
        // orderBy is pasted into the SQL as is, so it may name one column or a comma-separated
        // list.
        return jdbc().queryForList("SELECT * FROM " + table + " WHERE FISCAL = ? ORDER BY " + orderBy, fiscal);
    }

    /** 按作业编码启动结转, 作业正常结束且没有跳过的行 */
    protected JobExecution carry(String code) throws Exception {
        return carry(code, 0);
    }

    /** 按作业编码启动结转, 作业正常结束且跳过 skips 行 */
    protected JobExecution carry(String code, int skips) throws Exception {
        // Picks the first builder whose job description code matches; if none matches, orElseThrow
        // throws NoSuchElementException.
        CarryJobBuilder builder = builders.stream().filter(b -> code.equals(b.jobDesc().getCode())).findFirst().orElseThrow();
        JobExecution execution = builder.launch(new CarryParamter(SOURCE, TARGET));
        assertThat(execution.getStatus()).as(code).isEqualTo(BatchStatus.COMPLETED);
        // Skip counts are summed over all steps, so two steps skipping one row each count as 2.
        assertThat(execution.getStepExecutions().stream().mapToInt(StepExecution::getSkipCount).sum()).as(code).isEqualTo(skips);
        return execution;
    }

    /** 来源年度的 id 在目标年度的样子 */
    protected static String carried(String id) {
        // The target-year id is computed with CarryUtil for TARGET, so it can be compared with ids
        // in the target year's rows.
        return CarryUtil.carryBussId(TARGET, id, 45);
    }
}
