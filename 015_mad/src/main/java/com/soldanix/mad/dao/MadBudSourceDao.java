package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadBudSource;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * <p>
 * 项目收入来源表 Mapper 接口
 * </p>
 *
 */

@Indexed
@MyBatisDao
public interface MadBudSourceDao extends PtyDao<MadBudSource> {


    /**
     * 批量插入
     * @param list 参数信息
     */
    void insertBatch(List<MadBudSource> list);


    /**
     * 批量修改
     * @param list 参数信息
     */
    void batchUpdateCodesIdsById(List<MadBudSource> list);


    /**
     * 查询单位编码，在选定的list中，并且档案已分配
     * @param fiscal
     * @param agyCodes
     * @return
     */
    List<String> selectGroupAgyCode(@Param(value = "fiscal")Integer fiscal,
                                    @Param(value = "agyCodes")List<String> agyCodes,
                                    @Param(value = "madCodes") List<String> madCodes,
                                    @Param(value = "mofDivCode") String mofDivCode,
                                    @Param(value = "tenantId") String tenantId);
}
