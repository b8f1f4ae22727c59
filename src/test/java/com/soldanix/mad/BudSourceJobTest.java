package com.soldanix.mad;

import org.junit.jupiter.api.Test;

/**
 * 预算来源
 */
class BudSourceJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/budsource", 2072, "bsjt", "902", "90201", "9029", "预算来源任务测试");
    }
}
