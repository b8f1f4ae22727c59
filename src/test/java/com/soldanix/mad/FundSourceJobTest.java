package com.soldanix.mad;

import org.junit.jupiter.api.Test;

/**
 * 经费来源
 */
class FundSourceJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/fundsource", 2071, "fsjt", "902", "90201", "9029", "经费来源任务测试");
    }
}
