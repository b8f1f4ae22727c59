/*
 * Declares the same shape for MadExptype: id lookup, paging, CheckMsg-reporting insert and update
 * that declare Exception, tree nodes and a filtered select. The lookups return MadCommon.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadExptype;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

public interface IMadExptypeService {
    MadCommon selectById(String id);

    PageResult<MadCommon> selectWithPage(MadExptype param);

    CheckMsg insert(MadExptype param) throws Exception;

    CheckMsg update(MadExptype param) throws Exception;

    List<NodeListTreeNode> nodeList(NodeListQo qo);

    List<MadCommon> select(MadExptype param);
}
