/*
 * Declares employee operations over MadEmployee: lookups, paging, inserts, updates, enable and
 * disable, deletion split into delByIdsWithSys and delByIdsWithAgy, counts, affiliation and
 * personnel views, bank accounts and change notification. Four methods carry a RestclientMapping
 * that names a POST path under /api/mad/employee and marks their argument as the request body.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadBankAccount;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.qo.EmployeeQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.MadEmployeePexVo;
import com.soldanix.mad.vo.MadEmployeeVo;
import com.soldanix.mad.vo.MadOtherAgyEmpVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

public interface IMadEmployeeService {

    MadEmployee selectById(String id);

    List<MadEmployee> selectByIds(List<String> ids);

    PageResult<MadEmployee> selectWithPage(MadEmployee madEmployee);

    @RestclientMapping(path = "/api/mad/employee/select", method = RequestMethod.POST)
    List<MadEmployee> select(@RequestBody MadEmployee madEmployee);
    /**
     * There are two insert paths, this mapped insert and insertSelective; both return CheckMsg and
     * declare Exception.
     */
    @RestclientMapping(path = "/api/mad/employee/insert", method = RequestMethod.POST)
    CheckMsg insert(@RequestBody MadEmployee madEmployee) throws Exception;

    CheckMsg update(MadEmployee madEmployee) throws Exception;

    /**
     * Deletion uses one method per named level. Each takes a MadEmployee rather than an id list
     * and declares Exception.
     */
    CheckMsg delByIdsWithSys(MadEmployee emp) throws Exception;

    CheckMsg delByIdsWithAgy(MadEmployee emp) throws Exception;

    CheckMsg enableByIds(MadEmployee madEmployee)throws Exception;

    CheckMsg disableByIds(MadEmployee madEmployee)throws Exception;

    List<NodeListTreeNode> nodeList(NodeListQo qo);
    /**
     * 根据条件查询所属人员数量
     * @param madEmployee
     * @return
     */
    int count(MadEmployee madEmployee);
    /** 根据部门查询所属员工数量 */
    int countByDepartment(MadEmployee madEmployee);
    /**
     * agyCacheInfo takes and returns raw maps, matching the cache-info methods of the other
     * services here.
     */
    List<Map> agyCacheInfo(Map data);

    List<MadEmployeeVo> affiliated(Map param);

    List<MadEmployeeVo> affiliatedToPrj(Map param);

    /**
     * selectSysOtherAgyEmployees returns MadOtherAgyEmpVo views, a different type from the
     * MadEmployeeVo rows of affiliated and personnel.
     */
    List<MadOtherAgyEmpVo> selectSysOtherAgyEmployees(Map param);
    @RestclientMapping(path = "/api/mad/employee/personnel", method = RequestMethod.POST)
    List<MadEmployeeVo> personnel(@RequestBody Map<String,Object> paramMap);

    List<MadEmployeeVo> personnelToPrj(EmployeeQo param);

    @RestclientMapping(path = "/api/mad/employee/selectUserCodeEmployee", method = RequestMethod.POST)
    List<MadEmployee> selectUserCodeEmployee(@RequestBody MadEmployee mp);

    List<MadEmployee> selectUserByAccnos(List<String> accnos);

    Object department(Map param);

    /**
     * listByMadCodes is overloaded; this three-argument form and the four-argument one differ only
     * by a trailing name String. loadUser is a boxed Integer.
     */
    List<MadEmployee> listByMadCodes(List<String> codes,String agyCode, Integer loadUser);

    List<MadEmployee> listByMadCodes(List<String> codes,String agyCode, Integer loadUser, String name);

    void updateByDepartmentCode(MadEmployee related);

    /**
     * 批量更新所属人员
     * @param param
     */
    CheckMsg modifySet(List<MadEmployee> param) throws Exception;

    /** 根据人员代码修改人员代码 */
    int updateByCode(List<String> madCounts);

    CheckMsg insertSelective(MadEmployee madEmployee) throws Exception;

    CheckMsg updateById(MadEmployee madEmployee) throws Exception;

    /**
     * seqEmployee takes a list of ids and reports through CheckMsg without declaring a checked
     * exception.
     */
    CheckMsg seqEmployee(List<String> ids);

    /**
     * insertBatchByCommon takes an untyped Map, returns nothing and declares no checked exception.
     */
    void insertBatchByCommon(Map paramMap);

    /**
     * 新增银行账号
     * @param madBankAccount
     */
    void addBankAcc(MadBankAccount madBankAccount);

    /**
     * 根据人员类型以及代码查询用户
     * @param paramMap
     */
    List<Map> personnelUser(Map<String,Object> paramMap);

    /**
     * 个人信息修改管控层级
     * @return
     */
    CheckMsg modifyControlLevel(MadEmployeePexVo madEmployeePexVo);

    /**
     * 通知人员变更监听
     */
    CheckMsg callbackChangeListener(List<MadEmployee> beforeMadEmployeeList, List<MadEmployee> afterMadEmployeeList, String action);
}
