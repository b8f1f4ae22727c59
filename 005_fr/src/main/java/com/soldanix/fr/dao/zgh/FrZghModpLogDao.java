/*
 * Declares a single MyBatis insert for FrZghModpLog records, with no return value.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghModpLog;
import com.soldanix.pub.common.anno.MyBatisDao;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghModpLogDao {

    void insert(FrZghModpLog frZghModpLog);
}
