/*
 * Adds a batch state update driven by MemoLtdLoanQO objects and a single-record lookup by map to
 * the GalDao base.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoLtdLoanDO;
import com.soldanix.gal.qo.memo.MemoLtdLoanQO;
import com.soldanix.gal.vo.memo.GalMemoLtdLoanVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * @ClassName: GalMemoLtdLoan-Dao
 * @Description: 长期借款Dao
 */
@Indexed
@MyBatisDao
public interface GalMemoLtdLoanDao extends GalDao<GalMemoLtdLoanDO, GalMemoLtdLoanVO>{

    void updateState(List<MemoLtdLoanQO> qoList);

    /**
     * Returns one VO: no match gives null, and more than one matching row makes MyBatis throw.
     */
    GalMemoLtdLoanVO getGalMemoLtdLoan(Map<String,Object> param);

}
