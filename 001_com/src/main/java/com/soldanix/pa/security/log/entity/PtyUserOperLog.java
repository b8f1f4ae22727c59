/*
 * Persistent record of one user operation, mapped to pty_user_oper_log. Its factory copies the
 * caller's descriptive values and stamps the current user and time. The factory leaves logId
 * unset, and the service fills it in before insert. mofDivCode is not set anywhere in this class.
 */
package com.soldanix.pa.security.log.entity;

import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.PtyContext;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户操作日志
 */
@Data
@Entity
@Table(name = "pty_user_oper_log")
@EqualsAndHashCode(callSuper = false)
public class PtyUserOperLog extends PtyEntity {

    private static final long serialVersionUID = 1L;

    /**
     * 日志ID
     */
    @Id
    @Column(name = "log_id")
    private String logId;

    /**
     * 模块
     */
    @Column(name = "model")
    private String model;

    /**
     * 操作类型
     */
    @Column(name = "method_type")
    private String methodType;

    /**
     * 操作类型描述
     */
    @Column(name = "method_type_desc")
    private String methodTypeDesc;

    /**
     * 备注
     */
    @Column(name = "remark")
    private String remark;

    /**
     * 菜单名称
     */
    @Column(name = "menu_name")
    private String menuName;

    /**
     * 日志类型
     */
    @Column(name = "log_type")
    private String logType;

    /**
     * 操作用户
     */
    @Column(name = "user_code")
    private String userCode;

    /**
     * 操作时间
     */
    @Column(name = "oper_time")
    private Date operTime;

    /**
     * 区划
     */
    @Column(name = "mof_div_code")
    private String mofDivCode;

    /**
     * 按 UserOperLog 注解各项的含义建一条日志，操作用户取当前登录用户
     */
    public static PtyUserOperLog create(String model, String methodType, String methodTypeDesc, String remark,
                                        String menuName, String logType) {
        // The user is taken from PtyContext when create runs, so the recorded operator is whoever
        // is logged in at that moment.
        PtyUserOperLog log = new PtyUserOperLog();
        log.setModel(model);
        log.setMethodType(methodType);
        log.setMethodTypeDesc(methodTypeDesc);
        log.setRemark(remark);
        log.setMenuName(menuName);
        log.setLogType(logType);
        Object username = PtyContext.getUsername();
        // getUsername returns an Object, and a null stays null instead of becoming the text
        // "null".
        log.setUserCode(username == null ? null : username.toString());
        // operTime is the moment of creation, which in the interceptor falls after the target
        // method has returned.
        log.setOperTime(new Date());
        return log;
    }
}
