/*
 * Runs the shared element lifecycle check on the project type endpoints at fiscal 2073.
 */
package com.soldanix.mad;

import org.junit.jupiter.api.Test;

/**
 * 项目类型
 */
class ProTypeJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/protype", 2073, "ptjt", "902", "90201", "9029", "项目类型任务测试");
    }
}
