/*
 * Maps FrZghImportLog records through MyBatis: selective insert, probe-based select, and delete by
 * a list of ids.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghImportLog;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghImportLogDao {

    void insertSelective(FrZghImportLog frZghImportLog);

    List<FrZghImportLog> select(FrZghImportLog frZghImportLog);

    /**
     * The unnamed list reaches the statement under MyBatis's default name list, and void hides the
     * deleted count.
     */
    void delByIds(List<String> idList);
}
