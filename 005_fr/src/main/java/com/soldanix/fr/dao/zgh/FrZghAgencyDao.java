/*
 * Declares MyBatis reads over agency data. It looks up org id strings for a fiscal year,
 * AgencyUserQo rows by parent code, and FrAgencyExtVo results by name or id.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.qo.FrAgencyExtQo;
import com.soldanix.fr.entity.zgh.qo.AgencyUserQo;
import com.soldanix.fr.entity.zgh.vo.FrAgencyExtVo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrZghAgencyDao {

    /**
     * The list is bound under the singular name orgId, so the mapped SQL must iterate orgId;
     * fiscal is bound as a separate Integer.
     */
    List<String> selectByIdList(@Param("orgId")List<String> orgId,@Param("fiscal")Integer fiscal);

    List<AgencyUserQo> selectByParentCode(AgencyUserQo agencyUserQo);

    List<FrAgencyExtVo> selectSupUnionByName(FrAgencyExtQo frAgencyExtQo);

    List<FrAgencyExtVo> selectSupUnionById(FrAgencyExtQo frAgencyExtQo);
}
