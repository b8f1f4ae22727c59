package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAcareco;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 辅助核算类型DAO
 */
@MyBatisDao
@Indexed
public interface MadAcarecoDao extends PtyDao<MadAcareco> {

    /**
     * 批量保存
     * @param acarecos 实体类列表
     */
    void insertBatch(List<MadAcareco> acarecos);

    /**
     * 根据单位编码集合查询
     * @param agyCodes 单位编码列表
     * @return 实体类集合
     */
    List<MadAcareco> selectByAgyCodes(List<String> agyCodes);

    /**
     * 根据编码更新辅助核算类型
     * @param acarecos 实体类列表
     */
    void updateBatch(List<MadAcareco> acarecos);

    /**
     * 批量更新
     * @param acarecos 实体类列表
     */
    void updateBatchAfterIssue(List<MadAcareco> acarecos);

    /**
     * 查询集团辅助核算类型和单位形成的分组
     * @param acareco
     * @return
     */
    List<String> selectGroupAgyCode(MadAcareco acareco);

    /**
     * This has the same single-map shape as insertBatchByMof on the other DAOs. Keys are matched
     * by name in the mapped SQL, and a missing key reaches the statement as null.
     */
    void insertBatchByMof(Map map);

}
