package com.soldanix.gal.dao.memo;

import com.soldanix.gal.entity.memo.GalMemoContractPerformsDO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 合同履行情况 Dao层 <br/>
 */
@Indexed
@MyBatisDao
public interface GalMemoContractPerformsDao extends PtyDao<GalMemoContractPerformsDO> {

    /**
     * 获取合同履行情况列表
     *
     * @param billId 合同id
     * @return
     */
    List<GalMemoContractPerformsDO> selectByBillId(String billId);

    /**
     * 删除合同履行情况列表
     *
     * @param billIds
     */
    void removeByBillIds(List<String> billIds);

    /**
     * 保存合同履行情况列表
     *
     * @param planDetailDOList
     */
    void insertBatch(List<GalMemoContractPerformsDO> planDetailDOList);

}
