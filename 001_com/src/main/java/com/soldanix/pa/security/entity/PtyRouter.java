/*
 * JPA entity for pty_router, keyed by routerCode, that stores one router URL. pageSize and
 * pageIndex are @Transient paging inputs that are never persisted.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pty_router")
@EqualsAndHashCode(callSuper = false)
public class PtyRouter extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "router_url")
    private String routerUrl;

    @Transient
    private Integer pageSize;

    @Transient
    private Integer pageIndex;

    @Id
    @Column(name = "router_code")
    private String routerCode;
}
