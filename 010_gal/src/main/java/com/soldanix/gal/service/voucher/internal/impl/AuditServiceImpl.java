/*
 * Runs the voucher audit lifecycle, each call in one transaction: audit moves free vouchers to
 * audited, unaudit moves them back, and dupAudit and undupAudit move vouchers between audited and
 * re-audited. Each operation first runs validCommon and a status-count check from the base class.
 * It then applies option-driven rules and changes status with forwardVouStatus or
 * backwardVouStatus, sometimes calling the post service to post or unpost. Audit also runs four
 * verification callables on this bean's own thread pool under one batch ID, leaves out any voucher
 * that got a verification message, and reports a result for each voucher.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.dao.voucher.VouAuxDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IAuditService;
import com.soldanix.gal.service.voucher.internal.IPostService;
import com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean;
import com.soldanix.gal.service.voucher.internal.verify.VoucherAuxVerifyCallable;
import com.soldanix.gal.service.voucher.internal.verify.VoucherDetailVerifyCallable;
import com.soldanix.gal.service.voucher.internal.verify.VoucherPairVerifyCallable;
import com.soldanix.gal.service.voucher.internal.verify.VoucherVerifyCallable;
import com.soldanix.gal.service.voucher.util.VoucherArrays;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.voucher.VoucherAuditInfoVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.ShanXiUploadEnum;
import com.soldanix.mad.common.annotation.GalVoucherUpload;
import com.soldanix.pub.common.util.IDGenerator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;

/**
 * Extends the base service, which supplies the validation, status-change and query helpers used
 * below, and implements DisposableBean so that the container calls destroy when the bean is
 * disposed.
 */
@Indexed
@Service
public class AuditServiceImpl extends BaseServiceImpl implements IAuditService, DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(AuditServiceImpl.class);

    /**
     * 用于凭证审核校验
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(10, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(500));

    @Override
    public void destroy() {
        // Stops the pool from taking new verification tasks while letting queued ones finish. The
        // pool keeps 10 core threads and queues up to 500 tasks, and it adds threads above 10 only
        // once that queue is full; extra threads that stay idle end after 30 seconds.
        threadPoolExecutor.shutdown();
    }

    @Autowired
    private IMadAcitemService madAcitemService;

    @Autowired
    private IMadAcoAcitemService iMadAcoAcitemService;

    @Resource(name = "voucherDao")
    private VoucherDao voucherDao;

    @Resource(name = "vouAuxDao")
    private VouAuxDao vouAuxDao;

    @Resource(name = "vouDetailDao")
    private VouDetailDao vouDetailDao;

    @Autowired
    private IPostService postService;

    private static final String ACTION_NAME_AUDIT = "审核";

    /**
     * Used in result messages instead of the plain audit name whenever audit or dupAudit is set to
     * post automatically.
     */
    private static final String ACTION_NAME_AUDIT_AUTO_POST = "审核并记账";

    @GalVoucherUpload(ShanXiUploadEnum.GalVoucherEnum.AUDIT)
    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = { SQLException.class, RuntimeException.class })
    public GalServiceMsg audit(VoucherQO voucherQO) throws VoucherBusinessException {

        // Each phase below is timed under its own task name, and the per-phase summary is printed
        // only when the method reaches its end.
        StopWatch stopWatch = new StopWatch("voucher-audit");
        stopWatch.start("valid");

        // check
        GalServiceMsg msg = validCommon(voucherQO);
        if (!msg.isSuccess()) return msg;

        // Requires the selected vouchers to be in FREE status; the data of this result is later
        // cast to Integer for the cash-signature check.
        msg = validCountVouStatus(voucherQO, VoucherEnum.VouStatus.FREE.getCode());
        if (!msg.isSuccess()) return msg;

        stopWatch.stop();
        stopWatch.start("fundVoucher");

        // The cash-signature check applies only when at least one selected voucher is a fund
        // voucher and the cash-signature option is on; if it fails, its message gets the
        // not-yet-signed error code.
        int fundVoucherCounts = voucherQueryService.countFundVoucher(voucherQO);
        if (fundVoucherCounts > 0) {
            if (vouOptionService.isCashVoucherSignature(voucherQO)) {
                msg = validCashSigBefAudit(voucherQO, (Integer) msg.getData());
                if (!msg.isSuccess()) {
                    return msg.setErrorCode(VoucherErrorCode.VOU_NOTYET_CASHSIG_COUNLDNOT_AUDIT);
                }
            }
        }

        stopWatch.stop();
        stopWatch.start("voucherHead");

        // 非法凭证：错编凭证或系统异常等产生的凭证，不允许审核
        List<VoucherVO> preAuditedVouchers =  voucherQueryService.selectVoucherHead(voucherQO);
        if (!CollectionUtils.isEmpty(preAuditedVouchers)) {
            for (VoucherVO preAuditedVoucher : preAuditedVouchers) {
                // A single voucher head whose error flag is not "0" rejects the whole batch before
                // any verification or status change.
                if(!preAuditedVoucher.getErrFlag().equals("0")){
                    return GalServiceMsg.fail("存在未销错凭证，不允许审核！");
                }
            }
        }

        stopWatch.stop();
        stopWatch.start("core-audit");

        // 凭证审核校验
        // 线程池：各校验完毕之后再批量更新凭证状态
        String batchId = createBatchId();
        List<AuditInfoBean> auditVOs = new ArrayList<>();
        try {
            // Each callable is submitted and then awaited with get before the next is submitted,
            // so the four checks run one after another on pool threads. A failure in any of them
            // ends the audit with a VoucherBusinessException.
            addAuditVOList(auditVOs, threadPoolExecutor.submit(createVoucherVerify(voucherQO, batchId)).get());
            addAuditVOList(auditVOs, threadPoolExecutor.submit(createVouPairVerify(voucherQO, batchId)).get());
            addAuditVOList(auditVOs, threadPoolExecutor.submit(createDetailVerify(voucherQO, batchId)).get());
            addAuditVOList(auditVOs, threadPoolExecutor.submit(createAuxVerify(voucherQO, batchId)).get());
        } catch (InterruptedException e) {
            if (log.isDebugEnabled()) {
                log.debug(String.format("凭证审核错误，InterruptedException异常, %s", e.getMessage()), e);
            }
            log.error(String.format("凭证审核错误，InterruptedException异常, %s", e.getMessage()), e);
            throw new VoucherBusinessException(VoucherErrorCode.VOU_AUDIT_VOUCHER_EXCEPTION, "凭证审核异常", e);
        } catch (ExecutionException e) {
            if (log.isDebugEnabled()) {
                log.debug(String.format("凭证审核错误，ExecutionException异常, %s", e.getMessage()), e);
            }
            log.error(String.format("凭证审核错误，ExecutionException异常, %s", e.getMessage()), e);
            throw new VoucherBusinessException(VoucherErrorCode.VOU_AUDIT_VOUCHER_EXCEPTION, "凭证审核异常", e);
        } catch (Exception e) {
            if (log.isDebugEnabled()) {
                log.debug(String.format("凭证审核错误，Exception异常, %s", e.getMessage()), e);
            }
            log.error(String.format("凭证审核错误，Exception异常, %s", e.getMessage()), e);
            throw new VoucherBusinessException(VoucherErrorCode.VOU_AUDIT_VOUCHER_EXCEPTION, "凭证审核异常", e);
        }

        stopWatch.stop();
        stopWatch.start("after-core");

        // Cloned so that adding the exclusion list does not change the caller's query, which is
        // still used for the option lookups below.
        VoucherQO aftVoucherQO = (VoucherQO) voucherQO.deepClone();

        // 校验未通过的凭证ID
        List<String> failVouIdList = new ArrayList<>(toVouIdSet(auditVOs));

        // 只处理除去有错误信息的凭证以外的凭证
        if (!ObjectUtils.isEmpty(auditVOs)) {
            // Any voucher with at least one verification message is excluded. Because the IDs come
            // from a set, a voucher with several messages appears only once in the failed list.
            aftVoucherQO.setNotInVouIdList(failVouIdList);
        }

        // Counted before the status update, so this is the number of vouchers about to be audited.
        // For example, with 5 free vouchers selected and 2 of them failing, the result is 3.
        int aftCount = getVoucherCountByVouStatus(aftVoucherQO, VoucherEnum.VouStatus.FREE.getCode());

        // 更新为已审核状态
        forwardVouStatus(aftVoucherQO, VoucherEnum.VouStatus.AUDITED);

        // Auto-post at audit time applies only when dup-audit is disabled; otherwise posting waits
        // for dupAudit.
        boolean isAuditAutoPost = isAuditAutoPost(voucherQO);
        GalServiceMsg autopostMsg = GalServiceMsg.success();

        // 处理先审核再签章的模式
        if (isAuditAutoPost) {
            VouOptionEnum.CashSigSeqEnum cashSigSequence = vouOptionService.getCashVoucherSigSequence(voucherQO);
            // A missing sequence option is treated as DISABLE, so the comparison below never sees
            // null.
            cashSigSequence = cashSigSequence == null ? VouOptionEnum.CashSigSeqEnum.DISABLE : cashSigSequence;
            // In audit-then-sign mode with fund vouchers present, auto-post cannot run before
            // cashier signing. The audit is aborted with an exception instead of returning a
            // message.
            if(VouOptionEnum.CashSigSeqEnum.AUDSIG.equals(cashSigSequence) && fundVoucherCounts > 0){
                autopostMsg = GalServiceMsg.fail("启用出纳签章【先审核再签章】流程，审核无法完成自动记账，需先完成出纳签章操作。");
                throw new VoucherBusinessException(VoucherErrorCode.VOU_NOTYET_CASHSIG_COUNLDNOT_POST, "启用出纳签章【先审核再签章】流程，审核无法完成自动记账，需先完成出纳签章操作。");
            }
            // Posts only the vouchers that passed verification, because it uses the clone with the
            // exclusion list.
            autopostMsg = postService.autopost(aftVoucherQO);
        }

        String actionName = getAuditActionName(isAuditAutoPost);

        // preAuditedVouchers holds every selected head, so the result has one entry for each
        // voucher, both passed and failed.
        msg = genAuditInfo(autopostMsg, actionName, aftCount, auditVOs, preAuditedVouchers);
        // Gives the caller the IDs that failed verification separately from the per-voucher data.
        msg.setFailIdList(failVouIdList);

        stopWatch.stop();
        log.error(stopWatch.prettyPrint());
        return msg;
    }

    private String createBatchId() {
        return IDGenerator.id();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = { SQLException.class, RuntimeException.class })
    @GalVoucherUpload(ShanXiUploadEnum.GalVoucherEnum.UNAUDIT)
    public GalServiceMsg unaudit(VoucherQO voucherQO) throws VoucherBusinessException {

        // check
        GalServiceMsg msg = validCommon(voucherQO);
        if (!msg.isSuccess()) return msg;

        // 审核并自动记账（销审时自动反记账）
        boolean isAuditAutoPost = isAuditAutoPost(voucherQO);
        // When audit auto-posts, unauditing must first unpost. This runs before the AUDITED count
        // check below.
        if (isAuditAutoPost) {

            // Used only as a signal: null means none of the selected vouchers is in POSTED status,
            // so nothing needs to be unposted.
            VoucherQO shouldUnpostQO = buildShouldUnpostQO(voucherQO);
            if (shouldUnpostQO != null) {
                // If unposting fails, the method returns that failure with an added explanation
                // and changes no status.
                msg = postService.unpost(voucherQO);
                if (!msg.isSuccess()) {
                    log.info("审核并自动记账（销审自动反记账）操作开启；销审中的反记账操作失败. audit with auto-post is switch on, so unauditing with unpost is failed.");
                    return msg.setMsgInfo("审核并自动记账（销审自动反记账）操作开启；销审中的反记账操作失败");
                }
            }
        }

        msg = validCountVouStatus(voucherQO, VoucherEnum.VouStatus.AUDITED.getCode());
        if (!msg.isSuccess()) return msg;

        List<VoucherVO> voucherVOList = getVoucherHeadList(voucherQO);

        // 【不允许】判断是否按参数要求限制 ==> 只可令已审同人销
        if (vouOptionService.isOptForbidUnauditedOrUnpostedOthers(voucherQO, VoucherEnum.VouStatus.AUDITED.getCode())) {
            // Rejects the whole batch if any voucher's auditor differs from the current user,
            // including a voucher with no auditor, since equals with null is false.
            if (voucherVOList.stream().map(VoucherDO::getAuditor).anyMatch(auditor -> !voucherQO.getUserCode().equals(auditor))) {
                return GalServiceMsg.fail("不能销审其他用户审核的凭证！");
            }
        }

        // 凭证状态回退到未审核
        backwardVouStatus(voucherQO, VoucherEnum.VouStatus.AUDITED, VoucherEnum.VouStatus.FREE);

        // The heads were read before the status change; their keys and IDs go back as the success
        // data.
        List<Map> keyList = getVoucherKeyMapList(voucherVOList);
        msg = GalServiceMsg.success("销审成功").setData(keyList);
        msg.setSuccessIdList(VoucherArrays.asIdList(voucherVOList));
        return msg;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = { SQLException.class, RuntimeException.class })
    public GalServiceMsg dupAudit(VoucherQO voucherQO) throws VoucherBusinessException {

        // check
        GalServiceMsg msg = validCommon(voucherQO);
        if (!msg.isSuccess()) return msg;

        msg = validCountVouStatus(voucherQO, VoucherEnum.VouStatus.AUDITED.getCode());
        if (!msg.isSuccess()) return msg;

        // Moves the selected audited vouchers to re-audited before the count and the optional
        // auto-post.
        forwardVouStatus(voucherQO, VoucherEnum.VouStatus.DUP_AUDITED);
        // 此处必须设置状态值，因为下边重新查询的时候，VoucherQO的凭证状态是复审之前的状态
        voucherQO.setVouStatus(VoucherEnum.VouStatus.DUP_AUDITED.getCode());
        // Counts the vouchers now in DUP_AUDITED that match the query. This is the number reported
        // in the message.
        int countAfter = voucherQueryService.count(voucherQO);

        boolean isDupAuditAutoPost = isDupAuditAutoPost(voucherQO);
        // Cloned after the status was set, so auto-post selects the re-audited vouchers. Note that
        // the caller's voucherQO itself keeps the changed status.
        VoucherQO aftVoucherQO = (VoucherQO) voucherQO.deepClone();

        String actionName = getAuditActionName(isDupAuditAutoPost);
        GalServiceMsg autopostMsg = GalServiceMsg.success();

        String msgInfo = String.format("复审成功，共对%s张凭证进行了 %s 操作。", String.valueOf(countAfter), actionName);
        // Auto-post happens here only when dup-audit is enabled, the complement of
        // isAuditAutoPost.
        if (isDupAuditAutoPost) {
            autopostMsg = postService.autopost(aftVoucherQO);
            // Returning a failure message does not roll back the status change; Spring rolls back
            // only on a thrown exception that matches rollbackFor.
            if (!autopostMsg.isSuccess()) {
                msgInfo += "但记账失败，请再进行手工记账操作。";
                return GalServiceMsg.fail(msgInfo);
            }
        }

        return GalServiceMsg.success(msgInfo);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = { SQLException.class, RuntimeException.class })
    public GalServiceMsg undupAudit(VoucherQO voucherQO) throws VoucherBusinessException {

        // check
        GalServiceMsg msg = validCommon(voucherQO);
        if (!msg.isSuccess()) return msg;

        // Only vouchers currently in DUP_AUDITED status can be un-re-audited.
        msg = validCountVouStatus(voucherQO, VoucherEnum.VouStatus.DUP_AUDITED.getCode());
        if (!msg.isSuccess()) return msg;

        // 【不允许】判断是否按参数要求限制 ==> 只可令已审同人销
        if (vouOptionService.isOptForbidUnauditedOrUnpostedOthers(voucherQO, VoucherEnum.VouStatus.AUDITED.getCode())) {
            List<VoucherVO> voucherVOList = getVoucherHeadList(voucherQO);
            // Any voucher re-audited by another user, or with no re-auditor, blocks the whole
            // batch.
            if (voucherVOList.stream().map(VoucherDO::getReAuditor)
                    .anyMatch(reauditor -> !voucherQO.getUserCode().equals(reauditor))) {
                return GalServiceMsg.fail("不能销复审其他用户复审的凭证！");
            }
        }

        // Steps the status back one level, from DUP_AUDITED to AUDITED, not down to FREE.
        backwardVouStatus(voucherQO, VoucherEnum.VouStatus.DUP_AUDITED, VoucherEnum.VouStatus.AUDITED);

        return GalServiceMsg.success("销复审成功！");
    }


    /**
     * Each factory gives its callable the same query and batch ID; they differ only in the option
     * service and the DAOs or item services passed in.
     */
    private Callable<List<AuditInfoBean>> createVoucherVerify(VoucherQO voucherQO, String batchId) {
        VoucherVerifyCallable call = new VoucherVerifyCallable(vouOptionService, voucherDao);
        call.setVoucherQO(voucherQO).setBatchId(batchId);

        return call;
    }

    private Callable<List<AuditInfoBean>> createVouPairVerify(VoucherQO voucherQO, String batchId) {
        VoucherPairVerifyCallable call = new VoucherPairVerifyCallable(vouOptionService);
        call.setVoucherQO(voucherQO).setBatchId(batchId);

        return call;
    }

    private Callable<List<AuditInfoBean>> createDetailVerify(VoucherQO voucherQO, String batchId) {
        VoucherDetailVerifyCallable call = new VoucherDetailVerifyCallable(vouOptionService, vouDetailDao);
        call.setVoucherQO(voucherQO).setBatchId(batchId);

        return call;
    }

    private Callable<List<AuditInfoBean>> createAuxVerify(VoucherQO voucherQO, String batchId) {
        VoucherAuxVerifyCallable call = new VoucherAuxVerifyCallable(vouOptionService, vouAuxDao, madAcitemService, iMadAcoAcitemService);
        call.setVoucherQO(voucherQO).setBatchId(batchId);

        return call;
    }

    /**
     * A null or empty result from a verification adds nothing.
     */
    private void addAuditVOList(List<AuditInfoBean> auditVOs, List<AuditInfoBean> tempList) {
        if ((tempList != null) && (tempList.size() > 0)) {
            auditVOs.addAll(tempList);
        }
    }

    /**
     * 根据已记账凭证构建查询条件
     *
     * @param voucherQO   -
     * @return VoucherQO  没有已记账凭证时返回 null
     */
    private VoucherQO buildShouldUnpostQO(VoucherQO voucherQO) {

        // Works on a clone, so the exclusion list set below never reaches the caller's query.
        VoucherQO qo = (VoucherQO) voucherQO.deepClone();

        List<String> postedVouIds = null;
        List<VoucherVO> voucherHeadList = getVoucherHeadList(qo);

        // Keeps only heads whose status equals the POSTED code; the other statuses are ignored.
        if (!CollectionUtils.isEmpty(voucherHeadList)) {
            List<VoucherVO> postedVouchers = voucherHeadList.stream()
                    .filter(voucher -> voucher.getVouStatus().equals(VoucherEnum.VouStatus.POSTED.getCode()))
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(postedVouchers)) {
                postedVouIds = VoucherArrays.asIdList(postedVouchers);
            }
        }

        // Null stands for no posted vouchers, and unaudit uses it to skip unposting.
        if (postedVouIds == null || postedVouIds.size() == 0) return null;

        qo.setNotInVouIdList(postedVouIds);
        return qo;
    }

    /**
     * Returns false when the option is null or is any sequence other than AUDSIG.
     */
    private boolean isCashSigAudSig(VoucherQO voucherQO) {
        VouOptionEnum.CashSigSeqEnum cashSig = vouOptionService.getCashVoucherSigSequence(voucherQO);
        if (VouOptionEnum.CashSigSeqEnum.AUDSIG == cashSig) {
            return true;
        }
        return false;
    }

    /**
     * True only when auditing auto-posts and dup-audit is off; isDupAuditAutoPost below is its
     * counterpart, so at most one of the two holds.
     */
    private boolean isAuditAutoPost(VoucherQO voucherQO) {
        return vouOptionService.isVouAuditingAutoPost(voucherQO) && !vouOptionService.isDupAuditedEnabled(voucherQO);
    }

    private boolean isDupAuditAutoPost(VoucherQO voucherQO) {
        return vouOptionService.isVouAuditingAutoPost(voucherQO) && vouOptionService.isDupAuditedEnabled(voucherQO);
    }

    private String getAuditActionName(boolean isAuditAutoPost) {
        return isAuditAutoPost ? ACTION_NAME_AUDIT_AUTO_POST: ACTION_NAME_AUDIT;
    }

    /**
     * Builds a message that always succeeds: a title using the count of vouchers that passed, plus
     * a status and message list for each voucher head.
     */
    private GalServiceMsg genAuditInfo(GalServiceMsg autopostMsg, String actionName, int aftAuditCount, List<AuditInfoBean> auditVOs, List<VoucherVO> preAuditedVouchers) {
        StringBuffer msgInfo = new StringBuffer();
        if (autopostMsg.isSuccess()) {
            msgInfo.append(genAuditTitle(actionName, aftAuditCount));
        } else {
            // When auto-post failed, the title uses the plain audit name, because the vouchers
            // were audited but not posted. Then comes the post service's own message, or a default
            // prompt to post by hand if it has none.
            msgInfo.append(genAuditTitle(ACTION_NAME_AUDIT, aftAuditCount));
            msgInfo.append("，但记账并未成功，");
            if (ObjectUtils.isEmpty(autopostMsg.getMsgInfo())) {
                msgInfo.append("还请单独进行记账操作。");
            } else {
                msgInfo.append(autopostMsg.getMsgInfo());
            }
        }

        List<VoucherAuditInfoVO> auditInfo = new ArrayList<>();
        // Matches verification messages to each head by voucher ID. This scans all messages once
        // for every head.
        preAuditedVouchers.stream().forEach((VoucherVO voucherVO) -> {
            List<AuditInfoBean> infoBeans = auditVOs.stream()
                    .filter(infoBean -> infoBean.getVouId().equals(voucherVO.getVouId()))
                    .collect(Collectors.toList());

            // The result object is filled from the head's map, so it carries the head's fields
            // next to the status and messages.
            VoucherAuditInfoVO infoVO = GalVO.create(VoucherAuditInfoVO.class, voucherVO.map());
            // No messages means the voucher passed (status true, empty list). Otherwise status is
            // false and each message is the bean's string form.
            if (CollectionUtils.isEmpty(infoBeans)) {
                infoVO.setStatus(true);
                infoVO.setInfo(new ArrayList<>());
            } else {
                infoVO.setStatus(false);
                List<String> infos = infoBeans.stream().map(infoBean -> infoBean.toString())
                        .collect(Collectors.toList());
                infoVO.setInfo(infos);
            }

            auditInfo.add(infoVO);
        });

        GalServiceMsg msg = null;
        if (auditVOs.size() > 0) {
            if (aftAuditCount == 0) {
                msg = GalServiceMsg.success(msgInfo.toString());
            } else {
                msg = GalServiceMsg.success(msgInfo.toString());
            }
        } else {
            msg = GalServiceMsg.success(msgInfo.toString());
        }

        // The per-voucher list replaces any data, so callers read results from getData and failed
        // IDs from the failed list.
        msg.setData(auditInfo);

        return msg;
    }

    /**
     * For example, action "审核" with aft 3 gives "审核通过了 3 张凭证。".
     */
    private String genAuditTitle(String actionName, int aft) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("%s通过了 %d 张凭证。", actionName, aft));
        return builder.toString();
    }

    /**
     * Joins the string form of each message with no separator; a null list gives an empty string.
     */
    private String genAuditDetailInfo(List<AuditInfoBean> auditVOs) {
        StringBuilder builder = new StringBuilder();
        if (auditVOs != null) {
            int size = auditVOs.size();
            for (int idx = 0; idx < size; idx++) {
                builder.append(auditVOs.get(idx).toString());
            }
        }
        return builder.toString();
    }

    /**
     * A HashSet removes duplicate voucher IDs and does not keep their order.
     */
    private Set<String> toVouIdSet(List<AuditInfoBean> auditVOs) {
        Set<String> idSet = new HashSet<>();
        auditVOs.forEach(voucherAuditVO -> idSet.add(voucherAuditVO.getVouId()));
        return idSet;
    }
}
