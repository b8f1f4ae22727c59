/*
 * Spring service for department records: it creates, updates, deletes, enables, disables, lists
 * and builds trees of departments, and it keeps department-to-user authorisation rows. Each write
 * first resolves the entity's table and atom code, then passes a business check and a rule check.
 * Only then does it write through MadDepartmentDao, count field use, notify the registered
 * observers and refresh account-item data. Update also sends before and after snapshots to every
 * IDepartmentChangeService bean. Employee counts block delete and disable. Organisation data comes
 * from a remote OrgService in the "pa" microservice.
 */
package com.soldanix.mad.service.department;

import cn.hutool.core.util.ObjectUtil;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadDepartmentDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.entity.PtyDeptUser;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.MadActionRuleService;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.mad.tree.DepartmentTreeNode;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.BaseDataVo;
import com.soldanix.mad.vo.OrgDeptTree;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CodeRuleUtil;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.soldanix.mad.api.IDepartmentChangeService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 部门服务类
 */
@Service
@Indexed
public class MadDepartmentService implements IMadDepartmentService, IMadDataService {
    private static final Logger log = LoggerFactory.getLogger(MadDepartmentService.class);
    @Autowired
    private MadDepartmentDao departDao;
    @Autowired
    private IMadEmployeeService employeeService;
    @Autowired
    private IMadAtomService atomService;
    @Autowired
    private MadRuleCheckService ruleCheckService;
    @Autowired
    private MadDepartmentCheckService departmentCheckService;
    @Autowired
    private IMadCommonService commonService;
    @Autowired
    private MadActionRuleService actionRuleService;
    /**
     * Spring fills this with every IDepartmentChangeService bean; callbackChangeListener calls
     * each one in list order.
     */
    @Autowired
    private List<IDepartmentChangeService> departmentChangeServiceList;
    @Autowired
    private MadCommonService madCommonService;

    /**
     * Optional injection: the remote org client may be absent. Only affiliated and
     * selectDeptTreeList use it.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;

    public List<MadDepartment> selectByIds(List<String> ids) {
        return departDao.selectByIds(ids);
    }

    /**
     * Returns one message map per department that could not be deleted. For example, if department
     * A has 3 employees and B has none, the result holds one message for A, while B and its leaves
     * are deleted and B's parent leaf flag is refreshed.
     */
    public List<Map<String, Object>> delete(List<MadDepartment> list) {
        List<Map<String, Object>> ret = new ArrayList<>();
        // A single probe object is reused: all four keys are overwritten on each pass, so no value
        // carries over between departments.
        MadEmployee em = new MadEmployee();
        for (MadDepartment d : list) {
            em.setFiscal(d.getFiscal());
            em.setAgyCode(d.getAgyCode());
            em.setDepartmentCode(d.getMadCode());
            em.setMofDivCode(d.getMofDivCode());
            int count = employeeService.countByDepartment(em);
            if (count > 0) {
                Map<String, Object> info = new HashMap<>();
                info.put("msg", d.getMadName() + "[" + d.getMadCode() + "] 下有人员信息不能被删除!");
                ret.add(info);
            } else {
                // Deleting comes before updateUp, so the parent's remaining children are counted
                // after this row is gone.
                departDao.deleteSelfWithLeaf(d);
                updateUp(d);
            }
        }
        return ret;
    }


    /**
     * Runs in a transaction with a 10-second timeout. The table and atom code must be set before
     * either check runs, because the checks and the DAO use them.
     */
    @Transactional(timeout = 10)
    public CheckMsg insert(MadDepartment department) throws Exception {
        String table = department.table();
        department.setTable(table);
        department.setAtomCode(MadAtom.atomCode(table));
        //业务校验
        CheckMsg checkMsg = departmentCheckService.prepareInsert(department);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // The insert and all post-processing are placed in the lambda given to success on the
        // rule-check result.
        return ruleCheckService.prepareInsert(department).success(() -> {
            //执行插入
            departDao.insertSelective(department);
            //后处理规则
            ruleCheckService.changeFieldUseCount(department, "save");//计算属性使用次数
            notifyObservers(department);
            madCommonService.batchUpdateAcitemGal(department.deepClone());
            return CheckMsg.success();
        });
    }

    /**
     * Runs in a transaction with a 10-second timeout. The row is read before any change so change
     * listeners can compare the old and new state.
     */
    @Transactional(timeout = 10)
    public CheckMsg update(MadDepartment department) throws Exception {
        List<MadDepartment> before = Arrays.asList(departDao.selectById(department.getMadId()));
        String table = department.table();
        department.setTable(table);
        department.setAtomCode(MadAtom.atomCode(table));
        CheckMsg checkMsg = departmentCheckService.prepareUpdate(department);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        return ruleCheckService.prepareUpdate(department).success(() -> {
            // The leaf flag is left to the delete path (updateUp), which derives it from the child
            // count.
            department.setIsLeaf(null);//不更新叶子节点信息
            //修改
            departDao.updateById(department);
            //后处理规则
            ruleCheckService.changeFieldUseCount(department, "update");//计算属性使用次数
            notifyObservers(department);
            madCommonService.batchUpdateAcitemGal(department.deepClone());
            // The row is read again after updateById, so listeners receive the stored state rather
            // than the request object, with action "update".
            callbackChangeListener(before, Arrays.asList(departDao.selectById(department.getMadId())), "update");
            return CheckMsg.success();
        });
    }

    /**
     * A model type of "tree" (any case) returns the top-level-aware result from the common
     * service, with its top total. Any other value gives a normal page query.
     */
    public PageResult<MadDepartment> selectWithPage(MadDepartment department) {
        String table = department.table();
        department.setTable(table);
        department.setAtomCode(MadAtom.atomCode(table));
        MadAtom atom = PtyEntity.create(MadAtom.class, department.map());
        //查询树
        if (!StringUtil.isEmpty(department.getModelType()) && "tree".equalsIgnoreCase(department.getModelType())) {
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(department);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadDepartment> madDepartments = CollectionUtil.convertToObject(madCommons, MadDepartment.class);
            return new PageResult<MadDepartment>().setTotal(madCommonsPage.getTotal()).setResult(madDepartments).setTopTotal(madCommonsPage.getTopTotal());
        }
        //查询分页
        PageInfo<MadDepartment> pageInfo = PageHelper.startPage(department.getPageIndex(), department.getPageSize())
                .doSelectPageInfo(() -> departDao.select(department));
        return new PageResult<MadDepartment>().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    /**
     * After a child is removed, marks the parent as a leaf (isLeaf 1) when onlyLeafCode reports
     * flag "O". The parent is matched by parent code plus agency, division, tenant and fiscal
     * year.
     */
    private void updateUp(MadDepartment department) {
        Map<String, Object> info = onlyLeafCode(department);
        if ("O".equals(info.get("flag"))) {
            Map<String, Object> t = new HashMap<>();
            t.put("isLeaf", 1);
            t.put("code", info.get("parentCode").toString());
            t.put("agyCode", department.getAgyCode());
            t.put("mofDivCode", department.getMofDivCode());
            t.put("tenantId", department.getTenantId());
            t.put("fiscal", department.getFiscal());
            departDao.updateIsLeafByCode(t);
        }
    }

    /**
     * Same guard as delete: departments with employees get a "cannot be disabled" message, and the
     * others are disabled together with their leaves.
     */
    public List<Map<String, Object>> disEnable(List<MadDepartment> list) throws Exception {
        //返回提示
        List<Map<String, Object>> ret = new ArrayList<>();
        MadEmployee em = new MadEmployee();
        for (MadDepartment d : list) {
            em.setFiscal(d.getFiscal());
            em.setAgyCode(d.getAgyCode());
            em.setDepartmentCode(d.getMadCode());
            em.setMofDivCode(d.getMofDivCode());
            int count = employeeService.countByDepartment(em);//判断部门下是否有人员
            if (count > 0) {
                Map<String, Object> info = new HashMap<>();
                info.put("msg", d.getMadName() + "下有人员信息不能被停用");
                ret.add(info);
            } else {
                departDao.disEnaleSelfWithLeaf(d);
            }
        }
        return ret;
    }

    /**
     * Takes the first id as madId, so an empty id list throws IndexOutOfBoundsException. Codes for
     * all ids are looked up and then handed to the shared action rule with action "unactive".
     */
    public CheckMsg disEnableByIds(MadDepartment cond) throws Exception {
        List<String> ids = cond.getMadIds();
        cond.setMadId(ids.get(0));
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        cond.setMadCodes(commonService.selectCodesByIds(cond));
        cond.setAction("unactive");
        actionRuleService.ableCommon(cond);
        // Success is returned whenever ableCommon returns without an exception.
        return CheckMsg.success();
    }

    /**
     * Mirror of disEnableByIds with action "active". The id list must not be empty.
     */
    public CheckMsg enableByIds(MadDepartment cond) throws Exception {
        List<String> ids = cond.getMadIds();
        cond.setMadId(ids.get(0));
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        cond.setMadCodes(commonService.selectCodesByIds(cond));
        cond.setAction("active");
        actionRuleService.ableCommon(cond);
        return CheckMsg.success();
    }

    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        // The table comes from the MadDepartment class, because the query object carries no
        // department instance.
        String table = PtyEntity.table(MadDepartment.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return nodes;
    }

    public MadDepartment selectById(String id) {
        return departDao.selectById(id);
    }

    // 判断父级代码是否唯一
    private Map<String, Object> onlyLeafCode(MadDepartment param) {
        MadDepartment department = param.deepClone();
        String code = department.getMadCode();
        // The parent code is derived from the department code using the atom's code rule.
        String rull = atomService.getCodeRule(department);
        String parentCode = "";
        try {
            parentCode = CodeRuleUtil.getFatherCode(code, rull);
        } catch (Exception e) {
            parentCode = "";
            log.error("onlyLeafCode->getFatherCode", e);
        }
        department.setParentCode(parentCode);
        List<MadDepartment> m = departDao.getLeafInfoByCode(department);
        String f = "";
        // Two or more rows for the parent give "M". Zero or one give "O", which updateUp takes to
        // mean the parent should become a leaf.
        if (m.size() >= 2) {
            f = "M";
        } else {
            f = "O";
        }
        Map<String, Object> ret = new HashMap<>();
        ret.put("flag", f);
        ret.put("parentCode", parentCode);
        return ret;
    }

    public List<DepartmentTreeNode> getTree(MadDepartment department) {
        List<DepartmentTreeNode> nodes = departDao.selectTree(department);
        // The DAO returns flat nodes; TreeNode.toTree links them into a nested tree.
        return TreeNode.toTree(nodes);
    }

    public List<MadDepartment> selectAgyDepartment(MadDepartment department) {
        List<MadDepartment> nodes = departDao.selectAgyDepartment(department);
        for (MadDepartment madDepartment : nodes) {
            // Rows with neither a parent id nor a parent code are attached to the synthetic "ROOT"
            // node added below.
            if (StringUtil.isEmpty(madDepartment.getParentId()) && StringUtil.isEmpty(madDepartment.getParentCode())) {
                madDepartment.setParentId("ROOT");
                madDepartment.setParentCode("ROOT");
            }
            madDepartment.setEditable(1);
        }
        //增加根部门
        MadDepartment rootDepartment = new MadDepartment();
        rootDepartment.setMadName("所有部门");
        rootDepartment.setMadId("ROOT");
        rootDepartment.setIsLeaf(0);
        rootDepartment.setEditable(0);
        rootDepartment.setMadCode("");
        rootDepartment.setIsEnabled(1);
        nodes.add(rootDepartment);
        //增加未设置人员部门
        MadDepartment notSetDepartment = new MadDepartment();
        notSetDepartment.setMadName("未设置人员");
        notSetDepartment.setEditable(0);
        notSetDepartment.setIsLeaf(0);
        notSetDepartment.setMadCode("*");
        notSetDepartment.setIsEnabled(1);
        nodes.add(notSetDepartment);
        return nodes;
    }

    public List<MadDepartment> selectAgyDepartmentSorted(MadDepartment department) {
        return departDao.selectAgyDepartmentSorted(department);
    }

    @Override
    public List<MadDepartment> select(MadDepartment department) {
        return departDao.select(department);
    }

    /**
     * 查询用户所属单位下的部门编码和名称
     * @param pm
     * @return
     */
    public List<Map<String, Object>> affiliated(Map pm) {
        List<MadDepartment> list = new ArrayList<>();
        String fiscal = String.valueOf(pm.get("fiscal"));
        String agyCode = String.valueOf(pm.get("agyCode"));
        String userCode = ObjectUtil.isNotNull(pm.get("userCode")) ? String.valueOf(pm.get("userCode")) : null;
        String mofDivCode = ObjectUtil.isNotNull(pm.get("mofDivCode")) ? String.valueOf(pm.get("mofDivCode")) : "";
        if (Objects.isNull(userCode)) {
            throw new RuntimeException("用户编码入参不能为空");
        }

        List<PtyOrg> orgList = orgService.getOrg(userCode, mofDivCode);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> agyMap = new HashMap<>();
        // Org code-to-name map built first, so each department's display name can be prefixed with
        // its organisation name.
        for (PtyOrg ptyOrg : orgList) {
            agyMap.put(ptyOrg.getOrgCode(), ptyOrg.getOrgName());
        }
        // One department query per organisation returned for the user, keyed by org code, division
        // and fiscal year.
        for (PtyOrg ptyOrg : orgList) {
            MadDepartment dept = new MadDepartment();
            dept.setAgyCode(ptyOrg.getOrgCode());
            dept.setMofDivCode(ptyOrg.getMofDivCode());
            dept.setFiscal(Integer.parseInt(fiscal));
            List<MadDepartment> depts = departDao.select(dept);
            list.addAll(depts);
        }


        List<Map<String, Object>> mapList = new ArrayList<>();
        for (MadDepartment madDepartment : list) {
            String agyName = (String) agyMap.get(madDepartment.getAgyCode());
            Map<String, Object> map1 = new HashMap<>();
            // The display name is "orgName-deptName". An org code missing from the map would show
            // "null" as the prefix.
            map1.put("name", agyName + "-" + madDepartment.getMadName());
            map1.put("code", madDepartment.getMadCode());
            mapList.add(map1);
        }
        return mapList;
    }
    /**----------------------------------------    通知所有观察者   ----------------------------------------**/
    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "DEPARTMENT");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    /**
     * Observers are keyed by observer id, so adding one with an existing id replaces it. Returns a
     * new list of the current observers.
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }

    /**
     * Replaces department authorisations per user and clears every entry in the "mad_cache" cache.
     * Any Exception rolls back all deletes and inserts.
     */
    @Transactional(rollbackFor = Exception.class)
    @CacheEvict(value = "mad_cache", allEntries = true)
    public Boolean teachDpetUser(List<PtyDeptUser> deptUsers) {
        List<PtyDeptUser> insertList = new ArrayList<>();
        // A null or empty input returns false without touching the database.
        if (deptUsers == null || deptUsers.size() == 0) {
            return false;
        }
        for (PtyDeptUser dptUser : deptUsers) {
            if (StringUtil.isNotEmpty(dptUser.getDeptCode())) {
                // A comma-separated deptCode such as "01,02" gives two rows, each with a new id.
                List<String> deptCodes = Arrays.asList(dptUser.getDeptCode().split(","));
                for (String deptCode : deptCodes) {
                    PtyDeptUser c = new PtyDeptUser();
                    c = addDept(c, dptUser.getUserCode(), deptCode, dptUser.getAgyCode(), dptUser.getMofDivCode());
                    insertList.add(c);
                }
            }
            // The existing rows for this user are deleted even when deptCode is empty, so an empty
            // code removes all of that user's department rights.
            departDao.delJurisDept(dptUser);
        }
        //批量插入
        if (insertList.size() > 0) {
            departDao.insertBatchDept(insertList);
        }
        return true;
    }

    public List<PtyDeptUser> getDeptAuth(PtyDeptUser ptyDeptUser) {
        List<PtyDeptUser> ptyDeptUserList = new ArrayList<>();
        ptyDeptUserList = departDao.selectDeptUser(ptyDeptUser);
        return ptyDeptUserList;
    }

    /**
     * Builds a new record with a generated id, stamped with the current epoch milliseconds as a
     * string.
     */
    private PtyDeptUser addDept(PtyDeptUser c, String userCode, String code, String agyCode, String mofDivCode) {
        c = new PtyDeptUser();
        c.setDeptUserId(IDGenerator.id());
        c.setDeptCode(code);
        c.setUserCode(userCode);
        c.setAgyCode(agyCode);
        c.setMofDivCode(mofDivCode);
        c.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
        return c;
    }

    /**
     * Builds an org-plus-department tree for a user. Each authorised organisation becomes a
     * top-level node (pid and pcode "0"), and departments in those organisations are queried under
     * them. Empty results at either org lookup return an empty list.
     */
    public List<OrgDeptTree> selectDeptTreeList(PtyDeptUser ptyDeptUser) {
        PtyOrgUser ptyOrgUser = new PtyOrgUser();
        ptyOrgUser.setUserCode(ptyDeptUser.getUserCode());
        List<OrgDeptTree> orgDeptTrees = new ArrayList<>();
        List<OrgDeptTree> orgDeptTreeList = new ArrayList<>();
        //查询权限机构
        List<PtyOrgUser> ptyOrgUserList = orgService.getOrgAuth(ptyOrgUser);
        String result = "";
        int i, j;
        for (i = 0; i < ptyOrgUserList.size(); i++) {
            result += ptyOrgUserList.get(i).getOrgId() + ",";
        }
        // Returning here, before the substring, avoids substring(0, -1) on an empty string.
        if (ptyOrgUserList.size() == 0) {
            return orgDeptTrees;
        }
        result = result.substring(0, result.length() - 1);

        ptyDeptUser.setAgyCode(result);
        //通过机构权限 查询机构名称
        List<String> list = Arrays.asList(result.split(","));
        List<PtyOrg> ptyOrgs = orgService.getOrgCodeList(list);
        String agyCodes = "";
        for (j = 0; j < ptyOrgs.size(); j++) {
            OrgDeptTree deptTree = new OrgDeptTree();
            agyCodes += ptyOrgs.get(j).getOrgCode() + ",";
            deptTree.setCode(ptyOrgs.get(j).getOrgCode());
            deptTree.setId(ptyOrgs.get(j).getOrgCode());
            deptTree.setName(ptyOrgs.get(j).getOrgName());
            deptTree.setPcode("0");
            deptTree.setPid("0");
            orgDeptTreeList.add(deptTree);
        }
        // Same guard before trimming the comma from agyCodes.
        if (ptyOrgs.size() == 0) {
            return orgDeptTrees;
        }
        //机构加入到部门中查询
        agyCodes = agyCodes.substring(0, agyCodes.length() - 1);
        ptyDeptUser.setAgyCodes(Arrays.asList(agyCodes.split(",")));

        orgDeptTrees = departDao.selectDeptTreeList(ptyDeptUser);

        // Each organisation node is appended once, and only if at least one returned department
        // has it as parent code. The break stops duplicates. Organisations without departments are
        // left out.
        if (orgDeptTrees != null && orgDeptTrees.size() > 0) {
            for (i = 0; i < orgDeptTreeList.size(); i++) {
                for (j = 0; j < orgDeptTrees.size(); j++) {
                    if (orgDeptTrees.get(j).getPcode().equals(orgDeptTreeList.get(i).getCode())) {
                        orgDeptTrees.add(orgDeptTreeList.get(i));
                        break;
                    }
                }
            }
            return orgDeptTrees;
        }
        return orgDeptTrees;
    }

    public List<MadDepartment> selectDeptCode(Map<String, Object> map) {
        return departDao.selectDeptCode(map);
    }

    public List<PtyDeptUser> selectDeptUser(PtyDeptUser ptyDeptUser) {
        return departDao.selectDeptUser(ptyDeptUser);
    }

    /**
     * 获取部门列表
     * @param madDepartment
     * @return
     */
    @Override
    public List<MadDepartment> selectDeptList(MadDepartment madDepartment) {
        return departDao.select(madDepartment);
    }


    /**
     * Maps departments for one agency, division and fiscal year to BaseDataVo. Code is used as the
     * id and parent code as the pid, so the tree links by codes. A missing fiscal makes
     * Integer.parseInt throw.
     */
    public List<BaseDataVo> queryDept(Map<String, Object> map) {
        List<BaseDataVo> result = new ArrayList<>();
        String fiscal = String.valueOf(map.get("fiscal"));
        String agyCode = String.valueOf(map.get("agyCode"));
        String mofDivCode = ObjectUtil.isNotEmpty(map.get("mofDivCode")) ? String.valueOf(map.get("mofDivCode")) : "";
        MadDepartment sample = new MadDepartment();
        sample.setAgyCode(agyCode);
        sample.setMofDivCode(mofDivCode);
        sample.setFiscal(Integer.parseInt(fiscal));
        List<MadDepartment> list = departDao.select(sample);
        for (MadDepartment dept : list) {
            BaseDataVo vo = new BaseDataVo();
            vo.setCode(dept.getMadCode());
            vo.setName(dept.getMadName());
            vo.setId(dept.getMadCode());
            vo.setPid(dept.getParentCode());
            vo.setPcode(dept.getParentCode());
            result.add(vo);
        }
        return result;
    }

    /**
     * Gives every registered change listener the same before and after lists and action, in list
     * order. Returns a success message even when no listeners exist.
     */
    public CheckMsg callbackChangeListener(List<MadDepartment> beforeMadDepartmentList, List<MadDepartment> afterMadDepartmentList, String action) {
        if (departmentChangeServiceList != null) {
            for (IDepartmentChangeService e : departmentChangeServiceList) {
                e.changeListener(beforeMadDepartmentList, afterMadDepartmentList, action);
            }
        }
        return CheckMsg.success("回调完成");
    }

    /**
     * 批量插入数据
     * @param list 数据集合
     */
    @Override
    public void insertBatch(List<MadDepartment> list) {
        departDao.insertBatch(list);
    }

    public List<Map> selectDeptList(PtyDeptUser ptyDeptUser) {
        return departDao.selectDeptList(ptyDeptUser);
    }


}
