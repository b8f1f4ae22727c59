/*
 * Mapper for MadNumVO that adds one update call to the operations inherited from PtyDao.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.vo.MadNumVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadNumDao extends PtyDao<MadNumVO>{

    void update(MadNumVO vo);
}
