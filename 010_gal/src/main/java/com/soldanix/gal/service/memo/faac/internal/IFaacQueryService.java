package com.soldanix.gal.service.memo.faac.internal;

import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;

import java.util.List;
import java.util.Map;

/**
 * Read operations on asset cards: lookups by id, by source id and by filter map, paged lists,
 * category statistics, depreciation detail lists and asset number lookup. pageList returns its
 * page inside one GalMemoFaacVO, not a list. fillVouInfo fills voucher info into the given cards.
 */
public interface IFaacQueryService {
    /**
     * 查询
     * @param param
     * @return
     */
    List<GalMemoFaacVO> select(Map<String, Object> param);

    /**
     * 根据id查询
     * @param faacId
     * @return
     */
    GalMemoFaacVO selectById(String faacId);

    /**
     * 根据id批量查询
     * @param faacIds
     * @return
     */
    List<GalMemoFaacVO> selectByIds(List<String> faacIds);

    /**
     * 查询出账已导入的资产列表
     */
    List<GalMemoFaacVO> selectHandledByFaac(GalMemoFaacVO faacVO);

    /**
     * 资产类别统计，根据资产类型
     * @return
     * @param param
     */
    List<GalMemoFaacVO> selectGroupByFaType(Map<String, Object> param);

    /**
     * 资产卡片分页列表
     * @param faacQO
     * @return
     */
    GalMemoFaacVO pageList(MemoFaacQO faacQO);

    /**
     * 资产折旧摊销 列表明细
     * @param deprQO
     * @return
     */
    List<GalMemoFaacVO> getFaacDetailList(MemoFaacDeprDetailQO deprQO);

    /**
     * 查询资产折旧信息
     * @param faid
     * @param faType
     * @return
     */
    GalMemoFaacVO getFaacInfo(String faid, Integer faType);

    /**
     * 填充凭证信息
     * @param faacList
     */
    void fillVouInfo(List<GalMemoFaacVO> faacList);

    /**
     * selectBySrcIds
     * @param srcIds
     * @return
     */
    List<GalMemoFaacVO> selectBySrcIds(List<String> srcIds);

    /**
     * 获取资产编号
     * @param faacQO
     * @return
     */
    String getFaNo(MemoFaacQO faacQO);
}
