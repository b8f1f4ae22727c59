/*
 * JPA entity for pty_org_position, keyed by positionRelateId, that places a user on a position
 * (positionId and positionCode) inside an org by orgId. All links are plain string columns.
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
@Table(name = "pty_org_position")
@EqualsAndHashCode(callSuper = false)
public class PtyOrgPosition extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "org_id")
    private String orgId;

    /**
     * A relation id is the key, so one user may have several rows for different positions or orgs.
     */
    @Id
    @Column(name = "position_relate_id")
    private String positionRelateId;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "position_id")
    private String positionId;

    @Column(name = "position_code")
    private String positionCode;
}
