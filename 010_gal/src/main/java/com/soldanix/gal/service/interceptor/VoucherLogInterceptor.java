/*
 * Wraps voucher service methods annotated with VoucherLog so that each call is recorded as a
 * VoucherAction and sent to the log service. invoke fetches its collaborators from the Spring
 * context, builds the action from the first argument in before, runs the target, then passes the
 * action and the return value to after. For MODIFY and REMOVE, before loads the vouchers as they
 * stood, and after turns them into revision snapshots (and, depending on configuration, MongoDB
 * documents), re-reads the voucher heads by the ids in the returned GalServiceMsg, and logs the
 * action. The service fields and the isBeforeLogFinished flag are shared by every call through one
 * interceptor instance.
 */
package com.soldanix.gal.service.interceptor;

import com.beust.jcommander.internal.Lists;
import com.soldanix.gal.api.log.ILogVoucherOperService;
import com.soldanix.gal.api.voubox.IVoucherBoxService;
import com.soldanix.gal.api.voucher.IVoucherRevisionService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.anno.VoucherLog;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherReOrderQO;
import com.soldanix.gal.service.util.GalMongoDBUtil;
import com.soldanix.gal.service.voucher.util.VoucherUtil;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.voucher.VoucherRevisionVO;
import com.soldanix.gal.vo.voucher.VoucherTuFundVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gal.vo.voucher.event.VoucherAction;
import com.soldanix.gip.vou.GipVoucherDO;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证日志拦截器
 **/
@EnableAsync
public class VoucherLogInterceptor implements MethodInterceptor {
	
	private static final Logger log = LoggerFactory.getLogger(VoucherLogInterceptor.class);
	
	/**
	 * When true, a snapshot's vouSnap is kept, either in the revision or in MongoDB depending on
	 * vouSnapWay; when false, vouSnap is cleared before the revisions are stored.
	 */
	private Boolean isImageVouSnap;
	
	/**
	 * Compared with "mongodb" ignoring case; only that value sends vouSnap to MongoDB, and only
	 * while isImageVouSnap is true.
	 */
	private String vouSnapWay;
	
	VoucherLogInterceptor(Boolean isImageVouSnap, String vouSnapWay) {
		this.isImageVouSnap = isImageVouSnap;
		this.vouSnapWay = vouSnapWay;
	}
	
	// 前置日志是否已执行
	private boolean isBeforeLogFinished = false;

    /**
     * These services stay null until the first invoke fetches them from the Spring context.
     */
    private ILogVoucherOperService logService;

    private IVoucherQueryService voucherQueryService;

    private IVoucherRevisionService voucherRevisionService;
    
    private GalMongoDBUtil galMongoDBUtil;

    /**
     * 拦截方法：获取注解配置的操作类型以及请求参数，记录操作前后的日志
     */
    @Nullable
    public Object invoke(@Nonnull MethodInvocation invocation) throws Throwable {

        // Each collaborator is looked up on the first call that finds it empty and then reused by
        // every later call on this instance.
        if (ObjectUtils.isEmpty(logService)) {
            logService = SpringUtil.getBean(ILogVoucherOperService.class);
        }

        if (ObjectUtils.isEmpty(voucherQueryService)) {
            voucherQueryService = SpringUtil.getBean(IVoucherQueryService.class);
        }

        if (ObjectUtils.isEmpty(voucherRevisionService)) {
            voucherRevisionService = SpringUtil.getBean(IVoucherRevisionService.class);
        }
        
        if (ObjectUtils.isEmpty(galMongoDBUtil)) {
        	galMongoDBUtil = SpringUtil.getBean(GalMongoDBUtil.class);
        }

        Object proceed = null;
        VoucherAction voucherAction = null;
        Object[] args = invocation.getArguments();
        // The first argument drives the whole log; a call without arguments fails here with
        // ArrayIndexOutOfBoundsException before the target runs.
        Object param = args[0];
        Method method = invocation.getMethod();

        try {
            // The intercepted method must carry @VoucherLog. Without it the NullPointerException
            // propagates to the caller and the target method is never invoked.
            VoucherLog voucherLog = method.getAnnotation(VoucherLog.class);
            String annoActionType = voucherLog.actionType();
            String function = this.getFunction(invocation);
            // before catches its own RuntimeExceptions, so a failure while building the action
            // does not stop the target call; it returns whatever action was built, possibly null.
            voucherAction = this.before(param, annoActionType, function);
            proceed = invocation.proceed();
        } finally {
            // after runs only once before has completed and returned an action. With a null
            // return value after does nothing.
            if (isBeforeLogFinished && voucherAction != null) {
            	this.after(voucherAction, proceed);
            }
        }
        // The target's result is returned unchanged; after only changes the action and the stored
        // logs.
        return proceed;
    }

    /**
     * 前置切面 -- 根据入参构建凭证操作事件，并对需要快照的凭证进行查询
     *
     * @param param      入参
     * @param actionType 注解配置的操作类型
     */
    @Async
    public VoucherAction before(Object param, String actionType, String function) {

    	VoucherAction action = null;
        List<VoucherReOrderQO.ReOrderInfo> reOrderList = null;
        try {
            // A null argument yields a null action; the finally block still sets the flag, and
            // invoke then skips after because the action is null.
            if (param == null) {
            	return null;
            }
            
            // Matches VoucherQO itself or a direct subclass only; a deeper subclass falls through
            // to the later checks.
            if (param.getClass().equals(VoucherQO.class) || param.getClass().getSuperclass().equals(VoucherQO.class)) {
                action = VoucherAction.create((VoucherQO)param, actionType);
            } else if (param.getClass().equals(VoucherReOrderQO.class)) {
                // The reorder query is copied through map() into a plain VoucherQO, and its
                // reorder entries are kept so that assembleReorderList can add the old voucher
                // numbers.
                action = VoucherAction.create(VoucherQO.create(VoucherQO.class, ((VoucherReOrderQO)param).map()),
                        actionType);
                reOrderList = ((VoucherReOrderQO)param).getReOrderList();
            } else if (param.getClass().equals(VoucherVO.class) || param.getClass().equals(VoucherTuFundVO.class)) {
                // For a VoucherVO (or the save page's VoucherTuFundVO) the annotated action type is ignored: a present vouId means
                // MODIFY, otherwise ADD.
                VoucherQO qo = VoucherQO.create(VoucherQO.class, ((VoucherVO)param).map());
                if (!ObjectUtils.isEmpty(((VoucherVO)param).getVouId())) {
                    actionType = VoucherActionEnum.Action.MODIFY.getCode();
                } else {
                    actionType = VoucherActionEnum.Action.ADD.getCode();
                }
                action = VoucherAction.create(qo, actionType);
            } else if (param.getClass().equals(GipVoucherDO.class)) {
                // A GipVoucherDO is rebuilt from its own map() and passed on as a VoucherVO with
                // the annotated action type.
                action = VoucherAction.create((VoucherVO)GipVoucherDO.create(GipVoucherDO.class,
                        ((GipVoucherDO)param).map()), actionType);
            } else {
                // Any other argument is cast to GalVO; a type that is not one throws
                // ClassCastException, which the catch below logs, so before returns null and
                // nothing is logged.
                action = VoucherAction.create((GalVO)param, actionType);
            }
            
            // These steps run only when a branch above produced an action; the snapshot is taken
            // before the target changes anything.
            action.setFunction(function);
            this.snapshotVoucher(action);
            this.assembleReorderList(action, reOrderList);

        } catch (RuntimeException e) {
            log.error("\u51ed\u8bc1\u65e5\u5fd7\u5207\u9762 before ", e);
        } finally {
            isBeforeLogFinished = true;
        }
        return action;
    }

    /**
     * 后置切面 -- 根据返回结果快照凭证并记录日志
     */
    @Async
    public void after(VoucherAction action, Object returnValue) {

        // A null result, including from a void method, produces no log entry.
        if (returnValue == null) {
            return;
        }

        GalServiceMsg msg = null;
        // Only an exact GalServiceMsg is used; any other result leaves the message null, so no ids
        // are written back and no revisions are stored.
        if (returnValue.getClass().equals(GalServiceMsg.class)) {
            msg = (GalServiceMsg)returnValue;
        }

        action.setServiceMsg(msg);
        // Runs before the ids below are rewritten, so revisions use the vouchers loaded in before
        // together with the returned data.
        this.doSnapshotVoucher(action);
        if (msg != null) {
            if (msg.isSuccess() && msg.getData() instanceof VoucherVO) {
                // A successful single-voucher result writes its vouId back, so an ADD, which had
                // no id in before, can still be re-read below.
                action.getVoucherQO().setVouId(((VoucherVO)msg.getData()).getVouId());
                action.getVoucherQO().setIsCashflow(((VoucherVO)msg.getData()).getIsCashflow());
            }
            // 成功、失败ID列表回写
            if (!CollectionUtils.isEmpty(msg.getSuccessIdList())) {
                // Success ids narrow the re-read to the vouchers that were processed; failure ids
                // are excluded through notInVouIdList.
                action.getVoucherQO().setVouIdList(msg.getSuccessIdList());
            }

            if (!CollectionUtils.isEmpty(msg.getFailIdList())) {
                action.getVoucherQO().setNotInVouIdList(msg.getFailIdList());
            }
        }

        // The heads are re-read only when at least one id is known; otherwise the action is logged
        // with whatever list before attached.
        if ((!ObjectUtils.isEmpty(action.getVoucherQO().getVouId())) || (!CollectionUtils
            .isEmpty(action.getVoucherQO().getVouIdList()))) {
            List<VoucherVO> voucherVOS = this.voucherQueryService.selectVoucherHead(action.getVoucherQO());
            // 签名错误操作时，回写错误影像引用ID
            if (VoucherActionEnum.Action.SIGERR.getCode().equals(action.getActionType())) {
                voucherVOS.forEach(vo -> vo.setErrImgRefId(action.getVoucherQO().getErrImgRefId()));
            }

            action.setVoucherVOList(voucherVOS);
        }
        this.logService.log(action);
    }

    /**
     * 快照凭证
     */
    private void snapshotVoucher(VoucherAction action) {

        boolean isSnapshot = this.isSnapshot(action.getActionType());
        if (!isSnapshot) {
            return;
        }
        if (VoucherActionEnum.Action.ADD.getCode().equals(action.getActionType())) {
            return;
        }
        // Loads the vouchers with the caller's own query before the target changes them; after
        // uses them as the pre-change state.
        List<VoucherVO> vouList = this.voucherQueryService.select(action.getVoucherQO());
        action.setVoucherVOList(vouList);
    }

    /**
     * 把重排前的凭证号写入action的凭证列表中
     */
    private void assembleReorderList(VoucherAction action, List<VoucherReOrderQO.ReOrderInfo> reOrderList) {

        if (CollectionUtils.isEmpty(action.getVoucherVOList()) || CollectionUtils.isEmpty(reOrderList)) {
            return;
        }
        // Maps vouId to the old voucher number; duplicate vouIds make toMap throw
        // IllegalStateException, which before catches and logs. Example: entries {A→"3"} and
        // vouchers A and B give A oldVouNo "3" and leave B untouched.
        Map<String, String> vouIdOldNoMap = reOrderList.stream().collect(
            Collectors.toMap(r -> r.getVouId(), VoucherReOrderQO.ReOrderInfo::getOldVouNo));

        for (int idx = 0, size = action.getVoucherVOList().size(); idx < size; idx++) {
            VoucherVO voucherVO = action.getVoucherVOList().get(idx);
            // A missing or empty old number leaves the voucher's oldVouNo as it was.
            if (!ObjectUtils.isEmpty(vouIdOldNoMap.get(voucherVO.getVouId()))) {
                voucherVO.setOldVouNo(vouIdOldNoMap.get(voucherVO.getVouId()));
            }
        }
    }

    /**
     * 操作类型是否需要快照（修改、删除）
     */
    private boolean isSnapshot(String actionType) {

        return (VoucherActionEnum.Action.MODIFY.getCode().equals(actionType)) || (VoucherActionEnum.Action.REMOVE
            .getCode().equals(actionType));
    }

    /**
     * 对返回的凭证数据快照
     */
    private void doSnapshotVoucher(VoucherAction action) {

        if (!this.isSnapshot(action.getActionType())) {
            return;
        }

        List<VoucherRevisionVO> snapshots = new ArrayList<>();
        // A failed or missing service message leaves the list empty, so the method returns at the
        // emptiness check without storing anything.
        if (action.getServiceMsg() != null && action.getServiceMsg().isSuccess()) {
            if (action.getServiceMsg().getData() instanceof VoucherVO) {
                VoucherVO vo = null;
                // The pre-change voucher from before is used when exactly one was loaded; with
                // none or several, the voucher returned by the service is snapshotted instead.
                if ((action.getVoucherVOList() != null) && (action.getVoucherVOList().size() == 1)) {
                    vo = action.getVoucherVOList().get(0);
                }

                vo = (vo == null) ? (VoucherVO)action.getServiceMsg().getData() : vo;
                VoucherRevisionVO snapshot = VoucherUtil.snapshot(vo);
                assert snapshot != null;
                snapshot.setOptUser(StringUtil.nvl(vo.getModifier(), vo.getInputor()));
                snapshot.setOptUserName(StringUtil.nvl(vo.getModifierName(), vo.getInputorName()));
                snapshots.add(snapshot);
            } else {
                snapshots = VoucherUtil.snapshot(action.getVoucherVOList());
                if (snapshots != null && !CollectionUtils.isEmpty(action.getServiceMsg().getSuccessIdList())) {
                    // A batch keeps only the revisions whose vouId is in the success list;
                    // vouchers A, B and C with success ids [A, C] store revisions for A and C.
                    snapshots = snapshots.stream().filter(predicate ->
                            action.getServiceMsg().getSuccessIdList().indexOf(predicate.getVouId()) > -1)
                            .collect(Collectors.toList());
                }
            }
        }
        if (CollectionUtils.isEmpty(snapshots)) {
            return;
        }
        List<Document> mongoDocuments = Lists.newArrayList();
        snapshots.forEach(vo -> {
        	
        	// Three outcomes: image snapshots with "mongodb" move vouSnap into a document keyed by
        	// revId and clear it from the revision; image snapshots with another way keep vouSnap
        	// in the revision; otherwise vouSnap is cleared.
        	if (isImageVouSnap) {
        		if ("mongodb".equalsIgnoreCase(vouSnapWay)) {
        			Document document = new Document("_id", vo.getRevId()).append("vouSnap", vo.getVouSnap());
            		mongoDocuments.add(document);
            		vo.setVouSnap(null);
        		}
        	} else {
        		vo.setVouSnap(null);
        	}
        	
            vo.setOptAction(action.getActionType());
            // A revision without an operator takes the user code and name from the query.
            if (ObjectUtils.isEmpty(vo.getOptUser())) {
                vo.setOptUser(action.getVoucherQO().getUserCode());
                vo.setOptUserName(action.getVoucherQO().getUserName());
            }
        });
        
        /* 按配置保存凭证快照：mongodb 或凭证修订表
         **/
        if (isImageVouSnap) {
        	// In the mongodb branch the documents are written first. The revisions are then
        	// inserted through the revision service in every case; they keep vouSnap only when
        	// isImageVouSnap is true and the way is not mongodb.
        	if ("mongodb".equalsIgnoreCase(vouSnapWay)) {
        		if (!CollectionUtils.isEmpty(mongoDocuments)) {
        			galMongoDBUtil.batchInsert(mongoDocuments);
        		} 
        	}
        }
        this.voucherRevisionService.insertBatch(snapshots);
    }

    /**
     * 获取操作所属于的子系统
     */
    private String getFunction(MethodInvocation invocation) {

        Object[] args = invocation.getArguments();
        // A String second argument names the function directly and takes precedence over the
        // interface lookup.
        if (args.length == 2) {
            Object where = args[1];
            if (null != where && where.getClass().equals(String.class)) {
                return (String)where;
            }
        }

        Object target = invocation.getThis();
        assert target != null;
        // getInterfaces returns only the interfaces declared directly on the target's class; the
        // first match in that order decides, and no match gives UNDEFINED.
        Class<?>[] interfaces = target.getClass().getInterfaces();
        if (interfaces != null) {
            for (Class<?> clazz : interfaces) {
                if (clazz.equals(IVoucherService.class)) {
                    return VoucherActionEnum.Function.VOUCHER.getCode();
                }
                if (clazz.equals(IVoucherBoxService.class)) {
                    return VoucherActionEnum.Function.VOUBOX.getCode();
                }
            }
        }
        return VoucherActionEnum.Function.UNDEFINED.getCode();
    }

    /**
     * Leaves isImageVouSnap and vouSnapWay null.
     */
    public VoucherLogInterceptor() {
    }

}
