/*
 * MyBatis mapper for user-to-ACB records, layered on the generic PtyDao operations. It queries by
 * user, by user code or across the whole table, inserts in batches, and deletes by user list, by
 * user codes within a division code, by ACB code or by mad id.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PaUserAcb;
import com.soldanix.pa.security.entity.qo.UserAcbRoleQo;
import com.soldanix.pa.security.entity.vo.UserAcbAuthVo;
import com.soldanix.pa.security.entity.vo.UserAcbRoleVo;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description 人员ACB组织
 */
@Mapper
public interface PaUserAcbDao extends PtyDao<PaUserAcb> {

    /**
     * 对应用户下所有ACB组织
     */
    List<PaUserAcb>selectByUser(PaUserAcb paUserAcb);

    List<PaUserAcb> selectByUserCode(PaUserAcb paUserAcb);

    List<PaUserAcb> selectAll();

    Integer insertBatch(List<PaUserAcb> paUserAcbList);

    Integer delByUser(List<PaUserAcb> paUserAcbList);

    Integer delByUserCodeList(@Param(value = "userCodes") List<String> userCodes, @Param(value = "mofDivCode")
            String mofDivCode);

    List<UserAcbAuthVo>selectAuthAcb(PaUserAcb paUserAcb);

    List<String> selectUserAcb(UserAcbRoleVo userAcbRoleVo);

    List<String> selectUserAcbMess(PaUserAcb paUserAcb);

    /**
     * Arguments arrive as a loose map whose keys must match what the statement reads; it returns
     * void, so callers get no count of removed rows.
     */
    void delByAcbCode(Map<String, Object> params);

    List<PaUserAcb> selectByUserCodeMadId(PaUserAcb userAcb);

    /**
     * Uses the same untyped-map convention as delByAcbCode.
     */
    void delByMadId(Map<String, Object> params);

    List<String> selectAcbCodeByUser(UserAcbRoleQo userAcbRoleQo);

    void delAcbCodeByUser(UserAcbRoleQo userAcbRoleQo);
}
