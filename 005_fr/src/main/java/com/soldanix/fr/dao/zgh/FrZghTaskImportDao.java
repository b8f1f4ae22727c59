/*
 * Maps FrZghTaskImport records through MyBatis: selective insert, an unfiltered select of all
 * rows, and delete by id.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghTaskImport;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghTaskImportDao {

    Integer insertSelective(FrZghTaskImport frZghTaskImport);

    List<FrZghTaskImport> select();

    /**
     * The id is bound under the name value, so the mapped SQL must refer to it as value.
     */
    void delById(@Param(value = "value") String id);
}
