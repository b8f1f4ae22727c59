/*
 * MyBatis mapper for data-right records that adds a criteria query, a batch insert and an
 * agency-based lookup to PtyDao.
 */
package com.soldanix.pa.security.dao;

import com.soldanix.pa.security.entity.PaAuthDataright;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 财政人员数据权限码表
 */
@Mapper
public interface PtyAuthDatarightDao extends PtyDao<PaAuthDataright> {

    List<PaAuthDataright>selectData(PaAuthDataright paAuthDataright);

    /**
     * 批量新增
     * @param paAuthDatarightList
     * @return
     */
    int insertBatch(List<PaAuthDataright> paAuthDatarightList);

    /**
     * Takes a whole PaAuthDataright entity as criteria, like selectData.
     */
    List<PaAuthDataright> selectAuthDataByAgy(PaAuthDataright agyCode);
}
