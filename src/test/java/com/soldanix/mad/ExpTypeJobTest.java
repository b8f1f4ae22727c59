/*
 * Passes the expense type path, fiscal year 2093, the id prefix etjt, three codes and a name to
 * the shared lifecycle check in ElementJobTestBase.
 */
package com.soldanix.mad;

import org.junit.jupiter.api.Test;

/**
 * 支出类型
 */
class ExpTypeJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/exptype", 2093, "etjt", "91", "9101", "919", "支出类型任务测试");
    }
}
