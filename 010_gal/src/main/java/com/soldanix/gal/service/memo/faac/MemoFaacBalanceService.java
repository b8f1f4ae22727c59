/*
 * Keeps balance rows for fixed-asset records, keyed by faac id, fiscal year and period and derived
 * from GalMemoFaacVO objects. Registration builds a GalMemoFaacBalanceVO for each asset whose
 * isAlreadyDepr is null and sets its balance amount to the asset's original amount. An edit either
 * rebuilds the asset's rows, when the acquisition date changed, or inserts or updates the row for
 * the period of the business date. Handling an asset, or cancelling that handling, adds or
 * subtracts each asset's original amount from the period row's deprAmt. The rows to insert and the
 * rows to update are collected separately and written in two batches.
 */
package com.soldanix.gal.service.memo.faac;

import com.soldanix.gal.api.memo.faac.IMemoFaacBalanceService;
import com.soldanix.gal.dao.memo.MemoFaacBalanceDao;
import com.soldanix.gal.entity.memo.GalMemoFaacBalanceDO;
import com.soldanix.gal.vo.memo.GalMemoFaacBalanceVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.pub.common.util.DateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 折旧/摊销/处置，备查簿的接口
 */
@Indexed
@Service
public class MemoFaacBalanceService implements IMemoFaacBalanceService {

    private static final Logger log = LoggerFactory.getLogger(MemoFaacBalanceService.class);
    @Autowired
    MemoFaacBalanceDao memoFaacBalanceDao;

    /**
     * 手工登记
     *
     * @param faacVO
     */
    @Override
    public void insertByFaacVO(GalMemoFaacVO faacVO) {
        // A null argument, or an asset with isAlreadyDepr set, is skipped and nothing is written.
        if (null != faacVO && null == faacVO.getIsAlreadyDepr()) {
            // A GalMemoFaacBalanceVO is used where a DO is expected, so it is a subtype of
            // GalMemoFaacBalanceDO.
            GalMemoFaacBalanceDO galMemoFaacBalanceDO = createFaacBalance(faacVO);
            buildBalanceAmt(faacVO, galMemoFaacBalanceDO);
            memoFaacBalanceDao.insert(galMemoFaacBalanceDO);
        }
    }

    @Override
    public void insertBatch(List<GalMemoFaacBalanceVO> insertBalanceList) {
        // A null or empty list makes no DAO call.
        if (!CollectionUtils.isEmpty(insertBalanceList)) {
            memoFaacBalanceDao.insertBatch(insertBalanceList);
        }
    }

    @Override
    public void insertBatchByFaacVO(List<GalMemoFaacVO> faacVO) {
        if (!CollectionUtils.isEmpty(faacVO)) {
            List<GalMemoFaacBalanceVO> galMemoFaacBalanceDOS = new ArrayList<>();
            // Only assets with a null isAlreadyDepr become rows. Of three assets where one has it
            // set, two rows are inserted; if none qualify, the DAO is not called.
            faacVO.stream().filter(vo -> null == vo.getIsAlreadyDepr()).forEach(fa -> {
                GalMemoFaacBalanceVO faacBalance = createFaacBalance(fa);
                buildBalanceAmt(fa, faacBalance);
                galMemoFaacBalanceDOS.add(faacBalance);
            });
            if (!CollectionUtils.isEmpty(galMemoFaacBalanceDOS)) {
                memoFaacBalanceDao.insertBatch(galMemoFaacBalanceDOS);
            }
        }
    }

    /**
     * 更新折旧期间
     *
     * @param modifyAfterFaacVO  修改后的faac
     * @param modifyBeforeFaacVO 修改前的faac
     */
    @Override
    public void updateByFaacPerd(GalMemoFaacVO modifyAfterFaacVO, GalMemoFaacVO modifyBeforeFaacVO) {
        //购入日期变更时，删除旧的结余记录后按修改后的数据重新登记
        if (!modifyAfterFaacVO.getAcqDate().equals(modifyBeforeFaacVO.getAcqDate())) {
            // Deletes the rows for this faac id through delByFaacIds, then registers the asset
            // again; insertByFaacVO still skips it when isAlreadyDepr is set.
            removeByFaacIds(new ArrayList<>(Collections.singleton(modifyAfterFaacVO.getFaacId())));
            insertByFaacVO(modifyAfterFaacVO);
        } else {
            //查询当期结余，存在则更新，不存在则新增
            Integer perd = calculationPerd(modifyAfterFaacVO);
            // Fiscal and period both come from the business date: a business date in month 3 gives
            // perd 3, and its year becomes fiscal.
            Integer fiscal = calculationFiscal(modifyAfterFaacVO);
            // The lookup key combines the faac id with fiscal and perd and is passed to the DAO as
            // a map.
            GalMemoFaacBalanceDO faacBalanceDO = new GalMemoFaacBalanceDO(modifyAfterFaacVO.getFaacId(), fiscal, perd);
            List<GalMemoFaacBalanceDO> select = memoFaacBalanceDao.select(faacBalanceDO.map());
            if (CollectionUtils.isEmpty(select)) {
                GalMemoFaacBalanceDO galMemoFaacBalanceDO = createFaacBalance(modifyAfterFaacVO);
                // A new row stores the edited original amount as its balance and the original
                // amount from before the edit as its initial amount.
                galMemoFaacBalanceDO.setFaacBalAmt(modifyAfterFaacVO.getOriginalAmt());
                //修改时，faac初始
                galMemoFaacBalanceDO.setFaacInitAmt(modifyBeforeFaacVO.getOriginalAmt());
                galMemoFaacBalanceDO.setPerd(perd);
                memoFaacBalanceDao.insert(galMemoFaacBalanceDO);
            } else {
                // When several rows match, only the first is updated, and only its balance amount
                // changes.
                GalMemoFaacBalanceDO galMemoFaacBalanceDO = select.get(0);
                galMemoFaacBalanceDO.setFaacBalAmt(modifyAfterFaacVO.getOriginalAmt());
                memoFaacBalanceDao.updateById(galMemoFaacBalanceDO);
            }
        }
    }

    /**
     * 更新
     */
    @Override
    public void updateForHandled(List<? extends GalMemoFaacVO> newfaacDOs) {
        // true adds each asset's original amount to deprAmt; the cancel variant below passes false
        // and subtracts it.
        updateBatchForHandled(newfaacDOs, true);
    }

    @Override
    public void updateForCancelHandled(List<? extends GalMemoFaacVO> newfaacDOs) {
        updateBatchForHandled(newfaacDOs, false);
    }

    /**
     * Every asset in the list is treated as belonging to the period of the first asset's business
     * date. The select fetches all balance rows for that fiscal year and perd, not only the rows
     * for these assets.
     */
    public void updateBatchForHandled(List<? extends GalMemoFaacVO> faacDOList, Boolean isCandled) {
        List<GalMemoFaacBalanceDO> updateBatch = new ArrayList<>();
        List<GalMemoFaacBalanceVO> insertBatch = new ArrayList<>();
        if (!CollectionUtils.isEmpty(faacDOList)) {
            GalMemoFaacVO galMemoFaacVO = faacDOList.get(0);
            Integer perd = calculationPerd(galMemoFaacVO);
            Integer fiscal = calculationFiscal(galMemoFaacVO);
            GalMemoFaacBalanceDO galMemoFaacBalanceDO = new GalMemoFaacBalanceDO(fiscal, perd);
            List<GalMemoFaacBalanceDO> faacBalances = memoFaacBalanceDao.select(galMemoFaacBalanceDO.map());
            for (GalMemoFaacVO newfaacDO : faacDOList) {
                Boolean isContain = false;
                if (!CollectionUtils.isEmpty(faacBalances)) {
                    for (GalMemoFaacBalanceDO faacBalance : faacBalances) {
                        // Matches on srcFaacId, which must be non-null. A balance matched by
                        // several assets is adjusted cumulatively and added to updateBatch once
                        // per match: deprAmt 100 with handled assets of 30 and 20 becomes 130,
                        // then 150.
                        if (newfaacDO.getSrcFaacId().equals(faacBalance.getFaacId())) {
                            // 处置时累加，取消处置时扣减
                            faacBalance.setDeprAmt(computeDeprAmt(faacBalance, newfaacDO, isCandled));
                            isContain = true;
                            updateBatch.add(faacBalance);
                        }
                    }
                }
                // No existing row matches the source asset, so a new row is built for the period,
                // keyed by srcFaacId and numbered with handleFaNo; two unmatched assets with the
                // same srcFaacId give two inserts.
                if (!isContain) {
                    //根据对象新建DO
                    GalMemoFaacBalanceVO insertBalance = createFaacBalance(newfaacDO);
                    insertBalance.setPerd(perd);
                    insertBalance.setFiscal(fiscal);
                    insertBalance.setFaNo(newfaacDO.getHandleFaNo());
                    // The computation starts from whatever deprAmt the new row already holds, or
                    // zero if that is null, and then adds or subtracts the original amount.
                    insertBalance.setDeprAmt(computeDeprAmt(insertBalance, newfaacDO, isCandled));
                    insertBalance.setFaacId(newfaacDO.getSrcFaacId());
                    insertBatch.add(insertBalance);
                }
            }
        }
        // Inserts run before updates. A failure in either is logged and rethrown to the caller.
        try {
            if (!CollectionUtils.isEmpty(insertBatch)) {
                memoFaacBalanceDao.insertBatch(insertBatch);
            }
            if (!CollectionUtils.isEmpty(updateBatch)) {
                memoFaacBalanceDao.updateBatch(updateBatch);
            }
        } catch (Exception e) {
            log.error("错误====>", e);
            // Runtime exceptions pass through unchanged; checked ones are wrapped.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the month of the business date as the period, or null when the business date is null
     * or empty.
     */
    private Integer calculationPerd(GalMemoFaacVO galMemoFaacVO) {
        Integer perd = null;
        if (StringUtils.isNotEmpty(galMemoFaacVO.getBussDate())) {
            perd = Integer.valueOf(DateUtil.getMonth(galMemoFaacVO.getBussDate()));
        }
        return perd;
    }

    /**
     * Works like calculationPerd but takes the year, which becomes the fiscal year.
     */
    private Integer calculationFiscal(GalMemoFaacVO galMemoFaacVO) {
        Integer fiscal = null;
        if (StringUtils.isNotEmpty(galMemoFaacVO.getBussDate())) {
            fiscal = Integer.valueOf(DateUtil.getYear(galMemoFaacVO.getBussDate()));
        }
        return fiscal;
    }

    /**
     * 根据年度和期间，查询备查簿
     */
    @Override
    public List<GalMemoFaacBalanceVO> selectByFaacIdPerd(Integer fiscal, Integer perd, String agyCode,
                                                         String mofDivCode, String tenantId) {
        // Passes the filters straight to the DAO.
        List<GalMemoFaacBalanceVO> balanceDOList = memoFaacBalanceDao.selectByFaacIdPerd(fiscal, perd, agyCode,
                mofDivCode, tenantId);
        return balanceDOList;
    }

    @Override
    public void removeByFaacIds(List<String> faacIds) {
        // A null or empty id list makes no DAO call.
        if (!CollectionUtils.isEmpty(faacIds)) {
            memoFaacBalanceDao.delByFaacIds(faacIds);
        }
    }

    /**
     * 根据前期结余，本期新增的资产
     *
     * @param faacBalance 前期结余
     * @param newfaacDO   新faac
     * @return 折旧金额
     */
    private BigDecimal computeDeprAmt(GalMemoFaacBalanceDO faacBalance, GalMemoFaacVO newfaacDO, Boolean isCandled) {
        // A null balance or a null deprAmt counts as zero. For example, a prior 500 with an
        // original amount of 200 gives 700 when handled and 300 when cancelled.
        BigDecimal deprAmt = null != faacBalance && null != faacBalance.getDeprAmt() ? faacBalance.getDeprAmt() :
                BigDecimal.ZERO;
        BigDecimal resultAmt = BigDecimal.ZERO;
        if (isCandled) {
            resultAmt = deprAmt.add(newfaacDO.getOriginalAmt());
        } else {
            resultAmt = deprAmt.subtract(newfaacDO.getOriginalAmt());
        }
        return resultAmt;
    }

    /**
     * 构建balance金额，结余金额取原值
     */
    private GalMemoFaacBalanceDO buildBalanceAmt(GalMemoFaacVO faacVO, GalMemoFaacBalanceDO galMemoFaacBalanceDO) {
        // The balance amount is set to the asset's original amount. Callers ignore the return
        // value, which is the same instance that was passed in.
        galMemoFaacBalanceDO.setFaacBalAmt(faacVO.getOriginalAmt());
        return galMemoFaacBalanceDO;
    }

    /**
     * 创建faacBalanceDO
     */
    private GalMemoFaacBalanceVO createFaacBalance(GalMemoFaacVO faacVO) {
        // The mapping from asset to balance row takes place in the VO constructor.
        GalMemoFaacBalanceVO galMemoFaacBalanceVO = new GalMemoFaacBalanceVO(faacVO);
        return galMemoFaacBalanceVO;
    }
}
