/*
 * MyBatis mapper for pty_user_oper_log rows, whose insert comes from the shared PtyDao base
 * interface.
 */
package com.soldanix.pa.security.log.dao;

import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface PtyUserOperLogDao extends PtyDao<PtyUserOperLog> {
}
