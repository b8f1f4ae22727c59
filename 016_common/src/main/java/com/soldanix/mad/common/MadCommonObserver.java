/*
 * Abstract base for observers. Each carries a raw parameter map and an id, and is told about tasks
 * through update. Lombok @Data generates the accessors.
 */
package com.soldanix.mad.common;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public abstract class MadCommonObserver {
    Map param = new HashMap();

    protected String observerId;

    public abstract void update(Integer taskid, String createTime, String createUser, String taskName, String type, String tokenid);
}
