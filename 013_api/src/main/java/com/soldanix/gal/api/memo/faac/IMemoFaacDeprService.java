/*
 * Declares depreciation operations for faac records. They run depreciation and cancel it for a
 * MemoFaacDeprQO, list depreciation rows by one id, an id list, a parameter map or a
 * voucher-relation query, and build grouped, detail, print and Excel export views. Actions that
 * can fail in a reportable way answer with a CheckMsg, while lookups return VO lists.
 */
package com.soldanix.gal.api.memo.faac;

import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IMemoFaacDeprService {
    /**
     * 根据faacIds，查询折旧期间信息；
     */
    List<Map<String, Long>> getUnDeprPerdsByFaac(List<String> faacIds);

    /**
     * Takes the depreciation entity itself rather than an id, and reports the outcome through
     * CheckMsg.
     */
    CheckMsg remove(GalMemoFaacDeprDO faacDO);

    /**
     * Single-id counterpart of getDeprListByFaacIds below.
     */
    List<GalMemoFaacDeprVO> getDeprListByFaacId(String faacId);

    /**
     * 根据Id集合查询折旧记录
     * @param faacIds
     * @return
     */
    List<GalMemoFaacDeprVO> getDeprListByFaacIds(List<String> faacIds);

    /**
     * 根据過濾條件查詢折旧记录
     * @param params
     * @return
     */
    List<GalMemoFaacDeprVO> getDeprList(Map<String, Object> params);

    /**
     * 按资产类别查询折旧列表(包括汇总数据)
     * @param qo
     * @return
     */
    List<GalMemoFaacVO> getDeprListGroupbyFatype(MemoFaacDeprQO qo);

    /**
     * 固定资产折旧
     * @param qo
     * @return
     */
    CheckMsg depreciat(MemoFaacDeprQO qo);

    /**
     * 取消折旧
     * @param qo
     * @return
     */
    CheckMsg cancelDepreciat(MemoFaacDeprQO qo);

    /**
     * Overload of cancelDepreciat that also takes a fundType string alongside the query.
     */
    CheckMsg cancelDepreciat(MemoFaacDeprQO qo, String fundType);

    /**
     * Returns void, so unlike remove it gives the caller no CheckMsg to inspect.
     */
    void updateById(GalMemoFaacDeprDO deprDO);

    /**
     * 折旧单合并打印
     * @param params
     * @return
     */
    CheckMsg print(Map<String, Object> params);

    /**
     * 查询折旧明细
     * @param deprQO
     * @return
     */
    List<GalMemoFaacVO> selectDeprDetail(MemoFaacDeprDetailQO deprQO);

    /**
     * 导出折旧计算表
     * @param params
     * @return
     */
    File exportExcel(Map<String, Object> params);
    /**
     * 获取某台帐的折旧期间
     * @return
     */
	List<GalMemoFaacDeprVO> getDeprListByDeprPerd(MemoVouRelQO qo);

    /**
     * Takes a raw Map, so neither key names nor value types are checked by the compiler.
     */
    List<GalMemoFaacDeprVO> selectDeprToBussDate(Map params);

    /**
     * Answers with a CheckMsg rather than a boolean.
     */
    CheckMsg isDepreciated(MemoFaacDeprQO qo);
}
