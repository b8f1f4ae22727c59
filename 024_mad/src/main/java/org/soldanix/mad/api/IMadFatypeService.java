/*
 * Declares the MadFatype service: lookup by ID, paged and unpaged queries, insert, update and
 * batch delete reporting through CheckMsg, node-tree building from a NodeListQo, and grouped or
 * relation lookups driven by a MadFatypeQo. The write operations declare throws Exception, so
 * callers must handle checked failures, while the reads declare none.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;
import com.soldanix.mad.qo.MadFatypeQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

/**
 * 业务类型明细表-Service
 */
public interface IMadFatypeService {

    // 基类 *****************************
    MadCommon selectById(String id);

    /**
     * 列表查询, 分页
     *
     * @param madFaType
     */
    PageResult<MadFatype> selectWithPage(MadFatype madFaType);

    /**
     * 新增、编辑基础信息库明细表
     *
     * @param madFaType
     * @return
     */
    CheckMsg insert(MadFatype madFaType) throws Exception;

    /**
     * 新增、编辑基础信息库明细表
     *
     * @param madFaType
     * @return
     */
    CheckMsg update(MadFatype madFaType) throws Exception;

    /**
     * 获取全部属性节点树
     *
     * @param nodeListQo
     * @return
     */
    List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);

    /**
     * Takes and returns raw Map types, so the keys and value types are fixed only by the
     * implementation.
     */
    List<Map> madFatypeInfo(Map map);

    /**
     * Deletes a whole list of IDs in one call and reports the outcome through CheckMsg rather than
     * as a count.
     */
    CheckMsg delete(List<String> ids) throws Exception;

    List<MadFatype> getAgyList(MadFatypeQo qo);

    /**
     * Takes the same MadFatypeQo type as getAgyList and selectGroupByMadCode.
     */
    List<MadFatype> getMadFatypeByMadCode(MadFatypeQo madFaType);

    /**
     * 按照业务表分组查询
     *
     * @param mfQo
     * @return
     */
    List<MadFatype> selectGroupByMadCode(MadFatypeQo mfQo);

    /**
     * 查询业务类型属性关系
     * @param mfQo
     * @return
     */
    List<MadFatypeAcoDO> selectFatyptAco(MadFatypeQo mfQo);

    /**
     * Unpaged counterpart of selectWithPage; it takes the same MadFatype argument type and returns
     * a plain list.
     */
    List<MadFatype> select(MadFatype madFaType);

    /**
     * 判断是否引用
     * @param madFaType
     * @return
     */
    boolean checkIsUsed(MadFatype madFaType);


}
