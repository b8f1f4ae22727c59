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
@Table(name = "pty_auth_function")
@EqualsAndHashCode(callSuper = false)
public class PtyAuthFunction extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "party_code")
    private String partyCode;

    @Column(name = "create_time")
    private Timestamp createTime;

    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * partyType is paired with partyCode, so the same code can refer to different kinds of party.
     */
    @Column(name = "party_type")
    private String partyType;

    @Column(name = "app_id")
    private String appId;

    @Column(name = "last_modify_time")
    private String lastModifyTime;

    @Column(name = "func_code")
    private String funcCode;

    @Column(name = "create_user")
    private String createUser;
}
