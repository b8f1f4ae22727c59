/*
 * JPA entity for pty_auth_log, keyed by logId, recording who (operatorCode and operatorName)
 * changed authorisation for which user, with a description and time. The pageSize and pageIndex
 * fields are @Transient paging inputs that are never stored.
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
@Table(name = "pty_auth_log")
@EqualsAndHashCode(callSuper = false)
public class PtyAuthLog extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Transient
    private Integer pageSize;

    /**
     * Operation time is kept as a String column, not a date type.
     */
    @Column(name = "operat_time")
    private String operatTime;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    @Column(name = "operator_name")
    private String operatorName;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "user_name")
    private String userName;

    @Transient
    private Integer pageIndex;

    @Column(name = "auth_describe")
    private String authDescribe;

    @Column(name = "operator_code")
    private String operatorCode;

    @Id
    @Column(name = "log_id")
    private String logId;
}
