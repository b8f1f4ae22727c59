/*
 * Keeps a memo book of bank drafts: it sums open receivable and payable drafts, pages note lists
 * with their attachments and flow details, and inserts, updates, accepts, transfers, retreats and
 * removes notes. Each write runs a rule check that returns a CheckMsg. Accept, transfer and
 * retreat then stamp version, time and status through preUpdate. The note row is written first and
 * its belonging rows (detail rows and attachment refs) afterwards, because the helpers re-read the
 * stored note as a template. Insert and transfer use declarative transactions, while update and
 * remove also run their multi-table work inside a TransactionTemplate callback.
 */
package com.soldanix.gal.service.memo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.memo.IMemoRandvnBillService;
import com.soldanix.gal.common.memo.MemoConstant;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.dao.memo.GalMemoAttachRefDao;
import com.soldanix.gal.dao.memo.GalMemoNoteDao;
import com.soldanix.gal.dao.memo.GalMemoNoteDetailDao;
import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.gal.entity.memo.GalMemoNote;
import com.soldanix.gal.entity.memo.GalMemoNoteDetail;
import com.soldanix.gal.qo.memo.MemoNoteQO;
import com.soldanix.gal.vo.memo.GalMemoBillInfoVO;
import com.soldanix.gal.vo.memo.GalMemoInfoVO;
import com.soldanix.gal.vo.memo.GalMemoNoteVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;

/**
 * 备查簿银票服务
 * 备查簿列表
 * 更新备查簿
 */
@Indexed
@Service
public class MemoRandvnBillService extends MemoRandvnService implements IMemoRandvnBillService {

    private static final Logger log = LoggerFactory.getLogger(MemoRandvnBillService.class);

    @Autowired
    GalMemoNoteDao galMemoNoteDao;
    @Autowired
    GalMemoNoteDetailDao galMemoNoteDetailDao;
    @Autowired
    GalMemoAttachRefDao galMemoAttachRefDao;
    /**
     * Used by update and remove: an unchecked exception thrown inside the callback rolls back
     * every write made there and then reaches the method's own catch block.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;


    /**
     * Status forced onto the query in info, so the summary counts only notes in this status.
     */
    private static final String UN_ACCEPTED = "UN_ACCEPTED";

    /**
     * 应收汇票 应付汇票 行情
     *
     * @return
     */
    @Override
    public GalMemoBillInfoVO info(MemoNoteQO memoQO) {
        List<GalMemoInfoVO> r = new ArrayList<>();
        List<GalMemoInfoVO> p = new ArrayList<>();
        GalMemoBillInfoVO galMemoBillInfoVO = new GalMemoBillInfoVO();
        // Overwrites any status the caller put on the query object, which is changed in place.
        memoQO.setNoteStatus(UN_ACCEPTED);
        BigDecimal payableAmount = new BigDecimal(0);
        BigDecimal receivableAmount = new BigDecimal(0);
        try {
            List<GalMemoInfoVO> galMemoInfoVOs = galMemoNoteDao.selectInfo(memoQO);
            for (GalMemoInfoVO galMemoInfoVO : galMemoInfoVOs) {
                if (galMemoInfoVO.getType().equals(MemoConstant.NOTE_TYPE_PAY)) {
                    p.add(galMemoInfoVO);
                    // The amount goes through toString so the sum is exact decimal whatever
                    // numeric type getAmount returns, e.g. 100.50 plus 20 gives 120.50.
                    payableAmount = payableAmount.add(new BigDecimal(galMemoInfoVO.getAmount().toString()));
                } else {
                    r.add(galMemoInfoVO);
                    receivableAmount = receivableAmount.add(new BigDecimal(galMemoInfoVO.getAmount().toString()));
                }
            }
            // The totals below come from the lists r and p and the running sums, not from what
            // filterRemindInfo returns.
            galMemoBillInfoVO.setR(filterRemindInfo(r));
            galMemoBillInfoVO.setP(filterRemindInfo(p));
            galMemoBillInfoVO.setReceivableTotal(r.size());
            galMemoBillInfoVO.setPayableTotal(p.size());
            galMemoBillInfoVO.setPayableTotalAmount(payableAmount);
            galMemoBillInfoVO.setReceivableAmount(receivableAmount);


        } catch (Exception e) {
            // On failure the VO is returned as filled so far, and the caller gets no exception.
            log.error("MemoRandvnBillService-info.", e);
        }

        return galMemoBillInfoVO;
    }

    @Override
    public PageResult<GalMemoNoteVO> pageList(MemoNoteQO memoQO) {
        PageInfo<GalMemoNoteVO> pageInfo = null;
        try {
            // PageHelper limits the first query run inside the lambda, the note select at the
            // start of list; the later per-note detail and attachment queries are not paged.
            pageInfo = PageHelper.startPage(memoQO.getPageIndex(), memoQO.getPageSize())
                    .doSelectPageInfo(() -> list(memoQO));
        } catch (Exception e) {
            log.error("MemoRandvnBillService->pageList.", e);
            // Rethrown unchecked, so the caller never reaches the next line with a null pageInfo.
            throw new IllegalStateException(e);
        }
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }


    /**
     * Loads matching notes and gives each one its attachment refs, split into paper and attachment
     * lists, and its detail rows. Refs are cached by memoId so a repeated memoId costs one lookup;
     * details are queried once per note.
     */
    private List<GalMemoNote> list(MemoNoteQO memoQO) {
        // 备查信息
        List<GalMemoNote> galMemoNotes = galMemoNoteDao.select(memoQO);
        Map<String, List<GalMemoAttachRef>> refCach = new HashMap<>();
        // 票据明细ref
        Map<String, List<GalMemoNoteDetail>> detailCach = new HashMap<>();
        for (GalMemoNote memoNote : galMemoNotes) {
            String memoId = memoNote.getMemoId();
            if (!refCach.containsKey(memoId)) {
                // 附件 PDF和 图片
                List<GalMemoAttachRef> attachRefs = obtainAttachRef(memoId);
                sepNoteAttach(memoNote, attachRefs);
                refCach.put(memoId, attachRefs);
            } else {
                // The cached list for this memoId is split again for each further note that shares
                // it.
                sepNoteAttach(memoNote, refCach.get(memoId));
            }

            GalMemoNoteDetail detail = new GalMemoNoteDetail();
            detail.setMemoId(memoId);
            List<GalMemoNoteDetail> details = galMemoNoteDetailDao.select(detail);
            memoNote.setGalMemoNoteDetails(details);


        }
        return galMemoNotes;
    }

    /**
     * Splits refs by attachType code: P-coded refs become paper refs and A-coded refs become
     * attach refs, while refs with any other code land in neither list. Both results are new
     * lists, so the input list is not changed.
     */
    protected void sepNoteAttach(GalMemoNote memoNote, List<GalMemoAttachRef> attachRefs) {
        List<GalMemoAttachRef> paperList = attachRefs.stream().filter(attach -> attach.getAttachType().equals(MemoEnum.AttachType.ATTACH_TYPE_P.getCode())).collect(Collectors.toList());
        memoNote.setMemoPaperRefs(paperList);
        List<GalMemoAttachRef> attachList = attachRefs.stream().filter(attach -> attach.getAttachType().equals(MemoEnum.AttachType.ATTACH_TYPE_A.getCode())).collect(Collectors.toList());
        memoNote.setMemoAttachRefs(attachList);
    }


    /**
     * Any exception, checked or unchecked, rolls back both the note row and its belonging rows.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CheckMsg insert(GalMemoNote galMemoNote) {
        // 规则校验
        CheckMsg msg = preInsert(galMemoNote);
        // A failed check returns its message and nothing is written.
        if (msg.isSuccess()) {
            galMemoNote.setNoteStatus(MemoEnum.NoteStatus.UN_ACCEPTED.getCode());
            galMemoNote.setCreatedTime(DateUtil.formatTime(new Date()));
            // ###########新增默认值
            galMemoNote.setVer(0);
            galMemoNoteDao.insert(galMemoNote);
            // Must run after the insert, because the helpers re-read this note from the database
            // and use it as a template. Errors inside it are logged and rethrown, so the note row
            // is rolled back with them.
            insertNoteBelonging(galMemoNote);
        }
        return msg;


    }

    /**
     * Only the draft type is required at insert; an empty one fails with its message.
     */
    private CheckMsg preInsert(GalMemoNote galMemoNote) {
        CheckMsg msg = CheckMsg.success();
        if (StringUtil.isEmpty(galMemoNote.getDraftType())) {
            msg.setSuccess(false).setMsgInfo("请选择汇票类型");
        }
        return msg;
    }


    /**
     * Writes the belonging rows of a new note. Detail rows are written only when the detail list
     * is non-empty. Both ref lists are tagged with their type and merged, with paper refs passed
     * first. The merged refs are completed from the stored note and batch-inserted only when there
     * is at least one.
     */
    private void insertNoteBelonging(GalMemoNote galMemoNote) {
        try {
            List<GalMemoNoteDetail> details = galMemoNote.getGalMemoNoteDetails();
            if (null != details && !details.isEmpty()) {
                appendNoteDetailFieldInfo(galMemoNote);
            }
            List<GalMemoAttachRef> attachRefs = galMemoNote.getMemoAttachRefs();
            List<GalMemoAttachRef> paperRefs = galMemoNote.getMemoPaperRefs();
            // 给ref打标识
            appendAttachType(attachRefs, paperRefs);
            // 合并
            galMemoNote.setMemoAttachRefs(mergeAttach(paperRefs, attachRefs));
            appendAttachFieldInfo(galMemoNote);
            if (!galMemoNote.getMemoAttachRefs().isEmpty()) {
                galMemoAttachRefDao.insertBatch(galMemoNote.getMemoAttachRefs());
            }
        } catch (Exception e) {
            log.error("MemoRandvnBillService->insertNoteBelonging.", e);
            // Rethrown unchecked so the rollbackFor on insert also undoes the note row.
            throw new IllegalStateException(e);
        }

    }

    /**
     * 给ref打附件标识
     *
     * @param attachRefs
     * @param paperRefs
     */
    protected void appendAttachType(List<GalMemoAttachRef> attachRefs, List<GalMemoAttachRef> paperRefs) {
        // A null list is skipped, so either ref list may be absent.
        if (null != paperRefs) {
            for (GalMemoAttachRef galMemoAttachRef : paperRefs) {
                galMemoAttachRef.setAttachType(MemoEnum.AttachType.ATTACH_TYPE_P.getCode());
            }
        }
        if (null != attachRefs) {
            for (GalMemoAttachRef galMemoAttachRef : attachRefs) {
                galMemoAttachRef.setAttachType(MemoEnum.AttachType.ATTACH_TYPE_A.getCode());
            }
        }
    }

    /**
     * 原型缺失这里附件表字段， 需要补齐。
     * 附件表和备注簿表字段基本一致
     *
     * @param galMemoNote
     */
    protected void appendAttachFieldInfo(GalMemoNote galMemoNote) {
        // Copies every readable property of the stored note onto each ref (commons BeanUtils takes
        // the destination first), then sets created time, creator, memo type and ordSeq. Refs are
        // numbered 1, 2, 3 in list order.
        try {
            int ordSeq = 0;
            GalMemoNote note = new GalMemoNote();
            note.setMemoId(galMemoNote.getMemoId());
            // Takes the first stored note with this memoId; an empty result throws and lands in
            // the catch below.
            GalMemoNote galMemoNoteTmpl = galMemoNoteDao.select(note).get(0);
            for (GalMemoAttachRef ref : galMemoNote.getMemoAttachRefs()) {
                // Same-named ref fields take the note's values, so only the fields set after this
                // line are specific to the ref.
                BeanUtils.copyProperties(ref, galMemoNoteTmpl);
                ref.setCreatedTime(DateUtil.formatTime(new Date()));

                // ####创建备查簿人和管户人一致
                ref.setCreator(galMemoNoteTmpl.getCreator());
                ref.setCreatorName(galMemoNoteTmpl.getCreatorName());
                ref.setMemoType(MemoEnum.MemoType.MEMO_NOTE.getCode());
                ordSeq++;
                ref.setOrdSeq(ordSeq);

            }
        } catch (Exception e) {
            // Failures here are only logged, and the caller carries on with the refs as they are.
            log.error("MemoRandvnBillService->appendAttachFieldInfo.", e);
        }

    }

    /**
     * 原型缺失这里明细表字段， 需要补齐。
     * 明细表和备注簿表字段基本一致
     *
     * @param galMemoNote
     */
    protected void appendNoteDetailFieldInfo(GalMemoNote galMemoNote) {
        try {
            Integer ordSeq = 0;
            // The template is looked up with the whole incoming note as the query, not by memoId
            // alone as in appendAttachFieldInfo.
            GalMemoNote galMemoNoteTmpl = galMemoNoteDao.select(galMemoNote).get(0);
            List<GalMemoNoteDetail> details = galMemoNote.getGalMemoNoteDetails();
            for (GalMemoNoteDetail detail : details) {
                BeanUtils.copyProperties(detail, galMemoNoteTmpl);
                detail.setCreatedTime(DateUtil.formatTime(new Date()));
                // ####创建备查簿人和管户人一致
                detail.setCreator(galMemoNoteTmpl.getCreator());
                detail.setCreatorName(galMemoNoteTmpl.getCreatorName());

                // Pre-increment numbers details 1..n, e.g. three details get 1, 2, 3.
                detail.setOrdSeq(++ordSeq);
            }

            // 删除当前备注簿的流转明细数据，新建
            GalMemoNoteDetail detail = new GalMemoNoteDetail();
            detail.setMemoId(galMemoNote.getMemoId());
            // Delete-then-insert replaces every detail of this memo; an empty list deletes them
            // all and inserts nothing.
            galMemoNoteDetailDao.del(detail);
            if (!details.isEmpty()) {
                galMemoNoteDetailDao.insertBatch(details);
            }
        } catch (Exception e) {
            log.error("MemoRandvnBillService->appendNoteDetailFieldInfo.", e);
            throw new IllegalStateException(e);
        }

    }

    @Transactional
    @Override
    public CheckMsg update(GalMemoNote galMemoNote) {

        try {
            // 编辑备查簿涉及数据表较多，需要添加事务
            transactionTemplate.execute(new TransactionCallback<List<GalMemoNote>>() {
                public List<GalMemoNote> doInTransaction(TransactionStatus status) {
                    galMemoNoteDao.updateById(galMemoNote);
                    List<GalMemoAttachRef> paperRefs = galMemoNote.getMemoPaperRefs();
                    List<GalMemoAttachRef> attachRefs = galMemoNote.getMemoAttachRefs();
                    appendAttachType(attachRefs, paperRefs);
                    // Here attach refs are passed to mergeAttach first, whereas insert passes
                    // paper refs first.
                    galMemoNote.setMemoAttachRefs(mergeAttach(attachRefs, paperRefs));
                    appendAttachFieldInfo(galMemoNote);
                    // 删除旧的附件关系,
                    resetAttach(galMemoNote.getMemoId(), galMemoNote.getMemoAttachRefs());
                    // With no detail list, stored details are left untouched.
                    if (null != galMemoNote.getGalMemoNoteDetails()) {
                        // An empty (non-null) list removes every stored detail of this memo.
                        appendNoteDetailFieldInfo(galMemoNote);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            log.error("MemoRandvnBillService->update.", e);
            // Any exception from the callback comes back as a failed CheckMsg, not as a thrown
            // error.
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }

    @Override
    public CheckMsg accept(GalMemoNote galMemoNote) {
        // Set before the rule check; acceptRuleCheck clears it to an empty string when the note is
        // not discounted.
        galMemoNote.setDiscountUserName(galMemoNote.getModifierName());
        // Must run before acceptRuleCheck, which reads the draft type taken from the database.
        appendMemoInfoByDb(galMemoNote);
        CheckMsg msg = acceptRuleCheck(galMemoNote);
        if (msg.isSuccess()) {
            preUpdate(galMemoNote, MemoEnum.NoteStatus.ACCEPTED.getCode());
            // Written only after a passing check, with status ACCEPTED and a version one above the
            // incoming one.
            galMemoNoteDao.update(galMemoNote);
        }
        return msg;
    }

    /**
     * 以当前memoId查DB的，获取一些数据。
     *
     * @param galMemoNote
     */

    private void appendMemoInfoByDb(GalMemoNote galMemoNote) {
        // Fills the incoming note from its stored row.
        GalMemoNote memoInDb = galMemoNoteDao.selectMemoInfo(new MemoNoteQO(galMemoNote.getMemoId()));
        if (null == memoInDb) {
            // An unknown memoId is blanked, so acceptRuleCheck then fails with its no-note
            // message.
            galMemoNote.setMemoId(null);
            return;
        }

        // The draft type always comes from the database, overriding input; the note rate is taken
        // only when the caller sent none.
        galMemoNote.setDraftType(memoInDb.getDraftType());
        if (null == galMemoNote.getNoteRate()) {
            galMemoNote.setNoteRate(memoInDb.getNoteRate());
        }
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public CheckMsg transfer(GalMemoNote galMemoNote) throws Exception {
        CheckMsg msg = transferRuleCheck(galMemoNote);
        if (msg.isSuccess()) {
            preUpdate(galMemoNote, MemoEnum.NoteStatus.TRANSFERRED.getCode());
            galMemoNoteDao.update(galMemoNote);

            // One object serves first as the query for existing details and then as the new detail
            // row.
            GalMemoNoteDetail transfDetil = new GalMemoNoteDetail(galMemoNote.getMemoId());
            // 查询上一条数据
            List<GalMemoNoteDetail> details = galMemoNoteDetailDao.select(transfDetil);
            if (CollectionUtils.isEmpty(details)) {
                details = new ArrayList<>();
            }

            // The new detail is numbered after the existing ones, e.g. two stored details give
            // ordSeq 3.
            int seq = details.size();
            // 备查簿相同票据号码，剩余信息则继承之前的，
            BeanUtils.copyProperties(transfDetil, galMemoNote.deepClone());
            // id
            transfDetil.setDetailId(IDGenerator.id());

            transfDetil.setEndorsedDate(galMemoNote.getTransferDate());
            transfDetil.setEndorseeName(galMemoNote.getTransferEndorseeName());
            transfDetil.setOrdSeq(++seq);

            details.add(transfDetil);
            galMemoNote.setGalMemoNoteDetails(details);
            // Rewrites the full list, the old details plus the new one, under the renumbering
            // 1..n, which gives the new detail the same number.
            appendNoteDetailFieldInfo(galMemoNote);
            msg.setMsgInfo("转让成功");
        }

        return msg;
    }

    @Override
    public CheckMsg retreat(GalMemoNote galMemoNote) {
        // Needs both a retreat reason and a date; only the note row is updated.
        CheckMsg msg = retreatRuleCheck(galMemoNote);
        if (msg.isSuccess()) {
            preUpdate(galMemoNote, MemoEnum.NoteStatus.RETREATED.getCode());
            galMemoNoteDao.update(galMemoNote);
        }
        return msg;
    }

    @Override
    public CheckMsg remove(GalMemoNote galMemoNote) {
        try {
            // 票据作废，票据相关信息都被删除。
            transactionTemplate.execute(new TransactionCallback<List<GalMemoNote>>() {
                public List<GalMemoNote> doInTransaction(TransactionStatus status) {
                    // 注意传入的是魔板
                    galMemoNoteDao.delById(galMemoNote.getMemoId());
                    // Called with the same note object whose memoId keys the deletions.
                    removeNoteBelonging(galMemoNote);
                    return null;
                }
            });
        } catch (Exception e) {
            log.error("MemoRandvnBillService->remove.", e);
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }

    @Override
    public CheckMsg getMemoInfo(MemoNoteQO memoQO) {
        // Returns one of three results: the note with details and split refs, not found, or an
        // empty memoId.
        CheckMsg msg = CheckMsg.success().setMsgInfo("票据信息获取成功");
        if (!StringUtil.isEmpty(memoQO.getMemoId())) {
            GalMemoNote galMemoNote = galMemoNoteDao.selectMemoInfo(memoQO);
            if (null != galMemoNote) {
                List<GalMemoNoteDetail> galMemoNoteDetails = galMemoNoteDetailDao.select(new GalMemoNoteDetail(memoQO.getMemoId()));
                galMemoNote.setGalMemoNoteDetails(galMemoNoteDetails);
                List<GalMemoAttachRef> attachRefs = obtainAttachRef(memoQO.getMemoId());
                sepNoteAttach(galMemoNote, attachRefs);
                msg.setData(galMemoNote);

            } else {
                msg.setSuccess(false).setMsgInfo("没有查到备查簿信息，请检查查询参数");
            }
        } else {
            msg.setSuccess(false).setMsgInfo("参数错误，备查簿ID为空");
        }
        return msg;
    }

    /**
     * Deletes the memo's detail rows, then its attach ref rows, then calls the inherited
     * removeAttach for the same memoId.
     */
    private void removeNoteBelonging(GalMemoNote galMemoNote) {
        GalMemoNoteDetail detailParam = new GalMemoNoteDetail();
        detailParam.setMemoId(galMemoNote.getMemoId());
        galMemoNoteDetailDao.del(detailParam);

        GalMemoAttachRef attachParam = new GalMemoAttachRef();
        attachParam.setMemoId(galMemoNote.getMemoId());
        galMemoAttachRefDao.del(attachParam);
        removeAttach(galMemoNote.getMemoId());
    }


    private void preUpdate(GalMemoNote galMemoNote, String noteStatus) {
        Integer ver = galMemoNote.getVer();
        // A null version becomes 1, otherwise it goes up by one, e.g. 4 becomes 5.
        ver = null == ver ? 1 : ver + 1;
        galMemoNote.setVer(ver);
        galMemoNote.setModifiedTime(DateUtil.formatTime(new Date()));
        // An empty status leaves the note's status as it is.
        if (StringUtil.isNotEmpty(noteStatus)) {
            galMemoNote.setNoteStatus(noteStatus);
        }
    }

    /**
     * Checks run in order and the first failure is returned. When the note is not discounted, its
     * discount fields are reset on the note itself, so the later update stores them cleared.
     */
    private CheckMsg acceptRuleCheck(GalMemoNote galMemoNote) {
        if (StringUtil.isEmpty(galMemoNote.getMemoId())) {
            return CheckMsg.fail("没有选择备查簿");
        }

        if (StringUtil.isEmpty(galMemoNote.getCashDate())) {
            return CheckMsg.fail("没有录入兑现日期");
        }

        if (null == galMemoNote.getCashAmt()) {
            return CheckMsg.fail("没有录收回现金额");
        }
        if (StringUtil.isEmpty(galMemoNote.getCashUserName())) {
            return CheckMsg.fail("没有录入兑现人");
        }
        // 判断是否进行了贴现
        if (galMemoNote.getIsDiscounted() == MemoConstant.IS_DISCOUNT_YES) {
            if (StringUtil.isEmpty(galMemoNote.getDiscountDate())) {
                return CheckMsg.fail("没有录入贴现日期");
            }

            if (null == galMemoNote.getDiscountRate()) {
                return CheckMsg.fail("没有录入贴现率");
            }

            if (null == galMemoNote.getDiscountAmt()) {
                return CheckMsg.fail("没有录入贴现金额");
            }
        } else {
            // 未进行了贴现
            galMemoNote.setDiscountUserName("");
            galMemoNote.setDiscountAmt(BigDecimal.ZERO);
            galMemoNote.setDiscountDate("");
            galMemoNote.setDiscountRate(BigDecimal.ZERO);
        }


        //商业承兑汇票
        if (galMemoNote.getDraftType().equals(MemoEnum.DraftType.BUSINESS_DRAFT.getCode())) {
            if (null == galMemoNote.getNoteRate()) {
                return CheckMsg.fail("没有录入利率");
            }
        }

        return CheckMsg.success();
    }

    private CheckMsg transferRuleCheck(GalMemoNote galMemoNote) throws Exception {
        // The transfer date and endorsee name are both copied into the new detail row by transfer.
        if (StringUtil.isEmpty(galMemoNote.getTransferDate())) {
            return CheckMsg.fail("没有录入转让日期");
        }
        if (StringUtil.isEmpty(galMemoNote.getTransferEndorseeName())) {
            return CheckMsg.fail("没有录入背书信息");
        }
        return CheckMsg.success();
    }

    private CheckMsg retreatRuleCheck(GalMemoNote galMemoNote) {
        if (StringUtil.isEmpty(galMemoNote.getRetreatReason())) {
            return CheckMsg.fail("没有录入退票原因");
        }
        if (StringUtil.isEmpty(galMemoNote.getRetreatDate())) {
            return CheckMsg.fail("没有录入退票日期");
        }
        return CheckMsg.success();
    }

}
