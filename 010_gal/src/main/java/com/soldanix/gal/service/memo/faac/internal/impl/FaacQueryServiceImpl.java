/*
 * Answers fixed-asset card queries: filtered lists, lookups by id, a page of cards with an overall
 * totals row, the full detail of one card, and depreciation detail with disposed records merged
 * into their source cards. Query maps are normalised before they reach the DAO, chiefly by moving
 * a single asset-type code into the "preFaTypeCode" key. Voucher numbers are attached afterwards
 * from memo–voucher relations. Depreciation, log and relation data come from the injected
 * services, and card numbers are generated by the shared util.
 */
package com.soldanix.gal.service.memo.faac.internal.impl;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.gal.api.memo.faac.IMemoFaacDeprService;
import com.soldanix.gal.api.memo.faac.IMemoFaacLogService;
import com.soldanix.gal.api.memo.vou.IMemoVouRelService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.memo.MemoFaacEnum;
import com.soldanix.gal.dao.memo.GalMemoFaacDao;
import com.soldanix.gal.dao.memo.GalMemoFaacDeprLogDao;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.memo.faac.internal.IFaacQueryService;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacDeprUtil;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprLogVO;
import com.soldanix.gal.vo.memo.GalMemoFaacDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacLogVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.gal.vo.memo.GalMemoVouRelVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring singleton with no mutable state of its own; every call works only on its arguments and on
 * the injected DAOs and services.
 */
@Service
@Indexed
public class FaacQueryServiceImpl implements IFaacQueryService {

    private final static Logger log = LoggerFactory.getLogger( FaacQueryServiceImpl.class );


    @Autowired
    GalMemoFaacDao galMemoFaacDao;

    @Autowired
    IMemoVouRelService iMemoVouRelService;

    @Autowired
    IMemoFaacUtil memoFaacUtil;

    @Autowired
    IMemoFaacDeprService iMemoFaacDeprService;

    @Autowired
    IMemoFaacLogService iMemoFaacLogService;

    /**
     * Used only by getFaacInfo, which reads the depreciation-log rows of a card.
     */
    @Autowired
    GalMemoFaacDeprLogDao galMemoFaacDeprLogDao;

    @Autowired
    IVoucherQueryService iVoucherQueryService;

    @Autowired
    private IMemoFaacDeprUtil memoFaacDeprUtil;


    @Override
    public List<GalMemoFaacVO> select(Map<String, Object> paramMap) {
        // A non-empty "srcFatypeCode" overrides any "faTypeCode" already in the map, so the next
        // step treats both keys alike.
        if (!ObjectUtils.isEmpty(paramMap.get("srcFatypeCode"))) {
            paramMap.put("faTypeCode", paramMap.get("srcFatypeCode"));
        }

        // The type code is moved, not copied: {"srcFatypeCode":"02"} reaches the DAO as
        // preFaTypeCode "02" with faTypeCode null. The caller's map is changed in place.
        if (!ObjectUtils.isEmpty(paramMap.get("faTypeCode"))) {
            paramMap.put("preFaTypeCode", paramMap.get("faTypeCode"));
            paramMap.put("faTypeCode", null);
        }
        List<GalMemoFaacVO> galMemoFaac = this.galMemoFaacDao.select(paramMap);
        return galMemoFaac;
    }

    @Override
    public GalMemoFaacVO selectById(String faacId) {
        // A null or empty id returns null without a query.
        if (ObjectUtils.isEmpty(faacId)) {
            return null;
        }
        return this.galMemoFaacDao.selectById(faacId);
    }

    @Override
    public List<GalMemoFaacVO> selectByIds(List<String> ids) {
        // A null or empty list returns a new empty list, so callers can iterate without a null
        // check.
        if (CollectionUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }
        // When the util asks for partitioning, duplicates are removed and the ids are split into
        // groups under "partitionIdsList", which then goes through select's key normalisation.
        // Otherwise the id list goes to the DAO unchanged, duplicates included.
        if (this.memoFaacUtil.isProPartition(ids)) {
            List<String> disFaacIds = ids.stream().distinct().collect(Collectors.toList());
            Map<String, Object> param = new HashMap<>();
            param.put("partitionIdsList", this.memoFaacUtil.partitionIdList(disFaacIds));
            return this.select(param);
        }
        return this.galMemoFaacDao.selectByIds(ids);
    }

    @Override
    public List<GalMemoFaacVO> selectHandledByFaac(GalMemoFaacVO srcFaac) {
        // Starts from the source card's key fields. The card number is cleared so that disposal
        // records with a different number still match, and results are narrowed to status DISPOSAL
        // whose srcFaacId is this card.
        Map params = this.memoFaacUtil.createFaacPrimaryKeyMap(srcFaac);
        params.put("faNo", null); // 查询已处置固定资产时，去除卡片编号
        params.put("faStatus", MemoFaacEnum.faStatus.DISPOSAL.getCode());
        params.put("srcFaacId", srcFaac.getFaacId()); // 通过srcFaacId筛选
        return this.select(params);
    }

    @Override
    public List<GalMemoFaacVO> selectGroupByFaType(Map<String, Object> paramMap) {

        // An empty or null map returns an empty list instead of running an unfiltered grouping
        // query.
        if (CollectionUtils.isEmpty(paramMap)) {
            return new ArrayList<>();
        }
        return this.galMemoFaacDao.selectGroupByFaType(paramMap);
    }

    /**
     * 分页查询固定资产信息
     *
     * @param faacQO 查询条件
     * @return 分页数据
     */
    @Override
    public GalMemoFaacVO pageList(MemoFaacQO faacQO) {
        // paging query gal memo faac data
        GalMemoFaacVO galMemoFaacVO = new GalMemoFaacVO();
        // The selectFaac flag must be put after createPageListParamMap, because that method
        // rebuilds the map from the query object.
        Map paramMap = this.createPageListParamMap(faacQO);
        paramMap.put("selectFaac", "1"); // 标志为查询固定资产
        // PageHelper pages only the query run inside the lambda, and doSelectPageInfo runs it at
        // once, so the later selectSumAmt query is not paged. Its totals therefore cover every
        // matching card, not just this page.
        PageInfo<GalMemoFaacVO> pageInfo = PageHelper.startPage(faacQO.getPageIndex(), faacQO.getPageSize())
                .doSelectPageInfo(() -> this.galMemoFaacDao.select(paramMap));
        // When the page is empty, the returned VO has no page result, no totals row and no sum
        // fields.
        if (!CollectionUtils.isEmpty(pageInfo.getList())) {
            // 计算合计行数据
            GalMemoFaacVO sumRow = this.createPaginationSumRow(paramMap);
            // fill vouno and vouid data to faac
            this.fillVouInfo(pageInfo.getList());
            // Runs after fillVouInfo and replaces faNo with handleFaNo where one exists.
            this.assebleHandleedFaac(pageInfo.getList());

            List<GalMemoFaacVO> faacVOs = new ArrayList<>();
            // 分页列表数据的合计行
            faacVOs.add(sumRow);
            // faacVOs holds only the totals row; the page rows go into pageFaacVOs.
            galMemoFaacVO.setFaacVOs(faacVOs);

            for (GalMemoFaacVO faacVO : pageInfo.getList()) {
                // The estimated month count is recomputed for each row by the depreciation util
                // and truncated to an int.
                faacVO.setEstMonth(this.memoFaacDeprUtil.calculteDeprPerds(faacVO).intValue());
            }
            PageResult pageResult = new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
            galMemoFaacVO.setPageFaacVOs(pageResult);
            // The sum fields reuse the totals row, so they also cover the whole filtered set.
            galMemoFaacVO.setSumAmtMemoFaac(this.getSumAmtMemoFaac(sumRow));
        }
        return galMemoFaacVO;
    }

    /**
     * Copies the three totals of the row into the sum fields: accumulated depreciation, net worth
     * and original amount.
     */
    private GalMemoFaacVO getSumAmtMemoFaac(GalMemoFaacVO sumRow) {
        GalMemoFaacVO result = new GalMemoFaacVO();
        result.setSumDeprSumAmt(sumRow.getDeprSumAmt());
        result.setSumNetworthAmt(sumRow.getNetworthAmt());
        result.setSumOriginalAmt(sumRow.getOriginalAmt());
        return result;
    }

    private GalMemoFaacVO creatSumAmtMemoFaac(Map paramMap, List<GalMemoFaacVO> list) {
        List<GalMemoFaacDeprVO> galMemoFaacDeprVOS = this.iMemoFaacDeprService.selectDeprToBussDate(paramMap);
        Map<String, GalMemoFaacDeprVO> deprToDateMap = galMemoFaacDeprVOS.stream().collect(Collectors.toMap(d -> d.getFaacId(), galMemoFaacDeprVO -> galMemoFaacDeprVO));
        GalMemoFaacVO sumAmtFaac = new GalMemoFaacVO();
        for (GalMemoFaacVO galMemoFaacVO : list) {
            galMemoFaacVO.setSumOriginalAmt(galMemoFaacVO.getOriginalAmt());
            if (null != deprToDateMap) {
                if (deprToDateMap.containsKey(galMemoFaacVO.getFaacId())) {
                    galMemoFaacVO.setSumDeprSumAmt((null == galMemoFaacVO.getAlreadySumAmt() ? BigDecimal.ZERO : galMemoFaacVO.getAlreadySumAmt()).add(null == deprToDateMap.get(galMemoFaacVO.getFaacId()).getSumActDeprAmt() ? BigDecimal.ZERO : deprToDateMap.get(galMemoFaacVO.getFaacId()).getSumActDeprAmt()));
                } else {
                    galMemoFaacVO.setSumDeprSumAmt(null == galMemoFaacVO.getAlreadySumAmt() ? BigDecimal.ZERO : galMemoFaacVO.getAlreadySumAmt());
                }
            } else {
                galMemoFaacVO.setSumDeprSumAmt(null == galMemoFaacVO.getAlreadySumAmt() ? BigDecimal.ZERO : galMemoFaacVO.getAlreadySumAmt());
            }
            galMemoFaacVO.setSumNetworthAmt(MemoFaacEnum.faStatus.DISPOSAL.getCode().equals(galMemoFaacVO.getFaStatus()) ? BigDecimal.ZERO : galMemoFaacVO.getSumOriginalAmt().subtract(galMemoFaacVO.getSumDeprSumAmt()));
            sumAmtFaac.setSumOriginalAmt(sumAmtFaac.getSumOriginalAmt().add(galMemoFaacVO.getSumOriginalAmt()));
            sumAmtFaac.setSumDeprSumAmt(sumAmtFaac.getSumDeprSumAmt().add(galMemoFaacVO.getSumDeprSumAmt()));
            sumAmtFaac.setSumNetworthAmt(sumAmtFaac.getSumNetworthAmt().add(galMemoFaacVO.getSumNetworthAmt()));

        }
        return sumAmtFaac;
    }

    /**
     * 获取折旧下的固定资产的明细信息
     *
     * @param deprQO 查询模型
     * @return 明细数据列表-含已处置资产
     */
    @Override
    public List<GalMemoFaacVO> getFaacDetailList(MemoFaacDeprDetailQO deprQO) {
        // Rows come from the depreciation service and may include disposed records beside the
        // cards they were split from.
        List<GalMemoFaacVO> galMemoFaacVOS = this.iMemoFaacDeprService.selectDeprDetail(deprQO);
        if (CollectionUtils.isEmpty(galMemoFaacVOS)) {
            return new ArrayList<>();
        }

        // Only cards with status "N" or "O" are returned. Rows with status "D" are used only to
        // adjust the returned cards; rows with any other status are dropped.
        List<GalMemoFaacVO> galMemoFilter = galMemoFaacVOS.stream().filter(fa -> "N".equals(fa.getFaStatus()) || "O".equals(fa.getFaStatus())).collect(Collectors.toList());
        List<GalMemoFaacVO> collect = galMemoFaacVOS.stream().filter(fa -> "D".equals(fa.getFaStatus())).collect(Collectors.toList());
        // The merge runs only when both groups are non-empty. A "D" row belongs to the card whose
        // faacId equals its srcFaacId.
        if (!CollectionUtils.isEmpty(galMemoFilter)&&!CollectionUtils.isEmpty(collect)) {
            for (GalMemoFaacVO galMemoFaacVO : galMemoFilter) {
                for (GalMemoFaacVO memoFaacVO : collect) {
                    if (galMemoFaacVO.getFaacId().equals(memoFaacVO.getSrcFaacId())) {
                        // For an "N" card the disposed amounts are added on: original 1000 plus a
                        // disposed 300 gives 1300, and the same is done for accumulated
                        // depreciation, net worth and actual depreciation. Several matching "D"
                        // rows all add up.
                        if ("N".equals(galMemoFaacVO.getFaStatus())) {
                            galMemoFaacVO.setOriginalAmt(galMemoFaacVO.getOriginalAmt().add(memoFaacVO.getOriginalAmt()));
                            galMemoFaacVO.setDeprSumAmt(galMemoFaacVO.getDeprSumAmt().add(memoFaacVO.getDeprSumAmt()));
                            galMemoFaacVO.setNetworthAmt(galMemoFaacVO.getNetworthAmt().add(memoFaacVO.getNetworthAmt()));
                            galMemoFaacVO.setActDeprAmt(galMemoFaacVO.getActDeprAmt().add(memoFaacVO.getActDeprAmt()));
                        }
                        // For an "O" card the amounts are replaced by the disposed row's values.
                        // With several matches the last "D" row in list order wins.
                        if ("O".equals(galMemoFaacVO.getFaStatus())){
                            galMemoFaacVO.setOriginalAmt(memoFaacVO.getOriginalAmt());
                            galMemoFaacVO.setDeprSumAmt(memoFaacVO.getDeprSumAmt());
                            galMemoFaacVO.setNetworthAmt(memoFaacVO.getNetworthAmt());
                            galMemoFaacVO.setActDeprAmt(memoFaacVO.getActDeprAmt());
                        }
                    }
                }
            }
        }
        return galMemoFilter;
    }

    @Override
    public GalMemoFaacVO getFaacInfo(String faacId, Integer curPerd) {
        GalMemoFaacVO faacVO = this.galMemoFaacDao.selectById(faacId);
        // A missing card is reported as a GalException instead of returning null.
        if (ObjectUtils.isEmpty(faacVO)) {
            throw new GalException(GalErrorCode.COMMON_NULL_POINTER, "查询的资产数据不存在");
        }
        faacVO.setEstMonth(this.memoFaacDeprUtil.calculteDeprPerds(faacVO).intValue());
        // Only the month count is given; the year field is cleared.
        faacVO.setEstYear(null);

        List<GalMemoFaacDeprVO> deprs = this.iMemoFaacDeprService.getDeprListByFaacId(faacId);
        if (CollectionUtil.isNotEmpty(deprs)) {
            // deprTime on each depreciation row is overwritten with its formatted form.
            deprs.forEach(faacDeprVO -> faacDeprVO.setDeprTime(faacDeprVO.getFormatDeprTime()));
        }

        Map<String, Object> faacIdParam = this.createFaacIdParamMap(faacId);
        List<GalMemoFaacLogVO> logs = this.iMemoFaacLogService.select(faacIdParam);
        // The card id is passed as the log key to the DAO's selectByFaacLogId.
        List<GalMemoFaacDeprLogVO> deprLogs = galMemoFaacDeprLogDao.selectByFaacLogId(faacId);

        List<GalMemoVouRelVO> vouRels = this.iMemoVouRelService.getMemoVouRelList(Arrays.asList(faacVO.getFaacId()));

        // The depreciation list must be set before processIsDepr, which reads it back from the VO.
        faacVO.setFaacDeprVOs(deprs);
        faacVO.setFaacLogVOs(logs);
        faacVO.setFaacDeprLogVOs(deprLogs);
        faacVO.setIsDepr(this.processIsDepr(faacVO));
        // isHandled is set before the voucher number is filled and does not depend on it.
        faacVO.setIsHandled(this.processIsHandled(faacVO));
        this.fillVouInfo(faacVO, vouRels);
        this.fillVouInfoDepr(faacVO, deprs);


        return faacVO;
    }

    private void fillVouInfo(GalMemoFaacVO faacVO, List<GalMemoVouRelVO> vouRels) {
        // Nothing is filled when the card is missing or it has no relations.
        if (ObjectUtils.isEmpty(faacVO) || CollectionUtils.isEmpty(vouRels)) {
            return;
        }
        // Keeps only relations of this card whose action is ADD or DISPOSE.
        List<GalMemoVouRelVO> filterRelList = vouRels.stream().filter(r -> r.getMemoId().equals(faacVO.getFaacId())
                && (MemoFaacEnum.FaacAction.ADD.getCode().equals(r.getFuncType())
                || MemoFaacEnum.FaacAction.DISPOSE.getCode().equals(r.getFuncType()))).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(filterRelList)) {
            return;
        }
        for (GalMemoVouRelVO gal : filterRelList) {
            // Only ADD relations set vouNo; if several exist, the last one in list order wins. A
            // formatted number that is empty or equal to "null-null-null" is replaced by the raw
            // voucher id.
            if (MemoFaacEnum.FaacAction.ADD.getCode().equals(gal.getFuncType())) {
                faacVO.setVouNo(!StringUtil.isEmpty(gal.getFormatVouNo()) && !gal.getFormatVouNo().equals("null-null-null") ? gal.getFormatVouNo() : gal.getVouId());
            }
        }

        VoucherQO voucherQO = new VoucherQO(filterRelList.get(0).getVouId());
        List<VoucherVO> voucherVOS = this.getVoucherHead(voucherQO);
    }

    private List<VoucherVO> getVoucherHead(VoucherQO voucherQO) {
        return null;
    }

    private void fillVouInfoDepr(GalMemoFaacVO faacVO, List<GalMemoFaacDeprVO> deprs) {
    }

    /**
     * Returns 1 if any depreciation row is effective (isEffective 1) and has a non-null actual
     * amount strictly greater than zero, otherwise 0. An empty or null list gives 0.
     */
    private int processIsDepr(GalMemoFaacVO faacVO) {
        if (CollectionUtils.isEmpty(faacVO.getFaacDeprVOs())) {
            return 0;
        }
        Optional<GalMemoFaacDeprVO> found = faacVO.getFaacDeprVOs().stream().filter(depr -> 1 == depr.getIsEffective()
                && (depr.getActDeprAmt() != null && depr.getActDeprAmt().compareTo(BigDecimal.ZERO) == 1)).findAny();
        return found.isPresent() ? 1 : 0;
    }

    private int processIsHandled(GalMemoFaacVO faacVO) {
        // With a status present, the flag is 1 only for status DISPOSAL.
        if (!ObjectUtils.isEmpty(faacVO.getFaStatus())) {
            return MemoFaacEnum.faStatus.DISPOSAL.getCode().equals(faacVO.getFaStatus()) ? 1 : 0;
        }
        List<GalMemoFaacVO> dispFaacVOs = this.selectHandledByFaac(faacVO);
        if (CollectionUtils.isEmpty(dispFaacVOs)) {
            return 1;
        }
        return 0;
    }

    private Map createPageListParamMap(MemoFaacQO faacQO) {
        // The map is built fresh from the query object, and the user code and name are blanked so
        // they never filter the page.
        Map param = faacQO.map();
        param.put("userCode", null);
        param.put("userName", null);
        // A list of type codes takes precedence: the single faTypeCode is cleared and not moved.
        if (!ObjectUtils.isEmpty(param.get("faTypeCodes"))) {
            param.put("faTypeCode", null);
        }
        // Otherwise a single code is moved to preFaTypeCode, as select does: faTypeCode "03"
        // becomes preFaTypeCode "03".
        if (param.get("faTypeCode") != null) {
            param.put("preFaTypeCode", param.get("faTypeCode"));
            param.put("faTypeCode", null);
        }
        return param;
    }

    private Map createFaacIdParamMap(String faacId) {
        Map<String, Object> param = new HashMap<>();
        param.put("faacId", faacId);
        return param;
    }

    private GalMemoFaacVO createPaginationSumRow(Map paramMap) {
        // Totals come from a separate aggregate query over the same filters.
        GalMemoFaacVO sumAmtFaac = this.galMemoFaacDao.selectSumAmt(paramMap);
        GalMemoFaacVO row = new GalMemoFaacVO();
        // The row is labelled through faNo and starts at zero for the four totals, so a missing
        // aggregate still yields a zero row.
        row.setFaNo("合计");
        row.setOriginalAmt(BigDecimal.ZERO);
        row.setDeprSumAmt(BigDecimal.ZERO);
        row.setFaQty(BigDecimal.ZERO);
        row.setNetworthAmt(BigDecimal.ZERO);
        if (!ObjectUtils.isEmpty(sumAmtFaac)) {
            // Each total that is null or empty falls back to zero on its own.
            row.setOriginalAmt(ObjectUtils.isEmpty(sumAmtFaac.getOriginalAmt()) ? BigDecimal.ZERO : sumAmtFaac.getOriginalAmt());
            row.setDeprSumAmt(ObjectUtils.isEmpty(sumAmtFaac.getDeprSumAmt()) ? BigDecimal.ZERO : sumAmtFaac.getDeprSumAmt());
            row.setFaQty(ObjectUtils.isEmpty(sumAmtFaac.getFaQty()) ? BigDecimal.ZERO : sumAmtFaac.getFaQty());
            row.setNetworthAmt(ObjectUtils.isEmpty(sumAmtFaac.getNetworthAmt()) ? BigDecimal.ZERO : sumAmtFaac.getNetworthAmt());
        }
        return row;
    }

    /**
     * Relation actions that may supply a card's voucher number in list views.
     */
    private static List<String> PAGELIST_VOU_REL_ACTIONS = Arrays.asList(MemoFaacEnum.FaacAction.ADD.getCode()
            , MemoFaacEnum.FaacAction.DISPOSE.getCode());

    @Override
    public void fillVouInfo(List<GalMemoFaacVO> faacList) {
        if (CollectionUtils.isEmpty(faacList)) {
            return;
        }
        // fill gal memo faac vouno,vouid
        List<String> faacIds = faacList.stream().map(GalMemoFaacDO::getFaacId).collect(Collectors.toList());
        List<GalMemoVouRelVO> vouRelList = this.iMemoVouRelService.getMemoVouRelList(faacIds);
        if (CollectionUtils.isEmpty(vouRelList)) {
            return;
        }
        faacList.stream().forEach(faac -> {
            // The util picks the relation for one card among the given actions. When it finds
            // none, the return ends only this lambda call and the next card is still filled.
            GalMemoVouRelVO memoVouRel = this.memoFaacUtil.filterMemoVouRel(faac.getFaacId(), vouRelList,
                    PAGELIST_VOU_REL_ACTIONS);
            if (ObjectUtils.isEmpty(memoVouRel)) {
                return;
            }
            // Uses the same "null-null-null" fallback to the voucher id as the single-card path,
            // and also sets vouId.
            faac.setVouNo(!StringUtil.isEmpty(memoVouRel.getFormatVouNo()) && !memoVouRel.getFormatVouNo().equals("null-null-null") ? memoVouRel.getFormatVouNo() : memoVouRel.getVouId());
            faac.setVouId(memoVouRel.getVouId());
        });
    }

    /**
     * 选源固定资产 回显处置信息
     *
     * @param faacIdList 选中固定资产ID列表
     * @return 未处置的固定资产
     */
    @Override
    public List<GalMemoFaacVO> selectBySrcIds(List<String> faacIdList) {
        // Delegates to the DAO with the list as given; empty and null lists are not checked here.
        return this.galMemoFaacDao.selectBySrcIds(faacIdList);
    }

    /**
     * add faNo
     *
     * @param list 处置固定资产列表
     */
    private void assebleHandleedFaac(List<GalMemoFaacVO> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Cards without a handle number keep their own faNo.
        list.stream().filter(faac -> StringUtil.isNotEmpty(faac.getHandleFaNo())).forEach(faac -> faac.setFaNo(faac.getHandleFaNo()));
    }

    /**
     * 生成固定资产编号
     *
     * @param faacQO 查询信息-带账套信息
     * @return 固定资产编号
     */
    @Override
    public String getFaNo(MemoFaacQO faacQO) {
        // A null or empty query object returns null instead of generating a number.
        if (ObjectUtils.isEmpty(faacQO)) {
            return null;
        }
        // The number is generated from the agency, fiscal year, division, tenant, account book and
        // asset type fields of the query object.
        return this.memoFaacUtil.createNewFaNo(faacQO.getAgyCode(), faacQO.getFiscal(), faacQO.getMofDivCode(), faacQO.getTenantId(), faacQO.getAcbCode(), faacQO.getFaTypeCode());
    }

}
