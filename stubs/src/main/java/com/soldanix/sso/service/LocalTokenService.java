/* Stand-in for the suite's sign-in service (com.soldanix.sso): tokens are signed JWTs (see JwtUtil) carrying the
 * user of the sign-in. Only tokens issued here are accepted when reading the user back. */
package com.soldanix.sso.service;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

import com.soldanix.pub.common.exception.CheckTokenException;
import com.soldanix.sso.api.ITokenService;
import com.soldanix.sso.api.SsoInfo;
import com.soldanix.sso.common.JwtUtil;

import cn.hutool.jwt.JWT;

@Service
public class LocalTokenService implements ITokenService {

    private static final String SUBJECT = "sso";
    /** 登录令牌有效分钟数 */
    private static final int TOKEN_MINUTES = 12 * 60;

    @Override
    public String generateToken(SsoInfo ssoInfo) {
        Map<String, Object> claims = new HashMap<>();
        claims.put("userCode", ssoInfo.getUserCode());
        claims.put("userName", ssoInfo.getUserName());
        claims.put("userId", ssoInfo.getUserId());
        claims.put("mofDivCode", ssoInfo.getMofDivCode());
        claims.put("devType", ssoInfo.getDevType());
        claims.put("transFiscal", ssoInfo.getTransFiscal());
        claims.put("ip", ssoInfo.getIp());
        claims.values().removeIf(v -> v == null);
        return JwtUtil.createToken(SUBJECT, claims, TOKEN_MINUTES);
    }

    @Override
    public String getSingleUserCode(SsoInfo ssoInfo) {
        try {
            JWT jwt = JwtUtil.checkToken(SUBJECT, ssoInfo.getToken(), 0, 0);
            Object userCode = jwt.getPayload("userCode");
            return userCode == null ? null : userCode.toString();
        } catch (CheckTokenException e) {
            return null;
        }
    }
}
