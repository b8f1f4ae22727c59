/*
 * MyBatis mapper for role-to-function authorization rows extending PtyDao. It adds a batch insert
 * and three batch deletes: by entity list, by role codes and by function codes.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PtyAuthFunction;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * (PtyAuthFunction)表数据库访问层
 *
 */
@Indexed
@MyBatisDao
public interface PtyAuthFunctionDao extends PtyDao<PtyAuthFunction> {

    /**
     * 批量插入
     * @param ptyAuthFunctionList
     * @return
     */
    Integer insertBatch(List<PtyAuthFunction> ptyAuthFunctionList);

    /**
     * 根据Id删除
     * @param ptyAuthFunctionList
     * @return
     */
    Integer deleteBatch(List<PtyAuthFunction> ptyAuthFunctionList);

    /**
     * Same name and signature as deleteByRoleCodeList on PtyAuthResourceDao, PtyAuthPartyDao and
     * PtyRoleDao.
     */
    Integer deleteByRoleCodeList(List<String> roleCodes);

    /**
     * 根据功能编码列表删除
     * @param functionCodes
     * @return
     */
    Integer deleteByFuncCodeList(List<String> functionCodes);
}
