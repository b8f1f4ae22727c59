/*
 * Renumbers the vouchers of one accounting scope (fiscal year, agency, division, tenant, account
 * book, period and voucher type), either automatically from an insertion point or manually from
 * caller-supplied old and new numbers. Both paths collect changed numbers as VouIdNo entries,
 * write them through updateVoucherNo, release free-number records over the covered range through
 * vouNoService and then reset the scope's current index. The public entry points run in a
 * transaction that rolls back on any exception. Only the automatic path writes a REORDER action
 * log; the manual path returns the changed ids in its message instead.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.log.ILogVoucherOperService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.dao.voucher.VouAuxDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.qo.voucher.VoucherFreeNumQO;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherReOrderQO;
import com.soldanix.gal.service.voucher.internal.IReOrderService;
import com.soldanix.gal.service.voucher.internal.IVouNoService;
import com.soldanix.gal.service.voucher.internal.impl.util.VouNoUtil;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gal.vo.voucher.event.VoucherAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * <font color="#000099">自动流水号插入功能</font>
 * <br> <br>
 */
@Indexed
@Service
public class ReOrderServiceImpl implements IReOrderService {
    private static final Logger log = LoggerFactory.getLogger(ReOrderServiceImpl.class);

    @Autowired
    private IVoucherQueryService voucherQueryService;
    @Autowired
    private IVouNoService vouNoService;
    @Autowired
    private VoucherDao voucherDao;
    @Autowired
    private VouDetailDao vouDetailDao;
    @Autowired
    private VouAuxDao vouAuxDao;
    @Autowired
    private IGalAcbPerdService galAcbPerdService;
    @Autowired
    private ILogVoucherOperService logService;

    /**
     * Upper bound of the range whose free-number records the manual reorder releases (1 to 99999).
     */
    private static final int MAX_VOU_NO = 99999;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void autoReOrder(VoucherInsertQO insertQO) throws Exception {
        // Passing true stops renumbering at the first gap in the existing sequence.
        doAutoReorder(insertQO, Boolean.TRUE);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void clearupInterrupt(VoucherInsertQO insertQO) throws Exception {
        // Passing false shifts every voucher the query returns, gaps included.
        doAutoReorder(insertQO, Boolean.FALSE);
    }

    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
    public void doAutoReorder(VoucherInsertQO insertQO, final boolean interruptBreak) throws Exception {
        // The query is scoped like the free-number records and limited to numbers not below
        // beforeVouNo; an empty result changes nothing and writes no log.
        List<VoucherVO> vouchers = voucherQueryService.selectVoucherHead(createVoucherQueryQO(insertQO));
        if (ObjectUtils.isEmpty(vouchers)) {
            return;
        }
        List<String> logVouIdList = new ArrayList<>();
        // Read before any update so it can be compared with the last new number afterwards.
        Long curIndex = vouNoService.getCurIndex(createVoucherFreeNumQO(insertQO));
        // 插入之前的凭证编号
        int insertNo = Integer.parseInt(insertQO.getBeforeVouNo());
        // 已处理的凭证数量
        int pos = 0;

        List<VouIdNo> shouldUpdVouNos = new ArrayList<>();
        int size = vouchers.size();
        for (int idx = 0; idx < size; idx++) {
            VoucherVO voucherVO = vouchers.get(idx);
            // 是否中断
            if (interruptBreak && insertNo + pos != Integer.parseInt(voucherVO.getVouNo())) {
                break;
            }
            VouIdNo vouIdNo = new VouIdNo();
            vouIdNo.id = voucherVO.getVouId();
            vouIdNo.dbNoStr = voucherVO.getVouNo();
            // Each voucher moves one above its slot, so the first one moves from insertNo to
            // insertNo+1 and insertNo is no longer held by these vouchers; in the example 5
            // becomes 6 and 6 becomes 7.
            vouIdNo.newNoInt = insertNo + pos + 1;
            vouIdNo.newNoStr = VouNoUtil.format(vouIdNo.newNoInt);
            // Vouchers already holding their target number are neither updated nor logged, which
            // matters on the non-breaking path where later vouchers may already sit at their
            // shifted numbers.
            if (vouIdNo.isNumChanged()) {
                logVouIdList.add(vouIdNo.id);
                shouldUpdVouNos.add(vouIdNo);
            }
            pos++;
        }
        // Highest number now in use by the shifted run; 5 + 2 = 7 in the example.
        int updateTo = insertNo + pos;
        updateVoucherNo(shouldUpdVouNos);
        // Free-number records from insertNo through updateTo are released, since those numbers are
        // now occupied.
        deleteFreeNum(insertQO, insertNo, updateTo);
        // With curIndex 6 and updateTo 7 the index is advanced through plusVouNoCurIndex;
        // otherwise it is set directly to updateTo.
        if (updateTo > curIndex) {
            vouNoService.plusVouNoCurIndex(createVoucherFreeNumQO(insertQO));
        } else {
            VoucherFreeNumQO freeNumQO = createVoucherFreeNumQO(insertQO);
            vouNoService.updateCurIndex(freeNumQO, updateTo);
        }
        // The log query is rebuilt from the insert request, and its id list holds only the
        // vouchers whose number changed.
        actionLog(logVouIdList, VoucherQO.create(VoucherQO.class, insertQO.map()));
    }


    /**
     * Overwrites any id list already on the passed query object before building the action.
     */
    private void actionLog(List<String> vouIdList, VoucherQO voucherQO) {
        voucherQO.setVouIdList(vouIdList);
        VoucherAction action = VoucherAction.create(voucherQO, VoucherActionEnum.Action.REORDER.getCode());
        action.setFunction(VoucherActionEnum.Function.VOUCHER.getCode());
        this.logService.log(action);
    }

    /**
     * 手动重排序
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = {Exception.class})
    public GalServiceMsg manulReOrder(VoucherReOrderQO reOrderQO) throws Exception {

        // Invalid input and a closed period return a failure message without throwing, before
        // anything is written; an empty reorder list throws instead.
        if (!reOrderQO.isValid()) {
            return GalServiceMsg.fail(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "请求参数非法");
        }
        boolean perdOpen = galAcbPerdService.isPerdOpen(reOrderQO.getFiscal(), reOrderQO.getAgyCode(),
            reOrderQO.getAcbCode(), reOrderQO.getPerd(), reOrderQO.getMofDivCode(), reOrderQO.getTenantId());
        if (!perdOpen) {
            return GalServiceMsg.fail(VoucherErrorCode.COMMON_PERD_IS_CLOSED, "会计期间已结账，不能进行业务操作");
        }

        if (CollectionUtils.isEmpty(reOrderQO.getReOrderList())) {
            throw new VoucherBusinessException(VoucherErrorCode.COMMON_ILLEGAL_ARGUMENT,
                "没有传递需要重排序的凭证信息");
        }
        List<String> logVouIdList = new ArrayList<>();
        List<VouIdNo> shouldUpdVouNos = new ArrayList<>();
        int size = reOrderQO.getReOrderList().size();
        for (int idx = 0; idx < size; idx++) {
            VoucherReOrderQO.ReOrderInfo reOrderInfo = reOrderQO.getReOrderList().get(idx);
            // newNoInt stays null here, so isNumChanged compares against the parsed newNoStr.
            VouIdNo vouIdNo = new VouIdNo();
            vouIdNo.id = reOrderInfo.getVouId();
            vouIdNo.dbNoStr = reOrderInfo.getOldVouNo();
            vouIdNo.newNoStr = reOrderInfo.getNewVouNo();
            if (vouIdNo.isNumChanged()) {
                logVouIdList.add(vouIdNo.id);
                shouldUpdVouNos.add(vouIdNo);
            }
        }
        // Only the entries whose number changed are written; unchanged ones are still counted for
        // the current index below.
        updateVoucherNo(shouldUpdVouNos);

        VoucherInsertQO insertQO = VoucherReOrderQO.create(VoucherInsertQO.class, reOrderQO.map());
        // Releases every free-number record of the scope from 1 up to MAX_VOU_NO, not just the
        // renumbered range.
        deleteFreeNum(insertQO, 1, MAX_VOU_NO);
        VoucherFreeNumQO freeNumQO = createVoucherFreeNumQO(insertQO);
        // The current index becomes the number of entries sent, changed or not; 12 entries set it
        // to 12.
        vouNoService.updateCurIndex(freeNumQO, reOrderQO.getReOrderList().size());
        GalServiceMsg msg =  GalServiceMsg.success("凭证重排序成功");
        msg.setSuccessIdList(logVouIdList);
        return msg;
    }

    /**
     * 手工重排序获取待重排序的凭证列表（获取重排序预览列表）
     */
    @Override
    public List<VoucherVO> getPreReOrderList(VoucherReOrderQO voucherReOrderQO) {
        // The preview uses the reorder request's map as its query conditions, and a null result
        // becomes an empty list.
        VoucherQO qo = VoucherQO.create(VoucherQO.class, voucherReOrderQO.map());
        List<VoucherVO> list = voucherQueryService.selectVoucherHead(qo);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Writes in two phases to the voucher, detail and aux tables: each changed voucher first gets
     * "NEW" plus its new number, then a second update keyed by the same ids is issued with the
     * replaceVouNo flag. The prefixed value differs from any plain number, so during the first
     * phase no row takes a number another voucher in the batch still holds.
     */
    private void updateVoucherNo(List<VouIdNo> updVouNos) {
        if (CollectionUtils.isEmpty(updVouNos)) {
            return;
        }
        try {
            List<Map<String, Object>> paramList = new ArrayList<>();
            List<String> vouIdList = new ArrayList<>();
            // Entries are taken in reverse order, so vouIdList lists the ids in reverse as well.
            for (int idx = updVouNos.size() - 1; idx >= 0; idx--) {
                VouIdNo vouIdNo = updVouNos.get(idx);
                Map<String, Object> param = new HashMap<>();
                param.put("vouId", vouIdNo.id);
                // The same prefixed value is sent under two keys, one per parameter name the DAO
                // statements read.
                param.put("vouNo", "NEW" + vouIdNo.newNoStr);
                param.put("FIELD_VOU_NO", "NEW" + vouIdNo.newNoStr);
                paramList.add(param);
                vouIdList.add(vouIdNo.id);
            }
            if (!CollectionUtils.isEmpty(paramList)) {
                // Batches of at most 100 rows, e.g. 250 changes give 100, 100 and 50; each batch
                // goes to all three tables before the next one starts.
                List<List<Map<String, Object>>> lists = Lists.partition(paramList, 100);
                for (List<Map<String, Object>> subList : lists) {
                    voucherDao.batchUpdateVouNo(subList);
                    vouDetailDao.batchUpdateVouNo(subList);
                    vouAuxDao.batchUpdateVouNo(subList);
                }
            }
            if (!CollectionUtils.isEmpty(vouIdList)) {
                Map<String, Object> paramReplace = new HashMap<>();
                paramReplace.put("vouIdList", vouIdList);
                paramReplace.put("replaceVouNo", "replaceVouNo");
                voucherDao.updateVouNo(paramReplace);
                vouDetailDao.update(paramReplace);
                vouAuxDao.update(paramReplace);
            }
        } catch (Exception e) {
            // Logged and rethrown so the surrounding transaction rolls back every table already
            // updated.
            log.error("凭证重排序，更新凭证编号失败", e);
            throw e;
        }
    }

    private void deleteFreeNum(VoucherInsertQO insertQO, int start, int to) throws Exception {
        VoucherFreeNumQO freeNumQO = createVoucherFreeNumQO(insertQO);
        // The single-number condition is cleared so only the start-to-to range selects which
        // records are released.
        freeNumQO.setVouNo(null);
        freeNumQO.setVouNoGEQ(start);
        freeNumQO.setVouNoLEQ(to);
        vouNoService.batchReleaseNo(freeNumQO);
    }

    /**
     * Copies the seven scope fields shared by every free-number call in this class.
     */
    private  VoucherFreeNumQO createVoucherFreeNumQO(VoucherInsertQO qo) {
        VoucherFreeNumQO freeNumQO = new VoucherFreeNumQO();
        freeNumQO.setFiscal(qo.getFiscal());
        freeNumQO.setAgyCode(qo.getAgyCode());
        freeNumQO.setMofDivCode(qo.getMofDivCode());
        freeNumQO.setTenantId(qo.getTenantId());
        freeNumQO.setAcbCode(qo.getAcbCode());
        freeNumQO.setPerd(qo.getPerd());
        freeNumQO.setVouTypeCode(qo.getVouTypeCode());
        return freeNumQO;
    }

    private  VoucherQO createVoucherQueryQO(VoucherInsertQO qo) {
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setFiscal(qo.getFiscal());
        voucherQO.setAgyCode(qo.getAgyCode());
        voucherQO.setMofDivCode(qo.getMofDivCode());
        voucherQO.setTenantId(qo.getTenantId());
        voucherQO.setAcbCode(qo.getAcbCode());
        voucherQO.setPerd(qo.getPerd());
        voucherQO.setVouTypeCode(qo.getVouTypeCode());
        // Adds the lower bound that limits the automatic path to vouchers at or after the
        // insertion point.
        voucherQO.setVouNoNoLessThan(qo.getBeforeVouNo());
        return voucherQO;
    }

    /**
     * Pairs a voucher id with its stored number and its target number; the automatic path fills
     * newNoInt, the manual path only newNoStr.
     */
    class VouIdNo {
        public String id;
        public String dbNoStr;
        public Integer newNoInt;
        public String newNoStr;

        /**
         * Compares numerically, so "007" and 7 count as unchanged. A null or unparseable stored
         * number counts as 0, and a missing or unparseable target counts as -1, so such an entry
         * reports a change.
         */
        public boolean isNumChanged() {
            int dbNo = 0;
            try {
                if (dbNoStr != null) {
                    dbNo = Integer.parseInt(dbNoStr);
                }
            } catch (Exception e) {
            }
            int newNo = -1;
            if (this.newNoInt == null) {
                if (this.newNoStr != null && this.newNoStr.length() > 0) {
                    try {
                        newNo = Integer.parseInt(this.newNoStr);
                    } catch (Exception e) {
                    }
                }
            } else {
                newNo = this.newNoInt;
            }
            return dbNo != newNo;
        }
    }
}
