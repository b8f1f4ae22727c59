/*
 * Serializable export row for one user with five string columns, plus a static helper that turns a
 * status code into its display name.
 */
package com.soldanix.pa.security.entity.easyexcel;

import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户导出行，字段顺序即导出列顺序：用户名称、用户账号、所属机构、角色、状态
 */
@Data
public class ExcelForUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userName;

    private String userCode;

    private String forOrg;

    private String forRole;

    private String status;

    /**
     * 用户状态编码转为导出显示的名称
     */
    public static String transStatus(String status) {
        // Walks the PtyUserStatusEnum constants and returns the name of the first one whose code
        // equals status.
        for (PtyUserStatusEnum e : PtyUserStatusEnum.values()) {
            if (e.getCode().equals(status)) {
                return e.getName();
            }
        }
        // With no match it returns the raw input, so an unknown code is shown as is and a null
        // status returns null.
        return status;
    }
}
