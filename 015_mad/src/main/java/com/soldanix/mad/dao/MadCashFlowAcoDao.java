package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadCashflowAco;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * <p>
 * 现金流量关联科目  Dao接口
 * </p>
 *
 */

@Indexed
@MyBatisDao
public interface MadCashFlowAcoDao extends PtyDao<MadCashflowAco> {

    /**
     * 批量插入
     * @param madCashflowAcos 现金流量关联科目列表
     */
    void insertBatch(List<MadCashflowAco> madCashflowAcos);


    /**
     * 批量删除科目信息
     * @param ids 科目ID信息
     */
    void delCashflowIds(List<String> ids);

    /**
     * 根据ID查询科目list
     * @param ids id list信息
     * @return 科目列表
     */
    List<MadCashflowAco> selectCashflowIds(List<String> ids);

    /**
     * 根据全部单位编码list,现金流量科目关联关系表，过滤
     * @param agyCodes 参数信息
     * @return 现金流量科目列表信息
     */
    List<MadCashflowAco> selectByAgyCodes(List<String> agyCodes);

}
