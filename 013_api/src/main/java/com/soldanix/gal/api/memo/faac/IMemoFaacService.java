/*
 * Central operations on faac records: map-based and paged queries, detail lookup by id and period,
 * single and batch save, modify, remove, modifyFatype, depreciation adjustment via
 * GalMemoFaacAdjustDeprVO, and marking records handled or not. Note that pageList returns a single
 * GalMemoFaacVO rather than a list. Every write here answers with CheckMsg except batch save,
 * which returns GalServiceMsg.
 */
package com.soldanix.gal.api.memo.faac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.qo.memo.MemoFaacHandledQO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.vo.memo.GalMemoFaacAdjustDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

public interface IMemoFaacService {

    /**
     * 查询固定资产数据
     */
    List<GalMemoFaacVO> select(Map<String, Object> params);

    /**
     * 分页查询固定资产table数据
     */
    GalMemoFaacVO pageList(MemoFaacQO faacQO);

    /**
     * 查询折旧明细数据
     */
    List<GalMemoFaacVO> getFaacDetailList(MemoFaacDeprDetailQO qo);

    /**
     * 通过id查询固定资产信息
     */
    GalMemoFaacVO getFaacInfo(String faacId, Integer edFaBuPerd);

    /**
     * 保存固定资产信息
     */
    CheckMsg save(GalMemoFaacVO faacVO);


    /**
     * 批量保存固定资产信息
     * @param list
     * @return
     */
    GalServiceMsg saveMemoFaacs(List<GalMemoFaacVO> list);

    /**
     * 批量取消已处理凭证
     */
    CheckMsg cancelHandledVou(List<String> ids);

    /**
     * 批量处理
     */
    CheckMsg handled(List<MemoFaacHandledQO> qo);

    /**
     * Takes the same List<MemoFaacHandledQO> as handled, while its counterpart cancelHandledVou
     * takes plain id strings instead.
     */
    CheckMsg handledVou(List<MemoFaacHandledQO> qo);
    /**
     * 删除固定资产信息
     */
    CheckMsg remove(MemoFaacQO qo);

    /**
     * 编辑固定资产信息
     */
    CheckMsg modify(GalMemoFaacVO faacVO);

    /**
     * 修改固定资产类型
     */
    CheckMsg modifyFatype(MemoFaacQO qo);

    /**
     * 调整折旧信息
     */
    CheckMsg modifyDeprAmt(GalMemoFaacAdjustDeprVO adjustVO);
    /**
     * 取消固定资产处理
     */
    CheckMsg cancelHandled(List<MemoFaacHandledQO> qo);
}
