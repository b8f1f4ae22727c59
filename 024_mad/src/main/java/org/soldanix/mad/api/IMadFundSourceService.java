package org.soldanix.mad.api;

import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFundsource;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

/**
 * 经费来源
 */
public interface IMadFundSourceService {

    // 基类 *****************************
    MadCommon selectById(String id);

    /**
     * 列表查询
     *
     * @param madFundSource 入参
     */
    PageResult<MadCommon> selectWithPage(MadFundsource madFundSource);

    /**
     * 新增基础信息
     *
     * @param madFundSource 入参
     * @return
     */
    CheckMsg insert(MadFundsource madFundSource) throws Exception;

    /**
     * 更新基础信息
     *
     * @param madFundSource
     * @return
     */
    CheckMsg update(MadFundsource madFundSource) throws Exception;


    /**
     * 获取全部属性节点树
     *
     * @param nodeListQo
     * @return
     */
    List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);

    /**
     * 下发到单位
     */
    CheckMsg issueToAgy(List<MadFundsource> allIssueExptype, String agyCode, MadIssueVO issueQo);
}
