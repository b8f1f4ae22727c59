/*
 * Maintains role groups and their membership relations to roles, all scoped by fiscal year.
 * Listing pages the groups, then loads each group's relations for that group's year and fills in
 * each role's name, one query per relation. Saving inserts when no group id is given, after
 * rejecting a duplicate group code, and otherwise updates by id. Granting replaces a group's
 * memberships for a year: existing relations are deleted, then the supplied list is inserted. The
 * authorization view lists every non-deleted role of a year, each flagged by whether the group
 * holds it.
 */
package com.soldanix.pa.security.service;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.pa.security.api.RoleGroupService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.dao.PtyRoleDao;
import com.soldanix.pa.security.dao.PtyRoleGroupDao;
import com.soldanix.pa.security.dao.PtyRoleGroupRelDao;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.PtyRoleGroup;
import com.soldanix.pa.security.entity.PtyRoleGroupRel;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class RoleGroupServiceImpl implements RoleGroupService {

    @Autowired
    private PtyRoleGroupDao roleGroupDao;

    @Autowired
    private PtyRoleGroupRelDao roleGroupRelDao;

    @Autowired
    private RoleService roleService;

    @Autowired
    private PtyRoleDao ptyRoleDao;

    @Override
    public PageResult<PtyRoleGroup> roleGroupPage(PtyRoleGroup roleGroup) {
        // Only roleGroupDao.select is paged, and the list enriched below is the page's own list,
        // so the returned result carries the filled-in relations.
        PageInfo<PtyRoleGroup> pageInfo = PageHelper.startPage(roleGroup.getPageIndex(), roleGroup.getPageSize()).doSelectPageInfo(() -> roleGroupDao.select(roleGroup));
        List<PtyRoleGroup> list = pageInfo.getList();
        list.stream().forEach(ele -> {
            PtyRoleGroupRel ptyRoleGroupRel = new PtyRoleGroupRel();
            ptyRoleGroupRel.setGroupCode(ele.getGroupCode());
            ptyRoleGroupRel.setFiscal(ele.getFiscal());
            List<PtyRoleGroupRel> select = roleGroupRelDao.select(ptyRoleGroupRel);
            select.stream().forEach(e -> {
                PtyRole ptyRol = new PtyRole();
                ptyRol.setRoleCode(e.getRoleCode());
                // Roles are looked up in the group's own fiscal year, as the relations are.
                // A related role with no row in that year makes get(0)
                // throw IndexOutOfBoundsException.
                ptyRol.setFiscal(ele.getFiscal());
                List<PtyRole> ptyRoles = roleService.selectByRoleCode(ptyRol);
                e.setRoleName(ptyRoles.get(0).getRoleName());
            });
            ele.setRoleGroupRels(select);
        });
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    @Override
    public boolean saveUpdateRoleGroup(PtyRoleGroup roleGroup) {
        // A non-empty group id means update; the duplicate-code check runs only on the insert
        // path.
        if (!ObjectUtils.isEmpty(roleGroup.getGroupId())) {
            roleGroupDao.updateById(roleGroup);
        } else {
            checkMess(roleGroup);
            roleGroup.setGroupId(IDGenerator.id());
            roleGroupDao.insert(roleGroup);
        }

        return true;
    }

    @Override
    public Response delete(List<String> roleGropuCodeList) {
        roleGroupDao.delByIds(roleGropuCodeList);
        return Response.success().setMsg("删除成功");
    }

    @Override
    public List<PtyRoleGroupRel> listRoleGropuAuth(String roleGruopeCode, Integer fiscal) {
        PtyRole ptyRole = new PtyRole();
        ptyRole.setIsDelete("0");
        ptyRole.setFiscal(fiscal);
        List<PtyRole> allRoleList = ptyRoleDao.select(ptyRole);
        List<PtyRoleGroupRel> groupRoleList = new ArrayList<>();
        allRoleList.stream().forEach(ele -> {
            PtyRoleGroupRel vo = new PtyRoleGroupRel();
            // Properties are copied from each role by name, then isAuth starts at 0 and the group
            // code is set, giving one candidate relation per role.
            BeanUtils.copyProperties(ele, vo);
            vo.setIsAuth(0);
            vo.setGroupCode(roleGruopeCode);
            groupRoleList.add(vo);
        });
        PtyRoleGroupRel roleGroupRel = new PtyRoleGroupRel();
        roleGroupRel.setGroupCode(roleGruopeCode);
        roleGroupRel.setFiscal(fiscal);
        List<PtyRoleGroupRel> groupRoleAuthList = roleGroupRelDao.selectByGroupCode(roleGroupRel);
        List<String> roles = groupRoleAuthList.stream().map(PtyRoleGroupRel::getRoleCode).collect(Collectors.toList());
        groupRoleList.stream().forEach(ele -> {
            // Fresh relation ids are assigned on every call, even to roles already granted, so
            // these ids are not the stored relation ids.
            ele.setRelId(IDGenerator.id());
            // Membership is decided by role code alone. Example: roles R1, R2, R3 with a stored
            // relation for R2 give flags 0, 1, 0.
            if (roles.contains(ele.getRoleCode())) {
                ele.setIsAuth(1);
            } else {
                ele.setIsAuth(0);
            }
        });
        return groupRoleList;
    }

    @Override
    public boolean roleGropuAuth(String groupCode, List<PtyRoleGroupRel> roleGroupRels, Integer fiscal) {
        PtyRoleGroupRel ptyRoleGroupRel = new PtyRoleGroupRel();
        ptyRoleGroupRel.setFiscal(fiscal);
        ptyRoleGroupRel.setGroupCode(groupCode);
        // Deleting before inserting makes each call a full replacement for that group and year; a
        // null or empty list removes every membership.
        roleGroupRelDao.del(ptyRoleGroupRel);
        if (!ObjectUtils.isEmpty(roleGroupRels)) {
            // The supplied relations are inserted as given; groupCode and fiscal from the
            // parameters are not copied onto them.
            roleGroupRelDao.insertBatch(roleGroupRels);
        }

        return true;
    }

    @Override
    public List<PtyRoleGroupRel> selectRelByRoleCodes(List<String> collect, Integer fiscal) {
        return roleGroupRelDao.selectByRoleCodes(collect, fiscal);
    }

    @Override
    public List<PtyRoleGroup> selectByGroupCodes(List<String> groupCodes, Integer fiscal) {
        return roleGroupDao.selectByGroupCodes(groupCodes, fiscal);
    }

    @Override
    public List<PtyRoleGroupRel> selectRelByGroupCode(String groupCode, Integer fiscal) {
        PtyRoleGroupRel roleGroupRel = new PtyRoleGroupRel();
        roleGroupRel.setFiscal(fiscal);
        roleGroupRel.setGroupCode(groupCode);
        return roleGroupRelDao.select(roleGroupRel);

    }

    private void checkMess(PtyRoleGroup roleGroup) {
        // Rejects the new group whenever the lookup for it returns a non-empty result.
        if (!ObjectUtils.isEmpty(roleGroupDao.selectByGroupCode(roleGroup))) {
            throw new ValidateException("角色组编码不能重复");
        }
    }
}
