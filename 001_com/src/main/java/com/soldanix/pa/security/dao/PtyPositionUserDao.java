package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyPositionUser;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * (PtyPositionUser)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyPositionUserDao extends PtyDao<PtyPositionUser> {

    /**
     * 批量插入
     * @param ptyPositionUserList
     * @return
     */
    Integer insertBatch(List<PtyPositionUser> ptyPositionUserList);

}
