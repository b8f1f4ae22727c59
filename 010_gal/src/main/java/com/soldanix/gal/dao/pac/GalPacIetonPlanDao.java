/*
 * Defines the MyBatis mapper for GalPacIetonPlan rows, extending GalDao.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalPacIetonPlanDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.GalPacPacIetonPlanVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalPacIetonPlanDao extends GalDao<GalPacIetonPlanDO, GalPacPacIetonPlanVO> {

    /**
     * The list element type is GalPacPacIetonPlanVO, the VO paired with this DAO in its GalDao
     * generics.
     */
    void batchInsert(List<GalPacPacIetonPlanVO> galPacPacIetonPlanVOS);

}
