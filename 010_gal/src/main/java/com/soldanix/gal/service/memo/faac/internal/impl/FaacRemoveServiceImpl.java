/*
 * Deletes asset records chosen by ID, but only after a chain of checks in isMemoFaacRemoveAble.
 * The checks fail if the records are missing, if a period from the earliest acquisition month
 * onward is closed, if another record names a selected asset as its source, if depreciation is on
 * record, or if a linked voucher has a blocking status. Once the checks pass, remove deletes
 * depreciation rows, the records, voucher relation rows, logs, balances and the linked vouchers.
 * All of this runs in one transaction that rolls back on any exception.
 */
package com.soldanix.gal.service.memo.faac.internal.impl;

import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.memo.faac.IMemoFaacBalanceService;
import com.soldanix.gal.api.memo.faac.IMemoFaacLogService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.dao.memo.GalMemoFaacDao;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprDao;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacRemoveService;
import com.soldanix.gal.service.memo.util.MemoFaacVouStadDataUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.voucher.util.VoucherUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Indexed
public class FaacRemoveServiceImpl implements IFaacRemoveService {

	private static final Logger log = LoggerFactory.getLogger(FaacRemoveServiceImpl.class);

	@Autowired
	GalMemoFaacDao galMemoFaacDao;

	@Autowired
	GalMemoFaacDeprDao galMemoFaacDeprDao;

	@Autowired
	IMemoVouRelService iMemoVouRelService;

	@Autowired
	IVoucherQueryService iVoucherQueryService;

	@Autowired
	IVoucherService iVoucherService;

	@Autowired
	private IMemoFaacLogService iMemoFaacLogService;

	@Autowired
	IGalAcbPerdService iGalAcbPerdService;

	@Autowired
	IMemoFaacBalanceService iMemoFaacBalanceService;

	@Autowired
	private IMemoFaacDeprUtil memoFaacDeprUtil;

	@Transactional(rollbackFor = Exception.class)
	@Override
	public CheckMsg remove(MemoFaacQO faacQO) {
		if (CollectionUtil.isEmpty(faacQO.getFaacIds())) {
			return CheckMsg.fail().setMsgInfo("删除行数为空，请选中行数！");
		}
		// 行状态判断
		CheckMsg msg = isMemoFaacRemoveAble(faacQO);
		List<String> vouIds = new ArrayList<>();
		// Voucher IDs are read before any deletion because removeByIds below drops the relation
		// rows, after which the linked vouchers could no longer be found.
		List<GalMemoVouRelVO> memoVouRelList = iMemoVouRelService.getMemoVouRelList(faacQO.getFaacIds());
		// 获取凭证号
		if (!CollectionUtils.isEmpty(memoVouRelList)) {
			vouIds = memoVouRelList.stream().map(GalMemoVouRelVO::getVouId).collect(Collectors.toList());
		}
		// When a check fails, its message is returned unchanged and nothing is deleted.
		if (msg.isSuccess()) {
			// Child depreciation rows go first, then the records themselves, then relations, logs
			// and balances, and the vouchers last.
			galMemoFaacDeprDao.delByFaacIds(faacQO.getFaacIds());
			galMemoFaacDao.delByIds(faacQO.getFaacIds());
			// 关联凭证关系表关联数据删除
			MemoVouRelQO galMemoRelQO = new MemoVouRelQO();
			galMemoRelQO.setMemoIds(faacQO.getFaacIds());
			iMemoVouRelService.removeByIds(galMemoRelQO);

			iMemoFaacLogService.removeByFaacIds(faacQO.getFaacIds());
			iMemoFaacBalanceService.removeByFaacIds(faacQO.getFaacIds());
			// 关联凭证删除
			if (!CollectionUtils.isEmpty(vouIds)) {
				// The voucher removal is scoped by the caller's fiscal year, agency, account book,
				// division, user and tenant, not only by the voucher IDs.
				VoucherQO voucherQO = new VoucherQO(faacQO.getFiscal(), faacQO.getAgyCode(), faacQO.getAcbCode(),
						faacQO.getMofDivCode(), faacQO.getUserCode(), faacQO.getUserName());
				voucherQO.setTenantId(faacQO.getTenantId());
				voucherQO.setVouIdList(vouIds);
				this.iVoucherService.remove(voucherQO);
			}
			msg = CheckMsg.success().setMsgInfo("删除成功");
		}
		return msg;
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public CheckMsg delByFaacIds(List<String> faacIdList) {
		if (CollectionUtil.isEmpty(faacIdList)) {
			return CheckMsg.fail().setMsgInfo("删除行数为空");
		}
		galMemoFaacDao.delByIds(faacIdList);

		return CheckMsg.success();
	}

	/**
	 * Runs its checks in order and returns the first failure; on success the data holds the linked
	 * voucher IDs.
	 */
	private CheckMsg isMemoFaacRemoveAble(MemoFaacQO faacQO) {
		// 判断当前账期是否可打开
		List<GalMemoFaacVO> faacVOS = galMemoFaacDao.selectByIds(faacQO.getFaacIds());
		if (CollectionUtils.isEmpty(faacVOS)) {
			return CheckMsg.fail("选中删除的资产不存在，请确认");
		}
		// faacVOS is known to be non-empty here, which validClosedPerd relies on when it reads the
		// first element.
		CheckMsg msg = this.validClosedPerd(faacVOS, faacQO);
		if (!msg.isSuccess()) {
			return msg;
		}

		// Records whose source ID points at a selected asset block deletion. For example,
		// selecting A and B while record C has source A blocks A, and the message names A's asset
		// number.
		List<GalMemoFaacVO> handFaacs = galMemoFaacDao.selectBySrcIds(faacQO.getFaacIds());
		List<String> faacIds = faacVOS.stream().map(faacVO -> faacVO.getFaacId()).collect(Collectors.toList());
		List<String> srcFaacIds = handFaacs.stream().map(handFaacVO -> handFaacVO.getSrcFaacId())
				.collect(Collectors.toList());
		List<String> ids = new ArrayList<>();
		for (String srcFaac : srcFaacIds) {
			if (faacIds.contains(srcFaac)) {
				ids.add(srcFaac);
			}
		}

		StringBuffer sb = new StringBuffer();
		if (!CollectionUtils.isEmpty(ids)) {
			Map<String, GalMemoFaacVO> facOldMap = faacVOS.stream()
					.collect(Collectors.toMap(GalMemoFaacVO::getFaacId, faacVO -> faacVO));
			for (String faacId : ids) {
				if (facOldMap.containsKey(faacId)) {
					GalMemoFaacVO galMemoFaacVO = facOldMap.get(faacId);
					sb.append("编号为" + galMemoFaacVO.getFaNo() + ",存在处置资产;");
				}
			}
			// The closing instruction is appended once, after every blocking asset number has been
			// listed.
			sb.append("请将资产全部撤销处置后,再进行删除");
			return CheckMsg.fail(sb.toString());
		}

		// 判断是否计提过折旧
		Map<String, Object> deprParam = new HashMap<>();
		deprParam.put("faacIds", faacQO.getFaacIds());
		List<GalMemoFaacDeprVO> deprList = galMemoFaacDeprDao.select(deprParam);
		deprList = memoFaacDeprUtil.filterHasDepredDeprList(deprList);
		// After the util's filter, only rows whose depreciation fiscal year is not 2021 and whose
		// isEffective equals 1 block deletion.
		if (!CollectionUtils.isEmpty(deprList)) {
			List<GalMemoFaacDeprVO> deprs = deprList.stream()
					.filter(memoFaacDeprVO -> memoFaacDeprVO.getDeprFiscal() != 2021
							&& 1 == memoFaacDeprVO.getIsEffective())
					.collect(Collectors.toList());
			if (!CollectionUtils.isEmpty(deprs)) {
				return CheckMsg.fail("资产已计提过折旧，不允许直接删除；请先取消折旧后才再进行删除");
			}
		}

		// 关联凭证状态校验
		List<GalMemoVouRelVO> galMemoVouRelVOS = iMemoVouRelService.getMemoVouRelList(faacQO.getFaacIds());
		List<String> vouIds = galMemoVouRelVOS.stream().map(memoVouRelVO -> memoVouRelVO.getVouId())
				.collect(Collectors.toList());
		if (CollectionUtil.isNotEmpty(vouIds)) {
			List<VoucherVO> voucherVOS = iVoucherQueryService.select(new VoucherQO(vouIds));
			if (!CollectionUtils.isEmpty(voucherVOS)) {
				// Only the first voucher whose status is a key of the vouStatus map is reported,
				// with its formatted number and status name.
				Optional<VoucherVO> found = voucherVOS.stream().filter(v -> MemoFaacVouStadDataUtil.vouStatus.keySet().contains(v.getVouStatus())).findFirst();
				if(found.isPresent()) {
					return CheckMsg.fail("备查簿关联的凭证"+"【" + found.get().getFormatVouNo()+"】"+" 已经"+"【"+VoucherUtil.transVouStatusChrName(found.get().getVouStatus())+"】"+",不允许删除");
				}
			}
		}

		return CheckMsg.success().setData(vouIds);
	}

	/**
	 * Finds the earliest acquisition year, then the earliest month within that year. Acquisition
	 * months of (Y, 5), (Y-1, 11) and (Y-1, 3) give minFiscal Y-1 and minPerd 3.
	 */
	private CheckMsg validClosedPerd(List<GalMemoFaacVO> faacVOS, MemoFaacQO faacQO) {
		// These values from the first record are only defaults; they are replaced below once the
		// stream minimum is found.
		Integer minFiscal = Integer.parseInt(DateUtil.getYear(faacVOS.get(0).getAcqDate()));
		Integer minPerd = Integer.parseInt(DateUtil.getMonth(faacVOS.get(0).getAcqDate()));
		Optional<Integer> minFiscalOptional = faacVOS.stream()
				.map(faac -> Integer.parseInt(DateUtil.getYear(faac.getAcqDate())))
				.min(Comparator.naturalOrder());
		if (minFiscalOptional.isPresent()) {
			Optional<Integer> minPerdsOptional = faacVOS.stream()
					.filter(faac -> Integer.parseInt(DateUtil.getYear(faac.getAcqDate())) == minFiscalOptional
							.get())
					.map(faac -> Integer.parseInt(DateUtil.getMonth(faac.getAcqDate())))
					.min(Comparator.naturalOrder());
			if (minPerdsOptional.isPresent()) {
				minPerd = minPerdsOptional.get();
			}
			minFiscal = minFiscalOptional.get();
		}

		// Only the periods of minFiscal are loaded, so periods of later years are not examined
		// here.
		List<GalAcbPerdDO> fiscalPerds = iGalAcbPerdService.getAllPerds(minFiscal, faacQO.getAgyCode(),
				faacQO.getAcbCode(), faacQO.getMofDivCode(), faacQO.getTenantId());
		// The periods are scanned from last to first. With minPerd 3 and period 7 closed, the
		// check fails and names period 7; a closed period 2 is ignored.
		for (int idx = fiscalPerds.size() - 1; idx >= 0; idx--) {
			GalAcbPerdDO perd = fiscalPerds.get(idx);
			if (iGalAcbPerdService.isPerdsOpen(perd) == false && perd.getPerd() >= minPerd) {
				return CheckMsg.fail(
						String.format("选中资产的入账日期所属及以后期间：%d年%d月 已经结账，暂无法删除", perd.getFiscal(), perd.getPerd()));
			}
		}
		return CheckMsg.success();
	}
}
