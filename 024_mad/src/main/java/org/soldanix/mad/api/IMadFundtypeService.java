/*
 * Declares the MadFundtype service: lookup by ID, paged and unpaged queries returning MadCommon,
 * checked insert and update, and node-tree building. issueToAgy takes a list of MadFundtype items,
 * one target agyCode and a MadIssueVO, and reports its result through CheckMsg.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFundtype;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

/**
 * 经费类型
 */
public interface IMadFundtypeService {

    // 基类 *****************************
    MadCommon selectById(String id);

    /**
     * 列表查询
     *
     * @param madFundType 入参
     */
    PageResult<MadCommon> selectWithPage(MadFundtype madFundType);

    /**
     * 新增基础信息
     *
     * @param madFundType 入参
     * @return
     */
    CheckMsg insert(MadFundtype madFundType) throws Exception;

    /**
     * 更新基础信息
     *
     * @param madFundType
     * @return
     */
    CheckMsg update(MadFundtype madFundType) throws Exception;


    /**
     * 获取全部属性节点树
     *
     * @param nodeListQo
     * @return
     */
    List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);

    /**
     * As in selectWithPage, the elements are typed as MadCommon, not MadFundtype.
     */
    List<MadCommon> select(MadFundtype madFundtype);

    /**
     * 下发到单位
     */
    CheckMsg issueToAgy(List<MadFundtype> allIssueFundtype, String agyCode, MadIssueVO issueQo);
}
