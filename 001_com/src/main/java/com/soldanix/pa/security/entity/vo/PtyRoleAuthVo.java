/*
 * Role authorisation for users: authorized and unauthorized role lists, user codes, creator,
 * scope, and three boolean flags.
 */
package com.soldanix.pa.security.entity.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PtyRoleAuthVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> userCodeList;

    private List<PtyRoleVo> unauthorized;

    /**
     * Because these are primitive booleans, Lombok names the getters isBatchAuth, isAuth and
     * isBatchAdd, and the values default to false.
     */
    private boolean batchAuth;

    private String mofDivCode;

    private String createUserCode;

    private boolean auth;

    private Integer fiscal;

    private boolean batchAdd;

    private String createUserName;

    private List<PtyRoleVo> authorized;
}
