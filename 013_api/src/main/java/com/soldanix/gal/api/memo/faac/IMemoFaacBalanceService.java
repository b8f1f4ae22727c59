/*
 * Declares operations on GalMemoFaacBalanceVO records. They can be created from one GalMemoFaacVO,
 * from a list of them, or from ready-built balance VOs. They can be updated from an old/new pair
 * of the same entry, flagged or unflagged as handled, queried by faac id with period and date
 * strings, and deleted by faac id list.
 */
package com.soldanix.gal.api.memo.faac;

import com.soldanix.gal.vo.memo.GalMemoFaacBalanceVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;

import java.util.List;

public interface IMemoFaacBalanceService {

    /**
     * 生成期初余额
     */
    void insertByFaacVO(GalMemoFaacVO faacVO);

    /**
     * 批量生成期初余额
     */
    void insertBatch(List<GalMemoFaacBalanceVO> faacBalanceVOs);

    /**
     * 批量生成期初余额
     */
    void insertBatchByFaacVO(List<GalMemoFaacVO> faacVOs);

    /**
     * 更新期初余额，处理业务日期修改
     */
    void updateByFaacPerd(GalMemoFaacVO oldVO, GalMemoFaacVO newVO);

    /**
     * 期初余额已处理；
     */
    void updateForHandled(List<? extends GalMemoFaacVO> faacVOs);

    /**
     * 期初余额取消处理；
     */
    void updateForCancelHandled(List<? extends GalMemoFaacVO> faacVOs);

    /**
     * 查询期初余额;
     */
    List<GalMemoFaacBalanceVO> selectByFaacIdPerd(Integer faacId, Integer curPerd, String closedPerd, String faBuDate, String paUDate);

    /**
     * 刪除期初余额;
     */
    void removeByFaacIds(List<String> faacIds);
}
