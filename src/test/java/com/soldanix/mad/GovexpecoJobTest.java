package com.soldanix.mad;

import org.junit.jupiter.api.Test;

/**
 * 政府预算经济分类
 */
class GovexpecoJobTest extends ElementJobTestBase {

    @Test
    void isSavedListedModifiedDisabledEnabledAndRemoved() throws Exception {
        assertElementLifecycle("/mad/govexpeco", 2094, "gejt", "591", "59101", "5919", "政府预算经济分类任务测试");
    }
}
