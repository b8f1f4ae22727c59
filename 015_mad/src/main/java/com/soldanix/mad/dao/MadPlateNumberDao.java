/*
 * Mapper for MadPlateNumber built on PtyDao. It adds bulk status and leaf updates, tree child
 * lookups with and without the agy variant, and a batch insert that returns an Integer.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadPlateNumber;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 车牌表Dao层
 *
 */
@Indexed
@MyBatisDao
public interface MadPlateNumberDao extends PtyDao<MadPlateNumber> {

    /**
     * Both arguments carry Param names, so the mapped statement refers to them as idList and
     * status; status is a primitive int and cannot be null.
     */
    void updateStatusByIds(@Param ("idList") List<String> idList, @Param ("status") int status);

    void updateIsLeafByParentCode(MadPlateNumber madPlateNumber);

    /**
     * 获取根节点的车牌树列表
     * @param qo
     * @return
     */
    List<NodeListTreeNode> selectChildren(NodeListQo qo);

    /**
     * 获取根节点的车牌树列表（跨单位参照）
     * @param qo
     * @return
     */
    List<NodeListTreeNode> selectChildrenWithAgy(NodeListQo qo);

    /**
     * 批量插入
     * @param update
     * @return
     */
    Integer insertBatch(List<MadPlateNumber> update);
}
