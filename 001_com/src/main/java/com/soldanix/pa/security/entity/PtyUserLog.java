/*
 * Maps one row of table pty_user_log: a user code with the ip, login time, and error code and
 * message recorded for it. Lombok @Data supplies the accessors, and there is no other logic.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper false, equals and hashCode compare only the five columns declared here, so two
 * rows that differ only in inherited PtyEntity state count as equal.
 */
@Data
@Entity
@Table(name = "pty_user_log")
@EqualsAndHashCode(callSuper = false)
public class PtyUserLog extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "ip")
    private String ip;

    @Column(name = "err_msg")
    private String errMsg;

    @Column(name = "login_time")
    private Date loginTime;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "err_code")
    private String errCode;
}
