package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAcarecoAcoAcitem;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 *  辅助核算类型和科目关系DAO
 */
@MyBatisDao
@Indexed
public interface MadAcarecoAcoAcitemDao extends PtyDao<MadAcarecoAcoAcitem> {

    /**
     * 批量保存
     * @param items 实体类列表
     */
    void insertBatch(List<MadAcarecoAcoAcitem> items);

    /**
     * 根据辅助核算类型ID删除
     * @param acarecoIds 辅助核算类型ID列表
     */
    void delAcarecoIds(List<String> acarecoIds);

    /**
     * 根据辅助核算类型ID查询
     * @param acarecoIds 辅助核算类型ID列表
     * @return 实体类集合
     */
    List<MadAcarecoAcoAcitem> selectAcarecoIds(List<String> acarecoIds);

    /**
     * 根据单位编码查询
     * @param agyCodes 单位编码列表
     * @return 实体类集合
     */
    List<MadAcarecoAcoAcitem> selectByAgyCodes(List<String> agyCodes);
}
