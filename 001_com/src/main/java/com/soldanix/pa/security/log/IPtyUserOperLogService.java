/*
 * Contract for persisting one operation log record, called by the operation-log interceptor.
 */
package com.soldanix.pa.security.log;

import com.soldanix.pa.security.log.entity.PtyUserOperLog;

/**
 * 用户操作日志服务
 */
public interface IPtyUserOperLogService {

    void inserOperLog(PtyUserOperLog ptyUserOperLog);
}
