/*
 * MyBatis mapper for user-to-organization links extending PtyDao. It inserts in batches and
 * deletes by user codes within a division, by id list and fiscal value, by party codes or by user
 * and organization. It also looks up users, organizations and the people under an organization.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.qo.PtyOrgUserQo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * (PtyOrgUser)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyOrgUserDao extends PtyDao<PtyOrgUser> {

    /**
     * 批量新增
     * @param ptyOrgUserList
     * @return
     */
    Integer insertBatch(List<PtyOrgUser> ptyOrgUserList);

    Integer delByUserCodeList(@Param(value = "userCodes") List<String> userCodes, @Param(value = "mofDivCode")
            String mofDivCode);

    List<PtyOrgUser> selectOrg(PtyOrgUser ptyOrgUser);

    /**
     * The list is exposed explicitly as list and paired with fiscal, so the statement must use
     * both names.
     */
    Integer deleteBatch(@Param(value = "list") List<String> ptyOrgUserQo,@Param(value = "fiscal") Integer fiscal);

    /**
     * Deletes by party codes with no fiscal filter, unlike deleteBatch.
     */
    Integer deleteByCodes(List<String> partyCodes);


    /**
     * 根据用户id 和 机构id 删除用户机构关系表数据
     * @param partyAuthQo
     * @return
     */
    Integer delJurisOrg(PtyOrgUser partyAuthQo);

    /**
     * 查询用户下所有用户
     * @param ptyOrgUserQo
     * @return
     */
    List<PtyOrgUser> selectUsers(PtyOrgUser ptyOrgUserQo);

    /**
     * 单位下人员
     * @param ptyOrg
     * @return
     */
    List<PtyUserVo> selectByOrgCode(PtyOrg ptyOrg);

    List<PtyOrgUser> selectByOrgIdList(PtyOrgUserQo ptyOrgUserQo);

    /**
     * Updates from a single link record and returns no row count.
     */
    void updateMainOrg(PtyOrgUser ptyOrgUser);
}
