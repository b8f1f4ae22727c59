/*
 * Thin service for accounting memo types: each method forwards its argument to MadAcoMemotypeDao
 * and returns the list the DAO gives back, queried either by fiscal year or by the subject codes
 * carried in a VO.
 */
package com.soldanix.mad.service.aco;

import com.soldanix.mad.dao.MadAcoMemotypeDao;
import com.soldanix.mad.vo.MadAcoMemotypeVO;

import java.util.List;

import org.soldanix.mad.api.IMadAcoMemotypeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 会计科目类型service
 */
@Service
@Indexed
public class MadAcoMemotypeService implements IMadAcoMemotypeService {

    @Autowired
    MadAcoMemotypeDao madAcoMemotypeDao;


    /**
     * 获取核算类型列表
     *
     * @param fiscal 财政年度
     * @return 核算类型列表
     */
    @Override
    public List<MadAcoMemotypeVO> getAcoMemoTypeList(Integer fiscal) {
        return madAcoMemotypeDao.selectByFiscal(fiscal);
    }

    /**
     * The VO works as the query object, and the DAO decides which of its fields filter the result.
     */
    @Override
    public List<MadAcoMemotypeVO> selectByAcoCodes(MadAcoMemotypeVO madAcoMemotypeVO) {
        return madAcoMemotypeDao.selectByAcoCodes(madAcoMemotypeVO);
    }
}
