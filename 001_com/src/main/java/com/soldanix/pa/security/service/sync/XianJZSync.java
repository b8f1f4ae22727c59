/*
 * Runs as a scheduled job that copies a department tree and its users from the data_dept and
 * data_users tables of a configured schema into the local department, employee, user and
 * role-grant stores, all under the fixed unit code 203029. doExecute first loads local orgs and
 * current-year departments into code-keyed maps, builds a tree from the source departments and
 * writes it depth-first. It then reloads both maps so that departments added in this run can be
 * matched, and finally syncs each source user. Every failed item appends a message to one shared
 * StringBuffer, and that buffer decides the job status returned at the end.
 */
package com.soldanix.pa.security.service.sync;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.pa.commonjob.BaseJob;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.ObjectUtils;

/**
 * 定时同步服务
 * 1.定时单向同步
 * 2.纵向同步机构部门到ucm服务
 * 3.同步用户分配默认角色，普通用户 id：601
 **/
public class XianJZSync extends BaseJob {

    private static final Logger log = LoggerFactory.getLogger(XianJZSync.class);

    @Autowired
    @Qualifier("boss-datasource")
    private DataSource bossDataSource;

    @Autowired
    @Qualifier("boss-transactionTemplate")
    private TransactionTemplate transTemplate;

    @Autowired
    private IMadDepartmentService departmentService;

    @Autowired
    private IMadEmployeeService employeeService;

    @Autowired
    private UserService userService;

    @Autowired
    private OrgService orgService;

    @Autowired
    private PtyAuthPartyDao authPartyDao;

    /**
     * Comma-separated role codes granted to each newly created user; with the default value a
     * single grant for role 601 is written.
     */
    @Value("${pty.sync.user.normalRoles:601}")
    private String normalRoles;

    /**
     * Schema name placed before data_users and data_dept in the source queries; it is concatenated
     * into the SQL text, not bound as a parameter.
     */
    @Value("${pty.sync.xianjz.database:data_sync}")
    private String database;

    // 唯一机构用户机构
    private final String uniqueUnit = "203029";

    /**
     * Returns status "1" when every item synced, and status "2" plus the collected messages as
     * taskMessage when any department or user failed. Exceptions outside the per-item handlers,
     * such as a duplicate code in one of the toMap calls, end the run without a result map.
     */
    @Override
    protected Map<String, String> doExecute(JobExecutionContext context) throws JobExecutionException {

        Map<String, String> result = new HashMap<>();

        StringBuffer buffer = new StringBuffer();

        log.info("-----> 开始同步单位、机构信息。");

        // 机构数据
        PtyOrg ptyOrg = new PtyOrg();
        List<PtyOrg> orgs = orgService.select(ptyOrg);
        // Collectors.toMap throws IllegalStateException if two orgs share a code, so org codes
        // must be unique for the job to run at all.
        Map<String, PtyOrg> bossOrg = orgs.stream().collect(Collectors.toMap(PtyOrg::getOrgCode, org -> org));

        // 部门数据
        MadDepartment madDepartment = new MadDepartment();
        madDepartment.setFiscal(DateUtil.getCurYear());
        madDepartment.setAgyCode(uniqueUnit);
        List<MadDepartment> departments = departmentService.select(madDepartment);
        // Only current-year departments of unit 203029 are loaded, and each madCode must be unique
        // or toMap throws.
        Map<String, MadDepartment> bossDepartment = departments.stream().collect(Collectors.toMap(MadCommon::getMadCode, department -> department));

        List<com.soldanix.pub.common.bean.TreeNode> orgTreeNodes = initOrgMap();
        // The flat list is passed to TreeNode.toTree, and its result is what syncXianDepartment
        // walks, descending through getChildren.
        List<com.soldanix.pub.common.bean.TreeNode> treeNodes = com.soldanix.pub.common.bean.TreeNode.toTree(orgTreeNodes);

        log.info("-----> orgs size : {}", orgs.size());
        log.info("-----> treeNodes size : {}", treeNodes.size());
        syncXianDepartment(treeNodes, bossOrg, bossDepartment, buffer);

        log.info("-----> sync org end;");

        log.info("-----> 开始同步用户信息。");

        // 重新获取系统机构数据（新增机构会重新刷新）
        orgs = orgService.select(ptyOrg);
        // Reloaded after the department pass so that orgs and departments inserted above are found
        // when users are matched to their department.
        bossOrg = orgs.stream().collect(Collectors.toMap(PtyOrg::getOrgCode, org -> org));

        // 重新获取部门数据（新增部门会重新刷新）
        departments = departmentService.select(madDepartment);
        bossDepartment = departments.stream().collect(Collectors.toMap(MadCommon::getMadCode, department -> department));

        // Source users carry their dept_id in mainOrgCode, which syncXianUsers uses to find the
        // employee's department.
        List<PtyUser> syncUsers = initUserMap();

        PtyUser ptyUser = new PtyUser();
        List<PtyUser> users = userService.select(ptyUser);
        // Local users keyed by user code; a duplicate code throws here and stops the run before
        // any user is written.
        Map<String, PtyUser> bossUsers = users.stream().collect(Collectors.toMap(PtyUser::getUserCode, user -> user));

        MadEmployee madEmployee = new MadEmployee();
        madEmployee.setFiscal(DateUtil.getCurYear());
        madEmployee.setAgyCode(uniqueUnit);
        // 人员数据（唯一性）
        List<MadEmployee> bossEmployee = employeeService.select(madEmployee);
        // Employees keyed by madCode, which saveMadEmployee fills with the user code, so a lookup
        // by user code finds the employee created for that user.
        Map<String, MadEmployee> bossEmployeeMap = bossEmployee.stream().collect(Collectors.toMap(MadEmployee::getMadCode, employee -> employee));

        log.info("-----> orgs-user size : {}", orgs.size());
        log.info("-----> bossUser size : {}", users.size());
        log.info("-----> syncUsers size : {}", syncUsers.size());

        // 同步所有用户信息
        syncXianUsers(syncUsers, bossUsers, bossOrg, bossDepartment, bossEmployeeMap, buffer);

        log.info("-----> sync user end.");

        log.info("-----> 同步完成。");

        result.put("status", "1");

        // Any failure message recorded during either pass turns the status to "2".
        if(StringUtil.isNotEmpty(buffer.toString())){
            result.put("taskMessage", buffer.toString());
            result.put("status", "2");
        }

        return result;
    }

    /**
     * Processes source users in order, each in its own transaction. A user missing locally is
     * inserted and granted the default roles; an existing one only has its mobile number and
     * identity code updated when either differs. A failure rolls back that user only, is recorded
     * in buffer, and the loop moves on.
     */
    private void syncXianUsers(List<PtyUser> syncUsers, Map<String, PtyUser> bossUsers, Map<String, PtyOrg> bossOrg, Map<String, MadDepartment> bossDepartment,
                               Map<String, MadEmployee> bossEmployeeMap, StringBuffer buffer) {

        for(PtyUser syncUser : syncUsers){
            // 系统已有用户
            PtyUser bossUser = bossUsers.get(syncUser.getUserCode());
            // 新增用户初始化
            syncUser.setUserId(IDGenerator.id());
            syncUser.setFiscal(DateUtil.getCurYear());
            syncUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");
            syncUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
            syncUser.setIsDelete("0");
            // Requires an org with code 203029; if bossOrg lacks it, get returns null and the
            // NullPointerException is thrown outside the try below, ending the job.
            syncUser.setMainOrgid(bossOrg.get(uniqueUnit).getOrgId());

            // 部门用户保存
            if(StringUtil.isNotEmpty(syncUser.getMainOrgCode())){
                MadDepartment madDepartment = bossDepartment.get(syncUser.getMainOrgCode());
                if(madDepartment != null){
                    saveMadEmployee(bossEmployeeMap, syncUser, madDepartment, buffer);
                }
            }

            // Every synced user ends with the unit code as its main org, whatever department it
            // came from.
            syncUser.setMainOrgCode(uniqueUnit);

            try {
                transTemplate.execute(status -> {
                    // ucm用户不存在则新增
                    if(bossUser == null){
                        Boolean saved = userService.saveUser(syncUser);
                        if(saved){
                            // 获取用户角色并授权
                            addUserRole(syncUser.getUserCode());
                        }
                    }else if(!StringUtils.equals(bossUser.getMobileNo(), syncUser.getMobileNo())
                        || !StringUtils.equals(bossUser.getIdentityCode(), syncUser.getIdentityCode())){
                        // StringUtils.equals treats two nulls as equal, so a field that is null on
                        // both sides does not trigger an update; a change of user name alone is
                        // not written back.
                        bossUser.setMobileNo(syncUser.getMobileNo());
                        bossUser.setIdentityCode(syncUser.getIdentityCode());
                        userService.updateByUserId(bossUser);
                    }
                    return true;
                });
            } catch (Exception e){
                log.error("sync user {} error:{}", syncUser.getUserCode(), e.getMessage());
                buffer.append(String.format("同步用户 %s 失败,%s。", syncUser.getUserCode(), e.getMessage()));
            }

        }
    }

    /**
     * Inserts or updates the employee matching the user code in the given department, within its
     * own transaction. An existing employee is changed only when its name or department code
     * differs, and it then keeps its original madId. Errors are caught inside the callback, so the
     * template returns normally and the failure shows only in the log and the buffer.
     */
    private void saveMadEmployee(Map<String, MadEmployee> employeeMap, PtyUser syncUser, MadDepartment madDepartment, StringBuffer buffer) {

        MadEmployee bossMadEmployee = employeeMap.get(syncUser.getUserCode());

        MadEmployee madEmployee = new MadEmployee();
        madEmployee.setUserCode(syncUser.getUserCode());
        madEmployee.setMadName(syncUser.getUserName());
        madEmployee.setMadCode(syncUser.getUserCode());
        // A fresh id is generated on each call but is stored only when the employee is inserted.
        madEmployee.setMadId(IDGenerator.id());
        madEmployee.setPhoneNo(syncUser.getMobileNo());

        madEmployee.setAgyCode(madDepartment.getAgyCode());
        madEmployee.setAgyName(madDepartment.getAgyName());
        madEmployee.setDepartmentCode(madDepartment.getMadCode());
        madEmployee.setDepartmentName(madDepartment.getMadName());
        madEmployee.setFiscal(DateUtil.getCurYear());

        transTemplate.execute(status -> {
            CheckMsg checkMsg = new CheckMsg();
            try {
                if(bossMadEmployee == null){
                    checkMsg = employeeService.insert(madEmployee);
                }else if(!bossMadEmployee.getMadName().equals(madEmployee.getMadName())
                    || !bossMadEmployee.getDepartmentCode().equals(madEmployee.getDepartmentCode())){
                    bossMadEmployee.setMadName(madEmployee.getMadName());
                    bossMadEmployee.setDepartmentCode(madEmployee.getDepartmentCode());
                    bossMadEmployee.setDepartmentName(madEmployee.getDepartmentName());
                    checkMsg = employeeService.update(bossMadEmployee);
                }
                // A CheckMsg failure is turned into an exception so that it reaches the same catch
                // and buffer message as thrown errors.
                if(!checkMsg.isSuccess()){
                    throw new RuntimeException(checkMsg.getMsgInfo());
                }
            }catch (Exception e){
                log.error("同步部门职员:[{}]失败", madEmployee.getUserCode());
                buffer.append(String.format("同步部门人员 %s 失败,%s。", madEmployee.getUserCode(), e.getMessage()));
            }
            return true;
        });
    }

    /**
     * Writes the department tree depth-first: each node is inserted or updated before its
     * children, so a child's parent lookup can find a parent inserted earlier in the same run. A
     * node whose parent cannot be found is skipped with a buffer message, and because continue
     * also skips the recursion, its whole subtree is skipped.
     */
    private void syncXianDepartment(List<? extends TreeNode> treeNodes, Map<String, PtyOrg> bossOrg, Map<String, MadDepartment> bossDepartment, StringBuffer buffer) {

        for(com.soldanix.pub.common.bean.TreeNode treeNode : treeNodes){

            if(treeNode instanceof TreeNode.DefaultTreeNode){

                treeNode = (TreeNode.DefaultTreeNode) treeNode;

                // Existing departments come from the map loaded before this pass, so a department
                // inserted earlier in the pass is not in it.
                MadDepartment bossObj = bossDepartment.get(treeNode.getCode());

                MadDepartment mad = new MadDepartment();
                mad.setMadId(IDGenerator.id());
                mad.setMadCode(treeNode.getCode());
                mad.setMadName(((TreeNode.DefaultTreeNode) treeNode).getName());
                // 机构层级编码非父级，则处理相关数据
                if(StringUtil.isNotEmpty(treeNode.getPid())){
                    MadDepartment madDepartment = new MadDepartment();
                    madDepartment.setMadCode(treeNode.getPid());
                    madDepartment.setFiscal(DateUtil.getCurYear());
                    madDepartment.setAgyCode(uniqueUnit);
                    List<MadDepartment> parentDepartment = departmentService.select(madDepartment);
                    if(parentDepartment.isEmpty()){
                        buffer.append(String.format("同步部门 %s 失败,上级部门 %s 不存在。", treeNode.getCode(), treeNode.getPid()));
                        continue;
                    }
                    // If several current-year departments of the unit share the parent code, the
                    // first one returned is used.
                    mad.setParentId(parentDepartment.get(0).getMadId());
                    mad.setParentCode(parentDepartment.get(0).getMadCode());
                }
                // Every department's agency is unit 203029; as with users, a missing org for that
                // code throws out of the loop.
                PtyOrg ptyOrg = bossOrg.get(uniqueUnit);
                mad.setAgyCode(ptyOrg.getOrgCode());
                mad.setAgyName(ptyOrg.getOrgName());
                mad.setFiscal(DateUtil.getCurYear());

                // Each node gets its own transaction; errors are caught in the callback and
                // recorded, so one bad node does not stop its siblings or its own children.
                transTemplate.execute(status -> {
                    CheckMsg checkMsg = new CheckMsg();
                    try {
                        if(bossObj == null){
                            checkMsg = departmentService.insert(mad);
                        }else if(!bossObj.getMadCode().equals(mad.getMadCode()) || !bossObj.getMadName().equals(mad.getMadName())){
                            bossObj.setMadCode(mad.getMadCode());
                            bossObj.setMadName(mad.getMadName());
                            checkMsg = departmentService.update(bossObj);
                        }
                        if(!checkMsg.isSuccess()){
                            throw new RuntimeException(checkMsg.getMsgInfo());
                        }
                    }catch (Exception e){
                        log.error("sync department {} error:{}", mad.getMadCode(), e.getMessage());
                        buffer.append(String.format("同步部门 %s 失败,%s。", mad.getMadCode(), e.getMessage()));
                    }
                    return true;
                });
                // 递归赋值子级部门
                if(treeNode.getChildren() != null){
                    syncXianDepartment(treeNode.getChildren(), bossOrg, bossDepartment, buffer);
                }
            }
        }
    }

    /**
     * 增加用户角色，自动授权
     */
    private void addUserRole(String userCode) {
        // Example: normalRoles "601,602" yields two grant rows for the user, one per code, each of
        // party type user and created by sync. This runs inside the user's transaction, so a
        // failing batch insert rolls back the new user as well.
        List<String> roleStr = Arrays.asList(normalRoles.split(","));
        if (ObjectUtils.isEmpty(roleStr)) {
            return;
        }
        List<PtyAuthParty> ptyAuthParties = new ArrayList<>();
        for (String	roleCode : roleStr) {
            PtyAuthParty ptyAuthJbr = new PtyAuthParty();
            ptyAuthJbr.setRoleCode(roleCode);
            ptyAuthJbr.setFiscal(DateUtil.getCurYear());
            ptyAuthJbr.setRoleType("domestic");
            ptyAuthJbr.setPartyCode(userCode);
            ptyAuthJbr.setPartyType("user");
            ptyAuthJbr.setCreateUser("sync");
            ptyAuthJbr.setCreateTime(new Timestamp(System.currentTimeMillis()));
            ptyAuthParties.add(ptyAuthJbr);
        }
        authPartyDao.insertBatch(ptyAuthParties);
    }

    private List<PtyUser> initUserMap() {
        List<PtyUser> users = new ArrayList<>();
        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        // Column positions map as 1 user_id to user code, 2 user_name, 3 mobile_no, 6 dept_id to
        // main org code and 8 id_number to identity code; sex, nation and dept_name are read by
        // the query but not used.
        template.query("select user_id, user_name, mobile_no,sex,nation,dept_id,dept_name,id_number from " + database + ".data_users",
                (RowCallbackHandler) rs -> users.add(getPtyUser(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(6), rs.getString(8))));
        return users;
    }

    private PtyUser getPtyUser(String code, String name, String mobileNo, String orgCode, String identityCode) {
        PtyUser ptyUser = new PtyUser();
        ptyUser.setUserCode(code);
        ptyUser.setUserName(name);
        ptyUser.setMobileNo(mobileNo);
        ptyUser.setMainOrgCode(orgCode);
        ptyUser.setIdentityCode(identityCode);
        return ptyUser;
    }

    private List<com.soldanix.pub.common.bean.TreeNode> initOrgMap() {
        List<com.soldanix.pub.common.bean.TreeNode> treeNodes = new ArrayList<>();
        JdbcTemplate template = new JdbcTemplate(bossDataSource);
        // Each dept_id becomes both id and code of a node and upper_dept_id both pid and pcode, so
        // parent links and the department codes written later are the source ids.
        template.query("select dept_id,dept_name,upper_dept_id from " + database + ".data_dept",
                (RowCallbackHandler) rs -> treeNodes.add(getSyncOrg(rs.getString(1), rs.getString(2), rs.getString(3))));
        return treeNodes;
    }

    private com.soldanix.pub.common.bean.TreeNode.DefaultTreeNode getSyncOrg(String id, String name, String pid) {
        com.soldanix.pub.common.bean.TreeNode.DefaultTreeNode treeNode = new com.soldanix.pub.common.bean.TreeNode.DefaultTreeNode();
        treeNode.setId(id);
        treeNode.setPid(pid);
        treeNode.setCode(id);
        treeNode.setName(name);
        treeNode.setPcode(pid);
        return treeNode;
    }
}
