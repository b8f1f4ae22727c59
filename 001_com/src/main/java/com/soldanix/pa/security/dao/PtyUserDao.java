/*
 * MyBatis mapper for user records, built on the shared PtyDao base typed to PtyUser. Most methods
 * take a single PtyUser, query object or String as their parameter. The *Only methods return an
 * Integer rather than a boolean. Methods with two or more arguments name each one with @Param so
 * the mapped SQL can refer to it by that name.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.PtyUserSmsRecord;
import com.soldanix.pa.security.entity.qo.PtyOrgUserQo;
import com.soldanix.pa.security.entity.qo.PtyUserQo;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface PtyUserDao extends PtyDao<PtyUser> {

    PtyUser selectByUsername(PtyUser ptyUser);

    /**
     * 查询非前置系统用户信息
     * @param userCode
     * @return
     */
    public PtyUser selectByUsernameZgh(String userCode);
    /**
     * 根据单位机构ID查找用户集合
     * @param orgUserQo
     * @return
     */
    List<OrgUserVo> selectUserByOrg(PtyOrgUserQo orgUserQo);

    /**
     * 修改用户密码
     * @param ptyUser
     * @return
     */
    public Integer updatePassword(PtyUser ptyUser);
    Integer updateUserInfo(PtyUser ptyUser);
    /*
    * 修改人员信息
    * */
    Integer update(PtyUser ptyUser);

    List<PtyUserVo> listUserVo(PtyOrgUser ptyOrgUser);

    /**
     * 验证用户编码是否重复
     * @return
     */
    Integer userCodeOnly(PtyUserQo ptyUserQo);

    Integer identityCodeOnly(String identityCode);

    /**
     * 用户列表分页查询
     * @param pageUserQo
     * @return
     */
    List<PtyUserVo> selectUserPage(PtyUserQo pageUserQo);
    /**
     * 手机号只能被添加一次
     * @param mobile
     * @return
     */
    Integer mobileOnly(String mobile);
    /**
     * mofDivCode(行政区域编码区分)
     * @param ptyUser
     * @return
     */
    Integer insertUserInfo(PtyUser ptyUser);

    Integer updatePasswordUse(PtyUser ptyUser);

    Integer updateUserStatus(PtyUser ptyUser);

    List<PtyUserVo> listUserByName(@Param("userName") String userName, @Param("mofDivCode") String mofDivCode);

    /**
     * This overrides the PtyDao declaration and takes the id as a String.
     */
    @Override
    PtyUser selectById(String id);

    Integer insertOrgUser(PtyOrgUser ptyOrgUser);

    Integer updateUserById(PtyUser t);

    Integer updateByUserId(PtyUser ptyUser);

    PtyUserVo selectUserByCode(PtyUser userQo);

    /**
     * The code list is bound as userCodes and the region code as mofDivCode. The Integer result is
     * the affected-row count that MyBatis reports for the statement.
     */
    Integer delByUserCodeList(@Param("userCodes") List<String> userCodeList, @Param("mofDivCode") String mofDivCode);

    int insertBatch(List<PtyUser> userList);

    List<PtyUser> selectByUserCodes(@Param("userCodes") List<String> userCodeList,  @Param("mofDivCode") String mofDivCode);

    /**
     * Each of these lookups returns a single user code String. MyBatis returns null when no row
     * matches and throws when more than one row does.
     */
    String getUserCodeByIdentityCode(String identityCode);

    String getUserCodeByMobile(String mobilePhone);

    String getUserCodeByEmail(String email);
    /**
     * 根据传递参数获取字段值
     * @param columeNameD
     * @param columeNameC
     * @param condition
     * @return
     */
    Object getColumeValueByCondition(@Param("columeNameD") String columeNameD, @Param("columeNameC") String columeNameC,@Param("condition") String condition);

    /**
     * 根据用户编码查询单位信息
     * @param orgUserQo
     * @return
     */
    List<PtyUserQo> selectUserOrg(PtyOrgUserQo orgUserQo);

    List<PtyUserVo> selectCodeByUserName(PtyUser ptyUser);

    List<PtyUser> getUserList(PtyUser ptyUser);

    /**
     * 获取所有用户编码
     * @return
     */
    List<String> getUserCodes();

    /**
     * 查询用户密码修改时间
     */
    String passwdModifyTime(@Param("userCode") String userCode, @Param("mofDivCode") String mofDivCode);

    void updateErrorCount(PtyUser user);

    void insertSmsRecord(PtyUserSmsRecord userSmsRecord);

    void updateMainOrgByUserCode(PtyUser ptyUser);

    void updateIdByCode(PtyUser ptyUser);

    String getUserCodeByCASN(String CASN);

    /**
     * 查询系统下未锁定的用户
     * @param userAccount
     * @return
     */
    PtyUser selectByUserAccount(String userAccount);

    /**
     * 获取需要同步的用户
     * @return
     */
    List<PtyUser> getUserForSync();
}
