/*
 * Declares remove, save and select operations for ieton plans, where the inputs are
 * GalPacPacIetonPlanVO objects.
 */
package com.soldanix.gal.service.pac.internal;

import com.soldanix.gal.bean.pac.GalPacIetonPlanDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.vo.pac.GalPacPacIetonPlanVO;

import java.util.List;

/**
 * <p>
 * GalPacIetonPlan 服务接口
 * </p>
 *
 */
public interface IGalPacIetonPlanService {

    GalServiceMsg remove(GalPacPacIetonPlanVO galPacPacIetonPlanVO);

    GalServiceMsg save(List<GalPacPacIetonPlanVO> galPacPacIetonPlanVOList);

    /**
     * Uses a view object as the filter but returns GalPacIetonPlanDO records, not view objects.
     */
    List<GalPacIetonPlanDO> selectList(GalPacPacIetonPlanVO galPacPacIetonPlanVO);
}
