/*
 * Maps a row of pty_user_sms_record: a phone number, the text sent, the sending user, agency and
 * ip, and several integer columns. Lombok generates all accessors.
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
@Table(name = "pty_user_sms_record")
@EqualsAndHashCode(callSuper = false)
public class PtyUserSmsRecord extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "mobile_phone")
    private String mobilePhone;

    /**
     * ver, isLogin and fiscal are nullable Integer columns, so an unset value reaches the database
     * as null rather than 0.
     */
    @Column(name = "ver")
    private Integer ver;

    @Column(name = "is_login")
    private Integer isLogin;

    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * createdTime is stored as text, not as a date, so its format is whatever the writer puts in.
     */
    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "send_content")
    private String sendContent;

    @Column(name = "adm_code")
    private String admCode;

    /**
     * id is the primary key; equals and hashCode include it but skip the PtyEntity fields.
     */
    @Id
    @Column(name = "id")
    private String id;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "user_name")
    private String userName;

    @Column(name = "create_user")
    private String createUser;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "ip")
    private String ip;
}
