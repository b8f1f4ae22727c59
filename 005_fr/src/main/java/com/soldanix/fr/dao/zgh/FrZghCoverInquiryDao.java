/*
 * Maps FrZghCoverInquiry records through MyBatis. It offers probe and name searches, a single
 * lookup by org id and fiscal year, update by id, selective insert, and delete by org id and
 * fiscal year.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.FrZghCoverInquiry;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghCoverInquiryDao {

    List<FrZghCoverInquiry> select(FrZghCoverInquiry frZghCoverInquiry);

    List<FrZghCoverInquiry> selectByName(FrZghCoverInquiry frZghCoverInquiry);

    /**
     * Here fiscal is a String, unlike the Integer fiscal in the other DAOs, so callers must pass
     * it as text.
     */
    FrZghCoverInquiry selectByOrgId(@Param("orgId")String orgId,@Param("fiscal")String fiscal);

    int updateById(FrZghCoverInquiry frZghCoverInquiry);

    int insertSelective(FrZghCoverInquiry frZghCoverInquiry);

    /**
     * Takes the same String orgId and fiscal pair as selectByOrgId and returns the affected row
     * count.
     */
    int delete(@Param("orgId")String orgId,@Param("fiscal")String fiscal);
}
