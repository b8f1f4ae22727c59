/*
 * Declares the MadInfunc service: ID and batch lookups, paged and unpaged queries, two insert
 * overloads and an update, two tree builders, two issue operations that take ID and agyCode lists
 * plus a MadAtom, and a map-based agyCacheInfo. Every write operation declares throws Exception.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadInfunc;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

/**
 * 功能科目字典项数据表-Service
 */
public interface IMadInFuncService {

    MadCommon selectById(String id);

    List<MadInfunc> select(MadInfunc madInFunc);

    List<MadInfunc> selectByIds(List<String> ids);

    PageResult<MadInfunc> selectWithPage(MadInfunc madInFunc);

    CheckMsg insert(MadInfunc madInFunc) throws Exception;

    /**
     * Overload of insert that adds an includeId flag. The one-argument form passes no flag, so its
     * handling of IDs is fixed by the implementation.
     */
    CheckMsg insert(MadInfunc madInFunc, Boolean includeId) throws Exception;

    /**
     * The parameter is named madInFund but is typed as MadInfunc.
     */
    CheckMsg update(MadInfunc madInFund) throws Exception;

    List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);

    /**
     * Takes the same NodeListQo argument type as nodeList and returns the same node type.
     */
    List<NodeListTreeNode> nodeListOrTree(NodeListQo nodeListQo);

    /**
     * 发布至功能类别（业务）
     *
     * @param ids 基类ID
     * @param agyCodes 业务类别
     * @param madAtom 业务表枚举
     */
    CheckMsg issue(List<String> ids, List<String> agyCodes, MadAtom madAtom) throws Exception;

    /**
     * 发布至业务类别（业务）
     *
     * @param ids 基类ID
     * @param agyCodes 业务类别
     * @param madAtom 业务表枚举
     */
    CheckMsg issueAgy(List<String> ids, List<String> agyCodes, MadAtom madAtom) throws Exception;

    /**
     * 业务类型
     * @param param atomCode 业务表枚举
     * @return
     */
    List<Map> agyCacheInfo(Map param);
}
