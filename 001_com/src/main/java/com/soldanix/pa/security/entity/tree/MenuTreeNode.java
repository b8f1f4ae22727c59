/*
 * Flat menu node: pid holds the id of another node, so callers can link nodes into a tree; appId
 * and name are carried alongside.
 */
package com.soldanix.pa.security.entity.tree;

import java.io.Serializable;

import lombok.Data;

@Data
public class MenuTreeNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;

    private String name;

    private String pid;

    private String id;
}
