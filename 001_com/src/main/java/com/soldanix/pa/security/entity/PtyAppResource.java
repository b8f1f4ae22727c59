/*
 * JPA entity for pty_app_resource, keyed by resourceId, that attaches a resource code, name and
 * type to a function by funcCode and an app by appId. It also carries tenantId, a textual isDelete
 * flag and lastModifyTime as an unconverted String.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pty_app_resource")
@EqualsAndHashCode(callSuper = false)
public class PtyAppResource extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "resource_name")
    private String resourceName;

    @Column(name = "resource_type")
    private String resourceType;

    @Id
    @Column(name = "resource_id")
    private String resourceId;

    /**
     * The only tenant column among these entities; it is stored as a plain string.
     */
    @Column(name = "tenant_id")
    private String tenantId;

    @Column(name = "is_delete")
    private String isDelete;

    @Column(name = "resource_code")
    private String resourceCode;

    @Column(name = "app_id")
    private String appId;

    @Column(name = "last_modify_time")
    private String lastModifyTime;

    @Column(name = "func_code")
    private String funcCode;
}
