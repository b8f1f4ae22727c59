/*
 * Creates, updates, restores, deletes and pages through GalMemoUnidyca memo records together with
 * their GalMemoAttachRef attachment links. Insert, update and remove each run inside a
 * TransactionTemplate, so the memo row and its link rows are written or rolled back together, and
 * those three turn any failure into a CheckMsg failure instead of throwing. Links are replaced as
 * a whole: update deletes every link for the memo id and re-inserts the submitted list, stamping
 * each link with the memo's ownership and audit fields and a 1-based order. Paging wraps the DAO
 * select in PageHelper, then fills in each row's links.
 */
package com.soldanix.gal.service.memo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.memo.IMemoUnidycaService;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.dao.memo.GalMemoAttachRefDao;
import com.soldanix.gal.dao.memo.GalMemoUnidycaDao;
import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.gal.entity.memo.GalMemoUnidyca;
import com.soldanix.gal.qo.memo.MemoQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * 新建/修改/删除不动产备查簿
 */

@Indexed
@Service
public class MemoUnidycaService extends MemoRandvnService implements IMemoUnidycaService {

    private static final Logger log = LoggerFactory.getLogger(MemoUnidycaService.class);

    @Autowired
    GalMemoUnidycaDao galMemoUnidycaDao;

    @Autowired
    GalMemoAttachRefDao galMemoAttachRefDao;

    /**
     * Used by insert, update and remove so that the memo row and its link rows commit or roll back
     * as one unit; restore runs without it.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * 获取全部不动产备查簿
     */
    @Override
    public List<GalMemoUnidyca> getAll(GalMemoUnidyca unidyca) {
        // Returns the rows from the DAO's getAll as they come.
        List<GalMemoUnidyca> galMemoUnidyca = galMemoUnidycaDao.getAll();
        return galMemoUnidyca;
    }

    /**
     * 分页查询不动产备查簿
     */
    public PageResult<GalMemoUnidyca> pageList(MemoQO memoQO) {
        try {
            // PageHelper applies the page index and size to the first MyBatis query run inside the
            // lambda, which is the memo select in list; the link lookups that follow run unpaged.
            // For page index 2 and size 10, the select returns matches 11 to 20, and getTotal
            // holds the count of all matches.
            PageInfo<GalMemoUnidyca> pageInfo = PageHelper.startPage(memoQO.getPageIndex(), memoQO.getPageSize()).
                    doSelectPageInfo(() -> list(memoQO));
            // The PageResult is built raw and carries the total across all pages but only the
            // current page's rows.
            return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
        } catch (Exception e) {
            log.error("MemoUnidycaService->pageList", e);
            // A failure while querying is passed on to the caller, so it is not mistaken for no data.
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the memo rows, then fills in each row's attachment links, looking up each distinct
     * memo id only once.
     */
    private List<GalMemoUnidyca> list(MemoQO memoQO) {
        List<GalMemoUnidyca> galMemoUnidyca = galMemoUnidycaDao.select(memoQO);
        Map<String, List<GalMemoAttachRef>> refCach = new HashMap<>();
        Map<String, List<GalMemoAttachRef>> fileCach = new HashMap<>();
        for (GalMemoUnidyca MemoUnidyca : galMemoUnidyca) {
            String memoId = MemoUnidyca.getMemoId();
            // refCach allows one lookup per memo id. For rows with ids A, A, B, obtainAttachRef
            // runs twice and both A rows share the same list instance, so changing one row's list
            // also changes the other's.
            if (!refCach.containsKey(memoId)) {
                List<GalMemoAttachRef> attachRefs = obtainAttachRef(memoId);
                MemoUnidyca.setMemoAttachRefs(attachRefs);
                refCach.put(memoId, attachRefs);
            } else {
                MemoUnidyca.setMemoAttachRefs(refCach.get(memoId));
            }
        }
        return galMemoUnidyca;
    }

    /**
     * 新增不动产备查簿
     */
    public CheckMsg insert(GalMemoUnidyca unidyca) {
        try {
            // A runtime exception thrown in this callback rolls the transaction back before it
            // reaches the catch below, so a failed link insert also undoes the memo insert.
            transactionTemplate.execute(status -> {
                // New memos always start unconfirmed; restore is what later sets the confirmed
                // code.
                unidyca.setConfirmStatus(MemoEnum.ConfirmStatus.UN_CONFIRMED.getCode());
                // The created time must be set before insertFaBelonging runs, because that method
                // copies it onto every link.
                unidyca.setCreatedTime(DateUtil.formatTime(new Date()));
                galMemoUnidycaDao.insert(unidyca);
                // Links receive whatever memo id the record holds after the DAO insert.
                insertFaBelonging(unidyca);
                return null;
            });
        } catch (Exception ex) {
            log.error("MemoUnidycaService->insert", ex);
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }

    /**
     * Stamps each submitted link with the memo's ownership and audit fields, then inserts all of
     * them in one batch. A null or empty list writes nothing.
     */
    private void insertFaBelonging(GalMemoUnidyca unidyca) {
        try {
            //插入附件关联关系，批量
            List<GalMemoAttachRef> attachRefs = unidyca.getMemoAttachRefs();
            if (null != attachRefs && !attachRefs.isEmpty()) {
                int ordSeq = 0;
                for (GalMemoAttachRef ref : attachRefs) {
                    ref.setFiscal(unidyca.getFiscal());
                    ref.setAgyCode(unidyca.getAgyCode());
                    ref.setTenantId(unidyca.getTenantId());
                    ref.setMofDivCode(unidyca.getMofDivCode());
                    ref.setAcbCode(unidyca.getAcbCode());
                    ref.setMemoId(unidyca.getMemoId());
                    ref.setCreator(unidyca.getCreator());
                    ref.setCreatorName(unidyca.getCreatorName());
                    ref.setCreatedTime(unidyca.getCreatedTime());
                    ref.setModifier(unidyca.getModifier());
                    ref.setModifierName(unidyca.getModifierName());
                    ref.setMemoType(MemoEnum.MemoType.MEMO_UNIDYCA.getCode());
                    // Order numbers start at 1 and follow the list order, so three links get 1, 2
                    // and 3.
                    ordSeq++;
                    ref.setOrdSeq(ordSeq);
                }
                // The batch is the same list that was just changed in place, so the stamped values
                // are what get written.
                galMemoAttachRefDao.insertBatch(unidyca.getMemoAttachRefs());
            }
        } catch (Exception e) {
            log.error("MemoUnidycaService->insertFaBelonging", e);
            // Rethrown unchecked so that the enclosing transaction rolls back.
            throw new RuntimeException();
        }
    }

    /**
     * 修改不动产备查簿
     */
    public CheckMsg update(GalMemoUnidyca unidyca) {
        try {
            transactionTemplate.execute(status -> {
                // The version goes up by one on each call, e.g. version 3 is stored as 4.
                unidyca.setModifiedTime(DateUtil.formatTime(new Date()));
                unidyca.setVer(unidyca.getVer() + 1);
                galMemoUnidycaDao.updateById(unidyca);
                // Deleting before inserting makes the submitted list the complete new set of
                // links; a null or empty list leaves the memo with none.
                removeFaBelonging(unidyca);
                insertFaBelonging(unidyca);
                return null;
            });
        } catch (Exception ex) {
            log.error("MemoUnidycaService->update", ex);
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }

    /**
     * 还原不动产备查簿
     */
    public CheckMsg restore(GalMemoUnidyca unidyca) {
        try {
            if (StringUtil.isEmpty(unidyca.getMemoId())) {
                return CheckMsg.fail("请选择一条备查簿");
            }
            unidyca.setModifiedTime(DateUtil.formatTime(new Date()));
            // Runs without a transaction, as a single row update that marks the memo confirmed.
            unidyca.setConfirmStatus(MemoEnum.ConfirmStatus.CONFIRMED.getCode());
            galMemoUnidycaDao.updateById(unidyca);
        } catch (Exception ex) {
            log.error("MemoUnidycaService->restore", ex);
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }


    /**
     * 删除备查簿信息
     */
    public CheckMsg remove(GalMemoUnidyca unidyca) {
        try {
            transactionTemplate.execute(status -> {
                // The memo row and its links are deleted in one transaction, so if either delete
                // fails, neither is left half done.
                galMemoUnidycaDao.delById(unidyca.getMemoId());
                removeFaBelonging(unidyca);
                return null;
            });
        } catch (Exception ex) {
            log.error("MemoUnidycaService->remove", ex);
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }

    private void removeFaBelonging(GalMemoUnidyca unidyca) {
        //删除附件关联
        GalMemoAttachRef attachParam = new GalMemoAttachRef();
        attachParam.setMemoId(unidyca.getMemoId());
        galMemoAttachRefDao.del(attachParam);
        // After the link rows are gone, the same memo id is passed to removeAttach.
        removeAttach(unidyca.getMemoId());
    }
}
