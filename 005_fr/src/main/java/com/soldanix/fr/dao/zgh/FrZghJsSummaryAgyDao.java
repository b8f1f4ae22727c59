/*
 * Maps FrZghJsSummaryAgy rows through MyBatis. It inserts them in batch, selects them by probe or
 * relation id, and deletes them by one relation id or by many within a fiscal year.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zghjs.FrZghJsSummaryAgy;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghJsSummaryAgyDao {

    /**
     * Takes a whole list in one call, and the int return carries the affected row count.
     */
    int insertBatch(List<FrZghJsSummaryAgy> frZghJsSummaryAgyList);

    int deleteByRelationId(@Param("relationId")String relationId,@Param("fiscal")Integer fiscal);

    List<FrZghJsSummaryAgy> select(FrZghJsSummaryAgy frZghJsSummaryAgy);

    /**
     * relationIds and fiscal are bound by name, so the mapped SQL must iterate relationIds and
     * filter on fiscal.
     */
    int deleteByRelationIds(@Param("relationIds")List<String> relationIds,@Param("fiscal")Integer fiscal);

    List<FrZghJsSummaryAgy> selectByRelationId(FrZghJsSummaryAgy frZghJsSummaryAgy);
}
