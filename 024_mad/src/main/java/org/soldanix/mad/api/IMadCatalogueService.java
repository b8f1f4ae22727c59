/*
 * Declares lookup by id, paged query, insert, update and tree-node listing for MadCatalogue, with
 * reads returned as MadCommon. Only selectWithPage carries a RestclientMapping, with a POST path.
 * Unlike the MadAssettype and MadBudSource services, this one has no unpaged select.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadCatalogue;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;

import org.springframework.web.bind.annotation.RequestMethod;

public interface IMadCatalogueService {

    /** 根据ID查询 */
    public MadCommon selectById(String id);

    /** 根据分页查询 */
    @RestclientMapping(path = "/api/mad/catalogue/selectWithPage", method = RequestMethod.POST)
    public PageResult<MadCommon> selectWithPage(MadCatalogue madCatalogue);

    /** 机构增加数据 */
    public CheckMsg insert(MadCatalogue madCatalogue) throws Exception;

    /** 机构更新数据 */
    public CheckMsg update(MadCatalogue madCatalogue) throws Exception;

    /** 由tree组件组成 */
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);
}
