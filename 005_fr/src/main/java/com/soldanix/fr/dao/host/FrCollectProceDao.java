/*
 * Tracks FrCollectProce records with a batch insert, plus counts, lists and deletes filtered by an
 * FrCollectProce instance and lookups by agency codes.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrCollectProce;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrCollectProceDao {
    void insertBatch(List<FrCollectProce> preData);

    /**
     * Returns only strings rather than whole records.
     */
    List<String> collectList(FrCollectProce instance);

    void del(FrCollectProce instance);

    Integer count(FrCollectProce instance);

    List<FrCollectProce> select(FrCollectProce instance);

    void delCollectInfo(FrCollectProce query);

    /**
     * The code list is bound under the name submitAgyCode, not collect, and the year under fiscal.
     */
    List<FrCollectProce> selectByAgyCodes(@Param("submitAgyCode") List<String> collect, @Param("fiscal") Integer fiscal);

    List<FrCollectProce> getStartWithAgyCode(FrCollectProce frCollectProce);
}
