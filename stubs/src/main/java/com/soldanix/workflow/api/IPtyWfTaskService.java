/* Stand-in for the suite's workflow service (com.soldanix.workflow): task queries by business id. */
package com.soldanix.workflow.api;

public interface IPtyWfTaskService {

    String getTaskId(String bussinessId);

    /** 1 表示任务在结束节点，0 表示不在 */
    Integer taskInEndNode(String taskId);

    boolean taskInfirstNode(String taskId);

    String getProcessInstanceIdByBillId(String bussinessId);

    String getProcDefId(String bussinessId);
}
