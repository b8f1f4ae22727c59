/*
 * Login result for the app channel. It carries the token, user, role, and the agy, acb and acs
 * codes with their names, plus fiscal data, transDate, mobileNo and a list of assetRoles maps.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class AppLoginInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String token;

    private Integer fiscalPeriod;

    private Integer fiscal;

    private String transDate;

    /**
     * Each assetRoles entry is an untyped map whose keys depend on whoever fills it.
     */
    private List<Map<String,Object>> assetRoles;

    private String roleName;

    private String agyName;

    private String agyCode;

    private String userName;

    private String mofDivCode;

    private String acbName;

    private String userCode;

    private String acbCode;

    private String acsCode;

    private String roleCode;

    private String mobileNo;
}
