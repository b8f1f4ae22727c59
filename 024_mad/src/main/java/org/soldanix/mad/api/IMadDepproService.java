/*
 * Declares operations on MadDeppro records: lookups, paging, CheckMsg-reporting insert and update,
 * tree nodes, cache info, user authorization links through PtyDepproUser, a usage check,
 * relation-key lookup and issuing to a unit.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadDeppro;
import com.soldanix.mad.entity.MadDepproRelkey;
import com.soldanix.mad.entity.PtyDepproUser;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.OrgDeptTree;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;
import java.util.Map;

public interface IMadDepproService {
    MadDeppro selectById(String id);

    List<MadDeppro> selectByIds(List<String> ids);

    PageResult<MadDeppro> selectWithPage(MadDeppro param);

    CheckMsg insert(MadDeppro param) throws Exception;

    CheckMsg update(MadDeppro param) throws Exception;

    List<NodeListTreeNode> nodeList(NodeListQo qo);

    List<Map> agyCacheInfo(Map data);

    /**
     * select takes a MadDeppro filter but returns the shared MadCommon type, while selectDeppros
     * and selectAllDeppro return MadDeppro.
     */
    List<MadCommon> select(MadDeppro param);

    List<MadDeppro> selectDeppros(MadDeppro param);

    Boolean teachDepproUser(List<PtyDepproUser> list);

    List<PtyDepproUser> getDepproAuth(PtyDepproUser param);

    List<OrgDeptTree> selectDepproTreeList(PtyDepproUser param);

    /**
     * checkIsUsed returns a primitive boolean, so it yields true or false, unlike the boxed
     * Boolean of teachDepproUser.
     */
    boolean checkIsUsed(MadDeppro param);

    List<MadDeppro> selectAllDeppro(MadDeppro deppro);

    List<MadDepproRelkey> getDepproRelkey(MadDepproRelkey data);

    /**
     * 下发到单位
     */
    CheckMsg issueToAgy(List<MadDeppro> allIssueDeppro, String agyCode, MadIssueVO issueQo);
}
