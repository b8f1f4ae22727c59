/*
 * Manages memo records for rented and borrowed assets, together with their asset detail rows and
 * attachment references. info splits matching records by rent type into two filtered lists plus
 * counts. pageList pages the memo query and loads each memo id's children once. insert, update and
 * remove each run inside one TransactionTemplate transaction, rewrite the child tables by
 * delete-then-insert, and log any exception before turning it into a failed CheckMsg. restore
 * marks a record refunded without a transaction wrapper.
 */
package com.soldanix.gal.service.memo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.memo.IMemoRandvnAsService;
import com.soldanix.gal.common.memo.MemoConstant;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.dao.memo.GalMemoAttachRefDao;
import com.soldanix.gal.dao.memo.GalMemoFaDao;
import com.soldanix.gal.dao.memo.GalMemoFaDetailDao;
import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.gal.entity.memo.GalMemoFa;
import com.soldanix.gal.entity.memo.GalMemoFaDetail;
import com.soldanix.gal.qo.memo.MemoQO;
import com.soldanix.gal.vo.memo.GalMemoAsInfoVO;
import com.soldanix.gal.vo.memo.GalMemoFaVO;
import com.soldanix.gal.vo.memo.GalMemoInfoFaVO;
import com.soldanix.gal.vo.memo.GalMemoInfoVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

@Indexed
@Service
public class MemoRandvnAsService extends MemoRandvnService implements IMemoRandvnAsService {

    private static final Logger log = LoggerFactory.getLogger(MemoRandvnAsService.class);

    @Autowired
    GalMemoFaDao galMemoFaDao;

    @Autowired
    GalMemoFaDetailDao galMemoFaDetailDao;

    @Autowired
    GalMemoAttachRefDao galMemoAttachRefDao;

    /**
     * A runtime exception thrown inside execute rolls back every DAO write made in the callback.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    @Override
    public GalMemoAsInfoVO info(MemoQO memoQO) {
        // The totals count these lists as built here, not the lists that filterRemindInfo returns.
        List<GalMemoInfoVO> rent = new ArrayList<>();
        List<GalMemoInfoVO> borrow = new ArrayList<>();
        GalMemoAsInfoVO galMemoAsInfoVO = new GalMemoAsInfoVO();
        try {
            //查询资产信息
            List<GalMemoInfoFaVO> gaMemoInfoFaVOs = galMemoFaDao.selectInfo(memoQO);
            for (GalMemoInfoFaVO galMemoInfoFaVO : gaMemoInfoFaVOs) {
                // Only the exact RENT_TYPE_RENT code goes to the rent list, and every other code
                // counts as borrowed. The raw List cast lets asset info rows enter a list declared
                // for the base info type.
                if (galMemoInfoFaVO.getRentType().equals(MemoConstant.RENT_TYPE_RENT)) {
                    ((List) rent).add(galMemoInfoFaVO);
                } else {
                    ((List) borrow).add(galMemoInfoFaVO);
                }
            }
            galMemoAsInfoVO.setR(filterRemindInfo(rent));
            galMemoAsInfoVO.setB(filterRemindInfo(borrow));
            galMemoAsInfoVO.setRentTotal(rent.size());
            galMemoAsInfoVO.setBorrowTotal(borrow.size());
        } catch (Exception e) {
            log.error("MemoRandvnAsService->info", e);
        }
        return galMemoAsInfoVO;
    }

    @Override
    public PageResult<GalMemoFaVO> pageList(MemoQO memoQO) {
        // startPage applies to the first query run on this thread, which is galMemoFaDao.select
        // inside list, so the per-memo child queries that follow are not paged.
        PageInfo<GalMemoFaVO> pageInfo =
                PageHelper.startPage(memoQO.getPageIndex(), memoQO.getPageSize()).
                        doSelectPageInfo(() -> list(memoQO));
        return new PageResult().setTotal(pageInfo.getTotal())
                .setResult(pageInfo.getList());
    }

    private List<GalMemoFaVO> list(MemoQO memoQO) {
        List<GalMemoFaVO> galMemoFaVOs = galMemoFaDao.select(memoQO);
        // Rows with the same memo id share one child list instance, so rows with ids A, A, B
        // trigger two attachment lookups and two detail queries.
        Map<String, List<GalMemoAttachRef>> refCach = new HashMap<>();
        Map<String, List<GalMemoFaDetail>> detailCach = new HashMap<>();
        for (GalMemoFaVO galMemoFaVO : galMemoFaVOs) {
            String memoId = galMemoFaVO.getMemoId();
            //附件
            if (!refCach.containsKey(memoId)) {
                List<GalMemoAttachRef> attachRefs = obtainAttachRef(memoId);
                galMemoFaVO.setMemoAttachRefs(attachRefs);
                refCach.put(memoId, attachRefs);
            } else {
                galMemoFaVO.setMemoAttachRefs(refCach.get(memoId));
            }
            //所属资产
            if (!detailCach.containsKey(memoId)) {
                GalMemoFaDetail detail = new GalMemoFaDetail();
                detail.setMemoId(memoId);
                List<GalMemoFaDetail> details = galMemoFaDetailDao.select(detail);
                galMemoFaVO.setFaDetails(details);
                detailCach.put(memoId, details);
            } else {
                galMemoFaVO.setFaDetails(detailCach.get(memoId));
            }
        }
        return galMemoFaVOs;
    }

    @Override
    public CheckMsg insert(GalMemoFa galMemoFa) {
        try {
            // preInsert runs before the DAO insert so its defaults are persisted. A
            // RuntimeException from insertFaBelonging also rolls back the main insert, and the
            // outer catch then reports failure.
            transactionTemplate.execute(status -> {
                preInsert(galMemoFa);
                galMemoFaDao.insert(galMemoFa);
                insertFaBelonging(galMemoFa);
                return null;
            });
        } catch (Exception e) {
            log.error("MemoRandvnAsService->insert", e);
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }

    private CheckMsg preInsert(GalMemoFa galMemoFa) {
        CheckMsg res = new CheckMsg();
        // New records start unrefunded and confirmed, stamped with the current time. Null
        // quantity, price and deposit are set to zero.
        galMemoFa.setRefundStatus(MemoEnum.RefundStatus.UNREFUND.getCode());
        galMemoFa.setInputTime(DateUtil.formatTime(new Date()));
        galMemoFa.setIsConfirmed(1);
        if (null == galMemoFa.getQty()) {
            galMemoFa.setQty(BigDecimal.ZERO);
        }
        if (null == galMemoFa.getPrice()) {
            galMemoFa.setPrice(BigDecimal.ZERO);
        }
        if (null == galMemoFa.getDepositAmt()) {
            galMemoFa.setDepositAmt(BigDecimal.ZERO);
        }
        return res;

    }

    /**
     * 新增-附件和所属资产
     *
     * @param galMemoFa
     */
    private void insertFaBelonging(GalMemoFa galMemoFa) {
        try {
            /* 所属资产 */
            List<GalMemoFaDetail> details = galMemoFa.getFaDetails();
            if (null != details && !details.isEmpty()) {
                galMemoFaDetailDao.insertBatch(details);
            }
            /*附件*/
            List<GalMemoAttachRef> attachRefs = galMemoFa.getMemoAttachRefs();
            if (null != attachRefs && !attachRefs.isEmpty()) {
                int ordSeq = 0;
                // The stored memo is re-read with the entity as query criteria. An empty result
                // makes get(0) throw, and the catch below turns that into a rollback.
                GalMemoFa galMemoFaTmpl = galMemoFaDao.select(galMemoFa).get(0);
                for (GalMemoAttachRef ref : attachRefs) {
                    // Apache BeanUtils copies from the second argument into the first, so matching
                    // properties of the stored memo overwrite those on each ref before the fields
                    // below are set.
                    BeanUtils.copyProperties(ref, galMemoFaTmpl);
                    ref.setCreatedTime(DateUtil.formatTime(new Date()));
                    ref.setCreator(galMemoFaTmpl.getInputor());
                    ref.setCreatorName(galMemoFaTmpl.getInputorName());
                    ref.setMemoType(MemoEnum.MemoType.MEMO_FA.getCode());
                    // Sequence numbers follow list order starting at 1, so three attachments get
                    // 1, 2 and 3.
                    ref.setOrdSeq(++ordSeq);
                }
                galMemoAttachRefDao.insertBatch(galMemoFa.getMemoAttachRefs());
            }
        } catch (Exception e) {
            log.error("MemoRandvnAsService->insertFaBelonging", e);
            // Rethrowing as an unchecked exception makes the enclosing transaction roll back.
            throw new RuntimeException();
        }

    }

    @Override
    public CheckMsg remove(GalMemoFa galMemoFa) {
        try {
            transactionTemplate.execute(status -> {
                //主备查
                galMemoFaDao.delById(galMemoFa.getMemoId());
                //附件、所属资产
                removeFaBelonging(galMemoFa);
                return null;
            });
        } catch (Exception e) {
            log.error("MemoRandvnAsService->remove", e);
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }

    /**
     * Both deletes match on memo id only, so every detail and attachment-ref row of the memo is
     * removed before removeAttach is called with the same id.
     */
    private void removeFaBelonging(GalMemoFa galMemoFa) {
        //所属资产
        GalMemoFaDetail detailParam = new GalMemoFaDetail();
        detailParam.setMemoId(galMemoFa.getMemoId());
        galMemoFaDetailDao.del(detailParam);
        //附件
        GalMemoAttachRef attachParam = new GalMemoAttachRef();
        attachParam.setMemoId(galMemoFa.getMemoId());
        galMemoAttachRefDao.del(attachParam);
        // 删除附件
        removeAttach(galMemoFa.getMemoId());
    }

    @Override
    public CheckMsg update(GalMemoFa galMemoFa) {
        try {
            // Children are replaced, not merged. resetAttach runs with the new refs, then all
            // existing detail and ref rows are deleted and the supplied ones are reinserted, all
            // in one transaction.
            transactionTemplate.execute(status -> {
                //主备查
                galMemoFaDao.updateById(galMemoFa);
                galMemoFa.setModifiedTime(DateUtil.formatTime(new Date()));
                //更新附件记录
                resetAttach(galMemoFa.getMemoId(), galMemoFa.getMemoAttachRefs());
                //附件、所属资产
                removeFaBelonging(galMemoFa);
                insertFaBelonging(galMemoFa);
                return null;
            });
        } catch (Exception e) {
            log.error("MemoRandvnAsService->update", e);
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }

    @Override
    public CheckMsg restore(GalMemoFa galMemoFa) {
        try {
            // Without a memo id, the method returns a failure asking the user to choose a record
            // and skips the update.
            if (StringUtil.isEmpty(galMemoFa.getMemoId())) {
                return CheckMsg.fail("请选择一条备查簿");
            }
            galMemoFa.setModifiedTime(DateUtil.formatTime(new Date()));
            galMemoFa.setRefundStatus(MemoEnum.RefundStatus.REFUNDED.getCode());
            galMemoFaDao.updateById(galMemoFa);
        } catch (Exception e) {
            log.error("MemoRandvnAsService->restore", e);
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }

    /**
     * Updates only the refund status of one memo, through a map keyed by the MemoConstant names,
     * and reports failures as a failed CheckMsg instead of throwing.
     */
    private CheckMsg changeStats(String memoId, String status) {
        try {
            Map<String, String> param = new HashMap<>();
            param.put(MemoConstant.MEMO_ID, memoId);
            param.put(MemoConstant.REFUND_STATUS, status);
            galMemoFaDao.update(param);
        } catch (Exception e) {
            log.error("MemoRandvnAsService->changeStats", e);
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }
}
