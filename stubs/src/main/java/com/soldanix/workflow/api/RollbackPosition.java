/* Stand-in for the suite's workflow service (com.soldanix.workflow): where a rollback returns to. */
package com.soldanix.workflow.api;

public enum RollbackPosition {
    /** 上一节点 */
    PREVIOUS,
    /** 首节点 */
    FIRST
}
