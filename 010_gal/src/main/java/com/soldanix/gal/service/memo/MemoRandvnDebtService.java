/*
 * Stores bad-debt memo records with their attachment references and serves paged and
 * voucher-detail queries over them. Writes run inside the TransactionTemplate, so the memo row and
 * its attachment rows commit or roll back together. The inherited MemoRandvnService helpers read,
 * reconcile and remove attachments by memo id. Each public method catches its own exceptions, logs
 * them and reports failure through a Response or CheckMsg, while the private helpers rethrow as
 * RuntimeException so the surrounding transaction sees the error.
 */
package com.soldanix.gal.service.memo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.memo.IMemoRandvnDebtService;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.dao.memo.GalMemoAttachRefDao;
import com.soldanix.gal.dao.memo.GalMemoDebtDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.gal.entity.memo.GalMemoDebt;
import com.soldanix.gal.qo.memo.MemoDebtQO;
import com.soldanix.gal.vo.memo.GalMemoDebtVouVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

@Service
@Indexed
public class MemoRandvnDebtService extends MemoRandvnService implements IMemoRandvnDebtService {
    private static final Logger log = LoggerFactory.getLogger(MemoRandvnDebtService.class);

    @Autowired
    GalMemoDebtDao galMemoDebtDao;
    @Autowired
    GalMemoAttachRefDao galMemoAttachRefDao;
    @Autowired
    VouDetailDao vouDetailDao;

    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * PageHelper pages only the first query run inside the lambda, which is the memo select in
     * list; the per-memo attachment selects after it run unpaged. The total and the page's rows go
     * into a PageResult, and any failure gives a fail Response with no data.
     */
    @Override
    public Response pageList(MemoDebtQO memoDebtQO) {
        PageInfo<GalMemoDebt> pageInfo = null;
        Response res = Response.success();
        try {
            pageInfo = PageHelper.startPage(memoDebtQO.getPageIndex(), memoDebtQO.getPageSize())
                    .doSelectPageInfo(() -> list(memoDebtQO));
            PageResult<GalMemoDebt> data = new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
            res.setData(data);
        } catch (Exception e) {
            log.error("MemoRandvnDebtService->pageList", e);
            res = Response.fail();
        }
        return res;
    }

    /**
     * Makes one extra attachment query per memo, so a page of 20 memos costs 21 selects.
     */
    private List<GalMemoDebt> list(MemoDebtQO memoDebtQO) {
        List<GalMemoDebt> galMemoDebts = null;
        try {
            // If this select throws, the error is logged and rethrown to the caller.
            galMemoDebts = galMemoDebtDao.select(memoDebtQO);
            for (GalMemoDebt galMemoDebt : galMemoDebts) {
                String memoId = galMemoDebt.getMemoId();
                // 获取附件
                galMemoDebt.setMemoAttachRefs(obtainAttachRef(memoId));
            }
        } catch (Exception e) {
            log.error("MemoRandvnDebtService->list", e);
            throw new RuntimeException(e);
        }
        return galMemoDebts;
    }

    /**
     * The memo row is inserted before its attachment refs; because insertNoteBelonging rethrows
     * unchecked, a failure there also rolls back the memo insert, and the caller gets a fail
     * CheckMsg with a message.
     */
    @Override
    public CheckMsg insert(GalMemoDebt galMemoDebt) {
        try {
            transactionTemplate.execute((ts) -> {
                // 1、新增坏账备查内容
                galMemoDebtDao.insert(galMemoDebt);
                // 2、保存附件列表数据
                insertNoteBelonging(galMemoDebt);
                return null;
            });
            return CheckMsg.success();
        } catch (Exception e) {
            log.error("MemoRandvnDebtService->insert", e);
            return CheckMsg.fail().setMsgInfo("登记坏账操作失败");
        }
    }

    /**
     * A null or empty attachment list inserts nothing.
     */
    private void insertNoteBelonging(GalMemoDebt galMemoDebt) {
        try {
            List<GalMemoAttachRef> attachRefs = galMemoDebt.getMemoAttachRefs();
            if (null != attachRefs && !attachRefs.isEmpty()) {
                int ordSeq = 0;
                for (GalMemoAttachRef ref : attachRefs) {
                    // Apache BeanUtils takes the destination first, so each same-named readable
                    // property of the memo is copied onto the ref, which is how the ref gets the
                    // memo's memoId; the lines after override the audit, type, division and tenant
                    // fields.
                    BeanUtils.copyProperties(ref, galMemoDebt);
                    ref.setCreatedTime(DateUtil.formatTime(new Date()));
                    ref.setCreator(galMemoDebt.getCreator());
                    ref.setCreatorName(galMemoDebt.getCreatorName());
                    ref.setMemoType(MemoEnum.MemoType.MEMO_DEBT.getCode());
                    ref.setMofDivCode(galMemoDebt.getMofDivCode());
                    ref.setTenantId(galMemoDebt.getTenantId());
                    // Order numbers follow list position from 1, so three refs get 1, 2 and 3.
                    ordSeq += 1;
                    ref.setOrdSeq(ordSeq);
                }
                galMemoAttachRefDao.insertBatch(galMemoDebt.getMemoAttachRefs());
            }
        } catch (Exception e) {
            log.error("MemoRandvnDebtService->insertNoteBelonging", e);
            // Rethrown unchecked so the TransactionTemplate in insert rolls back the memo row too.
            throw new RuntimeException(e);
        }
    }

    /**
     * Refs are stamped and renumbered before the transaction starts, as in insertNoteBelonging but
     * with modifier fields. Inside the transaction the memo row is updated, then the stored
     * attachments are reconciled against this list by refId.
     */
    @Transactional
    @Override
    public CheckMsg update(GalMemoDebt galMemoDebt) {
        try {
            List<GalMemoAttachRef> attachRefs = galMemoDebt.getMemoAttachRefs();
            if (null != attachRefs && !attachRefs.isEmpty()) {
                int ordSeq = 0;
                for (GalMemoAttachRef ref : attachRefs) {
                    BeanUtils.copyProperties(ref, galMemoDebt);
                    ref.setModifiedTime(DateUtil.formatTime(new Date()));
                    ref.setModifier(galMemoDebt.getModifier());
                    ref.setMofDivCode(galMemoDebt.getMofDivCode());
                    ref.setTenantId(galMemoDebt.getTenantId());
                    ref.setModifierName(galMemoDebt.getModifierName());
                    ref.setMemoType(MemoEnum.MemoType.MEMO_DEBT.getCode());
                    ordSeq += 1;
                    ref.setOrdSeq(ordSeq);
                }
            }
            transactionTemplate.execute((ts) -> {
                galMemoDebtDao.updateById(galMemoDebt);
                // An empty list removes every stored attachment of this memo; without a list the
                // stored attachments stay as they are.
                resetAttach(galMemoDebt.getMemoId(), galMemoDebt.getMemoAttachRefs());
                return null;
            });
            return CheckMsg.success();
        } catch (Exception ex) {
            if(log.isDebugEnabled()){
                log.debug(String.format("坏账备查簿修改异常, %s", ex.getMessage()), ex);
            }
            log.error(String.format("坏账备查簿修改异常, %s", ex.getMessage()),ex);
            return CheckMsg.fail();
        }
    }

    /**
     * Deletes the memo row, then, in the same transaction, the uploaded file behind each ref still
     * stored under that memo id; a failure in either step rolls back the row delete and returns
     * fail.
     */
    @Override
    public CheckMsg remove(GalMemoDebt galMemoDebt) {
        try {
            transactionTemplate.execute((ts) -> {
                galMemoDebtDao.delById(galMemoDebt.getMemoId());
                removeAttach(galMemoDebt.getMemoId());
                return null;
            });
            return CheckMsg.success();
        } catch (Exception ex) {
            log.error("remove", ex);
            return CheckMsg.fail();
        }
    }

    /**
     * On error the Response has a fail status and a message asking the user to contact an
     * administrator.
     */
    @Override
    public Response vouDetailList(GalMemoDebt galMemoDebt) {
        Response res = null;
        try {
            List<GalMemoDebtVouVO> vouDetails = galMemoDebtDao.selectVouDetail(galMemoDebt);
            res = Response.success().setData(vouDetails);
        } catch (Exception e) {
            log.error("vouDetailList", e);
            res = Response.fail().setMsg("查询凭证出错，请联系管理人员");
        }
        return res;
    }

}
