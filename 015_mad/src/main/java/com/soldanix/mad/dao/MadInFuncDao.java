package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadInfunc;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 基础字典-功能分类表实体DAO
 */
@Indexed
@MyBatisDao
public interface MadInFuncDao extends PtyDao<MadInfunc>{

    /**
     * 查询单位功能表
     * @param madInfunc
     * @return list
     */
    List<MadInfunc> selectAgyExpfunc(MadInfunc madInfunc);

    /**
     * 获取根节点的功能分类树列表
     * @param qo
     * @return
     */
    List<NodeListTreeNode> selectChildren(NodeListQo qo);

    /**
     * 获取根节点的功能分类树列表（跨单位参照）
     * @param qo
     * @return
     */
    List<NodeListTreeNode> selectChildrenWithAgy(NodeListQo qo);

    /**
     * 功能分类跨单位下级参照
     * @param agyExpfunc
     * @return
     */
    List<MadInfunc> selectAgyExpfuncListByCode(List<MadInfunc> agyExpfunc);

    /**
     * 批量插入
     * @param updated
     * @return
     */
    Integer insertBatch(List<MadInfunc> updated);
}
