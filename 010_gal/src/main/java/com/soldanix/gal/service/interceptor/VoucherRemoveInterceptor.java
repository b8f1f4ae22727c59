/*
 * Runs voucher removals that carry VoucherRemove through a fixed-asset depreciation check and a
 * follow-up cleanup. invoke fetches the memo services from the Spring context, asks
 * beforeVouRemove whether the vouchers in the first argument may be removed, and calls the target
 * only when that check succeeds. The check's data is the depreciation history; after a successful
 * removal whose history lists voucher ids, afterVouRemove cancels the depreciation and the
 * asset-voucher links. Failures in that cleanup come back as status 207 on the returned message,
 * not as exceptions.
 */
package com.soldanix.gal.service.interceptor;

import com.soldanix.gal.api.memo.faac.IMemoFaacDeprService;
import com.soldanix.gal.api.memo.faac.IMemoFaacService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.anno.VoucherRemove;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.memo.vou.MemoFaacVouService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.util.ObjectUtils;

/**
 * 凭证删除操作拦截
 **/
@EnableAsync
public class VoucherRemoveInterceptor implements MethodInterceptor {

    private static final Logger log = LoggerFactory.getLogger(VoucherRemoveInterceptor.class);
    private IMemoVouRelService iMemoVouRelService;
    private MemoFaacVouService memoFaacVouService;
    private IMemoFaacDeprService memoFaacDeprService;
    private IMemoFaacService iMemoFaacService;

    @Nullable
    public GalServiceMsg invoke( @Nonnull MethodInvocation invocation) throws Throwable {
        // Each service is looked up on the first call that finds it empty and then reused by later
        // calls.
        if (ObjectUtils.isEmpty(iMemoVouRelService)) {
            iMemoVouRelService = SpringUtil.getBean(IMemoVouRelService.class);
        }
        if (ObjectUtils.isEmpty(memoFaacVouService)) {
            memoFaacVouService = SpringUtil.getBean(MemoFaacVouService.class);
        }
        if (ObjectUtils.isEmpty(memoFaacDeprService)) {
            memoFaacDeprService = SpringUtil.getBean(IMemoFaacDeprService.class);
        }
        if (ObjectUtils.isEmpty(iMemoFaacService)) {
            iMemoFaacService = SpringUtil.getBean(IMemoFaacService.class);
        }

        GalServiceMsg res = null;
        MemoFaacDeprQO deprQO = null;
        Object[] args = invocation.getArguments();
        // The first argument must be a VoucherQO; any other type throws ClassCastException before
        // the check or the removal runs.
        VoucherQO voucherQO = (VoucherQO) args[0];
        Method method = invocation.getMethod();
        // The method must carry VoucherRemove; without it the actionType call throws
        // NullPointerException before anything else happens.
        VoucherRemove annotation = method.getAnnotation(VoucherRemove.class);
        String annoActionType = annotation.actionType();
        try {
            //凭证删除之前,执行
            res = beforeVouRemove(voucherQO, annoActionType);
            // The history is read from the check's data before its success is tested; when the
            // check fails, its message is returned and the target is never called.
            deprQO = (MemoFaacDeprQO) res.getData();

            if (res.isSuccess()) {
                res = (GalServiceMsg) invocation.proceed();
            }
        }catch (Exception e){
            // The deletion failed: nothing is cleaned up and the exception reaches the caller.
            throw e;
        }catch (Throwable e){
            // An Error is rethrown the same way, with nothing cleaned up.
            throw e;
        }
        assert res != null;
        // Cleanup runs only after a successful removal whose history lists voucher ids; otherwise
        // the removal's own message is returned unchanged.
        if(res.isSuccess() && null != deprQO && CollectionUtil.isNotEmpty(deprQO.getVouIds())){
            //凭证删除之后,执行
            res = afterVouRemove(res, deprQO, voucherQO, annoActionType);
        }

        return res;
    }

    /**
     * 凭证删除之前,执行
     * @param voucherQO
     * @param actionType
     * @return
     */
    private GalServiceMsg beforeVouRemove(VoucherQO voucherQO, String actionType) {
        // With optType set, the check is skipped and a plain success is returned, so invoke gets
        // no history and skips the cleanup step.
        GalServiceMsg res = GalServiceMsg.success();
        //仅在未指定操作类型时校验
        if(StringUtil.isEmpty(voucherQO.getOptType())) {
            //凭证关联固定资产计提后,不允许删除
            res = memoFaacVouService.isMemoFaacVouRemoveAble(voucherQO, actionType);
        }

        return res;
    }

    /**
     * 凭证删除之后,执行
     * @param res
     * @param deprQO 固定资产计提历史信息
     * @return
     */
    @Async
    public GalServiceMsg afterVouRemove(GalServiceMsg res, MemoFaacDeprQO deprQO, VoucherQO voucherQO, String annoActionType) {
        try {
            //仅在未指定操作类型时, 取消计提历史
            if(StringUtil.isEmpty(voucherQO.getOptType())){
                // A failed cancellation marks the result 207, but the asset-voucher links are
                // still processed afterwards.
                CheckMsg msg = memoFaacDeprService.cancelDepreciat(deprQO, VoucherEnum.optType.CANCEL_VOU.getCode());
                if(!msg.isSuccess()){
                    res.setStatusCode(207)
                            .setMsgInfo("处理固定资产【计提折旧凭证】,操作失败");
                }
                //处理固定资产关联凭证
                iMemoFaacService.cancelHandledVou(voucherQO.getVouIds());
            }
        } catch (MemoBusinessException e) {
            log.error("VoucherRemoveInterceptor-->afterVouRemove MemoBusinessException", e);
            // Each failure keeps the removal's result but changes it to status 207 with a message,
            // so the caller sees the vouchers removed and the asset cleanup incomplete.
            res.setStatusCode(207)
                    .setMsgInfo(e.getMessage());
        } catch (Exception e) {
            log.error("VoucherRemoveInterceptor-->afterVouRemove Exception", e);
            res.setStatusCode(207)
                    .setMsgInfo("处理固定资产与凭证关联关系,操作失败");
        }

        return res;
    }

    /**
     * 删除固定资产与凭证关系
     */
    private void removeMemoVouRel(MemoVouRelQO memoVouRelQO) {
        iMemoVouRelService.removeByIds(memoVouRelQO);
    }
}
