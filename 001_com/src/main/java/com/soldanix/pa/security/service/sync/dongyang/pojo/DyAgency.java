/*
 * Serializable node of a department tree received from a sync interface, holding nested children
 * and a mapper to the local PtyOrg.
 */
package com.soldanix.pa.security.service.sync.dongyang.pojo;

import com.soldanix.pa.security.entity.PtyOrg;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 东阳同步接口的部门，children 为下级部门
 */
@Data
public class DyAgency implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<DyAgency> children;

    private String id;

    private String code;

    private String name;

    private String parentId;

    /**
     * Copies only id, code, name and parent id. The children are not converted, so walking the
     * tree happens outside this method.
     */
    public PtyOrg toPtyOrg() {
        PtyOrg org = new PtyOrg();
        org.setOrgId(id);
        org.setOrgCode(code);
        org.setOrgName(name);
        org.setParentOrgId(parentId);
        return org;
    }
}
