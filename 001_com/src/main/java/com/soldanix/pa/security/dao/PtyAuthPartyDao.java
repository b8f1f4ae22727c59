/*
 * MyBatis mapper for role assignments to people or user groups. It covers paged select and batch
 * insert, and deletes by id, by user code within a division, by role code or by party. It also
 * maps between user codes and role codes. It does not extend PtyDao, so every operation it offers
 * is declared in this interface.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.vo.PtyRoleVo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * (PtyAuthParty)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyAuthPartyDao {

    /**
     * 查询分页
     * @param ptyAuthParty
     * @return
     */
    List<PtyAuthParty> select(PtyAuthParty ptyAuthParty);

    /**
     * 批量插入
     * @param ptyAuthPartyList
     * @return
     */
    Integer insertBatch(List<PtyAuthParty> ptyAuthPartyList);

    /**
     * 基于id删除分配给人员的角色
     * @param ptyAuthPartyList
     * @return
     */
    Integer deleteBatch(List<PtyAuthParty> ptyAuthPartyList);

    /**
     * 基于人员编码删除分配给人员的角色
     * @param userCodes
     * @return
     */
    Integer delByUserCodeList(@Param(value = "userCodes") List<String> userCodes, @Param(value = "mofDivCode")
            String mofDivCode);

    /**
     * Same signature as deleteByRoleCodeList on the function, resource and role mappers.
     */
    Integer deleteByRoleCodeList(List<String> roleCodes);

    /**
     * 删除人员/用户组权限
     * @param partyAuth
     * @return
     */
    Integer deletUserJuris(PtyAuthParty partyAuth);

    /**
     * Takes a plain list of user codes and returns role views.
     */
    List<PtyRoleVo> selectByUserCodes(List<String> collect);

    /**
     * Reverse of getUserRolesByUserCode: both take a PtyAuthParty, one yielding user codes and the
     * other role codes.
     */
    List<String> selectUserCodeByRoleCode(PtyAuthParty ptyAuthParty);

    List<String> getUserRolesByUserCode(PtyAuthParty ptyAuthParty);

    List<PtyAuthParty> selectByPartyCode(@Param(value = "partyCode") String partyCode,@Param(value = "fiscal") Integer
            fiscal);

    void updateByPartyCode(PtyAuthParty pty);

    void updateRoleCode(PtyAuthParty ptyAuthParty);

    /**
     * Same raw Map signature as roleHasBind on PtyRoleDao; its untyped keys must match the
     * statement.
     */
    List<String> roleHasBind(Map params);

}
