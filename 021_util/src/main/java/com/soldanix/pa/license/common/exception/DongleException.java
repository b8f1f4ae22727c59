/*
 * Unchecked, so dongle failures propagate through callers without throws clauses.
 */
package com.soldanix.pa.license.common.exception;

/**
 * 加密狗异常: 未找到加密狗或读写加密狗失败时抛出
 */
public class DongleException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DongleException(String message) {
        super(message);
    }
}
