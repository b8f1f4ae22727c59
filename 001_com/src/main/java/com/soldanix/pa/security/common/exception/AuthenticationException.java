/*
 * AuthorityException subtype for failed authentication; for example, new
 * AuthenticationException(SecurityStatusEnum.UNKNOWN_ACCOUNT) has the message 用户不存在 and that
 * status.
 */
package com.soldanix.pa.security.common.exception;

import com.soldanix.pa.security.common.enums.SecurityStatusEnum;

/**
 * 用户认证异常
 */
public class AuthenticationException extends AuthorityException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(SecurityStatusEnum securityStatusEnum) {
        super(securityStatusEnum);
    }

    public AuthenticationException(String message) {
        super(message);
    }
}
