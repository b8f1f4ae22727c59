/*
 * Implements the internal voucher operations by passing each query straight to the query service
 * and each state change (audit, post, cancel, restore, remove, cash sign, reorder and others) to
 * its own service. Each state-changing method turns a thrown Exception into a failed
 * GalServiceMsg, so callers get a message instead of an exception. After a successful audit, post,
 * cancel, restore or remove, the method publishes a message through the message service and then
 * hands the action code and query to every injected async service in turn. Cancel and remove first
 * ask VouGipUtil whether the vouchers may be dropped and read them before the change, so that
 * balance and contract data can be cleared afterwards. Several reversal operations reduce the
 * returned data to its first element.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.api.memo.vou.IVoucherContractService;
import com.soldanix.gal.api.voucher.async.IVoucherAsyncService;
import com.soldanix.gal.api.voucher.balance.IGalVoucherBalanceService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.gcu.GcuQO;
import com.soldanix.gal.qo.voucher.VoucherBoxQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherReOrderQO;
import com.soldanix.gal.service.voucher.internal.IAuditService;
import com.soldanix.gal.service.voucher.internal.ICancelService;
import com.soldanix.gal.service.voucher.internal.ICashSignService;
import com.soldanix.gal.service.voucher.internal.IGenerateService;
import com.soldanix.gal.service.voucher.internal.IInternalVoucherBoxService;
import com.soldanix.gal.service.voucher.internal.IMessageService;
import com.soldanix.gal.service.voucher.internal.IModifyService;
import com.soldanix.gal.service.voucher.internal.IPostService;
import com.soldanix.gal.service.voucher.internal.IReOrderService;
import com.soldanix.gal.service.voucher.internal.ISaveService;
import com.soldanix.gal.service.voucher.util.VouGipUtil;
import com.soldanix.gal.vo.voubox.VoucherBoxVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.bean.PageResult;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring bean registered under the name internalVoucherBoxServiceImpl; all collaborators are
 * field-injected, so it only works when obtained from the container, not when constructed
 * directly.
 */
@Indexed
@Service(value = "internalVoucherBoxServiceImpl")
public class InternalVoucherBoxServiceImpl implements IInternalVoucherBoxService {
    private static final Logger log = LoggerFactory.getLogger(InternalVoucherBoxServiceImpl.class);
    @Autowired
    IVoucherQueryService voucherQueryService;
    @Autowired
    IReOrderService reOrderService;
    @Autowired
    ISaveService saveService;
    @Autowired
    IAuditService auditService;
    @Autowired
    IPostService postService;
    @Autowired
    ICancelService cancelService;
    @Autowired
    IGenerateService generateService;
    @Autowired
    ICashSignService cashSigService;
    @Autowired
    IGalVoucherBalanceService galVoucherBalanceService;
    @Autowired
    IModifyService iModifyService;
    @Autowired
    IVoucherContractService iVoucherContractService;
    /**
     * Holds every IVoucherAsyncService bean Spring finds; each is called in list order after the
     * successful operations that use asyncOperateByAction.
     */
    @Autowired
    List<IVoucherAsyncService> iVoucherAsyncServices;
    @Autowired
    IMessageService iMessageService;
    @Autowired
    VouGipUtil vouGipUtil;

    @Override
    public PageResult<VoucherBoxVO> selectWithPage(VoucherBoxQO voucherQo) {
        return voucherQueryService.selectWithPageVouBox(voucherQo);
    }

    @Override
    public PageResult<VoucherBoxVO> selectMountVouchers(VoucherBoxQO vouBoxQo) {
        return voucherQueryService.selectMountVouchers(vouBoxQo);
    }


    /**
     * 查询返回凭证Id与凭证信息的映射
     */
    @Override
    public Map<String, VoucherBoxVO> selectByVouIds(VoucherBoxQO voucherQo) {
        // An empty or null result gives a new mutable empty map, so callers never receive null.
        List<VoucherBoxVO> voucherBoxVOS = voucherQueryService.selectVoucherBox(voucherQo);
        if (CollectionUtils.isEmpty(voucherBoxVOS)) {
            return new HashMap<>();
        }
        // Keys each row by vouId; Collectors.toMap throws IllegalStateException if two rows share
        // a vouId, and nothing here catches it.
        return voucherBoxVOS.stream().collect(Collectors.toMap(VoucherBoxVO::getVouId, vouBox->vouBox));
    }


    @Override
    public Map<String, Integer> selectDetailCounts(VoucherBoxQO voucherQO) {
        return voucherQueryService.selectDetailCounts(voucherQO);
    }

    @Override
    public GalServiceMsg audit(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try {
            // A null result from auditService fails at isSuccess with NullPointerException, which
            // the generic catch turns into a failed message.
            msg = auditService.audit(voucherQO);
            // Follow-ups run only on success, message first, then the async services.
            // asyncOperateByAction logs and swallows its own errors, but an exception from
            // sendMessage, including from the voucher reload it performs, reaches the catches
            // below and replaces the successful result with a failure.
            if (msg.isSuccess()) {
                // 审核发送消息
                sendMessage(VoucherActionEnum.Action.AUDIT.getCode(), voucherQO);
                // 异步调用生成抵销相关信息数据
                asyncOperateByAction(VoucherActionEnum.Action.AUDIT.getCode(), voucherQO);
            }
        } catch (VoucherBusinessException e) {
            // Business errors are logged with their code and data; both catch branches return only
            // the exception message to the caller.
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error(String.format("voucher-audit,message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg unaudit(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try {
            msg = auditService.unaudit(voucherQO);
            // Reshaping happens before the success check, so failed results are reduced too; a
            // list result becomes its first element, see createResponseKeyData.
            msg.setData(createResponseKeyData(msg.getData()));
            if (msg.isSuccess()) {
                // Unlike audit, no message is published here; only the async services are told.
                asyncOperateByAction(VoucherActionEnum.Action.UNAUDIT.getCode(), voucherQO);
            }
        } catch (VoucherBusinessException e) {
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error(String.format("voucher-unaudit,message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg dupAudit(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try {
            // Duplicate audit and its reversal only delegate: no message, no async follow-up, and
            // the service data is returned unchanged.
            msg = auditService.dupAudit(voucherQO);
        } catch (VoucherBusinessException e) {
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error(String.format("voucher-dupAudit,message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg undupAudit(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try {
            msg = auditService.undupAudit(voucherQO);
        } catch (VoucherBusinessException e) {
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error(String.format("voucher-undupAudit,message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg post(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try {
            // Same follow-up order as audit with the POST code; sendMessage reloads the posted
            // vouchers and publishes the full list.
            msg = this.postService.post(voucherQO);
            if(msg.isSuccess()){
                // 过账发送消息
                sendMessage(VoucherActionEnum.Action.POST.getCode(), voucherQO);
                // 异步调用生成抵销相关信息数据
                asyncOperateByAction(VoucherActionEnum.Action.POST.getCode(), voucherQO);
            }
        } catch (VoucherBusinessException e) {
            log.error(String.format("voucher-post, VoucherBusinessException, error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }catch (Exception e) {
            log.error(String.format("voucher-post, Exception, message:%s;", e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg unpost(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try {
            msg = postService.unpost(voucherQO);
            // Same reshaping as unaudit, applied to both success and failure results.
            msg.setData(createResponseKeyData(msg.getData()));
            if (msg.isSuccess()) {
                asyncOperateByAction(VoucherActionEnum.Action.UNPOST.getCode(), voucherQO);
            }
        } catch (VoucherBusinessException e) {
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error(String.format("voucher-unpost,message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg cancel(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            //判定传入凭证是否可作废
            msg = vouGipUtil.isCancelOrDelVou(voucherQO);
            if(!msg.isSuccess()){
                return msg;
            }
            //取出作废前凭证对象
            List<VoucherVO> voucherList =  voucherQueryService.select(voucherQO);
            msg = this.cancelService.cancel(voucherQO);
            if(msg.isSuccess()){
                // The flag true marks a cancel, while remove passes false with the same kind of
                // snapshot. Steps run in order balance, contract link, message, async; an
                // exception from any of the first three skips the remaining steps and makes the
                // returned message a failure.
                this.galVoucherBalanceService.delCtrlGalBudBalances(voucherQO, true, voucherList);
                //处理凭证与合同关联关系
                iVoucherContractService.cancel(voucherQO);
                // 作废发送gcu
                sendMessage(VoucherActionEnum.Action.CANCEL.getCode(), voucherQO);
                asyncOperateByAction(VoucherActionEnum.Action.CANCEL.getCode(), voucherQO);
            }
        } catch (VoucherBusinessException e) {
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error(String.format("voucher-cancel,message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg restore(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            msg = this.cancelService.restore(voucherQO);
            // 状态恢复
            if(msg.isSuccess()){
                // 根据凭证查询子表数据保存
                galVoucherBalanceService.saveBatchCtrl(voucherQO);
                // The contract service receives the restore result, and its return replaces msg,
                // so the caller sees the contract service's message; the message and async steps
                // run whatever it returns.
                msg = iVoucherContractService.restore(voucherQO, msg);
                sendMessage(VoucherActionEnum.Action.RESTORE.getCode(), voucherQO);
                asyncOperateByAction(VoucherActionEnum.Action.RESTORE.getCode(), voucherQO);
            }
            // Unlike unaudit and unpost, reshaping comes after the follow-ups and applies to the
            // final msg on both the success and failure paths.
            msg.setData(createResponseKeyData(msg.getData()));
        } catch (VoucherBusinessException e) {
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error(String.format("voucher-restore,message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }


    @Override
    public GalServiceMsg remove(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            //判定传入凭证是否可删除
            msg = vouGipUtil.isCancelOrDelVou(voucherQO);
            if(!msg.isSuccess()){
                return msg;
            }
            //取出删除前凭证对象
            List<VoucherVO> voucherList =  voucherQueryService.select(voucherQO);
            msg = this.cancelService.remove(voucherQO);
            if(msg.isSuccess()){
                // The flag false marks a removal in the balance service; otherwise this sequence
                // matches cancel, including the eligibility check and the pre-change snapshot.
                this.galVoucherBalanceService.delCtrlGalBudBalances(voucherQO, false, voucherList);
                //处理凭证与合同关联关系
                iVoucherContractService.remove(voucherQO);
                sendMessage(VoucherActionEnum.Action.REMOVE.getCode(), voucherQO);
                asyncOperateByAction(VoucherActionEnum.Action.REMOVE.getCode(), voucherQO);
            }
        } catch (VoucherBusinessException e) {
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error(String.format("voucher-remove,message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg createRedInkVouchers(VoucherGenQO voucherGenQO) {
        GalServiceMsg msg = null;
        try{
            // Red-ink generation has no message or async follow-up; the service result is returned
            // as is.
            msg = this.generateService.genRedInkVouchers(voucherGenQO);
        } catch (VoucherBusinessException e) {
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error(String.format("voucher-createRedInkVouchers,message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg cashSign(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            msg = cashSigService.cashSign(voucherQO);
        }catch (VoucherBusinessException e) {
            log.error(String.format("voucher-cashSign, error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error(String.format("voucher-cashSign,message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg uncashSign(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            msg = cashSigService.uncashSign(voucherQO);
            // Only the reversal of a cash sign reshapes its data; cashSign returns the service
            // data unchanged.
            msg.setData(createResponseKeyData(msg.getData()));
        } catch (VoucherBusinessException e) {
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch (Exception e) {
            log.error(String.format("voucher-uncashSign,message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }


    @Override
    public GalServiceMsg getPreReOrderList(VoucherReOrderQO voucherReOrderQO) {
        GalServiceMsg msg = null;
        try {
            List<VoucherVO> preReOrderList = reOrderService.getPreReOrderList(voucherReOrderQO);
            // The reorder service returns a bare list, so the success message is built here with
            // that list as data; an empty list still counts as success.
            msg = GalServiceMsg.success().setData(preReOrderList);
        }catch (VoucherBusinessException e) {
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }catch (Exception e){
            log.error(String.format("voucher-getPreReOrderList,message:%s",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg manulReOrder(VoucherReOrderQO voucherReOrderQO) {
        GalServiceMsg msg = null;
        try {
            // Manual reorder and attachment-count updates have a single catch, so business errors
            // are logged by message only, without their code or data.
            msg = reOrderService.manulReOrder(voucherReOrderQO);
        }catch (Exception e) {
            log.error(String.format("error:%s ", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }


    @Override
    public GalServiceMsg updateAttachCnt(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try {
            msg = iModifyService.updateAttachCnt(voucherQO);
        } catch (Exception e) {
            log.error(String.format("error:%s ", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    /**
     * Reduces a service result to its first element: a non-empty List yields element 0, while null
     * or an empty list is returned as is. Non-null data that is not a List throws
     * ClassCastException, which the caller's catch turns into a failed message. Example: data
     * [{vouId: A}, {vouId: B}] becomes {vouId: A}.
     */
    private Object createResponseKeyData(Object serviceData){
        List<Map> keyList = (List<Map>) serviceData;
        if(keyList != null && keyList.size() > 0){
           return keyList.get(0);
        }
        return serviceData;
    }

    @Override
    public File exportExcel(Map<String, Object> params) {
        return voucherQueryService.exportExcel(params);
    }

    /**
     * 凭证操作后依次调用各异步服务，单个服务出错只记录日志
     */
    private <T> void asyncOperateByAction(String actionCode, T t) {
        // Each service gets its own try, so a failing service is logged with its toString and the
        // rest are still called; errors never reach the caller or change its result. Every service
        // receives the same action code and the original query object.
        if (!CollectionUtils.isEmpty(iVoucherAsyncServices)) {
            for (IVoucherAsyncService iVoucherAsyncService : iVoucherAsyncServices) {
                try {
                    iVoucherAsyncService.asyncOperateByAction(actionCode, t);
                } catch (Exception e) {
                    log.error(" **** InternalVoucherBoxServiceImpl asyncOperateByAction " + iVoucherAsyncService.toString() + "凭证相关操作后 异步 调用生成抵销相关信息数据报错****", e);
                }
            }
        }
    }

    /**
     * Publishes only for known actions: cancel, remove and restore send a GcuQO summary; audit and
     * post reload the vouchers and send the full list; modify and add send the parameter
     * unchanged. Any other code, a blank action or a null param sends nothing.
     */
    private <T> void sendMessage(String action, T param){
        if(ObjectUtils.isEmpty(action) || param == null){
            return;
        }
        if(VoucherActionEnum.Action.CANCEL.getCode().equals(action) ||
                VoucherActionEnum.Action.REMOVE.getCode().equals(action) ||
                VoucherActionEnum.Action.RESTORE.getCode().equals(action)){
            GcuQO gcuQO = transGcuQO(param);
            iMessageService.asyncSend(action, gcuQO);
        }else if(VoucherActionEnum.Action.AUDIT.getCode().equals(action) ||
                VoucherActionEnum.Action.POST.getCode().equals(action)){
            // The cast requires a VoucherQO; the reload runs in this call on the caller's thread,
            // and only the send itself goes through asyncSend.
            List<VoucherVO> voucherList = voucherQueryService.select((VoucherQO) param);
            iMessageService.asyncSend(action, voucherList);
        }else if(VoucherActionEnum.Action.MODIFY.getCode().equals(action) || VoucherActionEnum.Action.ADD.getCode().equals(action)){
            iMessageService.asyncSend(action, param);
        }
    }

    private <T> GcuQO transGcuQO(T param){
        if(param == null){
            return null;
        }
        // Any param that is not a VoucherQO throws ClassCastException here.
        VoucherQO voucherQO = (VoucherQO)param;
        GcuQO gcuQO = new GcuQO();
        gcuQO.setAgyCode(voucherQO.getAgyCode());
        gcuQO.setFiscal(voucherQO.getFiscal());
        // The acting user's code and name fill the creator fields of the summary.
        gcuQO.setCreator(voucherQO.getUserCode());
        gcuQO.setCreatorName(voucherQO.getUserName());
        // A single vouId is wrapped when vouIdList is null or empty; Arrays.asList gives a
        // fixed-size list, and a null vouId becomes a one-element list holding null.
        List<String> vouIdList = CollectionUtils.isEmpty(voucherQO.getVouIdList()) ? Arrays.asList(voucherQO.getVouId()) : voucherQO.getVouIdList();
        gcuQO.setVouIds(vouIdList);
        return gcuQO;
    }
}
