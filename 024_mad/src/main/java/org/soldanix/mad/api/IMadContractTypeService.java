/*
 * Declares the contract-type operations: lookup by id, paged query, insert and update that report
 * through CheckMsg, and a tree-node listing.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadContractType;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

public interface IMadContractTypeService {

    /**
     * Lookup by a String id returns the shared MadCommon type, not MadContractType, and paging
     * also yields MadCommon rows.
     */
    MadCommon selectById(String id);

    PageResult<MadCommon> selectWithPage(MadContractType madContractType);

    CheckMsg insert(MadContractType madContractType) throws Exception;

    CheckMsg update(MadContractType madContractType) throws Exception;

    List<NodeListTreeNode> nodeList(NodeListQo qo);
}
