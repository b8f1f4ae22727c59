/*
 * Front door for voucher lifecycle operations: save, audit and its reverse, posting, cancel,
 * restore, remove, red-ink generation, cash signing, error marking, header edits and
 * voucher-number queries. Most methods hand the request to one dedicated service and turn any
 * exception into a failed GalServiceMsg, so callers get a message rather than an exception. When a
 * state-changing call succeeds, the methods that notify send a message first and then run every
 * IVoucherAsyncService hook. Save does the most work here: it validates, may stop to ask for
 * confirmation, settles the voucher number, persists, and on failure may return a freshly drawn
 * number to the free-number pool held by vouNoService.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.api.memo.vou.IVoucherContractService;
import com.soldanix.gal.api.voucher.async.IVoucherAsyncService;
import com.soldanix.gal.api.voucher.balance.IGalVoucherBalanceService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.dao.common.GalDaoParameter;
import com.soldanix.gal.qo.gcu.GcuQO;
import com.soldanix.gal.qo.voucher.VoucherAcitemTypeQO;
import com.soldanix.gal.qo.voucher.VoucherFreeNumQO;
import com.soldanix.gal.qo.voucher.VoucherGenQO;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherStepQO;
import com.soldanix.gal.service.voucher.internal.IAnalyService;
import com.soldanix.gal.service.voucher.internal.IAuditService;
import com.soldanix.gal.service.voucher.internal.ICancelService;
import com.soldanix.gal.service.voucher.internal.ICashSignService;
import com.soldanix.gal.service.voucher.internal.IGenerateService;
import com.soldanix.gal.service.voucher.internal.IInterjectService;
import com.soldanix.gal.service.voucher.internal.IInternalVoucherService;
import com.soldanix.gal.service.voucher.internal.IMessageService;
import com.soldanix.gal.service.voucher.internal.IModifyService;
import com.soldanix.gal.service.voucher.internal.IPostService;
import com.soldanix.gal.service.voucher.internal.ISaveService;
import com.soldanix.gal.service.voucher.internal.ISigErrService;
import com.soldanix.gal.service.voucher.internal.IValidService;
import com.soldanix.gal.service.voucher.internal.IVouNoService;
import com.soldanix.gal.service.voucher.util.VouGipUtil;
import com.soldanix.gal.vo.voucher.VouFreeNumVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.pub.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.IMadAcbService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;

/**
 * Stateless apart from the injected services, so one instance can serve concurrent calls as long
 * as those services allow it.
 */
@Service("internalVoucherServiceImpl")
@Indexed
class InternalVoucherServiceImpl implements IInternalVoucherService {
    private static final Logger log = LoggerFactory.getLogger(InternalVoucherServiceImpl.class);

    @Autowired
    ISaveService saveService;
    @Autowired
    IAuditService auditService;
    @Autowired
    IPostService postService;
    @Autowired
    ICancelService cancelService;
    @Autowired
    IVoucherQueryService voucherQueryService;
    @Autowired
    IGenerateService generateService;
    @Autowired
    ICashSignService cashSigService;
    @Autowired
    IInterjectService interjectService;
    @Autowired
    IGalVoucherBalanceService iGalVoucherBalanceService;
    @Autowired
    IModifyService modifyService;
    @Autowired
    IValidService validService;
    @Autowired
    IVouNoService vouNoService;
    @Autowired
    ISigErrService sigErrService;
    @Autowired
    IMadAcbService acbService;
    @Autowired
    IVoucherContractService iVoucherContractService;
    @Autowired
    IMessageService iMessageService;
    @Autowired
    IAnalyService iAnalyService;

    /**
     * Spring injects every IVoucherAsyncService bean into this list. asyncOperateByAction calls
     * all of them after each notifying operation.
     */
    @Autowired
    List<IVoucherAsyncService> iVoucherAsyncServices;
    /**
     * Only used as the gate that decides whether cancel and remove may go ahead.
     */
    @Autowired
    VouGipUtil vouGipUtil;

    /**
     * Runs in order: validation, confirmation prompts, number assignment, persistence, then
     * notifications. Every exception up to the save becomes a failed message, and one from
     * settleVouNo onward may give the reserved number back to the pool. Once the voucher is saved
     * it keeps its number and the save succeeds, even if a notification fails.
     */
    @Override
    public GalServiceMsg<VoucherVO> save(VoucherVO voucherVO) {
        // Timings are collected per phase and printed once at the end, whether the save succeeded
        // or failed.
        StopWatch sw = new StopWatch("gal-voucher-save-performance-monitor");
        GalServiceMsg msg = null;
        try{
            //校验
            sw.start("valid");
            msg = validService.valid(voucherVO);
            if(!msg.isSuccess()){
                // A validation failure is rethrown as a business exception with the VOU_ code, so
                // it reaches the same catch block and failure message as every other business
                // error.
                throw new VoucherBusinessException(GalErrorCode.VOU_,msg.getMsgInfo());
            }
            sw.stop();
            sw.start("confirmSaveMessage: isNeedConfirm,IsFillFreeVouNo,isAcbPairAc");
            msg = confirmSaveMessage(voucherVO);
            if(!msg.isSuccess()){
                // Nothing has been numbered or written yet at this point. The caller gets the
                // prompt back and must resubmit with its answer, for example isFillFreeVouNo
                // filled in, isForceUnPairAc set to 1, or bac entries supplied.
                return msg;
            }
            sw.stop();
            // The number is settled before persisting so the saved row already carries it; if the
            // save throws, the catch blocks can hand that number back.
            sw.start("doSave");
            //配置凭证号
            settleVouNo(voucherVO);
            //保存
            VoucherVO savedVoucher = saveService.save(voucherVO);
            sw.stop();
            // The success message is fixed before the notification, and the notification has its
            // own catch, so a send failure is only logged and the save still counts.
            msg = GalServiceMsg.success().setData(savedVoucher);
            //发送消息
            try{
                // The voucher's own action picks the message branch. A freshly numbered voucher
                // carries ADD, so the saved voucher itself is sent.
                sendMessage(savedVoucher.getAction(), savedVoucher);
            }catch(Exception e){
                log.error(String.format("voucher save sendMessage exception, message:%s", e.getMessage()), e);
            }
            asyncOperateByAction(savedVoucher.getAction(), savedVoucher);
        } catch(VoucherBusinessException e){
            log.error(String.format("error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            // A null error code passes null for the integer code rather than failing on unboxing.
            msg = GalServiceMsg.fail(e.getErrorCode(),e.getErrorCode() == null ? null : e.getErrorCode().intValue(),e.getMessage());
            // Only releases the number when settleVouNo marked the voucher as ADD; see
            // registerFreeNo.
            registerFreeNo(voucherVO,e);
        } catch(Exception e){
            log.error(String.format("voucher save exception, message:%s", e.getMessage()), e);
            msg = GalServiceMsg.fail(e.getMessage());
            registerFreeNo(voucherVO,e);
        }
        log.error(sw.prettyPrint());
        return msg;
    }

    /**
     * Runs three checks in a fixed order and returns at the first one that matches, so at most one
     * prompt reaches the caller per attempt. With no match it returns a plain success and save
     * goes on.
     */
    private GalServiceMsg confirmSaveMessage(VoucherVO voucherVO){
        GalServiceMsg msg = GalServiceMsg.success();
        //应用参数-拦截信息
        if(voucherVO.getGalRecommendRuleResult().isNeedConfirm()){
            // The status code comes from the recommend-rule result itself, and the voucher is
            // attached so the caller can show what needs confirming.
            msg.setStatusCode(voucherVO.getGalRecommendRuleResult().getConfirmType());
            msg.setMsgInfo(msg.getMsgInfo());
            msg.setData(voucherVO);
            return msg;
        }
        //补号？
        if(ObjectUtils.isEmpty(voucherVO.getVouNo())
                &&ObjectUtils.isEmpty(voucherVO.getIsFillFreeVouNo())){
            if(validIsFillFreeNo(voucherVO)) {
                msg.setStatusCode(411);
                msg.setMsgInfo("是否补充断号？");
                return msg;
            }
        }
        //需要平行记账? 如已平行记账，isForceUnPairAc为1，反之查询平行记账账户配置信息
        if(isAcbPairAc(voucherVO) //当前账户需要平行记账
                && (voucherVO.getIsForceUnPairAc()!=1 //强制不进行平行记账 = 1
                && CollectionUtil.isEmpty(voucherVO.getBac())) ){// 已经平行记账，则isForceUnPairAc为1或者bac有 平行记账信息(bac)，也可提交 数据
            msg.setStatusCode(409);
            msg.setMsgInfo("该凭证需要平行记账，是否继续保存？");
            return msg;
        }

        return msg;
    }
    /**
     * Builds a lookup key from the voucher's acb code, fiscal year, agency and division, and asks
     * the acb service whether pair accounting applies.
     */
    private boolean isAcbPairAc(VoucherVO voucher) {
        MadAcb acb = MadAcb.create(MadAcb.class);
        acb.setMadCode(voucher.getAcbCode());
        acb.setFiscal(voucher.getFiscal());
        acb.setAgyCode(voucher.getAgyCode());
        acb.setMofDivCode(voucher.getMofDivCode());
        acb.setAgyCode(voucher.getAgyCode());
        return acbService.isAcbPairAc(acb);
    }

    /**
     * Asks whether the free-number pool holds a number for this voucher's key. The key has seven
     * fields: fiscal, agency, division, tenant, acb, period and voucher type. registerFreeNo
     * stores returned numbers under the same seven fields, so a number given back there is what
     * this check finds.
     */
    private boolean validIsFillFreeNo(VoucherVO voucherVO){
        VoucherFreeNumQO voucherFreeNumQO = new VoucherFreeNumQO();
        voucherFreeNumQO.setFiscal(voucherVO.getFiscal());
        voucherFreeNumQO.setAgyCode(voucherVO.getAgyCode());
        voucherFreeNumQO.setMofDivCode(voucherVO.getMofDivCode());
        voucherFreeNumQO.setTenantId(voucherVO.getTenantId());
        voucherFreeNumQO.setAcbCode(voucherVO.getAcbCode());
        voucherFreeNumQO.setPerd(voucherVO.getPerd());
        voucherFreeNumQO.setVouTypeCode(voucherVO.getVouTypeCode());
        return vouNoService.isExistFreeNo(voucherFreeNumQO);
    }

    /**
     * Sets oriVouNo whenever it is empty, even for an existing voucher. Only a new voucher, one
     * without a vouId, gets a new vouNo.
     */
    private void settleVouNo(VoucherVO voucherVO) throws Exception{
        if(StringUtils.isEmpty(voucherVO.getOriVouNo())){
            voucherVO.setOriVouNo(vouNoService.getOriVouNo(voucherVO));
        }
        //修改凭证，不需要查询凭证号
        if(!ObjectUtils.isEmpty(voucherVO.getVouId())){return;}
        //新增凭证
        String newVouNo = null;
        // An interject voucher takes the position number sent by the caller in beforeVouNo, and
        // its action is not set to ADD here.
        if(saveService.isInterjectVoucher(voucherVO)){
            //插入凭证凭证号为让前端传递过来的值
            newVouNo = voucherVO.getBeforeVouNo();
            if(log.isDebugEnabled()){log.debug(String.format("新增凭证-插入凭证，凭证编号组装成功，vouNo为%s;", newVouNo));}
        }else{
            //新增-计算凭证号
            newVouNo = vouNoService.getVouNo(voucherVO);
            //未获取到凭证号
            if(ObjectUtils.isEmpty(newVouNo)){
                if(log.isDebugEnabled()){
                    log.debug(String.format("新增凭证，先争抢获取凭证编号异常，vouNo为空；vouId为%s;",voucherVO.getVouId()));
                }
                throw new VoucherBusinessException(VoucherErrorCode.COMMON_ILLEGAL_ARGUMENT,String.format("新增凭证，先争抢获取凭证编号异常，vouNo为空；vouId为%s;",voucherVO.getVouId()));
            }
            if(log.isDebugEnabled()) {
                log.debug(String.format("新增凭证，争抢凭证编号成功，vouNo为%s;", newVouNo));
            }
            // Marking the voucher ADD only after a number was actually drawn is what lets
            // registerFreeNo hand that number back if a later step fails.
            voucherVO.setAction(VoucherActionEnum.Action.ADD.getCode());
        }
        //组装凭证编号
        voucherVO.setVouNo(newVouNo);
    }
    /**
     * Gives a number back only when all three hold: the voucher has a vouNo, its action is not
     * null, and the action equals ADD. In the shown flow only settleVouNo's computed-number path
     * sets ADD. The number is stored as an integer under the same seven-field key that
     * validIsFillFreeNo queries.
     */
    private void registerFreeNo(VoucherVO voucherVO,Exception e){
        //新增凭证
        if(voucherVO.getVouNo() != null
                && voucherVO.getAction() != null
                && VoucherActionEnum.Action.ADD.getCode().equals(voucherVO.getAction())){
            VouFreeNumVO vo = new VouFreeNumVO();
            vo.setFiscal(voucherVO.getFiscal());
            vo.setAgyCode(voucherVO.getAgyCode());
            vo.setMofDivCode(voucherVO.getMofDivCode());
            vo.setTenantId(voucherVO.getTenantId());
            vo.setAcbCode(voucherVO.getAcbCode());
            vo.setPerd(voucherVO.getPerd());
            vo.setVouTypeCode(voucherVO.getVouTypeCode());
            vo.setVouNo(Integer.parseInt(voucherVO.getVouNo()));
            // A failure to register is only logged, so the caller still gets the original save
            // error rather than this one.
            try{
                //失败将凭证号登记至断号号池
                vouNoService.registFreeNo(vo);
            }catch(Exception ex){
                log.error(String.format("voucher save newVoucher registerFreeNo Exception, message:%s", e.getMessage()), ex);
            }
        }
    }

    /**
     * Thin wrapper: business and general exceptions both become a failure carrying only the
     * exception message.
     */
    @Override
    public GalServiceMsg modifyAcitemType(VoucherAcitemTypeQO voucherAcitemTypeQO){
        GalServiceMsg msg = null;
        try {
            msg = modifyService.modifyAcitemType(voucherAcitemTypeQO);
        } catch(VoucherBusinessException e){
            log.error(String.format("modifyAcitemType-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("modifyAcitemType-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    /**
     * No exception handling here, so errors from the query service reach the caller unchanged.
     */
    @Override
    public VoucherVO get(VoucherQO voucherQO) {
        return voucherQueryService.getVoucherBody(voucherQO);
    }

    @Override
    public List<Map<String, Object>> selectProfileList(VoucherQO voucherQO) {
        List<VoucherVO> voucherVOS = voucherQueryService.selectVoucherHead(voucherQO);
        List<Map<String,Object>> map = new ArrayList<>();
        for (VoucherVO voucherVO:voucherVOS){
            map.add(voucherVO.profileMap(VoucherDO.class));
        }
        return map;
    }

    /**
     * Messages and async hooks run only after a successful audit. An exception from sendMessage is
     * not caught separately, so it reaches the outer handlers and the returned message becomes a
     * failure even though the audit already ran.
     */
    @Override
    public GalServiceMsg audit(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            msg = auditService.audit(voucherQO);
            if(msg.isSuccess()){
                // The AUDIT branch of sendMessage queries the affected vouchers again and sends
                // that list.
                sendMessage(VoucherActionEnum.Action.AUDIT.getCode(),voucherQO);
                asyncOperateByAction(VoucherActionEnum.Action.AUDIT.getCode(), voucherQO);
            }
        } catch(VoucherBusinessException e){
            log.error(String.format("audit-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("audit-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg unaudit(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            msg = auditService.unaudit(voucherQO);
            msg.setData(createResponseKeyData(msg.getData()));
            if(msg.isSuccess()){
                asyncOperateByAction(VoucherActionEnum.Action.UNAUDIT.getCode(), voucherQO);
            }
        } catch(VoucherBusinessException e){
            log.error(String.format("unaudit-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("unaudit-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    /**
     * Unlike audit, this wrapper sends no message and runs no async hooks.
     */
    @Override
    public GalServiceMsg dupAudit(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            //校验、保存
            msg = auditService.dupAudit(voucherQO);
        } catch(VoucherBusinessException e){
            log.error(String.format("dupAudit-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("dupAudit-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    /**
     * Reverse of dupAudit, with the same plain wrapper behaviour.
     */
    @Override
    public GalServiceMsg undupAudit(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            //校验、保存
            msg = auditService.undupAudit(voucherQO);
        } catch(VoucherBusinessException e){
            log.error(String.format("undupAudit-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("undupAudit-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    /**
     * Works like audit: after a successful post the vouchers are queried again for the message,
     * and then the async hooks run.
     */
    @Override
    public GalServiceMsg post(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            //校验、保存
            msg = postService.post(voucherQO);
            if(msg.isSuccess()){
                //发送消息
                sendMessage(VoucherActionEnum.Action.POST.getCode(),voucherQO);
                asyncOperateByAction(VoucherActionEnum.Action.POST.getCode(), voucherQO);
            }
        } catch(VoucherBusinessException e){
            log.error(String.format("post-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("post-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    /**
     * Like unaudit, this returns only the first key map and triggers async hooks but no message.
     */
    @Override
    public GalServiceMsg unpost(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            //校验、保存
            msg = postService.unpost(voucherQO);
            msg.setData(createResponseKeyData(msg.getData()));
            if(msg.isSuccess()){
                asyncOperateByAction(VoucherActionEnum.Action.UNPOST.getCode(), voucherQO);
            }
        } catch(VoucherBusinessException e){
            log.error(String.format("unpost-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("unpost-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    /**
     * The gate check runs before anything is read or changed; if it fails, its message comes back
     * as-is.
     */
    @Override
    public GalServiceMsg cancel(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            msg = vouGipUtil.isCancelOrDelVou(voucherQO);
            if(!msg.isSuccess()){
                return msg;
            }
            // The vouchers are read before the cancel call deletes voucher rows, so the balance
            // cleanup still gets them as they were.
            List<VoucherVO> voucherList = voucherQueryService.select(voucherQO);
            //删除凭证表数据、数字表数据、CTRL表
            msg = cancelService.cancel(voucherQO);
            if(msg.isSuccess()){
                // The true flag separates cancel from remove, which passes false with the same
                // inputs. These follow-ups run only after cancelService reports success.
                iGalVoucherBalanceService.delCtrlGalBudBalances(voucherQO,true,voucherList);
                iVoucherContractService.cancel(voucherQO);
                sendMessage(VoucherActionEnum.Action.CANCEL.getCode(),voucherQO);
                asyncOperateByAction(VoucherActionEnum.Action.CANCEL.getCode(), voucherQO);
            }
        } catch(VoucherBusinessException e){
            log.error(String.format("cancel-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("cancel-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg restore(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        // After a successful restore, the budget control rows are saved again in a batch, and then
        // the contract service may replace the returned message.
        try{
            //恢复逻辑、生成历史记录、预算更新，改为预算占用，校验、保存
            msg = cancelService.restore(voucherQO);
            msg.setData(createResponseKeyData(msg.getData()));
            if(msg.isSuccess()){
                iGalVoucherBalanceService.saveBatchCtrl(voucherQO);
                // The message returned here becomes the result, so the contract service can turn a
                // successful restore into a different outcome.
                msg = iVoucherContractService.restore(voucherQO,msg);
                //恢复发送消息
                sendMessage(VoucherActionEnum.Action.RESTORE.getCode(),voucherQO);
                asyncOperateByAction(VoucherActionEnum.Action.RESTORE.getCode(), voucherQO);
            }
        } catch(VoucherBusinessException e){
            log.error(String.format("restore-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("restore-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }


    @Override
    public GalServiceMsg remove(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            msg = vouGipUtil.isCancelOrDelVou(voucherQO);
            if(!msg.isSuccess()){
                return msg;
            }
            List<VoucherVO> voucherList = voucherQueryService.select(voucherQO);
            //删除凭证表数据
            msg = cancelService.remove(voucherQO);
            if(msg.isSuccess()){
                //删除逻辑、生成历史记录、预算更新
                iGalVoucherBalanceService.delCtrlGalBudBalances(voucherQO,false,voucherList);
                iVoucherContractService.remove(voucherQO);
                sendMessage(VoucherActionEnum.Action.REMOVE.getCode(),voucherQO);
                asyncOperateByAction(VoucherActionEnum.Action.REMOVE.getCode(), voucherQO);
            }
        } catch(VoucherBusinessException e){
            log.error(String.format("remove-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("remove-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public VoucherVO createRedInkVoucher(VoucherGenQO voucherGenQO) {
        VoucherVO voucherVO = null;
        try{
            voucherVO = generateService.genRedInkVoucherVO(voucherGenQO);
        }catch(VoucherBusinessException e){
            log.error(String.format("createRedInkVoucher-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
        } catch(Exception e){
            log.error(String.format("createRedInkVoucher-Exception,message:%s;",e.getMessage()),e);
        }
        return voucherVO;
    }

    @Override
    public GalServiceMsg createRedInkVouchers(VoucherGenQO voucherGenQO) {
        GalServiceMsg msg = null;
        try{
            msg = generateService.genRedInkVouchers(voucherGenQO);
        }catch(VoucherBusinessException e){
            log.error(String.format("createRedInkVouchers-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("createRedInkVouchers-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg cashSign(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            //校验、保存
            msg = cashSigService.cashSign(voucherQO);
        }catch(VoucherBusinessException e){
            log.error(String.format("cashSign-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("cashSign-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg uncashSign(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            msg = cashSigService.uncashSign(voucherQO);
            msg.setData(createResponseKeyData(msg.getData()));
        }catch(VoucherBusinessException e){
            log.error(String.format("uncashSign-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("uncashSign-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg sigerr(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            //校验、保存
            msg = sigErrService.sigerr(voucherQO);
        }catch(VoucherBusinessException e){
            log.error(String.format("sigerr-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("sigerr-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg unsigerr(VoucherQO voucherQO) {
        GalServiceMsg msg = null;
        try{
            //校验、保存
            msg = sigErrService.unsigerr(voucherQO);
        }catch(VoucherBusinessException e){
            log.error(String.format("unsigerr-VoucherBusinessException error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("unsigerr-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }
    @Override
    public GalServiceMsg isInterjectValid(VoucherInsertQO voucherInsertQO) {
        GalServiceMsg msg = null;
        try{
            //校验、保存
            msg = interjectService.isInterjectValid(voucherInsertQO);
        }catch(VoucherBusinessException e){
            log.error("isInterjectValid VoucherBusinessException",e);
            msg = GalServiceMsg.fail(e.getMessage());
        } catch(Exception e){
            log.error(String.format("isInterjectValid-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg modifyHead(GalDaoParameter param) {
        GalServiceMsg msg = null;
        try{
            //校验、保存
            msg = modifyService.modifyHead(param);
        } catch(VoucherBusinessException e){
            log.error(String.format("modifyHead-VoucherBusinessException, error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }catch(Exception e){
            log.error(String.format("modifyHead-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg isExistFreeVouNo(VoucherFreeNumQO freeNumQO) {
        GalServiceMsg msg = null;
        try{
            boolean isExistFreeNo = vouNoService.isExistFreeNo(freeNumQO);
            Map<String,Integer> map = new HashMap<>();
            map.put("isExistFreeVouNo",(isExistFreeNo ? 1:0));
            msg = GalServiceMsg.success().setData(map);
        } catch(VoucherBusinessException e){
            log.error(String.format("isExistFreeVouNo-VoucherBusinessException, error:%s,message:%s,data:%s;",e.getErrorCode(),e.getMessage(),e.getData()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }catch(Exception e){
            log.error(String.format("isExistFreeVouNo-Exception,message:%s;",e.getMessage()),e);
            msg = GalServiceMsg.fail(e.getMessage());
        }
        return msg;
    }

    @Override
    public GalServiceMsg getVouNoNextval(VoucherQO voucherQO) {
        if(ObjectUtils.isEmpty(voucherQO)){
            log.error("getVouNoNextval-->ObjectUtils.isEmpty(voucherQO)", voucherQO);
            return GalServiceMsg.fail("参数为空");
        }
        if(ObjectUtils.isEmpty(voucherQO.getFiscal())
                ||ObjectUtils.isEmpty(voucherQO.getAgyCode())
                ||ObjectUtils.isEmpty(voucherQO.getAcbCode())
                ||ObjectUtils.isEmpty(voucherQO.getUserCode())
                ||ObjectUtils.isEmpty(voucherQO.getUserName())){
            log.error("getVouNoNextval-->isValid", voucherQO);
            return GalServiceMsg.fail("单位代码，年度，账套，操作人员代码姓名为空");
        }
        if(ObjectUtils.isEmpty(voucherQO.getPerd())
                || ObjectUtils.isEmpty(voucherQO.getVouTypeCode())){
            log.error("getVouNoNextval-->isValidPerd, getVouTypeCode", voucherQO);
            return GalServiceMsg.fail("期间不正确或凭证类型为空");
        }
        VoucherVO voucherVO = VoucherVO.create(VoucherVO.class ,voucherQO.map());
        //显示凭证号：默认先占用断号
        voucherVO.setIsFillFreeVouNo(0);
        String vouNoNextval = vouNoService.showVouNoNextval(voucherVO);
        return GalServiceMsg.success().setData(vouNoNextval);
    }

    /**
     * Expects the service data to be null or a list of key maps. For a list of three maps only the
     * first is returned; null or an empty list is returned unchanged.
     */
    private Object createResponseKeyData(Object serviceData) {
        //只返回第一条key数据
        List<Map> keyList = (List<Map>)serviceData;
        if(keyList != null && keyList.size() > 0){
            return keyList.get(0);
        }
        return serviceData;
    }

    /**
     * Plain delegation with no exception handling.
     */
    @Override
    public VoucherVO getPreviousOrNextVoucher(VoucherStepQO voucherStepQO){
        return voucherQueryService.getPreviousOrNextVoucher(voucherStepQO);
    }

    /**
     * Sets the voucher kind to the carried-over value without any exception wrapping, so errors
     * reach the caller.
     */
    @Override
    public GalServiceMsg modifyVoucherVouKindCarried(VoucherQO voucherQO){
       return modifyService.modifyHeadVoukind(voucherQO, VoucherEnum.VouKind.CARRRIED);
    }
    /**
     * Direct delegation; any exception goes straight to the caller.
     */
    @Override
    public GalServiceMsg analy(VoucherVO voucherVO){
       return iAnalyService.analy(voucherVO);
    }


    /**
     * 发送消息
     * @param action
     * @param param
     * @param <T>
     */
    private <T> void sendMessage(String action, T param){
        // An empty action or a null parameter skips sending without any error.
        if(ObjectUtils.isEmpty(action)||param == null){
            return;
        }
        // Cancel, remove and restore send a compact GcuQO built from the query, while audit and
        // post send a fresh query result. Modify and add send the object as given. Any other
        // action, such as UNAUDIT or UNPOST, sends nothing. The first two branches cast the
        // parameter to VoucherQO.
        if(VoucherActionEnum.Action.CANCEL.getCode().equals(action)
                ||VoucherActionEnum.Action.REMOVE.getCode().equals(action)
                ||VoucherActionEnum.Action.RESTORE.getCode().equals(action)){
            iMessageService.asyncSend(action,transGcuQO(param));
        }else if(VoucherActionEnum.Action.AUDIT.getCode().equals(action)
                ||VoucherActionEnum.Action.POST.getCode().equals(action)){
            iMessageService.asyncSend(action,voucherQueryService.select((VoucherQO)param));
        }else if(VoucherActionEnum.Action.MODIFY.getCode().equals(action)
                ||VoucherActionEnum.Action.ADD.getCode().equals(action)){
            iMessageService.asyncSend(action, param);
        }
    }

    /**
     * Copies the agency, division, tenant, fiscal year and user fields into a GcuQO. The voucher
     * ids come from vouIdList when it is non-empty, otherwise from the single vouId; for example,
     * with no list and vouId v1 the ids are [v1].
     */
    private  <T> GcuQO transGcuQO(T param){
       if(param == null){
           return null;
       }
       VoucherQO voucherQO = (VoucherQO) param;
       GcuQO gcuQO = new GcuQO();
       gcuQO.setAgyCode(voucherQO.getAgyCode());
       gcuQO.setMofDivCode(voucherQO.getMofDivCode());
       gcuQO.setTenantId(voucherQO.getTenantId());
       gcuQO.setFiscal(voucherQO.getFiscal());
       gcuQO.setCreator(voucherQO.getUserCode());
       gcuQO.setCreatorName(voucherQO.getUserName());
       List<String> vouIdList = CollectionUtils.isEmpty(voucherQO.getVouIdList())?Arrays.asList(voucherQO.getVouId()):voucherQO.getVouIdList();
       gcuQO.setVouIds(vouIdList);
       return gcuQO;
    }

    /**
     * 凭证相关操作后 异步 操作
     * @param actionCode
     * @param t
     * @param <T>
     */
    private <T> void asyncOperateByAction(String actionCode,  T t) {
        // With no hook beans registered the method returns at once. Otherwise each hook runs in
        // list order, and a failing hook is logged without stopping the others or changing the
        // operation's result.
        if(CollectionUtils.isEmpty(iVoucherAsyncServices)){return;}
        for (IVoucherAsyncService iVoucherAsyncService:iVoucherAsyncServices){
            try{
                iVoucherAsyncService.asyncOperateByAction(actionCode, t);
            }catch (Exception e){
                log.error(" **** InternalVoucherServiceImpl asyncOperateByAction "+iVoucherAsyncService.toString()+"凭证相关操作后 异步 调用生成抵销相关信息数据报错****",e);
            }
        }
    }
}
