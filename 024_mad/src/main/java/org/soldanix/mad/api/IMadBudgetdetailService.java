package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadBudgetdetail;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

/**
 * Service for MadBudgetdetail. Lookups return the entity type itself rather than MadCommon. issue
 * takes ids first and mofDepCode second, with the atom last.
 */
public interface IMadBudgetdetailService {
    /**
     * 根据ID查询
     *
     * @param id
     * @return
     */
    MadBudgetdetail selectById(String id);

    /**
     * Batch form of selectById, taking a list of ids.
     */
    List<MadBudgetdetail> selectByIds(List<String> ids);

    /**
     * 根据分页查询
     *
     * @param madBudgetdetail
     * @return PageResult<MadBudgetdetail>
     */
    PageResult<MadBudgetdetail> selectWithPage(MadBudgetdetail madBudgetdetail);

    /**
     * 增加数据
     *
     * @param madBudgetdetail
     * @return CheckMsg
     */
    CheckMsg insert(MadBudgetdetail madBudgetdetail) throws Exception;

    /**
     * 更新数据
     *
     * @param madBudgetdetail
     * @return CheckMsg
     */
    CheckMsg update(MadBudgetdetail madBudgetdetail) throws Exception;

    /**
     * 由tree组件组成
     *
     * @param nodeListQo
     * @return List<NodeListTreeNode>
     */
    List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);

    /** 不分页查询 */
    List<MadBudgetdetail> select(MadBudgetdetail madBudgetdetail);

    /**
     * Takes and returns raw Maps, so the keys are set by the implementation.
     */
    List<Map> agyCacheInfo(Map params);

    /**
     * 下发预算收支类型
     *
     * @param mofDepCode
     * @param ids
     * @param budedgeTypeAtom
     */
    CheckMsg issue(List<String> ids, List<String> mofDepCode, MadAtom budedgeTypeAtom) throws Exception;
}
