/*
 * AuthorityException subtype for invalid login data; built from text, it leaves
 * getSecurityStatusEnum() null, as in the base class.
 */
package com.soldanix.pa.security.common.exception;

import com.soldanix.pa.security.common.enums.SecurityStatusEnum;

/**
 * 登录信息无效异常
 */
public class InvalidLoginInfoException extends AuthorityException {

    private static final long serialVersionUID = 1L;

    public InvalidLoginInfoException(SecurityStatusEnum securityStatusEnum) {
        super(securityStatusEnum);
    }

    public InvalidLoginInfoException(String message) {
        super(message);
    }
}
