/*
 * MyBatis mapper for roles extending PtyDao. It looks up roles by user, by party assignments, by
 * role codes or by app, lists roles paged or all at once, checks code uniqueness, inserts and
 * updates, and deletes in batches by role codes. Three methods take raw maps whose keys the mapped
 * statements define.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * (PtyRole)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyRoleDao extends PtyDao<PtyRole> {

    /**
     * 根据用户id分页查询角色
     * @param ptyRoleQo
     * @return
     */
    List<PtyRole> selectByUser(PtyRoleQo ptyRoleQo);

    /**
     * 查询所有角色
     * @return
     */
    List<PtyRoleVo> listAllRole(String appCode);

    /**
     * 根据单位id分页查询获取角色
     * @param ptyRoleQo
     * @return
     */
    List<PtyRoleVo> selectRolePage(PtyRoleQo ptyRoleQo);

    /**
     * 角色编号唯一性校验
     * @param ptyRole
     * add
     * @return
     */
    Integer roleCodeOnly(PtyRole ptyRole);

    /**
     * 新增角色信息
     * @param ptyRole
     * add
     */
    Integer insertRoleInfo(PtyRole ptyRole);

    /**
     * 修改角色信息
     * @param ptyRole
     * add
     */
    Integer updateRoleInfo(PtyRole ptyRole);

    /**
     * Returns view objects for the users named in the PtyRoleQo criteria.
     */
    List<PtyRoleVo> selectVoByUsers(PtyRoleQo ptyRoleQo);

    /**
     * Takes PtyAuthParty rows, so role details can be fetched from assignments returned by
     * PtyAuthPartyDao.
     */
    List<PtyRole> selectByRoles(List<PtyAuthParty> ptyAuthPartyList);

    List<PtyRoleVo> selectAgyUser(PtyRole role);

    /**
     * 基于id批量删除
     * @param roleCodes
     * @return
     */
    Integer deleteByRoleCodeList(List<String> roleCodes);


    /**
     * Plain lookup by a list of role codes.
     */
    List<PtyRole> selectByRoleCodes(List<String> select);

    /**
     * Criteria come in as a raw map, so callers must supply the keys the statement reads.
     */
    List<PtyRole> selectByUserCodes(Map params);

    /**
     * Each row comes back as a column-to-value map, since no result type is declared.
     */
    List<Map<String,Object>> selectUserCodesByRoles(Map params);

    /**
     * Same signature as roleHasBind on PtyAuthPartyDao.
     */
    List<String> roleHasBind(Map params);

    /**
     * Variant of selectByUser using the same PtyRoleQo criteria.
     */
    List<PtyRole> selectByUserWithAppId(PtyRoleQo ptyRoleQo);
}
