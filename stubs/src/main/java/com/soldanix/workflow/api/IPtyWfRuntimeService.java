/* Stand-in for the suite's workflow service (com.soldanix.workflow): starting and moving processes. */
package com.soldanix.workflow.api;

import java.util.Map;

import com.soldanix.workflow.entity.WfTask;

public interface IPtyWfRuntimeService {

    WfTask startProcess(String systemCode, String processDefinitionId, String bussinessId, String submiter,
            Map<String, Object> vars, DefaultEventCallback callback);

    void submitTask(String taskId, String submiter, String comment, Map<String, Object> vars,
            DefaultEventCallback callback);

    void rollBack(String taskId, String submiter, String comment, RollbackPosition position, String targetNode,
            Map<String, Object> vars, DefaultEventCallback callback);

    void revoke(String taskId, String nextTaskId, String submiter, String comment);

    void terminate(String bussinessId, String submiter, String comment);

    void finishedRevoke(String taskId, String processInstanceId);
}
