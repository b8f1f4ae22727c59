/*
 * Builds a fixed-asset depreciation summary with one row per fund type and asset category,
 * splitting assets by acquisition year at 2022, and supports spreadsheet export through a cache.
 * getDeprListGroupbyFundtype loads assets in two statuses, splits them by year, builds rows in
 * buildMemoBefore and buildMemoAfter, and appends a total row. saveExportParam runs that query and
 * caches the rows under a generated id, which exportFaacFundtypeData later reads back. One query
 * object is shared and changed along the way (fiscal, isFundtype, actionType), so the order of the
 * steps matters.
 */
package com.soldanix.gal.service.memo.faac;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.memo.faac.IMemoFaacDeprQueryService;
import com.soldanix.gal.api.memo.faac.IMemoFaacLogService;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprDao;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacQueryService;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacLogVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Slf4j
@Indexed
@Service
public class MemoFaacDeprQueryService implements IMemoFaacDeprQueryService {

    @Autowired GalMemoFaacDeprDao galMemoFaacDeprDao;

    @Autowired IMemoFaacDeprUtil memoFaacDeprUtil;

    @Autowired IMemoFaacUtil memoFaacUtil;

    @Autowired IMemoFaacLogService iMemoFaacLogService;

    @Autowired IFaacQueryService iFaacQueryService;

    /**
     * Holds the rows that saveExportParam caches and exportFaacFundtypeData reads back, so both
     * methods must use the same cache name.
     */
    @Autowired private CacheManager cacheManager;

    /**
     * Cache name used by both save and export; changing it in one place only would make every
     * export come out empty.
     */
    private final String EXCEL = "excel";

    /**
     * Applied to every list query, so assets in any other status never reach the summary.
     */
    private static final List<String> DEPR_LIST_FA_STATUSES = Arrays.asList(new String[]{MemoFaacEnum.faStatus.ADD.getCode(), MemoFaacEnum.faStatus.INVALID.getCode()});

    @Override
    public Response getDeprListGroupbyFundtype(MemoFaacDeprQO deprQO) {

        //只查询新增和失效状态的资产
        deprQO.setFaStatusList(DEPR_LIST_FA_STATUSES);
        //1. 查询折旧列表
        List<GalMemoFaacVO> faacVOAll = iFaacQueryService.selectGroupByFaType(deprQO.map());

        // With no assets at all, a failure response is returned and no rows, before/after split or
        // total are built.
        if (CollectionUtils.isEmpty(faacVOAll)) {
            return Response.fail().setMsg("\u8d44\u4ea7\u6570\u636e\u4e3a\u7a7a");
        }

        //2.分割2022年 前后的资产
        List<GalMemoFaacVO> faacBefore = faacVOAll.stream().filter(faac -> Integer.parseInt(DateUtil.getYear(faac.getAcqDate())) < 2022).collect(Collectors.toList());
        List<GalMemoFaacVO> faacAfter = faacVOAll.stream().filter(faac -> Integer.parseInt(DateUtil.getYear(faac.getAcqDate())) >= 2022).collect(Collectors.toList());

        // Captured before buildMemoBefore runs, because it overwrites deprQO's fiscal with 2018;
        // buildMemoAfter gets this saved value and restores it.
        Integer fiscal = deprQO.getFiscal();
        //2. 计算2022年前的数据项
        faacBefore = buildMemoBefore(deprQO, faacBefore);
        //3. 计算2022年后的数据项
        faacAfter = buildMemoAfter(fiscal, deprQO, faacAfter);

        // Pre-2022 rows come first and post-2022 rows after them, and buildSumRow then adds the
        // total as the last element.
        List<GalMemoFaacVO> resultList = new ArrayList<>();
        resultList.addAll(faacBefore);
        resultList.addAll(faacAfter);
        //4. 构建合计行
        buildSumRow(resultList);

        return Response.success().setData(resultList);
    }

    @Override
    public Response saveExportParam(MemoFaacDeprQO deprQO){
        // An empty query object is rejected before any lookup or caching takes place.
        if(ObjectUtils.isEmpty(deprQO)){
            return Response.commonResponse(StatusEnum.INVALID_PARAM).setMsg("\u8bf7\u6c42\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
        }
        //1.根据请求参数查询出需要导出的数据
        Response response = getDeprListGroupbyFundtype(deprQO);
        //2.生成一个唯一的id 和查询出的数据一起缓存   id就是导出的唯一标识
        String id = IDGenerator.id();
        // The id sent back to the client is the only key for the cached rows, so the export call
        // must pass it unchanged.
        cacheManager.getCache(EXCEL).put(id,response.getData());
        return Response.success().setData(id);
    }


    @Override
    public File exportFaacFundtypeData(String id){
        // A blank id is rejected with an exception, not a failure response, because this method
        // returns a file.
        if(ObjectUtils.isEmpty(id)){
            throw new MemoBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT,"\u5bfc\u51fa\u53c2\u6570\u9519\u8bef\uff0c\u6761\u4ef6\u53c2\u6570\u4e3a\u7a7a");
        }
        // Each column code matches a GalMemoFaacVO property name used in this file (e.g.
        // sumActDeprAmt), so renaming a field means updating its code here; there are ten columns,
        // each 150 wide.
        List<com.soldanix.pub.entity.vo.ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        titleRowVOS.add(createTitleRow("dateTypeName", "\u671f\u95f4", 150));
        titleRowVOS.add(createTitleRow("fundtypeName", "\u8d44\u91d1\u6027\u8d28", 150));
        titleRowVOS.add(createTitleRow("faTypeName", "\u8d44\u4ea7\u7c7b\u522b", 150));
        titleRowVOS.add(createTitleRow("sumPrimeOriginalAmt", "\u671f\u521d\u539f\u503c", 150));
        titleRowVOS.add(createTitleRow("currentIncrease", "\u672c\u671f\u589e\u52a0", 150));
        titleRowVOS.add(createTitleRow("currentPeriodReduction", "\u672c\u671f\u51cf\u5c11", 150));
        titleRowVOS.add(createTitleRow("sumTelophaseOriginalAmt", "\u671f\u672b\u539f\u503c", 150));
        titleRowVOS.add(createTitleRow("sumEstDeprAmt", "\u672c\u671f\u5e94\u6298\u65e7\u91d1\u989d", 150));
        titleRowVOS.add(createTitleRow("sumActDeprAmt", "\u7d2f\u8ba1\u6298\u65e7", 150));
        titleRowVOS.add(createTitleRow("sumNetworthAmt", "\u51c0\u503c", 150));
        List<List<com.soldanix.pub.entity.vo.ExcelExportTitleRowVO>> titleList = new ArrayList<>();
        titleList.add(titleRowVOS);
        com.soldanix.pub.entity.vo.ExcelExportVO excelExportVO = new com.soldanix.pub.entity.vo.ExcelExportVO();
        //文件标题
        excelExportVO.setTitle("\u8d44\u4ea7\u6298\u65e7\u8868\uff08\u6309\u8d44\u91d1\u6027\u8d28\uff09");
        excelExportVO.setFileName("\u8d44\u4ea7\u6298\u65e7\u8868\uff08\u6309\u8d44\u91d1\u6027\u8d28\uff09");
        excelExportVO.setTitleRowVOList(titleList);
        //2.通过id 从cacheManager中获取到要导出的数据
        Cache.ValueWrapper cached = cacheManager.getCache(EXCEL).get(id);
        Object cacheObject = cached == null ? null : cached.get();
        //3.生成excel文件
        List<GalMemoFaacVO> data = cacheObject == null?new ArrayList<>():(List<GalMemoFaacVO>)cacheObject;
        return ExcelUtils.export(excelExportVO,data);
    }

    /**
     * Builds one header cell, with the property code, the caption and the column width.
     */
    private ExcelExportTitleRowVO createTitleRow(String code, String name, int width) {
        ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
        titleRow.setCode(code);
        titleRow.setName(name);
        titleRow.setWidth(width);

        return titleRow;
    }

    /**
     * 2022年之后
     *
     * @param fiscal
     * @param deprQO
     * @param faacAfter
     * @return
     */
    private List<GalMemoFaacVO> buildMemoAfter(Integer fiscal, MemoFaacDeprQO deprQO, List<GalMemoFaacVO> faacAfter) {
        //按资金性质分组
        Map<String, List<GalMemoFaacVO>> mapAfter = faacAfter.stream().collect(Collectors.groupingBy(GalMemoFaacVO::getFundtypeCode));
        List<GalMemoFaacVO> resultMemoFaacVOs = Lists.newArrayList();
        // The flag is set only for the depreciation query and cleared right after, so the log
        // queries later built from deprQO do not carry it.
        deprQO.setIsFundtype("1");
        deprQO.setFiscal(fiscal);
        //本年期间范围应折旧金额
        List<GalMemoFaacDeprVO> faacDeprVOs = getFaacDeprVOList(deprQO);
        deprQO.setIsFundtype(null);
        for (Map.Entry<String, List<GalMemoFaacVO>> entry : mapAfter.entrySet()) {
            List<GalMemoFaacVO> value = entry.getValue();
            buildFunOldOriginalAmt(value, deprQO);
            //查询本年资金新增行
            List<String> faacIdList = value.stream().map(GalMemoFaacVO::getFaacId).collect(Collectors.toList());
            // Add logs are fetched for only this fund's asset ids and then collapsed into one
            // entry per asset type.
            List<GalMemoFaacLogVO> addLogs = selectAddFaacLogs(deprQO, faacIdList);
            List<GalMemoFaacLogVO> faTypeGroupSumList = createFaTypeGroupSumList(addLogs);
            //资产处置行
            deprQO.setActionType(MemoFaacEnum.actionType.HANDLE.getCode());
            List<GalMemoFaacLogVO> handleLogs = iMemoFaacLogService.selectGroupByFaac(deprQO.map());
            //按资产类别进行分组
            Map<String, List<GalMemoFaacVO>> faTypeCodeGroup = value.stream().collect(Collectors.groupingBy(GalMemoFaacVO::getFaTypeCode, Collectors.toList()));
            faTypeCodeGroup.forEach((faTypeCode, galMemoFaacVOS) -> {
                List<String> faacIds = galMemoFaacVOS.stream().map(GalMemoFaacVO::getFaacId).collect(Collectors.toList());
                // The first asset of the category serves as a template for the row, with its
                // amount fields reset to zero.
                GalMemoFaacVO memoFaacVO = copyGalMemoFaacVO(galMemoFaacVOS);
                memoFaacVO.setDateTypeCode(MemoFaacEnum.MemoYear.MEMO_YEAR_AFTER.getCode());
                memoFaacVO.setDateTypeName(MemoFaacEnum.MemoYear.MEMO_YEAR_AFTER.getName());
                //期初原值为该类别下所有资产期初原值累加
                galMemoFaacVOS.stream().forEach(galMemoFaacVO -> memoFaacVO.setSumPrimeOriginalAmt(memoFaacVO.getSumPrimeOriginalAmt().add(galMemoFaacVO.getSumPrimeOriginalAmt())));
                //新增
                Predicate<GalMemoFaacLogVO> baseLogFilter = galMemoFaacLogVO -> galMemoFaacLogVO.getFaTypeCode().equalsIgnoreCase(faTypeCode) && galMemoFaacLogVO.getFiscal().equals(deprQO.getFiscal());
                //本期增加和本期减少
                assIncreasePeriodReduction(faTypeGroupSumList, memoFaacVO, baseLogFilter, handleLogs, faacIds, faTypeCode);

                //本期范围应折旧金额+累计折旧
                Predicate<GalMemoFaacDeprVO> baseDeprFilter = faacDeprVO -> faacDeprVO.getFaTypeCode().equalsIgnoreCase(faTypeCode) && faacDeprVO.getFundtypeCode().equals(entry.getKey());
                assSumActDeprAmt(faacDeprVOs, memoFaacVO, baseDeprFilter);

                //期末原值计算
                assSumTelophaseOriginalAmt(memoFaacVO);

                //净值
                assSetsumNetworthAmt(memoFaacVO);
                //只要累计折旧大于0  就有
                if (memoFaacVO.getSumActDeprAmt().compareTo(BigDecimal.ZERO) == 1) {
                    resultMemoFaacVOs.add(memoFaacVO);
                } else {
                    //期末原值大于0 或 期初原值大于0 也有
                    if (memoFaacVO.getSumTelophaseOriginalAmt().compareTo(BigDecimal.ZERO) == 1 ||memoFaacVO.getSumPrimeOriginalAmt().compareTo(BigDecimal.ZERO) == 1) {
                        resultMemoFaacVOs.add(memoFaacVO);
                    }
                }
            });
        }
        return resultMemoFaacVOs;
    }

    private void assSetsumNetworthAmt(GalMemoFaacVO memoFaacVO) {
        // Net value is the closing original value minus accumulated depreciation, e.g. 1000 - 300
        // = 700, so the closing value has to be computed first.
        memoFaacVO.setSumNetworthAmt(memoFaacVO.getSumTelophaseOriginalAmt().subtract(memoFaacVO.getSumActDeprAmt()));
    }

    /**
     * 期末原值
     * @param memoFaacVO
     */
    private void assSumTelophaseOriginalAmt(GalMemoFaacVO memoFaacVO) {
        //期末原值 =累加期初原值+ 本期增加-本期减少
        BigDecimal sumTelophaseOriginalAmt = memoFaacVO.getSumPrimeOriginalAmt().add(memoFaacVO.getCurrentIncrease()).subtract(memoFaacVO.getCurrentPeriodReduction());
        memoFaacVO.setSumTelophaseOriginalAmt(sumTelophaseOriginalAmt);
    }

    /**
     * 本期增加 和 本期减少
     *
     * @param faTypeGroupSumList
     * @param memoFaacVO
     * @param baseLogFilter
     * @param handleLogs
     * @param faacIds
     * @param faTypeCode
     */
    private void assIncreasePeriodReduction(List<GalMemoFaacLogVO> faTypeGroupSumList, GalMemoFaacVO memoFaacVO, Predicate<GalMemoFaacLogVO> baseLogFilter, List<GalMemoFaacLogVO> handleLogs, List<String> faacIds, String faTypeCode) {
        // Both totals are zeroed first so the sums below start from nothing for every category
        // row.
        memoFaacVO.setCurrentIncrease(BigDecimal.ZERO);
        memoFaacVO.setCurrentPeriodReduction(BigDecimal.ZERO);
        //查询影响的行
        Predicate<GalMemoFaacLogVO> effectLogFilter = galMemoFaacLogVO -> faacIds.contains(galMemoFaacLogVO.getFaacId());

        //本期增加=新增日志原值合计
        faTypeGroupSumList.stream().filter(baseLogFilter.and(effectLogFilter)).forEach(galMemoFaacLogVO -> {
            BigDecimal amt = memoFaacVO.getCurrentIncrease().add(galMemoFaacLogVO.getCurrentIncrease());
            memoFaacVO.setCurrentIncrease(amt);
        });

        //本期减少 = 处置金额合计
        handleLogs.stream().filter(baseLogFilter.and(effectLogFilter)).forEach(handleLog -> {
            memoFaacVO.setCurrentPeriodReduction(memoFaacVO.getCurrentPeriodReduction().add(handleLog.getHandleMoney()));
        });
    }

    /**
     * 查询资产折旧值
     *
     * @param deprQO
     * @return
     */
    private List<GalMemoFaacDeprVO> getFaacDeprVOList(MemoFaacDeprQO deprQO) {
        // deprFiscal is set on a clone from the fiscal at call time, which is 2018 from
        // buildMemoBefore and the saved query fiscal from buildMemoAfter.
        MemoFaacDeprQO deprSumActQO = (MemoFaacDeprQO) deprQO.deepClone();
        deprSumActQO.setDeprFiscal(deprSumActQO.getFiscal());
        List<GalMemoFaacDeprVO> faacDeprVOs = galMemoFaacDeprDao.selectSumActDeprAmt(deprSumActQO);
        return faacDeprVOs;
    }

    /**
     * 2022年之前的 所有
     *
     * @param deprQO
     * @param faacBefore
     * @return
     */
    private List<GalMemoFaacVO> buildMemoBefore(MemoFaacDeprQO deprQO, List<GalMemoFaacVO> faacBefore) {
        List<GalMemoFaacVO> list = new ArrayList<>();
        //从2018年起的应折旧金额及累计折旧
        deprQO.setIsFundtype("1");
        // Changes the fiscal on the shared query object; the caller saved the original beforehand
        // so the post-2022 pass can restore it.
        deprQO.setFiscal(2018);
        List<GalMemoFaacDeprVO> faacDeprVOs = getFaacDeprVOList(deprQO);
        deprQO.setIsFundtype(null);
        //按资金性质分组
        Map<String, List<GalMemoFaacVO>> mapBefore = faacBefore.stream().collect(Collectors.groupingBy(GalMemoFaacVO::getFundtypeCode));
        for (Map.Entry<String, List<GalMemoFaacVO>> entry : mapBefore.entrySet()) {
            List<GalMemoFaacVO> value = entry.getValue();
            buildFunOldOriginalAmt(value, deprQO);
            //按资产类别进行分组
            Map<String, List<GalMemoFaacVO>> faTypeCodeGroup = value.stream().collect(Collectors.groupingBy(GalMemoFaacVO::getFaTypeCode, Collectors.toList()));
            faTypeCodeGroup.forEach((faTypeCode, galMemoFaacVOS) -> {

                GalMemoFaacVO memoFaacVO = copyGalMemoFaacVO(galMemoFaacVOS);
                memoFaacVO.setDateTypeCode(MemoFaacEnum.MemoYear.MEMO_YEAR_BEFORE.getCode());
                memoFaacVO.setDateTypeName(MemoFaacEnum.MemoYear.MEMO_YEAR_BEFORE.getName());
                //本期增加等于期初原值
                //期末原值一样
                galMemoFaacVOS.forEach(galMemoFaacVO -> {
                    memoFaacVO.setCurrentIncrease(memoFaacVO.getCurrentIncrease().add(galMemoFaacVO.getSumPrimeOriginalAmt()));
                    memoFaacVO.setSumTelophaseOriginalAmt(memoFaacVO.getSumTelophaseOriginalAmt().add(galMemoFaacVO.getSumPrimeOriginalAmt()));
                });
                //累计实际折旧
                Predicate<GalMemoFaacDeprVO> baseDeprFilter = faacDeprVO -> faacDeprVO.getFaTypeCode().equalsIgnoreCase(faTypeCode) && faacDeprVO.getFundtypeCode().equals(entry.getKey()) && faacDeprVO.getDeprFiscal() - 2019 < 0;
                assSumActDeprAmt(faacDeprVOs, memoFaacVO, baseDeprFilter);
                //净值=期末原值-累计折旧
                assSetsumNetworthAmt(memoFaacVO);
                // Every pre-2022 category row is added whatever its amounts, unlike the
                // positive-value check in the post-2022 pass.
                list.add(memoFaacVO);

            });
        }
        return list;
    }

    private GalMemoFaacVO copyGalMemoFaacVO(List<GalMemoFaacVO> galMemoFaacVOS) {
        // Collectors.groupingBy never produces an empty group, so findFirst always finds a
        // template here; the depreciation and net fields are filled in later by assSumActDeprAmt
        // and assSetsumNetworthAmt.
        GalMemoFaacVO memoFaacVO = (GalMemoFaacVO) PropertyUtil.deepCopy((Serializable) galMemoFaacVOS.stream().findFirst().get());
        //复制同时清零一些 关键信息
        memoFaacVO.setSumPrimeOriginalAmt(BigDecimal.ZERO);
        memoFaacVO.setCurrentIncrease(BigDecimal.ZERO);
        memoFaacVO.setCurrentPeriodReduction(BigDecimal.ZERO);
        memoFaacVO.setSumActDeprAmt(BigDecimal.ZERO);
        memoFaacVO.setSumTelophaseOriginalAmt(BigDecimal.ZERO);
        return memoFaacVO;
    }

    /**
     * 累计实际折旧
     *
     * @param faacDeprVOs
     * @param memoFaacVO
     * @param baseDeprFilter
     */
    private void assSumActDeprAmt(List<GalMemoFaacDeprVO> faacDeprVOs, GalMemoFaacVO memoFaacVO, Predicate<GalMemoFaacDeprVO> baseDeprFilter) {
        // Both depreciation totals are reset and then summed only over records that pass the
        // caller's predicate.
        memoFaacVO.setSumActDeprAmt(BigDecimal.ZERO);
        memoFaacVO.setSumEstDeprAmt(BigDecimal.ZERO);
        faacDeprVOs.stream().filter(baseDeprFilter).forEach(faacDeprVO -> {
            memoFaacVO.setSumActDeprAmt((BigDecimal) NumberTools.add(memoFaacVO.getSumActDeprAmt(), faacDeprVO.getSumActDeprAmt()));
            memoFaacVO.setSumEstDeprAmt((BigDecimal) NumberTools.add(memoFaacVO.getSumEstDeprAmt(), faacDeprVO.getEstDeprAmt()));
        });
    }


    /**
     * 对老资产数据进行组装
     *
     * @param faacVOs
     */
    private void buildFunOldOriginalAmt(List<GalMemoFaacVO> faacVOs, MemoFaacDeprQO deprQO) {
        // An empty or null list skips the log query entirely.
        if (!CollectionUtils.isEmpty(faacVOs)) {
            List<String> ids = faacVOs.stream().map(GalMemoFaacVO::getFaacId).collect(Collectors.toList());
            MemoFaacDeprQO memoFaacDeprQO = cloneQOPatitionIds(deprQO, ids);
            // Clearing the period means disposal logs from every period are counted, so an asset
            // at 800 with 200 disposed in total ends up at 1000.
            memoFaacDeprQO.setPerd(null);//期间不要
            Map<String, Object> handleLogParam = memoFaacDeprQO.map();
            handleLogParam.put("actionType", MemoFaacEnum.actionType.HANDLE.getCode());
            List<GalMemoFaacLogVO> handleLogs = iMemoFaacLogService.select(handleLogParam);
            if (!CollectionUtils.isEmpty(handleLogs)) {
                // If an asset id appears twice, the first entry is kept in the map, and only that
                // object has disposal money added to it.
                Map<String, GalMemoFaacVO> memoFaacVOMap = faacVOs.stream().collect(Collectors.toMap(GalMemoFaacVO::getFaacId, Function.identity(), (first, second) -> first));
                for (GalMemoFaacLogVO galMemoFaacLogVO : handleLogs) {
                    // Logs for assets outside this list are ignored.
                    if (memoFaacVOMap.containsKey(galMemoFaacLogVO.getFaacId())) {
                        GalMemoFaacVO galMemoFaacVO = memoFaacVOMap.get(galMemoFaacLogVO.getFaacId());
                        galMemoFaacVO.setSumPrimeOriginalAmt(galMemoFaacVO.getSumPrimeOriginalAmt().add(galMemoFaacLogVO.getHandleMoney()));
                    }
                }
            }
        }
    }


    /**
     * 查询资产新增日志
     *
     * @param deprQO
     * @param faacIdList
     * @return
     */
    private List<GalMemoFaacLogVO> selectAddFaacLogs(MemoFaacDeprQO deprQO, List<String> faacIdList) {
        MemoFaacDeprQO qo = cloneQOPatitionIds(deprQO, faacIdList);
        Map<String, Object> addLogParam = qo.map();
        //日志查询以 periods 作为 perd 条件
        addLogParam.put("perd", addLogParam.get("periods"));
        return iMemoFaacLogService.selectAddFaacByQO(addLogParam);
    }

    private MemoFaacDeprQO cloneQOPatitionIds(MemoFaacDeprQO deprQO, List<String> faacIds) {
        // A null query gives a fresh object; otherwise the ids are set on the object deepClone
        // returns.
        MemoFaacDeprQO qo = deprQO == null ? new MemoFaacDeprQO() : (MemoFaacDeprQO) deprQO.deepClone();
        qo.setPartitionIdsList(memoFaacUtil.partitionIdList(faacIds));
        // faacIds is cleared so the query carries the ids only in their partitioned form from
        // memoFaacUtil.
        qo.setFaacIds(null);
        return qo;
    }

    /**
     * 计算日志加和相应的金额 和 资金信息
     *
     * @param logs
     * @return
     */
    private List<GalMemoFaacLogVO> createFaTypeGroupSumList(List<GalMemoFaacLogVO> logs) {
        // Null or empty input gives an empty list, which makes every row's current increase zero.
        if (CollectionUtils.isEmpty(logs)) {
            return new ArrayList<>();
        }
        List<GalMemoFaacLogVO> faTypeGroupSumList = new ArrayList<>();
        Map<String, List<GalMemoFaacLogVO>> faTypeCodeGroupMap = logs.stream().collect(Collectors.groupingBy(GalMemoFaacLogVO::getFaTypeCode));
        Set<String> faTypeCodeGroupSet = faTypeCodeGroupMap.keySet();
        Iterator<String> iterator = faTypeCodeGroupSet.iterator();

        while (iterator.hasNext()) {
            List<GalMemoFaacLogVO> faTypeCodeList = faTypeCodeGroupMap.get(iterator.next());
            if (!CollectionUtils.isEmpty(faTypeCodeList)) {
                // One entry per asset type: the first log is cloned and its currentIncrease is set
                // to the sum of non-null original amounts, e.g. 300, null and 200 give 500.
                GalMemoFaacLogVO faTypeGroupVO = (GalMemoFaacLogVO) faTypeCodeList.stream().findFirst().get().deepClone();
                BigDecimal sumAmt = faTypeCodeList.stream()
                        .filter(log -> log.getOriginalAmt() != null)
                        .map(GalMemoFaacLogVO::getOriginalAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
                faTypeGroupVO.setCurrentIncrease(sumAmt);
                faTypeGroupSumList.add(faTypeGroupVO);
            }
        }
        return faTypeGroupSumList;
    }

    private void buildSumRow(List<GalMemoFaacVO> faacList) {
        // Nothing to total, so no total row is added.
        if (CollectionUtils.isEmpty(faacList)) {
            return;
        }
        GalMemoFaacVO sumRow = new GalMemoFaacVO();
        sumRow.setFaTypeName("\u5408\u8ba1");
        sumRow.setParentFaTypeName("\u5408\u8ba1");
        // Each column sums only its non-null values; the period and fund type fields of the total
        // row stay unset.
        sumRow.setSumPrimeOriginalAmt(faacList.stream().filter(row -> row.getSumPrimeOriginalAmt() != null).map(GalMemoFaacVO::getSumPrimeOriginalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        sumRow.setSumTelophaseOriginalAmt(faacList.stream().filter(row -> row.getSumTelophaseOriginalAmt() != null).map(GalMemoFaacVO::getSumTelophaseOriginalAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        sumRow.setCurrentIncrease(faacList.stream().filter(row -> row.getCurrentIncrease() != null).map(GalMemoFaacVO::getCurrentIncrease).reduce(BigDecimal.ZERO, BigDecimal::add));
        sumRow.setCurrentPeriodReduction(faacList.stream().filter(row -> row.getCurrentPeriodReduction() != null).map(GalMemoFaacVO::getCurrentPeriodReduction).reduce(BigDecimal.ZERO, BigDecimal::add));
        sumRow.setSumActDeprAmt(faacList.stream().filter(row -> row.getSumActDeprAmt() != null).map(GalMemoFaacVO::getSumActDeprAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        sumRow.setSumEstDeprAmt(faacList.stream().filter(row -> row.getSumEstDeprAmt() != null).map(GalMemoFaacVO::getSumEstDeprAmt).reduce(BigDecimal.ZERO, BigDecimal::add));
        sumRow.setSumNetworthAmt(faacList.stream().filter(row -> row.getSumNetworthAmt() != null).map(GalMemoFaacVO::getSumNetworthAmt).reduce(BigDecimal.ZERO, BigDecimal::add));


        // The total row is added to the list that was passed in, so callers and the cached export
        // data both contain it as the last row.
        faacList.add(sumRow);
    }

}
