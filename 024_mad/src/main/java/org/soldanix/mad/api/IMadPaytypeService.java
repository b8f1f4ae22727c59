package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadPaytype;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

/**
 * 支付类型
 */
public interface IMadPaytypeService {

    // 基类 *****************************
    MadCommon selectById(String id);

    /**
     * 列表查询
     *
     * @param madPayType 入参
     */
    PageResult<MadCommon> selectWithPage(MadPaytype madPayType);

    /**
     * 新增基础信息
     *
     * @param madPayType 入参
     * @return
     */
    CheckMsg insert(MadPaytype madPayType) throws Exception;

    /**
     * 更新基础信息
     *
     * @param madPayType 入参
     * @return
     */
    CheckMsg update(MadPaytype madPayType) throws  Exception;


    /**
     * 获取全部属性节点树
     *
     * @param nodeListQo
     * @return
     */
    List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);

    /**
     * Unpaged. Elements are typed as MadCommon, matching selectWithPage rather than the MadPaytype
     * argument.
     */
    List<MadCommon> select(MadPaytype madPayType);


}
