/*
 * JPA entity for pty_app_function, one row per function, keyed by funcCode. Functions form a tree
 * through parentFuncCode and belong to an application by appId, both as plain strings. Flags such
 * as isDisable, isMenu, isAuthorize and isDelete are stored as strings rather than booleans, so
 * their encoding is decided by whatever writes them.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pty_app_function")
@EqualsAndHashCode(callSuper = false)
public class PtyAppFunction extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "is_disable")
    private String isDisable;

    /**
     * Sequence kept as a String, so any sorting by it is textual: "10" sorts before "9".
     */
    @Column(name = "func_seq")
    private String funcSeq;

    /**
     * createTime is a Timestamp, while lastModifyTime below stays a raw String with no conversion.
     */
    @Column(name = "create_time")
    private Timestamp createTime;

    @Column(name = "is_authorize")
    private String isAuthorize;

    @Column(name = "func_desc")
    private String funcDesc;

    @Column(name = "is_delete")
    private String isDelete;

    @Column(name = "is_menu")
    private String isMenu;

    @Id
    @Column(name = "func_code")
    private String funcCode;

    /**
     * A parent reference by code only, with no JPA relationship, so the tree must be assembled by
     * callers.
     */
    @Column(name = "parent_func_code")
    private String parentFuncCode;

    @Column(name = "func_type")
    private String funcType;

    @Column(name = "app_id")
    private String appId;

    @Column(name = "func_url")
    private String funcUrl;

    @Column(name = "last_modify_time")
    private String lastModifyTime;

    @Column(name = "func_name")
    private String funcName;
}
