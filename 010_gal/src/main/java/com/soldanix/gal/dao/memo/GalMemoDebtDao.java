/*
 * Adds two reads to the PtyDao base for GalMemoDebt records: a filtered list built from a
 * MemoDebtQO, and the voucher detail rows for one record.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.entity.memo.GalMemoDebt;
import com.soldanix.gal.qo.memo.MemoDebtQO;
import com.soldanix.gal.vo.memo.GalMemoDebtVouVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * @ClassName GalMemoDebtDao
 * @Description 债务重组_模型Dao
 */
@Indexed
@MyBatisDao
public interface GalMemoDebtDao extends PtyDao<GalMemoDebt> {

    List<GalMemoDebt> select(MemoDebtQO qo);
    
    /**
     * The whole record is passed in, so the statement can match on any of its properties.
     */
    List<GalMemoDebtVouVO> selectVouDetail(GalMemoDebt memoDebt);
}
