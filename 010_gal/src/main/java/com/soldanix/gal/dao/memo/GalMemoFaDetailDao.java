package com.soldanix.gal.dao.memo;

import com.soldanix.gal.entity.memo.GalMemoFaDetail;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 表 gal_memo_fa_detail 的持久层接口
 */
@Indexed
@MyBatisDao
public interface GalMemoFaDetailDao extends PtyDao<GalMemoFaDetail> {

    /**
     * 批量保存固定资产台账信息
     *
     * @param detailList
     */
    void insertBatch(List<GalMemoFaDetail> detailList);

}
