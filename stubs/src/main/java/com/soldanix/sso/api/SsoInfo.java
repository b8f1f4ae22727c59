/* Stand-in for the suite's sign-in service (com.soldanix.sso): what a sign-in knows about the user and the request. */
package com.soldanix.sso.api;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class SsoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ip;
    private String userCode;
    private String userName;
    private String password;
    private String mofDivCode;
    private String userId;
    private String token;
    /** 原始令牌 */
    private String oToken;
    private String devType;
    private Integer transFiscal;
    private String uuid;
    private String ticket;
    private String stamp;
    private String dzpjtoken;
    private String dingtalkCode;
    /** 是否为访问令牌 */
    private Boolean accessToken;

    public SsoInfo(String ip, String userCode, String userName, String password) {
        this.ip = ip;
        this.userCode = userCode;
        this.userName = userName;
        this.password = password;
    }

    public SsoInfo(String ip, String userCode, String userName, String password, String mofDivCode) {
        this(ip, userCode, userName, password);
        this.mofDivCode = mofDivCode;
    }

    public static SsoInfo create() {
        return new SsoInfo();
    }
}
