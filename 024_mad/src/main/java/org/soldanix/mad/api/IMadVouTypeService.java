/*
 * Declares the service contract for MadVouType records: lookups by id or by a MadVouType argument,
 * with and without paging, writes that report through CheckMsg, a tree of NodeListTreeNode,
 * issuing to agy codes, and deletion split into sys and agy variants.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

public interface IMadVouTypeService {
    /**
     * 根据id查询
     */
    public MadCommon selectById(final String id);
    public PageResult<MadVouType> selectWithPage(final MadVouType data);
    public List<MadVouType> select(final MadVouType data);
    /**
     * Insert and update both return a CheckMsg and also declare a checked Exception, so callers
     * must handle both the returned result and a thrown failure.
     */
    public CheckMsg insert(final MadVouType data) throws Exception;
    public CheckMsg update(final MadVouType data) throws Exception;

    List<NodeListTreeNode> nodeList(NodeListQo nodeListQo);

    /**
     * Issue returns nothing, so a failure can surface only as an unchecked exception, whereas
     * issueAgy returns a CheckMsg.
     */
    void issue(List<String> id, List<String> agyCodes, String sysCode, String userId, String remark);

    /**
     * 是否下发
     */
    boolean isAgyHasVouType(MadVouType data);

    CheckMsg issueAgy(List<String> inOid, List<String> outTable, MadAtom data, String sysCode, String userId);

    List<Map> list(MadVouType data);

    /**
     * 删除系统凭证类型
     */
    CheckMsg deleteByIdsWithSys(List<String> ids);
    /**
     * 删除机构凭证类型
     */
    CheckMsg deleteByIdsWithAgy(List<String> ids);
}
