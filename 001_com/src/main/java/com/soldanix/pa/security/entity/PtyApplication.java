/*
 * JPA entity for pty_application, keyed by appId, with a name, description and textual isOpen and
 * isDelete flags. Other entities refer to a row here only through matching appId strings.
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
@Table(name = "pty_application")
@EqualsAndHashCode(callSuper = false)
public class PtyApplication extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "app_desc")
    private String appDesc;

    @Column(name = "app_name")
    private String appName;

    @Id
    @Column(name = "app_id")
    private String appId;

    @Column(name = "last_modify_time")
    private String lastModifyTime;

    @Column(name = "is_open")
    private String isOpen;

    @Column(name = "is_delete")
    private String isDelete;
}
