/*
 * JPA entity for pty_auth_party, binding a party to a role code and role type within a
 * mof_div_code and fiscal year. It also holds newPartyCode and newRoleCode columns beside the
 * current ones. The class declares no @Id field of its own.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pty_auth_party")
@EqualsAndHashCode(callSuper = false)
public class PtyAuthParty extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "role_code")
    private String roleCode;

    @Column(name = "party_code")
    private String partyCode;

    @Column(name = "create_time")
    private Timestamp createTime;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    @Column(name = "role_type")
    private String roleType;

    /**
     * A separate column next to partyCode; the entity does not copy one value to the other.
     */
    @Column(name = "new_party_code")
    private String newPartyCode;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "party_type")
    private String partyType;

    @Column(name = "create_user")
    private String createUser;

    @Column(name = "new_role_code")
    private String newRoleCode;
}
