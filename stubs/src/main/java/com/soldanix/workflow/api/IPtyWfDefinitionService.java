/* Stand-in for the suite's workflow service (com.soldanix.workflow): process definitions. */
package com.soldanix.workflow.api;

import java.util.List;

import com.soldanix.workflow.entity.WfProcess;

public interface IPtyWfDefinitionService {

    List<WfProcess> listDefinition(String systemCode, String mofDivCode, String agyCode, Integer fiscal);
}
