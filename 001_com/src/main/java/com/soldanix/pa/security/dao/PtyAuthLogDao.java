/*
 * MyBatis mapper for authorization log rows extending PtyDao, with a batch insert, a criteria
 * query, a lookup by user code and a user-code update.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyAuthLog;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * (PtyAuthLog)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyAuthLogDao extends PtyDao<PtyAuthLog> {

    /**
     * 批量插入
     * @param list
     * @return
     */
    int insertBatch(List<PtyAuthLog> list);

    /**
     * 查询所有
     * @param ptyAuthLog
     * @return
     */
    List<PtyAuthLog> selectAll(PtyAuthLog ptyAuthLog);

    /**
     * Takes a bare code string, unlike selectAll, which filters by a whole entity.
     */
    List<PtyAuthLog> selectByUserCode(String code);

    /**
     * Returns void, so callers get no count of rows changed.
     */
    void updateUserCode(PtyAuthLog params);
}
