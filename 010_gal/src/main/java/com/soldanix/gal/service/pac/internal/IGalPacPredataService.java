/*
 * Declares insertion, lookup and deletion of GalPacPredataVO rows, each using a view object as the
 * condition.
 */
package com.soldanix.gal.service.pac.internal;

import com.soldanix.gal.vo.pac.GalPacPredataVO;

import java.util.List;

public interface IGalPacPredataService {

    void batchInsert(List<GalPacPredataVO> galPacPredataVOList);

    void insertPredata(GalPacPredataVO galPacPredataVO);

    /**
     * Returns one row where selectPredatas returns a list for the same kind of condition.
     */
    GalPacPredataVO selectOnePredata(GalPacPredataVO cond);

    List<GalPacPredataVO> selectPredatas(GalPacPredataVO galPacPredataVO);

    void deletePredata(GalPacPredataVO cond);
}
