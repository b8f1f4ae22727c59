package com.soldanix.gal.dao.memo;

import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * @className: GalMemoAttachRefDao
 * @description: 科目余额表附件关联表mapper
 */
@Indexed
@MyBatisDao
public interface GalMemoAttachRefDao extends PtyDao<GalMemoAttachRef> {

    /**
     * 批量保存附件关联表
     *
     * @param refList
     */
    void insertBatch(List<GalMemoAttachRef> refList);

}
