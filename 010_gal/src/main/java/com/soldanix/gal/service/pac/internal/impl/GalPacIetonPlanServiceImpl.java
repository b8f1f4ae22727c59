/*
 * Passes plan removals, inserts and lookups straight to GalPacIetonPlanDao. remove and selectList
 * use the VO's map() as criteria. remove and save log any exception and rethrow it wrapped in
 * PacBusinessException, so any message they return is success.
 */
package com.soldanix.gal.service.pac.internal.impl;

import com.soldanix.gal.bean.pac.GalPacIetonPlanDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.dao.pac.GalPacIetonPlanDao;
import com.soldanix.gal.service.pac.internal.IGalPacIetonPlanService;
import com.soldanix.gal.vo.pac.GalPacPacIetonPlanVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalPacIetonPlanServiceImpl implements IGalPacIetonPlanService {

    private static final Logger log = LoggerFactory.getLogger(GalPacIetonPlanServiceImpl.class);

    @Autowired
    GalPacIetonPlanDao galPacIetonPlanDao;

    /**
     * The map() call is inside the try, so a null VO's NullPointerException also surfaces as
     * PacBusinessException.
     */
    @Override
    public GalServiceMsg remove(GalPacPacIetonPlanVO ietonPlanVO) {
        GalServiceMsg msg = GalServiceMsg.success();
        try {
            galPacIetonPlanDao.del(ietonPlanVO.map());
        } catch (Exception e) {
            log.error("删除结转方案异常",e);
            throw new PacBusinessException("删除结转方案异常",e);
        }
        return msg;
    }

    /**
     * The whole list goes to the DAO in one batchInsert call, with the same log-and-wrap handling
     * as remove.
     */
    @Override
    public GalServiceMsg save(List<GalPacPacIetonPlanVO> ietonPlanVOS) {
        GalServiceMsg msg = GalServiceMsg.success();
        try {
            galPacIetonPlanDao.batchInsert(ietonPlanVOS);
        } catch (Exception e) {
            log.error("保存结转方案异常",e);
            throw new PacBusinessException("保存结转方案异常",e);
        }
        return msg;
    }

    /**
     * Exceptions are not wrapped here, unlike remove and save, and a null VO fails with
     * NullPointerException.
     */
    @Override
    public List<GalPacIetonPlanDO> selectList(GalPacPacIetonPlanVO ietonPlanVO) {
        return galPacIetonPlanDao.select(ietonPlanVO.map());
    }

}
