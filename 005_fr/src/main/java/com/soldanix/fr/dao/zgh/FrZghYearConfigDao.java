/*
 * Declares MyBatis operations on FrZghYearConfig records: a probe-based select returning a list,
 * and delete, update by id and insert, each declared to return a CheckMsg.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.FrZghYearConfig;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghYearConfigDao {

    List<FrZghYearConfig> select(FrZghYearConfig frZghYearConfig);

    CheckMsg delete(FrZghYearConfig frZghYearConfig);

    CheckMsg updateById(FrZghYearConfig frZghYearConfig);

    CheckMsg insert(FrZghYearConfig frZghYearConfig);
}
