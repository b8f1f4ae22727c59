/*
 * Declares department operations over MadDepartment: batch lookup, CheckMsg-reporting insert,
 * update, enable and disable, deletion that returns per-item maps, paging, trees, and
 * department-user links through PtyDeptUser. Six methods carry a RestclientMapping that names a
 * POST path under /api/mad/department and marks their argument as the request body.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.PtyDeptUser;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.DepartmentTreeNode;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.BaseDataVo;
import com.soldanix.mad.vo.OrgDeptTree;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

public interface IMadDepartmentService {

    List<MadDepartment> selectByIds(List<String> ids);

    CheckMsg insert(MadDepartment department) throws Exception;

    CheckMsg update(MadDepartment department) throws Exception;

    /**
     * delete returns a list of maps rather than a CheckMsg and declares no checked exception,
     * unlike insert and update.
     */
    List<Map<String, Object>> delete(List<MadDepartment> madDepartmentList);

    CheckMsg disEnableByIds(MadDepartment madDepartment) throws Exception;

    CheckMsg enableByIds(MadDepartment madDepartment)throws Exception;

    PageResult<MadDepartment> selectWithPage(MadDepartment department);

    List<NodeListTreeNode> nodeList(NodeListQo qo);

    /**
     * getTree returns DepartmentTreeNode values, while nodeList returns the shared
     * NodeListTreeNode type.
     */
    List<DepartmentTreeNode> getTree(MadDepartment department);

    @RestclientMapping(path = "/api/mad/department/selectAgyDepartment", method = RequestMethod.POST)
    List<MadDepartment> selectAgyDepartment(@RequestBody MadDepartment department);

    @RestclientMapping(path = "/api/mad/department/selectAgyDepartmentSorted", method = RequestMethod.POST)
    List<MadDepartment> selectAgyDepartmentSorted(@RequestBody MadDepartment department);

    @RestclientMapping(path = "/api/mad/department/select", method = RequestMethod.POST)
    List<MadDepartment> select(@RequestBody MadDepartment department);
    /**
     * 所属部门
     * @param param
     * @return
     */
    List<Map<String,Object>> affiliated(Map param);

    /**
     * teachDpetUser takes a batch of PtyDeptUser links and answers with a boxed Boolean rather
     * than a CheckMsg.
     */
    Boolean teachDpetUser(List<PtyDeptUser> list);

    List<PtyDeptUser> getDeptAuth(PtyDeptUser param);

    List<OrgDeptTree> selectDeptTreeList(PtyDeptUser param);

    @RestclientMapping(path = "/api/mad/department/selectDeptCode", method = RequestMethod.POST)
    List<MadDepartment> selectDeptCode(@RequestBody Map<String,Object> paramMap);

    @RestclientMapping(path = "/api/mad/department/selectDeptUser", method = RequestMethod.POST)
    List<PtyDeptUser> selectDeptUser(@RequestBody PtyDeptUser param);

    /**
     * selectDeptList is overloaded. This form takes MadDepartment and returns entities; the last
     * method of the interface takes PtyDeptUser and returns raw maps. Overloads are chosen by the
     * static argument type, so a bare null argument would not compile because the call is
     * ambiguous.
     */
    List<MadDepartment> selectDeptList(MadDepartment param);

    @RestclientMapping(path = "/api/mad/department/queryDept", method = RequestMethod.POST)
    List<BaseDataVo> queryDept(@RequestBody Map<String, Object> params);

    void insertBatch(List<MadDepartment> param);

    List<Map> selectDeptList(PtyDeptUser data);
}
