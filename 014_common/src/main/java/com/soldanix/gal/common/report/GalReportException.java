package com.soldanix.gal.common.report;

import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;

/**
 * 报表异常类
 *
 */
public class GalReportException extends GalException {

    private static final long serialVersionUID = -3675459878735421189L;

    /**
     * @param errorCode 错误代码
     * @param message 错误情景描述信息
     * @param data 异常相关数据
     * @param e 异常
     */
    public GalReportException(Long errorCode, String message, Object data, Throwable e) {
        super(errorCode, message, data, e);
    }

    /**
     * @param errorCode 错误代码
     * @param message 错误情景描述信息
     * @param data 异常相关数据
     */
    public GalReportException(Long errorCode, String message, Object data) {
        this(errorCode, message, data, null);
    }

    /**
     * @param errorCode 错误代码
     * @param message 错误情景描述信息
     */
    public GalReportException(Long errorCode, String message) {
        this(errorCode, message, null, null);
    }

    /**
     * @param message 错误情景描述信息
     */
    public GalReportException(String message) {
        // Message-only errors get the RPT_ error code.
        this(GalErrorCode.RPT_, message, null, null);
    }

    /**
     * @param message 错误情景描述信息
     * @param e 异常
     */
    public GalReportException(String message, Throwable e) {
        // The error code is null here, unlike the message-only constructor above.
        this(null, message, null, e);
    }

    /**
     * The no-arg and cause-only constructors leave the error code to GalException.
     */
    public GalReportException() {
        super();
    }

    /**
     * @param e 异常
     */
    public GalReportException(Throwable e) {
        super(e);
    }
}
