/*
 * JPA entity for pty_role_group_rel, keyed by relId, putting a role (roleCode and roleName) into a
 * group by groupCode for a fiscal year, with an Integer isAuth flag.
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
@Table(name = "pty_role_group_rel")
@EqualsAndHashCode(callSuper = false)
public class PtyRoleGroupRel extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "role_code")
    private String roleCode;

    @Id
    @Column(name = "rel_id")
    private String relId;

    @Column(name = "is_auth")
    private Integer isAuth;

    @Column(name = "group_code")
    private String groupCode;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "role_name")
    private String roleName;
}
