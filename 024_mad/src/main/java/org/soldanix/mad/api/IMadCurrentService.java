/*
 * Declares operations on MadCurrent records: single and batch lookups, paged and filtered selects,
 * inserts, update, deletion by id, tree nodes, account views, a maximum-code query and an export
 * step. Three methods carry a RestclientMapping that names a POST path under /api/mad/current and
 * marks their argument as the request body; the rest have no mapping.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.MadCurrentAccVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

public interface IMadCurrentService {

    MadCurrent selectById(String id);

    @RestclientMapping(path = "/api/mad/current/selectByIds", method = RequestMethod.POST)
    List<MadCurrent> selectByIds(@RequestBody List<String> ids);

    @RestclientMapping(path = "/api/mad/current/selectWithPage", method = RequestMethod.POST)
     PageResult<MadCurrent> selectWithPage(@RequestBody MadCurrent madCurrent);

    CheckMsg insert(MadCurrent madCurrent) throws Exception;

    CheckMsg update(MadCurrent madCurrent) throws Exception;

    List<NodeListTreeNode> nodeList(NodeListQo qo);

    @RestclientMapping(path = "/api/mad/current/select", method = RequestMethod.POST)
    List<MadCurrent> select(@RequestBody MadCurrent madCurrent);

    List<MadCurrent> selectByReceiveNos(List<String> ids);

    /**
     * insertBatch returns an int. The single insert, by contrast, reports through CheckMsg and may
     * throw Exception.
     */
    int insertBatch(List<MadCurrent> currentForInsert);

    List<MadCurrentAccVo> currentAcc(Map param);

    /**
     * selectMaxMadCode takes a raw Map of criteria and returns a single String code.
     */
    String selectMaxMadCode(Map param);

    List<MadCurrent> selectCurrentByCodes(Map<String,Object> param);

    List<Map> agyCacheInfo(Map data);

    void delById(String id);

    /**
     * exportConstruct takes both the rows and the search entity and returns nothing.
     */
    void exportConstruct(List<MadCurrent> data, MadCurrent searchPrj);
}
