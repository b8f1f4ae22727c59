/* Stand-in for the suite's workflow service (com.soldanix.workflow): a process definition. */
package com.soldanix.workflow.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class WfProcess implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
}
