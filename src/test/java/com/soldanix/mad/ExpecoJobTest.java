/*
 * Passes the department economic classification path, fiscal year 2095, the id prefix eejt, three
 * codes and a name to the shared lifecycle check.
 */
package com.soldanix.mad;

import org.junit.jupiter.api.Test;

/**
 * 部门预算经济分类
 */
class ExpecoJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/expeco", 2095, "eejt", "592", "59201", "5929", "部门预算经济分类任务测试");
    }
}
