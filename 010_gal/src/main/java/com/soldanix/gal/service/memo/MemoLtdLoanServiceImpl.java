/*
 * Keeps long-term loan memo records, each with repayment plan rows, and links them to accounting
 * voucher detail lines. Reads load loan rows, attach their plan rows by memo id, then fill display
 * voucher numbers of the form JZ-MM-number from relation rows: a relation with no pay index
 * belongs to the loan itself, and one with a pay index belongs to the plan row whose schedule
 * index matches. Writes validate the input, rebuild the voucher relations through checkSaveRel,
 * and only then write the loan and plan rows; a loan saved without plan rows gets one zero-amount
 * placeholder plan. repayBatch appends one plan row per memo and sets each status by comparing the
 * running paid total with the payable amount. remove refuses any batch whose plans record a
 * non-zero paid total.
 */
package com.soldanix.gal.service.memo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.memo.IMemoLtdLoanPlanService;
import com.soldanix.gal.api.memo.IMemoLtdLoanService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.dao.memo.GalMemoAttachRefDao;
import com.soldanix.gal.dao.memo.GalMemoLtdLoanDao;
import com.soldanix.gal.dao.memo.GalMemoLtdLoanPlanDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.gal.entity.memo.GalMemoLtdLoanDO;
import com.soldanix.gal.entity.memo.GalMemoLtdLoanPlanDO;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.qo.memo.MemoLtdLoanQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.vo.memo.GalMemoLtdLoanVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.exception.ValidateException;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.soldanix.mad.api.IMadAcoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.ObjectUtils;

@Indexed
@Service

public class MemoLtdLoanServiceImpl extends MemoRandvnService implements IMemoLtdLoanService {

    private static final Logger log = LoggerFactory.getLogger(MemoLtdLoanServiceImpl.class);

    /**
     * Required first segment of every voucher number checked by checkNoArray, and the prefix
     * splicVouNo writes, so typed and generated numbers share one format.
     */
    public static final String VOU_TYPE_CODE = "JZ";
    /**
     * Used by update to drop all existing plan rows before they are reinserted, and by remove to
     * read the plans of the memos being deleted.
     */
    @Autowired
    IMemoLtdLoanPlanService iMemoLtdLoanPlanService;
    @Autowired
    GalMemoLtdLoanDao galMemoLtdLoanDao;

    @Autowired
    GalMemoLtdLoanPlanDao galMemoLtdLoanPlanDao;

    /**
     * Reads and writes the memo-to-voucher relation rows; a null pay index marks the loan relation
     * and a set pay index marks a repayment relation.
     */
    @Autowired
    IMemoVouRelService iMemoVouRelService;
    /**
     * Supplies the accounts enabled for this memo type, which saveRel matches voucher lines
     * against.
     */
    @Autowired
    private IMadAcoService iMadAcoService;

    /**
     * Voucher detail lookups, either by a list of detail ids or by a parameter map holding the
     * voucher number.
     */
    @Autowired
    private VouDetailDao detailDao;

    @Autowired
    GalMemoAttachRefDao galMemoAttachRefDao;

    /**
     * PageHelper pages only the next query run on this thread, which is the loan select at the
     * start of getLoanList; the plan, relation and attachment lookups that follow run unpaged. The
     * page list holds the same loan objects getLoanList fills in place, so the returned rows carry
     * their plans, voucher numbers and attachments.
     */
    public PageResult<GalMemoLtdLoanVO> pageList(MemoLtdLoanQO ltdLoanQO) {

        try {
            PageInfo<GalMemoLtdLoanVO> pageInfo = PageHelper.startPage(ltdLoanQO.getPageIndex(), ltdLoanQO.getPageSize()).doSelectPageInfo(() -> {
                getLoanList(ltdLoanQO);
            });
            return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
        } catch (Exception e) {
            log.error("MemoLtdLoanServiceImpl->pageList.", e);
            // The exception is logged here and then rethrown unchanged to the caller.
            throw e;
        }
    }

    /**
     * Loads one loan row and its plans, replacing the plan list the row holds, then wraps the row
     * in a one-element list so assembleVouNo can fill its voucher numbers.
     */
    @Override
    public GalMemoLtdLoanVO getGalMemoLtdLoan(MemoLtdLoanQO ltdLoanQO) {
        GalMemoLtdLoanVO galMemoLtdLoanVO = galMemoLtdLoanDao.getGalMemoLtdLoan(ltdLoanQO.map());
        List<String> memoIds = new ArrayList<>();
        memoIds.add(galMemoLtdLoanVO.getMemoId());
        List<GalMemoLtdLoanPlanDO> galMemoLtdApPlanDOS = galMemoLtdLoanPlanDao.selectByMemoIds(memoIds);
        galMemoLtdLoanVO.setGalMemoLtdLoanPlan(galMemoLtdApPlanDOS);
        List<GalMemoLtdLoanVO> galMemoLtdLoanVOs = new ArrayList<>();
        galMemoLtdLoanVOs.add(galMemoLtdLoanVO);
        return assembleVouNo(galMemoLtdLoanVOs).get(0);
    }

    public List<GalMemoLtdLoanVO> getMemoLtdLoanList(MemoLtdLoanQO ltdLoanQO) {


        return getLoanList(ltdLoanQO);
    }

    /**
     * All plan rows for the listed loans come from one query and are spread out by memo id, so the
     * number of plan queries stays at one whatever the page size.
     */
    public List<GalMemoLtdLoanVO> getLoanList(MemoLtdLoanQO ltdLoanQO) {
        List<GalMemoLtdLoanVO> galMemoLtdLoans = galMemoLtdLoanDao.select(ltdLoanQO.map());

        if (!ObjectUtils.isEmpty(galMemoLtdLoans)) {
            List<String> memoIds = galMemoLtdLoans.stream().map(GalMemoLtdLoanDO::getMemoId).collect(Collectors.toList());
            List<GalMemoLtdLoanPlanDO> galMemoLtdApPlanDOS = galMemoLtdLoanPlanDao.selectByMemoIds(memoIds);
            // Collectors.toMap throws IllegalStateException on a repeated key, so memo ids in the
            // loan result must be unique.
            Map<String, GalMemoLtdLoanVO> map = galMemoLtdLoans.stream().collect(Collectors.toMap(GalMemoLtdLoanDO::getMemoId, GalMemoLtdLoanVO -> GalMemoLtdLoanVO));
            Map<String, List<GalMemoAttachRef>> refCach = new HashMap<>();
            for (GalMemoLtdLoanPlanDO GalMemoLtdLoanPlanDO1 : galMemoLtdApPlanDOS
            ) {
                String memoId = GalMemoLtdLoanPlanDO1.getMemoId();

                if (map.containsKey(memoId)) {
                    // Plans are added to the list each loan row already holds; a plan whose memo
                    // id is not in the map is dropped.
                    map.get(memoId).getGalMemoLtdLoanPlan().add(GalMemoLtdLoanPlanDO1);
                }
            }
            List<GalMemoLtdLoanVO> galMemoLoanList = assembleVouNo(galMemoLtdLoans);
            for (GalMemoLtdLoanVO loanVO : galMemoLoanList) {
                if (refCach.containsKey(loanVO.getMemoId())) {
                    continue;
                }
                // Attachment references are loaded through obtainAttachRef, one call per loan row.
                List<GalMemoAttachRef> attachRefs = obtainAttachRef(loanVO.getMemoId());
                loanVO.setAttachRefs(attachRefs);
            }
            return galMemoLoanList;
        }
        // An empty or null result from the select is returned as it came.
        return galMemoLtdLoans;
    }

    /**
     * Fills apVouId on each loan and vouId on each plan row from relation rows and voucher
     * details, changing the given objects in place and returning the same list.
     */
    private List<GalMemoLtdLoanVO> assembleVouNo(List<GalMemoLtdLoanVO> galMemoLtdLoans) {

        List<String> memoIds = galMemoLtdLoans.stream().map(GalMemoLtdLoanDO::getMemoId).collect(Collectors.toList());

        List<GalMemoVouRelVO> memoVouRelList = iMemoVouRelService.getMemoVouRelList(memoIds);

        if (!ObjectUtils.isEmpty(galMemoLtdLoans)) {
            for (GalMemoLtdLoanVO loanVo : galMemoLtdLoans) {
                // Both fields are blanked first, so after this method they hold only numbers
                // derived from the relations, never what was read from the loan or plan tables.
                loanVo.setApVouId("");
                if (!ObjectUtils.isEmpty(loanVo.getGalMemoLtdLoanPlan())) {
                    for (GalMemoLtdLoanPlanDO planDO : loanVo.getGalMemoLtdLoanPlan()
                    ) {
                        planDO.setVouId("");

                    }
                }
            }
        }

        if (!ObjectUtils.isEmpty(memoVouRelList)) {
            // Relations without a pay index link a voucher line to the loan itself; their detail
            // lines become loanDetails.
            List<GalMemoVouRelDO> memoVouLoans = memoVouRelList.stream().filter(p -> null == p.getPayIndex()).collect(Collectors.toList());
            List<VoucherDetailVO> loanDetails = new ArrayList<>();
            if (!ObjectUtils.isEmpty(memoVouLoans)) {
                List<String> detailLoanIds = memoVouLoans.stream().map(GalMemoVouRelDO::getDetailId).collect(Collectors.toList());
                loanDetails = detailDao.selectByDetailIds(detailLoanIds);
            }

            // Relations with a pay index link a voucher line to one plan row, matched later on
            // schIndex.
            List<GalMemoVouRelDO> memoVouRepays = memoVouRelList.stream().filter(p -> null != p.getPayIndex()).collect(Collectors.toList());
            List<String> detailRepayIds = memoVouRepays.stream().map(GalMemoVouRelDO::getDetailId).collect(Collectors.toList());
            List<VoucherDetailVO> rePaydetails = new ArrayList<>();
            if (!ObjectUtils.isEmpty(memoVouRepays)) {
                rePaydetails = detailDao.selectByDetailIds(detailRepayIds);
            }

            // Numbers are filled inside this branch, which is taken when at least one loan or
            // repayment voucher line was found.
            if (!ObjectUtils.isEmpty(loanDetails) || !ObjectUtils.isEmpty(rePaydetails)) {
                for (GalMemoLtdLoanVO loanVo : galMemoLtdLoans) {
                    if (!ObjectUtils.isEmpty(memoVouLoans)) {
                        // Only the first loan relation of this memo is used; a loan with none
                        // keeps the blank apVouId.
                        List<GalMemoVouRelDO> vouRelDos = memoVouLoans.stream().filter(relDo -> loanVo.getMemoId().equals(relDo.getMemoId())).collect(Collectors.toList());
                        for (VoucherDetailVO detailVo : loanDetails
                        ) {
                            if (!ObjectUtils.isEmpty(vouRelDos) && loanVo.getMemoId().equals(vouRelDos.get(0).getMemoId()) && detailVo.getDetailId().equals(vouRelDos.get(0).getDetailId())) {
                                loanVo.setApVouId(splicVouNo(detailVo));
                            }
                        }
                    }

                    if (!ObjectUtils.isEmpty(rePaydetails) && !ObjectUtils.isEmpty(loanVo.getGalMemoLtdLoanPlan())) {
                        for (GalMemoLtdLoanPlanDO planDO : loanVo.getGalMemoLtdLoanPlan()
                        ) {
                            for (GalMemoVouRelDO relDO : memoVouRepays
                            ) {
                                // A plan row takes the number of a repayment relation when both
                                // memo id and index agree; for example a plan with schIndex 2
                                // matches the relation whose payIndex is 2.
                                if (planDO.getMemoId().equals(relDO.getMemoId()) && planDO.getSchIndex().intValue() == relDO.getPayIndex().intValue()) {
                                    List<VoucherDetailVO> detailVos = rePaydetails.stream().filter(detail -> relDO.getDetailId().equals(detail.getDetailId())).collect(Collectors.toList());
                                    // When several detail rows share the relation's detail id, the
                                    // first one supplies the number.
                                    if (!ObjectUtils.isEmpty(detailVos))
                                        planDO.setVouId(splicVouNo(detailVos.get(0)));
                                }
                            }
                        }
                    }


                }
            }

        }
        return galMemoLtdLoans;
    }


    /**
     * Calling insert from here goes past the Spring proxy, so insert runs inside the transaction
     * save opens.
     */
    @Transactional(rollbackFor = {Exception.class}, timeout = 20)
    public CheckMsg save(GalMemoLtdLoanVO galMemoLtdLoanVO) {
        return insert(galMemoLtdLoanVO);
    }

    /**
     * Same as save: update runs inside the transaction this method opens.
     */
    @Transactional(rollbackFor = {Exception.class}, timeout = 20)
    public CheckMsg modify(GalMemoLtdLoanVO galMemoLtdLoanVO) {
        return update(galMemoLtdLoanVO);
    }

    /**
     * Writes the given row through updateById and reports success unless the write throws.
     */
    @Transactional(rollbackFor = {Exception.class}, timeout = 20)
    public CheckMsg attachCnt(GalMemoLtdLoanDO galMemoLtdLoanDO) {
        galMemoLtdLoanDao.updateById(galMemoLtdLoanDO);
        return CheckMsg.success();
    }

    /**
     * Validation failures come back as a failed CheckMsg; an exception thrown anywhere in the
     * steps becomes a failure carrying its message, and the transaction is marked for rollback.
     */
    @Transactional(rollbackFor = {Exception.class}, timeout = 20)
    public CheckMsg insert(GalMemoLtdLoanVO galMemoLtdLoanVO) {
        try {
            // The annual interest amount is required; this and the other early returns happen
            // before any write.
            if (galMemoLtdLoanVO.getAnnIntAmt() == null) {
                return CheckMsg.fail().setMsgInfo("请填写利率");
            }
            // A new loan starts with attachment count "0" and version 0, and savePlan and
            // checkSaveRel copy that version onto plan and relation rows.
            galMemoLtdLoanVO.setAttachCnt("0");
            galMemoLtdLoanVO.setInputTime(DateUtil.formatTime(new Date()));
            galMemoLtdLoanVO.setVer(0);

            // Must run before checkSaveRel, whose saveRel methods split the number on "-" and read
            // the third part directly; a malformed number throws ValidateException here and is
            // caught below.
            checkVouNo(galMemoLtdLoanVO);

            if (!ObjectUtils.isEmpty(galMemoLtdLoanVO.getGalMemoLtdLoanPlan())) {
                List<GalMemoLtdLoanPlanDO> galMemoLtdLoanPlans = galMemoLtdLoanVO.getGalMemoLtdLoanPlan();
                CheckMsg res = checkData(galMemoLtdLoanPlans);
                if (!res.isSuccess()) {
                    return res;
                }

                // The payable-amount and plan-total checks apply on this branch only.
                res = checkPlanAmt(galMemoLtdLoanVO);
                if (!res.isSuccess()) {
                    return res;
                }

                for (GalMemoLtdLoanPlanDO galMemoLtdLoanPlan : galMemoLtdLoanPlans) {
                    // The memo id is copied from the loan, so the caller must supply it; nothing
                    // in insert generates one.
                    galMemoLtdLoanPlan.setMemoId(galMemoLtdLoanVO.getMemoId());
                    galMemoLtdLoanPlan.setSchId(CommonUtil.uuid());
                    galMemoLtdLoanPlan.setVer(0);
                    galMemoLtdLoanPlan.setInputTime(DateUtil.formatTime(new Date()));
                }

                galMemoLtdLoanPlanDao.insertBatch(galMemoLtdLoanPlans);
            } else {

                // With no plan rows given, one placeholder plan with index 1, zero amounts and
                // today's date is stored, and the status is set to the NY code.
                savePlan(galMemoLtdLoanVO);

                // 设置状态
                galMemoLtdLoanVO.setBondStatus(MemoEnum.BondStatus.NY.getCode());
            }
            // Relations are rebuilt before the loan row is written; any ValidateException from
            // them stops the insert and rolls back.
            checkSaveRel(galMemoLtdLoanVO);
            // The loan row must exist before the attachment step, because appendAttachFieldInfo
            // reads it back from the table.
            galMemoLtdLoanDao.insert(galMemoLtdLoanVO);
            //附件
            insertNoteBelonging(galMemoLtdLoanVO);
        } catch (Exception e) {
            log.error("MemoLtdLoanServiceImpl->insert.", e);
            // The exception is caught rather than thrown, so Spring would commit without this;
            // marking rollback-only undoes relation, plan and loan writes already made.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail().setMsgInfo(e.getMessage());
        }

        return CheckMsg.success();
    }

    /**
     * Replaces the loan's plan rows and voucher relations as a whole; the check results and error
     * handling follow insert.
     */
    @Transactional(rollbackFor = {Exception.class}, timeout = 20)
    public CheckMsg update(GalMemoLtdLoanVO galMemoLtdLoanVO) {
        try {
            if (galMemoLtdLoanVO.getAnnIntAmt() == null) {
                return CheckMsg.fail().setMsgInfo("请填写利率");
            }

            GalMemoLtdLoanVO ltdLoanVO = galMemoLtdLoanDao.selectById(galMemoLtdLoanVO.getMemoId());
            // Optimistic version check rejects only an older incoming version; for example, stored
            // 3 with incoming 2 is refused, while incoming 3 passes and is saved as 4.
            if (galMemoLtdLoanVO.getVer() < ltdLoanVO.getVer()) {
                return CheckMsg.fail().setMsgInfo("数据已被其他用户修改");
            }

            galMemoLtdLoanVO.setModifiedTime(DateUtil.formatTime(new Date()));
            galMemoLtdLoanVO.setVer(galMemoLtdLoanVO.getVer() + 1);


            checkVouNo(galMemoLtdLoanVO);

            CheckMsg res = null;
            // Plan completeness is checked only when plans are sent, but checkPlanAmt below runs
            // in every case, so the payable amount is required on update.
            if (galMemoLtdLoanVO.getGalMemoLtdLoanPlan() != null && galMemoLtdLoanVO.getGalMemoLtdLoanPlan().size() > 0) {
                res = checkData(galMemoLtdLoanVO.getGalMemoLtdLoanPlan());
            }

            if (res != null && !res.isSuccess()) {
                return res;
            }

            res = checkPlanAmt(galMemoLtdLoanVO);
            if (!res.isSuccess()) {
                return res;
            }
            // Relations are rebuilt before the old plans are removed, so a voucher that fails
            // validation leaves the stored plans untouched once the transaction rolls back.
            checkSaveRel(galMemoLtdLoanVO);
            // Every plan row of the memo is deleted and the incoming ones are inserted again with
            // new schIds, so plan ids change on each update.
            iMemoLtdLoanPlanService.removeByMemoId(galMemoLtdLoanVO.getMemoId());

            if (galMemoLtdLoanVO.getGalMemoLtdLoanPlan() != null && galMemoLtdLoanVO.getGalMemoLtdLoanPlan().size() > 0) {
                List<GalMemoLtdLoanPlanDO> galMemoLtdLoanPlans = galMemoLtdLoanVO.getGalMemoLtdLoanPlan();

                for (GalMemoLtdLoanPlanDO galMemoLtdLoanPlan : galMemoLtdLoanPlans) {
                    galMemoLtdLoanPlan.setMemoId(galMemoLtdLoanVO.getMemoId());
                    galMemoLtdLoanPlan.setSchId(CommonUtil.uuid());
                    // ObjectUtils.isEmpty is true for a null Integer, so a plan without a version
                    // starts at 0 and any other plan is raised by one.
                    galMemoLtdLoanPlan.setVer(ObjectUtils.isEmpty(galMemoLtdLoanPlan.getVer()) ? 0 : galMemoLtdLoanPlan.getVer() + 1);
                    galMemoLtdLoanPlan.setModifiedTime(DateUtil.formatTime(new Date()));
                }
                galMemoLtdLoanPlanDao.insertBatch(galMemoLtdLoanPlans);
            } else {

                // Same placeholder path as insert when no plan rows are sent.
                savePlan(galMemoLtdLoanVO);

                // 设置状态
                galMemoLtdLoanVO.setBondStatus(MemoEnum.BondStatus.NY.getCode());
            }
            galMemoLtdLoanDao.updateById(galMemoLtdLoanVO);
            //附件
            if (!ObjectUtils.isEmpty(galMemoLtdLoanVO.getAttachRefs())) {
                appendAttachFieldInfo(galMemoLtdLoanVO);
            }
            // The attachment list goes to resetAttach even when it is null or empty.
            resetAttach(galMemoLtdLoanVO.getMemoId(), galMemoLtdLoanVO.getAttachRefs());
        } catch (Exception e) {
            log.error("MemoLtdLoanServiceImpl->update.", e);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail().setMsgInfo(e.getMessage());
        }
        return CheckMsg.success();
    }

    /**
     * Passes the list to the DAO; an exception is logged and reported as a failure with no
     * message.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class}, timeout = 20)
    public CheckMsg updateState(List<MemoLtdLoanQO> memoLtdLoanQO) {
        try {
            galMemoLtdLoanDao.updateState(memoLtdLoanQO);
        } catch (Exception e) {
            log.error("MemoLtdLoanServiceImpl->updateState.", e);
            return CheckMsg.fail();
        }
        return CheckMsg.success();
    }

    /**
     * 批量还款：为每条备查簿新增一条还款计划，并按累计还款金额与应付金额的比较设置还款状态(结清或还款中).
     */
    @Transactional(rollbackFor = {Exception.class}, timeout = 20)
    public CheckMsg repayBatch(List<MemoLtdLoanQO> memoLtdLoanQOs) {
        // The first entry is checked before any query; the loop below checks every entry again.
        if (memoLtdLoanQOs.get(0).getActPayAmt() == null) {
            return CheckMsg.fail().setMsgInfo("还款金额不能为空");
        }

        // Existing plans for all memos in the batch are read in one query.
        List<String> memoIds = memoLtdLoanQOs.stream().map(MemoLtdLoanQO::getMemoId).collect(Collectors.toList());
        List<GalMemoLtdLoanPlanDO> loanPlanDOs = galMemoLtdLoanPlanDao.selectByMemoIds(memoIds);
        List<GalMemoLtdLoanPlanDO> ltdLoanPlanDOs = new ArrayList<>();
        List<MemoLtdLoanQO> ltdLoanQOs = new ArrayList<>();
        // Nothing is written until every entry has passed, so one failing entry leaves the whole
        // batch unwritten.
        for (MemoLtdLoanQO qo : memoLtdLoanQOs) {
            BigDecimal amt = qo.getActPayAmt();
            if (amt == null) {
                return CheckMsg.fail().setMsgInfo("还款金额不能为空");
            }

            List<GalMemoLtdLoanPlanDO> planDOs = loanPlanDOs.stream().filter(p -> p.getMemoId().equals(qo.getMemoId())).collect(Collectors.toList());
            if(planDOs!=null&&planDOs.size()>0) {
                for (GalMemoLtdLoanPlanDO planDO : planDOs) {
                    // The running total is this payment plus every recorded payment, with null
                    // counted as zero; for example, plans paid 300 and 200 plus a new 500 give
                    // 1000.
                    amt = amt.add(planDO.getActPayAmt() == null ? BigDecimal.ZERO : planDO.getActPayAmt());
                }
                // The payable amount comes from the request entry, not from the stored loan; with
                // payable 1000, a total of 1000 settles the loan (CLS), 900 leaves it in progress
                // (ING), and 1100 rejects the batch.
                int check = amt.compareTo(qo.getLtdApAmt());
                if (check > 0) {
                    return CheckMsg.fail().setMsgInfo("所选备查簿中存在还款金额超出应付余额情况");
                } else if (check == 0) {
                    // The new plan takes the next index after the existing count; with two plans
                    // it gets 3.
                    GalMemoLtdLoanPlanDO ltdLoanPlanDO = create(qo, planDOs.size());
                    ltdLoanPlanDOs.add(ltdLoanPlanDO);
                    qo.setBondStatus(MemoEnum.BondStatus.CLS.getCode());
                    ltdLoanQOs.add(qo);
                } else {
                    GalMemoLtdLoanPlanDO ltdLoanPlanDO = create(qo, planDOs.size());
                    ltdLoanPlanDOs.add(ltdLoanPlanDO);
                    qo.setBondStatus(MemoEnum.BondStatus.ING.getCode());
                    ltdLoanQOs.add(qo);
                }
            }else {
                GalMemoLtdLoanPlanDO ltdLoanPlanDO = new GalMemoLtdLoanPlanDO();
                ltdLoanPlanDO.setMemoId(qo.getMemoId());
                ltdLoanPlanDO.setSchId(CommonUtil.uuid());
                ltdLoanPlanDO.setSchIndex(1);
                ltdLoanPlanDO.setSchPayDate(qo.getBussDate());
                ltdLoanPlanDO.setSchPrincipalAmt(qo.getActPayAmt());
                ltdLoanPlanDO.setActPayDate(qo.getBussDate());
                ltdLoanPlanDO.setActPayAmt(qo.getActPayAmt());
                ltdLoanPlanDO.setFiscal(DateUtil.getCurYear());
                ltdLoanPlanDO.setAgyCode(qo.getAgyCode());
                ltdLoanPlanDO.setMofDivCode(qo.getMofDivCode());
                ltdLoanPlanDO.setTenantId(qo.getTenantId());
                ltdLoanPlanDO.setAgyName(qo.getAgyName());
                ltdLoanPlanDO.setAcbCode(qo.getAcbCode());
                ltdLoanPlanDO.setAcbName(qo.getAcbName());
                ltdLoanPlanDO.setInputor(qo.getInputor());
                ltdLoanPlanDO.setInputorName(qo.getInputorName());
                ltdLoanPlanDO.setInputTime(DateUtil.formatTime(new Date()));
                ltdLoanPlanDO.setVer(0);
                ltdLoanPlanDOs.add(ltdLoanPlanDO);
                qo.setBondStatus(MemoEnum.BondStatus.ING.getCode());
                ltdLoanQOs.add(qo);
            }
        }
        // Statuses are written from the changed request entries, then the new plan rows are
        // inserted.
        galMemoLtdLoanDao.updateState(ltdLoanQOs);
        galMemoLtdLoanPlanDao.insertBatch(ltdLoanPlanDOs);
        return CheckMsg.success();
    }

    /**
     * Deletion is all-or-nothing for the batch: plans across every given memo are summed, and a
     * non-zero paid total refuses the whole list.
     */
    @Transactional(rollbackFor = {Exception.class}, timeout = 20)
    public CheckMsg remove(List<GalMemoLtdLoanVO> galMemoLtdLoanVOS) {
        List<String> ids = galMemoLtdLoanVOS.stream().map(GalMemoLtdLoanDO::getMemoId).collect(Collectors.toList());
        List<GalMemoLtdLoanPlanDO> memoLtdLoanList = iMemoLtdLoanPlanService.getMemoLtdLoanList(ids);
        if (!ObjectUtils.isEmpty(memoLtdLoanList)) {
            BigDecimal actPayAmt = new BigDecimal("0.00");
            for (GalMemoLtdLoanPlanDO loanPlanDO : memoLtdLoanList) {
                // Null paid amounts count as zero, so placeholder plans from savePlan (0.00) do
                // not block deletion.
                actPayAmt=actPayAmt.add(loanPlanDO.getActPayAmt()==null?new BigDecimal("0.00"):loanPlanDO.getActPayAmt());
            }
            // compareTo ignores scale, so 0 and 0.00 both count as nothing paid; a negative total
            // also refuses.
            int check=actPayAmt.compareTo(new BigDecimal("0.00"));
            if(check!=0){
                return CheckMsg.fail().setMsgInfo("该单据已有还款记录，不可删除");
            }
        }
        // Removes the loan rows, their plan rows, their voucher relations, and then their
        // attachment references and attachments.
        galMemoLtdLoanDao.delByIds(ids);
        galMemoLtdLoanPlanDao.delByMemoIds(ids);
        MemoVouRelQO memoVouRelQO = new MemoVouRelQO();
        memoVouRelQO.setMemoIds(ids);
        iMemoVouRelService.removeByIds(memoVouRelQO);
        removeNoteBelonging(ids);
        return CheckMsg.success().setMsgInfo("删除成功！");
    }

    /**
     * Builds the single placeholder plan used when a loan has no plan rows; it copies the loan's
     * input time and version, so insert must set those first.
     */
    @Transactional(rollbackFor = {Exception.class}, timeout = 20)
    public void savePlan(GalMemoLtdLoanVO galMemoLtdLoanVO) {
        List<GalMemoLtdLoanPlanDO> galMemoLtdLoanPlans = new ArrayList<>();
        GalMemoLtdLoanPlanDO galMemoLtdLoanPlan = new GalMemoLtdLoanPlanDO();
        galMemoLtdLoanPlan.setMemoId(galMemoLtdLoanVO.getMemoId());
        galMemoLtdLoanPlan.setSchId(CommonUtil.uuid());
        galMemoLtdLoanPlan.setFiscal(DateUtil.getCurYear());
        galMemoLtdLoanPlan.setSchIndex(1);
        galMemoLtdLoanPlan.setSchPayDate(DateUtil.getCurDate());
        galMemoLtdLoanPlan.setActPayDate(DateUtil.getCurDate());
        galMemoLtdLoanPlan.setActPayAmt(new BigDecimal("0.00"));
        galMemoLtdLoanPlan.setSchPrincipalAmt(new BigDecimal("0.00"));
        galMemoLtdLoanPlan.setAgyCode(galMemoLtdLoanVO.getAgyCode());
        galMemoLtdLoanPlan.setMofDivCode(galMemoLtdLoanVO.getMofDivCode());
        galMemoLtdLoanPlan.setTenantId(galMemoLtdLoanVO.getTenantId());
        galMemoLtdLoanPlan.setAgyName(galMemoLtdLoanVO.getAgyName());
        galMemoLtdLoanPlan.setAcbCode(galMemoLtdLoanVO.getAcbCode());
        galMemoLtdLoanPlan.setAcbName(galMemoLtdLoanVO.getAcbName());
        galMemoLtdLoanPlan.setInputor(galMemoLtdLoanVO.getInputor());
        galMemoLtdLoanPlan.setInputorName(galMemoLtdLoanVO.getInputorName());
        galMemoLtdLoanPlan.setInputTime(galMemoLtdLoanVO.getInputTime());
        galMemoLtdLoanPlan.setVer(galMemoLtdLoanVO.getVer());
        galMemoLtdLoanPlans.add(galMemoLtdLoanPlan);

        galMemoLtdLoanPlanDao.insertBatch(galMemoLtdLoanPlans);
    }

    /**
     * 计划还款金额与实际还款金额的合计均不能大于应付金额.
     */
    private CheckMsg checkPlanAmt(GalMemoLtdLoanVO galMemoLtdLoanVO) {

        BigDecimal ltdApAmt = galMemoLtdLoanVO.getLtdApAmt();
        BigDecimal schPrincipalAmt = new BigDecimal("0.00");
        BigDecimal actPayAmt = new BigDecimal("0.00");
        List<GalMemoLtdLoanPlanDO> ltdLoanPlanDO = galMemoLtdLoanVO.getGalMemoLtdLoanPlan();
        if (ltdLoanPlanDO != null && ltdLoanPlanDO.size() > 0) {
            for (GalMemoLtdLoanPlanDO planDo : ltdLoanPlanDO
            ) {
                if (planDo.getSchPrincipalAmt() != null) {
                    schPrincipalAmt = schPrincipalAmt.add(planDo.getSchPrincipalAmt());
                }
                if (planDo.getActPayAmt() !=null) {
                    actPayAmt = actPayAmt.add(planDo.getActPayAmt());
                }
            }
        }
        // Checked after the sums, so a missing payable amount is reported even when no plans are
        // given.
        if (ltdApAmt == null) {
            return CheckMsg.fail().setMsgInfo("应付金额必填");
        }
        int check = schPrincipalAmt.compareTo(ltdApAmt);
        if (check > 0) {
            return CheckMsg.fail().setMsgInfo("计划还款金额不能大于应付金额");
        }
        check = actPayAmt.compareTo(ltdApAmt);
        if (check > 0) {
            return CheckMsg.fail().setMsgInfo("实际还款金额不能大于应付余额");
        }
        return CheckMsg.success();
    }

    /**
     * 批量还款时创建一条还款计划
     */
    private GalMemoLtdLoanPlanDO create(MemoLtdLoanQO qo, Integer size) {
        GalMemoLtdLoanPlanDO ltdLoanPlanDO = new GalMemoLtdLoanPlanDO();
        ltdLoanPlanDO.setMemoId(qo.getMemoId());
        ltdLoanPlanDO.setSchId(CommonUtil.uuid());
        ltdLoanPlanDO.setSchIndex(size + 1);
        ltdLoanPlanDO.setSchPayDate(qo.getBussDate());
        ltdLoanPlanDO.setSchPrincipalAmt(qo.getActPayAmt());
        ltdLoanPlanDO.setActPayDate(qo.getBussDate());
        ltdLoanPlanDO.setActPayAmt(qo.getActPayAmt());
        ltdLoanPlanDO.setFiscal(DateUtil.getCurYear());
        ltdLoanPlanDO.setAgyCode(qo.getAgyCode());
        ltdLoanPlanDO.setMofDivCode(qo.getMofDivCode());
        ltdLoanPlanDO.setTenantId(qo.getTenantId());
        ltdLoanPlanDO.setAgyName(qo.getAgyName());
        ltdLoanPlanDO.setAcbCode(qo.getAcbCode());
        ltdLoanPlanDO.setAcbName(qo.getAcbName());
        ltdLoanPlanDO.setInputor(qo.getInputor());
        ltdLoanPlanDO.setInputorName(qo.getInputorName());
        ltdLoanPlanDO.setInputTime(DateUtil.formatTime(new Date()));
        ltdLoanPlanDO.setVer(0);
        return ltdLoanPlanDO;
    }

    //校验计划数据是否完整.
    public CheckMsg checkData(List<GalMemoLtdLoanPlanDO> galMemoLtdLoanPlans) {
        for (GalMemoLtdLoanPlanDO planPlan : galMemoLtdLoanPlans) {
            if (StringUtil.isEmpty(planPlan.getSchPayDate())) {
                return CheckMsg.fail().setMsgInfo("补全计划还款日期");
            }
            if (planPlan.getSchPrincipalAmt() == null) {
                return CheckMsg.fail().setMsgInfo("补全计划还款金额");
            }
        }
        return CheckMsg.success();
    }

    /**
     * Normalises each number to upper case without spaces before checking; for example, "jz - 03 -
     * 15" is checked as "JZ-03-15". The normalised value is not written back, so saveRel
     * normalises again. Null or empty numbers are skipped.
     */
    private void checkVouNo(GalMemoLtdLoanVO ltdLoanVO) {
        String apVouId = ltdLoanVO.getApVouId() == null ? "" :
                ltdLoanVO.getApVouId().toUpperCase().replaceAll(" ", "");
        if (StringUtil.isNotEmpty(apVouId)) {
            checkNoArray(apVouId);
        }
        if (!ObjectUtils.isEmpty(ltdLoanVO.getGalMemoLtdLoanPlan())) {
            for (GalMemoLtdLoanPlanDO planVo : ltdLoanVO.getGalMemoLtdLoanPlan()
            ) {
                String vouId = planVo.getVouId() == null ? "" :
                        planVo.getVouId().toUpperCase().replaceAll(" ", "");
                if (StringUtil.isNotEmpty(vouId)) {
                    checkNoArray(vouId);
                }
            }
        }
    }

    /**
     * Needs exactly three parts. String.split drops trailing empty parts, so "JZ-03-" yields two
     * parts and is refused. The third part is not checked here; saveRel looks it up.
     */
    private void checkNoArray(String vouNo) {
        String[] vouNoArray = vouNo.split("-");
        if (vouNoArray.length != 3) {
            throw new ValidateException("凭证编号不合法");
        }
        if (!VOU_TYPE_CODE.equals(vouNoArray[0])) {
            throw new ValidateException("凭证编号不合法");
        }
        checkPerd(vouNoArray[1]);
    }

    /**
     * Only the twelve two-digit forms "01" to "12" pass, so "3" is refused while "03" is accepted;
     * splicVouNo pads periods the same way.
     */
    private void checkPerd(String perd) {
        if (!"01".equals(perd) && !"02".equals(perd) && !"03".equals(perd)
                && !"04".equals(perd) && !"05".equals(perd) && !"06".equals(perd)
                && !"07".equals(perd) && !"08".equals(perd) && !"09".equals(perd)
                && !"10".equals(perd) && !"11".equals(perd) && !"12".equals(perd)) {

            throw new ValidateException("凭证编号不合法");
        }

    }

    /**
     * Accounts are looked up once with the loan's fiscal year, agency, division, tenant and
     * account book, limited to this memo type and to accounts with the memo flag set to 1. Both
     * saveRel variants match voucher lines against them.
     */
    @Transactional(rollbackFor = {Exception.class}, timeout = 20)

    public void checkSaveRel(GalMemoLtdLoanVO ltLoanVO) {

        MadAcoQO madAco = new MadAcoQO();
        madAco.setFiscal(ltLoanVO.getFiscal());
        madAco.setAgyCode(ltLoanVO.getAgyCode());
        madAco.setMofDivCode(ltLoanVO.getMofDivCode());
        madAco.setTenantId(ltLoanVO.getTenantId());
        madAco.setAcbCode(ltLoanVO.getAcbCode());
        madAco.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_LOAN.getCode());
        madAco.setIsMemoEnabled(1);

        List<MadAco> madAcos = iMadAcoService.selectAcoByQo(madAco);

        // The loan relation is rebuilt when a loan voucher number is given and removed otherwise.
        if (StringUtil.isNotEmpty(ltLoanVO.getApVouId())) {
            // This path validates the voucher and replaces the loan relation; with no loan voucher
            // number, the loan relation is only deleted.
            saveRel(ltLoanVO, madAcos);
        } else {
            GalMemoVouRelDO mainRelDO = new GalMemoVouRelDO();
            mainRelDO.setMemoId(ltLoanVO.getMemoId());
            mainRelDO.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_LOAN.getCode());
            iMemoVouRelService.delMemoIdIndexNull(Collections.singletonList(mainRelDO));
        }
        // Without plan rows, the method returns here and existing repayment relations are left as
        // they are.
        if (ObjectUtils.isEmpty(ltLoanVO.getGalMemoLtdLoanPlan())) {
            return;
        }
        List<GalMemoVouRelDO> vouRelDos = new ArrayList<>();
        for (GalMemoLtdLoanPlanDO planDO : ltLoanVO.getGalMemoLtdLoanPlan()
        ) {
            if (StringUtil.isNotEmpty(planDO.getVouId())) {
                // The relation copies the plan's version and memo id, so both are set from the
                // loan before saveRel builds it.
                planDO.setVer(ltLoanVO.getVer());
                planDO.setMemoId(ltLoanVO.getMemoId());
                vouRelDos.addAll(saveRel(planDO, madAcos, ltLoanVO.getPurpose()));
            }
        }
        GalMemoVouRelDO galMemoVouRelDO = new GalMemoVouRelDO();
        galMemoVouRelDO.setMemoId(ltLoanVO.getMemoId());
        galMemoVouRelDO.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_LOAN.getCode());
        // Every repayment relation of the memo is deleted only after all plan vouchers have passed
        // saveRel, then the new set is saved; saveRel ignores this memo's own repayment relations
        // for that reason.
        iMemoVouRelService.delMemoIdIndexNotNull(galMemoVouRelDO);

        if (ObjectUtils.isEmpty(vouRelDos)) {
            return;
        }
        iMemoVouRelService.save(vouRelDos);
    }

    @Transactional(rollbackFor = {Exception.class}, timeout = 20)

    public void saveRel(GalMemoLtdLoanVO ltLoanVO, List<MadAco> madAcos) {
        if (ObjectUtils.isEmpty(madAcos)) {
            throw new ValidateException("备查簿无对应科目");
        }

        Map<String, Object> param = new HashMap<>();

        param.put("fiscal", ltLoanVO.getFiscal());
        param.put("agyCode", ltLoanVO.getAgyCode());
        param.put("mofDivCode", ltLoanVO.getMofDivCode());
        param.put("tenantId", ltLoanVO.getTenantId());
        // The third part of the voucher number, without spaces, is the number looked up; the
        // period part is matched on each line below.
        String[] vouNoArray = ltLoanVO.getApVouId().toUpperCase().replaceAll(" ", "").split("-");
        // For "JZ-03-15", the lookup uses voucher number "15"; period "03" is compared per line
        // because the query does not include it.
        param.put("vouNo", vouNoArray[2]);
        param.put("acbCode", ltLoanVO.getAcbCode());
        List<VoucherDetailVO> vouDetailVOs = detailDao.select(param);

        if (ObjectUtils.isEmpty(vouDetailVOs)) {
            throw new ValidateException("凭证所对应的分录科目不符合备查簿");
        }

        List<VoucherDetailVO> voucherDetailVOs = new ArrayList<>();
        for (VoucherDetailVO detailVo : vouDetailVOs
        ) {
            for (MadAco aco : madAcos
            ) {
                // A loan line must post to an enabled account on the same side as that account's
                // balance (drCr equal to accBal), and its formatted period must match the typed
                // one.
                if (aco.getMadCode().equals(detailVo.getAcoCode()) && detailVo.getDrCr().intValue() == aco.getAccBal().intValue()
                        && splicVouNo(detailVo).split("-")[1].equals(vouNoArray[1])) {
                    voucherDetailVOs.add(detailVo);
                }
            }
        }
        if (ObjectUtils.isEmpty(voucherDetailVOs)) {
            throw new ValidateException("凭证所对应的分录科目不符合备查簿");
        }
        List<String> detailIds = voucherDetailVOs.stream().map(VoucherDetailDO::getDetailId).collect(Collectors.toList());
        List<GalMemoVouRelVO> memoVouRelDOs = iMemoVouRelService.getMemoVouRelByDetailIds(detailIds);
        String relDetailId = "";
        for (String detailId : detailIds
        ) {
            // A line already linked elsewhere is taken, but this memo's own loan relation does not
            // count, so saving the same voucher again for the same loan passes.
            List<GalMemoVouRelDO> relDos = memoVouRelDOs.stream().filter(rel -> detailId.equals(rel.getDetailId())
                    && !(rel.getMemoId() != null && rel.getMemoId().equals(ltLoanVO.getMemoId()) && rel.getPayIndex() == null)).collect(Collectors.toList());
            if (ObjectUtils.isEmpty(relDos)) {
                relDetailId = detailId;
                break;
            }
        }
        if (StringUtil.isEmpty(relDetailId)) {
            throw new ValidateException("凭证所对应的分录已存在备查簿");
        }
        VoucherDetailVO detailVo = null;
        for (VoucherDetailVO voucherDetailVo : voucherDetailVOs
        ) {
            if (relDetailId.equals(voucherDetailVo.getDetailId())) {
                detailVo = voucherDetailVo;
            }
        }
        if (detailVo == null) {
            throw new ValidateException("凭证所有的分录无对应备查簿的科目");
        }

        // The line amount must equal the payable amount by compareTo, which ignores scale, so
        // 100.0 and 100.00 match.
        int check = detailVo.getStadAmt().compareTo(ltLoanVO.getLtdApAmt());
        if (check != 0) {
            throw new ValidateException("应付凭证所对应金额与应付金额不等");
        }

        // The pay index stays unset, which marks this row as the loan relation that assembleVouNo
        // looks for.
        GalMemoVouRelDO relDo = new GalMemoVouRelDO();

        List<GalMemoVouRelDO> relDos = new ArrayList<>();
        relDo.setRelId(IDGenerator.id());
        relDo.setDetailId(detailVo.getDetailId());
        relDo.setVouId(detailVo.getVouId());
        relDo.setMemoId(ltLoanVO.getMemoId());
        relDo.setAgyCode(ltLoanVO.getAgyCode());
        relDo.setMofDivCode(ltLoanVO.getMofDivCode());
        relDo.setTenantId(ltLoanVO.getTenantId());
        relDo.setAgyName(ltLoanVO.getAgyName());
        relDo.setAcbCode(ltLoanVO.getAcbCode());
        relDo.setAcbName(ltLoanVO.getAcbName());
        relDo.setInputor(ltLoanVO.getInputor());
        relDo.setInputorName(ltLoanVO.getInputorName());
        relDo.setInputorTime(DateUtil.formatTime(new Date()));
        relDo.setModifier(ltLoanVO.getModifier());
        relDo.setModifierName(ltLoanVO.getModifierName());
        relDo.setModifiedTime(DateUtil.formatTime(new Date()));
        relDo.setFiscal(DateUtil.getCurYear());
        relDo.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_LOAN.getCode());
        relDo.setMemoTypeName(MemoEnum.MemoType.MEMO_LTD_LOAN.getName());
        relDo.setVer(ltLoanVO.getVer());
        relDo.setMemoInfo(ltLoanVO.getPurpose());
        relDos.add(relDo);

        GalMemoVouRelDO galMemoVouRelDO = new GalMemoVouRelDO();
        galMemoVouRelDO.setMemoId(ltLoanVO.getMemoId());
        galMemoVouRelDO.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_LOAN.getCode());
        List<GalMemoVouRelDO> reldos = new ArrayList<>();
        reldos.add(galMemoVouRelDO);
        // The old loan relation is deleted just before the new one is saved, so at most one loan
        // relation per memo comes from this method.
        iMemoVouRelService.delMemoIdIndexNull(reldos);
        iMemoVouRelService.save(relDos);
    }

    @Transactional(rollbackFor = {Exception.class}, timeout = 20)

    public List<GalMemoVouRelDO> saveRel(GalMemoLtdLoanPlanDO planDO, List<MadAco> madAcos, String purpose) {
        if (ObjectUtils.isEmpty(madAcos)) {
            throw new ValidateException("备查簿无对应科目");
        }

        Map<String, Object> param = new HashMap<>();
        param.put("fiscal", planDO.getFiscal());
        param.put("agyCode", planDO.getAgyCode());
        param.put("mofDivCode", planDO.getMofDivCode());
        param.put("tenantId", planDO.getTenantId());
        String[] vouNoArray = planDO.getVouId().toUpperCase().replaceAll(" ", "").split("-");
        param.put("vouNo", vouNoArray[2]);
        param.put("acbCode", planDO.getAcbCode());
        param.put("memoType", MemoEnum.MemoType.MEMO_LTD_LOAN.getCode());
        List<VoucherDetailVO> vouDetailVOs = detailDao.select(param);

        if (ObjectUtils.isEmpty(vouDetailVOs)) {
            throw new ValidateException("凭证所对应的分录科目不符合备查簿");
        }

        List<VoucherDetailVO> voucherDetailVOs = new ArrayList<>();
        for (VoucherDetailVO detailVo : vouDetailVOs
        ) {
            for (MadAco aco : madAcos
            ) {
                if (aco.getMadCode().equals(detailVo.getAcoCode()) && detailVo.getDrCr() == aco.getAccBal() * -1
                        && splicVouNo(detailVo).split("-")[1].equals(vouNoArray[1])) {
                    voucherDetailVOs.add(detailVo);
                }
            }
        }
        if (ObjectUtils.isEmpty(voucherDetailVOs)) {
            throw new ValidateException("凭证所对应的分录科目不符合备查簿");
        }
        List<String> detailIds = voucherDetailVOs.stream().map(VoucherDetailDO::getDetailId).collect(Collectors.toList());
        List<GalMemoVouRelVO> memoVouRelDOs = iMemoVouRelService.getMemoVouRelByDetailIds(detailIds);
        String relDetailId = "";
        for (String detailId : detailIds
        ) {
            List<GalMemoVouRelDO> relDos = memoVouRelDOs.stream().filter(rel -> detailId.equals(rel.getDetailId())
                    && !(rel.getMemoId() != null && rel.getMemoId().equals(planDO.getMemoId()) && rel.getPayIndex() != null)).collect(Collectors.toList());
            if (ObjectUtils.isEmpty(relDos)) {
                relDetailId = detailId;
                break;
            }
        }
        if (StringUtil.isEmpty(relDetailId)) {
            throw new ValidateException("凭证所对应的分录已存在备查簿");
        }
        VoucherDetailVO detailVo = null;
        for (VoucherDetailVO voucherDetailVo : voucherDetailVOs
        ) {
            if (relDetailId.equals(voucherDetailVo.getDetailId())) {
                detailVo = voucherDetailVo;
            }
        }
        if (detailVo == null) {
            throw new ValidateException("凭证所有的分录无对应备查簿的科目");
        }
        // The line amount must equal the plan's actual paid amount.
        int check = detailVo.getStadAmt().compareTo(planDO.getActPayAmt());
        if (check != 0) {

            throw new ValidateException("凭证所对应金额与实际还款金额不等");
        }

        GalMemoVouRelDO relDo = new GalMemoVouRelDO();

        List<GalMemoVouRelDO> relDos = new ArrayList<>();
        relDo.setRelId(IDGenerator.id());
        relDo.setDetailId(detailVo.getDetailId());
        relDo.setVouId(detailVo.getVouId());
        relDo.setMemoId(planDO.getMemoId());
        // The pay index is the plan's schedule index, which is how assembleVouNo later finds this
        // plan's number.
        relDo.setPayIndex(planDO.getSchIndex());
        relDo.setAgyCode(planDO.getAgyCode());
        relDo.setMofDivCode(planDO.getMofDivCode());
        relDo.setTenantId(planDO.getTenantId());
        relDo.setAgyName(planDO.getAgyName());
        relDo.setAcbCode(planDO.getAcbCode());
        relDo.setAcbName(planDO.getAcbName());
        relDo.setInputor(planDO.getInputor());
        relDo.setInputorName(planDO.getInputorName());
        relDo.setInputorTime(DateUtil.formatTime(new Date()));
        relDo.setFiscal(DateUtil.getCurYear());
        relDo.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_LOAN.getCode());
        relDo.setMemoTypeName(MemoEnum.MemoType.MEMO_LTD_LOAN.getName());
        relDo.setVer(planDO.getVer());
        relDo.setMemoInfo(purpose);
        relDos.add(relDo);
        return relDos;
    }

    /**
     * Formats a detail line as type-period-number, padding a one-digit period; for example, period
     * 7 and number 128 give "JZ-07-128". saveRel compares the middle part with the typed period.
     */
    private String splicVouNo(VoucherDetailVO detailVo) {
        String perd = String.valueOf(detailVo.getPerd());
        if (perd.length() == 1) {
            perd = "0" + perd;
        }
        String vouNo = VOU_TYPE_CODE + "-"
                + perd + "-"
                + detailVo.getVouNo();

        return vouNo;
    }

    // 附件相关
    private void insertNoteBelonging(GalMemoLtdLoanVO memoLtdLoanVO) {
        if (!ObjectUtils.isEmpty(memoLtdLoanVO.getAttachRefs())) {
            appendAttachFieldInfo(memoLtdLoanVO);
            galMemoAttachRefDao.insertBatch(memoLtdLoanVO.getAttachRefs());
        }
    }

    /**
     * Reads the stored loan row, so the caller must write it first. Each reference gets that row's
     * same-named properties (copied loan to reference by BeanUtils.copyProperties(dest, orig)),
     * creator fields from its inputor, the memo type, and a 1-based order in list order. Any
     * exception is only logged, so the references may be partly filled when the caller saves them.
     */
    protected void appendAttachFieldInfo(GalMemoLtdLoanVO memoLtdLoanVO) {
        try {
            int ordSeq = 0;
            MemoLtdLoanQO ltdLoanQO = new MemoLtdLoanQO();
            ltdLoanQO.setMemoId(memoLtdLoanVO.getMemoId());
            GalMemoLtdLoanVO galMemoLoanTmpl = galMemoLtdLoanDao.getGalMemoLtdLoan(ltdLoanQO.map());
            for (GalMemoAttachRef ref : memoLtdLoanVO.getAttachRefs()) {
                BeanUtils.copyProperties(ref, galMemoLoanTmpl);
                ref.setCreatedTime(DateUtil.formatTime(new Date()));
                ref.setCreator(galMemoLoanTmpl.getInputor());
                ref.setCreatorName(galMemoLoanTmpl.getInputorName());
                ref.setMemoType(MemoEnum.MemoType.MEMO_LTD_LOAN.getCode());
                ordSeq++;
                ref.setOrdSeq(ordSeq);
            }
        } catch (Exception e) {
            log.error("MemoLtdLoanServiceImpl->appendAttachFieldInfo.", e);
        }
    }

    /**
     * For each memo, deletes the attachment reference rows by memo id, then calls removeAttach
     * with the same id.
     */
    private void removeNoteBelonging(List<String> memoIds) {
        for (String memoId : memoIds) {
            GalMemoAttachRef attachParam = new GalMemoAttachRef();
            attachParam.setMemoId(memoId);
            galMemoAttachRefDao.del(attachParam);
            removeAttach(memoId);
        }
    }

}
