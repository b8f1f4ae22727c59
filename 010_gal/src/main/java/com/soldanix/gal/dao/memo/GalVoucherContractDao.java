package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalVoucherContractDO;
import com.soldanix.gal.vo.memo.GalVoucherContractVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 凭证合同信息 Dao层 <br/>
 */
@Indexed
@MyBatisDao
public interface GalVoucherContractDao extends GalDao<GalVoucherContractDO, GalVoucherContractVO>{

    /**
     * 根据凭证ID查询合同信息
     * @param vouId
     * @return
     */
    GalVoucherContractVO selectByVouId(String vouId);

    /**
     * 根据凭证ID删除合同信息
     * @param vouId
     */
    void removeByVouId(String vouId);

    /**
     * 根据凭证ID列表批量查询合同列表
     * @param partitionIdsList 凭证ID列表
     * @return 合同列表
     */
    List<GalVoucherContractVO> selectByVouIds(@Param("partitionIdsList")List<List<String>> partitionIdsList);

    /**
     * 根据ID列表批量更新合同列表
     * @param removeList 合同列表
     */
    void updateBatchById(List<GalVoucherContractVO> removeList);

    /**
     * 根据ID列表批量删除合同列表
     * @param removeVouIds ID列表
     */
    void removeByVouIds(@Param("removeVouIds") List<String> removeVouIds);

    List<GalVoucherContractVO> selectByBillIds(List<String> settlestateBillIds);
}
