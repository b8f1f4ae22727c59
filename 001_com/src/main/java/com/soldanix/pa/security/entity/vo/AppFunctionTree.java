/*
 * Function tree node: an id and a pid pointing to its parent, a name, appId, a string isDisable
 * flag and an excludeList.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AppFunctionTree implements Serializable {

    private static final long serialVersionUID = 1L;

    private String isDisable;

    private String pid;

    private String name;

    private String appId;

    private List<String> excludeList;

    private String id;
}
