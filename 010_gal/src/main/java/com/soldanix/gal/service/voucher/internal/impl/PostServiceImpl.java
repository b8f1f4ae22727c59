/*
 * Moves the vouchers selected by a VoucherQO into and out of the posted status, and rebuilds the
 * affected period balances inside one transaction. The public post runs the full validation chain
 * before it calls the private post, while autopost sends a deep clone straight through with
 * validation switched off. Unposting validates, runs the before-hook, checks who posted each
 * voucher when the option requires it, steps the statuses back and rebuilds the balances. Both
 * directions choose between the audited and dup-audited status from the same option check, and
 * both end by writing the new status onto the query object.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherActionEnum.Action;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum.VouStatus;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.ChangeEvent;
import com.soldanix.gal.service.voucher.internal.IPostService;
import com.soldanix.gal.service.voucher.util.VoucherArrays;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.ShanXiUploadEnum;
import com.soldanix.mad.common.annotation.GalVoucherUpload;
import com.soldanix.pa.license.common.anno.DongleValidate;
import com.soldanix.pa.license.common.anno.LicenseValidate;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StopWatch;

/**
 * 凭证服务接口
 */
@Service
@Indexed
public class PostServiceImpl extends BaseServiceImpl implements IPostService {

    private static final Logger log = LoggerFactory.getLogger(PostServiceImpl.class);
    /**
     * Used in both directions to drop and then regenerate the balance rows of each period that
     * getPerds returns.
     */
    @Autowired
    private IGalBalanceService galBalanceService;

    // 系统自动记账人员编码、名称
    private static final String AUTO_POSTOR = "AIPOSTER";
    private static final String AUTO_POSTOR_NAME = "系统自动";

    @GalVoucherUpload(ShanXiUploadEnum.GalVoucherEnum.REGISTER)
    @Transactional(propagation = Propagation.REQUIRED,
            rollbackFor = {SQLException.class, java.lang.RuntimeException.class})
    @Override
    public GalServiceMsg post(VoucherQO voucherQO) throws VoucherBusinessException {
        // Calls the private post with validation on; autopost is the path that skips it.
        return post(voucherQO, true);
    }

    @Transactional(propagation = Propagation.REQUIRED,
            rollbackFor = {SQLException.class, java.lang.RuntimeException.class})
    @GalVoucherUpload(ShanXiUploadEnum.GalVoucherEnum.UNREGISTER)
    @Override
    public GalServiceMsg unpost(VoucherQO voucherQO) throws VoucherBusinessException {
        // Each check returns its failure message at once, so later steps, the before-hook among
        // them, run only when every earlier check has passed.
        GalServiceMsg msg = validCommon(voucherQO);
        if (!msg.isSuccess()) {
            return msg;
        }

        msg = validCountVouStatus(voucherQO, VouStatus.POSTED.getCode());
        if (!msg.isSuccess()) {
            return msg;
        }

        msg = before(ChangeEvent.onBefore(voucherQO, Action.UNPOST));
        if (!msg.isSuccess()) {
            return msg;
        }

        // Vouchers go back to the status that post expects as input: DUP_AUDITED when the
        // dup-audit option is enabled for this query, otherwise AUDITED.
        VouStatus unPostedStatus = vouOptionService.isDupAuditedEnabled(voucherQO) ?
                VouStatus.DUP_AUDITED : VouStatus.AUDITED;

        // 查询凭证列表
        final List<VoucherVO> voucherHeadList = getVoucherHeadList(voucherQO);

        // 检查选项是否禁止反记账他人凭证
        if (vouOptionService.isOptForbidUnauditedOrUnpostedOthers(voucherQO, VouStatus.POSTED.getCode())) {
            // This passes only if every listed voucher was posted by the current user.
            if (!voucherHeadList.stream().map(VoucherDO::getPoster).allMatch(poster -> Objects.equals(poster, voucherQO.getUserCode()))) {
                return GalServiceMsg.fail("不能反记账其他用户记账的凭证！");
            }
        }

        // 更新表和余额源表
        backwardVouStatus(voucherQO, VouStatus.POSTED, unPostedStatus);

        // 删除余额立即汇总
        List<GalAcbPerdDO> perds = getPerds(voucherQO);
        // Each period's balance is deleted before it is re-inserted. Post passes its preStatus in
        // the same place, so both directions give insertPerdBalance the audited-level status, not
        // POSTED.
        for (int idx = 0, size = perds.size(); idx < size; idx++) {
            GalAcbPerdDO galAcbPerdVO = perds.get(idx);
            galBalanceService.deletePerdBalance(galAcbPerdVO);
            // 删除成功后 立即汇总余额
            galBalanceService.insertPerdBalance(galAcbPerdVO, voucherQO, unPostedStatus);
        }
        // Leaves the caller's query carrying the status the vouchers were stepped back to.
        voucherQO.setVouStatus(unPostedStatus.getCode());
        List<Map> keyList = getVoucherKeyMapList(voucherHeadList);
        // The result carries the key maps and ids of the heads loaded before the status change.
        msg = GalServiceMsg.success("反记账成功").setData(keyList);
        msg.setSuccessIdList(VoucherArrays.asIdList((List) voucherHeadList));

        return msg;
    }

    // 系统自动记账 供批量登记
    @Override
    @DongleValidate(type = "opt")
    @LicenseValidate("gal")
    @Transactional(propagation = Propagation.REQUIRED,
            rollbackFor = {SQLException.class, java.lang.RuntimeException.class})
    public GalServiceMsg autopost(VoucherQO voucherQO) throws VoucherBusinessException {
        // Works on a deep clone, so the status written at the end of post lands on postQO. User
        // code and name are set on the clone from the caller's query, then it is posted with every
        // check skipped.
        VoucherQO postQO = (VoucherQO) voucherQO.deepClone();
        postQO.setUserCode(voucherQO.getUserCode());
        postQO.setUserName(voucherQO.getUserName());
        return post(postQO, false);
    }

    /**
     * @param doValid 是否执行检查 true：执行 false：不执行
     */
    private final GalServiceMsg post(VoucherQO voucherQO, boolean doValid) throws VoucherBusinessException {
        // 根据复审选项确定记账前的凭证状态
        VouStatus preStatus = vouOptionService.isDupAuditedEnabled(voucherQO) ?
                VouStatus.DUP_AUDITED : VouStatus.AUDITED;

        if (doValid) {
            GalServiceMsg msg = validCommon(voucherQO);

            // This check runs before validCommon's result is inspected, so when both would fail
            // the caller sees this message. For example, a query with status DUP_AUDITED while the
            // dup-audit option is off is rejected here.
            if (VouStatus.DUP_AUDITED.getCode().equals(voucherQO.getVouStatus())
                    && !vouOptionService.isDupAuditedEnabled(voucherQO)) {
                msg = GalServiceMsg.fail(new String[0]);
                msg.setMsgInfo("已关闭复审流程，请先销复审再进行记账");
                return msg;
            }
            if (!msg.isSuccess()) {
                return msg;
            }

            // 不是复式登记的凭证（DTX），校验凭证状态为【已审核】或者【已复审】
            if (!"DTX".equals(voucherQO.getSysId())) {
                msg = validCountVouStatus(voucherQO, preStatus.getCode());
                if (!msg.isSuccess()) {
                    return msg;
                }

                // 存在资金凭证且开启现金流量签章选项时才验证
                int fundVoucherCounts = this.voucherQueryService.countFundVoucher(voucherQO); //查询资金凭证数量
                // Runs only when there is at least one fund voucher and the signature option is
                // on. The count returned by the status check is passed on, and a failure is tagged
                // with its own error code.
                if (fundVoucherCounts > 0
                        && (vouOptionService.isCashVoucherSignature(voucherQO))
                ) {
                    Integer count = (Integer) msg.getData(); //已审核或者已复审凭证数量
                    msg = validCashSigBefPost(voucherQO, count);
                    if (!msg.isSuccess()) {
                        return msg.setErrorCode(VoucherErrorCode.VOU_NOTYET_CASHSIG_COUNLDNOT_POST);
                    }
                }

                // 校验凭证是否存在错误标志,存在不允许记账
                List<VoucherVO> postVouchers = voucherQueryService.selectVoucherHead(voucherQO);
                if (!CollectionUtils.isEmpty(postVouchers)) {
                    for (VoucherVO preAuditedVoucher : postVouchers) {
                        // Any head whose errFlag is not "0" rejects the whole batch before any
                        // status is changed.
                        if (!preAuditedVoucher.getErrFlag().equals("0")) {
                            return GalServiceMsg.fail("存在未销错凭证，不允许记账！");
                        }
                    }
                }
            }
        }

        // Times each phase, with a separate delete and insert entry per period, and prints all of
        // them at warn level once the after-hook returns.
        StopWatch sw = new StopWatch();

        // 更新表和余额源表
        sw.start("voucher-post forwardVouStatus");
        // Statuses are moved forward before the balances of each period are deleted and rebuilt.
        forwardVouStatus(voucherQO, VouStatus.POSTED);
        sw.stop();

        List<GalAcbPerdDO> perds = getPerds(voucherQO);
        for (int idx = 0, size = perds.size(); idx < size; idx++) {
            GalAcbPerdDO galAcbPerdVO = perds.get(idx);
            sw.start("voucher-post perd-post-delete " + galAcbPerdVO.getPerd());
            galBalanceService.deletePerdBalance(galAcbPerdVO);
            sw.stop();
            sw.start("voucher-post perd-post-insert " + galAcbPerdVO.getPerd());
            galBalanceService.insertPerdBalance(galAcbPerdVO, voucherQO, preStatus);
            sw.stop();
        }
        // Setting POSTED before the count makes countAfter the number of vouchers matching the
        // query that are now posted, which is the figure shown in the success message.
        voucherQO.setVouStatus(VouStatus.POSTED.getCode());

        sw.start("voucher-post count");
        int countAfter = voucherQueryService.count(voucherQO);
        sw.stop();

        sw.start("voucher-post after");
        // The after-hook fires only after the statuses, the balances and the count are done.
        after(ChangeEvent.onAfter(voucherQO, Action.POST));
        sw.stop();
        log.warn(sw.prettyPrint());

        return GalServiceMsg.success(String.format("记账成功！共对%d张凭证进行了记账操作。", countAfter));
    }
}
