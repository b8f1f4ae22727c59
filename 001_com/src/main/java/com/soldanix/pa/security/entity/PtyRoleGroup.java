/*
 * JPA entity for pty_role_group, keyed by groupId, a named and ordered group of roles with layout,
 * default and disable flags per fiscal year. roleGroupRels is @Transient, so member relations must
 * be loaded and set by callers. pageSize and pageIndex are non-persisted paging inputs.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pty_role_group")
@EqualsAndHashCode(callSuper = false)
public class PtyRoleGroup extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "is_disable")
    private String isDisable;

    @Transient
    private Integer pageSize;

    @Id
    @Column(name = "group_id")
    private String groupId;

    @Column(name = "layout_code")
    private String layoutCode;

    @Column(name = "sort_no")
    private Integer sortNo;

    /**
     * Not mapped as a JPA relation, so it stays null unless a caller fills it.
     */
    @Transient
    private List<PtyRoleGroupRel> roleGroupRels;

    @Transient
    private Integer pageIndex;

    @Column(name = "group_code")
    private String groupCode;

    @Column(name = "group_name")
    private String groupName;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "is_default")
    private String isDefault;
}
