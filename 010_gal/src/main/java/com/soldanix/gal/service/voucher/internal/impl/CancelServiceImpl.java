/*
 * Cancels, restores and deletes accounting vouchers, each inside one Spring transaction that rolls
 * back on any exception. Each public operation runs a chain of gates in turn: common validation, a
 * voucher status count check, the optional rule against changing another user's vouchers, and the
 * before-change event hook. Cancel and remove also run the delete rule check through the gcu rule
 * service, and restore accepts only manually entered vouchers. The first failing message is
 * returned unchanged, so no data is written until every gate has passed. Remove reverts base
 * counts, registers the deleted numbers as free numbers, deletes the voucher and its dependent
 * records, and can renumber the vouchers that remain. shouldBeProduceFreeVouNo decides first
 * whether the user must be asked about renumbering, and the answer comes back to remove as
 * isReorderVouNo.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.api.cashflow.IGalVouCashflowService;
import com.soldanix.gal.api.gcu.IGalGcuRuleService;
import com.soldanix.gal.api.gfr.IGfrMatterNoticeService;
import com.soldanix.gal.api.memo.faac.IMemoFaacVouTaskService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.api.transac.deprecated.IGalTransacMatterAcoVouService;
import com.soldanix.gal.api.voucher.IVoucherBillService;
import com.soldanix.gal.bean.voucher.VoucherDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.dao.voucher.VouAttachRefDao;
import com.soldanix.gal.dao.voucher.VouAuxDao;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.gcu.GcuQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.qo.voucher.VoucherFreeNumQO;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.qo.voucher.VoucherReOrderQO;
import com.soldanix.gal.service.fund.GlaTuFundService;
import com.soldanix.gal.service.voucher.ChangeEvent;
import com.soldanix.gal.service.voucher.internal.ICancelService;
import com.soldanix.gal.service.voucher.internal.IReOrderService;
import com.soldanix.gal.service.voucher.internal.IVouNoService;
import com.soldanix.gal.service.voucher.internal.impl.util.VouNoUtil;
import com.soldanix.gal.service.voucher.util.VoucherArrays;
import com.soldanix.gal.vo.voucher.VouFreeNumVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.ShanXiUploadEnum;
import com.soldanix.mad.common.annotation.GalVoucherUpload;
import com.soldanix.pub.common.rest.RestClientReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadExtDataService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 会计核算-凭证作废、还原、删除
 *
 */
@Indexed
@Service
public class CancelServiceImpl extends BaseServiceImpl implements ICancelService {
	private static final Logger log = LoggerFactory.getLogger(CancelServiceImpl.class);

	@Autowired
	private VoucherDao voucherDao;
	@Autowired
	private VouDetailDao vouDetailDao;
	@Autowired
	private VouAuxDao vouAxuDao;
	@Autowired
	private VouAttachRefDao vouAttachRefDao;
	/**
	 * Registers free numbers for deleted vouchers, and reports the free-number and current-index
	 * state that shouldBeProduceFreeVouNo compares against.
	 */
	@Autowired
	private IVouNoService vouNoService;
	@Autowired
	private IMadCommonService madCommonService;
	@Autowired
	private IMadAcitemService madAcitemService;
	/**
	 * Applies the lists of old-to-new number changes that manulReOrder builds.
	 */
	@Autowired
	private IReOrderService reOrderService;
	@Autowired
	private IMemoVouRelService memoVouRelService;
	@Autowired
	private IGalTransacMatterAcoVouService iGalTransacMatterAcoVouService;
	@Autowired
	private IGalVouCashflowService iGalVouCashflowService;
	@Autowired
	private IMemoFaacVouTaskService faacVouTaskService;
	@Autowired
	private IMadAcoService madAcoService;
	@Autowired
	private IMadExtDataService madExtDataService;
	@Autowired
	private IVoucherBillService iVoucherBillService;

	/**
	 * Injected only when a bean is available, as a REST client reference to the gcu microservice;
	 * checkDelJourRule uses it for both cancel and remove.
	 */
	@Autowired(required = false)
	@RestClientReference(microServiceNames = "gcu")
	private IGalGcuRuleService gcuRuleService;

	@Autowired
	private GlaTuFundService iGlaTuFundService;

	@Autowired
	private IGfrMatterNoticeService iGfrMatterNoticeService;

	/**
	 * 凭证作废
	 *
	 * @param voucherQO 凭证明细
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = { Exception.class })
	public GalServiceMsg cancel(VoucherQO voucherQO) throws VoucherBusinessException {
		// 公共校验-细节参数校验
		GalServiceMsg msg = this.validCommon(voucherQO);
		// Nothing has been written yet, so an early return leaves the vouchers untouched.
		if (!msg.isSuccess()) {
			return msg;
		}

		// 状态检查: 只有是自由状态的凭证才能做作废操作，其它状态，提示禁止作废
		msg = this.validCountVouStatus(voucherQO, (VoucherEnum.VouStatus.FREE).getCode());
		if (!msg.isSuccess()) {
			return msg;
		}

		// 禁止修改他人凭证
		if (vouOptionService.isOptForbidModifyOthers(voucherQO)) {
			// 系统参数启用-判断凭证状态
			if (!equalsInputor(voucherQO, voucherQO.getUserCode())) {
				// Applies only when the system option is enabled and equalsInputor reports that
				// the current user did not enter the vouchers.
				msg = GalServiceMsg.fail(VoucherErrorCode.VOU_FORBID_MODIFY_OTHERS_VOUCHER, "禁止修改他人编制的凭证");
				return msg;
			}
		}

		// 删除凭证规则检查
		msg = this.checkDelJourRule(voucherQO);
		if (!msg.isSuccess()) {
			return msg;
		}

		// 凭证事件-前处理
		GalServiceMsg beforeMsg = this.before(ChangeEvent.onBefore(voucherQO, VoucherActionEnum.Action.CANCEL));
		// The hook can veto the action; it runs after the checks and before the status write, so a
		// veto still changes nothing.
		if (!beforeMsg.isSuccess()) {
			return beforeMsg;
		}

		// 作废前的凭证数
		int countPre = voucherQueryService.count(voucherQO);

		// 作废: 修改凭证状态为作废
		this.forwardVouStatus(voucherQO, VoucherEnum.VouStatus.CANCELLED);
		// After the status is moved forward, the query is switched to CANCELLED so the following
		// count and head lookup match the vouchers in their new state.
		voucherQO.setVouStatus(VoucherEnum.VouStatus.CANCELLED.getCode());
		// 作废后的凭证数
		int countAfter = voucherQueryService.count(voucherQO);
		// 查询凭证信息
		List<String> vouIdList = VoucherArrays.asIdList(this.getVoucherHeadList(voucherQO));

		// 单据管理-单据失效
		iVoucherBillService.invalid(voucherQO, 1);

		return GalServiceMsg.success(new String[]{String.format("作废成功！", new Object[]{String.valueOf(countAfter - countPre)})}).setSuccessIdList(vouIdList);
	}

	/**
	 * 凭证还原
	 */
    @Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = { Exception.class })
	public GalServiceMsg restore(VoucherQO voucherQO) throws VoucherBusinessException {
		// 公共校验-细节参数校验
		GalServiceMsg msg = this.validCommon(voucherQO);
		if (!msg.isSuccess()) {
			return msg;
		}

		// 状态检查: 只有是作废状态的凭证才能做还原操作，其它状态，提示禁止还原
		msg = this.validCountVouStatus(voucherQO, (VoucherEnum.VouStatus.CANCELLED).getCode());
		if (!msg.isSuccess()) {
			return msg;
		}

		// 禁止修改他人凭证
		if (vouOptionService.isOptForbidModifyOthers(voucherQO)) {
			// 系统参数启用-判断凭证状态
			if (!equalsInputor(voucherQO, voucherQO.getUserCode())) {
				msg = GalServiceMsg.fail(VoucherErrorCode.VOU_FORBID_MODIFY_OTHERS_VOUCHER, "禁止修改他人编制的凭证");
				return msg;
			}
		}

		// 只有手工录入的凭证才可以还原
		if (!this.equalsVouSource(voucherQO, (VoucherEnum.VouSource.MANUAL).getCode())) {
			// Only the MANUAL source code passes equalsVouSource; any other source stops the
			// restore before the status is moved back.
			msg = GalServiceMsg.fail(VoucherErrorCode.VOU_UNMANUAL_VOUCHER_COULD_NOT_RESTORE, "非手工凭证禁止还原");
			return msg;
		}

		// 状态异动: 修改凭证状态从作废为自由
		this.backwardVouStatus(voucherQO, VoucherEnum.VouStatus.CANCELLED, VoucherEnum.VouStatus.FREE);
		// 查询凭证信息
		List<VoucherVO> voucherHeadList = this.getVoucherHeadList(voucherQO);
		// The restored heads are reloaded after the status change, and their key maps go out as
		// message data next to the id list.
		List<Map> keyList = this.getVoucherKeyMapList(voucherHeadList);
		msg = GalServiceMsg.success(new String[]{String.format("还原成功！", new Object[0])}).setData(keyList);
		msg.setSuccessIdList(VoucherArrays.asIdList(voucherHeadList));

		// 单据管理-单据有效
		iVoucherBillService.invalid(voucherQO, 3);
		return msg;
	}

	/**
	 * 凭证删除
	 */
    @Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = { Exception.class })
	@GalVoucherUpload(value = ShanXiUploadEnum.GalVoucherEnum.REMOVE)
	public GalServiceMsg remove(VoucherQO voucherQO) throws VoucherBusinessException {
		// 公共校验-细节参数校验
		GalServiceMsg msg = this.validCommon(voucherQO);
		if (!msg.isSuccess()) {
			return msg;
		}

		// 校验是否需要调整凭证编号
		msg = shouldBeProduceFreeVouNo(voucherQO);
		// A confirm-type status, such as the 411 set by shouldBeProduceFreeVouNo, returns before
		// any other check so the user can answer. Once isReorderVouNo is set, that method passes
		// straight through and the second call goes on.
		if (GalServiceMsg.isConfirmType(msg.getStatusCode())) {
			return msg;
		}

		// 判断凭证是否关联资金，需要确认时直接返回
        msg = iGlaTuFundService.isRelateTuFund(voucherQO);
        // Only a confirm-type result from the fund relation check stops the delete here; other
        // statuses from it are not returned at this point.
        if (GalServiceMsg.isConfirmType(msg.getStatusCode())) {
            return msg;
        }

		// 状态检查，只有自由或作废状态的凭证才能删除
		msg = this.validCountVouStatus(voucherQO, (VoucherEnum.VouStatus.FREE).getCode(), (VoucherEnum.VouStatus.CANCELLED).getCode());
		// Two codes are passed, so vouchers in either FREE or CANCELLED status pass this check.
		if (!msg.isSuccess()) {
			return msg;
		}

		// 删除凭证规则检查
		msg = this.checkDelJourRule(voucherQO);
		if (!msg.isSuccess()) {
			return msg;
		}

		// 禁止修改他人凭证
		if (vouOptionService.isOptForbidModifyOthers(voucherQO)) {
			// 系统参数启用-判断凭证状态
			if (!this.equalsInputor(voucherQO, voucherQO.getUserCode())) {
				msg = GalServiceMsg.fail(VoucherErrorCode.VOU_FORBID_MODIFY_OTHERS_VOUCHER, "禁止修改他人编制的凭证");
				return msg;
			}
		}

		// 凭证事件-前处理
		GalServiceMsg before = this.before(ChangeEvent.onBefore(voucherQO, VoucherActionEnum.Action.REMOVE));
		if (!before.isSuccess()) {
			return before;
		}

		// 基础计数也要减掉
		List<VoucherVO> vouchers = voucherQueryService.select(voucherQO);
		// Vouchers are selected and their base counts reverted before any delete. The same list
		// later drives renumbering, and registFreeNo must read the heads by id while the rows
		// still exist.
		this.revertBaseCnt(vouchers);

		// 调用dao删除凭证
		List<String> vouIds = VoucherArrays.asIdList(vouchers);
		// Any exception from the deletes, the renumbering or the bill update is logged and
		// rethrown as VoucherBusinessException; rollbackFor Exception then undoes the whole
		// transaction.
		try {
			// When the query matched no vouchers, the deletes are skipped, but source-bill
			// validation, the optional renumbering and the bill update below still run.
			if (!ObjectUtils.isEmpty(vouIds)) {
				// 断号登记
				this.registFreeNo(vouIds);
				// 删除凭证主表
				voucherDao.delByIds(vouIds);
				// 删除凭证分录
				vouDetailDao.delByVouIds(vouIds);
				// 删除辅助核算
				vouAxuDao.delByVouIds(vouIds);
				// 删除业务附件
				vouAttachRefDao.delByVouIds(vouIds);
				// 删除凭证备忘关联
				MemoVouRelQO memoVouRelQO = new MemoVouRelQO();
				// The same memo query object, holding the deleted ids, is passed again below to
				// remove the feedback posting task records.
				memoVouRelQO.setVouIds(vouIds);
				memoVouRelService.removeByIds(memoVouRelQO);
				//删除凭证关联的反馈记账任务记录
				faacVouTaskService.removeByVouId(memoVouRelQO);
                // Fund unaccounting takes the original request query, not the id list used by the
                // other removals.
                iGlaTuFundService.unaccountFund(voucherQO);
				//如果凭证关联到对账单，需要删除对账单上的凭证发生数信息
				iGfrMatterNoticeService.unAccount(vouIds);
                //如果凭证关联到交易事项，需要删除关联关系
                iGalTransacMatterAcoVouService.deleteByVouIds(vouIds);
				// 如果凭证关联现金流量需要删除现金流量
				iGalVouCashflowService.removeByVouIdList(vouIds);
			}

			// 校验源单据
			this.validSrcBill(voucherQO);
			// 判断是否需要手工重编
			if (voucherQO.getIsReorderVouNo() != null && voucherQO.getIsReorderVouNo() == 1) {
				// Renumbering runs only when the user explicitly answered 1. It works from the
				// vouchers selected before deletion so it knows which periods and types to
				// rebuild.
				this.manulReOrder(vouchers, voucherQO);
			}
			// 单据管理-单据作废
			iVoucherBillService.invalid(voucherQO, 2);
			return GalServiceMsg.success(new String[]{String.format("删除成功！", new Object[0])}).setSuccessIdList(vouIds);
		} catch (Exception e) {
			log.error("凭证删除时登记断号异常. record voucher-broken-num when voucher deleting is fail", e);
			throw new VoucherBusinessException(VoucherErrorCode.VOU_FREE_NUM_REGISTER_ERROR, "凭证删除时登记断号异常",
					e);
		}
	}

	/**
	 * Returns success unless the numbering in some period and type would be broken, in which case
	 * it sets status 411 with the question about adjusting numbers. Any non-null isReorderVouNo
	 * means the user already answered, so the check is skipped.
	 */
	@Override
	public GalServiceMsg shouldBeProduceFreeVouNo(VoucherQO voucherQO) throws VoucherBusinessException {
		Integer isReorderVouNo = voucherQO.getIsReorderVouNo();
		if (isReorderVouNo != null) { // 有参数,表示用户做了选择进来的,直接下去即可
			return GalServiceMsg.success();
		}
		GalServiceMsg msg = GalServiceMsg.success();
		List<VoucherVO> vouchers = voucherQueryService.selectVoucherHead(voucherQO);
		// No matching voucher heads means nothing to adjust, so plain success is returned.
		if (CollectionUtils.isEmpty(vouchers)) {
			return msg;
		}
		// 根据期间分组
		Map<Integer, List<VoucherVO>> perdMap = vouchers.stream()
				.collect(Collectors.groupingBy(VoucherDO::getPerd));
		// 同时取出凭证类别集合
		Set<String> vouTypeCodes = vouchers.stream().map(VoucherDO::getVouTypeCode).collect(Collectors.toSet());

		// Every type code found among the selected vouchers is checked in every period. A type
		// absent from a period yields an empty list, and its index loop does not run.
		for (Iterator<Integer> it = perdMap.keySet().iterator(); it.hasNext(); ) {
			Integer perd = it.next();
			List<VoucherVO> perdVoucherList = perdMap.get(perd);
			if (CollectionUtils.isEmpty(perdVoucherList)) {
				continue;
			}
			// 在每个期间内，按照凭证类别过滤
			for (String vouTypeCode : vouTypeCodes) {
				List<VoucherVO> typeVoucherList = perdVoucherList.stream().filter(v -> vouTypeCode.equals(v.getVouTypeCode())).collect(Collectors.toList());
				int size = typeVoucherList.size();
				for (int i = 0; i < size; ++i) {
					// Walks the filtered list from last to first, building the free-number query
					// from that voucher's map with the number cleared, so the lookup covers the
					// whole period and type.
					VoucherFreeNumQO qo = GalQO.create(VoucherFreeNumQO.class, typeVoucherList.get(size - 1 - i).map());
					qo.setVouNo(null); // 按期间和类别查验断号，不带凭证编号
					// 有自由流水号，所以需要调整了
					if (vouNoService.isExistFreeNo(qo)) {
						msg.setStatusCode(411);
						msg.setMsgInfo("删除凭证，是否自动调整编号？");
						break;
					}
					// 倒数第 i+1 个凭证的编号需要等于 当前索引-i
					Long curIndex = vouNoService.getCurIndex(qo);
					// The (i+1)-th voucher from the end should carry the current index minus i,
					// and a null index counts as 1. With index 10 and selected numbers 9 and 10,
					// i=0 expects 10 and i=1 expects 9, so there is no prompt; with 8 and 10, i=1
					// expects 9, finds 8, and sets 411. The result depends on the list order
					// returned by selectVoucherHead.
					curIndex = (null == curIndex) ? 1 : curIndex - i;

					// The stored number is parsed with Long.parseLong, which throws
					// NumberFormatException if it is not numeric. The break leaves only the index
					// loop; later types and periods are still checked and can only set the same
					// status again.
					if (curIndex.compareTo(Long.parseLong(typeVoucherList.get(size - 1 - i).getVouNo())) != 0) {
						msg.setStatusCode(411);
						msg.setMsgInfo("删除凭证，是否自动调整编号？");
						break;
					}
				}
			}
		}

		return msg;
	}

	/**
	 * 手动重编
	 *
	 * @param vouchers 凭证列表
	 */
	private void manulReOrder(List<VoucherVO> vouchers, VoucherQO voucherQO) throws Exception {
		// 先根据期间分组
		Map<Integer, List<VoucherVO>> perdMap = vouchers.stream()
				.collect(Collectors.groupingBy(VoucherDO::getPerd));
		// 同时取出凭证类别集合
		Set<String> vouTypeCodes = vouchers.stream().map(VoucherDO::getVouTypeCode).collect(Collectors.toSet());
		// 在每个期间内，按照凭证类别重新查询凭证，编号与序号不一致的凭证加入重编列表，列表不为空时执行重编
		for (Iterator<Integer> it = perdMap.keySet().iterator(); it.hasNext(); ) {
			Integer perd = it.next();
			// groupingBy creates a key only for vouchers that exist, so each period list has at
			// least one element, and its first voucher supplies agency, book and fiscal for the
			// re-query.
			List<VoucherVO> perdVoucherList = perdMap.get(perd);

			// Each type code from the deleted set is re-queried in each period, even where none of
			// the deleted vouchers in that period had that type.
			for (String vouTypeCode : vouTypeCodes) {
				// 根据当前期间和当前凭证类别重新获取凭证列表
				List<VoucherVO> voucherLists = voucherQueryService.selectVoucherHead(this.createVoucherQO(perdVoucherList.get(0), vouTypeCode));

				// Fiscal year, agency, division, tenant, book and user come from the request; the
				// period and type come from the loops.
				VoucherReOrderQO voucherReOrderQO = new VoucherReOrderQO();
				voucherReOrderQO.setFiscal(voucherQO.getFiscal());
				voucherReOrderQO.setPerd(perd);
				voucherReOrderQO.setAgyCode(voucherQO.getAgyCode());
				voucherReOrderQO.setMofDivCode(voucherQO.getMofDivCode());
				voucherReOrderQO.setTenantId(voucherQO.getTenantId());
				voucherReOrderQO.setAcbCode(voucherQO.getAcbCode());
				voucherReOrderQO.setVouTypeCode(vouTypeCode);
				voucherReOrderQO.setUserName(voucherQO.getUserName());
				voucherReOrderQO.setUserCode(voucherQO.getUserCode());
				List<VoucherReOrderQO.ReOrderInfo> reOrderList = new ArrayList<>();
				// 编号与序号不一致的凭证加入重编列表
				for (int i = 0; i < voucherLists.size(); i++) {
					VoucherReOrderQO.ReOrderInfo reOrderInfo = new VoucherReOrderQO.ReOrderInfo();
					// Position i should hold VouNoUtil.format(i + 1). For remaining vouchers
					// numbered format(1) and format(3), index 1 expects format(2), so the second
					// voucher is moved from format(3) to format(2). The order comes from
					// selectVoucherHead.
					if (!VouNoUtil.format(i + 1).equals(voucherLists.get(i).getVouNo())) {
						reOrderInfo.setVouId(voucherLists.get(i).getVouId());
						reOrderInfo.setOldVouNo(voucherLists.get(i).getVouNo());
						reOrderInfo.setNewVouNo(VouNoUtil.format(i + 1));
						reOrderList.add(reOrderInfo);
					}
				}
				// reOrderService is called only when at least one voucher is out of place.
				if (reOrderList.size() > 0) {
					voucherReOrderQO.setReOrderList(reOrderList);
					reOrderService.manulReOrder(voucherReOrderQO);
				}

			}
		}
	}

	/**
	 * 重组VoucherQO
	 * <p>
	 * 用于重编时按期间和凭证类别查询凭证
	 *
	 * @param voucherVO   对象
	 * @param vouTypeCode 凭证类别
	 * @return 返回条件
	 */
	private VoucherQO createVoucherQO(VoucherVO voucherVO, String vouTypeCode) {
		// Sets only the scope fields, period and type, so the query returns every voucher of that
		// period and type within the agency, book and fiscal year.
		VoucherQO qo = new VoucherQO();
		qo.setAgyCode(voucherVO.getAgyCode());
		qo.setMofDivCode(voucherVO.getMofDivCode());
		qo.setTenantId(voucherVO.getTenantId());
		qo.setAcbCode(voucherVO.getAcbCode());
		qo.setPerd(voucherVO.getPerd());
		qo.setVouTypeCode(vouTypeCode);
		qo.setFiscal(voucherVO.getFiscal());
		return qo;
	}

	/**
	 * 自动重编
	 * <p>
	 * 按期间清理被删除凭证之后的断号
	 *
	 * @param voucherQO 凭证对象
	 * @param vouchers  对应的凭证数据
	 * @throws Exception 异常
	 */
	private void autoReorder(VoucherQO voucherQO, List<VoucherVO> vouchers) throws Exception {

		Map<Integer, List<VoucherVO>> perdMap = vouchers.stream()
				.collect(Collectors.groupingBy(VoucherDO::getPerd));

		for (Iterator<Integer> it = perdMap.keySet().iterator(); it.hasNext(); ) {
			Integer perd = it.next();
			List<VoucherVO> perdVoucherList = perdMap.get(perd);
			if (CollectionUtils.isEmpty(perdVoucherList)) {
				continue;
			}
			VoucherVO perdVoucher = perdVoucherList.get(0);

			VoucherInsertQO insertQO = VoucherInsertQO.create(VoucherInsertQO.class, voucherQO.map());
			insertQO.setPerd(perd);
			insertQO.setVouTypeCode(perdVoucher.getVouTypeCode());

			String beforVouNo = VouNoUtil.format(Integer.parseInt(perdVoucher.getVouNo()) - 1);
			insertQO.setBeforeVouNo(beforVouNo);

			reOrderService.clearupInterrupt(insertQO);
		}
	}

	/**
	 * 基础计数还原
	 *
	 * @param vouchers 凭证列表
	 */
	private void revertBaseCnt(List<VoucherVO> vouchers) {
		// A null or empty list means there are no counts to revert.
		if (CollectionUtils.isEmpty(vouchers)) {
			return;
		}
		// Each voucher's base count is reverted on the calling thread, as part of the caller's
		// transaction, and finishes before remove() returns.
		vouchers.forEach(voucherDO ->
				new AbstractMadCountCntRunnable(madCommonService, madAcitemService, madAcoService, madExtDataService) {
					@Override
					public void run() {
						super.unmarkCountCnt(voucherDO);
					}
				}.run());

	}

	/**
	 * 将被删除凭证的编号登记为断号
	 */
	private void registFreeNo(List<String> vouIds) throws Exception {
		// Without ids there is nothing to register.
		if (ObjectUtils.isEmpty(vouIds)) {
			return;
		}

		// 按凭证编号倒序
		VoucherQO vouNoDescQO = new VoucherQO();
		vouNoDescQO.setVouIdList(vouIds);
		// Heads are reloaded by id and sorted by number in descending order, so free numbers are
		// registered from the highest to the lowest.
		vouNoDescQO.setOrderbyVouNo("DESC");
		List<VoucherVO> headList = this.getVoucherHeadList(vouNoDescQO);
		if (ObjectUtils.isEmpty(headList)) {
			return;
		}

		int size = headList.size();
		for (int idx = 0; idx < size; ++idx) {
			VoucherVO voucherVO = headList.get(idx);
			// The guard skips building the formatted string when debug logging is off.
			if (log.isDebugEnabled()) {
				log.debug(String.format("@@ VOUCHER- FREE-NO:%s; fiscal:%d, agyCode:%s, acbCode:%s, perd:%d, vouType:%s",
						voucherVO.getVouNo(), voucherVO.getFiscal(), voucherVO.getAgyCode(), voucherVO.getAcbCode(), voucherVO.getPerd(), voucherVO.getVouTypeCode()));
			}

			VouFreeNumVO vo = new VouFreeNumVO();
			vo.setFiscal(voucherVO.getFiscal());
			vo.setAgyCode(voucherVO.getAgyCode());
			vo.setMofDivCode(voucherVO.getMofDivCode());
			vo.setTenantId(voucherVO.getTenantId());
			vo.setAcbCode(voucherVO.getAcbCode());
			vo.setPerd(voucherVO.getPerd());
			vo.setVouTypeCode(voucherVO.getVouTypeCode());
			// The voucher number is stored as an int; Integer.parseInt throws if the stored number
			// is not numeric.
			vo.setVouNo(Integer.parseInt(voucherVO.getVouNo()));
			// Each voucher is registered separately, within its own fiscal year, agency, division,
			// tenant, book, period and type.
			vouNoService.registFreeNo(vo);
		}
	}

	/**
	 * 拼接系统生成凭证的凭证日期
	 *
	 * @param vouList 凭证列表
	 * @return 逗号分隔的凭证日期
	 */
	private String findSysGenVouNo(List<VoucherVO> vouList) {
		if (ObjectUtils.isEmpty(vouList)) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		vouList.forEach(voucher -> {
			if (!ObjectUtils.isEmpty(voucher.getVouSrcCode())) {
				if (VoucherEnum.VouSource.SYSGEN.getCode().equals(voucher.getVouSrcCode())) {
					sb.append(voucher.getVouDate()).append(",");
				}
			}
		});
		return sb.toString();
	}

	/**
	 * 作废/删除凭证检查删除凭证规则
	 *
	 * @param voucherQo 凭证对象
	 * @return 提示
	 */
	private GalServiceMsg checkDelJourRule(VoucherQO voucherQo) {
		// The rule query carries the request's agency, division, tenant and fiscal year, with the
		// current user as creator.
		GcuQO gcuQo = new GcuQO();

		gcuQo.setAgyCode(voucherQo.getAgyCode());
		gcuQo.setMofDivCode(voucherQo.getMofDivCode());
		gcuQo.setTenantId(voucherQo.getTenantId());
		gcuQo.setFiscal(voucherQo.getFiscal());
		gcuQo.setCreator(voucherQo.getUserCode());
		gcuQo.setCreatorName(voucherQo.getUserName());
		// When the id list is empty, the single vouId is used. Arrays.asList wraps it into a
		// one-element list even if it is null.
		List<String> vouIdList = CollectionUtils.isEmpty(voucherQo.getVouIdList()) ? Arrays.asList(voucherQo.getVouId()) : voucherQo.getVouIdList();
		gcuQo.setVouIds(vouIdList);

		// A failed rule check becomes a fail message that carries the rule service's own message
		// text.
		CheckMsg checkMsg = gcuRuleService.checkGcuDeleteRule(gcuQo);
		if (!checkMsg.isSuccess()) {
			return GalServiceMsg.fail(GalErrorCode.VOU_, checkMsg.getMsgInfo());
		}
		return GalServiceMsg.success();
	}
}
