/* Stand-in for the suite's sign-in service (com.soldanix.sso): issues sign-in tokens and reads the user from a token. */
package com.soldanix.sso.api;

public interface ITokenService {

    String generateToken(SsoInfo ssoInfo);

    /** 由单点登录令牌得到用户编码，令牌无效时返回 null */
    String getSingleUserCode(SsoInfo ssoInfo);
}
