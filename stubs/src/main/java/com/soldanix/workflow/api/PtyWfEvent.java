/* Stand-in for the suite's workflow service (com.soldanix.workflow): what happened in a process, passed to the callback. */
package com.soldanix.workflow.api;

import java.io.Serializable;

import com.soldanix.workflow.entity.WfTask;

import lombok.Data;

@Data
public class PtyWfEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private String processInstanceId;
    private String bussinessId;
    private WfTask task;
    private String operator;
    private String comment;
}
