/*
 * Runs the shared element lifecycle check and the issue-to-agency check against /mad/budsource,
 * both in fiscal year 2072.
 */
package com.soldanix.mad;

import org.junit.jupiter.api.Test;

/**
 * 预算来源
 */
class BudSourceJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/budsource", 2072, "bsjt", "902", "90201", "9029", "预算来源任务测试");
        assertIssuedToAgency("/mad/budsource", "MAD_BUDSOURCE", 2072, "BUDSOURCE", "bsjt-5", "905", "BSJT01");
    }
}
