/*
 * Maps a row of pty_user_sync_log, which records for one user code and name the sync status,
 * remark, time and the operator who ran it. It has no behaviour beyond the Lombok accessors.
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
@Table(name = "pty_user_sync_log")
@EqualsAndHashCode(callSuper = false)
public class PtyUserSyncLog extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "remark")
    private String remark;

    @Column(name = "sync_status")
    private String syncStatus;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "operator_name")
    private String operatorName;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "user_name")
    private String userName;

    /**
     * syncTime is a plain string column, so sorting or range queries on it compare text, not
     * dates.
     */
    @Column(name = "sync_time")
    private String syncTime;

    @Column(name = "operator")
    private String operator;

    /**
     * logId is the primary key, held in column log_id.
     */
    @Id
    @Column(name = "log_id")
    private String logId;
}
