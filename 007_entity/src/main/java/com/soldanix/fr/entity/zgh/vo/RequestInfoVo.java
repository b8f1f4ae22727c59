/*
 * Plain data holder for request fields; Lombok @Data generates accessors, equals, hashCode and
 * toString from every field.
 */
package com.soldanix.fr.entity.zgh.vo;

import lombok.Data;

@Data
public class RequestInfoVo {
    private String username;
    private String password;
    private String verificationCode;
    /**
     * Integer rather than int, so an unset value stays null instead of 0.
     */
    private Integer fiscal;
    private String mobileNo;
    private Integer verfType;
    private String userCode;
    private String flagValue;
    private String admCode;
    private String mainOrgCode;
    private String mainOrgName;
    private String creator;
    private String oldMobileNo;


}
