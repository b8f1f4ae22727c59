/*
 * Passes the fund nature path, fiscal year 2096, the id prefix fsjt's sibling ftjt, three codes
 * and a name to the shared lifecycle check.
 */
package com.soldanix.mad;

import org.junit.jupiter.api.Test;

/**
 * 资金性质
 */
class FundTypeJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/fundtype", 2096, "ftjt", "93", "9301", "939", "资金性质任务测试");
    }
}
