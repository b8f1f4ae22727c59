package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAcarecoAco;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 *  辅助核算类型和会计科目关联Dao
 */
@MyBatisDao
@Indexed
public interface MadAcarecoAcoDao extends PtyDao<MadAcarecoAco> {

    /**
     * 批量保存
     * @param acarecoAcos 实体类列表
     */
    void insertBatch(List<MadAcarecoAco> acarecoAcos);

    /**
     * 根据辅助核算类型ID列表批量删除
     * @param acarecoIds 辅助核算类型ID列表
     */
    void delAcarecoIds(List<String> acarecoIds);

    /**
     * 根据辅助核算类型ID列表批量查询
     * @param acarecoIds 辅助核算类型ID列表
     * @return 实体类集合
     */
    List<MadAcarecoAco> selectAcarecoIds(List<String> acarecoIds);

    /**
     * 根据单位编码列表批量查询
     * @param agyCodes 单位编码列表
     * @return 实体类集合
     */
    List<MadAcarecoAco> selectByAgyCodes(List<String> agyCodes);

    /**
     * This takes a single map, unlike the list-based insertBatch above. MyBatis reads its inputs
     * from the map's keys, so nothing checks at compile time what the caller supplies.
     */
    void insertBatchByMof(Map map);
}
