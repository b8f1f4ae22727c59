/*
 * Provisions one user for a target fiscal year. It makes sure the organization exists and has a
 * budget-unit (MadAfaOrg) row for that year, rebuilds the user's organization links for that year,
 * and copies the user's role grants, with the roles' function grants, from the current calendar
 * year into the target year. The org id returned by saveOrgInfo feeds saveOrgUserInfo, so those
 * two steps must run in that order. All rows written carry the same division code "87".
 * authUserRole reads the current-year data first and then calls removeRoleAuth to clear the
 * target-year rows for the same role codes before the copies are inserted.
 */
package com.soldanix.pa.security.service;

import com.soldanix.pa.security.api.IMiniSyncService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.dao.MadAfaOrgDao;
import com.soldanix.pa.security.dao.PtyAuthFunctionDao;
import com.soldanix.pa.security.dao.PtyAuthPartyDao;
import com.soldanix.pa.security.dao.PtyOrgDao;
import com.soldanix.pa.security.dao.PtyOrgUserDao;
import com.soldanix.pa.security.dao.PtyRoleDao;
import com.soldanix.pa.security.entity.MadAfaOrg;
import com.soldanix.pa.security.entity.PtyAuthFunction;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class MiniSyncService implements IMiniSyncService {
    private static final Logger log = LoggerFactory.getLogger(MiniSyncService.class);

    @Autowired
    private UserService userService;

    @Autowired
    private OrgService orgService;

    @Autowired
    private PtyOrgDao orgDao;

    @Autowired
    private MadAfaOrgDao afaOrgDao;

    @Autowired
    private PtyOrgUserDao ptyOrgUserDao;

    @Autowired
    private PtyRoleDao roleDao;

    @Autowired
    private PtyAuthPartyDao authPartyDao;

    @Autowired
    private PtyAuthFunctionDao authFunctionDao;

    /**
     * Runs the three steps in one transaction on boss-transactionManager. Because rollbackFor is
     * Exception, checked exceptions roll back as well, so a failure in a later step also undoes
     * the deletes and inserts made by earlier steps.
     */
    @Override
    @Transactional(value = "boss-transactionManager",rollbackFor = Exception.class)
    public void sync(String orgCode, String orgName, String userCode, Integer targetYear) {
        //保存组织、未脱钩、保存预算单位
        String orgId = saveOrgInfo(orgCode, orgName, targetYear);
        //保存用户的组织、岗位关系
        saveOrgUserInfo(orgId, orgCode, userCode, targetYear);
        //用户角色、功能权限授権
        authUserRole(userCode, targetYear);
    }

    /**
     * Looks up the org by code. If it is absent, the org is created with a fresh id and a
     * budget-unit row is inserted for it. If it is present, that org's budget-unit rows for
     * targetYear are deleted, a new one is inserted and the existing org id is returned. The id
     * generated below is used only in the create branch; otherwise it is overwritten with the
     * stored org id.
     */
    private String saveOrgInfo(String orgCode, String orgName, Integer targetYear) {
        PtyOrg orgResult = orgService.selectByOrgCode(orgCode);
        //待返回的组织机构Id
        String orgId = IDGenerator.id();
        // ObjectUtils.isEmpty is true for null, so an org code with no match takes the create
        // branch.
        if (ObjectUtils.isEmpty(orgResult)) {
            //组织机构信息不存在，新增组织
            PtyOrg orgSaveInfo = new PtyOrg();
            orgSaveInfo.setOrgId(orgId);
            orgSaveInfo.setOrgCode(orgCode);
            orgSaveInfo.setOrgName(orgName);
            orgSaveInfo.setCreateTime(new Timestamp(System.currentTimeMillis()));
            orgSaveInfo.setOrgType("1");
            orgSaveInfo.setMofDivCode("87");
            orgSaveInfo.setIsLeaf("Y");
            orgSaveInfo.setFiscal(targetYear);
            orgSaveInfo.setIsDelete("0");
            orgSaveInfo.setIndustryType("1");
            orgDao.insertOrgInfo(orgSaveInfo);
            //插入预算单位信息
            MadAfaOrg madAfaOrg = new MadAfaOrg();
            // In the create branch the budget-unit row reuses orgId both as AfaOrgId and as MadId.
            // The existing-org branch draws a fresh MadId instead.
            madAfaOrg.setAfaOrgId(orgId);
            madAfaOrg.setMadId(orgId);
            madAfaOrg.setFiscal(targetYear);
            madAfaOrg.setMofDivCode("87");
            madAfaOrg.setAgencyName(orgName);
            madAfaOrg.setAgencyType("1");
            madAfaOrg.setIsEnabled(Boolean.TRUE);
            afaOrgDao.insertSelective(madAfaOrg);
        } else {
            //查询是否脱钩未数据
            MadAfaOrg afaorg = new MadAfaOrg();
            // The lookup criteria are the org id and targetYear, so budget-unit rows of other
            // years are not touched.
            afaorg.setAfaOrgId(orgResult.getOrgId());
            afaorg.setFiscal(targetYear);
            List<MadAfaOrg> result = afaOrgDao.getMadOrg(afaorg);
            if (CollectionUtil.isNotEmpty(result)) {
                for (MadAfaOrg madAfaOrg : result) {
                    // orgId is filled from afaOrgId on each found row before the list is passed to
                    // deleteSelected. The deleted rows are then replaced by the single row
                    // inserted below.
                    madAfaOrg.setOrgId(madAfaOrg.getAfaOrgId());
                }
                afaOrgDao.deleteSelected(result);
            }
            MadAfaOrg madAfaOrg = new MadAfaOrg();
            madAfaOrg.setAfaOrgId(orgResult.getOrgId());
            orgId = orgResult.getOrgId();
            madAfaOrg.setMadId(IDGenerator.id());
            madAfaOrg.setFiscal(targetYear);
            madAfaOrg.setMofDivCode("87");
            // Name and type come from the stored org, not from the orgName argument, so a
            // different name passed to sync is not applied to an org that already exists.
            madAfaOrg.setAgencyName(orgResult.getOrgName());
            madAfaOrg.setAgencyType(orgResult.getOrgType());
            madAfaOrg.setIsEnabled(Boolean.TRUE);
            afaOrgDao.insertSelective(madAfaOrg);
        }
        return orgId;
    }

    /**
     * Builds the user's org links for targetYear, deletes the user's existing links for that year
     * and batch-inserts the new list. With a main org, that org stays the main link ("Y"), and
     * orgId is added as a secondary link ("N") only when its code differs from orgCode. Example:
     * main org code "A" and a sync for "B" give two rows, A main and B secondary. A sync for "A"
     * gives one row.
     */
    private void saveOrgUserInfo(String orgId, String orgCode, String userCode, Integer targetYear) {
        // userCode must name an existing user, because the result is read directly.
        PtyUser userResult = userService.selectByUserCode(userCode);
        String userMainOrgId = userResult.getMainOrgid();
        List<PtyOrgUser> orgUserList = new ArrayList<>();
        if (StringUtil.isNotEmpty(userMainOrgId)) {
            //首先用户的主要组织关系
            PtyOrgUser orgUserInfo = new PtyOrgUser();
            orgUserInfo.setRelatId(IDGenerator.id());
            orgUserInfo.setIsMain("Y");
            orgUserInfo.setUserCode(userCode);
            orgUserInfo.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            orgUserInfo.setFiscal(targetYear);
            orgUserInfo.setMofDivCode("87");
            orgUserInfo.setOrgId(userMainOrgId);
            orgUserList.add(orgUserInfo);
            //校验主要组织信息与同步单位相同,已经拥有主要组织关系
            PtyOrg mainOrgInfo = orgService.selectByOrgId(userMainOrgId);
            //主要组织机构代码与与同步单位机构代码不同
            if (!orgCode.equals(mainOrgInfo.getOrgCode())) {
                orgUserInfo = new PtyOrgUser();
                orgUserInfo.setRelatId(IDGenerator.id());
                orgUserInfo.setUserCode(userCode);
                orgUserInfo.setIsMain("N");
                orgUserInfo.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
                orgUserInfo.setMofDivCode("87");
                orgUserInfo.setFiscal(targetYear);
                orgUserInfo.setOrgId(orgId);
                orgUserList.add(orgUserInfo);
            }
            // Makes sure the user's main org also has a budget-unit row for targetYear. When none
            // is found, one is inserted with a fresh MadId and the org's own name and type. Unlike
            // saveOrgInfo, rows that already exist are left in place.
            MadAfaOrg afaOrg = new MadAfaOrg();
            afaOrg.setAfaOrgId(userMainOrgId);
            afaOrg.setFiscal(targetYear);
            List<MadAfaOrg> afaOrgs = afaOrgDao.getMadOrg(afaOrg);
            if (CollectionUtil.isEmpty(afaOrgs)) {
                //验证单位组织是否是脱钩单位
                PtyOrg org = orgDao.selectById(userMainOrgId);
                MadAfaOrg madAfaOrg = new MadAfaOrg();
                madAfaOrg.setAfaOrgId(org.getOrgId());
                madAfaOrg.setMadId(IDGenerator.id());
                madAfaOrg.setFiscal(targetYear);
                madAfaOrg.setMofDivCode("87");
                madAfaOrg.setAgencyName(org.getOrgName());
                madAfaOrg.setAgencyType(org.getOrgType());
                madAfaOrg.setIsEnabled(Boolean.TRUE);
                afaOrgDao.insertSelective(madAfaOrg);
            }
        } else {
            // With no main org recorded, the synced org becomes the user's main link.
            PtyOrgUser orgUserInfo = new PtyOrgUser();
            orgUserInfo.setRelatId(IDGenerator.id());
            orgUserInfo.setIsMain("Y");
            orgUserInfo.setUserCode(userCode);
            orgUserInfo.setLastModifyTime(String.valueOf(System.currentTimeMillis()));
            orgUserInfo.setFiscal(targetYear);
            orgUserInfo.setMofDivCode("87");
            orgUserInfo.setOrgId(orgId);
            orgUserList.add(orgUserInfo);
        }

        //删除关联数据
        PtyOrgUser orgUser = new PtyOrgUser();
        // The delete criteria carry only userCode and fiscal, so the whole set of the user's links
        // for targetYear is replaced by orgUserList. Links in other years are kept.
        orgUser.setUserCode(userCode);
        orgUser.setFiscal(targetYear);
        ptyOrgUserDao.del(orgUser);
        this.ptyOrgUserDao.insertBatch(orgUserList);
    }

    /**
     * Copies grants from the current calendar year (DateUtil.getCurYear), not from targetYear. If
     * the user has no current-year grants, the user gets the "system" role: existing current-year
     * system roles are copied with their function grants, or a new system role is created when
     * none exists. Otherwise each granted role, its function grants and the user's own grants are
     * copied into targetYear.
     */
    private void authUserRole(String userCode, Integer targetYear) {
        Integer curYear = DateUtil.getCurYear();
        //查询用户的权限授权数据
        PtyAuthParty authPartyParam = new PtyAuthParty();
        authPartyParam.setPartyCode(userCode);
        authPartyParam.setFiscal(curYear);
        List<PtyAuthParty> authPartyResults = authPartyDao.select(authPartyParam);
        if (CollectionUtil.isEmpty(authPartyResults)) {
            PtyRole role = new PtyRole();
            role.setRoleCode("system");
            role.setFiscal(curYear);
            // The roles and their function grants are read before removeRoleAuth deletes the
            // target-year rows.
            List<PtyRole> resultRoles = roleDao.select(role);
            //角色功能授权数据
            PtyAuthFunction sysAuthFunction = new PtyAuthFunction();
            sysAuthFunction.setFiscal(curYear);
            sysAuthFunction.setPartyCode("system");
            List<PtyAuthFunction> sysAuthFuncs = authFunctionDao.select(sysAuthFunction);
            //删除与该用户附关联的角色数据
            removeRoleAuth(userCode, "system", targetYear);
            if (CollectionUtil.isNotEmpty(resultRoles)) {
                //获取角色信息
                for (PtyRole resultRole : resultRoles) {
                    // Each copied role gets a new id and targetYear, so it is inserted as a new
                    // row and the current-year role row stays as it was.
                    resultRole.setRoleId(IDGenerator.id());
                    resultRole.setFiscal(targetYear);
                    roleDao.insertRoleInfo(resultRole);
                    // sysAuthFuncs is restamped and inserted inside the role loop, so its batch is
                    // written once for each system role found.
                    for (PtyAuthFunction authFuncResult : sysAuthFuncs) {
                        authFuncResult.setFiscal(targetYear);
                        authFuncResult.setCreateTime(new Timestamp(System.currentTimeMillis()));
                    }
                    authFunctionDao.insertBatch(sysAuthFuncs);
                }
            } else {
                // No current-year system role exists, so a new one is created directly in
                // targetYear. In this case no function grants are copied.
                PtyRole roleInfo = new PtyRole();
                roleInfo.setRoleId(IDGenerator.id());
                roleInfo.setRoleCode("system");
                roleInfo.setRoleName("系统管理员");
                roleInfo.setFiscal(targetYear);
                roleInfo.setRoleScope("public");
                roleInfo.setRoleType("domestic");
                roleInfo.setCreateTime(new Timestamp(System.currentTimeMillis()));
                roleInfo.setIsDelete("0");
                roleInfo.setAgyCode("*");
                roleDao.insertRoleInfo(roleInfo);
            }
            // Both branches end by writing one user grant of "system" for targetYear.
            PtyAuthParty authPartyInfo = new PtyAuthParty();
            authPartyInfo.setRoleCode("system");
            authPartyInfo.setPartyCode(userCode);
            authPartyInfo.setFiscal(targetYear);
            authPartyInfo.setRoleType("domestic");
            authPartyInfo.setPartyType("user");
            authPartyInfo.setCreateUser("admin");
            authPartyInfo.setCreateTime(new Timestamp(System.currentTimeMillis()));
            authPartyInfo.setMofDivCode("87");
            authPartyDao.insertBatch(Arrays.asList(authPartyInfo));
        } else {
            List<String> roleCodes = new ArrayList<>();
            List<PtyAuthParty> roleEntity = new ArrayList<>();
            // Each granted role's target-year data is cleared after the current-year data is read
            // and before copying. A role code that appears twice is simply cleared twice.
            for (PtyAuthParty authPartyResult : authPartyResults) {
                // roleEntity carries each granted role code with curYear for the role lookup. Each
                // original grant object is restamped to targetYear in place, so the same list can
                // be inserted unchanged at the end.
                PtyAuthParty info = new PtyAuthParty();
                info.setRoleCode(authPartyResult.getRoleCode());
                info.setFiscal(curYear);
                roleEntity.add(info);
                authPartyResult.setFiscal(targetYear);
                authPartyResult.setCreateTime(new Timestamp(System.currentTimeMillis()));
            }
            List<PtyRole> roleResults = roleDao.selectByRoles(roleEntity);
            // The lookup matches the role codes in every year, and the target year's rows are only
            // removed below.
            roleResults.removeIf(roleResult -> !curYear.equals(roleResult.getFiscal()));
            for (PtyRole roleResult : roleResults) {
                roleCodes.add(roleResult.getRoleCode());
            }
            List<List<PtyAuthFunction>> authFuncBatches = new ArrayList<>();
            // Example: current-year roles R1 and R2 give two batches, each holding the
            // current-year function grants whose partyCode is that role code, restamped to
            // targetYear and held until the deletes below have run.
            for (String roleCode : roleCodes) {
                //角色功能授权数据
                PtyAuthFunction authFunction = new PtyAuthFunction();
                authFunction.setFiscal(curYear);
                authFunction.setPartyCode(roleCode);
                List<PtyAuthFunction> authFuncResults = authFunctionDao.select(authFunction);
                for (PtyAuthFunction authFuncResult : authFuncResults) {
                    authFuncResult.setFiscal(targetYear);
                    authFuncResult.setCreateTime(new Timestamp(System.currentTimeMillis()));
                }
                authFuncBatches.add(authFuncResults);
            }
            for (PtyAuthParty authPartyResult : authPartyResults) {
                //删除与该用户附关联的角色数据
                removeRoleAuth(userCode, authPartyResult.getRoleCode(), targetYear);
            }
            // Roles are inserted with new ids only after removeRoleAuth has deleted the
            // target-year rows for the same codes.
            for (PtyRole roleResult : roleResults) {
                roleResult.setRoleId(IDGenerator.id());
                roleResult.setFiscal(targetYear);
                roleDao.insertRoleInfo(roleResult);
            }
            for (List<PtyAuthFunction> authFuncResults : authFuncBatches) {
                authFunctionDao.insertBatch(authFuncResults);
            }
            // authPartyResults already carry targetYear from the first loop, so this insert copies
            // the user's grants into the target year.
            authPartyDao.insertBatch(authPartyResults);

        }
    }

    /**
     * 删除目标年度的角色、用户角色授权及角色功能授权数据
     *
     * @param userCode
     * @param roleCode
     * @param targetYear
     */
    private void removeRoleAuth(String userCode, String roleCode, Integer targetYear) {
        // Clears target-year data for one role code. The role and function-grant criteria carry no
        // user code, so they act on the role as a whole for targetYear. The grant criteria also
        // carry userCode, so only this user's grant of the role is targeted.
        PtyRole delRoleInfo = new PtyRole();
        delRoleInfo.setRoleCode(roleCode);
        delRoleInfo.setFiscal(targetYear);
        roleDao.del(delRoleInfo);
        PtyAuthParty delAuthPartyInfo = new PtyAuthParty();
        delAuthPartyInfo.setPartyCode(userCode);
        delAuthPartyInfo.setRoleCode(roleCode);
        delAuthPartyInfo.setFiscal(targetYear);
        authPartyDao.deletUserJuris(delAuthPartyInfo);
        PtyAuthFunction authFunctionInfo = new PtyAuthFunction();
        authFunctionInfo.setPartyCode(roleCode);
        authFunctionInfo.setFiscal(targetYear);
        authFunctionDao.del(authFunctionInfo);
    }
}
