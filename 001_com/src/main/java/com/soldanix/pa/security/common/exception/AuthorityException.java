/*
 * Base of this module's auth exceptions; as a RuntimeException it needs no catch, even where
 * methods list it in throws.
 */
package com.soldanix.pa.security.common.exception;

import com.soldanix.pa.security.common.enums.SecurityStatusEnum;

/**
 * 认证授权异常；由状态码构造时带出状态码，由文本构造时状态码为空
 */
public class AuthorityException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final SecurityStatusEnum securityStatusEnum;

    public AuthorityException(SecurityStatusEnum securityStatusEnum) {
        // The null check keeps a null enum from causing a NullPointerException; the result then
        // has neither a message nor a status.
        super(securityStatusEnum == null ? null : securityStatusEnum.getMsg());
        this.securityStatusEnum = securityStatusEnum;
    }

    public AuthorityException(String message) {
        super(message);
        this.securityStatusEnum = null;
    }

    public SecurityStatusEnum getSecurityStatusEnum() {
        return securityStatusEnum;
    }
}
