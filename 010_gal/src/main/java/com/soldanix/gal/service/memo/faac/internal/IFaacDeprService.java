package com.soldanix.gal.service.memo.faac.internal;

import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;

import java.util.List;
import java.util.Map;

/**
 * Reads and writes the depreciation and amortisation detail rows of asset cards. This includes
 * voucher posting info and deletion by asset or by disposal date. selectByDepr and selectByDepr1
 * share a description but run separate queries.
 */
public interface IFaacDeprService {
    /**
     * 批量插入折旧摊销明细
     * @param deprList
     */
    void insertBatch(List<GalMemoFaacDeprDO> deprList);

    /**
     * 批量修改折旧明细
     * @param deprList
     */
    void updateBatch(List<GalMemoFaacDeprVO> deprList);

    /**
     * 修改
     * @param depr
     */
    void updateById(GalMemoFaacDeprDO depr);

    /**
     * 更新记账信息
     * @param param
     */
    void updateVoucherInfo(Map<String,Object> param);

    /**
     * 根据折旧id删除
     * @param deprIds
     */
    void delByIds(List<String> deprIds);

    /**
     * 批量删除
     * @param faacIds
     */
    void delByFaacIds(List<String> faacIds);

    /**
     * 根据处置日期删除折旧明细
     * @param depr
     */
    void delByDisposeDate(GalMemoFaacDeprVO depr);

    /**
     * select
     * @param param
     * @return
     */
    List<GalMemoFaacDeprVO> select(Map<String, Object> param);

    /**
     * selectByFaacIds
     * @param faacIdList
     * @return
     */
    List<GalMemoFaacDeprVO> selectByFaacIds(List<String> faacIdList);

    /**
     * 获取资产未折旧期间
     * @param faacIds
     * @return
     */
    List<Map<String, Long>> getUnDeprPerdsByFaac(List<String> faacIds);

    /**
     * 查询资产折旧明细
     * @param deprQO
     * @return
     */
    List<GalMemoFaacVO> selectDeprDetail(MemoFaacDeprDetailQO deprQO);

    /**
     * 实际折旧金额汇总查询
     * @param deprSumActQO
     * @return
     */
    List<GalMemoFaacDeprVO> selectSumActDeprAmt(MemoFaacDeprQO deprSumActQO);

    /**
     * 实际折旧汇总查询
     * @param deprQO
     * @return
     */
    List<GalMemoFaacDeprVO> selectByDepr1(MemoFaacDeprQO deprQO);

    /**
     * 实际折旧汇总查询
     * @param deprQO
     * @return
     */
    List<GalMemoFaacDeprVO> selectByDepr(MemoFaacDeprQO deprQO);

    /**
     * 获取某期间折旧汇总数据
     * @param memoVouRelQO
     * @return
     */
    List<GalMemoFaacDeprVO> getDeprListByDeprPerd(MemoVouRelQO memoVouRelQO);

    /**
     * 根据源资产id查询折旧明细
     * @param paramMap
     * @return
     */
    List<GalMemoFaacDeprVO> getDeprVOsBySrcFaacIds(Map<String, Object> paramMap);

    /**
     * Returns the number of depreciation detail rows that match the condition map.
     */
    Integer selectDeprCountByFaacid(Map<String, Object> conditionMap);

    /**
     * selectDeprToBussDate
     * @param paramMap
     * @return
     */
    List<GalMemoFaacDeprVO> selectDeprToBussDate(Map paramMap);
}
