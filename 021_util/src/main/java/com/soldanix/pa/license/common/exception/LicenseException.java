/*
 * Unchecked, so license check failures propagate through callers without any throws clause.
 */
package com.soldanix.pa.license.common.exception;

/**
 * license校验异常: 许可文件无法解析、签名校验失败、模块未注册或授权超限时抛出
 */
public class LicenseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public LicenseException(String message) {
        super(message);
    }
}
