/*
 * JPA entity for pty_user, keyed by userId, holding account identity, contact details, agency and
 * org links, and role defaults. It also stores credential columns, external account ids, validity
 * dates and an error counter. userCode is a separate column from the userId key. Dates use
 * java.util.Date for startDate, endDate and invlidate, Timestamp for createTime, and Strings for
 * lastModifyTime and passwdModifyTime, so callers must convert each accordingly.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.sql.Timestamp;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pty_user")
@EqualsAndHashCode(callSuper = false)
public class PtyUser extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "user_name")
    private String userName;

    @Column(name = "fiscal")
    private Integer fiscal;

    /**
     * One of three separate password-related columns (password, shiftoPassword, oPassword); the
     * entity does not relate them.
     */
    @Column(name = "shifto_password")
    private String shiftoPassword;

    @Id
    @Column(name = "user_id")
    private String userId;

    @Column(name = "mobile_no")
    private String mobileNo;

    @Column(name = "identity_code")
    private String identityCode;

    @Column(name = "refresh_token")
    private String refreshToken;

    @Column(name = "create_time")
    private Timestamp createTime;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    /**
     * startDate, endDate and invlidate are java.util.Date values; the entity does not check them
     * against each other.
     */
    @Column(name = "start_date")
    private Date startDate;

    @Column(name = "email")
    private String email;

    @Column(name = "status")
    private String status;

    @Column(name = "user_type")
    private String userType;

    @Column(name = "user_code")
    private String userCode;

    @Column(name = "auth_mode")
    private String authMode;

    @Column(name = "end_date")
    private Date endDate;

    @Column(name = "invlidate")
    private Date invlidate;

    /**
     * mainOrgid and mainOrgCode are both stored; nothing here keeps them consistent.
     */
    @Column(name = "main_orgid")
    private String mainOrgid;

    @Column(name = "major_username")
    private String majorUsername;

    @Column(name = "password")
    private String password;

    @Column(name = "main_org_code")
    private String mainOrgCode;

    @Column(name = "ip_address")
    private String ipAddress;

    @Column(name = "last_modify_time")
    private String lastModifyTime;

    @Column(name = "wechat_open_id")
    private String wechatOpenId;

    @Column(name = "is_modify")
    private String isModify;

    @Column(name = "weapp_open_id")
    private String weappOpenId;

    @Column(name = "o_password")
    private String oPassword;

    @Column(name = "is_delete")
    private String isDelete;

    @Column(name = "passwd_modify_time")
    private String passwdModifyTime;

    @Column(name = "create_user")
    private String createUser;

    @Column(name = "main_role_code")
    private String mainRoleCode;

    /**
     * A boxed Integer, so a fresh row may hold null rather than 0 and must be null-checked before
     * arithmetic.
     */
    @Column(name = "error_count")
    private Integer errorCount;

    @Column(name = "dingtalk_code")
    private String dingtalkCode;
}
