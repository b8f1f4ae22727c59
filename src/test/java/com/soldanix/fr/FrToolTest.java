package com.soldanix.fr;

import com.soldanix.fr.common.FrPagingUtils;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.pub.common.bean.PageResult;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static org.assertj.core.api.Assertions.*;

/** Report helpers in FrTool / FrPagingUtils: column letters, trans-type filter, zero checks, key lookup, paging. */
class FrToolTest {

    @Test
    void columnNumbersAndLettersConvertLikeSpreadsheetColumns() {
        assertThat(FrTool.getCharByColNum(1)).isEqualTo("A");
        assertThat(FrTool.getCharByColNum(26)).isEqualTo("Z");
        assertThat(FrTool.getCharByColNum(28)).isEqualTo("AB");
        assertThat(FrTool.getCharByColNum(52)).isEqualTo("AZ");
        assertThat(FrTool.getCharByColNum(702)).isEqualTo("ZZ");
        assertThat(FrTool.getCharByColNum(703)).isEqualTo("AAA");
        assertThat(FrTool.getNumByChar("ab")).isEqualTo(28);
        assertThat(FrTool.getNumByChar("Z")).isEqualTo(26);
        assertThat(FrTool.getNumByChar("")).isEqualTo(1);
    }

    private static FrReportTask task(String transType) {
        FrReportTask t = new FrReportTask();
        t.setTransType(transType);
        return t;
    }

    @Test
    void filterTransTypeKeepsMatchingTasksPerTransferRule() {
        List<FrReportTask> tasks = Arrays.asList(task(null), task("pfs"), task("ys-input"), task("ys-output"), task("zgh-js"));
        // pfs also takes tasks without a type; ys-output takes ys-input too; others match exactly
        assertThat(FrTool.filterTransType(tasks, "pfs")).extracting(FrReportTask::getTransType).containsExactly(null, "pfs");
        assertThat(FrTool.filterTransType(tasks, "ys-output")).extracting(FrReportTask::getTransType).containsExactly("ys-input", "ys-output");
        assertThat(FrTool.filterTransType(tasks, "ys-input")).extracting(FrReportTask::getTransType).containsExactly("ys-input");
        assertThat(FrTool.filterTransType(tasks, "")).isSameAs(tasks);
    }

    @Test
    void frIsEmptyTreatsZeroAmountsAsEmptyAndOtherTypesAsErrors() throws Exception {
        assertThat(FrTool.FrIsEmpty("0.00")).isTrue();
        assertThat(FrTool.FrIsEmpty(new BigDecimal("0.000"))).isTrue();
        assertThat(FrTool.FrIsEmpty("-12.5")).isFalse();
        assertThat(FrTool.FrIsEmpty("abc")).isFalse();
        assertThat(FrTool.getBigDecimal("1,000")).isNull();
        assertThatThrownBy(() -> FrTool.getBigDecimal(Boolean.TRUE)).isInstanceOf(ClassCastException.class);
    }

    @Test
    void getKeyByUpOrLowerTriesExactThenLowerThenUpperCase() {
        Map<String, Object> m = new HashMap<>();
        m.put("agy_code", "");
        m.put("AGY_CODE", "U");
        assertThat(FrTool.getKeyByUpOrLower(m, "agy_code")).isEqualTo("U");
        m.put("agy_code", "L");
        assertThat(FrTool.getKeyByUpOrLower(m, "Agy_Code")).isEqualTo("L");
        assertThat(FrTool.getKeyByUpOrLower(m, "")).isNull();
    }

    @Test
    void pageResultListCutsTheRequestedPage() {
        List<Integer> items = IntStream.range(0, 15).boxed().collect(Collectors.toList());
        PageResult<Integer> second = FrPagingUtils.pageResultList(items, 2, 10);
        assertThat(second.getResult()).containsExactly(10, 11, 12, 13, 14);
        assertThat(second.getTotal()).isEqualTo(15L);
        assertThat(FrPagingUtils.pageResultList(items, 1, 10).getResult()).hasSize(10);
        PageResult<Integer> none = FrPagingUtils.pageResultList(new ArrayList<>(), 1, 10);
        assertThat(none.getResult()).isEmpty();
        assertThat(none.getTotal()).isZero();
    }
}
