/*
 * Maintains GalMemoVouRelDO link records between memo entries and vouchers: batch save and update,
 * lookups by memo, voucher or detail ids, and several removal paths keyed by a relation query, id
 * set or single voucher id.
 */
package com.soldanix.gal.api.memo.vou;

import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

public interface IMemoVouRelService {

    CheckMsg save(List<GalMemoVouRelDO> relDOs);

    /**
     * relQo is a raw Map, so its keys and value types are unchecked by the compiler.
     */
    List<GalMemoVouRelVO> listRelInfo(Map relQo);

    /**
     * Keyed by memo ids, alongside the voucher-id and detail-id lookups that follow.
     */
    List<GalMemoVouRelVO> getMemoVouRelList(List<String> memoIds);

    /**
     * 根据凭证id查询固定资产台账凭证对应关系
     * @param vouIds
     * @return
     */
    List<GalMemoVouRelVO> getMemoVouRelByVouIds(List<String> vouIds);

    /**
     * 根据台账关联表Id查询固定资产台账凭证对应关系
     * @param detailIds 可为memoId和relId、摊销id;
     * @return
     */
    List<GalMemoVouRelVO> getMemoVouRelByDetailIds(List<String> detailIds);

    /**
     * Like save, takes a DO list and answers with a CheckMsg.
     */
    CheckMsg updateBatch(List<GalMemoVouRelDO> saveDOs);

    /**
     * 删除重分类台账已生成凭证关系;
     */
    CheckMsg updateInvalid(GalMemoVouRelDO relQO);

    /**
     * Matches by a GalMemoVouRelDO used as the query, whereas removeByVouId takes one voucher id
     * string.
     */
    CheckMsg remove(GalMemoVouRelDO relQO);

    /**
     * 根据台账或者资产id删除，金融工具ID/重分类台账ID，或费用摊销id
     */
    CheckMsg removeByIds(MemoVouRelQO vouRelQO);

    CheckMsg removeByVouId(String vouId);

    /**
     *     重分类台账生成凭证后删除;
     *     memoId、resMemoId存在时;
     */
    CheckMsg delMemoIdIndexNotNull(GalMemoVouRelDO updRelQO);

    /**
     *     重分类台账生成凭证后删除;
     *     memoId不存在、resMemoId存在时;
     */
    CheckMsg delMemoIdIndexNull(List<GalMemoVouRelDO> relDOs);

    /**
     *     重分类台账生成凭证后删除;
     *     根據条件，传入不为空，则加入sql语句;
     */
    CheckMsg delByMemoIdIndex(List<GalMemoVouRelDO> relDOs);
}
