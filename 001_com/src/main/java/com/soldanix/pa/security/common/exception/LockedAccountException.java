/*
 * AuthorityException subtype for locked accounts; built from LOCKED_ACCOUNT it carries the message
 * 用户已被锁定 and that constant.
 */
package com.soldanix.pa.security.common.exception;

import com.soldanix.pa.security.common.enums.SecurityStatusEnum;

/**
 * 用户锁定异常
 */
public class LockedAccountException extends AuthorityException {

    private static final long serialVersionUID = 1L;

    public LockedAccountException(SecurityStatusEnum securityStatusEnum) {
        super(securityStatusEnum);
    }

    public LockedAccountException(String message) {
        super(message);
    }
}
