/*
 * JPA entity for pty_position_user, keyed by relateId, assigning a user to a position by
 * positionId within a mof_div_code. It has a textual isMain flag and lastModifyTime kept as a
 * String.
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
@Table(name = "pty_position_user")
@EqualsAndHashCode(callSuper = false)
public class PtyPositionUser extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "relate_id")
    private String relateId;

    @Column(name = "is_main")
    private String isMain;

    @Column(name = "last_modify_time")
    private String lastModifyTime;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    @Column(name = "position_id")
    private String positionId;

    @Column(name = "user_code")
    private String userCode;
}
