package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAttachRef;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 基础档案-附件引用关系表
 */
@MyBatisDao
@Indexed
public interface MadAttachRefDao extends PtyDao<MadAttachRef>{
    /**
     * 根据数据ID查询
     * @param business_id
     * @return
     */
    List<MadAttachRef> selectByMadId(String business_id);

    /**
     * 批量修改备注
     * @param madAttachRefs ife_id,ife_desc
     */
    void updateBatch(List<MadAttachRef> madAttachRefs);

    /**
     * 附件管理修改备注
     * @param fileVo ife_id,ife_desc
     * @return 修改数量
     */
    Integer updateRemark(MadAttachRef fileVo);

    /**
     * 根据档案外键ids，批量查询附件数量
     * @param list  madids
     * @return
     */
    List<MadAttachRef> selectCountGroupByMadIds(List<String> list);
}
