/*
 * Declares the MadGovexpeco service: lookup by ID, paged query, checked insert and update, and
 * node-tree building. Three further reads take a MadGovexpeco argument. queryGovExpeco and select
 * return lists of MadCommon, and queryGovAndExpeco returns a single map.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadGovexpeco;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

/**
 * 功能科目和经济代码
 */
public interface IMadGovexpecoService {

    // 基类 *****************************
    MadCommon selectById(String id);

    /**
     * 列表查询
     *
     * @param madGovexpeco 入参
     */
    PageResult<MadCommon> selectWithPage(MadGovexpeco madGovexpeco);

    /**
     * 新增基础信息
     *
     * @param madGovexpeco 入参
     * @return
     */
    CheckMsg insert(MadGovexpeco madGovexpeco) throws Exception;

    /**
     * 更新基础信息
     *
     * @param madGovexpeco
     * @return
     */
    CheckMsg update(MadGovexpeco madGovexpeco) throws Exception;


    /**
     * 获取全部属性节点树
     *
     * @param nodeListQo
     * @return
     */
    List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);

    /**
     * Returns the same element type as select. Both take a MadGovexpeco.
     */
    List<MadCommon> queryGovExpeco(MadGovexpeco madGovexpeco);

    List<MadCommon> select(MadGovexpeco madGovexpeco);

    /**
     * Returns one String-keyed map instead of a list, so its key names are set by the
     * implementation.
     */
    Map<String, Object> queryGovAndExpeco(MadGovexpeco madGovexpeco);

}
