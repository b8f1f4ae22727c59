/*
 * Defines the MyBatis mapper for GalAmoexpPlan rows on top of GalDao. Writes key on plan ids or
 * vou ids, and the condition query returns memo-shaped VOs instead of plan VOs.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalAmoexpPlanDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.memo.GalMemoAmoexpVO;
import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalAmoexpPlanDao extends GalDao<GalAmoexpPlanDO, GalAmoexpPlanVO> {

    void batchInsert(List<GalAmoexpPlanDO> planDOS);

    /**
     * Results come back as GalMemoAmoexpVO, not GalAmoexpPlanVO, so callers read them in the memo
     * type's shape.
     */
    List<GalMemoAmoexpVO> selectAmoexpPlanByCond(Map<String, Object> conditionMap);

    /**
     * Takes one plan VO per call, so updating several plans takes several calls.
     */
    void updatePlanVouInfoById(GalAmoexpPlanVO amoexpPlan);

    void updateUnboundVouByIds(List<String> planIds);

    /**
     * Paired with selectAmoexpPlanByVouIds, which takes the same vou id list for reads.
     */
    void deleteByVouIdList(List<String> vouIds);

    List<GalAmoexpPlanVO> selectAmoexpPlanByVouIds(List<String> vouIds);

}
