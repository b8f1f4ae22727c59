/* Stand-in for the suite's workflow service (com.soldanix.workflow): a task of a running process. */
package com.soldanix.workflow.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class WfTask implements Serializable {

    private static final long serialVersionUID = 1L;

    private String taskId;
    private String processInstanceId;
    private String processDefinitionId;
    private String bussinessId;
    /** 节点序号，0 为首节点 */
    private Integer nodeIndex;
}
