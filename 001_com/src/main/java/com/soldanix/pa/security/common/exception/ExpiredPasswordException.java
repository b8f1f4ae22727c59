/*
 * AuthorityException subtype for expired passwords, so handlers can catch it apart from other auth
 * failures; built from EXPIRED_PASSWORD it has the message 密码已过期.
 */
package com.soldanix.pa.security.common.exception;

import com.soldanix.pa.security.common.enums.SecurityStatusEnum;

/**
 * 密码过期异常
 */
public class ExpiredPasswordException extends AuthorityException {

    private static final long serialVersionUID = 1L;

    public ExpiredPasswordException(SecurityStatusEnum securityStatusEnum) {
        super(securityStatusEnum);
    }

    public ExpiredPasswordException(String message) {
        super(message);
    }
}
