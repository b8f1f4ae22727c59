package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadCashflow;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * Batch methods return void, so callers learn nothing of affected rows. insertBatchByMof takes a
 * raw Map, so the compiler checks none of its keys.
 */
@Indexed
@MyBatisDao
public interface MadCashFlowDao extends PtyDao<MadCashflow> {

    /**
     * 批量插入
     * @param cashflow 字典参数
     */
    void insertBatch(List<MadCashflow> cashflow);

    /**
     * 根据agy Codes查询现金流量表
     * @param agyCodes 参数数组
     * @return 现金流量列表
     */
    List<MadCashflow> selectByAgyCodes(List<String> agyCodes);

    /**
     * 批量修改
     *
     * @param madCashflows 修改的现金流量列表
     */
    void updateBatch(List<MadCashflow> madCashflows);

    /**
     * 查询字典表存在几个单位编码
     * @param cashflow 参数
     * @return 单位列表
     */
    List<String> selectGroupAgyCode(MadCashflow cashflow);
    /**
     * 场景替换加载开发功能版本
     * 现金流量基础信息
     * @param paramMap listAgy、cashCodes
     */
    void insertBatchByMof(Map paramMap);
}
