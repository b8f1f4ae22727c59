/*
 * Persists depreciation records through GalDao and adds batch insert, deletes by allocation id or
 * disposal date, batch and voucher-info updates, and several reads. Most reads take a
 * MemoFaacDeprQO or a raw map. One takes a detail QO and returns allocation VOs.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 表 gal_memo_faac_depr 的持久层接口
 */
@Indexed
@MyBatisDao
public interface GalMemoFaacDeprDao extends GalDao<GalMemoFaacDeprDO, GalMemoFaacDeprVO> {

    /**
     * 根据固定资产分配ID，查询未折旧期间
     * @param param
     * @return
     */
    List<Map<String, Long>> getUnDeprPerdsByFaac(List<String> param);

    /**
     * 批量插入
     * @param param
     */
    void batchInsert(List<GalMemoFaacDeprDO> param);

    /**
     * 根据faacId 批量删除
     * @param faacIds
     */
    void delByFaacIds(List<String> faacIds);

    /**
     * 根据处置日 删除折旧记录
     * @param deprVO
     */
    void delByDisposeDate(GalMemoFaacDeprVO deprVO);

    /**
     * 批量更新折旧记录
     * @param param
     */
    void updateBatch(List<GalMemoFaacDeprVO> param);

    /**
     * 更新折旧记录凭证某些信息
     * @param map
     */
    void updateVoucherInfo(Map<String, Object> map);

    /**
     * Returns a list of VOs, so the summed amounts come back row by row and not as one value.
     */
    List<GalMemoFaacDeprVO> selectSumActDeprAmt(MemoFaacDeprQO qo);

    List<GalMemoFaacDeprVO> selectByDepr(MemoFaacDeprQO qo);

    /**
     * Same parameter and result types as selectByDepr, but it is a separate statement id, so
     * editing one leaves the other unchanged.
     */
    List<GalMemoFaacDeprVO> selectByDepr1(MemoFaacDeprQO qo);

    /**
     * Returns allocation VOs, not depreciation VOs, even though it is declared in this mapper.
     */
    List<GalMemoFaacVO> selectDeprDetail(MemoFaacDeprDetailQO qo);

    void updateFatype(Map params);

    List<GalMemoFaacDeprVO> getDeprListByDeprPerd(MemoVouRelQO qo);

    List<GalMemoFaacDeprVO> selectDeprVOsBySrcFaacIds(Map<String,Object> map);

    List<GalMemoFaacDeprVO> selectDeprToBussDate(Map param);
}
