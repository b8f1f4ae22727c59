/* Stand-in for the suite's workflow service (com.soldanix.workflow): a small in-memory engine. Every process runs the
 * same linear flow: submit node (0) -> audit node (1) -> end node (2). Instances live as long as the application. */
package com.soldanix.workflow.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

import com.soldanix.workflow.api.DefaultEventCallback;
import com.soldanix.workflow.api.IPtyWfDefinitionService;
import com.soldanix.workflow.api.IPtyWfRuntimeService;
import com.soldanix.workflow.api.IPtyWfTaskService;
import com.soldanix.workflow.api.PtyWfEvent;
import com.soldanix.workflow.api.RollbackPosition;
import com.soldanix.workflow.entity.WfProcess;
import com.soldanix.workflow.entity.WfTask;

@Service
public class PtyWfLocalService implements IPtyWfDefinitionService, IPtyWfRuntimeService, IPtyWfTaskService {

    private static final int FIRST_NODE = 0;
    private static final int END_NODE = 2;

    /** 业务ID -> 当前任务 */
    private final Map<String, WfTask> currentByBussiness = new ConcurrentHashMap<>();
    /** 任务ID -> 任务（含已完成的） */
    private final Map<String, WfTask> tasks = new ConcurrentHashMap<>();

    @Override
    public List<WfProcess> listDefinition(String systemCode, String mofDivCode, String agyCode, Integer fiscal) {
        // 本地引擎不保存流程定义
        return new ArrayList<>();
    }

    private WfTask newTask(WfTask from, int nodeIndex) {
        WfTask task = new WfTask();
        task.setTaskId(UUID.randomUUID().toString().replace("-", ""));
        task.setProcessInstanceId(from.getProcessInstanceId());
        task.setProcessDefinitionId(from.getProcessDefinitionId());
        task.setBussinessId(from.getBussinessId());
        task.setNodeIndex(nodeIndex);
        tasks.put(task.getTaskId(), task);
        currentByBussiness.put(task.getBussinessId(), task);
        return task;
    }

    private PtyWfEvent event(WfTask task, String operator, String comment) {
        PtyWfEvent event = new PtyWfEvent();
        event.setProcessInstanceId(task.getProcessInstanceId());
        event.setBussinessId(task.getBussinessId());
        event.setTask(task);
        event.setOperator(operator);
        event.setComment(comment);
        return event;
    }

    private WfTask current(String taskId) {
        WfTask task = taskId == null ? null : tasks.get(taskId);
        if (task == null) {
            throw new IllegalStateException("任务不存在：" + taskId);
        }
        WfTask cur = currentByBussiness.get(task.getBussinessId());
        if (cur == null || !cur.getTaskId().equals(taskId)) {
            throw new IllegalStateException("任务已处理：" + taskId);
        }
        return cur;
    }

    @Override
    public synchronized WfTask startProcess(String systemCode, String processDefinitionId, String bussinessId,
            String submiter, Map<String, Object> vars, DefaultEventCallback callback) {
        WfTask seed = new WfTask();
        seed.setProcessInstanceId(UUID.randomUUID().toString().replace("-", ""));
        seed.setProcessDefinitionId(processDefinitionId);
        seed.setBussinessId(bussinessId);
        WfTask task = newTask(seed, FIRST_NODE);
        if (callback != null) {
            callback.processStart(event(task, submiter, null));
        }
        return task;
    }

    @Override
    public synchronized void submitTask(String taskId, String submiter, String comment, Map<String, Object> vars,
            DefaultEventCallback callback) {
        WfTask cur = current(taskId);
        if (cur.getNodeIndex() >= END_NODE) {
            throw new IllegalStateException("流程已结束：" + cur.getBussinessId());
        }
        WfTask next = newTask(cur, cur.getNodeIndex() + 1);
        if (callback != null) {
            callback.taskCompleted(event(cur, submiter, comment));
            if (next.getNodeIndex() >= END_NODE) {
                callback.processCompleted(event(next, submiter, comment));
            }
        }
    }

    @Override
    public synchronized void rollBack(String taskId, String submiter, String comment, RollbackPosition position,
            String targetNode, Map<String, Object> vars, DefaultEventCallback callback) {
        WfTask cur = current(taskId);
        int target = position == RollbackPosition.FIRST ? FIRST_NODE : Math.max(FIRST_NODE, cur.getNodeIndex() - 1);
        newTask(cur, target);
        if (callback != null) {
            callback.taskCompleted(event(cur, submiter, comment));
        }
    }

    @Override
    public synchronized void revoke(String taskId, String nextTaskId, String submiter, String comment) {
        WfTask done = tasks.get(taskId);
        WfTask cur = done == null ? null : currentByBussiness.get(done.getBussinessId());
        if (cur == null || (nextTaskId != null && !nextTaskId.equals(cur.getTaskId())) || cur.getNodeIndex() >= END_NODE) {
            throw new IllegalStateException("任务不能撤回：" + taskId);
        }
        newTask(cur, done.getNodeIndex());
    }

    @Override
    public synchronized void terminate(String bussinessId, String submiter, String comment) {
        WfTask cur = currentByBussiness.remove(bussinessId);
        if (cur != null) {
            tasks.values().removeIf(t -> cur.getProcessInstanceId().equals(t.getProcessInstanceId()));
        }
    }

    @Override
    public synchronized void finishedRevoke(String taskId, String processInstanceId) {
        WfTask cur = null;
        for (WfTask t : currentByBussiness.values()) {
            if (t.getProcessInstanceId().equals(processInstanceId)) {
                cur = t;
            }
        }
        if (cur == null || cur.getNodeIndex() < END_NODE) {
            throw new IllegalStateException("流程未结束：" + processInstanceId);
        }
        newTask(cur, END_NODE - 1);
    }

    @Override
    public String getTaskId(String bussinessId) {
        WfTask cur = bussinessId == null ? null : currentByBussiness.get(bussinessId);
        return cur == null ? null : cur.getTaskId();
    }

    @Override
    public Integer taskInEndNode(String taskId) {
        WfTask task = taskId == null ? null : tasks.get(taskId);
        return task != null && task.getNodeIndex() >= END_NODE ? 1 : 0;
    }

    @Override
    public boolean taskInfirstNode(String taskId) {
        WfTask task = taskId == null ? null : tasks.get(taskId);
        return task != null && task.getNodeIndex() == FIRST_NODE;
    }

    @Override
    public String getProcessInstanceIdByBillId(String bussinessId) {
        WfTask cur = bussinessId == null ? null : currentByBussiness.get(bussinessId);
        return cur == null ? null : cur.getProcessInstanceId();
    }

    @Override
    public String getProcDefId(String bussinessId) {
        WfTask cur = bussinessId == null ? null : currentByBussiness.get(bussinessId);
        return cur == null ? null : cur.getProcessDefinitionId();
    }
}
