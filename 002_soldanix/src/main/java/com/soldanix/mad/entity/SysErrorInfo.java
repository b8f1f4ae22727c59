/*
 * Holds one error-message record (code, owning system and menu, type, display text, description,
 * sharing flag, tenant) as a serializable bean.
 */
package com.soldanix.mad.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class SysErrorInfo implements Serializable {

    /**
     * A fixed serial version keeps previously serialized instances readable after compatible class
     * changes.
     */
    private static final long serialVersionUID = 1898237732086388286L;
    /**
     * 错误信息主键
     */
    private String infoId;

    /**
     * 错误信息代码
     */
    private String infoCode;

    /**
     * 系统ID
     */
    private String sysId;

    /**
     * 是否系统内共享
     */
    private int isSysShare;

    /**
     * 功能菜单ID
     */
    private String menuId;

    /**
     * 错误类型代码
     */
    private int typeCode;

    /**
     * 用于显示的错误信息
     */
    private String infoShow;

    /**
     * 错误信息描述内容
     */
    private String infoContent;

    /***多租户标识***/
    private String tenantId;
}
