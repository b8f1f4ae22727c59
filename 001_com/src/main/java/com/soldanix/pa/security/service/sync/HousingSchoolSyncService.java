/*
 * Quartz job, active only when pty.sync.type is "fangxiao", that copies new users and departments
 * from sync source lists into local tables. Source rows whose code already exists locally are
 * dropped first, and the run stops with an exception when nothing is left or role "001" is
 * missing. For each new user it finds or creates an org by name and fiscal year, saves the user
 * with that org as main org, and grants role "001". New departments are inserted afterwards. A
 * failing row is logged and the loop moves on.
 */
package com.soldanix.pa.security.service.sync;

import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.dao.PtyUserSyncDao;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.vo.PtyRoleAuthVo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pub.common.util.IDGenerator;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadDepartmentService;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * TODO 如果老系统入职部门变更,所属部门怎样对应更新
 * <p>
 * 住建学校对接
 */
@Indexed
@Service
@ConditionalOnProperty(value = "pty.sync.type", havingValue = "fangxiao")
public class HousingSchoolSyncService implements Job {
    private static final Logger log = LoggerFactory.getLogger(HousingSchoolSyncService.class);

    /**
     * Supplies both source lists as maps keyed by column alias, such as userCode or
     * departmentCode.
     */
    @Autowired private PtyUserSyncDao PtyUserSyncDao;

    @Autowired private UserService userService;
    @Autowired private OrgService orgService;
    @Autowired private RoleService roleService;
    @Autowired @Lazy private IMadDepartmentService departmentService;

    //roleCode角色
    private final static String roleCode = "001";
    /**
     * Used as the code of every org created here and as the agyCode of every inserted department.
     */
    private final static String orgCode = "30001";


    /**
     * 同步用户和部门
     */
    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        // Both source lists and both local lists are read once, before any insert.
        List<Map> list = PtyUserSyncDao.selectUserList();
        List<Map> listDept = PtyUserSyncDao.selectDeptList();
        //判断部门是否已经存在 存在跳过 不存在则新增
        MadDepartment cond = new MadDepartment();
        // Called with an empty condition object; the codes of the returned departments are used
        // for filtering.
        List<MadDepartment> listOldDept = departmentService.select(cond);
        List<PtyUser> listUser = userService.getUserList(new PtyUser());
        //根据用户code过虑已存在的用户
        List<Map> distinctAddList = list.stream().filter(item -> !listUser.stream().map(e -> e.getUserCode()).collect(Collectors.toList()).contains(item.get("userCode"))).collect(Collectors.toList());
        log.info("----->同步用户数:[{}]", distinctAddList.size());
        //根据部门code过虑已存在的部门
        List<Map> distinctAddDeptList = listDept.stream().filter(item -> !listOldDept.stream().map(e -> e.getMadCode()).collect(Collectors.toList()).contains(item.get("departmentCode"))).collect(Collectors.toList());
        log.info("----->同步部门数:[{}]", distinctAddDeptList.size());
        // Throwing here ends the run only when there are neither new users nor new departments.
        if ((distinctAddList == null || distinctAddList.size() == 0) && distinctAddDeptList.size() == 0) {
            log.info("----->无可同步用户");
            throw new RuntimeException("无可同步用户");
        }
        //获取001的角色
        PtyRole role = new PtyRole();
        role.setRoleCode("001");
        // The role is looked up by the literal "001", the same value as roleCode.
        List<PtyRole> roleVos = roleService.selectByRoleCode(role);

        // Without this role the whole run aborts before any user or department is inserted.
        if (roleVos == null || roleVos.size() == 0) {
            throw new RuntimeException(" 无 " + roleCode + " " + "的编码角色");
        }
        //循环新增
        for (Map map : distinctAddList) {
            try {
                //用户信息
                String userId = (String) map.get("userId");
                String userCode = (String) map.get("userCode");
                String userUid = (String) map.get("userUid");
                String userName = (String) map.get("userName");
                String partyName = (String) map.get("partyName");
                String phone = (String) map.get("phone");
                // The cast needs a BigDecimal; any other type throws and is caught per row.
                java.math.BigDecimal nowYear = (BigDecimal) map.get("nowYear");
                //判断单位表中部门是否存在
                PtyOrg ptyOrg = new PtyOrg();
                ptyOrg.setOrgName(partyName);
                // The year passes through its string form, so a value printed with a fraction,
                // such as "1.0", makes parseInt throw.
                ptyOrg.setFiscal(Integer.parseInt(nowYear.toString()));
                // An org is matched by name and fiscal year, not by code.
                List<PtyOrg> listOrg = orgService.select(ptyOrg);
                //如果不存在则新建
                if (listOrg == null || listOrg.size() == 0) {
                    PtyOrg newPtyOrg = new PtyOrg();
                    newPtyOrg.setOrgName(partyName);
                    newPtyOrg.setOrgId(IDGenerator.UUID());
                    newPtyOrg.setOrgCode(orgCode);
                    newPtyOrg.setOrgType("1");
                    newPtyOrg.setCreateTime(new Timestamp(System.currentTimeMillis()));
                    newPtyOrg.setIsLeaf("Y");
                    newPtyOrg.setIsDelete("0");
                    newPtyOrg.setIndustryType("1");
                    newPtyOrg.setFiscal(Integer.parseInt(nowYear.toString()));
                    orgService.saveOrg(newPtyOrg);
                }
                //新增用户
                PtyUser ptyUser = new PtyUser();
                ptyUser.setUserId(userId); //用户id
                ptyUser.setUserCode(userCode);//账号
                ptyUser.setUserName(userName);//姓名
                ptyUser.setUserType("ordinary");//普通用户
                ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());//正常
                ptyUser.setIdentityCode(userUid);//身份证号code
                ptyUser.setMobileNo(phone);//手机
                ptyUser.setAuthMode("local_password");//登录认证标识 本地密码认证
                // The org is queried again so that an org just created is found; the first match
                // is used. An empty result throws here and is caught per row.
                ptyUser.setMainOrgid(orgService.select(ptyOrg).get(0).getOrgId());//主机构
                ptyUser.setIsDelete("0");
                ptyUser.setFiscal(Integer.parseInt(nowYear.toString()));
                userService.saveUser(ptyUser);
                //定义用户角色授权对象
                PtyRoleAuthVo roleAuthVo = new PtyRoleAuthVo();
                List<PtyRoleVo> roles = new ArrayList<>();
                PtyRoleVo roleVo = new PtyRoleVo();
                roleVo.setRoleCode(roleCode);
                roleVo.setFiscal(Integer.parseInt(nowYear.toString()));
                roleVo.setRoleId(roleVos.get(0).getRoleId());
                roleVo.setRoleName(roleVos.get(0).getRoleName());
                roles.add(roleVo);
                roleAuthVo.setAuthorized(roles);
                List<String> userCodeList = new ArrayList<>();
                // The user being granted the role is also recorded as its creator.
                userCodeList.add((String) map.get("userCode"));
                roleAuthVo.setUserCodeList(userCodeList);
                roleAuthVo.setCreateUserCode((String) map.get("userCode"));
                roleAuthVo.setCreateUserName((String) map.get("userName"));
                roleAuthVo.setFiscal(Integer.parseInt(nowYear.toString()));
                //授权
                roleService.auth(roleAuthVo);
            } catch (Exception e) {
                // A failed user is only logged, and the loop continues with the next row.
                log.info("----->同步用户异常:exception:[{}]", e);
            }

        }
        //插入到部门表中 不存在则新增
        for (Map dept : distinctAddDeptList) {
            try {
                String departmentId = (String) dept.get("departmentId");
                String departmentCode = (String) dept.get("departmentCode");
                String departmentName = (String) dept.get("departmentName");
                java.math.BigDecimal nowYear = (BigDecimal) dept.get("nowYear");
                MadDepartment department = new MadDepartment();
                // The department id and code are written to both the main fields and the 01
                // fields.
                department.setMadId(departmentId);
                department.setFiscal(Integer.parseInt(nowYear.toString()));
                department.setAgyCode(orgCode);
                department.setMadCode(departmentCode);
                department.setMadName(departmentName);
                department.setIsEnabled(1);
                department.setIsAddsub(1);
                department.setIsLeaf(1);
                department.setLevelNo(1);
                department.setIsDeleted(0);
                department.setMadFname(departmentName);
                department.setMadCode01(departmentCode);
                department.setMadId01(departmentId);
                department.setCounterCnt(0);
                // The creation time is stored as a formatted local-time string rather than a
                // timestamp.
                department.setCreatedTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                department.setVer(0);
                //01 是单位机构
                department.setDeptType("01");
                departmentService.insert(department);
            } catch (Exception e) {
                // Department failures are logged with the same message text as user failures.
                log.info("----->同步用户异常:exception:[{}]", e);
            }
        }

    }
}
