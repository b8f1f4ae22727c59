/*
 * Maps FrZghJsScheme records through MyBatis. It selects by probe entity or by a
 * FrZghJsQueryschemeQo query object, and inserts, deletes by id or in batch, and updates open
 * time.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zghjs.FrZghJsQueryschemeQo;
import com.soldanix.fr.entity.zghjs.FrZghJsScheme;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghJsSchemeDao {

    List<FrZghJsScheme> select(FrZghJsScheme frZghJsScheme);

    /**
     * Filters through the separate FrZghJsQueryschemeQo type rather than a FrZghJsScheme probe.
     */
    List<FrZghJsScheme> selectScheme(FrZghJsQueryschemeQo frZghJsQueryschemeQo);

    int insert(FrZghJsScheme frZghJsScheme);

    int deleteById(FrZghJsScheme frZghJsScheme);

    int deleteBatch(FrZghJsScheme frZghJsScheme);

    int updateOpenTime(FrZghJsScheme frZghJsScheme);
}
