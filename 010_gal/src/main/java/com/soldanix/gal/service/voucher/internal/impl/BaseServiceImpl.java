/*
 * Provides shared voucher operations for the voucher services: argument and accounting-period
 * checks, counts by status and by signature, checks that every matching voucher carries the same
 * person or source, and status and signature updates. Most methods turn a VoucherQO into a
 * condition map via map() and pass it to the voucher DAOs, so one query object describes the set
 * of vouchers to count, compare or update. Status changes write the same parameter map to the
 * detail, head and auxiliary DAOs in that order, while signature changes touch only the head DAO.
 * Change events go to an optional listener, bracketed by before and after calls.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.voucher.VouOptionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.dao.voucher.VouAuxDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.ChangeEvent;
import com.soldanix.gal.service.voucher.IVoucherListener;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.service.voucher.internal.impl.util.VoucherDaoParameter;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.api.IGipBillService;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.pub.common.rest.RestClientReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.soldanix.mad.api.IMadAcbService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证共通服务
 */
@Service
@Indexed
public class BaseServiceImpl {
    // 基础数据访问类
    @Autowired
    private VoucherDao baseVoucherDao;
    @Autowired
    private VouDetailDao baseVouDetailDao;
    @Autowired
    private VouAuxDao baseVouAuxDao;

    @Autowired
    private IGalAcbPerdService galAcbPerdService;
    @Autowired
    protected IVouOptionService vouOptionService;
    @Autowired
    protected IVoucherQueryService voucherQueryService;

    @Autowired
    protected IMadAcbService madAcbService;
    /**
     * Optional remote client for the bill service, used only when a voucher is cancelled, to
     * release the source bills that point at it.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gip")
    IGipBillService iGipBillService;

    /**
     * Resolved by the bean name pacVoucherListener; fireVoucherListener reports success whenever
     * this is null.
     */
    @Resource(name="pacVoucherListener")
    protected IVoucherListener voucherListener;

    /**
     * Keys removed from the period query map in getPerds so they are not passed to the distinct
     * query.
     */
    private static final String ERRFLAG = "errFlag";
    private static final String ERRMESSAGE = "errMessage";

    /**
     * 是否为配对账户
     *
     * @param fiscal    会计年度
     * @param agyCode   核算单位
     * @param acbCode   主账套编码
     * @param mofDivCode 财政区划
     * @param tenantId   租户Id
     */
    protected boolean isAcbPairAc(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId) {
        // Builds a lookup object from the five identifying keys and leaves the pairing decision to
        // the account-book service.
        MadAcb madAcb = new MadAcb();
        madAcb.setFiscal(fiscal);
        madAcb.setAgyCode(agyCode);
        madAcb.setMofDivCode(mofDivCode);
        madAcb.setTenantId(tenantId);
        madAcb.setAcbCode(acbCode);
        return madAcbService.isAcbPairAc(madAcb);
    }

    /**
     * 通用业务校验
     *
     * @param voucherQO 检验条件
     */
    protected GalServiceMsg validCommon(VoucherQO voucherQO) throws VoucherBusinessException {
        // Argument check comes first, so an invalid query returns a failure message without
        // touching the database.
        if (!voucherQO.isValid()) {
            return GalServiceMsg.fail(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, new String[]{"请求参数非法"});
        }

        // The periods are read before the open check; a failure message is returned if any period
        // is closed, while an empty period list raises VoucherBusinessException.
        List<GalAcbPerdDO> perds = getPerds(voucherQO);
        if (!isPerdsOpen(perds)) {
            return GalServiceMsg.fail(VoucherErrorCode.COMMON_PERD_IS_CLOSED, new String[]{"会计期间已结账，不能进行业务操作"});
        }

        if (ObjectUtils.isEmpty(perds)) {
            throw new VoucherBusinessException(VoucherErrorCode.VOU_NOT_EXISTS_PERD, "所选凭证没有找到会计期间信息");
        }

        return GalServiceMsg.success();
    }

    /**
     * 校验凭证状态
     *
     * @param vouStatusCode       指定的凭证状态
     * @return 校验结果，成功时data为凭证数量
     */
    protected GalServiceMsg validCountVouStatus(VoucherQO voucherQO, String... vouStatusCode) throws VoucherBusinessException {
        // Both counts use the same conditions, the second narrowed to the given statuses. For
        // example, 5 matching vouchers with 3 of them in the given statuses fails, and with no
        // statuses given the second count is 0, so only an empty selection succeeds, with data 0.
        int vouCount = getVoucherCount(voucherQO);
        int vouCountStatus = getVoucherCountByVouStatus(voucherQO, vouStatusCode);
        if (vouCount != vouCountStatus) {
            return GalServiceMsg.fail(VoucherErrorCode.VOU_NOT_MATCH_STATUS, new String[]{"请求处理凭证状态不相符"});
        }
        return GalServiceMsg.success().setData(vouCount);
    }

    /**
     * 签章顺序， 审核前校验是否签章
     *
     * @param count 预校验已签章的凭证数
     */
    protected GalServiceMsg validCashSigBefAudit(VoucherQO voucherQO, Integer count){
        // Only the signature-before-audit sequence makes this check do work; otherwise
        // validCashSig returns success.
        return validCashSig(voucherQO, count, VoucherEnum.VouStatus.AUDITED);
    }

    /**
     * 签章顺序， 记账前校验是否签章
     *
     * @param count 预校验已签章的凭证数
     */
    protected GalServiceMsg validCashSigBefPost(VoucherQO voucherQO, Integer count){
        // Only the audit-before-signature sequence makes this check do work at posting time.
        return validCashSig(voucherQO, count, VoucherEnum.VouStatus.POSTED);

    }
    
    /**
     * 签章顺序， 审核前\记账前校验是否签章
     *
     * @param count 预校验已签章凭证数
     */
    private final GalServiceMsg validCashSig(VoucherQO voucherQO, Integer count, VoucherEnum.VouStatus vouStatus){
        VouOptionEnum.CashSigSeqEnum cashSigSeq = vouOptionService.getCashVoucherSigSequence(voucherQO);
        // The check runs only for SIGAUD with AUDITED or AUDSIG with POSTED; a null sequence or
        // any other pairing goes straight to success.
        if(cashSigSeq != null && ((cashSigSeq == VouOptionEnum.CashSigSeqEnum.SIGAUD && vouStatus == VoucherEnum.VouStatus.AUDITED) || (cashSigSeq == VouOptionEnum.CashSigSeqEnum.AUDSIG && vouStatus == VoucherEnum.VouStatus.POSTED)) ){
            // The extra key is put on the map of the deep-cloned query, not on voucherQO's own
            // map, and asks the count to include only vouchers with a checker set.
            Map map = ((VoucherQO)voucherQO.deepClone()).map();
            map.put("checkerIsNotNull", "checkerIsNotNull");
            int checkedCount = getVoucherCount(map);
            // If fewer vouchers are signed than the caller expects, for example 2 signed out of
            // count 3, the operation is refused.
            if(checkedCount < count){
                return GalServiceMsg.fail(new String[]{"凭证尚未签章"});
            }
        }
        return GalServiceMsg.success();
    }
    /**
     * 统计凭证数
     */
    protected int getVoucherCount(VoucherQO voucherQO) {
        return getVoucherCount(voucherQO.map());
    }
    
    /**
     * The DAO's Integer result is unboxed into the int return value.
     */
    protected int getVoucherCount(Map map) {
        Integer count = baseVoucherDao.count(map);
        return count;
    }    

    /**
     * 统计处于指定凭证状态的凭证数
     *
     * @return 指定状态的凭证数，未指定状态时为0
     */
    protected int getVoucherCountByVouStatus(VoucherQO voucherQO, String... vouStatusCode) {
        // With no statuses there is nothing to match, so 0 is returned without a query.
        if (vouStatusCode.length == 0) {
            return 0;
        }
        // The status list is set on the object returned by deepClone, not on voucherQO itself, and
        // the DAO count uses that copy's map.
        VoucherQO param = (VoucherQO) voucherQO.deepClone();
        param.setVouStatusList(Arrays.asList(vouStatusCode));
        Integer count = baseVoucherDao.count(param.map());
        return count;
    }

    /**
     * 获取查询符合条件的凭证头信息列表
     */
    protected List<VoucherVO> getVoucherHeadList(VoucherQO voucherQO){
        // A null or empty result becomes a new ArrayList, so callers may iterate or add without a
        // null check.
        List<VoucherVO> heads = voucherQueryService.selectVoucherHead(voucherQO);
        if(ObjectUtils.isEmpty(heads)){
            return new ArrayList<VoucherVO>();
        }
        return heads;
    }
    /**
     * 获取表键的List，多个精确表键
     */
    protected List<Map> getVoucherKeyMapList(List<VoucherVO> list) {

        // Each voucher contributes the map from keyVO(), in list order; a null or empty input
        // gives an empty list.
        List<Map> keyList = new ArrayList<>();
        if(ObjectUtils.isEmpty(list)){
            return keyList;
        }
        
        list.stream().forEach(v ->{keyList.add(v.keyVO());});
        
        return keyList;
    }

    /**
     * 比较凭证录入人信息
     * 
     * @param voucherQO 凭证查询对像
     * @param userId 用户ID
     * @return 是否与当前用户同一人（记录上所有的录入人都与当前用户是同一人），true:相同， false:不相同
     */
    protected boolean equalsInputor(VoucherQO voucherQO, String userId) {
        // Succeeds only when the distinct inputor values read for the query are all equal to
        // userId.
        return equalsFieldValue(voucherQO, "inputor", userId);
    }

    /**
     * 比较凭证审核人信息
     *
     * @param voucherQO 凭证查询对像
     * @param userId 用户ID
     * @return 是否与当前用户同一人（记录上所有的审核人都与当前用户是同一人），true:相同， false:不相同
     */
    protected boolean equalsAuditor(VoucherQO voucherQO, String userId) {
        return equalsFieldValue(voucherQO, "auditor", userId);
    }

    /**
     * 比较凭证复核人信息
     *
     * @param voucherQO 凭证查询对像
     * @param userId 用户ID
     * @return 是否与当前用户同一人（记录上所有的复核人都与当前用户是同一人），true:相同， false:不相同
     */
    protected boolean equalsReAuditor(VoucherQO voucherQO, String userId) {
    	// The distinct query here uses the column name RE_AUDITOR, while the value is read from
    	// each row through the field name reAuditor.
    	return equalsFieldValue(getDistinctVoucher(voucherQO, "RE_AUDITOR"), "reAuditor", userId);
    }

    /**
     * 比较凭证来源信息
     *
     * @param voucherQO 凭证查询对像
     * @param source 生成类型
     * @return 记录上所有的凭证来源是否都与指定来源相同，true:相同， false:不相同
     */
    protected boolean equalsVouSource(VoucherQO voucherQO, String source) {
    	// Same pattern as equalsReAuditor, with the column VOU_SRC_CODE and the field vouSrcCode.
    	return equalsFieldValue(getDistinctVoucher(voucherQO, "VOU_SRC_CODE"), "vouSrcCode", source);
    }

    /**
     * Wraps the query conditions and asks the head DAO for the distinct values of one column, so
     * each different value appears as one row.
     */
    private List<VoucherVO> getDistinctVoucher(VoucherQO voucherQO, String distinctField) {

    	VoucherDaoParameter daoParameter = new VoucherDaoParameter(voucherQO.map());
    	daoParameter.addDistinctField(distinctField);
    	return baseVoucherDao.distinct(daoParameter.map());
    }
    /**
     * Returns false for an empty field name or value, an empty list, any null element or any
     * mismatch, and true only when every row holds the value. For example, rows [u1] against u1
     * give true, while rows [u1, u2] give false at the second row.
     */
    private boolean equalsFieldValue(List<VoucherVO> vouchers, String compareField, String value) {
    	if (ObjectUtils.isEmpty(compareField) || ObjectUtils.isEmpty(value))
    	{
    		return false;
    	}
    	
    	if (ObjectUtils.isEmpty(vouchers)){
    		 return false;
		}
    	
    	int size = vouchers.size();
        for (int idx = 0; idx < size; idx++) {
        	VoucherVO voucherVO = vouchers.get(idx);
        	if (ObjectUtils.isEmpty(voucherVO))
        	{
        		return false;
        	}
        	
            if (!value.equals(voucherVO.getField(compareField))) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * The same compareField is used both as the distinct field of the query and as the field read
     * from each returned row.
     */
    private boolean equalsFieldValue(VoucherQO voucherQO, String compareField, String value) {
        if (ObjectUtils.isEmpty(compareField)) {
            return false;
        }
        
    	List<VoucherVO> vouchers = getDistinctVoucher(voucherQO, compareField);
    	return equalsFieldValue(vouchers, compareField, value);
    }

    /**
     * 获取凭证所涵盖的会计期间信息
     *
     * @param  voucherQO 凭证查询对像
     * @return List
     */
    protected List<GalAcbPerdDO> getPerds(VoucherQO voucherQO) {
    	// Reads the distinct PERD values of the matching vouchers and skips rows whose period is
    	// null, so vouchers spread over periods 3 and 4 yield [3, 4].
    	VoucherDaoParameter daoParameter = new VoucherDaoParameter(voucherQO.map());
    	daoParameter.addDistinctField("PERD");
    	daoParameter.map().remove(ERRFLAG);
    	daoParameter.map().remove(ERRMESSAGE);
    	List<VoucherVO> voucherPerds = baseVoucherDao.distinct(daoParameter.map());
        List<Integer> perds = new ArrayList<>();
        if (voucherPerds != null) {
            for (VoucherVO vouPerd : voucherPerds) {
            	if (vouPerd.getPerd() != null) {
            		perds.add(vouPerd.getPerd());
            	}
            }
        }
        // The period numbers are resolved to period records within the fiscal year, agency,
        // account book, division and tenant taken from the query.
        return galAcbPerdService.getPerds(voucherQO.getFiscal(), voucherQO.getAgyCode(), voucherQO.getAcbCode(),
                perds, voucherQO.getMofDivCode(), voucherQO.getTenantId());
    }

    /**
     * 判断下列GalAcbPerdDO对象列表是否都为开启状态
     *
     * @param   perds 会计期间对象列表
     * @return true 会计期间都为开启状态，false 会计期间全部或者部分为关闭状态
     */
    protected boolean isPerdsOpen(List<GalAcbPerdDO> perds) {
        // Delegates the open or closed decision for the whole list to the period service.
        return galAcbPerdService.isPerdsOpen(perds);
    }

    /**
     * 反向修改凭证状态
     *
     * @param voucherQO 条件
     * @param fromStatus 原凭证状态
     * @param toStatus 目标凭证状态
     */
    protected synchronized void backwardVouStatus(VoucherQO voucherQO, VoucherEnum.VouStatus fromStatus, VoucherEnum.VouStatus toStatus) {
    	
        // The update parameter carries voucherQO's conditions as its where part and the fields
        // added below as its set part.
        VoucherDaoParameter daoParameter = VoucherDaoParameter.createUpdateParameter(VoucherDaoParameter.class, voucherQO.map());
        daoParameter.addUpdField("VOU_STATUS", toStatus.getCode());

        // Only the signer fields of the status being undone are cleared; any other fromStatus
        // changes VOU_STATUS alone.
        switch (fromStatus) {
            case AUDITED:
                daoParameter.addUpdField("AUDITOR", null)
                        .addUpdField("AUDITOR_NAME", null)
                        .addUpdField("AUDIT_DATE", null);
                break;
            case DUP_AUDITED:
                daoParameter.addUpdField("RE_AUDITOR", null)
                        .addUpdField("RE_AUDITOR_NAME", null)
                        .addUpdField("RE_AUDIT_DATE", null);
                break;
            case POSTED:
                daoParameter.addUpdField("POSTER", null)
                        .addUpdField("POSTER_NAME", null)
                        .addUpdField("POST_DATE", null);
                break;
            default:
                break;
        }

        // The same map is applied to detail, head and auxiliary records so all three stay on the
        // same status; the method is synchronized on this bean instance.
        baseVouDetailDao.update(daoParameter.map());
        baseVoucherDao.update(daoParameter.map());
        baseVouAuxDao.update(daoParameter.map());
    }

    /**
     * 修改凭证状态
     * 
     * @param voucherQO 凭证查询对像
     * @param toStatus  目标状态
     */
    protected synchronized void forwardVouStatus(VoucherQO voucherQO, VoucherEnum.VouStatus toStatus) {
        VoucherDaoParameter daoParameter = VoucherDaoParameter.createUpdateParameter(VoucherDaoParameter.class, voucherQO.map());
        daoParameter.addUpdField("VOU_STATUS", toStatus.getCode());
        // Each stamping status records the current user's code and name and the current time;
        // moving to POSTED, for example, sets POSTER, POSTER_NAME and POST_DATE.
        switch (toStatus) {
            case AUDITED:
                daoParameter.addUpdField("AUDITOR", voucherQO.getUserCode())
                        .addUpdField("AUDITOR_NAME", voucherQO.getUserName())
                        .addUpdField("AUDIT_DATE", VoucherDaoParameter.createCurrentTime());
                break;
            case DUP_AUDITED:
                daoParameter.addUpdField("RE_AUDITOR", voucherQO.getUserCode())
                            .addUpdField("RE_AUDITOR_NAME", voucherQO.getUserName())
                            .addUpdField("RE_AUDIT_DATE", VoucherDaoParameter.createCurrentTime());
            	break;
            case POSTED:
                daoParameter.addUpdField("POSTER", voucherQO.getUserCode())
                        .addUpdField("POSTER_NAME", voucherQO.getUserName())
                        .addUpdField("POST_DATE", VoucherDaoParameter.createCurrentTime());
                break;
            // Moving back to FREE clears the audit fields.
            case FREE:
                daoParameter.addUpdField("AUDITOR", null)
                            .addUpdField("AUDITOR_NAME", null)
                            .addUpdField("AUDIT_DATE", null);
                break;
            case CANCELLED:
            	// For cancellation the source bills are handled before any voucher row is updated,
            	// so a failure from the bill service leaves the vouchers unchanged.
            	validSrcBill(voucherQO);
                break;
            default:
                // A status with no case here throws, so no DAO update runs for it.
                throw new VoucherBusinessException(VoucherErrorCode.VOU_NOT_MATCH_STATUS, "凭证状态错误");
        }

        baseVouDetailDao.update(daoParameter.map());
        baseVoucherDao.update(daoParameter.map());
        baseVouAuxDao.update(daoParameter.map());
    }

    /**
     * 凭证作废时，处理源头单据
     */
    protected void validSrcBill(VoucherQO voucherQO) {
    	List<String> vouIds;
    	// Without an id list the single vouId becomes a one-element list; a non-empty vouIdList
    	// takes priority over vouId.
    	if(CollectionUtils.isEmpty(voucherQO.getVouIdList())) {
    		vouIds = new ArrayList<>();
    		vouIds.add(voucherQO.getVouId());
    	}else {
    		vouIds = voucherQO.getVouIdList();
    	}
    	if(!CollectionUtils.isEmpty(vouIds)) {
        	for (String vouId : vouIds) {
				// Each voucher id is passed as the target bill id, one remote call per voucher.
				iGipBillService.untreatedBillByTargetBillId(vouId);
			}
        }
	}

	/**
     * 更新凭证签章状态
     *
     * @param voucherQO 条件
     * @param condMap 方法扩展条件
     */
    protected synchronized void updateCashSig(VoucherQO voucherQO, Map condMap) {
        // Signing stamps the current user and time into the checker fields.
        updateCashSig(voucherQO, condMap, true);
    }
    
    /**
     * 清除凭证签章状态
     * 
     * @param voucherQO 条件
     * @param condMap 方法扩展条件
     */
    protected synchronized void clearUnCashSig(VoucherQO voucherQO, Map condMap) {
        // Unsigning sets the checker fields to null.
        updateCashSig(voucherQO, condMap, false);
    }
    
    private final synchronized void updateCashSig(VoucherQO voucherQO, Map condMap, boolean isCashSig) {
        VoucherDaoParameter daoParameter = VoucherDaoParameter.createUpdateParameter(VoucherDaoParameter.class, voucherQO.map());
        if(isCashSig){
            daoParameter.addUpdField("CHECKER", voucherQO.getUserCode())
                        .addUpdField("CHECKER_NAME", voucherQO.getUserName())
                        .addUpdField("CHECKER_DATE", VoucherDaoParameter.createCurrentTime());
        } else {
            daoParameter.addUpdField("CHECKER", null)
                        .addUpdField("CHECKER_NAME", null)
                        .addUpdField("CHECKER_DATE", null);
        }

        Map map = daoParameter.map();
        // The caller's extra conditions are merged last, so a key in condMap replaces a same-named
        // entry built from the query or the update fields.
        map.putAll(condMap);
        // Only the head DAO is updated, unlike status changes, which also write detail and
        // auxiliary records.
        baseVoucherDao.update(daoParameter.map());
    }

    /**
     * 凭证变更之前触发凭证监听事件
     *
     */
    protected GalServiceMsg before(ChangeEvent event){
        if(event != null){
            // A phase of 0 is set to -1 here to mark the event as before the change; a phase
            // already set is kept, and a null event goes to the listener as it is.
            if(event.getBeforeAfter() == 0){
                event.setBeforeAfter(-1);
            }
        }
        return fireVoucherListener(event);
    }

    /**
     * 凭证变更之后触发凭证监听事件
     *
     */
    protected GalServiceMsg after(ChangeEvent event){
        if(event != null){
            // A phase of 0 is set to 1 here to mark the event as after the change.
            if(event.getBeforeAfter() == 0){
                event.setBeforeAfter(1);
            }
        }
        return fireVoucherListener(event);
    }

    protected GalServiceMsg fireVoucherListener(ChangeEvent event){
        if(voucherListener != null){
            // The listener's message is returned as the result, so callers can stop on a failure
            // it reports.
            return voucherListener.voucherChanged(event);
        }
        return GalServiceMsg.success();
    }

}
