/*
 * Handles a division-level admin's user creation and unit permission maintenance. checkUser
 * validates a new account's code and identity number against existing rows. addUser turns a nested
 * request map into a user, an optional employee record and a role grant, saved in that order
 * within one transaction. The unit-org-role and unit-role-func writes replace rows: the list's
 * first element only selects which existing rows to delete, and the remaining elements are
 * inserted.
 */
package com.soldanix.pa.security.service;

import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.pa.security.api.IUnitSystemAdminService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.dao.UnitSystemAdminDao;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.qo.UnitOrgRoleQo;
import com.soldanix.pa.security.entity.qo.UnitRoleFuncQo;
import com.soldanix.pa.security.entity.vo.PtyRoleAuthVo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pub.common.exception.CommonException;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.soldanix.mad.api.IMadEmployeeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 区划级系统管理员（可分配单位权限、授权用户权限）
 */
@Indexed
@Service
public class UnitSystemAdmin implements IUnitSystemAdminService {


    private static final Logger log = LoggerFactory.getLogger(UnitSystemAdmin.class);

    @Autowired
    PtyUserDao ptyUserDao;


    @Autowired
    UserService userService;

    @Autowired
    RoleService roleService;

    @Autowired
    private UnitSystemAdminDao unitSystemAdminDao;

    /**
     * required = false lets the context start without an IMadEmployeeService bean; the field is
     * read only in addUser, and only when employee data was sent.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadEmployeeService employeeService;

    @Override
    public void checkUser(PtyUser ptyUser) {
        // getUserCode must be non-null; length is counted in UTF-16 chars, so "ab" passes and a
        // 31-char code is rejected.
        if(ptyUser.getUserCode().length() <2 || ptyUser.getUserCode().length() > 30) {
            throw new ValidateException("请输入2-30位账号");
        }

        Integer mofCount = null;
        // One query object serves both counts: the first matches the code alone, the second also
        // filters by division, so mofCount stays null when no division is supplied.
        PtyUserQo userQo = new PtyUserQo();
        userQo.setUserCode(ptyUser.getUserCode());
        int userCount = ptyUserDao.userCodeOnly(userQo);
        if (StringUtil.isNotEmpty(ptyUser.getMofDivCode())){
            userQo.setMofDivCode(ptyUser.getMofDivCode());
            mofCount = ptyUserDao.userCodeOnly(userQo);
        }

        if (userCount == 0) {
            if((!StringUtil.isEmpty(ptyUser.getIdentityCode()) && ptyUserDao.identityCodeOnly(ptyUser.getIdentityCode()) != 0)){
                throw new ValidateException("用户身份证号已经存在");
            }
            return;
        }

        // Example: a code held by two rows, neither in this division, gives userCount 2 and
        // mofCount 0, so the other-region message; a code held by one row, or already held in this
        // division, gives the generic account-exists message.
        if(mofCount != null && userCount > 1 && mofCount == 0){
            throw new ValidateException("当前用户编码已被其他区域占用");
        }

        throw new ValidateException("用户帐号已存在");
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addUser(Map<String, Object> addObj) {
        // The registration is JVM-wide; a DateConverter with a null default yields null for values
        // it cannot convert instead of failing the copy.
        ConvertUtils.register(new DateConverter(null), Date.class); // 注册date类型
        Map userMap = (Map)addObj.get("ptyUser");
        Map employeeMap = (Map)addObj.get("madEmployee");
        Map roleAuthMap = (Map)addObj.get("ptyRoleAuthVo");

        PtyUser ptyUser = new PtyUser();
        MadEmployee madEmployee = new MadEmployee();
        PtyRoleAuthVo ptyRoleAuthVo = new PtyRoleAuthVo();
        // Apache BeanUtils copies map into bean, destination first. A missing ptyUser or
        // ptyRoleAuthVo map, or a missing authorized list, fails inside this block and surfaces as
        // the data-conversion CommonException. Authorized entries are converted one by one into
        // PtyRoleVo.
        try {
            BeanUtils.copyProperties(ptyUser, userMap);
            if (employeeMap != null){
                BeanUtils.copyProperties(madEmployee, employeeMap);
            }
            BeanUtils.copyProperties(ptyRoleAuthVo, roleAuthMap);
            List<Map<String, Object>> authorizedTemp = (List)roleAuthMap.get("authorized");
            List<PtyRoleVo> authorized = new ArrayList<>();
            for(Object obj : authorizedTemp) {
                PtyRoleVo ptyRoleVo = new PtyRoleVo();
                BeanUtils.copyProperties(ptyRoleVo, obj);
                authorized.add(ptyRoleVo);
            }
            ptyRoleAuthVo.setAuthorized(authorized);
        }catch (Exception e1){
            e1.printStackTrace();
            throw new CommonException("数据转换异常");
        }
        // With rollbackFor = Exception, a failure in the employee insert or the role grant rolls
        // back this transaction's earlier writes.
        userService.saveUser(ptyUser);
        if (employeeMap != null){
            try{
                employeeService.insert(madEmployee);
            }catch (Exception e){
                e.printStackTrace();
                log.error("人员信息保存失败，[{}]",e.getMessage());
                throw new CommonException(e.getMessage());
            }
        }
        roleService.auth(ptyRoleAuthVo);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addUnitOrgRole(List<UnitOrgRoleQo> unitOrgRoleQoList) {
        // The list must be non-empty. Element 0 only selects the org whose rows are deleted and is
        // removed from the caller's list, so a one-element list just clears that org's roles.
        UnitOrgRoleQo unitOrgRoleQo = unitOrgRoleQoList.get(0);
        unitSystemAdminDao.deleteUnitOrgRoleByOrgId(unitOrgRoleQo);
        unitOrgRoleQoList.remove(0);
        if(!CollectionUtils.isEmpty(unitOrgRoleQoList)){
            unitSystemAdminDao.addUnitOrgRole(unitOrgRoleQoList);
        }
    }

    @Override
    public void deleteUnitOrgRoleById(UnitOrgRoleQo unitOrgRoleQo) {
        unitSystemAdminDao.deleteUnitOrgRoleByOrgId(unitOrgRoleQo);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addUnitRoleFunc(List<UnitRoleFuncQo> unitRoleFuncQoList) {
        // Same pattern as addUnitOrgRole: element 0 picks the org and role code whose function
        // rows are deleted and is removed from the caller's list, and any remaining elements are
        // inserted.
        UnitRoleFuncQo unitRoleFuncQo = unitRoleFuncQoList.get(0);
        unitSystemAdminDao.deleteUnitRoleFuncByOrgIdRoleCode(unitRoleFuncQo);
        unitRoleFuncQoList.remove(0);
        if(!CollectionUtils.isEmpty(unitRoleFuncQoList)) {
            unitSystemAdminDao.addUnitRoleFunc(unitRoleFuncQoList);
        }
    }

    @Override
    public void deleteUnitRoleFunc(UnitRoleFuncQo unitRoleFuncQo) {
        unitSystemAdminDao.deleteUnitRoleFuncByOrgIdRoleCode(unitRoleFuncQo);
    }

    @Override
    public List<String> selUnitOrgRoleByOrgId(String orgId) {
        return unitSystemAdminDao.selUnitOrgRoleByOrgId(orgId);
    }

    @Override
    public List<String> selUnitRoleFunc(UnitRoleFuncQo unitRoleFuncQo) {
        return unitSystemAdminDao.selUnitRoleFunc(unitRoleFuncQo);
    }

    @Override
    public List<UnitRoleFuncQo> selUnitRoleFuncByOgId(String orgId) {
        return unitSystemAdminDao.selUnitRoleFuncByOrgId(orgId);
    }

    @Override
    public void updateRoleFuncByOrgId(UnitRoleFuncQo unitRoleFuncQo) {
        unitSystemAdminDao.updateRoleFuncById(unitRoleFuncQo);
    }

    @Override
    public void updateOrgRoleByOgId(UnitOrgRoleQo unitOrgRoleQo) {
        unitSystemAdminDao.updateOrgRoleById(unitOrgRoleQo);
    }



}
