/*
 * Holds the write side of fixed-asset card maintenance: editing a card, changing its type, batch
 * updates, and manual depreciation adjustments. modify passes through update, which checks the
 * edit against the stored card and compares the depreciation inputs. When any input differs,
 * update deletes the card's depreciation rows and inserts a freshly resolved schedule. Each card
 * edit builds a change log entry whose description is also parsed for the amount recorded on it.
 * Every public method runs in one transaction that rolls back on any exception.
 */
package com.soldanix.gal.service.memo.faac.internal.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.memo.faac.IMemoFaacBalanceService;
import com.soldanix.gal.api.memo.faac.IMemoFaacDeprService;
import com.soldanix.gal.api.memo.faac.IMemoFaacLogService;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.dao.memo.GalMemoFaacDao;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprDao;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprLogDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprLogDO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacModifyService;
import com.soldanix.gal.service.memo.util.MemoFaacLogUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacAdjustDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacLogVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class FaacModifyServiceImpl implements IFaacModifyService {

    private static final Logger log = LoggerFactory.getLogger(FaacModifyServiceImpl.class);

    @Autowired
    GalMemoFaacDao galMemoFaacDao;
    @Autowired
    GalMemoFaacDeprDao  galMemoFaacDeprDao;
    @Autowired
    GalMemoFaacDeprLogDao galMemoFaacDeprLogDao;
    @Autowired
    IMemoFaacLogService iMemoFaacLogService;
    @Autowired
    IMemoFaacUtil memoFaacUtil;
    @Autowired
    IMemoFaacDeprUtil memoFaacDeprUtil;
    @Autowired
    IMemoFaacDeprService iMemoFaacDeprService;
    @Autowired
    IMemoFaacBalanceService iMemoFaacBalanceService;

    /**
     * Rejects a request with no card id before any lookup, because update loads the stored card by
     * that id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg modify(GalMemoFaacVO faacVO) {
        if (StringUtil.isEmpty(faacVO.getFaacId())) {
            return CheckMsg.fail().setMsgInfo("参数错误-没有资产ID，操作失败");
        }
        return update(faacVO);
    }

    /**
     * 修改折旧金额，并写入折旧调整日志
     *
     * @param adjVO
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg modifyDeprAmt(GalMemoFaacAdjustDeprVO adjVO) {
        // The adjustment result is passed on, so a depreciation log row is written whether the
        // adjustment succeeded or failed, with the outcome kept as its success flag.
        CheckMsg res = this.memoFaacDeprUtil.adjustDeprAmt(adjVO);
        res = addDeprLog(adjVO, res); // 写入折旧调整日志
        return res;
    }

    /**
     * 批量更新资产卡片
     * Update asset card in batch
     *
     * @param faacList 需要更新的资产
     * @return 更新结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg updateBatch(List<GalMemoFaacVO> faacList) {
        // An empty or null list counts as success here, while updateBatchVouId throws for the same
        // input.
        if (CollectionUtils.isEmpty(faacList)) {
            return CheckMsg.success("批更新的资产为空");
        }
        // Splits the list into chunks of at most 998 rows, each sent as one DAO call; 2000 cards
        // give batches of 998, 998 and 4.
        List<List<GalMemoFaacVO>> lists = Lists.partition(faacList, 998);
        lists.forEach(galMemoFaacVOS -> {
            galMemoFaacDao.updateBatchVO(galMemoFaacVOS);
        });
        return CheckMsg.success();
    }

    /**
     * 批量更新资产凭证ID，每批998条
     *
     * @param faacList
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg updateBatchVouId(List<GalMemoFaacVO> faacList) {
        // An empty list throws IllegalArgumentException, which also rolls back the surrounding
        // transaction.
        if (CollectionUtils.isEmpty(faacList)) {
            throw new IllegalArgumentException("批更新的资产为空");
        }
        // Same 998-row chunking as updateBatch, so 999 cards become two calls of 998 and 1.
        List<List<GalMemoFaacVO>> lists = Lists.partition(faacList, 998);
        lists.forEach(galMemoFaacVOS -> {
            galMemoFaacDao.updateBatchVouId(galMemoFaacVOS);
        });
        return CheckMsg.success();
    }

    /**
     * 修改固定资产类型，同时更新折旧表中固定资产类型
     *
     * @param memoFaacQO
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg modifyFatype(MemoFaacQO memoFaacQO) {
        if (ObjectUtils.isEmpty(memoFaacQO)) {
            return CheckMsg.fail("固定资产类型参数为空");
        }
        if (StringUtil.isEmpty(memoFaacQO.getFiscal()) || StringUtil.isEmpty(memoFaacQO.getAgyCode())) {
            return CheckMsg.fail("固定资产更新参数年度和单位编码不能为空");
        }
        // Without a parent type code nothing is written, yet success is still returned; both
        // tables get the same parameter map, so card and depreciation rows change together.
        if (StringUtil.isNotEmpty(memoFaacQO.getParentFatypeCode())) {
            galMemoFaacDao.updateFatype(memoFaacQO.map());
            galMemoFaacDeprDao.updateFatype(memoFaacQO.map());
        }
        return CheckMsg.success();
    }

    /**
     * Returns the validation message unchanged on refusal, a success message after saving, or
     * rethrows any exception after marking the log as failed.
     */
    private CheckMsg update(GalMemoFaacVO faacVO) {
        GalMemoFaacLogVO faacLog = null;
        CheckMsg msg = null;
        try {
            // The stored card is loaded before the incoming values are normalised, so both the
            // comparison and the change description see the old state.
            GalMemoFaacVO faacDOInDb = this.galMemoFaacDao.selectById(faacVO.getFaacId());
            msg = this.memoFaacUtil.validateModifyAble(faacVO);
            if (!msg.isSuccess()) {
                log.error("变更资产，未允许变更。资产编号：" + faacVO.getFaNo() + "；资产id：" + faacVO.getFaacId() + "；资产名称: " + faacVO.getFaName() + "；" + msg.getMsgInfo());
                return msg;
            }
            // A missing useful life becomes zero so the period count and month comparison below
            // have a number to work with.
            faacVO.setEstYear(null == faacVO.getEstYear() ? BigDecimal.ZERO : faacVO.getEstYear());
            faacVO.setEstDeprPerds(this.memoFaacDeprUtil.calculteDeprPerds(faacVO));
            // Net worth is reset to the original amount on every edit.
            faacVO.setNetworthAmt(faacVO.getOriginalAmt());
            // isModifyDepr returns true only when all depreciation inputs are unchanged, so its
            // negation means the schedule must be rebuilt.
            boolean isResetDepr = !this.isModifyDepr(faacVO, faacDOInDb);

            if (isResetDepr) {
                GalMemoFaacVO galMemoFaacVO = new GalMemoFaacVO();
                galMemoFaacVO.setFaacId(faacVO.getFaacId());
                // Old depreciation rows are deleted before the new list is resolved and before the
                // card itself is updated.
                galMemoFaacDeprDao.del(galMemoFaacVO.map());
            }
            List<GalMemoFaacDeprDO> deprDOList = this.memoFaacDeprUtil.resolveDeprList(faacVO);
            // The stored values are rounded to two decimals and whole years so that scale alone
            // does not appear as a change in the description.
            faacDOInDb.setOriginalAmt((BigDecimal) NumberTools.round(faacDOInDb.getOriginalAmt(), 2));
            faacDOInDb.setEstYear((BigDecimal) NumberTools.round(faacDOInDb.getEstYear(), 0));
            String operDescpt = MemoFaacLogUtil.organizeChangedContent(faacDOInDb, faacVO);
            // Must run before the log VO is created so the log sees the adjusted
            // already-depreciated count.
            modifyDeprSumNum(faacVO);
            faacLog = this.iMemoFaacLogService.createLogVO(faacVO, MemoFaacEnum.actionType.MODIFY);
            faacLog.setOperDescpt(operDescpt);
            // The amount is only parsed when something changed; otherwise the log keeps whatever
            // createLogVO set.
            if (StringUtils.isNotEmpty(operDescpt)){
                BigDecimal oldOriginAmt = analyOriginalAmtFromLogDescpt(operDescpt);
                faacLog.setOriginalAmt(oldOriginAmt);
            }
            // A card flagged as split is inserted as a new row before the update below is applied.
            if (faacVO.getIsSpited().intValue() == 1) {
                this.galMemoFaacDao.insert(faacVO);
            }
            // Balances are updated with both the new and the stored card, before the stored card
            // is overwritten.
            iMemoFaacBalanceService.updateByFaacPerd(faacVO, faacDOInDb);
            this.galMemoFaacDao.update(faacVO.map());
            if (isResetDepr) {
                GalMemoFaacVO galMemoFaacVO = new GalMemoFaacVO();
                galMemoFaacVO.setFaacId(faacVO.getFaacId());
                galMemoFaacVO.setDeprmethodCode(faacVO.getDeprmethodCode());
                // The first test is covered by the second, so the new schedule is skipped only
                // when the method code is exactly "NONE".
                if (StringUtil.isEmpty(galMemoFaacVO.getDeprmethodCode())
                        || !"NONE".equals(galMemoFaacVO.getDeprmethodCode())) {
                    galMemoFaacDeprDao.batchInsert(deprDOList);
                }
            }
            msg = CheckMsg.success().setMsgInfo("保存成功");
        } catch (Exception e) {
            log.error("MemoFaacService->update", e);
            // The log is null when the failure happens before createLogVO, so only a created log
            // is marked unsuccessful.
            if (faacLog != null) {
                faacLog.setIsSuccess(0);
            }
            throw e;
        } finally {
            // Runs on success, refusal and failure alike; after a refusal faacLog is still null.
            this.iMemoFaacLogService.save(faacLog);
        }
        return msg;
    }

    /**
     * Copies deprSumNum into alreadyDeprNum only when a count is given, the card has depreciation
     * rows, and none of them has a non-zero actual amount; an empty schedule leaves it unchanged.
     */
    private void modifyDeprSumNum(GalMemoFaacVO faacVO) {
        if (ObjectUtils.isEmpty(faacVO.getDeprSumNum())) { // 计算期间
            return;
        }
        List<GalMemoFaacDeprVO> deprList = iMemoFaacDeprService.getDeprListByFaacId(faacVO.getFaacId());
        if (!CollectionUtil.isNotEmpty(deprList)) {
            return;
        }
        // A null amount and an amount equal to zero are both treated as nothing depreciated yet,
        // since compareTo ignores scale.
        boolean present = deprList.stream().filter(depr -> null != depr.getActDeprAmt() && depr.getActDeprAmt().compareTo(BigDecimal.ZERO) != 0).findFirst().isPresent();
        if (!present) { //  不存在已计提折旧
            faacVO.setAlreadyDeprNum(faacVO.getDeprSumNum());
        }
    }

    /**
     * 判断折旧相关字段是否均未变化，任一变化则需要重新计提：
     * 1、资产原值
     * 2、开始使用日期
     * 3、使用年限
     * 4、折旧方式
     * 5、已提累计
     *
     * @param faacVO
     * @param faacDOInDb
     * @return
     */
    private boolean isModifyDepr(GalMemoFaacVO faacVO, GalMemoFaacVO faacDOInDb) {
        // Useful life is compared as a month count computed for each card, not as the raw year
        // value.
        int faacVOEstMoth = memoFaacUtil.calculateMemoEstMonth(faacVO);
        int faacDOInDbEstMoth = memoFaacUtil.calculateMemoEstMonth(faacDOInDb);
        // The original amounts are compared numerically, so 100.40 and 100.90 count as
        // different. The incoming acqDate and both original amounts must be non-null.
        return faacVO.getOriginalAmt().compareTo(faacDOInDb.getOriginalAmt()) == 0 // 1
                && faacVO.getAcqDate().equals(faacDOInDb.getAcqDate()) // 2
                && faacVOEstMoth == faacDOInDbEstMoth // 3
                && isModifyDeprmethod(faacVO, faacDOInDb) // 4
                && isModifyAlreadySumAmt(faacVO, faacDOInDb) // 5
                ;
    }

    /**
     * Returns true when both amounts are empty or numerically equal, and false when only one side
     * is empty; 50.0 against 50.00 gives true.
     */
    private boolean isModifyAlreadySumAmt(GalMemoFaacVO faacVO, GalMemoFaacVO faacDOInDb) {
        // 5
        if ((ObjectUtils.isEmpty(faacVO.getAlreadySumAmt()) && !ObjectUtils.isEmpty(faacDOInDb.getAlreadySumAmt())) ||
                (!ObjectUtils.isEmpty(faacVO.getAlreadySumAmt()) && ObjectUtils.isEmpty(faacDOInDb.getAlreadySumAmt()))
        ) {
            return false;
        }
        // The earlier check guarantees both sides are present when compareTo is reached.
        return (ObjectUtils.isEmpty(faacVO.getAlreadySumAmt()) && ObjectUtils.isEmpty(faacDOInDb.getAlreadySumAmt()))
                || faacVO.getAlreadySumAmt().compareTo(faacDOInDb.getAlreadySumAmt()) == 0;
    }

    /**
     * Null and the empty string count as the same method, so a card going from null to "" is not a
     * change.
     */
    private boolean isModifyDeprmethod(GalMemoFaacVO faacVO, GalMemoFaacVO faacDOInDb) {
        // 4
        if (StringUtils.isEmpty(faacVO.getDeprmethodCode()) && StringUtils.isEmpty(faacDOInDb.getDeprmethodCode())) {
            return true;
        }
        return StringUtils.equals(faacVO.getDeprmethodCode(), faacDOInDb.getDeprmethodCode());
    }

    /**
     * 按需要更新资产
     *
     * @param memoFaacQO
     * @param galMemoFaacVOS
     * @param faacId
     */
    private void updateMemoFaac(MemoFaacQO memoFaacQO, List<GalMemoFaacVO> galMemoFaacVOS, String faacId) {
        // Deletes the card, then re-inserts the entries from the given list whose id matches
        // ignoring case, with the type code and name from the query.
        galMemoFaacDao.delById(faacId);
        List<GalMemoFaacVO> galMemoFaacs = galMemoFaacVOS.stream()
                .filter(galMemoFaacVO -> galMemoFaacVO.getFaacId()
                        .equalsIgnoreCase(faacId))
                .collect(Collectors.toList());
        galMemoFaacs.forEach(galMemoFaac -> {
            galMemoFaac.setFaTypeCode(memoFaacQO.getFaTypeCode());
            galMemoFaac.setFaTypeName(memoFaacQO.getFaTypeName());
        });
        galMemoFaacDao.batchInsert(galMemoFaacs);
    }

    /**
     * 更新资产计提折旧处理
     *
     * @param memoFaacQO
     * @param faacDeprVOS
     * @param faacId
     */
    private void updateMemoFaacDepr(MemoFaacQO memoFaacQO, List<GalMemoFaacDeprVO> faacDeprVOS, String faacId) {
        // Matches are taken before the delete, and rows are inserted again only if at least one
        // row matched, so no match leaves the card with no depreciation rows.
        List<GalMemoFaacDeprDO> matchedDeprs = faacDeprVOS
                .stream()
                .filter(faacDeprVO -> faacDeprVO.getFaacId()
                        .equalsIgnoreCase(faacId)).collect(Collectors.toList());
        galMemoFaacDeprDao.delByFaacIds(Arrays.asList(faacId));
        matchedDeprs.forEach(faacDeprVO -> {
            faacDeprVO.setFaTypeCode(memoFaacQO.getFaTypeCode());
            faacDeprVO.setFaTypeName(memoFaacQO.getFaTypeName());
        });
        if (CollectionUtil.isNotEmpty(matchedDeprs)) {
            galMemoFaacDeprDao.batchInsert(matchedDeprs);
        }
    }

    /**
     * 从资产变更日志中解析资产原值
     *
     * @param operDescpt
     * @return
     */
    private BigDecimal analyOriginalAmtFromLogDescpt(String operDescpt) {
        // Returns zero unless the description splits into exactly two parts at the original-value
        // marker.
        BigDecimal amt = BigDecimal.ZERO;
        String[] parts = operDescpt.split("【资产原值】 由 ");
        if(parts.length==2){
            // Takes the text up to the first comma after the marker, then the part after "变更为"; it
            // relies on that word being present.
            String newValueText = parts[1].split(",")[0].split("变更为")[1];
            // Drops the first two characters and the last one before parsing, so a segment
            // "XX200.50Y" yields 200.50; other text throws NumberFormatException, which update
            // rethrows.
            String amtText = newValueText.substring(2, newValueText.length() - 1);
            amt = new BigDecimal(amtText);
        }
        return amt;
    }


    /**
     * 添加折旧日志
     * @param galMemoFaacAdjustDeprVO {@link GalMemoFaacAdjustDeprVO}
     * @param msg {@link CheckMsg}
     * */
    private CheckMsg addDeprLog(GalMemoFaacAdjustDeprVO galMemoFaacAdjustDeprVO ,CheckMsg msg){
        // Fiscal year, unit, division, tenant, period and operator all come from the first
        // depreciation row of the request.
        List<GalMemoFaacDeprVO> faacDeprVOs= galMemoFaacAdjustDeprVO.getFaacDeprVOs();
        GalMemoFaacDeprLogDO galMemoFaacDeprLogDO = new GalMemoFaacDeprLogDO();
        galMemoFaacDeprLogDO.setLogId(CommonUtil.uuid());                   // 日志ID
        // The card id is stored as the action log id, tying the entry to the card rather than to a
        // separate log row.
        galMemoFaacDeprLogDO.setActionLogId(galMemoFaacAdjustDeprVO.getFaacId());   // 操作日志ID,关联资产卡片
        galMemoFaacDeprLogDO.setActionType(MemoFaacEnum.actionType.MODIFY.getCode());   // 操作类型
        galMemoFaacDeprLogDO.setFiscal(faacDeprVOs.get(0).getFiscal());             // 年度
        galMemoFaacDeprLogDO.setAgyCode(faacDeprVOs.get(0).getAgyCode());           // 单位编码
        galMemoFaacDeprLogDO.setMofDivCode(faacDeprVOs.get(0).getMofDivCode());   // 财政机构编码
        galMemoFaacDeprLogDO.setTenantId(faacDeprVOs.get(0).getTenantId());
        galMemoFaacDeprLogDO.setDeprFiscal(faacDeprVOs.get(0).getFiscal());
        galMemoFaacDeprLogDO.setDeprPerd(faacDeprVOs.get(0).getDeprPerd());
        galMemoFaacDeprLogDO.setOperator(faacDeprVOs.get(0).getModifier());                   // 操作员编码
        galMemoFaacDeprLogDO.setOperatorName(faacDeprVOs.get(0).getModifierName());               // 操作员名称
        // The time is the moment of logging, not taken from the adjustment.
        galMemoFaacDeprLogDO.setOperTime(DateUtil.formatTime(new Date()));      // 操作时间
        String format = "修改折旧金额为";
        galMemoFaacDeprLogDO.setOpertorDescpt(format+galMemoFaacAdjustDeprVO.getDeprAdjustAmt());        // 操作描述
        // Stored as 1 or 0 from the adjustment result, which is returned as is.
        galMemoFaacDeprLogDO.setIsSuccess(msg.isSuccess()?1:0);                 // 是否操作成功
        galMemoFaacDeprLogDao.insert(galMemoFaacDeprLogDO);
        return msg;
    }

}
