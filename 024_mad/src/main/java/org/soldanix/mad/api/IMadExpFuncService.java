/*
 * Declares operations on MadExpfunc records: lookups, paging, two insert overloads, update,
 * enable, disable and deletion by id list, node lists, child nodes and an Excel export by agency
 * code. Only select carries a RestclientMapping, which names a POST path.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.io.File;
import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

public interface IMadExpFuncService {
    MadCommon selectById(String id);
    @RestclientMapping(path = "/api/mad/expfunc/select", method = RequestMethod.POST)
    List<MadExpfunc> select(@RequestBody MadExpfunc madExpfunc);
    List<MadExpfunc> selectByIds(List<String> ids);

    PageResult<MadExpfunc> selectWithPage(MadExpfunc param);

    CheckMsg insert(MadExpfunc param);

    /**
     * The second insert overload adds a boxed Boolean isEntity; neither overload declares a
     * checked exception.
     */
    CheckMsg insert(MadExpfunc param, Boolean isEntity);

    CheckMsg update(MadExpfunc param);

    List<NodeListTreeNode> nodeList(NodeListQo qo);

    List<NodeListTreeNode> nodeListOrTree(NodeListQo qo);

    CheckMsg enableByIds(List<String> ids);

    CheckMsg disEnableByIds(List<String> ids);

    CheckMsg deleteByIdsWithSys(List<String> ids);

    CheckMsg removeByIdsWithAgy(List<String> ids);

    /**
     * childNodeList returns a CheckMsg, not a node list like nodeList and nodeListOrTree.
     */
    CheckMsg childNodeList(NodeListQo qo);

    File exportExcel(String agyCode);
}
