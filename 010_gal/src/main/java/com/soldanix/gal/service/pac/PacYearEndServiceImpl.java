/*
 * Serves the year-end carry-forward screens. It lists year-level carry-forward rule types under
 * their business types, and builds the preview data for one rule type. It also validates a
 * generation request, then either previews the voucher or saves it. prepare resolves the rule type
 * and then assembles data directly from report queries, or through precomputed rows in the predata
 * store when the async flag is on. generateVoucher runs isValidVoucherQO before building the
 * voucher. The cache manager holds both the previewed vouchers and the year-end task status read
 * by getYearEndStatus.
 */
package com.soldanix.gal.service.pac;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.pac.IPacBussTypeService;
import com.soldanix.gal.api.pac.IPacTypeDefinedService;
import com.soldanix.gal.api.pac.IPacVoucherService;
import com.soldanix.gal.api.pac.IPacYearEndService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.bean.pac.GalPacBussTypeDO;
import com.soldanix.gal.bean.pac.GalPacTypeDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.pac.PacErrorCode;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.pac.PacTypeQO;
import com.soldanix.gal.qo.pac.PacYearEndQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.data.report.PacReportDataService;
import com.soldanix.gal.service.pac.internal.IGalPacPredataService;
import com.soldanix.gal.service.pac.internal.IGalPacTypeService;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.service.pac.util.PacTypeUtil;
import com.soldanix.gal.vo.pac.GalPacBussTypeVO;
import com.soldanix.gal.vo.pac.GalPacPredataVO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareCommonVO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareVoucherVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.gal.vo.pac.report.PacReportDataVO;
import com.soldanix.gal.vo.pac.type.PacTypeDefinedVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;

/**
 * 年末结转
 */
@Indexed
@Service
public class PacYearEndServiceImpl extends PacCommonServiceImpl implements IPacYearEndService {
    private static final Logger log = LoggerFactory.getLogger(PacYearEndServiceImpl.class);

    @Autowired
    private PacReportDataService pacReportDataService;

    @Autowired
    private IPacBussTypeService iPacBussTypeService;

    @Autowired
    private IPacVoucherService iPacVoucherService;

    @Autowired
    private IVoucherService iVoucherService;

    @Autowired
    private IPacTypeDefinedService iPacTypeDefinedService;

    @Autowired
    private IGalPacTypeService iGalPacTypeService;

    /**
     * Holds two caches here: "gip_vou_template", where previewed vouchers are stored under a
     * generated id, and "gal_pac_yearend", where year-end task status is looked up by task id.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * Decides whether a background preparation must start, runs it, and starts the status request
     * when getYearEndStatus finds nothing cached.
     */
    @Autowired
    private PacYearEndPredataService pacYearEndPredataService;

    /**
     * Reads the precomputed carry-forward rows and their status record, both keyed by rule type
     * id.
     */
    @Autowired
    private IGalPacPredataService galPacPredataService;

    /**
     * Defaults to false, so the synchronous path is used unless configured. The same flag is also
     * forwarded to the year-end status request.
     */
    @Value("${pty.gal.pac.prepare-data-async:false}")
    private Boolean asyncPrepare;

    /**
     * 获取年结转规则列表
     *
     * @param pacQO 查询参数
     * @return 业务类型+规则类型列表
     */
    public GalServiceMsg getYearPacTypeList(PacQO pacQO) {
        // Fails fast on a null or invalid QO, an empty accounting system or an empty period type,
        // and returns the first failure unchanged.
        GalServiceMsg msg = validYearPacTypeList(pacQO);
        if (!msg.isSuccess()) {
            return msg;
        }

        // 会计体系不为*时，返回旧的格式
        if (!"*".equals(pacQO.getAcaCode())) {
            // The old format filters rule types to the exact acaCode and returns a flat list of
            // business types, not a map keyed by accounting system.
            return getOldYearPacTypeList(pacQO);
        }

        // 按会计体系分组返回规则列表
        List<GalPacBussTypeVO> bussTypeList = iPacBussTypeService.listByAgy(pacQO.getFiscal(),
                pacQO.getAgyCode(),
                pacQO.getAcbCode(),
                pacQO.getOccTimeType(),
                pacQO.getAcaCode(),
                pacQO.getMofDivCode(),
                pacQO.getTenantId());
        // Rule types are always fetched at the YEAR period type here, while the business types
        // above use the period type from the request.
        List<GalPacTypeVO> pacTypeList = this.getPacTypeList(pacQO.getFiscal(),
                pacQO.getAgyCode(),
                pacQO.getAcbCode(),
                PacEnum.OccTimeType.YEAR.getCode(),
                pacQO.getMofDivCode(),
                pacQO.getTenantId());
        bussTypeList = filterBussTypeByAgyAvailable(bussTypeList, pacQO.getAgyCode(), pacQO.getAcbCode());
        pacTypeList = filterPacTypeByAgyAvailable(pacTypeList, pacQO.getAgyCode(), pacQO.getAcbCode(), pacQO.getAgyTypeCode());
        // Both groupings need a non-null acaCode on every entry, because Collectors.groupingBy
        // rejects null keys.
        Map<String, List<GalPacTypeVO>> pacTypeAcaGroup = pacTypeList.stream().collect(Collectors.groupingBy(GalPacTypeDO::getAcaCode));
        Map<String, List<GalPacBussTypeVO>> pacBussTypeAcaGroup = bussTypeList.stream().collect(Collectors.groupingBy(GalPacBussTypeDO::getAcaCode));
        Map acaPacTypeMap = new HashMap();
        // Iteration is driven by the rule-type groups. An accounting system that has business
        // types but no rule types is absent from the result. One that has rule types but no
        // business types maps to an empty list.
        for (Map.Entry<String, List<GalPacTypeVO>> entry : pacTypeAcaGroup.entrySet()) {
            List<GalPacBussTypeVO> currBussTypeList = pacBussTypeAcaGroup.get(entry.getKey());
            List<Map> pacTypeAcaList = pacTypeListSort(entry.getValue(), currBussTypeList);
            acaPacTypeMap.put(entry.getKey(), pacTypeAcaList);
        }
        // Result shape is acaCode -> list of {bussTypeName, pacTypeList}, each list ordered by
        // pacTypeListSort.
        return GalServiceMsg.success().setData(acaPacTypeMap);
    }

    /**
     * 获取旧版年结转列表,老版业务类型跟随生成年结转数据的账套，不会跟随acaCode
     *
     * @param pacQO PacQO
     * @return GalServiceMsg
     */
    private GalServiceMsg getOldYearPacTypeList (PacQO pacQO) {
        List<GalPacBussTypeVO> bussTypeList = iPacBussTypeService.listByAgy(pacQO.getFiscal(),
                pacQO.getAgyCode(),
                pacQO.getAcbCode(),
                pacQO.getOccTimeType(),
                pacQO.getAcaCode(),
                pacQO.getMofDivCode(),
                pacQO.getTenantId());
        List<GalPacTypeVO> pacTypeList = this.getPacTypeList(pacQO.getFiscal(),
                pacQO.getAgyCode(),
                pacQO.getAcbCode(),
                PacEnum.OccTimeType.YEAR.getCode(),
                pacQO.getMofDivCode(),
                pacQO.getTenantId());
        // This method is reached only after validation has required a non-empty acaCode, so in the
        // shown flow this filter always applies.
        if (!ObjectUtils.isEmpty(pacQO.getAcaCode())) {
            pacTypeList  = pacTypeList.stream().filter(
                    pac -> pacQO.getAcaCode().equals(pac.getAcaCode())).collect(Collectors.toList());
        }
        bussTypeList = filterBussTypeByAgyAvailable(bussTypeList, pacQO.getAgyCode(), pacQO.getAcbCode());
        pacTypeList = filterPacTypeByAgyAvailable(pacTypeList, pacQO.getAgyCode(), pacQO.getAcbCode(), pacQO.getAgyTypeCode());
        List<Map> resultData = new ArrayList<>();
        if (!CollectionUtils.isEmpty(bussTypeList)) {
            int size = bussTypeList.size();
            // Business types keep their fetched order. Rule types are attached by matching
            // business type name, not code, and rule types with no name never match.
            for (int idx=0; idx<size; idx++) {
                GalPacBussTypeVO bussType = bussTypeList.get(idx);
                List<Map> filteredPacTypeList = pacTypeList.stream().filter(pac ->
                        !ObjectUtils.isEmpty(pac.getBussTypeName()) && pac.getBussTypeName().equals(bussType.getBussTypeName()))
                        .map(pac -> pac
                                .map("bussTypeCode", "pacTypeCode", "pacTypeName", "bussRemark"))
                        .collect(Collectors.toList());
                // A business type with no matching rule types is left out, so it never shows as an
                // empty group.
                if (CollectionUtils.isEmpty(filteredPacTypeList)) {
                    continue;
                }
                Map bussTypeMap = bussType.map("bussTypeName");
                bussTypeMap.put("pacTypeList", filteredPacTypeList);
                resultData.add(bussTypeMap);
            }
        }
        return GalServiceMsg.success().setData(resultData);
    }

    /**
     * 准备年结转数据
     *
     * @param pacQO 查询参数
     * @return 全部年结转数据
     */
    @Override
    public GalServiceMsg prepare(PacQO pacQO) {
        GalPacTypeVO pacType;
        // A rule type is picked by code, which needs the full QO validation, or by id. On the id
        // path the code is copied onto the QO and the id is cleared, so later steps see only the
        // code, as on the code path.
        if (ObjectUtils.isEmpty(pacQO.getPacTypeId())) {
            validQO(pacQO);
            pacType = this.getPacType(pacQO.getFiscal(),
                    pacQO.getAgyCode(),
                    pacQO.getAcbCode(),
                    pacQO.getOccTimeType(),
                    pacQO.getPacTypeCode(),
                    pacQO.getMofDivCode(),
                    pacQO.getTenantId());
        } else {
            pacType = this.getPacTypeById(pacQO.getPacTypeId());
            pacQO.setPacTypeCode(pacType.getPacTypeCode());
            pacQO.setPacTypeId(null);
        }
        // Sync builds the full preview now. Async may return only a LOADING placeholder while
        // precomputation runs.
        if(asyncPrepare) {
            return asyncPrepare(pacQO, pacType);
        } else {
            return syncPrepare(pacQO, pacType);
        }
    }

    /**
     * Validates first and returns the validation message as is on failure. It then builds the
     * voucher and either caches it for preview or saves it under the GALPAC function code.
     * Voucher, carry-forward and all other exceptions are logged and turned into failure messages
     * with the year-end prefix.
     */
    public GalServiceMsg generateVoucher(PacGeneratVoucherQO generateVoucherQO) {
        GalServiceMsg msg = isValidVoucherQO(generateVoucherQO);
        if (!msg.isSuccess()) {
            return msg;
        }
        try {
            // 组装凭证数据
            VoucherVO newVoucher = iPacVoucherService.generate(generateVoucherQO);
            // 是否为预览凭证
            if (!ObjectUtils.isEmpty(generateVoucherQO.getIsPreviewVoucher()) && 1 == generateVoucherQO.getIsPreviewVoucher()) {
                String key = IDGenerator.id();
                cacheManager.getCache("gip_vou_template").put(key, newVoucher);
                msg.setData(new HashMap(){{put("vouId", key);}}).setMsgInfo("凭证预览成功");
            } else {
                // 调用凭证保存，生成凭证
                msg = iVoucherService.save(newVoucher, VoucherActionEnum.Function.GALPAC.getCode());

                // On a successful save the returned voucher is swapped for its key VO, and a
                // default success text is set only when the save supplied none.
                if(msg.isSuccess()) {
                    msg.setData(((VoucherVO) msg.getData()).keyVO());
                    if(ObjectUtils.isEmpty(msg.getMsgInfo())) {
                        msg.setMsgInfo("凭证生成成功");
                    }
                }
            }
        } catch (VoucherBusinessException e) {
            log.error("pac exception, year-end generate voucher failed, VoucherBusinessException", e);
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()));
            msg = GalServiceMsg.fail(e.getErrorCode(), String.format("年末结转生成凭证错误,%s", e.getMessage()));
        } catch (PacBusinessException e) {
            log.error("pac exception, year-end generate voucher failed, PacBusinessException", e);
            log.error(String.format("error:%s,message:%s,data:%s;", e.getErrorCode(), e.getMessage(), e.getData()));
            String msgInfo = e.getMessage();
            // The empty-detail error code gets an extra hint: there is nothing to generate, and
            // the out accounts may already be carried forward.
            if (PacErrorCode.PAC_VOU_DETAIL_IS_EMPTY.longValue() == e.getErrorCode()) {
                msgInfo += ",无需生成凭证;转出科目可能已经结转完成，无法再做结转";
            }
            msg = GalServiceMsg.fail(e.getErrorCode(), String.format("年末结转生成凭证错误,%s", msgInfo));
        } catch (Exception e) {
            log.error("pac exception, year-end generate voucher failed, Exception", e);
            msg = GalServiceMsg.fail(String.format("年末结转生成凭证错误,%s", e.getMessage()));
        }
        return msg;
    }

    /**
     * Delegates saving a user-defined rule type.
     */
    public GalServiceMsg save(PacTypeDefinedVO pacTypeDefinedVO) {
        return iPacTypeDefinedService.saveDefinedVO(pacTypeDefinedVO);
    }

    /**
     * Delegates reordering of agency-level rule types.
     */
    public GalServiceMsg reorder(PacTypeQO pacTypeQO) {
        return iPacTypeDefinedService.agyReorder(pacTypeQO);
    }

    /**
     * Delegates toggling a rule type's enabled flag.
     */
    public GalServiceMsg switchEnableStatus(PacTypeQO pacTypeQO) {
        return iPacTypeDefinedService.switchEnableStatus(pacTypeQO);
    }

    public GalServiceMsg getYearEndStatus(PacYearEndQO pacYearEndQO) {
        GalServiceMsg msg = GalServiceMsg.success();
        // A request needs a QO, a non-empty task list and a task id. Any one missing gives the
        // same failure.
        if (ObjectUtils.isEmpty(pacYearEndQO)
            || CollectionUtils.isEmpty(pacYearEndQO.getYearEndTaskList())
            || ObjectUtils.isEmpty(pacYearEndQO.getYearEndTaskId())) {
            return GalServiceMsg.fail("参数yearEndId或yearEndTaskList是空");
        }
        Cache.ValueWrapper yearEndWrapper = cacheManager.getCache("gal_pac_yearend").get(pacYearEndQO.getYearEndTaskId());
        // On a cache miss, the background status request is started and LOADING is answered at
        // once. On a hit, the cached map is returned as it is.
        if (ObjectUtils.isEmpty(yearEndWrapper) || ObjectUtils.isEmpty(yearEndWrapper.get())) {
            // 请求异步线程
            pacYearEndPredataService.getAsyncYearEndStatus(pacYearEndQO, asyncPrepare);
            return msg.setData(new HashMap(){{put("requestTaskStatus", PacEnum.DataLoadStatus.LOADING.getCode());}}).setMsgInfo("查询中");
        }
        Map YearEndTaskMap = (Map) yearEndWrapper.get();
        return msg.setData(YearEndTaskMap).setMsgInfo("查询成功");
    }

    /**
     * Checks run in a fixed order, and the first failure wins: base validation, then enablement
     * and prerequisite vouchers (skipped for previews or an unknown rule type), then the
     * unposted-voucher check, then non-empty details, then at least one in-account, then that the
     * rule type exists, then the positive-balance condition, and last at least one non-zero end
     * balance.
     */
    @Override
    protected GalServiceMsg isValidVoucherQO(PacGeneratVoucherQO pacVouQO) {
        GalServiceMsg msg = super.isValidVoucherQO(pacVouQO);
        if(!msg.isSuccess()) {
            return msg;
        }
        GalPacTypeVO currPacType = this.getPacType(pacVouQO.getFiscal(),
                pacVouQO.getAgyCode(),
                pacVouQO.getAcbCode(),
                pacVouQO.getOccTimeType(),
                pacVouQO.getPacTypeCode(),
                pacVouQO.getMofDivCode(),
                pacVouQO.getTenantId());
        // 预览状态不校验是否启用及是否存在前置结转依赖
        if ((ObjectUtils.isEmpty(pacVouQO.getIsPreviewVoucher()) || 1 != pacVouQO.getIsPreviewVoucher())
             && !ObjectUtils.isEmpty(currPacType)) {
            // Enabled means exactly 1. Any other value blocks generation.
            if (1 != currPacType.getIsEnabled().intValue()) {
                return GalServiceMsg.fail("此业务类型的结转规则未启用，请启用后重新生成");
            }
            // 是否存在已生成前置的年结转凭证
            if (!ObjectUtils.isEmpty(currPacType.getPrePacTypeId())) {
                // The prerequisite counts as done when at least one voucher exists whose business
                // module is the prerequisite's code, for the same fiscal year, agency, book and
                // adm code.
                GalPacTypeVO prePacType = this.getPacTypeById(currPacType.getPrePacTypeId());
                VoucherQO voucherQO = VoucherQO.create(VoucherQO.class,
                        pacVouQO.map("fiscal", "agyCode", "acbCode", "admCode"));
                voucherQO.setBussModule(prePacType.getPacTypeCode());
                List<VoucherVO> pacVouchers = this.selectVoucherHead(voucherQO);
                if (CollectionUtils.isEmpty(pacVouchers)) {
                    return GalServiceMsg.fail("前置规则年末结转凭证未生成，请先完成前置规则的结转");
                }
            }
        }
        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class,
                pacVouQO.map("fiscal", "agyCode", "acbCode", "admCode"));
        voucherQO.setBussModule(pacVouQO.getPacTypeCode());
        List<GalPacRuleVO> pacRules = this.getPacRuleList(pacVouQO);
        List<GalPacRuleVO> outRuleList = PacRuleUtil.getOutRuleList(pacRules);
        // 存在不包含未记账凭证的转出规则时，校验是否存在未记账凭证
        if (!CollectionUtils.isEmpty(outRuleList)) {
            // Only out rules that explicitly exclude unposted vouchers (flag 0) trigger the check.
            // A null flag does not.
            Optional<GalPacRuleVO> foundUnpost = outRuleList.stream()
                    .filter(r -> (r.getIsIncludedUnpost() != null && 0 == r.getIsIncludedUnpost()))
                    .findFirst();
            if (foundUnpost.isPresent()) {
                // The module filter value is cleared before the check, so it is not restricted to
                // this rule type's code.
                voucherQO.setBussModule(null);
                msg = this.isExistsUnpostedVoucher(voucherQO);
                if (!msg.isSuccess()) {
                    // 返回409，需要前端确认是否继续
                    if (pacVouQO.getIsForceGenerate() == null || 1 != pacVouQO.getIsForceGenerate()) {
                        return msg.setStatusCode(409)
                                .setMsgInfo("存在未记账凭证，结转时将不包含未记账凭证数据，是否继续？");
                    }
                }
            }
        }
        List<PacPrepareRuleAuxVO> currDetailList = pacVouQO.getDetailList();
        if (CollectionUtils.isEmpty(currDetailList)) {
            return GalServiceMsg.fail("结转数据为空，暂不能生成结转凭证");
        }
        // Details whose in-account is missing or has no code are ignored here. One usable
        // in-account is enough to pass.
        List<PacPrepareRuleVO> inAcoNotEmptyDetails = currDetailList.stream()
                .filter(d -> !ObjectUtils.isEmpty(d.getInAco()) && !ObjectUtils.isEmpty(d.getInAco().getAcoCode()))
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(inAcoNotEmptyDetails)) {
            return GalServiceMsg.fail("结转数据所有的转入科目都为空，暂不能生成结转凭证");
        }
        // Existence is checked only after the details, so an empty detail list reports as empty
        // data even when the rule type is unknown.
        if (ObjectUtils.isEmpty(currPacType)) {
            return GalServiceMsg.fail("结转规则不存在，暂不能生成结转凭证");
        }
        boolean isExistBal = false;
        for (PacPrepareRuleAuxVO detailItem : currDetailList) {
            // Applies only to END balance type with the P_BAL out condition. Example: end balances
            // 100 and -5 make the whole request fail at the second detail.
            if (!ObjectUtils.isEmpty(currPacType.getTransOutCond())
                    && PacEnum.BalType.END.getCode().equals(currPacType.getBalType())
                    && PacEnum.transOutCondType.P_BAL.getCode().equals(currPacType.getTransOutCond())
                    && detailItem.getEndBalAmt().signum() == -1) {
                return GalServiceMsg.fail(String.format("结转数据不满足设置的转出条件:%s", PacEnum.transOutCondType.P_BAL.getName()));
            }
            // compareTo ignores scale, so 0.00 counts as zero. If every detail is zero, the
            // request fails as already carried forward.
            if (BigDecimal.ZERO.compareTo(detailItem.getEndBalAmt()) != 0) {
                isExistBal = true;
            }
        }
        if(!isExistBal) {
            return GalServiceMsg.fail("无可结转余额，结转已完成");
        }
        return GalServiceMsg.success();
    }

    /**
     * 执行同步预览的获取
     */
    private GalServiceMsg syncPrepare(PacQO pacQO, GalPacTypeVO pacType) {
        StopWatch watch=new StopWatch();
        watch.start("pacYearEndPrepare-initVoucherPrepare");
        List<GalPacRuleVO> ruleList = this.getAssembledPacRuleList(pacQO);
        PacPrepareVoucherVO voucherPrepare = createVoucherPrepare(pacQO, ruleList, pacType);
        // Runs before the report queries, so any parent rule type id and code it sets on the QO
        // are present for the later steps.
        fillGeneratedVoucherInfo(pacQO, voucherPrepare, pacType);
        // 查询当前账套的转入科目、转出科目数据
        watch.stop();
        watch.start("pacYearEndPrepare-getReportData");
        List<PacPrepareRuleVO> inAcoList = getPacInRuleList(pacQO);
        List<PacReportDataAuxVO> reportData = pacReportDataService.getReportData(pacQO);
        watch.stop();
        watch.start("pacYearEndPrepare-afterReport-filter");
        // Report rows are narrowed to those matching the out rules, before the tree is built.
        reportData = filterValidReportDataByPacType(reportData, PacRuleUtil.getOutRuleList(ruleList));
        watch.stop();
        watch.start("pacYearEndPrepare-afterReport-build");
        List<PacPrepareRuleVO> prepareOutList = new ArrayList<>();
        try {
            // Only PacBusinessException is turned into a failure message here. Other exceptions
            // propagate to the caller.
            prepareOutList = assembleOutTreeList(pacQO, buildPrepareOutRuleList(pacQO, reportData), inAcoList, ruleList);
        } catch (PacBusinessException e) {
            log.error("pacYearEndPrepare-afterReport-build failed, PacBusinessException", e);
            return GalServiceMsg.fail(String.format("年末结转生成凭证错误,%s", e.getMessage()));
        }
        watch.stop();

        PacPrepareCommonVO prepareVO = new PacPrepareCommonVO();
        prepareVO.setVoucherPrepare(voucherPrepare);
        prepareVO.setOutRuleList(prepareOutList);
        prepareVO.setInRuleList(inAcoList);
        prepareVO.setIsDataFinised(1);
        // The timing summary is logged at warn level on every successful call.
        log.warn(watch.prettyPrint());
        return GalServiceMsg.success().setData(prepareVO);
    }
    /**
     * 执行异步数据的获取
     */
    private GalServiceMsg asyncPrepare(PacQO pacQO, GalPacTypeVO pacType) {
        GalServiceMsg resMsg = GalServiceMsg.success();
        PacPrepareCommonVO prepareVO = new PacPrepareCommonVO();
        prepareVO.setIsDataFinised(PacEnum.DataLoadStatus.LOADING.getCode());
        prepareVO.setOutRuleList(Collections.EMPTY_LIST);
        prepareVO.setInRuleList(Collections.EMPTY_LIST);
        resMsg.setData(prepareVO);
        GalPacPredataVO galPacPredataVO = new GalPacPredataVO();
        galPacPredataVO.setPacTypeId(pacType.getPacTypeId());
        // The status record is looked up by rule type id alone.
        galPacPredataVO = galPacPredataService.selectOnePredata(galPacPredataVO);
        if(pacYearEndPredataService.isStartAsyncPrepare(pacQO, pacType, galPacPredataVO)) {
            pacYearEndPredataService.executeAysncPrepare(pacQO, pacType, null);
        } else if(PacEnum.PacDataStatus.PREPARED.getCode().equals(galPacPredataVO.getDataStatus())) {
            //PREPARED状态：不加载预处理的分录数据
            GalServiceMsg msg = assemblePrepare(pacQO, pacType, prepareVO,  Boolean.TRUE);
            if(!msg.isSuccess()) {
                // A failed assembly still returns success, with status 206 and the error text. The
                // voucher shell and in-rules filled before the failure stay in the data, and the
                // out list stays empty.
                resMsg.setMsgInfo(msg.getMsgInfo()).setStatusCode(206);
            }
        } else if(PacEnum.PacDataStatus.FINISHED.getCode().equals(galPacPredataVO.getDataStatus())) {
            //FINISHED状态：加载预处理的分录数据
            GalServiceMsg msg = assemblePrepare(pacQO, pacType, prepareVO, Boolean.FALSE);
            if(!msg.isSuccess()) {
                resMsg.setMsgInfo(msg.getMsgInfo()).setStatusCode(206);
            }
        }

        return resMsg;
    }

    /**
     * Fills the shared result object in place. It always sets the voucher shell, the in-account
     * rules and the finished flag 1. When isEmptyData is true it stops there and leaves the out
     * list as the caller set it. Otherwise it turns the stored predata rows for the fiscal year,
     * agency, book and rule type into report rows and builds the out tree.
     */
    private GalServiceMsg assemblePrepare(PacQO pacQO, GalPacTypeVO pacType, PacPrepareCommonVO prepareCommonVO, Boolean isEmptyData) {
        List<GalPacRuleVO> ruleList = this.getAssembledPacRuleList(pacQO);
        List<PacPrepareRuleVO> inAcoList = getPacInRuleList(pacQO);
        PacPrepareVoucherVO voucherPrepare = createVoucherPrepare(pacQO, ruleList, pacType);
        fillGeneratedVoucherInfo(pacQO, voucherPrepare, pacType);
        prepareCommonVO.setVoucherPrepare(voucherPrepare);
        prepareCommonVO.setInRuleList(inAcoList);
        prepareCommonVO.setIsDataFinised(1);
        if(isEmptyData) {
            return GalServiceMsg.success();
        }
        //补充分录数据
        GalPacPredataVO pacPredataVO = new GalPacPredataVO();
        pacPredataVO.setFiscal(pacQO.getFiscal());
        pacPredataVO.setAgyCode(pacQO.getAgyCode());
        pacPredataVO.setAcbCode(pacQO.getAcbCode());
        pacPredataVO.setPacTypeId(pacType.getPacTypeId());
        List<GalPacPredataVO> galPacPredataList = galPacPredataService.selectPredatas(pacPredataVO);
        // A copy-on-write list takes the concurrent adds from the parallel stream below. The row
        // order therefore does not follow the predata query order.
        List<PacReportDataAuxVO> reportData = Lists.newCopyOnWriteArrayList();
        galPacPredataList.parallelStream().forEach(pacPredata -> {
            PacReportDataAuxVO pacReportDataAux = new PacReportDataAuxVO();
            // Copies properties whose names match between the predata row and the report row.
            BeanUtils.copyProperties(pacPredata, pacReportDataAux);
            reportData.add(pacReportDataAux);
        });
        List<PacPrepareRuleVO> prepareOutList;
        try {
            prepareOutList = assembleOutTreeList(pacQO, buildPrepareOutRuleList(pacQO, reportData), inAcoList, ruleList);
        } catch (PacBusinessException e) {
            log.error("pacYearEndPrepare-afterReport-build failed, PacBusinessException", e);
            return GalServiceMsg.fail(String.format("年末处理查询数据错误,%s", e.getMessage()));
        }
        prepareCommonVO.setOutRuleList(prepareOutList);
        return GalServiceMsg.success();
    }

    /**
     * 对分组内的结转规则进行排序: ordSeq为负的单位规则 -> 系统规则(各自后接其单位规则) -> 其它单位规则
     *
     * @param pacTypeList 结转规则列表
     * @param bussTypeList 当前分组下业务类型列表
     * @return 按业务类型组装的规则列表
     */
    private List<Map> pacTypeListSort(List<GalPacTypeVO> pacTypeList, List<GalPacBussTypeVO> bussTypeList) {
        // A group with no business types yields an empty list, not null.
        if (CollectionUtils.isEmpty(bussTypeList)) {
            return new ArrayList<>();
        }
        List<Map> resultData = new ArrayList<>();
        int size = bussTypeList.size();
        for (int idx=0; idx<size; idx++) {
            GalPacBussTypeVO bussType = bussTypeList.get(idx);
            List<GalPacTypeVO> filteredPacTypeList = pacTypeList.stream().filter(pac ->
                    !ObjectUtils.isEmpty(pac.getBussTypeName()) && pac.getBussTypeName().equals(bussType.getBussTypeName()))
                    .collect(Collectors.toList());
            if (CollectionUtils.isEmpty(filteredPacTypeList)) {
                continue;
            }
            // Rule types are split into system-level ("sys") and agency-level ("agy") lists before
            // ordering.
            Map<String, List> sysAndAgyMap = PacTypeUtil.dividePacTypeList(filteredPacTypeList);
            List<GalPacTypeVO> pacTypeSysList = sysAndAgyMap.get("sys");
            List<GalPacTypeVO> pacTypeAgyList = sysAndAgyMap.get("agy");
            //ordSeq负数优先
            List<GalPacTypeVO> preTypeAgyList = pacTypeAgyList.stream().filter(e -> !ObjectUtils.isEmpty(e.getOrdSeq())
                    && e.getOrdSeq() < 0).collect(Collectors.toList());
            List<GalPacTypeVO> pacTypeSortedList = new ArrayList<>();
            pacTypeSortedList.addAll(preTypeAgyList);
            // Each system rule is followed by the agency rules whose leadId is its id and which
            // are not placed yet. Example: agency A(ordSeq -1), B(lead S1), C(no lead) with system
            // S1, S2 gives A, S1, B, S2, C.
            if (!CollectionUtils.isEmpty(pacTypeSysList)) {
                for (GalPacTypeVO sysPacType: pacTypeSysList) {
                    pacTypeSortedList.add(sysPacType);
                    // containsInstance compares by identity, which is enough here because every
                    // candidate comes from the same agency list.
                    List<GalPacTypeVO> filteredAgyList = pacTypeAgyList.stream()
                            .filter(e -> sysPacType.getPacTypeId().equals(e.getLeadId()) && !CollectionUtils.containsInstance(pacTypeSortedList, e))
                            .collect(Collectors.toList());
                    if (CollectionUtils.isEmpty(filteredAgyList)) {
                        continue;
                    }
                    pacTypeSortedList.addAll(filteredAgyList);
                }
            }
            List<GalPacTypeVO> remainPacTypeList = pacTypeAgyList.stream()
                    .filter(e -> !CollectionUtils.containsInstance(pacTypeSortedList, e))
                    .collect(Collectors.toList());
            pacTypeSortedList.addAll(remainPacTypeList);
            //组装下前端需要的参数
            pacTypeSortedList.parallelStream().forEach(pacTypeItem -> {
                if(PacTypeUtil.isSysLevel(pacTypeItem.getAgyCode(), pacTypeItem.getAcbCode())) {
                    pacTypeItem.setPacTypeLevel(PacEnum.PacTypeLevel.SYSTEM.getCode());
                } else {
                    pacTypeItem.setPacTypeLevel(PacEnum.PacTypeLevel.AGENCY.getCode());
                }
                pacTypeItem.setPacTypeStatus(PacEnum.PacTypeStatus.UNFINISH.getCode());
            });
            // Only these fields reach the front end, in the order fixed above.
            List<Map> pacTypeSortedMap = pacTypeSortedList.stream().map(pac ->pac.map("pacTypeId", "pacTypeCode",
                    "pacTypeName", "bussTypeCode", "bussTypeName", "bussRemark", "pacTypeStatus", "ordSeq",
                    "pacTypeLevel", "isEnabled"))
                    .collect(Collectors.toList());
            Map bussTypeMap = bussType.map("bussTypeName");
            bussTypeMap.put("pacTypeList", pacTypeSortedMap);
            resultData.add(bussTypeMap);
        }
        return resultData;
    }

    /**
     * 填充年结转生成凭证信息
     *
     * @param pacQO 结转qo
     * @param voucherPrepare 生成凭证对象
     */
    private void fillGeneratedVoucherInfo(PacQO pacQO, PacPrepareVoucherVO voucherPrepare, GalPacTypeVO pacType) {
        // With no voucher shell or QO there is nothing to fill. The rule type itself is not
        // checked for null.
        if(ObjectUtils.isEmpty(voucherPrepare) || ObjectUtils.isEmpty(pacQO)) {
            return;
        }
        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class,
                pacQO.map("fiscal", "agyCode", "acbCode", "mofDivCode", "tenantId"));
        voucherQO.setBussModule(pacQO.getPacTypeCode());
        List<VoucherVO> pacVouchers = this.selectVoucherHead(voucherQO);

        if (!ObjectUtils.isEmpty(pacType.getSrcId())) {
            GalPacTypeVO parentPacType = iGalPacTypeService.getPacType(pacType.getSrcId());
            if (!ObjectUtils.isEmpty(parentPacType)) {
                voucherQO.setBussModule(parentPacType.getPacTypeCode());
                List<VoucherVO> parentVouchers = this.selectVoucherHead(voucherQO);
                if (!CollectionUtils.isEmpty(parentVouchers)) {
                    pacQO.setParentPacTypeId(parentPacType.getPacTypeId());
                    pacQO.setParentPacTypeCode(parentPacType.getPacTypeCode());
                    pacVouchers.addAll(parentVouchers);
                }
            }
        }
        if (CollectionUtils.isEmpty(pacVouchers)) {
            return;
        }
        // Own vouchers come before the source's, so index 0 is an own voucher whenever one exists.
        // Example: own empty and source [P1] shows P1.
        VoucherVO generatedVoucher = pacVouchers.get(0);
        voucherPrepare.setVouId(generatedVoucher.getVouId());
        voucherPrepare.setPerd(generatedVoucher.getPerd());
        voucherPrepare.setVouTypeCode(generatedVoucher.getVouTypeCode());
        voucherPrepare.setVouNo(generatedVoucher.getVouNo());
        voucherPrepare.setGeneratedVouList(pacVouchers);
    }

    /**
     * 合并各规则的辅助项类型列表，并按code去重
     */
    private List<Map<String, String>> getUnDuplicateAcitemTypeList(List<PacPrepareRuleVO> groupKeyAcitemList) {
        if (CollectionUtils.isEmpty(groupKeyAcitemList)) {
            return new ArrayList<>();
        }
        List<Map<String, String>> assembleList = new ArrayList<>();
        groupKeyAcitemList
                .stream()
                .filter(r -> !CollectionUtils.isEmpty(r.getAcitemTypeList()))
                .forEach(r -> assembleList.addAll(r.getAcitemTypeList()));
        if (!CollectionUtils.isEmpty(assembleList)) {
            List<Map<String, String>> resultList = new ArrayList<>();
            // 按code去重
            Map<String, String> map = new ConcurrentHashMap<>();
            int size = assembleList.size();
            for (int idx=0; idx<size; idx++) {
                Map<String, String> acitemType = assembleList.get(idx);
                if (!ObjectUtils.isEmpty(acitemType.get("code"))
                        && ObjectUtils.isEmpty(map.get(acitemType.get("code")))) {
                    resultList.add(acitemType);
                    map.put(acitemType.get("code"), "code");
                }
            }
            return resultList;
        }
        // Reached when no rule had any acitem types, and returns a fresh empty list, as does the
        // null-input case.
        return new ArrayList<>();
    }

    /**
     * 查询参数检验
     *
     * @param pacQO 参数
     */
    private GalServiceMsg validYearPacTypeList(PacQO pacQO) {
        if (pacQO == null || !pacQO.isValid()) {
            return GalServiceMsg.fail("单位、账套参数为空");
        }
        if (ObjectUtils.isEmpty(pacQO.getAcaCode())) {
            return GalServiceMsg.fail("会计体系为空");
        }
        if (ObjectUtils.isEmpty(pacQO.getOccTimeType())) {
            return GalServiceMsg.fail("年结月结类型参数为空");
        }
        return GalServiceMsg.success();
    }

    @Override
    protected void calculateReportDataRatioAmount(PacReportDataVO pacRow, BigDecimal calcRatio) {
        // Delegates unchanged to the parent calculation.
        super.calculateReportDataRatioAmount(pacRow, calcRatio);
    }

    /**
     * Keeps rule types owned by exactly this agency and book, or at system level, then applies the
     * agency availability filter. When agyTypeCode is given, it also requires the rule's agency
     * type to match it or be "*". Example: for "2", rules typed "2" and "*" stay, while "1" and
     * null are dropped. With a null agyCode only system-level rules survive the first step.
     */
    private List<GalPacTypeVO> filterPacTypeByAgyAvailable(List<GalPacTypeVO> pacTypeList,
                                                           String agyCode,
                                                           String acbCode,
                                                           String agyTypeCode) {
        if(CollectionUtil.isEmpty(pacTypeList)) {
            return new ArrayList<>();
        }

        List<GalPacTypeVO> filteredList = pacTypeList.stream()
                .filter(e -> (agyCode !=null && agyCode.equals(e.getAgyCode()) && acbCode != null && acbCode.equals(e.getAcbCode())) ||
                        PacTypeUtil.isSysLevel(e.getAgyCode(), e.getAcbCode()))
                .collect(Collectors.toList());
        // 过滤出可用的单位结转规则
        filteredList = PacTypeUtil.filterPacTypeAgyList(filteredList);
        if (!ObjectUtils.isEmpty(agyTypeCode)) {
            filteredList = filteredList.stream().filter(pac ->
                    !ObjectUtils.isEmpty(pac.getAgyTypeCode())
                            && (agyTypeCode.equals(pac.getAgyTypeCode()) || "*".equals(pac.getAgyTypeCode())))
                    .collect(Collectors.toList());
        }
        return filteredList;
    }

    /**
     * 过滤出单位可用的业务类型
     */
    private List<GalPacBussTypeVO> filterBussTypeByAgyAvailable(List<GalPacBussTypeVO> bussTypeList, String agyCode, String acbCode) {
        if(CollectionUtil.isEmpty(bussTypeList)) {
            return new ArrayList<>();
        }

        bussTypeList = bussTypeList.stream().filter(e -> (agyCode != null && agyCode.equals(e.getAgyCode()) && acbCode != null && acbCode.equals(e.getAcbCode())) ||
                PacTypeUtil.isSysLevel(e.getAgyCode(), e.getAcbCode())).collect(Collectors.toList());

        // 同一会计体系下业务类型名称重复时，去掉非系统级的业务类型
        List<String> duplicateBussTypeNames = bussTypeList.stream().collect(Collectors.groupingBy(
                bussType -> bussType.getAcaCode() + bussType.getBussTypeName(), Collectors.counting()))
                .entrySet()
                .stream()
                .filter(entry -> entry.getValue() > 1)
                .map(entry -> entry.getKey()).collect(Collectors.toList());
        if(!CollectionUtils.isEmpty(duplicateBussTypeNames)) {
            // Only non-system rows in a duplicated name group are removed. Example: system
            // "Income" plus agency "Income" in one accounting system keeps the system row, but two
            // agency duplicates with no system row are both removed.
            bussTypeList.removeIf(bussType -> !PacTypeUtil.isSysLevel(bussType.getAgyCode(), bussType.getAcbCode()) &&
                    duplicateBussTypeNames.contains(bussType.getAcaCode() + bussType.getBussTypeName()));
        }

        return bussTypeList;
    }

}
