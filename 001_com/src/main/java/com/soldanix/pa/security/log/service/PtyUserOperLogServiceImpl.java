/*
 * Persists operation log records through the DAO. A null record is ignored, a missing log id is
 * generated, and any runtime failure from the insert is logged and swallowed so the caller's work
 * continues.
 */
package com.soldanix.pa.security.log.service;

import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.dao.PtyUserOperLogDao;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.util.IDGenerator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 用户操作日志：写入 pty_user_oper_log；写日志失败只记录错误，不影响业务
 */
@Indexed
@Service
public class PtyUserOperLogServiceImpl implements IPtyUserOperLogService {

    private static final Logger log = LoggerFactory.getLogger(PtyUserOperLogServiceImpl.class);

    @Autowired
    private PtyUserOperLogDao ptyUserOperLogDao;

    @Override
    public void inserOperLog(PtyUserOperLog ptyUserOperLog) {
        if (ptyUserOperLog == null) {
            return;
        }
        // An id the caller already set is kept, and only a null id is replaced with one from
        // IDGenerator.
        if (ptyUserOperLog.getLogId() == null) {
            ptyUserOperLog.setLogId(IDGenerator.id());
        }
        try {
            ptyUserOperLogDao.insert(ptyUserOperLog);
        } catch (RuntimeException e) {
            log.error("写入用户操作日志失败", e);
        }
    }
}
