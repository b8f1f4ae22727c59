/*
 * Stores, reads and deletes predata records by passing value objects to GalPacPredataDao. Every
 * method first checks its argument and returns quietly when it is null or empty. Reads then return
 * null or an empty list, and writes do nothing. The writes run under Spring transactions.
 * batchInsert cuts a large list into fixed-size chunks so each DAO call stays bounded.
 */
package com.soldanix.gal.service.pac.internal.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.dao.pac.GalPacPredataDao;
import com.soldanix.gal.service.pac.internal.IGalPacPredataService;
import com.soldanix.gal.vo.pac.GalPacPredataVO;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalPacPredataServiceImpl implements IGalPacPredataService {

    private static final Logger log = LoggerFactory.getLogger(GalPacPredataServiceImpl.class);

    @Autowired
    private GalPacPredataDao galPacPredataDao;

    @Transactional
    @Override
    public void batchInsert(List<GalPacPredataVO> galPacPredataList) {
        // A null or empty list returns at once, with no DAO call.
        if(CollectionUtils.isEmpty(galPacPredataList)){
            return;
        }

        // Lists.partition gives consecutive sub-lists of 30, and the last one may be shorter. For
        // example, 65 records become 30, 30 and 5, which makes three DAO calls in the same
        // transaction.
        List<List<GalPacPredataVO>> galPacPredataSplitList = Lists.partition(galPacPredataList, 30);
        galPacPredataSplitList.forEach(galPacPredatas -> galPacPredataDao.batchInsert(galPacPredatas));
    }

    @Transactional
    @Override
    public void insertPredata(GalPacPredataVO galPacPredataVO) {
        // For a plain object, ObjectUtils.isEmpty is only a null check, so only a null VO is
        // skipped.
        if(ObjectUtils.isEmpty(galPacPredataVO))
            return;

        galPacPredataDao.insertPredata(galPacPredataVO);
    }

    @Override
    public GalPacPredataVO selectOnePredata(GalPacPredataVO galPacPredataVO) {
        if(ObjectUtils.isEmpty(galPacPredataVO))
            return null;

        return galPacPredataDao.selectOnePredata(galPacPredataVO);
    }

    @Override
    public List<GalPacPredataVO> selectPredatas(GalPacPredataVO galPacPredataVO) {
        // The shared immutable empty list is returned here, so callers must not add to the result.
        if(ObjectUtils.isEmpty(galPacPredataVO))
            return Collections.EMPTY_LIST;

        return galPacPredataDao.selectPredata(galPacPredataVO);
    }

    @Transactional
    @Override
    public void deletePredata(GalPacPredataVO galPacPredataVO) {
        if(ObjectUtils.isEmpty(galPacPredataVO))
            return;

        // Deletion is skipped for a null condition, so a null argument never reaches
        // deleteByCondition.
        galPacPredataDao.deleteByCondition(galPacPredataVO);
    }
}
