/*
 * MyBatis mapper for per-user sync log entries: list all of them, insert one or a batch, delete by
 * a list of ids, and read or update an entry by id or by user code.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyUserSyncLog;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface PtyUserSyncLogDao {

    List<PtyUserSyncLog> getAllUserSyncLogs();
    void insertBatch(List<PtyUserSyncLog> ptyUserSyncLogs);
    void insertSelective(PtyUserSyncLog ptyUserSyncLogs);

    void delByIds(List<String> ids);

    PtyUserSyncLog selectByUserCode(String userCode);

    void updateById(PtyUserSyncLog ptyUserSyncLog);

    void updateByUserCode(PtyUserSyncLog ptyUserSyncLog);
}
