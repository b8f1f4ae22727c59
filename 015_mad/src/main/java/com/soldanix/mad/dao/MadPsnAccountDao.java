/*
 * Mapper for MadPsnAccount that adds nothing and exposes only the operations inherited from
 * PtyDao.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadPsnAccount;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface MadPsnAccountDao extends PtyDao<MadPsnAccount> {
}
