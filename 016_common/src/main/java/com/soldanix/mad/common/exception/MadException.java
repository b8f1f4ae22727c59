/*
 * Unchecked exception that can carry a SysErrorInfo payload with, or instead of, the usual message
 * and cause; callers read or replace that payload through the getter and setter.
 */
package com.soldanix.mad.common.exception;

import com.soldanix.mad.entity.SysErrorInfo;

/**
 * 定义异常类
 *
 */
public class MadException extends RuntimeException{
    private static final long serialVersionUID = 1916713150894755377L;

    protected Class exceptionClass = null;

    protected SysErrorInfo errorInfo = null;

    /**
     * Passes nothing to the superclass, so getMessage() returns null and only errorInfo describes
     * the failure.
     */
    public MadException(SysErrorInfo errorInfo){
        this.errorInfo = errorInfo;
    }


    public MadException(){}
    public MadException(String message, Throwable cause) {
        super(message, cause);
    }

    public MadException(String message) {
        super(message);
    }

    public MadException(Throwable cause) {
        super(cause);
    }

    public SysErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(SysErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

}
