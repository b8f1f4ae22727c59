/*
 * Builds the per-asset-type depreciation summary of the asset memo book for one period, posts
 * depreciation for pending periods, and reverses a posted period. getDeprListGroupbyFatype loads
 * asset rows grouped by type and corrects their opening original values from handling logs and
 * balance records. It then folds in depreciation recorded on split-off assets, sums each type into
 * one row, appends a total row and can nest types under their parent types. depreciat runs that
 * summary to find types with a positive closing original value, then walks depreciation years and
 * their periods in ascending order inside one transaction: per period it saves a voucher and marks
 * the detail and asset rows as depreciated. cancelDepreciat checks and removes the period's
 * voucher, then restores asset net worth and clears the detail rows' depreciation flags. Printing
 * and Excel export reuse the summary rows.
 */
package com.soldanix.gal.service.memo.faac;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.soldanix.gal.api.memo.faac.IMemoFaacBalanceService;
import com.soldanix.gal.api.memo.faac.IMemoFaacDeprService;
import com.soldanix.gal.api.memo.faac.IMemoFaacLogService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoErrorCode;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.entity.memo.GalMemoFaacBalanceDO;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.entity.memo.GalMemoFaacDeprDO;
import com.soldanix.gal.entity.memo.GalMemoFaacLogDO;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.qo.memo.MemoVouRelQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacDeprService;
import com.soldanix.gal.service.memo.faac.internal.IFaacModifyService;
import com.soldanix.gal.service.memo.faac.internal.IFaacQueryService;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.service.memo.vou.MemoFaacVouService;
import com.soldanix.gal.service.memo.vou.MemoFaacVouUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacBalanceVO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacLogVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.commons.collections.map.HashedMap;
import org.soldanix.mad.api.IMadFatypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;

/**
 * 
 *  资产折旧，包含计提、删除计提、取消计提等操作
 *  @ClassName: MemoFaacDeprService 
 * 
 */
@Indexed
@Service
public class MemoFaacDeprService implements IMemoFaacDeprService {
	/**
	 * Receives the StopWatch timing output of the batch updates in depreciatByPerd and the errors
	 * raised while building voucher dates.
	 */
	private static final Logger log = LoggerFactory.getLogger(MemoFaacDeprService.class);

	@Autowired
	IFaacModifyService iFaacModifyService;

	@Autowired
	IFaacQueryService iFaacQueryService;

	/**
	 * Data access for depreciation detail rows: selection, period sums, the voucher-info bulk
	 * update and per-row batch updates.
	 */
	@Autowired
	IFaacDeprService iFaacDeprService;

	@Autowired
	IMemoVouRelService iMemoVouRelService;

	/**
	 * Used when cancelling: checks whether a period's depreciation may be cancelled and removes
	 * its voucher.
	 */
	@Autowired
	MemoFaacVouService memoFaacVouService;

	/**
	 * Builds and saves the depreciation voucher for one period in depreciatByPerd.
	 */
	@Autowired
	MemoFaacVouUtil memoFaacVouUtil;

	/**
	 * Supplies the filters that depreciatByFiscal applies in sequence: undepreciated rows, rows
	 * that need no depreciation, and types without a depreciation account.
	 */
	@Autowired
	IMemoFaacDeprUtil memoFaacDeprUtil;

	/**
	 * Supplies asset-type lookups, parent-code resolution for printing, and the id partitioning
	 * used by cloneQOPatitionIds.
	 */
	@Autowired
	IMemoFaacUtil memoFaacUtil;

	@Autowired
	IMemoFaacLogService iMemoFaacLogService;

	@Autowired
	IMadFatypeService iMadFatypeService;

	/**
	 * Reads the per-period balance records of assets and inserts the records that
	 * buildFaacBalanceAndLog derives from logs.
	 */
	@Autowired
	IMemoFaacBalanceService iMemoFaacBalanceService;

	/**
	 * Asset statuses used by the summary and by isDepreciated; getDepringDeprList copies this list
	 * into a new one before adding the disposal status, because Arrays.asList returns a fixed-size
	 * list.
	 */
	private static final List<String> DEPR_LIST_FA_STATUSES = Arrays.asList(MemoFaacEnum.faStatus.ADD.getCode(),
			MemoFaacEnum.faStatus.INVALID.getCode());

	/**
	 * Print provider name, "grid" unless the property sets it; the value "ureport" makes
	 * getMemoPrintResult cache the payload and return only a handle.
	 */
	@Value("${pty.gal.print.provider:grid}")
	private String provider;

	/**
	 * Holds print payloads in the cache named "gal_print", keyed by a generated id.
	 */
	@Autowired
	private CacheManager cacheManager;

	/**
	 * 删除折旧明细，暂不支持
	 * 
	 */
	@Deprecated
	public CheckMsg remove(GalMemoFaacDeprDO faacDeprDO) {
		// Every call throws, whatever the argument, so no depreciation row can be deleted through
		// this service.
		throw new UnsupportedOperationException("删除折旧功能暂不支持");
	}

	public List<Map<String, Long>> getUnDeprPerdsByFaac(List<String> faacIds) {
		return iFaacDeprService.getUnDeprPerdsByFaac(faacIds);
	}

	/**
	 * 
	 *  查询折旧明细表
	 *  @Title: getDeprListByFaacId 
	 *  @param @param faacId
	 *  @param @return
	 *  @return List<GalMemoFaacDeprVO>
	 * 
	 */
	@Override
	public List<GalMemoFaacDeprVO> getDeprListByFaacId(String faacId) {
		// A null or empty id is rejected up front; otherwise the map would be sent with a null
		// filter value.
		if (ObjectUtils.isEmpty(faacId)) {
			throw new IllegalArgumentException("资产备查簿id不能为空");
		}
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("faacId", faacId);
		// The map holds one entry, so getDeprList's empty-map guard always lets this query
		// through.
		return getDeprList(param);
	}

	/**
	 * 
	 *  查询折旧明细表
	 *  @Title: getDeprListByFaacIds 
	 *  @param @param faacIds
	 *  @param @return
	 *  @return List<GalMemoFaacDeprVO>
	 * 
	 */
	@Override
	public List<GalMemoFaacDeprVO> getDeprListByFaacIds(List<String> faacIds) {
		// An empty list is rejected instead of silently returning nothing.
		if (CollectionUtils.isEmpty(faacIds)) {
			throw new IllegalArgumentException("资产备查簿id集合不能为空");
		}

		// The ids are split into chunks so each query receives a bounded "faacIds" list; results
		// are appended in chunk order, so a row can appear twice only if its id appears twice in
		// the input.
		List<List<String>> partitionIdsList = MadUtils.getPartitionIdsList(faacIds);

		List<GalMemoFaacDeprVO> deprList = new ArrayList<GalMemoFaacDeprVO>();
		partitionIdsList.forEach(faacId -> {
			Map<String, Object> param = new HashMap<>();
			param.put("faacIds", faacId);
			deprList.addAll(getDeprList(param));
		});
		return deprList;
	}

	@Override
	public List<GalMemoFaacDeprVO> getDeprList(Map<String, Object> paramMap) {
		// A null or empty parameter map returns an empty list instead of running an unfiltered
		// select.
		if (CollectionUtils.isEmpty(paramMap)) {
			return Lists.newArrayList();
		}
		List<GalMemoFaacDeprVO> list = iFaacDeprService.select(paramMap);
		return list;
	}

	public void updateById(GalMemoFaacDeprDO depr) {
		iFaacDeprService.updateById(depr);
	}

	/**
	 * Expects paramMap to carry "deprList", "agyCode", "mofDivCode", "tenantId", "fiscal",
	 * "periods" and the header names; agyCode and fiscal are read with toString, so a missing key
	 * throws a NullPointerException, and fiscal must parse as an integer.
	 */
	public CheckMsg print(Map<String, Object> paramMap) {
		List<Map<String, Object>> list = (List<Map<String, Object>>) paramMap.get("deprList");
		if(CollectionUtils.isEmpty(list)){
			return CheckMsg.fail("打印数据为空");
		}
		// The untyped maps from the request are turned into GalMemoFaacVO objects by writing them
		// to JSON text with fastjson and parsing that text back, so only keys that match the VO's
		// properties carry over.
		List<GalMemoFaacVO> deprList = JSON.parseArray(JSON.toJSONString(list), GalMemoFaacVO.class);
		if (CollectionUtils.isEmpty(deprList)) {
			return CheckMsg.fail("打印数据为空");
		}

		MadFatype madFatype = new MadFatype();
		madFatype.setAgyCode(paramMap.get("agyCode").toString());
		// String.valueOf turns a missing mofDivCode into the text "null", while tenantId falls
		// back to an empty string.
		madFatype.setMofDivCode(String.valueOf(paramMap.get("mofDivCode")));
		madFatype.setTenantId(StringUtil.nvl(paramMap.get("tenantId"), ""));
		madFatype.setFiscal(Integer.valueOf(paramMap.get("fiscal").toString()));
		// The asset types of the agency and fiscal year are read once and used to resolve parent
		// codes for every printed row.
		List<MadFatype> fatypeList = iMadFatypeService.select(madFatype);

		// Only distinct, non-empty type codes are looked up; the resolved parent codes are then
		// written back onto the print rows.
		List<String> collect = deprList.stream().filter(fa -> StringUtil.isNotEmpty(fa.getFaTypeCode()))
				.map(GalMemoFaacDO::getFaTypeCode).distinct().collect(Collectors.toList());
		Map<String, MadCommon> parentMap = memoFaacUtil.getParentCodeForFaac(collect, fatypeList);
		memoFaacUtil.setPrentCodeForFaac(parentMap, deprList);

		// The config list always holds exactly one map; "perd" and "periods" both take the
		// request's "periods" value.
		List<Map<String, Object>> parameter = new ArrayList<>();

		Map<String, Object> config = new HashedMap();
		config.put("fiscal", paramMap.get("fiscal"));
		config.put("perd", paramMap.get("periods"));
		config.put("periods", paramMap.get("periods"));
		config.put("agyName", paramMap.get("agyName"));
		config.put("acbName", paramMap.get("acbName"));
		config.put("userName", paramMap.get("userName"));
		parameter.add(config);

		Map<String, Object> printMap = getMemoPrintResult(deprList, parameter);
		return CheckMsg.success().setData(printMap);
	}

	private Map<String, Object> getMemoPrintResult(List<GalMemoFaacVO> deprList, List<Map<String, Object>> config) {
		// Returns rows and config directly for the default provider; for "ureport" it adds the
		// report type, stores the whole map in the "gal_print" cache under a fresh id and returns
		// only the file name and that id.
		Map<String, Object> printMap = new HashMap<>();

		printMap.put("rows", deprList);
		printMap.put("config", config);
		if (Objects.equals(provider, "ureport")) {
			printMap.put("rptType", "GAL_MEMO_FAAC_DEPR_HOME");
			String id = IDGenerator.id();
			cacheManager.getCache("gal_print").put(id, printMap);

			Map<String, Object> map = new HashMap<>();
			map.put("fileName", "GAL_MEMO_FAAC_DEPR_HOME");
			map.put("id", id);
			return map;
		}
		return printMap;
	}

	/**
	 * 
	 *  查询折旧明细,折旧明细页面
	 *  @Title: selectDeprDetail 
	 *  @param @param deprQO
	 *  @param @return
	 *  @return List<GalMemoFaacVO>
	 * 
	 */
	@Override
	public List<GalMemoFaacVO> selectDeprDetail(MemoFaacDeprDetailQO deprQO) {
		// Delegates unchanged; the detail page and this summary read through separate queries.
		return iFaacDeprService.selectDeprDetail(deprQO);
	}

	/**
	 * 
	 *  普通计提折旧查询,按资产类型分组，计提折旧
	 *  @Title: getDeprListGroupbyFatype 
	 *  @param @param deprQO
	 *  @param @return
	 *  @return List<GalMemoFaacVO>
	 * 
	 */
	@Override
	public List<GalMemoFaacVO> getDeprListGroupbyFatype(MemoFaacDeprQO deprQO) {
		// periods takes precedence over perd; both then hold the period that later steps read.
		deprQO.setPeriods(null == deprQO.getPeriods() ? deprQO.getPerd() : deprQO.getPeriods());
		deprQO.setPerd(deprQO.getPeriods()); // 期间
		// Only assets in the ADD or INVALID status codes take part in the summary; the same deprQO
		// object carries this list into every later query of this method.
		deprQO.setFaStatusList(DEPR_LIST_FA_STATUSES);

		// 获取按资产类型分组的资产备查簿的信息
		List<GalMemoFaacVO> faacVOs = iFaacQueryService.selectGroupByFaType(deprQO.map());

		// 构造原始金额：查询处理日志，将处理金额加回期初原值
		List<String> handleFaacId = buildOldOriginalAmt(faacVOs, deprQO);

		// Ids of all summarised assets: they decide which assets still lack a balance record and
		// whose split-off assets add to alreadySumAmt.
		List<String> faacIdList = faacVOs.stream().map(GalMemoFaacVO::getFaacId).collect(Collectors.toList());

		// 查询资产原值与净值
		List<GalMemoFaacBalanceVO> balanceDOList = iMemoFaacBalanceService.selectByFaacIdPerd(deprQO.getFiscal(),
				deprQO.getPerd(), deprQO.getAgyCode(), deprQO.getMofDivCode(), deprQO.getTenantId());

		// 根据新增和处置日志补充资产原值信息，并保存新增的余额记录
		balanceDOList = buildFaacBalanceAndLog(balanceDOList, deprQO, faacIdList);

		// 计算资产原值变化台账之间的差异值
		balanceDOList = calculaCurrentDifferAmt(balanceDOList);

		/** 本期原值下期初原值信息 */
		reductionSumPrimeOriginalAmt(faacVOs, balanceDOList);

		/** 本期已处理折旧需扣除已折旧 */
		reductionAlreadySumAmt(faacIdList, faacVOs);

		// 查询累计实际折旧数据:按年按月 ,以及当前期间的 累计预计折旧
		MemoFaacDeprQO deprSumActQO = (MemoFaacDeprQO) deprQO.deepClone();
		deprSumActQO.setDeprFiscal(deprSumActQO.getFiscal());
		// getFaacDeprVOList clones the query itself and sets the clone's depreciation fiscal year
		// to the query's fiscal year, so deprQO stays unchanged by that step.
		List<GalMemoFaacDeprVO> faacDeprVOs = getFaacDeprVOList(deprQO);

		// 查询源资产id不为空的累计实际折旧数据:按年按月 ,以及当前期间的 累计预计折旧
		loadDeprsWithSrcFaac(deprQO.map(), faacDeprVOs);

		/** 按资产类型分组计算总值:期初原值、本期新增原值、本期减少金额、本期末原值 */
		Map<String, List<GalMemoFaacVO>> faTypeCodeGroup = faacVOs.stream()
				.collect(Collectors.groupingBy(GalMemoFaacVO::getFaTypeCode, Collectors.toList()));
		// Collects one summary row per asset type that passes the non-zero test below.
		List<GalMemoFaacVO> resultMemoFaacVOs = Lists.newArrayList();
		// balanceDOList is reassigned above, so this effectively final copy is what the lambda may
		// capture.
		List<GalMemoFaacBalanceVO> finalBalanceDOList = balanceDOList;
		// groupingBy never yields an empty group, so copyGalMemoFaacVO always finds a first row to
		// copy.
		faTypeCodeGroup.forEach((faTypeCode, galMemoFaacVOS) -> {
			//需要处理的折旧资产
			List<String> faacIds = galMemoFaacVOS.stream().map(GalMemoFaacVO::getFaacId).collect(Collectors.toList());
			// The copy keeps the type's descriptive fields and starts every amount at zero; only
			// rows whose fiscal year differs from the requested one, or that share it with an
			// earlier period, add to the opening original value.
			GalMemoFaacVO memoFaacVO = copyGalMemoFaacVO(galMemoFaacVOS);

			// 1.计算本期初原值
			galMemoFaacVOS
					.stream().filter(galMemoFaacVO -> !galMemoFaacVO.getFiscal().equals(deprQO.getFiscal())
							|| (galMemoFaacVO.getFiscal().equals(deprQO.getFiscal())
									&& galMemoFaacVO.getPerd() < deprQO.getPeriods()))
					.forEach(galMemoFaacVO -> memoFaacVO.setSumPrimeOriginalAmt(
							memoFaacVO.getSumPrimeOriginalAmt().add(galMemoFaacVO.getSumPrimeOriginalAmt())));
			//当期新增和减值
			Predicate<GalMemoFaacBalanceVO> baseLogFilter = galMemoFaacBalanceVO -> galMemoFaacBalanceVO.getFaTypeCode()
					.equalsIgnoreCase(faTypeCode) && galMemoFaacBalanceVO.getFiscal().equals(deprQO.getFiscal())
					&& galMemoFaacBalanceVO.getPerd().equals(deprQO.getPeriods());
			//需要计提的资产
			Predicate<GalMemoFaacBalanceVO> effectLogFilter = galMemoFaacBalanceVO -> faacIds
					.contains(galMemoFaacBalanceVO.getFaacId());

			// 1.计算本期新增原值
			memoFaacVO.setCurrentIncrease(BigDecimal.ZERO);
			// 2.计算本期新增资产本期末原值减少金额
			memoFaacVO.setCurrentPeriodReduction(BigDecimal.ZERO);
			// 3.计算当前期间新增原值
			finalBalanceDOList.stream().filter(baseLogFilter.and(effectLogFilter)).forEach(balanceDO -> {
				// Only balance records of this type, of the requested fiscal year and period, and
				// of an asset in this group count; two records with increases 100 and 50 give 150.
				BigDecimal amt = memoFaacVO.getCurrentIncrease().add(balanceDO.getCurrentIncrease());
				memoFaacVO.setCurrentIncrease(amt);
			});

			// 4.计算当前期间末原值减少金额
			finalBalanceDOList.stream().filter(baseLogFilter.and(effectLogFilter))
					.forEach(balanceDO -> memoFaacVO.setCurrentPeriodReduction(
							memoFaacVO.getCurrentPeriodReduction().add(balanceDO.getCurrentPeriodReduction())));

			// 5.计算当前期间实际折旧数据
			Predicate<GalMemoFaacDeprVO> baseDeprFilter = faacDeprVO -> faacDeprVO.getFaTypeCode()
					.equalsIgnoreCase(faTypeCode)
					&& faacDeprVO.getDeprPerd().intValue() == deprQO.getPeriods().intValue()
					&& faacDeprVO.getDeprFiscal().intValue() == deprQO.getFiscal().intValue();
			// Sums the actual and estimated depreciation that this type's detail rows record for
			// exactly the requested fiscal year and period.
			assSumActDeprAmt(faacDeprVOs, memoFaacVO, baseDeprFilter);

			// 6.计算当前期间末原值 期末原值(期末余额)=期初原值+本期增加-本期减值
			BigDecimal sumTelophaseOriginalAmt = memoFaacVO.getSumPrimeOriginalAmt()
					.add(memoFaacVO.getCurrentIncrease()).subtract(memoFaacVO.getCurrentPeriodReduction());
			// Example: opening 1000, increase 200 and reduction 50 give a closing original value
			// of 1150.
			memoFaacVO.setSumTelophaseOriginalAmt(sumTelophaseOriginalAmt);

			// 7.计算累计折旧数据：包括本期之前的有效折旧
			Predicate<GalMemoFaacDeprVO> deprFiscalPerdFilter = faacDeprVO -> faacDeprVO.getFaTypeCode()
					.equalsIgnoreCase(faTypeCode) && faacDeprVO.getIsEffective() == 1
					&& (faacDeprVO.getDeprFiscal().intValue() < deprQO.getFiscal().intValue() || (faacDeprVO.getDeprFiscal().intValue() == deprQO.getFiscal().intValue()
							&& faacDeprVO.getDeprPerd().intValue() <= deprQO.getPeriods().intValue()));
			// Cumulative depreciation adds every effective detail row of this type up to and
			// including the requested period, plus the alreadySumAmt of each asset row in the
			// group.
			assSumDeprSumAmt(faacDeprVOs, memoFaacVO, deprFiscalPerdFilter, galMemoFaacVOS);

			// 8.计算累计净值数据
			memoFaacVO.setSumNetworthAmt(assSumNetworthAmt(memoFaacVO,faacDeprVOs, deprQO, faTypeCode, galMemoFaacVOS, handleFaacId));


			// compareTo returning 1 means greater than zero; a type is kept when it has current
			// depreciation or a positive closing or opening value, so a type with 0, 0 and 0 is
			// dropped.
			if (memoFaacVO.getSumActDeprAmt().compareTo(BigDecimal.ZERO) == 1) {
				resultMemoFaacVOs.add(memoFaacVO);
			} else if (memoFaacVO.getSumTelophaseOriginalAmt().compareTo(BigDecimal.ZERO) == 1
					|| memoFaacVO.getSumPrimeOriginalAmt().compareTo(BigDecimal.ZERO) == 1) {
				resultMemoFaacVOs.add(memoFaacVO);
			}
		});

		// 排序
		List<GalMemoFaacVO> deprFatypeSortedList = resultMemoFaacVOs.stream()
				.sorted(Comparator.comparing(GalMemoFaacVO::getFaTypeCode)).collect(Collectors.toList());
		// 构建合计
		buildSumRow(deprFatypeSortedList);

		// The total row is appended before this check, so the tree builder can rely on it being
		// the last element; without a model type the flat list sorted by type code is returned.
		if(ObjectUtils.isEmpty(deprFatypeSortedList) || StringUtil.isEmpty(deprQO.getModelType())){
			return deprFatypeSortedList;
		}
		//构建树结构
		return buildMemoFaacTree(deprFatypeSortedList, deprQO);
	}

	private BigDecimal assSumNetworthAmt(GalMemoFaacVO memoFaacVO,List<GalMemoFaacDeprVO> faacDeprVOs, MemoFaacDeprQO deprQO, String faTypeCode,
										 List<GalMemoFaacVO> galMemoFaacVOS, List<String> faacSrcIds) {
		// Starts from closing original value minus cumulative depreciation; when no asset was
		// handled in the requested period that figure is the net worth.
		BigDecimal sumNetworthAmt = BigDecimal.ZERO;
		BigDecimal deprBigDecimal = BigDecimal.ZERO;
		BigDecimal faacBigDecimal = BigDecimal.ZERO;
		//当前期间累计折旧结转计算有效净值
		sumNetworthAmt = memoFaacVO.getSumTelophaseOriginalAmt().subtract(memoFaacVO.getSumDeprSumAmt());
		if(CollectionUtils.isEmpty(faacSrcIds)){
			return sumNetworthAmt;
		}
		//需要排除的备查薄信息，已处理需放减去，重算
		List<GalMemoFaacVO> collectFaac = galMemoFaacVOS.stream().filter(fa -> faTypeCode.equals(fa.getFaTypeCode()) && null != fa.getAlreadySumAmt() && faacSrcIds.contains(fa.getFaacId())).collect(
				Collectors.toList());
		if(!CollectionUtils.isEmpty(collectFaac)){
			// get() cannot fail here because the list is non-empty and only rows with a non-null
			// amount passed the filter.
			faacBigDecimal = collectFaac.stream().map(GalMemoFaacDO::getAlreadySumAmt).reduce(BigDecimal::add).get();
		}
		//需要排除的折旧明细信息,已处理需放加上，重算的
		List<GalMemoFaacDeprVO> collectDepr = faacDeprVOs.stream()
				.filter(de -> faTypeCode.equals(de.getFaTypeCode()) && faacSrcIds.contains(de.getFaacId())
						&& null != de.getSumActDeprAmt() && 1 == de.getIsEffective()).collect(
						Collectors.toList());
		if(!CollectionUtils.isEmpty(collectDepr)){
			deprBigDecimal = collectDepr.stream().map(GalMemoFaacDeprVO::getSumActDeprAmt).reduce(BigDecimal::add).get();

		}
		// Example: closing 1000, cumulative 300, one handled asset with depreciation 40 and
		// already-handled 10 gives 700 + 40 + 10 = 750.
		sumNetworthAmt = sumNetworthAmt.add(deprBigDecimal).add(faacBigDecimal);
		return sumNetworthAmt;
	}

	private BigDecimal buildSumNetworthAmt(List<GalMemoFaacDeprVO> faacDeprVOs, String faTypeCode,
			List<GalMemoFaacVO> galMemoFaacVOS, BigDecimal sumNetworthAmt, List<String> collect) {
		// Adds to the given net worth the depreciation and already-handled sums of every asset
		// when the exclusion list is empty, otherwise of the assets not in it.
		BigDecimal deprBigDecimal = BigDecimal.ZERO;
		BigDecimal faacBigDecimal = BigDecimal.ZERO;
		if (CollectionUtils.isEmpty(collect)) {
			Predicate<GalMemoFaacDeprVO> predicateDepr = de -> true;
			Predicate<GalMemoFaacVO> predicateFaac = de -> true;
			deprBigDecimal = getDeprBigDecimal(faacDeprVOs, faTypeCode, deprBigDecimal, predicateDepr);
			// The asset-row sum is not limited by type; only the detail-row sum below is
			// restricted to faTypeCode.
			faacBigDecimal = getFaccBigDecimal(galMemoFaacVOS, faacBigDecimal, predicateFaac);
		} else {
			Predicate<GalMemoFaacDeprVO> predicateDepr = de -> !collect.contains(de.getFaacId());
			Predicate<GalMemoFaacVO> predicateFaac = faac -> !collect.contains(faac.getFaacId());
			deprBigDecimal = getDeprBigDecimal(faacDeprVOs, faTypeCode, deprBigDecimal, predicateDepr);
			faacBigDecimal = getFaccBigDecimal(galMemoFaacVOS, faacBigDecimal, predicateFaac);

		}
		sumNetworthAmt = sumNetworthAmt.add(deprBigDecimal).add(faacBigDecimal);
		return sumNetworthAmt;
	}

	private BigDecimal getFaccBigDecimal(List<GalMemoFaacVO> galMemoFaacVOS, BigDecimal faacBigDecimal,
			Predicate<GalMemoFaacVO> predicateFaac) {
		// Sums the non-null alreadySumAmt of the rows passing the predicate; when none qualify the
		// passed-in amount is returned as it came.
		List<GalMemoFaacVO> collectFaac = galMemoFaacVOS.stream().filter(predicateFaac).filter(faac -> null != faac.getAlreadySumAmt()).collect(
				Collectors.toList());
		if (!CollectionUtils.isEmpty(collectFaac)) {
			faacBigDecimal = collectFaac.stream().map(GalMemoFaacDO::getAlreadySumAmt).reduce(BigDecimal::add).get();
		}
		return faacBigDecimal;
	}

	private BigDecimal getDeprBigDecimal(List<GalMemoFaacDeprVO> faacDeprVOs, String faTypeCode,
			BigDecimal deprBigDecimal, Predicate<GalMemoFaacDeprVO> predicateDepr) {
		// Sums sumActDeprAmt of effective detail rows of the given type that pass the predicate
		// and have an amount; with none, the passed-in amount is returned.
		List<GalMemoFaacDeprVO> collectDepr = faacDeprVOs.stream().filter(predicateDepr)
				.filter(depr -> depr.getFaTypeCode().equals(faTypeCode) && depr.getIsEffective() == 1 && null != depr
						.getSumActDeprAmt()).collect(
						Collectors.toList());
		if (!CollectionUtils.isEmpty(collectDepr)) {
			deprBigDecimal = collectDepr.stream().map(GalMemoFaacDeprVO::getSumActDeprAmt).reduce(BigDecimal::add)
					.get();
		}
		return deprBigDecimal;
	}

	private void assSumDeprSumAmt(List<GalMemoFaacDeprVO> faacDeprVOs, GalMemoFaacVO memoFaacVO,
			Predicate<GalMemoFaacDeprVO> deprFiscalPerdFilter, List<GalMemoFaacVO> faacVOs) {
		// NumberTools.add is used for the depreciation rows and its result is cast back to
		// BigDecimal.
		faacDeprVOs.stream().filter(deprFiscalPerdFilter).forEach(faacDeprVO -> memoFaacVO
				.setSumDeprSumAmt(
						(BigDecimal) NumberTools.add(memoFaacVO.getSumDeprSumAmt(), faacDeprVO.getSumActDeprAmt())));
		// A null alreadySumAmt counts as zero; every asset of the matching type in the list adds
		// its own amount.
		faacVOs.forEach(faac -> {
			if (faac.getFaTypeCode().equals(memoFaacVO.getFaTypeCode())) {
				memoFaacVO.setSumDeprSumAmt(memoFaacVO.getSumDeprSumAmt()
						.add(null == faac.getAlreadySumAmt() ? BigDecimal.ZERO : faac.getAlreadySumAmt()));
			}
		});
	}

	private void reductionAlreadySumAmt(List<String> faacIdList, List<GalMemoFaacVO> faacVOs) {
		// Looks up the assets whose source asset is one of the summarised ids and adds each one's
		// alreadySumAmt onto its source row, treating nulls as zero.
		if (!CollectionUtils.isEmpty(faacIdList)) {
			List<GalMemoFaacVO> handledMemo = iFaacQueryService.selectBySrcIds(faacIdList);
			if (!CollectionUtils.isEmpty(handledMemo)) {
				handledMemo.forEach(haMemo -> faacVOs.forEach(fa -> {
					if (haMemo.getSrcFaacId().equals(fa.getFaacId())) {
						fa.setAlreadySumAmt((null == fa.getAlreadySumAmt() ? BigDecimal.ZERO
								: fa.getAlreadySumAmt()).add(
										null == haMemo.getAlreadySumAmt() ? BigDecimal.ZERO : haMemo.getAlreadySumAmt()));
						// This return only ends the lambda for the current row, so the loop goes
						// on and every matching source row receives the amount; example: source 5
						// plus derived 3 and 2 gives 10.
						return;
					}
				}));
			}
		}
	}

	private void reductionSumPrimeOriginalAmt(List<GalMemoFaacVO> faacVOs, List<GalMemoFaacBalanceVO> balanceDOList) {
		// For each asset, the first balance record with a positive initial amount replaces its
		// opening original value, which discards any adjustment buildOldOriginalAmt made to that
		// row.
		if (!CollectionUtils.isEmpty(faacVOs) && !CollectionUtils.isEmpty(balanceDOList)) {
			for (GalMemoFaacVO faacVO : faacVOs) {
				for (GalMemoFaacBalanceVO galMemoFaacBalanceVO : balanceDOList) {
					// Records whose initial amount is null, zero or negative leave the asset row
					// unchanged.
					if (faacVO.getFaacId().equals(galMemoFaacBalanceVO.getFaacId())
							&& null != galMemoFaacBalanceVO.getFaacInitAmt() && BigDecimal.ZERO
									.compareTo(galMemoFaacBalanceVO.getFaacInitAmt()) < 0) {
						faacVO.setSumPrimeOriginalAmt(galMemoFaacBalanceVO.getFaacInitAmt());
						break;
					}
				}
			}
		}
	}

	private List<GalMemoFaacBalanceVO> calculaCurrentDifferAmt(List<GalMemoFaacBalanceVO> balanceDOList) {
		// The list is changed in place and returned; each record needs non-null current increase,
		// reduction, balance and initial amounts.
		if (CollectionUtils.isEmpty(balanceDOList)) {
			return balanceDOList;
		}
		for (GalMemoFaacBalanceVO galMemoFaacBalanceVO : balanceDOList) {
			// A balance above the initial amount goes to the increase, one below it goes to the
			// reduction as a positive figure; example: initial 1000 and balance 1200 add 200 to
			// the increase.
			BigDecimal calculationAmt = calculDifferAmt(galMemoFaacBalanceVO);
			if (calculationAmt.compareTo(BigDecimal.ZERO) >= 0) {
				galMemoFaacBalanceVO.setCurrentIncrease(galMemoFaacBalanceVO.getCurrentIncrease().add(calculationAmt));
			} else {
				galMemoFaacBalanceVO.setCurrentPeriodReduction(galMemoFaacBalanceVO.getCurrentPeriodReduction()
						.add(BigDecimal.ZERO.subtract(calculationAmt)));
			}

			//处理金额不大于零时取反计入本期增加，大于零时计入本期减少
			BigDecimal deprAmt = galMemoFaacBalanceVO.getDeprAmt()==null?BigDecimal.ZERO:galMemoFaacBalanceVO.getDeprAmt();
			// With deprAmt 50 the reduction grows by 50; with deprAmt -30 the increase grows by
			// 30; a missing amount counts as zero.
			if(deprAmt.compareTo(BigDecimal.ZERO) <= 0){
				galMemoFaacBalanceVO.setCurrentIncrease(galMemoFaacBalanceVO.getCurrentIncrease().add(BigDecimal.ZERO.subtract(deprAmt)));
			}else{
				galMemoFaacBalanceVO.setCurrentPeriodReduction(galMemoFaacBalanceVO.getCurrentPeriodReduction().add(deprAmt));
			}
		}
		return balanceDOList;
	}

	/**计算期末原值与期初原值的差额*/
	private BigDecimal calculDifferAmt(GalMemoFaacBalanceVO galMemoFaacBalanceVO) {
		// A null record yields zero; otherwise the result can be negative, which the caller turns
		// into a reduction.
		if (null != galMemoFaacBalanceVO) {
			return galMemoFaacBalanceVO.getFaacBalAmt().subtract(galMemoFaacBalanceVO.getFaacInitAmt());
		}
		return BigDecimal.ZERO;
	}

	private List<GalMemoFaacBalanceVO> buildFaacBalanceAndLog(List<GalMemoFaacBalanceVO> balanceDOList, MemoFaacDeprQO deprQO,
			List<String> faacIdList) {
		// Ids of summarised assets without a balance record; when either list is empty this stays
		// empty, so no records are built from add logs.
		List<String> faacIds = new ArrayList<>();
		if (!CollectionUtils.isEmpty(balanceDOList) && !CollectionUtils.isEmpty(faacIdList)) {
			List<String> balanceFaacIds = balanceDOList.stream().map(GalMemoFaacBalanceDO::getFaacId)
					.collect(Collectors.toList());
			faacIds.addAll(faacIdList);
			faacIds.removeAll(balanceFaacIds);
		}

		List<GalMemoFaacBalanceVO> balanceList = new ArrayList<>();
		// The action type is set on the caller's query object itself, so later deprQO.map() calls
		// in getDeprListGroupbyFatype also carry the handle action type.
		deprQO.setActionType(MemoFaacEnum.actionType.HANDLE.getCode());

		//日志查询
		List<GalMemoFaacLogVO> handleLogs = iMemoFaacLogService.selectGroupByFaac(deprQO.map());

		// 生成原值信息
		asseBalanceForAddLog(deprQO, faacIds, balanceList);

		// Handle logs run after add logs, so a handle log for the same asset, year and period sets
		// deprAmt on the record just built from the add log.
		asseBalanceForHandleLog(handleLogs, balanceList, deprQO);

		//保存新增的余额记录
		List<GalMemoFaacBalanceVO> insertBalanceList = new ArrayList<>();
		// Records already in the loaded list, as decided by equals, are not inserted again; only
		// the new ones are appended to the list and written in one batch insert.
		if (!CollectionUtils.isEmpty(balanceList)) {
			balanceList.forEach(ba -> {
				if (!balanceDOList.contains(ba)) {
					insertBalanceList.add(ba);
				}
			});

			// balanceDOList must be mutable because the new records are added to it and the same
			// list is returned.
			balanceDOList.addAll(insertBalanceList);
			if (!CollectionUtils.isEmpty(insertBalanceList)) {
				iMemoFaacBalanceService.insertBatch(insertBalanceList);
			}
		}

		return balanceDOList;
	}

	private void asseBalanceForHandleLog(List<GalMemoFaacLogVO> handleLogs, List<GalMemoFaacBalanceVO> balanceList,
			MemoFaacDeprQO deprQO) {
		// For each handle log, every built record with the same asset, fiscal year and period
		// takes the log's original amount as deprAmt; there is no break, so all matches are
		// updated.
		if (!CollectionUtils.isEmpty(handleLogs)) {
			for (GalMemoFaacLogVO handleLog : handleLogs) {
				Boolean isContain = false;
				if (!CollectionUtils.isEmpty(balanceList)) {
					for (GalMemoFaacBalanceVO galMemoFaacBalanceDVO : balanceList) {
						// 构建或查询是否已存在
						if (handleLog.getFaacId().equals(galMemoFaacBalanceDVO.getFaacId())
								&& handleLog.getFiscal().intValue() == galMemoFaacBalanceDVO.getFiscal().intValue()
								&& handleLog.getPerd().intValue() == galMemoFaacBalanceDVO.getPerd().intValue()) {
							galMemoFaacBalanceDVO.setDeprAmt(handleLog.getOriginalAmt());
							isContain = true;
						}
					}
				}
				// A log with no such record makes a new record only when it belongs to the
				// requested period and year; its deprAmt is the handled money and its book code
				// comes from the query.
				if (!isContain && handleLog.getPerd().equals(deprQO.getPerd())
						&& handleLog.getFiscal().equals(deprQO.getFiscal())) {
					GalMemoFaacBalanceVO galMemoFaacBalanceVO = new GalMemoFaacBalanceVO(handleLog);
					galMemoFaacBalanceVO.setDeprAmt(handleLog.getHandleMoney());
					galMemoFaacBalanceVO.setAcbCode(deprQO.getAcbCode());
					balanceList.add(galMemoFaacBalanceVO);
				}
			}
		}
	}

	private void asseBalanceForAddLog(MemoFaacDeprQO deprQO, List<String> faacIdList,
			List<GalMemoFaacBalanceVO> balanceList) {
		// Reads add logs of the listed assets for the requested period; a record built from each
		// one carries the log's original amount as balance.
		List<GalMemoFaacLogVO> addLogs = selectAddFaacLogs(deprQO, faacIdList);
		if (!CollectionUtils.isEmpty(addLogs)) {
			// 新增原值修改之后需要保留修改的原值，不取新增的原值
			modifyAddMemoOriginalAmt(addLogs);
			for (GalMemoFaacLogVO addLog : addLogs) {
				GalMemoFaacBalanceVO galMemoFaacBalanceVO = new GalMemoFaacBalanceVO(addLog);
				galMemoFaacBalanceVO.setFaacBalAmt(addLog.getOriginalAmt());
				galMemoFaacBalanceVO.setAcbCode(deprQO.getAcbCode());
				balanceList.add(galMemoFaacBalanceVO);
			}
		}
	}


	/**构建备查簿树*/
	public List<GalMemoFaacVO> buildMemoFaacTree(List<GalMemoFaacVO> deprFatypeSortedList, MemoFaacDeprQO deprQO){
		// Requires the last element to be the total row; it is set aside, and every row without a
		// type code is removed before nesting.
		List<GalMemoFaacVO> deprFatypeList = new ArrayList<>();
		GalMemoFaacVO sumDeprFatype = deprFatypeSortedList.get(deprFatypeSortedList.size()-1);
		deprFatypeSortedList = deprFatypeSortedList.stream().filter(dep-> !ObjectUtils.isEmpty(dep.getFaTypeCode())).collect(Collectors.toList());
		MadFatype madFatype = new MadFatype();
		// Copies the matching properties of the query, such as agency and fiscal year, into the
		// type filter.
		BeanUtils.copyProperties(deprQO,madFatype);
		List<MadFatype> fatypeList = iMadFatypeService.select(madFatype);
		// Nesting cannot work without asset types, so the request fails here with a business
		// exception.
		if(CollectionUtils.isEmpty(fatypeList)){
			throw new MemoBusinessException(GalErrorCode.COMMON_DATA_IS_NOT_EXIST,"基础设置-固定资产类型数据为空，请检查数据");
		}
		for (GalMemoFaacVO memoFaacVO : deprFatypeSortedList) {
			Optional<MadFatype> foundOptional = fatypeList.stream()
					.filter(bo -> memoFaacVO.getFaTypeCode().equals(bo.getMadCode())).findFirst();
			// Rows whose type code is not among the types keep whatever parent code they already
			// had.
			if(!foundOptional.isPresent()){
				continue;
			}
			MadFatype fatype = foundOptional.get();
			// Finds this type's parent type; rows whose parent is missing also keep their current
			// parent code.
			Optional<MadFatype> first = fatypeList.stream()
					.filter(bo -> !StringUtils.isEmpty(fatype.getParentCode()) && fatype.getParentCode().equals(bo.getMadCode())).findFirst();
			//找到父级资产类型
			if (first.isPresent()) {
				MadFatype madFatype1 = first.get();
				//如果父节点为空，则代表第一层级，直接赋值
				if (StringUtil.isEmpty(madFatype1.getParentCode())){
					memoFaacVO.setParentCode(fatype.getParentCode());
					continue;
				}
				memoFaacVO.setParentCode(madFatype1.getParentCode());
			}

		}
		//将数据分为两类，一类为有父节点的数据，另为父节点为空的数据，原因为父节点为空的数据本来就是父节点的数据，所以不用处理
		List<GalMemoFaacVO> galMemoFaacVOS = deprFatypeSortedList.stream()
				.filter(bo -> !StringUtils.isEmpty(bo.getParentCode())).collect(Collectors.toList());
		// Rows without a parent code are already top-level types and go into the result unchanged.
		List<GalMemoFaacVO> galMemoFaacIsNull = deprFatypeSortedList.stream()
				.filter(bo -> StringUtils.isEmpty(bo.getParentCode())).collect(Collectors.toList());
		if (!ObjectUtils.isEmpty(galMemoFaacVOS)){
			// Rows are grouped by their resolved parent code; each group becomes the children of
			// one summary row for that parent type.
			Map<String, List<GalMemoFaacVO>> deprFatypeMap = galMemoFaacVOS.stream()
					.collect(Collectors.groupingBy(GalMemoFaacVO::getParentCode));
			for (Map.Entry<String, List<GalMemoFaacVO>> entry : deprFatypeMap.entrySet()) {
				String mapKey = entry.getKey();
				List<GalMemoFaacVO> mapValue = entry.getValue();
				GalMemoFaacVO galMemoFaacVO = getMemoFaacVO(mapKey, fatypeList, mapValue);
				// A group whose parent code matches no asset type gets no summary row, so its rows
				// are left out of the result.
				if(galMemoFaacVO != null){
					deprFatypeList.add(galMemoFaacVO);
				}
			}
		}
		if (!ObjectUtils.isEmpty(galMemoFaacIsNull)){
			deprFatypeList.addAll(galMemoFaacIsNull);
		}

		// Parents and top-level rows are sorted by type code, and the total row goes back to the
		// end.
		deprFatypeList = deprFatypeList.stream().sorted(Comparator.comparing(GalMemoFaacDO::getFaTypeCode)).collect(Collectors.toList());
		deprFatypeList.add(sumDeprFatype);

		return deprFatypeList;
	}


	private GalMemoFaacVO getMemoFaacVO(String code, List<MadFatype> fatypes, List<GalMemoFaacVO> faacVOS){
		MadFatype fatype = null;
		if(!CollectionUtils.isEmpty(fatypes)){
			// The first type with a matching code is used; null is returned when no such type
			// exists.
			Optional<MadFatype> found = fatypes.stream().filter(bo ->code.equals(bo.getMadCode())).collect(Collectors.toList()).stream().findFirst();
			if(found.isPresent()){
				fatype = found.get();
			}
		}

		if(fatype == null){
			return null;
		}
		// The parent row's amounts are the sums over its children, and the children remain
		// reachable through it.
		GalMemoFaacVO vo = buildSumRow(faacVOS, fatype);
		vo.setChildren(faacVOS);

		return vo;
	}

	private GalMemoFaacVO buildSumRow(List<GalMemoFaacVO> faacList, MadFatype fatype) {
		// 父级资产类型汇总行
		GalMemoFaacVO sumRow = new GalMemoFaacVO();
		sumRow.setFaTypeName(fatype.getMadName());
		sumRow.setFaTypeCode(fatype.getMadCode());
		sumRowAmt(faacList, sumRow);
		return sumRow;
	}

	private void sumRowAmt(List<GalMemoFaacVO> faacList, GalMemoFaacVO sumRow) {
		// Null amounts are skipped and every sum starts at zero, so an empty list gives a row of
		// zeros.
		sumRow.setSumPrimeOriginalAmt(faacList.stream().filter(row -> row.getSumPrimeOriginalAmt() != null).map(GalMemoFaacVO::getSumPrimeOriginalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
		sumRow.setSumTelophaseOriginalAmt(faacList.stream().filter(row -> row.getSumTelophaseOriginalAmt() != null).map(GalMemoFaacVO::getSumTelophaseOriginalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
		sumRow.setCurrentIncrease(faacList.stream().filter(row -> row.getCurrentIncrease() != null).map(GalMemoFaacVO::getCurrentIncrease).reduce(BigDecimal.ZERO, BigDecimal::add));
		sumRow.setCurrentPeriodReduction(faacList.stream().filter(row -> row.getCurrentPeriodReduction() != null).map(GalMemoFaacVO::getCurrentPeriodReduction).reduce(BigDecimal.ZERO, BigDecimal::add));
		sumRow.setSumActDeprAmt(faacList.stream().filter(row -> row.getSumActDeprAmt() != null).map(GalMemoFaacVO::getSumActDeprAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
		sumRow.setSumEstDeprAmt(faacList.stream().filter(row -> row.getSumEstDeprAmt() != null).map(GalMemoFaacVO::getSumEstDeprAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
		sumRow.setSumDeprSumAmt(faacList.stream().filter(row -> row.getSumDeprSumAmt() != null).map(GalMemoFaacVO::getSumDeprSumAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
		sumRow.setSumNetworthAmt(faacList.stream().filter(row -> row.getSumNetworthAmt() != null).map(GalMemoFaacVO::getSumNetworthAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
	}

	private void loadDeprsWithSrcFaac(Map<String, Object> paramMap, List<GalMemoFaacDeprVO> faacDeprVOs) {
		// Detail rows of assets split off from other assets are loaded separately and folded onto
		// their source asset's rows below.
		List<GalMemoFaacDeprVO> faacBySrcIdDeprVOs = iFaacDeprService.getDeprVOsBySrcFaacIds(paramMap);

		if (!CollectionUtils.isEmpty(faacBySrcIdDeprVOs)) {
			// List.remove(Object) drops only the first null element of the list.
			faacBySrcIdDeprVOs.remove(null);
			// 过滤信息中剔除对象不符合规范
			Predicate<GalMemoFaacDeprVO> predicate = f -> !ObjectUtils.isEmpty(f.getAgyCode())
					&& !ObjectUtils.isEmpty(f.getAcbCode()) && !ObjectUtils.isEmpty(f.getDeprFiscal())
					&& !ObjectUtils.isEmpty(f.getDeprPerd()) && !ObjectUtils.isEmpty(f.getFaTypeCode())
					&& !ObjectUtils.isEmpty(f.getSrcFaacId());
			// The source-side key ends in srcFaacId, and the target-side key below ends in faacId.
			// The amounts of records split off an asset are therefore added onto that asset's
			// record for the same agency, book, year, period and type. Source records with the same
			// key are summed first.
			Map<String, GalMemoFaacDeprVO> map = faacBySrcIdDeprVOs.stream()
					.filter(predicate)
					.collect(Collectors.toMap(
							faacBySrcIdDeprVO -> faacBySrcIdDeprVO.getAgyCode() + faacBySrcIdDeprVO.getAcbCode()
									+ faacBySrcIdDeprVO.getDeprFiscal().intValue()
									+ faacBySrcIdDeprVO.getDeprPerd().intValue() + faacBySrcIdDeprVO.getFaTypeCode()
									+ faacBySrcIdDeprVO.getSrcFaacId() + (StringUtil.isNotEmpty(faacBySrcIdDeprVO.getMofDivCode()) ? faacBySrcIdDeprVO.getMofDivCode() : ""),
							faacBySrcIdDeprVO -> faacBySrcIdDeprVO,
							(existing, replacement) -> {
								// The first record for a key is kept and mutated; later records
								// with the same key add their actual and estimated depreciation to
								// it.
								existing.setSumActDeprAmt((BigDecimal) NumberTools.add(existing.getSumActDeprAmt(), replacement.getSumActDeprAmt()));
								existing.setEstDeprAmt((BigDecimal) NumberTools.add(existing.getEstDeprAmt(), replacement.getEstDeprAmt()));
								return existing;
							}));
			for (GalMemoFaacDeprVO faacDeprVO : faacDeprVOs) {
				// Built with the same fields in the same order as the source key, but from faacId;
				// a missing division code adds an empty string on both sides.
				String key = faacDeprVO.getAgyCode() + faacDeprVO.getAcbCode() + faacDeprVO.getDeprFiscal().intValue()
						+ faacDeprVO.getDeprPerd().intValue() + faacDeprVO.getFaTypeCode() + faacDeprVO.getFaacId()
						+ (StringUtil.isNotEmpty(faacDeprVO.getMofDivCode()) ? faacDeprVO.getMofDivCode() : "");
				if (!CollectionUtils.isEmpty(map) && !ObjectUtils.isEmpty(map.get(key))) {
					GalMemoFaacDeprVO deprVO = map.get(key);
					// Both amounts of the target row must be non-null here, and the target row
					// also needs its depreciation year and period for the key.
					faacDeprVO.setSumActDeprAmt(faacDeprVO.getSumActDeprAmt().add(deprVO.getSumActDeprAmt()));
					faacDeprVO.setEstDeprAmt(faacDeprVO.getEstDeprAmt().add(deprVO.getEstDeprAmt()));
				}
			}
		}
	}

	private void modifyAddMemoOriginalAmt(List<GalMemoFaacLogVO> addLogs) {
		// All logs of the added assets are read in one query and grouped per asset.
		List<String> addFaacIdList = addLogs.stream().map(GalMemoFaacLogDO::getFaacId).collect(Collectors.toList());
		Map<String, Object> param = new HashedMap();
		param.put("faacIds", addFaacIdList);
		List<GalMemoFaacLogVO> logVOS = iMemoFaacLogService.select(param);
		Map<String, List<GalMemoFaacLogVO>> groupMap = logVOS.stream()
				.collect(Collectors.groupingBy(GalMemoFaacLogDO::getFaacId));
		for (Map.Entry<String, List<GalMemoFaacLogVO>> logMap : groupMap.entrySet()) {
			// Logs with a missing or zero original amount cannot supply a replacement value.
			List<GalMemoFaacLogVO> faacValidAmtLogs = logMap.getValue().stream()
					.filter(log -> !ObjectUtils.isEmpty(log.getOriginalAmt())
							&& BigDecimal.ZERO.compareTo(log.getOriginalAmt()) != 0)
					.collect(Collectors.toList());
			if (!CollectionUtils.isEmpty(faacValidAmtLogs)) {
				// Among the remaining logs, the modification with the latest modified time wins;
				// example: modifications to 1200 and then to 1100 leave 1100.
				Optional<GalMemoFaacLogVO> maxTimeLogOptional = faacValidAmtLogs.stream()
						.filter(log -> !ObjectUtils.isEmpty(log.getModifiedTime())
								&& MemoFaacEnum.actionType.MODIFY.getCode().equals(log.getActionType()))
						.max(Comparator.comparing(GalMemoFaacLogDO::getModifiedTime));
				if (maxTimeLogOptional.isPresent()) {
					GalMemoFaacLogVO faacLog = maxTimeLogOptional.get();
					// Every add log of that asset takes the value; assets without such a
					// modification keep the amount from their add log.
					addLogs.forEach(add -> {
						if (add.getFaacId().equals(faacLog.getFaacId())) {
							add.setOriginalAmt(faacLog.getOriginalAmt());
						}
					});
				}
			}
		}
	}

	/**
	 * 获取当期 间已折旧明细列表，及上一期累计数据
	 */
	private List<GalMemoFaacDeprVO> getFaacDeprVOList(MemoFaacDeprQO deprQO) {
		// Works on a deep clone so that setting the depreciation year does not change the caller's
		// query.
		MemoFaacDeprQO deprSumActQO = (MemoFaacDeprQO) deprQO.deepClone();
		deprSumActQO.setDeprFiscal(deprSumActQO.getFiscal());
		List<GalMemoFaacDeprVO> faacDeprVOs = iFaacDeprService.selectSumActDeprAmt(deprSumActQO);
		return faacDeprVOs;
	}

	private void assSumActDeprAmt(List<GalMemoFaacDeprVO> faacDeprVOs, GalMemoFaacVO memoFaacVO,
			Predicate<GalMemoFaacDeprVO> baseDeprFilter) {
		// Adds each matching row's actual depreciation and estimated depreciation into the summary
		// row through NumberTools.add.
		faacDeprVOs.stream().filter(baseDeprFilter).forEach(faacDeprVO -> {
			memoFaacVO.setSumActDeprAmt((BigDecimal) NumberTools.add(memoFaacVO.getSumActDeprAmt(), faacDeprVO.getSumActDeprAmt()));
			memoFaacVO.setSumEstDeprAmt((BigDecimal) NumberTools.add(memoFaacVO.getSumEstDeprAmt(), faacDeprVO.getEstDeprAmt()));
		});
	}

	private GalMemoFaacVO copyGalMemoFaacVO(List<GalMemoFaacVO> galMemoFaacVOS) {
		// Deep copy through serialization, so zeroing the amounts below does not change the
		// group's first asset row.
		GalMemoFaacVO memoFaacVO = (GalMemoFaacVO) PropertyUtil.deepCopy((Serializable) galMemoFaacVOS.stream().findFirst().get());
		memoFaacVO.setSumPrimeOriginalAmt(BigDecimal.ZERO);
		memoFaacVO.setCurrentIncrease(BigDecimal.ZERO);
		memoFaacVO.setCurrentPeriodReduction(BigDecimal.ZERO);
		memoFaacVO.setSumActDeprAmt(BigDecimal.ZERO);
		memoFaacVO.setSumTelophaseOriginalAmt(BigDecimal.ZERO);
		memoFaacVO.setSumNetworthAmt(BigDecimal.ZERO);
		memoFaacVO.setSumEstDeprAmt(BigDecimal.ZERO);
		memoFaacVO.setSumDeprSumAmt(BigDecimal.ZERO);
		return memoFaacVO;
	}

	private List<String> buildOldOriginalAmt(List<GalMemoFaacVO> faacVOs, MemoFaacDeprQO deprQO) {
		// Returns the ids of assets with a handle log in the requested period; an empty asset list
		// returns an empty list without querying.
		List<String> handleFaacId = new ArrayList<>();
		if (CollectionUtils.isEmpty(faacVOs)) {
			return handleFaacId;
		}
		List<String> ids = faacVOs.stream().map(GalMemoFaacDO::getFaacId).collect(Collectors.toList());
		MemoFaacDeprQO memoFaacDeprQO = cloneQOPatitionIds(deprQO, ids);
		// Period is removed so handle logs of every period are read, with the ids passed in
		// partitions.
		memoFaacDeprQO.setPerd(null);
		Map<String, Object> handleLogParam = memoFaacDeprQO.map();
		handleLogParam.put("actionType", MemoFaacEnum.actionType.HANDLE.getCode());
		List<GalMemoFaacLogVO> handleLogs = iMemoFaacLogService.selectByHandleLogQo(handleLogParam);
		if (!CollectionUtils.isEmpty(handleLogs)) {
			// 使用toMap方法将数组元素存入HashMap中，并为重复的键指定一种合并策略
			Map<String, GalMemoFaacVO> memoFaacVOMap = faacVOs.stream()
					.collect(Collectors.toMap(GalMemoFaacDO::getFaacId, Function.identity(),
							(existing, replacement) -> existing));
			for (GalMemoFaacLogVO log : handleLogs) {
				// Handled money logged in the requested year at or after the requested period, or
				// in a later year, is added back; example: opening 800 with 200 handled in period
				// 5, viewed for period 3, gives 1000.
				if (memoFaacVOMap.containsKey(log.getFaacId())
						&& ((log.getPerd().intValue() >= deprQO.getPerd() && log.getFiscal().intValue() == deprQO.getFiscal().intValue())
						|| log.getFiscal().intValue() > deprQO.getFiscal().intValue())) {
					GalMemoFaacVO faac = memoFaacVOMap.get(log.getFaacId());
					faac.setSumPrimeOriginalAmt(faac.getSumPrimeOriginalAmt().add(log.getHandleMoney()));
				}
			}
		}
		// Keeps only the assets whose handle log falls in exactly the requested year and period;
		// assSumNetworthAmt adds their amounts back into net worth.
		handleFaacId = handleLogs.stream().filter(log -> log.getPerd() == deprQO.getPerd() && log.getFiscal().intValue() == deprQO.getFiscal().intValue()).map(GalMemoFaacLogDO::getFaacId).collect(Collectors.toList());
		return handleFaacId;
	}

	/**
	 * 查询当前期间修改原值的日志
	 * @param deprQO
	 * @param faacIdList
	 */
	private List<GalMemoFaacLogVO> selectModifyFaacLogs(MemoFaacDeprQO deprQO, List<String> faacIdList) {
		// 查询修改原值日志
		MemoFaacDeprQO deprModifyQO = cloneQOPatitionIds(deprQO, faacIdList);
		// The log query reads the period under "perd", so the value of "periods" is copied into
		// it.
		Map<String, Object> modifyLogParam = deprModifyQO.map();
		modifyLogParam.put("perd", modifyLogParam.get("periods"));
		return iMemoFaacLogService.selectModifyFaacByQO(modifyLogParam);
	}

	private List<GalMemoFaacLogVO> selectAddFaacLogs(MemoFaacDeprQO deprQO, List<String> faacIdList) {
		// Same period mapping as for modify logs: "periods" is copied into "perd" before the
		// add-log query.
		MemoFaacDeprQO qo = cloneQOPatitionIds(deprQO, faacIdList);
		Map<String, Object> addLogParam = qo.map();
		addLogParam.put("perd", addLogParam.get("periods"));
		return iMemoFaacLogService.selectAddFaacByQO(addLogParam);
	}

	private MemoFaacDeprQO cloneQOPatitionIds(MemoFaacDeprQO deprQO, List<String> faacIds) {
		// A null query yields a fresh empty one; otherwise a deep clone keeps the caller's query
		// unchanged.
		MemoFaacDeprQO qo = deprQO == null ? new MemoFaacDeprQO() : (MemoFaacDeprQO) deprQO.deepClone();

		qo.setPartitionIdsList(memoFaacUtil.partitionIdList(faacIds));
		// faacIds is cleared so the query filters by the partitioned id lists set just above.
		qo.setFaacIds(null);
		return qo;
	}

	private List<GalMemoFaacLogVO> createFaTypeGroupSumList(List<GalMemoFaacLogVO> logs) {
		// Makes one row per asset type from a clone of that type's first log, with currentIncrease
		// set to the sum of its non-null original amounts.
		if (CollectionUtils.isEmpty(logs)) {
			return new ArrayList<GalMemoFaacLogVO>();
		}
		List<GalMemoFaacLogVO> faTypeGroupSumList = new ArrayList<GalMemoFaacLogVO>();

		// 将list转换为Map对象，根据FAType
		Map<String, List<GalMemoFaacLogVO>> faTypeCodeGroupMap = logs.stream()
				.collect(Collectors.groupingBy(GalMemoFaacLogDO::getFaTypeCode));
		// Rows come out in the iteration order of the grouping map, not sorted by type code.
		Set<String> faTypeCodeGroupSet = faTypeCodeGroupMap.keySet();

		Iterator<String> iterator = faTypeCodeGroupSet.iterator();
		while (iterator.hasNext()) {
			List<GalMemoFaacLogVO> faTypeCodeList = faTypeCodeGroupMap.get(iterator.next());
			if (!CollectionUtils.isEmpty(faTypeCodeList)) {
				// 获取第一行
				GalMemoFaacLogVO faTypeGroupVO = (GalMemoFaacLogVO) faTypeCodeList.stream().findFirst().get().deepClone();
				// 汇总该资产类型的原值
				BigDecimal sumAmt = faTypeCodeList.stream().filter(log -> log.getOriginalAmt() != null)
						.map(GalMemoFaacLogDO::getOriginalAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
				faTypeGroupVO.setCurrentIncrease(sumAmt);
				faTypeGroupSumList.add(faTypeGroupVO);
			}
		}

		return faTypeGroupSumList;
	}

	private void buildSumRow(List<GalMemoFaacVO> faacList) {
		// An empty list gets no total row, which is why the tree step is skipped for empty
		// results.
		if (CollectionUtils.isEmpty(faacList)) {
			return;
		}
		// 合计行
		GalMemoFaacVO sumRow = new GalMemoFaacVO();
		sumRow.setFaTypeName("合计");
		sumRow.setParentFaTypeName("合计");
		sumRowAmt(faacList, sumRow);
		// The list is changed in place, so it must accept additions; the total row has no type
		// code, which later filters use to drop it.
		faacList.add(sumRow);
	}

	/**
	 * 
	 *  普通计提折旧:按折旧年度、期间分别生成记账凭证
	 *  @Title: depreciat 
	 *  @param @param deprQO
	 *  @param @return
	 *  @return CheckMsg
	 * 
	 */
	@Transactional(rollbackFor = Exception.class)
	public CheckMsg depreciat(MemoFaacDeprQO deprQO) {
		// 获取能够折旧的资产类型
		List<GalMemoFaacVO> deprAbleFatypeList = getDeprAbleFatypeList(deprQO);
		// 查询资产备查薄，用于获取资产的折旧方法
		List<GalMemoFaacVO> faacVOs = iFaacQueryService.selectGroupByFaType(deprQO.map());
		// Maps asset id to asset row to read each asset's depreciation method; duplicate ids keep
		// the later row. The earlier summary call has already set period, status list and action
		// type on deprQO, so this query uses them too.
		Map<String, GalMemoFaacVO> faacDeprmethodMap = faacVOs.stream().collect(Collectors.toMap(GalMemoFaacVO::getFaacId, Function.identity(), (GalMemoFaacVO1, GalMemoFaacVO2) ->  GalMemoFaacVO2));
		// 1、校验
		CheckMsg msg = validateDepreciat(deprAbleFatypeList);
		// Stops when no type has a positive closing original value.
		if (!msg.isSuccess()) {
			return msg;
		}

		// 2、查询需要编辑数据
		deprQO.setFaTypeCodeList(deprAbleFatypeList.stream().map(fa->fa.getFaTypeCode()).collect(Collectors.toList()));
		// getDepringDeprList also widens deprQO's status list to include disposed assets and keeps
		// only the types found above.
		List<GalMemoFaacDeprVO> depringDeprList = getDepringDeprList(deprQO);
		if (CollectionUtils.isEmpty(depringDeprList)) {
			return CheckMsg.fail().setMsgInfo("没有需计提折旧资产或者本期折旧已全部计提完成，不需要计提折旧操作");
		}
		// 判断以前年度（2021年之后）是否已全部计提
		Optional<GalMemoFaacDeprVO> first = depringDeprList.stream()
				.filter(d -> 2021 < d.getDeprFiscal() && d.getDeprFiscal() < deprQO.getFiscal() && (ObjectUtils.isEmpty(d.getActDeprAmt()) || BigDecimal.ZERO.compareTo(d.getActDeprAmt())==0)).findFirst();
		// Any row whose depreciation year is after 2021 and before the requested year, with an
		// empty or zero actual amount, blocks the run.
		if (first.isPresent()) {
			return CheckMsg.fail().setMsgInfo("上一年度还未计提完成，请切换到上一年度全部计提。");
		}

		// Collects the message parts of every processed year; the final success message is their
		// concatenation.
		StringBuffer info = new StringBuffer();
		// 3、折旧
		List<MadFatype> fatypeList = memoFaacUtil.getFatypeList(deprQO.getAgyCode(), deprQO.getFiscal(), deprQO.getMofDivCode(), deprQO.getTenantId());
		List<MadFatypeAcoDO> derpAcoList = memoFaacUtil.getFatypeDeprAcoList(deprQO.getFiscal(), deprQO.getAgyCode(), deprQO.getAcbCode(), deprQO.getMofDivCode(), deprQO.getTenantId());

		// Pending rows are grouped by depreciation year; sorting the years below posts earlier
		// years first.
		Map<Integer, List<GalMemoFaacDeprVO>> deprFiscalKeyListMap = depringDeprList.stream().collect(
				Collectors.groupingBy(depr -> depr.getDeprFiscal(), Collectors.toList()));

		List<Integer> deprFiscalList = new ArrayList<Integer>(deprFiscalKeyListMap.keySet());
		Collections.sort(deprFiscalList);

		for (Integer deprFiscal : deprFiscalList) {
			// A failed period inside depreciatByFiscal throws, which rolls back the whole call;
			// the failures it returns happen before it writes anything for that year.
			msg = depreciatByFiscal(deprQO, deprFiscalKeyListMap.get(deprFiscal), deprFiscal, fatypeList, derpAcoList, msg, info, faacDeprmethodMap);
			if (!msg.isSuccess()) {
				return msg;
			}
		}
		return CheckMsg.success(info.toString());
	}

	private CheckMsg depreciatByFiscal(MemoFaacDeprQO deprQO, List<GalMemoFaacDeprVO> deprDraftList, Integer deprFiscal,
			List<MadFatype> fatypeList, List<MadFatypeAcoDO> derpAcoList, CheckMsg msg, StringBuffer info,
									   Map<String, GalMemoFaacVO> faacDeprmethodMap) {
		// Appends the message to info as well, so the text reaches the caller even though a
		// failure is returned.
		if (CollectionUtils.isEmpty(deprDraftList)) {
			info.append("没有可以计提折旧的资产，不需要计提折旧操作");
			return CheckMsg.fail().setMsgInfo("没有可以计提折旧的资产，不需要计提折旧操作");
		}

		// 过滤未计提的折旧记录
		List<GalMemoFaacDeprVO> deprList = memoFaacDeprUtil.filterUnDeprDeprList(deprDraftList);
		// Rows of assets using the AVERAGE_YEAR method are kept out of the no-depreciation filter
		// and added back afterwards.
		List<GalMemoFaacDeprVO> faacDeprAverage = new ArrayList<>();
		List<GalMemoFaacDeprVO> faacDeprVOs = new ArrayList<>();
		filterDeprmethodCode(deprList, faacDeprmethodMap, faacDeprAverage, faacDeprVOs);

		// 过滤不需要计提折旧的记录，按年平均折旧的记录不参与过滤
		deprList = memoFaacDeprUtil.filterNoneDeprDeprList(faacDeprVOs, fatypeList);
		deprList.addAll(faacDeprAverage);
		
		// 过滤没有配置折旧会计科目的资产类型
		deprList = memoFaacDeprUtil.filterNoSettingDeprAcoGroup(deprList,derpAcoList);
		// An empty list after filtering means either all rows were already depreciated or their
		// types have no depreciation account configured.
		if (CollectionUtils.isEmpty(deprList)) {
			info.append("暂无法计提折旧操作，可能已计提完毕、折旧科目未配置");
			return CheckMsg.fail().setMsgInfo("暂无法计提折旧操作，可能已计提完毕、折旧科目未配置");
		}

		// 按期间汇总
		Map<Integer, List<GalMemoFaacDeprVO>> perdKeyMap = deprList.stream()
				.collect(Collectors.groupingBy((o) -> o.getDeprPerd(), Collectors.toList()));
		// The filtered rows of a period feed the voucher, while all draft rows of that period are
		// marked as depreciated.
		Map<Integer, List<GalMemoFaacDeprVO>> deprDraftListMap = deprDraftList.stream()
				.collect(Collectors.groupingBy((o) -> o.getDeprPerd(), Collectors.toList()));
		
		// Periods come only from the filtered rows and are processed in ascending order, one
		// voucher call per period.
		List<Integer> perds = new ArrayList<Integer>(perdKeyMap.keySet());
		Collections.sort(perds);

		// The message is built from the sorted periods before any period is processed.
		String assInfo = buildDeprAssInfo(deprFiscal, perds);

		for (Integer deprPerd : perds) {
			List<GalMemoFaacDeprVO> curPerdWorkFaacDeprVos = deprDraftListMap.get(deprPerd);
			List<GalMemoFaacDeprVO> faacDeprTopList = perdKeyMap.get(deprPerd);
			// The business date on deprQO is replaced for every period; the year of the new date
			// comes from the current business date, not from deprFiscal.
			deprQO.setBussDate(getVouDate(deprQO, deprQO.getBussDate(), deprPerd));
			msg = depreciatByPerd(deprQO, curPerdWorkFaacDeprVos, faacDeprTopList);
			// Throwing here makes the transaction started by depreciat roll back every period
			// already posted in this call.
			if (null == msg || !msg.isSuccess()) {
				throw new MemoBusinessException(
						StringUtil.isNotEmpty(msg.getMsgInfo()) ? msg.getMsgInfo()
								: "生成【" + deprPerd + "】期间计提折旧凭证失败，计提折旧操作失败", null);

			}
		}
		if (msg.isSuccess()) {
			// msg holds the last period's result, so only the voucher number of the last processed
			// period appears in the message.
			VoucherVO voucherVO = null == msg.getData() ? null : (VoucherVO)msg.getData();
			String vouNo = null == voucherVO ? null : voucherVO.getFormatVouNo();
			if (!StringUtils.isEmpty(vouNo)) {
				assInfo += "凭证号为：" + vouNo;
			}
			msg.setMsgInfo(assInfo);
			info.append(assInfo);
		}
		return msg;
	}

	private void filterDeprmethodCode(List<GalMemoFaacDeprVO> deprList, Map<String, GalMemoFaacVO> faacDeprmethodMap,
									  List<GalMemoFaacDeprVO> faacDeprAverage, List<GalMemoFaacDeprVO> faacDeprVOs) {
		for (GalMemoFaacDeprVO galMemoFaacDeprVO : deprList) {
			if(faacDeprmethodMap.containsKey(galMemoFaacDeprVO.getFaacId()) && !ObjectUtils.isEmpty(faacDeprmethodMap.get(galMemoFaacDeprVO.getFaacId()))){
				//按年平均折旧方法的记录单独存放
				if("AVERAGE_YEAR".equalsIgnoreCase(faacDeprmethodMap.get(galMemoFaacDeprVO.getFaacId()).getDeprmethodCode())){
					faacDeprAverage.add(galMemoFaacDeprVO);
				}else {
					faacDeprVOs.add(galMemoFaacDeprVO);
				}
			}else {
				faacDeprVOs.add(galMemoFaacDeprVO);
			}
		}
	}

	private CheckMsg depreciatByPerd(MemoFaacDeprQO deprQO, List<GalMemoFaacDeprVO> curPerdWorkFaacDeprVos,
			List<GalMemoFaacDeprVO> faacDeprTopList) {
		// With an empty deprAndVou flag, or one equal to 1, the voucher is saved first; otherwise
		// no voucher is made and the detail rows get a null voucher id.
		CheckMsg msg = new CheckMsg();

		if (StringUtil.isEmpty(deprQO.getDeprAndVou()) || deprQO.getDeprAndVou().equals(1)) {
			msg = memoFaacVouUtil.saveDeprVoucher(deprQO, faacDeprTopList, curPerdWorkFaacDeprVos);
			if (!msg.isSuccess()) {
				return msg;
			}
		}

		// 更新折旧表，将需要计提的明细更新为已经计提折旧，更新折旧日期，计提折旧编号，计提折旧人员等信息
		List<String> faacIdList = curPerdWorkFaacDeprVos.stream().map(depr -> depr.getFaacId())
				.collect(Collectors.toList());
		// Asset rows are loaded in id partitions so each query receives a bounded list.
		List<List<String>> partitionIdsList = MadUtils.getPartitionIdsList(faacIdList);
		List<GalMemoFaacVO> faacVOs = new ArrayList<>();
		partitionIdsList.forEach(ids -> {
			faacVOs.addAll(iFaacQueryService.selectByIds(ids));
		});

		String voucherId = null == msg.getData() ? null : ((VoucherVO) msg.getData()).getVouId();
		List<GalMemoFaacVO> modifyFaacVOs = new ArrayList<>();
		for (GalMemoFaacDeprVO deprVO : curPerdWorkFaacDeprVos) {
			// 更新资产表，将其变为已经计提折旧
			Optional<GalMemoFaacVO> faacFound = faacVOs.stream()
					.filter(faac -> faac.getFaacId() != null && faac.getFaacId().equals(deprVO.getFaacId())).findFirst();
			// A detail row with no loaded asset is skipped here but is still included in the batch
			// update of detail rows below.
			if (!faacFound.isPresent()) {
				continue;
			}
			GalMemoFaacVO faac = faacFound.get();
			// 2、资产备查簿计算累计折旧、净值，更新资产信息
			BigDecimal estDeprAmt = deprVO.getEstDeprAmt();

			deprVO.setFiscal(deprQO.getFiscal());
			deprVO.setAgyCode(deprQO.getAgyCode());
                        deprVO.setMofDivCode(deprQO.getMofDivCode());
			deprVO.setTenantId(deprQO.getTenantId());
			deprVO.setAcbCode(deprQO.getAcbCode());
			// The actual depreciation is set to the estimated amount, and calculateFaacAmt then
			// lowers the asset's net worth by that estimate.
			deprVO.setActDeprAmt(estDeprAmt);
			deprVO.setModifierName(deprQO.getUserName());
			deprVO.setModifier(deprQO.getUserCode());
			deprVO.setDeprDate(deprQO.getBussDate());
			deprVO.setModifiedTime(DateUtil.nowTime());
			calculateFaacAmt(faac, deprVO, VoucherEnum.optType.DEPR);
			// The detail row records the asset's net worth after this period's depreciation.
			deprVO.setNetworthAmt(faac.getNetworthAmt());
			deprVO.setVouId(voucherId);
			deprVO.setIsDepred(1);
			// A positive count, or a missing already-depreciated count, is increased by one, so an
			// empty count becomes 1; otherwise counting restarts from the already-depreciated
			// count, so 0 with 12 gives 13.
			if((!ObjectUtils.isEmpty(faac.getDeprSumNum()) && faac.getDeprSumNum().intValue() > 0) || ObjectUtils.isEmpty(faac.getAlreadyDeprNum())){
				int deprSumNu = ObjectUtils.isEmpty(faac.getDeprSumNum()) ? 0 : faac.getDeprSumNum().intValue();
				faac.setDeprSumNum(deprSumNu + 1);
			}else {
				faac.setDeprSumNum(faac.getAlreadyDeprNum().intValue() + 1);							
			}
			modifyFaacVOs.add(faac);
		}

		StopWatch watch = new StopWatch();
		watch.start("批次更新折旧表 ");
		// The bulk update stamps the voucher and user info for the period of the first row; every
		// row here shares that year and period, because rows were grouped that way before.
		if (!CollectionUtils.isEmpty(curPerdWorkFaacDeprVos)) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("modifier", deprQO.getUserCode());
			param.put("modifierName", deprQO.getUserName());
			param.put("modifiedTime", DateUtil.nowTime());
			param.put("isDepred", 1);
			param.put("vouId", voucherId);
			param.put("deprDate", deprQO.getBussDate());
			param.put("fiscal", deprQO.getFiscal());
			param.put("agyCode", deprQO.getAgyCode());
                        param.put("mofDivCode", deprQO.getMofDivCode());
			param.put("tenantId", deprQO.getTenantId());
			param.put("acbCode", deprQO.getAcbCode());
			param.put("deprFiscal", curPerdWorkFaacDeprVos.get(0).getDeprFiscal());
			param.put("deprPerd", curPerdWorkFaacDeprVos.get(0).getDeprPerd());
			iFaacDeprService.updateVoucherInfo(param);

			// The rows are also updated one by one in chunks of at most 998 to persist the amounts
			// computed above.
			List<List<GalMemoFaacDeprVO>> galMemoFaacDeprVOs = Lists.partition(curPerdWorkFaacDeprVos, 998);
			galMemoFaacDeprVOs.forEach(galMemoFaacDeprVO -> iFaacDeprService.updateBatch(galMemoFaacDeprVO));
		}

		watch.stop();
		log.warn(watch.prettyPrint());
		watch.start("更新资产表");
		// Changed assets are saved in chunks of at most 998; the returned msg still carries the
		// voucher for the caller's message.
		if (!ObjectUtils.isEmpty(modifyFaacVOs)) {
			List<List<GalMemoFaacVO>> partFaacLists = Lists.partition(modifyFaacVOs, 998);
			if (!CollectionUtils.isEmpty(partFaacLists)) {
				partFaacLists.stream().forEach(subList -> {
					iFaacModifyService.updateBatch(subList);
				});
			}
		}
		watch.stop();
		log.warn(watch.prettyPrint());
		return msg;
	}

	/**获取折旧凭证日期*/
	private String getVouDate(MemoFaacDeprQO deprQO, String bussDate, Integer perd) {
		// Both the business date and the period are required; a missing one throws an
		// illegal-argument business exception.
		if(bussDate != null && perd != null){
			String loginPerd = DateUtil.getMonth(deprQO.getLoginDate());

			String lastDay = null;
			try {
				String bussYear = DateUtil.getYear(bussDate);
				// Builds the last day of the period's month in the year of the business date; a
				// date that cannot be parsed becomes a business exception carrying the date.
				lastDay = DateUtil.getLastDayOfMonth(bussYear, String.valueOf(perd));
			} catch (Exception e) {
				log.error(String.format("MemoFaacDeprService->getVouDate, bussDate=%s", bussDate), e);
				throw new MemoBusinessException(MemoErrorCode.COMMON_ILLEGAL_ARGUMENT,
						String.format("生成折旧凭证日期错误。可能因为业务日期不正确，业务日期：%s", bussDate));
			}
			// The period of the login month uses the login date; any other period uses its month
			// end, so with login in month 6, period 4 gets the last day of month 4.
			if(Integer.valueOf(loginPerd) == perd){
				return deprQO.getLoginDate();
			}
			return lastDay;
		}else {
			log.error("MemoFaacDeprService->getLastDayOfMonth, bussDate={}, perd={}", bussDate, perd);
			throw new MemoBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "业务日期、期间参数为空");
		}
	}

	/***
	 * <p>根据折旧信息计算资产的净值、累计折旧等</p>
	 * @param faacVO 需要处理的資產信息
	 * @param deprVO 需要处理的折旧詳情
	 * @param optType 业务类型 计提、取消计提
	 */
	private void calculateFaacAmt(GalMemoFaacVO faacVO, GalMemoFaacDeprVO deprVO, VoucherEnum.optType optType) {
		// Does nothing if either argument is empty; any exception during the calculation is logged
		// and ignored, leaving the fields set so far.
		if (ObjectUtils.isEmpty(faacVO) || ObjectUtils.isEmpty(deprVO))
			return;
		try {
			BigDecimal networthAmt = BigDecimal.ZERO;
			BigDecimal originalAmt = faacVO.getOriginalAmt();
			BigDecimal estDeprAmt = deprVO.getEstDeprAmt();
			BigDecimal actDeprAmt = deprVO.getActDeprAmt();
			if (VoucherEnum.optType.DEPR.getCode().equals(optType.getCode())) {
				// Without a stored net worth, depreciation starts from the original value:
				// original 1000 and estimate 20 give 980.
				if(ObjectUtils.isEmpty(faacVO.getNetworthAmt())) {
					networthAmt = originalAmt.subtract(estDeprAmt);
					faacVO.setNetworthAmt(networthAmt);
					faacVO.setDeprSumAmt((ObjectUtils.isEmpty(faacVO.getDeprSumAmt()) ? BigDecimal.ZERO : faacVO.getDeprSumAmt()).add(deprVO.getEstDeprAmt()));
				}else {
					//已处理金额
					BigDecimal bigDecimal = BigDecimal.ZERO;
					// When net worth still equals the original value, the already-handled amount
					// is also taken off and added to the cumulative total: 1000, 1000, already 100
					// and estimate 20 give 880 and +120.
					if(faacVO.getOriginalAmt().compareTo(faacVO.getNetworthAmt()) == 0){
						bigDecimal = ObjectUtils.isEmpty(faacVO.getAlreadySumAmt()) ? BigDecimal.ZERO:faacVO.getAlreadySumAmt();
					}
					networthAmt = faacVO.getNetworthAmt().subtract(estDeprAmt).subtract(bigDecimal);
					faacVO.setNetworthAmt(networthAmt);
					faacVO.setDeprSumAmt((ObjectUtils.isEmpty(faacVO.getDeprSumAmt()) ? BigDecimal.ZERO : faacVO.getDeprSumAmt()).add(deprVO.getEstDeprAmt()).add(bigDecimal));
 				}
			} else if (VoucherEnum.optType.CANCEL_DEPR.getCode().equals(optType.getCode())) {
				// Cancelling adds the actual depreciation back to net worth, or to the original
				// value when none is stored, and subtracts it from the cumulative total.
				if(ObjectUtils.isEmpty(faacVO.getNetworthAmt())) {
					networthAmt = originalAmt.add(actDeprAmt);	
					faacVO.setNetworthAmt(networthAmt);
					faacVO.setDeprSumAmt((ObjectUtils.isEmpty(faacVO.getDeprSumAmt()) ? BigDecimal.ZERO : faacVO.getDeprSumAmt()).subtract(deprVO.getActDeprAmt()));
				}else {
					networthAmt = faacVO.getNetworthAmt().add(actDeprAmt);	
					faacVO.setNetworthAmt(networthAmt);
					faacVO.setDeprSumAmt((ObjectUtils.isEmpty(faacVO.getDeprSumAmt()) ? BigDecimal.ZERO : faacVO.getDeprSumAmt()).subtract(deprVO.getActDeprAmt()));
				}
			}
		} catch (Exception e) {
			log.error("MemoFaacDeprService->genGalMemoFaacVO", e);
		}
	}

	private String buildDeprAssInfo(Integer fiscal, List<Integer> perds) {
		StringBuffer assInfo = new StringBuffer();
		// Shows the first period, and "--" with the last period only for three or more periods;
		// periods 3 and 4 show only 3, while 3, 4 and 5 show 3--5.
		if (CollectionUtil.isNotEmpty(perds)) {
			assInfo.append(",已对【" + fiscal + "】年【").append(perds.get(0));
			if (perds.size() >= 3) {
				assInfo.append("--").append(perds.get(perds.size() - 1));

			}
		}
		assInfo.append("】期间计提折旧处理，");
		return assInfo.toString();
	}

	/**
	 * 获取可计提资产类型与筛选指定资产类型
	 */
	private List<GalMemoFaacDeprVO> getDepringDeprList(MemoFaacDeprQO deprQO) {
		// A new list is needed because the shared status list is fixed-size; disposed assets are
		// added to the accrual query only.
		List faStatusList = new ArrayList();
		faStatusList.addAll(DEPR_LIST_FA_STATUSES);
		// 处置状态的资产也参与计提
		faStatusList.add(MemoFaacEnum.faStatus.DISPOSAL.getCode());
		// deprQO itself keeps the widened status list after this call.
		deprQO.setFaStatusList(faStatusList);

		List<GalMemoFaacDeprVO> srcFaacDeprVos = iFaacDeprService.selectByDepr1(deprQO);
		// 只保留可以折旧的资产类型
		if (CollectionUtil.isNotEmpty(deprQO.getFaTypeCodeList())) {
			srcFaacDeprVos = srcFaacDeprVos.stream()
					.filter(depr -> deprQO.getFaTypeCodeList().contains(depr.getFaTypeCode()))
					.collect(Collectors.toList());
		}
		return srcFaacDeprVos;
	}

	/**
	 * 取消折旧，按期间、及期间内取消同一笔资产折旧
	 * 
	 */
	public CheckMsg cancelDepreciat(MemoFaacDeprQO deprQO) {
		// Cancels depreciation through the CANCEL_DEPR path, which checks and removes the voucher.
		return cancelDepreciat(deprQO, VoucherEnum.optType.CANCEL_DEPR.getCode());
	}

	/**
	 * 根据期间取消折旧,按期间、及期间内取消同一笔资产折旧
	 * 
	 */
	@Override
	public CheckMsg cancelDepreciat(MemoFaacDeprQO deprQO, String optType) {
		// Loads the depreciation rows of the query; only those of the requested period are
		// cancelled below.
		List<GalMemoFaacDeprVO> faacDeprVOs = iFaacDeprService.selectByDepr(deprQO);

		MemoVouRelQO memoVouRelQO = new MemoVouRelQO(deprQO.getPeriods());
		memoVouRelQO.setFiscal(deprQO.getFiscal());
		memoVouRelQO.setAgyCode(deprQO.getAgyCode());
                memoVouRelQO.setMofDivCode(deprQO.getMofDivCode());
		memoVouRelQO.setTenantId(deprQO.getTenantId());
		memoVouRelQO.setAcbCode(deprQO.getAcbCode());
		memoVouRelQO.setPerd(deprQO.getPerd());
		memoVouRelQO.setPeriods(deprQO.getPeriods());
		// The CANCEL_VOU type skips the cancel check and also the voucher removal and reset
		// further down, so it only returns success.
		GalServiceMsg res = optType.equalsIgnoreCase(VoucherEnum.optType.CANCEL_VOU.getCode())
				? GalServiceMsg.success()
				: memoFaacVouService.isMemoCancelDeprAble(memoVouRelQO);
		if (!res.isSuccess()) {
			return CheckMsg.fail(res.getMsgInfo());
		}
		// 只取消指定期间的的折旧
		List<GalMemoFaacDeprVO> cancelPerdDeprList = faacDeprVOs.stream()
				.filter(depr -> depr.getDeprPerd().equals(deprQO.getPeriods()))
				.collect(Collectors.toList());
		// The voucher is removed before the detail and asset rows are reset; a removal failure
		// returns before any reset.
		if (!optType.equalsIgnoreCase(VoucherEnum.optType.CANCEL_VOU.getCode())) {
			res = memoFaacVouService.removeVoucher(deprQO, cancelPerdDeprList,
					VoucherEnum.optType.CANCEL_DEPR.getCode());
			if (!res.isSuccess()) {
				return CheckMsg.fail(res.getMsgInfo());
			}

			// 更新计提折旧信息：更新已经折旧的折旧明细与资产信息
			clearFaacDeprInfo(deprQO, cancelPerdDeprList);
		}
		return CheckMsg.success("取消计提折旧成功");
	}

	/**
	 * <p>更新资产备查簿与累计折旧表到计提折旧前情况</p>
	 * @param deprQO
	 * @param needCancelDeprVos
	 */
	private void clearFaacDeprInfo(MemoFaacDeprQO deprQO, List<GalMemoFaacDeprVO> needCancelDeprVos) {
		// Asset rows are restored first, then the period's detail rows are reset to not
		// depreciated, with voucher and date cleared.
		if (CollectionUtils.isEmpty(needCancelDeprVos)) {
			return;
		}
		List<GalMemoFaacVO> faacList = getModifingFaacList(needCancelDeprVos);
		if (!CollectionUtils.isEmpty(faacList)) {
			iFaacModifyService.updateBatch(faacList);
		}

		if (!CollectionUtils.isEmpty(needCancelDeprVos)) {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("modifier", deprQO.getUserCode());
			param.put("modifierName", deprQO.getUserName());
			param.put("modifiedTime", DateUtil.nowTime());
			param.put("isDepred", 0);
			param.put("vouId", null);
			param.put("deprDate", null);
			param.put("fiscal", deprQO.getFiscal());
			param.put("agyCode", deprQO.getAgyCode());
                        param.put("mofDivCode", deprQO.getMofDivCode());
			param.put("tenantId", deprQO.getTenantId());
			param.put("acbCode", deprQO.getAcbCode());
			// The reset covers the requested fiscal year and period, not the years and periods
			// stored on the passed rows.
			param.put("deprFiscal", deprQO.getFiscal());
			param.put("deprPerd", deprQO.getPeriods());
			iFaacDeprService.updateVoucherInfo(param);
		}
	}

	private List<GalMemoFaacVO> getModifingFaacList(List<GalMemoFaacDeprVO> galMemoFaacDeprVOs) {
		if (CollectionUtils.isEmpty(galMemoFaacDeprVOs)) {
			return new ArrayList<GalMemoFaacVO>();
		}

		List<String> faacIds = galMemoFaacDeprVOs.stream().map(d->d.getFaacId()).collect(Collectors.toList());
		// All ids go to one query here, without the partitioning used when posting.
		List<GalMemoFaacVO> faacVOs = iFaacQueryService.selectByIds(faacIds);
		List<GalMemoFaacVO> modifyVOList = new ArrayList<>();
		for (GalMemoFaacDeprVO deprVO : galMemoFaacDeprVOs) {
			Optional<GalMemoFaacVO> faacFound = faacVOs.stream()
					.filter(faac -> faac.getFaacId() != null && faac.getFaacId().equals(deprVO.getFaacId())).findFirst();
			if (!faacFound.isPresent()) {
				continue;
			}
			GalMemoFaacVO faac = faacFound.get();
			// Net worth grows by the actual depreciation of the row and the cumulative total drops
			// by it.
			calculateFaacAmt(faac, deprVO, VoucherEnum.optType.CANCEL_DEPR);
			//更新资产的累计折旧次数
			if(!ObjectUtils.isEmpty(faac.getDeprSumNum()) && faac.getDeprSumNum().intValue() > 0){
				faac.setDeprSumNum(faac.getDeprSumNum() - 1);
			}
			modifyVOList.add(faac);							
		}
		return modifyVOList;
	}

	/**
	 * 获取期末原值大于零的资产类型
	 */
	private List<GalMemoFaacVO> getDeprAbleFatypeList(MemoFaacDeprQO deprQO) {
		// Runs the full summary, including inserting any missing balance records; when the overall
		// closing value is positive, the total row also passes this filter and brings a null type
		// code into the caller's type list.
		List<GalMemoFaacVO> deprList = getDeprListGroupbyFatype(deprQO);
		List<GalMemoFaacVO> depreciateAbleFaacs = deprList.stream()
				.filter(galMemoFaacVO -> galMemoFaacVO.getSumTelophaseOriginalAmt().compareTo(BigDecimal.ZERO) == 1)
				.collect(Collectors.toList());
		return depreciateAbleFaacs;
	}
	
	/**
	 * <p>折旧校验</p>
	 * 1. 如果没有可折旧的资产
	 */
	private CheckMsg validateDepreciat(List<GalMemoFaacVO> deprAbleFatypeList) {
		// An empty list means no type has a positive closing original value for the period.
		if (CollectionUtils.isEmpty(deprAbleFatypeList)) {
			return CheckMsg.fail("当前期间所有固定资产类型的期末总原值都为零，不能进行计提折旧");
		}
		return CheckMsg.success();
	}
	/**
	 * 
	 *  折旧明细页面发起导出excel操作
	 *  @Title: exportExcel 
	 *  @param @param params
	 *  @return File
	 * 
	 */
	public File exportExcel(Map<String, Object> params) {
		// Returns null for missing or empty parameters instead of an empty file.
		if (CollectionUtils.isEmpty(params)) {
			return null;
		}
		// The query is built from the request map and the rows come from the same summary as the
		// screen.
		MemoFaacDeprQO paramQo = MemoFaacDeprQO.create(MemoFaacDeprQO.class, params);
		List<GalMemoFaacVO> deprList = getDeprListGroupbyFatype(paramQo);
		ExcelExportVO excelExportVO = new ExcelExportVO();
		// Missing text parameters become empty strings.
		excelExportVO.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), new String()));
		excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), new String()));
		excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), new String()));
		excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("periods"), new String()));

		// 获取前台传来的表头
		List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
		// The header rows sent with the request are parsed from JSON with json-lib and passed to
		// the export unchanged.
		excelExportVO.setTitleRowVOList(titleList);
		return ExcelUtils.export(excelExportVO, deprList);
	}

	@Override
	public List<GalMemoFaacDeprVO> getDeprListByDeprPerd(MemoVouRelQO memoVouRelQO){
		// Delegates to the data layer, which selects detail rows by depreciation period.
		return iFaacDeprService.getDeprListByDeprPerd(memoVouRelQO);
	}

	@Override
	public List<GalMemoFaacDeprVO> selectDeprToBussDate(Map paramMap){
		// Delegates to the data layer, which selects detail rows up to the business date.
		return iFaacDeprService.selectDeprToBussDate(paramMap);
	}

	/**
	 * 判断传入时间段， 期间数据是否全部按期间折旧完毕
	 */
	public CheckMsg isDepreciated(MemoFaacDeprQO deprQO) {
		// Reports through "hasData" whether an earlier period of the same year has estimated
		// depreciation that differs from its summed actual depreciation.
		CheckMsg msg = new CheckMsg();
		Map<String, Object> resultMap = new HashMap<String, Object>();
		deprQO.setPerd(null == deprQO.getPeriods() ? deprQO.getPerd() : deprQO.getPeriods()); // 期间
		deprQO.setFaStatusList(DEPR_LIST_FA_STATUSES);
		List<GalMemoFaacDeprVO> faacDeprVOs = getFaacDeprVOList(deprQO);
		// Only rows of the same fiscal year with a period before the requested one are checked;
		// the requested period itself is not.
		faacDeprVOs = faacDeprVOs.stream().filter(v -> v.getDeprPerd() < deprQO.getPerd() && v.getDeprFiscal().equals(deprQO.getFiscal())).collect(Collectors.toList());
		for(GalMemoFaacDeprVO vo : faacDeprVOs){
			// compareTo ignores scale, so 100.00 equals 100; example: period 3 with estimate 100
			// and actual 0, checked from period 5, gives "1".
			if(vo.getEstDeprAmt().compareTo(vo.getSumActDeprAmt()) != 0){
				//存在当期间期间折旧未按期间折旧完成的情况，返回提示信息
				resultMap.put("hasData", "1");
				return msg.setData(resultMap);
			}
		}
		resultMap.put("hasData", "0");
		return msg.setData(resultMap);
	}

}
