package org.soldanix.mad.api;

import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadProtype;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

/**
 * 项目类型-Service
 */
public interface IMadProtypeService {
    // 基类 *****************************
    MadCommon selectById(String id);

    /**
     * 列表查询
     *
     * @param madProType 入参
     */
    PageResult<MadCommon> selectWithPage(MadProtype madProType);

    /**
     * 新增基础信息
     *
     * @param madProType
     * @return
     */
    CheckMsg insert(MadProtype madProType) throws Exception;

    /**
     * 更新基础信息
     *
     * @param madProType
     * @return
     */
    CheckMsg update(MadProtype madProType) throws Exception;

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
    CheckMsg issueToAgy(List<MadProtype> allIssueProtype, String agyCode, MadIssueVO issueQo);
}
