/*
 * Keeps long-term payable memo records: a main row with a list of repayment-plan rows, links from
 * the main row and from plan rows to voucher detail lines, and attachment references. Reads go
 * through memoList, which loads the main rows and then attaches all their plans in one batch
 * query. assembleVouNo then rebuilds the displayed voucher numbers, in the form
 * "JZ-period-number", from the stored links. Writes in insert and update run checkVouNo for
 * format, then checkSaveRel, which matches each given number to a detail line by account,
 * debit/credit direction, period and amount and rewrites the links, and only then the plan checks
 * and row writes. ValidateException from those steps is caught by insert and update and returned
 * as a failed CheckMsg with the transaction marked rollback-only, while repayBatch and updateState
 * set bond status from paid totals.
 */
package com.soldanix.gal.service.memo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.memo.IMemoLtdApPlanService;
import com.soldanix.gal.api.memo.IMemoLtdApService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.bean.voucher.VoucherDetailDO;
import com.soldanix.gal.common.memo.MemoEnum;
import com.soldanix.gal.dao.memo.GalMemoAttachRefDao;
import com.soldanix.gal.dao.memo.GalMemoLtdApDao;
import com.soldanix.gal.dao.memo.GalMemoLtdApPlanDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.entity.memo.GalMemoAttachRef;
import com.soldanix.gal.entity.memo.GalMemoLtdApDO;
import com.soldanix.gal.entity.memo.GalMemoLtdApPlanDO;
import com.soldanix.gal.entity.memo.GalMemoVouRelDO;
import com.soldanix.gal.qo.memo.MemoLtdApQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.vo.memo.GalMemoLtdApVO;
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
import java.text.ParseException;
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

/** 长期应付备查簿
 */
@Indexed
@Service
public class MemoLtdApServiceImpl extends MemoRandvnService implements IMemoLtdApService {
    private static final Logger log = LoggerFactory.getLogger(MemoLtdApServiceImpl.class);

    /**
     * The only type prefix checkNoArray accepts in a voucher number; splicVouNo writes the same
     * literal when it rebuilds a number.
     */
    public static final String VOU_TYPE_CODE ="JZ";

    /**
     * Used to delete a record's plans before update re-inserts them, and to load plans when
     * checking for payments before removal.
     */
    @Autowired
    IMemoLtdApPlanService imemoLtdApPlanService;

    @Autowired
    GalMemoLtdApDao galMemoLtdApDao;

    @Autowired
    GalMemoLtdApPlanDao galMemoLtdApPlanDao;

    /**
     * Reads, saves and deletes the links between memo records and voucher detail lines.
     */
    @Autowired
    IMemoVouRelService iMemoVouRelService;

    /**
     * Supplies the accounts enabled for this memo type; checkSaveRel passes them to both saveRel
     * overloads.
     */
    @Autowired
    private IMadAcoService iMadAcoService;

    /**
     * Voucher detail lookups, by id list when displaying numbers and by a parameter map when
     * matching a typed number.
     */
    @Autowired
    private VouDetailDao detailDao;

    @Autowired
    GalMemoAttachRefDao galMemoAttachRefDao;


    /**
     * PageHelper pages the first query run inside the lambda, which is the main-row select in
     * memoList. The plan, link and attachment lookups that follow run unpaged and only for the
     * rows of the page, so total counts main rows. Exceptions are logged and rethrown unchanged.
     */
    public PageResult<GalMemoLtdApVO> pageList(MemoLtdApQO ltdApQO) {
        try {
            PageInfo<GalMemoLtdApVO> pageInfo = PageHelper.startPage(ltdApQO.getPageIndex(), ltdApQO.getPageSize())
                    .doSelectPageInfo(() -> memoList(ltdApQO));
            return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
        } catch (Exception e) {
            log.error("MemoLtdApServiceImpl->pageList", e);
            throw e;
        }
    }

    /**
     * Same result as memoList without paging, so every matching row comes back.
     */
    public List<GalMemoLtdApVO> getMemoLtdList(MemoLtdApQO ltdApQO) {
        return memoList(ltdApQO);
    }


    public List<GalMemoLtdApVO> memoList(MemoLtdApQO ltdApQO){
        // When the select returns nothing, that empty result is returned at the end with no plan,
        // voucher or attachment lookups.
        List<GalMemoLtdApVO> galMemoLtdAps = galMemoLtdApDao.select(ltdApQO.map());
        if(!ObjectUtils.isEmpty(galMemoLtdAps)) {
            // 明细表
            List<String> memoIds = galMemoLtdAps.stream().map(GalMemoLtdApDO::getMemoId).collect(Collectors.toList());
            // One batch query loads the plans of all returned records instead of one query per
            // record.
            List<GalMemoLtdApPlanDO> galMemoLtdApPlanDOS = galMemoLtdApPlanDao.selectByMemoIds(memoIds);

            // 按备查簿ID索引主表数据
            Map<String, GalMemoLtdApVO> map = galMemoLtdAps.stream().collect(Collectors.toMap(GalMemoLtdApDO::getMemoId, vo -> vo));

            Map<String, List<GalMemoAttachRef>> refCach = new HashMap<>(); // 计算后的附件关系

            // 组装明细数据
            for (GalMemoLtdApPlanDO galMemoLtdApPlanDO : galMemoLtdApPlanDOS) {
                String memoId = galMemoLtdApPlanDO.getMemoId();
                if (map.containsKey(memoId)) {
                    // Plans are appended to the VO's own plan list in DAO order; a plan whose
                    // memoId is not among the main rows is skipped.
                    map.get(memoId).getGalMemoLtdApPlan().add(galMemoLtdApPlanDO);
                }
            }
            // 组装凭证号
            List<GalMemoLtdApVO> galMemoApList = assembleVouNo(galMemoLtdAps);
            // 组装附件数据
            for (GalMemoLtdApVO apVO : galMemoApList) {
                if (!refCach.containsKey(apVO.getMemoId())) {
                    // One attachment lookup is made per returned record.
                    List<GalMemoAttachRef> attachRefs = obtainAttachRef(apVO.getMemoId());
                    apVO.setAttachRefs(attachRefs);
                }
            }
            return galMemoApList;
        }
        return galMemoLtdAps;
    }

    /**
     * 组装凭证
     *
     * @param galMemoLtdAps
     * @return
     */
    private List<GalMemoLtdApVO> assembleVouNo(List<GalMemoLtdApVO> galMemoLtdAps) {
        // All links of the given records are fetched at once. Links with null payIndex belong to
        // the main row, and links with a payIndex belong to the plan whose schIndex equals it,
        // since the plan saveRel stores schIndex as payIndex.
        List<String> memoIds = galMemoLtdAps.stream().map(apVO -> apVO.getMemoId()).collect(Collectors.toList());

        List<GalMemoVouRelVO> memoVouRelList = iMemoVouRelService.getMemoVouRelList(memoIds);
        if(!ObjectUtils.isEmpty(galMemoLtdAps)) {
            for (GalMemoLtdApVO apVo : galMemoLtdAps) {
                // apVouId and each plan's vouId are cleared first, so a record or plan with no
                // link, or whose detail line is not found, shows an empty number instead of
                // whatever value was loaded.
                apVo.setApVouId("");
                if(!ObjectUtils.isEmpty(apVo.getGalMemoLtdApPlan())){
                    for(GalMemoLtdApPlanDO planDO : apVo.getGalMemoLtdApPlan()){
                        planDO.setVouId("");
                    }
                }
            }
        }
        if(!ObjectUtils.isEmpty(memoVouRelList)) {
            // Main-row links are those without payIndex; their detail lines are loaded in one
            // query.
            List<GalMemoVouRelDO> memoVouLoans = memoVouRelList.stream().filter(rel -> null == rel.getPayIndex()).collect(Collectors.toList());
            List<VoucherDetailVO> loanDetails = new ArrayList<>();
            if (!ObjectUtils.isEmpty(memoVouLoans)) {
                List<String> detailLoanIds = memoVouLoans.stream().map(GalMemoVouRelDO::getDetailId).collect(Collectors.toList());
                loanDetails = detailDao.selectByDetailIds(detailLoanIds);
            }
            // Repayment links carry payIndex; their details are loaded in one query, skipped when
            // there are none.
            List<GalMemoVouRelDO> memoVouRepays = memoVouRelList.stream().filter(rel -> null != rel.getPayIndex()).collect(Collectors.toList());
            List<String> detailRepayIds = memoVouRepays.stream().map(GalMemoVouRelDO::getDetailId).collect(Collectors.toList());
            List<VoucherDetailVO> rePaydetails = new ArrayList<>();
            if (!ObjectUtils.isEmpty(memoVouRepays)) {
                rePaydetails = detailDao.selectByDetailIds(detailRepayIds);
            }
            // Numbers are filled inside this check, which passes when at least one loan or
            // repayment detail was found.
            if (!ObjectUtils.isEmpty(loanDetails) || !ObjectUtils.isEmpty(rePaydetails)) {
                for (GalMemoLtdApVO apVo : galMemoLtdAps) {
                    if (!ObjectUtils.isEmpty(memoVouLoans)) {

                        // Only the first main link of this record is used; apVouId gets the number
                        // of the loaded detail whose id equals that link's detailId.
                        List<GalMemoVouRelDO> vouRelDos = memoVouLoans.stream().filter(relDo -> apVo.getMemoId().equals(relDo.getMemoId())).collect(Collectors.toList());
                        for (VoucherDetailVO detailVo : loanDetails) {
                            if (!ObjectUtils.isEmpty(vouRelDos)) {
                                if (apVo.getMemoId().equals(vouRelDos.get(0).getMemoId())) {
                                    if (detailVo.getDetailId().equals(vouRelDos.get(0).getDetailId())) {
                                        // Example: a detail with perd 3 and vouNo 15 gives
                                        // "JZ-03-15".
                                        apVo.setApVouId(splicVouNo(detailVo));
                                    }
                                }
                            }
                        }
                    }
                    if (!ObjectUtils.isEmpty(rePaydetails) && !ObjectUtils.isEmpty(apVo.getGalMemoLtdApPlan())) {
                        for (GalMemoLtdApPlanDO planDO : apVo.getGalMemoLtdApPlan()) {
                            for (GalMemoVouRelDO relDO : memoVouRepays) {

                                if (planDO.getMemoId().equals(relDO.getMemoId())) {
                                    // Plan and link pair up by memoId and by schIndex equal to
                                    // payIndex, compared as int values; a plan with schIndex 2
                                    // takes the link with payIndex 2.
                                    if (planDO.getSchIndex().intValue() == relDO.getPayIndex().intValue()) {
                                        List<VoucherDetailVO> detailVos = rePaydetails.stream().filter(detail -> relDO.getDetailId().equals(detail.getDetailId())).collect(Collectors.toList());
                                        if(!ObjectUtils.isEmpty(detailVos)){
                                            // If the linked detail was not returned by the detail
                                            // query, the plan keeps the empty number set above.
                                            planDO.setVouId(splicVouNo(detailVos.get(0)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }


        }
        return galMemoLtdAps;
    }


    /**
     * Every item is first checked by checkWoffParam, and the first failure is returned before
     * anything is written. When the first item carries no status, a status is derived from paid
     * amounts for every item; otherwise the given statuses are written as sent.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 20)
    public CheckMsg updateState(List<MemoLtdApQO> memoLtdApQOs) {

        CheckMsg msg = null;

        for(MemoLtdApQO apQo : memoLtdApQOs){
            msg = checkWoffParam(apQo);

            if(!msg.isSuccess()){
                return msg;
            }
        }
        // 未传状态时根据已还款金额计算状态
        if(StringUtil.isEmpty(memoLtdApQOs.get(0).getBondStatus())) {
            List<String> memoIds = memoLtdApQOs.stream().map(MemoLtdApQO::getMemoId).collect(Collectors.toList());
            List<GalMemoLtdApPlanDO> apPlanDOs = galMemoLtdApPlanDao.selectByMemoIds(memoIds);
            for (MemoLtdApQO qo : memoLtdApQOs) {
                // Example: plans paid 0.00 and 150.00 sum to 150.00, above zero, so the status is
                // ING. Plans all at 0.00, or no plans at all for the batch, give NY.
                BigDecimal amt = new BigDecimal("0.00");
                if (apPlanDOs != null && apPlanDOs.size() > 0) {
                    // Plans loaded for the whole batch are narrowed to this item's memoId; an item
                    // with no plans of its own sums to zero and gets NY.
                    List<GalMemoLtdApPlanDO> planDOs = apPlanDOs.stream().filter(item -> item.getMemoId().equals(qo.getMemoId())).collect(Collectors.toList());
                    for (GalMemoLtdApPlanDO planDo : planDOs) {
                        amt = amt.add(planDo.getActPayAmt());
                    }
                    int check = amt.compareTo(new BigDecimal("0.00"));
                    if (check > 0) {
                        qo.setBondStatus(MemoEnum.BondStatus.ING.getCode());
                    } else {
                        qo.setBondStatus(MemoEnum.BondStatus.NY.getCode());
                    }
                } else {
                    qo.setBondStatus(MemoEnum.BondStatus.NY.getCode());
                }
            }
        }
        // One DAO call writes the statuses for the whole list, and the last check result, a
        // success at this point, is returned.
        galMemoLtdApDao.updateState(memoLtdApQOs);

        return msg;
    }

    /**
     * 验证核销 必填项
     * @param memoLtdApQO
     */
    private CheckMsg checkWoffParam(MemoLtdApQO memoLtdApQO){
        // Starts as success. Only an item whose status equals the WOFF code can fail, and then
        // only if woffAmt or woffDate is empty.
        CheckMsg msg = CheckMsg.success();

        if(StringUtil.isNotEmpty(memoLtdApQO.getBondStatus()) && memoLtdApQO.getBondStatus().equals(MemoEnum.BondStatus.WOFF.getCode())){
            if(ObjectUtils.isEmpty(memoLtdApQO.getWoffAmt()) || ObjectUtils.isEmpty(memoLtdApQO.getWoffDate())){
                msg = CheckMsg.fail().setMsgInfo("请补全必填");
            }
        }

        return msg;
    }

    /**
     * 新增对外接口
     *
     * @param galMemoLtdApVO 新增对象
     * @return
     */
    @Transactional(rollbackFor = Exception.class, timeout = 20)
    public CheckMsg save(GalMemoLtdApVO galMemoLtdApVO) {
        // insert runs inside the transaction opened for save.
        return insert(galMemoLtdApVO);
    }

    /**
     * 修改对外接口
     *
     * @param galMemoLtdApVO 修改对象
     * @return
     */
    @Transactional(rollbackFor = Exception.class, timeout = 20)
    public CheckMsg modify(GalMemoLtdApVO galMemoLtdApVO) {
        return update(galMemoLtdApVO);
    }

    /**
     * 附件数量更新
     *
     * @param galMemoLtdApDO
     * @return
     */
    @Transactional(rollbackFor = Exception.class,timeout = 20)
    public CheckMsg attachCnt(GalMemoLtdApDO galMemoLtdApDO){
        // Writes the given row by id as supplied, with no version check.
        galMemoLtdApDao.updateById(galMemoLtdApDO);
        return CheckMsg.success();
    }


    /**
     * Records one repayment per item as a new plan row and moves each record to ING or CLS. Writes
     * happen only after the whole batch passes, so a failure on any item returns with nothing
     * written.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 20)
    public CheckMsg repayBatch(List<MemoLtdApQO> memoLtdApQOs) {

        // Every item's actPayAmt is checked for null.
        if(memoLtdApQOs.stream().anyMatch(apQo -> apQo.getActPayAmt() == null)){
            return CheckMsg.fail().setMsgInfo("还款金额不能为空");
        }
        List<String> memoIds = memoLtdApQOs.stream().map(MemoLtdApQO::getMemoId).collect(Collectors.toList());
        // One query loads the existing plans of every record in the batch.
        List<GalMemoLtdApPlanDO> apPlanDOs = galMemoLtdApPlanDao.selectByMemoIds(memoIds);

        List<GalMemoLtdApPlanDO> ltdApPlanDOs = new ArrayList<>();

        List<MemoLtdApQO> ltdApQOs = new ArrayList<>();
        for(MemoLtdApQO qo : memoLtdApQOs){
            // The new payment is added to what the record's plans have already paid, then compared
            // with the ltdApAmt carried on the request item.
            BigDecimal amt = qo.getActPayAmt();
            List<GalMemoLtdApPlanDO> planDOs = apPlanDOs.stream().filter(item -> item.getMemoId().equals(qo.getMemoId())).collect(Collectors.toList());
            if(planDOs != null && planDOs.size() > 0){
                for(GalMemoLtdApPlanDO planDO : planDOs){
                    amt = amt.add(planDO.getActPayAmt());
                }
                // Example with ltdApAmt 1000: paid 300 and 200 plus a new 500 gives 1000, equal,
                // so CLS. A new 400 gives 900, so ING. A new 600 gives 1100, which is above, so
                // the whole batch fails.
                int check = amt.compareTo(qo.getLtdApAmt());
                if(check > 0){
                    return CheckMsg.fail().setMsgInfo("所选备查簿中存在还款金额超出应付余额情况");
                } else {
                    if(check == 0){
                        // The new plan gets a schIndex one past the count of existing plans, so
                        // two existing plans give index 3.
                        GalMemoLtdApPlanDO ltdApPlanDO = create(qo, planDOs.size());
                        ltdApPlanDOs.add(ltdApPlanDO);
                        qo.setBondStatus(MemoEnum.BondStatus.CLS.getCode());
                        ltdApQOs.add(qo);
                    } else {
                        GalMemoLtdApPlanDO ltdApPlanDO = create(qo, planDOs.size());
                        ltdApPlanDOs.add(ltdApPlanDO);
                        qo.setBondStatus(MemoEnum.BondStatus.ING.getCode());
                        ltdApQOs.add(qo);
                    }
                }

            } else {
                // A record with no plans gets its first plan with schIndex 1 and status ING, with
                // no comparison against ltdApAmt.
                GalMemoLtdApPlanDO ltdApPlanDO = new GalMemoLtdApPlanDO();
                ltdApPlanDO.setMemoId(qo.getMemoId());
                ltdApPlanDO.setSchId(CommonUtil.uuid());
                ltdApPlanDO.setSchIndex(1);
                ltdApPlanDO.setSchPayDate(qo.getBussDate());
                ltdApPlanDO.setSchPrincipalAmt(qo.getActPayAmt());
                ltdApPlanDO.setActPayDate(qo.getBussDate());
                ltdApPlanDO.setActPayAmt(qo.getActPayAmt());
                // Fiscal is the current year, not a year taken from the request.
                ltdApPlanDO.setFiscal(DateUtil.getCurYear());
                ltdApPlanDO.setAgyCode(qo.getAgyCode());
                ltdApPlanDO.setMofDivCode(qo.getMofDivCode());
                ltdApPlanDO.setTenantId(qo.getTenantId());
                ltdApPlanDO.setAgyName(qo.getAgyName());
                ltdApPlanDO.setAcbCode(qo.getAcbCode());
                ltdApPlanDO.setAcbName(qo.getAcbName());
                ltdApPlanDO.setInputor(qo.getInputor());
                ltdApPlanDO.setInputorName(qo.getInputorName());
                ltdApPlanDO.setInputTime(DateUtil.formatTime(new Date()));
                ltdApPlanDO.setVer(0);
                ltdApPlanDOs.add(ltdApPlanDO);
                qo.setBondStatus(MemoEnum.BondStatus.ING.getCode());
                ltdApQOs.add(qo);
            }
        }
        // The status update runs before the plan insert, and both run in one transaction, so a
        // failure in either rolls back both.
        galMemoLtdApDao.updateState(ltdApQOs);

        galMemoLtdApPlanDao.insertBatch(ltdApPlanDOs);
        return CheckMsg.success();
    }

    /**
     * 新增
     *
     * @param galMemoLtdApVO 新增对象
     * @return
     */
    @Transactional(rollbackFor = Exception.class, timeout = 20)
    public CheckMsg insert(GalMemoLtdApVO galMemoLtdApVO) {
        // annIntAmt is checked before any write, so nothing needs rolling back yet.
        try {
            if(galMemoLtdApVO.getAnnIntAmt() == null){
                return CheckMsg.fail().setMsgInfo("请填写利率");
            }

                // 附件数量默认为 0
                galMemoLtdApVO.setAttachCnt("0");
                // New rows start at version 0, which update's version check compares against.
                galMemoLtdApVO.setInputTime(DateUtil.formatTime(new Date()));
                galMemoLtdApVO.setVer(0);
                // A malformed main or plan voucher number throws ValidateException, which the
                // catch below turns into a failed message.
                checkVouNo(galMemoLtdApVO);
                // Links are written here, before the plan checks. The failed checks below
                // therefore mark the transaction rollback-only, because a normal return would
                // commit those links.
                checkSaveRel(galMemoLtdApVO);

                //设置子表ID
                if (!ObjectUtils.isEmpty(galMemoLtdApVO.getGalMemoLtdApPlan())){
                    List<GalMemoLtdApPlanDO> galMemoLtdApPlans = galMemoLtdApVO.getGalMemoLtdApPlan();

                    //验证录入子表数据
                    CheckMsg res = checkData(galMemoLtdApPlans);
                    if(!res.isSuccess()){
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        return res;
                    }
                    //验证子表应还金额
                    res = checkPlanAmt(galMemoLtdApVO);
                    if(!res.isSuccess()){
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        return res;
                    }

                    // Plans get the parent's memoId, tenant, division and input time and a fresh
                    // schId; schIndex is kept as sent.
                    for(GalMemoLtdApPlanDO galMemoLtdApPlan : galMemoLtdApPlans){
                        //组装数据
                        galMemoLtdApPlan.setMemoId(galMemoLtdApVO.getMemoId());
                        galMemoLtdApPlan.setSchId(CommonUtil.uuid());
                        galMemoLtdApPlan.setTenantId(galMemoLtdApVO.getTenantId());
                        galMemoLtdApPlan.setMofDivCode(galMemoLtdApVO.getMofDivCode());
                        galMemoLtdApPlan.setVer(0);
                        galMemoLtdApPlan.setInputTime(galMemoLtdApVO.getInputTime());
                    }
                    galMemoLtdApPlanDao.insertBatch(galMemoLtdApPlans);
                } else {
                    //保存默认还款计划
                    savePlan(galMemoLtdApVO);
                    galMemoLtdApVO.setBondStatus(MemoEnum.BondStatus.NY.getCode());
                }


                // The main row is inserted after its plans, within the same transaction.
                galMemoLtdApDao.insert(galMemoLtdApVO);

                // 设置备查簿附件
                insertNoteBelonging(galMemoLtdApVO);

                return CheckMsg.success();

        } catch (Exception e) {
            log.error("MemoLtdApServiceImpl->insert", e);
            // Any exception, including ValidateException from the voucher checks, is logged and
            // the transaction marked for rollback. Its message is returned as a failed CheckMsg
            // instead of being rethrown.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail().setMsgInfo(e.getMessage());
        }
    }

    /**
     * 更新
     *
     * @param galMemoLtdApVO 更新对象
     * @return
     */
    @Transactional(rollbackFor = Exception.class, timeout = 20)
    public CheckMsg update(GalMemoLtdApVO galMemoLtdApVO) {
        try {

            if(galMemoLtdApVO.getAnnIntAmt() == null){
                return CheckMsg.fail().setMsgInfo("请填写利率");
            }
            // selectById must find the record, since its version is read directly.
            GalMemoLtdApVO ltdApVO = galMemoLtdApDao.selectById(galMemoLtdApVO.getMemoId());
            // Optimistic check: client version 3 against stored 4 fails, and 4 against 4 passes
            // with the row written as 5. A client version higher than the stored one also passes.
            if(galMemoLtdApVO.getVer() < ltdApVO.getVer()){
                return CheckMsg.fail().setMsgInfo("数据已被其他用户修改");
            }
            galMemoLtdApVO.setModifiedTime(DateUtil.formatTime(new Date()));

            // The version is bumped before checkSaveRel, so the links and re-inserted plans carry
            // the new version.
            galMemoLtdApVO.setVer(galMemoLtdApVO.getVer() + 1);
            checkVouNo(galMemoLtdApVO);
            checkSaveRel(galMemoLtdApVO);

            CheckMsg res = null;

            // 校验子表计划还款日期和计划还款金额
            if(galMemoLtdApVO.getGalMemoLtdApPlan() != null && galMemoLtdApVO.getGalMemoLtdApPlan().size() > 0){
                res = checkData(galMemoLtdApVO.getGalMemoLtdApPlan());
            }

            if(res != null && !res.isSuccess()){
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return res;
            }

            res = checkPlanAmt(galMemoLtdApVO);
            if(!res.isSuccess()){
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return res;
            }
            // Every plan of the record is deleted and the sent list inserted with fresh schIds, so
            // plans left out of the request are gone after the update.
            imemoLtdApPlanService.removeByMemoId(galMemoLtdApVO.getMemoId());

            if (galMemoLtdApVO.getGalMemoLtdApPlan() != null && galMemoLtdApVO.getGalMemoLtdApPlan().size() > 0){
                List<GalMemoLtdApPlanDO> galMemoLtdApPlans = galMemoLtdApVO.getGalMemoLtdApPlan();

                for(GalMemoLtdApPlanDO galMemoLtdApPlan : galMemoLtdApPlans){
                    galMemoLtdApPlan.setMemoId(galMemoLtdApVO.getMemoId());
                    galMemoLtdApPlan.setSchId(CommonUtil.uuid());
                    // Plans take the record's new version and a modified time; other fields come
                    // from the request as sent.
                    galMemoLtdApPlan.setVer(galMemoLtdApVO.getVer());
                    galMemoLtdApPlan.setModifiedTime(DateUtil.formatTime(new Date()));
                }
                galMemoLtdApPlanDao.insertBatch(galMemoLtdApPlans);
            } else {
                // As in insert, an empty plan list is replaced by one zero-amount plan and status
                // NY.
                savePlan(galMemoLtdApVO);
                galMemoLtdApVO.setBondStatus(MemoEnum.BondStatus.NY.getCode());
            }

            // 修改主表数据
            galMemoLtdApDao.updateById(galMemoLtdApVO);
            //设置备查簿附件信息
            if (!ObjectUtils.isEmpty(galMemoLtdApVO.getAttachRefs())) {
                // Runs after updateById because it re-reads the stored row to fill the attachment
                // fields.
                appendAttachFieldInfo(galMemoLtdApVO);
            }
            // 更新附件
            resetAttach(galMemoLtdApVO.getMemoId(), galMemoLtdApVO.getAttachRefs());


            return CheckMsg.success();
        } catch (Exception e) {
            log.error("MemoLtdApServiceImpl->update", e);
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return CheckMsg.fail().setMsgInfo(e.getMessage());
        }
    }

    /**
     * 批量删除
     *
     * @param galMemoLtdApVOS 待删除的备查簿集合
     * @return
     */
    @Transactional(rollbackFor = Exception.class, timeout = 20)
    public CheckMsg remove(List<GalMemoLtdApVO> galMemoLtdApVOS) {

        List<String> ids = galMemoLtdApVOS.stream().map(GalMemoLtdApDO::getMemoId).collect(Collectors.toList());
        // Plans of all records in the batch are checked together.
        List<GalMemoLtdApPlanDO> memoLtdApList = imemoLtdApPlanService.getMemoLtdApList(ids);

        //验证是否有还款流水
        if(!ObjectUtils.isEmpty(memoLtdApList)){
            // Paid amounts are summed across the whole batch, with null counted as zero, so any
            // nonzero total blocks removal of every record in the batch.
            BigDecimal actPayAmt = new BigDecimal("0.00");
            for(GalMemoLtdApPlanDO apPlanDO : memoLtdApList){
                actPayAmt = actPayAmt.add(apPlanDO.getActPayAmt() == null ? new BigDecimal("0.00") : apPlanDO.getActPayAmt());
            }
            int check = actPayAmt.compareTo(new BigDecimal("0.00"));
            if(check != 0){
                return CheckMsg.fail().setMsgInfo("该单据已有还款记录，不可删除");
            }
        }
        // 删除主表数据
        galMemoLtdApDao.delByIds(ids);
        // 删除子表数据
        galMemoLtdApPlanDao.delByMemoIds(ids);
        // 解除凭证关系
        MemoVouRelQO memoVouRelQO = new MemoVouRelQO();
        // Links are removed by memo id, which covers both main and plan links.
        memoVouRelQO.setMemoIds(ids);
        iMemoVouRelService.removeByIds(memoVouRelQO);
        // 清除备查簿附件
        removeNoteBelonging(ids);

        return CheckMsg.success();
    }


    /**
     * Loads one record with its plans and rebuilt voucher numbers; the query must return a record,
     * since its memoId is read without a null check.
     */
    @Override
    public GalMemoLtdApVO getMemoLtdAp(MemoLtdApQO ltdApQO) {
        GalMemoLtdApVO galMemoLtdApVO =galMemoLtdApDao.getMemoLtdAp(ltdApQO.map());

        List<String> memoIds = new ArrayList<>();
        memoIds.add(galMemoLtdApVO.getMemoId());
        // 组装明细数据
        List<GalMemoLtdApPlanDO> galMemoLtdApPlanDOS = galMemoLtdApPlanDao.selectByMemoIds(memoIds);
        galMemoLtdApVO.setGalMemoLtdApPlan(galMemoLtdApPlanDOS);

        List<GalMemoLtdApVO> galMemoLtdApVOs = new ArrayList<>();
        galMemoLtdApVOs.add(galMemoLtdApVO);
        // assembleVouNo works on lists, so the single record is wrapped and taken back out.
        return assembleVouNo(galMemoLtdApVOs).get(0);
    }

    /**
     * 向备查簿中保存默认还款计划
     * @param galMemoLtdApVO
     */
    @Transactional(rollbackFor = Exception.class,timeout = 20)
    public void savePlan(GalMemoLtdApVO galMemoLtdApVO) throws ParseException {
         // Builds one placeholder plan with schIndex 1, principal and paid amount 0.00, scheduled
         // and paid dates of today, and the record's version.
         List<GalMemoLtdApPlanDO> galMemoLtdApPlans = new ArrayList<>();
         GalMemoLtdApPlanDO galMemoLtdApPlan = new GalMemoLtdApPlanDO();
        galMemoLtdApPlan.setMemoId(galMemoLtdApVO.getMemoId());
        galMemoLtdApPlan.setSchId(CommonUtil.uuid());
        galMemoLtdApPlan.setFiscal(DateUtil.getCurYear());
        galMemoLtdApPlan.setSchIndex(1);
        galMemoLtdApPlan.setSchPrincipalAmt(new BigDecimal("0.00"));
        galMemoLtdApPlan.setActPayAmt(new BigDecimal("0.00"));
        galMemoLtdApPlan.setSchPayDate(DateUtil.getCurDate());
        galMemoLtdApPlan.setActPayDate(DateUtil.getCurDate());
        galMemoLtdApPlan.setAgyCode(galMemoLtdApVO.getAgyCode());
        galMemoLtdApPlan.setMofDivCode(galMemoLtdApVO.getMofDivCode());
        galMemoLtdApPlan.setTenantId(galMemoLtdApVO.getTenantId());
        galMemoLtdApPlan.setAgyName(galMemoLtdApVO.getAgyName());
        galMemoLtdApPlan.setAcbCode(galMemoLtdApVO.getAcbCode());
        galMemoLtdApPlan.setAcbName(galMemoLtdApVO.getAcbName());
        galMemoLtdApPlan.setInputor(galMemoLtdApVO.getInputor());
        galMemoLtdApPlan.setInputorName(galMemoLtdApVO.getInputorName());
        galMemoLtdApPlan.setInputTime(DateUtil.formatTime(new Date()));
        galMemoLtdApPlan.setVer(galMemoLtdApVO.getVer());
        galMemoLtdApPlans.add(galMemoLtdApPlan);
        // The plan is written at once through the plan DAO; callers only set the status
        // afterwards.
        galMemoLtdApPlanDao.insertBatch(galMemoLtdApPlans);
    }

    /**
     * 校验计划还款金额和实际还款金额的总和均不能大于应付金额
     * @param galMemoLtdApVO
     * @return
     */
    private CheckMsg checkPlanAmt(GalMemoLtdApVO galMemoLtdApVO){

        // The ltdApAmt null check comes after summing, and it is what makes ltdApAmt required.
        BigDecimal ltdApAmt = galMemoLtdApVO.getLtdApAmt();
        BigDecimal schPrincipalAmt = new BigDecimal("0.00");
        BigDecimal actPayAmt = new BigDecimal("0.00");
        List<GalMemoLtdApPlanDO> ltdApPlanDO = galMemoLtdApVO.getGalMemoLtdApPlan();

        if(ltdApPlanDO != null && ltdApPlanDO.size() > 0){
            for(GalMemoLtdApPlanDO planDo : ltdApPlanDO){
                // Null amounts are skipped rather than failing. With ltdApAmt 1000, planned 600
                // and 500 give 1100 and fail, while paid 400 and null give 400 and pass.
                if(planDo.getSchPrincipalAmt() != null){
                    schPrincipalAmt = schPrincipalAmt.add(planDo.getSchPrincipalAmt());
                }
                if(planDo.getActPayAmt() != null){
                    actPayAmt = actPayAmt.add(planDo.getActPayAmt());
                }
            }
        }

        if(ltdApAmt == null){
            return CheckMsg.fail().setMsgInfo("应付金额必填");
        }
        // compareTo ignores scale, so 1000.00 equals 1000.
        int check = schPrincipalAmt.compareTo(ltdApAmt);
        if(check > 0){
            return CheckMsg.fail().setMsgInfo("计划还款金额不能大于应付金额");
        }

        check = actPayAmt.compareTo(ltdApAmt);
        if(check > 0){
            return CheckMsg.fail().setMsgInfo("实际还款金额不能大于应付余额");
        }

        return CheckMsg.success();
    }

    /**
     * 创建子表的还款信息
     * @param qo
     * @param size 已有还款计划条数
     * @return
     */
    private GalMemoLtdApPlanDO create(MemoLtdApQO qo, Integer size){
        // The amount serves as both planned principal and paid amount, and bussDate as both dates,
        // so each repayment is its own fully paid plan.
        GalMemoLtdApPlanDO ltdApPlanDO = new GalMemoLtdApPlanDO();
        ltdApPlanDO.setMemoId(qo.getMemoId());
        ltdApPlanDO.setSchId(CommonUtil.uuid());
        // size is the number of existing plans, so two plans give a new index of 3.
        ltdApPlanDO.setSchIndex(size + 1);
        ltdApPlanDO.setSchPayDate(qo.getBussDate());
        ltdApPlanDO.setSchPrincipalAmt(qo.getActPayAmt());
        ltdApPlanDO.setActPayDate(qo.getBussDate());
        ltdApPlanDO.setActPayAmt(qo.getActPayAmt());
        ltdApPlanDO.setFiscal(DateUtil.getCurYear());
        ltdApPlanDO.setAgyCode(qo.getAgyCode());
        ltdApPlanDO.setMofDivCode(qo.getMofDivCode());
        ltdApPlanDO.setTenantId(qo.getTenantId());
        ltdApPlanDO.setAgyName(qo.getAgyName());
        ltdApPlanDO.setAcbCode(qo.getAcbCode());
        ltdApPlanDO.setAcbName(qo.getAcbName());
        ltdApPlanDO.setInputor(qo.getInputor());
        ltdApPlanDO.setInputorName(qo.getInputorName());
        ltdApPlanDO.setInputTime(DateUtil.formatTime(new Date()));
        ltdApPlanDO.setVer(0);
        return ltdApPlanDO;
    }

    /**
     * 验证录入子表数据
     *
     * @param galMemoLtdApPlans
     * @return
     */
    private CheckMsg checkData(List<GalMemoLtdApPlanDO> galMemoLtdApPlans){
        // Stops at the first plan missing a date or planned amount; an empty list passes.
        for (GalMemoLtdApPlanDO apPlan: galMemoLtdApPlans) {
            if (StringUtil.isEmpty(apPlan.getSchPayDate())) {
                return CheckMsg.fail().setMsgInfo("补全计划还款日期");
            }
            if (apPlan.getSchPrincipalAmt() == null) {
                return CheckMsg.fail().setMsgInfo("补全计划还款金额");
            }
        }
        return CheckMsg.success();
    }


    /**
     * Only validates: the uppercased, space-stripped form is checked but not written back, and
     * saveRel repeats the same normalisation when it splits the number.
     */
    private void checkVouNo(GalMemoLtdApVO ltdApVO){
        // 核对凭证编号格式
        String apVouId = ltdApVO.getApVouId() == null ? "" : ltdApVO.getApVouId().toUpperCase().replaceAll(" ","");
        if(StringUtil.isNotEmpty(apVouId)){
            checkNoArray(apVouId);
        }

        if(!ObjectUtils.isEmpty(ltdApVO.getGalMemoLtdApPlan())){
            for(GalMemoLtdApPlanDO planVo : ltdApVO.getGalMemoLtdApPlan()){
                String vouId = planVo.getVouId() == null ? "" : planVo.getVouId().toUpperCase().replaceAll(" ","");
                if(StringUtil.isNotEmpty(vouId)) {
                    checkNoArray(vouId);
                }
            }
        }
    }

    // 凭证编号格式：类型-期间-编号
    private void checkNoArray(String vouNo){
        // Needs exactly three parts, the first equal to JZ and the second a two-digit period. The
        // third part is not checked here, and saveRel uses it as the voucher number to look up.
        // "JZ-03-15" passes, while "JZ-3-15" and "JZ-03" fail.
        String[] vouNoArray = vouNo.split("-");
        if(vouNoArray.length != 3){
            throw new ValidateException("凭证编号不合法");
        }
        if(!VOU_TYPE_CODE.equals(vouNoArray[0])){
            throw new ValidateException("凭证编号不合法");
        }
        checkPerd(vouNoArray[1]);
    }

    private void checkPerd(String perd){
        // Accepts "01" to "12" only, so "00", "13" and a single-digit "3" are rejected.
        if(!"01".equals(perd) && !"02".equals(perd) && !"03".equals(perd) && !"04".equals(perd) && !"05".equals(perd)
        && !"06".equals(perd) && !"07".equals(perd) && !"08".equals(perd) && !"09".equals(perd) && !"10".equals(perd)
        && !"11".equals(perd) && !"12".equals(perd)){
            throw new ValidateException("凭证编号不合法");
        }
    }

    /**
     * 保存主表或子表与凭证的关系
     *
     * @param ltdApVO 长期应付主表对象
     */
    @Transactional(rollbackFor = Exception.class,timeout = 20)
    public void checkSaveRel(GalMemoLtdApVO ltdApVO){


        // 主表暂未增加明细属性
        MadAcoQO madAco = new MadAcoQO();
        // Accounts are looked up for the record's fiscal year, agency, division, tenant and
        // account book, restricted to this memo type with memo enabled.
        madAco.setFiscal(ltdApVO.getFiscal());
        madAco.setAgyCode(ltdApVO.getAgyCode());
        madAco.setMofDivCode(ltdApVO.getMofDivCode());
        madAco.setTenantId(ltdApVO.getTenantId());
        madAco.setAcbCode(ltdApVO.getAcbCode());

        madAco.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_AP.getCode());
        madAco.setIsMemoEnabled(1);
        List<MadAco> madAcos = iMadAcoService.selectAcoByQo(madAco);

        // The main-table link is made when apVouId is given and removed otherwise.
        if(StringUtil.isNotEmpty(ltdApVO.getApVouId())){
            saveRel(ltdApVO, madAcos);
        } else {
            // Without a main number, the main link (the one without payIndex) is deleted, so
            // clearing the number unlinks the record.
            GalMemoVouRelDO mainRelDO = new GalMemoVouRelDO();
            mainRelDO.setMemoId(ltdApVO.getMemoId());
            mainRelDO.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_AP.getCode());
            iMemoVouRelService.delMemoIdIndexNull(Collections.singletonList(mainRelDO));
        }

        // 子表
        if(!ObjectUtils.isEmpty(ltdApVO.getGalMemoLtdApPlan())){
            // Plan links are collected here and saved together only after the old plan links are
            // deleted below.
            List<GalMemoVouRelDO> vouRelDos = new ArrayList<>();
            for(GalMemoLtdApPlanDO planDO : ltdApVO.getGalMemoLtdApPlan()){
                if(StringUtil.isNotEmpty(planDO.getVouId())) {
                    // Memo id, version, division and tenant are copied first because the plan
                    // saveRel uses them for the lookup and the link.
                    planDO.setMemoId(ltdApVO.getMemoId());
                    planDO.setVer(ltdApVO.getVer());
                    planDO.setMofDivCode(ltdApVO.getMofDivCode());
                    planDO.setTenantId(ltdApVO.getTenantId());
                    // Each plan with a number yields one link; a plan whose number does not match
                    // throws and stops the whole save.
                    vouRelDos.addAll(saveRel(planDO, madAcos,ltdApVO.getPurpose()));
                }
            }
            GalMemoVouRelDO galMemoVouRelDO = new GalMemoVouRelDO();
            galMemoVouRelDO.setMemoId(ltdApVO.getMemoId());
            galMemoVouRelDO.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_AP.getCode());
            // All plan links of the record are deleted and replaced by the new set, so plans
            // without a number lose their link. This step runs only when plans are sent.
            iMemoVouRelService.delMemoIdIndexNotNull(galMemoVouRelDO);
            if(!ObjectUtils.isEmpty(vouRelDos)) {
                iMemoVouRelService.save(vouRelDos);
            }
        }



    }

    /**
     * 保存主表与凭证的关系
     *
     * @param ltdApVO 长期应付主表对象
     * @param madAcos 备查簿对应的科目
     */
    @Transactional(rollbackFor = Exception.class,timeout = 20)
    public void saveRel(GalMemoLtdApVO ltdApVO, List<MadAco> madAcos){

        // An empty account list means no account is set up for this memo type, and any main number
        // is rejected.
        if(ObjectUtils.isEmpty(madAcos)) {
            throw new ValidateException("备查簿无对应科目");
        }
        Map<String,Object> param = new HashMap<>();
        param.put("fiscal",ltdApVO.getFiscal());
        param.put("agyCode",ltdApVO.getAgyCode());
        param.put("mofDivCode",ltdApVO.getMofDivCode());
        param.put("tenantId",ltdApVO.getTenantId());
        // The third part of apVouId, without spaces, is the voucher number used for the lookup;
        // the period part is matched on each line below.
        String[] vouNoArray = ltdApVO.getApVouId().toUpperCase().replaceAll(" ", "").split("-");
        // checkVouNo, run before this in insert and update, has already required three parts, so
        // index 2 exists.
        param.put("vouNo",vouNoArray[2]);
        param.put("acbCode",ltdApVO.getAcbCode());
        // The query does not filter by period, so details of other periods with the same number
        // come back and are filtered below.
        List<VoucherDetailVO> vouDetailVOs = detailDao.select(param);


        if (ObjectUtils.isEmpty(vouDetailVOs)) {
            throw new ValidateException("凭证所对应的分录科目不符合备查簿");
        }
        List<VoucherDetailVO> voucherDetailVOs = new ArrayList<>();
        for (VoucherDetailVO detailVo : vouDetailVOs) {
            for (MadAco aco : madAcos) {
                // A detail qualifies when its account code matches an enabled account, its drCr
                // equals that account's accBal, and its period rebuilt by splicVouNo equals the
                // typed period. Typed "JZ-03-15" keeps only details with perd 3.
                if (aco.getMadCode().equals(detailVo.getAcoCode())) {
                    // 借贷方向与科目余额方向一致
                    if (detailVo.getDrCr().intValue() == aco.getAccBal().intValue()
                            && splicVouNo(detailVo).split("-")[1].equals(vouNoArray[1])) {
                        voucherDetailVOs.add(detailVo);
                    }
                }
            }
        }


        if (ObjectUtils.isEmpty(voucherDetailVOs)) {
            throw new ValidateException("凭证所对应的分录科目不符合备查簿");
        }

        List<String> detailIds = voucherDetailVOs.stream().map(VoucherDetailDO::getDetailId).collect(Collectors.toList());
        // Links already on those details, across all memos, decide which details are free.
        List<GalMemoVouRelVO> memoVouRelDOs = iMemoVouRelService.getMemoVouRelByDetailIds(detailIds);

        String relDetailId = "";
        // The first matching detail not yet linked to another memo (this record's own main link
        // aside) is chosen; if every one is linked the save fails.
        for(String detailId : detailIds){
            List<GalMemoVouRelDO> relDos = memoVouRelDOs.stream().filter(rel -> detailId.equals(rel.getDetailId())
                    && !(ltdApVO.getMemoId().equals(rel.getMemoId()) && rel.getPayIndex() == null)).collect(Collectors.toList());
            if(ObjectUtils.isEmpty(relDos)){
                relDetailId = detailId;
                break;
            }
        }
        if(StringUtil.isEmpty(relDetailId)){
            throw new ValidateException("凭证所对应的分录已存在备查簿");
        }

        VoucherDetailVO detailVo = null;
        // Picks the qualifying detail with the chosen id; the check below covers the case where
        // none is found.
        for(VoucherDetailVO voucherDetailVo : voucherDetailVOs){
            if(relDetailId.equals(voucherDetailVo.getDetailId())){
                detailVo = voucherDetailVo;
            }
        }

        if(detailVo == null){
            throw new ValidateException("凭证所有的分录无对应备查簿的科目");
        }

        // The detail's stadAmt must equal ltdApAmt in value: 500.00 matches 500, but 499.99 does
        // not.
        int check = detailVo.getStadAmt().compareTo(ltdApVO.getLtdApAmt());
        if(check != 0){
            throw new ValidateException("应付凭证所对应金额与应付金额不等");
        }

        // The main link gets no payIndex, which is how assembleVouNo and the deletes tell main
        // links from plan links.
        GalMemoVouRelDO relDo = new GalMemoVouRelDO();
        List<GalMemoVouRelDO> relDos = new ArrayList<>();
        relDo.setRelId(IDGenerator.id());
        relDo.setDetailId(detailVo.getDetailId());
        relDo.setVouId(detailVo.getVouId());
        relDo.setMemoId(ltdApVO.getMemoId());
        relDo.setAgyCode(ltdApVO.getAgyCode());
        relDo.setMofDivCode(ltdApVO.getMofDivCode());
        relDo.setTenantId(ltdApVO.getTenantId());
        relDo.setAgyName(ltdApVO.getAgyName());
        relDo.setAcbCode(ltdApVO.getAcbCode());
        relDo.setAcbName(ltdApVO.getAcbName());
        relDo.setInputor(ltdApVO.getInputor());
        relDo.setInputorName(ltdApVO.getInputorName());
        relDo.setInputorTime(DateUtil.formatTime(new Date()));
        relDo.setModifier(ltdApVO.getModifier());
        relDo.setModifierName(ltdApVO.getModifierName());
        relDo.setModifiedTime(DateUtil.formatTime(new Date()));
        // Fiscal on the link is the current year.
        relDo.setFiscal(DateUtil.getCurYear());
        relDo.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_AP.getCode());
        relDo.setMemoTypeName(MemoEnum.MemoType.MEMO_LTD_AP.getName());
        relDo.setVer(ltdApVO.getVer());
        relDo.setMemoInfo(ltdApVO.getPurpose());
        relDos.add(relDo);

        GalMemoVouRelDO galMemoVouRelDO = new GalMemoVouRelDO();
        galMemoVouRelDO.setMemoId(ltdApVO.getMemoId());
        galMemoVouRelDO.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_AP.getCode());

        List<GalMemoVouRelDO> reldos = new ArrayList<>();
        reldos.add(galMemoVouRelDO);
        // The old main link is deleted just before the new one is saved, so this path leaves at
        // most one main link per record.
        iMemoVouRelService.delMemoIdIndexNull(reldos);
        iMemoVouRelService.save(relDos);
    }

    /**
     * 保存子表与凭证的关系
     *
     * @param planDO  长期应付子表对象
     * @param madAcos 备查簿对应的科目
     * @return
     */
    @Transactional(rollbackFor = Exception.class,timeout = 20)
    public List<GalMemoVouRelDO> saveRel(GalMemoLtdApPlanDO planDO, List<MadAco> madAcos,String purpose){

        if (ObjectUtils.isEmpty(madAcos)) {
            throw new ValidateException("备查簿无对应科目");
        }
        Map<String, Object> param = new HashMap<>();
        param.put("fiscal", planDO.getFiscal());
        param.put("agyCode", planDO.getAgyCode());
        param.put("mofDivCode", planDO.getMofDivCode());
        param.put("tenantId", planDO.getTenantId());
        // The plan number is normalised and split the same way as in the main-row overload.
        String[] vouNoArray = planDO.getVouId().toUpperCase().replaceAll(" ", "").split("-");
        param.put("vouNo", vouNoArray[2]);
        param.put("acbCode", planDO.getAcbCode());
        // Unlike the main-row overload, memoType is also passed to the detail query.
        param.put("memoType",MemoEnum.MemoType.MEMO_LTD_AP.getCode());
        List<VoucherDetailVO> vouDetailVOs = detailDao.select(param);

        if (ObjectUtils.isEmpty(vouDetailVOs)) {
            throw new ValidateException("凭证所对应的分录科目不符合备查簿");
        }
        List<VoucherDetailVO> voucherDetailVOs = new ArrayList<>();
        for (VoucherDetailVO detailVo : vouDetailVOs) {
            for (MadAco aco : madAcos) {
                if (aco.getMadCode().equals(detailVo.getAcoCode())) {
                    // 还款分录的借贷方向与科目余额方向相反
                    if (detailVo.getDrCr().intValue() == aco.getAccBal().intValue() * -1
                            && splicVouNo(detailVo).split("-")[1].equals(vouNoArray[1])) {
                        voucherDetailVOs.add(detailVo);
                    }
                }
            }
        }

        if (ObjectUtils.isEmpty(voucherDetailVOs)) {
            throw new ValidateException("凭证所对应的分录科目不符合备查簿");
        }

        List<String> detailIds = voucherDetailVOs.stream().map(VoucherDetailDO::getDetailId).collect(Collectors.toList());
        List<GalMemoVouRelVO> memoVouRelDOs = iMemoVouRelService.getMemoVouRelByDetailIds(detailIds);

        String relDetailId = "";
        // This record's own plan links are replaced by checkSaveRel, so they do not count as taken.
        for (String detailId : detailIds) {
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
        for (VoucherDetailVO voucherDetailVo : voucherDetailVOs) {
            if (relDetailId.equals(voucherDetailVo.getDetailId())) {
                detailVo = voucherDetailVo;
            }
        }

        if (detailVo == null) {
            throw new ValidateException("凭证所有的分录无对应备查簿的科目");
        }

        // Compared with the plan's actPayAmt, not its planned principal.
        int check = detailVo.getStadAmt().compareTo(planDO.getActPayAmt());
        if (check != 0) {
            throw new ValidateException("凭证所对应金额与实际还款金额不等");
        }

        // The link is returned, not saved; checkSaveRel saves all plan links together after
        // clearing the old ones.
        GalMemoVouRelDO relDo = new GalMemoVouRelDO();
        List<GalMemoVouRelDO> relDos = new ArrayList<>();
        relDo.setRelId(IDGenerator.id());
        relDo.setDetailId(detailVo.getDetailId());
        relDo.setVouId(detailVo.getVouId());
        relDo.setMemoId(planDO.getMemoId());
        relDo.setAgyCode(planDO.getAgyCode());
        relDo.setMofDivCode(planDO.getMofDivCode());
        relDo.setTenantId(planDO.getTenantId());
        relDo.setAgyName(planDO.getAgyName());
        relDo.setAcbCode(planDO.getAcbCode());
        relDo.setAcbName(planDO.getAcbName());
        relDo.setInputor(planDO.getInputor());
        relDo.setInputorName(planDO.getInputorName());
        relDo.setInputorTime(DateUtil.formatTime(new Date()));
        relDo.setModifier(planDO.getModifier());
        relDo.setModifierName(planDO.getModifierName());
        relDo.setModifiedTime(DateUtil.formatTime(new Date()));
        relDo.setFiscal(DateUtil.getCurYear());
        relDo.setMemoTypeCode(MemoEnum.MemoType.MEMO_LTD_AP.getCode());
        relDo.setMemoTypeName(MemoEnum.MemoType.MEMO_LTD_AP.getName());
        relDo.setVer(planDO.getVer());
        relDo.setMemoInfo(purpose);
        // payIndex is the plan's schIndex, the key assembleVouNo uses to put the number back on
        // the right plan.
        relDo.setPayIndex(planDO.getSchIndex());
        relDos.add(relDo);
        return relDos;
    }

    /**
     * 拼接凭证号
     * @param detailVo
     * @return
     */
    private String splicVouNo(VoucherDetailVO detailVo){
        // perd is padded to two digits, so 3 becomes "03" and 11 stays "11", giving the same form
        // that checkNoArray accepts.
        String perd = String.valueOf(detailVo.getPerd());
        if(perd.length() == 1){
            perd = "0"+perd;
        }
        String vouNo = "JZ-"+perd +"-" + detailVo.getVouNo();

        return vouNo;
    }


    /**
     * 当前节点保存时，暂存下来了前端传入过来的备查簿附件。
     * 此时将此前在附件管理系统中上传的附件和备查簿的对应关系插入到备查簿附件关系表中
     *
     * @param memoLtdApVO 当前时刻的备查簿实体
     */
    private void insertNoteBelonging(GalMemoLtdApVO memoLtdApVO) {
        // Nothing is written when no attachments are sent.
        if (!ObjectUtils.isEmpty(memoLtdApVO.getAttachRefs())) {
            // Fields are filled from the stored row, so this must run after the main row is
            // inserted.
            appendAttachFieldInfo(memoLtdApVO);
            galMemoAttachRefDao.insertBatch(memoLtdApVO.getAttachRefs());
        }
    }


    /**
     * 为当前节点的附件数据填充备查簿属性、创建人、备查簿类型、创建时间和序号等信息
     *
     * @param memoLtdApVO 当前时刻的备查簿实体
     */
    protected void appendAttachFieldInfo(GalMemoLtdApVO memoLtdApVO) {
        try {
            int ordSeq = 0;
            MemoLtdApQO ltdApQO = new MemoLtdApQO();
            ltdApQO.setMemoId(memoLtdApVO.getMemoId());
            // Re-reads the stored record to use as a template for every attachment.
            GalMemoLtdApVO galMemoApTmpl = galMemoLtdApDao.getMemoLtdAp(ltdApQO.map());
            for (GalMemoAttachRef ref: memoLtdApVO.getAttachRefs()) {
                // Commons BeanUtils copies from the second argument to the first, so same-named
                // properties of the stored record overwrite those on each attachment ref before
                // creator, time, type and order are set.
                BeanUtils.copyProperties(ref, galMemoApTmpl);
                ref.setCreatedTime(DateUtil.formatTime(new Date()));
                ref.setCreator(galMemoApTmpl.getInputor());
                ref.setCreatorName(galMemoApTmpl.getInputorName());
                ref.setMemoType(MemoEnum.MemoType.MEMO_LTD_AP.getCode());
                // Order numbers run 1, 2, 3 in list order.
                ordSeq++;
                ref.setOrdSeq(ordSeq);
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so a failure here can leave refs partly filled
            // while the save goes on.
            log.error("MemoLtdApServiceImpl->appendAttachFieldInfo", e);
        }

    }


    /**
     * 删除备查簿和附件的关系
     * @param memoIds 备查簿ID集合
     */
    private void removeNoteBelonging(List<String> memoIds) {
        // For each memo, its reference rows are deleted and then removeAttach is called with the
        // same id.
        for (String memoId : memoIds) {
            GalMemoAttachRef attachParam = new GalMemoAttachRef();
            attachParam.setMemoId(memoId);
            galMemoAttachRefDao.del(attachParam);
            // 删除此前上传的附件
            removeAttach(memoId);
        }
    }
}
