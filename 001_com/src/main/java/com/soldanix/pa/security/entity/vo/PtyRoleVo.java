package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * Role row with role id, code and name, the assigned user's code and name, fiscal and a sign
 * string.
 */
@Data
public class PtyRoleVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String roleCode;

    private String sign;

    private String roleId;

    private String userCode;

    private String userName;

    private Integer fiscal;

    private String roleName;
}
