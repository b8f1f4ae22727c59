/*
 * Runs the shared element lifecycle check against /mad/catalogue in fiscal 2181 with the "catjt"
 * id prefix.
 */
package com.soldanix.mad;

import org.junit.jupiter.api.Test;

/**
 * 目录
 */
class CatalogueJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/catalogue", 2181, "catjt", "902", "90201", "9029", "目录任务测试");
    }
}
