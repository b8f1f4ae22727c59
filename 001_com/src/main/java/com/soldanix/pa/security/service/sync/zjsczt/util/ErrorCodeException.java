/*
 * Unchecked exception that carries an ErrorCode plus arbitrary data, and takes its message from
 * the code's description.
 */
package com.soldanix.pa.security.service.sync.zjsczt.util;

/**
 * 带错误码的异常，data 为随错误返回的数据
 */
public class ErrorCodeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final ErrorCode error;

    private final Object data;

    public ErrorCodeException(ErrorCode error, Object data) {
        // A null error is accepted and gives a null message instead of throwing.
        super(error == null ? null : error.getDesc());
        this.error = error;
        this.data = data;
    }

    public ErrorCode getError() {
        return error;
    }

    public Object getData() {
        return data;
    }
}
