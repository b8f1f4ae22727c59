/*
 * Runs the shared element lifecycle check against /mad/chargeitem in fiscal 2074 with the "cijt"
 * id prefix.
 */
package com.soldanix.mad;

import org.junit.jupiter.api.Test;

/**
 * 收费项目分类
 */
class ChargeitemJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/chargeitem", 2074, "cijt", "902", "90201", "9029", "收费项目分类任务测试");
    }
}
