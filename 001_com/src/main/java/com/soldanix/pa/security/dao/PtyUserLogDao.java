/*
 * MyBatis mapper for user log entries. insertSelective writes one PtyUserLog and returns an
 * Integer, and queryPage lists PtyUserLogVo rows for a query object.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyUserLog;
import com.soldanix.pa.security.entity.qo.PtyUserLogQo;
import com.soldanix.pa.security.entity.vo.PtyUserLogVo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface PtyUserLogDao {

    Integer insertSelective(PtyUserLog ptyUserLog);

    List<PtyUserLogVo> queryPage(PtyUserLogQo ptyUserLogQo);

}
