/*
 * Hands out voucher numbers per scope (agency, fiscal year, account book, period, voucher type,
 * division, tenant) and tracks gaps left by removed vouchers. Each scope's running counter is kept
 * through IMadNumService under a prefix built by VouNoUtil.createPreSegs, and gaps are rows behind
 * VouFreeNumDao. getVouNo either reuses the first gap that no voucher holds or advances the
 * counter. registFreeNo records a gap, or rolls the counter back when the newest number is freed.
 * Both hold vouNoLock until their transaction ends, which serializes such callers on this
 * instance.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.voucher.VouFreeNumDO;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.dao.voucher.VouFreeNumDao;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.voucher.VoucherFreeNumQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IVouNoService;
import com.soldanix.gal.service.voucher.internal.impl.util.VouNoUtil;
import com.soldanix.gal.vo.voucher.VouFreeNumVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.vo.MadNumVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadNumService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class VouNoServiceImpl implements IVouNoService {

	private static final Logger LOGGER = LoggerFactory.getLogger(VouNoServiceImpl.class);

	public static final String COMPO_ID_GAL_VOUCHER = "GAL_VOUCHER";

	public static final String COMPO_ID_ORI_NO = "GAL_VOUCHER_ORI_NO";

	public static final long CUR_INDEX_START = 1;

	/**
	 * getCurIndex returns this when the scope has no counter row, so callers can tell an absent
	 * counter from a real index.
	 */
	public static final long NOT_EXIST_CUR_INDEX = -1;

	@Autowired
	private IMadNumService madNumService;

	@Autowired
	private VouFreeNumDao vouFreeNumDao;

	@Autowired
	IVoucherQueryService voucherQueryService;

	/**
	 * Taken by getVouNo and registFreeNo and held until the surrounding transaction completes, so
	 * the next caller reads the committed counter and free numbers.
	 */
	private final ReentrantLock vouNoLock = new ReentrantLock();


	@Transactional(propagation = Propagation.REQUIRED, rollbackFor = Exception.class)
	@Override
	public String getVouNo(VoucherVO voucher) {
		lockUntilCompletion();
		VoucherFreeNumQO freeNumQO = createFreeNumQO(voucher);
		Integer isFillFreeVouNo = voucher.getIsFillFreeVouNo();
		// A null flag counts as 1, which means gaps are filled first; any other value skips the
		// free-number table and always advances the counter.
		isFillFreeVouNo = (isFillFreeVouNo == null) ? 1 : isFillFreeVouNo;
		if (1 == isFillFreeVouNo) {
			return getEffectiveVouNo(freeNumQO);
		}

		VoucherFreeNumQO qo = new VoucherFreeNumQO();
		qo.setAgyCode(voucher.getAgyCode());
		qo.setMofDivCode(voucher.getMofDivCode());
		qo.setTenantId(voucher.getTenantId());
		qo.setFiscal(voucher.getFiscal());
		qo.setAcbCode(voucher.getAcbCode());
		qo.setPerd(voucher.getPerd());
		qo.setVouTypeCode(voucher.getVouTypeCode());
		return plusVouNoCurIndex(qo);
	}

	@Override
	public synchronized String getOriVouNo(VoucherVO voucher) {
		return plusVouNoCurIndex(createFreeNumQO(voucher), COMPO_ID_ORI_NO);
	}

	@Transactional(propagation = Propagation.MANDATORY, rollbackFor = Exception.class)
	@Override
	public String plusVouNoCurIndex(VoucherFreeNumQO qo) {
		return plusVouNoCurIndex(qo, COMPO_ID_GAL_VOUCHER);
	}

	@Override
	public boolean isExistFreeNo(VoucherFreeNumQO qo) {
		// Unlike getFreeNo, an invalid query is rejected with an exception instead of being
		// answered with an empty result.
		if (qo == null || !qo.isValid()) {
			throw new IllegalArgumentException("参数错误");
		}
		Integer count = vouFreeNumDao.count(GalQO.map(qo));
		if (count != null && count > 0) {
			return true;
		}
		return false;
	}

	@Override
	public List<VouFreeNumVO> getFreeNo(VoucherFreeNumQO qo) {
		if (qo == null || !qo.isValid()) {
			return new ArrayList<VouFreeNumVO>();
		}
		List<VouFreeNumVO> list = vouFreeNumDao.select(GalQO.map(qo));
		if (list == null) {
			return new ArrayList<VouFreeNumVO>();
		}
		return list;
	}

	@Override
	public Integer getMinFreeNo(VoucherFreeNumQO qo) {
		// Takes the first row returned as the smallest free number; a null, zero or negative
		// number there yields null, the same as an empty result.
		List<VouFreeNumVO> freeNos = getFreeNo(qo);
		if (freeNos == null || freeNos.size() == 0) {
			return null;
		}
		VouFreeNumVO freeNum = freeNos.get(0);
		if (freeNum != null && freeNum.getVouNo() != null && freeNum.getVouNo() > 0) {
			return freeNum.getVouNo();
		}
		return null;
	}

	@Override
	@Transactional
	public void registFreeNo(VouFreeNumVO vo) {
		lockUntilCompletion();
		VoucherFreeNumQO qo = GalQO.create(VoucherFreeNumQO.class, GalQO.map(vo));
		// Registering the same gap twice is an error; isExistFreeNo also throws if the built query
		// is invalid.
		if (isExistFreeNo(qo)) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(String.format("需登记的断号，已经存在, %s", vo.toString()));
			}
			LOGGER.error(String.format("需登记的断号，已经存在, %s", vo.toString()));
			throw new VoucherBusinessException(VoucherErrorCode.VOU_FREE_NUM_IS_EXISTED, "凭证断号已经存在");
		}

		String prefixSegs = VouNoUtil.createPreSegs(vo.getAgyCode(), vo.getFiscal(), vo.getAcbCode(), vo.getPerd(),
				vo.getVouTypeCode(), vo.getMofDivCode());
		MadNumVO madNum = new MadNumVO(COMPO_ID_GAL_VOUCHER);
		madNum.setPrefixSegs(prefixSegs);
		Long curIndex = madNumService.getCurIndex(madNum);
		// With no counter row, or a counter of 0, nothing is recorded and the counter is left
		// unchanged.
		if (curIndex == null || curIndex == 0) {
			return;
		}

		// Freeing the newest number moves the counter back instead of storing a gap. With a
		// counter of 12, freeing 12 sets it to 11 so that 12 is issued again, while freeing 7
		// inserts a free-number row for 7.
		if (curIndex.intValue() == vo.getVouNo()) {
			madNum.setCurIndex(--curIndex);
			madNumService.update(madNum);
		} else {
			vo.setEntityId();
			vouFreeNumDao.insert(vo);
		}
	}

	@Override
	@Transactional
	public void batchRegistFreeNo(List<VouFreeNumVO> freeNums) {
		// Unlike registFreeNo, entries are neither checked for duplicates nor compared with the
		// counter; only entries without a numId get a new id and are inserted, and the rest are
		// skipped.
		if(CollectionUtils.isEmpty(freeNums)) {
			return;
		}
		List<VouFreeNumDO> insList = new ArrayList<>();
		freeNums.forEach(vouFreeNumVO -> {
			if(ObjectUtils.isEmpty(vouFreeNumVO.getNumId())) {
				vouFreeNumVO.setEntityId();
				insList.add(vouFreeNumVO);
			}
		});
		if(!CollectionUtils.isEmpty(insList)) {
			vouFreeNumDao.batchInsert(insList);
		}
	}

	@Transactional
	@Override
	public synchronized void releaseFreeNo(VouFreeNumVO vo) {
		VoucherFreeNumQO qo = GalQO.create(VoucherFreeNumQO.class, GalQO.map(vo));
		// Only a registered gap can be released; the delete then filters on vo's mapped fields.
		if (!isExistFreeNo(qo)) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug(String.format("需释放的断号，不存在，尚未登记, %s", vo.toString()));
			}
			LOGGER.error(String.format("需释放的断号，不存在，尚未登记, %s", vo.toString()));
			throw new VoucherBusinessException(VoucherErrorCode.VOU_RELEASE_FREE_NUM_NOT_EXISTED, "需释放的断号，不存在，尚未登记");
		}
		vouFreeNumDao.del(GalQO.map(vo));
	}


	@Override
	@Transactional
	public void batchReleaseNo(VoucherFreeNumQO qo) {
		if(ObjectUtils.isEmpty(qo))
			return;
		// Returns without deleting unless the query carries a lower or upper vouNo bound; the
		// exact vouNo is then cleared, so only the scope and the bounds reach the delete.
		if(ObjectUtils.isEmpty(qo.getVouNoLEQ())&&ObjectUtils.isEmpty(qo.getVouNoGEQ()))
			return;
		qo.setVouNo(null);
		vouFreeNumDao.del(GalQO.map(qo));
	}


	@Transactional
	@Override
	public Long getCurIndex(VoucherFreeNumQO qo) {
		String prefixSegs = VouNoUtil.createPreSegs(qo.getAgyCode(), qo.getFiscal(), qo.getAcbCode(), qo.getPerd(),
				qo.getVouTypeCode(), qo.getMofDivCode());

		MadNumVO madNum = new MadNumVO(COMPO_ID_GAL_VOUCHER);
		madNum.setPrefixSegs(prefixSegs);
		Long curIndex = madNumService.getCurIndex(madNum);
		if (curIndex == null) {
			return NOT_EXIST_CUR_INDEX;
		}
		return curIndex;
	}

	@Transactional
	@Override
	public void updateCurIndex(VoucherFreeNumQO qo, long newCurIndex) {
		String prefixSegs = VouNoUtil.createPreSegs(qo.getAgyCode(), qo.getFiscal(), qo.getAcbCode(), qo.getPerd(),
				qo.getVouTypeCode(), qo.getMofDivCode());

		MadNumVO madNum = new MadNumVO(COMPO_ID_GAL_VOUCHER);
		madNum.setPrefixSegs(prefixSegs);
		madNum.setCurIndex(newCurIndex);
		madNumService.update(madNum);
	}

	@Deprecated
	public void updateCurIndex(Map<String, Object> paraMap, int editSize, int optType) {
		if (paraMap == null) {
			return;
		}
	}

	@Override
	public String showVouNoNextval(VoucherVO voucherVO) {
		VoucherFreeNumQO freeNumQO = createFreeNumQO(voucherVO);
		Integer isFillFreeVouNo = voucherVO.getIsFillFreeVouNo();
		isFillFreeVouNo = (isFillFreeVouNo == null) ? 1 : isFillFreeVouNo;
		if (1 == isFillFreeVouNo) {
			// In gap-filling mode the smallest free number is shown even if a voucher already uses
			// it, whereas getEffectiveVouNo would skip such a number.
			Integer minFreeNo = getMinFreeNo(freeNumQO);
			if (minFreeNo != null) {
				VouFreeNumVO vo = GalQO.create(VouFreeNumVO.class, GalQO.map(freeNumQO));
				vo.setVouNo(minFreeNo);
				String vouNum = VouNoUtil.format(minFreeNo);
				return vouNum;
			}
		}
		Long curIndex = getCurIndex(freeNumQO);
		// A stored counter of 41 previews 42; a scope with no counter previews 1, the same number
		// plusVouNoCurIndex would insert.
		if (NOT_EXIST_CUR_INDEX == curIndex) {
			curIndex = CUR_INDEX_START;
		} else {
			curIndex++;
		}
		return VouNoUtil.format(curIndex);
	}



	@Override
	public boolean isExistValidFreeNo(VoucherFreeNumQO qo) {
		// Returns true when at least one recorded gap number, formatted like a voucher number, is
		// already held by a voucher in the same scope.
		List<VouFreeNumVO> freeNoes = getFreeNo(qo);
		if (CollectionUtils.isEmpty(freeNoes)){
			return Boolean.FALSE;
		}else {
			List<String> vouNoList = freeNoes.stream()
					.filter(num -> num != null && num.getVouNo() != null)
					.map(num -> VouNoUtil.format(num.getVouNo()))
					.collect(Collectors.toList());
			VoucherQO voucherQO = createVoucherQO(qo);
			voucherQO.setVouNoList(vouNoList);
			int count = voucherQueryService.count(voucherQO);
			return count > 0;
		}

	}

	/**
	 * Takes the first free number, deletes its gap row, and returns it unless a voucher in the
	 * scope already has it; in that case it recurses to the next gap, and the used gap stays
	 * deleted. With gaps 3 and 5 where 3 is in use, both rows are removed and 5 is returned; once
	 * no gaps remain, the counter is advanced.
	 */
	private String getEffectiveVouNo(VoucherFreeNumQO freeNumQO) {
		Integer minFreeNo = getMinFreeNo(freeNumQO);
		if (minFreeNo != null) {
			VouFreeNumVO vo = GalQO.create(VouFreeNumVO.class, GalQO.map(freeNumQO));
			vo.setVouNo(minFreeNo);
			releaseFreeNo(vo);
			String vouNum = VouNoUtil.format(minFreeNo);
			VoucherQO voucherQO = createVoucherQO(freeNumQO);
			voucherQO.setVouNo(vouNum);
			int count = voucherQueryService.count(voucherQO);
			if (count > 0) {
				vouNum = getEffectiveVouNo(freeNumQO);
			}
			return vouNum;
		} else {
			return plusVouNoCurIndex(freeNumQO);
		}

	}

	/**
	 * The unlock callback is registered before locking, so if registration fails (Spring throws
	 * when no transaction synchronization is active), the lock is never taken. afterCompletion
	 * runs on both commit and rollback, and because the lock is reentrant, each nested call in one
	 * thread adds a hold that its own callback releases.
	 */
	private void lockUntilCompletion() {
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
			@Override
			public void afterCompletion(int status) {
				vouNoLock.unlock();
			}
		});
		vouNoLock.lock();
	}

	/**
	 * Copies the scope fields, so voucher counts are limited to the same scope as the gap rows.
	 */
	private VoucherQO createVoucherQO(VoucherFreeNumQO freeNumQO) {
		VoucherQO voucherQO = new VoucherQO();
		voucherQO.setFiscal(freeNumQO.getFiscal());
		voucherQO.setPerd(freeNumQO.getPerd());
		voucherQO.setAgyCode(freeNumQO.getAgyCode());
		voucherQO.setMofDivCode(freeNumQO.getMofDivCode());
		voucherQO.setTenantId(freeNumQO.getTenantId());
		voucherQO.setAcbCode(freeNumQO.getAcbCode());
		voucherQO.setVouTypeCode(freeNumQO.getVouTypeCode());
		return voucherQO;
	}


	/**
	 * Reads the first counter row for compoId and the prefix, adds one and writes it back; when no
	 * row exists, it inserts one set to 1 and returns 1. For example, a stored 5 returns the
	 * formatted 6 and stores 6.
	 */
	private String plusVouNoCurIndex(VoucherFreeNumQO qo, String compoId) {
		String prefixSegs = VouNoUtil.createPreSegs(qo.getAgyCode(), qo.getFiscal(), qo.getAcbCode(), qo.getPerd(),
				qo.getVouTypeCode(), qo.getMofDivCode());

		MadNumVO madNum = new MadNumVO(compoId);
		madNum.setPrefixSegs(prefixSegs);

		List<MadNumVO> curMadNum = madNumService.select(madNum);
		if (curMadNum == null || curMadNum.size() == 0) {
			insertMadNum(madNum);
			return VouNoUtil.format(CUR_INDEX_START);
		}

		long curIndex = curMadNum.get(0).getCurIndex();
		curIndex += 1;
		madNum.setCurIndex(curIndex);
		madNumService.update(madNum);
		return VouNoUtil.format(curIndex);
	}

	private VoucherFreeNumQO createFreeNumQO(VoucherVO voucher) {
		VoucherFreeNumQO qo = new VoucherFreeNumQO();
		qo.setFiscal(voucher.getFiscal());
		qo.setAgyCode(voucher.getAgyCode());
		qo.setMofDivCode(voucher.getMofDivCode());
		qo.setTenantId(voucher.getTenantId());
		qo.setAcbCode(voucher.getAcbCode());
		qo.setPerd(voucher.getPerd());
		qo.setVouTypeCode(voucher.getVouTypeCode());
		return qo;
	}

	private void insertMadNum(MadNumVO madNum) {
		madNum.setCurIndex(CUR_INDEX_START);
		madNumService.insert(madNum);
	}
}
