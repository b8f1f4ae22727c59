/*
 * Declares MyBatis mapper methods for MadChargeitem records on top of PtyDao: a condition query, a
 * full listing, a batch insert, a batch update by id, and a lookup of agency codes for given code
 * lists.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadChargeitem;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface MadChargeitemDao extends PtyDao<MadChargeitem> { 
    /**
     * 查询收费项目信息表
     *
     * @param mad 参数管理列表
     * @return 收费项目信息表
     */
    List<MadChargeitem> selectMadChargeitem(MadChargeitem mad);

    /**
     * 批量插入数据值
     * @param MadChargeitem 收费项目列表
     */
    void insertBatch(List<MadChargeitem> MadChargeitem);

    /**
     * 查询全部收费项目
     * @return 收费项目列表
     */
    List<MadChargeitem> selectAll();

    /**
     * 根据ID批量更新编码和ID信息
     * @param madChargeitemIdList 收费项目列表
     */
    void batchUpdateCodesIdsById(List<MadChargeitem> madChargeitemIdList);

    /**
     * 查询启用的接口，根据收费项目编码返回单位编码信息
     * @param fiscal
     * @param codes
     * @param madCodeList
     * @return
     */
    List<String> selectGroupAgyCode(@Param(value = "fiscal")Integer fiscal,
                                    @Param(value = "agyCodes")List<String> codes,
                                    @Param(value = "madCodes")List<String> madCodeList,
                                    @Param(value = "mofDivCode")String mofDivCode,
                                    @Param(value = "tenantId")String tenantId);

}
