/*
 * Serializable user record received from a sync interface, with a mapper to the local PtyUser.
 */
package com.soldanix.pa.security.service.sync.dongyang.pojo;

import com.soldanix.pa.security.entity.PtyUser;

import java.io.Serializable;

import lombok.Data;

/**
 * 东阳同步接口的用户；type：1 新增，2 修改，3 删除
 */
@Data
public class DyUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String telephone;

    private String enterCode;

    private Integer type;

    private String password;

    private String userId;

    private String userCode;

    private String userName;

    /**
     * Maps the id, code, name and password straight across, and maps telephone to the mobile
     * number. type and enterCode are not carried over, so any add, modify or delete handling
     * happens outside this method.
     */
    public PtyUser toPtyUser() {
        PtyUser user = new PtyUser();
        user.setUserId(userId);
        user.setUserCode(userCode);
        user.setUserName(userName);
        user.setMobileNo(telephone);
        user.setPassword(password);
        return user;
    }
}
