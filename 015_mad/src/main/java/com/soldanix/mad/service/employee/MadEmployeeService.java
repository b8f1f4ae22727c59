/*
 * Employee master-data service: it pages and queries employee rows through MadEmployeeDao, writes
 * them with duplicate-name and rule checks, and builds department/employee selection lists and
 * trees for other callers. Insert and update share one sequence: check for a same-name employee in
 * the same fiscal year, agency and department, stamp the table and atom code derived from the
 * entity, persist, then notify observers and pass before/after snapshots to each
 * IMadEmpChangeService bean through callbackChangeListener. The list builders prefix department
 * node ids with "department" so they cannot collide with employee codes, and mark department nodes
 * disabled. The remote "pa" and "pex" clients are optional and are null-checked before use.
 */
package com.soldanix.mad.service.employee;

import cn.hutool.core.util.ObjectUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.db.mybatis.MybatisEncUtil;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadEmployeeDao;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadBankAccount;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmpType;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.qo.EmployeeQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.MadActionRuleService;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.BaseDataVo;
import com.soldanix.mad.vo.MadEmployeePexVo;
import com.soldanix.mad.vo.MadEmployeeVo;
import com.soldanix.mad.vo.MadOtherAgyEmpVo;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.soldanix.mad.api.IMadAgencyService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmpChangeService;
import org.soldanix.mad.api.IMadEmpTypeService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.soldanix.mad.external.api.pex.IMadPexExternalService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.ObjectUtils;

/**
 * <p>
 * 人员信息表(MadEmployee)表服务
 */
@Service
@Indexed
public class MadEmployeeService implements IMadEmployeeService, IMadDataService {
    /**
     * Written to only by seqEmployee, when reordering fails inside its transaction.
     */
    private static final Logger log = LoggerFactory.getLogger(MadEmployeeService.class);

    /**
     * Programmatic transaction used by seqEmployee, so it can mark rollback-only and return a
     * failure message instead of throwing.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private MadEmployeeDao employeeDao;
    @Autowired
    private MadRuleCheckService ruleCheckService;
    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private MadActionRuleService actionRuleService;
    @Autowired
    private IMadAgencyService madAgencyService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;
    @Autowired
    private IMadDepartmentService departmentService;
    /**
     * Spring injects every IMadEmpChangeService bean here; callbackChangeListener calls them in
     * list order.
     */
    @Autowired
    private List<IMadEmpChangeService> madEmpChangeServiceList;
    @Autowired
    private IMadEmpTypeService empTypeService;

    @Autowired
    private MadEmployeeCheckService employeeCheckService;
    /**
     * Optional remote client; personnelUser returns an empty list when it was not injected.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private UserService userService;
    /**
     * Optional remote client; insert and update skip the external save when it is null.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pex", consumerInterface = IMadPexExternalService.class)
    private IMadPexExternalService pexExternalService;

    @Override
    public MadEmployee selectById(String id) {
        return employeeDao.selectById(id);
    }

    @Override
    public List<MadEmployee> selectByIds(List<String> ids) {
        return employeeDao.selectByIds(ids);
    }

    /**
     * Pages employees matching cond, returning the total match count plus only the requested page
     * of rows.
     */
    @Override
    public PageResult<MadEmployee> selectWithPage(MadEmployee cond) {
        // The dao query needs both the table name derived from the entity and the atom code
        // derived from that table.
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        // 前端传递部门,进行注入
        cond.setDepartmentCodeList(splitCodeList(cond.getDepartmentCodes()));
        // The comma string is dropped once parsed, so only the list travels into the query
        // condition; for example "A,,B" becomes [A, B].
        cond.setDepartmentCodes(null);
        cond.setMofDivCode(cond.getMofDivCode());
        // When the database encryption flag is on, the keyword is encrypted with MybatisEncUtil
        // before querying; an empty keyword is left as is.
        if (DBUtil.IsEncryption() && !ObjectUtils.isEmpty(cond.getKeyword())) {
            cond.setKeyword(MybatisEncUtil.encString(cond.getKeyword()));
        }
        // Defaults: page 1 and page size 200, so a request with neither set returns the first 200
        // rows.
        int pageIndex = cond.getPageIndex() == null ? 1 : cond.getPageIndex().intValue();
        int pageSize = cond.getPageSize() == null ? 200 : cond.getPageSize().intValue();
        // PageHelper pages only the first query issued inside the lambda, so employeeDao.listByCond
        // must be that first query.
        PageInfo<MadEmployee> pageInfo =
                PageHelper.startPage(pageIndex, pageSize).doSelectPageInfo(() -> employeeDao.listByCond(cond));
        // getTotal is the count over all matches, while getList holds only this page.
        return new PageResult<MadEmployee>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    @Override
    public List<MadEmployee> select(MadEmployee cond) {
        return employeeDao.select(cond);
    }

    /**
     * Inserts one employee after duplicate-name and rule checks; returns a failed CheckMsg instead
     * of throwing when a check rejects it.
     */
    @Override
    @Transactional(timeout = 10)
    public CheckMsg insert(MadEmployee cond) throws Exception {

        // The duplicate check runs before the "*" department default below, so an empty department
        // is compared exactly as the caller sent it.
        CheckMsg checkMsg = checkDuplicateEmpName(cond);
        if (!checkMsg.isSuccess()) {
            return CheckMsg.fail(checkMsg.getMsgInfo());
        }

        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));

        if (StringUtil.isEmpty(cond.getDepartmentCode())) {
            cond.setDepartmentCode("*");
        }
        // The remark is overwritten with what MadUtils.getPinYinHeadChar derives from the name, so
        // any remark the caller sent is lost.
        cond.setRemark(MadUtils.getPinYinHeadChar(cond.getMadName()));

        // The insert and observer notification happen inside the callback given to success, so
        // they are tied to the outcome of prepareInsert and their CheckMsg becomes msg.
        CheckMsg msg = ruleCheckService.prepareInsert(cond).success(() -> {
            // 保存信息
            employeeDao.insertSelective(cond);
            notifyObservers(cond);
            return CheckMsg.success();
        });
        // The external save and change listeners run only after a successful insert; on failure
        // msg is returned untouched.
        if (msg.isSuccess()) {
            // 保存人员医疗标准与编码信息(PEX)
            if (pexExternalService != null) {
                pexExternalService.saveMedicalStandAndCode(cond);
            }
            // An insert has no before state, so listeners receive null before and a one-element
            // after list with action "insert".
            callbackChangeListener(null, Arrays.asList(new MadEmployee[] {cond}), "insert");
        }
        return msg;
    }

    /**
     * Finds employees with the same fiscal year, agency, department and name. With no madId (a new
     * record) any match fails; with a madId only matches carrying a different id fail. Example:
     * editing id 7 named Li where only id 7 matches gives an empty dupNames and success; if id 9
     * also matches, it fails.
     */
    private CheckMsg checkDuplicateEmpName(MadEmployee employee) {
        // 如果存在相同“部门+人员姓名”，视为用户同名
        MadEmployee qo = new MadEmployee();
        qo.setFiscal(employee.getFiscal());
        qo.setAgyCode(employee.getAgyCode());
        qo.setDepartmentCode(employee.getDepartmentCode());
        qo.setMadName(employee.getMadName());
        List<MadEmployee> employees = this.select(qo);
        if (CollectionUtil.isEmpty(employees)) {
            return CheckMsg.success();
        }
        if (ObjectUtils.isEmpty(employee.getMadId()) && !employees.isEmpty()) {
            return CheckMsg.fail().setMsgInfo(String.format("%s 在本部门已存在，不允许同部门下重名",
                    employee.getMadName()));
        }
        List<MadEmployee> dupNames = employees.stream().filter(e -> employee.getMadId() != null &&
                !employee.getMadId().equals(e.getMadId())).collect(Collectors.toList());
        if (!CollectionUtil.isEmpty(dupNames)) {
            return CheckMsg.fail().setMsgInfo(String.format("%s 在本部门已存在，不允许同部门下重名",
                    employee.getMadName()));
        }
        return CheckMsg.success();
    }

    @Override
    @Transactional(timeout = 10)
    public CheckMsg update(MadEmployee cond) throws Exception {
        // 如果存在相同“部门+人员姓名”，视为用户同名
        CheckMsg checkMsg = checkDuplicateEmpName(cond);
        if (!checkMsg.isSuccess()) {
            return CheckMsg.fail(checkMsg.getMsgInfo());
        }

        // The before snapshot must be read before any write so listeners can compare old and new
        // values.
        List<MadEmployee> before = Arrays.asList(new MadEmployee[] {employeeDao.selectById(cond.getMadId())});
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        //不允许修改是否末级
        cond.setIsLeaf(null);
        cond.setRemark(MadUtils.getPinYinHeadChar(cond.getMadName()));
        // The full name is kept equal to the short name on every update.
        cond.setMadFname(cond.getMadName());
        // 修改人员医疗标准与编码信息(PEX)
        if (pexExternalService != null) {
            pexExternalService.saveMedicalStandAndCode(cond);
        }
        employeeDao.updateById(cond);
        notifyObservers(cond);
        // The after snapshot is re-read from the database after the update, so listeners get
        // stored values rather than the partial cond object.
        callbackChangeListener(before,
                Arrays.asList(new MadEmployee[] {employeeDao.selectById(cond.getMadId())}), "update");
        return new CheckMsg();
    }

    /**
     * Deletes through the action-rule engine. Requires at least one id, because ids.get(0) is read
     * unguarded; the codes for all ids are resolved by commonService and agyCode is set to "*"
     * before the rule call.
     */
    @Override
    public CheckMsg delByIdsWithSys(MadEmployee cond) throws Exception {
        List<String> ids = cond.getMadIds();
        cond.setMadId(ids.get(0));
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        cond.setMadCodes(commonService.selectCodesByIds(cond));
        cond.setAgyCode("*");

        // 通过action_code去校验以及删除
        Map<String, Object> resultMap = actionRuleService.deleteCommon(cond);
        CheckMsg msg = new CheckMsg();
        // The rule result map must carry a Boolean "flag"; when it is false, "msg" must also be
        // present, as its toString becomes the failure message.
        if ((boolean) resultMap.get("flag")) {
            msg.setSuccess(true);
        } else {
            msg.setSuccess(false);
            msg.setMsgInfo(resultMap.get("msg").toString());
        }
        return msg;
    }

    /**
     * Deletes the given employees after employeeCheckService approves them. An empty id list or
     * ids that match no rows fail before any check or write.
     */
    @Override
    @Transactional
    public CheckMsg delByIdsWithAgy(MadEmployee employee) {
        if (CollectionUtils.isEmpty(employee.getMadIds())) {
            return CheckMsg.fail("请选择人员信息进行删除操作");
        }

        List<MadEmployee> beforeMadEmployeeList = employeeDao.selectByIds(employee.getMadIds());

        if (CollectionUtils.isEmpty(beforeMadEmployeeList)) {
            return CheckMsg.fail("查询人员信息失败");
        }

        CheckMsg checkMsg = employeeCheckService.prepareDelete(beforeMadEmployeeList);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }

        // Listeners are called before the rows are removed, with the loaded rows as before and
        // null as after; an exception from a listener stops the delete.
        callbackChangeListener(beforeMadEmployeeList, null, "delete");
        // 删除人员
        employeeDao.delByIds(employee.getMadIds());
        return checkMsg;
    }

    /**
     * Enables employees: commonService.enable runs first, then each row is re-read, forced to
     * isStop "0" and isEnabled 1, and written back, so both flags agree whatever enable changed.
     */
    @Override
    @Transactional
    public CheckMsg enableByIds(MadEmployee cond) throws Exception {
        List<MadEmployee> before = employeeDao.selectByIds(cond.getMadIds());
        commonService.enable(cond);
        List<MadEmployee> before1 = employeeDao.selectByIds(cond.getMadIds());
        before1.forEach(emp -> {
            emp.setIsStop("0");
            emp.setIsEnabled(1);
            employeeDao.updateById(emp);
        });
        // A fresh read for listeners; isStop is set again in memory so the after list shows "0"
        // regardless of how the column reads back.
        List<MadEmployee> empList = employeeDao.selectByIds(cond.getMadIds());
        empList.forEach(f -> f.setIsStop("0"));

        callbackChangeListener(before, empList, "update");
        return CheckMsg.success();
    }

    @Override
    @Transactional
    public CheckMsg disableByIds(MadEmployee cond) throws Exception {
        List<MadEmployee> before = employeeDao.selectByIds(cond.getMadIds());
        commonService.disable(cond);
        List<MadEmployee> before1 = employeeDao.selectByIds(cond.getMadIds());
        before1.forEach(emp -> {
            emp.setIsStop("1");
            emp.setIsEnabled(0);
            employeeDao.updateById(emp);
        });
        List<MadEmployee> empList = employeeDao.selectByIds(cond.getMadIds());
        empList.forEach(f -> f.setIsStop("1"));

        callbackChangeListener(before, empList, "update");
        return CheckMsg.success();
    }

    /**
     * The table comes from the MadEmployee class, not an instance, and child nodes are built by
     * commonService.sonNodeList.
     */
    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        String table = PtyEntity.table(MadEmployee.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));

        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return nodes;
    }

    @Override
    public int count(MadEmployee employee) {
        return employeeDao.count(employee);
    }

    @Override
    public int countByDepartment(MadEmployee employee) {
        return employeeDao.countByDepartment(employee);
    }

    /**
     * Copies the params into a condition, clears userCode so that filter is not applied, and maps
     * each matching row through toCache.
     */
    @Override
    public List<Map> agyCacheInfo(Map params) {
        MadEmployee cond = new MadEmployee();
        cond.clone(params);
        cond.setUserCode(null);
        List<MadEmployee> rows = this.select(cond);
        return rows.stream().map(employee -> employee.toCache()).collect(Collectors.toList());
    }

    /**
     * Each observer's param gets ACITEM_CODE "EMPLOYEE" before update is called with the record's
     * fiscal, agency, acb, atom, division and tenant codes.
     */
    @Override
    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "EMPLOYEE");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(),
                    common.getMofDivCode(), common.getTenantId());
        }
    }

    /**
     * Observers are keyed by observer id, so registering the same id again replaces the earlier
     * one; the returned list is a new copy of all registered observers.
     */
    @Override
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<MadCommonObserver>(observers.values());
    }

    /**
     * Flat department/employee list for an agency: enabled employees whose type is not one of the
     * ownAgy 0 types, the departments holding them, and those departments' ancestors. Fiscal must
     * be present and numeric, since a missing value becomes "null" and fails Integer.parseInt; a
     * missing agyCode becomes the string "null".
     */
    @Override
    public List<MadEmployeeVo> affiliated(Map params) {
        List<MadEmployeeVo> result = new ArrayList<MadEmployeeVo>();
        String fiscal = String.valueOf(params.get("fiscal"));
        String agyCode = String.valueOf(params.get("agyCode"));
        // A missing division code becomes "", not null.
        String mofDivCode = ObjectUtil.isNotNull(params.get("mofDivCode"))? String.valueOf(params.get("mofDivCode")) : "";
        List<String> noOwnAgyCodes = this.getTypeCodes(Integer.parseInt(fiscal), agyCode, 0);
        MadEmployee e = new MadEmployee();
        e.setAgyCode(agyCode);
        e.setMofDivCode(mofDivCode);
        e.setFiscal(Integer.parseInt(fiscal));
        e.setIsEnabled(1);
        List<MadEmployee> rows = this.select(e).stream().filter(o -> !noOwnAgyCodes.contains(o.getTypeCode())).collect(Collectors.toList());

        // 部门信息表，暂存
        Map<String, Object> deptMap = new HashMap<String, Object>();

        // 只关联所有有人员的部门
        MadDepartment dept = new MadDepartment();
        dept.setAgyCode(agyCode);
        dept.setFiscal(Integer.parseInt(fiscal));
        dept.setMofDivCode(mofDivCode);
        List<MadDepartment> depts =
                departmentService.select(dept).stream().filter(s -> StringUtil.isNotEmpty(s.getMadCode()))
                        .collect(Collectors.toList());
        for (MadDepartment department : depts) {
            deptMap.put(department.getMadCode(), department);
        }
        // Employees without a department code or agency code are dropped and appear nowhere in the
        // result.
        List<MadEmployee> collect =
                rows.stream().filter(s -> StringUtil.isNotEmpty(s.getDepartmentCode()) && s.getAgyCode() != null)
                        .collect(Collectors.toList());
        List<String> deps = collect.stream().map(s -> s.getDepartmentCode()).collect(Collectors.toList());
        // Set of departments that hold employees; only these are emitted by the loop below.
        Set<String> empDeps = new HashSet<>(deps);
        // 加入部门
        for (MadDepartment dep : depts) {
            String key = dep.getMadCode();
            if (!empDeps.contains(key)) {
                continue;
            }
            MadEmployeeVo vo = new MadEmployeeVo();
            // The "department" prefix keeps department ids apart from employee codes; for
            // department 01 the id is "department01".
            vo.setId("department" + key);
            vo.setCode("department" + key);
            vo.setName(dep.getMadName());
            vo.setPcode(StringUtil.isEmpty(dep.getParentCode()) ? "" : "department" + dep.getParentCode());
            vo.setPid(StringUtil.isEmpty(dep.getParentCode()) ? "" : "department" + dep.getParentCode());
            vo.setDisabled(1);// 部门节点不可选
            // ordSeq is the node's position in result at insertion time, so it records emission
            // order.
            vo.setOrdSeq(result.size());
            result.add(vo);

            // Adds missing ancestors. Example: employees sit only in 0102, whose parent is 01;
            // 0102 is added here and collectDepts adds department01 and appends 01 to deps, so
            // another child of 01 does not add it twice.
            collectDepts(dep.getParentCode(), result, deps, deptMap);// 递归查询父级部门，加入result
        }

        // 数据转换
        for (MadEmployee emp : collect) {
            MadEmployeeVo vo = new MadEmployeeVo();
            vo.setId(emp.getMadCode());
            vo.setCode(emp.getMadCode());
            vo.setName(emp.getMadName());
            vo.setJobLevel(emp.getJobLevel());
            vo.setControlLevel(emp.getControlLevel());
            vo.setPhoneNo(emp.getPhoneNo());
            vo.setControlLevel(emp.getControlLevel());
            // Employees point at the prefixed id of their department node.
            vo.setPid("department" + emp.getDepartmentCode());
            vo.setPcode("department" + emp.getDepartmentCode());
            vo.setDisabled(0);// 人员可点击
            vo.setUserCode(emp.getUserCode());
            vo.setAlwaysOut(emp.getAlwaysOut());
            vo.setOrdSeq(result.size());
            result.add(vo);
        }

        return result;
    }

    /**
     * Like affiliated, but it does not exclude any employee type, emits departments from the
     * grouped employees, and can nest and strip the prefixes. Fiscal must be numeric.
     */
    @Override
    public List<MadEmployeeVo> affiliatedToPrj(Map params) {
        List<MadEmployeeVo> result = new ArrayList<MadEmployeeVo>();
        String fiscal = String.valueOf(params.get("fiscal"));
        String agyCode = String.valueOf(params.get("agyCode"));
        String mofDivCode = ObjectUtil.isNotNull(params.get("mofDivCode"))? String.valueOf(params.get("mofDivCode")) : "";
        MadEmployee e = new MadEmployee();
        e.setAgyCode(agyCode);
        e.setMofDivCode(mofDivCode);
        e.setFiscal(Integer.parseInt(fiscal));
        e.setIsEnabled(1);
        List<MadEmployee> rows = this.select(e);

        // 部门信息表，暂存
        Map<String, Object> deptMap = new HashMap<String, Object>();

        // 只关联所有有人员的部门
        MadDepartment dept = new MadDepartment();
        dept.setAgyCode(agyCode);
        dept.setMofDivCode(mofDivCode);
        dept.setFiscal(Integer.parseInt(fiscal));
        List<MadDepartment> depts = departmentService.select(dept);
        for (MadDepartment department : depts) {
            deptMap.put(department.getMadCode(), department);
        }
        List<MadEmployee> collect =
                rows.stream().filter(s -> s.getDepartmentCode() != null && s.getAgyCode() != null).collect(Collectors.toList());
        Map<String, List<MadEmployee>> employeesByDept =
                collect.stream().collect(Collectors.groupingBy(MadEmployee::getDepartmentCode));
        List<String> deps = collect.stream().map(s -> s.getDepartmentCode()).collect(Collectors.toList());
        // 加入部门
        for (String key : employeesByDept.keySet()) {
            // Department codes with no matching department row are skipped, yet their employees
            // are still added below, pointing at a parent id that is not in the list.
            MadDepartment dep = (MadDepartment) deptMap.get(key);
            if (dep == null) {
                continue;
            }
            MadEmployeeVo vo = new MadEmployeeVo();
            vo.setId("department" + key);
            vo.setCode("department" + key);
            vo.setName(dep.getMadName());
            vo.setPcode(StringUtil.isEmpty(dep.getParentCode()) ? "" : "department" + dep.getParentCode());
            vo.setPid(StringUtil.isEmpty(dep.getParentCode()) ? "" : "department" + dep.getParentCode());

            vo.setDisabled(1);// 部门节点不可选
            result.add(vo);

            collectDepts(dep.getParentCode(), result, deps, deptMap);// 递归查询父级部门，加入result
        }

        // 数据转换
        for (MadEmployee emp : collect) {
            MadEmployeeVo vo = new MadEmployeeVo();
            vo.setId(emp.getMadCode());
            vo.setCode(emp.getMadCode());
            vo.setName(emp.getMadName());
            vo.setJobLevel(emp.getJobLevel());
            vo.setControlLevel(emp.getControlLevel());
            vo.setPhoneNo(emp.getPhoneNo());
            vo.setControlLevel(emp.getControlLevel());
            vo.setPid("department" + emp.getDepartmentCode());
            vo.setPcode("department" + emp.getDepartmentCode());
            vo.setDisabled(0);// 人员可点击
            vo.setUserCode(emp.getUserCode());
            vo.setAlwaysOut(emp.getAlwaysOut());
            result.add(vo);
        }
        result.stream().sorted(Comparator.comparing(BaseDataVo::getCode));
        // A "tree" param of 1 nests nodes; missing means 0 and a flat list; a non-numeric value
        // fails Integer.parseInt.
        Integer tree = params.get("tree") == null? 0 : Integer.parseInt(params.get("tree").toString());
        if(tree == 1){
            // After nesting, result holds only roots, with other nodes reachable through children.
            result = getTree(result);
        }
        // Removes every occurrence of "department", so "department01" becomes "01". Only the
        // listed nodes and their direct children are visited, and for children only pcode and pid
        // are rewritten.
        result.stream().forEach(res -> {
            if(res.getCode().startsWith("department")){
                res.setCode(res.getCode().replace("department",""));
            }
            if(res.getId().startsWith("department")){
                res.setId(res.getId().replace("department",""));
            }
            if(res.getPcode().startsWith("department")){
                res.setPcode(res.getPcode().replace("department",""));
            }
            if(res.getPid().startsWith("department")){
                res.setPid(res.getPid().replace("department",""));
            }
            List<MadEmployeeVo> children = res.getChildren();
            if(CollectionUtil.isNotEmpty(children)){
                children.stream().forEach(child -> {
                    if(child.getPcode().startsWith("department")){
                        child.setPcode(child.getPcode().replace("department",""));
                    }
                    if(child.getPid().startsWith("department")){
                        child.setPid(child.getPid().replace("department",""));
                    }
                });
            }
        });
        return result;
    }

    /**
     * Indexes nodes by id, attaches each node to the children list of the node whose id equals its
     * pid, and returns the roots. Example: nodes departmentA (no pid) and emp1 (pid departmentA)
     * yield one root departmentA with child emp1.
     */
    private List<MadEmployeeVo> getTree(List<MadEmployeeVo> list) {
        if (list == null || list.size() == 0) {
            return list;
        }
        Map<String, MadEmployeeVo> buffer = new HashMap<>();
        list.forEach(node -> buffer.put(node.getId(), node));
        list.forEach(node -> {
            if (StringUtil.isNotEmpty(node.getPid())) {
                MadEmployeeVo parent = buffer.get(node.getPid());
                if (parent != null) {
                    List<MadEmployeeVo> child = parent.getChildren();
                    if (child == null) {
                        child = new ArrayList<>();
                        parent.setChildren(child);
                    }
                    child.add(node);
                }
            }
        });
        // Children are sorted by code, ignoring case; roots keep their order in the input list.
        Comparator<MadEmployeeVo> comparator = (o1, o2) -> o1.getCode().compareToIgnoreCase(o2.getCode());
        List<MadEmployeeVo> trees = list.stream().filter(node -> {
            List<MadEmployeeVo> children = node.getChildren();
            boolean hasChildren = (children != null && children.size() > 0);
            if (hasChildren) {
                Collections.sort(children, comparator);
            }
            // A node whose parent id is not in the list also counts as a root, so orphans are kept
            // rather than lost.
            boolean isRoot = StringUtil.isEmpty(node.getPid()) || buffer.get(node.getPid()) == null;
            return isRoot;
        }).collect(Collectors.toList());
        return trees;
    }

    /**
     * Returns the type codes for the agency and fiscal year whose ownAgy flag equals the given
     * value; callers pass 0 and exclude employees with those types.
     */
    private List<String> getTypeCodes(Integer fiscal, String agyCode, Integer ownAgy) {
        MadEmpType empType = new MadEmpType();
        empType.setAgyCode(agyCode);
        empType.setFiscal(fiscal);
        empType.setOwnAgy(ownAgy); // 其他机构在编人员
        return empTypeService.selectByCond(empType).stream().map(MadEmpType::getTypeCode)
                .collect(Collectors.toList());
    }

    /**
     * Adds code and its ancestors as department nodes. Recursion stops at an empty code, a code
     * already in deps, or a code absent from deptMap. deps is appended before recursing, so a
     * cycle of parent codes still ends.
     */
    private void collectDepts(String code, List<MadEmployeeVo> result, List<String> deps, Map<String, Object> deptMap) {
        if (StringUtil.isNotEmpty(code) && !deps.contains(code)) {
            if (deptMap.containsKey(code)) {
                MadDepartment dep = (MadDepartment) deptMap.get(code);

                MadEmployeeVo vo = new MadEmployeeVo();
                vo.setId("department" + code);
                vo.setCode("department" + code);
                vo.setName(dep.getMadName());
                vo.setPcode(StringUtil.isEmpty(dep.getParentCode()) ? "" : "department" + dep.getParentCode());
                vo.setPid(StringUtil.isEmpty(dep.getParentCode()) ? "" : "department" + dep.getParentCode());
                vo.setDisabled(1);// 部门节点不可选
                vo.setOrdSeq(result.size());
                result.add(vo);

                deps.add(code);
                collectDepts(dep.getParentCode(), result, deps, deptMap);
            }
        }
    }

    /**
     * Three-level list for other agencies, ordered agencies, then departments, then employees.
     * Departments are loaded for the fiscal year across all agencies, so each key joins agency
     * code and department code.
     */
    @Override
    public List<MadOtherAgyEmpVo> selectSysOtherAgyEmployees(Map params) {
        List<MadOtherAgyEmpVo> result = new ArrayList<MadOtherAgyEmpVo>();
        String fiscal = String.valueOf(params.get("fiscal"));
        String agyCode = String.valueOf(params.get("agyCode"));
        String mofDivCode = ObjectUtil.isNotNull(params.get("mofDivCode"))? String.valueOf(params.get("mofDivCode")) : "";
        MadAgency agency = new MadAgency();
        agency.setMadCode(agyCode);
        agency.setFiscal(Integer.valueOf(fiscal));
        agency.setMofDivCode(mofDivCode);
        //获取所有可用的其他系统返回的单位编码
        List<MadAgency> OtherAgencies = madAgencyService.getOtherAgencyList(agency);
        Map<String,String> agenciesMap = new HashMap<String,String>();
        for(MadAgency agencyVo:OtherAgencies){
            agenciesMap.put(agencyVo.getMadCode(),agencyVo.getMadName());
        }
        //根据单位列表获取人员信息
        List<MadEmployee> rows = employeeDao.selectByAgyCodes(OtherAgencies.stream().map(MadAgency::getMadCode)
                .collect(Collectors.toList()),fiscal,mofDivCode);

        // 部门信息表，暂存
        Map<String, String> deptMap = new HashMap<String, String>();

        MadDepartment dept = new MadDepartment();
        dept.setFiscal(Integer.parseInt(fiscal));
        List<MadDepartment> depts = departmentService.select(dept);
        for (MadDepartment department : depts) {
            // Example: agency A1 with department D2 is stored under "A1D2", the same key employees
            // get below.
            deptMap.put(department.getAgyCode()+department.getMadCode(), department.getMadName());
        }
        List<MadEmployee> collect = rows.stream().filter(s -> s.getDepartmentCode() != null && s.getAgyCode() != null)
                .collect(Collectors.toList());
        // The loaded employee objects are changed in place so their department code matches the
        // joined key; the node for A1D2 gets code "departmentA1D2".
        collect.forEach(emp -> emp.setDepartmentCode(emp.getAgyCode() + emp.getDepartmentCode()));

        Map<String, List<MadEmployee>> employeesByDept =
                collect.stream().collect(Collectors.groupingBy(MadEmployee::getDepartmentCode));
        ArrayList<MadOtherAgyEmpVo> empList = new ArrayList<MadOtherAgyEmpVo>();
        // 加入人员
        for (MadEmployee emp:collect){
            MadOtherAgyEmpVo vo = new MadOtherAgyEmpVo();
            vo.setCode(emp.getMadCode());
            vo.setName(emp.getMadName());
            vo.setControlLevel(emp.getControlLevel());
            vo.setPcode("department" + emp.getDepartmentCode());
            empList.add(vo);
        }

        // 加入部门
        ArrayList<MadOtherAgyEmpVo> deptList = new ArrayList<MadOtherAgyEmpVo>();
        for (String key : employeesByDept.keySet()) {
            MadOtherAgyEmpVo deptVo = new MadOtherAgyEmpVo();
            deptVo.setCode("department" + key);
            deptVo.setName(deptMap.get(key));
            // A department node's parent is "agency" plus the agency code of the first employee in
            // that group.
            deptVo.setPcode("agency"+employeesByDept.get(key).get(0).getAgyCode()); //放入所属单位
            deptVo.setDisabled(1);// 部门节点不可选
            //不添加无人员的部门
            if (empList.stream().filter(e -> e.getPcode().equals(deptVo.getCode())).collect(Collectors.toList()).size()==0)continue;
            deptList.add(deptVo);
        }
        // 加入单位
        for (String key : agenciesMap.keySet()) {
            MadOtherAgyEmpVo agencyVo = new MadOtherAgyEmpVo();
            agencyVo.setCode("agency"+key);
            agencyVo.setName(agenciesMap.get(key));
            agencyVo.setPcode("");
            agencyVo.setDisabled(1);
            //不添加无部门的单位
            if (deptList.stream().filter(e -> e.getPcode().equals(agencyVo.getCode())).collect(Collectors.toList()).size()==0)continue;
            result.add(agencyVo);
        }
        result.addAll(deptList);
        result.addAll(empList);


        return result;
    }

    /**
     * Flat list of enabled employees for a department, excluding ownAgy 0 types. With pageType
     * "TRANSFORM" the department is taken from the current user's employee row, replacing any
     * departmentCode given.
     */
    @Override
    public List<MadEmployeeVo> personnel(Map<String, Object> params) {
        List<MadEmployeeVo> result = new ArrayList<MadEmployeeVo>();
        String fiscal = String.valueOf(params.get("fiscal"));
        String agyCode = (String) params.get("agyCode");
        String userCode = (String) params.get("userCode");
        String departmentCode = (String) params.get("departmentCode");
        String pageType = (String) params.get("pageType");
        String mofDivCode = ObjectUtil.isNotNull(params.get("mofDivCode"))? String.valueOf(params.get("mofDivCode")) : "";

        if ("TRANSFORM".equals(pageType)) { // 人员转入，根据当前登录人的人员编码查询出部门信息
            MadEmployee emp = new MadEmployee();
            emp.setAgyCode(agyCode);
            emp.setFiscal(Integer.parseInt(fiscal));
            emp.setUserCode(userCode);
            emp.setIsEnabled(1);
            emp.setMofDivCode(mofDivCode);
            List<MadEmployee> employeeList = selectUserCodeEmployee(emp);
            if(CollectionUtils.isNotEmpty(employeeList)){
                departmentCode = employeeList.get(0).getDepartmentCode();
            }
        }

        List<String> noOwnAgyCodes = this.getTypeCodes(Integer.parseInt(fiscal), agyCode, 0);
        // Only when no department is known but a user code is given does the user's own department
        // become the filter.
        if (Objects.isNull(departmentCode) && Objects.nonNull(userCode)) {
            MadEmployee emp = new MadEmployee();
            emp.setAgyCode(agyCode);
            emp.setFiscal(Integer.parseInt(fiscal));
            emp.setUserCode(userCode);
            emp.setMofDivCode(mofDivCode);
            emp.setIsEnabled(1);
            List<MadEmployee> select = employeeDao.select(emp);
            if (select.size() > 0) {
                // 通过人员查询出对应下属单位的部门
                departmentCode = select.get(0).getDepartmentCode();
                if (StringUtil.isNotEmpty(departmentCode)) {
                    // 判断是否为下属单位,下属单位登录不带出部门
                    MadDepartment dept = new MadDepartment();
                    dept.setMadCode(departmentCode);
                    dept.setAgyCode(agyCode);
                    dept.setFiscal(Integer.parseInt(fiscal));
                    dept.setMofDivCode(mofDivCode);
                    List<MadDepartment> depts = departmentService.select(dept);
                    // When the user's department has a deptType other than "02", the department
                    // filter is replaced with an empty string.
                    if (StringUtil.isNotEmpty(depts) && !"02".equals(depts.get(0).getDeptType())) {
                        departmentCode = "";
                    }
                }
            }
        }


        MadEmployee e = new MadEmployee();
        e.setAgyCode(agyCode);
        e.setFiscal(Integer.parseInt(fiscal));
        e.setDepartmentCode(departmentCode);
        e.setIsEnabled(1);
        e.setMofDivCode(mofDivCode);
        List<MadEmployee> rows = this.select(e).stream().filter(o -> !noOwnAgyCodes.contains(o.getTypeCode()))
                .collect(Collectors.toList());
        for (MadEmployee emp : rows) {
            MadEmployeeVo vo = new MadEmployeeVo();
            vo.setId(emp.getMadCode());
            vo.setCode(emp.getMadCode());
            vo.setName(emp.getMadName());
            vo.setJobLevel(emp.getJobLevel());
            vo.setControlLevel(emp.getControlLevel());
            vo.setPhoneNo(emp.getPhoneNo());
            vo.setUserCode(emp.getUserCode());
            // ordSeq is the employee's position in the returned list.
            vo.setOrdSeq(result.size());
            result.add(vo);
        }

        return result;
    }

    /**
     * Same department resolution as personnel, but without the TRANSFORM branch or the type
     * filter, and the returned entries carry no user code. The fiscal year must not be null, since
     * String.valueOf(null) yields "null", which Integer.parseInt rejects.
     */
    @Override
    public List<MadEmployeeVo> personnelToPrj(EmployeeQo employeeQo) {
        List<MadEmployeeVo> result = new ArrayList<MadEmployeeVo>();
        String fiscal = String.valueOf(employeeQo.getFiscal());
        String agyCode = employeeQo.getAgyCode();
        String userCode = employeeQo.getUserCode();
        String departmentCode = employeeQo.getDepartmentCode();
        String mofDivCode = employeeQo.getMofDivCode();

        if (Objects.isNull(departmentCode) && Objects.nonNull(userCode)) {
            MadEmployee emp = new MadEmployee();
            emp.setAgyCode(agyCode);
            emp.setFiscal(Integer.parseInt(fiscal));
            emp.setUserCode(userCode);
            emp.setMofDivCode(mofDivCode);
            emp.setIsEnabled(1);
            List<MadEmployee> select = employeeDao.select(emp);
            if (select.size() > 0) {
                // 通过人员查询出对应下属单位的部门
                departmentCode = select.get(0).getDepartmentCode();
                if (StringUtil.isNotEmpty(departmentCode)) {
                    // 判断是否为下属单位,下属单位登录不带出部门
                    MadDepartment dept = new MadDepartment();
                    dept.setMadCode(departmentCode);
                    dept.setAgyCode(agyCode);
                    dept.setMofDivCode(mofDivCode);
                    dept.setFiscal(Integer.parseInt(fiscal));
                    List<MadDepartment> depts = departmentService.select(dept);
                    if (StringUtil.isNotEmpty(depts) && !"02".equals(depts.get(0).getDeptType())) {
                        departmentCode = "";
                    }
                }
            }
        }


        MadEmployee e = new MadEmployee();
        e.setAgyCode(agyCode);
        e.setFiscal(Integer.parseInt(fiscal));
        e.setMofDivCode(mofDivCode);
        e.setDepartmentCode(departmentCode);
        e.setIsEnabled(1);
        List<MadEmployee> rows = employeeDao.select(e);

        for (MadEmployee emp : rows) {
            MadEmployeeVo vo = new MadEmployeeVo();
            vo.setId(emp.getMadCode());
            vo.setCode(emp.getMadCode());
            vo.setName(emp.getMadName());
            vo.setJobLevel(emp.getJobLevel());
            vo.setControlLevel(emp.getControlLevel());
            vo.setPhoneNo(emp.getPhoneNo());
            result.add(vo);
        }

        return result;
    }

    @Override
    public List<MadEmployee> selectUserCodeEmployee(MadEmployee madEmployee) {
        return employeeDao.selectUserCodeEmployee(madEmployee);
    }

    @Override
    public List<MadEmployee> selectUserByAccnos(List<String> accNos) {
        return employeeDao.selectUserByAccnos(accNos);
    }

    /**
     * Returns the departments of the user's first matching employee row, with each deptType
     * overwritten by that employee's remark. When no employee matches, it returns a list holding
     * one empty MadDepartment instead of an empty list.
     */
    @Override
    public Object department(Map params) {
        MadEmployee madEmployee = new MadEmployee();
        String fiscal = String.valueOf(params.get("fiscal"));
        String agyCode = (String) params.get("agyCode");
        String userCode = (String) params.get("userCode");

        String mofDivCode = ObjectUtil.isNotNull(params.get("mofDivCode")) ? String.valueOf(params.get("mofDivCode")) : "";
        madEmployee.setMofDivCode(mofDivCode);

        madEmployee.setAgyCode(agyCode);
        madEmployee.setFiscal(Integer.valueOf(fiscal));
        madEmployee.setUserCode(userCode);
        List<MadEmployee> select = employeeDao.select(madEmployee);
        MadDepartment department = new MadDepartment();
        if (select.size() > 0) { // 查到当前用户对应的人员
            department.setFiscal(Integer.valueOf(fiscal));
            department.setAgyCode(agyCode);
            department.setMofDivCode(mofDivCode);
            department.setMadCode(select.get(0).getDepartmentCode());
            String location = select.get(0).getRemark();
            List<MadDepartment> select1 = departmentService.select(department);
            for (MadDepartment madDepar : select1) {
                madDepar.setDeptType(location);
            }
            return select1; // 返回对应的部门列表
        } else { // 未查到对应人员
            List<MadDepartment> mList = new ArrayList<>();
            mList.add(department);
            return mList; // 返回仅含一个空部门对象的列表
        }
    }

    @Override
    public List<MadEmployee> listByMadCodes(List<String> madCodes, String agyCode, Integer fiscal) {
        // Delegates with a null division code.
        return this.listByMadCodes(madCodes, agyCode, fiscal, null);
    }

    @Override
    public List<MadEmployee> listByMadCodes(List<String> madCodes, String agyCode, Integer fiscal, String mofDivCode) {
        return employeeDao.listByMadCodes(madCodes, agyCode, fiscal, mofDivCode);
    }

    @Override
    public void updateByDepartmentCode(MadEmployee madEmployee) {
        employeeDao.updateByDepartmentCode(madEmployee);
    }

    /**
     * Before is null for inserts and after is null for deletes. An exception from any listener
     * stops the loop and reaches the caller; otherwise the result is always success.
     */
    @Override
    public CheckMsg callbackChangeListener(List<MadEmployee> beforeMadEmployeeList, List<MadEmployee> afterMadEmployeeList, String action) {
        if (madEmpChangeServiceList != null) {
            for (IMadEmpChangeService e : madEmpChangeServiceList) {
                e.changeListener(beforeMadEmployeeList, afterMadEmployeeList, action);
            }
        }
        return CheckMsg.success("回调完成");
    }

    /**
     * Updates employees one by one in list order through update; an exception stops the loop,
     * while a failed CheckMsg from update does not, and the result is success either way.
     */
    @Override
    public CheckMsg modifySet(List<MadEmployee> employeeList) throws Exception {
        for (MadEmployee e : employeeList) {
            this.update(e);
        }
        return CheckMsg.success("修改完成");
    }

    @Override
    public int updateByCode(List<String> madCodes) {
        return employeeDao.updateByCode(madCodes);
    }

    /**
     * A direct insert with no duplicate check, rule check, observers or listeners; it succeeds
     * when the dao reports at least one inserted row.
     */
    @Override
    public CheckMsg insertSelective(MadEmployee cond) throws Exception {
        int count = employeeDao.insertSelective(cond);
        if (count > 0) {
            return CheckMsg.success("成功");
        }
        return CheckMsg.fail("失败");
    }

    /**
     * A direct update with no checks, observers or listeners; it reports success whatever the row
     * count.
     */
    @Override
    public CheckMsg updateById(MadEmployee cond) throws Exception {
        employeeDao.updateById(cond);
        return CheckMsg.success("成功");
    }

    /**
     * Numbers ordSeq from 1 in the order the dao returns the rows and stamps the modified time;
     * for three rows the values are 1, 2 and 3. An empty id list fails before any transaction
     * starts.
     */
    @Override
    public CheckMsg seqEmployee(List<String> ids) {
        CheckMsg msg = CheckMsg.success().setMsgInfo("多维核算排序成功");
        if (CollectionUtil.isEmpty(ids)) {
            return CheckMsg.fail().setMsgInfo("参数为空");
        }
        CheckMsg result = this.transactionTemplate.execute((TransactionStatus status) -> {
            try {

                List<MadEmployee> employees = this.employeeDao.selectByIds(ids);
                String time = DateUtil.formatTime(new Date());
                int ordSeq = 0;
                for (MadEmployee employee : employees) {
                    employee.setModifiedTime(time);
                    employee.setModifier(employee.getModifier());
                    employee.setModifierName(employee.getModifierName());
                    ordSeq += 1;
                    employee.setOrdSeq(ordSeq);
                    this.employeeDao.updateById(employee);
                }

            } catch (Exception e) {
                // Any failure is logged, the transaction is marked rollback-only so none of the
                // new numbers are kept, and a failure message is returned instead of an exception.
                log.error(String.format("人员排序异常, %s,%s", e.getMessage(), e));
                status.setRollbackOnly();
                return CheckMsg.fail().setMsgInfo("人员排序失败");
            }
            return msg;
        });
        return result;
    }

    /**
     * Splits a comma-separated string and drops empty pieces without trimming; null or empty input
     * gives null, so "A, B" becomes [A, " B"].
     */
    private List<String> splitCodeList(String codes) {
        if (ObjectUtils.isEmpty(codes)) {
            return null;
        }
        String[] codeArray = codes.split(",");
        if (codeArray == null || codeArray.length == 0) {
            return null;
        }
        List<String> codeList = Arrays.asList(codeArray).stream().filter(s -> s != null && s.length() > 0)
                .collect(Collectors.toList());
        return codeList;
    }

    @Override
    public void insertBatchByCommon(Map saveParam) {
        employeeDao.insertBatchByCommon(saveParam);
    }

    @Override
    public void addBankAcc(MadBankAccount bankAcc) {
        employeeDao.addBankAcc(bankAcc);
    }

    /**
     * Collects user codes of employees in each listed department by calling personnel once per
     * code, then looks them up through userService. departmentCodes must be present; each call
     * writes departmentCode into the caller's map, so the last code stays there afterwards.
     */
    @Override
    public List<Map> personnelUser(Map<String, Object> map) {
        List<String> list = (List<String>) map.get("departmentCodes");
        String mofDivCode = StringUtil.nvl(map.get("mofDivCode"),"");
        List<String> userCodes  = new ArrayList<>();
        list.stream().forEach(info -> {
            map.put("departmentCode",info);
            List<MadEmployeeVo> personnel = this.personnel(map);
            personnel.stream().filter(ele -> ele.getUserCode() != null).collect(Collectors.toList()).stream().forEach(user -> userCodes.add(user.getUserCode()));
        });
        // No user codes or no injected userService gives an empty list; otherwise each user
        // becomes a map with keys "code" and "name".
        if (userCodes.isEmpty() || this.userService == null){
            return new ArrayList<>();
        }
        return this.userService.selectUserByUserCodes(userCodes,mofDivCode).stream().map(ele -> {
            Map user = new HashMap<>();
            user.put("code",ele.getUserCode());
            user.put("name",ele.getUserName());
            return user;
        }).collect(Collectors.toList());
    }
    /**
     * Updates each employee's control level, keyed by agency, fiscal year, division and employee
     * code. An empty or null list writes nothing, and the result is success in every case.
     */
    @Override
    public CheckMsg modifyControlLevel(MadEmployeePexVo madEmployeePexVo) {
        if(CollectionUtil.isNotEmpty(madEmployeePexVo.getEmployeeList())){
            madEmployeePexVo.getEmployeeList().stream().forEach(e -> {
                MadEmployee madEmployee = new MadEmployee();
                madEmployee.setAgyCode(madEmployeePexVo.getAgyCode());
                madEmployee.setFiscal(madEmployeePexVo.getFiscal());
                madEmployee.setMofDivCode(madEmployeePexVo.getMofDivCode());
                madEmployee.setMadCode(e.getCode());
                madEmployee.setControlLevel(e.getControlLevel());
                this.employeeDao.modifyControlLevel(madEmployee);
            });
        }
        return CheckMsg.success();
    }

}
