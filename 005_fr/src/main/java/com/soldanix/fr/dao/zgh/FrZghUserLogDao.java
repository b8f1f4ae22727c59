/*
 * Maps FrZghUserLog records through MyBatis: selective insert, probe-based select, and delete by a
 * list of ids.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghUserLog;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghUserLogDao {

    Integer insertSelective(FrZghUserLog frZghUserLog);

    List<FrZghUserLog> select(FrZghUserLog frZghUserLog);

    /**
     * The unnamed fids list reaches the statement under MyBatis's default name list.
     */
    int delByIds(List<String> fids);

}
