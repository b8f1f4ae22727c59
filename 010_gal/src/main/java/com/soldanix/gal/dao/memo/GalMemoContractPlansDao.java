package com.soldanix.gal.dao.memo;

import com.soldanix.gal.entity.memo.GalMemoContractPlansDO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 计划履行情况 Dao层 <br/>
 */
@Indexed
@MyBatisDao
public interface GalMemoContractPlansDao extends PtyDao<GalMemoContractPlansDO> {

    /**
     * 获取合同计划履行情况列表
     *
     * @param billId 合同id
     * @return
     */
    List<GalMemoContractPlansDO> selectByBillId(String billId);

    /**
     * 删除合同计划履行情况列表
     *
     * @param billIds
     */
    void removeByBillIds(List<String> billIds);

    /**
     * 保存合同计划履行情况列表
     *
     * @param planDetailDOList
     */
    void insertBatch(List<GalMemoContractPlansDO> planDetailDOList);

}
