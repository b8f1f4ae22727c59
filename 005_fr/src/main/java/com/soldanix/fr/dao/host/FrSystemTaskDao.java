/*
 * Inserts FrSystemTask rows and lists them through four selects. Each select takes an FrSystemTask
 * as the filter and is named for agency, system id, fiscal year or no restriction.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrSystemTask;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrSystemTaskDao {
    void insert(FrSystemTask frSystemTask);

    List<FrSystemTask> selectByAgy(FrSystemTask frSystemTask);

    List<FrSystemTask> selectAll(FrSystemTask frSystemTask);

    List<FrSystemTask> selectBySysId(FrSystemTask frSystemTask);

    List<FrSystemTask> selectByFiscal(FrSystemTask frSystemTask);
}
