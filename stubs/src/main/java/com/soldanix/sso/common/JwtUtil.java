/* Stand-in for the suite's sign-in service (com.soldanix.sso): signed tokens (JWT, HS256) with hutool. The signing key
 * is the system property "pty.sso.jwt-secret"; without it, a random key made at start, so tokens last one run. */
package com.soldanix.sso.common;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;

import com.soldanix.pub.common.exception.CheckTokenException;

import cn.hutool.core.date.DateUtil;
import cn.hutool.jwt.JWT;
import cn.hutool.jwt.JWTValidator;
import cn.hutool.jwt.signers.JWTSigner;
import cn.hutool.jwt.signers.JWTSignerUtil;

public final class JwtUtil {

    /** 接口令牌有效分钟数 */
    private static final int API_TOKEN_MINUTES = 30;

    private static final byte[] KEY = initKey();

    private JwtUtil() {
    }

    private static byte[] initKey() {
        String secret = System.getProperty("pty.sso.jwt-secret");
        if (secret != null && !secret.isEmpty()) {
            return secret.getBytes(StandardCharsets.UTF_8);
        }
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        return key;
    }

    private static JWTSigner signer() {
        return JWTSignerUtil.hs256(KEY);
    }

    /** 生成令牌，expireMinutes 分钟后失效 */
    public static String createToken(String subject, Map<String, Object> claims, int expireMinutes) {
        Date now = new Date();
        JWT jwt = JWT.create().setSubject(subject).setIssuedAt(now).setNotBefore(now)
                .setExpiresAt(DateUtil.offsetMinute(now, expireMinutes));
        if (claims != null) {
            claims.forEach(jwt::setPayload);
        }
        return jwt.sign(signer());
    }

    /** 内部接口调用令牌 */
    public static String generateApiPrivateToken() {
        return createToken("api", null, API_TOKEN_MINUTES);
    }

    /**
     * 校验令牌签名与有效期；subject 非空时还须与令牌主题相同。
     * @param notBeforeLeeway 生效时间容差（秒）
     * @param expireLeeway 失效时间容差（秒）
     */
    public static JWT checkToken(String subject, String token, int notBeforeLeeway, int expireLeeway) {
        if (token == null || token.isEmpty()) {
            throw new CheckTokenException("token为空");
        }
        JWT jwt;
        try {
            jwt = JWT.of(token);
            JWTValidator.of(jwt).validateAlgorithm(signer())
                    .validateDate(new Date(), Math.max(notBeforeLeeway, expireLeeway));
        } catch (RuntimeException e) {
            throw new CheckTokenException("token无效", e);
        }
        if (subject != null && !subject.isEmpty() && !subject.equals(jwt.getPayload("sub"))) {
            throw new CheckTokenException("token无效");
        }
        return jwt;
    }
}
